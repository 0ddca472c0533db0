/*
 * Uploads locally stored document approvals to the server, then applies the server's answer for
 * each document back to the local dms_dokumenti table. DmsOdobravanjeDokumenata selects rows with
 * preneseno=0 and a statusdoc other than 1, turns them into DmsDokument objects inside a
 * DmsPrijenos, serializes that with Gson and posts it through RequestServer. It then parses the
 * reply as RezultatJson and marks, deletes or resets each acknowledged row. A summary text and a
 * success flag are left in fields that callers read through getPoruka and getRezultat once the
 * call has returned. Failures are caught, stored as the message and logged through
 * AppPorukeAkcija, and the DatabaseHelper is closed whichever way the method exits.
 */
package hr.talronor.warehouse.dms;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.RezultatJsonDokument;
import hr.talronor.warehouse.sifarnici.AppPorukeAkcija;

import java.util.ArrayList;

public class DmsAkcije {

    private Context context;
    /**
     * Text for the user after the last run. Nothing assigns it when no rows were waiting, so on
     * that path it stays null or keeps its previous value.
     */
    private String _poruka;
    /**
     * Set to false at the start of every run and set to true only when the server reports
     * uspjesanZapis 1, even if some documents in that reply were rejected.
     */
    private boolean _rezultat;

    public String getPoruka() {
        return _poruka;
    }

    public boolean getRezultat() {
        return _rezultat;
    }

    public DmsAkcije(Context context) {
        this.context = context;
    }

    // udvostručuje navodnike kako vrijednost ne bi prekinula SQL literal
    private static String sqlTekst(Object vrijednost) {
        // For example, ab'c becomes ab''c, and a null argument becomes the text null through
        // String.valueOf.
        return String.valueOf(vrijednost).replace("'", "''");
    }

