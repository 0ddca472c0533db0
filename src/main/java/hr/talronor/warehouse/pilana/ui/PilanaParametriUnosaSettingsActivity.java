/*
 * Builds the sawmill input-parameters screen: the activity shows a preference fragment in its
 * settings container, and the fragment inflates the pilana preference XML and ties each entry to a
 * per-user parameter. Most entries follow one cycle. Their initial checked state or summary is
 * read from WorkContext.workKorisnik. A change listener then writes the new value through
 * ParameterUtils.saveParametar, with a parameter name, a group ("pilanaU", "pilanaI", "pilanaO" or
 * "pilana") and the current user's code from getSifra(). Several switches pair with a text entry
 * whose summary is filled only when the switch is on at build time, and listeners that return
 * false make the preference keep its previous value.
 */
package hr.talronor.warehouse.pilana.ui;

import static hr.talronor.warehouse.utils.funkcije.formatKeyGroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

/**
 * Hosts the settings fragment and supplies up navigation; it holds no state of its own, and all
 * parameter loading and saving happens in SettingsFragment.
 */
public class PilanaParametriUnosaSettingsActivity extends AppCompatActivity {

    /**
     * Sets the layout, swaps in a new SettingsFragment and turns on the up arrow; the screen title
     * is set at the end and does not depend on the fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the transaction below, because the transaction targets
        // the R.id.settings container that this layout provides.
        setContentView(R.layout.settings_activity);
        // Postavi fragment postavki
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();

        // Podesi ActionBar i naslov
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // only enabled when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A fixed title string, set after the transaction; it does not wait for the fragment to be
        // attached.
        setTitle("Parametri unosa");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and is handled like the back key, so leaving
        // by either route behaves the same; returning true marks the click as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item goes to the default handling, which reports false when nothing
        // handles it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static nested class so the fragment manager can re-create it without a reference to the
     * enclosing activity; all its work is done once, in onCreatePreferences.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Wires each preference by its XML key. The parameter name passed to saveParametar is a
         * separate string from that key: for example, the entry "odDoDuzina" stores
         * "odDoDuzinaPaketa" and "jednostavanUlaz" stores "jednostavan_ulaz". Both strings must be
         * changed together with the XML when an entry is renamed.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // rootKey is passed through so the framework can open a nested screen of the same XML
            // when one is requested.
            setPreferencesFromResource(R.xml.pilana_preferences, rootKey);
            // This single ParameterUtils, built from the host activity, is captured by every
            // listener below, so each save goes through this one instance.
            ParameterUtils parameterUtils = new ParameterUtils(getActivity());

            // 1. Dimenzije prema šifarniku
            CheckBoxPreference checkBoxPreferenceSifarnik = findPreference("dimenzijeSifarnik");
            // assert only runs when assertions are enabled; otherwise a key missing from the XML
            // shows up as a NullPointerException on the next line.
            assert checkBoxPreferenceSifarnik != null;
            // The stored per-user value overrides whatever the XML default or local preference
            // storage holds, so the box opens showing the user's parameter. setChecked does not go
            // through the change listener, so this load writes nothing back.
            checkBoxPreferenceSifarnik.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("dimenzijeSifarnik", "pilanaU")));
            // A checkbox hands its new state as a Boolean, so String.valueOf yields "true" or
            // "false", and that text is what gets saved.
            checkBoxPreferenceSifarnik.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The user code is read at the moment of the change, not captured when the
                    // screen is built, so the save goes to whichever user WorkContext.workKorisnik
                    // holds at that time.
                    parameterUtils.saveParametar("dimenzijeSifarnik", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    // Returning true lets the preference accept the click and keep the new checked
                    // state.
                    return true;
                }
            });

            // 2. Paket s od do duljinom
            CheckBoxPreference checkBoxPreferenceDuzina = findPreference("odDoDuzina");
            assert checkBoxPreferenceDuzina != null;
            // Stored under the name "odDoDuzinaPaketa" rather than the XML key "odDoDuzina"; the
            // read here and the save below must use the same name and group for the box to show
            // what was saved.
            checkBoxPreferenceDuzina .setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("odDoDuzinaPaketa", "pilanaU")));
            checkBoxPreferenceDuzina.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("odDoDuzinaPaketa", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 3. Visina sirina ploce
            CheckBoxPreference checkBoxVisinaSirina = findPreference("visinaSirinaPlocice");
            assert checkBoxVisinaSirina != null;
            // Read and save both use "visinaSirinaPlocice" in group "pilanaU", the same string as
            // the XML key.
            checkBoxVisinaSirina.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("visinaSirinaPlocice", "pilanaU")));
            checkBoxVisinaSirina.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("visinaSirinaPlocice", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            /**1. ULAZ - PARAMETRI**/

