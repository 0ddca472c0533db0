/*
 * Fetches stock rows from a server and caches them in the local table wm_dokumenti_stavke,
 * reducing each quantity by what local records already hold against it. VratiLager builds a JSON
 * request with IzradiZahjev and sends it through RequestServer. It then hands the reply to
 * ObradiDobiveniJson, which parses a DokumentPrijenos and either passes it to
 * UcitajDobiveneArtikleSaServera or sets an empty-result message. The outcome travels back through
 * the shared fields _poruka and KljucUlazArtikl, which callers read through getPoruka and
 * getKljucUlazArtikl after VratiLager returns.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.klase.Artikl;
import hr.talronor.warehouse.klase.DokumentPrijenos;
import hr.talronor.warehouse.klase.DokumentStavka;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WmZahtjevExtra;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SkladisteAkcije {
    /**
     * Used only to open a DatabaseHelper for each import.
     */
    private Context context;
    /**
     * Outcome text of the latest VratiLager call; it stays null when the import finishes without
     * any message.
     */
    private String _poruka;
    private boolean _rezultat;

    /**
     * Holds the kljuc_ulaz of the returned row whose article code matches the filter article, or
     * empty when nothing matched or no filter was given.
     */
    public String KljucUlazArtikl = "";

    public String getPoruka() {
        return _poruka;
    }
    public boolean getRezultat() { return _rezultat; }

    public SkladisteAkcije(Context c )
    {
        context = c;
    }

    public String getKljucUlazArtikl()
    {
        return KljucUlazArtikl;
    }

    /**
     * Always returns an empty string; the real result is left in _poruka and KljucUlazArtikl,
     * which are cleared first so values from an earlier call cannot survive into this one.
     */
    public String VratiLager(String artikl, String spremnik, String skladiste)
    {
        String url = "#DBSSYNC";
        String zahjev ="";
        KljucUlazArtikl = "";
        _poruka = null;

        RequestServer reqServer = new RequestServer();

        zahjev = IzradiZahjev(artikl, spremnik, skladiste);

        // The reply is processed whatever it contains; ObradiDobiveniJson ignores text that does
        // not look like JSON.
        String json = reqServer.posaljiZahtjev(url, zahjev );

        ObradiDobiveniJson(json, artikl, spremnik, skladiste);
        return "";
    }

    /**
     * Fills WmZahtjev from the global session values in funkcije and puts the filters into a
     * WmZahtjevExtra. If anything throws, it returns an empty string, and that empty request is
     * still sent.
     */
    private String IzradiZahjev(String artikl, String spremnik, String skladiste)
    {
        String sZahjev = "";

        try
        {
            //Postaviti Poduzece,OJ,Korisnik,AparatID,ZahtjevOznaka
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("SVE"); //-> SVE - ima u ZahtjevExtra

            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            //Definirati objekt WmZahtjevExtra s parametrima koji se šalju na server
            WmZahtjevExtra zahtjevExtra = new WmZahtjevExtra();
            zahtjevExtra.setArtikl(artikl);

            // A null or empty container is not set, so the request is not narrowed to one
            // container.
            if(spremnik!=null && !spremnik.equals("")) zahtjevExtra.setSpremnik(spremnik);

            // BrojDokumenta is sent as 1 only when the global setting getUcitajSveArtikle is on.
            if (funkcije.pubPostavke.getUcitajSveArtikle()) zahtjevExtra.setBrojDokumenta(1);
            if (!TextUtils.isEmpty(skladiste) && skladiste.length()>0) zahtjevExtra.setSkladista(skladiste);

            zahtjev.setZahtjevExtra( zahtjevExtra );

            //Pretvoriti objekt u JSON String
            Gson gson = new Gson();
            sZahjev = gson.toJson(zahtjev);
        }
        catch (Exception ex)
        {
            sZahjev = "";
        }
        return sZahjev;
    }

    /**
     * A reply that starts with neither [ nor { leaves _poruka untouched, so it stays null.
     * Uspjesno -1, or a non-empty row list, goes on to the import. Anything else builds the
     * "#PRAZNO" message. For example, skladiste "S1" with no article gives "#PRAZNO NEMA STAVAKA
     * LAGERA: \n SKLADIŠTA: S1".
     */
    private String ObradiDobiveniJson(String dobiveniJson, String artikl, String spremnik, String skladiste)
    {
        if(dobiveniJson!="" && (dobiveniJson.startsWith("[") || dobiveniJson.startsWith("{")))
        {
            Gson gson =new Gson();
            DokumentPrijenos dprijenos = gson.fromJson(dobiveniJson, DokumentPrijenos.class);

            if(dprijenos.getUspjesno()==-1 || (dprijenos.getStavke()!=null && dprijenos.getStavke().size()>0))
            {
                //Iz dobivenog objekta "dokument_prijenos" dobiti dokument_stavka i ostale atribute i postaviti ih u wm_dokumenti_stavke

                UcitajDobiveneArtikleSaServera(dprijenos, artikl, skladiste);
            }
            else
            {

                String poruka_skladiste = "";
                if (!TextUtils.isEmpty(skladiste) && skladiste.length()>0) poruka_skladiste = "\n SKLADIŠTA: " + skladiste;

                String poruka_artikl = "";
                if (artikl!=null && !artikl.equals("")) poruka_artikl = "\n ARTIKL: " + artikl;

                _poruka = "#PRAZNO NEMA STAVAKA LAGERA: " + poruka_skladiste + poruka_artikl;

            }
        }

        return _poruka;
    }

    /**
     * Collects every DELETE and INSERT in sqlNaredbe and runs them together through
     * IzvrsiTransaction at the end, so the local rows are replaced all at once or not at all. The
     * helper is closed in the finally block on every path.
     */
    private void UcitajDobiveneArtikleSaServera(DokumentPrijenos prijenos, String artikl, String skladiste)
    {
        boolean jeFiltrirano;
        String sqlUcitajLager = "";
        String sFormat = "yyyy-MM-dd HH:mm:ss";
        Date nowDate;
        SimpleDateFormat DateFormat;

        KljucUlazArtikl="";
        ArrayList<StavkaRow> lstStavki = new ArrayList<>();
        DatabaseHelper DbHelper =  new DatabaseHelper(context);
        ArrayList  sqlNaredbe = new ArrayList();

        try{
        //Ako je neka greška pri slanju podataka na server -> javiti operatoru o problemu
        if(prijenos.getUspjesno()==1 && prijenos.getStavke().size()>0)
        {
            DateFormat = new SimpleDateFormat(sFormat);
            nowDate = new Date();

            // With no article filter, every ulaz_izlaz 0 row is cleared. With a filter, only that
            // article's rows are cleared, and nothing is bulk-deleted if the article code has no
            // local id above 0.
            jeFiltrirano =  !(artikl == null || artikl.equals(""));

            //Ako je uspješno dohvaćeno očistiti tablice wm_dokumenti_stavke
            if(!jeFiltrirano)
                sqlNaredbe.add("DELETE FROM  wm_dokumenti_stavke WHERE ulaz_izlaz = 0");
            else //Ne obrisati sve već samo zapise za odabrani artikl
            {
                //Dohvatiti id artikla iz tablice artikli
                int iArtikl = DbHelper.VratiKljucInt("SELECT id FROM artikli WHERE artikl='" + artikl.replace("'", "''") + "'");
                if(iArtikl>0) sqlNaredbe.add("DELETE FROM  wm_dokumenti_stavke WHERE ulaz_izlaz = 0 AND artikl=" + String.valueOf(iArtikl) );
            }

            // Each row starts from the server quantity and is reduced by two local totals, never
            // going below 0.
            for(DokumentStavka stavka : prijenos.getStavke())
            {
                //Unijeti ih u tablicu wm_dokumenti_stavke u lokalnoj bazi
                //Iz unesenog artikla izračunati trenutno stanje artikla
                // -> u tu svrhu je potrebno imati uvid u sve stavke koje su napravljene -> naredba SUM(Količina)
                double trenutnaKolicinaLagera = stavka.getKolicina();
                Cursor data;
                // Sums the ulaz_izlaz 2 rows of status-1 documents for the same article,
                // container, mark and warehouse. The sum is negated before it is subtracted, so a
                // sum of -3 against a server quantity of 10 leaves 7.
                sqlUcitajLager = "SELECT SUM(A.kolicina) AS kolicina, MAX(B.status_dokumenta) AS status_dokumenta FROM wm_dokumenti_stavke A LEFT JOIN wm_dokumenti B ON B.id=A.dokument_id " +
                        "WHERE A.artikl = " + String.valueOf(stavka.getArtikl()) + " AND A.Spremnik = '" + sqlTekst(stavka.getSpremnik()) +
                        "' AND A.obiljezje = '" + sqlTekst(stavka.getObiljezje()) +
                        "' AND A.skladiste = '" + sqlTekst(stavka.getSkladiste()) +
                        "' AND A.ulaz_izlaz = 2 AND B.status_dokumenta = 1 " +
                        "GROUP BY A.artikl,A.Spremnik,A.obiljezje ";

                try
                {
                    data = DbHelper.VratiPodatkeRaw(sqlUcitajLager);
                    int iRedaka = data.getCount();
                    if(iRedaka>0)
                    {
                        data.moveToFirst();
                        double trenutnoStanje = data.getDouble(data.getColumnIndexOrThrow("kolicina"));
                        trenutnoStanje = trenutnoStanje * -1;

                        trenutnaKolicinaLagera = trenutnaKolicinaLagera - trenutnoStanje;

                        //Ponoviti i za količinu iz tablice stolovi_stavke
                        if(trenutnaKolicinaLagera<0) trenutnaKolicinaLagera = 0;

                    }
                    data.close();

                    //Umanjiti za količinu iz tablice stolovi_stavke
                    Artikl sifra = stavka.getArtiklCijeli();
                    // The article code comes from ArtiklCijeli when present, otherwise from a
                    // subquery on artikli by id. This sum is subtracted as it is: 7 - 2 leaves 5,
                    // while 7 - 9 is clamped to 0.
                    sqlUcitajLager = "SELECT SUM(A.kolicina) AS kolicina FROM stolovi_stavke A LEFT JOIN stolovi B ON B.kljuc=A.kljuc " +
                            "WHERE A.sifra = " + (sifra != null ? "'" + sqlTekst(sifra.artikl) + "'" : "(SELECT artikl FROM artikli WHERE id = " + String.valueOf(stavka.getArtikl()) + ")") + " AND A.spremnikKljuc = '" + sqlTekst(stavka.getSpremnik()) +
                            "' AND A.skladiste = '" + sqlTekst(stavka.getSkladiste()) +
                            "' AND A.sb = '" + sqlTekst(stavka.getObiljezje()) +
                            "' GROUP BY A.sifra,A.spremnikKljuc,A.sb ";

                    data = DbHelper.VratiPodatkeRaw(sqlUcitajLager);
                    iRedaka = data.getCount();

                    if(iRedaka>0)
                    {
                        data.moveToFirst();
                        double trenutnoStanje = data.getDouble(data.getColumnIndexOrThrow("kolicina"));

                        trenutnaKolicinaLagera = trenutnaKolicinaLagera - trenutnoStanje;

                        if(trenutnaKolicinaLagera<0) trenutnaKolicinaLagera = 0;
                    }
                    data.close();

                }
                catch (Exception e)
                {
                    // A failed query records the message but does not stop the loop. The row is
                    // still written with whatever reduction was reached, and a later failure can
                    // overwrite the message.
                    _poruka = "#ERRU: " + e.toString() ;
                }

                String spNaziv = "";
                String spInterniBroj = "";

                // Looks the container up by key, ignoring case; the first match supplies the
                // internal number and description, and both stay empty when nothing matches. If
                // getSpremnik returns null, equals throws and the outer catch ends the whole
                // import.
                if(!stavka.getSpremnik().equals(""))
                {
                    //Postaviti i naziv spremnika
                    for (SpremnikRow spremnik : SpremniciContent.ITEMS) {
                        if(stavka.getSpremnik().toLowerCase().equals(spremnik.kljuc.toLowerCase()))
                        {
                            spInterniBroj = spremnik.interni_broj;
                            spNaziv = spremnik.opis;
                            break;
                        }
                    }
                }


                StavkaRow addedRow;

                String strArtikl = "";
                String strArtiklNaziv = "";
                String strArtiklBarcode = "";
                String strArtiklJmj = "";

                // Without ArtiklCijeli the article fields stay empty, so such a row can never set
                // KljucUlazArtikl.
                if(stavka.getArtiklCijeli()!=null)
                {
                    Artikl poljarow = stavka.getArtiklCijeli();
                    strArtiklBarcode = poljarow.barcode;
                    strArtikl = poljarow.artikl;
                    strArtiklNaziv = poljarow.naziv;
                    strArtiklJmj = poljarow.jmj;
                }

                addedRow = new StavkaRow(stavka.getId(),stavka.getKljucUlaz(), stavka.getSpremnik(), spInterniBroj, strArtikl,strArtiklNaziv, stavka.getObiljezje(), stavka.getDatum(), funkcije.ReplaceStringNull(stavka.getDatumProizvodnje()), 1, trenutnaKolicinaLagera ,spNaziv, strArtiklJmj, strArtiklBarcode, 2, stavka.getSkladiste());

                lstStavki.add(addedRow);

                //Ako je filtrirano po artiklu, zapamtiti ključ ulaza stavke tog artikla
                if(jeFiltrirano && artikl.equalsIgnoreCase(strArtikl))
                {
                    KljucUlazArtikl = stavka.getKljucUlaz();
                }

                //-----------------------------INSERT U WM_DOKUMENTI_STAVKE ------------------------
                //Brisanje postojeće stavke prije ponovnog upisa
                sqlNaredbe.add("DELETE FROM wm_dokumenti_stavke WHERE id = '" + sqlTekst(stavka.getId()) + "'" );
                // The stored kolicina is the reduced amount, not the raw server quantity, and
                // preneseno is written as 1.
                sqlNaredbe.add( "INSERT INTO wm_dokumenti_stavke(id,kljuc_ulaz,Spremnik,obiljezje,datum,artikl,kolicina,ulaz_izlaz,dat_uno,netis_kljuc,netis_stavka,dokument_id,preneseno,korisnik,skladiste) VALUES ('" + sqlTekst(stavka.getId()) + "','" + sqlTekst(stavka.getKljucUlaz()) + "','" + sqlTekst(stavka.getSpremnik()) + "','" + sqlTekst(funkcije.ReplaceStringNull(stavka.getObiljezje())) + "','" + sqlTekst(stavka.getDatum()) + "'," + String.valueOf(stavka.getArtikl()) + "," + String.valueOf( trenutnaKolicinaLagera ) + "," + stavka.getUlaz_izlaz() + ",'" + sqlTekst(funkcije.ReplaceStringNull(stavka.getDatUno())) + "'," + String.valueOf(stavka.getNetisKljuc()) + "," + String.valueOf(stavka.getNetisStavka()) + ",'" + sqlTekst(funkcije.ReplaceStringNull(stavka.getDokumentId())) + "',1,'" + sqlTekst(funkcije.ReplaceStringNull(stavka.getKorisnik()))+ "'," + String.valueOf(stavka.getSkladiste()) +")");
            }

            // Each returned row adds two statements, so this branch always has work to run.
            if(sqlNaredbe.size()>0) {
                if(!DbHelper.IzvrsiTransaction(sqlNaredbe)) _poruka = "Greška kod zapisa dokumenata i stavaka sa servera!";
            }
            else
                _poruka = "PRAZNO";
        }
        else if(prijenos.getUspjesno()==-1) {
                _poruka = prijenos.getGreska();
        }
        else{
            String poruka_skladiste = "";
            if (!TextUtils.isEmpty(skladiste) && skladiste.length()>0) poruka_skladiste = skladiste;

            String poruka_artikl = poruka_skladiste;
            if (artikl!=null && !artikl.equals("")) poruka_artikl = poruka_skladiste + " - artikl: " + artikl;

            _poruka = "Nema stavaka lagera za skladište: " + poruka_artikl;
        }
        }
        catch (Exception e){
            // Any exception before the transaction runs discards all collected statements, and the
            // exception text replaces the message.
            _poruka = e.toString();
        }
        finally {
            DbHelper.close();
        }
    }

    /**
     * Turns the value into text with String.valueOf, so null becomes "null", and doubles single
     * quotes so the text fits inside a quoted SQL literal; for example, A'1 becomes A''1.
     */
    private static String sqlTekst(Object vrijednost)
    {
        return String.valueOf(vrijednost).replace("'", "''");
    }
}
