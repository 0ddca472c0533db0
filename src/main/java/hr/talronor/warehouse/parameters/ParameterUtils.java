/*
 * Stores and reads per-user settings in the params_korisnik table, where each row is found by
 * param_kljuc, param_grupa and korisnik and holds its text in vrijednost. The single-row, list and
 * map readers each open a fresh DatabaseHelper, build a SELECT by splicing escaped values into the
 * SQL text, and close the helper in a finally block. saveParametar updates an existing row by its
 * id or inserts a new one. It also copies the value into the shared WorkContext.workKorisnik map
 * when the row belongs to that user. The seeding methods first reload that map from the table,
 * then use it to decide which filter groups still need their starting values written through
 * saveParametar.
 */
package hr.talronor.warehouse.parameters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParameterUtils {
    /**
     * Used only to build a new DatabaseHelper inside each method call; no helper or cursor is kept
     * between calls, so an instance holds no database state of its own.
     */
    Context context;

    /**
     * The context must stay usable for as long as this object is used, because every read and
     * write creates its DatabaseHelper from it at call time.
     */
    public ParameterUtils(Context context) {
        this.context = context;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        // Example: the value it's becomes it''s, which SQLite reads back as it's inside the quoted
        // literal; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Delegates with an empty korisnik, so this matches only rows whose korisnik column holds the
     * empty string, not rows stored for any particular user.
     */
    public String getParametar(String kljuc, String grupa) {
        return getParametar(kljuc, grupa, "");
    }

    /**
     * Returns the vrijednost of one row matched exactly on key, group and korisnik, or null when
     * nothing matches or the read throws. A null argument comes back from escapeSql as null, and
     * string concatenation renders it as the text null, so korisnik null produces the condition
     * korisnik='null' rather than an IS NULL test.
     */
    public String getParametar(String kljuc, String grupa, String korisnik) {
        String vrijednost = null;
        DatabaseHelper myDB = new DatabaseHelper(context);
        String sqlRead = "";
        try {
            sqlRead = "SELECT * FROM params_korisnik " +
                    " WHERE param_kljuc='" + escapeSql(kljuc) + "' AND param_grupa='" + escapeSql(grupa) + "' AND korisnik='" + escapeSql(korisnik) + "'; ";
            Cursor cursor = myDB.VratiPodatkeRaw(sqlRead);
            // The count check keeps vrijednost at null for an empty result; when several rows
            // share the same three values, only the first row the cursor returns is read.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                vrijednost = cursor.getString(cursor.getColumnIndexOrThrow("vrijednost"));
            }
            cursor.close();
        } catch (Exception ex) {
            // The exception is caught and the method goes on to return vrijednost, which is still
            // null unless the value had already been read before the failure.
            String message = ex.getMessage();
        } finally {
            // Closing in finally runs on both the normal and the exception path, so each call
            // opens and releases its own helper.
            myDB.close();
        }
        return vrijednost;
    }

    /**
     * Returns every row that matches the optional filters as Parametar objects, in cursor order.
     * TextUtils.isEmpty treats null and "" alike, so either one drops that condition; with both
     * empty the statement has no WHERE and returns the whole table. The result is never null: with
     * no match it is empty, and when the query fails partway it holds the rows read before the
     * failure.
     */
    public ArrayList<Parametar> getAllParametars(String grupa, String korisnik) {
        ArrayList<Parametar> parametari = new ArrayList<>();
        DatabaseHelper myDB = new DatabaseHelper(context);
        String sqlRead = "";

        // Conditions are appended one at a time so AND is added only after a first condition
        // exists. Example: grupa "G" and korisnik "U" give " WHERE  param_grupa='G' AND
        // korisnik='U' ", while an empty grupa with korisnik "U" gives " WHERE  korisnik='U' ".
        String sqlWhere = "";
        if (!TextUtils.isEmpty(grupa))
            sqlWhere += " param_grupa='" + escapeSql(grupa) + "' ";
        if (!TextUtils.isEmpty(korisnik))
            sqlWhere += (TextUtils.isEmpty(sqlWhere) ? "" : " AND ") + " korisnik='" + escapeSql(korisnik) + "' ";
        // WHERE is prefixed last and only when some condition was added, so an all-empty filter
        // leaves a plain full-table SELECT.
        if (!TextUtils.isEmpty(sqlWhere)) sqlWhere = " WHERE " + sqlWhere;

        try {
            sqlRead = "SELECT * FROM params_korisnik" + sqlWhere + "; ";
            Cursor cursor = myDB.VratiPodatkeRaw(sqlRead);
            // A new cursor sits before its first row, so moveToNext reaches every row including
            // the first and the loop body never runs for an empty result.
            while (cursor.moveToNext()) {
                String param_kljuc = cursor.getString(cursor.getColumnIndexOrThrow("param_kljuc"));
                String param_grupa = cursor.getString(cursor.getColumnIndexOrThrow("param_grupa"));
                String param_vrijednost = cursor.getString(cursor.getColumnIndexOrThrow("vrijednost"));
                String param_korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                Parametar parametar = new Parametar(param_kljuc, param_grupa, param_vrijednost, param_korisnik);
                parametari.add(parametar);
            }
            cursor.close();
        } catch (Exception ex) {
            String message = ex.getMessage();
        } finally {
            myDB.close();
        }
        return parametari;
    }

    /**
     * Applies the same optional filters as getAllParametars but folds the rows into a map keyed by
     * param_kljuc + "-" + param_grupa. korisnik is not part of the key, so when korisnik is empty
     * and two users store the same key and group, the row the cursor returns last wins. Example:
     * key filter_using in group G becomes the entry "filter_using-G" with value "true".
     */
    public Map<String,String> getAllMappedParametars(String grupa, String korisnik) {
        Map<String,String> parametari = new HashMap<>();
        DatabaseHelper myDB = new DatabaseHelper(context);
        String sqlRead = "";

        String sqlWhere = "";
        if (!TextUtils.isEmpty(grupa))
            sqlWhere += " param_grupa='" + escapeSql(grupa) + "' ";
        if (!TextUtils.isEmpty(korisnik))
            sqlWhere += (TextUtils.isEmpty(sqlWhere) ? "" : " AND ") + " korisnik='" + escapeSql(korisnik) + "' ";
        if (!TextUtils.isEmpty(sqlWhere)) sqlWhere = " WHERE " + sqlWhere;

        try {
            sqlRead = "SELECT * FROM params_korisnik" + sqlWhere + "; ";
            Cursor cursor = myDB.VratiPodatkeRaw(sqlRead);
            while (cursor.moveToNext()) {
                String param_kljuc = cursor.getString(cursor.getColumnIndexOrThrow("param_kljuc"));
                String param_grupa = cursor.getString(cursor.getColumnIndexOrThrow("param_grupa"));
                String param_vrijednost = cursor.getString(cursor.getColumnIndexOrThrow("vrijednost"));
                String param_korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                // This key form is the one saveParametar writes into WorkContext.workKorisnik, and
                // it is the form the seeding methods need funkcije.formatKeyGroup to produce for
                // their containsKey checks to match.
                parametari.put(param_kljuc + "-" + param_grupa, param_vrijednost);
            }
            cursor.close();
        } catch (Exception ex) {
            // On failure the map returned holds whatever rows were added before the exception, so
            // an empty map can also mean the query did not run.
            String message = ex.getMessage();
        } finally {
            myDB.close();
        }
        return parametari;
    }

    /**
     * Writes one setting as an upsert. The id lookup uses the exact key, group and korisnik; when
     * a row is found only its vrijednost is updated, otherwise a row with all four columns is
     * inserted. Returns false if any step throws and true otherwise, whether or not the in-memory
     * copy was touched.
     */
    public boolean saveParametar(String kljuc, String grupa, String vrijednost, String korisnik) {
        DatabaseHelper myDB = new DatabaseHelper(context);
        String sqlRead = "";
        int id=-1;
        try {
            sqlRead = "SELECT id FROM params_korisnik " +
                    " WHERE param_kljuc='" + escapeSql(kljuc) + "' AND param_grupa='" + escapeSql(grupa) + "' AND korisnik='" + escapeSql(korisnik) + "'; ";
            // A result of zero or below is treated as no existing row and leads to the insert
            // branch; the -1 set above is always replaced by this result before it is tested.
            id=myDB.VratiKljucInt(sqlRead);
            if(id>0){
                // The update and insert hand their values over as arrays next to the column names
                // instead of splicing them into SQL text, so escapeSql is not used on this path;
                // the update picks its row through the id placeholder.
                myDB.UpdatePodatke("params_korisnik",new String[]{"vrijednost"}, new String[]{vrijednost}, "id=?", new String[]{String.valueOf(id)});
            }else{
                // All four columns are written so the new row can be found again by the
                // three-column lookup above on the next save of the same setting.
                myDB.ZapisiPodatke("params_korisnik",new String[]{"param_kljuc", "param_grupa", "vrijednost", "korisnik"}, new String[]{kljuc, grupa, vrijednost, korisnik} );
            }
            // Copies the saved value into the shared WorkContext.workKorisnik map when the row's
            // korisnik equals that user's sifra, ignoring case; an empty or null korisnik skips
            // this step. The key kljuc + "-" + grupa has the same form getAllMappedParametars
            // builds, so later presence checks see values saved here. If WorkContext.workKorisnik
            // is null this throws inside the try, and the method returns false even though the
            // table write has already run.
            if(!TextUtils.isEmpty(korisnik)&&korisnik.equalsIgnoreCase(WorkContext.workKorisnik.getSifra()))
                WorkContext.workKorisnik.setParametar(kljuc+"-"+grupa,vrijednost);
        } catch (Exception ex) {
            String message = ex.getMessage();
            // The finally block still runs after this return, so the helper is closed on the
            // failure path as well.
            return false;
        } finally {
            myDB.close();
        }
        return true;
    }

    // Seeds default filter settings for every screen group that has none stored for the current user
    public void AddDefaultParameters(){
        // The map is reloaded from the table before any check so the presence tests reflect stored
        // rows and not an older in-memory copy; an empty grupa loads every group of
        // funkcije.pubKorisnik in one query. The defaults below are written under
        // WorkContext.workKorisnik.getSifra(), and saveParametar copies them into this same map
        // only when that korisnik matches the sifra.
        WorkContext.workKorisnik.setParametri(getAllMappedParametars("", funkcije.pubKorisnik));
        String grupa;

        // Every block below follows one pattern: build the group string, and only if the map has
        // no filter_using entry for it, write that group's whole set of defaults. filter_using is
        // the only key tested, so once it exists the group counts as seeded and its settings are
        // left alone; a key added to a block later reaches only users who have no filter_using for
        // that group yet.
        grupa=String.valueOf(FilterAnotation.IZDATNICA);
        // If funkcije.formatKeyGroup built a key in a different form from kljuc-grupa, this test
        // would never match, every group would look unseeded, and each call would write all
        // defaults again, updating the existing rows.
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            // The default company is written as String.valueOf(funkcije.pubPoduzece) at seeding
            // time; the stored text keeps that value even if the field changes afterwards, until
            // the setting is saved again.
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
        }

        // Appending ".entry" to the base group value gives a separate group with its own
        // filter_using marker, so the base group and this one are checked and seeded
        // independently; a base value X is stored as the group "X.entry".
        grupa=String.valueOf(FilterAnotation.IZDATNICA) +".entry";
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            // Each group's filter_dogadjaji_type is written verbatim as text; some groups get a
            // single code like this one and others a comma-separated list, and this method never
            // splits or checks them.
            saveParametar("filter_dogadjaji_type",grupa,"I", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_mt",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // ZAHTJEVNICA and INTERNA_NARUDZBA receive the same six keys with the same values, so a
        // change meant for both has to be made in both blocks.
        grupa = String.valueOf(FilterAnotation.ZAHTJEVNICA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //godina, brdok, partner
            saveParametar("filter_use_godina",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // This group turns on the year and event filters but writes no filter_dogadjaji_type,
        // unlike the IZDATNICA ".entry" group above.
        grupa=String.valueOf(FilterAnotation.POVRATNICA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_godina",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        grupa=String.valueOf(FilterAnotation.INTERNA_NARUDZBA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //godina, brdok, partner
            saveParametar("filter_use_godina",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // PRONALOG and PREDATNICA receive identical sets: company keys, year, events with type
        // "N", and filter_auto_save.
        grupa=String.valueOf(FilterAnotation.PRONALOG);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_godina",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"N",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // LAGER writes no company keys; its four keys match what AddDefaultParametersLager writes,
        // without the filter_use_skladista key that method adds for groups whose name lacks
        // ".Stol".
        grupa=String.valueOf(FilterAnotation.LAGER);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_artikltext",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_obiljezjetext", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_na_lageru",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // This base group gets only the three company keys; its ".entry" group below adds
        // filter_use_text on top of them.
        grupa=String.valueOf(FilterAnotation.ZAMJSPREMNIKA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
        }

        grupa=String.valueOf(FilterAnotation.ZAMJSPREMNIKA)+".entry";
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text", grupa, "true", WorkContext.workKorisnik.getSifra());
        }

        grupa=String.valueOf(FilterAnotation.DMSODOBRAVANJE);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //ojedinice, defaultna
            saveParametar("filter_use_ojedinice",grupa,"true",WorkContext.workKorisnik.getSifra());
            // Like the company default, the default unit is stored as
            // String.valueOf(funkcije.pubOJ) taken at seeding time.
            saveParametar("filter_default_ojedinica",grupa,String.valueOf(funkcije.pubOJ), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dms_kategorija",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        grupa=String.valueOf(FilterAnotation.ASSNALOG);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,",",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // This group combines the company keys with the radnici and imovina_tip filters and sets
        // no date, year or event defaults.
        grupa=String.valueOf(FilterAnotation.OSIZDANO);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_radnici",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_imovina_tip",grupa,"true",WorkContext.workKorisnik.getSifra());
        }


        grupa=String.valueOf(FilterAnotation.PREDATNICA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_godina",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"N",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // This group stores a filter_dogadjaji value next to filter_dogadjaji_type; its ".entry"
        // group below keeps the same type "23" but writes no filter_dogadjaji and no
        // filter_auto_save, adding pozicija and smjena instead.
        grupa=String.valueOf(FilterAnotation.RAZREZPILANA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"23", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa,"TRR", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        grupa=String.valueOf(FilterAnotation.RAZREZPILANA)+".entry";
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece",grupa,String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"23", WorkContext.workKorisnik.getSifra());

            saveParametar("filter_use_pozicija",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_smjena",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // The look-back amount is stored as the text "30", like every value here, so any numeric
        // use of it needs a conversion on read; this group has no company keys.
        grupa=String.valueOf(FilterAnotation.TRUPCIPLOCICE);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "30", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_kvaliteta",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // Eleven keys are written here, including the two nacin_ filters, and none of the event
        // keys used by the groups that follow.
        grupa=String.valueOf(FilterAnotation.OTPREMNICE);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "30", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //godina, brdok, partner
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_nacin_otpreme",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_nacin_placanja",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // RACUNI, KALKULACIJA, PREDKALKULACIJA and POVRATDOBAVLJACU write the same eleven keys in
        // the same order and differ only in filter_dogadjaji_type. Here filter_using is written
        // third, so if a save fails before it the group stays unmarked and the next call writes
        // the whole block again, updating rows that already exist; in blocks that write
        // filter_using first, a later failed save still leaves the group marked as seeded.
        grupa = String.valueOf(FilterAnotation.RACUNI);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "30", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //godina, brdok, partner
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"V", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        grupa = String.valueOf(FilterAnotation.KALKULACIJA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "30", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //godina, brdok, partner
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"K", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        grupa = String.valueOf(FilterAnotation.PREDKALKULACIJA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "30", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //godina, brdok, partner
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"=", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        grupa = String.valueOf(FilterAnotation.POVRATDOBAVLJACU);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "30", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //godina, brdok, partner
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"Q", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        // This group looks back "15" instead of "30" and stores a comma-separated type list
        // together with a filter_dogadjaji value, plus the proizv_mjesto filter.
        grupa = String.valueOf(FilterAnotation.MONTAZARN);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "15", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"ON,M", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "ORN", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_proizv_mjesto",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        // The base group and its ".entry" group below share the type "22,24" and filter_dogadjaji
        // "TRP"; the base group also enables text, partner and auto-save.
        grupa = String.valueOf(FilterAnotation.IZLAZTRUPACA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //odatum, text, partner, dogadjaji
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"22,24", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "TRP", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        // The entry group drops the text, partner and auto-save keys of the base group and adds
        // pozicija, smjena, new_partner and operacija.
        grupa = String.valueOf(FilterAnotation.IZLAZTRUPACA)+".entry";
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            //odatum, dogadjaji
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"22,24", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "TRP", WorkContext.workKorisnik.getSifra());

            saveParametar("filter_use_pozicija",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_smjena",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_new_partner",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_operacija",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        // This group key is a fixed literal, not built from FilterAnotation, so it is checked and
        // stored exactly as written; it pairs the stock keys na_lageru and skladista with the text
        // and kvaliteta filters.
        grupa="12.TrupacIzlaz";
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using",grupa,"true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_na_lageru",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_skladista",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_kvaliteta", grupa, "true", WorkContext.workKorisnik.getSifra());
        }
        // Only two keys are seeded for this group: the filter_using marker and the article text
        // filter.
        grupa=String.valueOf(FilterAnotation.ARTIKLI);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_artikltext",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
        // No company keys here: a look-back of "15", document number, partner and auto-save.
        grupa = String.valueOf(FilterAnotation.ULAZ_IZ_NARUDZBE);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "15", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // This group and its ".entry" group further down share type "S" and filter_dogadjaji
        // "SLO"; the groups are independent, so the order of their blocks in this method does not
        // matter.
        grupa = String.valueOf(FilterAnotation.LOKAL_SKLADISNICA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "15", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"S", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "SLO", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // filter_dogadjaji is stored as the text "211", the same code that also appears inside the
        // SPP_OTPREMNICE list below.
        grupa = String.valueOf(FilterAnotation.POVRAT_KUPCA);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "15", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"R", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "211", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        grupa = String.valueOf(FilterAnotation.LOKAL_SKLADISNICA)+".entry";
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_text",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"S", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "SLO", WorkContext.workKorisnik.getSifra());
        }

        // SPP_OTPREMNICE, SPP_MALOP and SPP_POV_DOB write the same twelve keys and differ only in
        // the two event values; comma-separated lists such as the ones here are saved as one
        // string per key.
        grupa = String.valueOf(FilterAnotation.SPP_OTPREMNICE);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "15", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"V,O,ON", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "ORN,2W1,2W2,211", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        grupa = String.valueOf(FilterAnotation.SPP_MALOP);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "15", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"M", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "21", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

        // The type "Q" here is also the one POVRATDOBAVLJACU uses, but only this group adds a
        // filter_dogadjaji value.
        grupa = String.valueOf(FilterAnotation.SPP_POV_DOB);
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_oddatuma", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_oddatuma_unazad", grupa, "15", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_poduzece", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_default_poduzece", grupa, String.valueOf(funkcije.pubPoduzece), WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_godina", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_brdok", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_partner", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_dogadjaje",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji_type",grupa,"Q", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_dogadjaji",grupa, "120", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_auto_save",grupa,"true",WorkContext.workKorisnik.getSifra());
        }

    }

    /**
     * Seeds stock-filter defaults for a group chosen by the caller, after reloading the map the
     * same way AddDefaultParameters does, and with the same rule that an existing filter_using
     * entry leaves the group untouched. Example: for "A" all five keys are written; for "A.Stol"
     * the skladista key is left out.
     */
    public void AddDefaultParametersLager(String grupa){
        WorkContext.workKorisnik.setParametri(getAllMappedParametars("", funkcije.pubKorisnik));
        if (!WorkContext.workKorisnik.getParametri().containsKey(funkcije.formatKeyGroup("filter_using", grupa))) {
            saveParametar("filter_using",grupa,"true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_artikltext",grupa,"true",WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_obiljezjetext", grupa, "true", WorkContext.workKorisnik.getSifra());
            saveParametar("filter_use_na_lageru",grupa,"true",WorkContext.workKorisnik.getSifra());
            // contains is case-sensitive and matches anywhere in the name, so "A.Stol" and
            // "A.Stolovi" both skip this key while "A.stol" still writes it.
            if(!grupa.contains(".Stol"))
                saveParametar("filter_use_skladista",grupa,"true",WorkContext.workKorisnik.getSifra());
        }
    }
}
