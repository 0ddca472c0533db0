/*
 * Shows a dialog for moving an item from its current status to a new one, revealing only the date,
 * contact and registration inputs that the permission string ovlastenja allows. The constructor
 * sets the layout, finds the fields, stores the arguments and calls prilagodiUI. That method wires
 * the buttons, shows the allowed sections and prefills any contact or user already chosen.
 * Confirming parses the "code;name" text fields and passes the new status code, user code, date,
 * contact code and name, and registration to the listener before closing. The contact search
 * button closes the dialog first and then asks the listener to search. A null ovlastenja leads to
 * a toast and dismissal, checked when building the UI and again once the window is posted.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.Korisnik;
import hr.talronor.warehouse.klase.Partner;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.utils.funkcije;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PromjenaStatusaDialog extends Dialog {

    /**
     * Kept for toasts and for the DatePickerDialog, which needs a context to show.
     */
    private Context context;
    /**
     * Each character D, P or R, in either case, unlocks one input section; any other character is
     * ignored.
     */
    private String ovlastenja;
    private SpinnerItem status;
    private SpinnerItem noviStatus;
    private onOpcijaDialogaClicked listener;
    private Partner odabranKontakt;
    private Korisnik odabranKorisnik;
    private Button datePicker;

    private EditText preuzeoKontaktEt;
    private EditText regOznakaEt;
    private EditText korisnikEt;

    public PromjenaStatusaDialog(Context context,
                                 boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener,
                                 SpinnerItem status,
                                 SpinnerItem noviStatus,
                                 String ovlastenja,
                                 final onOpcijaDialogaClicked listener,
                                 Partner odabranKontakt,
                                 Korisnik odabranKorisnik) {
        super(context, cancelable, cancelListener);

        setContentView(R.layout.otpremnica_promjena_statusa_dialog_stari);

        datePicker = findViewById(R.id.btnDatePicker);

        preuzeoKontaktEt = findViewById(R.id.preuzeoKontaktEt);
        regOznakaEt = findViewById(R.id.regOznakaEt);
        korisnikEt = findViewById(R.id.korisnikZaOtpremuEt);

        // The button starts empty and only the D permission fills it with today's date, so without
        // D the date sent on confirm is empty text.
        datePicker.setText("");
        this.context = context;
        this.ovlastenja = ovlastenja;
        this.status = status;
        this.noviStatus = noviStatus;
        this.listener = listener;
        this.odabranKontakt = odabranKontakt;
        this.odabranKorisnik = odabranKorisnik;


        prilagodiUI();
    }

    private void prilagodiUI() {
        // The dismiss here does not return from the method, so the rest of the UI is still wired;
        // onCreate repeats the check once the window is posted.
        if (ovlastenja == null) {
            funkcije.showToast("Nemate ovlaštenja za ovu promjenu statusa", context);
            dismiss();
        }

        TextView naslov = findViewById(R.id.title);
        // The \n puts the old-to-new status pair on a second line of the title.
        naslov.setText("Promjena statusa \n" + status.name + " -> " + noviStatus.name);

        findViewById(R.id.zapisiBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String preuzeoPartnerStr = preuzeoKontaktEt.getText().toString();
                String preuzeoPartner = "";
                String preuzeoPartnerSifra = "";

                // The field is expected to hold "code;name": "K7;Kontakt" gives code "K7" and name
                // "Kontakt". Text without a semicolon leaves both as empty strings.
                if (preuzeoPartnerStr.split(";").length > 1) {
                    preuzeoPartner = preuzeoPartnerStr.split(";")[1];
                    preuzeoPartnerSifra = preuzeoPartnerStr.split(";")[0];
                }

                String korisnik = korisnikEt.getText().toString();
                // Defaults to funkcije.pubKorisnik, so a user field without a semicolon sends that
                // code instead.
                String korSifra = funkcije.pubKorisnik;

                if (korisnik.split(";").length > 1) {
                    korSifra = korisnik.split(";")[0];
                }

                // Precondition: noviStatus.id must contain a hyphen, because only the piece after
                // the first hyphen is sent. An id "X-5" sends "5", and "X-5-Y" also sends "5".
                listener.onPotvrdiDialogClicked(noviStatus.id.split("-")[1],
                        korSifra,
                        datePicker.getText().toString(),
                        preuzeoPartnerSifra,
                        preuzeoPartner,
                        regOznakaEt.getText().toString());

                dismiss();
            }
        });

        findViewById(R.id.odustaniBtn).setOnClickListener(v -> {
            dismiss();
        });

        // The dialog closes before the listener is asked to search, so no field values are passed
        // along here.
        findViewById(R.id.traziKontakta).setOnClickListener(v -> {
            dismiss();
            listener.onPretraziKontakteDialogClicked();
        });

        if (ovlastenja != null) {
            // A repeated D reruns postaviDatum, which resets the date to today.
            for (char ch : ovlastenja.toCharArray()) {
                String chUp = String.valueOf(ch).toUpperCase();

                if (chUp.equals("D")) {
                    (findViewById(R.id.datumOtpreme)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.btnDatePicker)).setVisibility(View.VISIBLE);
                    postaviDatum();

                } else if (chUp.equals("P")) {
                    (findViewById(R.id.preuzeoPartner)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.traziKontaktaCV)).setVisibility(View.VISIBLE);
                } else if (chUp.equals("R")) {
                    (findViewById(R.id.regOznakaTxt)).setVisibility(View.VISIBLE);
                }

            }//for
        }//if


        // The prefill uses the same "code;name" shape that the confirm handler splits, so a
        // contact chosen earlier is sent back with its code.
        if (odabranKontakt != null) {
            EditText preuzeoPartner = findViewById(R.id.preuzeoKontaktEt);
            preuzeoPartner.setText(odabranKontakt.KontaktSifra + ";" + odabranKontakt.KontaktNaziv);
        }

        if (odabranKorisnik != null) {
            EditText korisnikOtpreme = findViewById(R.id.korisnikZaOtpremuEt);
            korisnikOtpreme.setText(odabranKorisnik.getSifra() + ";" + odabranKorisnik.getImePrezime());
        }

    }

    /**
     * Fills the button with today's date as yyyy-MM-dd and makes a click on it open a date picker.
     */
    private void postaviDatum() {
        DateFormat dfDateTime = new SimpleDateFormat("yyyy-MM-dd");

        final Calendar c = Calendar.getInstance();
        String currentDateTimeString = dfDateTime.format(c.getTime());
        datePicker.setText(currentDateTimeString);

        // The Calendar c is captured once, so the picker always opens at the date postaviDatum
        // ran, not at the last date picked.
        datePicker.setOnClickListener(v -> {
            // Use the current date as the default date in the picker
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);

            // Create a new instance of DatePickerDialog and show it
            DatePickerDialog dialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {

                            // The picker's month counts from zero, hence the +1. Padding both
                            // parts to two digits matches the yyyy-MM-dd pattern above, so month 2
                            // and day 5 give "-03-05" after the year.
                            String formatedDate = year + "-" + funkcije.padLeft(String.valueOf(month + 1), 2, "0") + "-" + funkcije.padLeft(String.valueOf(day), 2, "0");
                            ((Button) v).setText(formatedDate);
                        }
                    }, year, month, day);

            dialog.show();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dobavi referencu trenutno instanciranog widow-a
        final Window window = this.getWindow();

        // Ensure we have access to the window and decorView
        if (window != null && window.getDecorView() != null) {
            // Post a callback to the message queue
            window.getDecorView().post(() -> {
                // Runs after the window is attached and dismisses the dialog whenever ovlastenja
                // is null, even if it was shown.
                if (ovlastenja == null) dismiss();
            });
        }
    }

    /**
     * The caller implements this; onPotvrdiDialogClicked receives the values in the order the
     * confirm button passes them.
     */
    public interface onOpcijaDialogaClicked {
        void onPotvrdiDialogClicked(
                String sifraStatusa,
                String korisnik,
                String datumOtpreme,
                String preuzeoSifra,
                String preuzeoNaziv,
                String regOznaka);

        void onPretraziKontakteDialogClicked();

    }
}
