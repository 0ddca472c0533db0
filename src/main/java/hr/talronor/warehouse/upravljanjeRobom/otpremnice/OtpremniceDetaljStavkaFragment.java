/*
 * Shows one delivery-note item from values passed in its arguments and lets the user record a
 * prepared quantity. newInstance packs the values into a Bundle, onCreate reads them back, and
 * onViewCreated fills the view and enables the menu. The "done" action validates the entry against
 * the ordered quantity, updates the matching row in the local wm_dokumenti_stavke table, and then
 * starts the sync service with a Messenger. The service's reply reaches onReceiveResult and is
 * shown as a snackbar.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.databinding.FragmentOtpremnicaStavkaDetaljBinding;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.upravljanjeRobom.smjestajRobe.SmjestajRobeActivity;
import hr.talronor.warehouse.utils.HttpImageHelper;
import hr.talronor.warehouse.utils.funkcije;

import java.util.Locale;

public class OtpremniceDetaljStavkaFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {

    /**
     * Bundle keys shared by newInstance and onCreate; a value written under one key must be read
     * back under the same key.
     */
    private static final String OTP_KLJUC_NETIS = "otpremnicaKljuc";
    private static final String OTP_GUID = "otpremnicaGuid";
    private static final String RBR = "rbrStavka";
    private static final String IZNOS_V = "iznosV";
    private static final String SIF_ARTIKL = "sifraArtikl";
    private static final String NAZ_ARTIKL = "nazivArtikl";
    private static final String KOL = "kolicina";
    private static final String KOL_SKL = "kolicinaSkladiste";
    private static final String KOL_PRIPREMA = "kolicinaPriprema";
    private static final String LOK = "lokacija";
    private static final String WEB_CODE = "web_code";

    private int rbr = 0;
    private int netisKljuc = 0;
    private String webCode = "";
    private String otpGuid = "";
    private String sifArtikl = "0";
    private String nazArtikl = "";
    private Double iznosV = 0.0;
    private Double kol = 0.0;
    private Double kolSkl = 0.0;
    private Double kolPriprema = 0.0;
    private String lokacija = "";

    private FragmentOtpremnicaStavkaDetaljBinding binding;

    public OtpremniceDetaljStavkaFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in the arguments Bundle, so they survive fragment recreation. prodajna is
     * stored as the shown amount, and kolS is stored as the ordered quantity that validation uses
     * as the upper bound.
     */
    public static OtpremniceDetaljStavkaFragment newInstance(int idx_stavka,
                                                             String sifra_artikl,
                                                             String naziv_artikl,
                                                             Double rezerva,
                                                             Double prodajna,
                                                             Double kolS,
                                                             Double kolSkladiste,
                                                             Double kol_priprema,
                                                             String lokacija,
                                                             int kljucNetis, String docGuid,
                                                             String webCode) {

        OtpremniceDetaljStavkaFragment fragment = new OtpremniceDetaljStavkaFragment();
        Bundle args = new Bundle();
        args.putString(OTP_GUID, docGuid);
        args.putInt(RBR, idx_stavka);
        args.putString(NAZ_ARTIKL, naziv_artikl);
        args.putString(SIF_ARTIKL, sifra_artikl);
        // putDouble takes a primitive, so a null Double argument here throws NullPointerException
        // during auto-unboxing.
        args.putDouble(IZNOS_V, prodajna);
        args.putDouble(KOL, kolS);
        args.putDouble(KOL_SKL, kolSkladiste);
        args.putDouble(KOL_PRIPREMA, kol_priprema);
        args.putString(LOK, lokacija);
        args.putString(WEB_CODE, webCode);
        args.putInt(OTP_KLJUC_NETIS, kljucNetis);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rbr = getArguments().getInt(RBR);
            nazArtikl = getArguments().getString(NAZ_ARTIKL);
            sifArtikl = getArguments().getString(SIF_ARTIKL);
            iznosV = getArguments().getDouble(IZNOS_V);
            kol = getArguments().getDouble(KOL);
            kolSkl = getArguments().getDouble(KOL_SKL);
            kolPriprema = getArguments().getDouble(KOL_PRIPREMA);
            lokacija = getArguments().getString(LOK);
            netisKljuc = getArguments().getInt(OTP_KLJUC_NETIS);
            otpGuid = getArguments().getString(OTP_GUID);
            // Only webCode has a default; the other strings come back null if their key is absent.
            webCode = getArguments().getString(WEB_CODE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentOtpremnicaStavkaDetaljBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the options menu so onCreateOptionsMenu can add the menu holding the "done"
        // action.
        setHasOptionsMenu(true);
        ispuniUI();

    }

    private void ispuniUI() {

        binding.colStavkaRbr.setText(String.valueOf(rbr));

        binding.colOtpStavkaArtiklSifra.setText(String.valueOf(sifArtikl));
        binding.colOtpStavkaArtiklNaziv.setText(nazArtikl);
        binding.colOtpStavkaLokacija.setText(lokacija);
        binding.colOtpStavkaIznosV.setText(String.format("%.2f €", iznosV));
        binding.colStavkaKolicina.setText(String.format("%.2f", kol));
        binding.colStavkaKolicinaNaSkl.setText(String.format("%.2f", kolSkl));
        // Locale.US makes the editable prepared quantity use '.' as its decimal separator. The
        // parsing code also turns ',' into '.', so either separator is accepted.
        binding.komPripremaEt.setText(String.format(Locale.US, "%.2f", kolPriprema));

        // Opens the stock-placement screen for this article code, passed under the "artikl_sifra"
        // extra.
        binding.lokacijeBtn.setOnClickListener(v -> {

            Intent i = new Intent(requireContext(), SmjestajRobeActivity.class);
            i.putExtra("artikl_sifra", sifArtikl);
            startActivity(i);
        });

        if (funkcije.pubPostavke.isBezIznosaRobno()) {
            binding.colOtpStavkaIznosV.setVisibility(View.GONE);
            binding.colOtpStavkaIznosVTxt.setVisibility(View.GONE);
        }

        UcitajSlikuProizvoda();
    }

    private void UcitajSlikuProizvoda() {

        // An empty or null webCode skips the image lookup entirely.
        if (!TextUtils.isEmpty(webCode)) {
            HttpImageHelper imageHelper = new HttpImageHelper(getContext());

            imageHelper.DisplayProductImage(webCode);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_otpremnica_stavka, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_zavrseno) {
            zapisiStavku();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void zapisiStavku() {

        boolean uspjesnoAzurirano = false;

        // If validation fails, nothing is written and no sync is started.
        if (valididacijaUnosa()) {

            // Try-with-resources closes the helper once the update finishes or throws.
            try (DatabaseHelper dbHelp = new DatabaseHelper(requireContext());) {

                // A value such as " 2,5" is trimmed and normalised to "2.5" before parsing, giving
                // 2.5.
                double kolicinaPriprema = Double.parseDouble(
                        binding.komPripremaEt.getText().toString().replace(",", ".").trim());

                // Only otpGuid is escaped. The quantity is appended through Double's string form,
                // which always uses '.', for example 2.5 becomes "kolicina=2.5". The row is chosen
                // by document guid, key and item number, and preneseno is reset to 0.
                String sql = "UPDATE wm_dokumenti_stavke SET kolicina=" +
                        kolicinaPriprema +
                        ", korisnik=" + funkcije.pubKorisnik +
                        ",preneseno=0 " +
                        "WHERE dokument_id=" + DatabaseUtils.sqlEscapeString(otpGuid) + " AND netis_kljuc=" + netisKljuc + " AND netis_stavka=" + rbr;

                uspjesnoAzurirano = dbHelp.IzvrsiUpitNoRet(sql);

                if (uspjesnoAzurirano) funkcije.showToast("Uspješno ažurirana količina pripreme!", requireContext());
                else funkcije.showToast("ERR: Greška kod ažuriranja", requireContext());

            } catch (Exception ex) {
                funkcije.showToast(ex.toString(), requireContext());
            }

            // Runs whenever validation passed, even if the update returned false or threw.
            startSyncToNetis();
        }
    }

    private void startSyncToNetis() {
        // starta se servis za sync u Netis
        Intent syncIntent = new Intent(requireContext(), SyncIntentService.class);
        SyncMessageHandler synchMessageHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(synchMessageHandler);
        syncIntent.putExtra("handler", messenger);
        // The action string tells the service which sync to run, and the Messenger wraps this
        // fragment's handler so results come back to onReceiveResult.
        syncIntent.setAction("hr.talronor.warehouse.action.STAVKESYNC");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().startService(syncIntent);
        } else {
            requireActivity().startService(syncIntent);
        }
    }

    @Override
    public void onReceiveResult(Message message) {
        int resultCode = message.arg1;
        // rezultat 5 označava grešku
        boolean isError = resultCode == 5;

        // The result can arrive after the fragment has left the screen, so the snackbar is shown
        // only while it is visible and attached.
        if (isVisible() && getActivity() != null) {
            funkcije.showSnackbar(requireContext(), binding.getRoot(), message.obj.toString(), isError);
        }
    }

    /**
     * Returns false with a toast for an empty entry, an unparsable entry, or one above kol;
     * otherwise it returns true. With kol 3.0, "3,5" is rejected and "3" is accepted.
     */
    public boolean valididacijaUnosa() {


        boolean validno = true;

        if (binding.komPripremaEt.getText().toString().isEmpty()) {

            funkcije.showToast("GREŠKA:Unesite pripremu artikla", requireContext());
            return false;
        }

        try {
            if (Float.parseFloat(binding.komPripremaEt.getText().toString().replace(",", ".").trim()) > kol) {
                funkcije.showToast("GREŠKA:Ne možete pripremiti više od naručenog", requireContext());
                return false;
            }

        } catch (Exception e) {
            funkcije.showToast("Greška kod unosa", requireContext());
            return false;
        }

        return validno;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input. If the decoded bytes are
     * not an image, decodeByteArray returns null and the image view is cleared.
     */
    public void LoadImageFromBase64(String base64String) {

        if (!TextUtils.isEmpty(base64String)) {
            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);

            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            binding.productImageView.setImageBitmap(decodedByte);
        }
    }
}