    public void DmsOdobravanjeDokumenata() {

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Init prijenosa
        ArrayList<DmsDokument> dokumenti = new ArrayList<DmsDokument>();

        // default rezultat
        _rezultat = false;

        try {
            // Rows with statusdoc 1 are skipped, so a row the server already accepted or rejected
            // in an earlier run is not sent again while its statusdoc stays 1. If a column is
            // missing, getColumnIndexOrThrow throws IllegalArgumentException, which ends in the
            // outer catch.
            Cursor mCursor1 = databaseHelper.VratiPodatkeRaw("SELECT * FROM dms_dokumenti A WHERE preneseno=0 AND statusdoc <> 1 ");
            while (mCursor1.moveToNext()) {
                String Id = mCursor1.getString(mCursor1.getColumnIndexOrThrow("id"));
                int kljuc = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("kljuc"));
                int kljuc_ovjere = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("kljuc_ovjere"));
                int kategorija = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("kategorija"));
                String datum = mCursor1.getString(mCursor1.getColumnIndexOrThrow("datum"));
                String odobriti_do = mCursor1.getString(mCursor1.getColumnIndexOrThrow("odobriti_do"));
                String datum_ovjere = mCursor1.getString(mCursor1.getColumnIndexOrThrow("datum_ovjere"));
                String registarski_broj = mCursor1.getString(mCursor1.getColumnIndexOrThrow("registarski_broj"));
                String odgovorna_osoba = mCursor1.getString(mCursor1.getColumnIndexOrThrow("odgovorna_osoba"));
                String broj_registra = mCursor1.getString(mCursor1.getColumnIndexOrThrow("broj_registra"));
                int sifra_poduzece = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("sifra_poduzece"));
                int sljedeci_u_nizu = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("sljedeci_u_nizu"));
                int odobrenje_za_placanje = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("odobrenje_za_placanje"));
                int obavezna_napomena = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("obavezna_napomena"));
                int ObavezanUnosRazloga = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("ObavezanUnosRazloga"));
                int ovjeren = mCursor1.getInt(mCursor1.getColumnIndexOrThrow("ovjeren"));
                String razlog = mCursor1.getString(mCursor1.getColumnIndexOrThrow("razlog"));
                String korisnik = mCursor1.getString(mCursor1.getColumnIndexOrThrow("korisnik"));

                // Values the local table does not hold are passed as empty strings or 0: naziv,
                // kratki_naziv, kategorija_naziv, odgovorna_osoba_ime, povezano_podzece, kor_sif,
                // dat_uno, poduzece, org_jedinica and datoteke. The arguments are positional, so
                // their order must follow the DmsDokument constructor.
                dokumenti.add(new DmsDokument(Id, kljuc, registarski_broj,
                        "",
                        "",
                        kategorija,
                        "",
                        odgovorna_osoba,
                        "",
                        broj_registra,
                        datum,
                        odobriti_do,
                        sifra_poduzece,
                        "",
                        sljedeci_u_nizu,
                        kljuc_ovjere,
                        odobrenje_za_placanje,
                        obavezna_napomena,
                        razlog,
                        ObavezanUnosRazloga,
                        ovjeren,
                        datum_ovjere,
                        "","", 0, 0, "",
                        korisnik
                ));
            }
            mCursor1.close();

            if (dokumenti.size() > 0) {
                // Komunikacija sa serverom
                Gson gson = new Gson();
                DmsPrijenos prijenos = new DmsPrijenos();
                prijenos.setDokumenti(dokumenti);

                // Gson uses field names as JSON keys, so renaming a DmsDokument field changes what
                // the server receives.
                String zahtjev = gson.toJson(prijenos);

                // Pošalji zahtjev serveru
                RequestServer requestServer = new RequestServer();
                String strRezultat = requestServer.posaljiZahtjev("#DMS_OVJERA", zahtjev);

                // primi rezultat transfera
                try {
                    // Gson returns null for a null or empty reply, in which case the
                    // getUspjesanZapis call below throws and the inner catch records the failure.
                    RezultatJson rezultatTransfera = gson.fromJson(strRezultat, RezultatJson.class);

                    // Only the value 1 sets the success flag. The value 0 leaves both fields as
                    // they were, and -1 only copies the server's error list into the message.
                    if (rezultatTransfera.getUspjesanZapis() == 1) {
                        _poruka = "";
                        if (rezultatTransfera.getRezultatPoDokumentu().size() > 0) {
                            // Answers are matched to local rows by document id alone. Rows the
                            // reply leaves out keep preneseno=0 and their statusdoc, so they are
                            // sent again on the next run.
                            for (RezultatJsonDokument odgovor : rezultatTransfera.getRezultatPoDokumentu()) {
                                if (odgovor.getUspjelo()) {
                                    // For an accepted document, akcija 1 marks the row as
                                    // transferred, akcija -1 deletes it locally, and any other
                                    // value leaves the row as it is.
                                    if(odgovor.getAkcija() == 1){
                                        databaseHelper.IzvrsiUpitNoRet("UPDATE dms_dokumenti SET statusdoc= 1, preneseno=1 WHERE id = '" + sqlTekst(odgovor.getDokumentId()) + "' ");
                                    }else if(odgovor.getAkcija() == -1){
                                        databaseHelper.IzvrsiUpitNoRet("DELETE FROM dms_dokumenti WHERE id = '" + sqlTekst(odgovor.getDokumentId()) + "' ");
                                    }
                                } else {
                                    // A rejection resets ovjeren to 0, while statusdoc=1 keeps the
                                    // row out of the next selection.
                                    databaseHelper.IzvrsiUpitNoRet("UPDATE dms_dokumenti SET statusdoc= 1, preneseno= 0, ovjeren= 0  WHERE id = '" + sqlTekst(odgovor.getDokumentId()) + "' ");
                                    if (odgovor.getRazlog() != null && !odgovor.getRazlog().equals("")) {
                                        // Reasons are appended back to back with no separator: "A"
                                        // followed by "B" gives "AB".
                                        _poruka += odgovor.getRazlog();
                                    }
                                }
                            }
                        }

                        // prikaži detaljne greške
                        if (rezultatTransfera.getGreske() != null && rezultatTransfera.getGreske().size() > 0) {
                            // A non-empty error list replaces any rejection reasons collected
                            // above with the errors joined one per line and trimmed.
                            String strGreske = "";
                            for (String greska : rezultatTransfera.getGreske()) {
                                strGreske += greska + "\n";
                            }
                            if (!strGreske.equals("")) {
                                _poruka = strGreske.trim();
                            }
                        }else{
                            // The success text is shown only when the loop above appended no
                            // rejection reasons.
                            if (_poruka.equals("")) {
                                _poruka = "Podaci su uspješno ažurirani na serveru.";
                            }
                        }

                        _rezultat = true;
                    } else if (rezultatTransfera.getUspjesanZapis() == 0) {

                    } else if (rezultatTransfera.getUspjesanZapis() == -1) {
                        if (rezultatTransfera.getGreske() != null && rezultatTransfera.getGreske().size() > 0) {
                            String strGreske = "";
                            for (String greska : rezultatTransfera.getGreske()) {
                                strGreske += greska + "\n";
                            }
                            if (!strGreske.equals("")) {
                                _poruka = strGreske.trim();
                            }
                        }
                    }
                } catch (Exception sex) {
                    // Exceptions thrown while parsing the reply or writing the per-document
                    // changes land here. This message uses getMessage, whereas the outer handler
                    // uses toString.
                    _poruka = "ERROR SYNC: " + sex.getMessage();
                    AppPorukeAkcija akcijaPoruka = new AppPorukeAkcija(context);
                    akcijaPoruka.SaveAppMessage("E", "DmsAkcije;DmsOdobravanjeDokumenata", _poruka);
                }
            }
        } catch (Exception ex) {
            // Errors while reading the table, building the request or calling the server reach
            // this handler.
            _poruka = "ERROR: " + ex.toString();

            AppPorukeAkcija akcijaPoruka = new AppPorukeAkcija(context);
            akcijaPoruka.SaveAppMessage("E", "DmsAkcije;DmsOdobravanjeDokumenata", _poruka);
        } finally {
            databaseHelper.close();
        }

    }
}
