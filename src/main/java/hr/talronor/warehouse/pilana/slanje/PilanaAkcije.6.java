package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaTrupac;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

/**
 * Sends processing specifications (statusSpec 2, ulaz_izlaz_obrada 'T') with their items to the
 * server in one request, then applies the per-document results to the local tables.
 */
public class PilanaAkcije {

    private Context context;    //varijabla koja prenosi kontext
    private String _poruka;
    private boolean _rezultat;

    //dohvati sve trupce specifikacija statusa 2 i pošalji ih na server
    public void prijenosObradaTrupacaNaServer(String GUIDSpecVoditelja)  {

        // Opened on every call and closed in the finally block, so it is released on every path,
        // including errors.
        DatabaseHelper db = new DatabaseHelper(context);

        //varijabla sa specifikacijama
        ArrayList<PilanaSpecifikacija> pilanaSpecifikacije = new ArrayList<>();

        //priredi pomoćne varijable
        _rezultat = false;

        Cursor trupciSaSpecifikacijom = null;

        try {

            // The WHERE conditions on k and o drop rows with no matching specification or package,
            // so the LEFT JOINs act like inner joins here. With an empty GUIDSpecVoditelja all
            // qualifying specifications are sent. Otherwise only that one is sent, with single
            // quotes doubled. ORDER BY keeps the rows of one specification together.
            String sql = "SELECT a.*, k.spec_datum AS spec_datum, k.id, k.specifikacija_kljuc, k.spec_smjena, k.spec_pozicija, k.spec_korisnik,k.spec_poduzece, " +
                    "k.spec_org_jedinica, k.statusSpec, k.dogadaj,o.paket_interni_broj,o.pak_GUID,o.godina,o.paket_lokacija,o.paket_opis,o.paket_certifikat," +
                    "o.paket_kvaliteta_tablicno,o.brojac,o.paket,o.paket_skladiste,o.paket_ulaz_skladiste, o.paket_kljuc_server, k.spec_kljuc_server,k.tip,k.spec_indikator, " +
                    "k.spec_string, k.ulaz_izlaz_obrada,k.spec_skladiste,o.paket_suhoca, o.paket_osobina, o.paket_datum, o.paket_tip, o.kljuc " +
                    "FROM stavke_paketa a " +
                    "LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec " +
                    "LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket " +
                    "WHERE k.statusSpec = 2 " +
                    "AND k.ulaz_izlaz_obrada ='T' " +
                    "AND k.spec_pozicija <> '' " +
                    "AND k.spec_smjena <>'' " +
                    "AND o.pak_GUID <> '' " +
                    (!TextUtils.isEmpty(GUIDSpecVoditelja)?" AND k.spec_GUID='"+GUIDSpecVoditelja.replace("'", "''")+"' ":"")+
                    "ORDER BY a.stavka_kljuc_spec ";

            trupciSaSpecifikacijom = db.VratiPodatkeRaw(sql);
            // With no rows nothing is sent and the message stays empty.
            if (trupciSaSpecifikacijom == null || trupciSaSpecifikacijom.getCount()==0) {
                _poruka = "";
            }
            else {
                String odgovorServera="";
                // Napravi strukturu i pošalji podatke na server
                while (trupciSaSpecifikacijom.moveToNext()) {
                    // Cleared for every row, so a message exists only from the server response.
                    _poruka="";
                    String GUID_spec_stavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_kljuc_spec"));
                    PilanaSpecifikacija pilanaSpecifikacija = null;


                    //predpriredi specifikacije u varijabli pilanaSpecifikacije(koju saljemo serveru)
                    for (PilanaSpecifikacija spec : pilanaSpecifikacije) {
                        // Case-insensitive match, so GUIDs differing only in letter case share one
                        // specification. The search is linear over the specifications built so
                        // far.
                        if (spec.getGUID_spec().equalsIgnoreCase(GUID_spec_stavka)) {
                            pilanaSpecifikacija = spec;
                            break;
                        }
                    }


                    // Ako specifikacija još ne postoji, kreiraj novu
                    if (pilanaSpecifikacija == null) {
                        pilanaSpecifikacija = new PilanaSpecifikacija();

                        int spec_kljuc = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("specifikacija_kljuc"));
                        int spec_kljuc_server = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_kljuc_server"));
                        String datum = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_datum"));
                        // Two-digit year from the date, e.g. "2024-05-01" gives "24". A date
                        // shorter than four characters or null throws, and the outer catch turns
                        // that into an ERROR message with nothing sent.
                        String godina = datum.substring(2,4);
                        String pozicija = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_pozicija"));
                        String tip = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("tip"));
                        String dogadaj = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("dogadaj"));
                        String indikator = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_indikator"));
                        int spec_poduzece = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_poduzece"));
                        int spec_org_jedinica = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_org_jedinica"));
                        String spec_string = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_string"));
                        String spec_ui = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("ulaz_izlaz_obrada"));
                        int spec_skladiste = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_skladiste"));
                        String spec_smjena = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_smjena"));

                        pilanaSpecifikacija.setGUID_spec(GUID_spec_stavka);
                        // The user comes from funkcije.pubKorisnik, not from the spec_korisnik
                        // column. That column is used only for the items.
                        pilanaSpecifikacija.setKorisnik(funkcije.pubKorisnik);
                        pilanaSpecifikacija.setKljuc(spec_kljuc);
                        pilanaSpecifikacija.setKljucServer(spec_kljuc_server);
                        pilanaSpecifikacija.setTipProizvoda(tip);
                        pilanaSpecifikacija.setDogadjaj(dogadaj);
                        pilanaSpecifikacija.setIndikator(indikator);
                        pilanaSpecifikacija.setDatum(datum);
                        pilanaSpecifikacija.setGodina(godina);
                        pilanaSpecifikacija.setPozicija(pozicija);
                        pilanaSpecifikacija.setPoduzece(spec_poduzece);
                        pilanaSpecifikacija.setOrgJedinica(spec_org_jedinica);
                        pilanaSpecifikacija.setSpecString(spec_string);
                        pilanaSpecifikacija.setUIO(spec_ui);
                        pilanaSpecifikacija.setSkladiste(spec_skladiste);
                        pilanaSpecifikacija.setPaketi(new ArrayList<PilanaTrupac>());
                        pilanaSpecifikacija.setSmjena(spec_smjena);

                        //Dodaj trenutnu specifikaciju u listu specifikacije
                        pilanaSpecifikacije.add(pilanaSpecifikacija);
                    }

