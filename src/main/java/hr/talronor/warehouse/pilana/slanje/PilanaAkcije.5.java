package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacijaPaket;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Builds JSON requests for the sawmill server and uploads finished log-cutting specifications from
 * the local database.
 */
public class PilanaAkcije {

    private String _poruka;
    private boolean _rezultat;
    private Context context;   

    /**
     * Each empty argument is left out of the filters, not sent as empty. On an exception the
     * message text is returned in place of JSON.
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

  public String VratiSveSpecifikacije(String godina, String smjena, String dogadjaj) {
     RequestServer request = new RequestServer();
     // The command tag passed to the server carries a '#' prefix; the request's own tag set inside
     // the builder does not.
     String response = request.posaljiZahtjevPilana("#GETALLSPEC",KreirajZahtjevSpecifikacije(godina, smjena, dogadjaj));
     return response;
  }

    /**
     * Empty year or event is left out of the filters. On an exception the exception message is
     * returned in place of JSON, and the caller sends it as the request body.
     */
    private String KreirajZahtjevSpecifikacije(String godina, String smjena, String dogadjaj) {
        String odgovor = "";


        try {

            WmZahtjev objZahtjevVrati = new WmZahtjev();

            objZahtjevVrati.setZahtjevOznaka("GETALLSPEC");
            objZahtjevVrati.setKorisnik(funkcije.pubKorisnik);
            objZahtjevVrati.setAparatId(funkcije.pubAparatId);
            objZahtjevVrati.setPoduzece(funkcije.pubPoduzece);
            objZahtjevVrati.setOrgJedinica(funkcije.pubOJ);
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
   * The year filter always comes from the device clock, not from a parameter. On an exception this
   * returns an empty string, not the exception message.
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
            // A key of 0 or less adds no key filter.
            if (spec_kljuc > 0)
                objZahtjevVrati.setZahtjevFilter("kljucSpecifikacija", String.valueOf(spec_kljuc));
            if (!TextUtils.isEmpty(dogadjaj))
                objZahtjevVrati.setZahtjevFilter("dogadjaj", dogadjaj);
            objZahtjevVrati.setZahtjevFilter("godina", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));

            Gson gson = new Gson();
            odgovor = gson.toJson(objZahtjevVrati);

        } catch (Exception e) {

            odgovor = "";

        }


