/*
 * Shows a preference screen where the user chooses which fields a filter offers and which default
 * values those fields start with, for one filter source passed in the launching intent as the
 * "filterIZVOR" extra. The activity keeps that source in a static field, takes the text before its
 * first dot as a type code, builds the title from that code, and hosts SettingsFragment. The
 * fragment loads the current FilterItem from FilterAkcije and copies its flags and values into the
 * widgets from R.xml.filter_preferences. It also hides sections that don't belong to the type
 * code. Each change is written through ParameterUtils.saveParametar under a parameter name, the
 * filter source and the workKorisnik.getSifra() value, and is copied into the shared FilterItem;
 * turning most fields off also clears their stored defaults.
 */
package hr.talronor.warehouse.activitysettings;

import static hr.talronor.warehouse.contents.WorkContext.workKorisnik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.parameters.ParameterUtils;

/**
 * Builds the title and hosts the settings fragment. SettingsFragment is a static nested class with
 * no reference to this instance, so everything it needs from the activity lives in the three
 * static fields below. Those fields are shared by every instance of this screen, and the most
 * recent onCreate or onCreatePreferences replaces their values.
 */
public class FilterSettingsActivity extends AppCompatActivity {
    /**
     * In-memory copy of the filter settings, loaded in onCreatePreferences. Every change listener
     * updates it together with the stored parameter, so while the screen is open it follows what
     * was last saved. When a field is switched off, its value is reset here as well as in storage.
     */
    private static FilterItem defaultFilter;
    /**
     * Filter source from the intent, such as "4.Stol". It is the second argument of every
     * saveParametar call, so each source keeps its own set of stored settings. Its prefix also
     * decides whether the sawmill section gets its listeners or is hidden.
     */
    private static String filterIZVOR;
    /**
     * Text before the first dot of filterIZVOR, such as "4" for "4.Stol". Only setupTitle sets it,
     * and JeOpcijaVidljiva compares against it to decide which preference categories stay visible.
     */
    private static String filterAnotation;

    /**
     * Reads the source, inflates the layout that holds the fragment container, installs a new
     * SettingsFragment, enables the up arrow and sets the title. commit() schedules the
     * transaction rather than running it at once, so a newly added fragment builds its preferences
     * after setupTitle below has filled filterAnotation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment reads this static field when it builds its preferences, so it must be set
        // before super.onCreate, which may restore a previous fragment. The intent must carry a
        // non-null filterIZVOR because setupTitle splits it straight away.
        filterIZVOR = getIntent().getStringExtra("filterIZVOR");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // replace rather than add, so a fragment restored by super.onCreate after a configuration
        // change is swapped for a new one instead of being stacked under it in R.id.settings.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
        // getSupportActionBar returns null when the theme supplies no action bar, so the up arrow
        // is enabled only when a bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);


        }

        // setupTitle also stores filterAnotation as a side effect. If this call were dropped, the
        // fragment's category checks would compare against null or against the code left by an
        // earlier screen.
        setTitle(setupTitle());

    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home. It is handled like the back
     * button, which closes this screen because the fragment was not put on the back stack, and
     * returning true marks the item as handled. Any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the title from a mode prefix plus a name for the type code. Traces: "4.Stol" gives
     * "Filter - Lager za Stol", "14.entry" gives "Unos - Otpremnice" and "4.entry" gives "Unos -
     * Lager" because "entry" matches no sub-type. A code with no case below, such as "99", leaves
     * only "Filter - ".
     */
    private String setupTitle(){
        String vrTitla;

        // tipovi dokumenata ovg filtra
        String[] tempa = filterIZVOR.split("\\.");
        // The regex escape is needed because a bare dot would match every character. A source with
        // no dot, such as "14", yields a single element, and that element becomes the type code.
        filterAnotation = tempa[0];

        // Any source containing ".entry" anywhere gets the "Unos - " prefix. Every other source
        // gets "Filter - ".
        if (!TextUtils.isEmpty(filterIZVOR) && filterIZVOR.contains(".entry")) {
            vrTitla = "Unos - ";
        } else {
            vrTitla = "Filter - ";
        }


        // The switch matches the type code as an exact string, so "04" does not hit case "4".
        // Codes with no case add nothing after the prefix.
        switch (filterAnotation){
            case "4" :
                vrTitla = vrTitla.concat("Lager");
                // Only type 4 reads the second token, and only the three listed values add a
                // suffix. For example, "4.Izd" becomes "Filter - Lager za Izdatnicu", while "4"
                // alone or "4.X" stays "Filter - Lager".
                if (tempa.length > 1){
                    if (tempa[1].equals("Stol")){
                        vrTitla += " za Stol";
                    } else {
                        if (tempa[1].equals("Izd")){
                            vrTitla += " za Izdatnicu";
                        } else {
                            if (tempa[1].equals("ZamSp")){
                                vrTitla += " za Zamjenu spremnika";
                            }
                        }
                    }
                }
                break;
            case "14":
                vrTitla = vrTitla.concat("Otpremnice");
                break;
            case "8":
                vrTitla = vrTitla.concat("Pilana paketi");
                break;
            case "92":
                vrTitla = vrTitla.concat("Artikli za zahtjevnice");
                break;
            case "15":
                vrTitla = vrTitla.concat("Racuni");
                break;
            case "24":
                vrTitla = vrTitla.concat("Int. Narudzba");
                break;
            case "11":
                vrTitla = vrTitla.concat("Razrez trupaca");
                break;
            case "17":
                vrTitla = vrTitla.concat("Montaza RN");
                break;
            case "25":
                vrTitla = vrTitla.concat("Lager za Int.Nar");
                break;
            case "6":
                vrTitla = vrTitla.concat("DMS");
                break;
            case "13":
                vrTitla = vrTitla.concat("Povratnica materijala");
                break;
            case "2":
                vrTitla = vrTitla.concat("Zahtjevnica materijala");
                break;
            case "1":
                vrTitla = vrTitla.concat("Izdatnica materijala");
                break;
            case "5":
                vrTitla = vrTitla.concat("Zamjena spremnika");
                break;
            case "3":
                vrTitla = vrTitla.concat("Proizvodni nalozi");
                break;
        }

        return vrTitla;
    }

