/*
 * Sends locally stored warehouse document items and documents to a server and reconciles the local
 * SQLite rows with the server's reply. Each public method selects rows in a given state and builds
 * DokumentStavka or Dokument objects from them. It serializes the list with Gson, sends it through
 * RequestServer under a command tag (#SYNC, #DEL, #IZDSYNC or #IZDDEL) and parses the reply as
 * RezultatJson. The uspjesanZapis code and the returned id lists then decide which sent rows are
 * flagged, reset or deleted. Messages and errors go through PozadinskaPoruka into fields read by
 * the getters, and each method opens its own DatabaseHelper and closes it in finally.
 */
package hr.talronor.warehouse.robnoulaz;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.Dokument;
import hr.talronor.warehouse.klase.DokumentStavka;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

/**
 * An instance holds only the context and the last reported message. A later call that reports
 * nothing leaves the previous call's message in place.
 */
public class IzlazUlazAkcije {
    private Context context;
    /**
     * Text written by PozadinskaPoruka and not cleared at the start of any method, so after a run
     * it holds whatever was reported last.
     */
    private String _poruka;
    private boolean _rezultat;
    /**
     * Codes set in this class: 5 for server messages after a successful document sync, 7 for
     * server error lists in the sync methods, and 9 for exceptions and for error lists from the
     * delete methods.
     */
    private int _rezultatTip;

    public String getPoruka() {
        return _poruka;
    }

    public boolean getRezultat() {
        return _rezultat;
    }

    public int getTipRezultata() {
        return _rezultatTip;
    }

    public IzlazUlazAkcije(Context ctx) {
        context = ctx;
    }

