/*
 * onCreate brings the database up to date, sets the working directory and loads the settings, and
 * only then wires the button listeners. onResume loads the settings again, so the buttons and
 * globals follow any change made since the last load. Settings live in static funkcije fields that
 * other screens read too, and prikaziGumbe hides each module button whose flag is off. Buttons
 * whose target screen needs a document source pass it in the filterIZVOR extra. Sync results come
 * back through SyncMessageHandler to onReceiveResult, which shows each one as a short toast.
 */
package hr.talronor.warehouse;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import hr.talronor.warehouse.activitysettings.WebImagesSettingsActivity;
import hr.talronor.warehouse.autoss.AutoNalogHolder;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.databinding.ContentMainBinding;
import hr.talronor.warehouse.dms.DmsHolder;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.imovina.OsReversiHolder;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.montazaRN.MontazaHolder;
import hr.talronor.warehouse.nfc.NfcWriteTag;
import hr.talronor.warehouse.pilana.ui.PilanaActivity;
import hr.talronor.warehouse.proizvodnja.ProNalozi;
import hr.talronor.warehouse.robnoizlaz.IzdatniceHolder;
import hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder;
import hr.talronor.warehouse.robnoizlaz.ZamjenaSpremnikaHolder;
import hr.talronor.warehouse.robnoizlaz.interneNarudzbe.NarudzbeHolder;
import hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.SkladistenjeIzlazHelper;
import hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.list.SppDokumentiListActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.list.ManipulacijaSpremnikaListActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva.SmjestajBoxevaActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazActivity;
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.KontrolaDokumentaHolder;
import hr.talronor.warehouse.upravljanjeRobom.otpremnice.OtpremniceHolder;
import hr.talronor.warehouse.upravljanjeRobom.pregledRobe.PregledRobeActivity;
import hr.talronor.warehouse.upravljanjeRobom.smjestajRobe.SmjestajRobeActivity;
import hr.talronor.warehouse.utils.funkcije;

/**
 * Start screen: brings the database up to date, loads the device settings (parametri row 1) into
 * the funkcije globals, shows the module buttons the settings allow and asks for a login. Each
 * time it is shown it has SyncIntentService send the pending documents and app messages.
 */
public class MainActivity extends AppCompatActivity implements SyncMessageHandler.AppReceiver {

    /**
     * Bound in onCreate to the content_main view inside activity_main, before any listener or
     * prikaziGumbe uses it.
     */
    private ContentMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        binding = ContentMainBinding.bind(findViewById(R.id.content_main));

        // Runs before ucitajParametre, so the parametri read below works on the updated database.
        new UpdateBaze().AzurirajBazu(this);
        // Stored globally as the working directory path, set before any module screen can be
        // opened from here.
        funkcije.radniDirektorij = getFilesDir().getPath();
        ucitajParametre();

        // Logs the current user out, puts the plain app name back in the title and immediately
        // starts a new login.
        binding.btnOdjava.setOnClickListener(v -> {
            KorisnikUtils korisnik = new KorisnikUtils(this, true);
            korisnik.odjavaKorisnika();
            setTitle(R.string.app_name);
            korisnik.logiranjeKorisnika();
        });

