package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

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
 * Sends locally finished log output specifications to the server and applies the server's
 * per-document answer to the local database. The outcome is left as text in _poruka.
 */
public class PilanaAkcije {
    private Context context;

    private boolean _rezultat;
    private String _poruka;

    /**
     * Reads every stavke_paketa row of the matching specifications, groups the rows by
     * specification and posts them all in one request. An empty or null pPilanaDokument sends
     * every eligible specification, not just one.
     */
    public void prijenosIzlazaTrupacaNaServer(String pPilanaDokument) {
        final DatabaseHelper dbHelper = new DatabaseHelper(context);
        ArrayList<PilanaSpecifikacija> lstPilanaSpecifikacija = new ArrayList<>();

        _rezultat = false;
        Cursor cur = null;
        try {
            String pilanaDokument = "";

            // Single quotes are doubled so the GUID cannot end the SQL string literal early.
            if (!TextUtils.isEmpty(pPilanaDokument)) pilanaDokument = " AND k.spec_GUID='" + pPilanaDokument.replace("'", "''") + "' ";

            // The WHERE conditions on k and o columns drop rows that have no matching
            // specifikacija or paket, so the LEFT JOINs behave like inner joins here. Only status
            // 2, 'IT' specifications with a non-empty pozicija and smjena are sent.
            String sSQL = "SELECT a.*, k.spec_datum AS spec_datum, k.id, k.operacija,k.specifikacija_kljuc,k.spec_partner_kljuc, k.spec_smjena, k.spec_pozicija, k.spec_korisnik,k.spec_poduzece, k.spec_org_jedinica, k.statusSpec, k.dogadaj,o.paket_interni_broj,o.pak_GUID,o.godina,o.paket_lokacija,o.paket_opis,o.paket_certifikat,o.paket_kvaliteta_tablicno,o.brojac,o.paket,o.paket_skladiste,o.paket_ulaz_skladiste, o.paket_kljuc_server, k.spec_kljuc_server,k.tip,k.spec_indikator, k.spec_string, k.ulaz_izlaz_obrada,k.spec_skladiste,o.paket_suhoca, o.paket_osobina, o.paket_datum, o.paket_tip, o.kljuc FROM stavke_paketa a " +
                    "LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec " +
                    "LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket " +
                    "WHERE k.statusSpec = 2 AND k.ulaz_izlaz_obrada ='IT' AND k.spec_pozicija <> '' AND k.spec_smjena <>'' AND o.pak_GUID <> '' " + pilanaDokument + "ORDER BY a.stavka_kljuc_spec ";

            cur = dbHelper.VratiPodatkeRaw(sSQL);

            // With nothing to send, _poruka is cleared and no request is made. The finally block
            // still closes dbHelper.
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

                    // Takes characters 2 and 3 of the datum. For example, a datum beginning "2024"
                    // gives "24". A datum shorter than four characters throws, and the outer catch
                    // reports it as ERROR.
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
                    pilanaSpecifikacija.setPartnerSifra(spec_partner_kljuc);
                    pilanaSpecifikacija.setOperacija(operacija);

                    lstPilanaSpecifikacija.add(pilanaSpecifikacija);
                }

                // These values are read for every row, because each row becomes its own trupac.
                final int id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                final int paClj = cur.getInt(cur.getColumnIndexOrThrow("kljuc"));
                final int paSpecClj = cur.getInt(cur.getColumnIndexOrThrow("specifikacija_kljuc"));
                final int paketRedni_broj = cur.getInt(cur.getColumnIndexOrThrow("stavka_rbr"));
                final String paketSmjena = cur.getString(cur.getColumnIndexOrThrow("stavka_smjena"));
                cur.getString(cur.getColumnIndexOrThrow("spec_pozicija"));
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

                // The arguments are positional, so their order must follow the index comments. The
                // type is always "T", and paket_GUID fills both the GUID and the
                // ocitanFloamaticGUID slot.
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

                pilanaSpecifikacija.setTrupac(pilanaTrupac);
            }

