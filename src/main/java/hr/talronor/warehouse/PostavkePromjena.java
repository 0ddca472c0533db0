/*
 * Lets an operator, after entering a PIN, edit this device's warehouse settings, store them in row
 * 1 of the SQLite table parametri and register the device with the server. On each resume the
 * screen resets and hides the option switches, fills the fields from that row and, for a
 * registered device, fetches from the server the list of options it enables; only the switches for
 * those options become visible. Saving serialises the switch states with Gson into the skl_primke
 * column and copies key values into static fields of funkcije. Server calls run on a worker thread
 * that writes the reply into rez and signals the main-thread handler, which uses rezultatStatus to
 * tell a registration reply from a settings reply.
 */
package hr.talronor.warehouse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.UUID;

public class PostavkePromjena extends AppCompatActivity
{
    EditText paramServer, paramPOD, paramOJ, paramDogNarD, paramSklNarD, paramRasponStolova,paramGrupeArtikala,PRNDefaultDogadjaji;
    TextView txtAparatId, txtNeregistriran;
    Button refreshParam;
    /**
     * Device id shown on screen and saved to aparat_id; when it is empty a random UUID is
     * generated in its place.
     */
    String tmpAparatId = "";
    /**
     * Copy of the reg_aparat column; the value 1 means registered and enables the server fetch on
     * resume and on refresh, while any other value makes a save attempt registration.
     */
    int registriran = 0;
    /**
     * Each switch maps to one Postavke property; most are hidden until the server's option list
     * names them.
     */
    Switch InvBezObljezja, InvBezSpremnika, SamoStolovi, StolDirektniUnos, ProizvodnjaRN, PRNUnosIzvsenjaBezKolicine, PRNSamoUnosIzvsenja, switchKoristiDMS, switchKoristiAssNalozi, switchBezTipkovnice, switchKoristiNFCBluetoothLogin, UcitajSveArtikle;
    Switch switchKoristiSpremnike, BezIzlaza, BezUlaza,BezInventara,BezInventure,  BezSkladistnica, BezInventureOs, switchKoristiLokacijeInventura,switchKoristiSkladistenjePoPozicijama;
    Switch switchKoristiPilanaUlaz, switchKoristiPilanaIzlaz, switchKoristiPilanaObrade, switchKoristiPilanaObradeUI, switchKoristiPilanaInventura, switchKoristiPilanaRazrezTrupaca, switchKoristiPilanaObradaTrupaca, switchKoristiPilanaIzlazTrupaca;
    Switch switchKoristiOtpremnice, switchKoristiKontroluStavkiOtpremnice, switchKoristiMontazaRN, switchBezIznosaRobno;
    Button zapis;
    /**
     * Progress dialog of the request in flight, shared by the settings fetch and the registration;
     * the handler dismisses whichever one was shown last.
     */
    private ProgressDialog dialog;
    private Handler handler;
    /**
     * Reply text written by the worker thread before it sends the message, then read by the
     * handler on the main thread.
     */
    String rez = "";
    /**
     * Set before each worker thread starts: 1 routes the reply to ZapisParametaraServer, 0 treats
     * it as a registration reply.
     */
    int rezultatStatus = 0;

    /**
     * Last known server option list as JSON (column param_server); empty means no options have
     * been fetched and stored yet.
     */
    String sveOpcije = "";
    /**
     * Becomes true once the PIN is accepted and stays true for this activity instance, so later
     * resumes skip the prompt.
     */
    boolean logiranAdmin = false;

    private boolean isTabletLayer;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets vector drawables load through resource ids, as the compound drawable set on the
        // save button does.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_postavke_promjena);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prilagodiOrijentacijuActvity();

