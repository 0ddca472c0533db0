/*
 * Reads work-order execution rows from the local database and exchanges them with the server.
 * DohvatiOtvorenoIzvrsenje finds the given user's started but unfinished execution.
 * IzvrsenjeSinkornizacije collects every row whose statusdoc is not 1, groups the rows per order
 * key into AssNalog objects and sends them as JSON. It then marks or deletes local rows according
 * to the server's answer for each document. Neither method throws: the results are left in
 * _rezultat, _poruka and _nadjeniDocId, so a caller reads the getters after the call, and errors
 * are also saved through AppPorukeAkcija.
 */
package hr.talronor.warehouse.autoss;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.sifarnici.AppPorukeAkcija;

import java.util.ArrayList;

public class AssAkcije {

    private Context context;
    public String getPoruka()
    {
        return _poruka;
    }
    /**
     * Last status or error text. It is kept between calls, so IzvrsenjeSinkornizacije can append
     * its success text to a value left earlier.
     */
    private String _poruka;

    public boolean getRezultat()
    {
        return _rezultat;
    }
    /**
     * True only after the server answered with UspjesanZapis 1; each method sets it to false
     * first.
     */
    private boolean _rezultat;

    public AssAkcije(Context context)
    {
        this.context=context;
    }

    // DohvatiOtvorenoIzvrsenje
    public String getNadjeniDocId()
    {
        return _nadjeniDocId;
    }
    /**
     * doc_id of the execution found by the last DohvatiOtvorenoIzvrsenje; it is left unchanged
     * when nothing is found.
     */
    private String _nadjeniDocId;
    /**
     * Returns the id of the first execution row for the given pod, org_jed and user that has a
     * start date and no end date, or an empty string when there is none or the query fails.
     */
    public String DohvatiOtvorenoIzvrsenje(int pod, int org_jed, String kor_sif)
    {
        DatabaseHelper dbHelper = new DatabaseHelper(this.context);
        _rezultat=false;
        String vrati = "";

        String sql = "";
        try
        {
            // navodnici u sifri korisnika se udvostrucuju da ne prekinu SQL literal
            String korSifSql = kor_sif == null ? null : kor_sif.replace("'", "''");
            // The numbers are concatenated directly. Only rows with a null or empty end_dat and a
            // positive statusdoc come back, so the loop below mainly has to check start_dat.
            sql = "SELECT B.* FROM ass_dokumenti A LEFT JOIN ass_izvrsenja B ON B.doc_id=A.id WHERE A.poduzece="+pod+" AND A.org_jedinica="+org_jed+" AND (B.end_dat IS NULL OR B.end_dat = '') AND B.korisnik= '"+korSifSql+"' AND B.statusdoc > 0 ";
            Cursor c = dbHelper.VratiPodatkeRaw(sql);
            try {

            while (c.moveToNext()){
// provjerimo ima li kraja, ako nema kraja, to je odabrani red, inace uzmemo sljedeci
                String pocetak = c.getString(c.getColumnIndexOrThrow("start_dat"));
                String kraj = c.getString(c.getColumnIndexOrThrow("end_dat"));
                // A row counts only when start_dat is also set; the first such row wins and later
                // rows are not read.
                if(!TextUtils.isEmpty(pocetak) && TextUtils.isEmpty(kraj)){
                    vrati = c.getString(c.getColumnIndexOrThrow("id"));
                    _nadjeniDocId = c.getString(c.getColumnIndexOrThrow("doc_id"));
                    break;
                }
            }
            } finally {
                c.close();
            }


        }
        catch (Exception e1){

             // Any failure, including a column missing for getColumnIndexOrThrow, is logged, and
             // the method returns the empty string.
             _poruka ="ERROR SYNC: "+ e1.getMessage();
            AppPorukeAkcija apa = new AppPorukeAkcija(context);
            apa.SaveAppMessage("E", "AssAkcije;DohvatiOtvorenoIzvrsenje",_poruka);
        }
        finally {
            dbHelper.close();
        }
        return vrati;
    }


