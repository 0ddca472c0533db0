/*
 * Builds the sawmill start screen. onCreate fills the product-type spinner, hides the buttons
 * whose Postavke flag is off, and wires each button to its screen. Most buttons go through otvori,
 * which always adds the selected type and, when given, UIO and obradaUI. The output and processing
 * document buttons build their intents inline with a kupac flag. The three log buttons pass only a
 * filterIZVOR value. The spinner is filled before any button can be clicked, because every tip
 * extra comes from its selection through odabraniTip.
 */
package hr.talronor.warehouse.pilana.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.databinding.ActivityPilanaBinding;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.pilana.uitablicno.PilanaTablUlazHolder;
import hr.talronor.warehouse.utils.funkcije;

/**
 * Sawmill menu (layout activity_pilana). Shows the sawmill screens the Postavke flags allow and
 * opens them with the product type of the spinner (ostali_sifarnici ind 16, its sifra) as extra "tip".
 */
public class PilanaActivity extends AppCompatActivity {

    private static final int MENU_PARAMETRI = 1;

    private ActivityPilanaBinding binding;
    /**
     * This is the list the spinner adapter is built on, so a spinner position is also an index
     * into tipList.
     */
    private final List<SpinnerItem> tipList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPilanaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("Pilana");
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        postaviTipove();
        // A null pubPostavke falls back to a new Postavke, so the buttons then follow its default
        // flag values.
        prikaziGumbe(funkcije.pubPostavke == null ? new Postavke() : funkcije.pubPostavke);

