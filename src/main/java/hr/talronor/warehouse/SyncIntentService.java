/*
 * Runs sync jobs in the background: onHandleIntent picks one routine by the intent's action
 * string, but only after checking that pubAparatId is set and that a network is available. Four
 * groups of local rows are read from SQLite: document items, documents, stolovi with their items,
 * and imo_revers with their items. Each group is serialized with Gson, sent through RequestServer
 * under a tag such as #SYNC or #ZAPREV, and the RezultatJson reply decides which rows are marked
 * as sent, deleted or put back to an earlier state. The other actions hand the work to module
 * classes and only relay their message text. Every routine opens and closes its own
 * DatabaseHelper, and all feedback goes through PozadinskaPoruka to the Messenger taken from the
 * current intent, with an int code in arg1.
 */
package hr.talronor.warehouse;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.autoss.AssAkcije;
import hr.talronor.warehouse.dms.DmsAkcije;
import hr.talronor.warehouse.imovina.OsAkcije;
import hr.talronor.warehouse.klase.Dokument;
import hr.talronor.warehouse.klase.DokumentStavka;
import hr.talronor.warehouse.klase.ImovinaPrijenos;
import hr.talronor.warehouse.klase.ImovinaRevers;
import hr.talronor.warehouse.klase.ImovinaReversStavke;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.klase.Stol;
import hr.talronor.warehouse.klase.StolStavka;
import hr.talronor.warehouse.montazaRN.MontazaAkcije;
import hr.talronor.warehouse.nfc.NfcManager;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.proizvodnja.ProizvodnjaAkcije;
import hr.talronor.warehouse.sifarnici.AppPorukeAkcija;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * IntentService handles queued intents one at a time on a single worker thread, so the instance
 * fields handler and rez are only ever touched by the routine that is running now.
 */
public class SyncIntentService extends IntentService
{
    // IntentService க்கான கட்டுமானங்கள் (constructors) - IntentService Constructors
    public SyncIntentService () {
        // IntentService uses this name for its worker thread.
        super("SyncIntentService");
    }

    // Aktivnosti mogu poslati zahtjev ovoj usluzi
    public static final String ACTION_STAVKE_SYNC = "hr.talronor.warehouse.action.STAVKESYNC";
    /**
     * onHandleIntent compares these strings with equals against intent.getAction(). An action that
     * matches none of them leaves the intent without any work and without any reply.
     */
    public static final String ACTION_STAVKE_DELETE = "hr.talronor.warehouse.action.STAVKEDELETE";
    /**
     * This action is tested on its own, before the else-if chain. It runs the document upload
     * (which first uploads items and item deletions) and then the document deletions. The chain
     * that follows matches nothing for it.
     */
    public static final String ACTION_STAVKE_ALL = "hr.talronor.warehouse.action.ALL";
    public static final String ACTION_IZDATNICE_SYNC = "hr.talronor.warehouse.action.IZDATNICESYNC";
    public static final String ACTION_IZDATNICE_DELETE = "hr.talronor.warehouse.action.IZDATNICEDELETE";
    /**
     * This action is accepted, but onHandleIntent does no work for it.
     */
    public static final String ACTION_DBS_SYNC = "hr.talronor.warehouse.action.DBSSYNC";
    public static final String ACTION_STOL_SYNC  = "hr.talronor.warehouse.action.STOLSYNC";
    public static final String ACTION_IMOVINA_REVERSSEND  = "hr.talronor.warehouse.action.REVERSSEND";
    /**
     * Both the revers fetch and the lager fetch read the int extra "imovinaKljuc", which defaults
     * to 0. Neither sends a reply through the Messenger.
     */
    public static final String ACTION_IMOVINA_REVERSRECIEVE  = "hr.talronor.warehouse.action.REVERSRECIEVE";
    public static final String ACTION_IMOVINA_LAGER  = "hr.talronor.warehouse.action.IMOVINALAGER";

    public static final String ACTION_RN_IZVRSENJE_SYNC = "hr.talronor.warehouse.action.RNIZVRSENJE";
    public static final String ACTION_DMS_ODOBRAVANJE = "hr.talronor.warehouse.action.DMSODOBRAVANJE";
    public static final String ACTION_ASSRN_IZVRSENJE_SYNC = "hr.talronor.warehouse.action.ASSRNIZVRSENJE";

    /**
     * The routine for this action replies with code 102 when the module reports failure and 101
     * otherwise.
     */
    public static final String ACTION_OTPRN_IZVRSENJE_SYNC = "hr.talronor.warehouse.action.OTPRNIZVRSENJE";

    //Za NFC Tagove
    public static final String ACTION_NFC_TAG_SYNC = "hr.talronor.warehouse.action.NFCTAGSYNC";

    /**
     * The routine for this action forwards only messages that start with "#NFCGreška". Any other
     * text from NfcManager is not sent on.
     */
    public static final String ACTION_NFC_TAG_GET = "hr.talronor.warehouse.action.NFCTAGGET";

    // Za PILANU
    public static final String ACTION_PILANA_SYNC = "hr.talronor.warehouse.action.PILANASYNC";
    /**
     * The routine for this action passes the "tip_proizvoda" and "datum" string extras straight to
     * PilanaAkcije and sends nothing back.
     */
    public static final String ACTION_PILANA_LAGER = "hr.talronor.warehouse.action.PILANALAGER";
    /**
     * The three log actions all read the "specifikacijaGuid" extra and relay any non-empty module
     * message with code 101.
     */
    public static final String ACTION_TRUPCI_RAZEREZ_SYNC = "hr.talronor.warehouse.action.TRURAZREZSYNC";
    public static final String ACTION_TRUPCI_OBRADA_SYNC = "hr.talronor.warehouse.action.TRUOBRADASYNC";
    public static final String ACTION_TRUPCI_IZLAZ_SYNC = "hr.talronor.warehouse.action.TRUIZLAZSYNC";

    //aplikacijske poruke
    public static final String ACTION_APPPORUKE_SYNC = "hr.talronor.warehouse.action.APPPORUKESYNC"; // Za aplikacijske poruke

