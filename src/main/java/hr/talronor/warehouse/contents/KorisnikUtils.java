package hr.talronor.warehouse.contents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.MainActivity;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.Korisnik;
import hr.talronor.warehouse.login.LoginDialogFragment;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.proizvodnja.ProNalozi;
import hr.talronor.warehouse.utils.funkcije;

/**
 * Manages the logged-in user. dobraLozinka checks a password against korisnici, puts the matched
 * user into the static fields of funkcije and into shared preferences, then calls ucitajKorisnika,
 * which reads the full row for funkcije.pubKorisnik and builds WorkContext.workKorisnik.
 * odjavaKorisnika clears that state. logiranjeKorisnika shows LoginDialogFragment on the main
 * thread, replacing any dialog already shown under the same tag; that path needs the context to be
 * an AppCompatActivity.
 */
public class KorisnikUtils {

    Context context;
    /**
     * Bound to the main looper, so a posted login runs on the UI thread, where fragment
     * transactions must run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public KorisnikUtils(Context context) {
        this.context = context;
    }

    public KorisnikUtils(Context context,boolean novi) {
        this.context = context;
    }


    public void ucitajKorisnika() {
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = null;

        try {
            // Single quotes in the user code are doubled so the code stays inside the SQL string
            // literal; String.valueOf turns a null code into the text null.
            cursor = db.VratiPodatkeRaw("SELECT * FROM korisnici WHERE korisnik = '" + String.valueOf(funkcije.pubKorisnik).replace("'", "''") + "'");

            if (cursor != null) {
                // If no row matches, the cursor is empty and reading a column throws; the catch
                // turns that into a toast and no user object is built.
                cursor.moveToFirst();
                funkcije.pubKorisnikPartner = cursor.getInt(cursor.getColumnIndexOrThrow("partner"));
                funkcije.pubKorisnikSkladiste = cursor.getInt(cursor.getColumnIndexOrThrow("skladiste"));
                String imekor = cursor.getString(cursor.getColumnIndexOrThrow("imeprezime"));
                String serviser = cursor.getString(cursor.getColumnIndexOrThrow("serviser"));

                // The user object reuses the partner and skladiste just read; its id is 0 and the
                // two empty strings are fixed here, not read from the row.
                WorkContext.workKorisnik = new Korisnik(0, funkcije.pubKorisnik, imekor, "", funkcije.pubKorisnikSkladiste, funkcije.pubKorisnikPartner,serviser,"");
                // OstaleSifreContent is loaded only while it is empty, so a later login keeps the
                // data already cached.
                if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
                    OstaleSifreContent.setContext(context);
                }

                // loadPozicije is called on workKorisnik, so it has to run after the assignment
                // above.
                WorkContext.workKorisnik.loadPozicije();
                new ParameterUtils(context).AddDefaultParameters();

                //Upis u shared preferences
                SharedPreferences sharedPref = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("ActivPar", funkcije.pubKorisnikPartner);
                editor.putInt("ActivSkl", funkcije.pubKorisnikSkladiste);
                // commit writes synchronously, so the values are stored before the method goes on.
                editor.commit();

                if (context instanceof MainActivity) {
                    ((MainActivity) context).setTitle(imekor);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    public void odjavaKorisnika() {
        // Clears the in-memory user and the stored ActivKor; the partner and warehouse values in
        // preferences are left as they were.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        SharedPreferences sharedPref = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ActivKor", "");
        editor.commit();
    }


    public void logiranjeKorisnika() {
        // Posting puts the dialog on the main thread's queue, so the call returns at once even
        // when made from the UI thread.
        handler.post(this::startKorisnikLogin);
    }

    private void startKorisnikLogin() {
        LoginDialogFragment fragment = new LoginDialogFragment();

        Bundle bundle = new Bundle();
        // Passed as a fragment argument, so the flag is still there if the system recreates the
        // fragment.
        bundle.putBoolean("useListener", true);
        fragment.setArguments(bundle);

        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

        // Remove the old dialog instance, if needed
        LoginDialogFragment existingDialogFragment = (LoginDialogFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("logindialog");
        if (existingDialogFragment != null) {
            // The old instance is flagged and removed in the same transaction that shows the new
            // one, so only one dialog stays under the logindialog tag.
            existingDialogFragment.postaviRekreiranjeDialoga(true);
            ft.remove(existingDialogFragment);
        }
        // Add the dialog fragment to the fragment transaction
        try {
            // show commits a transaction, so it is skipped for a finishing or destroyed activity;
            // any other failure is only logged.
            if (!((AppCompatActivity) context).isFinishing() && !((AppCompatActivity) context).isDestroyed()) {
                fragment.show(ft, "logindialog");
            }
        } catch (Exception e) {
            Log.e("DIALOG", e.toString());
        }
    }

    public void logiranjeKorisnikaOldNeKoristi() {
        // Builds a plain Dialog with the login_kor layout: a correct password dismisses it and,
        // when the host is ProNalozi, calls loadAfterLogin; a wrong one clears the field and shows
        // a toast.
        final Dialog dialog = new Dialog(context);
        Log.i("LOGINSTART", context.toString());
        dialog.setContentView(R.layout.login_kor);
        dialog.setTitle("Prijava korisnika");
        dialog.setCanceledOnTouchOutside(false);

        final TextView lozinka = dialog.findViewById(R.id.logLozinka);

        Button prijava = dialog.findViewById(R.id.btnPrijava);
        prijava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dobraLozinka(lozinka.getText().toString())) {
                    dialog.dismiss();

                    if (context instanceof ProNalozi) {
                        ((ProNalozi) context).loadAfterLogin();
                    }
                } else {
                    lozinka.setText("");
                    Toast.makeText(context, "Kriva lozinka", Toast.LENGTH_LONG).show();
                }
            }

        });


        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                // Returning false still lets the system handle the key after back has dismissed
                // the dialog.
                return false;
            }

        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissedDialog) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // Closing the dialog with no user logged in also finishes a ProNalozi host.
                if (TextUtils.isEmpty(funkcije.pubKorisnik)) {
                    Log.i("LOGINDISMISS", context.toString());
                    if (context instanceof ProNalozi) {
                        ((ProNalozi) context).finish();
                    }
                }

            }
        });
        // Opens the keyboard at once for the password field; the dismiss listener sets it back to
        // hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();

        // A dim amount of 0.9 darkens the screen behind almost fully; FLAG_DIM_BEHIND switches the
        // dimming on.
        dialog.getWindow().getAttributes().dimAmount = 0.9f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Returns true only when some korisnici row has exactly this lozinka; an empty or null input
     * returns false without a query. On a match, the first row's korisnik, partner and skladiste
     * become the logged-in values and are stored in preferences before ucitajKorisnika loads the
     * rest.
     */
    public boolean dobraLozinka(String lozinka) {
        boolean dobra = false;

        if (TextUtils.isEmpty(lozinka)) {
            return false;
        } else {

            DatabaseHelper db = new DatabaseHelper(context);
            // The password goes in as a bound argument to "lozinka = ?", so quotes in it need no
            // escaping.
            Cursor cursor = db.VratiPodatke("korisnici",
                    new String[]{"id", "korisnik", "partner", "skladiste", "imeprezime"}, "lozinka = ?",
                    new String[]{lozinka}, "", "", "");
            // If several rows share the password, the first row returned wins.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                funkcije.pubKorisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                funkcije.pubKorisnikPartner = cursor.getInt(cursor.getColumnIndexOrThrow("partner"));
                funkcije.pubKorisnikSkladiste = cursor.getInt(cursor.getColumnIndexOrThrow("skladiste"));
                //Upis u shared preferences
                SharedPreferences sharedPref = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("ActivKor", funkcije.pubKorisnik);
                editor.putInt("ActivSkl", funkcije.pubKorisnikSkladiste);
                editor.putInt("ActivPart", funkcije.pubKorisnikPartner);
                editor.commit();

                // Has to run after pubKorisnik is set, because its query selects by that value.
                ucitajKorisnika();
                dobra = true;
            }
            cursor.close();
            db.close();
        }
        return dobra;
    }

}
