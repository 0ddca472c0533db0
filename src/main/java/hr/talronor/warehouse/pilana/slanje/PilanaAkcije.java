/*
 * Sends sawmill data stored in the local SQLite database to the server and writes the server's
 * replies back into the same tables. Each send method reads joined rows from specifikacija,
 * specifikacija_paketi, stavke_paketa or the popis tables through DatabaseHelper. It groups those
 * rows into PilanaSpecifikacija or PilanaPopis objects, wraps them in a PilanaPrijenos, serialises
 * that with Gson and posts it with RequestServer.posaljiZahtjevPilana under a '#' command tag. The
 * reply is parsed back into PilanaPrijenos or RezultatJson and turned into UPDATE or DELETE
 * statements. Outcomes are left in the shared fields _rezultat and _poruka, which callers read
 * through getRezultat and getPoruka after the call. Other methods only build a WmZahtjev from the
 * static funkcije session values and return the raw reply text unchanged.
 */
package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaLager;
import hr.talronor.warehouse.pilana.data.PilanaPopis;
import hr.talronor.warehouse.pilana.data.PilanaPopisPaket;
import hr.talronor.warehouse.pilana.data.PilanaPopisnaLista;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacijaPaket;
import hr.talronor.warehouse.pilana.data.PilanaTrupac;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PilanaAkcije {

    /**
     * Used only to construct a new DatabaseHelper inside each method that touches the local
     * database, so the instance holds no open connection between calls.
     */
    private Context context;
    /**
     * Rezultat prijenosa podataka 1-uspjesno/0-neuspjesno
     */
    private boolean _rezultat;
    /**
     * Poruka sa prijenosa podataka što je učinjeno, odnosno greška
     */
    private String _poruka;

    /**
     * Dohvat poruke prijenosa podataka
     * @return _poruka
     */
    public String getPoruka(){

        // Holds whatever the last method wrote and is null until any method sets it. Most methods
        // assign or append to it without clearing it first, so an early exit can leave a message
        // from an earlier call in place.
        return _poruka;
    }

    /**
     * Dohvat rezultata prijenosa podataka
     * @return _rezultat; 1-uspješno/0-neuspješno
     */
    public boolean getRezultat(){
        // Stays false unless posaljiStavkeIZatvoriPaketU or zatvoriPaketU sets it to true; every
        // other method here only ever assigns false, so for those callers the result has to be
        // judged from getPoruka.
        return _rezultat;
    }

    /**
     * Inicijalizacija klase
     * @param context - kontext u kojem je klasa pozvana
     */
    public PilanaAkcije(Context context) {
        this.context = context;

    }

    /**
     * Slanje Ulaz/Izlaz specifikacija
     * @param ulazIzlaz - oznaka ulaz/izlaz/obrada specifikacija
     * @param suhoca - boolean; true-sa suhocama,false-bez suhoca
     */
    public void zapisiIOSpecifikacije(String ulazIzlaz, boolean suhoca){
        // One helper per call; the finally block closes it together with the cursor on every path,
        // including when an exception is caught.
        DatabaseHelper db = new DatabaseHelper(this.context);
        ArrayList<PilanaSpecifikacija> _pilanaspecifikacije = new ArrayList<>();
        // Never set to true in this method, so callers of zapisiIOSpecifikacije learn the outcome
        // only from _poruka.
        this._rezultat = false;
        Cursor cursor = null;
        try {
            //Vrati sve specifikacije
            if(suhoca) {
                // In the suhoca mode the ulazIzlaz argument is ignored and only 'OUI' rows are
                // read, limited to packages whose suhoca, osobina and skladiste are all non-null.
                // Because B.statusPak is tested in WHERE, a specification with no package row has
                // a NULL there, fails the comparison and is not returned at all.
                cursor = db.VratiPodatkeRaw("SELECT A.spec_datum AS spec_datum,A.*, B.* FROM specifikacija A LEFT JOIN specifikacija_paketi B " + " ON A.specifikacija_kljuc = B.spec_kljuc WHERE B.statusPak <> 1 AND ulaz_izlaz_obrada ='OUI' AND B.paket_suhoca IS NOT NULL AND B.paket_osobina IS NOT NULL AND B.paket_skladiste IS NOT NULL");

            }
            else {
                // ulazIzlaz goes through sqlText, which doubles apostrophes, so a value such as
                // a'b reaches SQLite as 'a''b'. A null argument becomes the literal text null in
                // the query and therefore matches only rows whose ulaz_izlaz_obrada is that text.
                cursor = db.VratiPodatkeRaw("SELECT A.spec_datum AS spec_datum,A.*, B.* FROM specifikacija A LEFT JOIN specifikacija_paketi B " + " ON A.specifikacija_kljuc = B.spec_kljuc WHERE B.statusPak <> 1 AND ulaz_izlaz_obrada ='" + sqlText(ulazIzlaz) + "'");
            }
            // ps is reassigned on every row by the search below, so it always points at the object
            // for the current row's specifikacija_kljuc, whatever the row order.
            PilanaSpecifikacija ps = null;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int spec_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                    // Linear search over the specifications already built groups every joined row
                    // of one specifikacija_kljuc into a single object. When nothing matches, the
                    // last iteration leaves ps null, which triggers creation of a new object.
                    for (PilanaSpecifikacija ps_k : _pilanaspecifikacije) {
                        if (ps_k.getKljuc() == spec_kljuc) {
                            ps = ps_k;
                            break;
                        } else ps = null;
                    }
                    //setiranje glavnih parametara speficikacije
                    if (ps == null) {
                        // Created only for the first row of each specification; the header columns
                        // are read from that row and later rows of the same key add packages only.
                        ps = new PilanaSpecifikacija();
                        String spec_guid = cursor.getString(cursor.getColumnIndexOrThrow("spec_GUID"));
                        int spec_kljuc_lokal = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                        int spec_kljuc_server = cursor.getInt(cursor.getColumnIndexOrThrow("spec_kljuc_server"));
                        String spec_datum = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                        // The year is the third and fourth character of spec_datum, so a value
                        // such as "ab34cd" gives "34". A null or shorter datum throws here, which
                        // ends the whole method in the outer catch with an ERROR message.
                        String spec_godina = spec_datum.substring(2, 4);
                        String spec_pozicija = cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"));
                        int spec_partner = cursor.getInt(cursor.getColumnIndexOrThrow("spec_partner_kljuc"));
                        String spec_tip = cursor.getString(cursor.getColumnIndexOrThrow("tip"));
                        String spec_dogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadaj"));
                        String spec_indikator = cursor.getString(cursor.getColumnIndexOrThrow("spec_indikator"));
                        String spec_smjena = cursor.getString(cursor.getColumnIndexOrThrow("spec_smjena"));
                        int spec_poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"));
                        int spec_org_jedinica = cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"));
                        String spec_string = cursor.getString(cursor.getColumnIndexOrThrow("spec_string"));
                        String spec_ulaz_izlaz = cursor.getString(cursor.getColumnIndexOrThrow("ulaz_izlaz_obrada"));
                        int spec_skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("spec_skladiste"));
                        String spec_korisnik = cursor.getString(cursor.getColumnIndexOrThrow("spec_korisnik"));

                        ps.setGUID_spec(spec_guid);
                        ps.setKljuc(spec_kljuc_lokal);
                        ps.setKljucServer(spec_kljuc_server);
                        ps.setTipProizvoda(spec_tip);
                        ps.setDogadjaj(spec_dogadjaj);
                        ps.setIndikator(spec_indikator);
                        ps.setDatum(spec_datum);
                        ps.setGodina(spec_godina);
                        ps.setSmjena(spec_smjena);
                        ps.setPozicija(spec_pozicija);
                        // A partner key of 0 is treated as no partner, so setPartnerSifra is not
                        // called and the object keeps its default.
                        if(spec_partner != 0) ps.setPartnerSifra(spec_partner);
                        ps.setPoduzece(spec_poduzece);
                        ps.setOrgJedinica(spec_org_jedinica);
                        ps.setSpecString(spec_string);
                        ps.setUIO(spec_ulaz_izlaz);
                        ps.setSkladiste(spec_skladiste);
                        ps.setKorisnik(spec_korisnik);
                        // An empty list must be in place before addSpecifikacijaPaket is called on
                        // later rows of the same specification.
                        ps.setPaketi(new ArrayList<PilanaSpecifikacijaPaket>());

                        _pilanaspecifikacije.add(ps);
                    }

    //preskoci stavku ako nema pakete, ali je specifikacija zapisana
                    PilanaSpecifikacijaPaket pak = new PilanaSpecifikacijaPaket();
                    // Rows with paket 0 or statusPak "1" still leave their specification in the
                    // list, so a specification can be sent with no packages. The statusPak check
                    // repeats the query's filter on the Java side.
                    int broj_paketa = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                    String status_paketa = cursor.getString(cursor.getColumnIndexOrThrow("statusPak"));
                    if (broj_paketa == 0 || status_paketa.equals("1")) continue;

                    // godina, brojac and paket together identify the package; the reply handling
                    // below uses the same three values, plus spec_kljuc, to find the row to
                    // update.
                    String godina_paketa = cursor.getString(cursor.getColumnIndexOrThrow("godina"));;
                    int brojac_paketa = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));

                    //setiranje glavnih parametara specifikacijskog paketa
                    pak.setGodina_pak_param(godina_paketa);
                    pak.setBrojac_pak_param(brojac_paketa);
                    pak.setBr_pak_param(broj_paketa);
                        // Suhoca, osobina and skladiste are only sent in the suhoca mode; in the
                        // ulazIzlaz mode they are not copied onto the package.
                        if(suhoca){
                            String spec_paket_suhoca = cursor.getString(cursor.getColumnIndexOrThrow("paket_suhoca"));
                            String spec_paket_osobina = cursor.getString(cursor.getColumnIndexOrThrow("paket_osobina"));
                            String spec_paket_skladiste = cursor.getString(cursor.getColumnIndexOrThrow("paket_skladiste"));
                            pak.setSuhoca_param(spec_paket_suhoca);
                            pak.setOsobina_param(spec_paket_osobina);
                            pak.setSkl_ozn_param(spec_paket_skladiste);
                        }


                   //dodavanje specifikacije u listu paketa
                    ps.addSpecifikacijaPaket(pak);
                }
            }

            //Slanje specifikacija na server ukoliko ih ima
            if (_pilanaspecifikacije.size() > 0) {

                // All collected specifications go out in a single #ZAPPILSPEC request, so one
                // reply covers every specification and package read above.
                Gson gson = new Gson();

                PilanaPrijenos pilanaprijenos = new PilanaPrijenos();
                pilanaprijenos.setSpecifikacije(_pilanaspecifikacije);

                String specifikacijeinfo = gson.toJson(pilanaprijenos);

                RequestServer request = new RequestServer();
                String odgovor = request.posaljiZahtjevPilana("#ZAPPILSPEC", specifikacijeinfo);

                // A reply that is empty or that does not start with [ or { writes nothing locally
                // and leaves _poruka as it was before the call.
                if(odgovor != ""){
                    if(odgovor.startsWith("[") || odgovor.startsWith("{")){
                        String greske = "";
                        boolean pozitivno = true;
                        ArrayList<String> update_tables = new ArrayList<String>();
                        try {
                            // A reply with no specification list makes the loop throw, which is
                            // caught below and reported as ERROR SYNC with nothing written.
                            PilanaPrijenos pp = gson.fromJson(odgovor, PilanaPrijenos.class);
                            for (PilanaSpecifikacija psp : pp.getSpecifikacije()) {
                                if(psp.getGreska() != null && !psp.getGreska().equals("")){
                                    // Errors are concatenated as key:text pairs, so two failing
                                    // specifications 12 and 15 give "12:text 15:text " in the
                                    // final message.
                                    greske += psp.getKljuc() + ":" + psp.getGreska() + " ";
                                    pozitivno = false;
                                }
                                else{
                                    boolean greska_paket = false;
                                    // The server key, statusSpec 1 and the spec_string returned by
                                    // the server are stored, with apostrophes in the returned text
                                    // doubled by sqlText.
                                    update_tables.add("UPDATE specifikacija SET spec_kljuc_server = " + psp.getKljucServer() + ",statusSpec =1,spec_string = '" + sqlText(psp.getSpecString()) + "' WHERE specifikacija_kljuc = " + psp.getKljuc());
                                    for (PilanaSpecifikacijaPaket pilanaSpecifikacijaPaket : psp.getPaketi()) {
                                        if(pilanaSpecifikacijaPaket.getGreska() != null && !pilanaSpecifikacijaPaket.getGreska().equals("")){

                                            // A failed package gets statusPak 0 and the server
                                            // error text. The row is matched on paket, godina,
                                            // brojac and spec_kljuc, each compared as a quoted
                                            // string.
                                            update_tables.add("UPDATE specifikacija_paketi SET paket_greska = '" + sqlText(pilanaSpecifikacijaPaket.getGreska()) + "', statusPak =0  WHERE paket = '" + pilanaSpecifikacijaPaket.getBr_pak_param() + "' AND godina = '" + sqlText(String.valueOf(pilanaSpecifikacijaPaket.getGodina_pak_param())) + "' AND brojac = '" + pilanaSpecifikacijaPaket.getBrojac_pak_param() + "' AND spec_kljuc = '" + psp.getKljuc() + "'");
                                            greska_paket = true;

                                        }
                                        else {
                                            // A successful package gets statusPak 1 and its
                                            // getPoruka text in paket_greska; String.valueOf turns
                                            // a missing message into the text null.
                                            update_tables.add("UPDATE specifikacija_paketi SET paket_greska = '" + sqlText(String.valueOf(pilanaSpecifikacijaPaket.getPoruka())) + "', statusPak =1  WHERE paket = '" + pilanaSpecifikacijaPaket.getBr_pak_param() + "' AND godina = '" + sqlText(String.valueOf(pilanaSpecifikacijaPaket.getGodina_pak_param())) + "' AND brojac = '" + pilanaSpecifikacijaPaket.getBrojac_pak_param() + "' AND spec_kljuc = '" + psp.getKljuc() + "'");
                                        }
                                    }
                                    // If any package of an accepted specification failed,
                                    // statusSpec is set back to 0. The statement is queued after
                                    // the statusSpec = 1 update for the same row.
                                    if(greska_paket) update_tables.add("UPDATE specifikacija SET statusSpec =0  WHERE specifikacija_kljuc = " + psp.getKljuc());

                                }
                            }

                            this._poruka = "Prijenos na server završen!";


                            // Any specification-level error replaces the success text, so the
                            // message lists only the failed keys.
                            if(!pozitivno) _poruka = "Greška u zapisu specifikacija ID: " + greske;


                            if(update_tables.size() > 0){
                                // All queued statements go to IzvrsiTransaction together; when it
                                // reports failure, a second line is appended to the message
                                // already set.
                                if(!db.IzvrsiTransaction(update_tables)) _poruka += "\nGreška kod zapisa specifikacija u bazu!";
                            }
                        }
                        catch (Exception e){
                            _poruka = "ERROR SYNC: " + e.getMessage();
                        }


                    }
                }

            } else {
                // Set only when no specification was built at all, including the case where the
                // query returned no rows.
                _poruka = "Nema paketa za slanje!";
            }

        }catch (Exception e){
            _poruka = "ERROR: "+e.toString();
        }
        finally {
            // Runs on every path, so the cursor and helper are released even after an exception
            // has been turned into an ERROR message.
            if (cursor != null) cursor.close();
            db.close();
        }


    }

    /**
     * Udvostručuje apostrofe kako bi tekst bio siguran unutar SQL literala
     */
    private static String sqlText(String value) {
        // Doubles every apostrophe, so a'b becomes a''b, ready to sit inside single quotes in a
        // SQL literal. A null input gives null, which string concatenation then prints as the text
        // null.
        return value == null ? null : value.replace("'", "''");
    }



    /**
     * Sends unsent items of 'U' specifications one at a time. It first builds specifications and
     * their package keys from the joined query, then loads each package's items that still have
     * stavka_rbr_server 0. The first item fills the existing package object and every further item
     * becomes a new package object. Each resulting object is then posted as its own #ZAPPILSPEC
     * request, and that item's reply is written back before the next item is sent.
     */
    public void zapisiUSpecifikacijeStavke()
    {
        DatabaseHelper database=new DatabaseHelper(context);
        
        List<PilanaSpecifikacija> zaTiskanje = new ArrayList<>();

        _rezultat=false;

        try
        {
            // Only packages with a non-empty pak_GUID are read, because the item query below finds
            // a package's items by its GUID.
            Cursor cursor = database.VratiPodatkeRaw("" +
                    "SELECT " +
                    "A.spec_datum AS spec_datum," +
                    "A.*, " +
                    "B.* " +
                    "FROM specifikacija A " +
                    "LEFT JOIN specifikacija_paketi B  ON A.specifikacija_kljuc = B.spec_kljuc " +
                    "WHERE B.statusPak <> 1 AND ulaz_izlaz_obrada ='U' AND pak_GUID <> ''");

            while (cursor.moveToNext())
            {
                int kljucSpec = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));


                PilanaSpecifikacija spec = null;
                // Same grouping as in zapisiIOSpecifikacije: rows sharing specifikacija_kljuc fill
                // one object, found by a linear search over zaTiskanje.
                for (PilanaSpecifikacija ds : zaTiskanje) {
                    if (ds.getKljuc() == kljucSpec) {
                        spec = ds;
                        break;
                    }
                }

                if (spec == null)
                {
                    spec = new PilanaSpecifikacija();

                    String assigningGUID_spec = cursor.getString(cursor.getColumnIndexOrThrow("spec_GUID"));

                    int assigningKljuc = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                    int assigningKljucServer = cursor.getInt(cursor.getColumnIndexOrThrow("spec_kljuc_server"));
                    String assigningDatum = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                    // The third and fourth characters of spec_datum become the year, so a datum
                    // shorter than four characters throws and ends the method in the outer catch.
                    String assigningGodina=assigningDatum.substring(2,4);
                    String assigningPozicija = cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"));
                    int assigningPartner = cursor.getInt(cursor.getColumnIndexOrThrow("spec_partner_kljuc"));
                    String assigningTipProizvoda = cursor.getString(cursor.getColumnIndexOrThrow("tip"));
                    String assigningDogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadaj"));
                    String assigningIndikator = cursor.getString(cursor.getColumnIndexOrThrow("spec_indikator"));
                    int assigningPoduzece = cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"));
                    int assigningOrgJedinica = cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"));
                    String assigningSpecString = cursor.getString(cursor.getColumnIndexOrThrow("spec_string"));
                    String assigningUIO = cursor.getString(cursor.getColumnIndexOrThrow("ulaz_izlaz_obrada"));
                    int assigningSkladiste = cursor.getInt(cursor.getColumnIndexOrThrow("spec_skladiste"));
                    String assigningPrateciDok = cursor.getString(cursor.getColumnIndexOrThrow("prateci_dok_broj"));
                    String assigningPrateciDokDatum = cursor.getString(cursor.getColumnIndexOrThrow("prateci_dok_datum"));
                    ArrayList<PilanaSpecifikacijaPaket> pak =  new ArrayList<>();

                    spec.setGUID_spec(assigningGUID_spec);
                    // The user is taken from the session value funkcije.pubKorisnik rather than
                    // from the stored spec_korisnik column.
                    spec.setKorisnik(funkcije.pubKorisnik);
                    spec.setKljuc(assigningKljuc);
                    spec.setKljucServer(assigningKljucServer);
                    spec.setTipProizvoda(assigningTipProizvoda);
                    spec.setDogadjaj(assigningDogadjaj);
                    spec.setIndikator(assigningIndikator);
                    spec.setDatum(assigningDatum);
                    spec.setGodina(assigningGodina);
                    spec.setPozicija(assigningPozicija);
                    spec.setPoduzece(assigningPoduzece);
                    spec.setOrgJedinica(assigningOrgJedinica);
                    spec.setSpecString(assigningSpecString);
                    spec.setUIO(assigningUIO);
                    spec.setSkladiste(assigningSkladiste);
                    spec.setPaketi(pak);

                    if(assigningPartner!=0)
                        spec.setPartnerSifra(assigningPartner);
                    // The accompanying document number and date are only copied when the columns
                    // are non-null, so null columns leave the object's defaults untouched.
                    if(assigningPrateciDok!=null)
                        spec.setPrateciBrDok(assigningPrateciDok);
                    if(assigningPrateciDokDatum!=null)
                        spec.setPrateciDokDatum(assigningPrateciDokDatum);

                    zaTiskanje.add(spec);
                }

                // A package object is created for every row but only added when the row has a
                // non-zero paket and a statusPak other than "1".
                PilanaSpecifikacijaPaket paket = new PilanaSpecifikacijaPaket();


                int paket_param = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                if ((paket_param!=0))
                {
                    if(!cursor.getString(cursor.getColumnIndexOrThrow("statusPak")).equals("1"))
                    {
                        String paket_pak_guid = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));

                        String godina_pak_param =cursor.getString(cursor.getColumnIndexOrThrow("godina"));
                        int brojac_pak_param  = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));
                        int br_pak_param = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                        String skl_ozn_pak_param = cursor.getString(cursor.getColumnIndexOrThrow("paket_skladiste"));
                        String paket_opis = cursor.getString(cursor.getColumnIndexOrThrow("paket_opis"));
                        String paket_narudzba = cursor.getString(cursor.getColumnIndexOrThrow("paket_narudzba_kupca"));
                        String paket_pl_kup = cursor.getString(cursor.getColumnIndexOrThrow("paket_plan_kupac_sifra"));
                        int paket_zavrseno = cursor.getInt(cursor.getColumnIndexOrThrow("paket_zavrseno"));
                        int paket_promijenio = cursor.getInt(cursor.getColumnIndexOrThrow("nadopuna_paketa"));
                        int paket_brst = cursor.getInt(cursor.getColumnIndexOrThrow("broj_sa_terminala"));

                        paket.setGodina_pak_param(godina_pak_param);
                        paket.setBrojac_pak_param(brojac_pak_param);
                        paket.setBr_pak_param(br_pak_param);

                        paket.setGUID_pak_param(paket_pak_guid);

                        paket.setOpis_param(paket_opis);

                        paket.setBroj_narudzbe_param(paket_narudzba);
                        paket.setPlanirani_kupac_param(paket_pl_kup);

                        // Integer flags are turned into booleans by comparing with 1, so any
                        // stored value other than 1, including 0 and 2, sends false.
                        paket.setZavrseno(paket_zavrseno==1);
                        paket.setMoze_nadopuna_pak_param(paket_promijenio == 1);
                        paket.setBroj_paketa_sa_terminala(paket_brst==1);
                        // String.valueOf turns a null paket_skladiste into the text null rather
                        // than leaving the field unset.
                        paket.setSklad_susenje_ulaz_param(String.valueOf(skl_ozn_pak_param));


                        spec.addSpecifikacijaPaket(paket);
                    }
                }
            }

            cursor.close();


            // Becomes true as soon as any request has been sent, whatever the reply. The "Nema
            // stavaka" message therefore appears only when no item was sent.
            boolean stavkeRadene = false;

            for (PilanaSpecifikacija sp : zaTiskanje)
            {
                    List<PilanaSpecifikacijaPaket> zaSlanje = new ArrayList<>();

                    for (PilanaSpecifikacijaPaket pak : sp.getPaketi()) {
                        // Loads the package's items that the server has not numbered yet
                        // (stavka_rbr_server = 0). The CAST makes stavka_rbr sort numerically, so
                        // item 2 comes before item 10. Because of the LEFT JOIN, a package with no
                        // items can still return a row with empty item columns.
                        Cursor paketi = database.VratiPodatkeRaw("SELECT A.*,B.* FROM specifikacija_paketi A LEFT JOIN stavke_paketa B ON A.kljuc = B.stavka_kljuc_paket WHERE godina = " + pak.getGodina_pak_param() + " AND brojac = " + pak.getBrojac_pak_param() + " AND paket = " + pak.getBr_pak_param() + " AND pak_GUID = '" + pak.getGUID_pak_param() + "' AND stavka_rbr_server = 0 ORDER BY CAST(stavka_rbr AS UNSIGNED) ASC ");

                        // the first row fills the existing package, every further row becomes a new one
                        int rbr = 1;
                        // rbr counts every returned row, including rows skipped by the check
                        // below. If the first row is skipped, the existing package object is never
                        // filled or queued, and later rows still become new objects.
                        while (paketi.moveToNext()) {

                            // Rows whose kljuc_stavka reads as 0 carry no item and are skipped
                            // without adding anything to zaSlanje.
                            if (paketi.getInt(paketi.getColumnIndexOrThrow("kljuc_stavka")) != 0) {
                                int stavkaRbr = paketi.getInt(paketi.getColumnIndexOrThrow("stavka_rbr"));

                                String paketSuhoca = paketi.getString(paketi.getColumnIndexOrThrow("paket_suhoca"));
                                String paketOsobina = paketi.getString(paketi.getColumnIndexOrThrow("paket_osobina"));
                                String paketDrvo = paketi.getString(paketi.getColumnIndexOrThrow("stavka_drvo"));
                                String paketKvaliteta = paketi.getString(paketi.getColumnIndexOrThrow("stavka_kvaliteta"));
                                String paketDebljina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_debljina"));
                                String paketSirina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_sirina"));
                                String paketDuzina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_duzina"));
                                String paketKomad = paketi.getString(paketi.getColumnIndexOrThrow("stavka_komad"));
                                String skl_ozn_pak_param = paketi.getString(paketi.getColumnIndexOrThrow("paket_skladiste"));
                                String cert_param = paketi.getString(paketi.getColumnIndexOrThrow("paket_certifikat"));
                                int stavkaKljuc = paketi.getInt(paketi.getColumnIndexOrThrow("stavka_kljuc_server2"));
                                paketi.getInt(paketi.getColumnIndexOrThrow("stavka_rbr_server"));
                                String kubik = paketi.getString(paketi.getColumnIndexOrThrow("stavka_kubik"));
                                String smjena = paketi.getString(paketi.getColumnIndexOrThrow("stavka_smjena"));
                                String sirinaPloc = paketi.getString(paketi.getColumnIndexOrThrow("stavka_sirina_plocice"));
                                String vizinaPloc = paketi.getString(paketi.getColumnIndexOrThrow("stavka_visina_plocice"));
                                String odDuzina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_od_duzina"));
                                String doDuzina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_do_duzina"));
                                String opis = paketi.getString(paketi.getColumnIndexOrThrow("paket_opis"));

                                String interni_broj = paketi.getString(paketi.getColumnIndexOrThrow("paket_interni_broj"));
                                String broj_narudzbe = paketi.getString(paketi.getColumnIndexOrThrow("paket_narudzba_kupca"));
                                String planirani_kupac = paketi.getString(paketi.getColumnIndexOrThrow("paket_plan_kupac_sifra"));
                                String lokacija = paketi.getString(paketi.getColumnIndexOrThrow("paket_lokacija"));
                                int zavrseno = paketi.getInt(paketi.getColumnIndexOrThrow("paket_zavrseno"));
                                int promijenio_paket = paketi.getInt(paketi.getColumnIndexOrThrow("nadopuna_paketa"));
                                int broj_paketa_sa_terminala = paketi.getInt(paketi.getColumnIndexOrThrow("broj_sa_terminala"));
                                String cijena = paketi.getString(paketi.getColumnIndexOrThrow("stavka_cijena"));
                                if (rbr == 1) {
                                    pak.setRb_stavka(stavkaRbr);

                                    pak.setSuhoca_param(paketSuhoca);
                                    pak.setOsobina_param(paketOsobina);
                                    pak.setDrvo_param(paketDrvo);
                                    pak.setKvaliteta_param(paketKvaliteta);
                                    // Thickness is parsed without a guard, so a null or
                                    // non-numeric stavka_debljina throws and ends the whole run in
                                    // the outer catch with an ERROR message.
                                    pak.setDebljina_param(Double.parseDouble(paketDebljina));
                                    pak.setSkl_ozn_param(skl_ozn_pak_param);
                                    pak.setCert_param(cert_param);
                                    pak.setSmjena(smjena);

                                    pak.setOpis_param(opis);

                                    pak.setStavka_SPEC_SERVER_paramI(stavkaKljuc);
                                    pak.setZavrseno(zavrseno == 1);
                                    pak.setMoze_nadopuna_pak_param(promijenio_paket == 1);
                                    pak.setBroj_paketa_sa_terminala(broj_paketa_sa_terminala == 1);

                                    sp.setSmjena(smjena);

                                    if (cijena != null && !cijena.equals("")) {
                                        pak.setCijena_paramU(Double.parseDouble(cijena));
                                    }

                                    if (paketKomad != null && !paketKomad.equals("")) {
                                        pak.setKomada_param(Double.parseDouble(paketKomad));
                                    }
                                    // Width and length are only tested against the empty string,
                                    // so a null value in either column throws during parsing.
                                    if (!paketSirina.equals(""))
                                        pak.setSirina_param(Double.parseDouble(paketSirina));
                                    if (!paketDuzina.equals(""))
                                        pak.setDuzina_param(Double.parseDouble(paketDuzina));
                                    if (sirinaPloc != null && !sirinaPloc.equals("")) {
                                        pak.setSirina_ploc_paramU(sirinaPloc);
                                    }
                                    if (vizinaPloc != null && !vizinaPloc.equals("")) {
                                        pak.setVisina_ploc_paramU(Double.parseDouble(vizinaPloc));
                                    }
                                    if (odDuzina != null && !odDuzina.equals(""))
                                        pak.setOd_duzina_paramU(Double.parseDouble(odDuzina));
                                    if (doDuzina != null && !doDuzina.equals(""))
                                        pak.setDo_duzina_paramU(Double.parseDouble(doDuzina));
                                    // Volume is parsed whenever it is non-null, so an empty string
                                    // here throws a NumberFormatException.
                                    if (kubik != null)
                                        pak.setKubika_param(Double.parseDouble(kubik));
                                    if (interni_broj != null) {
                                        pak.setInterni_broj(interni_broj);
                                    }
                                    if (broj_narudzbe != null) {
                                        pak.setBroj_narudzbe_param(broj_narudzbe);
                                    }
                                    if (planirani_kupac != null) {
                                        pak.setPlanirani_kupac_param(planirani_kupac);
                                    }
                                    if (lokacija != null) {
                                        pak.setLokacija(lokacija);
                                    }
                                    zaSlanje.add(pak);
                                } else {
                                    // Further items of the same package become separate objects
                                    // carrying the same package key, because the query already
                                    // restricted rows to that key.
                                    PilanaSpecifikacijaPaket paketM = new PilanaSpecifikacijaPaket();

                                    String paketGod_pak_param = paketi.getString(paketi.getColumnIndexOrThrow("godina"));
                                    int paketCount_pak_param = paketi.getInt(paketi.getColumnIndexOrThrow("brojac"));
                                    int paketPaket = paketi.getInt(paketi.getColumnIndexOrThrow("paket"));
                                    String kljuc_pak_guid = paketi.getString(paketi.getColumnIndexOrThrow("pak_GUID"));

                                    paketM.setGUID_pak_param(kljuc_pak_guid);
                                    paketM.setGodina_pak_param(paketGod_pak_param);
                                    paketM.setBrojac_pak_param(paketCount_pak_param);
                                    paketM.setBr_pak_param(paketPaket);
                                    paketM.setOpis_param(opis);

                                    paketM.setRb_stavka(stavkaRbr);

                                    paketM.setSuhoca_param(paketSuhoca);
                                    paketM.setOsobina_param(paketOsobina);
                                    paketM.setDrvo_param(paketDrvo);
                                    paketM.setKvaliteta_param(paketKvaliteta);
                                    paketM.setDebljina_param(Double.parseDouble(paketDebljina));
                                    paketM.setSkl_ozn_param(skl_ozn_pak_param);
                                    paketM.setCert_param(cert_param);

                                    paketM.setStavka_SPEC_SERVER_paramI(stavkaKljuc);
                                    paketM.setSmjena(smjena);
                                    paketM.setOpis_param(opis);

                                    paketM.setZavrseno(zavrseno == 1);
                                    paketM.setMoze_nadopuna_pak_param(promijenio_paket == 1);
                                    paketM.setBroj_paketa_sa_terminala(broj_paketa_sa_terminala == 1);

                                    sp.setSmjena(smjena);

                                    if (paketKomad != null && !paketKomad.equals("")) {
                                        paketM.setKomada_param(Double.parseDouble(paketKomad));
                                    }
                                    if (cijena != null && !cijena.equals("")) {
                                        paketM.setCijena_paramU(Double.parseDouble(cijena));
                                    }

                                    if (!paketSirina.equals(""))
                                        paketM.setSirina_param(Double.parseDouble(paketSirina));
                                    if (!paketDuzina.equals(""))
                                        paketM.setDuzina_param(Double.parseDouble(paketDuzina));
                                    if (sirinaPloc != null && !sirinaPloc.equals("")) {
                                        paketM.setSirina_ploc_paramU(sirinaPloc);
                                    }
                                    if (vizinaPloc != null && !vizinaPloc.equals("")) {
                                        paketM.setVisina_ploc_paramU(Double.parseDouble(vizinaPloc));
                                    }
                                    if (odDuzina != null && !odDuzina.equals(""))
                                        paketM.setOd_duzina_paramU(Double.parseDouble(odDuzina));
                                    if (doDuzina != null && !doDuzina.equals(""))
                                        paketM.setDo_duzina_paramU(Double.parseDouble(doDuzina));

                                    if (interni_broj != null) {
                                        paketM.setInterni_broj(interni_broj);
                                    }
                                    if (broj_narudzbe != null) {
                                        paketM.setBroj_narudzbe_param(broj_narudzbe);
                                    }
                                    if (planirani_kupac != null) {
                                        paketM.setPlanirani_kupac_param(planirani_kupac);
                                    }
                                    if (lokacija != null) {
                                        paketM.setLokacija(lokacija);
                                    }

                                    if (kubik != null)
                                        paketM.setKubika_param(Double.parseDouble(kubik));

                                    zaSlanje.add(paketM);
                                }
                            }
                            // Incremented outside the item check, which is why skipped rows still
                            // move later rows into the new-object branch.
                            rbr++;
                        }
                        paketi.close();
                    }

                    // every item is sent to the server on its own
                    for (PilanaSpecifikacijaPaket stavka : zaSlanje) {
                        // The specification is given the current item before each serialisation,
                        // so the JSON of each request is built around that one item.
                        sp.setSpecifikacijaPaket(stavka);

                        String zaTisak = "";
                        Gson gson = new Gson();
                        PilanaPrijenos spek = new PilanaPrijenos();
                        spek.setSpecifikacije(Collections.singletonList(sp));
                        zaTisak = gson.toJson(spek);

                        RequestServer server = new RequestServer();

                        // One request per item means a package with three unsent items causes
                        // three #ZAPPILSPEC calls, each handled on its own.
                        String result = server.posaljiZahtjevPilana("#ZAPPILSPEC", zaTisak);

                        // Set before the reply is checked, so a send that fails or returns nothing
                        // still counts as work done.
                        stavkeRadene = true;

                    // An empty reply skips to the next item and writes nothing locally for this
                    // one.
                    if ("".equals(result)) {
                        continue;//gledamo sljedecu stavku
                    }
                    if (result.startsWith("[") || result.startsWith("{")) {
                        //Upis stavaka iz odgovora servisa
                        try
                        {
                        List<String> sqlListZapis = new ArrayList<>();
                        // Each reply is parsed on its own, and its statements are executed before
                        // the next item is sent.
                        PilanaPrijenos specplon = gson.fromJson(result, PilanaPrijenos.class);

                        if (specplon.getSpecifikacije() != null) {
                            String greskaSpecifikacije = "";
                            for (PilanaSpecifikacija spec :
                                    specplon.getSpecifikacije()) {
                                if (spec.getGreska()!=null && !spec.getGreska().equals(""))
                                {
                                    // A specification with an error adds its key:text pair to the
                                    // message, and continue skips all of its packages.
                                    greskaSpecifikacije = greskaSpecifikacije + (spec.getKljuc() + ":" + spec.getGreska()) + " ";
                                    continue;
                                }

                                // sqlTekstQuoted supplies the surrounding quotes itself, unlike
                                // the concatenated '...' literals in zapisiIOSpecifikacije.
                                sqlListZapis.add("UPDATE specifikacija SET spec_kljuc_server = "+spec.getKljucServer()+",statusSpec =1,spec_string = "+sqlTekstQuoted(spec.getSpecString())+" WHERE specifikacija_kljuc = "+spec.getKljuc());

                                spec.getKljucServer();

                                for (PilanaSpecifikacijaPaket pak : spec.getPaketi())
                                {
                                    if(pak.getGreska()!=null)
                                    {
                                        if (!pak.getGreska().equals(""))
                                        {
                                            // For a failed package, three statements are queued:
                                            // the package gets statusPak 0 and the error text, the
                                            // matching item gets the error as stavka_obavijest,
                                            // and the specification goes back to statusSpec 0.
                                            sqlListZapis.add("UPDATE specifikacija_paketi SET paket_greska = "+sqlTekstQuoted(pak.getGreska())+", statusPak =0  WHERE paket = '"+pak.getBr_pak_param()+"' AND godina = "+sqlTekstQuoted(pak.getGodina_pak_param())+" AND brojac = '"+pak.getBrojac_pak_param()+"' AND spec_kljuc = '"+spec.getKljuc()+"'");

                                            sqlListZapis.add("UPDATE stavke_paketa SET stavka_obavijest = "+sqlTekstQuoted(pak.getGreska())+" WHERE stavka_rbr = "+pak.getRb_stavka()+" AND stavka_kljuc_spec = "+sp.getKljuc()+" AND stavka_kljuc_paket IN (SELECT kljuc FROM specifikacija_paketi WHERE godina = "+sqlTekstQuoted(pak.getGodina_pak_param())+" AND brojac = "+pak.getBrojac_pak_param()+" AND paket = "+pak.getBr_pak_param()+")");
                                            sqlListZapis.add("UPDATE specifikacija SET statusSpec = 0 WHERE specifikacija_kljuc = "+spec.getKljuc());
                                            continue;
                                        }
                                    }

                                    // A successful package stores the server notice, statusPak 1
                                    // and the server package key, matched on paket, godina, brojac
                                    // and spec_kljuc.
                                    sqlListZapis.add("UPDATE specifikacija_paketi SET paket_greska = "+sqlTekstQuoted(pak.getObavijest_paramI())+" ,statusPak =1, paket_kljuc_server = "+pak.getKljuc_pak_server_param()+" WHERE paket = '"+pak.getBr_pak_param()+"' AND godina = "+sqlTekstQuoted(pak.getGodina_pak_param())+" AND brojac = '"+pak.getBrojac_pak_param()+"' AND spec_kljuc = '"+spec.getKljuc()+"'");
                                    // Writing a stavka_rbr_server other than 0 takes the item out
                                    // of the = 0 filter of the item query, so it is not resent on
                                    // the next run.
                                    sqlListZapis.add("UPDATE stavke_paketa SET stavka_kljuc_server2 = "+pak.getStavka_SPEC_SERVER_paramI()+", stavka_rbr_server = "+pak.getRbr_server_param()+", stavka_obavijest = "+sqlTekstQuoted(pak.getObavijest_paramI())+" WHERE stavka_rbr = "+pak.getRb_stavka()+" AND stavka_kljuc_spec = "+spec.getKljuc()+" AND stavka_kljuc_paket IN (SELECT kljuc FROM specifikacija_paketi WHERE godina = "+sqlTekstQuoted(pak.getGodina_pak_param())+" AND brojac = "+pak.getBrojac_pak_param()+" AND paket = "+pak.getBr_pak_param()+")");
                                }

                            }
                            // _poruka is overwritten for every reply, so after the loop it
                            // describes the last item that got a parsable JSON reply.
                            if (greskaSpecifikacije.equals("")) {
                                _poruka="Prijenos na server zavr\u0161en!";
                            } else
                            {
                                _poruka = "Gre\u0161ka u zapisu specifikacija ID: " + greskaSpecifikacije;
                            }
                            if(sqlListZapis.size()>0)
                            {
                                if (!database.IzvrsiTransaction(sqlListZapis)) {
                                    _poruka+="\nGre\u0161ka kod zapisa specifikacija u bazu!";
                                }
                            }
                        }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            _poruka = "ERROR SYNC: " + e.getMessage();
                        }
                    }
                    else
                    {
                        try
                        {
                            // Replies that are not JSON arrays or objects are read as
                            // RezultatJson. Only an uspjesanZapis of -1 changes the message, to
                            // the list's toString form such as "[a, b]", and a reply Gson cannot
                            // map ends in ERROR SYNC.
                            RezultatJson errors = gson.fromJson(result, RezultatJson.class);
                            if (errors.getUspjesanZapis()==-1)
                            {
                                _poruka = errors.getGreske().toString();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            _poruka = "ERROR SYNC: " + e.getMessage();
                        }
                    }
                    }
            }

            // Replaces any per-item message only when no request was sent at all.
            if (!stavkeRadene) {
                _poruka = "Nema stavaka za slanje";
            }
        }
        catch(Exception e)
        {
            _poruka = "ERROR: " + e;
        }
        finally
        {
            database.close();
        }
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles inner
     * apostrophes. String.valueOf first turns null into the text null, so a null value is stored
     * as 'null' rather than SQL NULL.
     */
    private static String sqlTekstQuoted(Object vrijednost) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(vrijednost));
    }


    /**
     * Zatvara specifikaciju,paket i šalje stavke na upload
     * */
    public void posaljiStavkeIZatvoriPaketU(String guid_pak, String guid_spec){
        // Sends every unsent item of one package and marks the package finished. Despite their
        // names, guid_spec is matched against specifikacija_kljuc and guid_pak against the
        // package's kljuc column. All items go in one #ZAPPILSPEC request inside a single
        // specification. The reply is written back by pak_GUID, and _rezultat is set from it.
        DatabaseHelper db = new DatabaseHelper(context);
        _rezultat = false;

        Cursor result = null;
        try{
            Gson gson = new Gson();
            // The inner joins return rows only when the package has at least one item with
            // stavka_rbr_server 0. Otherwise the count check below sets "Nema stavaka za slanje na
            // server!" and nothing is sent.
            String upit = "SELECT A.spec_datum AS spec_datum,A.*, " +
                    "B.*, " +
                    "C.* FROM specifikacija A " +
                    "INNER JOIN specifikacija_paketi B " +
                    "INNER JOIN stavke_paketa C " +
                    "ON A.specifikacija_kljuc = B.spec_kljuc AND C.stavka_kljuc_paket=B.kljuc " +
                    "WHERE A.specifikacija_kljuc='"+String.valueOf(guid_spec).replace("'", "''")+"' AND B.kljuc='"+String.valueOf(guid_pak).replace("'", "''")+"' AND C.stavka_rbr_server = 0";
            result = db.VratiPodatkeRaw(upit);
            // Each row is one item; every item becomes its own package object inside the single
            // specification built from the first row.
            if(result != null && result.getCount() > 0){
                PilanaSpecifikacija ezSpecZaSlanje = null;
                while(result.moveToNext()) {
                    // Header fields come from the first row only; every row shares the same
                    // specification because the query is limited to one specifikacija_kljuc.
                    if(ezSpecZaSlanje == null) {
                        ezSpecZaSlanje = new PilanaSpecifikacija();
                        String guid_spec_cur = result.getString(result.getColumnIndexOrThrow("spec_GUID"));
                        int id_spec = result.getInt(result.getColumnIndexOrThrow("specifikacija_kljuc"));
                        int id_spec_SERVER = result.getInt(result.getColumnIndexOrThrow("spec_kljuc_server"));
                        String sat = result.getString(result.getColumnIndexOrThrow("spec_datum"));
                        String spec_godina = sat.substring(2, 4);
                        String pozicija = result.getString(result.getColumnIndexOrThrow("spec_pozicija"));
                        int partner_spec = result.getInt(result.getColumnIndexOrThrow("spec_partner_kljuc"));
                        String tipProizvoda = result.getString(result.getColumnIndexOrThrow("tip"));
                        String dogadjaj = result.getString(result.getColumnIndexOrThrow("dogadaj"));
                        String indikator = result.getString(result.getColumnIndexOrThrow("spec_indikator"));
                        int poduzece = result.getInt(result.getColumnIndexOrThrow("spec_poduzece"));
                        int spec_org_jedinica_SERVER = result.getInt(result.getColumnIndexOrThrow("spec_org_jedinica"));
                        String specString = result.getString(result.getColumnIndexOrThrow("spec_string"));
                        String uio = result.getString(result.getColumnIndexOrThrow("ulaz_izlaz_obrada"));
                        int specSkladiste = result.getInt(result.getColumnIndexOrThrow("spec_skladiste"));
                        String _prateciDok = result.getString(result.getColumnIndexOrThrow("prateci_dok_broj"));
                        String _prateciDokDatum = result.getString(result.getColumnIndexOrThrow("prateci_dok_datum"));
                        ezSpecZaSlanje.setGUID_spec(guid_spec_cur);
                        // As in zapisiUSpecifikacijeStavke, the user sent is the session value
                        // funkcije.pubKorisnik.
                        ezSpecZaSlanje.setKorisnik(funkcije.pubKorisnik);
                        ezSpecZaSlanje.setKljuc(id_spec);
                        ezSpecZaSlanje.setKljucServer(id_spec_SERVER);
                        ezSpecZaSlanje.setTipProizvoda(tipProizvoda);
                        ezSpecZaSlanje.setDogadjaj(dogadjaj);
                        ezSpecZaSlanje.setIndikator(indikator);
                        ezSpecZaSlanje.setDatum(sat);
                        ezSpecZaSlanje.setGodina(spec_godina);
                        ezSpecZaSlanje.setPozicija(pozicija);
                        ezSpecZaSlanje.setPoduzece(poduzece);
                        ezSpecZaSlanje.setOrgJedinica(spec_org_jedinica_SERVER);
                        ezSpecZaSlanje.setSpecString(specString);
                        ezSpecZaSlanje.setUIO(uio);
                        ezSpecZaSlanje.setSkladiste(specSkladiste);
                        ezSpecZaSlanje.setPaketi(new ArrayList<PilanaSpecifikacijaPaket>());
                        if(partner_spec != 0) ezSpecZaSlanje.setPartnerSifra(partner_spec);
                        if(_prateciDok != null) ezSpecZaSlanje.setPrateciBrDok(_prateciDok);
                        if(_prateciDokDatum != null) ezSpecZaSlanje.setPrateciDokDatum(_prateciDokDatum);

                    }
                        PilanaSpecifikacijaPaket ezPaket = new PilanaSpecifikacijaPaket();
                        String __guid_pak = result.getString(result.getColumnIndexOrThrow("pak_GUID"));
                        String _pak_godina = result.getString(result.getColumnIndexOrThrow("godina"));
                        int _pak_brojac = result.getInt(result.getColumnIndexOrThrow("brojac"));
                        int _paket = result.getInt(result.getColumnIndexOrThrow("paket"));
                        String _pak_skladiste = result.getString(result.getColumnIndexOrThrow("paket_skladiste"));
                        String _pak_opis = result.getString(result.getColumnIndexOrThrow("paket_opis"));
                        String _pak_broj_narudzbe = result.getString(result.getColumnIndexOrThrow("paket_narudzba_kupca"));
                        String _pak_planirani_kupac = result.getString(result.getColumnIndexOrThrow("paket_plan_kupac_sifra"));
                        int _pak_zavrseno = result.getInt(result.getColumnIndexOrThrow("paket_zavrseno"));
                        String _pak_lokacija = result.getString(result.getColumnIndexOrThrow("paket_lokacija"));
                        String _pak_suhoca = result.getString(result.getColumnIndexOrThrow("paket_suhoca"));
                        String _pak_certifikat = result.getString(result.getColumnIndexOrThrow("paket_certifikat"));
                        ezPaket.setCert_param(_pak_certifikat);
                        String _pak_osobina = result.getString(result.getColumnIndexOrThrow("paket_osobina"));
                        int _brojSaTerminala = result.getInt(result.getColumnIndexOrThrow("broj_sa_terminala"));
                        ezPaket.setGUID_pak_param(__guid_pak);
                        ezPaket.setGodina_pak_param(_pak_godina);
                        ezPaket.setBrojac_pak_param(_pak_brojac);
                        ezPaket.setBr_pak_param(_paket);

                        ezPaket.setOpis_param(_pak_opis);
                        ezPaket.setBroj_narudzbe_param(_pak_broj_narudzbe);
                        ezPaket.setPlanirani_kupac_param(_pak_planirani_kupac);
                        // Every item is sent with zavrseno true, which is how the server is told
                        // to close the package together with this upload.
                        ezPaket.setZavrseno(true);
                        ezPaket.setSklad_susenje_ulaz_param(_pak_skladiste);
                        ezPaket.setSuhoca_param(_pak_suhoca);
                        ezPaket.setOsobina_param(_pak_osobina);
                        boolean saTerminala = (_brojSaTerminala == 1);
                        ezPaket.setBroj_paketa_sa_terminala(saTerminala);

                        int rb_stavka = result.getInt(result.getColumnIndexOrThrow("stavka_rbr"));
                        String drvo = result.getString(result.getColumnIndexOrThrow("stavka_drvo"));
                        String kvaliteta = result.getString(result.getColumnIndexOrThrow("stavka_kvaliteta"));
                        String debljina = result.getString(result.getColumnIndexOrThrow("stavka_debljina"));
                        String sirina = result.getString(result.getColumnIndexOrThrow("stavka_sirina"));
                        String duzina = result.getString(result.getColumnIndexOrThrow("stavka_duzina"));
                        String komad = result.getString(result.getColumnIndexOrThrow("stavka_komad"));
                        int stavka_kljuc_SERVER2 = result.getInt(result.getColumnIndexOrThrow("stavka_kljuc_server2"));
                        String kubik = result.getString(result.getColumnIndexOrThrow("stavka_kubik"));
                        String _smjena = result.getString(result.getColumnIndexOrThrow("stavka_smjena"));

                        String stavka_sirinaPlocice = result.getString(result.getColumnIndexOrThrow("stavka_sirina_plocice"));
                        String stavka_visinaPlocice = result.getString(result.getColumnIndexOrThrow("stavka_visina_plocice"));
                        String stavka_od_duzina = result.getString(result.getColumnIndexOrThrow("stavka_od_duzina"));
                        String stavka_do_duzina = result.getString(result.getColumnIndexOrThrow("stavka_do_duzina"));
                        String stavka_interni_broj = result.getString(result.getColumnIndexOrThrow("paket_interni_broj"));

                        String stavka_cijena = result.getString(result.getColumnIndexOrThrow("stavka_cijena"));
                        ezPaket.setRb_stavka(rb_stavka);
                        ezPaket.setDrvo_param(drvo);
                        ezPaket.setKvaliteta_param(kvaliteta);
                        // Thickness is parsed without a guard; a null or non-numeric value throws
                        // and ends the method with an ERROR message, sending nothing.
                        ezPaket.setDebljina_param(Double.parseDouble(debljina));
                        ezPaket.setSkl_ozn_param(_pak_skladiste);
                        ezPaket.setStavka_SPEC_SERVER_paramI(stavka_kljuc_SERVER2);
                        ezPaket.setSmjena(_smjena);
                        // Each row overwrites the specification's smjena, so the specification
                        // carries the shift of the last item in the cursor.
                        if(ezSpecZaSlanje != null) ezSpecZaSlanje.setSmjena(_smjena);
                        ezPaket.setOpis_param(_pak_opis);
                        //PARAMETRI iz raw query
                        if(stavka_cijena != null && !stavka_cijena.equals("")) ezPaket.setCijena_paramU(Double.parseDouble(stavka_cijena));

                        if (komad != null && !komad.equals("")) ezPaket.setKomada_param(Double.parseDouble(komad));
                        // Width and length are checked only for the empty string, so a null in
                        // either column throws during parsing.
                        if (!sirina.equals("")) ezPaket.setSirina_param(Double.parseDouble(sirina));
                        if (!duzina.equals("")) ezPaket.setDuzina_param(Double.parseDouble(duzina));
                        if (stavka_sirinaPlocice != null && !stavka_sirinaPlocice.equals(""))
                            ezPaket.setSirina_ploc_paramU(stavka_sirinaPlocice);
                        if (stavka_visinaPlocice != null && !stavka_visinaPlocice.equals(""))
                            ezPaket.setVisina_ploc_paramU(Double.parseDouble(stavka_visinaPlocice));
                        if (stavka_od_duzina != null && !stavka_od_duzina.equals(""))
                            ezPaket.setOd_duzina_paramU(Double.parseDouble(stavka_od_duzina));
                        if (stavka_do_duzina != null && !stavka_do_duzina.equals(""))
                            ezPaket.setDo_duzina_paramU(Double.parseDouble(stavka_do_duzina));
                        if (kubik != null) ezPaket.setKubika_param(Double.parseDouble(kubik));
                        if (stavka_interni_broj != null) ezPaket.setInterni_broj(stavka_interni_broj);
                        if(_pak_broj_narudzbe != null) ezPaket.setBroj_narudzbe_param(_pak_broj_narudzbe);
                        if(_pak_planirani_kupac != null) ezPaket.setPlanirani_kupac_param(_pak_planirani_kupac);
                        if(_pak_lokacija != null) ezPaket.setLokacija(_pak_lokacija);

                        ezSpecZaSlanje.addSpecifikacijaPaket(ezPaket);

                }

                try {
                    PilanaPrijenos ezPrijenos = new PilanaPrijenos();
                    // singletonList wraps the one specification that holds all the item objects
                    // built above.
                    ezPrijenos.setSpecifikacije(Collections.singletonList(ezSpecZaSlanje));//dodaj spec
                    String JSONdata = gson.toJson(ezPrijenos);

                    String upload = "#ZAPPILSPEC";
                    RequestServer rs = new RequestServer();
                    // The reply is handled only when it is non-empty and starts with [ or {;
                    // anything else leaves _rezultat false and _poruka unchanged.
                    String _temp = rs.posaljiZahtjevPilana(upload,JSONdata);
                    if(_temp != "")
                    {
                        if ((_temp.startsWith("[")) || (_temp.startsWith("{"))){
                            try{
                                List<String> queriesUpdate = new ArrayList<String>();
                                PilanaPrijenos ezPrijenos2 = gson.fromJson(_temp,PilanaPrijenos.class);
                                // When the reply carries no specification list it is read as
                                // RezultatJson instead, and only an uspjesanZapis of -1 replaces
                                // the message.
                                if(ezPrijenos2.getSpecifikacije() != null) {
                                    for(PilanaSpecifikacija ezSpec : ezPrijenos2.getSpecifikacije())
                                        if((ezSpec.getGreska() == null) || (ezSpec.getGreska().equals(""))) {
                                            String query = "UPDATE specifikacija SET " +
                                                    "spec_kljuc_server = " + ezSpec.getKljucServer() +
                                                    ",statusSpec =1" +
                                                    ",spec_string = '" + String.valueOf(ezSpec.getSpecString()).replace("'", "''") + "'" +
                                                    " WHERE specifikacija_kljuc = " + ezSpec.getKljuc();
                                            queriesUpdate.add(query);
                                            for (PilanaSpecifikacijaPaket ezPak : ezSpec.getPaketi()) {
                                                if((ezPak.getGreska() != null) && (!ezPak.getGreska().equals(""))){//GRESKA
                                                    // _rezultat ends as whatever the last package in the
                                                    // reply set it to. OK then error gives false; error
                                                    // then OK gives true.
                                                    _rezultat = false;
                                                    // Error texts are appended without a separator onto
                                                    // any message already in _poruka, including one left
                                                    // from an earlier call.
                                                    if(_poruka != null) _poruka = _poruka.concat(ezPak.getGreska());
                                                    else _poruka = ezPak.getGreska();

                                                    // Here packages are matched by pak_GUID, so every
                                                    // local row sharing that GUID receives the error and
                                                    // statusPak 0.
                                                    String queryPak = "UPDATE specifikacija_paketi SET paket_greska = '"+ezPak.getGreska().replace("'", "''")+"'" +
                                                            ", statusPak =0 " +
                                                            " WHERE pak_GUID = '"+ String.valueOf(ezPak.getGUID_pak_param()).replace("'", "''")+"'";
                                                    queriesUpdate.add(queryPak);

                                                    // The item is located through its package's godina,
                                                    // brojac and paket. sqlVrijednost leaves a numeric
                                                    // godina such as 24 unquoted and quotes anything
                                                    // else.
                                                    String queryStavka = "UPDATE stavke_paketa SET stavka_obavijest = '"+ezPak.getGreska().replace("'", "''")+"'" +
                                                            " WHERE stavka_rbr = "+ ezPak.getRb_stavka() +
                                                            " AND stavka_kljuc_spec = "+ezSpec.getKljuc()+
                                                            " AND stavka_kljuc_paket IN (" +
                                                            "SELECT kljuc FROM specifikacija_paketi WHERE " +
                                                            "godina = "+sqlVrijednost(ezPak.getGodina_pak_param())+" AND " +
                                                            "brojac = "+ezPak.getBrojac_pak_param()+" AND " +
                                                            "paket = "+ezPak.getBr_pak_param()+")";
                                                    queriesUpdate.add(queryStavka);

                                                    String querySpec = "UPDATE specifikacija SET statusSpec = 0" +
                                                            " WHERE specifikacija_kljuc = "+ezSpec.getKljuc();
                                                    queriesUpdate.add(querySpec);
                                                }
                                                else{ //OK
                                                    _rezultat = true;
                                                    String zavrseno = "0";
                                                    // The finished flag stored locally comes from the
                                                    // server reply, not from the true value sent above.
                                                    if(ezPak.getZavrseno()) zavrseno = "1";
                                                    String queryPak = "UPDATE specifikacija_paketi SET paket_greska = '"+String.valueOf(ezPak.getObavijest_paramI()).replace("'", "''")+"'" +
                                                            " ,statusPak =1, paket_zavrseno ="+zavrseno+
                                                            ", paket_kljuc_server = "+ezPak.getKljuc_pak_server_param() +
                                                            " WHERE pak_GUID = '"+ String.valueOf(ezPak.getGUID_pak_param()).replace("'", "''")+"'";
                                                    queriesUpdate.add(queryPak);

                                                    // Storing the server item key and stavka_rbr_server
                                                    // is what keeps this item out of the = 0 filter on
                                                    // the next call.
                                                    String queryStavka = "UPDATE stavke_paketa SET stavka_kljuc_server2 = "+ezPak.getStavka_SPEC_SERVER_paramI()+
                                                            ", stavka_rbr_server = "+ezPak.getRbr_server_param() +
                                                            ", stavka_obavijest = '"+String.valueOf(ezPak.getObavijest_paramI()).replace("'", "''")+"'" +
                                                            " WHERE stavka_rbr = "+ ezPak.getRb_stavka() +
                                                            " AND stavka_kljuc_spec = "+ezSpec.getKljuc()+
                                                            " AND stavka_kljuc_paket IN (" +
                                                                "SELECT kljuc FROM specifikacija_paketi WHERE " +
                                                                "godina = "+sqlVrijednost(ezPak.getGodina_pak_param())+" AND " +
                                                                "brojac = "+ezPak.getBrojac_pak_param()+" AND " +
                                                                "paket = "+ezPak.getBr_pak_param()+")";

                                                    queriesUpdate.add(queryStavka);
                                                }
                                            }
                                        }
                                    // The success text replaces any appended errors only when the
                                    // last package processed succeeded.
                                    if(_rezultat) _poruka = "Prijenos na server završen!";
                                    if(queriesUpdate.size() > 0) {
                                        if (!db.IzvrsiTransaction(queriesUpdate)) {
                                            _rezultat = false;
                                            // On a failed transaction _rezultat is forced to false
                                            // whatever the packages reported, and a line is
                                            // appended to the current message.
                                            _poruka = _poruka + "\nGreška kod zapisa specifikacija u bazu!";
                                        }
                                    }
                                }
                                else {
                                    // bez specifikacija server vraća rezultat zapisa
                                    RezultatJson rezultat = gson.fromJson(_temp, RezultatJson.class);
                                    // getGreske().toString() gives the list form, for example "[a,
                                    // b]".
                                    if(rezultat.getUspjesanZapis() == -1)_poruka = rezultat.getGreske().toString();
                                }

                            }
                            catch (Exception e1){
                                // A reply that cannot be parsed is printed and reported in
                                // _poruka. _rezultat stays false and no local rows change.
                                e1.printStackTrace();
                                _poruka = "ERROR SYNC: " + e1.getMessage();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Covers failures while building or sending the request; the inner catch
                    // handles parse errors in the reply.
                    _poruka = "ERROR: " + e.toString();
                }
            }else _poruka = "Nema stavaka za slanje na server!";
        }
        catch (Exception e) {
            _poruka = "ERROR: " + e.toString();
        }
        finally {
            if (result != null) result.close();
            db.close();
        }

    }

    /**
     * Returns SQL text for a value: null becomes NULL, and a plain integer or decimal such as 24
     * or -3.5 stays unquoted.
     */
    private static String sqlVrijednost(String vrijednost) {
        if (vrijednost == null) return "NULL";
        // Only digits with an optional leading minus and optional fraction count as numeric, so
        // ".5" or "1e3" fall through and are quoted.
        if (vrijednost.matches("-?\\d+(\\.\\d+)?")) return vrijednost;
        return "'" + vrijednost.replace("'", "''") + "'";
    }


    ////
    // Zatvaranje paketa specifikacije
    ////
    public void zatvoriPaketU(String guid, String opis) {
        // Closes one package on the server. It reads the package row by its kljuc column together
        // with its specification, then sends a specification carrying only the user and one
        // package with the key fields and zavrseno true as #ZATVPAKET. The reply is written back
        // by pak_GUID. The opis argument is not read.
        DatabaseHelper db = new DatabaseHelper(context);
        _rezultat = false;
        Cursor cursor = null;
        try{

            // The guid argument is compared with the package's kljuc column, with apostrophes
            // doubled.
            cursor = db.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi P INNER JOIN specifikacija S ON P.spec_kljuc=S.specifikacija_kljuc WHERE kljuc='" + String.valueOf(guid).replace("'", "''") + "'");
            if(cursor!=null && cursor.getCount()>0) {
                // Only the first row is used; the package key is expected to match a single row.
                cursor.moveToFirst();

                // The specification object carries only the stored spec_korisnik; the package
                // identity goes in the package object.
                PilanaSpecifikacija p = new PilanaSpecifikacija();
                PilanaSpecifikacijaPaket sp=new PilanaSpecifikacijaPaket();

                String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("spec_korisnik"));
                p.setKorisnik(korisnik);

                String GUID = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
                String pakGodina = cursor.getString(cursor.getColumnIndexOrThrow("godina"));
                int pakBrojac = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));
                int pakID = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                sp.setGodina_pak_param(pakGodina);
                sp.setBrojac_pak_param(pakBrojac);
                sp.setBr_pak_param(pakID);
                sp.setGUID_pak_param(GUID);
                // zavrseno true in the request is what asks the server to close the package.
                sp.setZavrseno(true);

                p.addSpecifikacijaPaket(sp);

                Gson gSonP = new Gson();

                PilanaPrijenos prijenos =new PilanaPrijenos();
                prijenos.setSpecifikacije(Collections.singletonList(p));

                String json = gSonP.toJson(prijenos);
                RequestServer RSZ = new RequestServer();
                // #ZATVPAKET is a separate command from the #ZAPPILSPEC upload used by the other
                // specification methods.
                String odgovor = RSZ.posaljiZahtjevPilana("#ZATVPAKET", json);
                // A reply that is empty or not JSON changes nothing locally and leaves _rezultat
                // false.
                if (odgovor != "" && (odgovor.startsWith("[") || odgovor.startsWith("{")))
                {
                    try{
                        ArrayList<String> update = new ArrayList<>();

                        PilanaPrijenos result = gSonP.fromJson(odgovor, PilanaPrijenos.class);

                        // Without a specification list, the reply is read as RezultatJson in the
                        // else branch below.
                        if(result.getSpecifikacije()!=null){
                            for (PilanaSpecifikacija pilanaSpecifikacija: result.getSpecifikacije())   {
                                if(pilanaSpecifikacija.getGreska()==null || pilanaSpecifikacija.getGreska().equals("")) {
                                    for (PilanaSpecifikacijaPaket s: pilanaSpecifikacija.getPaketi()) {
                                        if(s.getGreska()==null || s.getGreska().equals("")){
                                            // As in posaljiStavkeIZatvoriPaketU, _rezultat
                                            // reflects only the last package processed in the
                                            // reply.
                                            _rezultat = true;
                                            String zavrseno="0";
                                            if(s.getZavrseno())
                                                zavrseno="1";
                                            update.add("UPDATE specifikacija_paketi SET paket_greska = '" + String.valueOf(s.getObavijest_paramI()).replace("'", "''") + "' ,statusPak =1, paket_zavrseno =" + zavrseno +  ", paket_kljuc_server = " + s.getKljuc_pak_server_param() + " WHERE pak_GUID = '" + String.valueOf(s.getGUID_pak_param()).replace("'", "''")+"'");
                                        }
                                        else{
                                            _rezultat = false;
                                            // Error texts are appended without a separator, onto
                                            // any message already present from an earlier call.
                                            if(_poruka!=null) _poruka = _poruka.concat(s.getGreska());
                                            else
                                                _poruka = s.getGreska();

                                            update.add("UPDATE specifikacija_paketi SET paket_greska = '" + s.getGreska().replace("'", "''") + "', statusPak =0  WHERE pak_GUID = '"+ String.valueOf(s.getGUID_pak_param()).replace("'", "''")+"'");
                                        }
                                    }
                                }
                            }
                            // The success text overwrites collected errors only when the last
                            // package succeeded.
                            if(_rezultat==true)
                                _poruka = "Prijenos na server završen!";

                            if (update.size() > 0) {
                                // All updates run through IzvrsiTransaction; when it returns
                                // false, _rezultat is forced to false and a line is appended to
                                // the message.
                                boolean res = db.IzvrsiTransaction(update);
                                if (res==false) {
                                    _rezultat=false;
                                    _poruka= _poruka + "\nGreška kod zapisa specifikacija u bazu!" ;
                                }
                            }
                        }
                        else{
                            // Only an uspjesanZapis of -1 changes the message; other values leave
                            // it as it was.
                            RezultatJson rez = gSonP.fromJson(odgovor, RezultatJson.class);
                            if(rez.getUspjesanZapis()==-1) _poruka= rez.getGreske().toString();
                        }
                    } catch (Exception e) {
                        // Parse errors are printed and reported in _poruka.
                        e.printStackTrace();
                        _poruka = "ERROR SYNC: " + e.getMessage();
                    }
                }
            }
            else
                _poruka = "Nemoguće zatvaranje praznog paketa!";
        }catch (Exception e) {
            _poruka = "ERROR: " + e.toString();
        }
        finally{
            if (cursor != null) cursor.close();
            db.close();
        }
    }

    ////
    // Lager pilane
    ////
    public String VratiPilanaLager(String tipProizvoda,String OdDatuma)  {
        RequestServer RSZ = new RequestServer();

        // Returns the raw reply text unchanged; nothing is parsed or stored locally.
        return RSZ.posaljiZahtjevPilana("#PILLAGER", KreirajZahtjevLager(tipProizvoda,OdDatuma));
    }

    /**
     * Builds the #PILLAGER request from the funkcije session values, adding the date and
     * product-type filters only when the arguments are non-empty.
     */
    private String KreirajZahtjevLager(String tip_proiz,String OdDatuma) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PILLAGER");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the filter
            // out.
            if (!TextUtils.isEmpty(OdDatuma)) {
                zahtjev.setOdDatuma(OdDatuma);
            }

            if (!TextUtils.isEmpty(tip_proiz)) {
                zahtjev.setZahtjevFilter("tip_proiz_param",tip_proiz);
            }

            Gson gSonP = new Gson();
            return gSonP.toJson(zahtjev);
        }
        catch (Exception e) {
            // On failure the exception message is returned in place of JSON, and VratiPilanaLager
            // sends that text as the request body.
            return e.getMessage();
        }
    }

    private boolean zapisJSONLager(String json) {
        boolean result = false;

        DatabaseHelper db = new DatabaseHelper(context);

        // Only text beginning with [ or { is parsed; anything else sets _poruka to the format
        // error followed by the received text and returns false.
        if (json != "" && (json.startsWith("[") || json.startsWith("{"))) {
            try {

                ArrayList<String> update = new ArrayList<>();

                Gson gSonP = new Gson();
                // A missing lager list makes the loop throw; the catch returns false with the
                // Greška message.
                PilanaPrijenos p = gSonP.fromJson(json, PilanaPrijenos.class);



                for (PilanaLager prim : p.getLager())   {
                    prim.getIndikator();
                    prim.getBrojac();
                    prim.getId();
                }
                result = true;
                _poruka = "Uspiješan prijenos stanja lagera pilane.";

            } catch (Exception e) {_poruka = "Greška: " + e.getMessage();result = false;return result;}
        }
        else {
            db.close();
            _poruka = "Neispravan format podataka. "+ json;
        }

        return result;
    }
    ////
    // Lager pilane KRAJ
    ////

    ////
    // Popisne liste
    ////
    public String VratiPilanaPopis()  {
        RequestServer RSZ = new RequestServer();

        // Returns the raw reply text; the request carries only the session values and no filters.
        return RSZ.posaljiZahtjevPilana("#PILPOPISLIST", KreirajZahtjevPopis());
    }

    private String KreirajZahtjevPopis() {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PILPOPISLIST");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            Gson gSonP = new Gson();
            return gSonP.toJson(zahtjev);
        }
        catch (Exception e) {
            // As in KreirajZahtjevLager, an exception's message replaces the JSON body that gets
            // sent.
            return e.getMessage();
        }
    }

    private boolean zapisJSONPopis(String json) {
        boolean result = false;

        DatabaseHelper db = new DatabaseHelper(context);

        // Same format check as zapisJSONLager: non-JSON input returns false and reports the
        // received text in _poruka.
        if (json != "" && (json.startsWith("[") || json.startsWith("{"))) {
            try {

                ArrayList<String> update = new ArrayList<>();

                Gson gSonP = new Gson();
                PilanaPrijenos p = gSonP.fromJson(json, PilanaPrijenos.class);



                for (PilanaPopisnaLista prim : p.getPopisneListe())   {
                    prim.getIndikator();
                    prim.getBroj_popis();
                    prim.getDatum_popis();
                    prim.getOpis1();
                    prim.getPopisna_lista();
                    prim.getOpis2();
                }
                result = true;
                _poruka = "Uspiješan prijenos stanja lagera pilane.";

            } catch (Exception e) {_poruka = "Greška: " + e.getMessage();result = false;return result;}
        }
        else {
            db.close();
            _poruka = "Neispravan format podataka. "+ json;
        }
        return result;
    }
    ////
    // Popisne liste KRAJ
    ////

    ////
    //  Popis inventura
    ////
    public void zapisiInventuru(){
        DatabaseHelper db = new DatabaseHelper(context);
        ArrayList<PilanaPopis> popisi = new ArrayList<>();
        _rezultat = false;
        try
        {
            // The inner join returns only inventories that have at least one item row, so an empty
            // inventory is never sent.
            Cursor cursor=db.VratiPodatkeRaw("SELECT A.*, B.* FROM popis_pilanska A INNER JOIN stavke_popis_pilanska B  ON A.popis_kljuc = B.kljuc_spec");

            while(cursor.moveToNext())
            {
                int popis_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("popis_kljuc"));

                PilanaPopis pop = null;

                // The loop has no break, so if several objects shared a key the last one would be
                // used; the creation below keeps keys unique.
                for (PilanaPopis p : popisi) {
                    if (p.getKljuc() == popis_kljuc)
                        pop = p;
                }

                // popis se dodaje i kad su svi njegovi paketi već poslani
                if (pop == null) {
                    // The inventory header is filled from the first row; company, unit and user
                    // come from the funkcije session values, not from the row.
                    pop = new PilanaPopis();

                    int popis_k = cursor.getInt(cursor.getColumnIndexOrThrow("popis_kljuc"));
                    int broj_popisa = cursor.getInt(cursor.getColumnIndexOrThrow("popis_broj"));
                    int popisna_lista = cursor.getInt(cursor.getColumnIndexOrThrow("popis_lista"));
                    String indikator = cursor.getString(cursor.getColumnIndexOrThrow("indikator"));

                    pop.setKljuc(popis_k);
                    pop.setIndikator(indikator);
                    pop.setBrojPopis(broj_popisa);
                    pop.setPopisnaLista(popisna_lista);
                    pop.setOrgJedinica(funkcije.pubOJ);
                    pop.setPoduzece(funkcije.pubPoduzece);
                    pop.setKorSifra(funkcije.pubKorisnik);
                    pop.setPaketiPopisa(new ArrayList<>());

                    popisi.add(pop);
                }

                PilanaPopisPaket p = new PilanaPopisPaket();

                String rbr_server = cursor.getString(cursor.getColumnIndexOrThrow("rbr_server"));

                // Only items without a server number (null or "0") are added; already numbered
                // items are skipped, but their inventory is still sent.
                if (rbr_server == null || rbr_server.equals("0")) {
                    String stavka_na_lageru = cursor.getString(cursor.getColumnIndexOrThrow("stavka_na_lageru"));
                    String selectSTerminala = "";

                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("paket_godina"));
                    int brojacI = cursor.getInt(cursor.getColumnIndexOrThrow("paket_brojac"));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("paket_id"));

                    p.setGodinaPaket(godina);
                    p.setBrojac(brojacI);
                    p.setBrojPaket(id);

                    // Items with stavka_na_lageru "0" carry their physical parameters as generated
                    // SELECT text and ZapisOstalo true. Other items send an empty select text with
                    // ZapisOstalo false. A null stavka_na_lageru throws here.
                    if (stavka_na_lageru.equals("0")) {
                        String skladiste = cursor.getString(cursor.getColumnIndexOrThrow("paket_skl"));
                        String drvo = cursor.getString(cursor.getColumnIndexOrThrow("paket_drvo"));
                        String kvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("paket_kvaliteta"));
                        String osobina = cursor.getString(cursor.getColumnIndexOrThrow("osobina"));
                        String suhoca = cursor.getString(cursor.getColumnIndexOrThrow("paket_suhoca"));
                        String kubika = cursor.getString(cursor.getColumnIndexOrThrow("paket_m3"));
                        String komada = cursor.getString(cursor.getColumnIndexOrThrow("paket_komada"));
                        String debljina = cursor.getString(cursor.getColumnIndexOrThrow("paket_debljina"));
                        String duzina = cursor.getString(cursor.getColumnIndexOrThrow("paket_duzina"));
                        String sirina = cursor.getString(cursor.getColumnIndexOrThrow("paket_sirina"));
                        String cert = cursor.getString(cursor.getColumnIndexOrThrow("paket_cert"));
                        String lokacija = cursor.getString(cursor.getColumnIndexOrThrow("paket_lokacija"));

                        // zapis "fizickih parametara cija je ne-postojnost na lageru"
                        selectSTerminala = generirajSelectSTerminala(pop.getIndikator(), String.valueOf(funkcije.pubPoduzece), String.valueOf(funkcije.pubOJ), String.valueOf(godina), String.valueOf(brojacI), String.valueOf(id), skladiste, drvo, kvaliteta, osobina, suhoca, kubika, komada, debljina, duzina, sirina, cert,lokacija);
                        // generirajSelectSTerminala runs Integer.parseInt on its numeric
                        // arguments, so a value that cannot be parsed ends the run in the outer
                        // catch.
                        p.setZapisOstalo(true);
                    } else {
                        p.setZapisOstalo(false);
                    }
                    p.setSelectSTerminala(selectSTerminala);
                    pop.addPaketiPopisa(p);
                }
            }
            cursor.close();

            // All inventories go out in one #PILPOPIS request; with no rows at all nothing is sent
            // and _poruka is left as it was.
            if(popisi.size() > 0) {
                Gson gSonP = new Gson();
                PilanaPrijenos prijenos = new PilanaPrijenos();
                prijenos.setPopisi(popisi);
                String json = gSonP.toJson(prijenos);
                RequestServer RSZ = new RequestServer();
                String odgovor = RSZ.posaljiZahtjevPilana("#PILPOPIS", json);

                // Uses equals rather than a reference check, so a null reply throws and is
                // reported by the outer catch as ERROR.
                if (!odgovor.equals("") && (odgovor.startsWith("[") || odgovor.startsWith("{"))) {
                    try {

                        ArrayList<String> update = new ArrayList<>();

                        PilanaPrijenos result = gSonP.fromJson(odgovor, PilanaPrijenos.class);

                        // A reply without an inventory list throws here and is reported as ERROR
                        // SYNC, with no statements executed.
                        for (PilanaPopis pop: result.getPopisi()) {

                            boolean uspjesnoPoslani = true;

                            for (PilanaPopisPaket s: pop.getPaketiPopisa()) {
                                if (s.getGreska()==null || s.getGreska().equals("")) {
                                    // A successful item is marked with the fixed text USPJEŠNO and
                                    // the server number, which keeps it out of the rbr_server
                                    // filter on the next run.
                                    update.add("UPDATE stavke_popis_pilanska SET paket_greska = 'USPJEŠNO', rbr_server = " + s.getRbrServer() + " WHERE paket_id = '" + s.getBrojPaket() + "' AND paket_brojac = '" + s.getBrojac() + "' AND paket_godina = '" + s.getGodinaPaket() + "' AND kljuc_spec = '" + pop.getKljuc() + "'");
                                }
                                else {
                                    uspjesnoPoslani = false;
                                    // The error text is put between double quotes with inner
                                    // double quotes doubled, and rbr_server returns to 0 so the
                                    // item is sent again next time.
                                    update.add("UPDATE stavke_popis_pilanska SET paket_greska = \"" + s.getGreska().replace("\"", "\"\"") + "\", rbr_server = 0  WHERE paket_id = '" + s.getBrojPaket() + "' AND paket_brojac = '" + s.getBrojac() + "' AND paket_godina = '" + s.getGodinaPaket() + "' AND kljuc_spec = '" + pop.getKljuc() + "'");
                                }
                            }

                            // popis_status becomes 1 only when every item the reply lists for that
                            // inventory succeeded; a single error sets it to 0.
                            if (uspjesnoPoslani)
                                update.add("UPDATE popis_pilanska SET popis_status = 1  WHERE popis_kljuc = '" + pop.getKljuc()+"'");
                            else
                                update.add("UPDATE popis_pilanska SET popis_status = 0  WHERE popis_kljuc = '" + pop.getKljuc()+"'");
                        }

                        // The success text is set even when some items failed; per-item errors are
                        // only visible in the stored paket_greska values.
                        _poruka = "Prijenos na server završen!";

                        if (update.size() > 0) {
                            boolean res = db.IzvrsiTransaction(update);
                            if (res==false) {
                                _poruka=_poruka + "\nGreška kod zapisa popisa u bazu!";
                            }
                        }

                    } catch (Exception e) {
                        _poruka = "ERROR SYNC: " + e.getMessage();
                    }
                }
            }
        }
        catch (Exception e) {
            _poruka = "ERROR: " +e.toString();
        }
        finally {
            db.close();
        }
    }

    private String generirajSelectSTerminala(String IndikatorSkladista, String poduzece, String org_jedinica, String godina, String brojac, String id, String skladiste, String drvo, String kvaliteta, String osobina, String suhoca, String kubika, String komada, String debljina, String duzina, String sirina, String cert,String lokacija) {

        // Builds text for the server rather than a local query. The TOP 1 subquery looks up a key
        // by indikator, company, unit, short year, counter and ID. The year keeps only the digits
        // from the third on, so 1987 becomes 87, and a godina of 0 throws because "0" has no third
        // character.
        String uvjet= "(SELECT TOP 1 kljuc FROM Dkljuc WHERE indikator= '" + sqlTekst(IndikatorSkladista) + "' AND poduzece=" + Integer.parseInt(poduzece.trim()) + " AND org_jedinica=" + Integer.parseInt(org_jedinica.trim()) + " AND godina=" + Integer.parseInt(String.valueOf(godina).substring(2).trim()) + " AND brojac=" + Integer.parseInt(brojac.trim()) + " AND ID=" + Integer.parseInt(id.trim());

        // The opening parenthesis left in uvjet is closed here, giving ISNULL((SELECT TOP 1 kljuc
        // ...),0), which falls back to 0 when no key is found.
        String selectS = "SELECT ISNULL(" + uvjet + "),0) AS kljuc";
        selectS += ",'" + sqlTekst(skladiste) + "' AS skladiste";
        selectS += ",'' AS vrsta";
        selectS += ",'' as rbr_oznaka";
        selectS += ",'" + sqlTekst(drvo) + "' AS drvo";
        selectS += ",'" + sqlTekst(kvaliteta) + "' AS kvaliteta";
        selectS += ",'" + sqlTekst(suhoca) + "' AS suhoca";
        selectS += ",'" + sqlTekst(osobina) + "' AS osobina";
        // Fields the inventory has no value for are sent as fixed literals ('0' or ''), so the
        // generated SELECT always has the same column list.
        selectS += ",'0' AS cijena";

        selectS += ", '" + sqlTekst(kubika) + "' AS kubika";
        selectS += ", '" + sqlTekst(komada) + "' AS komada";
        selectS += ", '" + sqlTekst(debljina) + "' AS debljina";
        selectS += ", '" + sqlTekst(duzina) + "' AS duzina";
        selectS += ", '" + sqlTekst(sirina) + "' AS sirina";
        selectS += ",'' AS smjena";
        selectS += ", '" + sqlTekst(kvaliteta) + "' AS kvaliteta_partner";
        // kvaliteta is written twice, once as kvaliteta and once as kvaliteta_partner.
        selectS += ", 0 AS FSC";
        selectS += ",'0' AS artikl";
        selectS += ",'0' AS cjenik";
        selectS += ",'' AS jm_partner";
        selectS += ",'0' od_duzina";
        selectS += ",'0' do_duzina";

        // Same two-digit shortening as in the subquery, so godinaP carries "87" for a godina of
        // 1987.
        String godinaP = String.valueOf(godina);
        godinaP = godinaP.substring(2);

        selectS += ", '" + sqlTekst(godinaP) + "' AS godinaP";
        selectS += ",'" + sqlTekst(brojac) + "' AS brojacP";

        selectS += ", '" + sqlTekst(id) + "' AS id_paket";

        selectS += ",'" + sqlTekst(lokacija) + "' AS lokacija";
        selectS += ",'" + sqlTekst(cert) + "' AS certifikat";

        return  selectS;
    }

    /**
     * Unlike sqlText, a null becomes the four-letter text null before apostrophes are doubled, so
     * it always returns a string.
     */
    private static String sqlTekst(String vrijednost) {
        return String.valueOf(vrijednost).replace("'", "''");
    }
    ////
    //  Popis inventura KRAJ
    ////

    ////
    // JSON kreiran za pretragu paketa :: TE to
    ////
    public String vratiGUIDEpaketa(PilanaPrijenos prijenos)  {
        Gson gSonP = new Gson();

        RequestServer RSZ = new RequestServer();
        // The caller's PilanaPrijenos is serialised as-is; the reply is returned unparsed.
        String json = gSonP.toJson(prijenos);
        return RSZ.posaljiZahtjevPilana("#GETGUIDPAKET", json);
    }

    private String kreirajZahtjevPaketGUID(String tip_proizvoda, String GUID, String brojac_param, String idPaket) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("GETGUIDPAKET");
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            if (!TextUtils.isEmpty(tip_proizvoda)) {
                zahtjev.setZahtjevFilter("tip_proizvoda",tip_proizvoda);
            }
            if (!TextUtils.isEmpty(GUID)) {
                zahtjev.setZahtjevFilter("Godina",GUID);
            }

            if (!TextUtils.isEmpty(brojac_param)) {
                zahtjev.setZahtjevFilter("brojac_pak",brojac_param);
            }
            if (!TextUtils.isEmpty(idPaket)) {
                zahtjev.setZahtjevFilter("ID_pak",idPaket);
            }

            Gson gSonP = new Gson();
            return gSonP.toJson(zahtjev);
        }
        catch (Exception e) {
            return e.getMessage();
        }
    }
    ////
    // JSON kreiran za pretragu paketa :: TE to  KRAJ
    ////

    ////
    // JSON kreiran za pretragu specifikacije :: TE to
    ////

    public String vratiSpecifikacijaGUID(String tip_proizvoda, String GUID, String brojac_param, String idPaket,String prevSpecifikacija)  {
        String rezultat;
        RequestServer RSZ = new RequestServer();
        // Arguments are passed by position, so GUID is sent as the UlazIzlaz filter, brojac_param
        // as Dogadjaj, idPaket as Godina and prevSpecifikacija as BrojSpec.
        rezultat = RSZ.posaljiZahtjevPilana("#GETGUIDPAKET", kreirajZahtjevSpecifikacijaGUID(tip_proizvoda, GUID, brojac_param, idPaket,prevSpecifikacija));
        return rezultat;
    }



    /**
     * Each non-empty argument becomes one filter; on an exception its message is returned and sent
     * in place of JSON.
     */
    private  String kreirajZahtjevSpecifikacijaGUID(String tip_proizvoda, String ulaz_izlaz, String dogadjaj, String godina, String broj_spec){
        String odgovor = "";
        try {

            WmZahtjev objZahtjevVrati = new WmZahtjev();
            objZahtjevVrati.setZahtjevOznaka("GETGUIDPAKET");
            objZahtjevVrati.setPoduzece(funkcije.pubPoduzece);
            objZahtjevVrati.setOrgJedinica(funkcije.pubOJ);
            if (!TextUtils.isEmpty(tip_proizvoda))
                objZahtjevVrati.setZahtjevFilter("tip_proizvoda", tip_proizvoda);
            if (!TextUtils.isEmpty(ulaz_izlaz))
                objZahtjevVrati.setZahtjevFilter("UlazIzlaz", ulaz_izlaz);
            if (!TextUtils.isEmpty(dogadjaj))
                objZahtjevVrati.setZahtjevFilter("Dogadjaj", dogadjaj);
            if (!TextUtils.isEmpty(godina))
                objZahtjevVrati.setZahtjevFilter("Godina", godina);
            if (!TextUtils.isEmpty(broj_spec))
                objZahtjevVrati.setZahtjevFilter("BrojSpec", broj_spec);
            Gson gson = new Gson();
            odgovor = gson.toJson(objZahtjevVrati);

        } catch (Exception e) {

            odgovor = e.getMessage();

        }
        return odgovor;
    }

  /**
   * Sends #GETALLSPEC with godina and dogadjaj filters and returns the raw reply text.
   */
  public String VratiSveSpecifikacije(String godina, String smjena, String dogadjaj) {
     RequestServer request = new RequestServer();
     String response = request.posaljiZahtjevPilana("#GETALLSPEC",KreirajZahtjevSpecifikacije(godina, smjena, dogadjaj));
     return response;
  }

    private String KreirajZahtjevSpecifikacije(String godina, String smjena, String dogadjaj) {
        String odgovor = "";


        try {

            WmZahtjev objZahtjevVrati = new WmZahtjev();

            objZahtjevVrati.setZahtjevOznaka("GETALLSPEC");
            objZahtjevVrati.setKorisnik(funkcije.pubKorisnik);
            objZahtjevVrati.setAparatId(funkcije.pubAparatId);
            objZahtjevVrati.setPoduzece(funkcije.pubPoduzece);
            objZahtjevVrati.setOrgJedinica(funkcije.pubOJ);
            // Filters are added only for non-empty values, so passing null or "" for both requests
            // all specifications of the session's company and unit.
            if (!TextUtils.isEmpty(godina))
                objZahtjevVrati.setZahtjevFilter("godina", godina);
            if (!TextUtils.isEmpty(dogadjaj))
                objZahtjevVrati.setZahtjevFilter("dogadjaj", dogadjaj);

            Gson gson = new Gson();
            odgovor = gson.toJson(objZahtjevVrati);

        } catch (Exception e) {

            odgovor = e.getMessage();

        }

        return odgovor;
    }

    public String VratiPaketeSpecifikacije(String spec_guid, int spec_kljuc, String dogadjaj){
        RequestServer request = new RequestServer();
        String response = request.posaljiZahtjevPilana("#GETPAKETISPEC", KreirajZahtjevPaketi(spec_guid, spec_kljuc, dogadjaj));
        return response;
    }
    
  /**
   * Builds the #GETPAKETISPEC request; unlike the lager and popis builders, an exception here
   * yields an empty body rather than the exception message.
   */
  private String KreirajZahtjevPaketi(String spec_guid, int spec_kljuc, String dogadjaj) {
        String odgovor ="";

        try {


            WmZahtjev objZahtjevVrati = new WmZahtjev();

            objZahtjevVrati.setZahtjevOznaka("GETPAKETISPEC");
            objZahtjevVrati.setKorisnik(funkcije.pubKorisnik);
            objZahtjevVrati.setAparatId(funkcije.pubAparatId);
            objZahtjevVrati.setPoduzece(funkcije.pubPoduzece);
            objZahtjevVrati.setOrgJedinica(funkcije.pubOJ);
            if (!TextUtils.isEmpty(spec_guid))
                objZahtjevVrati.setZahtjevFilter("guidSpecifikacija", spec_guid);
            // A key of 0 or below is treated as absent and no kljucSpecifikacija filter is sent.
            if (spec_kljuc > 0)
                objZahtjevVrati.setZahtjevFilter("kljucSpecifikacija", String.valueOf(spec_kljuc));
            if (!TextUtils.isEmpty(dogadjaj))
                objZahtjevVrati.setZahtjevFilter("dogadjaj", dogadjaj);
            // The year filter is always added, taken from the device's current calendar year, so
            // packages from other years are not asked for.
            objZahtjevVrati.setZahtjevFilter("godina", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));

            Gson gson = new Gson();
            odgovor = gson.toJson(objZahtjevVrati);

        } catch (Exception e) {

            odgovor = "";

        }


        return odgovor;
    }

   /**
    * Sends #PILBRKPAKET and returns the raw reply text.
    */
   public String VratiNoviBrPaket(String tip_ulaz_izlaz, String brojac_paket, String godina) {

        RequestServer request = new RequestServer();
        String response = request.posaljiZahtjevPilana("#PILBRKPAKET",KreirajZahtjevBrPaket(tip_ulaz_izlaz, brojac_paket, godina));
        return response;
    }

    /**
     * Sends #PILBRSPEC and returns the raw reply text.
     */
    public String VratiNoviBrSpec(String dogadjaj, String godina) {

        RequestServer request = new RequestServer();
        String response = request.posaljiZahtjevPilana("#PILBRSPEC",KreirajZahtjevBrSpec( dogadjaj, godina));
        return response;
    }

  /**
   * The tip_ulaz_izlaz argument is sent under the filter key tip_proizvoda, and the year under
   * Godina.
   */
  private String KreirajZahtjevBrPaket(String tip_ulaz_izlaz, String brojac_paket, String godina) {
        String odgovor = "";


        try {


            WmZahtjev objZahtjevVrati = new WmZahtjev();

            objZahtjevVrati.setZahtjevOznaka("PILBRKPAKET");
            objZahtjevVrati.setKorisnik(funkcije.pubKorisnik);
            objZahtjevVrati.setPoduzece(funkcije.pubPoduzece);
            objZahtjevVrati.setOrgJedinica(funkcije.pubOJ);
            if (!TextUtils.isEmpty(tip_ulaz_izlaz))
                objZahtjevVrati.setZahtjevFilter("tip_proizvoda", tip_ulaz_izlaz);
            if (!TextUtils.isEmpty(brojac_paket))
                objZahtjevVrati.setZahtjevFilter("brojac_pak", brojac_paket);
            if (!TextUtils.isEmpty(godina))
                objZahtjevVrati.setZahtjevFilter("Godina", godina);

            Gson gson = new Gson();
            odgovor = gson.toJson(objZahtjevVrati);

        } catch (Exception e) {

            odgovor = "";
        }

        return odgovor;
    }

    /**
     * The event goes under the filter key Dogadaj; no user or device id is added to this request.
     */
    private String KreirajZahtjevBrSpec(String dogadjaj, String godina) {
        String odgovor = "";


        try {


            WmZahtjev objZahtjevVrati = new WmZahtjev();


            objZahtjevVrati.setZahtjevOznaka("PILBRSPEC");
            objZahtjevVrati.setPoduzece(funkcije.pubPoduzece);
            objZahtjevVrati.setOrgJedinica(funkcije.pubOJ);
            if (!TextUtils.isEmpty(dogadjaj))
                objZahtjevVrati.setZahtjevFilter("Dogadaj", dogadjaj);
            if (!TextUtils.isEmpty(godina))
                objZahtjevVrati.setZahtjevFilter("Godina", godina);


            Gson gson = new Gson();
            odgovor = gson.toJson(objZahtjevVrati);

        } catch (Exception e) {

            odgovor = "";
        }

        return odgovor;
    }

 


    /**
     * Uploads the items of 'T' specifications with statusSpec 2 in one #ZAPTRUPCIREZ request,
     * optionally limited to one spec_GUID. Every joined row becomes its own package object under a
     * specification grouped by GUID. The RezultatJson reply is applied per document: akcija 1
     * marks the specification and packages as sent, and akcija 9 deletes them locally. Each
     * statement is run on its own through IzvrsiUpitNoRet.
     */
    public void prijenosRazrezaTrupacaNaServer(String guid_spec) {

        DatabaseHelper dbHelp = new DatabaseHelper(context);

        ArrayList<PilanaSpecifikacija> specifikacije = new ArrayList<PilanaSpecifikacija>();
        String command_response = "";
        boolean _uspjeh = false;
        // _rezultat starts false and is never set true here; this is also the only send method
        // that clears _poruka at the start.
        _rezultat = _uspjeh;
        _poruka = "";
        PilanaSpecifikacijaPaket novaSpecPaket;
        PilanaSpecifikacija novaSpec;


        // The WHERE tests columns of both left-joined tables, so items without a matching
        // specification or package drop out. A non-empty guid_spec is quoted with
        // DatabaseUtils.sqlEscapeString. Ordering by stavka_kljuc_spec keeps each specification's
        // items together.
        String query = "SELECT a.*, k.spec_datum AS spec_datum, k.id, k.specifikacija_kljuc, k.spec_smjena, k.spec_pozicija, k.spec_korisnik," +
                        "k.spec_poduzece, k.spec_org_jedinica, k.statusSpec, k.dogadaj," +
                        "o.paket_interni_broj,o.pak_GUID,o.godina,o.paket_lokacija,o.paket_opis,o.paket_certifikat,o.brojac,o.paket," +
                        "o.paket_skladiste,o.paket_ulaz_skladiste, o.paket_kljuc_server, k.spec_kljuc_server," +
                        "k.tip,k.spec_indikator, k.spec_string, k.ulaz_izlaz_obrada,k.spec_skladiste," +
                        "o.paket_suhoca, o.paket_osobina, o.paket_datum, o.paket_tip, o.kljuc," +
                        "k.operacija FROM stavke_paketa a " +
                        "LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec " +
                        "LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket " +
                        "WHERE k.statusSpec = 2 AND k.ulaz_izlaz_obrada ='T' AND k.spec_pozicija <> '' AND k.spec_smjena <>'' AND o.pak_GUID <> '' "
                        + ((!TextUtils.isEmpty(guid_spec)) ? " AND k.spec_GUID=" + DatabaseUtils.sqlEscapeString(guid_spec) + " " : "") +
                        "ORDER BY a.stavka_kljuc_spec ";

        Cursor cursor = null;
        try {

            cursor =  dbHelp.VratiPodatkeRaw(query);
            // No rows means nothing is sent and _poruka stays empty.
            if ((cursor != null ? cursor.getCount() : 0) == 0) {

                _poruka = "";

            } else {


                while (cursor.moveToNext()) {

                    novaSpecPaket = null;
                    novaSpec = null;
                    String spec_GUID      = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kljuc_spec"));
                    // trazi vec dodanu specifikaciju s istim GUID-om
                    for (Iterator<PilanaSpecifikacija> iterator = specifikacije.iterator(); iterator.hasNext() && novaSpec == null; ) {
                        // The loop condition stops as soon as novaSpec is non-null; a GUID
                        // mismatch resets it to null so the search continues. Matching ignores
                        // letter case.
                        novaSpec = iterator.next();
                        if (!novaSpec.getGUID_spec().equalsIgnoreCase(spec_GUID)) {
                            novaSpec = null;
                        }
                    }
                    if (novaSpec == null) {
                        novaSpec = new PilanaSpecifikacija();
                        int spec_kljuc          = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                        int spec_kljuc_server   = cursor.getInt(cursor.getColumnIndexOrThrow("spec_kljuc_server"));
                        String spec_datum       = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                        // As elsewhere, the third and fourth characters of spec_datum give the
                        // year, and a short or null datum throws into the outer catch.
                        String spec_godina      = spec_datum.substring(2, 4);
                        String spec_pozicija    = cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"));
                        String tip_proizvoda    = cursor.getString(cursor.getColumnIndexOrThrow("tip"));
                        String dogadjaj         = cursor.getString(cursor.getColumnIndexOrThrow("dogadaj"));
                        String indikator        = cursor.getString(cursor.getColumnIndexOrThrow("spec_indikator"));
                        int spec_poduzece       = cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"));
                        int spec_org_jedinica   = cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"));
                        String spec_string      = cursor.getString(cursor.getColumnIndexOrThrow("spec_string"));
                        String ulaz_izlaz       = cursor.getString(cursor.getColumnIndexOrThrow("ulaz_izlaz_obrada"));
                        int spec_skladiste      = cursor.getInt(cursor.getColumnIndexOrThrow("spec_skladiste"));
                        String spec_smjena      = cursor.getString(cursor.getColumnIndexOrThrow("spec_smjena"));
                        String operacija        = cursor.getString(cursor.getColumnIndexOrThrow("operacija"));

                        novaSpec.setGUID_spec(spec_GUID);
                        novaSpec.setKorisnik(funkcije.pubKorisnik);
                        novaSpec.setKljuc(spec_kljuc);
                        novaSpec.setKljucServer(spec_kljuc_server);
                        novaSpec.setTipProizvoda(tip_proizvoda);
                        novaSpec.setDogadjaj(dogadjaj);
                        novaSpec.setIndikator(indikator);
                        novaSpec.setDatum(spec_datum);
                        novaSpec.setGodina(spec_godina);
                        novaSpec.setPozicija(spec_pozicija);
                        novaSpec.setPoduzece(spec_poduzece);
                        novaSpec.setOrgJedinica(spec_org_jedinica);
                        novaSpec.setSpecString(spec_string);
                        novaSpec.setUIO(ulaz_izlaz);
                        novaSpec.setSkladiste(spec_skladiste);
                        novaSpec.setPaketi(new ArrayList<PilanaSpecifikacijaPaket>());
                        novaSpec.setSmjena(spec_smjena);
                        novaSpec.setOperacija(operacija);
                        specifikacije.add(novaSpec);

                    }

                    novaSpecPaket = new PilanaSpecifikacijaPaket();
                    // Paket
                    String paket_GUID           = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
                    cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                    // The variable named godina_paket holds the brojac column and is passed to
                    // setBrojac_pak_param; the package year itself is always sent as the fixed
                    // "0".
                    int godina_paket            = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));
                    int interni_broj_paket      = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                    String ulaz_izlaz_param     = cursor.getString(cursor.getColumnIndexOrThrow("stavka_ui"));
                    int skladiste_paket         = cursor.getInt(cursor.getColumnIndexOrThrow("paket_skladiste"));
                    int skladiste_paket_ulaz    = cursor.getInt(cursor.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                    // Items whose stavka_ui is "U" take the package's entry warehouse instead of
                    // paket_skladiste, and that choice is used for both warehouse fields below. A
                    // null stavka_ui throws here.
                    if(ulaz_izlaz_param.equals("U"))
                        skladiste_paket = skladiste_paket_ulaz;

                    String paket_lokacija       = cursor.getString(cursor.getColumnIndexOrThrow("paket_lokacija"));
                    String paket_interni_broj   = cursor.getString(cursor.getColumnIndexOrThrow("paket_interni_broj"));
                    String paket_opis           = cursor.getString(cursor.getColumnIndexOrThrow("paket_opis"));
                    String certifikat           = cursor.getString(cursor.getColumnIndexOrThrow("paket_certifikat"));
                    int paket_kljuc_server      = cursor.getInt(cursor.getColumnIndexOrThrow("paket_kljuc_server"));


                    novaSpecPaket.setGodina_pak_param("0");
                    novaSpecPaket.setBrojac_pak_param(godina_paket);
                    novaSpecPaket.setBr_pak_param(interni_broj_paket);
                    novaSpecPaket.setGUID_pak_param(paket_GUID);
                    novaSpecPaket.setOpis_param(paket_opis);
                    novaSpecPaket.setKljuc_pak_server_param(paket_kljuc_server);
                    novaSpecPaket.setSklad_susenje_ulaz_param(String.valueOf(skladiste_paket));
                    novaSpecPaket.setCert_param(certifikat);

                    int paket_stavka_rbr = cursor.getInt(cursor.getColumnIndexOrThrow("stavka_rbr"));
                    String suhoca                   = cursor.getString(cursor.getColumnIndexOrThrow("paket_suhoca"));
                    String osobina                  = cursor.getString(cursor.getColumnIndexOrThrow("paket_osobina"));
                    String drvo                     = cursor.getString(cursor.getColumnIndexOrThrow("stavka_drvo"));
                    String kvaliteta                = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kvaliteta"));
                    String debljina                 = cursor.getString(cursor.getColumnIndexOrThrow("stavka_debljina"));
                    String duzina                   = cursor.getString(cursor.getColumnIndexOrThrow("stavka_duzina"));
                    String komada                   = cursor.getString(cursor.getColumnIndexOrThrow("stavka_komad"));
                    int stavka_kljuc_server2        = cursor.getInt(cursor.getColumnIndexOrThrow("stavka_kljuc_server2"));
                    cursor.getInt(cursor.getColumnIndexOrThrow("stavka_rbr_server"));
                    String kubik                    = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kubik"));
                    String smjena                   = cursor.getString(cursor.getColumnIndexOrThrow("stavka_smjena"));
                    // The specification's shift is filled from the first item that has one, and
                    // every item is then sent with the specification's shift, not its own.
                    if(TextUtils.isEmpty(novaSpec.getSmjena()))
                        novaSpec.setSmjena(smjena);
                    smjena = novaSpec.getSmjena();
                    String dogadjaj                 = cursor.getString(cursor.getColumnIndexOrThrow("stavka_dogadjaj"));
                    String cijena                   = cursor.getString(cursor.getColumnIndexOrThrow("stavka_cijena"));
                    int planirani_kupac             = cursor.getInt(cursor.getColumnIndexOrThrow("paket_tip"));

                    // The specification's event is filled from an item's stavka_dogadjaj only when
                    // it is empty and the item is an 'I' item.
                    if(TextUtils.isEmpty(novaSpec.getDogadjaj()) && ulaz_izlaz_param.equalsIgnoreCase("I"))
                        novaSpec.setDogadjaj(dogadjaj);
                    novaSpecPaket.setRb_stavka(paket_stavka_rbr);
                    novaSpecPaket.setSuhoca_param(suhoca);
                    novaSpecPaket.setOsobina_param(osobina);
                    novaSpecPaket.setDrvo_param(drvo);
                    novaSpecPaket.setKvaliteta_param(kvaliteta);
                    // Thickness and volume are parsed without guards, so a null or non-numeric
                    // stavka_debljina or stavka_kubik throws and nothing is sent.
                    novaSpecPaket.setDebljina_param(Double.parseDouble(debljina));
                    novaSpecPaket.setSkl_ozn_param(String.valueOf(skladiste_paket));
                    novaSpecPaket.setUlazIzlaz(ulaz_izlaz_param);
                    novaSpecPaket.setDogadjaj(dogadjaj);
                    novaSpecPaket.setStavka_SPEC_SERVER_paramI(stavka_kljuc_server2);
                    novaSpecPaket.setKubika_param(Double.parseDouble(kubik));
                    novaSpecPaket.setSmjena(smjena);
                    novaSpecPaket.setInterni_broj(paket_interni_broj);
                    novaSpecPaket.setLokacija(paket_lokacija);

                    // Price, pieces and length are checked only for the empty string; a null in
                    // any of them throws.
                    if (!cijena.equals("")) {
                        novaSpecPaket.setCijena_paramU(Double.parseDouble(cijena));
                    }
                    if (!komada.equals("")) {
                        novaSpecPaket.setKomada_param(Double.parseDouble(komada));
                    }
                    if (!duzina.equals("")) {
                        novaSpecPaket.setDuzina_param(Double.parseDouble(duzina));
                    }
                    // paket_tip is read as an integer and sent as text in the planirani_kupac
                    // field.
                    novaSpecPaket.setPlanirani_kupac_param(String.valueOf(planirani_kupac));
                    novaSpec.addSpecifikacijaPaket(novaSpecPaket);

                }
                PilanaPrijenos prijenos = new PilanaPrijenos();

                prijenos.setSpecifikacije(specifikacije);

                Gson gson = new Gson();

                String jsonString = gson.toJson(prijenos);

                RequestServer request = new RequestServer();
                // All grouped specifications go out in one request, so one reply covers every
                // specification and package read above.
                command_response = request.posaljiZahtjevPilana("#ZAPTRUPCIREZ",jsonString);

                try {
                    // A reply Gson cannot map, or one with no per-document list, throws and is
                    // reported as ERROR; nothing is updated locally.
                    RezultatJson rezultat = gson.fromJson(command_response, RezultatJson.class);
                    int akcijaObrade = 0;

                    // obrada rezultata akcije

                    for (RezultatJsonDokument stavka : rezultat.getRezultatPoDokumentu()) {

                        // Documents not marked successful are ignored entirely; their rows keep
                        // statusSpec 2 and are picked up again on the next call.
                        if (stavka.getUspjelo()) {

                            akcijaObrade = stavka.getAkcija();
                            String spec_GUID = stavka.getDokumentId();

                            // For akcija 1 the document id is used both as spec_GUID and as
                            // pak_GUID. The specification gets status 1, the server text and the
                            // server key, and matching packages get status 1 unless their
                            // statusPak is '7'.
                            if (akcijaObrade == 1) {

                                //postavi status specifikacije i paketa u SQLite bazi na 1
                                query = "UPDATE specifikacija SET statusSpec= 1, spec_string='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(stavka.getRazlog())) + "', spec_kljuc_server=" + stavka.getNetisKljuc() + " WHERE spec_GUID = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " ";
                                dbHelp.IzvrsiUpitNoRet(query);

                                // Each statement is run through its own IzvrsiUpitNoRet call
                                // rather than collected for IzvrsiTransaction as the specification
                                // methods do.
                                query = "UPDATE specifikacija_paketi SET statusPak = 1, paket_kljuc_server = " + stavka.getNetisKljuc() + " WHERE pak_GUID = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " AND statusPak<>'7' ";
                                dbHelp.IzvrsiUpitNoRet(query);


                            } else if (akcijaObrade == 9) {

                                //izbrisi iz lokalne baze
                                query = "DELETE FROM stavke_paketa WHERE stavka_kljuc_paket = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " ";
                                // For akcija 9 the items go first, then the packages, then the
                                // specification, all keyed by the same document id.
                                dbHelp.IzvrsiUpitNoRet(query);
                                query = "DELETE FROM specifikacija_paketi WHERE pak_GUID = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " ";
                                dbHelp.IzvrsiUpitNoRet(query);
                                query = "DELETE FROM specifikacija WHERE spec_GUID = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " ";
                                dbHelp.IzvrsiUpitNoRet(query);

                            }

                            //ako postoji poruka u stavci nadodaj je u listu poruka
                            if (!TextUtils.isEmpty(stavka.getRazlog()))
                                _poruka += "-specifikacija: " + stavka.getRazlog() + " ";
                        }
                    }

                    //uspjesan zapis
                    if (rezultat.getUspjesanZapis() == 1) {

                        //primljena je lista poruka iz servera
                        if (rezultat.getPoruke() != null && rezultat.getPoruke().size() > 0) {

                            // For uspjesanZapis 1 the server's message list, joined with newlines
                            // and trimmed, replaces the per-document texts collected above; with
                            // an empty list those texts remain.
                            String[] poruke = new String[rezultat.getPoruke().size()];
                            String lista = "";

                            poruke = rezultat.getPoruke().toArray(poruke);

                            //string[] poruke prepisi u lista
                            for (String pojedinacna : poruke) {
                                lista = lista + pojedinacna + "\n";
                            }

                            //_poruka postavi na vrijednost iz lista
                            if (!lista.equals("")) {
                                _poruka = lista.trim();
                            }
                        }
                        // Returning from inside the try still runs the finally block, so the
                        // cursor and helper are closed on every path.
                        return;
                    }

                    // With uspjesanZapis 0 only the per-document texts collected above remain in
                    // _poruka.
                    if (rezultat.getUspjesanZapis() == 0) {
                        return;
                    }

                    //-1 znaci gresku
                    if (rezultat.getUspjesanZapis() == -1) {

                        // For -1 the error list, joined with newlines and trimmed, replaces the
                        // message; an empty list keeps the per-document texts.
                        if (rezultat.getGreske() != null && rezultat.getGreske().size() > 0) {

                            String[] greske = new String[rezultat.getGreske().size()];
                            String lista = "";

                            greske = rezultat.getGreske().toArray(greske);

                            //string[] greske prepisi u lista
                            for (String pojedinacna : greske) {
                                lista += pojedinacna + "\n";
                            }

                            //_poruka postavi na vrijednost iz lista
                            if (!lista.equals("")) {
                                _poruka = lista.trim();
                            }

                        }

                        return;
                    }

                } catch (Exception ex) {
                    // Covers reply parsing and the local updates; earlier updates already executed
                    // stay in the database.
                    _poruka = "ERROR: " + ex.toString();
                    return;
                }
            }

        } catch (Exception e) {
            _poruka = "ERROR: " + e.toString();
            return;

        } finally {
            // The cursor was read to the end before the request, so closing it here happens after
            // all processing.
            if (cursor != null) cursor.close();
            dbHelp.close();
        }




    }


        



    //dohvati sve trupce specifikacija statusa 2 i pošalji ih na server
    public void prijenosObradaTrupacaNaServer(String GUIDSpecVoditelja)  {

        // Uploads 'T' specifications with statusSpec 2 as PilanaTrupac records in one
        // #ZAPTRUPCIOBRADA request, optionally limited to one spec_GUID. Rows are grouped into
        // specifications by GUID, and each row becomes a trupac passed to setTrupac. The reply is
        // applied per document in the same way as in prijenosRazrezaTrupacaNaServer, but without
        // early returns.
        DatabaseHelper db = new DatabaseHelper(context);

        //varijabla sa specifikacijama
        ArrayList<PilanaSpecifikacija> pilanaSpecifikacije = new ArrayList<>();

        //priredi pomoćne varijable
        _rezultat = false;

        Cursor trupciSaSpecifikacijom = null;

        try {

            // Same join and filter as in prijenosRazrezaTrupacaNaServer, plus
            // paket_kvaliteta_tablicno; a non-empty GUID argument is put in single quotes with
            // apostrophes doubled.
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
            // No rows means nothing is sent and _poruka is set to empty.
            if (trupciSaSpecifikacijom == null || trupciSaSpecifikacijom.getCount()==0) {
                _poruka = "";
            }
            else {
                String odgovorServera="";
                // Napravi strukturu i pošalji podatke na server
                while (trupciSaSpecifikacijom.moveToNext()) {
                    // Cleared on every row, so any message is empty when the loop ends and before
                    // the reply is processed.
                    _poruka="";
                    String GUID_spec_stavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_kljuc_spec"));
                    PilanaSpecifikacija pilanaSpecifikacija = null;


                    //predpriredi specifikacije u varijabli pilanaSpecifikacije(koju saljemo serveru)
                    for (PilanaSpecifikacija spec : pilanaSpecifikacije) {
                        // Matching ignores letter case, so GUIDs stored in different case still
                        // share one specification object.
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
                        pilanaSpecifikacija.setPaketi(new ArrayList<>());
                        pilanaSpecifikacija.setSmjena(spec_smjena);

                        //Dodaj trenutnu specifikaciju u listu specifikacije
                        pilanaSpecifikacije.add(pilanaSpecifikacija);
                    }

                    //Dohvati podatke za TRUPAC
                    int id = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("id"));
                    // kljuc here is the package's key from the joined package table; it becomes
                    // the first argument of PilanaTrupac.
                    int traciKljuc = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("kljuc"));
                    int kljucSpecStavka = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("specifikacija_kljuc"));
                    int rbrStavka = trupciSaSpecifikacijom.getInt(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_rbr"));
                    String smjenaStavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_smjena"));
                    String pozicijaStavka = trupciSaSpecifikacijom.getString(trupciSaSpecifikacijom.getColumnIndexOrThrow("spec_pozicija"));
                    double kubikStavka = trupciSaSpecifikacijom.getDouble(trupciSaSpecifikacijom.getColumnIndexOrThrow("stavka_kubik"));
                    // The allowed deviation is always sent as 0.
                    double dozvoljenoOdstupanje = 0;
                    // The volume passes through funkcije.zaokruzi with 3 before it goes into the
                    // trupac.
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
                        // The specification's shift is taken from the first item that has one, and
                        // every trupac is then built with the specification's shift.
                        pilanaSpecifikacija.setSmjena(smjenaStavka);
                    }

                    //Dohvati podatke za STAVKE -definiraj PIlanaTrupac objekt - TRUPAC JE NAZIV ZA STAVKE
                    PilanaTrupac trupac = new PilanaTrupac(traciKljuc,"T",godPak,poduzece,org_jedinica,brojac,id,"","",interni_broj_paket,sifra,kljucSpecStavka,rbrStavka,
                            statusPak,dogadaj,datum,skladistePak,pilanaSpecifikacija.getSmjena(),zaokruzenKubik,drvoStavka,kvalitetaStavka,duzinaStavka+"x"+debljinaStavka,duzinaStavka
                            ,debljinaStavka,0,dozvoljenoOdstupanje,sifra,"","",0,suhocaTo,"",korisnik_spec,paketKljucServer,
                            uioStavka,"",paketTip,paketCertifikat,uSkladistePak,stavkaNoviRbr);

                    // Each trupac carries a specification text of length x thickness, so
                    // stavka_duzina 400 and stavka_debljina 25 give "400x25". pak_GUID is passed
                    // both as sifra and as the GUID in the later position. Each joined row hands
                    // its trupac to the specification here.
                    pilanaSpecifikacija.setTrupac(trupac);
                }//kraj while petlje

                    //PIAZ PODATKE ZA SLANJE NA SERVER
                    Gson gSon = new Gson();
                    PilanaPrijenos pilanaPrijenos = new PilanaPrijenos();
                    pilanaPrijenos.setSpecifikacije(pilanaSpecifikacije);
                    String JsonString = gSon.toJson(pilanaPrijenos);
                    RequestServer connector = new RequestServer();

                    // Every specification collected above travels in this one request.
                    odgovorServera = connector.posaljiZahtjevPilana("#ZAPTRUPCIOBRADA", JsonString);
                    // A reply that cannot be parsed into RezultatJson with a per-document list is
                    // caught below and reported as ERROR, and nothing is written locally.
                    try {
                        //pretvori string odgovora u objekte i primjeni
                        RezultatJson rezultatJson = gSon.fromJson(odgovorServera,RezultatJson.class);
                        //zapisi povratne podatke po dokumentima(po spec i paketima spec trupci)
                        for ( RezultatJsonDokument dok:rezultatJson.getRezultatPoDokumentu()) {
                                // Only successful documents change the database; others keep
                                // statusSpec 2 and are sent again next time.
                                if (dok.getUspjelo())
                                {
                                    // As in the razrez upload, the document id matches both
                                    // spec_GUID and pak_GUID, and packages with statusPak '7' are
                                    // left unchanged.
                                    if (dok.getAkcija()==1) {   //kod update-a
                                        //Javi da je dokument promjenjen i kruzi dalje
                                        db.IzvrsiUpitNoRet("UPDATE specifikacija SET statusSpec= 1, spec_string='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dok.getRazlog())) + "', spec_kljuc_server=" + dok.getNetisKljuc() + " WHERE spec_GUID = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                        //AKO JE DOKUMENT TRUPAC PROMJENI I NJEMU STATUS STAVKI U 1
                                        db.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak = 1, paket_kljuc_server = " + dok.getNetisKljuc() + " WHERE pak_GUID = '" + sqlTekst(dok.getDokumentId()) + "' AND statusPak<>'7' ");
                                    } else { //ZA INAKCIJU USPISNA DOGODILA SE DELETE
                                        // akcija 9 removes items, packages and the specification
                                        // for the id, children first; any other akcija writes
                                        // nothing.
                                        if (dok.getAkcija()==9)
                                        {
                                            db.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                            db.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE pak_GUID = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                            db.IzvrsiUpitNoRet("DELETE FROM specifikacija WHERE spec_GUID = '" + sqlTekst(dok.getDokumentId()) + "' ");
                                        }
                                    }
                                    //UPISI I PORUKU POVRATNU ako postoji od servera
                                    if (!TextUtils.isEmpty(dok.getRazlog())) {
                                        // Per-document texts are appended to the message cleared
                                        // during the loop, and stay unless a message or error list
                                        // replaces them.
                                        this._poruka += "-specifikacija: " + dok.getRazlog() + " ";
                                    }
                                }
                        }
                        //primjeni poruke ako je uspješan zapis
                        if (rezultatJson.getUspjesanZapis()==1) {
                            // For uspjesanZapis 1, server messages joined with newlines replace
                            // the collected texts; an empty list keeps them.
                            if (rezultatJson.getPoruke()!=null && rezultatJson.getPoruke().size()>0){
                                String poruke="";
                                for (String porukaServera:rezultatJson.getPoruke()) {
                                    poruke+=porukaServera+"\n";
                                }
                                if (!poruke.equals("")) {
                                    this._poruka=poruke.trim();
                                }
                            }
                        }
                        else{
                            //ako je greska zabiljezi sve poruke
                            if (rezultatJson.getUspjesanZapis()==-1)
                               if (rezultatJson.getGreske()!=null && rezultatJson.getGreske().size()>0) {
                                   // For -1, non-empty error texts joined with newlines replace
                                   // the message; an uspjesanZapis of 0 keeps the per-document
                                   // texts.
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

                // Covers failures while reading the cursor or building the request, such as a
                // short spec_datum.
                _poruka = "ERROR: " + e.toString();

        }
        finally {
            if (trupciSaSpecifikacijom != null) trupciSaSpecifikacijom.close();
            db.close();
        }

    }


    /**
     * Uploads 'IT' specifications with statusSpec 2 as PilanaTrupac records in one #ZAPTRUPCIIZLAZ
     * request, optionally limited to the spec_GUID in pPilanaDokument. It groups rows by GUID like
     * the other trupac uploads and also sends operacija and the partner key. The reply is applied
     * per document through IzvrsiUpitNoRet, with errors also written to the log.
     */
    public void prijenosIzlazaTrupacaNaServer(String pPilanaDokument) {
        final DatabaseHelper dbHelper = new DatabaseHelper(context);
        ArrayList<PilanaSpecifikacija> lstPilanaSpecifikacija = new ArrayList<>();

        // _rezultat starts false and is not changed later, so callers rely on _poruka.
        _rezultat = false;
        Cursor cur = null;
        try {
            String pilanaDokument = "";

            // The optional filter is put in single quotes with apostrophes doubled; an empty or
            // null argument selects every matching specification.
            if (!TextUtils.isEmpty(pPilanaDokument)) pilanaDokument = " AND k.spec_GUID='" + pPilanaDokument.replace("'", "''") + "' ";

            // Selects 'IT' specifications in status 2 with non-empty position, shift and package
            // GUID, ordered so that each specification's items come together.
            String sSQL = "SELECT a.*, k.spec_datum AS spec_datum, k.id, k.operacija,k.specifikacija_kljuc,k.spec_partner_kljuc, k.spec_smjena, k.spec_pozicija, k.spec_korisnik,k.spec_poduzece, k.spec_org_jedinica, k.statusSpec, k.dogadaj,o.paket_interni_broj,o.pak_GUID,o.godina,o.paket_lokacija,o.paket_opis,o.paket_certifikat,o.paket_kvaliteta_tablicno,o.brojac,o.paket,o.paket_skladiste,o.paket_ulaz_skladiste, o.paket_kljuc_server, k.spec_kljuc_server,k.tip,k.spec_indikator, k.spec_string, k.ulaz_izlaz_obrada,k.spec_skladiste,o.paket_suhoca, o.paket_osobina, o.paket_datum, o.paket_tip, o.kljuc FROM stavke_paketa a " +
                    "LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec " +
                    "LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket " +
                    "WHERE k.statusSpec = 2 AND k.ulaz_izlaz_obrada ='IT' AND k.spec_pozicija <> '' AND k.spec_smjena <>'' AND o.pak_GUID <> '' " + pilanaDokument + "ORDER BY a.stavka_kljuc_spec ";

            cur = dbHelper.VratiPodatkeRaw(sSQL);

            // Returning early still runs the finally block, which closes the cursor and the
            // helper.
            if (cur == null || cur.getCount() == 0) {
                _poruka = "";
                return;
            }

            PilanaSpecifikacija pilanaSpecifikacija;
            while (cur.moveToNext()) {
                // jedan upit iz cursora (svaki upit predstavlja jedan trupac)
                final String GUID_spec_trupac = cur.getString(cur.getColumnIndexOrThrow("stavka_kljuc_spec"));
                pilanaSpecifikacija = null;

                // provjeri da li se vec nalazi ucitana specifikacija, ako se nalazi zapisi samo trupac
                for (PilanaSpecifikacija itemSpecifikacija : lstPilanaSpecifikacija) {
                    // GUIDs are compared ignoring letter case, so a specification is created once
                    // per GUID whatever the stored case.
                    if (itemSpecifikacija.getGUID_spec().equalsIgnoreCase(GUID_spec_trupac)) {
                        pilanaSpecifikacija = itemSpecifikacija;
                        break;
                    }
                }

                // ako se specifikacija ne nalazi u prijenosu, dodaj je
                if (pilanaSpecifikacija == null) {
                    pilanaSpecifikacija = new PilanaSpecifikacija();

                    final int specKljuc = cur.getInt(cur.getColumnIndexOrThrow("specifikacija_kljuc"));
                    final int spec_kljuc_server = cur.getInt(cur.getColumnIndexOrThrow("spec_kljuc_server"));
                    final String spec_datum = cur.getString(cur.getColumnIndexOrThrow("spec_datum"));

                    final String spec_godina = spec_datum.substring(2, 4);

                    final String spec_pozicija = cur.getString(cur.getColumnIndexOrThrow("spec_pozicija"));
                    final String tip_proizvoda = cur.getString(cur.getColumnIndexOrThrow("tip"));

                    final String dogadjaj = cur.getString(cur.getColumnIndexOrThrow("dogadaj"));

                    final String indikator = cur.getString(cur.getColumnIndexOrThrow("spec_indikator"));
                    final int poduzece = cur.getInt(cur.getColumnIndexOrThrow("spec_poduzece"));
                    final int org_jedinica = cur.getInt(cur.getColumnIndexOrThrow("spec_org_jedinica"));
                    final String spec_string = cur.getString(cur.getColumnIndexOrThrow("spec_string"));
                    final String spec_ui = cur.getString(cur.getColumnIndexOrThrow("ulaz_izlaz_obrada"));
                    final int skladiste = cur.getInt(cur.getColumnIndexOrThrow("spec_skladiste"));
                    final String sSmjena = cur.getString(cur.getColumnIndexOrThrow("spec_smjena"));
                    final int spec_partner_kljuc = cur.getInt(cur.getColumnIndexOrThrow("spec_partner_kljuc"));
                    final String operacija = cur.getString(cur.getColumnIndexOrThrow("operacija"));

                    pilanaSpecifikacija.setGUID_spec(GUID_spec_trupac);
                    pilanaSpecifikacija.setKorisnik(funkcije.pubKorisnik);
                    pilanaSpecifikacija.setKljuc(specKljuc);
                    pilanaSpecifikacija.setKljucServer(spec_kljuc_server);
                    pilanaSpecifikacija.setTipProizvoda(tip_proizvoda);
                    pilanaSpecifikacija.setDogadjaj(dogadjaj);
                    pilanaSpecifikacija.setIndikator(indikator);
                    pilanaSpecifikacija.setDatum(spec_datum);
                    pilanaSpecifikacija.setGodina(spec_godina);
                    pilanaSpecifikacija.setPozicija(spec_pozicija);
                    pilanaSpecifikacija.setPoduzece(poduzece);
                    pilanaSpecifikacija.setOrgJedinica(org_jedinica);
                    pilanaSpecifikacija.setSpecString(spec_string);
                    pilanaSpecifikacija.setUIO(spec_ui);
                    pilanaSpecifikacija.setSkladiste(skladiste);
                    pilanaSpecifikacija.setPaketi(new ArrayList<>());
                    pilanaSpecifikacija.setSmjena(sSmjena);
                    // Here the partner key is set even when it is 0, unlike the specification
                    // methods, which skip 0.
                    pilanaSpecifikacija.setPartnerSifra(spec_partner_kljuc);
                    pilanaSpecifikacija.setOperacija(operacija);

                    lstPilanaSpecifikacija.add(pilanaSpecifikacija);
                }

                final int id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                final int paClj = cur.getInt(cur.getColumnIndexOrThrow("kljuc"));
                final int paSpecClj = cur.getInt(cur.getColumnIndexOrThrow("specifikacija_kljuc"));
                final int paketRedni_broj = cur.getInt(cur.getColumnIndexOrThrow("stavka_rbr"));
                final String paketSmjena = cur.getString(cur.getColumnIndexOrThrow("stavka_smjena"));
                cur.getString(cur.getColumnIndexOrThrow("spec_pozicija"));
                // The volume is passed through funkcije.zaokruzi with 3 as it is read.
                final double paketKubik = funkcije.zaokruzi(cur.getDouble(cur.getColumnIndexOrThrow("stavka_kubik")), 3);
                final String paketDatum = cur.getString(cur.getColumnIndexOrThrow("paket_datum"));
                final String paketVrsta = cur.getString(cur.getColumnIndexOrThrow("stavka_drvo"));
                final String paketKvaliteta = cur.getString(cur.getColumnIndexOrThrow("paket_kvaliteta_tablicno"));
                final String stavka_kvaliteta = cur.getString(cur.getColumnIndexOrThrow("stavka_kvaliteta"));
                final int stavka_debljina = cur.getInt(cur.getColumnIndexOrThrow("stavka_debljina"));
                final int stavka_duzina = cur.getInt(cur.getColumnIndexOrThrow("stavka_duzina"));
                final String paket_GUID = cur.getString(cur.getColumnIndexOrThrow("pak_GUID"));
                final int paketPoduzece = cur.getInt(cur.getColumnIndexOrThrow("spec_poduzece"));
                final int paketOrgJedinica = cur.getInt(cur.getColumnIndexOrThrow("spec_org_jedinica"));
                final int paketGodina = cur.getInt(cur.getColumnIndexOrThrow("godina"));
                final int paketBrojac = cur.getInt(cur.getColumnIndexOrThrow("brojac"));
                final String paketStatus = cur.getString(cur.getColumnIndexOrThrow("statusSpec"));
                final int paketSkladiste = cur.getInt(cur.getColumnIndexOrThrow("paket_skladiste"));
                final int paketUlazSkladiste = cur.getInt(cur.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                final String paketDogadjaj = cur.getString(cur.getColumnIndexOrThrow("dogadaj"));
                final String paket_interni_broj = cur.getString(cur.getColumnIndexOrThrow("paket_interni_broj"));
                final String paketKorisnik = cur.getString(cur.getColumnIndexOrThrow("spec_korisnik"));
                final String paketUI = cur.getString(cur.getColumnIndexOrThrow("stavka_ui"));
                final int paket_kljuc_server = cur.getInt(cur.getColumnIndexOrThrow("paket_kljuc_server"));
                final int paket_tip = cur.getInt(cur.getColumnIndexOrThrow("paket_tip"));
                final String paket_certifikat = cur.getString(cur.getColumnIndexOrThrow("paket_certifikat"));
                cur.getInt(cur.getColumnIndexOrThrow("stavka_do_duzina"));
                final int stavka_novi_rbr = cur.getInt(cur.getColumnIndexOrThrow("stavka_novi_rbr"));

                // The trupac uses the item's own shift, unlike the processing upload, which uses
                // the specification's shift. Its specification text is length x thickness, so 400
                // and 25 give "400x25".
                PilanaTrupac pilanaTrupac = new PilanaTrupac(

                        paClj, /* [0] paClj (kljuc)*/
                        "T", /* [1] tip_paket */
                        paketGodina, /* [2] godina */
                        paketPoduzece, /* [3] poduzece */
                        paketOrgJedinica, /* [4] org_jedinica */
                        paketBrojac, /* [5] brojac */
                        id, /* [6] paketId */
                        "", /* [7] suhoca */
                        "", /* [8] certifikat */
                        paket_interni_broj, /* [9] internibroj */
                        paket_GUID, /* [10] GUID */
                        paSpecClj, /* [11] kljucSpecifikacije */
                        paketRedni_broj, /* [12] redniBroj */
                        paketStatus, /* [13] status */
                        paketDogadjaj, /* [14] dogadjaj */
                        paketDatum, /* [15] datum */
                        paketSkladiste, /* [16] skladiste */
                        paketSmjena, /* [17] smjena */
                        paketKubik, /* [18] kubik */
                        paketVrsta, /* [19] drvo */
                        stavka_kvaliteta, /* [20] kvaliteta */
                        stavka_duzina + "x" + stavka_debljina, /* [21] specifikacija */
                        stavka_duzina, /* [22] duzina */
                        stavka_debljina, /* [23] debljina */
                        0, /* [24] volumenOslabljeano */
                        0.0, /* [25] volumenFloamatic */
                        paket_GUID, /* [26] ocitanFloamaticGUID */
                        "", /* [27] floamaticIzmjera */
                        "", /* [28] oznaka specifikacija->pozicija */
                        0, /* [29] serijskiBroj */
                        paketKvaliteta, /* [30] tabličnaKvaliteta */
                        "", /* [31] izmjera */
                        paketKorisnik, /* [32] korisnik */
                        paket_kljuc_server, /* [33] kljucServer */
                        paketUI, /* [34] ui */
                        "", /* [35] interniBrojProizvoda */
                        paket_tip, /* [36] tipProizvoda */
                        paket_certifikat, /* [37] certifikat */
                        paketUlazSkladiste, /* [38] skladisteIzmjera */
                        stavka_novi_rbr /* [39] noviRedniBroj */
                );

                // Each row's trupac is handed to the specification found or created for its GUID.
                pilanaSpecifikacija.setTrupac(pilanaTrupac);
            }

            // sve ucitane specifikacije salju se na server jednim zahtjevom
            _poruka = "";
            // Parsing and applying the reply has its own catch, so its errors are logged and
            // reported without leaving the method through the outer handler.
            try {
                Gson gson = new Gson();
                String poruka = "";

                PilanaPrijenos pilanaPrijenos = new PilanaPrijenos();

                pilanaPrijenos.setSpecifikacije(lstPilanaSpecifikacija);

                String sJSON = gson.toJson(pilanaPrijenos);


                RequestServer requestServer = new RequestServer();

                // All collected specifications go in one request, and a single reply covers them.
                String response = requestServer.posaljiZahtjevPilana("#ZAPTRUPCIIZLAZ", sJSON);

                // A null or unparsable reply, or one with no per-document list, throws into the
                // catch below, so nothing is updated locally.
                RezultatJson rezultatJson = gson.fromJson(response, RezultatJson.class);

                for (RezultatJsonDokument itemDokument : rezultatJson.getRezultatPoDokumentu()) {
                    if (itemDokument.getUspjelo()) {

                        // String.valueOf turns a missing id into the text null, and apostrophes
                        // are doubled before the id is put into quotes.
                        final String dokumentId = String.valueOf(itemDokument.getDokumentId()).replace("'", "''");

                        // akcija 1 marks the specification and its packages as sent, leaving
                        // packages whose statusPak is '7' unchanged; akcija 9 deletes items,
                        // packages and the specification.
                        if(itemDokument.getAkcija() == 1) {
                            dbHelper.IzvrsiUpitNoRet("UPDATE specifikacija SET statusSpec= 1, spec_string='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(itemDokument.getRazlog())) + "', spec_kljuc_server=" + itemDokument.getNetisKljuc() + " WHERE spec_GUID = '" + dokumentId + "' ");
                            dbHelper.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak = 1, paket_kljuc_server = " + itemDokument.getNetisKljuc() + " WHERE pak_GUID = '" + dokumentId + "' AND statusPak<>'7' ");

                        } else if(itemDokument.getAkcija() == 9) {
                            // Deletes run children first, each through its own IzvrsiUpitNoRet
                            // call.
                            dbHelper.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket = '" + dokumentId + "' ");
                            dbHelper.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE pak_GUID = '" + dokumentId + "' ");
                            dbHelper.IzvrsiUpitNoRet("DELETE FROM specifikacija WHERE spec_GUID = '" + dokumentId + "' ");
                        }

                        if(!TextUtils.isEmpty(itemDokument.getRazlog())) {
                            _poruka += " Specifikacija: " + itemDokument.getRazlog() + " ";
                        }

                    }
                }

                // uspjesanZapis 1 replaces the collected texts with the server messages; -1
                // replaces them with the error list; 0 keeps the per-document texts.
                if (rezultatJson.getUspjesanZapis() == 1) {
                    if(rezultatJson.getPoruke() != null && rezultatJson.getPoruke().size() > 0) {
                        for (String poruka1 : rezultatJson.getPoruke())
                            poruka += poruka1 + "\n";

                        if (!poruka.equals("")) _poruka = poruka.trim();
                    }

                } else if (rezultatJson.getUspjesanZapis() == -1) {
                    // Empty or missing error lists leave the per-document texts in _poruka.
                    if (rezultatJson.getGreske() != null && rezultatJson.getGreske().size() > 0) {
                        for (String greska : rezultatJson.getGreske())
                            poruka += greska + "\n";

                        if (!poruka.equals("")) _poruka = poruka.trim();
                    }
                }
            } catch (Exception e) {
                _poruka = "ERROR: " + e;
                // Errors are also written to the Android log under the PilanaIzlazTrupaca tag,
                // next to the ERROR message in _poruka.
                Log.e("PilanaIzlazTrupaca", e.toString());
            }

        } catch (Exception ex) {
            _poruka = "ERROR: " + ex;
            Log.e("PilanaIzlazTrupaca", ex.toString());
        } finally {
            // Runs after the early return as well, so the cursor and the helper are always
            // released.
            if (cur != null) cur.close();
            dbHelper.close();
        }
    }
}
