/*
 * Moves production order data between the device's local SQLite store and the server, using JSON
 * requests built from Gson-serialised WmZahtjev objects. Reading goes request builder →
 * RequestServer.posaljiZahtjevProizvodnja → optional write into the nalozi_oper_izvrseno table.
 * Sync goes the other way: pending local execution rows are grouped into orders and operations,
 * posted to the server, and marked or deleted from its per-document answer. Outcome is reported
 * through the shared _poruka and _rezultat fields, which each public call overwrites, so read them
 * right after the call they belong to.
 */
package hr.talronor.warehouse.proizvodnja;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.ProNalog;
import hr.talronor.warehouse.klase.ProNalogOperacija;
import hr.talronor.warehouse.klase.ProNalogOperacijaIzvrseno;
import hr.talronor.warehouse.klase.ProizvodnjaPrijenos;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.sifarnici.AppPorukeAkcija;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

/**
 * One instance is tied to a Context, which is used to open DatabaseHelper and AppPorukeAkcija;
 * public calls are not synchronised, so concurrent use would mix up the _poruka and _rezultat
 * values.
 */
public class ProizvodnjaAkcije {
    private Context context;
    /**
     * Last user-facing message set by zapisiJsonOperacije or RNIzvrsenjeSinkornizacija;
     * VratiProNaloge never touches it.
     */
    private String _poruka;
    public String getPoruka(){return _poruka;}
    /**
     * Success flag of the last VratiProNalogOperacije or RNIzvrsenjeSinkornizacija call; false
     * until one of them sets it.
     */
    private boolean _rezultat;
    public boolean getRezultat(){return _rezultat;}

    public ProizvodnjaAkcije(Context context) {
        this.context = context;
    }
    //region PUBLIC FUNCTION
    public String VratiProNaloge(PNFilter filter){
        // Returns the server reply as is, without parsing or storing it, so the caller decides how
        // to read the order list.
        RequestServer rqst = new RequestServer();
        String zahtjevOznaka = "#PRONAL";
        String zahtjevParametri = KreirajZahjevPN(filter);
        return rqst.posaljiZahtjevProizvodnja(zahtjevOznaka, zahtjevParametri);
    }

    /**
     * The server reply is first stored locally and is only handed back when that write succeeded;
     * on failure the caller gets an empty string and must read _poruka for the reason.
     */
    public String VratiProNalogOperacije(int kljuc){
        RequestServer rqst = new RequestServer();
        String zahtjevOznaka = "#PRONALOPER";
        String zahtjevParametri = KreirajZahjevPNOper(kljuc);
        String jsonData = rqst.posaljiZahtjevProizvodnja(zahtjevOznaka, zahtjevParametri);
        // Both _rezultat and _poruka are set here by zapisiJsonOperacije, so they describe the
        // local write, not the network call.
        _rezultat = zapisiJsonOperacije(jsonData);
        if(_rezultat){
            return jsonData;
        }else {
            return "";
        }
    }
    //endregion
    //region PRIVATE FUNCTION
    private static String sqlText(Object vrijednost){
        // String.valueOf turns null into the text null, and sqlEscapeString wraps the value in
        // single quotes and doubles inner ones, e.g. O'Neil becomes 'O''Neil', so the result can
        // be placed straight into SQL text.
        return DatabaseUtils.sqlEscapeString(String.valueOf(vrijednost));
    }

