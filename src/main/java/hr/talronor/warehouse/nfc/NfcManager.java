/*
 * Keeps a local table, nfc_kodovi, that maps tag keys to a type, company, code and extra value,
 * and syncs it with a server in both directions. ReadTag turns a key into an NfcTag and adds a
 * description from the asset, worker or user table chosen by the type. SaveTag inserts or updates
 * a row and marks it unsent (preneseno 0). IzvrsenjeSinkornizacije uploads unsent rows and applies
 * the server's verdict for each row, leaving its outcome in _rezultat and _poruka for the getters.
 * VratiNFCTagoveSaServera downloads tags and inserts those whose id is not yet stored; each method
 * opens its own DatabaseHelper and closes it before returning.
 */
package hr.talronor.warehouse.nfc;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.sifarnici.AppPorukeAkcija;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NfcManager {

    /**
     * Used to open DatabaseHelper, show Toasts and log through AppPorukeAkcija.
     */
    Context context;
    /**
     * _poruka and _rezultat are written only by IzvrsenjeSinkornizacije, so the getters report the
     * last sync; before any sync they hold null and false.
     */
    private String _poruka;
    private boolean _rezultat;

    public String getPoruka() {
        return _poruka;
    }

    public boolean getRezultat() {
        return _rezultat;
    }

    public NfcManager(Context c) {
        this.context = c;
    }

    // escapes single quotes for use inside a SQL string literal
    private static String sqlText(String s) {
        // Example: ab'c becomes ab''c, which SQLite reads back as one quote inside the literal;
        // null is passed through unchanged.
        return s == null ? null : s.replace("'", "''");
    }

    ///vraca info ovisno o tipu na nfc tagu
    public NfcTag ReadTag(String pKey) {

        // The returned object always carries the key, even when no row matches or an exception
        // occurs; in those cases only the fields set before the failure are filled.
        NfcTag nfc = new NfcTag();
        nfc.setTag(funkcije.ReplaceStringNull(pKey));

        DatabaseHelper db = new DatabaseHelper(context);

        try {
            Cursor c = db.VratiPodatkeRaw("SELECT * FROM nfc_kodovi A  WHERE A.nfc_tag='" + sqlText(pKey) + "' ");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // If the key appears more than once, only the first matching row is used.
                nfc.setTip(c.getInt(c.getColumnIndexOrThrow("tip")));
                nfc.setSifra(c.getString(c.getColumnIndexOrThrow("sifra")));
                nfc.setPoduzece(c.getInt(c.getColumnIndexOrThrow("poduzece")));
                // dodatno is read as an integer and stored as text, because the asset lookup below
                // parses it back with Integer.parseInt.
                nfc.setDodatno(String.valueOf(c.getInt(c.getColumnIndexOrThrow("dodatno"))));
                c.close();

                // Only OSINVENTAR, RADNIK and KORISNIK get a description; EMPTY, LOGIN or any
                // other type returns with opis unset.
                if (nfc.getTip() == NfcAnotation.OSINVENTAR) {
                    // Example: sifra ' 0042 ' and dodatno '3' give broj=42 and os=3. A sifra that
                    // is not a whole number throws NumberFormatException, which the outer catch
                    // reports, while the tag keeps its type and codes but gets no description.
                    c = db.VratiPodatkeRaw("SELECT * FROM osnovna_sredstva A  WHERE A.poduzece=" + nfc.getPoduzece() + " AND A.broj=" + Long.parseLong(nfc.getSifra().trim()) + " AND A.os=" + Integer.parseInt(nfc.getDodatno().trim()) + " ");
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        nfc.setOpis("IMOVINA: " + c.getString(c.getColumnIndexOrThrow("naziv")) + " (šifra: " + nfc.getSifra() + ")" );
                        c.close();
                    }
                    c.close();
                } else if (nfc.getTip() == NfcAnotation.RADNIK) {
                    // Workers are matched by company plus numeric code, and the description joins
                    // first and last name.
                    c = db.VratiPodatkeRaw("SELECT * FROM radnici A  WHERE A.poduzece=" + nfc.getPoduzece() + " AND A.radnik=" + Long.parseLong(nfc.getSifra().trim()) + " ");
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        nfc.setOpis("RADNIK: " +  c.getString(c.getColumnIndexOrThrow("ime")) + " " + c.getString(c.getColumnIndexOrThrow("prezime")) + " (šifra: " + nfc.getSifra() + ")");
                        c.close();
                    }
                    c.close();
                } else if (nfc.getTip() == NfcAnotation.KORISNIK) {
                    // Users are matched by code as text, so no number parsing is needed and the
                    // value is quote-escaped.
                    c = db.VratiPodatkeRaw("SELECT * FROM korisnici K  WHERE K.korisnik='" + sqlText(nfc.getSifra()) + "'");
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        nfc.setOpis("KORISNIK: " + c.getString(c.getColumnIndexOrThrow("imeprezime")));
                        c.close();
                    }
                    c.close();
                }
            } else
                c.close();

        } catch (
                Exception e) {
            // The error is both stored as an app message and shown, and the partly filled tag is
            // still returned.
            new AppPorukeAkcija(context).SaveAppMessage("E", "NfcManager;ReadTag", "ERROR: " + e.toString());
            Toast toast = Toast.makeText(context, "ERROR: " + e.toString(), Toast.LENGTH_SHORT);
            toast.show();
        } finally {
            db.close();
        }
        return nfc;
    }

    /**
     * Upserts by nfc_tag: an existing row is overwritten in place, otherwise a new row gets a
     * random UUID id that the server later echoes back in sync results. Both paths set kljuc to 0,
     * statusnfc to 1 and preneseno to 0, so every save is queued for the next
     * IzvrsenjeSinkornizacije. dat_uno gets the current local time as year-month-day
     * hour:minute:second. An empty or null key returns without touching the database.
     */
    public void SaveTag(String pKey, int poduzece, String sifra, String dodatno, int tip) {

        if (TextUtils.isEmpty(pKey)) return;

        DatabaseHelper db = new DatabaseHelper(context);

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date sada = new Date();

            Cursor c = db.VratiPodatkeRaw("SELECT * FROM nfc_kodovi A  WHERE A.nfc_tag='" + sqlText(pKey) + "' ");
            if (c != null && c.getCount() > 0) { ///postoji vec
                c.close();
                // The update binds the key as an argument, while the lookup above embeds it
                // escaped in the SQL text.
                db.UpdatePodatke("nfc_kodovi",
                        new String[]{"tip", "poduzece", "sifra", "dodatno", "kljuc",
                                "statusnfc", "preneseno", "dat_uno", "kor_sif"},
                        new String[]{String.valueOf(tip), String.valueOf(poduzece), sifra, dodatno, "0", "1", "0", sdf.format(sada), funkcije.pubKorisnik},
                        "nfc_tag=?", new String[]{pKey}
                );
            } else {  ///ne postoji

                c.close();
                String id = UUID.randomUUID().toString();

                db.ZapisiPodatke("nfc_kodovi", new String[]{"id", "nfc_tag", "tip", "poduzece", "sifra", "dodatno", "kljuc", "statusnfc", "preneseno", "dat_uno", "kor_sif"},
                        new String[]{id, pKey, String.valueOf(tip), String.valueOf(poduzece), sifra, dodatno, "0", "1", "0", sdf.format(sada), funkcije.pubKorisnik});
            }

        } catch (Exception e) {
            new AppPorukeAkcija(context).SaveAppMessage("E", "NfcManager;SaveTag", "ERROR: " + e.toString());
            Toast toast = Toast.makeText(context, "ERROR: " + e.toString(), Toast.LENGTH_SHORT);
            toast.show();
        } finally {
            db.close();
        }
    }


    /**
     * Sends every row with preneseno 0 in a single request and applies the reply row by row. With
     * nothing to send it returns early, leaving _rezultat false and _poruka empty.
     */
    public void IzvrsenjeSinkornizacije() {

        DatabaseHelper db = new DatabaseHelper(context);

        ArrayList<NfcTag> nfcTagoviZaPrijenos = new ArrayList<NfcTag>();

        // _rezultat is true only after a server success. _poruka is cleared at the start of
        // each call.
        _rezultat = false;
        _poruka = "";

        try {
            Cursor c = db.VratiPodatkeRaw("SELECT * FROM nfc_kodovi A WHERE A.preneseno = 0;");

            // Rows are copied in full, including id, so the server can name each one in its reply.
            while (c.moveToNext()) {

                NfcTag nfcTag = new NfcTag();
                nfcTag.setID(c.getString(c.getColumnIndexOrThrow("id")));
                nfcTag.setTag(c.getString(c.getColumnIndexOrThrow("nfc_tag")));
                nfcTag.setTip(c.getInt(c.getColumnIndexOrThrow("tip")));
                nfcTag.setSifra(c.getString(c.getColumnIndexOrThrow("sifra")));
                nfcTag.setPoduzece(c.getInt(c.getColumnIndexOrThrow("poduzece")));
                nfcTag.setDodatno(c.getString(c.getColumnIndexOrThrow("dodatno")));
                nfcTag.setKljuc(c.getInt(c.getColumnIndexOrThrow("kljuc")));
                nfcTag.setDatUno(c.getString(c.getColumnIndexOrThrow("dat_uno")));
                nfcTag.setKorSif(c.getString(c.getColumnIndexOrThrow("kor_sif")));
                nfcTag.setStatus(c.getInt(c.getColumnIndexOrThrow("statusnfc")));

                nfcTagoviZaPrijenos.add(nfcTag);
            }

            c.close();

            if (nfcTagoviZaPrijenos.size() <= 0) return;

            Gson gson = new Gson();

            NfcTagPrijenos prijenos = new NfcTagPrijenos();
            prijenos.setNfcTagovi(nfcTagoviZaPrijenos);

            //pretvara item u json
            String json = gson.toJson(prijenos);

            RequestServer req = new RequestServer();
            // The body is the NfcTagPrijenos wrapper holding the list as JSON; the label
            // #ZAPNFCTAGS selects the upload request.
            String rezultat = req.posaljiZahtjevNFC("#ZAPNFCTAGS", json);

            try {

                // An empty reply makes fromJson return null, so the next call throws, and the
                // inner catch reports it as ERROR SYNC.
                RezultatJson rez = gson.fromJson(rezultat, RezultatJson.class);

                // On success each document result is matched by id: an accepted result with akcija
                // 1 marks the row sent, akcija -1 deletes it, and other actions leave it. A
                // rejected document stays unsent, so it is retried next time, and its reason
                // replaces _poruka, so only the last non-empty reason survives. _rezultat becomes
                // true even when some documents were rejected; one rejection with reason R leaves
                // _poruka as R followed by the success sentence.
                if (rez.getUspjesanZapis() == 1) {
                    if (rez.getRezultatPoDokumentu().size() > 0) {
                        for (RezultatJsonDokument jd : rez.getRezultatPoDokumentu()) {
                            if (jd.getUspjelo()) {
                                if (jd.getAkcija() == 1) {
                                    db.IzvrsiUpitNoRet("UPDATE nfc_kodovi SET statusnfc= 1, preneseno = 1 WHERE id = '" + sqlText(String.valueOf(jd.getDokumentId())) + "' ");
                                } else if (jd.getAkcija() == -1) {
                                    db.IzvrsiUpitNoRet("DELETE FROM nfc_kodovi WHERE id = '" + sqlText(String.valueOf(jd.getDokumentId())) + "' ");
                                }
                            } else {
                                if (jd.getRazlog() != null && !jd.getRazlog().equals(""))
                                    _poruka = jd.getRazlog();
                            }
                        }
                    }
                    _rezultat = true;
                    // Makes sure the += below starts from a non-null string.
                    if (TextUtils.isEmpty(_poruka)) _poruka = "";
                    _poruka += " Podaci su uspješno ažurirani na serveru.";

                } else if (rez.getUspjesanZapis() == -1) {
                    if (rez.getGreske() != null && rez.getGreske().size() > 0) {
                        String greske = "";
                        for (String greska : rez.getGreske()) greske += greska + "\n";
                        if (!greske.equals("")) {
                            _poruka = greske.trim();
                            new AppPorukeAkcija(context).SaveAppMessage("E", "NfcManager;IzvrsenjeSinkornizacije",_poruka);
                        }
                    }
                }
            } catch (Exception e) {
                _poruka = "ERROR SYNC: " + e.getMessage();
                new AppPorukeAkcija(context).SaveAppMessage("E", "NfcManager;IzvrsenjeSinkornizacije",_poruka);
            }


        } catch (Exception e) {
            _poruka = "ERROR: " + e.toString();
            new AppPorukeAkcija(context).SaveAppMessage("E", "NfcManager;IzvrsenjeSinkornizacije", _poruka);
        } finally {
            db.close();
        }
    }


    /**
     * Returns a status string that starts with #NFC on every path, success or failure; callers can
     * tell the outcomes apart only by the text.
     */
    public String VratiNFCTagoveSaServera() {
        RequestServer req = new RequestServer();
        String rezultat = req.posaljiZahtjevNFC("#NFCTAGS", KreirajZahjevNfc());

        DatabaseHelper db = new DatabaseHelper(context);

        // Only a reply that starts with [ or { is parsed; anything else is appended to the error
        // text, so the raw reply reaches the caller.
        if (rezultat == "" || !(rezultat.startsWith("[") || rezultat.startsWith("{"))) {
            db.close();
            return "#NFCNeispravan format podataka. " + rezultat;
        } else {
            try {
                ArrayList<String> insert = new ArrayList<String>();
                Gson gson = new Gson();
                NfcTagPrijenos tagovi = gson.fromJson(rezultat, NfcTagPrijenos.class);
                if (tagovi.getUspjesno() == 1) {
                    // Map used as a set of the ids already stored; each key and its value are the
                    // same id.
                    Map<String, String> nt = new HashMap<>();
                    Cursor c = db.VratiPodatkeRaw("SELECT id FROM nfc_kodovi   ");
                    if (c != null && c.getCount() > 0) {
                        while (c.moveToNext()) {
                            String id = c.getString(c.getColumnIndexOrThrow("id"));
                            nt.put(id, id);
                        }
                    }
                    c.close();
                    // Existing ids are skipped, not updated. Example: local ids a and b with
                    // server ids b and c produce one INSERT, for c.
                    for (NfcTag n : tagovi.getNfcTagovi()) {
                        if (!nt.containsKey(n.getID())) {
                            // Inserted rows get preneseno 1 so the next upload does not send them
                            // back. Null code fields become SQL NULL, and this statement does not
                            // set kljuc.
                            insert.add("INSERT INTO nfc_kodovi(id " +
                                    ", tip, poduzece, sifra ,dodatno "+
                                    ", kor_sif , dat_uno , statusnfc "+
                                    ", preneseno , nfc_tag) " +
                                    "VALUES ('"+sqlText(n.getID())+"',"+
                                            ""+n.getTip()+","+
                                            ""+n.getPoduzece()+"," +
                                            (n.getSifra() == null ? "NULL" : "'"+sqlText(n.getSifra())+"'")+","+
                                            (n.getDodatno() == null ? "NULL" : "'"+sqlText(n.getDodatno())+"'")+"," +
                                            (n.getKorSif() == null ? "NULL" : "'"+sqlText(n.getKorSif())+"'")+"," +
                                            "'"+sqlText(n.getDatUno())+"',"+
                                            ""+n.getStatus()+","+
                                            " 1,"+
                                            "'"+sqlText(n.getTag())+"')");
                        }
                    }
                } ///else -1 greška
                else if (tagovi.getUspjesno() == -1) {
                    // uspjesno -1 logs the server error and returns it. Values other than 1 and -1
                    // skip both branches and end in the success message with nothing inserted.
                    new AppPorukeAkcija(context).SaveAppMessage("E", "NfcManager;IzvrsenjeSinkornizacije","#NFCGreška kod dohvaćanja podataka: " + tagovi.getGreska());
                    db.close();
                    return "#NFCGreška kod dohvaćanja podataka: " + tagovi.getGreska();
                }// end -1

                if (insert.size() > 0) {
                    // All collected inserts are passed together to IzvrsiTransaction, and a false
                    // result returns an error string.
                    if (!db.IzvrsiTransaction(insert)) {
                        db.close();
                        return "#NFCGreška kod zapisa NFC tagova u bazu!";
                    }
                }
            } catch (Exception ex) {
                db.close();
                new AppPorukeAkcija(context).SaveAppMessage("E", "NfcManager;IzvrsenjeSinkornizacije","NFCGreška: " + ex.getMessage());
                return "#NFCGreška: " + ex.getMessage();
            }
            db.close();
        }
        return "#NFCUspiješan prijenos NFC tagova sa servera.";
    }

    /**
     * Builds the download request body from the label NFCTAGS, the current user and the device id,
     * serialised with Gson. If that throws, the exception message is returned in place of the JSON
     * and sent as the body.
     */
    final private String KreirajZahjevNfc() {
        try {
            WmZahtjev wm = new WmZahtjev();
            wm.setZahtjevOznaka("NFCTAGS");
            wm.setKorisnik(funkcije.pubKorisnik);
            wm.setAparatId(funkcije.pubAparatId);

            Gson gson = new Gson();
            return gson.toJson(wm);
        } catch (Exception e) {
            return e.getMessage();
        }
    }


}
