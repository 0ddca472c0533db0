/*
 * Synchronises local work-execution records (orn_izvrsenja rows joined to ass_dokumenti) with the
 * server and finds a user's execution that is still open. DohvatiOtvorenoIzvrsenje returns the id
 * of an execution with a start but no end date and records its document id and server key.
 * IzvrsenjeSinkronizacije groups unsent executions into one AssNalog per document key and posts
 * them as JSON through RequestServer. It then marks or deletes local rows according to the
 * server's per-document results. Outcomes are read afterwards through the getters, which reflect
 * only the last call made on this instance.
 */
package hr.talronor.warehouse.montazaRN;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.autoss.AssNalog;
import hr.talronor.warehouse.autoss.AssNalogVrijeme;
import hr.talronor.warehouse.autoss.AssPrijenos;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;

import java.util.ArrayList;
import java.util.List;

public class MontazaAkcije {
    /**
     * Poruka sa servera o uspjehu ili greski sync-a
     */
    private String _poruka;

    public String getPoruka(){
        return _poruka;
    }

    /**
     * Rezultat sync-a
     */
    private boolean _rezultat;

    public boolean getRezultat(){
        return _rezultat;
    }

    /**
     * Set only when DohvatiOtvorenoIzvrsenje finds an open execution and never cleared, so a later
     * search that finds nothing leaves the earlier value here.
     */
    private String _nadjeniDocId;

    public String getNadjeniDocId() {
        return _nadjeniDocId;
    }

    /**
     * The ass_dokumenti.kljuc of the found document, with the same lifetime as _nadjeniDocId.
     */
    private Integer nadeniDocKljucServer;

    public Integer getNadeniDocKljucServer() {
        return nadeniDocKljucServer;
    }

    /**
     * Each method opens its own DatabaseHelper on this context and closes it in a finally block.
     */
    private Context context;

    public MontazaAkcije(Context context) {
        this.context = context;
    }

    /**
     * Replaced by a new list at the start of every sync, so a list obtained from the getter
     * earlier keeps the previous sync's keys.
     */
    private List<Integer> azuriraniDocKljucevi = new ArrayList<>();

    public List<Integer> getAzuriraniDocKljucevi() {
        return azuriraniDocKljucevi;
    }

    /**
     * Returns the execution id, or "" when nothing matches or the query fails, in which case
     * _poruka holds the error. _rezultat is reset to false and never set true here.
     */
    public String DohvatiOtvorenoIzvrsenje(int poduzece, int orgJedinica, String serviser){

        final DatabaseHelper dbHelper = new DatabaseHelper(this.context);

        Cursor orn_izvrsenja_crs;
        String nadeniZapis = "";
        String querySQL;
        _rezultat = false;

        try {
            // poduzece and orgJedinica are ints added directly to the SQL, while serviser is
            // escaped. The end date counts as open when it is NULL or an empty string, and only
            // rows with statusdoc above 0 are read.
            querySQL = "SELECT A.kljuc AS doc_kljuc_netis, B.* FROM ass_dokumenti A LEFT JOIN orn_izvrsenja B ON B.doc_id=A.id WHERE A.poduzece=" +
                    + poduzece
                    + " AND A.org_jedinica=" + orgJedinica
                    + " AND (B.end_dat IS NULL OR B.end_dat = '') AND B.korisnik= " + DatabaseUtils.sqlEscapeString(String.valueOf(serviser)) + " AND B.statusdoc > 0 ";

            orn_izvrsenja_crs = dbHelper.VratiPodatkeRaw(querySQL);

            while (orn_izvrsenja_crs.moveToNext()) {

                String start_dat = orn_izvrsenja_crs.getString(orn_izvrsenja_crs.getColumnIndexOrThrow("start_dat"));
                String end_dat = orn_izvrsenja_crs.getString(orn_izvrsenja_crs.getColumnIndexOrThrow("end_dat"));

                // The start date is checked again in code, and the first open row in cursor order
                // wins because the query has no ORDER BY.
                if(!TextUtils.isEmpty(start_dat) && TextUtils.isEmpty(end_dat)) {

                    nadeniZapis = orn_izvrsenja_crs.getString(orn_izvrsenja_crs.getColumnIndexOrThrow("id"));
                    _nadjeniDocId = orn_izvrsenja_crs.getString(orn_izvrsenja_crs.getColumnIndexOrThrow("doc_id"));
                    nadeniDocKljucServer = orn_izvrsenja_crs.getInt(orn_izvrsenja_crs.getColumnIndexOrThrow("doc_kljuc_netis"));
                    break;
                }
            }
            orn_izvrsenja_crs.close();

        } catch (Exception e) {
            _poruka = "ERROR SYNC: " + e.getMessage();
        }
        finally {
            dbHelper.close();
        }

        return nadeniZapis;
    }

