/*
 * Stores documents and their line items received from a server as JSON into the local wm_dokumenti
 * and wm_dokumenti_stavke tables. ZapisInventurePodataka replaces all local rows, while
 * ZapisRazlikePodataka merges changes: rows marked with 99 are deleted, known ids are updated and
 * new ids are inserted. Both paths parse the JSON with Gson into DokumentPrijenos, collect SQL
 * statements in a list and hand the whole list to DatabaseHelper.IzvrsiTransaction at the end. The
 * result is "OK", "PRAZNO", an empty string for input that does not look like JSON, or text
 * starting with "#ERRU-". After a successful call the caller can read IdsToDelete.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.klase.Dokument;
import hr.talronor.warehouse.klase.DokumentPrijenos;
import hr.talronor.warehouse.klase.DokumentStavka;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class ZapisDokumenataSaServera {
    /**
     * Used only to open a new DatabaseHelper on each call.
     */
    Context context;

    //pomocna varijabla
    public String IdsToDelete="";

    public ZapisDokumenataSaServera(Context context){
        this.context=context;
    }

    /**
     * Quotes the value and doubles any inner quote, so a'b becomes 'a''b'. String.valueOf turns
     * null into the text null, which is why nullable dates and kljuc_ulaz get their own NULL
     * branch before this is called.
     */
    private static String sqlString(Object value){
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Full replace of both tables.
     */
    public String ZapisInventurePodataka(String JSON){
        return ZapisSvihPodataka(JSON);
    }

    /**
     * Incremental merge with the server's latest changes.
     */
    public String ZapisRazlikePodataka(String JSON){
        return ZapisSyncPodataka(JSON);
    }

    //Ovdje se dopisuju novi/posljednje izmjenjeni dokumenti sa servera
    private String ZapisSyncPodataka(String JSON){
        String retVal="";

        //ako nepostoji JSON podatak
        if (JSON=="") return retVal;

        //provjera je li tekstualni podatak u JSON formatu
        if(JSON.startsWith("[")==false & JSON.startsWith("{")==false) return retVal;


        // Opened before the try so that the finally block can close it on every later path,
        // including the early error return.
        DatabaseHelper database = new DatabaseHelper(context);
        // Statements are only collected here and run together at the end, so the existence checks
        // below see the table as it was before this batch.
        ArrayList<String> arrayList = new ArrayList<>();

        try {

            Gson gson = new Gson();

            // Malformed JSON throws here and ends up in the catch as "#ERRU-" plus the exception
            // text.
            DokumentPrijenos DP = gson.fromJson(JSON, DokumentPrijenos.class);

            // A uspjesno value other than 1 or -1 leaves the list empty, so the method returns
            // PRAZNO.
            if (DP.getUspjesno() == 1) {

                //1. Dokumenti-------------------
                List<Dokument> DOK = DP.getDokumenti();
                for (Dokument D : DOK) {


                    // A status of 99 with no date marks a document deleted on the server. Its
                    // items are removed by dokument_id, and a status 99 that still has a date goes
                    // to the update/insert branch instead.
                    if(D.getStatus()==99 & D.getDatum()==null){
                        //znac je da je obrisana stavka/dokument na serveru pa ga masem ovdje, a u DODATNO vracam IDES

                        arrayList.add("DELETE FROM wm_dokumenti WHERE id = "+ sqlString(D.getId()));

                        //stavke obrisi na osnovu djelomicnog kljuca
                        arrayList.add("DELETE FROM wm_dokumenti_stavke WHERE dokument_id = "+ sqlString(D.getId()));

                    }else {

                        //provjeri je li dokument vec postoji
                        Cursor cursor = database.VratiPodatkeRaw("SELECT id FROM wm_dokumenti WHERE id = "+ sqlString(D.getId()));

                        // The SELECT by id decides between UPDATE and INSERT.
                        if (cursor.getCount() > 0) {
                            //ako postoji onda update
                            cursor.close();

                            // The UPDATE leaves netis_kljuc, broj, tip_dokumenta and korisnik as
                            // they are, because only an INSERT sets them. The row is flagged
                            // preneseno_na_server = 1.
                            arrayList.add("UPDATE wm_dokumenti SET datum_dokumenta=" + (D.getDatum() == null ? "NULL" : sqlString(D.getDatum())) + ", dat_uno="+ sqlString(funkcije.ReplaceStringNull(D.getDatUno()))+"," +
                                    "ostalo= '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(D.getOstalo())) + "',napomena= '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(D.getNapomena())) + "', status_dokumenta=" + String.valueOf(D.getStatus()) + ", preneseno_na_server= 1, dokument_netis=" + sqlString(funkcije.ReplaceStringNull(D.getDokumentNetis())) + " WHERE id=" + sqlString(D.getId()) + " ");


                        } else {
                            //a ako ne postoji onda insert
                            cursor.close();

                            arrayList.add("INSERT INTO wm_dokumenti(id,netis_kljuc,broj,tip_dokumenta, status_dokumenta, dokument_netis, datum_dokumenta, ostalo, dat_uno, korisnik,napomena, preneseno_na_server) " +
                                    "VALUES (" + sqlString(D.getId()) + "," + String.valueOf(D.getKljucNetis()) + "," + String.valueOf(D.getBroj()) + "," + String.valueOf(D.getTip()) + "," + String.valueOf(D.getStatus()) + "," + sqlString(funkcije.ReplaceStringNull(D.getDokumentNetis())) + "," + (D.getDatum() == null ? "NULL" : sqlString(D.getDatum())) + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(D.getOstalo())) + "'," + sqlString(funkcije.ReplaceStringNull(D.getDatUno())) + "," + sqlString(funkcije.ReplaceStringNull(D.getKorisnik())) + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(D.getNapomena())) + "', 1)");
                        }
                    }//status 99
                }

                //2. Stavke -------------------
                List<DokumentStavka> DS = DP.getStavke();
                for (DokumentStavka S : DS) {

                    // For items, the deletion marker is ulaz_izlaz 99 with a null kljuc_ulaz. Only
                    // that single item is removed, by its own id.
                    if(S.getUlaz_izlaz()==99 & S.getKljucUlaz()==null){
                        //znac je da je obrisana stavka/dokument na serveru pa ga masem ovdje, a u DODATNO vracam IDES


                        arrayList.add("DELETE FROM  wm_dokumenti_stavke WHERE id = "+ sqlString(S.getId()));

                    }else {

                        //provjeri je li dokument stavka vec postoji
                        Cursor cursor = database.VratiPodatkeRaw("SELECT id FROM wm_dokumenti_stavke WHERE id = " + sqlString(S.getId()));

                        if (cursor.getCount() > 0) {
                            //ako postoji onda update
                            cursor.close();

                            // kljuc_ulaz is not part of the UPDATE, so an existing item keeps the
                            // value it got when it was inserted.
                            arrayList.add("UPDATE wm_dokumenti_stavke SET datum=" + sqlString(S.getDatum()) + ", dat_uno="+ sqlString(funkcije.ReplaceStringNull(S.getDatUno()))+",kolicina= " + String.valueOf(S.getKolicina()) + ", Spremnik=" + sqlString(S.getSpremnik()) + ", " +
                                    "ulaz_izlaz=" + S.getUlaz_izlaz() + ", artikl=" + String.valueOf(S.getArtikl()) + ", netis_kljuc=" + String.valueOf(S.getNetisKljuc()) + ", netis_stavka=" + String.valueOf(S.getNetisStavka()) + ", " +
                                    "dokument_id=" + sqlString(funkcije.ReplaceStringNull(S.getDokumentId())) + ", obiljezje=" + sqlString(funkcije.ReplaceStringNull(S.getObiljezje())) + ", preneseno= 1, korisnik=" + sqlString(funkcije.ReplaceStringNull(S.getKorisnik())) + " WHERE id=" + sqlString(S.getId()) + " ");


                        } else {
                            //a ako ne postoji onda insert
                            cursor.close();

                            // The INSERT writes kljuc_ulaz as SQL NULL when it is absent, and
                            // preneseno is set to 1.
                            arrayList.add("INSERT INTO wm_dokumenti_stavke(id,kljuc_ulaz,Spremnik,obiljezje,datum,artikl,kolicina,ulaz_izlaz,dat_uno,netis_kljuc,netis_stavka,dokument_id,preneseno,korisnik) " +
                                    "VALUES (" + sqlString(S.getId()) + "," + (S.getKljucUlaz() == null ? "NULL" : sqlString(S.getKljucUlaz())) + "," + sqlString(S.getSpremnik()) + "," + sqlString(funkcije.ReplaceStringNull(S.getObiljezje())) + "," +
                                    sqlString(S.getDatum()) + "," + String.valueOf(S.getArtikl()) + "," + String.valueOf(S.getKolicina()) + "," + S.getUlaz_izlaz() + "," + sqlString(funkcije.ReplaceStringNull(S.getDatUno())) + "," + String.valueOf(S.getNetisKljuc()) + "," + String.valueOf(S.getNetisStavka()) + "," + sqlString(funkcije.ReplaceStringNull(S.getDokumentId())) + ",1," + sqlString(funkcije.ReplaceStringNull(S.getKorisnik())) + ")");

                        }
                    }//status99
                }//for (stavke)

            } else if (DP.getUspjesno() == -1) {
                // On a server error nothing is written and the error text is returned.
                String greska = "#ERRU-PROBLEM: " + DP.getGreska();
                arrayList.clear();
                return greska;
            }

            // For example, uspjesno 1 with empty document and item lists queues nothing and
            // returns PRAZNO without touching the database.
            if (arrayList.size() > 0) {
                //Exec transakcije
                if (database.IzvrsiTransaction(arrayList) == false) {
                    retVal = "#ERRU-Greška kod sinkronizacije dokumenata i stavaka sa servera!";
                }else{
                    // Kept for the caller only after the statements succeed.
                    IdsToDelete=funkcije.ReplaceStringNull(DP.getDodatno()); //za sve vratene IDove
                    retVal = "OK";
                }
            } else {
                retVal = "PRAZNO";
            }

        }catch (Exception e){
            retVal="#ERRU-"+e.toString();
        }finally {
            database.close();
        }

        return retVal;

    }


    //Ovdje se upisuju svi dokumenti sa servera
    private String ZapisSvihPodataka(String JSON){
        String retVal="";

        //ako nepostoji JSON podatak
        if (JSON=="") return retVal;

        //provjera je li tekstualni podatak u JSON formatu
        if(JSON.startsWith("[")==false & JSON.startsWith("{")==false) return retVal;


        DatabaseHelper database = new DatabaseHelper(context);
        ArrayList<String> arrayList = new ArrayList<>();

        try{

            // Queued first, so in the same batch the clearing runs before the inserts. A uspjesno
            // of 1 with no documents still empties both tables and returns OK.
            arrayList.add("DELETE FROM wm_dokumenti;");  //obriši stare podatke
            arrayList.add("DELETE FROM wm_dokumenti_stavke;");

            Gson gson = new Gson();

            DokumentPrijenos DP = gson.fromJson(JSON, DokumentPrijenos.class);

            if (DP.getUspjesno()==1){

                //1. Dokumenti-------------------
                List<Dokument> DOK = DP.getDokumenti();
                for (Dokument D : DOK) {
                    // No existence check is needed, because both tables are emptied earlier in the
                    // same batch.
                    arrayList.add("INSERT INTO wm_dokumenti(id,netis_kljuc,broj,tip_dokumenta, status_dokumenta, dokument_netis, datum_dokumenta, ostalo, dat_uno, korisnik,napomena, preneseno_na_server) " +
                            "VALUES ("+sqlString(D.getId())+","+ String.valueOf(D.getKljucNetis())+","+String.valueOf(D.getBroj())+","+String.valueOf(D.getTip())+","+String.valueOf(D.getStatus())+","+ sqlString(funkcije.ReplaceStringNull(D.getDokumentNetis()))+","+(D.getDatum() == null ? "NULL" : sqlString(D.getDatum()))+",'"+ funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(D.getOstalo()))+"',"+ sqlString(funkcije.ReplaceStringNull(D.getDatUno()))+","+ sqlString(funkcije.ReplaceStringNull(D.getKorisnik()))+",'"+ funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(D.getNapomena()))+"', 1)");
                }

                //2. Stavke -------------------
                List<DokumentStavka> DS = DP.getStavke();
                for (DokumentStavka S : DS) {
                    arrayList.add("INSERT INTO wm_dokumenti_stavke(id,kljuc_ulaz,Spremnik,obiljezje,datum,artikl,kolicina,ulaz_izlaz,dat_uno,netis_kljuc,netis_stavka,dokument_id,preneseno,korisnik) " +
                            "VALUES ("+sqlString(S.getId())+","+(S.getKljucUlaz() == null ? "NULL" : sqlString(S.getKljucUlaz()))+","+sqlString(S.getSpremnik())+","+ sqlString(funkcije.ReplaceStringNull(S.getObiljezje()))+"," +
                            sqlString(S.getDatum())+","+String.valueOf(S.getArtikl())+","+String.valueOf(S.getKolicina())+","+S.getUlaz_izlaz()+","+ sqlString(funkcije.ReplaceStringNull(S.getDatUno()))+","+String.valueOf(S.getNetisKljuc())+"," + String.valueOf(S.getNetisStavka())+","+ sqlString(funkcije.ReplaceStringNull(S.getDokumentId()))+",1,"+ sqlString(funkcije.ReplaceStringNull(S.getKorisnik()))+")");
                }

            }else if(DP.getUspjesno()==-1){
                String greska = "#ERRU-PROBLEM: "+DP.getGreska();
                // Clearing also drops the queued DELETEs, so on -1 local data stays untouched and
                // the error text is returned. Any uspjesno other than 1 or -1 drops them as well,
                // so local data stays untouched and PRAZNO is returned.
                arrayList.clear();
                return greska;
            }else{
                arrayList.clear();
            }

            // When uspjesno is 1, the list always holds at least the two DELETEs, so this branch
            // runs.
            if(arrayList.size()>0){
                //Exec transakcije
                if(database.IzvrsiTransaction(arrayList)==false){
                    retVal = "#ERRU-Greška kod prijenosa dokumenata i stavaka sa servera!";
                }else{
                    // A full replace leaves no pending ids.
                    IdsToDelete="";
                    retVal = "OK";
                }
            }else{
                retVal = "PRAZNO";
            }

        }catch (Exception e){
            retVal="#ERRU-"+e.toString();
        }finally {
            database.close();
        }

        return retVal;

    }

}
