/*
 * Shows one locally stored receiving document, fetches its lines from the server and lets the user
 * open a line, close the document or mark it deleted. onCreate reads the "primka" id and
 * "tipPrimke" from the intent, picks the request key and loads the header, which sets netis_kljuc.
 * When that key is positive, onResume sends the request on a worker thread, stores the reply in
 * rez and posts an empty message to the main-thread handler, which dismisses the progress dialog
 * and builds rows from a JSON reply. Closing and deleting update the local document status, start
 * SyncIntentService with a Messenger wrapping a SyncMessageHandler, then finish the activity.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class PrimkaServerUlaz extends AppCompatActivity implements SyncMessageHandler.AppReceiver {

    /**
     * Progress dialog created by DohvatiStavkeSaServera; the handler dismisses it when the reply
     * arrives, and onDestroy dismisses it if it is still showing.
     */
    private ProgressDialog dialog;
    /**
     * Main-looper handler that receives the empty message the worker thread posts after writing
     * rez, so all UI work on the reply happens on the main thread.
     */
    private Handler handler;
    String primka = "";
    ListView lista;
    TextView txtPrimka, txtDatum;
    PrimkaServerStavkaArrayAdapter adapter;
    Button btnZavrsena, btnDelete;
    ArrayList<PrimkaServerStavkaRow> stavke;
    /**
     * Raw server reply, written by the worker thread and read by the handler and
     * UcitajStavkePrimkeSaServera; it is reset to empty before each request.
     */
    String rez = "";
    /**
     * Set true when a request starts and set false by the handler for every reply except a JSON
     * one.
     */
    boolean trazimstavke = false;
    /**
     * Server key of the document, read from the header row; while it is zero, onResume sends no
     * request.
     */
    int netis_kljuc = 0;
    int tipPrimke = 0; //2 - narudzba, 5 - predatnica
    /**
     * Request keyword passed to RequestServer; this default stays for any tipPrimke other than 2
     * or 5.
     */
    String searchKey = "#STPRMSKL";
    /**
     * Recomputed on every parse of the server lines; PrimkaNaNuli uses it to decide whether a type
     * 5 document may be closed.
     */
    boolean imaOtvoreneStavke = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primka_server_ulaz);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each reply branch below dismisses the dialog first, and every path except the JSON one
        // clears trazimstavke.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                dialog.dismiss();
                if (rez == "#") {
                    Toast.makeText(PrimkaServerUlaz.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimstavke = false;
                } else if (rez.startsWith("[") || rez.startsWith("{")) {
                    UcitajStavkePrimkeSaServera();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(PrimkaServerUlaz.this, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimstavke = false;
                } else {
                    Toast.makeText(PrimkaServerUlaz.this, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimstavke = false;
                }
            }
        };
        Intent i = getIntent();
        primka = i.getStringExtra("primka");
        // A missing extra gives 0, which keeps the default searchKey; 2 and 5 switch to their own
        // request keywords.
        tipPrimke = i.getIntExtra("tipPrimke", 0);
        if (tipPrimke == 2)
            searchKey = "#NARDST";
        else if (tipPrimke == 5)
            searchKey = "#PREDST";

        txtPrimka = findViewById(R.id.idPrimka);
        txtDatum = findViewById(R.id.idPrimkaDatum);
        btnZavrsena = findViewById(R.id.btnFinishPrimka);
        btnZavrsena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZatvoriPrimku();
            }
        });
        btnDelete = findViewById(R.id.btnDeletePrimka);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PripremaBrisanjaIzdatnice();
            }
        });
        lista = findViewById(R.id.listPrimkaStavke);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key, line, quantity and article values are parsed from the tapped row's
                // TextViews, while the NU and NaKljuc values come from the list item at the same
                // position.
                PrimkaServerStavkaRow item = stavke.get(position);
                Intent i = new Intent(PrimkaServerUlaz.this, PrimkaServerUlazStavka.class);
                i.putExtra("primka", primka);
                i.putExtra("KljucRobno", Integer.parseInt(((TextView) view.findViewById(R.id.colPrimkaServerStavkaKljuc)).getText().toString()));
                i.putExtra("StavkaRobno", Integer.parseInt(((TextView) view.findViewById(R.id.colPrimkaServerStavkaStavka)).getText().toString()));
                i.putExtra("kolicina", Double.valueOf(((TextView) view.findViewById(R.id.colPrimkaServerStavkaKolicina)).getText().toString()));
                i.putExtra("obiljezje", ((TextView) view.findViewById(R.id.colPrimkaServerStavkaObiljezje)).getText().toString());
                i.putExtra("Artikl", Integer.parseInt(((TextView) view.findViewById(R.id.colPrimkaServerStavkaArtikl)).getText().toString()));
                i.putExtra("artiklSifra", ((TextView) view.findViewById(R.id.colPrimkaServerStavkaArtiklSifra)).getText().toString());
                i.putExtra("artiklNaziv", ((TextView) view.findViewById(R.id.colPrimkaServerStavkaArtiklNaziv)).getText().toString());
                i.putExtra("NUkljuc", item.NUkljuc);
                i.putExtra("NUstavka", item.NUstavka);
                i.putExtra("NUrbr", item.NUrbr);
                i.putExtra("tipPrimke", tipPrimke);
                i.putExtra("NaKljuc", item.NaKljuc);
                // REORDER_TO_FRONT brings an existing PrimkaServerUlazStavka instance forward
                // instead of stacking a second one. When it returns, onResume runs again and
                // refetches the lines, so the stored sums are refreshed.
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(i, 7);
            }
        });
        // Must run here, before onResume, so that netis_kljuc is already set when onResume decides
        // whether to fetch lines.
        UcitajPrimku();
        if (tipPrimke == 2) {
            setTitle("Narudžba D");
            TextView txtPrm = findViewById(R.id.idPrimkaTxt);
            txtPrm.setText("Narudžba D: ");
        }

        // getSupportActionBar can return null; the resulting exception is caught and logged so the
        // screen still opens.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            Log.e("menu", ex.getMessage());
        }


    }

    /**
     * Returns true without inflating items, so the toolbar shows only the Up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A document id that is empty calls finish.
        if (primka.equals(""))
            finish();
        if (netis_kljuc > 0)
            DohvatiStavkeSaServera(netis_kljuc);
    }

    @Override
    protected void onDestroy() {
        // Drops any reply message still queued so the handler does not run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Resets the labels and netis_kljuc first, so a failed lookup leaves empty labels and a zero
     * key. With ostalo set to "X", the date label reads "Datum: <date>\nX"; with ostalo null or
     * empty, it shows only the date line.
     */
    private void UcitajPrimku() {
        txtPrimka.setText("");
        txtDatum.setText("");
        netis_kljuc = 0;
        DatabaseHelper db = new DatabaseHelper(this);
        Cursor c = null;
        try {
            String sql = "SELECT * FROM wm_dokumenti A  WHERE A.id=" + DatabaseUtils.sqlEscapeString(primka) + " ";
            c = db.VratiPodatkeRaw(sql);
            if (c != null) {
                // If no row matches, reading a column throws and the catch shows the error in a
                // Toast; netis_kljuc then stays zero.
                c.moveToFirst();
                String prm = c.getString(c.getColumnIndexOrThrow("dokument_netis"));
                String dat = c.getString(c.getColumnIndexOrThrow("datum_dokumenta"));
                String dobav = c.getString(c.getColumnIndexOrThrow("ostalo"));
                netis_kljuc = c.getInt(c.getColumnIndexOrThrow("netis_kljuc"));

                txtPrimka.setText(prm);
                String text = "Datum: " + dat;
                if (dobav != null && !dobav.equals(""))
                    text += "\n" + dobav;

                txtDatum.setText(text);

                c.close();
            }
        } catch (Exception ex) {
            Toast.makeText(this, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // Closes the cursor when an exception skipped the close inside the try.
            if (c != null && !c.isClosed())
                c.close();
            db.close();
        }
    }

    /**
     * The network call runs on a new thread, and the result reaches the UI only through
     * handler.sendEmptyMessage(0). The Cancel button only hides the dialog; the thread still
     * finishes and its reply is still handled.
     */
    private void DohvatiStavkeSaServera(int kljuc) {
        trazimstavke = true;
        rez = "";
        Runnable sendTask = new Runnable() {
            public void run() {
                RequestServer req = new RequestServer();
                rez = req.posaljiZahtjev(searchKey, String.valueOf(kljuc));
                handler.sendEmptyMessage(0);
            }
        };
        dialog = ProgressDialog.show(PrimkaServerUlaz.this, "Spajanje", "Učitavanje stavaka sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        // Back cannot dismiss the dialog, so only the Cancel button or the reply closes it.
        dialog.setCancelable(false);
        dialog.setButton(-2, "Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();

            }
        });
        new Thread(sendTask).start();
    }

    /**
     * Rebuilds stavke from scratch on every call, so rows from an earlier fetch never carry over.
     */
    private void UcitajStavkePrimkeSaServera() {
        stavke = new ArrayList<PrimkaServerStavkaRow>();
        String output = rez;
        imaOtvoreneStavke = false;
        if (output != "" && (output.startsWith("[") || output.startsWith("{"))) {
            DatabaseHelper db = new DatabaseHelper(this);
            try {
                Gson gson = new Gson();
                // uspjesno 1 means the reply holds lines, -1 means it holds an error text to show,
                // and any other value means there is nothing to store.
                NetisDokumentPrijenos prijenos = gson.fromJson(output, NetisDokumentPrijenos.class);
                if (prijenos.getUspjesno() == 1) {

                    for (NetisDokumentStavka netisStavka : prijenos.getNetisStavke()) {
                        double otvoreno;
                        double manjeNaServeru;
                        double predano;

                        // The line quantity is replaced by kolicinaObiljezje when that value is
                        // nonzero or when kolicina is zero. Example: kolicina 10 with
                        // kolicinaObiljezje 0 gives 10; with kolicinaObiljezje 4 it gives 4.
                        otvoreno = netisStavka.getKolicina();
                        manjeNaServeru = netisStavka.getKolicinaObiljezje();
                        if (manjeNaServeru != 0 || otvoreno == 0)
                            otvoreno = manjeNaServeru;
                        // quantity for the row, before subtracting what is already stored
                        double zaSkladistenje = otvoreno;

                        // Stored quantities are narrowed to the same obiljezje when the server
                        // line has one. For type 5 this filter is replaced by a match on
                        // prebaceno_na_rbr against the server entry number.
                        String obiljezjeSql = "";
                        if (!funkcije.ReplaceStringNull(netisStavka.getObiljezje()).matches(""))
                            obiljezjeSql = "obiljezje = " + DatabaseUtils.sqlEscapeString(netisStavka.getObiljezje()) + " AND ";

                        if (tipPrimke == 5)
                            obiljezjeSql = "prebaceno_na_rbr=" + netisStavka.getUlazRbr() + " AND ";

                        try {
                            // Sums the incoming (ulaz_izlaz 1) quantities already stored locally
                            // for this document, server key and line. Because of GROUP BY, no
                            // match returns no rows rather than a NULL sum.
                            String sql1 = "SELECT SUM(kolicina) AS kolicina " +
                                    "FROM wm_dokumenti_stavke " +
                                    "WHERE dokument_id = " + DatabaseUtils.sqlEscapeString(primka) + " " +
                                    "AND netis_kljuc = " + String.valueOf(netisStavka.getKljuc()) + " AND " +
                                    "netis_stavka = " + String.valueOf(netisStavka.getStavka()) + " AND " +
                                    obiljezjeSql +
                                    "ulaz_izlaz IN (1) " +
                                    "GROUP BY netis_kljuc,netis_stavka";

                            Cursor c1 = db.VratiPodatkeRaw(sql1);
                            if (c1.getCount() > 0) {
                                c1.moveToFirst();
                                predano = c1.getDouble(c1.getColumnIndexOrThrow("kolicina"));
                                // For type 5 the remainder keeps its sign, so storing too much
                                // shows up as a negative value; other types clamp at zero.
                                // Example: 10 open and 12 stored gives -2 for type 5 and 0
                                // otherwise.
                                if (tipPrimke == 5)
                                    otvoreno = otvoreno - predano;
                                else
                                    otvoreno = Math.max(otvoreno - predano, 0.00);
                                c1.close();
                            } else {
                                c1.close();
                                predano = 0;
                            }
                        } catch (Exception ex) {
                            // If the query fails, the stored amount counts as zero and the full
                            // quantity stays open.
                            predano = 0;
                            Toast.makeText(PrimkaServerUlaz.this, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                        // For type 5 any nonzero remainder, whether too little or too much stored,
                        // marks the document as open; for other types only a positive remainder
                        // does.
                        if (tipPrimke == 5 && Math.abs(otvoreno) > 0.00)
                            imaOtvoreneStavke = true;
                        else if (otvoreno > 0.00)
                            imaOtvoreneStavke = true;
                        // The row receives the quantity from before subtraction (twice) and the
                        // stored sum predano, not the reduced remainder.
                        PrimkaServerStavkaRow stavkaRow = new PrimkaServerStavkaRow(
                                netisStavka.getKljuc(), netisStavka.getStavka(), netisStavka.getGodina(), netisStavka.getDogadjaj(),
                                netisStavka.getBrDok(), netisStavka.getDatDok(), netisStavka.getOpis(), netisStavka.getArtikl(),
                                netisStavka.getArtiklSifra(), netisStavka.getNazivArtikla(), netisStavka.getJm(),
                                netisStavka.getObiljezje(), netisStavka.getSkladiste(), "",
                                zaSkladistenje, zaSkladistenje, netisStavka.getDatProizvodnje(), predano,
                                netisStavka.getKljuc(), netisStavka.getStavka(), netisStavka.getUlazRbr(),
                                netisStavka.getNaKljuc(), netisStavka.getNaStavka());
                        stavke.add(stavkaRow);
                    }
                } else if (prijenos.getUspjesno() == -1) {
                    Toast.makeText(PrimkaServerUlaz.this, "PROBLEM: " + prijenos.getGreska(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PrimkaServerUlaz.this, "Nema stavaka za skladištenje artikala.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Toast.makeText(PrimkaServerUlaz.this, ex.toString(), Toast.LENGTH_LONG).show();
            } finally {
                db.close();
                // The adapter is set in finally, so the list is replaced even after a parse error
                // and shows whatever rows were built before it.
                adapter = new PrimkaServerStavkaArrayAdapter(PrimkaServerUlaz.this, R.layout.primka_server_stavka_row, stavke);
                lista.setAdapter(adapter);
            }
        } else {
            Toast.makeText(PrimkaServerUlaz.this, "Nema stavaka (artikala)!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closing needs a document id and at least one loaded row; type 5 also needs PrimkaNaNuli. The
     * dialog's positive button is "Ne", and the closing runs from the negative "Da, zatvori"
     * button.
     */
    private void ZatvoriPrimku() {
        if (!primka.equals("") && stavke != null && stavke.size() > 0) {
            if (PrimkaNaNuli()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Zatvaranje dokumenta");
                dialog.setMessage("Dokument je gotov i želite ga zatvoriti? \n");
                dialog.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZatvaranjePrimke();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(this, "Ne možete zatvarati predatnicu za koju nije uskladištena točna količina za skladištenje.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Ne možete zatvarati dokument koji nema stavaka.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only type 5 is checked, using the flag from the last parse; every other type may always
     * close.
     */
    private boolean PrimkaNaNuli() {
        if (tipPrimke == 5) {
            return !imaOtvoreneStavke;
        }
        return true;
    }

    private void ZatvaranjePrimke() {
        String sql = "";
        boolean zatvoreno = false;
        DatabaseHelper db = new DatabaseHelper(PrimkaServerUlaz.this);
        try {
            // Sets status 2, resets preneseno_na_server to 0 and records funkcije.pubKorisnik as
            // the user.
            sql = "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0, korisnik=" + DatabaseUtils.sqlEscapeString(String.valueOf(funkcije.pubKorisnik)) + " WHERE id=" + DatabaseUtils.sqlEscapeString(primka) + " ";
            db.IzvrsiUpitNoRet(sql);
            zatvoreno = true;
        } catch (Exception ex) {
            Toast.makeText(PrimkaServerUlaz.this, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // The Toast, the sync start and finish() run only when the update succeeded.
            db.close();
            if (zatvoreno) {
                Toast.makeText(PrimkaServerUlaz.this, "Primka je zatvorena!", Toast.LENGTH_SHORT).show();
                // The Messenger wraps a SyncMessageHandler built with this activity as its
                // receiver; the service is started with the IZDATNICESYNC action, and the activity
                // finishes right after.
                Intent sync = new Intent(PrimkaServerUlaz.this, SyncIntentService.class);
                SyncMessageHandler handler = new SyncMessageHandler(this);
                sync.putExtra("handler", new Messenger(handler));
                sync.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                this.startService(sync);
                this.finish();
            }
        }
    }

    /**
     * Uses the same button layout as closing: "Ne" is the positive button and the delete runs from
     * the negative button.
     */
    private void PripremaBrisanjaIzdatnice() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Brisanje primke");
        dialog.setMessage("Želite obrisati primku? \n");
        dialog.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ObrisiPrimku();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void ObrisiPrimku() {
        String sql = "";
        boolean obrisano = false;
        DatabaseHelper db = new DatabaseHelper(PrimkaServerUlaz.this);
        try {
            // Changes only the status, to 7; unlike closing, it leaves preneseno_na_server and
            // korisnik as they were.
            sql = "UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id=" + DatabaseUtils.sqlEscapeString(primka) + " ";
            db.IzvrsiUpitNoRet(sql);
            obrisano = true;
        } catch (Exception ex) {
            Toast.makeText(PrimkaServerUlaz.this, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
            if (obrisano) {
                Toast.makeText(PrimkaServerUlaz.this, "Primka je obrisana!", Toast.LENGTH_SHORT).show();
                Intent sync = new Intent(PrimkaServerUlaz.this, SyncIntentService.class);
                SyncMessageHandler handler = new SyncMessageHandler(this);
                sync.putExtra("handler", new Messenger(handler));
                // Same sync hand-off as closing, but with the IZDATNICEDELETE action.
                sync.setAction("hr.talronor.warehouse.action.IZDATNICEDELETE");
                this.startService(sync);
                this.finish();
            }
        }
    }

    /**
     * Shows message.obj as text, so every message delivered here needs a non-null obj.
     */
    @Override
    public void onReceiveResult(Message message) {
        Toast.makeText(PrimkaServerUlaz.this, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
