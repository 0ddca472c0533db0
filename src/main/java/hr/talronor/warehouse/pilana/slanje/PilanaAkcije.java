package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacijaPaket;

import java.util.ArrayList;

/**
 * Reads specifications whose packages are not yet confirmed, sends them in one request and writes
 * the server's answer back into the local tables. It keeps no state between calls except the last
 * message and result.
 */
public class PilanaAkcije {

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

        return _poruka;
    }

    /**
     * Dohvat rezultata prijenosa podataka
     * @return _rezultat; 1-uspješno/0-neuspješno
     */
    public boolean getRezultat(){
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
        DatabaseHelper db = new DatabaseHelper(this.context);
        ArrayList<PilanaSpecifikacija> _pilanaspecifikacije = new ArrayList<>();
        // Starts false and is not set to true anywhere in this method, so callers should rely on
        // getPoruka for the outcome.
        this._rezultat = false;
        try {
            //Vrati sve specifikacije
            Cursor cursor = null;
            if(suhoca) {
                // In this mode the filter is fixed to 'OUI' and the ulazIzlaz argument is ignored.
                // Only packages with drying, property and warehouse values filled in are sent.
                cursor = db.VratiPodatkeRaw("SELECT A.spec_datum AS spec_datum,A.*, B.* FROM specifikacija A LEFT JOIN specifikacija_paketi B " + " ON A.specifikacija_kljuc = B.spec_kljuc WHERE B.statusPak <> 1 AND ulaz_izlaz_obrada ='OUI' AND B.paket_suhoca IS NOT NULL AND B.paket_osobina IS NOT NULL AND B.paket_skladiste IS NOT NULL");

            }
            else {
                cursor = db.VratiPodatkeRaw("SELECT A.spec_datum AS spec_datum,A.*, B.* FROM specifikacija A LEFT JOIN specifikacija_paketi B " + " ON A.specifikacija_kljuc = B.spec_kljuc WHERE B.statusPak <> 1 AND ulaz_izlaz_obrada ='" + sqlText(ulazIzlaz) + "'");
            }
            PilanaSpecifikacija ps = null;
            if (cursor != null && cursor.getCount() > 0) {
                // The join returns one row per package, so rows are grouped by
                // specifikacija_kljuc. A specification is built only from its first row, and later
                // rows only add packages to it.
                while (cursor.moveToNext()) {
                    int spec_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                    // If no key matches, the loop leaves ps as null, which tells the next step to
                    // create a new specification. On the first row the list is empty and ps is
                    // still null.
                    for (PilanaSpecifikacija ps_k : _pilanaspecifikacije) {
                        if (ps_k.getKljuc() == spec_kljuc) {
                            ps = ps_k;
                            break;
                        } else ps = null;
                    }
                    //setiranje glavnih parametara speficikacije
                    if (ps == null) {
                        ps = new PilanaSpecifikacija();
                        String spec_guid = cursor.getString(cursor.getColumnIndexOrThrow("spec_GUID"));
                        int spec_kljuc_lokal = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                        int spec_kljuc_server = cursor.getInt(cursor.getColumnIndexOrThrow("spec_kljuc_server"));
                        String spec_datum = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                        // Takes characters 2 and 3, for example "yy" from a value starting "yyyy".
                        // A value shorter than four characters, or null, throws and is reported by
                        // the outer catch.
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
                        // getInt returns 0 for NULL, so 0 means no partner and the setter is
                        // skipped.
                        if(spec_partner != 0) ps.setPartnerSifra(spec_partner);
                        ps.setPoduzece(spec_poduzece);
                        ps.setOrgJedinica(spec_org_jedinica);
                        ps.setSpecString(spec_string);
                        ps.setUIO(spec_ulaz_izlaz);
                        ps.setSkladiste(spec_skladiste);
                        ps.setKorisnik(spec_korisnik);
                        ps.setPaketi(new ArrayList<PilanaSpecifikacijaPaket>());

                        _pilanaspecifikacije.add(ps);
                    }

    //preskoci stavku ako nema pakete, ali je specifikacija zapisana
                    PilanaSpecifikacijaPaket pak = new PilanaSpecifikacijaPaket();
                    int broj_paketa = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                    String status_paketa = cursor.getString(cursor.getColumnIndexOrThrow("statusPak"));
                    // A paket of 0, which is also what a NULL column reads as, or a status of "1"
                    // is skipped. The specification itself stays in the list.
                    if (broj_paketa == 0 || status_paketa.equals("1")) continue;

                    String godina_paketa = cursor.getString(cursor.getColumnIndexOrThrow("godina"));;
                    int brojac_paketa = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));

                    //setiranje glavnih parametara specifikacijskog paketa
                    pak.setGodina_pak_param(godina_paketa);
                    pak.setBrojac_pak_param(brojac_paketa);
                    pak.setBr_pak_param(broj_paketa);
                        // The drying, property and warehouse fields are sent only in drying mode.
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

                Gson gson = new Gson();

                PilanaPrijenos pilanaprijenos = new PilanaPrijenos();
                pilanaprijenos.setSpecifikacije(_pilanaspecifikacije);

                String specifikacijeinfo = gson.toJson(pilanaprijenos);

                RequestServer request = new RequestServer();
                String odgovor = request.posaljiZahtjevPilana("#ZAPPILSPEC", specifikacijeinfo);

                if(odgovor != ""){
                    // Only a reply that looks like JSON is parsed. For any other reply, the
                    // message is left as it was before this call.
                    if(odgovor.startsWith("[") || odgovor.startsWith("{")){
                        String greske = "";
                        boolean pozitivno = true;
                        ArrayList<String> update_tables = new ArrayList<String>();
                        try {
                            PilanaPrijenos pp = gson.fromJson(odgovor, PilanaPrijenos.class);
                            for (PilanaSpecifikacija psp : pp.getSpecifikacije()) {
                                // A specification the server rejected gets no updates, so its
                                // packages keep their status and are picked up again by the next
                                // send.
                                if(psp.getGreska() != null && !psp.getGreska().equals("")){
                                    greske += psp.getKljuc() + ":" + psp.getGreska() + " ";
                                    pozitivno = false;
                                }
                                else{
                                    boolean greska_paket = false;
                                    update_tables.add("UPDATE specifikacija SET spec_kljuc_server = " + psp.getKljucServer() + ",statusSpec =1,spec_string = '" + sqlText(psp.getSpecString()) + "' WHERE specifikacija_kljuc = " + psp.getKljuc());
                                    for (PilanaSpecifikacijaPaket pilanaSpecifikacijaPaket : psp.getPaketi()) {
                                        if(pilanaSpecifikacijaPaket.getGreska() != null && !pilanaSpecifikacijaPaket.getGreska().equals("")){

                                            // statusPak 0 keeps a failed package selectable by the
                                            // next query, and the server's error is stored with
                                            // it.
                                            update_tables.add("UPDATE specifikacija_paketi SET paket_greska = '" + sqlText(pilanaSpecifikacijaPaket.getGreska()) + "', statusPak =0  WHERE paket = '" + pilanaSpecifikacijaPaket.getBr_pak_param() + "' AND godina = '" + sqlText(String.valueOf(pilanaSpecifikacijaPaket.getGodina_pak_param())) + "' AND brojac = '" + pilanaSpecifikacijaPaket.getBrojac_pak_param() + "' AND spec_kljuc = '" + psp.getKljuc() + "'");
                                            greska_paket = true;

                                        }
                                        else {
                                            // statusPak 1 excludes the package from later sends
                                            // through the statusPak <> 1 filter.
                                            update_tables.add("UPDATE specifikacija_paketi SET paket_greska = '" + sqlText(String.valueOf(pilanaSpecifikacijaPaket.getPoruka())) + "', statusPak =1  WHERE paket = '" + pilanaSpecifikacijaPaket.getBr_pak_param() + "' AND godina = '" + sqlText(String.valueOf(pilanaSpecifikacijaPaket.getGodina_pak_param())) + "' AND brojac = '" + pilanaSpecifikacijaPaket.getBrojac_pak_param() + "' AND spec_kljuc = '" + psp.getKljuc() + "'");
                                        }
                                    }
                                    // This update is added after the statusSpec = 1 update for the
                                    // same key, so one failed package leaves the whole
                                    // specification marked as not sent.
                                    if(greska_paket) update_tables.add("UPDATE specifikacija SET statusSpec =0  WHERE specifikacija_kljuc = " + psp.getKljuc());

                                }
                            }

                            this._poruka = "Prijenos na server završen!";


                            // Replaces the success text, but updates for the specifications that
                            // were accepted are still written below.
                            if(!pozitivno) _poruka = "Greška u zapisu specifikacija ID: " + greske;


                            if(update_tables.size() > 0){
                                // All updates go in one transaction call. If it fails, the failure
                                // is added to the message that is already set.
                                if(!db.IzvrsiTransaction(update_tables)) _poruka += "\nGreška kod zapisa specifikacija u bazu!";
                            }
                        }
                        catch (Exception e){
                            _poruka = "ERROR SYNC: " + e.getMessage();
                        }


                    }
                }

            } else {
                // Set when no specification rows were found, even though the text mentions
                // packages.
                _poruka = "Nema paketa za slanje!";
            }

        }catch (Exception e){
            _poruka = "ERROR: "+e.toString();
        }
        finally {
            // Runs on every path, including after a caught exception.
            db.close();
        }


    }

    /**
     * Udvostručuje apostrofe kako bi tekst bio siguran unutar SQL literala
     */
    private static String sqlText(String value) {
        // Example: a'b becomes a''b. A null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

}
