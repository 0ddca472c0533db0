/*
 * Builds JSON request bodies for RequestServer. Each static method fills a WmZahtjev with a
 * request tag and with the company, org unit, user and device id from funkcije's public static
 * fields. It then adds its own filters or extras and serialises the request with Gson. Any
 * exception while building returns an empty string instead of propagating, so the caller sends
 * that empty body.
 */
package hr.talronor.warehouse.viewmodel;

import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WmZahtjevExtra;
import hr.talronor.warehouse.utils.funkcije;

public class ArtikliZahtjevi {

    public static String kreirajZahjevFilterArtikala(FilterItem filterObjekt) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("ARTTERMFILTER");
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);

            // The zaSkladistenje filter is added only when the load-all setting is off, and
            // omitted when it is on.
            if(!funkcije.pubPostavke.getUcitajSveArtikle())
                zahtjev.setZahtjevFilter("zaSkladistenje","1");

            WmZahtjevExtra wmZahtjevExtra = new WmZahtjevExtra();

            if (filterObjekt != null) {
                // Null or empty text adds no artikl extra, and the text is trimmed before use.
                if (!TextUtils.isEmpty(filterObjekt.getArtiklTekst())) {
                    wmZahtjevExtra.setArtikl(filterObjekt.getArtiklTekst().trim());
                }
            }

            zahtjev.setZahtjevExtra(wmZahtjevExtra);

            return new Gson().toJson(zahtjev);
        } catch (Exception e) {
            return "";
        }
    }

    public static String kreirajZahjevPostojiArtikl(String sifraArtikla) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("ARTTERMFILTER");
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);

            // The code is passed untrimmed; the view model only checked that it is not blank.
            zahtjev.setZahtjevFilter("postojiArtikl", sifraArtikla);

            return new Gson().toJson(zahtjev);
        } catch (Exception e) {
            return "";
        }
    }

    public static String kreirajZahjevSpremniciArtikla(String sifraArtikla) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            // This tag matches the #ARTSPREMNIK request name used by the caller.
            zahtjev.setZahtjevOznaka("ARTSPREMNIK");
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);

            zahtjev.setZahtjevFilter("artikl", sifraArtikla);
            return new Gson().toJson(zahtjev);
        } catch (Exception e) {
            return "";
        }
    }

    public static String kreirajZahtjevObiljezjeArtikla(String obiljezje, int skladiste) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            // The tag here is "SVE" even though the caller sends the request as #DBSSYNC.
            zahtjev.setZahtjevOznaka("SVE");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            WmZahtjevExtra extra = new WmZahtjevExtra();
            // brojDokumenta is set to 1 only when the load-all setting is on.
            if(funkcije.pubPostavke.getUcitajSveArtikle())
                extra.setBrojDokumenta(1);

            // A warehouse of 0 or below leaves skladista unset.
            if(skladiste > 0)
                extra.setSkladista(String.valueOf(skladiste));

            zahtjev.setZahtjevExtra(extra);

            // An empty serial number sends the request without the serijskiBroj filter.
            if(!TextUtils.isEmpty(obiljezje))
                zahtjev.setZahtjevFilter("serijskiBroj", obiljezje);

            return new Gson().toJson(zahtjev);
        } catch (Exception e) {
            return "";
        }
    }
}