                    //Dohvati podatke za TRUPAC
                    int id = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("id"));
                    int traciKljuc = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("kljuc"));
                    int kljucSpecStavka = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("specifikacija_kljuc"));
                    int rbrStavka = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_rbr"));
                    String smjenaStavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_smjena"));
                    String pozicijaStavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_pozicija"));
                    double kubikStavka = trupciSaSpecifikacijom.getDouble(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_kubik"));
                    double dozvoljenoOdstupanje = 0;
                    double zaokruzenKubik = funkcije.zaokruzi(kubikStavka, 3);
                    String datum = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_datum"));
                    String drvoStavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_drvo"));
                    String suhocaTo = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_kvaliteta_tablicno"));
                    String kvalitetaStavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_kvaliteta"));
                    int debljinaStavka = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_debljina"));
                    int duzinaStavka = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_duzina"));
                    String sifra = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("pak_GUID"));
                    int org_jedinica = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_org_jedinica"));
                    int poduzece = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_poduzece"));
                    int godPak = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("godina"));
                    int brojac = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("brojac"));
                    String statusPak = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("statusSpec"));
                    int skladistePak = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_skladiste"));
                    int uSkladistePak = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                    String dogadaj = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("dogadaj"));
                    String interni_broj_paket = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_interni_broj"));
                    String korisnik_spec = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_korisnik"));
                    String uioStavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_ui"));
                    int paketKljucServer = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_kljuc_server"));
                    int paketTip = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_tip"));
                    String paketCertifikat = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("paket_certifikat"));
                    int stavkaDoDuzina = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_do_duzina"));
                    int stavkaNoviRbr = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_novi_rbr"));


                    //dohvati smjenu za stavke
                    if (TextUtils.isEmpty(pilanaSpecifikacija.getSmjena())) {
                        pilanaSpecifikacija.setSmjena(smjenaStavka);
                    }

                    //Dohvati podatke za STAVKE -definiraj PIlanaTrupac objekt - TRUPAC JE NAZIV ZA STAVKE
                    PilanaTrupac trupac = new PilanaTrupac(traciKljuc,"T",godPak,poduzece,org_jedinica,brojac,id,"","",interni_broj_paket,sifra,kljucSpecStavka,rbrStavka,
                            statusPak,dogadaj,datum,skladistePak,pilanaSpecifikacija.getSmjena(),zaokruzenKubik,drvoStavka,kvalitetaStavka,duzinaStavka+"x"+debljinaStavka,duzinaStavka
                            ,debljinaStavka,0,dozvoljenoOdstupanje,sifra,"","",0,suhocaTo,"",korisnik_spec,paketKljucServer,
                            uioStavka,"",paketTip,paketCertifikat,uSkladistePak,stavkaNoviRbr);

                    // Attaches the item to the specification found or created above for this row.
                    pilanaSpecifikacija.setTrupac(trupac);
                }//kraj while petlje

                    //PIAZ PODATKE ZA SLANJE NA SERVER
                    Gson gSon = new Gson();
                    // Built once after the loop, so all specifications go to the server in a
                    // single request.
                    PilanaPrijenos pilanaPrijenos = new PilanaPrijenos();
                    pilanaPrijenos.setSpecifikacije(pilanaSpecifikacije);
                    String JsonString = gSon.toJson(pilanaPrijenos);
                    RequestServer connector = new RequestServer();

                    // A failed or unreadable response is handled by the inner catch. The local
                    // rows then keep status 2 and are picked up again on the next call.
                    odgovorServera = connector.posaljiZahtjevPilana("#ZAPTRUPCIOBRADA", JsonString);
                    try {
                        //pretvori string odgovora u objekte i primjeni
                        RezultatJson rezultatJson = gSon.fromJson(odgovorServera,RezultatJson.class);
                        //zapisi povratne podatke po dokumentima(po spec i paketima spec trupci)
                        for ( RezultatJsonDokument dok:rezultatJson.getRezultatPoDokumentu()) {
                                // Only successful documents change local data. Failed ones stay at
                                // status 2 and are sent again next time.
                                if (dok.getUspjelo())
                                {
                                    // Action 1: the document id is matched against both spec_GUID
                                    // and pak_GUID. One result can therefore mark a specification,
                                    // its packages, or both as status 1 and store the server key.
                                    // Packages with status 7 keep their status.
                                    if (dok.getAkcija()==1) {   //kod update-a
                                        //Javi da je dokument promjenjen i kruzi dalje
                                        db.IzvrsiUpitNoRet("UPDATE specifikacija SET statusSpec= 1, spec_string='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dok.getRazlog())) + "', spec_kljuc_server=" + dok.getNetisKljuc() + " WHERE spec_GUID = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                        //AKO JE DOKUMENT TRUPAC PROMJENI I NJEMU STATUS STAVKI U 1
                                        db.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak = 1, paket_kljuc_server = " + dok.getNetisKljuc() + " WHERE pak_GUID = '" + sqlTekst(dok.getDokumentId()) + "' AND statusPak<>'7' ");
                                    } else { //ZA INAKCIJU USPISNA DOGODILA SE DELETE
                                        // Action 9 removes every local row with this id as item
                                        // package key, package GUID or specification GUID. Items
                                        // go first, then packages, then the specification.
                                        if (dok.getAkcija()==9)
                                        {
                                            db.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                            db.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE pak_GUID = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                            db.IzvrsiUpitNoRet("DELETE FROM specifikacija WHERE spec_GUID = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                        }
                                    }
                                    //UPISI I PORUKU POVRATNU ako postoji od servera
                                    if (!TextUtils.isEmpty(dok.getRazlog())) {
                                        // Reasons from all documents are appended here. A server
                                        // message or error list further down replaces them.
                                        this._poruka += "-specifikacija: " + dok.getRazlog() + " ";
                                    }
                                }
                        }
                        //primjeni poruke ako je uspješan zapis
                        if (rezultatJson.getUspjesanZapis()==1) {
                            if (rezultatJson.getPoruke()!=null && rezultatJson.getPoruke().size()>0){
                                String poruke="";
                                for (String porukaServera:rezultatJson.getPoruke()) {
                                    poruke+=porukaServera+"\n";
                                }
                                // trim drops the trailing newline, e.g. ["a","b"] gives "a\nb".
                                if (!poruke.equals("")) {
                                    this._poruka=poruke.trim();
                                }
                            }
                        }
                        else{
                            //ako je greska zabiljezi sve poruke
                            if (rezultatJson.getUspjesanZapis()==-1)
                               if (rezultatJson.getGreske()!=null && rezultatJson.getGreske().size()>0) {
                                   String poruke = "";
                                   for (String porukaServera : rezultatJson.getGreske()) {
                                       poruke += porukaServera + "\n";
                                   }
                                   if (!poruke.equals(""))
                                       this._poruka = poruke.trim();
                               }
                        }
                    }
                    catch (Exception e){
                        //ako je greska zabiljezi samo poruku
                        this._poruka = "ERROR: " + e.toString();}
            }
        }
        catch (Exception e) {

                // Any failure before or while sending ends in this message. The caller reads the
                // result only from _poruka.
                _poruka = "ERROR: " + e.toString();

        }
        finally {
            // Runs after both success and exceptions.
            db.close();
        }

    }

    //vrijednost kao SQL string literal (udvostruceni navodnici)
    private static String sqlTekst(Object vrijednost) {
        // String.valueOf turns null into the text "null". Quotes are doubled, e.g. a'b becomes
        // a''b. The caller adds the surrounding quotes.
        return String.valueOf(vrijednost).replace("'", "''");
    }


}
