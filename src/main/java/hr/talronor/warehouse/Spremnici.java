/*
 * onCreate connects a ListView to SpremniciContent.ITEMS through an anonymous ArrayAdapter that
 * fills the spremnik_row layout, and a row tap ends the activity with that row's result. The Up
 * button goes back without setting a result, so the caller receives RESULT_CANCELED.
 */
package hr.talronor.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.databinding.SpremnikRowBinding;

/**
 * Container picker: lists the wm_spremnici rows and returns the tapped container's internal number
 * in the "spremnik" extra with result code 2, as UlazArtikala and ZamjenaSpremnika expect.
 */
public class Spremnici extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sifarnik);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Spremnici");
        // The Up arrow is shown only when an action bar exists; its press is handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The context is handed to SpremniciContent before its ITEMS list is given to the adapter.
        SpremniciContent.setContext(this);
        ListView lista = findViewById(R.id.listSifarnik);
        lista.setAdapter(new ArrayAdapter<SpremnikRow>(this, R.layout.spremnik_row, SpremniciContent.ITEMS) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // A recycled row is rebound with bind instead of being inflated again; the binding
                // is not cached, so each call repeats the view lookups.
                SpremnikRowBinding b = convertView == null
                        ? SpremnikRowBinding.inflate(getLayoutInflater(), parent, false)
                        : SpremnikRowBinding.bind(convertView);
                SpremnikRow row = getItem(position);
                b.colSpremnikKljuc.setText(row.kljuc);
                b.colSpremnikInterniBroj.setText(row.interni_broj);
                b.colSpremnikIBtext.setText(row.SmjestajnaJedNaziv);
                b.colSpremnikOpis.setText(row.opis);
                b.colSpremnikDimenzije.setText(row.getDimenzije());
                // The quantity column is blanked so a recycled row shows nothing there.
                b.colSpremnikKolicina.setText("");
                return b.getRoot();
            }
        });
        lista.setOnItemClickListener((parent, view, position, id) -> {
            SpremnikRow row = (SpremnikRow) parent.getItemAtPosition(position);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("spremnik", row.interni_broj);
            // RESULT_FIRST_USER is 1, so the result code is 1 + 1 = 2.
            setResult(Activity.RESULT_FIRST_USER + 1, returnIntent);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Acts like Back: the activity finishes with no result set.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