        binding.ulaz.setOnClickListener(v -> otvori(PilanaUlazHolder.class, "U", false));
        binding.ulazTablicno.setOnClickListener(v -> otvori(PilanaTablUlazHolder.class, "U", false));
        binding.inventura.setOnClickListener(v -> otvori(PilanaPopisHolder.class, null, false));
        binding.slanjeUlaza.setOnClickListener(v -> otvori(PilanaSlanjeActivity.class, "U", false));
        binding.slanjeIzlaz.setOnClickListener(v -> otvori(PilanaSlanjeActivity.class, "I", false));
        binding.slanjeObrade.setOnClickListener(v -> otvori(PilanaSlanjeActivity.class, "O", false));
        // Opens the same send screen as slanjeObrade with "O", and differs only by the added
        // obradaUI extra.
        binding.slanjeObradeIzlUlaz.setOnClickListener(v -> otvori(PilanaSlanjeActivity.class, "O", true));
        binding.slanjeInventure.setOnClickListener(v -> otvori(PilanaSlanjeActivity.class, "INV", false));
        // The output and processing document buttons open the same holder. They differ in UIO ("I"
        // or "O") and in kupac (true for output, false for processing).
        binding.dokIzlaz.setOnClickListener(v -> startActivity(new Intent(this, PilanaIzlaz_i_ObradaHolder.class)
                .putExtra("UIO", "I").putExtra("kupac", true).putExtra("tip", odabraniTip())));
        binding.dokObrade.setOnClickListener(v -> startActivity(new Intent(this, PilanaIzlaz_i_ObradaHolder.class)
                .putExtra("UIO", "O").putExtra("kupac", false).putExtra("tip", odabraniTip())));
        binding.obradaIzlUlaz.setOnClickListener(v -> otvori(PilanaObradaUIHolder.class, null, false));
        binding.razrezTrupaca.setOnClickListener(v -> startActivity(new Intent(this, RazrezTrupacaHolder.class).putExtra("filterIZVOR", FilterAnotation.RAZREZPILANA)));
        binding.obradaTrupaca.setOnClickListener(v -> startActivity(new Intent(this, TrupciObradaHolder.class).putExtra("filterIZVOR", FilterAnotation.OBRADATRUPACA)));
        binding.izlazTrupaca.setOnClickListener(v -> startActivity(new Intent(this, TrupciIzlazHolder.class).putExtra("filterIZVOR", FilterAnotation.IZLAZTRUPACA)));
    }

    /** Product types: ostali_sifarnici rows with ind 16; the spinner's item id is their sifra. */
    private void postaviTipove() {
        // The context is set before OSTALESIFRE is read in the next lines.
        OstaleSifreContent.setContext(this);
        // Clearing first keeps a repeated call from adding the same types twice.
        tipList.clear();
        for (OstaloSifraItem tip : OstaleSifreContent.OSTALESIFRE.values())
            if (tip.getInd() == 16) tipList.add(new SpinnerItem(tip.getSifra(), tip.getNaziv(), ""));
        Collections.sort(tipList, SpinnerItem.SpinnerIdComparator);
        ArrayAdapter<SpinnerItem> aa = new ArrayAdapter<>(this, R.layout.custom_simple_spinner_item, tipList);
        aa.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        binding.pilTipSpinnerMain.setAdapter(aa);
        // The field is read-only; its text changes only through the spinner listener below.
        binding.pilTipMainEt.setEnabled(false);
        binding.pilTipSpinnerMain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes tipList directly, because tipList is the adapter's backing
                // list.
                binding.pilTipMainEt.setText(tipList.get(position).name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                binding.pilTipMainEt.setText("");
            }
        });
    }

    private String odabraniTip() {
        Object o = binding.pilTipSpinnerMain.getSelectedItem();
        // With an empty tipList nothing is selected and getSelectedItem returns null. The
        // instanceof check then fails, so "" is sent as the tip.
        return o instanceof SpinnerItem ? ((SpinnerItem) o).id : "";
    }

    /**
     * Related buttons follow one flag together. For example, the entry flag controls manual entry,
     * table entry and sending of entries, and the inventory flag controls inventory and its
     * sending.
     */
    private void prikaziGumbe(Postavke p) {
        prikazi(binding.ulaz, p.isKoristiPilanaUlaz());
        prikazi(binding.ulazTablicno, p.isKoristiPilanaUlaz());
        prikazi(binding.slanjeUlaza, p.isKoristiPilanaUlaz());
        prikazi(binding.dokIzlaz, p.isKoristiPilanaIzlaz());
        prikazi(binding.slanjeIzlaz, p.isKoristiPilanaIzlaz());
        prikazi(binding.dokObrade, p.isKoristiPilanaObrade());
        prikazi(binding.slanjeObrade, p.isKoristiPilanaObrade());
        prikazi(binding.obradaIzlUlaz, p.isKoristiPilanaObradeUI());
        prikazi(binding.slanjeObradeIzlUlaz, p.isKoristiPilanaObradeUI());
        prikazi(binding.inventura, p.isKoristiPilanaInventura());
        prikazi(binding.slanjeInventure, p.isKoristiPilanaInventura());
        prikazi(binding.razrezTrupaca, p.isKoristiPilanaRazrezTrupaca());
        prikazi(binding.obradaTrupaca, p.isKoristiPilanaObradaTrupaca());
        prikazi(binding.izlazTrupaca, p.isKoristiPilanaIzlazTrupaca());
    }

    private static void prikazi(View view, boolean vidljivo) {
        // GONE rather than INVISIBLE, so hidden buttons leave no empty gap in the layout.
        view.setVisibility(vidljivo ? View.VISIBLE : View.GONE);
    }

    private void otvori(Class<?> ekran, String uio, boolean obradaUI) {
        Intent intent = new Intent(this, ekran);
        intent.putExtra("tip", odabraniTip());
        // A null uio leaves UIO out of the intent, so the target reads it as null.
        if (uio != null) intent.putExtra("UIO", uio);
        if (obradaUI) intent.putExtra("obradaUI", true);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_PARAMETRI, Menu.NONE, "Parametri unosa");
        // Returning true is what makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PARAMETRI) {
            startActivity(new Intent(this, PilanaParametriUnosaSettingsActivity.class));
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
