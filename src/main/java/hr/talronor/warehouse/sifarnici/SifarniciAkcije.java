/*
 * Downloads code lists and settings from a server and stores them on the device. Each public
 * Dohvati method follows the same path: a private Kreiraj method fills a WmZahtjev with the static
 * session values from funkcije and serializes it with Gson, RequestServer.posaljiZahtjev sends it
 * under a tag such as "#RAD", and a private zapisiJson method parses the reply into
 * SifarniciPrijenos and writes it. Table data is written as a list of SQL strings through one
 * DatabaseHelper.IzvrsiTransaction call, while the NETIS parameters go through ParameterUtils.
 * Each call overwrites the shared _rezultat and _poruka fields, so the getters report only the
 * latest call.
 */
package hr.talronor.warehouse.sifarnici;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.contents.CjenikTrupciContent;
import hr.talronor.warehouse.contents.CjenovniRazredContent;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PilCjeniciContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.RadnikContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.CjenikTrupci;
import hr.talronor.warehouse.klase.CjenovniRazredTrupci;
import hr.talronor.warehouse.klase.JednostavnaSifra;
import hr.talronor.warehouse.klase.OrgJedinica;
import hr.talronor.warehouse.klase.PilCjenik;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.RadnikItem;
import hr.talronor.warehouse.klase.SifarniciPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

import static hr.talronor.warehouse.utils.funkcije.ReplaceStringNull;
import static hr.talronor.warehouse.utils.funkcije.pubAparatId;
import static hr.talronor.warehouse.utils.funkcije.pubKorisnik;
import static hr.talronor.warehouse.utils.funkcije.pubOJ;
import static hr.talronor.warehouse.utils.funkcije.pubPoduzece;
import static hr.talronor.warehouse.utils.funkcije.pubPostavke;

public class SifarniciAkcije {

    /**
     * Used to open DatabaseHelper and ParameterUtils and passed to the Content classes after a
     * successful write.
     */
    private Context context;
    /**
     * Set by every public Dohvati method to the value that method returns.
     */
    private boolean _rezultat;
    /**
     * Status text for the user, always prefixed "#RAD"; on format errors it also carries the raw
     * server response.
     */
    private String _poruka;

    /**
     * Valid only after one of the Dohvati methods has run; before that it is null.
     */
    public String getPoruka() {
        return _poruka;
    }
    public boolean getRezultat() {
        return _rezultat;
    }

    public SifarniciAkcije(Context context) { this.context = context; }

    /**
     * String.valueOf turns a null into the four letters "null", so a missing value is stored as
     * the text null, unlike fields passed through ReplaceStringNull.
     */
    private static String sqlTekst(Object vrijednost) {
        return funkcije.FormatZaSqlite(String.valueOf(vrijednost));
    }