    /**
     * Selects item rows with ulaz_izlaz 1 or 2 that are not yet marked preneseno and sends them as
     * #SYNC. A reply of 1 marks the whole batch preneseno=1, and 0 leaves every row untouched so
     * it is sent again next run. A reply of -1 also leaves the rows unmarked and reports the
     * server's errors with type 7.
     */
    public void PrepareSyncToNetis() {
        DatabaseHelper myDbHelper = new DatabaseHelper(context);
        Cursor c = null;
        ArrayList<DokumentStavka> lst = new ArrayList<DokumentStavka>();
        // Comma-separated, single-quoted id list for the IN clause of the final UPDATE. For
        // example, ids a and b'c become 'a','b''c'.
        String ids = "";

        try {

            // IFNULL makes rows whose preneseno was never set count as not transferred.
            String query = "SELECT * FROM wm_dokumenti_stavke WHERE IFNULL(preneseno,0) = 0 AND ulaz_izlaz IN (1,2) ";

            c = myDbHelper.VratiPodatkeRaw(query);

            while (c.moveToNext()) {
                String id = c.getString((c.getColumnIndexOrThrow("id")));
                String kljuc_ulaz = c.getString((c.getColumnIndexOrThrow("kljuc_ulaz")));
                String spremnik = c.getString((c.getColumnIndexOrThrow("Spremnik")));
                String obiljezje = c.getString((c.getColumnIndexOrThrow("obiljezje")));
                int artikl = c.getInt(c.getColumnIndexOrThrow("artikl"));
                String datum = c.getString((c.getColumnIndexOrThrow("datum")));
                int netis_kljuc = c.getInt(c.getColumnIndexOrThrow("netis_kljuc"));
                int netis_stavka = c.getInt(c.getColumnIndexOrThrow("netis_stavka"));
                double kolicina = c.getDouble(c.getColumnIndexOrThrow("kolicina"));
                String datUno = c.getString((c.getColumnIndexOrThrow("dat_uno")));
                int ulaz_izlaz = c.getInt(c.getColumnIndexOrThrow("ulaz_izlaz"));
                String dokument_id = c.getString((c.getColumnIndexOrThrow("dokument_id")));
                String korisnik = c.getString((c.getColumnIndexOrThrow("korisnik")));
                String datum_proizvodnje = c.getString((c.getColumnIndexOrThrow("datum_proizvodnje")));
                datum_proizvodnje = funkcije.ReplaceStringNull(datum_proizvodnje);
                String novi_spremnik = c.getString((c.getColumnIndexOrThrow("NoviSpremnik")));
                int skladiste = c.getInt(c.getColumnIndexOrThrow("skladiste"));
                String st_mjtroska = c.getString((c.getColumnIndexOrThrow("st_mjtroska")));
                String st_poztroska = c.getString((c.getColumnIndexOrThrow("st_poztroska")));
                double kontrolaNeispravno = c.getDouble(c.getColumnIndexOrThrow("kontrola_neispravno"));
                String kontrolaOpis = c.getString((c.getColumnIndexOrThrow("kontrola_opis")));
                String lokacija = c.getString((c.getColumnIndexOrThrow("lokacija")));

                // Arguments are positional and must follow DokumentStavka's constructor order. The
                // literal zeros and empty strings fill fields that are not read from this row, and
                // the device id comes from funkcije.pubAparatId.
                DokumentStavka st = new DokumentStavka(id,kljuc_ulaz, spremnik, obiljezje, datum_proizvodnje, artikl,
                        kolicina, datum, netis_kljuc, netis_stavka, datUno, ulaz_izlaz, dokument_id,
                        0, korisnik, funkcije.pubAparatId, 0, 0, 0, "", novi_spremnik, skladiste,
                        kontrolaNeispravno, kontrolaOpis, lokacija, "", 0);

                lst.add(st);

                // The item is already in lst, but serialization happens only after the loop, so
                // setting mt and pt here still reaches the JSON. An empty or null column leaves
                // the object's own value.
                if (TextUtils.isEmpty(st_mjtroska) == false) st.setMt(st_mjtroska);

                if (TextUtils.isEmpty(st_poztroska) == false) st.setPt(st_poztroska);

                // The first id is added without a leading comma; each later one is prefixed with a
                // comma.
                ids += (ids.equals("") ? "" : ",") + "'" + sqlVrijednost(id) + "'";
            }

            // The cursor is closed before the network call, so no cursor stays open while the
            // request runs.
            c.close();

            // With nothing selected, no request is made and no row changes.
            if (lst.size() > 0) {
                Gson gson = new Gson();
                String json = gson.toJson(lst);

                RequestServer azurirajServer = new RequestServer();
                String rez = azurirajServer.posaljiZahtjev("#SYNC", json);

                // The inner catch reports parse and reconciliation failures with the "ERROR SYNC:"
                // prefix. Failures in the query or the request fall to the outer catch, which uses
                // "ERROR:".
                try {
                    RezultatJson rezultat = null;
                    rezultat = gson.fromJson(rez, RezultatJson.class);

                    // One UPDATE flags every row that was sent, using the ids list built in the
                    // loop.
                    if (rezultat.getUspjesanZapis() == 1) {
                        //upit za update
                        myDbHelper.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET preneseno=1 WHERE id IN (" + ids + ")");
                    } else {
                        if (rezultat.getUspjesanZapis() == 0) {
                            // Returning here skips any message; the finally block still closes the
                            // helper.
                            return;
                        }
                        //greske i treba podici
                        if (rezultat.getUspjesanZapis() == -1) {
                            if (rezultat.getGreske() != null && rezultat.getGreske().size() > 0) {
                                //radimo opisno
                                String grske = "";
                                // Errors are joined with newlines and the trailing newline is
                                // trimmed. For example, ["x","y"] gives "x\ny\n" and then "x\ny".
                                for (String greska : rezultat.getGreske()) {
                                    grske += greska + "\n";
                                }

                                if (grske.equals("") == false) {
                                    PozadinskaPoruka(grske.trim(), 7);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    PozadinskaPoruka("ERROR SYNC: " + e.getMessage(), 9);
                }
            }

        } catch (Exception ex) {
            PozadinskaPoruka("ERROR: " + ex.toString(), 9);
        } finally {
            myDbHelper.close();
        }
    }

    /**
     * Selects item rows with ulaz_izlaz 7 and sends only their id, user and device as #DEL. On
     * reply 1, the ids the server lists in akcijaOk are deleted locally. On -1, every sent row is
     * set to ulaz_izlaz 2 with preneseno 1. For any reply code, ids in akcijaNotOk get that same
     * reset, and server errors are reported with type 9.
     */
    public void PrepareDeleteFromNetis() {
        DatabaseHelper myDbHelper = new DatabaseHelper(context);
        Cursor c = null;
        ArrayList<DokumentStavka> lst = new ArrayList<DokumentStavka>();
        String ids = "";

        try {

            String query = "SELECT id FROM wm_dokumenti_stavke WHERE ulaz_izlaz = 7 ";

            c = myDbHelper.VratiPodatkeRaw(query);

            while (c.moveToNext()) {
                String id = c.getString((c.getColumnIndexOrThrow("id")));

                // Only id, user and device are set; every other field keeps the no-argument
                // constructor's value.
                DokumentStavka p = new DokumentStavka();
                p.setId(id);
                p.setKorisnik(funkcije.pubKorisnik);
                p.setAparatId(funkcije.pubAparatId);

                lst.add(p);

                ids += (ids.equals("") ? "" : ",") + "'" + sqlVrijednost(id) + "'";
            }

            c.close();

            if (lst.size() > 0) {
                Gson gson = new Gson();
                String json = gson.toJson(lst);

                RequestServer azurirajServer = new RequestServer();
                String rez = azurirajServer.posaljiZahtjev("#DEL", json);

                // No inner try wraps this parse, so a failure here is reported through the outer
                // catch with the "ERROR:" prefix.
                RezultatJson rezultat = null;
                rezultat = gson.fromJson(rez, RezultatJson.class);

                // Only ids echoed back in akcijaOk are deleted. A sent id that the server leaves
                // out keeps ulaz_izlaz 7 and is sent again on the next run.
                if (rezultat.getUspjesanZapis() == 1) {
                    if (rezultat.getAkcijaOk() != null && rezultat.getAkcijaOk().size() > 0) {
                        for (String stId : rezultat.getAkcijaOk()) {
                            myDbHelper.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE id = '" + sqlVrijednost(stId) + "'");
                        }
                    }
                } else {
                    //greske i treba podici
                    if (rezultat.getUspjesanZapis() == -1) {
                        //sve poslane stavke oznaci kao prenesene
                        myDbHelper.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET ulaz_izlaz=2, preneseno=1 WHERE id IN (" + ids + "); ");
                    }
                }

                // This runs after either branch, including a reply of 1. The new state (ulaz_izlaz
                // 2, preneseno 1) keeps the row out of this method's query and out of
                // PrepareSyncToNetis's query, which requires preneseno 0.
                if (rezultat.getAkcijaNotOk() != null && rezultat.getAkcijaNotOk().size() > 0) {
                    for (String stId : rezultat.getAkcijaNotOk()) {
                        myDbHelper.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET ulaz_izlaz=2, preneseno=1 WHERE id = '" + sqlVrijednost(stId) + "'; ");
                    }
                }

                //greske i treba podici
                if (rezultat.getGreske() != null && rezultat.getGreske().size() > 0) {
                    //radimo opisno
                    String grske = "";
                    for (String greska : rezultat.getGreske()) {
                        grske += greska + "\n";
                    }

                    if (grske.equals("") == false) {
                        // Delete errors use type 9, unlike the type 7 used by the sync methods.
                        PozadinskaPoruka(grske.trim(), 9);
                    }
                }
            }

        } catch (Exception ex) {
            PozadinskaPoruka("ERROR: " + ex.toString(), 9);
        } finally {
            myDbHelper.close();
        }
    }

    /**
     * Runs item sync and item deletion first, then sends documents with status 1 or 2 that are not
     * yet marked preneseno_na_server as #IZDSYNC. Each of the three steps opens and closes its own
     * DatabaseHelper. Because they share the message fields, a message reported here replaces one
     * left by the item steps.
     */
    public void SyncDocumentsToNetis() {

        PrepareSyncToNetis();

        PrepareDeleteFromNetis();

        // This local variable shadows the field but holds the same value.
        Context context = this.context;

        DatabaseHelper myDbHelper = new DatabaseHelper(context);
        Cursor c = null;
        ArrayList<Dokument> lst = new ArrayList<Dokument>();
        String ids_za_brisanje = "";
        String ids_za_update = "";

        try {

            String query = "SELECT * FROM wm_dokumenti WHERE status_dokumenta IN (1,2) AND IFNULL(preneseno_na_server,0) = 0 ";

            c = myDbHelper.VratiPodatkeRaw(query);

            while (c.moveToNext()) {

                String id = c.getString((c.getColumnIndexOrThrow("id")));
                int broj = c.getInt(c.getColumnIndexOrThrow("broj"));
                String napomena = c.getString((c.getColumnIndexOrThrow("napomena")));
                String korisnik = c.getString((c.getColumnIndexOrThrow("korisnik")));
                String ostalo = c.getString((c.getColumnIndexOrThrow("ostalo")));
                int tipDokumenta = c.getInt(c.getColumnIndexOrThrow("tip_dokumenta"));
                int statusDokumenta = c.getInt(c.getColumnIndexOrThrow("status_dokumenta"));
                String datumDokumenta = c.getString((c.getColumnIndexOrThrow("datum_dokumenta")));
                String datUno = c.getString((c.getColumnIndexOrThrow("dat_uno")));
                int netis_kljuc = c.getInt(c.getColumnIndexOrThrow("netis_kljuc"));
                int poduzece = c.getInt(c.getColumnIndexOrThrow("poduzece"));
                // A stored 0 falls back to the session-wide funkcije.pubPoduzece, and the next
                // check does the same for org_jedinica with funkcije.pubOJ.
                if (poduzece == 0) poduzece = funkcije.pubPoduzece;
                int org_jedinica = c.getInt(c.getColumnIndexOrThrow("org_jedinica"));
                if (org_jedinica == 0) org_jedinica = funkcije.pubOJ;
                int radnik_poduzece = c.getInt(c.getColumnIndexOrThrow("radnik_poduzece"));
                int radnik = c.getInt(c.getColumnIndexOrThrow("radnik"));
                String mjtroska = c.getString((c.getColumnIndexOrThrow("mjtroska")));
                String poztroska = c.getString((c.getColumnIndexOrThrow("poztroska")));
                String dogadjaj = c.getString((c.getColumnIndexOrThrow("dogadjaj")));
                String dokument_netis = c.getString((c.getColumnIndexOrThrow("dokument_netis")));

                korisnik = funkcije.ReplaceStringNull(korisnik);
                napomena = funkcije.ReplaceStringNull(napomena);
                ostalo = funkcije.ReplaceStringNull(ostalo);

                Dokument dok = new Dokument(id, broj, tipDokumenta, datumDokumenta, korisnik, napomena,
                        ostalo, statusDokumenta, datUno, 0, netis_kljuc, dokument_netis, funkcije.pubAparatId,
                        poduzece, org_jedinica, dogadjaj);

                lst.add(dok);

                // The worker is attached only when both its company and its number are positive;
                // otherwise the object keeps its defaults.
                if (radnik_poduzece > 0 && radnik > 0) {
                    dok.setRadnikPoduzece(radnik_poduzece);
                    dok.setRadnik(radnik);
                }

                if (TextUtils.isEmpty(mjtroska) == false) dok.setMt(mjtroska);

                if (TextUtils.isEmpty(poztroska) == false) dok.setPt(poztroska);

                //dokumenti tipa 16 u statusu 2 brisu se nakon prijenosa, ostali se samo oznacavaju
                if (tipDokumenta == 16 && statusDokumenta == 2) {
                    // Sorts the ids by what happens after a successful send. For example, a
                    // document with tip 16 and status 2 goes into ids_za_brisanje and is later
                    // deleted with its items. A document with tip 16 and status 1 goes into
                    // ids_za_update and is only flagged.
                    ids_za_brisanje += (ids_za_brisanje.equals("") ? "" : ",") + "'" + sqlVrijednost(id) + "'";
                } else {
                    ids_za_update += (ids_za_update.equals("") ? "" : ",") + "'" + sqlVrijednost(id) + "'";
                }

            }

            c.close();

            if (lst.size() > 0) {
                Gson gson = new Gson();
                String json = gson.toJson(lst);

                RequestServer urlRequest = new RequestServer();

                String rez = urlRequest.posaljiZahtjev("#IZDSYNC", json);

                try {
                    RezultatJson rezultat = null;
                    rezultat = gson.fromJson(rez, RezultatJson.class);

                    // On reply 1, the delete list loses its items and then its documents, the rest
                    // are flagged preneseno_na_server=1, and any server messages are reported with
                    // type 5.
                    if (rezultat.getUspjesanZapis() == 1) {
                        //izbrisi dokumente i njihove stavke
                        if (TextUtils.isEmpty(ids_za_brisanje) == false) {
                            // Items are removed by dokument_id before their parent documents, so
                            // no item row is left pointing at a deleted document.
                            myDbHelper.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE dokument_id IN (" + ids_za_brisanje + ")");
                            myDbHelper.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti WHERE id IN (" + ids_za_brisanje + ")");
                        }

                        //postavi preneseno_na_server = 1 za ostale dokumente
                        if (TextUtils.isEmpty(ids_za_update) == false) {
                            myDbHelper.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET preneseno_na_server=1 WHERE id IN (" + ids_za_update + ")");
                        }

                        if (rezultat.getPoruke() != null && rezultat.getPoruke().size() > 0) {
                            //radimo opisno
                            String poruke = "";
                            for (String poruka : rezultat.getPoruke()) {
                                poruke += poruka + "\n";
                            }

                            if (poruke.equals("") == false) {
                                PozadinskaPoruka(poruke.trim(), 5);
                            }
                        }
                    } else {
                        if (rezultat.getUspjesanZapis() == 0) {
                            // Every sent document keeps its state and is selected again on the
                            // next run.
                            return; //nista nije updatano
                        }

                        // On -1, ids in akcijaNotOk go back to status 1 with preneseno_na_server 0
                        // so the query picks them up again. Ids in akcijaOk are deleted with their
                        // items whatever their tip. Sent ids in neither list stay unchanged.
                        if (rezultat.getUspjesanZapis() == -1) {
                            //neprihvaceni dokumenti vracaju se na ponovno slanje
                            for (String dokId : rezultat.getAkcijaNotOk()) {
                                myDbHelper.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=1, preneseno_na_server= 0 WHERE id = '" + sqlVrijednost(dokId) + "' ");
                            }

                            for (String dokId : rezultat.getAkcijaOk()) {
                                //djelujemo na pripadajuce stavke
                                myDbHelper.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE dokument_id = '" + sqlVrijednost(dokId) + "' ");
                                //djelujemo na dokument
                                myDbHelper.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti WHERE id = '" + sqlVrijednost(dokId) + "' ");
                            }

                            // Server errors for a partial result are reported with type 7.
                            if (rezultat.getGreske() != null && rezultat.getGreske().size() > 0) {
                                //radimo opisno
                                String grske = "";
                                for (String greska : rezultat.getGreske()) {
                                    grske += greska + "\n";
                                }

                                if (grske.equals("") == false) {
                                    PozadinskaPoruka(grske.trim(), 7);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse and reconciliation failures use the "ERROR SYNC:" prefix; query or
                    // request failures reach the outer catch.
                    PozadinskaPoruka("ERROR SYNC: " + e.getMessage(), 9);
                }
            }

        } catch (Exception ex) {
            PozadinskaPoruka("ERROR: " + ex.toString(), 9);
        } finally {
            myDbHelper.close();
        }
    }

    /**
     * Does for documents with status 7 what PrepareDeleteFromNetis does for items, sending them as
     * #IZDDEL. On reply 1, akcijaOk ids lose the document and its items. On -1, every sent
     * document is set to status 2 with preneseno_na_server 1, which keeps it out of this query and
     * out of the #IZDSYNC query. For any reply code, akcijaNotOk ids get the same reset, and
     * errors are reported with type 9.
     */
    public void SyncDeleteIzdatnica()
    {
        DatabaseHelper myDbHelper = new DatabaseHelper(context);
        Cursor c = null;
        ArrayList<Dokument> lst = new ArrayList<Dokument>();
        String ids = "";

        try {

            String query = "SELECT id,broj FROM wm_dokumenti WHERE status_dokumenta = 7 ";

            c = myDbHelper.VratiPodatkeRaw(query);

            while (c.moveToNext()) {
                String id = c.getString((c.getColumnIndexOrThrow("id")));
                int broj = c.getInt(c.getColumnIndexOrThrow("broj"));

                // Only id, user and device are set before sending.
                Dokument p = new Dokument();
                p.setId(id);
                p.setKorisnik(funkcije.pubKorisnik);
                p.setAparatId(funkcije.pubAparatId);

                lst.add(p);

                ids += (ids.equals("") ? "" : ",") + "'" + sqlVrijednost(id) + "'";
            }

            c.close();

            if (lst.size() > 0) {
                Gson gson = new Gson();
                String json = gson.toJson(lst);

                RequestServer azurirajServer = new RequestServer();
                String rez = azurirajServer.posaljiZahtjev("#IZDDEL", json);

                RezultatJson rezultat = null;
                // Like PrepareDeleteFromNetis, this parse has no inner try, so failures surface
                // through the outer "ERROR:" catch.
                rezultat = gson.fromJson(rez, RezultatJson.class);

                if (rezultat.getUspjesanZapis() == 1) {
                    if (rezultat.getAkcijaOk() != null && rezultat.getAkcijaOk().size() > 0) {
                        //djelujemo na dokument
                        for (String dokId : rezultat.getAkcijaOk()) {
                            // Each confirmed id removes the document row and then, in a separate
                            // statement, every item whose dokument_id matches it.
                            myDbHelper.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti WHERE id = '" + sqlVrijednost(dokId) + "'; ");
                            //djelujemo na pripadajuce stavke
                            myDbHelper.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE dokument_id = '" + sqlVrijednost(dokId) + "' ");
                        }
                    }
                } else {
                    if (rezultat.getUspjesanZapis() == -1) {
                        myDbHelper.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=1 WHERE id IN (" + ids + "); ");
                    }
                }

                // This applies after either branch, so a rejected id ends at status 2 with
                // preneseno_na_server 1 even when the overall reply is 1.
                if (rezultat.getAkcijaNotOk() != null && rezultat.getAkcijaNotOk().size() > 0) {
                    for (String stId : rezultat.getAkcijaNotOk()) {
                        myDbHelper.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=1 WHERE id = '" + sqlVrijednost(stId) + "'; ");
                    }
                }

                if (rezultat.getGreske() != null && rezultat.getGreske().size() > 0) {
                    //radimo opisno
                    String grske = "";
                    for (String greska : rezultat.getGreske()) {
                        grske += greska + "\n";
                    }

                    if (grske.equals("") == false) {
                        PozadinskaPoruka(grske.trim(), 9);
                    }
                }
            }

        } catch (Exception ex) {
            PozadinskaPoruka("ERROR: " + ex.toString(), 9);
        } finally {
            myDbHelper.close();
        }
    }

    /**
     * Overwrites both the message and its type on each call. If several reports happen in one run,
     * only the last one can be read through getPoruka and getTipRezultata.
     */
    private void PozadinskaPoruka(String poruka, int rezTip)
    {
        this._poruka = poruka;
        this._rezultatTip = rezTip;
    }

    //udvostrucuje navodnike da vrijednost ne moze izaci iz SQL literala
    private static String sqlVrijednost(String vrijednost)
    {
        // Doubling each single quote keeps the value inside its quoted literal. For example,
        // O'Neil becomes O''Neil. A null id is returned as null.
        return vrijednost == null ? null : vrijednost.replace("'", "''");
    }

}