    /**
     * Builds the JSON body for an order list request from the shared session values in funkcije
     * plus the optional parts of the filter; only fields the filter sets are added.
     */
    private String KreirajZahjevPN(PNFilter filter){
        String zahjev = "";
        try {
            WmZahtjev zahtjev  = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PRONAL");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            // A filter company of 0 or below falls back to the session company, e.g. Poduzece 0
            // sends funkcije.pubPoduzece.
            zahtjev.setPoduzece(filter.Poduzece > 0 ? filter.Poduzece : funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            if(filter.Godina > 0) {
                // For a year Y the start date is sent as Y-1-1, with unpadded month and day,
                // together with a Godina filter holding the same year.
                zahtjev.setOdDatuma(filter.Godina + "-1-1");
                zahtjev.setZahtjevFilter("Godina", String.valueOf(filter.Godina));
            }
            if(!TextUtils.isEmpty(filter.BrojNaloga)){
                zahtjev.setZahtjevFilter("BrojNaloga",filter.BrojNaloga);
            }
            if(!TextUtils.isEmpty(filter.Dogadjaj)){
                // Only the last argument of setZahtjevPopuniExtra carries data here; the first
                // three are passed as empty or zero.
                zahtjev.setZahtjevPopuniExtra("",0,"",filter.Dogadjaj);
            }
            Gson gson = new Gson();
            zahjev = gson.toJson(zahtjev);
        }catch (Exception ex){
            AppPorukeAkcija poruka = new AppPorukeAkcija(context);
            poruka.SaveAppMessage("E","ProizvodnjaAkcije;KreirajZahjevPN","ERROR: " + ex.toString());
            // On failure the error is logged and its message is returned in place of JSON, so the
            // caller sends that text as the request body.
            return  ex.getMessage();
        }
        return zahjev;
    }

    /**
     * Same request shape as KreirajZahjevPN, but it always uses the session company and filters
     * only by the order key kljuc.
     */
    private String KreirajZahjevPNOper(int kljuc){
        String zahjev = "";
        try {
            WmZahtjev zahtjev  = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PRONALOPER");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setZahtjevFilter("kljuc", String.valueOf(kljuc));

            Gson gson = new Gson();
            zahjev = gson.toJson(zahtjev);
        }catch (Exception ex){
            AppPorukeAkcija poruka = new AppPorukeAkcija(context);
            poruka.SaveAppMessage("E","ProizvodnjaAkcije;KreirajZahjevPNOper","ERROR: " + ex.toString());
            return  ex.getMessage();
        }
        return zahjev;
    }

    /**
     * Parses a server reply into ProizvodnjaPrijenos and merges every executed operation entry
     * into nalozi_oper_izvrseno, matching rows by guid_operacija; all statements are collected
     * first and run together at the end.
     */
    private boolean zapisiJsonOperacije(String jsonData){
        DatabaseHelper dbh = new DatabaseHelper(context);
        // A reply that does not start with [ or { is treated as an error text from the server and
        // is copied into _poruka.
        if(jsonData == "" || (!jsonData.startsWith("[") && !jsonData.startsWith("{"))) {
            dbh.close();
            _poruka = "Neispravan format podataka. " + jsonData;
            return false;
        }

        try{
            ArrayList<String> insert_izvrseno = new ArrayList<>();

            Gson gson = new Gson();
            // Order of nesting is order → operation → executed entries; the loops assume none of
            // those lists is null.
            ProizvodnjaPrijenos pro = gson.fromJson(jsonData, ProizvodnjaPrijenos.class);
            //upis ili ažuriranje ZAPISA IZVRŠENJA OPERACIJA za primljene naloge
            for (ProNalog nalog: pro.getNalozi()) {
                for (ProNalogOperacija operacija: nalog.getOperacije()) {
                    for (ProNalogOperacijaIzvrseno izvrseno:operacija.getIzvrseno()) {
                        // One lookup per executed entry; only the first matching row is read, so
                        // duplicate guid rows would not all be checked.
                        Cursor cursorOper = dbh.VratiPodatkeRaw("SELECT * FROM nalozi_oper_izvrseno A WHERE guid_operacija=" + sqlText(izvrseno.getOperacijaGuid()) + " ");
                        if(cursorOper != null && cursorOper.getCount() > 0) {
                            cursorOper.moveToFirst();
                            int statusdoc = cursorOper.getInt(cursorOper.getColumnIndexOrThrow("statusdoc"));
                            //ako nema ništa za ažurirati na serveru prihvatiti nove vrijednosti
                            if (statusdoc == 1 ) {
                                insert_izvrseno.add("UPDATE nalozi_oper_izvrseno SET kolicinaunos=" + izvrseno.getKolicinaUnos() + ",kolicinaskart=" + izvrseno.getKolicinaSkart() + ",kolicinaost=" + izvrseno.getKolicinaOst()
                                        + ",tip_prekid=" + sqlText(funkcije.ReplaceStringNull(izvrseno.getTipPrekid())) + ",trajanje_prekid=" + izvrseno.getPrekidTrajanje() + ",korsifpromjena=" + sqlText(funkcije.ReplaceStringNull(izvrseno.getKorSifPromjena())) + ",dat_uno=" + sqlText(funkcije.ReplaceStringNull(izvrseno.getDatUno()))
                                        + ",vrijemeod=" + sqlText(funkcije.ReplaceStringNull(izvrseno.getVrijemeOd())) + ",vrijemedo=" + sqlText(funkcije.ReplaceStringNull(izvrseno.getVrijemeDo())) + ",vrijeme_minute=" + izvrseno.getVrijemeMinute()
                                        + ",smjena=" + sqlText(izvrseno.getSmjena()) + ",pozicija=" + sqlText(izvrseno.getPozicija()) + ",datum=" + sqlText(izvrseno.getDatum()) + ",napomena=" + sqlText(funkcije.ReplaceStringNull(izvrseno.getNapomena()))
                                        + " WHERE guid_operacija=" + sqlText(izvrseno.getOperacijaGuid()) + "; ");
                            }
                        } else {
                            // New rows coming from the server are inserted with statusdoc 1, so
                            // the next sync does not send them back.
                            insert_izvrseno.add("INSERT INTO nalozi_oper_izvrseno(kljuc,stavka,rbr_operacija,guid_operacija,kor_sif,faktor,rbr,kolicinaunos,kolicinaskart,kolicinaost,kolicinajos,tip_prekid,trajanje_prekid,korsifpromjena,dat_uno,vrijemeod,vrijemedo,vrijeme_minute,smjena,pozicija,datum,statusdoc,napomena) "
                                    + "VALUES  (" + izvrseno.getKljuc() + "," + izvrseno.getStavka() + "," + izvrseno.getRbrOperacije()
                                    + "," + sqlText(izvrseno.getOperacijaGuid()) + "," + sqlText(funkcije.ReplaceStringNull(izvrseno.getKorSif())) + "," + izvrseno.getFaktor() + "," + izvrseno.getRbr() + ","
                                    + izvrseno.getKolicinaUnos() + "," + izvrseno.getKolicinaSkart() + "," + izvrseno.getKolicinaOst()
                                    + "," + izvrseno.getKolicinaJos() + "," + sqlText(funkcije.ReplaceStringNull(izvrseno.getTipPrekid())) + "," + izvrseno.getPrekidTrajanje() + "," + sqlText(funkcije.ReplaceStringNull(izvrseno.getKorSifPromjena()))
                                    + "," + sqlText(funkcije.ReplaceStringNull(izvrseno.getDatUno())) + "," + sqlText(funkcije.ReplaceStringNull(izvrseno.getVrijemeOd())) + "," + sqlText(funkcije.ReplaceStringNull(izvrseno.getVrijemeDo()))
                                    + ", " + izvrseno.getVrijemeMinute() + "," + sqlText(izvrseno.getSmjena()) + "," + sqlText(izvrseno.getPozicija()) + "," + sqlText(izvrseno.getDatum()) + ", 1," + sqlText(funkcije.ReplaceStringNull(izvrseno.getNapomena())) + ") ");
                        }
                        // Closed inside the innermost loop because a new cursor is opened for each
                        // executed entry.
                        cursorOper.close();
                    }
                }
            }

            // When the list is empty nothing runs and the method still reports success; otherwise
            // all statements go to IzvrsiTransaction in one call.
            if (insert_izvrseno.size() > 0 && !dbh.IzvrsiTransaction(insert_izvrseno)) {_poruka = "Greška kod zapisa lagera imovine u bazu!"; return false;}

            _poruka = "Uspiješan prijenos stanja lagera imovine.";
            return true;
        }catch (Exception ex){
            _poruka = "Greška: " + ex.getMessage();
            AppPorukeAkcija poruka = new AppPorukeAkcija(context);
            poruka.SaveAppMessage("E","ProizvodnjaAkcije;zapisiJsonOperacije","ERROR: " + ex.toString());
            return false;
        }finally {
            // Runs on every path, including the early success and failure returns inside the try.
            dbh.close();
        }
    }
    //endregion

    //region PAKET operacija SINKRONIZACIJA SA SERVEROM =========================================
    public void RNIzvrsenjeSinkornizacija(){
        // Sends every locally changed execution row to the server in one batch and applies the
        // server's per-row answer back to the table.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<ProNalog> oibNalozi = new ArrayList<>();
        // Reset first so a call that finds nothing to send ends with _rezultat false and an empty
        // _poruka.
        _poruka = "";
        _rezultat = false;
        try {
            //region PRODUKCIJA DODATE I IZMJENJENE STAVKE
            Cursor cursor = databaseHelper.VratiPodatkeRaw("SELECT * FROM nalozi_oper_izvrseno WHERE statusdoc <> 1 ORDER BY kljuc,stavka,rbr_operacija ");
            while (cursor.moveToNext()) {
                String operacijaGuid = cursor.getString(cursor.getColumnIndexOrThrow("guid_operacija"));
                int kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));

                //dohvat NALOG iz liste
                ProNalog osNalog = null;
                // Linear search over orders collected so far; each order key gets exactly one
                // ProNalog in the list.
                for (ProNalog nalog:oibNalozi) {
                    if(nalog.getKljuc() == kljuc){
                        osNalog = nalog;
                        break;
                    }
                }
                // The new order is added to the list before its operation list is set, which works
                // because the same object reference is kept.
                if (osNalog == null) {
                    osNalog = new ProNalog();
                    osNalog.setKljuc(kljuc);
                    oibNalozi.add(osNalog);
                    osNalog.setOperacije(new ArrayList<ProNalogOperacija>());
                }

                int stavka = cursor.getInt(cursor.getColumnIndexOrThrow("stavka"));
                int rbr_operacija = cursor.getInt(cursor.getColumnIndexOrThrow("rbr_operacija"));
                //dohvat Operacije iz liste
                ProNalogOperacija osOperacija = null;
                // An operation is found by the pair stavka and rbr_operacija inside the order; the
                // kljuc check always matches here, as only operations of this order are in its
                // list.
                for (ProNalogOperacija operacija:osNalog.getOperacije()) {
                    if(operacija.getKljuc() != kljuc) continue;
                    if(operacija.getStavka() != stavka)continue;
                    if(operacija.getRbrOperacije() == rbr_operacija){
                        osOperacija = operacija;
                        break;
                    }
                }
                //ako operacija ne postoji kreirani novu
                if (osOperacija == null) {
                    // The executed list is created after addOperacija, again relying on the shared
                    // reference.
                    osOperacija = new ProNalogOperacija();
                    osOperacija.setKljuc(kljuc);
                    osOperacija.setStavka(stavka);
                    osOperacija.setRbrOperacije(rbr_operacija);

                    osNalog.addOperacija(osOperacija);
                    osOperacija.setIzvrseno(new ArrayList<ProNalogOperacijaIzvrseno>());
                }

                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                String kor_sif = cursor.getString(cursor.getColumnIndexOrThrow("kor_sif"));
                String korsifpromjena = cursor.getString(cursor.getColumnIndexOrThrow("korsifpromjena"));
                double kolicinaunos = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinaunos"));
                double kolicinaskart = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinaskart"));
                double kolicinajos = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinajos"));
                double kolicinaost = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinaost"));
                int vrijeme_minute = cursor.getInt(cursor.getColumnIndexOrThrow("vrijeme_minute"));
                int prekidtrajanje = cursor.getInt(cursor.getColumnIndexOrThrow("trajanje_prekid"));
                // Text columns that may be null go through ReplaceStringNull, while dates, times
                // and user codes are passed on as read, possibly null.
                String napomena = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("napomena")));
                String vrijemeod = cursor.getString(cursor.getColumnIndexOrThrow("vrijemeod"));
                String vrijemedo = cursor.getString(cursor.getColumnIndexOrThrow("vrijemedo"));
                String smjena = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("smjena")));
                String tip_prekid = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("tip_prekid")));
                String dat_uno = cursor.getString(cursor.getColumnIndexOrThrow("dat_uno"));
                String pozicija = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("pozicija")));
                String jmj = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("jmj")));
                double faktor = cursor.getDouble(cursor.getColumnIndexOrThrow("faktor"));
                int statusdoc = cursor.getInt(cursor.getColumnIndexOrThrow("statusdoc"));

                ProNalogOperacijaIzvrseno izvrseno = new ProNalogOperacijaIzvrseno();
                izvrseno.setKljuc(kljuc);
                izvrseno.setStavka(stavka);
                izvrseno.setRbrOperacije(rbr_operacija);
                izvrseno.setDatum(datum);
                izvrseno.setOperacijaGuid(operacijaGuid);
                izvrseno.setKorSif(kor_sif);
                izvrseno.setKorSifPromjena(korsifpromjena);
                izvrseno.setDatUno(dat_uno);
                izvrseno.setKolicinaUnos(kolicinaunos);
                izvrseno.setKolicinaSkart(kolicinaskart);
                izvrseno.setKolicinaJos(kolicinajos);
                izvrseno.setKolicinaOst(kolicinaost);
                izvrseno.setVrijemeMinute(vrijeme_minute);
                izvrseno.setPrekidTrajanje(prekidtrajanje);
                izvrseno.setNapomena(napomena);
                izvrseno.setVrijemeOd(vrijemeod);
                izvrseno.setVrijemeDo(vrijemedo);
                izvrseno.setSmjena(smjena);
                izvrseno.setTipPrekid(tip_prekid);
                izvrseno.setStatusDoc(statusdoc);
                izvrseno.setPozicija(pozicija);
                izvrseno.setFaktor(faktor);
                izvrseno.setJmj(jmj);

                // Each cursor row becomes one executed entry under its operation, so an operation
                // can carry several entries.
                osOperacija.addOperacijaIzvrseno(izvrseno);
            }
            cursor.close();
            //endregion

            //ukoliko postoje promjene slati aleti u NET
            if (oibNalozi.size() > 0) {
                Gson gson = new Gson();
                ProizvodnjaPrijenos pro = new ProizvodnjaPrijenos();
                pro.setNalozi(oibNalozi);
                String jsonRoot = gson.toJson(pro);
                RequestServer rqst = new RequestServer();
                String zahtjevOznaka = "#ZAPPRONAL";
                String zahtjevParametri = jsonRoot;
                // All orders travel in one ZAPPRONAL request, so one failed reply leaves every row
                // pending for the next call.
                String rezultatNetSync = rqst.posaljiZahtjevProizvodnja(zahtjevOznaka, zahtjevParametri);
                try {
                    // An empty reply makes Gson return null, and the following call on it throws,
                    // which the inner catch turns into an ERROR SYNC message.
                    RezultatJson rjs = gson.fromJson(rezultatNetSync, RezultatJson.class);

                    //USPJEŠNO UPISANO NA NET
                    if (rjs.getUspjesanZapis() == 1) {
                        // Each result row names a row by its guid; action 1 marks that row as
                        // synced, action -1 deletes it locally, and any other action changes
                        // nothing.
                        if (rjs.getRezultatPoDokumentu().size() > 0) {
                            for (RezultatJsonDokument rjsRow : rjs.getRezultatPoDokumentu()) {
                                if (rjsRow.getUspjelo()) {
                                    if(rjsRow.getAkcija() == 1)// USPJEŠNO UPISANO NAŽURIRANO
                                        databaseHelper.IzvrsiUpitNoRet("UPDATE nalozi_oper_izvrseno SET statusdoc=1 WHERE guid_operacija = " + sqlText(rjsRow.getDokumentId()) + " ");
                                    else if(rjsRow.getAkcija() == -1)// USPJEŠNO BRISANJE
                                        databaseHelper.IzvrsiUpitNoRet("DELETE FROM nalozi_oper_izvrseno WHERE guid_operacija = " + sqlText(rjsRow.getDokumentId()) + " ");
                                } else if (rjsRow.getRazlog() != null && !rjsRow.getRazlog().equals("")) {
                                    // Only the last non-empty reason survives, as each failed
                                    // document overwrites _poruka.
                                    _poruka = rjsRow.getRazlog(); //GREŠKA
                                }
                            }
                        }
                        // Set after the loop whatever the per-document results were; rows that
                        // were not confirmed keep their statusdoc and are sent again on the next
                        // sync.
                        _rezultat = true;
                        _poruka = "Podaci su uspješno ažurirani na serveru.";
                    } //komplet nije ažurno
                    else if (rjs.getUspjesanZapis() == 0) {
                    } //GREŠKA
                    else if (rjs.getUspjesanZapis() == -1) {
                        // Error lines are joined with newlines and the final trim removes the
                        // trailing one, e.g. a and b become a, newline, b.
                        if ((rjs.getGreske() != null)) {
                            if (rjs.getGreske().size() > 0) {
                                String errors = "";
                                for (String it : rjs.getGreske()) {
                                    errors += it + "\n";
                                }
                                // When the error list is empty or null, _poruka stays empty and
                                // _rezultat stays false.
                                if (!errors.equals("")) _poruka = errors.trim();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Covers parse and reply handling failures only; local table updates already
                    // done for earlier result rows are kept.
                    _poruka = "ERROR SYNC: " + ex.getMessage();
                    AppPorukeAkcija poruka = new AppPorukeAkcija(context);
                    poruka.SaveAppMessage("E","ProizvodnjaAkcije;RNIzvrsenjeSinkornizacija",_poruka);
                }
            }

        } catch (Exception ex) {
            // Catches failures in reading the local table or building the request, before anything
            // is sent or after a failed send.
            _poruka = "ERROR: " + ex.toString();
            AppPorukeAkcija poruka = new AppPorukeAkcija(context);
            poruka.SaveAppMessage("E","ProizvodnjaAkcije;RNIzvrsenjeSinkornizacija",_poruka);
        } finally {
            // The database is closed in every case, so the helper cannot be reused after this
            // call.
            databaseHelper.close();
        }
    }
    //endregion
}