    /**
     * Runs synchronously: request building, the server round trip and the write all happen in this
     * call, and the outcome is both returned and kept in _rezultat.
     */
    public boolean DohvatiParametreKorNetis() {
        RequestServer server = new RequestServer();
        String zahtjev_par = KreirajZahjevParamKor();
        String response = server.posaljiZahtjev("#PARAMNETIS",zahtjev_par);
        _rezultat = zapisiJsonParametriKorisnika(response);
        return _rezultat;
    }
    /**
     * Any exception while building or serializing is swallowed and an empty string is returned,
     * which is then still sent to the server.
     */
    private String KreirajZahjevParamKor() {
        String str_for_send = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PARAMNETIS");
            zahtjev.setKorisnik(pubKorisnik);
            zahtjev.setAparatId(pubAparatId);
            zahtjev.setPoduzece(pubPoduzece);
            // This request, like JEDSIF, carries the current poduzece and org unit, so the server
            // can answer for that scope.
            zahtjev.setOrgJedinica(pubOJ);

            Gson gson = new Gson();
            str_for_send = gson.toJson(zahtjev);
        } catch (Exception ex) {
        }
        return str_for_send;
    }
    private boolean zapisiJsonParametriKorisnika(String json_parametri) {
        // Only rejects text that does not start with '[' or '{', such as an empty reply or a
        // plain-text error; a syntactically broken JSON body passes here and fails later in Gson.
        if (json_parametri == "" || !(json_parametri.startsWith("[") || json_parametri.startsWith("{"))) {
            _poruka = "#RADNeispravan format podataka (zapis parametara po korisniku). " + json_parametri;
            return false;
        }

        SifarniciPrijenos sifarniciPrijenos;
        // Opened here and closed in catch or finally, although the parameter branch itself writes
        // through ParameterUtils.
        DatabaseHelper db = new DatabaseHelper(context);

        try {
            Gson gson = new Gson();
            List<JednostavnaSifra> p_list = new ArrayList<>();

            sifarniciPrijenos = gson.fromJson(json_parametri, SifarniciPrijenos.class);

            // uspjesno 1 means data to store and -1 means the server reported an error; any other
            // value stores nothing and still ends with the success message.
            if (sifarniciPrijenos.getUspjesno() == 1) {
                ParameterUtils paramUtils = new ParameterUtils(context);

                for (JednostavnaSifra item : sifarniciPrijenos.getJednostavneSifre()) {
                    // Entries without a sifra are skipped. The key is built from ind, so ind 7
                    // becomes "pnk_7", always stored under the group "param_netis_kor".
                    if (!TextUtils.isEmpty(item.getSifra()))
                        paramUtils.saveParametar("pnk_" + item.getInd(), "param_netis_kor", item.getDodatno(), item.getSifra());
                }
            } else if (sifarniciPrijenos.getUspjesno() == -1) {
                _poruka = "#RADGreška kod zapisa parametara po korisniku: " + sifarniciPrijenos.getGreska();
                return false;
            }
        } catch (Exception ex) {
            // Nulling db after closing keeps the finally block from closing it a second time.
            if (db != null) {
                db.close();
                db = null;
            }
            _poruka = "#RADGreška (zapis parametara po korisniku): " + ex.getMessage();
            return false;
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
        // Reached after a successful save and also when uspjesno is neither 1 nor -1.
        _poruka = "#RADUspiješan zapis parametara po korisniku.";
        return true;
    }

    public boolean DohvatiJednostavneSifarnike() {
        RequestServer server = new RequestServer();
        String zahtjev_jsif = KreirajZahjevJSif();
        String response = server.posaljiZahtjev("#JEDSIF",zahtjev_jsif);
        _rezultat = zapisiJsonJednostavniSifarnici(response);
        return _rezultat;
    }
    private String KreirajZahjevJSif() {
        String str_for_send = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("JEDSIF");
            zahtjev.setKorisnik(pubKorisnik);
            zahtjev.setAparatId(pubAparatId);
            zahtjev.setPoduzece(pubPoduzece);
            zahtjev.setOrgJedinica(pubOJ);
            // The koristiPozicije filter is added only when either the RN production setting or
            // the pilana setting is on; otherwise the request has no filter.
            if(pubPostavke.getProizvodnjaRN() || pubPostavke.koristiBiloStoIzPilane())
                zahtjev.setZahtjevFilter("koristiPozicije", "1");

            Gson gson = new Gson();
            str_for_send = gson.toJson(zahtjev);
        } catch (Exception ex) {
        }
        return str_for_send;
    }

    /**
     * Replaces the whole ostali_sifarnici table with the codes from the response.
     */
    private boolean zapisiJsonJednostavniSifarnici(String json_sif) {
        if (json_sif == "" || !(json_sif.startsWith("[") || json_sif.startsWith("{"))) {
            _poruka = "#RADNeispravan format podataka. " + json_sif;
            return false;
        }

        SifarniciPrijenos sifarniciPrijenos;

        try {
            // try-with-resources closes the helper on every exit, including the early returns
            // inside.
            try (DatabaseHelper db = new DatabaseHelper(context)) {
                Gson gson = new Gson();
                List<String> p_list = new ArrayList<>();

                sifarniciPrijenos = gson.fromJson(json_sif, SifarniciPrijenos.class);

                if (sifarniciPrijenos.getUspjesno() == 1) {
                    // The old codes are deleted in the same transaction that writes the new ones,
                    // so every code is inserted.
                    p_list.add("DELETE FROM ostali_sifarnici");

                    for (JednostavnaSifra item : sifarniciPrijenos.getJednostavneSifre()) {
                        // ind is written unquoted as a number; sifra goes through sqlTekst while
                        // naziv and dodatno go through FormatZaSqlite and ReplaceStringNull before
                        // being quoted.
                        p_list.add("INSERT INTO ostali_sifarnici(" + "ind,sifra, naziv,dodatno) VALUES (" + item.getInd() + ",'" + sqlTekst(item.getSifra()) + "','" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getNaziv())) + "','" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getDodatno())) + "')");
                    }

                    // The DELETE is always in the list, so this check is always true here and an
                    // empty code list still clears the table.
                    if (p_list.size() > 0) {
                        if (db.IzvrsiTransaction(p_list)) {
                            // These refresh calls run only after IzvrsiTransaction reports
                            // success; on failure they are skipped and the error message is
                            // returned.
                            OstaleSifreContent.setContext(context);
                            // workKorisnik may be null when no working user is set, so pozicije
                            // are reloaded only for an existing one.
                            if(WorkContext.workKorisnik != null)
                                WorkContext.workKorisnik.loadPozicije();
                        } else {
                            _poruka = "#RADGreška ostali šifarnici: Greška kod zapisa podataka ";
                            return false;
                        }
                    }
                } else if (sifarniciPrijenos.getUspjesno() == -1) {
                    _poruka = "#RADGreška ostali šifarnici: " + sifarniciPrijenos.getGreska();
                    return false;
                }
            }
        } catch (Exception ex) {
            _poruka = "#RADGreška: " + ex.getMessage();
            return false;
        }
        _poruka ="#RADUspiješan prijenos ostalih šifarnika.";
        return true;
    }

    /**
     * Unlike the other lists, radnici rows are merged rather than replaced: rows absent from the
     * response stay in the table.
     */
    public boolean DohvatiRadnike() {
        RequestServer server = new RequestServer();
        String zahtjev_r = KreirajZahjevRadnici();
        String response = server.posaljiZahtjev("#RAD",zahtjev_r);
        _rezultat = zapisiJsonRadnici(response);
        return _rezultat;
    }
    private String KreirajZahjevRadnici() {
        String str_for_send = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("RAD");
            zahtjev.setKorisnik(pubKorisnik);
            // setPoduzece and setOrgJedinica are not called for this request, unlike the parameter
            // and JEDSIF requests.
            zahtjev.setAparatId(pubAparatId);

            Gson gson = new Gson();
            str_for_send = gson.toJson(zahtjev);
        } catch (Exception ex) {
        }
        return str_for_send;
    }
    private boolean zapisiJsonRadnici(String json_r) {
        if (json_r == "" || !(json_r.startsWith("[") || json_r.startsWith("{"))) {
            _poruka = "#RADNeispravan format podataka. " + json_r;
            return false;
        }

        SifarniciPrijenos sifarniciPrijenos;
        // Created before the try so both catch and finally can close it.
        DatabaseHelper db = new DatabaseHelper(context);

        try {
            Gson gson = new Gson();
            List<String> p_list = new ArrayList<>();

            sifarniciPrijenos = gson.fromJson(json_r, SifarniciPrijenos.class);

            if (sifarniciPrijenos.getUspjesno() == 1) {
                // Set before the loop because each item is looked up through RadnikContent to
                // choose between UPDATE and INSERT.
                RadnikContent.setContext(context);

                for (RadnikItem item : sifarniciPrijenos.getRadnici()) {
                    // The key is poduzece plus radnik: a match updates ime and prezime only,
                    // otherwise a new row is inserted with both key columns.
                    if (RadnikContent.getRadnikItemByKljuc(String.valueOf(item.getPoduzece()), String.valueOf(item.getRadnik())) != null) {
                        p_list.add("UPDATE radnici SET " + "ime='" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getIme())) + "',prezime='" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getPrezime())) + "'" + " WHERE poduzece=" + item.getPoduzece() + " AND radnik=" + item.getRadnik() + ";");
                    } else {
                        p_list.add("INSERT INTO radnici(" + "poduzece,radnik, ime,prezime) VALUES (" + item.getPoduzece() + "," + item.getRadnik() + ",'" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getIme())) + "','" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getPrezime())) + "')");
                    }
                }

                // With an empty radnici list nothing is written and the method still reports
                // success.
                if (p_list.size() > 0) {
                    if (db.IzvrsiTransaction(p_list)) {
                        RadnikContent.setContext(context);
                    } else {
                        _poruka = "#RADGreška Radnici: Greška kod zapisa podataka ";
                        return false;
                    }
                }
            } else if (sifarniciPrijenos.getUspjesno() == -1) {
                _poruka = "#RADGreška Radnici: " + sifarniciPrijenos.getGreska();
                return false;
            }
        } catch (Exception ex) {
            if (db != null) {
                db.close();
                db = null;
            }
            _poruka = "#RADGreška: " + ex.getMessage();
            return false;
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
        _poruka = "#RADUspiješan prijenos radnika.";
        return true;
    }

    public boolean DohvatiPoduzecaOJ() {
        RequestServer server = new RequestServer();
        String zahtjev_pn = KreirajZahjevPoduzecaOJ();
        String response = server.posaljiZahtjev("#PODUZECAOJ",zahtjev_pn);
        _rezultat = zapisiJsonPoduzecaOrgJedinice(response);
        return _rezultat;
    }
    private String KreirajZahjevPoduzecaOJ() {
        String str_for_send = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PODUZECAOJ");
            zahtjev.setKorisnik(pubKorisnik);
            zahtjev.setAparatId(pubAparatId);

            Gson gson = new Gson();
            str_for_send = gson.toJson(zahtjev);
        } catch (Exception ex) {

        }
        return str_for_send;
    }
    /**
     * Replaces both the poduzece and orgjedinice tables in one transaction.
     */
    private boolean zapisiJsonPoduzecaOrgJedinice(String json_pn) {
        if (json_pn == "" || !(json_pn.startsWith("[") || json_pn.startsWith("{"))) {
            _poruka = "#RADNeispravan format podataka. " + json_pn;
            return false;
        }

        SifarniciPrijenos sifarniciPrijenos;
        DatabaseHelper db = new DatabaseHelper(context);

        try {
            Gson gson = new Gson();
            List<String> p_list = new ArrayList<>();

            sifarniciPrijenos = gson.fromJson(json_pn, SifarniciPrijenos.class);

            if (sifarniciPrijenos.getUspjesno() == 1) {
                // Each DELETE comes before the INSERTs for its table; reversed, the delete would
                // remove the rows just added.
                p_list.add("DELETE FROM poduzece; ");
                for (PoduzeceItem item : sifarniciPrijenos.getPoduzeca()) {
                    // getSifra is written unquoted into pod_id, while oib is quoted text via
                    // sqlTekst.
                    p_list.add("INSERT INTO poduzece(" + "pod_id,oib, naziv) VALUES (" + item.getSifra() + ",'" + sqlTekst(item.getOib()) + "','" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getNaziv())) + "')");
                }

                p_list.add("DELETE FROM orgjedinice; ");
                for (OrgJedinica item : sifarniciPrijenos.getOrgJedinice()) {
                    // Both poduzece and the org unit code are numeric and unquoted; only naziv is
                    // quoted.
                    p_list.add("INSERT INTO orgjedinice(" + "poduzece,org_jedinica, naziv) VALUES (" + item.getPoduzece() + "," + item.getSifra() + ",'" + ReplaceStringNull(funkcije.FormatZaSqlite(item.getNaziv())) + "')");
                }

                // Always true because the list holds the two DELETE statements even when both
                // lists in the response are empty.
                if (p_list.size() > 0) {
                    if (db.IzvrsiTransaction(p_list)) {
                        PoduzeceContent.setContext(context);
                    } else {
                        _poruka = "#RADGreška Poduzeca-OJ: Greška kod zapisa podataka ";
                        return false;
                    }
                }
            } else if (sifarniciPrijenos.getUspjesno() == -1) {
                _poruka = "#RADGreška Poduzeca-OJ: " + sifarniciPrijenos.getGreska();
                return false;
            }
        } catch (Exception ex) {
            if (db != null) {
                db.close();
                db = null;
            }
            _poruka = "#RADGreška: " + ex.getMessage();
            return false;
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
        _poruka = "#RADUspiješan prijenos Poduzeca-OJ.";
        return true;
    }

    public boolean DohvatiCjenikePilana() {
        RequestServer server = new RequestServer();
        String zahtjev_pn = KreirajZahtjevCjenikPil();
        String response = server.posaljiZahtjev("#CJ_PIL",zahtjev_pn);
        _rezultat = zapisiJsonCjeniciPilana(response);
        return _rezultat;
    }
    private String KreirajZahtjevCjenikPil() {
        String str_for_send = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("CJ_PIL");
            zahtjev.setKorisnik(pubKorisnik);
            zahtjev.setAparatId(pubAparatId);

            Gson gson = new Gson();
            str_for_send = gson.toJson(zahtjev);
        } catch (Exception ex) {

        }
        return str_for_send;
    }
    /**
     * Replaces three tables at once, cjenici_pilanska, cjenovni_razredi and cjenik_trupci, in a
     * single transaction.
     */
    private boolean zapisiJsonCjeniciPilana(String json_cp) {
        if (json_cp == "" || !(json_cp.startsWith("[") || json_cp.startsWith("{"))) {
            _poruka = "#RADNeispravan format podataka. " + json_cp;
            return false;
        }

        SifarniciPrijenos sifarniciPrijenos;
        DatabaseHelper db = new DatabaseHelper(context);

        try {
            Gson gson = new Gson();
            List<String> p_list = new ArrayList<>();

            sifarniciPrijenos = gson.fromJson(json_cp, SifarniciPrijenos.class);

            if (sifarniciPrijenos.getUspjesno() == 1) {
                // All three tables are cleared before any inserts so each keeps only rows from
                // this response.
                p_list.add("DELETE FROM cjenici_pilanska; ");
                p_list.add("DELETE FROM cjenovni_razredi; ");
                p_list.add("DELETE FROM cjenik_trupci; ");

                for (PilCjenik item : sifarniciPrijenos.getCjeniciPilana()) {
                    // Text fields are quoted through sqlTekst and the numeric ones are appended as
                    // Java renders them; a cijena of 12.5 becomes "...,12.5 )" in the statement.
                    p_list.add("INSERT INTO cjenici_pilanska(tip_proizvoda,drvo,kvaliteta,suhoca,osobina,od_debljina,do_debljina,debljina,sirina,duzina,cijena)"+
                    " VALUES ('"+sqlTekst(item.getTip())+"','"+sqlTekst(item.getDrvo())+"','"+sqlTekst(item.getKvaliteta())+"','"+sqlTekst(item.getSuhoca())+"','"+sqlTekst(item.getOsobina())+"',"+item.getOd_debljina()+","+item.getDo_debljina()+","+
                            item.getDebljina()+","+item.getSirina()+","+item.getDuzina()+","+item.getCijena()+" )");
                }

                for (CjenovniRazredTrupci item : sifarniciPrijenos.getCjenovniRazredTrupci()) {
                    // od_promjer and do_promjer are written unquoted as numbers, while razred is
                    // quoted text.
                    p_list.add("INSERT INTO cjenovni_razredi (drvo,kvaliteta,razred,od_promjer,do_promjer)"+
                            " VALUES ('"+sqlTekst(item.getDrvo())+"','"+sqlTekst(item.getKvaliteta())+"','"+sqlTekst(item.getCj_razred())+"',"+item.getOd_promjer()+","+
                            item.getDo_promjer()+")");
                }

                for (CjenikTrupci item : sifarniciPrijenos.getCjenikTrupci()) {
                    // The cijena column is filled from getCijena_planska, and artikl is written
                    // unquoted.
                    p_list.add("INSERT INTO cjenik_trupci (drvo,kvaliteta,cj_duzina,cj_razred,cijena,artikl)"+
                            " VALUES ('"+sqlTekst(item.getDrvo())+"','"+sqlTekst(item.getKvaliteta())+"','"+sqlTekst(item.getCj_duzina())+"','"+sqlTekst(item.getCj_razred())+"',"+item.getCijena_planska()+","+
                            item.getArtikl()+")");
                }

                // The three DELETEs keep the list non-empty, so the transaction always runs in the
                // success branch.
                if (p_list.size() > 0) {
                    if (db.IzvrsiTransaction(p_list)) {
                        // All three Content classes get the context again only after the whole
                        // transaction succeeds.
                        PilCjeniciContent.setContext(context);
                        CjenovniRazredContent.setContext(context);
                        CjenikTrupciContent.setContext(context);
                    } else {
                        _poruka = "#RADGreška Cjenici-pil: Greška kod zapisa podataka ";
                        return false;
                    }
                }
            } else if (sifarniciPrijenos.getUspjesno() == -1) {
                _poruka = "#RADGreška Cjenici-pil: " + sifarniciPrijenos.getGreska();
                return false;
            }
        } catch (Exception ex) {
            // Any parse or database exception ends here with the exception text in _poruka and
            // false as the result.
            if (db != null) {
                db.close();
                db = null;
            }
            _poruka = "#RADGreška: " + ex.getMessage();
            return false;
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
        _poruka = "#RADUspiješan prijenos Cjenici-pil.";
        return true;
    }

}
