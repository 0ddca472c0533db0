/*
 * Shows the assets currently issued to one worker of one company, optionally narrowed to one asset
 * type, as a list built from the local database, and opens a dialog with the asset's image when a
 * row is tapped. The filter ids come from fragment arguments and are read in onCreate. Each
 * onResume rebuilds the list by joining documents, their items, workers, assets and companies, and
 * summing quantities per asset. A tap starts the image download in ImovinaViewModel and opens the
 * dialog; the LiveData observers set up in onViewCreated then fill that dialog with the image or
 * an error text. The tap is also passed to the host activity through
 * OnDokumentReversSelectedListener.
 */
package hr.talronor.warehouse.imovina;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.RadnikContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.RadnikItem;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

/**
 * Fragment pregled dokumenta revers imovine kod radnika primatelja, detaljno prikazana sredstva
 *
 */
public class OsRevIzdanoDetaljFragment extends BaseFragment implements SearchView.OnQueryTextListener , SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

        Context mcontext;
        ListView lista;
        OsRevIzdanoDetArrayAdapter adapter;
        boolean isTabletLayer;
        private OnDokumentReversSelectedListener mListener;
        /**
         * Time of the last accepted row tap, compared with SystemClock.elapsedRealtime so taps
         * less than 1000 ms apart are ignored.
         */
        private long mLastClickTime = 0;
        /**
         * Rows shown in the list, rebuilt from scratch on every load and handed to the adapter.
         */
        ArrayList<OsRevIzdanoRow> stavke;
        private static final String FILTER_PODUZECE = "filter_pod";
        private static final String FILTER_RADNIK = "filter_rad";
        private static final String FILTER_OS = "filter_os";
        /**
         * List sort mode: 2 sorts by document date descending, any other value ascending; it stays
         * 1 here, so the order is ascending.
         */
        int sortdokumenata=1;
        boolean trazimDokument;
        int selRadnik=0;
        int selPoduzece =0;
        /**
         * Asset type filter: -1 turns the type condition off, while 0 or more adds it, so 0 is a
         * real filter value, unlike the company and worker ids where 0 means no filter.
         */
        int selOs =0;
        TextView txtPoduzece, txtRadnik, txtTipOs;
        private ImovinaViewModel imovinaViewModel;
        /**
         * Image dialog currently open, or null; the ViewModel observers write into it only while
         * it is showing.
         */
        private AlertDialog imageAlertDialog;

    /**
     * Implemented by the host activity, which gets the company, worker and asset id of a tapped
     * row.
     */
    public interface OnDokumentReversSelectedListener {
        void onDokumentReversSelected(int poduzece, int radnik, int os);
    }

    /**
     * Filter ids are put in the arguments Bundle, not in fields, so they survive fragment
     * recreation and are read back in onCreate.
     */
    public static OsRevIzdanoDetaljFragment newInstance(int poduzece, int radnik, int os) {
        OsRevIzdanoDetaljFragment fragment = new OsRevIzdanoDetaljFragment();
        Bundle args = new Bundle();
        args.putInt(FILTER_PODUZECE, poduzece);
        args.putInt(FILTER_RADNIK, radnik);
        args.putInt(FILTER_OS, os);
        fragment.setArguments(args);
        return fragment;
    }

        public OsRevIzdanoDetaljFragment() {
            // Required empty public constructor
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
            // Scoped to this fragment, so the image LiveData observed in onViewCreated belongs to
            // this fragment only.
            imovinaViewModel = new ViewModelProvider(this).get(ImovinaViewModel.class);
                if (getArguments() != null) {
                    selPoduzece = getArguments().getInt(FILTER_PODUZECE);
                    selRadnik = getArguments().getInt(FILTER_RADNIK);
                    selOs = getArguments().getInt(FILTER_OS);
                }
                setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState)
        {
            return inflater.inflate(R.layout.fragment_os_rev_izdano_detalj, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // True on two-pane layouts; onBackPressed then finishes the activity instead of
            // popping the back stack.
            isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
            txtPoduzece = view.findViewById(R.id.txtPoduzece);
            txtRadnik = view.findViewById(R.id.txtRadnik);
            txtTipOs = view.findViewById(R.id.txtTipOs);

            //pripremi listu
            lista = view.findViewById(R.id.listOsDokumenti);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Row data is read back from the row's TextViews; the id, asset, company and
                    // number columns must hold integer text, because parseInt throws on anything
                    // else.
                    String vIdOsTxt = ((TextView) view.findViewById(R.id.colReversIdOs)).getText().toString();
                    String vOsTxt = ((TextView) view.findViewById(R.id.colReversOs)).getText().toString();
                    String vPoduzeceTxt = ((TextView) view.findViewById(R.id.colReversPoduzece)).getText().toString();
                    String vBrojTxt = ((TextView) view.findViewById(R.id.colReversBroj)).getText().toString();
                    String vOsNazivTxt = ((TextView) view.findViewById(R.id.colReversImovinaNaziv)).getText().toString();

                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    {return;}
                    mLastClickTime = SystemClock.elapsedRealtime();

                    //dijagaloški prozor
                    zapocniPrikazSlike(vOsNazivTxt, vOsTxt, vPoduzeceTxt, vBrojTxt);

                    // The company and worker come from this fragment's filter, and only the asset
                    // id comes from the tapped row.
                    mListener.onDokumentReversSelected( selPoduzece, selRadnik, Integer.parseInt(vIdOsTxt));
                }
            });
            //dohvat sliku iz viewModela i observer
            imovinaViewModel.getImage().observe(getViewLifecycleOwner(), bytes -> {
                prikaziRezultatSlike(bytes, "");
            });
            imovinaViewModel.getErrorMessage().observe(getViewLifecycleOwner(), message -> {
                // Errors pass an empty byte array with the message; a non-empty message is what
                // sends prikaziRezultatSlike into its error branch.
                prikaziRezultatSlike(new byte[0], message);
            });
        }

    /**
     * Does nothing unless the image dialog is open, so a result that arrives after the dialog was
     * closed is dropped. The progress bar is hidden in both cases; an empty message means success,
     * so the image view is shown and Glide loads the bytes into it, otherwise only the message
     * text is set.
     */
    private void prikaziRezultatSlike(byte[] bytes, String message) {
        if(imageAlertDialog != null && imageAlertDialog.isShowing()) {
            ImageView imageView = imageAlertDialog.findViewById(R.id.imovina_image);
            ProgressBar progressBar = imageAlertDialog.findViewById(R.id.progress_bar);
            TextView messageTextView = imageAlertDialog.findViewById(R.id.message);

            progressBar.setVisibility(View.GONE);
            if (message.isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(requireContext())
                    .load(bytes)
                    .into(imageView);
            } else {
                messageTextView.setText(message);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // The host activity must implement the listener; any other host makes attachment fail with
        // a RuntimeException.
        if (context instanceof OnDokumentReversSelectedListener) {
            mListener = (OnDokumentReversSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDokumentReversSelectedListener");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list loads only when a work user and a public user name are set; otherwise the
        // fragment pops itself off the back stack.
        if ((WorkContext.workKorisnik != null) && !TextUtils.isEmpty(funkcije.pubKorisnik)) {
            //ugasi tipkovnicu, ako je upaljena
            funkcije.hideKeyboard(getActivity());

            // Runs on every resume, so returning to the fragment always rebuilds the list from the
            // database.
            DohvatiZaduzenjaZaRadnika();
        }
        else
        {
            getActivity().getSupportFragmentManager().popBackStack();
        }

        }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Home button goes through the activity's back handling.
        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed (){
        if(isTabletLayer) {
            getActivity().finish();
        }else{
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }



    private void DohvatiZaduzenjaZaRadnika() {

        // The company, worker and asset caches are filled only when empty, before they are used
        // for lookups.
        if(PoduzeceContent.PODUZECA.isEmpty()) {
            PoduzeceContent.setContext(mcontext);
        }
        PoduzeceItem poduzece= PoduzeceContent.getPoduzeceItemByKljuc(String.valueOf(selPoduzece));
        if (poduzece != null) {
            txtPoduzece.setText(poduzece.getNaziv());
        }

        if(RadnikContent.RADNICI.isEmpty()) {
            RadnikContent.setContext(mcontext);
        }
        RadnikItem radnik = RadnikContent.getRadnikItemByKljuc(String.valueOf(selPoduzece), String.valueOf(selRadnik));
        if (radnik != null) {
            txtRadnik.setText(radnik.getIme() + " " + radnik.getPrezime() + " (" + radnik.getRadnik() +")");
        }
        // The header shows the asset type text for selOs, even when selOs is -1 and no type filter
        // is applied.
        txtTipOs.setText(funkcije.TipImovine(selOs));

        int broj, radnikOSId, osOsId, idPoduzeca;
        double kolicina;

        //dohvati zadužena sredstva iz lokalne baze
        stavke = new ArrayList<>();
        // Conditions are added only for active filters; for example company 3, worker 0 and type
        // -1 give " AND A.poduzece=3 ", so every worker and type of company 3 is included.
        String sqlWhere = (selPoduzece > 0) ? " AND A.poduzece=" + selPoduzece + " " : "";
        sqlWhere += (selRadnik > 0)?  " AND A.radnik = " + selRadnik + " ": "";
        sqlWhere += (selOs > -1)? " AND O.os = " + selOs + " ": "";

        String sql = "";
        DatabaseHelper myDBclass = new DatabaseHelper(mcontext);
        String sortOrder = (sortdokumenata == 2) ? " ORDER BY A.datum DESC " : " ORDER BY A.datum ";
        Cursor res = null;

        //učitaj imovinu ako još nije učitana
        if(OsContent.IMOVINA.isEmpty()) {
            OsContent.setContext(mcontext);
        }

        try {
            // Keeps only transferred documents and groups by company, worker, asset type and item
            // number, summing quantity; the INNER JOIN drops items with no matching asset, and MAX
            // picks one value for the columns that are not grouped.
            sql = "SELECT A.poduzece, A.radnik, O.os, B.broj, SUM(B.kolicina) AS kolicina," +
                "MAX(A.datum) AS datum, MAX(R.prezime) AS prezime," +
                "MAX(A.br_dok) AS reversBrDok, MAX(R.ime) AS ime, " +
                "MAX(P.naziv) AS poduzece_naziv, MAX(O.naziv) AS naziv_os, MAX(O.broj) AS broj_os " +
                "FROM imo_revers A " +
                "LEFT JOIN imo_revers_stavke B ON A.guid=B.guid_doc " +
                "LEFT JOIN radnici R ON R.poduzece=A.poduzece_radnik AND R.radnik=A.radnik " +
                "INNER JOIN osnovna_sredstva O ON O.os_id=B.broj " +
                "LEFT JOIN poduzece P ON P.pod_id=A.poduzece " +
                "WHERE preneseno=1 " + sqlWhere + " GROUP BY A.poduzece, A.radnik, O.os, B.broj  " + sortOrder;
            res = myDBclass.VratiPodatkeRaw(sql);

            while (res.moveToNext())
            {
                try
                {
                    // Math.abs is used, so a net quantity of -1 is still listed, while a group
                    // summing to 0.0004 counts as zero and is skipped.
                    kolicina = res.getDouble(res.getColumnIndexOrThrow("kolicina"));
                    //dodaj samo stavke čija količina nije nula
                    if (Math.abs(kolicina) > 0.001) {
                        radnikOSId = res.getInt(res.getColumnIndexOrThrow("radnik"));
                        osOsId = res.getInt(res.getColumnIndexOrThrow("os"));
                        // idPoduzeca holds the item number B.broj, which the join matches to
                        // O.os_id; broj gets the asset's own number.
                        idPoduzeca = res.getInt(res.getColumnIndexOrThrow("broj"));
                        broj = res.getInt(res.getColumnIndexOrThrow("broj_os"));
                        int brDok = res.getInt(res.getColumnIndexOrThrow("reversBrDok"));
                        String datumDokumenta = res.getString(res.getColumnIndexOrThrow("datum"));
                        String prezimeRadnika = res.getString(res.getColumnIndexOrThrow("prezime"));
                        String imeRadnika = res.getString(res.getColumnIndexOrThrow("ime"));
                        int poduzeceId = res.getInt(res.getColumnIndexOrThrow("poduzece"));
                        String imeOS = res.getString(res.getColumnIndexOrThrow("naziv_os"));
                        String tipOS = funkcije.TipImovine(osOsId);
                        String poduzeceNaziv = res.getString(res.getColumnIndexOrThrow("poduzece_naziv"));
                        // Replaces the name from the query with the name of the cached asset whose
                        // id equals that item number, if one exists.
                        for (OsRow osRow : OsContent.IMOVINA.values()) {
                            if (osRow.id == idPoduzeca) {
                                imeOS = osRow.naziv;
                                break;
                            }
                        }

                        OsRevIzdanoRow item = new OsRevIzdanoRow("", poduzeceId, brDok, radnikOSId, osOsId,
                                broj, idPoduzeca, prezimeRadnika + " " + imeRadnika,
                                kolicina, datumDokumenta, imeOS, tipOS, poduzeceNaziv);
                        stavke.add(item);
                    }
                }
                catch (Exception ex)
                {
                    // A row that fails to read is skipped, and the loop goes on with the next row.
                    ex.getMessage();
                }
            }

            res.close();

            // A new adapter is made on each load, so any text filter typed earlier is not applied
            // to the new rows.
            adapter = new OsRevIzdanoDetArrayAdapter(mcontext, R.layout.os_rev_izdano_detalj_row, stavke, false);
            lista.setAdapter(adapter);
        }
        catch (Exception ex)
        {
            // Errors in the query or adapter setup are shown as a toast with the exception text;
            // the helper is closed in finally in every case.
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }
        finally
        {
            myDBclass.close();
        }
        trazimDokument = false;
    }

    private void zapocniPrikazSlike(String title, String osId, String podId, String brojDokumenta) {
        // The download starts before the dialog is built; the result reaches the dialog later
        // through the observers. Arguments are company, asset and document number parsed from the
        // row text.
        imovinaViewModel.preuzmiSlikuImovine(requireContext(), Integer.parseInt(podId), Integer.parseInt(osId), Integer.parseInt(brojDokumenta));
        View customLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_imovina_image, null);
        // The dialog cannot be cancelled by tapping outside it or by back; it closes only with the
        // Ok button.
        imageAlertDialog = new AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(customLayout)
            .setCancelable(false)
            .setPositiveButton("Ok", null)
            .show();
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        //filtriraj listu po upisanom tekstu
        adapter.getFilter().filter(newText);
        // Returning false leaves the default SearchView behavior in place; the adapter filter does
        // the narrowing.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and dropped with the view, so it does not outlive the view the
        // observers were bound to.
        if (imageAlertDialog != null) {
            imageAlertDialog.dismiss();
            imageAlertDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onReceiveResult(Message msg) {
        // Shows the text of the message object from the sync handler as a short toast.
        Toast.makeText(mcontext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the selection on to the attached host, and does nothing when no listener is set.
     */
    public void onDokumentReversSelected(int poduzece, int radnik, int os) {
        if (mListener != null) {
            mListener.onDokumentReversSelected(poduzece, radnik, os);
        }
    }


}
