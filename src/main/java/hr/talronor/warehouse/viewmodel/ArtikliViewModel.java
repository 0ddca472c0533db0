/*
 * Keeps article, container and error state for the UI. Most public methods check the connection,
 * run on App's executor, send a request built by ArtikliZahtjevi through RequestServer, parse the
 * JSON reply with Gson and publish the result through one of the LiveData fields. Any failure
 * becomes a text message on errorMessage. Confirmed articles are also written into the local
 * artikli SQLite table by zapisiArtiklUBazu, which lets provjeriSifruArtikla answer from that
 * table when offline. Container checks read the in-memory SpremniciContent.ITEMS list, and work on
 * background threads publishes with postValue or postTrigger.
 */
package hr.talronor.warehouse.viewmodel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.gson.Gson;

import hr.talronor.warehouse.App;
import hr.talronor.warehouse.ArtiklRow;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SpremnikRow;
import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.Artikl;
import hr.talronor.warehouse.klase.DokumentPrijenos;
import hr.talronor.warehouse.klase.DokumentStavka;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.klase.SifarniciPrijenos;
import hr.talronor.warehouse.klase.StavkaSpremnik;
import hr.talronor.warehouse.repository.ArtikliRepository;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.LiveEvent;
import hr.talronor.warehouse.utils.MutableLiveEvent;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class ArtikliViewModel extends AndroidViewModel {

    /**
     * Filled only by ucitajArtikle and replaced as a whole list on each successful load, never
     * appended to.
     */
    private final MutableLiveData<List<ArtiklRow>> artikli = new MutableLiveData<>();
    /**
     * Used only by zapisiArtikleStavakaUBazu.
     */
    private final ArtikliRepository artikliRepository = new ArtikliRepository(getApplication());

    /**
     * Article confirmed by provjeriSifruArtikla, either from the server or, when offline, from the
     * local artikli table.
     */
    private final MutableLiveData<ArtiklRow> provjereniArtikl = new MutableLiveData<>();

    /**
     * Result of dohvatiArtiklPoObiljezju: the found item together with the key and text of the
     * first returned document.
     */
    private final MutableLiveData<ProvjereniArtiklWrapper> provjereniArtiklObiljezje = new MutableLiveData<>();
    /**
     * First is the container key (kljuc), second is its description followed by its dimensions on
     * a new line.
     */
    private final MutableLiveData<Pair<String, String>> provjereniSpremnik = new MutableLiveData<>();
    /**
     * One-shot error messages shared by every method here.
     */
    private final MutableLiveEvent<String> errorMessage = new MutableLiveEvent<>();
    /**
     * Newline-separated lines of the form "opis (kolicina)" from dohvatiSpremnikeArtikla.
     */
    private final MutableLiveData<String> spremniciArtikla = new MutableLiveData<>();

    public ArtikliViewModel(Application application) {
        super(application);
    }

    // Vraća LiveData za artikle koje klijent treba observeati
    public LiveData<List<ArtiklRow>> getArtikli() {
        return artikli;
    }

    public LiveData<ArtiklRow> getProvjereniArtikl() {
        return provjereniArtikl;
    }

    public LiveData<Pair<String, String>> getProvjereniSpremnik() {
        return provjereniSpremnik;
    }

    public LiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<ProvjereniArtiklWrapper> getProvjereniArtiklObiljezje() {
        return provjereniArtiklObiljezje;
    }

    public LiveData<String> getSpremniciArtikla() {
        return spremniciArtikla;
    }

    // Metoda koja učitava artikle sa servera
    public void ucitajArtikle(FilterItem filterItem) {
        // Checked on the calling thread, so no request is sent and no background work starts when
        // offline.
        if(!InternetChecker.isNetworkAvaliable(getApplication())){
            errorMessage.trigger("Nema konekcije prema Internetu.");
            return;
        }
        App.getExecutor().execute(() -> {
            RequestServer rs = new RequestServer();
            String poruka = "";
            poruka = rs.posaljiZahtjev("#ARTTERMFILTER", ArtikliZahtjevi.kreirajZahjevFilterArtikala(filterItem));

            // Only replies that start like JSON ([ or {) reach Gson, so a null reply or a
            // plain-text reply becomes a format error instead of a parse exception.
            if (poruka == null || !(poruka.startsWith("[") || poruka.startsWith("{")))
                errorMessage.postTrigger("Neispravan format podataka");
            else {
                try {
                    Gson gson = new Gson();
                    SifarniciPrijenos sp = gson.fromJson(poruka, SifarniciPrijenos.class);
                    // uspjesno 1 means data, 0 means nothing to transfer, and any other value is
                    // an error described by getGreska.
                    if (sp.getUspjesno() == 1) { // ok
                        List<ArtiklRow> nove = sp.getArtikli().stream().map(artikl -> {
                            // A factor of zero or below becomes 1, so 0 or -2 gives 1 and 2.5
                            // stays 2.5; rows never carry a non-positive factor.
                            double jmj2_od_artikla_jmj = artikl.faktor_jmj2 <= 0 ? 1 : artikl.faktor_jmj2;
                            return new ArtiklRow(artikl.artikl, artikl.naziv, artikl.cijena, artikl.barcode, artikl.id, artikl.jmj, artikl.jmj2, jmj2_od_artikla_jmj,artikl.WebCode);
                        }).collect(Collectors.toList());
                        artikli.postValue(nove);
                    } else if (sp.getUspjesno() == 0)
                        errorMessage.postTrigger("Nema podataka za prijenos");
                    else
                        errorMessage.postTrigger("Greška kod prijenosa artikala: " + sp.getGreska());
                } catch (Exception e) {
                    // Also catches errors from missing fields in the reply, for example a null
                    // article list, and shows them as text.
                    errorMessage.postTrigger("Greška: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Resolves a code to a single ArtiklRow through the server's postojiArtikl filter, or through
     * the local table when offline.
     */
    public void provjeriSifruArtikla(String sifra) {

        // Codes that are blank after trimming are rejected before any lookup.
        if (sifra.trim().isEmpty())
            this.errorMessage.postTrigger("Nepostojeća šifra artikla!");
        else {
            // Offline, the local table is matched case-insensitively on artikl or barkod, and the
            // connection error appears only when no row matches.
            if (!InternetChecker.isNetworkAvaliable(getApplication())) {
                ArtiklRow artikl = dohvatiArtiklIzBaze(sifra);
                if (artikl != null) {
                    // setValue runs on the calling thread here, so this branch relies on being
                    // called from the main thread, as LiveData requires.
                    provjereniArtikl.setValue(artikl);
                } else {
                    errorMessage.postTrigger("Nema konekcije prema Internetu.");
                }
                return;
            }
            App.getExecutor().execute(() -> {
                RequestServer rs = new RequestServer();
                String poruka = "";
                poruka = rs.posaljiZahtjev("#ARTTERMFILTER", ArtikliZahtjevi.kreirajZahjevPostojiArtikl(sifra));

                if (poruka == null || !(poruka.startsWith("[") || poruka.startsWith("{")))
                    errorMessage.postTrigger("Neispravan format podataka");
                else {
                    try {
                        Gson gson = new Gson();
                        SifarniciPrijenos sp = gson.fromJson(poruka, SifarniciPrijenos.class);
                        if (sp.getUspjesno() == 1) {
                            // Success with an empty list is reported the same way as uspjesno 0,
                            // as an unknown code.
                            if (!sp.getArtikli().isEmpty()) {
                                // When the server returns several articles, only the first is
                                // used.
                                Artikl potvrdjen = sp.getArtikli().get(0);

                                double jmj2_od_artikla_jmj = potvrdjen.faktor_jmj2 <= 0 ? 1 : potvrdjen.faktor_jmj2;
                                ArtiklRow provjereniArtikl = new ArtiklRow(potvrdjen.artikl, potvrdjen.naziv, potvrdjen.cijena, potvrdjen.barcode, potvrdjen.id, potvrdjen.jmj, potvrdjen.jmj2, jmj2_od_artikla_jmj,potvrdjen.WebCode);
                                // Cached before publishing so that a later offline check of the
                                // same code can find it.
                                zapisiArtiklUBazu(potvrdjen);
                                this.provjereniArtikl.postValue(provjereniArtikl);
                            } else
                                errorMessage.postTrigger("Nepostojeća šifra artikla!");

                        } else if (sp.getUspjesno() == 0)
                            errorMessage.postTrigger("Nepostojeća šifra artikla!");
                        else {
                            errorMessage.postTrigger("Greška kod provjere artikla: " + sp.getGreska());
                        }
                    } catch (Exception e) {
                        errorMessage.postTrigger("Greška: " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Finds a container by internal number in SpremniciContent.ITEMS, ignoring case, without
     * contacting the server.
     */
    public void provjeriSpremnik(String internibroj) {

        // A null or empty number is ignored with no error message.
        if (internibroj == null || internibroj.isEmpty()) return;

        App.getExecutor().execute(() -> {

            String kljucSpremnika = "",opis="";
            for(SpremnikRow sp : SpremniciContent.ITEMS){
                // Both sides are uppercased, so "a12" matches "A12".
                if(sp.interni_broj.toUpperCase().equals(internibroj.toUpperCase())){
                    kljucSpremnika= sp.kljuc;
                    opis = sp.opis+"\n"+sp.getDimenzije();
                 // The first matching container wins.
                 break;
                }
            }

            // An empty key after the loop means no match; a matching container whose kljuc is
            // itself empty is also reported as missing.
            if (!kljucSpremnika.isEmpty()) {
                provjereniSpremnik.postValue(new Pair<>(kljucSpremnika, opis));
            } else {
                errorMessage.postTrigger("Nepostojeći spremnik");
            }
        });
    }

    /**
     * Looks up an article by serial number (obiljezje) in the given warehouse through a #DBSSYNC
     * request.
     */
    public void dohvatiArtiklPoObiljezju(String obiljezje, int skladiste, Context kontekst) {
        if(!InternetChecker.isNetworkAvaliable(kontekst)){
            errorMessage.trigger("Nema konekcije prema Internetu.");
            return;
        }
        App.getExecutor().execute(() -> {
            RequestServer rs = new RequestServer();
            String porukaR = rs.posaljiZahtjev("#DBSSYNC", ArtikliZahtjevi.kreirajZahtjevObiljezjeArtikla(obiljezje,skladiste));
            try {
                // Unlike the other handlers, this one also rejects an empty string explicitly
                // before parsing.
                if (porukaR == null || Objects.equals(porukaR, "") || !(porukaR.startsWith("[") || porukaR.startsWith("{"))) {
                    errorMessage.postTrigger("Greška: neispravan format poruke.");
                    return;
                }
                Gson gson = new Gson();
                DokumentPrijenos dp = gson.fromJson(porukaR, DokumentPrijenos.class);

                if (dp.getUspjesno() == 1) {
                    if (!dp.getStavke().isEmpty()) {
                        DokumentStavka stavka = new DokumentStavka();
                        int kljuc_netis = 0;
                        String ostalo = "";
                        // After the loop, stavka holds the last item (with three items, the third
                        // is published), while kljuc_netis and ostalo always come from the first
                        // document.
                        for (DokumentStavka ds : dp.getStavke()) {
                            stavka = ds;
                            kljuc_netis = dp.getDokumenti().get(0).getKljucNetis();
                            ostalo = dp.getDokumenti().get(0).getOstalo();
                        }
                        // A null full article is skipped inside zapisiArtiklUBazu, so the wrapper
                        // is still published.
                        zapisiArtiklUBazu(stavka.getArtiklCijeli());
                        this.provjereniArtiklObiljezje.postValue(new ProvjereniArtiklWrapper(stavka,kljuc_netis,ostalo));
                    } else {
                        this.errorMessage.postTrigger("NEPOSTOJEĆI SERIJSKI BROJ ARTIKLA ");
                    }
                } else {
                    String greskaPrijenos;
                    // A failed transfer always shows the prefix, with the server's error text
                    // appended when there is any.
                    if (!TextUtils.isEmpty(dp.getGreska()))
                        greskaPrijenos = "NEUSPJEŠAN PRIJENOS: " + dp.getGreska();
                    else
                        greskaPrijenos = "NEUSPJEŠAN PRIJENOS: ";
                    errorMessage.postTrigger(greskaPrijenos);
                }
            } catch (Exception e) {
                errorMessage.postTrigger("Greška: " + e.getMessage());
            }
        });
    }

    /**
     * Upsert keyed on the server id: it queries artikli by id, then runs UPDATE when a row exists
     * and INSERT otherwise.
     */
    private void zapisiArtiklUBazu(Artikl artikl) {
        if (artikl == null) return;

        // DatabaseHelper is used in try-with-resources, so it is closed on every path, including
        // exceptions.
        try (DatabaseHelper db = new DatabaseHelper(getApplication())) {

            String[] jeLiIstoStrArtikli = new String[]{"id"};
            String[] idArtiklaPretraga = new String[]{String.valueOf(artikl.id)};

            try (Cursor cursor = db.VratiPodatke("artikli", jeLiIstoStrArtikli, "id = ?", idArtiklaPretraga, "", "", "")) {
                // Same factor normalisation as for the rows, so the table agrees with the
                // published ArtiklRow values.
                double jmj2_od_artikla_jmj = artikl.faktor_jmj2 <= 0 ? 1 : artikl.faktor_jmj2;
                if (cursor.getCount() > 0) {
                    // Text values go through FormatZaSqlite and are quoted, numbers are inlined,
                    // and WebCode passes through ReplaceStringNull first.
                    String sql = "UPDATE artikli SET " +
                            "artikl='" + funkcije.FormatZaSqlite(artikl.artikl) + "'," +
                            "naziv='" + funkcije.FormatZaSqlite(artikl.naziv) + "'," +
                            "grupa=" + artikl.grupa + "," +
                            "cijena=" + artikl.cijena + "," +
                            "barkod='" + funkcije.FormatZaSqlite(artikl.barcode) + "'," +
                            "jmj='" + funkcije.FormatZaSqlite(artikl.jmj) + "'," +
                            "jmj2='" + funkcije.FormatZaSqlite(artikl.jmj2) + "'," +
                            "faktor_jmj2=" + jmj2_od_artikla_jmj + "," +
                            "web_code='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(artikl.WebCode)) + "' WHERE id=" + artikl.id;
                    db.IzvrsiUpitNoRet(sql);
                } else {
                    // The id is inserted explicitly from the server, so the next call's "id = ?"
                    // check finds this row and updates it.
                    String insert = "INSERT INTO artikli(id,artikl, naziv, grupa, cijena, barkod, jmj, jmj2, faktor_jmj2, web_code) VALUES (" + artikl.id + ",'" +
                            funkcije.FormatZaSqlite(artikl.artikl) + "','" +
                            funkcije.FormatZaSqlite(artikl.naziv) + "'," +
                            artikl.grupa + "," +
                            artikl.cijena + "," +
                            "'" + funkcije.FormatZaSqlite(artikl.barcode) + "'," +
                            "'" + funkcije.FormatZaSqlite(artikl.jmj) + "'," +
                            "'" + funkcije.FormatZaSqlite(artikl.jmj2) + "'," +
                            jmj2_od_artikla_jmj + ",'" +
                            funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(artikl.WebCode)) + "')";


                    db.IzvrsiUpitNoRet(insert);
                }
            }
        }
    }

    /**
     * Returns the first local row whose artikl or barkod equals the code, ignoring case, or null
     * when none matches.
     */
    private ArtiklRow dohvatiArtiklIzBaze(String sifraArtikla) {

        try (DatabaseHelper db = new DatabaseHelper(getApplication())) {

            String upit = "UPPER(artikl)=? OR UPPER(barkod)=?";
            // Both parameters are uppercased to match UPPER(artikl) and UPPER(barkod).
            String[] parametri = new String[]{sifraArtikla.toUpperCase(), sifraArtikla.toUpperCase()};
            // A null column list selects all columns, which the getColumnIndexOrThrow calls below
            // depend on.
            try (Cursor cursorArtikli = db.VratiPodatke("artikli", null, upit, parametri, "", "", "")) {
                if (cursorArtikli.getCount() > 0) { // Postoji artikl
                    // When several rows match, for example a code equal to another article's
                    // barcode, only the first is used.
                    cursorArtikli.moveToFirst();

                    String artiklSkl = cursorArtikli.getString(cursorArtikli.getColumnIndexOrThrow("artikl"));
                    String artiklNaziv = cursorArtikli.getString(cursorArtikli.getColumnIndexOrThrow("naziv"));
                    Double artiklCijena = cursorArtikli.getDouble(cursorArtikli.getColumnIndexOrThrow("cijena"));
                    String artiklBarkod = cursorArtikli.getString(cursorArtikli.getColumnIndexOrThrow("barkod"));
                    int artiklId = cursorArtikli.getInt(cursorArtikli.getColumnIndexOrThrow("id"));
                    String artiklJmjSa = cursorArtikli.getString(cursorArtikli.getColumnIndexOrThrow("jmj"));
                    String artiklJmjPa = cursorArtikli.getString(cursorArtikli.getColumnIndexOrThrow("jmj2"));
                    // Read as stored; values written by zapisiArtiklUBazu were already normalised
                    // to at least 1.
                    Double artiklJmj2Faktor = cursorArtikli.getDouble(cursorArtikli.getColumnIndexOrThrow("faktor_jmj2"));
                    String webCode = cursorArtikli.getString(cursorArtikli.getColumnIndexOrThrow("web_code"));

                    return new ArtiklRow(artiklSkl, artiklNaziv, artiklCijena, artiklBarkod, artiklId, artiklJmjSa, artiklJmjPa, artiklJmj2Faktor,webCode);
                }
            }
            return null;
        }
    }

    public void zapisiArtikleStavakaUBazu(List<DokumentStavka> listaStavaka) {
        // Runs the repository's suspend function on the IO dispatcher inside viewModelScope and
        // returns at once; the coroutine is cancelled when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, (scope, cont) -> artikliRepository.zapisiArtikleStavakaUBazu(listaStavaka, cont));
    }

    /**
     * Runs synchronously on the caller's thread, unlike zapisiArtikleStavakaUBazu.
     */
    public void zapisiArtiklStavkeUBazu(Artikl artikl) {
        zapisiArtiklUBazu(artikl);
    }

    /**
     * Builds a text list of every container that holds the article and publishes it through
     * spremniciArtikla.
     */
    public void dohvatiSpremnikeArtikla(String sifraArt, Context context) {
        if (sifraArt.trim().isEmpty()) {
            errorMessage.trigger("Nepostojeća šifra artikla!");
        }else if(!InternetChecker.isNetworkAvaliable(context)){
            errorMessage.trigger("Nema konekcije prema Internetu.");
        } else {
            App.getExecutor().execute(() -> {
                RequestServer rs = new RequestServer();
                String porukaR = "";
                porukaR = rs.posaljiZahtjev("#ARTSPREMNIK", ArtikliZahtjevi.kreirajZahjevSpremniciArtikla(sifraArt));

                if (porukaR == null || !(porukaR.startsWith("[") || porukaR.startsWith("{")))
                    errorMessage.postTrigger("Neispravan format podataka");
                else {
                    try {
                        Gson gson = new Gson();
                        NetisDokumentPrijenos np = gson.fromJson(porukaR, NetisDokumentPrijenos.class);
                        if (np.getUspjesno() == 1) { // ok
                            // An empty item list posts nothing and shows no error, so observers
                            // keep the previous text.
                            if (!np.getNetisStavke().isEmpty()) { // postoji bar jedna stavka ( ZA SPREMNIK )
                                StringBuilder popisSpr = new StringBuilder();

                                for (NetisDokumentStavka netisStavka : np.getNetisStavke()) {
                                    // Containers from all items are flattened into one list, for
                                    // example "A1 (5)\nB2 (3)".
                                    for (StavkaSpremnik spremnik : netisStavka.getSviSpremniciArtikla()) {
                                        popisSpr.append(spremnik.getOpis())
                                                .append(" (").append(spremnik.getKolicina())
                                                .append(")\n");
                                    }
                                }

                                // Trimming removes the newline after the last entry.
                                String popisSpremnika = popisSpr.toString().trim();

                                spremniciArtikla.postValue(popisSpremnika);
                            }
                        } else {
                            errorMessage.postTrigger("ERRR: ");
                        }
                    } catch (Exception e) {
                        errorMessage.postTrigger("Greška: " + e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Immutable result pairing the found item with the document's kljucNetis, stored as partner,
     * and its ostalo text, stored as partnerNaziv.
     */
    public static class ProvjereniArtiklWrapper {
        private final DokumentStavka stavka;
        private final int partner;
        private final String partnerNaziv;
        public ProvjereniArtiklWrapper(DokumentStavka stavka,int partner,String partnerNaziv) {
            this.stavka = stavka;
            this.partner=partner;
            this.partnerNaziv=partnerNaziv;
        }
        public DokumentStavka getStavka() { return stavka; }
        public int getPartner(){return partner;}
        public String getPartnerNaziv(){return partnerNaziv;}
    }
}
