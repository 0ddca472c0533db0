package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacijaPaket;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the pilana upload for one package and leaves the outcome in _rezultat and _poruka for the
 * caller to read.
 */
public class PilanaAkcije {
    private Context context;
    private String _poruka;
    private boolean _rezultat;

    /**
     * Zatvara specifikaciju,paket i šalje stavke na upload
     * */
    public void posaljiStavkeIZatvoriPaketU(String guid_pak, String guid_spec){
        DatabaseHelper db = new DatabaseHelper(context);
        // The result starts false and only a package that the server accepts sets it to true.
        _rezultat = false;

        try{
            Gson gson = new Gson();
            // Each row is one item of the package, with the specification and package columns
            // repeated. Only items with stavka_rbr_server = 0 are picked, meaning items the server
            // has not yet confirmed. Single quotes are doubled so the GUIDs stay inside their SQL
            // literals.
            String upit = "SELECT A.spec_datum AS spec_datum,A.*, " +
                    "B.*, " +
                    "C.* FROM specifikacija A " +
                    "INNER JOIN specifikacija_paketi B " +
                    "INNER JOIN stavke_paketa C " +
                    "ON A.specifikacija_kljuc = B.spec_kljuc AND C.stavka_kljuc_paket=B.kljuc " +
                    "WHERE A.specifikacija_kljuc='"+String.valueOf(guid_spec).replace("'", "''")+"' AND B.kljuc='"+String.valueOf(guid_pak).replace("'", "''")+"' AND C.stavka_rbr_server = 0";
            Cursor result = db.VratiPodatkeRaw(upit);
            if(result != null && result.getCount() > 0){
                PilanaSpecifikacija ezSpecZaSlanje = null;
                while(result.moveToNext()) {
                    // The specification is built from the first row only. Both keys are fixed in
                    // the WHERE clause, so its columns are the same on every row.
                    if(ezSpecZaSlanje == null) {
                        ezSpecZaSlanje = new PilanaSpecifikacija();
                        String guid_spec_cur = result.getString(result.getColumnIndexOrThrow("spec_GUID"));
                        int id_spec = result.getInt(result.getColumnIndexOrThrow("specifikacija_kljuc"));
                        int id_spec_SERVER = result.getInt(result.getColumnIndexOrThrow("spec_kljuc_server"));
                        String sat = result.getString(result.getColumnIndexOrThrow("spec_datum"));
                        // Takes the two-digit year from the date, e.g. "2024-05-01" gives "24". A
                        // date shorter than 4 characters throws, and the outer catch turns that
                        // into an ERROR message with nothing sent.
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
                        // A partner key of 0 means there is no partner, so the field is left
                        // unset. Null accompanying-document fields are also left unset.
                        if(partner_spec != 0) ezSpecZaSlanje.setPartnerSifra(partner_spec);
                        if(_prateciDok != null) ezSpecZaSlanje.setPrateciBrDok(_prateciDok);
                        if(_prateciDokDatum != null) ezSpecZaSlanje.setPrateciDokDatum(_prateciDokDatum);

                    }
                        // A new package object is added for every row, so one package appears once
                        // per item. rb_stavka tells these entries apart.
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
                        // The package is always sent as finished, whatever paket_zavrseno holds
                        // locally. This call is what closes it.
                        ezPaket.setZavrseno(true);
                        ezPaket.setSklad_susenje_ulaz_param(_pak_skladiste);
                        ezPaket.setSuhoca_param(_pak_suhoca);
                        ezPaket.setOsobina_param(_pak_osobina);
                        // The column is an integer flag, and only the value 1 counts as true.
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
                        // Thickness must be numeric. A null or non-numeric value throws, and the
                        // whole send ends with an ERROR message.
                        ezPaket.setDebljina_param(Double.parseDouble(debljina));
                        ezPaket.setSkl_ozn_param(_pak_skladiste);
                        ezPaket.setStavka_SPEC_SERVER_paramI(stavka_kljuc_SERVER2);
                        ezPaket.setSmjena(_smjena);
                        // Every row overwrites the specification's shift, so the last item's shift
                        // is the one sent.
                        if(ezSpecZaSlanje != null) ezSpecZaSlanje.setSmjena(_smjena);
                        ezPaket.setOpis_param(_pak_opis);
                        //PARAMETRI iz raw query
                        if(stavka_cijena != null && !stavka_cijena.equals("")) ezPaket.setCijena_paramU(Double.parseDouble(stavka_cijena));

                        if (komad != null && !komad.equals("")) ezPaket.setKomada_param(Double.parseDouble(komad));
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
                        // Volume is checked only for null, so an empty string throws like a bad
                        // thickness.
                        if (kubik != null) ezPaket.setKubika_param(Double.parseDouble(kubik));
                        if (stavka_interni_broj != null) ezPaket.setInterni_broj(stavka_interni_broj);
                        if(_pak_broj_narudzbe != null) ezPaket.setBroj_narudzbe_param(_pak_broj_narudzbe);
                        if(_pak_planirani_kupac != null) ezPaket.setPlanirani_kupac_param(_pak_planirani_kupac);
                        if(_pak_lokacija != null) ezPaket.setLokacija(_pak_lokacija);

                        ezSpecZaSlanje.addSpecifikacijaPaket(ezPaket);

                }

                try {
                    PilanaPrijenos ezPrijenos = new PilanaPrijenos();
                    // A transfer always carries exactly this one specification.
                    ezPrijenos.setSpecifikacije(Collections.singletonList(ezSpecZaSlanje));//dodaj spec
                    String JSONdata = gson.toJson(ezPrijenos);

                    String upload = "#ZAPPILSPEC";
                    RequestServer rs = new RequestServer();
                    String _temp = rs.posaljiZahtjevPilana(upload,JSONdata);
                    if(_temp != "")
                    {
                        // Only a JSON array or object is parsed. Any other reply leaves _rezultat
                        // false and _poruka unchanged.
                        if ((_temp.startsWith("[")) || (_temp.startsWith("{"))){
                            try{
                                List<String> queriesUpdate = new ArrayList<String>();
                                PilanaPrijenos ezPrijenos2 = gson.fromJson(_temp,PilanaPrijenos.class);
                                // A reply that contains specifications carries a result for each
                                // package. Any other JSON is read as a RezultatJson write result.
                                if(ezPrijenos2.getSpecifikacije() != null) {
                                    for(PilanaSpecifikacija ezSpec : ezPrijenos2.getSpecifikacije())
                                        if((ezSpec.getGreska() == null) || (ezSpec.getGreska().equals(""))) {
                                            // The specification is first marked as sent
                                            // (statusSpec = 1) and given its server key. A failed
                                            // package later in the same list sets statusSpec back
                                            // to 0. The queries run in list order, so any single
                                            // package error leaves the specification unsent.
                                            String query = "UPDATE specifikacija SET " +
                                                    "spec_kljuc_server = " + ezSpec.getKljucServer() +
                                                    ",statusSpec =1" +
                                                    ",spec_string = '" + String.valueOf(ezSpec.getSpecString()).replace("'", "''") + "'" +
                                                    " WHERE specifikacija_kljuc = " + ezSpec.getKljuc();
                                            queriesUpdate.add(query);
                                            for (PilanaSpecifikacijaPaket ezPak : ezSpec.getPaketi()) {
                                                if((ezPak.getGreska() != null) && (!ezPak.getGreska().equals(""))){//GRESKA
                                                    // _rezultat ends up as the outcome of the last
                                                    // package in the reply, not of all packages.
                                                    _rezultat = false;
                                                    // Server error texts are joined with no separator.
                                                    if(_poruka != null) _poruka = _poruka.concat(ezPak.getGreska());
                                                    else _poruka = ezPak.getGreska();

                                                    String queryPak = "UPDATE specifikacija_paketi SET paket_greska = '"+ezPak.getGreska().replace("'", "''")+"'" +
                                                            ", statusPak =0 " +
                                                            " WHERE pak_GUID = '"+ String.valueOf(ezPak.getGUID_pak_param()).replace("'", "''")+"'";
                                                    queriesUpdate.add(queryPak);

                                                    // The item is matched by rb, the specification key
                                                    // and the package's godina/brojac/paket, because the
                                                    // reply carries those and not the local package key.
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
                                                    if(ezPak.getZavrseno()) zavrseno = "1";
                                                    // On success the server notice replaces any earlier
                                                    // error. A null notice is stored as the text "null"
                                                    // by String.valueOf.
                                                    String queryPak = "UPDATE specifikacija_paketi SET paket_greska = '"+String.valueOf(ezPak.getObavijest_paramI()).replace("'", "''")+"'" +
                                                            " ,statusPak =1, paket_zavrseno ="+zavrseno+
                                                            ", paket_kljuc_server = "+ezPak.getKljuc_pak_server_param() +
                                                            " WHERE pak_GUID = '"+ String.valueOf(ezPak.getGUID_pak_param()).replace("'", "''")+"'";
                                                    queriesUpdate.add(queryPak);

                                                    // A non-zero stavka_rbr_server keeps this item out
                                                    // of the next send through the filter in the select
                                                    // above.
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
                                    // On success this message replaces any error texts gathered
                                    // from other packages.
                                    if(_rezultat) _poruka = "Prijenos na server završen!";
                                    if(queriesUpdate.size() > 0) {
                                        // All updates are applied in one transaction, so a failed
                                        // write leaves none of the statuses changed.
                                        if (!db.IzvrsiTransaction(queriesUpdate)) {
                                            _rezultat = false;
                                            _poruka = _poruka + "\nGreška kod zapisa specifikacija u bazu!";
                                        }
                                    }
                                }
                                else {
                                    // bez specifikacija server vraća rezultat zapisa
                                    RezultatJson rezultat = gson.fromJson(_temp, RezultatJson.class);
                                    // -1 marks a failed write, and the server's error list becomes
                                    // the message.
                                    if(rezultat.getUspjesanZapis() == -1)_poruka = rezultat.getGreske().toString();
                                }

                            }
                            catch (Exception e1){
                                // A reply that cannot be parsed is only printed. _rezultat stays
                                // false and no local rows change.
                                e1.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors while sending or building the JSON end up here. They do not reach the
                    // outer catch.
                    _poruka = "ERROR: " + e.toString();
                }
            }else _poruka = "Nema stavaka za slanje na server!";
        }
        catch (Exception e) {
            _poruka = "ERROR: " + e.toString();
        }
        finally {
            // The helper is closed on every path, including early exceptions.
            db.close();
        }

    }

    /**
     * Turns a value into an SQL literal. Null becomes NULL and numeric text is left unquoted, e.g.
     * "24", "-3" and "1.5" stay as they are. Anything else is quoted with inner quotes doubled,
     * e.g. a'b becomes 'a''b'.
     */
    private static String sqlVrijednost(String vrijednost) {
        if (vrijednost == null) return "NULL";
        if (vrijednost.matches("-?\\d+(\\.\\d+)?")) return vrijednost;
        return "'" + vrijednost.replace("'", "''") + "'";
    }

}