    /**
     * Calls the superclass first so the result still reaches any fragment hosted by this activity
     * that started the request.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case 14:
                if (resultCode == 2){
                    if (!TextUtils.isEmpty(imageReturnedIntent.getExtras().getString("nekiparam"))){
                    }
                }
                break;
        }
    }


    /**
     * Builds the preference screen for the current filter source. It takes all its context from
     * the activity's static fields, so filterIZVOR must be set before it is created and
     * filterAnotation before its category checks run.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Inflates the whole preference tree, loads the filter settings, then wires each
         * preference in the same way: the widget is seeded from defaultFilter, and on change the
         * new value is saved through parameterUtils and copied into defaultFilter. Outside
         * PrefKategorijaVisible, findPreference results are used without a null check, so every
         * key used here must exist in filter_preferences.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.filter_preferences, rootKey);
            // Loaded after the XML is inflated, so the widgets below are overwritten with the
            // stored filter values rather than showing whatever the preference library kept in its
            // own storage.
            defaultFilter = new FilterAkcije(getActivity(), filterIZVOR).getFilterSettings();
            // One ParameterUtils serves all listeners below. Every call passes the parameter name,
            // filterIZVOR and workKorisnik.getSifra(), so a stored value is tied to both the
            // source and that code.
            final ParameterUtils parameterUtils = new ParameterUtils(getActivity());

            // Master switch for the whole filter. Unlike most switches below, turning it off
            // clears nothing else, so all other stored settings remain. The switch's newValue is a
            // Boolean, so String.valueOf gives "true" or "false", which is both the stored text
            // and the input to Boolean.parseBoolean.
            SwitchPreferenceCompat prefSwite = findPreference("koristiFilter");
            prefSwite.setChecked(defaultFilter.isFilterSeKoristi());
            prefSwite.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_using", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setFilterSeKoristi(Boolean.parseBoolean(String.valueOf(newValue)));

                    // Returning true accepts the change, so the switch takes its new state.
                    // Returning false would leave it unchanged.
                    return true;
                }
            });

            // Turning this switch off also clears the default company, stored as "" and held in
            // memory as 0, so turning it back on starts with no preset company.
            SwitchPreferenceCompat prefSwite1 = findPreference("koristiPoduzece");
            prefSwite1.setChecked(defaultFilter.isPoduzeceVisible());
            prefSwite1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_poduzece", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setPoduzeceVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isPoduzeceVisible()){
                        // The cleared default is stored as "" here, while the text field below
                        // stores "0" for an empty entry, so either form can appear in storage for
                        // "no company".
                        parameterUtils.saveParametar("filter_default_poduzece", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setPoduzece(0);
                    }

                    return true;
                }
            });

            EditTextPreference editTextPreference1 = findPreference("defaultPoduzece");
            // Zero or less counts as no default, so the field and its summary are shown empty
            // rather than as "0".
            if (defaultFilter.getPoduzece() > 0){
                editTextPreference1.setSummary(String.valueOf(defaultFilter.getPoduzece()));
                editTextPreference1.setText(String.valueOf(defaultFilter.getPoduzece()));
            } else {
                editTextPreference1.setSummary("");
                editTextPreference1.setText("");
            }
            // Examples: "12" sets company 12, stores "12" and shows "12". An empty entry becomes
            // "0", is stored as "0" and shows a blank summary. "-3" parses and is stored, but the
            // summary is blank because only positive values are displayed. "abc" or " 12" fail to
            // parse, show the toast and return false, so the field keeps its old text.
            editTextPreference1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // an empty value clears the default company
                        if (TextUtils.isEmpty(String.valueOf(newValue))){
                            newValue = "0";
                        }
                        // Parsing comes before any write, so a value that fails to parse leaves
                        // both defaultFilter and the stored parameter untouched.
                        int updatedValue = Integer.parseInt(String.valueOf(newValue));
                        defaultFilter.setPoduzece(updatedValue);
                        parameterUtils.saveParametar("filter_default_poduzece", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                        preference.setSummary(defaultFilter.getPoduzece() > 0 ? String.valueOf(defaultFilter.getPoduzece()) : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Invalid number format.", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
            });


            // The same switch-and-clear pattern, shown as a checkbox. Turning it off stores ""
            // under filter_default_ojedinica and resets the in-memory value to 0.
            CheckBoxPreference prefOJedinice = findPreference("koristiOJedinice");
            prefOJedinice.setChecked(defaultFilter.isOJedinicaVisible());
            prefOJedinice.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_ojedinice", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setOJedinicaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isOJedinicaVisible()){
                        parameterUtils.saveParametar("filter_default_ojedinica", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setOJedinica(0);
                    }
                    return true;
                }
            });


            // Turning this switch off clears both dependent values: the allowed list under
            // filter_allowed_skladista and the default under filter_skladista. Each is stored as
            // "" and emptied in memory, in that order.
            SwitchPreferenceCompat sKoristiSkladista = findPreference("koristiSkladista");
            sKoristiSkladista.setChecked(defaultFilter.isSkladistaVisible());
            sKoristiSkladista.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_skladista", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setSkladistaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isSkladistaVisible()){
                        parameterUtils.saveParametar("filter_allowed_skladista", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setDozvoljenaSkladista("");
                        parameterUtils.saveParametar("filter_skladista", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setSkladista("");
                    }

                    return true;
                }
            });

            EditTextPreference etDozvoljenaSkladista = findPreference("skladistaSifre");
            // Seeds the allowed-codes field. When nothing is stored, both text and summary are
            // emptied, so the summary doesn't show the XML default.
            if (!TextUtils.isEmpty(defaultFilter.getDozvoljenaSkladista())){
                etDozvoljenaSkladista.setSummary(defaultFilter.getDozvoljenaSkladista());
                etDozvoljenaSkladista.setText(defaultFilter.getDozvoljenaSkladista());
            } else {
                etDozvoljenaSkladista.setText("");
                etDozvoljenaSkladista.setSummary("");
            }

            // The entry is saved exactly as typed with no format check. An empty entry stores ""
            // and blanks the summary.
            etDozvoljenaSkladista.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_allowed_skladista", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setDozvoljenaSkladista(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(newValue));
                    return true;
                }
            });


            // Default codes under filter_skladista. They are seeded like the allowed list and
            // saved unvalidated on change, and nothing here checks that the default is part of the
            // allowed list.
            EditTextPreference etSkladistaDefault = findPreference("defaultSkladista");
            if (!TextUtils.isEmpty(defaultFilter.getSkladista())){
                etSkladistaDefault.setSummary(String.valueOf(defaultFilter.getSkladista()));
                etSkladistaDefault.setText(String.valueOf(defaultFilter.getSkladista()));
            } else {
                etSkladistaDefault.setText("");
                etSkladistaDefault.setSummary("");
            }
            etSkladistaDefault.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_skladista", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setSkladista(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(defaultFilter.getSkladista()));
                    return true;
                }
            });

            // ULAZNA SKLADISTA
            SwitchPreferenceCompat sKoristiUlazSkladista = findPreference("koristiUlazSkladista");
            // Works like the section above but uses its own parameter names. Turning it off clears
            // filter_allowed_ulaz_skladista and filter_default_ulaz_skladiste and leaves the other
            // section's lists alone.
            sKoristiUlazSkladista.setChecked(defaultFilter.isUlazSkladistaVisible());
            sKoristiUlazSkladista.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_ulaz_skladista", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setUlazSkladistaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isUlazSkladistaVisible()){
                        parameterUtils.saveParametar("filter_allowed_ulaz_skladista", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setUlazDozvoljenaSkladista("");
                        parameterUtils.saveParametar("filter_default_ulaz_skladiste", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setUlazSkladiste("");
                    }

                    return true;
                }
            });

            // Allowed codes for this second section, saved as typed under
            // filter_allowed_ulaz_skladista and shown as the summary.
            EditTextPreference etUlazDozvoljenaSkladista = findPreference("skladistaUlazSifre");
            if (!TextUtils.isEmpty(defaultFilter.getUlazDozvoljenaSkladista())){
                etUlazDozvoljenaSkladista.setSummary(defaultFilter.getUlazDozvoljenaSkladista());
                etUlazDozvoljenaSkladista.setText(defaultFilter.getUlazDozvoljenaSkladista());
            } else {
                etUlazDozvoljenaSkladista.setText("");
                etUlazDozvoljenaSkladista.setSummary("");
            }

            etUlazDozvoljenaSkladista.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_allowed_ulaz_skladista", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setUlazDozvoljenaSkladista(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(newValue));
                    return true;
                }
            });


            // Default for this second section, stored under filter_default_ulaz_skladiste, the
            // same key the switch above clears.
            EditTextPreference etUlazSkladistaDefault = findPreference("defaultUlazSkladiste");
            if (!TextUtils.isEmpty(defaultFilter.getUlazSkladiste())){
                etUlazSkladistaDefault.setSummary(String.valueOf(defaultFilter.getUlazSkladiste()));
                etUlazSkladistaDefault.setText(String.valueOf(defaultFilter.getUlazSkladiste()));
            } else {
                etUlazSkladistaDefault.setText("");
                etUlazSkladistaDefault.setSummary("");
            }
            etUlazSkladistaDefault.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_default_ulaz_skladiste", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setUlazSkladiste(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(defaultFilter.getUlazSkladiste()));
                    return true;
                }
            });


            // Turning this off clears three stored values: filter_dogadjaji_type,
            // filter_allowed_dogadjaji and filter_dogadjaji. The last one has no text field on
            // this screen, so this switch is the only place here that resets it.
            SwitchPreferenceCompat sKoristiDogadjaje = findPreference("koristiDogadjaje");
            sKoristiDogadjaje.setChecked(defaultFilter.isDogadjajiVisible());
            sKoristiDogadjaje.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_dogadjaje", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setDogadjajiVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isDogadjajiVisible()){
                        parameterUtils.saveParametar("filter_dogadjaji_type", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setDefaultTipoviDogadjaja("");
                        parameterUtils.saveParametar("filter_allowed_dogadjaji", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setDozvoljeniDogadjaji("");
                        parameterUtils.saveParametar("filter_dogadjaji", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setDogadjaji("");
                    }

                    return true;
                }
            });

            // Type value for this section, saved as typed under filter_dogadjaji_type.
            EditTextPreference etDogadjajTip = findPreference("dogadjajiTip");
            if (!TextUtils.isEmpty(defaultFilter.getDefaultTipoviDogadjaja())){
                etDogadjajTip.setSummary(defaultFilter.getDefaultTipoviDogadjaja());
                etDogadjajTip.setText(defaultFilter.getDefaultTipoviDogadjaja());
            } else {
                etDogadjajTip.setText("");
                etDogadjajTip.setSummary("");
            }

            etDogadjajTip.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_dogadjaji_type", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setDefaultTipoviDogadjaja(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(newValue));
                    return true;
                }
            });


            // When nothing is stored, only the text is emptied and the summary keeps whatever the
            // XML gives it. After an edit, the summary shows the saved text.
            EditTextPreference etDogadjajSifre = findPreference("dogadjajiSifre");
            if (!TextUtils.isEmpty(defaultFilter.getDozvoljeniDogadjaji())){
                etDogadjajSifre.setSummary(defaultFilter.getDozvoljeniDogadjaji());
                etDogadjajSifre.setText(defaultFilter.getDozvoljeniDogadjaji());
            } else {
                etDogadjajSifre.setText("");
            }

            etDogadjajSifre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_allowed_dogadjaji", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setDozvoljeniDogadjaji(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(newValue));


                    return true;
                }
            });

            // Turning this off stores "" under filter_godina and resets the in-memory year to 0.
            // The year itself has no field on this screen.
            SwitchPreferenceCompat sKoristiGodinu = findPreference("koristiGodinu");
            sKoristiGodinu.setChecked(defaultFilter.isGodinaVisible());
            sKoristiGodinu.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_godina", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setGodinaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isGodinaVisible()){
                        parameterUtils.saveParametar("filter_godina", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setGodina(0);
                    }
                    return true;
                }
            });

            // Turning this off clears only filter_oddatuma. The count kept under
            // filter_oddatuma_unazad below stays as it was.
            SwitchPreferenceCompat sKoristiOdDatuma = findPreference("koristiOdDatuma");
            sKoristiOdDatuma.setChecked(defaultFilter.isOdDatumaVisible());
            sKoristiOdDatuma.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_oddatuma", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setOdDatumaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isOdDatumaVisible()){
                        parameterUtils.saveParametar("filter_oddatuma", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setOdDatuma("");
                    }
                    return true;
                }
            });

            // Only the text is seeded from the stored value; this field's summary is never set
            // here.
            EditTextPreference etOdDatumaUnazad = findPreference("odDatumaUnazad");
            if (!TextUtils.isEmpty(defaultFilter.getOdDatumaUnazad())){
                etOdDatumaUnazad.setText(String.valueOf(defaultFilter.getOdDatumaUnazad()));
            } else {
                etOdDatumaUnazad.setText("");
            }

            // Valid integers are stored in normal form, so "007" is saved as "7". Anything that
            // fails to parse, such as an empty entry, "5 " or "abc", stores "" instead. The
            // listener returns true in both cases, so the field keeps what was typed even when the
            // stored value is cleared.
            etOdDatumaUnazad.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        int updatedValue = Integer.parseInt(String.valueOf(newValue));

                        parameterUtils.saveParametar("filter_oddatuma_unazad", filterIZVOR, String.valueOf(updatedValue), workKorisnik.getSifra());
                        defaultFilter.setOdDatumaUnazad(String.valueOf(updatedValue));
                    } catch (Exception e) {
                        // not a number: clear the stored value
                        e.printStackTrace();
                        parameterUtils.saveParametar("filter_oddatuma_unazad", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setOdDatumaUnazad("");

                    }
                    return true;
                }
            });




            // Turning this off stores "" under filter_default_radnik and sets the in-memory code
            // to 0.
            SwitchPreferenceCompat sKoristiRadnici = findPreference("koristiRadnika");
            sKoristiRadnici.setChecked(defaultFilter.isRadnikSifraVisible());
            sKoristiRadnici.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_radnici", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setRadnikSifraVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isRadnikSifraVisible()){
                        parameterUtils.saveParametar("filter_default_radnik", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setRadnikSifra(0);
                    }
                    return true;
                }
            });

            // This switch and the two text-search switches after it only record visibility, so
            // there is no dependent default to clear when they are turned off.
            SwitchPreferenceCompat sKoristiText = findPreference("koristiTekst");
            sKoristiText.setChecked(defaultFilter.isTraziTekstVisible());
            sKoristiText.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_text", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setTraziTekstVisible(Boolean.parseBoolean(String.valueOf(newValue)));

                    return true;
                }
            });

            // Visibility flag only, stored under filter_use_artikltext.
            SwitchPreferenceCompat sKoristiArtiklText = findPreference("koristiArtiklText");
            sKoristiArtiklText.setChecked(defaultFilter.isArtiklTekstVisible());
            sKoristiArtiklText.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_artikltext", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setArtiklTekstVisible(Boolean.parseBoolean(String.valueOf(newValue)));

                    return true;
                }
            });

            // Visibility flag only, stored under filter_use_obiljezjetext.
            SwitchPreferenceCompat sKoristiObiljezjeText = findPreference("koristiObiljezjeText");
            sKoristiObiljezjeText.setChecked(defaultFilter.isObiljezjeTekstVisible());
            sKoristiObiljezjeText.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_obiljezjetext", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setObiljezjeTekstVisible(Boolean.parseBoolean(String.valueOf(newValue)));

                    return true;
                }
            });

            // Stored under filter_auto_save as "true" or "false". The listener only changes the
            // matching flag in defaultFilter.
            SwitchPreferenceCompat sKoristiAutosave = findPreference("koristiAutosave");
            sKoristiAutosave.setChecked(defaultFilter.isAutoSave());
            sKoristiAutosave.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_auto_save", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setAutoSave(Boolean.parseBoolean(String.valueOf(newValue)));

                    return true;
                }
            });

            // Turning this off resets three dependents. The default and the type are stored as "",
            // while the per-item flag is stored as "false" because it is a boolean setting rather
            // than a code.
            SwitchPreferenceCompat sKoristiMT = findPreference("koristiMT");
            sKoristiMT.setChecked(defaultFilter.isMjestoTroskaVisible());
            sKoristiMT.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_mt", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setMjestoTroskaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isMjestoTroskaVisible()){
                        parameterUtils.saveParametar("filter_default_mt", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setMjestoTroska("");
                        parameterUtils.saveParametar("filter_mt_type", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setDefaultUpotrebaMjestoTroska("");
                        parameterUtils.saveParametar("filter_mt_po_stavkama", filterIZVOR, "false", workKorisnik.getSifra());
                        defaultFilter.setMjestoTroskaPoStavkama(false);
                    }

                    return true;
                }
            });

            // Default value under filter_default_mt, the key that the switch above empties.
            EditTextPreference etDefaultMT = findPreference("defaultMT");
            if (!TextUtils.isEmpty(defaultFilter.getMjestoTroska())){
                etDefaultMT.setSummary(String.valueOf(defaultFilter.getMjestoTroska()));
                etDefaultMT.setText(String.valueOf(defaultFilter.getMjestoTroska()));
            } else {
                etDefaultMT.setText("");
                etDefaultMT.setSummary("");
            }
            etDefaultMT.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_default_mt", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setMjestoTroska(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(defaultFilter.getMjestoTroska()));

                    return true;
                }
            });

            // Type value under filter_mt_type, saved as typed and shown as the summary.
            EditTextPreference etDefaultMTUpotreba = findPreference("mtroskaUpotreba");
            if (!TextUtils.isEmpty(defaultFilter.getDefaultUpotrebaMjestoTroska())){
                etDefaultMTUpotreba.setSummary(defaultFilter.getDefaultUpotrebaMjestoTroska());
                etDefaultMTUpotreba.setText(defaultFilter.getDefaultUpotrebaMjestoTroska());
            } else {
                etDefaultMTUpotreba.setText("");
                etDefaultMTUpotreba.setSummary("");
            }
            etDefaultMTUpotreba.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_mt_type", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setDefaultUpotrebaMjestoTroska(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(newValue));

                    return true;
                }
            });

            // The MT switch above writes "false" to this same key when it is turned off, so both
            // must keep using filter_mt_po_stavkama.
            SwitchPreferenceCompat sKoristiPoStavkama = findPreference("mtPoStavkama");
            sKoristiPoStavkama.setChecked(defaultFilter.isMjestoTroskaPoStavkama());
            sKoristiPoStavkama.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_mt_po_stavkama", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setMjestoTroskaPoStavkama(Boolean.parseBoolean(String.valueOf(newValue)));

                    return true;
                }
            });

            // Turning this off stores "" under filter_default_pt and empties the in-memory value.
            SwitchPreferenceCompat sKoristiPT = findPreference("koristiPT");
            sKoristiPT.setChecked(defaultFilter.isPozicijaTroskaVisible());
            sKoristiPT.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_pt", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setPozicijaTroskaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isPozicijaTroskaVisible()){
                        parameterUtils.saveParametar("filter_default_pt", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setPozicijaTroska("");
                    }

                    return true;
                }
            });

            // Default value for the field above, seeded from defaultFilter and saved unvalidated.
            EditTextPreference etDefaultPT = findPreference("defaultPT");
            if (!TextUtils.isEmpty(defaultFilter.getPozicijaTroska())){
                etDefaultPT.setSummary(String.valueOf(defaultFilter.getPozicijaTroska()));
                etDefaultPT.setText(String.valueOf(defaultFilter.getPozicijaTroska()));
            } else {
                etDefaultPT.setText("");
                etDefaultPT.setSummary("");
            }
            etDefaultPT.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_default_pt", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setPozicijaTroska(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(defaultFilter.getPozicijaTroska()));

                    return true;
                }
            });

            // This switch and the new-partner switch below both clear the same
            // filter_default_partner. Turning off either one drops the default partner, even if
            // the other stays on.
            SwitchPreferenceCompat sKoristiPartnera = findPreference("koristiPartnera");
            sKoristiPartnera.setChecked(defaultFilter.isPartnerVisible());
            sKoristiPartnera.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_partner", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setPartnerVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isPartnerVisible()){
                        parameterUtils.saveParametar("filter_default_partner", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setPartner(0);
                    }

                    return true;
                }
            });

            // Its visibility flag is stored separately under filter_use_new_partner, but it shares
            // the partner default with the switch above.
            SwitchPreferenceCompat sKoristiNoviPartner = findPreference("koristiNovogPartnera");
            sKoristiNoviPartner.setChecked(defaultFilter.isPartnerNoviVisible());
            sKoristiNoviPartner.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_new_partner", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setPartnerNoviVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isPartnerNoviVisible()){
                        parameterUtils.saveParametar("filter_default_partner", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setPartner(0);
                    }
                    return true;
                }
            });

            // Turning this off empties the document number only in defaultFilter. No parameter is
            // written for the number itself here.
            SwitchPreferenceCompat sKoristiBrojDokumenta = findPreference("koristiBrojDokumenta");
            sKoristiBrojDokumenta.setChecked(defaultFilter.isBrojDokumentVisible());
            sKoristiBrojDokumenta.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_brdok", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setBrojDokumentVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isBrojDokumentVisible()){
                        defaultFilter.setBrojDokument("");
                    }

                    return true;
                }
            });

            // Only the visibility flag is stored. Turning it off resets the matching boolean in
            // defaultFilter alone.
            SwitchPreferenceCompat sKoristiZatvoreniDokumenti = findPreference("koristiZatvoreniDok");
            sKoristiZatvoreniDokumenti.setChecked(defaultFilter.isZatvoreniDokumentiVisible());
            sKoristiZatvoreniDokumenti.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_zatvoreni_dok", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setZatvoreniDokumentiVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isZatvoreniDokumentiVisible()){
                        defaultFilter.setZatvoreniDokumenti(false);
                    }

                    return true;
                }
            });

            // Same as the switch above: the flag is stored, and the dependent boolean is reset
            // only in memory.
            SwitchPreferenceCompat sKoristiOtvoreniDokumenti = findPreference("koristiOtvoreniDok");
            sKoristiOtvoreniDokumenti.setChecked(defaultFilter.isOtvoreniDokumentiVisible());
            sKoristiOtvoreniDokumenti.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_otvoreni_dok", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setOtvoreniDokumentiVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isOtvoreniDokumentiVisible()){
                        defaultFilter.setOtvoreniDokumenti(false);
                    }

                    return true;
                }
            });

            // Same pattern: filter_use_na_lageru is stored, and setNaLageru(false) affects only
            // defaultFilter.
            SwitchPreferenceCompat sKoristiNaLageru = findPreference("koristiNaLageru");
            sKoristiNaLageru.setChecked(defaultFilter.isNaLageruVisible());
            sKoristiNaLageru.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_na_lageru", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setNaLageruVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isNaLageruVisible()){
                        defaultFilter.setNaLageru(false);
                    }

                    return true;
                }
            });


            // Turning this off stores "" under filter_dms_default_kategorije and empties the
            // in-memory categories.
            SwitchPreferenceCompat sKoristiDMSKategorije = findPreference("koristiDMSkategorije");
            sKoristiDMSKategorije.setChecked(defaultFilter.isKategorijaDMSVisible());
            sKoristiDMSKategorije.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_dms_kategorija", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setKategorijaDMSVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isKategorijaDMSVisible()){
                        parameterUtils.saveParametar("filter_dms_default_kategorije", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setKategorijeDMS("");
                    }

                    return true;
                }
            });

            // Categories are saved as typed under filter_dms_default_kategorije, the key that the
            // switch above clears.
            EditTextPreference etDefaultDMSKategorije = findPreference("defaultDMSKategorije");
            if (!TextUtils.isEmpty(defaultFilter.getKategorijeDMS())){
                etDefaultDMSKategorije.setSummary(String.valueOf(defaultFilter.getKategorijeDMS()));
                etDefaultDMSKategorije.setText(String.valueOf(defaultFilter.getKategorijeDMS()));
            } else {
                etDefaultDMSKategorije.setText("");
                etDefaultDMSKategorije.setSummary("");
            }
            etDefaultDMSKategorije.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_dms_default_kategorije", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setKategorijeDMS(String.valueOf(newValue));
                    preference.setSummary(String.valueOf(defaultFilter.getKategorijeDMS()));

                    return true;
                }
            });

            // Hides kategorija_dms unless the type code is "6". The preferences above are wired
            // for every source, and for other types this category is only hidden.
            PrefKategorijaVisible("kategorija_dms", "6");

            // Visibility flag only, with no dependent value to clear.
            SwitchPreferenceCompat sKoristiTipImovine = findPreference("koristiTipImovine");
            sKoristiTipImovine.setChecked(defaultFilter.isImovinaTipVisible());
            sKoristiTipImovine.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_imovina_tip", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setImovinaTipVisible(Boolean.parseBoolean(String.valueOf(newValue)));

                    return true;
                }
            });

            // Turning this off stores "" under filter_pozicija and empties the in-memory value.
            SwitchPreferenceCompat sKoristiPozicije = findPreference("koristiPozicije");
            sKoristiPozicije.setChecked(defaultFilter.isPozicijaVisible());
            sKoristiPozicije.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_pozicija", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setPozicijaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isPozicijaVisible()){
                        parameterUtils.saveParametar("filter_pozicija", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setPozicija("");
                    }

                    return true;
                }
            });

            // Turning this off stores "" under filter_smjena and empties the in-memory value.
            SwitchPreferenceCompat sKoristiSmjene = findPreference("koristiSmjene");
            sKoristiSmjene.setChecked(defaultFilter.isSmjenaVisible());
            sKoristiSmjene.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_smjena", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setSmjenaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isSmjenaVisible()){
                        parameterUtils.saveParametar("filter_smjena", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setSmjena("");
                    }

                    return true;
                }
            });

            // Turning this off stores "" under filter_operacija and empties the in-memory value.
            SwitchPreferenceCompat sKoristiOperacije = findPreference("koristiOperacije");
            sKoristiOperacije.setChecked(defaultFilter.isOperacijaVisible());
            sKoristiOperacije.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_operacija", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setOperacijaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isOperacijaVisible()){
                        parameterUtils.saveParametar("filter_operacija", filterIZVOR, "", workKorisnik.getSifra());
                        defaultFilter.setOperacija("");
                    }

                    return true;
                }
            });



            // pilanske opcije
            if (filterIZVOR.startsWith("12.") || filterIZVOR.startsWith("8")) {
                // These listeners are attached only for sources starting with "12." or "8". The
                // "8" test has no dot, so "8", "8.entry", "81" and "88.x" all qualify, while "12"
                // with no dot does not.
                SwitchPreferenceCompat sKoristiDrvo = findPreference("koristiDrvo");
                sKoristiDrvo.setChecked(defaultFilter.isDrvoVisible());
                sKoristiDrvo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        parameterUtils.saveParametar("filter_use_drvo", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                        defaultFilter.setDrvoVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                        if (!defaultFilter.isDrvoVisible()){
                            parameterUtils.saveParametar("filter_drvo", filterIZVOR, "", workKorisnik.getSifra());
                            defaultFilter.setDrvo("");
                        }

                        return true;
                    }
                });

                SwitchPreferenceCompat sKoristiKvalitet = findPreference("koristiKvalitete");
                sKoristiKvalitet.setChecked(defaultFilter.isKvalitetaVisible());
                sKoristiKvalitet.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        parameterUtils.saveParametar("filter_use_kvaliteta", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                        defaultFilter.setKvalitetaVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                        if (!defaultFilter.isKvalitetaVisible()){
                            parameterUtils.saveParametar("filter_kvaliteta", filterIZVOR, "", workKorisnik.getSifra());
                            defaultFilter.setKvaliteta("");
                        }

                        return true;
                    }
                });

            } else {
                // For every other source, kategorija_pilana is hidden and its two switches are
                // left without listeners.
                PreferenceCategory catPilana = (PreferenceCategory) findPreference("kategorija_pilana");
                catPilana.setVisible(false);
            }

            // Shown only for type code "17". Hiding a category keeps its children in place, so
            // running this before the findPreference calls below still lets them find their keys.
            PrefKategorijaVisible("kategorija_proizv_mjesto", "17");

            // Turning this off empties the value only in defaultFilter. filter_proizv_mjesto keeps
            // its stored value, unlike most switches above, which also write "".
            SwitchPreferenceCompat sKoristiProizvodnaMjesta = findPreference("koristiProizvMjesto");
            sKoristiProizvodnaMjesta.setChecked(defaultFilter.isProizvodnoMjestoVisible());
            sKoristiProizvodnaMjesta.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("filter_use_proizv_mjesto", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                    defaultFilter.setProizvodnoMjestoVisible(Boolean.parseBoolean(String.valueOf(newValue)));
                    if (!defaultFilter.isProizvodnoMjestoVisible()){
                        defaultFilter.setProizvodnoMjesto("");
                    }

                    return true;
                }
            });


            // Seeded from defaultFilter. The listener below writes to filter_proizv_mjesto, the
            // key the switch above leaves untouched.
            EditTextPreference etDefaultProizvodnaMjesta = findPreference("defaultProizvMjesto");
            if (!TextUtils.isEmpty(defaultFilter.getProizvodnoMjesto())){
                etDefaultProizvodnaMjesta.setSummary(String.valueOf(defaultFilter.getProizvodnoMjesto()));
                etDefaultProizvodnaMjesta.setText(String.valueOf(defaultFilter.getProizvodnoMjesto()));
            } else {
                etDefaultProizvodnaMjesta.setText("");
                etDefaultProizvodnaMjesta.setSummary("");
            }
            // The same listener pattern written as a lambda: the value is saved unvalidated and
            // shown as the summary.
            etDefaultProizvodnaMjesta.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("filter_proizv_mjesto", filterIZVOR, String.valueOf(newValue), workKorisnik.getSifra());
                defaultFilter.setProizvodnoMjesto(String.valueOf(newValue));
                preference.setSummary(String.valueOf(defaultFilter.getProizvodnoMjesto()));
                return true;
            });

        }

        /**
         * Hides the category named prefKey unless the type code is in the comma-separated list,
         * and ignores a key that isn't found. It never makes a category visible, so a category
         * hidden in the XML stays hidden. Example: ("kategorija_dms", "6") hides the category when
         * filterAnotation is "4" and leaves it alone when it is "6".
         */
        private void PrefKategorijaVisible(String prefKey, String tipoviFilteraVisible){
            PreferenceCategory varKategorija = (PreferenceCategory) findPreference(prefKey);
            if (varKategorija != null){
                boolean vProizv = JeOpcijaVidljiva(tipoviFilteraVisible);
                if (!vProizv){
                    varKategorija.setVisible(false);
                }
            }
        }

        /**
         * Compares each whole token exactly with filterAnotation. "6,17" matches "17" but not "1"
         * or "017", and "6, 17" does not match "17" because of the space. A null filterAnotation
         * matches nothing. The escaped comma in the pattern is simply a comma.
         */
        private boolean JeOpcijaVidljiva(String tipoviFilteraVisible){
            String[] nizTipova = tipoviFilteraVisible.split("\\,");
            for (String tipitem : nizTipova){
                if (tipitem.equals(filterAnotation)){
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    }
}
