package hr.talronor.warehouse;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.databinding.ContentMainBinding;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazActivity;
import hr.talronor.warehouse.utils.funkcije;

/**
 * Start screen: brings the database up to date, loads the device settings (parametri row 1) into
 * the funkcije globals, shows the module buttons the settings allow and asks for a login.
 */
public class MainActivity extends AppCompatActivity {

    private ContentMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        binding = ContentMainBinding.bind(findViewById(R.id.content_main));

        new UpdateBaze().AzurirajBazu(this);
        funkcije.radniDirektorij = getFilesDir().getPath();
        ucitajParametre();

        binding.btnOdjava.setOnClickListener(v -> {
            KorisnikUtils korisnik = new KorisnikUtils(this, true);
            korisnik.odjavaKorisnika();
            setTitle(R.string.app_name);
            korisnik.logiranjeKorisnika();
        });
        // Warehousing by position, receipt side
        binding.btnUlazSkladistenje.setOnClickListener(v -> startActivity(new Intent(this, UlazActivity.class)));
    }

    /** Reads parametri row 1 (written by PostavkePromjena) into the globals every screen uses. */
    void ucitajParametre() {
        DatabaseHelper db = new DatabaseHelper(this);
        try {
            Cursor cursor = db.VratiPodatkeRaw("SELECT * FROM parametri WHERE id=1");
            if (cursor != null && cursor.moveToFirst()) {
                funkcije.pubPoduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                funkcije.pubOJ = cursor.getInt(cursor.getColumnIndexOrThrow("oj"));
                funkcije.pubWebServerPrijenos = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("webserver")));
                funkcije.pubAparatId = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("aparat_id")));
                funkcije.pubSkladistaNarD = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("skl_nar_dobav")));
                funkcije.pubDogadjajiNarD = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("dog_nar_dobav")));
                String jsonPostavke = cursor.getString(cursor.getColumnIndexOrThrow("skl_primke"));
                funkcije.pubPostavke = TextUtils.isEmpty(jsonPostavke) ? new Postavke() : new Gson().fromJson(jsonPostavke, Postavke.class);
            }
            if (cursor != null) cursor.close();
        } finally {
            db.close();
        }
        prikaziGumbe(funkcije.pubPostavke);
    }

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
        view.setVisibility(vidljivo ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have changed on the settings screen.
        ucitajParametre();
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            new KorisnikUtils(this, true).logiranjeKorisnika();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_postavke) {
            startActivity(new Intent(this, PostavkePromjena.class));
            return true;
        } else if (id == R.id.action_prijenos) {
            startActivity(new Intent(this, PrijenosCServer.class));
            return true;
        } else if (id == R.id.action_licenca) {
            startActivity(new Intent(this, LicencaPrava.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