    /**
     * Holds the raw reply text of the last RequestServer call. Each upload routine overwrites it
     * before parsing. Inside the per-document loops a local variable also named rez shadows this
     * field.
     */
    String rez = "";
    /**
     * PozadinskaPoruka writes only STATUS_FINISHED into Message.what, so a receiver tells outcomes
     * apart by the code in arg1, not by these three values.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The Messenger is read before anything else because every report, including the settings
        // error just below, goes through it. If the extra is absent the call gives null, and from
        // then on every report for this intent is dropped. Any exception here is swallowed.
        try { handler = intent.getParcelableExtra("handler"); } catch (Exception x) { x.getMessage(); }

        // The settings check comes before the network check. With an empty pubAparatId nothing is
        // synced, and the caller receives code 22.
        if (funkcije.pubAparatId.equals("")) {
            PozadinskaPoruka(intent, "ERROR POSTAVKE: Pokrenite postavke programa i ažurirajte ih.", "", 22); }
        else {
            // Without a network the intent is dropped silently: no routine runs and no message is
            // sent.
            if (intent != null && InternetChecker.isNetworkAvaliable(this)) {
                final String action = intent.getAction();
                // Imamo dvadesetak mogućih akcija
                if (ACTION_STAVKE_ALL.equals(action)) {
                    PrepareIzdatniceSyncToNetis(intent);
                    PrepareDeleteIzdatnica(intent);
                }
                if (ACTION_STAVKE_SYNC.equals(action)) {
                    PrepareSyncToNetis(intent);
                } else if (ACTION_STAVKE_DELETE.equals(action)) {
                    PrepareDeleteFromNetis(intent);
                } else if (ACTION_IZDATNICE_SYNC.equals(action)) {
                    PrepareIzdatniceSyncToNetis(intent);
                } else if (ACTION_IZDATNICE_DELETE.equals(action)) {
                    PrepareDeleteIzdatnica(intent);
                } else if (ACTION_DBS_SYNC.equals(action)) {
                    // za ovu akciju nema sinkronizacije
                } else if (ACTION_STOL_SYNC.equals(action)) {
                    PrepareStolSyncToNetis(intent);
                } else if (ACTION_IMOVINA_REVERSSEND.equals(action)) {
                    PrepareImovinaReversSyncToNetis(intent);
                } else if (ACTION_IMOVINA_REVERSRECIEVE.equals(action)) {
                    ImovinaGetReversesFromNetis(intent);
                } else if (ACTION_IMOVINA_LAGER.equals(action)) {
                    ImovinaGetLagerFromNetis(intent);
                } else if (ACTION_RN_IZVRSENJE_SYNC.equals(action)) {
                    RNIzvrsenjeSync(intent);
                } else if (ACTION_DMS_ODOBRAVANJE.equals(action)) {
                    DMSOdobravanjeSync(intent);
                } else if (ACTION_ASSRN_IZVRSENJE_SYNC.equals(action)) {
                    ASSNaloziIzvrsenjeSync(intent);
                } else if (ACTION_OTPRN_IZVRSENJE_SYNC.equals(action)) {
                    OtpremniceNaloziIzvrsenjeSync(intent);
                } else if (ACTION_NFC_TAG_SYNC.equals(action)) {
                    NfcTagIzvrsenjeSync(intent);
                } else if (ACTION_NFC_TAG_GET.equals(action)) {
                    NfcTagDohvatSaServera(intent);
                } else if (ACTION_PILANA_SYNC.equals(action)) {
                    PILANASpecifikacijeSync(intent);
                } else if (ACTION_PILANA_LAGER.equals(action)) {
                    PILANALagerSync(intent);
                } else if (ACTION_TRUPCI_RAZEREZ_SYNC.equals(action)) {
                    PILANARazrezTrupacaSync(intent);
                } else if (ACTION_TRUPCI_OBRADA_SYNC.equals(action)) {
                    PILANAObradaTrupacaSync(intent);
                } else if (ACTION_TRUPCI_IZLAZ_SYNC.equals(action)) {
                    PILANAIzlazTrupacaSync(intent);
                } else if (ACTION_APPPORUKE_SYNC.equals(action)) {
                    AppPorukeSync(intent);
                }


            }
        }
    }

    private Messenger handler;

    /**
     * Uploads unsent item rows in one #SYNC batch. A reply of 1 marks the whole batch as sent, 0
     * changes nothing, and -1 relays the server's error list. Rows that are not marked are
     * selected again on the next run.
     */
    private void PrepareSyncToNetis(Intent intent)
    {
        DatabaseHelper db = new DatabaseHelper(this);
        String sqlStavke = "";
        Cursor cursor;
        ArrayList<DokumentStavka> stavke = new ArrayList<>();

        try
        {
            // dođemo do ovog mjesta samo ako imamo internetske veze
            sqlStavke = "SELECT * FROM wm_dokumenti_stavke WHERE IFNULL(preneseno,0) = 0 AND ulaz_izlaz IN (1,2) ";
            cursor = db.VratiPodatkeRaw(sqlStavke);

            String idList = "";
            while (cursor.moveToNext())
            {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                String kljuc_ulaz = cursor.getString(cursor.getColumnIndexOrThrow("kljuc_ulaz"));
                String spremnik = cursor.getString(cursor.getColumnIndexOrThrow("Spremnik"));
                String obiljezje = cursor.getString(cursor.getColumnIndexOrThrow("obiljezje"));
                int artikl = cursor.getInt(cursor.getColumnIndexOrThrow("artikl"));
                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                int netis_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("netis_kljuc"));
                int netis_stavka = cursor.getInt(cursor.getColumnIndexOrThrow("netis_stavka"));
                double kolicina = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                String dat_uno = cursor.getString(cursor.getColumnIndexOrThrow("dat_uno"));
                int ulaz_izlaz = cursor.getInt(cursor.getColumnIndexOrThrow("ulaz_izlaz"));
                String dokument_id = cursor.getString(cursor.getColumnIndexOrThrow("dokument_id"));
                String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                // Every item goes out with preneseno 0. The local flag changes only after a
                // successful reply.
                int preneseno = 0;
                String datumPr = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("datum_proizvodnje")));
                String novispremnik = cursor.getString(cursor.getColumnIndexOrThrow("NoviSpremnik"));
                int skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("skladiste"));

                String mt = cursor.getString(cursor.getColumnIndexOrThrow("st_mjtroska"));
                String pt = cursor.getString(cursor.getColumnIndexOrThrow("st_poztroska"));
                double kontrolaNeispravno = cursor.getDouble(cursor.getColumnIndexOrThrow("kontrola_neispravno"));
                String kontrolaOpis = cursor.getString(cursor.getColumnIndexOrThrow("kontrola_opis"));
                String lokacija = cursor.getString(cursor.getColumnIndexOrThrow("lokacija"));
                String datGarancije = cursor.getString(cursor.getColumnIndexOrThrow("dat_garancije"));
                int tipStavke = cursor.getInt(cursor.getColumnIndexOrThrow("tip_stavke"));

                DokumentStavka ds = new DokumentStavka(id, kljuc_ulaz, spremnik, obiljezje, datumPr, artikl, kolicina, datum,
                        netis_kljuc, netis_stavka, dat_uno, ulaz_izlaz, dokument_id, preneseno, korisnik, funkcije.pubAparatId, 0, 0, 0,
                        "", novispremnik, skladiste, kontrolaNeispravno, kontrolaOpis, lokacija, datGarancije, tipStavke);

                stavke.add(ds);

                // mt and pt are set only when they are non-empty, so an empty column leaves
                // whatever value DokumentStavka holds by default.
                if (!TextUtils.isEmpty(mt))
                    ds.setMt(mt);
                if (!TextUtils.isEmpty(pt))
                    ds.setPt(pt);


                //ID se koristi za UPDATE upit poslije
                idList += (idList.equals("") ? "" : ",") + sqlTekst(id);
            }
            cursor.close();

            // With no pending rows no request is made, so an empty table costs no network call.
            if (stavke.size() > 0)
            {
                Gson gson = new Gson();
                String jsonZahtjev = gson.toJson(stavke);
                RequestServer rs = new RequestServer();
                rez = rs.posaljiZahtjev("#SYNC", jsonZahtjev);

                try {
                    RezultatJson rezultatJson = gson.fromJson(rez, RezultatJson.class); //mapiraj JSON u objekt
                    // A reply of 1 marks every id collected above, not a per-item subset. Rows
                    // inserted after the SELECT are not in idList and stay unsent.
                    if (rezultatJson.getUspjesanZapis() == 1) {
                        //za sve stavke postavljamo da su prenesene (==1)
                        String sqlUpdate = "UPDATE wm_dokumenti_stavke SET preneseno=1 WHERE id IN (" + idList + ")";
                        db.IzvrsiUpitNoRet(sqlUpdate);
                    } else if (rezultatJson.getUspjesanZapis() == 0) {
                        //nothing to do, sve je u redu ali nisu stigli novi podaci sa servera
                    } else if (rezultatJson.getUspjesanZapis() == -1) {
                        //nesto upucuje  da postoji greska
                        if (rezultatJson.getGreske() != null) {
                             if (rezultatJson.getGreske().size() > 0) {
                                String poruka = "";
                                for (String msg: rezultatJson.getGreske()) {
                                    poruka += msg + "\n";
                                };
                                // 07 is an octal literal equal to 7. The error lines are joined
                                // with newlines and trimmed, so two errors "A" and "B" arrive as
                                // "A\nB".
                                if (!poruka.equals("")) PozadinskaPoruka(intent, poruka.trim(), "", 07);
                             }
                        }
                    }
                } catch (Exception e) {
                    // Reply-handling failures, such as a reply that Gson cannot parse, are logged
                    // as an "E" app message and reported with code 9 and the prefix "ERROR SYNC".
                    String akcija = "PrepareSyncToNetis";
                    String opis = "ERROR: " + e.toString();
                    new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
                    PozadinskaPoruka(intent, "ERROR SYNC: " + e.getMessage(), "", 9);
                }
            };
        }
        catch (Exception e)
        {
            // Failures while reading the table or sending the request land here. They are logged
            // the same way but reported with the exception's toString.
            String akcija = "PrepareSyncToNetis";
            String opis = "ERROR: " + e.toString();
            new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
            PozadinskaPoruka(intent, "ERROR: " + e.toString(), "", 9);
        }
        finally
        {
            // Runs on every path, so the helper is closed even after a failure. Each routine opens
            // its own DatabaseHelper.
            db.close();
        }


    }

    /**
     * Sends the ids of item rows flagged for deletion to the server under #DEL. Depending on the
     * reply it either removes the rows locally or turns them back into normal sent rows.
     */
    private void PrepareDeleteFromNetis(Intent intent)
    {
        DatabaseHelper db = new DatabaseHelper (this);
        String sql = "";
        Cursor cursor;
        ArrayList<DokumentStavka> stavke = new ArrayList<>();

        try
        {
            // dođemo do ovog mjesta samo ako imamo internetske veze
            sql = "SELECT id FROM wm_dokumenti_stavke WHERE ulaz_izlaz = 7 ";
            // ulaz_izlaz 7 marks an item waiting for deletion on the server. Only the id column is
            // needed.
            cursor = db.VratiPodatkeRaw(sql);

            String idList = "";
            while (cursor.moveToNext())
            {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                // The server receives only the id plus the current pubKorisnik and pubAparatId.
                // All other item fields keep their defaults.
                DokumentStavka ds = new DokumentStavka();
                //za brisanje s ntisa dovoljan nam je samo id
                ds.setId(id);
                ds.setKorisnik(funkcije.pubKorisnik);
                ds.setAparatId(funkcije.pubAparatId);

                stavke.add(ds);
                idList += (idList.equals("") ? "" : ",") + sqlTekst(id);
            }
            cursor.close();

            if (stavke.size() > 0)
            {
                Gson gson = new Gson();
                String jsonZahtjev = gson.toJson(stavke);
                RequestServer rs = new RequestServer();
                rez = rs.posaljiZahtjev("#DEL", jsonZahtjev);
                // There is no inner try here, so a reply that cannot be parsed goes to the outer
                // catch and is reported with the prefix "ERROR:".
                RezultatJson rezultatJson = gson.fromJson(rez, RezultatJson.class);

                // On 1, only the ids listed in akcijaOk are deleted locally. Ids the server did
                // not acknowledge stay flagged 7 and are sent again next time.
                if (rezultatJson.getUspjesanZapis() == 1) {
                    if (rezultatJson.getAkcijaOk() != null) {
                        if (rezultatJson.getAkcijaOk().size() > 0) {
                            for (String id : rezultatJson.getAkcijaOk()) {
                                //brisanje iz ntis je bilo uspjesno
                                String sqlUpdate = "DELETE FROM wm_dokumenti_stavke WHERE id = " + sqlTekst(id);
                                db.IzvrsiUpitNoRet(sqlUpdate);
                            }
                        }
                    }
                } else if (rezultatJson.getUspjesanZapis() == 0) {
                    //nothing to do, sve je u redu ali nisu stigli novi podaci sa servera
                } else if (rezultatJson.getUspjesanZapis() == -1) {
                    // On -1 every collected row is reset to ulaz_izlaz 2 and preneseno 1. The
                    // deletion is dropped locally and the row counts as an ordinary sent item.
                    String sqlUpdate = "UPDATE wm_dokumenti_stavke SET ulaz_izlaz=2, preneseno=1 WHERE id IN (" + idList + "); ";
                    db.IzvrsiUpitNoRet(sqlUpdate);
                }

                // This block runs whatever the result code is. Each id in akcijaNotOk gets the
                // same reset to ulaz_izlaz 2, preneseno 1.
                if (rezultatJson.getAkcijaNotOk() != null) {
                    if (rezultatJson.getAkcijaNotOk().size() > 0) {
                        //brisanja nije bilo, postavljamo da je stavka obrisana i preneseno iako nije
                        for (String id: rezultatJson.getAkcijaNotOk()) {
                            String sqlUpdate = "UPDATE wm_dokumenti_stavke SET ulaz_izlaz=2, preneseno=1 WHERE id = " + sqlTekst(id) + "; ";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                        }
                    }
                }

                if (rezultatJson.getGreske() != null) {
                    if (rezultatJson.getGreske().size() > 0) {
                        String msg = "";
                        for (String poruka : rezultatJson.getGreske()){
                            msg += poruka + "\n";
                        }
                        // Server errors from a delete are reported with code 9, the same code used
                        // for exceptions.
                        if (!msg.equals("")) PozadinskaPoruka(intent, msg.trim(),"",9);
                    }
                }
            };

        }
        catch (Exception e)
        {
            String akcija = "PrepareDeleteFromNetis";
            String opis = "ERROR: " + e.toString();
            new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
            PozadinskaPoruka(intent, "ERROR: " + e.toString(), "", 9);
        }
        finally
        {
            db.close();
        }
    }

    /**
     * Uploads finished documents under #IZDSYNC. Type-16 documents in status 2 are deleted locally
     * after success; the others are marked preneseno_na_server=1. A -1 reply is handled per id
     * through the akcijaNotOk, akcijaOk and akcijaOkDelete lists.
     */
    private void PrepareIzdatniceSyncToNetis(Intent intent)
    {
        //za svaki slučaj da su stavke prethodno sinkronizirane
        PrepareSyncToNetis(intent);
        // The item upload and the item deletions run first, so a document's items reach the server
        // before its header does. Each of these calls opens and closes its own DatabaseHelper
        // before this method opens one.
        PrepareDeleteFromNetis(intent);
        DatabaseHelper db = new DatabaseHelper (this);
        String sql = "";
        Cursor cursor;
        ArrayList<Dokument> dokumenti = new ArrayList<>();

        String idListOznaci = ""; String idListObrisi = "";
        try
        {
            // Only status 1 or 2 documents not yet sent are chosen. tip_dokumenta '17' is always
            // left out of this upload.
            sql = "SELECT * FROM wm_dokumenti WHERE status_dokumenta IN (1,2) AND IFNULL(preneseno_na_server,0) = 0  AND tip_dokumenta<>'17'";

            cursor = db.VratiPodatkeRaw(sql);

            while (cursor.moveToNext())
            {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                int broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                String napomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                String ostalo = cursor.getString(cursor.getColumnIndexOrThrow("ostalo"));
                int tip_dokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("tip_dokumenta"));
                int status_dokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));
                String dat = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                String dat_uno = cursor.getString(cursor.getColumnIndexOrThrow("dat_uno"));
                int netis_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("netis_kljuc"));
                int poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                // A stored 0 means no value was set, so the global pubPoduzece is used.
                // orgJedinica falls back to pubOJ the same way.
                if (poduzece == 0) poduzece = funkcije.pubPoduzece;
                int orgJedinica = cursor.getInt(cursor.getColumnIndexOrThrow("org_jedinica"));
                if (orgJedinica==0) orgJedinica = funkcije.pubOJ; //ako nije zadan koristi globalnu
                int radnikPoduzece = cursor.getInt(cursor.getColumnIndexOrThrow("radnik_poduzece"));
                int radnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));
                String mt = cursor.getString(cursor.getColumnIndexOrThrow("mjtroska"));
                String pt = cursor.getString(cursor.getColumnIndexOrThrow("poztroska"));
                int ulazno_skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("ulazno_skladiste"));
                int izlazno_skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("izlazno_skladiste"));
                String dogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"));
                String dokument_netis = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"));
                String status_netis = cursor.getString(cursor.getColumnIndexOrThrow("status_netis"));
                String status_netis_namjenjeno = cursor.getString(cursor.getColumnIndexOrThrow("status_netis_namjenjeno"));
                String prevoz_datum_ut = cursor.getString(cursor.getColumnIndexOrThrow("prijevoznik_datum_utovara"));
                int prevoz_vozac = cursor.getInt(cursor.getColumnIndexOrThrow("prijevoznik_vozac"));
                String prevoz_vozac_naziv = cursor.getString(cursor.getColumnIndexOrThrow("prijevoznik_vozac_naziv"));
                String prevoz_vozilo_reg = cursor.getString(cursor.getColumnIndexOrThrow("prijevoznik_vozilo_reg_ozn"));
                String paketi_json = cursor.getString(cursor.getColumnIndexOrThrow("paketi_json"));
                String lokacija_pripreme = cursor.getString(cursor.getColumnIndexOrThrow("lokacija_pripreme"));

                Dokument ds = new Dokument(id, broj, tip_dokumenta, dat, funkcije.ReplaceStringNull(korisnik),
                                            funkcije.ReplaceStringNull(napomena), funkcije.ReplaceStringNull(ostalo),
                                            status_dokumenta, dat_uno, 0,
                                            netis_kljuc,dokument_netis,funkcije.pubAparatId,poduzece,orgJedinica,
                                            dogadjaj,status_netis,status_netis_namjenjeno,
                                            prevoz_datum_ut,prevoz_vozac,prevoz_vozac_naziv,
                                            prevoz_vozilo_reg,paketi_json,lokacija_pripreme);

                dokumenti.add(ds);

                // The worker fields are set only as a pair and only when both are positive, so a
                // half-filled pair is not sent.
                if (radnikPoduzece > 0 && radnik>0) {
                    ds.setRadnikPoduzece(radnikPoduzece);
                    ds.setRadnik(radnik);
                }
                if (!TextUtils.isEmpty(mt)) ds.setMt(mt);
                if (!TextUtils.isEmpty(pt)) ds.setPt(pt);
                if (ulazno_skladiste > 0) ds.setUlaznoSkladiste(ulazno_skladiste);

                // Each document goes into exactly one of two id lists. For example, type 16 in
                // status 2 goes to idListObrisi, while type 16 in status 1 goes to idListOznaci.
                if (tip_dokumenta == 16 && status_dokumenta == 2) {
                    // dokumenti tipa 16 sa statusom 2 brišu se lokalno nakon uspješnog slanja
                    idListObrisi += (idListObrisi.equals("") ? "" : ",")+ sqlTekst(id);
                }
                else {
                    idListOznaci += (idListOznaci.equals("") ? "" : ",")+ sqlTekst(id);
                }

            }
            cursor.close();

            if (dokumenti.size() > 0)
            {
                Gson gson = new Gson();
                String jsonZahtjev = gson.toJson(dokumenti);
                RequestServer rs = new RequestServer();
                rez = rs.posaljiZahtjev("#IZDSYNC", jsonZahtjev);

                try
                {
                    RezultatJson rezultatJson = gson.fromJson(rez, RezultatJson.class); //mapiraj JSON u objekt

                    if (rezultatJson.getUspjesanZapis() == 1)
                    {
                        // Items are deleted by dokument_id before their documents, so no item row
                        // is left pointing at a removed document.
                        if (!TextUtils.isEmpty(idListObrisi)) {
                            String sqlUpdate = "DELETE FROM wm_dokumenti_stavke WHERE dokument_id IN (" + idListObrisi + ")";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                            sqlUpdate = "DELETE FROM wm_dokumenti WHERE id IN (" + idListObrisi + ")";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                        }
                        //ostali dokumenti označavaju se kao preneseni
                        if (!TextUtils.isEmpty(idListOznaci))
                        {
                            String sqlUpdate = "UPDATE wm_dokumenti SET preneseno_na_server=1 WHERE id IN (" + idListOznaci + ")";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                        }
                        //za uspjele dokumente zapisuje se razlog i ključ sa servera
                        for (RezultatJsonDokument rez : rezultatJson.getRezultatPoDokumentu()) {
                            if (rez.getUspjelo()) {
                                // On success the server's reason text replaces the local ostalo
                                // value, and its key is stored in prebaceno_na_kljuc. The reason
                                // passes through ReplaceStringNull and FormatZaSqlite before it is
                                // inlined.
                                String sqlUpdate = "UPDATE wm_dokumenti SET ostalo='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(rez.getRazlog())) + "', prebaceno_na_kljuc=" + rez.getNetisKljuc() + " WHERE id = " + sqlTekst(rez.getDokumentId()) + " ";
                                db.IzvrsiUpitNoRet(sqlUpdate);
                            }
                        }
                        if (rezultatJson.getPoruke() != null) {
                            if (rezultatJson.getPoruke().size()>0) {
                                String msg = "";
                                for (String poruka : rezultatJson.getPoruke()){
                                    msg += poruka + "\n";
                                }
                                // Informational server messages go out with code 5 (octal 05) only
                                // after a successful upload.
                                if (!msg.equals("")) PozadinskaPoruka(intent, msg.trim(),"", 05);
                            }
                        }
                    } else if (rezultatJson.getUspjesanZapis()==0) {
                         //nothing to do
                    } else if (rezultatJson.getUspjesanZapis()==-1) {
                        //neuspjeli dokumenti vraćaju se u status 1 i nisu preneseni
                        for (String id : rezultatJson.getAkcijaNotOk()) {
                            // Rejected documents go back to status 1 with preneseno_na_server 0,
                            // so the next run picks them up again.
                            String sqlUpdate = "UPDATE wm_dokumenti SET status_dokumenta=1, preneseno_na_server= 0 WHERE id = " + sqlTekst(id) + " ";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                        }
                        // Within a -1 reply, documents the server did accept are still marked as
                        // sent one by one.
                        for (String id : rezultatJson.getAkcijaOk()) {
                            String sqlUpdate = "UPDATE wm_dokumenti SET preneseno_na_server=1 WHERE id = " + sqlTekst(id) + " ";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                        }
                        //dokumenti koje server vrati za brisanje brišu se lokalno sa stavkama
                        for (String id : rezultatJson.getAkcijaOkDelete()){
                            // Documents the server asks to drop are removed together with their
                            // items, items first.
                            String sqlUpdate = "DELETE FROM wm_dokumenti_stavke WHERE dokument_id = " + sqlTekst(id) + " ";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                            sqlUpdate = "DELETE FROM wm_dokumenti WHERE id = " + sqlTekst(id) + " ";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                        }
                        if (rezultatJson.getGreske() != null) {
                            if (rezultatJson.getGreske().size() > 0) {
                                String poruka = "";
                                for (String msg: rezultatJson.getGreske()) {
                                    poruka += msg + "\n";
                                }
                                if (!poruka.equals("")) PozadinskaPoruka(intent, poruka.trim(), "", 07);
                            }
                        }
                    }

                }
                catch (Exception e1)
                {
                    // Logged under this method's name and reported with code 9 and the prefix
                    // "ERROR SYNC".
                    String akcija = "PrepareIzdatniceSyncToNetis";
                    String opis = "ERROR: " + e1.toString();
                    new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
                    PozadinskaPoruka(intent, "ERROR SYNC: " + e1.getMessage(), "", 9);
                }
            };
        }
        catch (Exception e)
        {
            String akcija = "PrepareIzdatniceSyncToNetis";
            String opis = "ERROR: " + e.toString();
            new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
            PozadinskaPoruka(intent, "ERROR: " + e.toString(), "", 9);
        }
        finally
        {
            db.close();
        }
    }

    /**
     * Sends the ids of documents in status 7 under #IZDDEL. Acknowledged documents are deleted
     * locally with their items; rejected ones are turned back into sent documents.
     */
    private void PrepareDeleteIzdatnica(Intent intent) {
        DatabaseHelper db = new DatabaseHelper(this);
        String sql = "";
        Cursor cursor;
        ArrayList<Dokument> dokumenti = new ArrayList<>();

        try {
            // Status 7 marks a document waiting for deletion on the server. broj is read, but only
            // the id goes into the payload.
            sql = "SELECT id,broj FROM wm_dokumenti WHERE status_dokumenta = 7 ";
            cursor = db.VratiPodatkeRaw(sql);

            String idList = "";
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                int broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                Dokument ds = new Dokument();
                ds.setId(id);
                ds.setKorisnik(funkcije.pubKorisnik);
                ds.setAparatId(funkcije.pubAparatId);

                dokumenti.add(ds);

                idList += (idList.equals("") ? "" : ",") + sqlTekst(id);
            }
            cursor.close();

            if (dokumenti.size() > 0) {
                Gson gson = new Gson();
                String jsonZahtjev = gson.toJson(dokumenti);
                RequestServer rs = new RequestServer();
                rez = rs.posaljiZahtjev("#IZDDEL", jsonZahtjev);

                RezultatJson rezultatJson = gson.fromJson(rez, RezultatJson.class); //mapiraj JSON u objekt
                // On 1, each id in akcijaOk is deleted. Unacknowledged documents stay in status 7
                // and are sent again.
                if (rezultatJson.getUspjesanZapis() == 1) {
                    if (rezultatJson.getAkcijaOk() != null && rezultatJson.getAkcijaOk().size() > 0) {
                        for (String id : rezultatJson.getAkcijaOk()) {
                            //brisanje iz ntis je bilo uspjesno
                            String sqlUpdate = "DELETE FROM wm_dokumenti WHERE id = " + sqlTekst(id) + "; ";
                            // The document row is deleted before its items here. Both statements
                            // run for every acknowledged id.
                            db.IzvrsiUpitNoRet(sqlUpdate);
                            sqlUpdate = "DELETE FROM wm_dokumenti_stavke WHERE dokument_id = " + sqlTekst(id) + " ";
                            db.IzvrsiUpitNoRet(sqlUpdate);
                        }
                    }
                } else if (rezultatJson.getUspjesanZapis() == 0) {
                    //nothing to do, sve je u redu ali nisu stigli novi podaci sa servera
                } else if (rezultatJson.getUspjesanZapis() == -1) {
                    // On -1 every collected document becomes status 2 with preneseno_na_server 1,
                    // so the deletion is dropped locally.
                    String sqlUpdate = "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=1 WHERE id IN (" + idList + "); ";
                    db.IzvrsiUpitNoRet(sqlUpdate);
                }

                // Runs whatever the result code is, applying the same status-2 reset to each
                // rejected id.
                if (rezultatJson.getAkcijaNotOk() != null && rezultatJson.getAkcijaNotOk().size()>0) {
                    //brisanja nije bilo, postavljamo da je stavka obrisana i preneseno da
                    for (String id: rezultatJson.getAkcijaNotOk()) {
                        String sqlUpdate = "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=1 WHERE id = " + sqlTekst(id) + "; ";
                        db.IzvrsiUpitNoRet(sqlUpdate);
                    }
                }

                if (rezultatJson.getGreske() != null) {
                    if (rezultatJson.getGreske().size() > 0) {
                        String msg = "";
                        for (String poruka : rezultatJson.getGreske()){
                            msg += poruka + "\n";
                        }
                        if (!msg.equals("")) PozadinskaPoruka(intent, msg.trim(),"", 9);
                    }
                }

            }
        } catch (Exception e) {
            String akcija = "PrepareDeleteIzdatnica";
            String opis = "ERROR: " + e.toString();
            new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
            PozadinskaPoruka(intent, "ERROR: " + e.toString(), "", 9);
        } finally {
            db.close();
        }
    }

    /**
     * Uploads stolovi rows in state 3, each with its stolovi_stavke items, under #STOL_ZAPIS.
     * Per-document results decide whether a table is kept as sent or removed locally; a summary
     * message with code 201 follows any reply of 1.
     */
    private void PrepareStolSyncToNetis(Intent intent)
    {
        DatabaseHelper db = new DatabaseHelper (this);
        String sql = "";
        Cursor cursor;
        ArrayList<Stol> stolovi = new ArrayList<>();

        try
        {
            // Only preneseno 3 is sent. IFNULL maps NULL to 0, so rows with no value are never
            // selected.
            sql = "SELECT * FROM stolovi WHERE IFNULL(preneseno,0) = 3 ";
            cursor = db.VratiPodatkeRaw(sql);
            while (cursor.moveToNext())
            {
                int kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                int poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                int org_jedinica = cursor.getInt(cursor.getColumnIndexOrThrow("org_jedinica"));
                int stol = cursor.getInt(cursor.getColumnIndexOrThrow("stol"));
                String dat_vrij = cursor.getString(cursor.getColumnIndexOrThrow("dat_vrij"));
                String opis = cursor.getString(cursor.getColumnIndexOrThrow("opis"));
                int skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("skladiste"));
                String dat_uno = cursor.getString(cursor.getColumnIndexOrThrow("dat_uno"));
                String kor_sif = cursor.getString(cursor.getColumnIndexOrThrow("kor_sif"));
                String otv = cursor.getString(cursor.getColumnIndexOrThrow("otvoren"));
                int partner = cursor.getInt(cursor.getColumnIndexOrThrow("partner"));
                int vezan_za = cursor.getInt(cursor.getColumnIndexOrThrow("narucitelj"));
                int izlaz_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("izlaz_kljuc"));

                Stol st = new Stol(kljuc,poduzece,org_jedinica,stol,otv,dat_vrij,skladiste,
                        partner,kor_sif,dat_uno,"",vezan_za,"",opis,3,izlaz_kljuc);

                ArrayList<StolStavka> slist = new ArrayList<>();
                // kljuc is an int, so it is inlined without quotes. A table with no item rows
                // gives an empty cursor.
                Cursor cursor2 = db.VratiPodatkeRaw("SELECT * FROM stolovi_stavke WHERE kljuc = " + String.valueOf(kljuc) + " ");
                Boolean ima_stavka = false;

                while (cursor2.moveToNext())
                {
                    int s_kljuc = cursor2.getInt(cursor2.getColumnIndexOrThrow("kljuc"));
                    int s_rbr = cursor2.getInt(cursor2.getColumnIndexOrThrow("rbr"));
                    int s_skl = cursor2.getInt(cursor2.getColumnIndexOrThrow("skladiste"));
                    String s_sif = cursor2.getString(cursor2.getColumnIndexOrThrow("sifra"));
                    String s_sb = cursor2.getString(cursor2.getColumnIndexOrThrow("sb"));
                    double s_kol = cursor2.getDouble(cursor2.getColumnIndexOrThrow("kolicina"));
                    String s_sp_k = cursor2.getString(cursor2.getColumnIndexOrThrow("spremnikKljuc"));
                    String s_dat = cursor2.getString(cursor2.getColumnIndexOrThrow("dat_uno"));
                    String s_kor = cursor2.getString(cursor2.getColumnIndexOrThrow("kor_sif"));
                    int s_izlaz_dokument = cursor2.getInt(cursor2.getColumnIndexOrThrow("izlaz_kljuc"));
                    int s_izlaz_stavka = cursor2.getInt(cursor2.getColumnIndexOrThrow("izlaz_stavka"));
                    String s_napomena = cursor2.getString(cursor2.getColumnIndexOrThrow("napomena"));
                    StolStavka ss = new StolStavka(s_kljuc, s_rbr, s_skl, s_sif, s_sb, s_kol, s_kor, s_dat, 0,
                            s_sp_k, "", "", "", "", s_izlaz_dokument, s_izlaz_stavka,0,s_napomena);
                    slist.add(ss);
                    ima_stavka = true;
                }

                if (ima_stavka) st.setStavke(slist);
                // The Stol is added to the list before setOtvoren runs. Because toJson is called
                // only after the loop, the "S" or "O" value is what gets sent.
                stolovi.add(st);
                cursor2.close();

                // stol sa stavkama dobiva oznaku 'S', inače 'O'
                if (ima_stavka) st.setOtvoren("S"); else st.setOtvoren("O");

            }
            cursor.close();

            if (stolovi.size() > 0)
            {
                Gson gson = new Gson();
                String jsonZahtjev = gson.toJson(stolovi);
                RequestServer rs = new RequestServer();
                // An empty list skips this call, as in the other upload routines.
                rez = rs.posaljiZahtjev("#STOL_ZAPIS", jsonZahtjev);
                try {
                    RezultatJson rezultatJson = gson.fromJson(rez, RezultatJson.class); //mapiraj JSON u objekt

                    if (rezultatJson.getUspjesanZapis() == 1)
                    {
                        if (rezultatJson.getRezultatPoDokumentu().size() > 0) {
                            for (RezultatJsonDokument rez : rezultatJson.getRezultatPoDokumentu()) {
                                if (rez.getUspjelo()) {
                                    // akcija 1 keeps the table header as sent and drops only its
                                    // local items. Any other akcija on a successful entry deletes
                                    // both the header and the items.
                                    if (rez.getAkcija() == 1) {
                                        // sqlBroj parses the returned id as a number. A
                                        // non-numeric id throws, the inner catch takes over, and
                                        // the remaining results are skipped.
                                        String sqlUpdate = "UPDATE stolovi SET preneseno=1 WHERE kljuc = " + sqlBroj(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                        sqlUpdate = "DELETE FROM stolovi_stavke WHERE kljuc = " + sqlBroj(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                    } else {
                                        String sqlUpdate = "DELETE FROM stolovi WHERE kljuc = " + sqlBroj(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                        sqlUpdate = "DELETE FROM stolovi_stavke WHERE kljuc = " + sqlBroj(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                    }
                                } else {
                                    if (rez.getRazlog() != null && !rez.getRazlog().equals("")) {
                                        // A failed entry with a non-empty reason is reported with
                                        // code 4. Without a reason it is skipped silently.
                                        PozadinskaPoruka(intent, rez.getRazlog(), "", 04);
                                    }
                                }
                            }
                        }
                        // Sent after the loop whenever the code is 1, even if some entries failed
                        // and were reported with code 4.
                        PozadinskaPoruka(intent, "Podaci stola su uspješno ažurirani na serveru.", "", 201);
                    } else if (rezultatJson.getUspjesanZapis() == 0) {
                        //nothing to do, sve je u redu ali nisu stigli novi podaci sa servera
                    } else if (rezultatJson.getUspjesanZapis() == -1) {
                        //nesto upucuje  da postoji greska
                        if (rezultatJson.getGreske() != null && rezultatJson.getGreske().size() > 0) {
                            String msg = "";
                            for (String poruka : rezultatJson.getGreske()) msg += poruka + "\n";
                            if (!msg.equals("")) PozadinskaPoruka(intent, msg.trim(), "", 07);
                        }
                    }
                } catch (Exception e) {
                    String akcija = "PrepareStolSyncToNetis";
                    String opis = "ERROR: " + e.toString();
                    new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
                    PozadinskaPoruka(intent, "ERROR SYNC: " + e.getMessage(), "", 9);
                }
            };
        }
        catch (Exception e)
        {
            String akcija = "PrepareStolSyncToNetis";
            String opis = "ERROR: " + e.toString();
            new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
            PozadinskaPoruka(intent, "ERROR: " + e.toString(), "", 9);
        }
        finally
        {
            db.close();
        }
    }

    /**
     * Uploads unsent imo_revers headers with their items, wrapped in one ImovinaPrijenos, under
     * #ZAPREV. Per-document results either confirm a revers and settle its items or delete it
     * locally.
     */
    private void PrepareImovinaReversSyncToNetis(Intent intent)
    {
        DatabaseHelper db = new DatabaseHelper (this);
        String sql = "";
        Cursor cursor;
        ArrayList<ImovinaRevers> reversi = new ArrayList<>();
        try
        {
            // In SQL a NULL preneseno makes "<> 1" unknown, so such rows are not selected. Only
            // non-NULL values other than 1 qualify.
            sql = "SELECT * FROM imo_revers WHERE preneseno <> 1 ";
            cursor = db.VratiPodatkeRaw(sql);
            while (cursor.moveToNext())
            {
                String guid = cursor.getString(cursor.getColumnIndexOrThrow("guid"));
                int kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                int poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                int ind = cursor.getInt(cursor.getColumnIndexOrThrow("ind"));
                int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                int brdok = cursor.getInt(cursor.getColumnIndexOrThrow("br_dok"));
                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                int r_poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece_radnik"));
                int radnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));
                int preneseno_revers = cursor.getInt(cursor.getColumnIndexOrThrow("preneseno"));
                String potpis = cursor.getString(cursor.getColumnIndexOrThrow("potpis"));
                ImovinaRevers revers = new ImovinaRevers(kljuc,ind,poduzece,godina,"",brdok,"",datum,r_poduzece,radnik,guid,korisnik,preneseno_revers,potpis);
                ArrayList<ImovinaReversStavke> slist = new ArrayList<>();
                // The INNER JOIN keeps only items whose broj matches an os_id in osnovna_sredstva.
                // Unmatched items are not sent. The guid is quoted through sqlTekst.
                Cursor cursor2 = db.VratiPodatkeRaw("SELECT A.*, R.broj AS imovina_broj,R.os as oznaka_os,R.naziv AS naziv_os FROM imo_revers_stavke A INNER JOIN osnovna_sredstva R ON R.os_id=A.broj WHERE A.guid_doc = " + sqlTekst(guid) + " ");
                Boolean ima_st = false;

                while (cursor2.moveToNext())
                {
                    int s_kljuc = cursor2.getInt(cursor2.getColumnIndexOrThrow("kljuc"));
                    int s_rbr = cursor2.getInt(cursor2.getColumnIndexOrThrow("rbr"));
                    // The joined column os is read with getInt into s_broj, alongside the asset
                    // broj from the same join.
                    int s_broj = cursor2.getInt(cursor2.getColumnIndexOrThrow("oznaka_os"));
                    int s_i_broj = cursor2.getInt(cursor2.getColumnIndexOrThrow("imovina_broj"));
                    double s_kol = cursor2.getDouble(cursor2.getColumnIndexOrThrow("kolicina"));
                    String s_opis = cursor2.getString(cursor2.getColumnIndexOrThrow("opis"));
                    String s_mt = cursor2.getString(cursor2.getColumnIndexOrThrow("mjestotroska"));
                    String s_pt = cursor2.getString(cursor2.getColumnIndexOrThrow("pozicijatroska"));
                    String s_korisnik = cursor2.getString(cursor2.getColumnIndexOrThrow("korisnik"));
                    String s_dat_uno = cursor2.getString(cursor2.getColumnIndexOrThrow("dat_uno"));
                    int s_preneseno = cursor2.getInt(cursor2.getColumnIndexOrThrow("preneseno_st"));
                    String s_guid = cursor2.getString(cursor2.getColumnIndexOrThrow("guid"));

                    ImovinaReversStavke frs = new ImovinaReversStavke(s_kljuc, s_rbr, s_broj, s_i_broj, s_kol, s_opis, s_mt, s_pt, s_korisnik, s_dat_uno,s_guid,s_preneseno);
                    slist.add(frs);
                    ima_st = true;
                }
                if (ima_st) revers.setStavke(slist);
                reversi.add(revers);
                cursor2.close();
            }
            cursor.close();
            if (reversi.size()>0)
            {
                Gson gson = new Gson();
                // Unlike the other uploads, the list is sent inside a wrapper object rather than
                // as a bare JSON array.
                ImovinaPrijenos admpr = new ImovinaPrijenos();
                admpr.setReversi(reversi);
                String jsonZahtjev = gson.toJson(admpr);
                RequestServer rs = new RequestServer();
                // This upload goes through posaljiZahtjevImovina, not posaljiZahtjev.
                rez = rs.posaljiZahtjevImovina("#ZAPREV",jsonZahtjev);
                try
                {
                    RezultatJson rezultatJson = gson.fromJson(rez, RezultatJson.class); //mapiraj JSON u objekt
                    if (rezultatJson.getUspjesanZapis()==1)
                    {
                        if (rezultatJson.getRezultatPoDokumentu().size()>0) {
                             for (RezultatJsonDokument rez : rezultatJson.getRezultatPoDokumentu()) {
                                if (rez.getUspjelo()) {
                                    if (rez.getAkcija() == 1) {
                                        // akcija 1 confirms the revers. Items with preneseno_st -1
                                        // are deleted, and all remaining items are marked 1.
                                        String sqlUpdate = "UPDATE imo_revers SET preneseno=1 WHERE guid = " + sqlTekst(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                        // This DELETE must run before the UPDATE below. Otherwise
                                        // the -1 items would be set to 1 and survive.
                                        sqlUpdate = "DELETE FROM imo_revers_stavke WHERE guid_doc = "+ sqlTekst(rez.getDokumentId()) + " AND preneseno_st=-1 ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                        sqlUpdate = "UPDATE imo_revers_stavke SET preneseno_st=1 WHERE guid_doc = " + sqlTekst(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                    }
                                    else if (rez.getAkcija() == -1) {
                                        // akcija -1 removes the revers and all of its items
                                        // locally. A successful entry with any other akcija
                                        // changes nothing.
                                        String sqlUpdate = "DELETE FROM imo_revers WHERE guid = "+ sqlTekst(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                        sqlUpdate = "DELETE FROM imo_revers_stavke WHERE guid_doc = "+ sqlTekst(rez.getDokumentId()) + " ";
                                        db.IzvrsiUpitNoRet(sqlUpdate);
                                    }
                                } else {
                                    if (rez.getRazlog()!= null && !rez.getRazlog().equals("")) {
                                        PozadinskaPoruka(intent, rez.getRazlog(),"",04);
                                    }
                                }
                            }
                        }
                        // Code 5 summary sent after any reply of 1, regardless of per-entry
                        // failures.
                        PozadinskaPoruka(intent, "Podaci reversa su uspješno ažurirani na serveru.","",05);
                    } else if (rezultatJson.getUspjesanZapis() == 0) {
                        //nothing to do, sve je u redu ali nisu stigli novi podaci sa servera
                    } else if (rezultatJson.getUspjesanZapis()==-1) {
                        //nesto upucuje  da postoji greska
                        if (rezultatJson.getGreske() != null && rezultatJson.getGreske().size() > 0) {
                            String msg = "";
                            for (String poruka : rezultatJson.getGreske()) msg += poruka + "\n";
                            if (!msg.equals("")) PozadinskaPoruka(intent, msg.trim(), "", 07);
                        }
                    }
                }
                catch (Exception e)
                {
                    String akcija = "PrepareImovinaReversSyncToNetis";
                    String opis = "ERROR: " + e.toString();
                    new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
                    PozadinskaPoruka(intent, "ERROR SYNC: " + e.getMessage(), "", 9);
                }
            };
        }
        catch (Exception e)
        {
            String akcija = "PrepareImovinaReversSyncToNetis";
            String opis = "ERROR: " + e.toString();
            new AppPorukeAkcija(this).SaveAppMessage("E", akcija, opis);
            PozadinskaPoruka(intent,"ERROR: " + e.toString(),"",9);
        }
        finally
        {
            db.close();
        }
    }

    /**
     * Hands the asset key to OsAkcije with two empty strings. Any result is handled inside
     * OsAkcije; nothing is sent back here.
     */
    private void ImovinaGetReversesFromNetis(Intent intent) {
       int oid = intent.getIntExtra("imovinaKljuc",0);
       new OsAkcije(this).VratiReverseImovine(oid,"","");
    }
    /**
     * Same asset key extra, passed to VratiLagerImovine, with no reply sent.
     */
    private void ImovinaGetLagerFromNetis(Intent intent) {
        int oid = intent.getIntExtra("imovinaKljuc",0);
        new OsAkcije(this).VratiLagerImovine(oid);
    }

    /**
     * Only a failed result is reported (code 101). Success stays silent.
     */
    private void RNIzvrsenjeSync(Intent intent) {
        ProizvodnjaAkcije pak = new ProizvodnjaAkcije(this);
        pak.RNIzvrsenjeSinkornizacija();
        if (!pak.getRezultat()) PozadinskaPoruka(intent,pak.getPoruka(),"",101);
    }

    /**
     * Always replies: code 101 with the module message on failure, 99 on success.
     */
    private void DMSOdobravanjeSync(Intent intent) {
        DmsAkcije dms = new DmsAkcije(this);
        dms.DmsOdobravanjeDokumenata();
        if (!dms.getRezultat()) PozadinskaPoruka(intent,dms.getPoruka(),"",101);
        else PozadinskaPoruka(intent,dms.getPoruka(),"",99);
    }

    /**
     * Reports any non-empty message with code 101, whether it describes success or failure.
     */
    private void ASSNaloziIzvrsenjeSync(Intent intent) {
        AssAkcije assAkcije = new AssAkcije(this);
        assAkcije.IzvrsenjeSinkornizacije();
        if (!TextUtils.isEmpty(assAkcije.getPoruka())) PozadinskaPoruka(intent,assAkcije.getPoruka(),"",101);
    }

    /**
     * Runs the module sync and reports its message together with the keys of the documents it
     * updated.
     */
    private void OtpremniceNaloziIzvrsenjeSync(Intent intent) {
        MontazaAkcije montazaAkcije = new MontazaAkcije(this);
        montazaAkcije.IzvrsenjeSinkronizacije();
        // A false result gives 102 and a true result gives 101.
        int vrati = !montazaAkcije.getRezultat()?102:101;
        // Each key is turned to text and joined with commas, so keys 5 and 8 give "5,8", and an
        // empty list gives "".
        String docKljucevi= montazaAkcije.getAzuriraniDocKljucevi().stream().map((Object o) -> String.valueOf(o)).collect(Collectors.joining(","));
        // The message is sent when either part is non-empty, as text plus ";" plus keys. For
        // example, "OK" with keys 5 and 8 becomes "OK;5,8", and no text with those keys becomes
        // ";5,8".
        if (!TextUtils.isEmpty(montazaAkcije.getPoruka()) || !TextUtils.isEmpty(docKljucevi)) PozadinskaPoruka(intent, montazaAkcije.getPoruka()+";"+docKljucevi,"",vrati);
    }

    /**
     * Reports any non-empty message from the NFC upload with code 101.
     */
    private void NfcTagIzvrsenjeSync(Intent intent) {
        NfcManager nfcManager = new NfcManager(this);
        nfcManager.IzvrsenjeSinkornizacije();
        if (!TextUtils.isEmpty(nfcManager.getPoruka())) PozadinskaPoruka(intent,nfcManager.getPoruka(),"",101);
    }

    /**
     * Error text is recognised only by the "#NFCGreška" prefix; other messages from the download
     * are dropped.
     */
    private void NfcTagDohvatSaServera(Intent intent) {
        NfcManager nfcManager = new NfcManager(this);
        nfcManager.VratiNFCTagoveSaServera();
        if (!TextUtils.isEmpty(nfcManager.getPoruka()) && nfcManager.getPoruka().startsWith("#NFCGreška"))
            PozadinskaPoruka(intent,nfcManager.getPoruka(),"",101);
    }

    /**
     * Reports any non-empty message from sending app messages with code 101.
     */
    private void AppPorukeSync(Intent intent) {
        AppPorukeAkcija ppsak = new AppPorukeAkcija(this);
        ppsak.SaljiPorukeNaServer();
        if (!TextUtils.isEmpty(ppsak.getPoruka())) PozadinskaPoruka(intent,ppsak.getPoruka(),"",101);
    }

    /**
     * Picks the specification upload by the "UIO" extra and then relays any module message with
     * code 101.
     */
    private void PILANASpecifikacijeSync(Intent intent) { // SLANJE SPECIFIKACIJA
        PilanaAkcije pak = new PilanaAkcije(this);
        String UIO=intent.getStringExtra("UIO");
        // The "UIO" extra must be present, because a switch on a null String throws
        // NullPointerException. A value outside "U", "I", "O" and "INV" runs nothing.
        switch (UIO) {
            case "U": pak.zapisiUSpecifikacijeStavke(); break;
            case "I":
            // "I" and "O" share one branch. The letter itself is passed on, along with "obradaUI",
            // which defaults to false.
            case  "O": pak.zapisiIOSpecifikacije(UIO,intent.getBooleanExtra("obradaUI",false)); break;
            case "INV": pak.zapisiInventuru(); break;
        };

        if (!TextUtils.isEmpty(pak.getPoruka())) PozadinskaPoruka(intent,pak.getPoruka(),"",101);
    }

    /**
     * Both extras are passed on as they are. getStringExtra gives null for a missing key.
     */
    private void PILANALagerSync(Intent intent) {
        PilanaAkcije pak = new PilanaAkcije(this);
        pak.VratiPilanaLager(intent.getStringExtra("tip_proizvoda"),intent.getStringExtra("datum"));
    }


    /**
     * Sends the saw-cut data for the specification given by "specifikacijaGuid".
     */
    private void PILANARazrezTrupacaSync(Intent intent) {
        PilanaAkcije pak = new PilanaAkcije(this);
        pak.prijenosRazrezaTrupacaNaServer(intent.getStringExtra("specifikacijaGuid"));

        if (!TextUtils.isEmpty(pak.getPoruka())) PozadinskaPoruka(intent,pak.getPoruka(),"",101);
    }

    /**
     * Same pattern as the cut upload, for the processing step.
     */
    private void PILANAObradaTrupacaSync(Intent intent) {
        PilanaAkcije pak = new PilanaAkcije(this);
        pak.prijenosObradaTrupacaNaServer(intent.getStringExtra("specifikacijaGuid"));

        if (!TextUtils.isEmpty(pak.getPoruka())) PozadinskaPoruka(intent,pak.getPoruka(),"",101);
    }

    /**
     * Same pattern again, for the output step.
     */
    private void PILANAIzlazTrupacaSync(Intent intent) {
        PilanaAkcije pak = new PilanaAkcije(this);
        pak.prijenosIzlazaTrupacaNaServer(intent.getStringExtra("specifikacijaGuid"));

        if (!TextUtils.isEmpty(pak.getPoruka())) PozadinskaPoruka(intent,pak.getPoruka(),"",101);
    }


    /**
     * Wraps a value as a SQL text literal and doubles single quotes: ab'c becomes 'ab''c'. A null
     * becomes the quoted text 'null', because String.valueOf turns a null Object into "null".
     */
    private static String sqlTekst(Object vrijednost)
    {
        return "'" + String.valueOf(vrijednost).replace("'", "''") + "'";
    }

    /**
     * Trims and parses the value as a long, so " 42 " gives 42. Non-numeric input throws
     * NumberFormatException to the caller.
     */
    private static long sqlBroj(Object vrijednost)
    {
        return Long.parseLong(String.valueOf(vrijednost).trim());
    }

    /**
     * Sends a report to the Messenger from the current intent: obj holds the text and arg1 holds
     * the code (9 for errors, 101 for module messages, and so on). lvl is not used.
     */
    private void PozadinskaPoruka(Intent intent, String poruka, String lvl, int code)
    {
        // With no Messenger the report is simply dropped, so routines can call this without
        // checking.
        if (handler != null)
        {
            Message msg = new Message();
            msg.obj = poruka;
            msg.what = STATUS_FINISHED;
            // arg1 is the only field that tells report kinds apart, since what is always
            // STATUS_FINISHED.
            msg.arg1 = code;
            // A RemoteException from the receiving side is printed and ignored, so the sync
            // routine carries on.
            try { handler.send(msg); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

}
