/*
 * Shows the quantities already entered against one document item and lets the user open an
 * existing entry or start a new one. onCreate reads the document id, item keys, requested quantity
 * and other keys from the intent, fills the header views, asks ArtikliViewModel to check the
 * article code so its unit can be shown, and sets the title from the wm_dokumenti row. onResume
 * then queries the matching wm_dokumenti_stavke rows, lists them, sums their quantities and keeps
 * the remainder in kolicinaZaUpis. Both the row click and the add button pass that remainder to
 * UlazArtikala, and both are refused while NaKljuc is non-zero.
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

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.base.BaseActivity;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.util.ArrayList;

import kotlin.Unit;

public class PrimkaServerUlazStavka extends BaseActivity  {

    ListView lista;
    TextView txtKolicinaPotrebno,txtKolicinaDodatno, txtStavka,txtObiljezje, txtJmj;
    ArrayList<StavkaRow> stavke;
    StavkaArrayAdapter adapter;
    String primka = "",artiklSifra="",obiljezje ="";
    /**
     * Keys read from the intent in onCreate. KljucRobno and StavkaRobno also narrow the item query
     * in UcitajStavkePrimke, and both are forwarded to UlazArtikala.
     */
    int stavka=0, artikl, KljucRobno, StavkaRobno;
    /**
     * trazenaKolicina is the requested quantity from the intent. kolicinaZaUpis starts equal to it
     * and is lowered to the remainder still to enter each time the rows are reloaded.
     */
    double trazenaKolicina=0, kolicinaZaUpis=0;
    /**
     * A non-zero NaKljuc blocks both editing and adding. NUrbr also filters the rows when
     * tipPrimke is 5, and the other keys are only passed on to UlazArtikala.
     */
    int NUkljuc=0,  NUstavka=0, NUrbr=0 , NaKljuc=0,tipPrimke=0 ;

    private ArtikliViewModel artikliViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primka_server_ulaz_stavka);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        artikliViewModel = new ViewModelProvider(this).get(ArtikliViewModel.class);


        final Intent intent = getIntent();
        primka = intent.getStringExtra("primka");
        tipPrimke =  intent.getIntExtra("tipPrimke",0);
        artiklSifra = intent.getStringExtra("artiklSifra");
        obiljezje = intent.getStringExtra("obiljezje");
        // A missing obiljezje becomes an empty string, so the text view, the row filter and the
        // add intent get "" rather than null.
        if (obiljezje == null)
        {
            obiljezje="";
        }
        trazenaKolicina = intent.getDoubleExtra("kolicina",0);
        // Until onResume has counted the entered rows, the whole requested quantity counts as
        // still to enter.
        kolicinaZaUpis=trazenaKolicina;

        artikl = intent.getIntExtra("Artikl", 0);
        KljucRobno = intent.getIntExtra("KljucRobno", 0);
        StavkaRobno = intent.getIntExtra("StavkaRobno", 0);
        String artiklNaziv= intent.getStringExtra("artiklNaziv");


        NUkljuc=intent.getIntExtra("NUkljuc", 0);
        NUstavka=intent.getIntExtra("NUstavka", 0);
        NUrbr=intent.getIntExtra("NUrbr", 0);
        NaKljuc=intent.getIntExtra("NaKljuc", 0);

        txtKolicinaPotrebno=findViewById(R.id.idIzdatnicaKolicinaPotrebno);
        txtKolicinaPotrebno.setText(String.valueOf(funkcije.zaokruzi(trazenaKolicina,3)));

        txtStavka=findViewById(R.id.idIzdatnicaServerStavka);
        txtStavka.setText("Stavka: "+String.valueOf(StavkaRobno)+" "+artiklNaziv);

        txtKolicinaDodatno=findViewById(R.id.idIzdatnicaKolicinaDodano);
        txtKolicinaDodatno.setText("0");

        txtObiljezje = findViewById(R.id.idPrimkaStavkaObiljezje);
        txtObiljezje.setText(obiljezje);
        txtJmj =  findViewById(R.id.colIzdatnicaStavkaJmj);
        txtJmj.setText("");

        // The article lookup runs only when a code was passed. Whichever of the two observers
        // below fires hides the loader shown here.
        if (!artiklSifra.isEmpty() )
        {
            showLoader("Dohvacanje podataka artikla");
            artikliViewModel.provjeriSifruArtikla(artiklSifra);
        }

        artikliViewModel.getErrorMessage().observe(this, new EventObserver<>(s -> {
            hideLoader();
            funkcije.showToast(this, s);
            return Unit.INSTANCE;
        }));
        // The checked article's unit fills the unit label. The label stays empty if no code was
        // given or the lookup reports an error.
        artikliViewModel.getProvjereniArtikl().observe(this, artiklRow -> {
            hideLoader();
            txtJmj.setText(artiklRow.jmj);
        });

        lista=findViewById(R.id.listPrimkaServerStavkaDodano);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows can be opened for editing only while NaKljuc is 0; otherwise a toast
                // refuses the change.
                if (NaKljuc==0)
                {
                    /** Ako je novi zapis ili sa servera dohvaćen */
                    String KljucUlaz = ((TextView) view.findViewById(R.id.colStavkaKljuc)).getText().toString();
                    // The key read from the clicked row's key column tells UlazArtikala which
                    // existing entry to open.
                    Intent in = new Intent(PrimkaServerUlazStavka.this, UlazArtikala.class);
                    in.putExtra("KljucUlaz", KljucUlaz);
                    in.putExtra("primka", primka);
                    in.putExtra("tipPrimke", tipPrimke);
                    in.putExtra("KljucRobno", KljucRobno);
                    in.putExtra("StavkaRobno", StavkaRobno);
                    // The remaining quantity is passed rather than the requested one, so the entry
                    // screen receives what is still missing.
                    in.putExtra("kolicina",kolicinaZaUpis);
                    in.putExtra("Artikl",artikl);
                    in.putExtra("artiklSifra",artiklSifra);
                    in.putExtra("NUkljuc", NUkljuc);
                    in.putExtra("NUstavka", NUstavka);
                    in.putExtra("NUrbr", NUrbr);
                    // With this flag, a UlazArtikala instance already running in the task is
                    // brought to the front instead of a second one being created.
                    in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Request code 8 marks an edit and 6 a new entry. The list refreshes without
                    // result handling, because onResume reloads the rows when this activity is
                    // shown again.
                    startActivityForResult(in, 8);
                }
                else{
                    Toast.makeText(PrimkaServerUlazStavka.this, "Nemo\u017eete mijenjati stavku koja je ve\u0107 preba\u010dena na drugi dokument.", Toast.LENGTH_SHORT).show();
                }
            }
        });



        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                NovaStavkaPrimke();
            }


        });

        // UcitajPrimku only sets the title. The rows are loaded in onResume, which runs after
        // onCreate and again after each return from UlazArtikala.
        UcitajPrimku();
        try
        {
            // getSupportActionBar can return null. The resulting exception is logged and the
            // screen stays without the up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ex){
            Log.e("menu",ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        else return super.onOptionsItemSelected(item);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows are reloaded on every resume so changes made in UlazArtikala appear. With an empty
        // document id the activity closes instead.
        if (!primka.equals(""))
        {
           UcitajStavkePrimke();
        }
        else
        {
            finish();
        }


    }

    private void UcitajPrimku()
    {
        // This title stays if the document row cannot be read. On success it is replaced by the
        // dokument_netis value.
        setTitle("Izdatnica: ");

        DatabaseHelper db = new DatabaseHelper(PrimkaServerUlazStavka.this);
        String sql ="";

        try
        {
            // Single quotes in the id are doubled so the value stays inside the SQL string
            // literal.
            sql= "SELECT * FROM wm_dokumenti A  WHERE A.id='"+primka.replace("'", "''")+"' ";

            Cursor res= db.VratiPodatkeRaw(sql);
            if(res != null) try {
                // Only the first row is read. On an empty result getString throws, which lands in
                // the catch below and shows an error toast.
                res.moveToFirst();

                String Dokument = res.getString(res.getColumnIndexOrThrow("dokument_netis"));
                res.getString(res.getColumnIndexOrThrow("datum_dokumenta"));
                res.getString(res.getColumnIndexOrThrow("napomena"));
                setTitle("Primka: "+Dokument);
            } finally {
                res.close();
            }
        } catch (Exception e) {
            Toast.makeText(PrimkaServerUlazStavka.this, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }

    }


    private void UcitajStavkePrimke()
    {
        // A fresh list is built on each reload, so rows from an earlier resume are not kept.
        stavke = new ArrayList<StavkaRow>();

        DatabaseHelper db = new DatabaseHelper(PrimkaServerUlazStavka.this);

        try
        {
            String UvjetObiljezje ="";
            String UvjetPrebaceno ="";
            // Optional WHERE fragments each end in AND, so they can sit directly before the final
            // ulaz_izlaz condition.
            if (!funkcije.ReplaceStringNull(obiljezje).matches(""))
            {
                UvjetObiljezje="obiljezje = '"+obiljezje.replace("'", "''")+"' AND ";
            }

            // For tipPrimke 5 the prebaceno_na_rbr match replaces the obiljezje match instead of
            // adding to it. For example, tipPrimke 5 and NUrbr 3 make the clause end
            // "prebaceno_na_rbr=3  AND ulaz_izlaz IN (1)". With another type and an empty
            // obiljezje, the fragment is empty and the clause ends "netis_stavka = ... AND
            // ulaz_izlaz IN (1)".
            if (tipPrimke==5)
            {
                UvjetPrebaceno="prebaceno_na_rbr="+NUrbr+"  AND ";
            }
            else
            {
                UvjetPrebaceno=UvjetObiljezje;
            }


            // The left join keeps rows without a container, whose columns then come back null. The
            // inner join drops rows whose article is missing from artikli.
            Cursor res= db.VratiPodatkeRaw("SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, "
                    +"(A.datum) AS datum, (A.kolicina) AS kolicina, (S.interni_broj) AS interni_broj, "
                    +"(S.opis) AS opis_spremnik, (R.artikl) AS artikl_sifra, (R.naziv) AS artikl_naziv, "
                    +"(A.spremnik) AS spremnik, (R.jmj) AS jmj, (R.barkod) AS barcode, A.datum_proizvodnje AS datum_proizvodnje, A.skladiste FROM wm_dokumenti_stavke A "
                    +"LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik "
                    +"INNER JOIN artikli R ON R.id=A.artikl WHERE dokument_id = '"+primka.replace("'", "''")+"' "
                    +"AND netis_kljuc = "+String.valueOf(KljucRobno)+" "
                    +"AND netis_stavka = "+String.valueOf(StavkaRobno)+" AND " +UvjetPrebaceno
                    +"ulaz_izlaz IN (1) ORDER BY A.id ");

            double ukupno=0;


            // A row that fails to read is skipped, and its quantity is left out of the total.
            while (res.moveToNext()) {
                try {
                    String id = res.getString(res.getColumnIndexOrThrow("id"));
                    String KljucUlaz = res.getString(res.getColumnIndexOrThrow("kljuc_ulaz"));
                    res.getString(res.getColumnIndexOrThrow("artikl"));
                    String obiljezje = res.getString(res.getColumnIndexOrThrow("obiljezje"));
                    Double kolicina = res.getDouble(res.getColumnIndexOrThrow("kolicina"));
                    // Each quantity is rounded before it is summed, so the total is the sum of the
                    // rounded values.
                    kolicina = funkcije.zaokruzi(kolicina,3);
                    String datum = res.getString(res.getColumnIndexOrThrow("datum"));
                    String DatumProizvodnje = res.getString(res.getColumnIndexOrThrow("datum_proizvodnje"));
                    String interni_broj = res.getString(res.getColumnIndexOrThrow("interni_broj"));
                    String opis_spremnik = res.getString(res.getColumnIndexOrThrow("opis_spremnik"));
                    String artikl_sifra = res.getString(res.getColumnIndexOrThrow("artikl_sifra"));
                    String artikl_naziv = res.getString(res.getColumnIndexOrThrow("artikl_naziv"));
                    String spremnik = res.getString(res.getColumnIndexOrThrow("spremnik"));
                    String jmj = res.getString(res.getColumnIndexOrThrow("jmj"));
                    String barcode = res.getString(res.getColumnIndexOrThrow("barcode"));
                    int skladiste = res.getInt(res.getColumnIndexOrThrow("skladiste"));

                    stavke.add(new StavkaRow(id,KljucUlaz, spremnik, interni_broj, artikl_sifra, artikl_naziv, obiljezje,
                            datum,funkcije.ReplaceStringNull(DatumProizvodnje), 1, kolicina, opis_spremnik, jmj,barcode,2, skladiste));
                    ukupno += kolicina;

                }catch (Exception ignored)
                {
                    ignored.getMessage();
                }

            }
            res.close();

            /** Ispuniti listu stavkama ....*/

            adapter=new StavkaArrayAdapter(PrimkaServerUlazStavka.this,R.layout.stavka_row,stavke);
            // A new adapter is set on each reload rather than the old one being updated.
            lista.setAdapter(adapter);

            txtKolicinaDodatno.setText(String.valueOf(funkcije.zaokruzi(ukupno,3)));

            // The remainder to enter is floored at zero. For example, a request of 10 with rows of
            // 3.5 and 4 gives 2.5, while rows totalling 12 give 0 rather than -2.
            kolicinaZaUpis=trazenaKolicina-ukupno;
            if (kolicinaZaUpis < 0)
            {
                kolicinaZaUpis=0;
            }

        } catch (Exception e) {
            // If anything fails, including the query itself, the exception text is shown and
            // kolicinaZaUpis keeps its previous value.
            Toast.makeText(PrimkaServerUlazStavka.this, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }

    private void NovaStavkaPrimke()
    {
        if (NaKljuc==0)
        {
            Intent in = new Intent(PrimkaServerUlazStavka.this, UlazArtikala.class);
            in.putExtra("primka", primka);
            // An empty KljucUlaz marks this as a new entry, where the row click passes an existing
            // key. obiljezje is sent on this path but not on the row click.
            in.putExtra("KljucUlaz", "");
            in.putExtra("tipPrimke", tipPrimke);
            in.putExtra("KljucRobno", KljucRobno);
            in.putExtra("StavkaRobno", StavkaRobno);
            // The same remaining quantity as on the edit path, computed during the last reload.
            in.putExtra("kolicina", kolicinaZaUpis);
            in.putExtra("Artikl", artikl);
            in.putExtra("artiklSifra", artiklSifra);
            in.putExtra("obiljezje", obiljezje);
            in.putExtra("NUkljuc", NUkljuc);
            in.putExtra("NUstavka", NUstavka);
            in.putExtra("NUrbr", NUrbr);
            in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(in, 6);
        }
        else
        {
            Toast.makeText(PrimkaServerUlazStavka.this, "Nemo\u017eete dodavati nove stavke na dokument koji je ve\u0107 preba\u010den na drugi dokument.", Toast.LENGTH_SHORT).show();
        }
    }

}
