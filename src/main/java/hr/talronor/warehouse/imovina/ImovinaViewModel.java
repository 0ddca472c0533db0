/*
 * Backs an asset detail screen with four LiveData streams: decoded image bytes, the stock quantity
 * as text, the reversal rows for one asset, and error text. Each loader does its network and
 * database work on App's shared executor and publishes with postValue, so observers get results on
 * the main thread. The quantity and reversal loaders first let OsAkcije copy server data into the
 * local database and then read it back from there. The getters create the LiveData fields lazily
 * and the loaders write to those fields directly, so each getter must run before its loader does.
 */
package hr.talronor.warehouse.imovina;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import hr.talronor.warehouse.App;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.ImovinaPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class ImovinaViewModel extends AndroidViewModel {


    /**
     * Filled by dohvatiReverseImovineIzBaze with one row per reversal document of the asset,
     * newest first.
     */
    private MutableLiveData<List<OsRevIzdanoRow>> reversiImovine;
    /**
     * Carries either the quantity or an error text in the same stream, so observers show it as
     * received.
     */
    private MutableLiveData<String> imovinaKolicina;
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<byte[]> image;

    /**
     * Each getter creates its LiveData on the first call and then keeps returning that instance,
     * so observers and loaders share one object.
     */
    public MutableLiveData<byte[]> getImage(){
        if (image == null)
            image = new MutableLiveData<byte[]>();
        return image;
    }

    public MutableLiveData<String> getErrorMessage(){
        if (errorMessage == null)
            errorMessage = new MutableLiveData<String>();
        return errorMessage;
    }

    public MutableLiveData<String> getKolicinaImovine() {
        if (imovinaKolicina == null)
            imovinaKolicina = new MutableLiveData<String>();
        return imovinaKolicina;
    }

    public MutableLiveData<List<OsRevIzdanoRow>> getReversiImovine() {
        if (reversiImovine == null)
            reversiImovine = new MutableLiveData<List<OsRevIzdanoRow>>();
        return reversiImovine;
    }

    public ImovinaViewModel(Application application) {
        super(application);
    }

    /**
     * The connectivity check runs on the caller's thread and, when offline, uses setValue, which
     * requires the main thread; otherwise the request runs on the executor and its outcome is
     * posted.
     */
    public void preuzmiSlikuImovine(Context context, Integer poduzece, Integer idImovine, Integer brojImovine) {
        Log.e("SLIKA","REQ");
        if (!InternetChecker.isNetworkAvaliable(context)) {
            errorMessage.setValue("Nema konekcije prema internetu");
            return;
        }
        App.getExecutor().execute(() -> {
            String json = new RequestServer().posaljiZahtjevImovina("#IMOVINA_IMG", kreirajZahtjevSlika(poduzece,idImovine,brojImovine));
            try {
                // A null or non-JSON reply makes Gson return null or throw, and bad Base64 throws
                // too; all of these end in the transfer error below.
                ImovinaPrijenos response = (new Gson()).fromJson(json, ImovinaPrijenos.class);
                // Only uspjesno equal to 1 counts as success; any other value reports that no
                // image was found.
                if (response.getUspjesno()==1) {
                    String sliskaBase64 = response.getImovinaSlikaBase64();
                    byte[] sliskaDecoded = Base64.decode(sliskaBase64, Base64.DEFAULT);
                    image.postValue(sliskaDecoded);
                }
                else {
                    errorMessage.postValue("Nije pronađena slika");
                }
            } catch (Exception exception) {
                errorMessage.postValue("Greška kod prijenosa slike");
            }
        });
    }


    /**
     * Submits two independent tasks, one for the quantity and one for the reversals, and each
     * posts to its own LiveData, so the order in which they finish does not matter.
     */
    public void dohvatiLagerIReverseImovine(OsAkcije request ,int idImovine,String ojedinica, int poduzece) {
        App.getExecutor().submit(() -> {
            String result = request.VratiLagerImovine(idImovine);
            // Only the "#RADUspješan" prefix counts as success; format errors, exceptions and
            // "#GRE" write failures from VratiLagerImovine all take the else branch.
            if (result.startsWith("#RADUspješan")) {
                String vrati = "SELECT * FROM osnovna_sredstva WHERE os_id =" + idImovine;
                try (DatabaseHelper helper = new DatabaseHelper(getApplication());
                     Cursor cursor = helper.VratiPodatkeRaw(vrati)) {
                    if (cursor != null && cursor.getCount() >= 0) {
                        // Only the first row is read, through getDouble, so a stored quantity of 3
                        // is shown as "3.0".
                        cursor.moveToFirst();
                        String kolicina = String.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina")));
                        imovinaKolicina.postValue(kolicina);
                    } else {
                        imovinaKolicina.postValue("..Greška kod učitavanja količine..");
                    }
                } catch (Exception exception) {
                    imovinaKolicina.postValue("..Greška kod učitavanja količine..");
                }
            } else {
                imovinaKolicina.postValue("..Greška kod učitavanja količine..");
            }
        });
        App.getExecutor().submit(() -> {
            // The asset id is sent as text, e.g. 57 becomes "57", which KreirajZahjevReversFilter
            // parses as a number and sends as the kljuc filter; there a poduzece of 0 is replaced
            // by the global default.
            FilterItem listFilter = new FilterItem();
            listFilter.setPoduzece(poduzece);
            listFilter.setArtiklTekstVisible(true);
            listFilter.setArtiklTekst(String.valueOf(idImovine));
            String resultR = request.VratiReverseImovine(listFilter);

            // "#REV" has four characters, so substring(4) keeps only the message, e.g.
            // "#REVGreška: x" becomes "Greška: x"; any other result goes on to read the locally
            // stored reversals.
            if(resultR.startsWith("#REVGreška"))
                errorMessage.postValue(resultR.substring(4));
            else
                dohvatiReverseImovineIzBaze(idImovine ,poduzece);

        });

    }
    private void dohvatiReverseImovineIzBaze(int idImovine,int poduzece) {
        List<OsRevIzdanoRow> reverzi = new ArrayList<>();
        try (DatabaseHelper helper = new DatabaseHelper(getApplication())) {
            // Groups by document guid, summing this asset's item quantities into kolicina and
            // using MAX to pick one value for each other column; only preneseno=1 documents of
            // this company are listed, and the INNER JOIN leaves out documents without an item for
            // the asset.
            String query = "SELECT A.poduzece, A.radnik, O.os, B.broj, SUM(B.kolicina) AS kolicina," +
                    "MAX(A.datum) AS datum, MAX(R.prezime) AS prezime," +
                    "MAX(A.br_dok) AS reversBrDok, MAX(R.ime) AS ime, " +
                    "MAX(P.naziv) AS poduzece_naziv, MAX(O.naziv) AS naziv_os, MAX(O.broj) AS broj_os " +
                    "FROM imo_revers A " +
                    "LEFT JOIN imo_revers_stavke B ON A.guid=B.guid_doc " +
                    "LEFT JOIN radnici R ON R.poduzece=A.poduzece_radnik AND R.radnik=A.radnik " +
                    "INNER JOIN osnovna_sredstva O ON O.os_id=B.broj " +
                    "LEFT JOIN poduzece P ON P.pod_id=A.poduzece " +
                    "WHERE preneseno=1 AND O.os_id="+idImovine+" AND O.poduzece="+poduzece+" "+
                    "GROUP BY A. guid, A.poduzece, O.os, B.broj ORDER BY A.datum DESC ";
            Cursor cursor = helper.VratiPodatkeRaw(query);
            while (cursor.moveToNext()) {
                // A failure while reading one row posts an error and skips only that row.
                try {
                    double kolicina = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                    int radnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));
                    int os = cursor.getInt(cursor.getColumnIndexOrThrow("os"));
                    int broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                    int broj_os = cursor.getInt(cursor.getColumnIndexOrThrow("broj_os"));
                    int reversBrDok = cursor.getInt(cursor.getColumnIndexOrThrow("reversBrDok"));
                    String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                    String prezime = cursor.getString(cursor.getColumnIndexOrThrow("prezime"));
                    String ime = cursor.getString(cursor.getColumnIndexOrThrow("ime"));
                    int poduzeceReversa = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                    String naziv_imovine = cursor.getString(cursor.getColumnIndexOrThrow("naziv_os"));

                    String tipOS = funkcije.TipImovine(os);

                    String reversPoduzeceNaziv = cursor.getString(cursor.getColumnIndexOrThrow("poduzece_naziv"));

                    OsRevIzdanoRow revers = new OsRevIzdanoRow("", poduzeceReversa, reversBrDok, radnik, os, broj_os, broj, prezime + " " + ime, kolicina, datum, naziv_imovine, tipOS, reversPoduzeceNaziv);
                    reverzi.add(revers);
                }catch (Exception exception) {
                    errorMessage.postValue("Greška "+exception.getMessage());
                }
            }
            // Posts whatever was collected, so no matches publishes an empty list.
            reversiImovine.postValue(reverzi);
            cursor.close();
        }catch (Exception exception) {
            errorMessage.postValue("Greška "+exception.getMessage());
        }
    }

    /**
     * The request carries user, device and org unit from the funkcije globals. A null id or number
     * throws in toString, and the empty string returned here is still sent by preuzmiSlikuImovine.
     */
    private String kreirajZahtjevSlika(Integer poduzece, Integer idImovine, Integer brojImovine) {
        try {
            WmZahtjev request = new WmZahtjev();
            request.setZahtjevOznaka("IMOVINA_IMG");
            request.setKorisnik(funkcije.pubKorisnik);
            request.setAparatId(funkcije.pubAparatId);
            request.setOrgJedinica(funkcije.pubOJ);
            request.setPoduzece(poduzece);
            request.setZahtjevFilter("os",idImovine.toString());
            request.setZahtjevFilter("broj",brojImovine.toString());
            return (new Gson()).toJson(request);
        } catch (Exception e) {
            return "";
        }
    }

}