    /**
     * Sends every local execution not yet confirmed by the server and applies the reply; the
     * outcome is read through getRezultat and getPoruka.
     */
    public void IzvrsenjeSinkornizacije()
    {
        DatabaseHelper dbHelper = new DatabaseHelper(this.context);
        ArrayList<AssNalog> nalozi= new ArrayList<AssNalog>();

        _rezultat=false;

        try {


            // A row keeps being sent on each run until the server's reply sets its statusdoc to 1
            // or deletes it. Sorting by kljuc keeps the rows of one order next to each other.
            String sql = "SELECT A.kljuc AS kljuc_iz_netisa, B.* FROM ass_dokumenti A LEFT JOIN ass_izvrsenja B ON B.doc_id=A.id WHERE B.statusdoc <> 1 ORDER BY A.kljuc";
            Cursor c = dbHelper.VratiPodatkeRaw(sql);

            while (c.moveToNext()){
                // AssNalog
                AssNalog obj_nalog = null;
                String doc_id = c.getString(c.getColumnIndexOrThrow("doc_id"));
                int kljuc = c.getInt(c.getColumnIndexOrThrow("kljuc_iz_netisa"));
                // dohvatimo postojeci zapis AssNalog iz liste, ako postoji
                for ( AssNalog obj_nal_trenutni : nalozi)
                {
                    if(obj_nal_trenutni.getKljuc() == kljuc)
                    {
                        obj_nalog = obj_nal_trenutni;
                        break;
                    }
                }

                // The first row of a key sets the order's GuidDoc; later rows with the same key
                // only add executions.
                if(obj_nalog == null)
                {
                    obj_nalog = new AssNalog();
                    obj_nalog.setKljuc(kljuc);
                    obj_nalog.setGuidDoc(doc_id);
                    nalozi.add(obj_nalog);
                    obj_nalog.setIzvrsenja( new ArrayList<AssNalogVrijeme>());
                }


                // podaci iz izvrsenja
                String id = c.getString(c.getColumnIndexOrThrow("id"));
                String korisnik = c.getString(c.getColumnIndexOrThrow("korisnik"));
                String start_dat= c.getString(c.getColumnIndexOrThrow("start_dat"));
                String end_dat= c.getString(c.getColumnIndexOrThrow("end_dat"));
                String dat_uno= c.getString(c.getColumnIndexOrThrow("dat_uno"));
                int statusdoc = c.getInt(c.getColumnIndexOrThrow("statusdoc"));


                AssNalogVrijeme obj_izvrsenje = new AssNalogVrijeme();
                obj_izvrsenje.setKljuc(kljuc);
                obj_izvrsenje.setGuidId(id);
                obj_izvrsenje.setKorSif(korisnik);
                obj_izvrsenje.setPocetak(start_dat);
                obj_izvrsenje.setZavrsetak(end_dat);
                obj_izvrsenje.setDatUno(dat_uno);
                obj_izvrsenje.setStatusDoc(statusdoc);
                obj_nalog.addIzvrsenje(obj_izvrsenje);

            }
            c.close();
            // With nothing to send, the method returns with _rezultat false and _poruka unchanged.
            if (nalozi.size() <= 0) // nema nista za poslati
                return;

            Gson gson = new Gson();
            AssPrijenos izmjene = new AssPrijenos();
            izmjene.setAssNalozi(nalozi);

            String dataToSend = gson.toJson(izmjene);
            RequestServer req = new RequestServer();
            String receivedData = req.posaljiZahtjevASS("#ZAPASSNAL", dataToSend);

            try {
                RezultatJson jsonRezultat = gson.fromJson(receivedData, RezultatJson.class);

                // UspjesanZapis 1 carries per-document results. 0 ends quietly with _rezultat
                // false, and -1 carries error texts. Any other value leaves the fields as they
                // were set before.
                if (jsonRezultat.getUspjesanZapis() == 1) {
                    if (jsonRezultat.getRezultatPoDokumentu().size() > 0) {
                        for (RezultatJsonDokument stav : jsonRezultat.getRezultatPoDokumentu()) {
                            if (stav.getUspjelo()) {
                                // navodnici u id-u dokumenta se udvostrucuju da ne prekinu SQL literal
                                String dokIdSql = String.valueOf(stav.getDokumentId()).replace("'", "''");
                                // Akcija 1 marks the row with statusdoc 1, so the next sync query
                                // skips it; Akcija -1 removes the row locally.
                                if (stav.getAkcija() == 1) { // insert
                                    String updSQL = "UPDATE ass_izvrsenja SET statusdoc=1, preneseno=1 WHERE id = '" + dokIdSql + "' ";
                                    dbHelper.IzvrsiUpitNoRet(updSQL);
                                }
                                else if (stav.getAkcija() == -1) { // delete
                                    String delSql = "DELETE FROM ass_izvrsenja WHERE id = '" + dokIdSql + "' ";
                                    dbHelper.IzvrsiUpitNoRet(delSql);
                                }
                            }
                            else {
                                // For a failed document only its reason is kept, and a later
                                // non-empty reason replaces an earlier one.
                                if (stav.getRazlog() != null && !stav.getRazlog().equals(""))
                                    _poruka = stav.getRazlog();
                            }
                        }
                    }

                    // Success is reported even when some documents failed; their reason then comes
                    // before the success text.
                    _rezultat = true;
                    if (TextUtils.isEmpty(_poruka))
                        _poruka = "";
                    _poruka = _poruka + " Podaci su uspješno ažurirani na serveru.";
                    return;
                } else if (jsonRezultat.getUspjesanZapis() == 0) {
                    return;
                } else if (jsonRezultat.getUspjesanZapis() == -1) {
                    if (jsonRezultat.getGreske() != null) {
                        if (jsonRezultat.getGreske().size() > 0) {
                            // The error lines are joined with newlines, and the trailing newline
                            // is trimmed before the text is stored and logged.
                            String greska = "";
                            for (String tekstGreske : jsonRezultat.getGreske()) {
                                greska = greska + tekstGreske + "\n";
                            }
                            if (!greska.equals("")) {
                                _poruka = greska.trim();
                                AppPorukeAkcija apa = new AppPorukeAkcija(context);
                                apa.SaveAppMessage("E", "AssAkcije;IzvrsenjeSinkornizacije", _poruka);

                            }
                        }
                    }
                    return;
                }
            }
            catch (Exception e1) {
                // Reading or applying the reply failed, for example on an unreadable reply; the
                // prefix tells this apart from the outer catch.
                _poruka = "ERROR SYNC: " + e1.getMessage();
                AppPorukeAkcija apa = new AppPorukeAkcija(context);
                apa.SaveAppMessage("E", "AssAkcije;IzvrsenjeSinkornizacije", _poruka);
            }
        }
        catch (Exception e1) {
            // Database and request failures land here; toString keeps the exception type in the
            // message.
            _poruka = "ERROR: " + e1.toString();
            AppPorukeAkcija apa = new AppPorukeAkcija(context);
            apa.SaveAppMessage("E", "AssAkcije;IzvrsenjeSinkornizacije", _poruka);
        }
        finally {
            // Runs after every return above, so the helper is closed on each path.
            dbHelper.close();
        }
    }



}
