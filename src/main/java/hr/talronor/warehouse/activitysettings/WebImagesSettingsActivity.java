/*
 * Settings screen for the web API address, user name and password, kept per user through
 * ParameterUtils instead of through the preference fragment's own storage. The activity hosts
 * SettingsFragment, which reads each value by key, group "webapi" and the current user's getSifra.
 * It then fills the matching EditTextPreference and saves every edit back the same way. The
 * password never appears in a summary.
 */
package hr.talronor.warehouse.activitysettings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.parameters.ParameterUtils;

public class WebImagesSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so the framework can recreate it without an enclosing activity instance.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            setPreferencesFromResource(R.xml.webimages_preferences, rootKey);

            // Final so that the change listeners below can capture it.
            final ParameterUtils parameterUtils= new ParameterUtils(getActivity());
            String value;

            // WorkContext.workKorisnik must be set before this screen opens, because getSifra is
            // called on it here and in every listener.
            value=parameterUtils.getParametar("webapi_http","webapi",WorkContext.workKorisnik.getSifra());
            String value1 = parameterUtils.getParametar("webapi_user","webapi",WorkContext.workKorisnik.getSifra());
            String value2 = parameterUtils.getParametar("webapi_pass","webapi",WorkContext.workKorisnik.getSifra());

            // The cast and the keys depend on the entries declared in webimages_preferences.
            final EditTextPreference webapi_http = (EditTextPreference) findPreference("webapi_http");

            // An empty or null stored value clears both text and summary, so the field shows only
            // what ParameterUtils holds.
            if(!TextUtils.isEmpty(value)) {
                webapi_http.setSummary(value);
                webapi_http.setText(value);
            }else{
                webapi_http.setText("");
                webapi_http.setSummary("");
            }

            // The summary changes only when saveParametar does not throw. Returning true in every
            // case lets the preference accept the new text even when saving failed, with the error
            // shown in a toast.
            webapi_http.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {


                    try {
                        parameterUtils.saveParametar("webapi_http","webapi",String.valueOf(newValue),WorkContext.workKorisnik.getSifra());
                        preference.setSummary(String.valueOf(newValue));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    return true;
                }
            });

            final EditTextPreference webapi_user = (EditTextPreference) findPreference("webapi_user");

            if(!TextUtils.isEmpty(value1)) {
                webapi_user.setText(value1);
                webapi_user.setSummary(value1);
            }else{
                webapi_user.setText("");
                webapi_user.setSummary("");
            }

            webapi_user.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {


                    try {
                        parameterUtils.saveParametar("webapi_user","webapi",String.valueOf(newValue),WorkContext.workKorisnik.getSifra());
                        preference.setSummary(String.valueOf(newValue));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    return true;
                }
            });

            // Only the text is filled here; no summary is set, so the password stays hidden on the
            // list.
            final EditTextPreference webapi_pass = (EditTextPreference) findPreference("webapi_pass");

            if(!TextUtils.isEmpty(value2)) {
                webapi_pass.setText(value2);
            }else{
                webapi_pass.setText("");
            }

            webapi_pass.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {


                    try {
                        // Unlike the other two listeners, no summary is updated after saving.
                        parameterUtils.saveParametar("webapi_pass","webapi",String.valueOf(newValue),WorkContext.workKorisnik.getSifra());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    return true;
                }
            });
        }

    }
}
