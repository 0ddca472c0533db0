/*
 * Records app messages in the local table tabapp_poruke and later pushes the unsent ones to the
 * server. SaveAppMessage writes one row with a new UUID id, a timestamp, the user and device ids
 * from funkcije, and preneseno "0". SaljiPorukeNaServer reads every row still marked unsent and
 * sends them as one Gson JSON array under "#APPPORUKESAVE". It then handles each document in the
 * reply by marking its row sent or deleting it. Failures and server reasons are left in _poruka,
 * which the caller reads through getPoruka after the call.
 */
package hr.talronor.warehouse.sifarnici;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.AppPoruka;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AppPorukeAkcija {
    /**
     * Used only to open a new DatabaseHelper in each method, and each method closes its own helper
     * in finally.
     */
    private Context context;
    private String _poruka;
    private boolean _rezultat;

    public String getPoruka(){return _poruka;}
    public boolean getRezultat(){return _rezultat;}

    public AppPorukeAkcija(Context context){
        this.context=context;
    }

    public void SaveAppMessage(String tip, String lokacija, String poruka){
        DatabaseHelper db = new DatabaseHelper(context);
        try{
            String pripremljenoZaSpremanje = "";
            String idRand = UUID.randomUUID().toString();
            // The timestamp text is year-month-day and 24-hour time to the second, in the device's
            // default time zone.
            SimpleDateFormat sdfD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date datRand = new Date();
            pripremljenoZaSpremanje = sdfD.format(datRand);

            // The column and value arrays are matched by position, so a new column needs its value
            // at the same index.
            db.ZapisiPodatke("tabapp_poruke",
                    new String[]{"id", "tip", "lokacija", "poruka", "datum", "korisnik", "aparat", "preneseno"},
                    new String[]{idRand, tip, lokacija, poruka, pripremljenoZaSpremanje, funkcije.pubKorisnik, funkcije.pubAparatId,"0"});
        }catch (Exception exPor){
            // The exception is not passed on, so the caller cannot tell whether the row was
            // written.
            exPor.getMessage();
        }finally {
            db.close();
        }
    }

    public void SaljiPorukeNaServer(){
        DatabaseHelper db = new DatabaseHelper(context);
        List<AppPoruka> poruke = new ArrayList<>();
        try {
            // IFNULL makes rows with a NULL preneseno count as unsent.
            String sql = "SELECT * FROM tabapp_poruke WHERE IFNULL(preneseno,0) = 0 ";
            String id = "";
            String tip = "";
            String lokacija = "";
            String poruka = "";
            String datum = "";
            String korisnik = "";
            String aparat = "";

            Cursor cursor = db.VratiPodatkeRaw(sql);
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                tip = cursor.getString(cursor.getColumnIndexOrThrow("tip"));
                lokacija = cursor.getString(cursor.getColumnIndexOrThrow("lokacija"));
                poruka = cursor.getString(cursor.getColumnIndexOrThrow("poruka"));
                datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                aparat = cursor.getString(cursor.getColumnIndexOrThrow("aparat"));

                // AppPoruka takes datum before lokacija, which differs from the column order used
                // when saving.
                poruke.add(new AppPoruka(id,tip,datum,lokacija,poruka,korisnik,aparat));
            }
            cursor.close();

            // With nothing unsent, no request is made, and finally still closes the helper.
            if (poruke.size() <= 0) return;

            Gson gsonZaSaljem = new Gson();
            String strListaZaSaljem = gsonZaSaljem.toJson(poruke);

            RequestServer rsr = new RequestServer();
            String odgovoriOdServera = rsr.posaljiZahtjev("#APPPORUKESAVE", strListaZaSaljem);

            Gson gson = new Gson();
            RezultatJson rj;
            int rezultatOk = 0;
            try {
                // A null reply makes fromJson return null, so the next line throws and the handler
                // below stores "ERROR SYNC: " plus the message in _poruka.
                rj = gson.fromJson(odgovoriOdServera, RezultatJson.class);
                rezultatOk = rj.getUspjesanZapis();

                try {
                    // uspjesanZapis 1 handles each document result, 0 does nothing, and -1
                    // collects the error list; any other value is ignored.
                    if (rezultatOk == 1) {
                        if (rj.getRezultatPoDokumentu().size() > 0) {
                            for (RezultatJsonDokument rjd : rj.getRezultatPoDokumentu()) {
                                if (rjd.getUspjelo()) {
                                    // the document id comes from the server, quotes are escaped for SQL
                                    String dokumentId = String.valueOf(rjd.getDokumentId()).replace("'", "''");
                                    // With akcija 1 the row is kept but flagged sent, so the next
                                    // run skips it; any other akcija removes the row.
                                    if (rjd.getAkcija() == 1) {
                                        db.IzvrsiUpitNoRet("UPDATE tabapp_poruke SET preneseno=1 WHERE id = '" + dokumentId + "' ");
                                    } else {
                                        db.IzvrsiUpitNoRet("DELETE FROM tabapp_poruke WHERE id = '" + dokumentId + "' ");
                                    }
                                } else {
                                    if (rjd.getRazlog() != null && !rjd.getRazlog().equals("")) {
                                        // Each failed document overwrites _poruka, so only the
                                        // last non-empty reason remains.
                                        _poruka = rjd.getRazlog();
                                    }
                                }
                            }
                        }
                    } else if (rj.getUspjesanZapis() == 0) {
                    } else if (rj.getUspjesanZapis() == -1) {
                        if (rj.getGreske() != null && rj.getGreske().size() > 0) {
                            String komentar = "";
                            for (String kom : rj.getGreske()) {
                                // Errors "a" and "b" build "a\nb\n", which trim turns into "a\nb".
                                komentar += kom + "\n";
                            }
                            if (!komentar.equals("")) _poruka = komentar.trim();
                        }
                    }
                }
                catch (Exception exOb) {
                    _poruka = "ERROR SYNC: " + exOb.getMessage();
                }
            } catch (Exception ex) {
                _poruka = "ERROR SYNC: " + ex.getMessage();
            }
        } catch (Exception ex){
            // The assignment sets _poruka and also stores it as a new unsent "E" row, so it is
            // sent on a later run.
            SaveAppMessage("E", "Ova", _poruka = "ERROR: "+ex.toString());
        } finally {
            db.close();
        }
    }
}