        // Goods management: delivery notes, document control, goods lookup, goods placement
        binding.btnUpravljanjeRobom.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            String[] stavke = {"Otpremnice", "Računi", "Predkalkulacije", "Kalkulacije", "Povrat dobavljaču", "Pregled robe", "Smještaj robe"};
            // stavke and izvori share indices for the first five entries; Pregled robe and
            // Smještaj robe (indices 5 and 6) have no source.
            int[] izvori = {FilterAnotation.OTPREMNICE, FilterAnotation.RACUNI, FilterAnotation.PREDKALKULACIJA, FilterAnotation.KALKULACIJA, FilterAnotation.POVRATDOBAVLJACU};
            // Each item's id and order are its index in stavke, which the click handler uses to
            // choose the screen.
            for (int i = 0; i < stavke.length; i++) popup.getMenu().add(0, i, i, stavke[i]);
            popup.setOnMenuItemClickListener(item -> {
                int i = item.getItemId();
                // Index 0 opens OtpremniceHolder, 1 to 4 KontrolaDokumentaHolder, 5
                // PregledRobeActivity and 6 SmjestajRobeActivity; e.g. id 3 (Kalkulacije) opens
                // KontrolaDokumentaHolder with filterIZVOR set to KALKULACIJA.
                Intent intent = new Intent(this, i == 0 ? OtpremniceHolder.class
                        : i < 5 ? KontrolaDokumentaHolder.class
                        : i == 5 ? PregledRobeActivity.class
                        : SmjestajRobeActivity.class);
                // Only indices below 5 have an izvori entry, so indices 5 and 6 start their screen
                // without the extra.
                if (i < 5) intent.putExtra("filterIZVOR", izvori[i]);
                startActivity(intent);
                return true;
            });
            popup.show();
        });
        // Warehousing by position, issue side: outbound documents (delivery notes, retail, return to supplier), box placement, container manipulation
        binding.btnIzlazSkladistenje.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            for (int izvor : new int[]{FilterAnotation.SPP_OTPREMNICE, FilterAnotation.SPP_MALOP, FilterAnotation.SPP_POV_DOB}) {
                // The menu item id is the FilterAnotation source itself, so the click handler
                // forwards it unchanged; the title comes from SkladistenjeIzlazHelper for that
                // source.
                popup.getMenu().add(Menu.NONE, izvor, Menu.NONE, SkladistenjeIzlazHelper.INSTANCE.getSkladistenjeTitleShort(izvor, this));
            }
            popup.setOnMenuItemClickListener(item -> {
                startActivity(new Intent(this, SppDokumentiListActivity.class).putExtra("filterIZVOR", item.getItemId()));
                return true;
            });
            popup.show();
        });
        // Fixed assets: asset stocktaking and reverses (issue/return to workers)
        binding.btnInventuraOS.setOnClickListener(v -> startActivity(new Intent(this, InventuraImovina.class)));
        binding.btnReversImovine.setOnClickListener(v -> startActivity(new Intent(this, OsReversiHolder.class)));
        // Sawmill: the sawmill menu
        binding.btnPilana.setOnClickListener(v -> startActivity(new Intent(this, PilanaActivity.class)));
        // Production diary, car-service and assembly work orders, DMS approval
        binding.btnDnevnikProizvodnje.setOnClickListener(v -> startActivity(new Intent(this, ProNalozi.class)));
        // AutoNalogHolder is told its source is ASSNALOG; the plain buttons around it send no
        // extra.
        binding.btnAssNalozi.setOnClickListener(v -> startActivity(new Intent(this, AutoNalogHolder.class).putExtra("filterIZVOR", FilterAnotation.ASSNALOG)));
        binding.btnMontazaRN.setOnClickListener(v -> startActivity(new Intent(this, MontazaHolder.class)));
        binding.btnDMS.setOnClickListener(v -> startActivity(new Intent(this, DmsHolder.class)));
        // Goods receipt (Ulaz, Ulaz2) and the stock browser (LagerStvarni, browse mode 4)
        binding.btnUlazArtikli.setOnClickListener(v -> startActivity(new Intent(this, Ulaz.class)));
        binding.btnUlazSkladisnica.setOnClickListener(v -> startActivity(new Intent(this, Ulaz2.class)));
        binding.btnInventar.setOnClickListener(v -> startActivity(new Intent(this, LagerStvarni.class).putExtra("trazi", 4)));
        binding.btnSmjestajSkladistenje.setOnClickListener(v -> startActivity(new Intent(this, SmjestajBoxevaActivity.class)));
        // Container swap: container manipulation with position-based warehousing, else the classic swap
        binding.btnPremjestanje.setOnClickListener(v -> {
            // Read at click time from the global settings, so a change loaded by onResume takes
            // effect without recreating the screen.
            if (funkcije.pubPostavke.isKoristiSkladistenjePoPozicijama()) {
                startActivity(new Intent(this, ManipulacijaSpremnikaListActivity.class));
            } else {
                startActivity(new Intent(this, ZamjenaSpremnikaHolder.class));
            }
        });
        // Goods issue: issue notes, requisitions, returns, internal orders, tables
        binding.btnIzlazIzdatnica.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"Izdatnice", "Zahtjevnice", "Povratnice", "Interne narudžbe", "Stolovi"}, (d, which) -> {
                    // ekrani and the source array below are indexed by the same which: e.g. which
                    // 2 (Povratnice) opens ZahtjevniceHolder with POVRATNICA, and which 4
                    // (Stolovi) opens Izlaz with EMPTY; requisitions and returns share one screen
                    // and differ only by source.
                    Class<?>[] ekrani = {IzdatniceHolder.class, ZahtjevniceHolder.class,
                            ZahtjevniceHolder.class, NarudzbeHolder.class, Izlaz.class};
                    startActivity(new Intent(this, ekrani[which]).putExtra("filterIZVOR", new int[]{FilterAnotation.IZDATNICA, FilterAnotation.ZAHTJEVNICA, FilterAnotation.POVRATNICA, FilterAnotation.INTERNA_NARUDZBA, FilterAnotation.EMPTY}[which]));
                }).show());
        // Warehousing by position, receipt side
        binding.btnUlazSkladistenje.setOnClickListener(v -> startActivity(new Intent(this, UlazActivity.class)));
        // Stocktaking
        binding.btnInventura.setOnClickListener(v -> startActivity(new Intent(this, InventuraUnos.class)));
    }

    /** Reads parametri row 1 (written by PostavkePromjena) into the globals every screen uses. */
    void ucitajParametre() {
        // A new helper on each call; the finally block closes it even when a column lookup throws.
        DatabaseHelper db = new DatabaseHelper(this);
        try {
            // Only the row with id 1 is read; when it is absent, every global keeps its previous
            // value.
            Cursor cursor = db.VratiPodatkeRaw("SELECT * FROM parametri WHERE id=1");
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the table has no such
                // column, which ends the load and leaves the later globals unchanged.
                funkcije.pubPoduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                funkcije.pubOJ = cursor.getInt(cursor.getColumnIndexOrThrow("oj"));
                funkcije.pubWebServerPrijenos = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("webserver")));
                funkcije.pubAparatId = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("aparat_id")));
                funkcije.pubSkladistaNarD = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("skl_nar_dobav")));
                funkcije.pubDogadjajiNarD = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("dog_nar_dobav")));
                // The skl_primke column carries the Postavke settings as a JSON string that Gson
                // maps onto the class.
                String jsonPostavke = cursor.getString(cursor.getColumnIndexOrThrow("skl_primke"));
                // A null or empty value gives a default Postavke rather than going to Gson.
                funkcije.pubPostavke = TextUtils.isEmpty(jsonPostavke) ? new Postavke() : new Gson().fromJson(jsonPostavke, Postavke.class);
            }
            if (cursor != null) cursor.close();
        } finally {
            db.close();
        }
        // Runs on each load, so the visible buttons follow the settings just read.
        prikaziGumbe(funkcije.pubPostavke);
    }

    /**
     * Each module button follows one settings flag; position-based warehousing alone controls
     * three buttons (receipt, issue, box placement), and the goods-management button shows when
     * either delivery notes or their control is enabled.
     */
    void prikaziGumbe(Postavke p) {
        prikazi(binding.btnUlazArtikli, !p.getBezUlaza());
        prikazi(binding.btnUlazSkladisnica, !p.getBezSkladistnica());
        prikazi(binding.btnUlazSkladistenje, p.isKoristiSkladistenjePoPozicijama());
        prikazi(binding.btnIzlazIzdatnica, !p.getBezIzlaza());
        prikazi(binding.btnIzlazSkladistenje, p.isKoristiSkladistenjePoPozicijama());
        prikazi(binding.btnSmjestajSkladistenje, p.isKoristiSkladistenjePoPozicijama());
        prikazi(binding.btnPremjestanje, p.isKoristiSpremnike());
        prikazi(binding.btnInventura, !p.getBezInventure());
        prikazi(binding.btnInventuraOS, !p.getBezInventureOs());
        prikazi(binding.btnInventar, !p.getBezInventara());
        prikazi(binding.btnDMS, p.isDMS());
        prikazi(binding.btnAssNalozi, p.isAssNalozi());
        prikazi(binding.btnMontazaRN, p.isKoristiMontazaRN());
        prikazi(binding.btnDnevnikProizvodnje, p.getProizvodnjaRN());
        prikazi(binding.btnPilana, p.koristiBiloStoIzPilane());
        prikazi(binding.btnUpravljanjeRobom, p.isKoristiOtpremnice() || p.isKoristiKontroluOtpremnice());
    }

    private static void prikazi(View view, boolean vidljivo) {
        // GONE rather than INVISIBLE, so hidden buttons take no space and the shown ones close up.
        view.setVisibility(vidljivo ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have changed on the settings screen.
        ucitajParametre();
        // A login prompt appears when either the WorkContext user or the funkcije user name is
        // absent; otherwise the title shows the logged-in user's full name.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            new KorisnikUtils(this, true).logiranjeKorisnika();
        } else {
            setTitle(WorkContext.workKorisnik.getImePrezime());
        }
        // Sync starts only when a device id is configured.
        if (!TextUtils.isEmpty(funkcije.pubAparatId)) {
            // Each action is a separate startService call with its own Messenger, so the two syncs
            // report back independently.
            for (String akcija : new String[]{SyncIntentService.ACTION_STAVKE_ALL, SyncIntentService.ACTION_APPPORUKE_SYNC}) {
                Intent intent = new Intent(this, SyncIntentService.class);
                // The Messenger wraps a SyncMessageHandler that calls onReceiveResult on this
                // activity.
                intent.putExtra("handler", new Messenger(new SyncMessageHandler(this)));
                intent.setAction(akcija);
                startService(intent);
            }
        }
    }

    @Override
    public void onReceiveResult(Message message) {
        // Shows whatever the service put in message.obj; the sender has to set obj, since toString
        // is called on it directly.
        Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known item opens its screen and consumes the event; any other id goes to the
        // superclass.
        if (id == R.id.action_postavke) {
            startActivity(new Intent(this, PostavkePromjena.class));
            return true;
        } else if (id == R.id.action_prijenos) {
            startActivity(new Intent(this, PrijenosCServer.class));
            return true;
        } else if (id == R.id.action_web_slike) {
            startActivity(new Intent(this, WebImagesSettingsActivity.class));
            return true;
        } else if (id == R.id.action_licenca) {
            startActivity(new Intent(this, LicencaPrava.class));
            return true;
        } else if (id == R.id.action_nfc_tag) { // NFC tags: assign a tag to a worker, user or asset
            startActivity(new Intent(this, NfcWriteTag.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