            // sve ucitane specifikacije salju se na server jednim zahtjevom
            _poruka = "";
            // This inner catch covers only serialising, sending and parsing. Database changes made
            // for documents handled before a failure stay applied.
            try {
                Gson gson = new Gson();
                String poruka = "";

                PilanaPrijenos pilanaPrijenos = new PilanaPrijenos();

                pilanaPrijenos.setSpecifikacije(lstPilanaSpecifikacija);

                String sJSON = gson.toJson(pilanaPrijenos);


                RequestServer requestServer = new RequestServer();

                // All collected specifications travel in a single request under "#ZAPTRUPCIIZLAZ".
                String response = requestServer.posaljiZahtjevPilana("#ZAPTRUPCIIZLAZ", sJSON);

                // Gson returns null for a null response, and the loop below then throws into the
                // inner catch.
                RezultatJson rezultatJson = gson.fromJson(response, RezultatJson.class);

                for (RezultatJsonDokument itemDokument : rezultatJson.getRezultatPoDokumentu()) {
                    // Documents the server did not accept are left untouched locally. They keep
                    // statusSpec 2, so the next call sends them again.
                    if (itemDokument.getUspjelo()) {

                        // The same document id is matched against spec_GUID, pak_GUID and
                        // stavka_kljuc_paket in the statements below.
                        final String dokumentId = String.valueOf(itemDokument.getDokumentId()).replace("'", "''");

                        // Action 1 moves the specification to status 1, which the query's
                        // statusSpec = 2 filter excludes from later sends. Packages whose
                        // statusPak is '7' keep their status. Any action other than 1 or 9 changes
                        // no rows.
                        if(itemDokument.getAkcija() == 1) {
                            dbHelper.IzvrsiUpitNoRet("UPDATE specifikacija SET statusSpec= 1, spec_string='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(itemDokument.getRazlog())) + "', spec_kljuc_server=" + itemDokument.getNetisKljuc() + " WHERE spec_GUID = '" + dokumentId + "' ");
                            dbHelper.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak = 1, paket_kljuc_server = " + itemDokument.getNetisKljuc() + " WHERE pak_GUID = '" + dokumentId + "' AND statusPak<>'7' ");

                        } else if(itemDokument.getAkcija() == 9) {
                            // Action 9 removes rows from child to parent: items first, then
                            // packages, then the specification itself.
                            dbHelper.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket = '" + dokumentId + "' ");
                            dbHelper.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE pak_GUID = '" + dokumentId + "' ");
                            dbHelper.IzvrsiUpitNoRet("DELETE FROM specifikacija WHERE spec_GUID = '" + dokumentId + "' ");
                        }

                        // The reason text is collected for every accepted document, whatever its
                        // action.
                        if(!TextUtils.isEmpty(itemDokument.getRazlog())) {
                            _poruka += " Specifikacija: " + itemDokument.getRazlog() + " ";
                        }

                    }
                }

                // When the server returns messages (status 1) or errors (status -1), they replace
                // the collected reason text rather than being appended to it. Any other status
                // keeps the reason text.
                if (rezultatJson.getUspjesanZapis() == 1) {
                    if(rezultatJson.getPoruke() != null && rezultatJson.getPoruke().size() > 0) {
                        for (String poruka1 : rezultatJson.getPoruke())
                            poruka += poruka1 + "\n";

                        if (!poruka.equals("")) _poruka = poruka.trim();
                    }

                } else if (rezultatJson.getUspjesanZapis() == -1) {
                    if (rezultatJson.getGreske() != null && rezultatJson.getGreske().size() > 0) {
                        for (String greska : rezultatJson.getGreske())
                            poruka += greska + "\n";

                        if (!poruka.equals("")) _poruka = poruka.trim();
                    }
                }
            } catch (Exception e) {
                _poruka = "ERROR: " + e;
                Log.e("PilanaIzlazTrupaca", e.toString());
            }

        } catch (Exception ex) {
            _poruka = "ERROR: " + ex;
            Log.e("PilanaIzlazTrupaca", ex.toString());
        } finally {
            // Runs on every path, including the early return for an empty result.
            dbHelper.close();
        }
    }
}