        // The handler is bound to the main looper so replies from worker threads can update views.
        // A reply that arrives after this screen is destroyed is dropped.
        handler=new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (PostavkePromjena.this.isDestroyed()) return;
                // The dialog is whichever progress dialog was shown last. It is dismissed
                // here even if the user already cancelled it, and the reply is still processed
                // after a cancel.
                dialog.dismiss();
                // A settings reply goes straight to ZapisParametaraServer; every other reply is a
                // registration answer.
                if(rezultatStatus == 1)
                    ZapisParametaraServer(rez);
                else {
                    // Only a reply exactly equal to funkcije.pubAparatId confirms registration; an
                    // empty reply and any other text both leave the device unregistered with a
                    // warning toast.
                    if (rez.equals("")) {
                        Toast.makeText(PostavkePromjena.this, "Uređaj NIJE registriran na serveru. Provjerite IP adresu servera i port te ponovo zapišite!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (rez.equals(funkcije.pubAparatId))
                            PotvrdiRegistraciju();
                        else {
                            Toast.makeText(PostavkePromjena.this, "Uređaj NIJE registriran na serveru. Provjerite IP adresu servera, port i ponovo zapišite podatke!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };

        paramServer = findViewById(R.id.paramServer);
        paramPOD = findViewById(R.id.paramPod);
        paramOJ = findViewById(R.id.paramOJ);
        paramDogNarD = findViewById(R.id.paramDogNarD);
        paramSklNarD = findViewById(R.id.paramSklNarD);
        txtAparatId = findViewById(R.id.pAparatUID);
        txtNeregistriran = findViewById(R.id.pNeregistiranUredjaj);
        InvBezObljezja = findViewById(R.id.switchINVobiljezja);
        InvBezSpremnika = findViewById(R.id.switchINVspremnik);
        paramRasponStolova = findViewById(R.id.paramRasponStolova);
        paramGrupeArtikala = findViewById(R.id.paramGrupeArtikala);
        BezIzlaza = findViewById(R.id.switchBezIzlaza);
        BezUlaza = findViewById(R.id.switchBezUlaza);
        BezSkladistnica = findViewById(R.id.switchBezSkladisnica);
        BezInventara = findViewById(R.id.switchBezInventara);
        BezInventure = findViewById(R.id.switchBezInventure);
        BezInventureOs = findViewById(R.id.switchBezInventureOS);
        SamoStolovi = findViewById(R.id.switchSamoStolovi);
        StolDirektniUnos = findViewById(R.id.switchStolDirektniUnos);
        ProizvodnjaRN = findViewById(R.id.switchProizvodnjaRN);
        PRNSamoUnosIzvsenja = findViewById(R.id.switchPRNSamoUnos);
        PRNUnosIzvsenjaBezKolicine = findViewById(R.id.switchPRNBezKolicine);
        UcitajSveArtikle = findViewById(R.id.switchUcitajSveArtikle);
        switchKoristiDMS = findViewById(R.id.switchKoristiDMS);
        switchKoristiAssNalozi = findViewById(R.id.switchKoristiAssNalozi);
        switchKoristiSpremnike = findViewById(R.id.switchKoristiSpremnike);
        switchKoristiPilanaUlaz = findViewById(R.id.switchkoristiPilanaUlaz);
        switchKoristiPilanaIzlaz = findViewById(R.id.switchkoristiPilanaIzlaz);
        switchKoristiPilanaObrade = findViewById(R.id.switchKoristiPilanaObrade);
        switchKoristiPilanaObradeUI = findViewById(R.id.switchkoristiPilanaObradeUI);
        switchKoristiPilanaInventura = findViewById(R.id.switchKoristiPilanaInventura);
        switchKoristiPilanaObradaTrupaca = findViewById(R.id.switchKoristiPilanaObradaTrupaca);
        switchKoristiPilanaRazrezTrupaca = findViewById(R.id.switchkoristiPilanaRazrezTrupaca);
        switchKoristiPilanaIzlazTrupaca = findViewById(R.id.switchKoristiPilanIzlazTrupaca);
        switchKoristiOtpremnice = findViewById(R.id.switchkoristiOtpremnice);
        switchKoristiKontroluStavkiOtpremnice = findViewById(R.id.switchKoristiKontroluStavkiOtpremnice);
        switchKoristiMontazaRN = findViewById(R.id.switchMontazaRN);
        switchBezIznosaRobno = findViewById(R.id.switchBezIznosaRobno);

        switchKoristiNFCBluetoothLogin = findViewById(R.id.switchKoristiNFCLogin);
        switchBezTipkovnice = findViewById(R.id.switchBezTipkovnice);
        PRNDefaultDogadjaji = findViewById(R.id.PRNDefaultDogadjaji);
        switchKoristiLokacijeInventura = findViewById(R.id.switchKoristiLokacijeInventura);
        switchKoristiSkladistenjePoPozicijama = findViewById(R.id.switchKoristiSkladistenjePoPozicijama);

        zapis = findViewById(R.id.zapisParam);
        // Saving writes the local row first and then either registers the device or just confirms,
        // depending on registriran.
        zapis.setOnClickListener(view->zapisPodataka());

        refreshParam = findViewById(R.id.refreshParam);
        refreshParam.setOnClickListener(view->
        {
            // On an unregistered device the refresh button does nothing, since the server fetch
            // needs a registered id.
            if(registriran==1)
            {
                Toast.makeText(PostavkePromjena.this, "Učitavanje parametara sa servera ...", Toast.LENGTH_SHORT).show();
                DohvacanjeParametaraServer();
            }
        });

        // The check icon is put on the save button only when funkcije reports an Android version
        // of 23 or higher.
        if(funkcije.getAndroidVersion() >= 23)
            zapis.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white_24dp, 0, 0, 0);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume shows the PIN dialog; nastaviOnResume is then called from its button
        // after a correct PIN instead of from here.
        if(!logiranAdmin)
            logPostavke();
        else
            nastaviOnResume();
    }

    void nastaviOnResume()
    {
        // Order matters: switches are reset and hidden first, then the stored row re-applies
        // values and visibility, and only then does the server fetch, which needs registriran
        // loaded from the row.
        defaultVrijednostiParametara();
        ucitajPodatake();
        if(registriran==1)
            DohvacanjeParametaraServer();
    }


    /**
     * Fills every field from row 1 and rebuilds funkcije.pubPostavke from its JSON, showing the
     * switches named in the stored option list and copying stored values only into visible
     * switches. Called on resume and after every server settings reply.
     */
    void ucitajPodatake()
    {
        sveOpcije = "";
        String jsonPostavke = "";
        DatabaseHelper mHelper = new DatabaseHelper(this);
        try
        {
            Cursor cursor = null;
            // Only the row with id 1 is read; if it is missing, the fields and
            // funkcije.pubPostavke are left as they were.
            cursor = mHelper.VratiPodatkeRaw("SELECT * FROM parametri WHERE id=1");
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                paramPOD.setText(cursor.getString(cursor.getColumnIndexOrThrow("poduzece")));
                paramOJ.setText(cursor.getString(cursor.getColumnIndexOrThrow("oj")));
                paramServer.setText(cursor.getString(cursor.getColumnIndexOrThrow("webserver")));
                paramSklNarD.setText(cursor.getString(cursor.getColumnIndexOrThrow("skl_nar_dobav")));
                paramDogNarD.setText(cursor.getString(cursor.getColumnIndexOrThrow("dog_nar_dobav")));

                tmpAparatId = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("aparat_id")));
                // Loaded here so the refresh button and nastaviOnResume know whether the server
                // may be asked for options.
                registriran = cursor.getInt(cursor.getColumnIndexOrThrow("reg_aparat"));

                // skl_primke holds the Postavke JSON written by zapisPodataka, not data of its
                // own.
                jsonPostavke = cursor.getString(cursor.getColumnIndexOrThrow("skl_primke"));
                // pobrinimo se da imamo zapisane sve opcije koje postoje na serveru
                sveOpcije = cursor.getString(cursor.getColumnIndexOrThrow("param_server"));

                cursor.close();
                // A generated id lives only in memory and on screen until zapisPodataka writes it
                // to aparat_id; funkcije.pubAparatId is assigned here only in that case.
                if (tmpAparatId.equals(""))
                    funkcije.pubAparatId = tmpAparatId = UUID.randomUUID().toString();

                // For a registered device the not-registered warning is hidden.
                if(registriran==1)
                    txtNeregistriran.setVisibility(View.GONE);
                txtAparatId.setText(tmpAparatId);

                // Starting from a fresh Postavke means that a null or empty stored JSON leaves all
                // settings at their defaults.
                funkcije.pubPostavke = new Postavke();
                if(jsonPostavke!=null && !jsonPostavke.equals(""))
                {
                    funkcije.pubPostavke = new Gson().fromJson(jsonPostavke, Postavke.class);
                    // prvo korigiramo sva polja za default vrijednosi tako da ih sakrijemo
                    defaultVrijednostiParametara();

                    //pobrinimo se da su vidljive prilikom inicijalnog dohvacanja postavki sa servera
                    if(!TextUtils.isEmpty(sveOpcije))
                    {
                        // Each name in the stored option list is passed to postavljanjeParametara,
                        // which makes the matching switch visible.
                        RezultatJson rjs = new Gson().fromJson(sveOpcije, RezultatJson.class);
                        for(String s: rjs.getAkcijaOk())
                        postavljanjeParametara(s);
                    }

                    // Stored values are copied only into visible switches; hidden ones keep the
                    // defaults from defaultVrijednostiParametara. Example: if the server never
                    // listed BezIzlaza, that switch stays hidden and checked, so the next save
                    // writes true for it.
                    if(switchKoristiDMS.getVisibility()==View.VISIBLE)
                        switchKoristiDMS.setChecked(funkcije.pubPostavke.isDMS());

                    if(switchKoristiAssNalozi.getVisibility()==View.VISIBLE)
                        switchKoristiAssNalozi.setChecked(funkcije.pubPostavke.isAssNalozi());

                    if(switchKoristiSpremnike.getVisibility()==View.VISIBLE)
                        switchKoristiSpremnike.setChecked(funkcije.pubPostavke.isKoristiSpremnike());

                    if(BezIzlaza.getVisibility()==View.VISIBLE)
                        BezIzlaza.setChecked(funkcije.pubPostavke.getBezIzlaza());
                    if(BezUlaza.getVisibility()==View.VISIBLE)
                        BezUlaza.setChecked(funkcije.pubPostavke.getBezUlaza());
                    if(BezSkladistnica.getVisibility()==View.VISIBLE)
                        BezSkladistnica.setChecked(funkcije.pubPostavke.getBezSkladistnica());
                    if(BezInventure.getVisibility()==View.VISIBLE)
                        BezInventure.setChecked(funkcije.pubPostavke.getBezInventure());
                    if(BezInventureOs.getVisibility()==View.VISIBLE)
                        BezInventureOs.setChecked(funkcije.pubPostavke.getBezInventureOs());
                    if(BezInventara.getVisibility()==View.VISIBLE)
                        BezInventara.setChecked(funkcije.pubPostavke.getBezInventara());

                    if(SamoStolovi.getVisibility()==View.VISIBLE)
                        SamoStolovi.setChecked(funkcije.pubPostavke.getSamoStolovi());

                    if(StolDirektniUnos.getVisibility()==View.VISIBLE)
                        StolDirektniUnos.setChecked(funkcije.pubPostavke.getStolDirektniUnos());

                    // A visible ProizvodnjaRN also shows and fills its two sub-switches and the
                    // default events field.
                    if(ProizvodnjaRN.getVisibility()==View.VISIBLE)
                    {
                        ProizvodnjaRN.setChecked(funkcije.pubPostavke.getProizvodnjaRN());
                        PRNUnosIzvsenjaBezKolicine.setVisibility(View.VISIBLE);
                        PRNUnosIzvsenjaBezKolicine.setChecked(funkcije.pubPostavke.getPRNUnosIzvsenjaBezKolicine());
                        PRNSamoUnosIzvsenja.setVisibility(View.VISIBLE);
                        PRNSamoUnosIzvsenja.setChecked(funkcije.pubPostavke.getPRNSamoUnosIzvsenja());
                        PRNDefaultDogadjaji.setVisibility(View.VISIBLE);
                        PRNDefaultDogadjaji.setText(funkcije.pubPostavke.getPRNDefaultDogadjaji());
                    }

                    if(InvBezObljezja.getVisibility()==View.VISIBLE)
                        InvBezObljezja.setChecked(funkcije.pubPostavke.getInvBezObljezja());

                    if(InvBezSpremnika.getVisibility()==View.VISIBLE)
                        InvBezSpremnika.setChecked(funkcije.pubPostavke.getInvBezSpremnika());

                    if(paramRasponStolova.getVisibility()==View.VISIBLE)
                        paramRasponStolova.setText(funkcije.pubPostavke.getRasponStolova());

                    if(paramGrupeArtikala.getVisibility()==View.VISIBLE)
                        paramGrupeArtikala.setText(funkcije.pubPostavke.getGrupeArtikala());

                    if(UcitajSveArtikle.getVisibility()==View.VISIBLE)
                        UcitajSveArtikle.setChecked(funkcije.pubPostavke.getUcitajSveArtikle());

                    if(switchKoristiPilanaUlaz.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaUlaz.setChecked(funkcije.pubPostavke.isKoristiPilanaUlaz());
                    if(switchKoristiPilanaIzlaz.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaIzlaz.setChecked(funkcije.pubPostavke.isKoristiPilanaIzlaz());
                    if(switchKoristiPilanaObrade.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaObrade.setChecked(funkcije.pubPostavke.isKoristiPilanaObrade());
                    if(switchKoristiPilanaObradeUI.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaObradeUI.setChecked(funkcije.pubPostavke.isKoristiPilanaObradeUI());
                    if(switchKoristiPilanaInventura.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaInventura.setChecked(funkcije.pubPostavke.isKoristiPilanaInventura());
                    if(switchKoristiPilanaRazrezTrupaca.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaRazrezTrupaca.setChecked(funkcije.pubPostavke.isKoristiPilanaRazrezTrupaca());
                    if(switchKoristiPilanaObradaTrupaca.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaObradaTrupaca.setChecked(funkcije.pubPostavke.isKoristiPilanaObradaTrupaca());
                    if(switchKoristiPilanaIzlazTrupaca.getVisibility()==View.VISIBLE)
                        switchKoristiPilanaIzlazTrupaca.setChecked(funkcije.pubPostavke.isKoristiPilanaIzlazTrupaca());

                    if(switchKoristiOtpremnice.getVisibility()==View.VISIBLE)
                        switchKoristiOtpremnice.setChecked(funkcije.pubPostavke.isKoristiOtpremnice());
                    if(switchKoristiKontroluStavkiOtpremnice.getVisibility()==View.VISIBLE)
                        switchKoristiKontroluStavkiOtpremnice.setChecked(funkcije.pubPostavke.isKoristiKontroluOtpremnice());

                    if(switchBezIznosaRobno.getVisibility()==View.VISIBLE)
                        switchBezIznosaRobno.setChecked(funkcije.pubPostavke.isBezIznosaRobno());

                    if(switchBezTipkovnice.getVisibility()==View.VISIBLE)
                        switchBezTipkovnice.setChecked(funkcije.pubPostavke.isBezSoftTipkovnice());

                    if(switchKoristiMontazaRN.getVisibility()==View.VISIBLE)
                        switchKoristiMontazaRN.setChecked(funkcije.pubPostavke.isKoristiMontazaRN());

                    if(switchKoristiLokacijeInventura.getVisibility()==View.VISIBLE)
                        switchKoristiLokacijeInventura.setChecked(funkcije.pubPostavke.isKoristiLokacijeUInventuri());
                    if(switchKoristiSkladistenjePoPozicijama.getVisibility()==View.VISIBLE)
                        switchKoristiSkladistenjePoPozicijama.setChecked(funkcije.pubPostavke.isKoristiSkladistenjePoPozicijama());

                    // The NFC/Bluetooth login switch is never hidden, so its stored value is
                    // always applied.
                    switchKoristiNFCBluetoothLogin.setChecked(funkcije.pubPostavke.isKoristiBluetoothNFCLogin());
                }
            }
        } catch (Exception e)
        {
            // Any failure, such as a column missing for getColumnIndexOrThrow or JSON Gson cannot
            // parse, shows a toast; fields filled before the failure keep their new values.
            Toast.makeText(PostavkePromjena.this, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();

        } finally
        {
            mHelper.close();
        }
    }

    /**
     * Builds a new Postavke from every switch and text field, hidden ones included, writes it and
     * the text fields into row 1, then updates the funkcije globals and registers the device if it
     * is not registered yet.
     */
    void zapisPodataka()
    {
        if(tmpAparatId.equals(""))
            funkcije.pubAparatId = tmpAparatId = UUID.randomUUID().toString();

        //pripremimo postavke koje ide na server u SQLite tablicu
        DatabaseHelper mHelper = new DatabaseHelper(this);
        // Every property is taken from its widget whether or not the widget is visible, so hidden
        // options are saved with their default state.
        funkcije.pubPostavke = new Postavke();
        funkcije.pubPostavke.setDMS(switchKoristiDMS.isChecked());
        funkcije.pubPostavke.setAssNalozi(switchKoristiAssNalozi.isChecked());
        funkcije.pubPostavke.setKoristiSpremnike(switchKoristiSpremnike.isChecked());

        funkcije.pubPostavke.setBezIzlaza(BezIzlaza.isChecked());
        funkcije.pubPostavke.setBezUlaza(BezUlaza.isChecked());
        funkcije.pubPostavke.setBezSkladistnica(BezSkladistnica.isChecked());
        funkcije.pubPostavke.setBezInventara(BezInventara.isChecked());
        funkcije.pubPostavke.setBezInventure(BezInventure.isChecked());
        funkcije.pubPostavke.setBezInventureOs(BezInventureOs.isChecked());
        funkcije.pubPostavke.setUcitajSveArtikle(UcitajSveArtikle.isChecked());
        funkcije.pubPostavke.setRasponStolova(paramRasponStolova.getText().toString());
        funkcije.pubPostavke.setGrupeArtikala(paramGrupeArtikala.getText().toString());
        funkcije.pubPostavke.setSamoStolovi(SamoStolovi.isChecked());
        funkcije.pubPostavke.setStolDirektniUnos(StolDirektniUnos.isChecked());
        funkcije.pubPostavke.setProizvodnjaRN(ProizvodnjaRN.isChecked());
        funkcije.pubPostavke.setPRNSamoUnosIzvsenja(PRNSamoUnosIzvsenja.isChecked());
        funkcije.pubPostavke.setPRNUnosIzvsenjaBezKolicine(PRNUnosIzvsenjaBezKolicine.isChecked());
        funkcije.pubPostavke.setInvBezObljezja(InvBezObljezja.isChecked());
        funkcije.pubPostavke.setInvBezSpremnika(InvBezSpremnika.isChecked());
        funkcije.pubPostavke.setPRNDefaultDogadjaji(PRNDefaultDogadjaji.getText().toString());

        funkcije.pubPostavke.setKoristiPilanaUlaz(switchKoristiPilanaUlaz.isChecked());
        funkcije.pubPostavke.setKoristiPilanaIzlaz(switchKoristiPilanaIzlaz.isChecked());
        funkcije.pubPostavke.setKoristiPilanaObrade(switchKoristiPilanaObrade.isChecked());
        funkcije.pubPostavke.setKoristiPilanaObradeUI(switchKoristiPilanaObradeUI.isChecked());
        funkcije.pubPostavke.setKoristiPilanaInventura(switchKoristiPilanaInventura.isChecked());
        funkcije.pubPostavke.setKoristiPilanaRazrezTrupaca(switchKoristiPilanaRazrezTrupaca.isChecked());
        funkcije.pubPostavke.setKoristiPilanaObradaTrupaca(switchKoristiPilanaObradaTrupaca.isChecked());
        funkcije.pubPostavke.setKoristiPilanaIzlazTrupaca(switchKoristiPilanaIzlazTrupaca.isChecked());

        funkcije.pubPostavke.setKoristiOtpremnice(switchKoristiOtpremnice.isChecked());
        funkcije.pubPostavke.setKoristiKontroluOtpremnice(switchKoristiKontroluStavkiOtpremnice.isChecked());

        funkcije.pubPostavke.setBezIznosaRobno(switchBezIznosaRobno.isChecked());
        funkcije.pubPostavke.setKoristiMontazaRN(switchKoristiMontazaRN.isChecked());
        funkcije.pubPostavke.setKoristiBluetoothNFCLogin(switchKoristiNFCBluetoothLogin.isChecked());

        funkcije.pubPostavke.setBezSoftTipkovnice(switchBezTipkovnice.isChecked());
        funkcije.pubPostavke.setKoristiLokacijeUInventuri(switchKoristiLokacijeInventura.isChecked());
        funkcije.pubPostavke.setKoristiSkladistenjePoPozicijama(switchKoristiSkladistenjePoPozicijama.isChecked());

        String json = new Gson().toJson(funkcije.pubPostavke);
        // tipunosa is always written as 0, and aparat_id receives the id that may have just been
        // generated above.
        mHelper.UpdatePodatke("parametri", new String[]{"poduzece", "oj", "tipunosa", "webserver", "skl_nar_dobav","dog_nar_dobav","aparat_id","skl_primke"},
                new String[]{paramPOD.getText().toString(), paramOJ.getText().toString(), String.valueOf(0),paramServer.getText().toString(),paramSklNarD.getText().toString(),
                        paramDogNarD.getText().toString(),tmpAparatId,json}, "id=?", new String[]{"1"});
        mHelper.close();

        try
        {
            // parseInt throws on an empty or non-numeric company or unit; the row is already saved
            // by then, but the later globals are not set and registration is skipped. Example:
            // company "12" and unit "" set pubPoduzece to 12, then the unit parse throws and the
            // error toast is shown.
            funkcije.pubPoduzece = Integer.parseInt(paramPOD.getText().toString());
            funkcije.pubOJ = Integer.parseInt(paramOJ.getText().toString());
            funkcije.pubWebServerPrijenos = paramServer.getText().toString();
            funkcije.pubDogadjajiNarD = paramDogNarD.getText().toString();
            funkcije.pubSkladistaNarD = paramSklNarD.getText().toString();
            funkcije.pubAparatId = tmpAparatId;

            // Registration starts on a save only while registriran is not 1; a registered device
            // just gets the confirmation toast.
            if(registriran!=1) // ukoliko uređaj nije ranije registriran, probaj ga registrirati prilikom upisa podataka
                RegistracijaAparata();
            else
                Toast.makeText(this, "Podaci su zapisani!", Toast.LENGTH_SHORT).show();

        } catch (Exception e)
        {
            Toast.makeText(PostavkePromjena.this, "ERROR: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // sve potrebno prilikom uredjivanja parametara ( npr. inicijalna vidljivost skupa opcija)
    private void defaultVrijednostiParametara()
    {
        // Resets every option to its default: the Bez and InvBez switches checked, all others
        // unchecked. Every option switch is also hidden, except switchKoristiSpremnike,
        // switchBezTipkovnice and the NFC login switch, which are only unchecked. The production
        // sub-switches and the default events field are neither reset nor hidden here.
        BezIzlaza.setChecked(true); BezIzlaza.setVisibility((View.GONE));
        BezUlaza.setChecked(true); BezUlaza.setVisibility((View.GONE));
        BezSkladistnica.setChecked(true); BezSkladistnica.setVisibility((View.GONE));
        BezInventure.setChecked(true); BezInventure.setVisibility((View.GONE));
        BezInventureOs.setChecked(true); BezInventureOs.setVisibility((View.GONE));
        BezInventara.setChecked(true); BezInventara.setVisibility((View.GONE));
        SamoStolovi.setChecked(false); SamoStolovi.setVisibility((View.GONE));
        StolDirektniUnos.setChecked(false); StolDirektniUnos.setVisibility((View.GONE));
        ProizvodnjaRN.setChecked(false); ProizvodnjaRN.setVisibility((View.GONE));
        UcitajSveArtikle.setChecked(false); UcitajSveArtikle.setVisibility((View.GONE));
        InvBezObljezja.setChecked(true); InvBezObljezja.setVisibility((View.GONE));
        InvBezSpremnika.setChecked(true); InvBezSpremnika.setVisibility((View.GONE));
        switchKoristiDMS.setChecked(false); switchKoristiDMS.setVisibility((View.GONE));
        switchKoristiAssNalozi.setChecked(false); switchKoristiAssNalozi.setVisibility((View.GONE));
        switchKoristiSpremnike.setChecked(false);
        switchKoristiPilanaUlaz.setChecked(false); switchKoristiPilanaUlaz.setVisibility((View.GONE));
        switchKoristiPilanaIzlaz.setChecked(false); switchKoristiPilanaIzlaz.setVisibility((View.GONE));
        switchKoristiPilanaObrade.setChecked(false); switchKoristiPilanaObrade.setVisibility((View.GONE));
        switchKoristiPilanaObradeUI.setChecked(false); switchKoristiPilanaObradeUI.setVisibility((View.GONE));
        switchKoristiPilanaInventura.setChecked(false); switchKoristiPilanaInventura.setVisibility((View.GONE));
        switchKoristiPilanaRazrezTrupaca.setChecked(false); switchKoristiPilanaRazrezTrupaca.setVisibility((View.GONE));
        switchKoristiPilanaObradaTrupaca.setChecked(false); switchKoristiPilanaObradaTrupaca.setVisibility((View.GONE));
        switchKoristiPilanaIzlazTrupaca.setChecked(false); switchKoristiPilanaIzlazTrupaca.setVisibility((View.GONE));
        switchKoristiOtpremnice.setChecked(false); switchKoristiOtpremnice.setVisibility((View.GONE));
        switchKoristiKontroluStavkiOtpremnice.setChecked(false); switchKoristiKontroluStavkiOtpremnice.setVisibility((View.GONE));
        switchKoristiMontazaRN.setChecked(false); switchKoristiMontazaRN.setVisibility((View.GONE));
        switchBezIznosaRobno.setChecked(false); switchBezIznosaRobno.setVisibility((View.GONE));

        switchBezTipkovnice.setChecked(false);
        switchKoristiNFCBluetoothLogin.setChecked(false);
        switchKoristiLokacijeInventura.setChecked(false); switchKoristiLokacijeInventura.setVisibility((View.GONE));
        switchKoristiSkladistenjePoPozicijama.setChecked(false); switchKoristiSkladistenjePoPozicijama.setVisibility((View.GONE));
    }


    // prikaz opcija koje su omogućene sa servera
    private void postavljanjeParametara(String akcija)
    {
        // Only shows switches, never hides them, so callers reset visibility first; names not
        // listed here are ignored.
        switch(akcija)
        {
            case "KontrolaOtpremnice": switchKoristiKontroluStavkiOtpremnice.setVisibility(View.VISIBLE); break;
            case "PilanaIzlazTrupaca": switchKoristiPilanaIzlazTrupaca.setVisibility(View.VISIBLE); break;
            case "PilanaObradaTrupaca": switchKoristiPilanaObradaTrupaca.setVisibility(View.VISIBLE); break;
            case "PilanaObradeUI": switchKoristiPilanaObradeUI.setVisibility(View.VISIBLE); break;
            case "PilanaInventura": switchKoristiPilanaInventura.setVisibility(View.VISIBLE); break;
            case "PilanaRazrezTrupaca": switchKoristiPilanaRazrezTrupaca.setVisibility(View.VISIBLE); break;
            case "DMS": switchKoristiDMS.setVisibility(View.VISIBLE); break;
            case "ASSNalozi": switchKoristiAssNalozi.setVisibility(View.VISIBLE); break;
            case "MontazaRN": switchKoristiMontazaRN.setVisibility(View.VISIBLE); break;
            case "PilanaUlaz": switchKoristiPilanaUlaz.setVisibility(View.VISIBLE); break;
            case "PilanaIzlaz": switchKoristiPilanaIzlaz.setVisibility(View.VISIBLE); break;
            case "PilanaObrade": switchKoristiPilanaObrade.setVisibility(View.VISIBLE); break;
            case "InvBezObljezja": InvBezObljezja.setVisibility(View.VISIBLE); break;
            case "InvBezSpremnika": InvBezSpremnika.setVisibility(View.VISIBLE); break;
            case "SamoStolovi": SamoStolovi.setVisibility(View.VISIBLE); break;
            case "StolDirektniUnos": StolDirektniUnos.setVisibility(View.VISIBLE); break;
            // Production enables three dependent fields along with its own switch.
            case "ProizvodnjaRN":
            {
                ProizvodnjaRN.setVisibility(View.VISIBLE);
                PRNUnosIzvsenjaBezKolicine.setVisibility(View.VISIBLE);
                PRNSamoUnosIzvsenja.setVisibility(View.VISIBLE);
                PRNDefaultDogadjaji.setVisibility(View.VISIBLE);
                break;
            }
            case "BezInventara":  BezInventara.setVisibility(View.VISIBLE); break;
            case "BezInventure":  BezInventure.setVisibility(View.VISIBLE); break;
            case "BezInventureOs":  BezInventureOs.setVisibility(View.VISIBLE);break;
            case "BezIzlaza":  BezIzlaza.setVisibility(View.VISIBLE);break;
            case "BezUlaza":  BezUlaza.setVisibility(View.VISIBLE);break;
            case "BezSkladistnica":  BezSkladistnica.setVisibility(View.VISIBLE);break;
            case "Otpremnice":  switchKoristiOtpremnice.setVisibility(View.VISIBLE);break;
            case "BezIznosaRobno":  switchBezIznosaRobno.setVisibility(View.VISIBLE);break;
            case "UcitajSveArtikle":  UcitajSveArtikle.setVisibility(View.VISIBLE);break;
            case "LokacijeUInventuri":  switchKoristiLokacijeInventura.setVisibility(View.VISIBLE);break;
            case "SkladistenjePoPozicijama":  switchKoristiSkladistenjePoPozicijama.setVisibility(View.VISIBLE);break;
        }
    }

    private void DohvacanjeParametaraServer()
    {
        // With no network the whole screen closes, also when this is called right after a
        // successful registration.
        if (!InternetChecker.isNetworkAvaliable(this))
        {
            Toast.makeText(PostavkePromjena.this, "NEMA KONEKCIJE PREMA INTERNETU.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Hiding everything before the request means only options named in the new reply become
        // visible.
        defaultVrijednostiParametara();
        rez = "";
        // Set before the thread starts so the handler sends the reply to ZapisParametaraServer.
        rezultatStatus = 1;
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                RequestServer req = new RequestServer();
                // rez is assigned before the message is sent, so the handler reads the completed
                // reply.
                rez = req.posaljiZahtjev("#PARAM_WH",funkcije.pubAparatId);
                handler.sendEmptyMessage(0);
            }
        };
        // The dialog is created before the thread starts, so the handler's dismiss call finds it
        // even on a fast reply.
        dialog = ProgressDialog.show (PostavkePromjena.this, "Postavke", "Dohvaćanje postavki ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        Thread mThread = new Thread(runnable);
        mThread.start();
    }

    // zapis opcija dobivenih sa servera
    private void ZapisParametaraServer(String jsonString)
    {
        // Only a reply that starts like JSON is parsed; anything else gets the format toast.
        if(jsonString!="" && (jsonString.startsWith("[")||jsonString.startsWith("{")))
        {
            DatabaseHelper mHelper = new DatabaseHelper(this);
            try
            {
                RezultatJson rj = new Gson().fromJson(jsonString, RezultatJson.class);
                // The option list is applied and stored only when the server reports success with
                // the value 1.
                if(rj.getUspjesanZapis()==1)
                {
                    for(String s: rj.getAkcijaOk())
                        postavljanjeParametara(s);

                    // Storing the raw reply in param_server lets ucitajPodatake show the same
                    // switches on later resumes without a server call.
                    mHelper.UpdatePodatke("parametri", new String[]{"param_server"}, new String[]{jsonString}, "id=?", new String[]{"1"});
                    // sveOpcije still holds the previous list here; if it was empty, this is the
                    // first time options arrive and the user is asked to save.
                    if(TextUtils.isEmpty(sveOpcije)) // ukoliko nismo imali ranije nijednu opciju, upozorimo za podes
                        Toast.makeText(this, "Potreban zapis odabranih opcija.", Toast.LENGTH_SHORT).show();

                    sveOpcije = jsonString; //osiguramo zapis i u aplikaciji
                }
                else
                    Toast.makeText(this, "Problem kod preuzimanja opcija sa servera.", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                    Toast.makeText(this, "ERROR: "+ e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            mHelper.close();
        }
        else
            Toast.makeText(this, "GREŠKA KOD PRIJENOSA PODATAKA. Neispravan format.", Toast.LENGTH_SHORT).show();

            // Runs in every case despite its indentation. When stored Postavke JSON exists, it
            // resets the switches and re-applies visibility from sveOpcije; otherwise the
            // visibility set just above stays.
            ucitajPodatake();
    }

    // Registracija uređaja   ---------------------------------------------------------------------------------------------------

    private void RegistracijaAparata()
    {
        // Unlike the settings fetch, a missing network only shows a toast and keeps the screen
        // open.
        if (!InternetChecker.isNetworkAvaliable(this))
        {
            Toast.makeText(PostavkePromjena.this, "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        rez = "";
        // 0 makes the handler treat the reply as a registration answer.
        rezultatStatus = 0;
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                RequestServer req = new RequestServer();
                rez = req.posaljiZahtjev("#REG",funkcije.pubAparatId);
                handler.sendEmptyMessage(0);
            }
        };
        dialog = ProgressDialog.show (PostavkePromjena.this, "Registracija", "Registracija uređaja na serveru ...");
        dialog.setCanceledOnTouchOutside(true);
        // Made non-cancelable after the outside-touch setting, leaving the Cancel button to close
        // it early.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        Thread mThread = new Thread(runnable);
        mThread.start();
    }

    private void PotvrdiRegistraciju()
    {
        DatabaseHelper mHelper = new DatabaseHelper(this);
        try
        {
            // Registration is persisted first; the option fetch that follows needs registriran
            // equal to 1.
            mHelper.IzvrsiUpitNoRet("UPDATE parametri SET reg_aparat=1 WHERE id=1 ");
            registriran =1;
            txtNeregistriran.setVisibility(View.GONE);
            Toast.makeText(PostavkePromjena.this, "Uređaj je uspješno registriran.", Toast.LENGTH_SHORT).show();
            DohvacanjeParametaraServer();
        }
        catch (Exception e)
        {
            Toast.makeText(PostavkePromjena.this, e.toString(), Toast.LENGTH_LONG).show();
        }
        finally {
            mHelper.close();
        }
    }


    // orijentacija ekrana ovisno o tome radi li se o tabletu
    private void prilagodiOrijentacijuActvity()
    {
        // twoPaneMode is a boolean resource that tells tablet layouts from phone layouts.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        //pokreni u landscape ako se radi o tabletu
        if (isTabletLayer)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    private void logPostavke()
    {
        // Prompts for the settings PIN; the activity stays open only when the dialog is dismissed
        // after a correct PIN.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.login_kor);
        dialog.setTitle("Prijava - postavke");
        dialog.setCanceledOnTouchOutside(false);
        final TextView lozinka = dialog.findViewById(R.id.logLozinka);
        Button btnPrijava = dialog.findViewById(R.id.btnPrijava);

        btnPrijava.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                lozinka.getText().toString();
                // The entered text is compared with a fixed PIN. logiranAdmin is set before the
                // dismiss call, so the dismiss listener sees it and keeps the activity open.
                if(lozinka.getText().toString().equals("3664"))
                {
                    logiranAdmin=true;
                    nastaviOnResume();
                    dialog.dismiss();
                }
                else
                {
                    // A wrong PIN clears the field and keeps the dialog open for another try.
                    lozinka.setText("");
                    Toast.makeText(PostavkePromjena.this, "Krivi pin", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event)
            {
                // Back dismisses the dialog, which finishes the activity unless the PIN was
                // already accepted; returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal without a correct PIN, including back, closes the settings screen.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                if(!logiranAdmin)
                    finish();
            }
        });
        // Asks for the soft keyboard to be visible while the PIN dialog is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }
}