    /**
     * Only the query and the server exchange can change _rezultat. If no rows are found, no
     * request is sent and _poruka keeps its value from any earlier call.
     */
    public void IzvrsenjeSinkronizacije() {

        final DatabaseHelper dbHelper = new DatabaseHelper(this.context);

        Cursor dokumentCursor;
        String querySQL;

        List<AssNalog> sviAssNalozi = new ArrayList<>();

        _rezultat = false;
        azuriraniDocKljucevi = new ArrayList<>();

        try {
            // Rows whose statusdoc is already 1 (set below after a successful upload) are skipped,
            // so each execution is sent until the server confirms it.
            querySQL = "SELECT A.kljuc AS kljuc_iz_netisa, A.status_netis AS status_iz_netisa, A.br_dok, B.* FROM ass_dokumenti A LEFT JOIN orn_izvrsenja B ON B.doc_id=A.id WHERE B.statusdoc <> 1 ORDER BY A.kljuc";
            dokumentCursor = dbHelper.VratiPodatkeRaw(querySQL);

            while (dokumentCursor.moveToNext()) {

                String docGuid = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("doc_id"));
                int kljucIzNetisa = dokumentCursor.getInt(dokumentCursor.getColumnIndexOrThrow("kljuc_iz_netisa"));

                String nalogStatus = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("status_iz_netisa"));

                int brDok = dokumentCursor.getInt(dokumentCursor.getColumnIndexOrThrow("br_dok"));

                //da li smo vec oformili dokument
                AssNalog assNalog = null;
                // Looks up an already built AssNalog by key; for example rows with keys 5, 5 and 7
                // give two orders, the first holding two executions.
                for(AssNalog item : sviAssNalozi) {
                    if (item.getKljuc() == kljucIzNetisa) {
                        assNalog = item;
                        break;
                    }
                }

                //novi nalog za ovaj kljuc
                if(assNalog==null){
                    // Document-level fields (guid, number, status) come from the first row seen
                    // for that key.
                    assNalog = new AssNalog();
                    assNalog.setKljuc(kljucIzNetisa);
                    assNalog.setGuidDoc(docGuid);
                    assNalog.setBrDok(brDok);
                    assNalog.setNalogStatus(nalogStatus);
                    sviAssNalozi.add(assNalog);
                    assNalog.setIzvrsenja(new ArrayList<>());
                }

                String izvId = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("id"));
                String korSif = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("korisnik"));
                String korSif2 = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("korisnik2"));
                String start_dat = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("start_dat"));
                String end_dat = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("end_dat"));
                String datUno = dokumentCursor.getString(dokumentCursor.getColumnIndexOrThrow("dat_uno"));
                int statusDoc = dokumentCursor.getInt(dokumentCursor.getColumnIndexOrThrow("statusdoc"));

                AssNalogVrijeme assNalogVrijeme = new AssNalogVrijeme();
                assNalogVrijeme.setKljuc(kljucIzNetisa);
                assNalogVrijeme.setGuidId(izvId);
                assNalogVrijeme.setKorSif(korSif);
                assNalogVrijeme.setKorSif2(korSif2);
                assNalogVrijeme.setPocetak(start_dat);
                assNalogVrijeme.setZavrsetak(end_dat);
                assNalogVrijeme.setDatUno(datUno);
                assNalogVrijeme.setStatusDoc(statusDoc);

                assNalog.addIzvrsenje(assNalogVrijeme);

            }
            dokumentCursor.close();

            if (!sviAssNalozi.isEmpty()) {

                Gson gson = new Gson();

                AssPrijenos assPrijenos = new AssPrijenos();
                assPrijenos.setAssNalozi(sviAssNalozi);

                String jsonDoSkladista = gson.toJson(assPrijenos);
                RequestServer requestServer = new RequestServer();
                // The "#RN_IZVRSENJE" command and the whole batch go in one request; the reply
                // text is parsed below.
                String jsonOdgovoriSkladistaProdaja = requestServer.posaljiZahtjevSkladistenje("#RN_IZVRSENJE", jsonDoSkladista);
                try {

                    RezultatJson rezultatJson = gson.fromJson(jsonOdgovoriSkladistaProdaja, RezultatJson.class);

                    // A value of 1 means the batch was accepted. Each document result that
                    // succeeded adds its key to azuriraniDocKljucevi. Action 1 marks the execution
                    // as sent (statusdoc=1, preneseno=1), action -1 deletes it, and any other
                    // action leaves the row alone.
                    if (rezultatJson.getUspjesanZapis() == 1) {

                        //Označi sve zapise kao sinkronizirane
                        _rezultat = true;
                        _poruka = null;

                        if (!rezultatJson.getRezultatPoDokumentu().isEmpty()) {
                            for (RezultatJsonDokument dokument : rezultatJson.getRezultatPoDokumentu()) {

                                if (dokument.getUspjelo()) {

                                    azuriraniDocKljucevi.add(dokument.getNetisKljuc());

                                    if (dokument.getAkcija() == 1)
                                    {
                                        querySQL = "UPDATE orn_izvrsenja SET statusdoc=1, preneseno=1 WHERE id = " + DatabaseUtils.sqlEscapeString(String.valueOf(dokument.getDokumentId())) + " ";
                                        dbHelper.IzvrsiUpitNoRet(querySQL);
                                    }
                                    else if (dokument.getAkcija() == -1) {

                                        querySQL = "DELETE FROM orn_izvrsenja WHERE id = " + DatabaseUtils.sqlEscapeString(String.valueOf(dokument.getDokumentId())) + " ";
                                        dbHelper.IzvrsiUpitNoRet(querySQL);
                                    }

                                }
                                else {
                                    // One failed document makes the whole sync false; when several
                                    // fail, the last non-empty reason is kept.
                                    _rezultat = false;
                                    if(dokument.getRazlog()!=null && !dokument.getRazlog().isEmpty())
                                        _poruka = dokument.getRazlog();
                                }
                            }
                        }
                        // _poruka is cleared at the start of this branch, so only a per-document
                        // message keeps this default text from being set.
                        if(TextUtils.isEmpty(_poruka))
                            _poruka = " Podaci su uspješno ažurirani na serveru.";
                    }
                    else if (rezultatJson.getUspjesanZapis() == 0) {

                    }
                    else if (rezultatJson.getUspjesanZapis() == -1) {

                        // Server errors are joined one per line and trimmed, and _rezultat stays
                        // false.
                        if (rezultatJson.getGreske() != null && !rezultatJson.getGreske().isEmpty()) {
                            String porukaGresaka = "";
                            for (Object greska : rezultatJson.getGreske()) {
                                porukaGresaka += (String) greska + "\n";
                            }
                            if(!porukaGresaka.isEmpty()){

                                _poruka = porukaGresaka.trim();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Covers reply parsing, including a null reply that leaves rezultatJson null,
                    // and any failure while updating rows.
                    _rezultat = false;
                    _poruka = "ERROR SYNC: " + e.getMessage();
                }
            }
        }
        catch (Exception e) {
            // Errors from the read query or the request itself end up here, reported through the
            // exception's toString.
            _rezultat = false;
            _poruka = "ERROR: " + e;
        }
        finally {
            // Closing here covers every path, including returns through either catch.
            dbHelper.close();
        }
    }
}
