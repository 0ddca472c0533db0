/*
 * Shows the movement history of one stock entry, identified by the "kljuc_ulaz" intent extra. The
 * top of the screen shows a header with article, container, mark, unit, production date and
 * current quantity. Below it is a list of every movement row, each with its document label.
 * onResume and onActivityResult both call UcitajDetalje, which runs two SQL queries through
 * DatabaseHelper and builds a new adapter each time. Tapping an entry row with an empty status
 * opens UlazArtikala with request code 8, so the details reload when that screen returns.
 */
package hr.talronor.warehouse;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class StavkaDetalji  extends AppCompatActivity {

    ListView lista;
    StavkaDetaljArrayAdapter adapter;
    ArrayList<StavkaDetaljRow> stavke;
    /**
     * Key of the stock entry shown. It is set from the intent in onCreate and used unchanged by
     * every reload.
     */
    String KljucUlaz="";
    TextView txtArtikl,txtOpisArtikl,txtOpisSpremnik,txtJmj,txtKolicina,txtObiljezje,txtDatumProizvodnje;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stavka_detalji);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Read here so that it is set before onResume checks it to decide whether to load.
        KljucUlaz = getIntent().getStringExtra("kljuc_ulaz");

        lista = findViewById(R.id.listStavkaDetalj);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {

                // The handler reads the indicator, status and key as text from the tapped row's
                // views, not from the adapter's data list.
                String ind = ((TextView)view.findViewById(R.id.colStavkaInd)).getText().toString();
                if (ind.equals("1"))
                {
                    String statusDoc = ((TextView)view.findViewById(R.id.colStavkaStatus)).getText().toString();
                    // A non-empty status text ends the tap here, so only rows without a status
                    // open the entry screen.
                    if (!statusDoc.isEmpty())
                    {
                        return;
                    }

                    String kljucUlaz = ((TextView)view.findViewById(R.id.colStavkaKljuc)).getText().toString();
                    Intent intent = new Intent(StavkaDetalji.this, UlazArtikala.class);
                    intent.putExtra("KljucUlaz",kljucUlaz);
                    // REORDER_TO_FRONT brings an existing UlazArtikala instance in this task to
                    // the front instead of starting a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Request code 8 is the value onActivityResult checks before it reloads the
                    // details.
                    startActivityForResult(intent,8);
                }
                else if (ind.equals("2"))
                {
                    String idRaw = ((TextView)view.findViewById(R.id.colStavkaStatus)).getText().toString();
                    boolean jeZatvoreno = idRaw.isEmpty() ? false : true;
                }
            }
        });

        txtKolicina = findViewById(R.id.detaljKolicina);
        txtObiljezje = findViewById(R.id.detaljObiljezje);
        txtArtikl = findViewById(R.id.detaljArtikl);
        txtOpisSpremnik = findViewById(R.id.detaljSpremnik);
        txtOpisArtikl = findViewById(R.id.detaljArtiklNaziv);
        txtJmj = findViewById(R.id.detaljJmj);
        txtDatumProizvodnje = findViewById(R.id.detaljDatProizvodnje);
        try {
            // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            Log.e("menu",ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the menu be displayed.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts like the back button; any other item falls through to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading is skipped when the key is empty. When UlazArtikala returns, onActivityResult
        // runs before onResume, so both of them reload in turn.
        if (!KljucUlaz.isEmpty()) {
            UcitajDetalje();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 8)
        {
            UcitajDetalje();
        }
    }


    private void UcitajDetalje()
    {
        try {

            // Quantity, mark and container are reset first. If the key matches no rows, they show
            // 0 and empty text instead of the previous load's values.
            txtKolicina.setText("0");
            txtObiljezje.setText("");
            txtOpisSpremnik.setText("");

            // A new list is made on each call, and a new adapter is built from it further down.
            stavke = new ArrayList<>();
            DatabaseHelper db = null;

            try {
                db = new DatabaseHelper(this);
            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                return;
            }

            // Only the first row of the ordered second query fills the header.
            boolean jePrva = true;
            // Escape quotes so the key cannot break out of the SQL literal
            String kljucSql = KljucUlaz == null ? null : KljucUlaz.replace("'", "''");

            try {

                try {
                    /* AKO JE STAVKA U ZATVORENOM DOKUMENTU ONDA STATUS_DOKUMENTA=2 */
                    String sql = "SELECT SUM(A.kolicina) AS kolicina FROM wm_dokumenti_stavke A " +
                            "LEFT JOIN wm_dokumenti B ON B.id=A.dokument_id WHERE A.kljuc_ulaz = '" + kljucSql + "' " +
                            " AND A.ulaz_izlaz IN (0,1,2) AND IFNULL(B.status_dokumenta,1) = 1 ";
                    // The sum covers movement types 0, 1 and 2 from rows with no document or with
                    // a document whose status is 1. Rows in documents with any other status, such
                    // as 2, are left out. Example: 10 from a row without a document plus 5 from a
                    // status-2 document gives 10.
                    double ulaz = 0;
                    Cursor c = db.VratiPodatkeRaw(sql);
                    if (c != null) {
                        // SUM without GROUP BY yields exactly one result row, so there is a first
                        // row even when no stavka matches.
                        c.moveToFirst(); //Pozicioniranje na prvi slog
                        ulaz = c.getDouble(c.getColumnIndexOrThrow("kolicina"));
                        c.close();
                    } else {
                        finish();
                    }

                    String statusDoc = "";
                    int status_dokumenta = 0;
                    // Lists every movement of the entry whatever its document status, ordered by
                    // movement type and then date. The header row is therefore one with the lowest
                    // ulaz_izlaz. The INNER JOIN on artikli drops rows whose article id has no
                    // article record. The LEFT JOINs leave container and document columns null
                    // when no match exists.
                    sql = "SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, " +
                            "(A.obiljezje) AS obiljezje, " +
                            "(A.datum) AS datum, " +
                            "(A.kolicina) AS kolicina, " +
                            "A.ulaz_izlaz, " +
                            "(S.interni_broj) AS interni_broj, " +
                            "(S.opis) AS opis_spremnik, " +
                            "(R.artikl) AS artikl_sifra, " +
                            "(R.naziv) AS artikl_naziv, " +
                            "(A.Spremnik) AS spremnik, " +
                            "A.datum_proizvodnje As datum_proizvodnje, " +
                            "R.jmj, " +
                            "IZ.broj AS broj_doc, " +
                            "IZ.tip_dokumenta, " +
                            "IZ.status_dokumenta, " +
                            "IZ.dokument_netis, " +
                            "IZ.ostalo " +
                            "FROM wm_dokumenti_stavke A " +
                            "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                            "INNER JOIN artikli R ON R.id=A.artikl " +
                            "LEFT JOIN wm_dokumenti IZ ON IZ.id = A.dokument_id " +
                            "WHERE A.kljuc_ulaz = '" + kljucSql + "' AND A.ulaz_izlaz IN (0,1,2) " +
                            "ORDER BY A.ulaz_izlaz, A.datum ";

                    Cursor cursor = db.VratiPodatkeRaw(sql);
                    while (cursor.moveToNext()) {
                        try {

                            String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                            String kljuc_ulaz = cursor.getString(cursor.getColumnIndexOrThrow("kljuc_ulaz"));
                            double kolicina = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                            String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                            String broj = cursor.getString(cursor.getColumnIndexOrThrow("interni_broj"));
                            String opis = cursor.getString(cursor.getColumnIndexOrThrow("opis_spremnik"));
                            // Overwritten on each row, so only the current row's value decides its
                            // status text.
                            status_dokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));
                            String spremnik = cursor.getString(cursor.getColumnIndexOrThrow("spremnik"));
                            String datum_proizvodnje = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("datum_proizvodnje")));
                            int ulaz_izlaz = cursor.getInt(cursor.getColumnIndexOrThrow("ulaz_izlaz"));
                            if (jePrva) {
                                txtArtikl.setText(cursor.getString(cursor.getColumnIndexOrThrow("artikl_sifra")));
                                txtOpisArtikl.setText(cursor.getString(cursor.getColumnIndexOrThrow("artikl_naziv")));
                                txtOpisSpremnik.setText(cursor.getString(cursor.getColumnIndexOrThrow("interni_broj")));
                                txtObiljezje.setText(cursor.getString(cursor.getColumnIndexOrThrow("obiljezje")));
                                // The header quantity is the sum from the first query, not this
                                // row's own quantity.
                                txtKolicina.setText(String.valueOf(funkcije.zaokruzi(ulaz,3)));
                                txtJmj.setText(cursor.getString(cursor.getColumnIndexOrThrow("jmj")));
                                txtDatumProizvodnje.setText(datum_proizvodnje);
                                jePrva = false;
                            }

                            int broj_doc = 0;
                            String tip_dokument = "";
                            // This variable holds the dokument_netis column, which is appended in
                            // parentheses to the label below.
                            String ostalo = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"));
                            int tipDokRaw = cursor.getInt(cursor.getColumnIndexOrThrow("tip_dokumenta"));
                            broj_doc = cursor.getInt(cursor.getColumnIndexOrThrow("broj_doc"));

                            //0-početno stanje, 1-izdatnica, 2-serv.izdatnica, 5-primka, 11-narudžba-D, 15-lokalna primka, 21-zahtjevnica, 31/41-zamjena spremnika
                            switch (tipDokRaw) {
                                case 0:
                                    tip_dokument = "POČETNO STANJE";
                                    break;
                                case 11:
                                    tip_dokument = "NARUDŽBA D";
                                    break;
                                case 21:
                                    tip_dokument = "ZAHTJEVNICA";
                                    break;
                                case 1:
                                    tip_dokument = "LOKAL.IZDATNICA";
                                    break;
                                case 2:
                                    tip_dokument = "SERV.IZDATNICA";
                                    break;
                                case 5:
                                    tip_dokument = "PRIMKA";
                                    break;
                                case 15:
                                    tip_dokument = "LOKAL.PRIMKA";
                                    break;
                                case 31:
                                case 41:
                                    tip_dokument = "ZAMJENA SPREMNIKA";
                                    break;
                                // Any type not listed keeps the empty label.
                                default:
                            }

                            // Example: type 5, number 123 and dokument_netis "A7" give "PRIMKA 123
                            // (A7)". An unlisted type starts from an empty string and gives "
                            // 123".
                            if (broj_doc > 0) {
                                tip_dokument += " " + String.valueOf(broj_doc);
                            }

                            if (ostalo != null && !ostalo.equals("")) {
                                tip_dokument += " (" + ostalo + ")";
                            }

                            // Only status 2 sets "ZATVORENO"; every other value leaves the status
                            // empty.
                            statusDoc = status_dokumenta == 2 ? "ZATVORENO" : "";
                            stavke.add(new StavkaDetaljRow(id, kljuc_ulaz, spremnik, broj, datum, ulaz_izlaz, kolicina, opis, datum_proizvodnje, tip_dokument, statusDoc));

                        } catch (Exception ex) {
                            // An exception while reading one row skips only that row; the
                            // remaining rows still load.
                            ex.getMessage();
                        }
                    }

                    cursor.close();
                    // A new adapter replaces the old one on every load.
                    adapter = new StavkaDetaljArrayAdapter(this, R.layout.stavka_row, stavke);
                    lista.setAdapter(adapter);

                } catch (Throwable ex) {
                    throw ex;
                } finally {
                    // The helper is closed whether the queries succeed or throw. A rethrown
                    // exception reaches the outer catch and is shown as a toast.
                    db.close();
                }
            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        } catch(Throwable t2)
        {
            throw t2;
        }
    }
}
