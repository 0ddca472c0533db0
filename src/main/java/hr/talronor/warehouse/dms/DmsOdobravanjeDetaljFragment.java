/*
 * Shows one approval document from the local dms_dokumenti table, lets the user approve or reject
 * it, and opens its attached PDF files. onViewCreated wires the views and a Handler, then
 * UcitajDokument fills the fields and the file list from one row whose "datoteke" column holds a
 * JSON array. Tapping a file calls UcitajFile, which opens a local copy or, for a missing PDF, has
 * VratiFileSaServera run a server request on a worker thread; the handler then reads the shared
 * rez string, and LoadBase64File decodes and saves the file before ViewSelectedFile launches a
 * viewer. OdobriDokument writes the decision back to the row, marks it closed, starts the sync
 * service and reports the id to the host activity through OnDocumentFinsihedListener.
 */
package hr.talronor.warehouse.dms;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DmsOdobravanjeDetaljFragment extends BaseFragment {

    private static final String ARG_DOKGUID = "paramguid";
    private static final String ARG_DOKTYPE = "param_type";
    /**
     * Read from R.bool.twoPaneMode in onViewCreated; onBackPressed uses it to choose between
     * finishing the activity and popping the back stack.
     */
    private boolean isTabletLayer;  //nalaze se u posebnoj aktivnosti

    TextView colDmsRegBroj, colDmsDatum, colDmsOdobritiDo, colDmsOdgovornaOsoba, colDmsKategorija, colDmsKratkiOpis, colDmsNaziv, colDmsRazlog, colDmsPoduzece, colDmsPlacanje;
    EditText colDmsRazlogUnos;
    Button btnOkDokument, btnCancelDokument;
    ListView listDatoteke;
    ArrayList<DmsDokumentFile> datotekeArray;
    DmsFileArrayAdapter adapter;
    String dokumentId ="";
    int dokumentTip=0;
    Context mcontext;
    /**
     * Becomes true when the row's statusdoc is above 1 or after a decision is saved; both buttons
     * then ignore taps.
     */
    boolean readOnly = false;
    /**
     * Flags copied from the document row; a value of 1 in either makes the reason text required
     * even when approving.
     */
    int obavezanRazlog=0, obaveznaNapomena=0;
    private ProgressDialog dialog;
    private Handler handler;
    boolean trazimDokument=false;
    /**
     * Key and name of the tapped file row: the key is sent to the server, the name becomes the
     * local file name.
     */
    int odabranaDatotekaKljuc = 0;
    String odabranaDatoteka = "";
    /**
     * Shared between the worker thread and the handler: the worker stores the raw server reply
     * here, and LoadBase64File later reuses it for an "#ERRU-" message.
     */
    String rez="";
    /**
     * Local file for the selected document; null when its name fails the directory check or while
     * a download is pending.
     */
    File fileDMS;
    private OnDocumentFinsihedListener mDFListener;

    public DmsOdobravanjeDetaljFragment() {
        // Required empty public constructor
    }

    /**
     * Id and type go into the arguments so they survive fragment recreation; onCreate reads them
     * back.
     */
    public static DmsOdobravanjeDetaljFragment newInstance(String dokumentId, int dokumentTip) {
        DmsOdobravanjeDetaljFragment fragment = new DmsOdobravanjeDetaljFragment();
        // prosljedjivanje parametara
        Bundle args = new Bundle();
        args.putString(ARG_DOKGUID, dokumentId);
        args.putInt(ARG_DOKTYPE, dokumentTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the defaults "" and 0 stay, so UcitajDokument finds no row and shows
        // an empty file list.
        if (getArguments() != null) {

            dokumentId = getArguments().getString(ARG_DOKGUID);
            dokumentTip = getArguments().getInt(ARG_DOKTYPE);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dms_odobravanje_detalj, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // hvatanje predaje rezultata u backgroundu
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Dismissed first so the progress dialog closes on every outcome;
                // VratiFileSaServera shows it before starting the worker, so it exists here.
                dialog.dismiss();
                    if (rez == "#") {
                        Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                        trazimDokument = false;
                    } else {
                        if (rez.startsWith("[") || rez.startsWith("{")) {
                            LoadBase64File();

                        } else if (rez.startsWith("#OK")) {
                            Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                            trazimDokument = false;
                        } else if (rez.startsWith("#LOADFILE")) {
                            trazimDokument = false;
                            ViewSelectedFile();
                        } else if (rez.startsWith("#ERRU")) {
                            // Example: "#ERRU-Timeout" is shown as "Poruka: Timeout".
                            String errMessage = rez.replace("#ERRU-", "");
                            Toast.makeText(mcontext, "Poruka: " + errMessage, Toast.LENGTH_LONG).show();
                            trazimDokument = false;
                        } else {
                            Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                            trazimDokument = false;
                        }
                    }
            }
        };

        // definiranje komponenata
        colDmsRegBroj = view.findViewById(R.id.colDmsRegBroj);
        colDmsDatum = view.findViewById(R.id.colDmsDatum);
        colDmsOdobritiDo = view.findViewById(R.id.colDmsOdobritiDo);
        colDmsOdgovornaOsoba = view.findViewById(R.id.colDmsOdgovornaOsoba);
        colDmsKategorija = view.findViewById(R.id.colDmsKategorija);
        colDmsKratkiOpis = view.findViewById(R.id.colDmsKratkiOpis);
        colDmsNaziv = view.findViewById(R.id.colDmsNaziv);
        colDmsRazlog = view.findViewById(R.id.colDmsRazlog);
        colDmsRazlogUnos = view.findViewById(R.id.colDmsRazlogUnos);
        colDmsPoduzece =view.findViewById(R.id.colDmsPoduzece);
        colDmsPlacanje =view.findViewById(R.id.colDmsPlacanje);

        // definiranje gumbova
        btnOkDokument = view.findViewById(R.id.btnOkDokument);
        btnOkDokument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap result 1 means approval, 0 means rejection; once readOnly, taps do nothing.
                if (!readOnly)
                    OdobriDokument(1);
            }
        });
        btnCancelDokument = view.findViewById(R.id.btnCancelDokument);
        btnCancelDokument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!readOnly)
                    OdobriDokument(0);
            }
        });

        listDatoteke = view.findViewById(R.id.listDatoteke);
        listDatoteke.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Key and name are read back from the tapped row's views, not from datotekeArray;
                // an empty key ignores the tap, and Integer.parseInt throws on non-numeric text.
                String fileKey = ((TextView) view.findViewById(R.id.colDmsFileKljuc)).getText().toString();
                if (!TextUtils.isEmpty(fileKey)) {
                    odabranaDatotekaKljuc = Integer.parseInt(fileKey);
                    odabranaDatoteka = ((TextView) view.findViewById(R.id.colDmsFileNaziv)).getText().toString();
                    UcitajFile();
                }
            }
        });
        // evo idemo sada se povući podatke
        UcitajDokument();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mcontext = context;

        // The host activity must implement the listener; any other host makes attaching fail with
        // a RuntimeException.
        if (context instanceof DmsOdobravanjeDetaljFragment.OnDocumentFinsihedListener) {
            mDFListener =(DmsOdobravanjeDetaljFragment.OnDocumentFinsihedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentFinsihedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no logged-in user the fragment removes itself from the back stack instead of
        // showing data.
        if (WorkContext.workKorisnik== null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            funkcije.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onBackPressed() {
        // In two-pane mode the fragment sits in its own activity, so back closes that activity.
        if (isTabletLayer) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    //region Interface listener activity-a
    public void onDocumentFinsihedSelected(String id)
    {
        if (mDFListener!=null)
            mDFListener.onDocumentFinsihedSelected(id);
    }

    public interface OnDocumentFinsihedListener {
        void onDocumentFinsihedSelected(String id);
    }
    //endregion

    //region Interne metode
    private void UcitajDokument() {
        // Reset before the query so a missing row leaves no required-reason flags from a previous
        // load.
        obavezanRazlog =0;
        obaveznaNapomena =0;
        int odobrenjePlacanja = 0;
        int dmsPoduzece=0;
        // Starts empty so the adapter still gets a list when the row or its datoteke value is
        // missing.
        datotekeArray = new ArrayList<>();
        colDmsRegBroj.setText("");
        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);
        String listDatoteka = "";
        Cursor cursor = null;

        try {
            cursor = databaseHelper.VratiPodatkeRaw("SELECT * FROM dms_dokumenti A  WHERE A.id='" + dokumentId + "' ");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // postavljanje podataka
                colDmsRegBroj.setText(cursor.getString(cursor.getColumnIndexOrThrow("registarski_broj")));
                String dokDatum= "Datum: " + cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                colDmsDatum.setText(dokDatum);
                // Example: statusdoc 2, which OdobriDokument writes, opens the document read-only;
                // 0 or 1 keeps it editable.
                readOnly = cursor.getInt(cursor.getColumnIndexOrThrow("statusdoc")) > 1;
                int kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                colDmsKategorija.setText(funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("kategorija_naziv"))));
                colDmsKratkiOpis.setText(funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("kratki_naziv"))));
                colDmsNaziv.setText(funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("naziv"))));
                funkcije.showView(colDmsNaziv, !TextUtils.isEmpty(colDmsNaziv.getText().toString()));
                colDmsOdgovornaOsoba.setText(funkcije.ReplaceStringNull((cursor.getString(cursor.getColumnIndexOrThrow("odgovorna_osoba_ime")))));
                colDmsOdobritiDo.setText(funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("odobriti_do"))));
                colDmsPoduzece.setText(funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("povezano_podzece"))));
                funkcije.showView(colDmsPoduzece, !TextUtils.isEmpty(colDmsPoduzece.getText().toString()));
                colDmsRazlog.setText(funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("razlog"))));
                funkcije.showView(colDmsRazlog, !TextUtils.isEmpty(colDmsRazlog.getText().toString()));
                obavezanRazlog =cursor.getInt(cursor.getColumnIndexOrThrow("ObavezanUnosRazloga"));
                obaveznaNapomena =cursor.getInt(cursor.getColumnIndexOrThrow("obavezna_napomena"));
                odobrenjePlacanja=cursor.getInt(cursor.getColumnIndexOrThrow("odobrenje_za_placanje"));
                dmsPoduzece=cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                listDatoteka=cursor.getString(cursor.getColumnIndexOrThrow("datoteke"));

                cursor.close();

                // A value of 1 shows the payment label; any other value hides it.
                if (odobrenjePlacanja ==1) {
                    colDmsPlacanje.setVisibility(View.VISIBLE);
                } else {
                    colDmsPlacanje.setVisibility(View.GONE);
                }
            }

            // ucitavanje files
            if (!TextUtils.isEmpty(listDatoteka))
            {
                // A TypeToken is needed because a plain List class cannot carry the element type
                // that Gson must build.
                datotekeArray = new Gson().fromJson(listDatoteka, new TypeToken<List<DmsDokumentFile>>()
                {}.getType());
            }


        } catch (Exception e) {
            Toast.makeText(mcontext, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // On success the cursor was already closed above; this covers the empty-result and
            // exception paths.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            databaseHelper.close();
        }
        // The adapter is set after the try block in every case, so an error still leaves the list
        // showing the current datotekeArray.
        adapter = new DmsFileArrayAdapter(mcontext, R.layout.dms_file_row, datotekeArray);
        listDatoteke.setAdapter(adapter);
    }

    /**
     * Resolves the tapped name under radniDirektorij/files and rejects names that lead outside it,
     * such as "../x.pdf". An existing file opens directly; otherwise only names ending in ".pdf"
     * (case-insensitive, so "racun.PDF" qualifies) are fetched from the server.
     */
    private void UcitajFile() {
        if (TextUtils.isEmpty(odabranaDatoteka))
            return;

        // vrati mi taj file iz mojih datoteka
        File fileDir = new File(funkcije.radniDirektorij, "files");
        fileDMS = new File(fileDir, odabranaDatoteka);
        if (!unutarDirektorija(fileDir, fileDMS)) {
            fileDMS = null;
            Toast.makeText(mcontext, "Neispravan naziv datoteke.", Toast.LENGTH_LONG).show();
            return;
        }
        if (fileDMS.exists()) {
            ViewSelectedFile();
        } else {
            if (!odabranaDatoteka.toLowerCase().endsWith(".pdf")) {
                Toast.makeText(mcontext, "Trenutno je samo omogućen pregled za pdf datoteke.", Toast.LENGTH_LONG).show();
            } else {
                // Cleared so nothing is opened until LoadBase64File has written the download and
                // set it again.
                fileDMS = null;
                VratiFileSaServera();
            }
        }
    }

    /**
     * Opens the file in another app through a FileProvider content URI with authority package name
     * + ".provider" and a read grant; that authority must match a provider the app declares. A
     * missing file shows nothing; a non-PDF shows a message.
     */
    private void ViewSelectedFile() {
        if (fileDMS!=null) {
            if (!fileDMS.getName().toLowerCase().endsWith(".pdf")) {
                Toast.makeText(mcontext, "Trenutno je samo omogućen pregled za pdf datoteke.", Toast.LENGTH_LONG).show();
            } else {
                if (fileDMS.exists()) {
                    Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
                    intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentShareFile.setDataAndType(FileProvider.getUriForFile(mcontext, mcontext.getApplicationContext().getPackageName() + ".provider", fileDMS), "application/pdf");
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    try {
                        startActivity(intentShareFile);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mcontext, "Na uređaju nema niti jedne aplikacije za pregled pdf datoteka.", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns without a request when no valid key (above 0) is selected. rez is cleared, the
     * progress dialog is shown, and only then does the worker start; the worker writes the reply
     * before signalling the handler. Cancel only dismisses the dialog: the request keeps running
     * and the handler still processes its reply.
     */
    public void VratiFileSaServera() {
        if (odabranaDatotekaKljuc<=0)
            return;

        trazimDokument = true;
        rez="";
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer requestServer = new RequestServer();
                String mZahtjev = IzradiZahjev();
                rez = requestServer.posaljiZahtjev("#DMS_FILE", mZahtjev);
                handler.sendEmptyMessage(0);
            }
        };
        dialog = ProgressDialog.show(mcontext, "Spajanje", "Učitavanje dokumenata za odobravanje sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        Thread mThread = new Thread(runnable);
        mThread.start();
    }

    /**
     * Runs on the worker thread. It builds a "#DMS_FILE" request with the current user, device,
     * company and unit, puts the file key among the extras, and serialises it with Gson; any
     * exception yields an empty string.
     */
    private String IzradiZahjev() {
        String zahtjev = "";
        try {
            WmZahtjev reqZahtjev = new WmZahtjev();   // za slanje
            reqZahtjev.setZahtjevOznaka("#DMS_FILE");
            reqZahtjev.setKorisnik(funkcije.pubKorisnik);
            reqZahtjev.setAparatId(funkcije.pubAparatId);
            reqZahtjev.setPoduzece(funkcije.pubPoduzece);
            reqZahtjev.setOrgJedinica(funkcije.pubOJ);
            reqZahtjev.setZahtjevPopuniExtra("", odabranaDatotekaKljuc, "", "");
            Gson gson = new Gson();
            zahtjev = gson.toJson(reqZahtjev);
        } catch (Exception e) {
        }
        return zahtjev;
    }

    /**
     * Moves the reply out of rez so that afterwards rez is empty on success or holds an "#ERRU-"
     * message. Uspjesno 1 decodes FileBase64, saves it under the checked name and opens it; -1
     * reports Greska; any other value reports a failed fetch. Uspjesno 1 with an empty FileBase64
     * opens nothing and shows no message.
     */
    private void LoadBase64File() {
        String odgovor = rez;
        rez="";

        if (odgovor != "" && (odgovor.startsWith("[") || odgovor.startsWith("{"))) {
            try {
                Gson gson = new Gson();
                DmsPrijenos mFile = gson.fromJson(odgovor, DmsPrijenos.class);
                if (mFile.getUspjesno()==1) {
                    if (!TextUtils.isEmpty(mFile.getFileBase64())) {
                        byte[] decodedImageBytearray = Base64.decode(mFile.getFileBase64(), Base64.DEFAULT);
                        File fileDir = new File(funkcije.radniDirektorij, "files");
                        fileDMS = new File(fileDir, odabranaDatoteka);
                        if (!unutarDirektorija(fileDir, fileDMS)) {
                            fileDMS = null;
                            this.rez = "#ERRU-Neispravan naziv datoteke.";
                        } else {
                            // The files directory may not exist before the first download, so it
                            // is created before writing.
                            fileDir.mkdirs();
                            // This local boolean hides the rez field, so the field is written
                            // through this.rez in this block.
                            boolean rez =funkcije.writeToFile(decodedImageBytearray, fileDMS, mcontext);

                            if (rez) {
                                ViewSelectedFile();
                            } else {
                                this.rez = "#ERRU-Problem sa zapisom dokumenta na disk uređaja.";
                            }
                        }
                    }
                } else if (mFile.getUspjesno()==-1) {
                    this.rez = "#ERRU-PROBLEM: " + mFile.getGreska();
                } else {
                    this.rez = "#ERRU-Nije moguće dohvatiti dokument";
                }

            } catch (Exception e) {
                this.rez = "#ERRU-" + e.toString();
            }
        } else {
            this.rez = "#ERRU-Nije moguće dohvatiti dokument.";
        }

        // The boolean's scope has ended, so this rez is the field again; a toast appears only when
        // an error text was stored.
        if (!TextUtils.isEmpty(rez)) {
            Toast.makeText(mcontext, rez, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The reason is required when rejecting or when either flag from the row is 1. Example:
     * approving with both flags 0 and empty text passes; rejecting with empty text stops with a
     * message. The reason passes through FormatZaSqlite before being placed in the UPDATE text.
     */
    private void OdobriDokument(int ovjeren) {

        if (readOnly) {
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            return;
        }
        String razlog = funkcije.ReplaceStringNull(colDmsRazlogUnos.getText().toString());
        razlog = funkcije.FormatZaSqlite(razlog);

        // razlog je obavezan kod odbijanja ili kad ga dokument zahtijeva
        if (TextUtils.isEmpty(razlog) && (ovjeren==0 || obavezanRazlog==1 || obaveznaNapomena==1)) {
            if (ovjeren==0) {
                Toast.makeText(mcontext, "Morate upisati razlog/objašnjenje odbijanja dokumenta", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mcontext, "Razlog/objašnjenje mora biti popunjeno.", Toast.LENGTH_LONG).show();
            }
            return;
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);
        try {
            // statusdoc=2 is above the read-only threshold in UcitajDokument, and preneseno=0
            // marks the row for the sync service started below.
            databaseHelper.IzvrsiUpitNoRet("UPDATE dms_dokumenti SET statusdoc=2, preneseno=0, razlog='"+razlog+ "', ovjeren="+ovjeren+" WHERE id='" + dokumentId + "' ");
            // Set only after the update succeeds, so the finally block starts the sync and
            // finishes the fragment only on success.
            readOnly = true;
        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
            if (readOnly) {
                Toast.makeText(mcontext, "Dokument je zatvoren!", Toast.LENGTH_SHORT).show();
                Intent mStartService = new Intent(mcontext, SyncIntentService.class);
                // The host activity is cast to DmsHolder, so another host type throws
                // ClassCastException; the Messenger lets the service send its results to that
                // activity's handler.
                SyncMessageHandler handler = new SyncMessageHandler((DmsHolder) getActivity());
                mStartService.putExtra("handler", new Messenger(handler));
                mStartService.setAction("hr.talronor.warehouse.action.DMSODOBRAVANJE");
                getActivity().startService(mStartService);

                FinishFragment();
            }
        }

    }

    /**
     * Pops only when more than one entry is on the back stack, so the last entry stays; the
     * listener set in onAttach then gets the document id.
     */
    private void FinishFragment() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();  // makni sa stoga
        }
        mDFListener.onDocumentFinsihedSelected(dokumentId);
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the trailing separator stops a sibling
     * such as files2 from matching the prefix of files. An IOException counts as outside the
     * directory.
     */
    private static boolean unutarDirektorija(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }



    //endregion

}