            // 4. Jednostavan ulaz
            CheckBoxPreference checkBoxJednostavanUlaz = findPreference("jednostavanUlaz");
            assert checkBoxJednostavanUlaz != null;
            // Parameter names in this block use underscore style ("jednostavan_ulaz") while the
            // XML keys stay camel case; the only link between them is the strings written here.
            checkBoxJednostavanUlaz.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("jednostavan_ulaz", "pilanaU")));
            checkBoxJednostavanUlaz.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("jednostavan_ulaz", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 5. Zapamti ziadnju upisan u ulaz
            CheckBoxPreference checkBoxPamtiZadnjuSpec = findPreference("pamtiZadnjuSpecifikaciju");
            assert checkBoxPamtiZadnjuSpec != null;
            // The parameter name "pamti_zadnja_spec" is reused with the groups "pilanaU",
            // "pilanaI" and "pilanaO", so the group alone keeps the input, output and processing
            // settings apart.
            checkBoxPamtiZadnjuSpec.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("pamti_zadnja_spec", "pilanaU")));
            checkBoxPamtiZadnjuSpec.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("pamti_zadnja_spec", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 6. Zapamti zadnji paket upisan u ulaz
            CheckBoxPreference checkBoxPamtiZadnjiPaket = findPreference("pamtiZadnjiPaket");
            assert checkBoxPamtiZadnjiPaket != null;
            checkBoxPamtiZadnjiPaket.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("pamti_zadnji_paket", "pilanaU")));
            checkBoxPamtiZadnjiPaket.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("pamti_zadnji_paket", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 7. Zapamti zadnju stavku paketa upisan u ulaz
            CheckBoxPreference checkBoxPamtiZadnjuStavku = findPreference("pamtiZadnjuStavku");
            assert checkBoxPamtiZadnjuStavku != null;
            checkBoxPamtiZadnjuStavku.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("pamti_zadnju_stavku", "pilanaU")));
            checkBoxPamtiZadnjuStavku.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("pamti_zadnju_stavku", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });


            /** 2. IZLAZ - PARAMETRI**/

            // 8. Zapamti ziadnju upisan u izlaz
            CheckBoxPreference checkBoxPamtiZadnjuSpecIzlaz = findPreference("pamtiZadnjuSpecifikacijuI");
            assert checkBoxPamtiZadnjuSpecIzlaz != null;
            checkBoxPamtiZadnjuSpecIzlaz.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("pamti_zadnja_spec", "pilanaI")));
            checkBoxPamtiZadnjuSpecIzlaz.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("pamti_zadnja_spec", "pilanaI", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            /**3. OBRADA - PARAMETRI**/

            // 9.Zapamti ziadnju upisan u obradu
            CheckBoxPreference checkBoxPamtiZadnjuSpecObrada = findPreference("pamtiZadnjuSpecifikacijuO");
            assert checkBoxPamtiZadnjuSpecObrada != null;
            // Group "pilanaO", with an XML key ending in O; this is the processing counterpart of
            // the two entries above.
            checkBoxPamtiZadnjuSpecObrada.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("pamti_zadnja_spec", "pilanaO")));
            checkBoxPamtiZadnjuSpecObrada.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("pamti_zadnja_spec", "pilanaO", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            /** Zajednički parametri (ulaz, izlaz, obrada) **/

            // 10. Jednostavan odabir paketa
            CheckBoxPreference checkBoxJednostavnoPaketi = findPreference("jednostavanOdabirPaketa");
            assert checkBoxJednostavnoPaketi != null;
            // From here the group is plain "pilana", a group that is not tied to "pilanaU",
            // "pilanaI" or "pilanaO".
            checkBoxJednostavnoPaketi.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("jednostavni_paketi", "pilana")));
            checkBoxJednostavnoPaketi.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("jednostavni_paketi", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 11. Broj paketa sa terminala
            CheckBoxPreference checkBoxBrojPaketa = findPreference("brojPaketaSaTerminala");
            assert checkBoxBrojPaketa != null;
            checkBoxBrojPaketa.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("broj_paketa_sa_terminala", "pilana")));
            checkBoxBrojPaketa.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("broj_paketa_sa_terminala", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 12. Bluetooth metar
            CheckBoxPreference checkBoxBluetoothMetar = findPreference("bluetoothMetar");
            assert checkBoxBluetoothMetar != null;
            checkBoxBluetoothMetar.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("bluetooth_metar", "pilana")));
            checkBoxBluetoothMetar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("bluetooth_metar", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 13. Tablični ulaz
            CheckBoxPreference checkBoxTablicniUlaz = findPreference("tablicniUlaz");
            assert checkBoxTablicniUlaz != null;
            // Although it sits among the "pilana" entries, this one reads and saves in group
            // "pilanaU".
            checkBoxTablicniUlaz.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("tablicni_ulaz", "pilanaU")));
            checkBoxTablicniUlaz.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("tablicni_ulaz", "pilanaU", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 14. Koristi količinu
            SwitchPreferenceCompat switchPreferenceCompat = findPreference("koristiKolicinu");
            assert switchPreferenceCompat != null;
            // Switches report their new state as a Boolean, just like checkboxes, so the saved
            // text is again "true" or "false".
            switchPreferenceCompat.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_kolicinu", "pilana")));
            switchPreferenceCompat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("koristi_kolicinu", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });
            // Podesi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultKolicina = findPreference("defaultKolicina");
            // The summary is chosen once, when the screen is built: the stored quantity when the
            // switch is on, blank when it is off. The switch listener only saves, so toggling the
            // switch later leaves this summary unchanged until the screen is rebuilt.
            if (switchPreferenceCompat.isChecked()) {
                assert editTextPreferenceDefaultKolicina != null;
                // Read through getIntParametar with the single string "default_kolicina-pilana",
                // while the save below passes the name and group separately; String.valueOf turns
                // the int into summary text.
                editTextPreferenceDefaultKolicina.setSummary(String.valueOf(WorkContext.workKorisnik.getIntParametar("default_kolicina-pilana")));
            } else {
                assert editTextPreferenceDefaultKolicina != null;
                editTextPreferenceDefaultKolicina.setSummary("");
            }
            // This is the only default entry that parses its input as a number and refuses bad
            // input by returning false; the other default entries trim the text and save it as
            // text.
            editTextPreferenceDefaultKolicina.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // An empty entry becomes "0". For example, "" gives "0" and saves 0, while
                        // "12" passes through unchanged.
                        String value = String.valueOf(TextUtils.isEmpty(String.valueOf(newValue)) ? "0" : newValue);
                        // parseInt accepts an optional sign and digits only, so "12.5", "abc" or "
                        // 7" with a leading space throw and land in the catch below. Leading zeros
                        // drop out: "007" is saved and shown as "7".
                        int parsedValue = Integer.parseInt(value);
                        parameterUtils.saveParametar("default_kolicina", "pilana", String.valueOf(parsedValue), WorkContext.workKorisnik.getSifra());
                        // The summary shows the parsed number, so it matches what was saved rather
                        // than the raw text that was typed.
                        preference.setSummary(String.valueOf(parsedValue));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in the try block ends here, whether it comes from parsing
                        // or from saveParametar; returning false below keeps the previous value in
                        // the preference.
                        Toast.makeText(getActivity(), "Invalid number format.", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
            });

            // 15. Koristi skladište
            SwitchPreferenceCompat switchPreferenceCompatKoristiSkladiste = findPreference("koristiSkladiste");
            assert switchPreferenceCompatKoristiSkladiste != null;
            // Same switch steps as the quantity switch: the value is loaded from
            // "koristi_skladiste" in group "pilana" and the Boolean is saved as text on change.
            switchPreferenceCompatKoristiSkladiste.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_skladiste", "pilana")));
            switchPreferenceCompatKoristiSkladiste.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("koristi_skladiste", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });
            // Podesi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultSkladiste = findPreference("defaultSkladiste");
            assert editTextPreferenceDefaultSkladiste != null;
            // The assert sits before the branch here, and the value is read with
            // getStringParametar under the single string "default_skladiste-pilana", so the
            // summary shows the stored text as it is.
            if (switchPreferenceCompatKoristiSkladiste.isChecked()) {
                editTextPreferenceDefaultSkladiste.setSummary(WorkContext.workKorisnik.getStringParametar("default_skladiste-pilana"));
            } else {
                editTextPreferenceDefaultSkladiste.setSummary("");
            }
            editTextPreferenceDefaultSkladiste.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // Surrounding whitespace is removed before saving; for example, "  S1 " is
                        // saved and shown as "S1".
                        String value = newValue.toString().trim();
                        parameterUtils.saveParametar("default_skladiste", "pilana", value, WorkContext.workKorisnik.getSifra());
                        preference.setSummary(value);
                    } catch (Exception e) {
                        // After a failure only a toast appears. Unlike the quantity entry, the
                        // method still returns true, so the preference takes the entered text.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });

            // 16. Koristi smjenu
            SwitchPreferenceCompat switchPreferenceCompatKoristiSmjenu = findPreference("koristiSmjenu");
            assert switchPreferenceCompatKoristiSmjenu != null;
            // Shift pair: the switch "koristi_smjenu" and the text entry "default_smjena", both in
            // group "pilana", follow the same steps as the warehouse pair above.
            switchPreferenceCompatKoristiSmjenu.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_smjenu", "pilana")));
            switchPreferenceCompatKoristiSmjenu.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("koristi_smjenu", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });
            // Podesi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultSmjena = findPreference("defaultSmjena");
            assert editTextPreferenceDefaultSmjena != null;
            if (switchPreferenceCompatKoristiSmjenu.isChecked()) {
                editTextPreferenceDefaultSmjena.setSummary(WorkContext.workKorisnik.getStringParametar("default_smjena-pilana"));
            } else {
                editTextPreferenceDefaultSmjena.setSummary("");
            }
            // Same trimmed save as the warehouse entry; a failure shows a toast and the change is
            // still accepted.
            editTextPreferenceDefaultSmjena.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        String value = newValue.toString().trim();
                        parameterUtils.saveParametar("default_smjena", "pilana", value, WorkContext.workKorisnik.getSifra());
                        preference.setSummary(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });

            // 17. Koristi drvo
            SwitchPreferenceCompat switchPreferenceCompatKoristiDrvo = findPreference("koristiDrvo");
            assert switchPreferenceCompatKoristiDrvo != null;
            // The wood pair uses the same load, build-time summary and trimmed save as the
            // warehouse and shift pairs.
            switchPreferenceCompatKoristiDrvo.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_drvo", "pilana")));
            switchPreferenceCompatKoristiDrvo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("koristi_drvo", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });
            // Postavi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultDrvo = findPreference("defaultDrvo");
            assert editTextPreferenceDefaultDrvo != null;
            if (switchPreferenceCompatKoristiDrvo.isChecked()) {
                editTextPreferenceDefaultDrvo.setSummary(WorkContext.workKorisnik.getStringParametar("default_drvo-pilana"));
            } else {
                editTextPreferenceDefaultDrvo.setSummary("");
            }
            editTextPreferenceDefaultDrvo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        String value = newValue.toString().trim();
                        parameterUtils.saveParametar("default_drvo", "pilana", value, WorkContext.workKorisnik.getSifra());
                        preference.setSummary(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });

            // 18. Koristi certifikat
            SwitchPreferenceCompat switchPreferenceCompatKoristiCertifikat = findPreference("koristiCertifikat");
            assert switchPreferenceCompatKoristiCertifikat != null;
            // The certificate pair repeats the wood steps with "koristi_certifikat" and
            // "default_certifikat" in group "pilana".
            switchPreferenceCompatKoristiCertifikat.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_certifikat", "pilana")));
            switchPreferenceCompatKoristiCertifikat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    parameterUtils.saveParametar("koristi_certifikat", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });
            // Postavi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultCertifikat = findPreference("defaultCertifikat");
            assert editTextPreferenceDefaultCertifikat != null;
            if (switchPreferenceCompatKoristiCertifikat.isChecked()) {
                editTextPreferenceDefaultCertifikat.setSummary(WorkContext.workKorisnik.getStringParametar("default_certifikat-pilana"));
            } else {
                editTextPreferenceDefaultCertifikat.setSummary("");
            }
            editTextPreferenceDefaultCertifikat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        String value = newValue.toString().trim();
                        parameterUtils.saveParametar("default_certifikat", "pilana", value, WorkContext.workKorisnik.getSifra());
                        preference.setSummary(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });

            // 19. Koristi suhocu
            SwitchPreferenceCompat switchPreferenceCompatKoristiSuhoca = findPreference("koristiSuhocu");
            assert switchPreferenceCompatKoristiSuhoca != null;
            switchPreferenceCompatKoristiSuhoca.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_suhocu", "pilana")));
            // From here the listeners are lambdas. They behave the same as the anonymous classes
            // above and capture parameterUtils in the same way.
            switchPreferenceCompatKoristiSuhoca.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("koristi_suhocu", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                return true;
            });
            // Podesi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultSuhoca = findPreference("defaultSuhoca");
            assert editTextPreferenceDefaultSuhoca != null;
            if (switchPreferenceCompatKoristiSuhoca.isChecked()) {
                editTextPreferenceDefaultSuhoca.setSummary(WorkContext.workKorisnik.getStringParametar("default_suhoca-pilana"));
            } else {
                editTextPreferenceDefaultSuhoca.setSummary("");
            }

            // Lambda form of the trimmed text save; as before, a failure shows a toast and still
            // returns true.
            editTextPreferenceDefaultSuhoca.setOnPreferenceChangeListener((preference, newValue) -> {
                try {
                    String value = newValue.toString().trim();
                    parameterUtils.saveParametar("default_suhoca", "pilana", value, WorkContext.workKorisnik.getSifra());
                    preference.setSummary(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                }
                return true;
            });

            // 20. Koristi brojač
            SwitchPreferenceCompat switchPreferenceCompatKoristiBrojacU = findPreference("koristiBrojacU");
            assert switchPreferenceCompatKoristiBrojacU != null;
            switchPreferenceCompatKoristiBrojacU.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_brojac_u", "pilana")));
            switchPreferenceCompatKoristiBrojacU.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("koristi_brojac_u", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                return true;
            });
            // Podesi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultBrojacU  = findPreference("defaultBrojacU");
            assert editTextPreferenceDefaultBrojacU != null;
            if (switchPreferenceCompatKoristiBrojacU.isChecked()) {
                editTextPreferenceDefaultBrojacU.setSummary(WorkContext.workKorisnik.getStringParametar("default_brojac_u-pilana"));
            } else {
                editTextPreferenceDefaultBrojacU.setSummary("");
            }

            editTextPreferenceDefaultBrojacU.setOnPreferenceChangeListener((preference, newValue) -> {
                try {
                    String value = newValue.toString().trim();
                    parameterUtils.saveParametar("default_brojac_u", "pilana", value, WorkContext.workKorisnik.getSifra());
                    preference.setSummary(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                }
                return true;
            });

            // 21. Koristi brojač I
            SwitchPreferenceCompat switchPreferenceCompatKoristiBrojacI = findPreference("koristiBrojacI");
            assert switchPreferenceCompatKoristiBrojacI != null;
            // Same switch and summary steps as the U counter, with names ending in _i.
            switchPreferenceCompatKoristiBrojacI.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_brojac_i", "pilana")));
            switchPreferenceCompatKoristiBrojacI.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("koristi_brojac_i", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                return true;
            });
            // Podesi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultBrojacI  = findPreference("defaultBrojacI");
            assert editTextPreferenceDefaultBrojacI != null;
            if (switchPreferenceCompatKoristiBrojacI.isChecked()) {
                editTextPreferenceDefaultBrojacI.setSummary(WorkContext.workKorisnik.getStringParametar("default_brojac_i-pilana"));
            } else {
                editTextPreferenceDefaultBrojacI.setSummary("");
            }


            editTextPreferenceDefaultBrojacI.setOnPreferenceChangeListener((preference, newValue) -> {
                try {
                    String value = newValue.toString().trim();
                    parameterUtils.saveParametar("default_brojac_i", "pilana", value, WorkContext.workKorisnik.getSifra());
                    preference.setSummary(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                }
                return true;
            });

            // 22. Koristi brojač O
            SwitchPreferenceCompat switchPreferenceCompatKoristiBrojacO = findPreference("koristiBrojacO");
            assert switchPreferenceCompatKoristiBrojacO != null;
            // Same switch and summary steps again, with names ending in _o.
            switchPreferenceCompatKoristiBrojacO.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_brojac_o", "pilana")));
            switchPreferenceCompatKoristiBrojacO.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("koristi_brojac_o", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                return true;
            });
            // Podesi EditTextPreference na osnovu stanja SwitchPreferenceCompat
            EditTextPreference editTextPreferenceDefaultBrojacO  = findPreference("defaultBrojacO");
            assert editTextPreferenceDefaultBrojacO != null;
            if (switchPreferenceCompatKoristiBrojacO.isChecked()) {
                editTextPreferenceDefaultBrojacO.setSummary(WorkContext.workKorisnik.getStringParametar("default_brojac_o-pilana"));
            } else {
                editTextPreferenceDefaultBrojacO.setSummary("");
            }

            editTextPreferenceDefaultBrojacO.setOnPreferenceChangeListener((preference, newValue) -> {
                try {
                    String value = newValue.toString().trim();
                    parameterUtils.saveParametar("default_brojac_o", "pilana", value, WorkContext.workKorisnik.getSifra());
                    preference.setSummary(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Invalid format.", Toast.LENGTH_LONG).show();
                }
                return true;
            });

            // 23. Printeri naljepnica

            EditTextPreference checkBoxPrinteriNaljepnica = findPreference("printeriNaljepnica");
            assert checkBoxPrinteriNaljepnica != null;
            // This entry gets no initial load from the user's parameters: it shows whatever the
            // preference framework already holds, and a change is saved as entered, without
            // trimming.
            checkBoxPrinteriNaljepnica.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The parameter name here is the same string as the XML key.
                    parameterUtils.saveParametar("printeriNaljepnica", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                    return true;
                }
            });

            // 24. Koristi predznak ploče

            SwitchPreferenceCompat switchPreferenceCompatKoristiPredznakPlociceUsluga = findPreference("koristiPredznakPlociceUsluga");
            // Prefix switch for the service case; its text entry below applies a length rule that
            // the other text entries do not have.
            assert switchPreferenceCompatKoristiPredznakPlociceUsluga != null;
            switchPreferenceCompatKoristiPredznakPlociceUsluga.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristiPredznakPlociceUsluga", "pilana")));
            switchPreferenceCompatKoristiPredznakPlociceUsluga.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("koristiPredznakPlociceUsluga", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                return true;
            });
            EditTextPreference editTextPrefTrupacIzlazUslugaPredznak = findPreference("trupacIzlazUslugaPredznak");
            assert editTextPrefTrupacIzlazUslugaPredznak != null;
            if (switchPreferenceCompatKoristiPredznakPlociceUsluga.isChecked()){
                // Read with the single string "trupacIzlazUslugaPredznak-pilana"; the save below
                // passes name and group separately.
                editTextPrefTrupacIzlazUslugaPredznak.setSummary(WorkContext.workKorisnik.getStringParametar("trupacIzlazUslugaPredznak-pilana"));
            } else {
                editTextPrefTrupacIzlazUslugaPredznak.setSummary("");
            }

            // Accepts a prefix only when the trimmed text is exactly two characters: "AB" passes,
            // and " ab " passes and is saved as "ab", while "A" and "ABC" are refused. Only the
            // length is checked, so "12" passes too.
            editTextPrefTrupacIzlazUslugaPredznak.setOnPreferenceChangeListener((preference, newValue) -> {
                String value = newValue.toString().trim();
                // requireContext is used for the toast, so this refusal path needs the fragment to
                // be attached.
                if (value.length() != 2) {
                    // Prikazivanje Toast poruke
                    funkcije.showToast(requireContext(), "Predznak mora biti formata AB"); // "Predznak is invalid"
                    return false; // Zabrana promjene vrijednosti
                }
                // Saving happens only after the length check, so a refused prefix never reaches
                // saveParametar.
                parameterUtils.saveParametar("trupacIzlazUslugaPredznak", "pilana", value, WorkContext.workKorisnik.getSifra());
                preference.setSummary(value);
                return true;
            });


            // Sales counterpart of the service prefix pair, with the same two-character rule,
            // stored under "koristiPredznakPlociceProdaja" and "trupacIzlazProdajaPredznak".
            SwitchPreferenceCompat switchPreferenceCompatKoristiPredznakPlociceProdaja = findPreference("koristiPredznakPlociceProdaja");
            assert switchPreferenceCompatKoristiPredznakPlociceProdaja != null;
            switchPreferenceCompatKoristiPredznakPlociceProdaja.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristiPredznakPlociceProdaja", "pilana")));
            switchPreferenceCompatKoristiPredznakPlociceProdaja.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("koristiPredznakPlociceProdaja", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                return true;
            });
            EditTextPreference editTextPrefTrupacIzlazProdajaPredznak = findPreference("trupacIzlazProdajaPredznak");
            assert editTextPrefTrupacIzlazProdajaPredznak != null;
            if (switchPreferenceCompatKoristiPredznakPlociceProdaja.isChecked()){
                editTextPrefTrupacIzlazProdajaPredznak.setSummary(WorkContext.workKorisnik.getStringParametar("trupacIzlazProdajaPredznak-pilana"));
            } else {
                editTextPrefTrupacIzlazProdajaPredznak.setSummary("");
            }

            // Same rule as the service prefix: the trimmed text must be exactly two characters,
            // otherwise a toast appears and false keeps the old value.
            editTextPrefTrupacIzlazProdajaPredznak.setOnPreferenceChangeListener((preference, newValue) -> {
                String value = newValue.toString().trim();
                if (value.length() != 2) {
                    // Prikazivanje Toast poruke
                    funkcije.showToast(requireContext(), "Predznak mora biti formata AB"); // "Predznak is invalid"
                    return false; // Zabrana promjene vrijednosti
                }
                parameterUtils.saveParametar("trupacIzlazProdajaPredznak", "pilana", value, WorkContext.workKorisnik.getSifra());
                preference.setSummary(value);
                return true;
            });

            // 26. Unos izlaznog skladišnog dokumenta i detalja trupaca
            SwitchPreferenceCompat switchPreferenceCompatKoristiIzlazSkladTrupacDetalj = findPreference("koristiIzlazSkladTrupacDetalj");
            assert switchPreferenceCompatKoristiIzlazSkladTrupacDetalj != null;
            // The switch "koristiIzlazSkladTrupacDetalj" uses the same load and save steps as the
            // other "pilana" switches.
            switchPreferenceCompatKoristiIzlazSkladTrupacDetalj.setChecked(WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristiIzlazSkladTrupacDetalj", "pilana")));;
            switchPreferenceCompatKoristiIzlazSkladTrupacDetalj.setOnPreferenceChangeListener((preference, newValue) -> {
                parameterUtils.saveParametar("koristiIzlazSkladTrupacDetalj", "pilana", String.valueOf(newValue), WorkContext.workKorisnik.getSifra());
                return true;
            });

            EditTextPreference editTextPrefIzlazSkladTrupacDetalj  = findPreference("izlazSkladTrupacDetalj");
            assert  editTextPrefIzlazSkladTrupacDetalj != null;
            if (switchPreferenceCompatKoristiIzlazSkladTrupacDetalj.isChecked()){
                // The summary is filled from "izlazSkladTrupacDetalj-pilana" only when the switch
                // is on at build time.
                editTextPrefIzlazSkladTrupacDetalj.setSummary(WorkContext.workKorisnik.getStringParametar("izlazSkladTrupacDetalj-pilana"));
            } else {
                editTextPrefIzlazSkladTrupacDetalj.setSummary("");
            }

            // This text listener has no try/catch, so an exception from trim or saveParametar is
            // not handled here and leaves the change callback. A successful save trims the value,
            // stores it and shows it.
            editTextPrefIzlazSkladTrupacDetalj.setOnPreferenceChangeListener((preference, newValue) -> {
                String value = newValue.toString().trim();
                parameterUtils.saveParametar("izlazSkladTrupacDetalj", "pilana", value, WorkContext.workKorisnik.getSifra());
                preference.setSummary(value);
                return true;
            });


        }

        /**
         * Only delegates to the superclass; nothing is reloaded on resume, so values loaded in
         * onCreatePreferences stay as they are until the fragment is rebuilt.
         */
        @Override
        public void onResume() {
            super.onResume();
        }

        /**
         * Only delegates to the superclass.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    }

}