        return odgovor;
    }

   public String VratiNoviBrPaket(String tip_ulaz_izlaz, String brojac_paket, String godina) {

        RequestServer request = new RequestServer();
        String response = request.posaljiZahtjevPilana("#PILBRKPAKET",KreirajZahtjevBrPaket(tip_ulaz_izlaz, brojac_paket, godina));
        return response;
    }

    public String VratiNoviBrSpec(String dogadjaj, String godina) {

        RequestServer request = new RequestServer();
        String response = request.posaljiZahtjevPilana("#PILBRSPEC",KreirajZahtjevBrSpec( dogadjaj, godina));
        return response;
    }

  /**
   * Empty arguments are left out of the filters. Errors give an empty request string.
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
     * The event filter key here is "Dogadaj", unlike "Dogadjaj" in the GUID request. Both are kept
     * as written.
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
     * Collects local log-cutting rows, groups them by specification GUID and sends them in one
     * request. It then updates or deletes local rows for each document as the server answers, and
     * leaves messages in _poruka.
     */
    public void prijenosRazrezaTrupacaNaServer(String guid_spec) {

        DatabaseHelper dbHelp = new DatabaseHelper(context);

        ArrayList<PilanaSpecifikacija> specifikacije = new ArrayList<PilanaSpecifikacija>();
        String command_response = "";
        boolean _uspjeh = false;
        _rezultat = _uspjeh;
        _poruka = "";
        PilanaSpecifikacijaPaket novaSpecPaket;
        PilanaSpecifikacija novaSpec;


        // The WHERE conditions on k and o drop every row with no matching specification or
        // package, so these LEFT JOINs act as inner joins. An empty guid_spec selects all pending
        // specifications, which means status 2 with type 'T'.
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

        try {

            Cursor cursor =  dbHelp.VratiPodatkeRaw(query);
            // A null cursor or no rows means nothing is sent, and _poruka stays empty.
            if ((cursor != null ? cursor.getCount() : 0) == 0) {

                _poruka = "";

            } else {


                while (cursor.moveToNext()) {

                    novaSpecPaket = null;
                    novaSpec = null;
                    String spec_GUID      = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kljuc_spec"));
                    // trazi vec dodanu specifikaciju s istim GUID-om
                    for (Iterator<PilanaSpecifikacija> iterator = specifikacije.iterator(); iterator.hasNext() && novaSpec == null; ) {
                        novaSpec = iterator.next();
                        if (!novaSpec.getGUID_spec().equalsIgnoreCase(spec_GUID)) {
                            novaSpec = null;
                        }
                    }
                    // Specification-level columns are read only from the first row of each GUID.
                    // The same columns on later rows of that specification are ignored.
                    if (novaSpec == null) {
                        novaSpec = new PilanaSpecifikacija();
                        int spec_kljuc          = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                        int spec_kljuc_server   = cursor.getInt(cursor.getColumnIndexOrThrow("spec_kljuc_server"));
                        String spec_datum       = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                        // Characters at index 2 and 3 only, so a date that starts with a
                        // four-digit year gives its last two digits. A null or shorter date
                        // throws, and the outer catch then stops the whole upload.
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
                    // The value is thrown away, but getColumnIndexOrThrow still requires the
                    // column to exist, or the read throws.
                    cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                    int godina_paket            = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));
                    int interni_broj_paket      = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                    String ulaz_izlaz_param     = cursor.getString(cursor.getColumnIndexOrThrow("stavka_ui"));
                    int skladiste_paket         = cursor.getInt(cursor.getColumnIndexOrThrow("paket_skladiste"));
                    int skladiste_paket_ulaz    = cursor.getInt(cursor.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                    // For input items ("U"), the package's entry warehouse replaces its warehouse.
                    // The replaced value also goes to setSkl_ozn_param further down. A null
                    // stavka_ui throws here.
                    if(ulaz_izlaz_param.equals("U"))
                        skladiste_paket = skladiste_paket_ulaz;

                    String paket_lokacija       = cursor.getString(cursor.getColumnIndexOrThrow("paket_lokacija"));
                    String paket_interni_broj   = cursor.getString(cursor.getColumnIndexOrThrow("paket_interni_broj"));
                    String paket_opis           = cursor.getString(cursor.getColumnIndexOrThrow("paket_opis"));
                    String certifikat           = cursor.getString(cursor.getColumnIndexOrThrow("paket_certifikat"));
                    int paket_kljuc_server      = cursor.getInt(cursor.getColumnIndexOrThrow("paket_kljuc_server"));


                    // The package year parameter is always sent as "0". The value from column
                    // "brojac" goes to the counter.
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
                    // Read only for the column check, the same as "kljuc" above; the value is not
                    // used.
                    cursor.getInt(cursor.getColumnIndexOrThrow("stavka_rbr_server"));
                    String kubik                    = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kubik"));
                    String smjena                   = cursor.getString(cursor.getColumnIndexOrThrow("stavka_smjena"));
                    // The specification's shift wins. An item's shift is used only while the
                    // specification has none, and then every later package gets that shift.
                    if(TextUtils.isEmpty(novaSpec.getSmjena()))
                        novaSpec.setSmjena(smjena);
                    smjena = novaSpec.getSmjena();
                    String dogadjaj                 = cursor.getString(cursor.getColumnIndexOrThrow("stavka_dogadjaj"));
                    String cijena                   = cursor.getString(cursor.getColumnIndexOrThrow("stavka_cijena"));
                    int planirani_kupac             = cursor.getInt(cursor.getColumnIndexOrThrow("paket_tip"));

                    // The event is taken from an item only for output items ("I") and only while
                    // the specification has no event.
                    if(TextUtils.isEmpty(novaSpec.getDogadjaj()) && ulaz_izlaz_param.equalsIgnoreCase("I"))
                        novaSpec.setDogadjaj(dogadjaj);
                    novaSpecPaket.setRb_stavka(paket_stavka_rbr);
                    novaSpecPaket.setSuhoca_param(suhoca);
                    novaSpecPaket.setOsobina_param(osobina);
                    novaSpecPaket.setDrvo_param(drvo);
                    novaSpecPaket.setKvaliteta_param(kvaliteta);
                    // Thickness and cubic volume have no empty check, unlike price, pieces and
                    // length. A value that is null, empty or not a number throws, and the outer
                    // catch stops the whole upload.
                    novaSpecPaket.setDebljina_param(Double.parseDouble(debljina));
                    novaSpecPaket.setSkl_ozn_param(String.valueOf(skladiste_paket));
                    novaSpecPaket.setUlazIzlaz(ulaz_izlaz_param);
                    novaSpecPaket.setDogadjaj(dogadjaj);
                    novaSpecPaket.setStavka_SPEC_SERVER_paramI(stavka_kljuc_server2);
                    novaSpecPaket.setKubika_param(Double.parseDouble(kubik));
                    novaSpecPaket.setSmjena(smjena);
                    novaSpecPaket.setInterni_broj(paket_interni_broj);
                    novaSpecPaket.setLokacija(paket_lokacija);

                    // An empty price, piece count or length leaves that field unset. A null value
                    // throws on equals.
                    if (!cijena.equals("")) {
                        novaSpecPaket.setCijena_paramU(Double.parseDouble(cijena));
                    }
                    if (!komada.equals("")) {
                        novaSpecPaket.setKomada_param(Double.parseDouble(komada));
                    }
                    if (!duzina.equals("")) {
                        novaSpecPaket.setDuzina_param(Double.parseDouble(duzina));
                    }
                    novaSpecPaket.setPlanirani_kupac_param(String.valueOf(planirani_kupac));
                    novaSpec.addSpecifikacijaPaket(novaSpecPaket);

                }
                PilanaPrijenos prijenos = new PilanaPrijenos();

                prijenos.setSpecifikacije(specifikacije);

                Gson gson = new Gson();

                String jsonString = gson.toJson(prijenos);

                RequestServer request = new RequestServer();
                // One request carries every collected specification together with all its
                // packages.
                command_response = request.posaljiZahtjevPilana("#ZAPTRUPCIREZ",jsonString);

                try {
                    // A response that is not valid JSON, or an empty one that Gson turns into
                    // null, ends in the catch below as an "ERROR: ..." message. Local rows are
                    // then left unchanged.
                    RezultatJson rezultat = gson.fromJson(command_response, RezultatJson.class);
                    int akcijaObrade = 0;

                    // obrada rezultata akcije

                    for (RezultatJsonDokument stavka : rezultat.getRezultatPoDokumentu()) {

                        // Documents the server did not accept are skipped with no message and keep
                        // their local status.
                        if (stavka.getUspjelo()) {

                            akcijaObrade = stavka.getAkcija();
                            String spec_GUID = stavka.getDokumentId();

                            if (akcijaObrade == 1) {

                                //postavi status specifikacije i paketa u SQLite bazi na 1
                                query = "UPDATE specifikacija SET statusSpec= 1, spec_string='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(stavka.getRazlog())) + "', spec_kljuc_server=" + stavka.getNetisKljuc() + " WHERE spec_GUID = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " ";
                                dbHelp.IzvrsiUpitNoRet(query);

                                // Packages are matched by the document id from the server, the
                                // same value used for the specification. Packages with status '7'
                                // keep their status but do not get the server key.
                                query = "UPDATE specifikacija_paketi SET statusPak = 1, paket_kljuc_server = " + stavka.getNetisKljuc() + " WHERE pak_GUID = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " AND statusPak<>'7' ";
                                dbHelp.IzvrsiUpitNoRet(query);


                            } else if (akcijaObrade == 9) {

                                //izbrisi iz lokalne baze
                                query = "DELETE FROM stavke_paketa WHERE stavka_kljuc_paket = " + DatabaseUtils.sqlEscapeString(spec_GUID) + " ";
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

                            String[] poruke = new String[rezultat.getPoruke().size()];
                            String lista = "";

                            poruke = (String[]) rezultat.getPoruke().toArray(poruke);

                            //string[] poruke prepisi u lista
                            for (String pojedinacna : poruke) {
                                lista = lista + pojedinacna + "\n";
                            }

                            //_poruka postavi na vrijednost iz lista
                            if (!lista.equals("")) {
                                // A non-empty server message list replaces the per-document
                                // reasons collected in _poruka above; it does not append to them.
                                _poruka = lista.trim();
                            }
                        }
                        return;
                    }

                    // 0 keeps only the per-document reasons gathered above.
                    if (rezultat.getUspjesanZapis() == 0) {
                        return;
                    }

                    //-1 znaci gresku
                    if (rezultat.getUspjesanZapis() == -1) {

                        if (rezultat.getGreske() != null && rezultat.getGreske().size() > 0) {

                            String[] greske = new String[rezultat.getGreske().size()];
                            String lista = "";

                            greske = (String[]) rezultat.getGreske().toArray(greske);

                            //string[] greske prepisi u lista
                            for (String pojedinacna : greske) {
                                lista += pojedinacna + "\n";
                            }

                            //_poruka postavi na vrijednost iz lista
                            if (!lista.equals("")) {
                                // Same as the success branch: a non-empty error list replaces the
                                // per-document reasons already in _poruka.
                                _poruka = lista.trim();
                            }

                        }

                        return;
                    }

                } catch (Exception ex) {
                    _poruka = "ERROR: " + ex.toString();
                    return;
                }
            }

        } catch (Exception e) {
            _poruka = "ERROR: " + e.toString();
            return;

        } finally {
            // Runs on every path, including the early returns after processing the result.
            dbHelp.close();
        }




    }


        
}
