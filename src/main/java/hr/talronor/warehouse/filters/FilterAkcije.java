/*
 * Loads and stores one filter group's settings as per-user parameters, with filterIZVOR naming the
 * group that every key is paired with. getFilterSettings reads each option from the shared
 * WorkContext.workKorisnik into a new FilterItem. Most options are a visibility flag plus the
 * value chosen for them. SaveFilterSettings goes the other way through a ParameterUtils built on
 * the stored Context. It writes a blank for every option whose flag is off and resets that option
 * on the passed FilterItem, then marks the filter as in use. Reads use the current user's
 * parameters, and saves tag every write with that user's code.
 */
package hr.talronor.warehouse.filters;

import android.content.Context;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

/**
 * Holds the group name and Context that both methods need, so one instance serves one filter
 * group.
 */
public class FilterAkcije {

    /**
     * Group name for every parameter key: joined to the key by formatKeyGroup on read, and passed
     * as the separate group argument of saveParametar on write, so two instances with the same
     * value share the same stored settings.
     */
    private String filterIZVOR;
    private boolean _rezultat;
    private String _poruka;
    /**
     * Only SaveFilterSettings uses this, to build its ParameterUtils.
     */
    private Context context;

    public String getFilterIZVOR() {
        return filterIZVOR;
    }
    public String getPoruka() {
        return _poruka;
    }
    public boolean getRezultat() {
        return _rezultat;
    }

    /**
     * Stores both arguments without checking them; nothing is read or written until one of the two
     * methods is called.
     */
    public FilterAkcije(Context context, String filterIZVOR) {
        this.context = context;
        this.filterIZVOR = filterIZVOR;
    }

    /**
     * Builds a fresh FilterItem on every call. With no user in WorkContext the item comes back
     * exactly as its constructor left it, so callers get defaults instead of an exception.
     * Otherwise each option is read under a key built by formatKeyGroup from a fixed name and
     * filterIZVOR, with the getter kind (bool, int or string) matching the setter.
     */
    public FilterItem getFilterSettings()
    {
        FilterItem settings=new FilterItem();
        // Guard: without a user there are no parameters to read from.
        if (WorkContext.workKorisnik!=null) {
            // filter_using is the flag that SaveFilterSettings sets to "true" on every save.
            settings.setFilterSeKoristi(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_using", filterIZVOR)));

            // Options mostly come as a pair: a filter_use_* flag saying whether the control is
            // shown, then its stored value; SaveFilterSettings keeps the value blank whenever that
            // flag is off.
            settings.setPoduzeceVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_poduzece", filterIZVOR)));
            settings.setPoduzece(WorkContext.workKorisnik.getIntParametar(funkcije.formatKeyGroup("filter_default_poduzece", filterIZVOR)));

            settings.setOJedinicaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_ojedinice", filterIZVOR)));
            settings.setOJedinica(WorkContext.workKorisnik.getIntParametar(funkcije.formatKeyGroup("filter_default_ojedinica", filterIZVOR)));

            settings.setOdDatumaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_oddatuma", filterIZVOR)));
            // Both date values are strings, and one visibility flag governs them, so
            // SaveFilterSettings clears them together.
            settings.setOdDatuma(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_oddatuma", filterIZVOR)));
            settings.setOdDatumaUnazad(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_oddatuma_unazad", filterIZVOR)));

            settings.setGodinaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_godina", filterIZVOR)));
            settings.setGodina(WorkContext.workKorisnik.getIntParametar(funkcije.formatKeyGroup("filter_godina", filterIZVOR)));

            settings.setRadnikSifraVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_radnici", filterIZVOR)));
            settings.setRadnikSifra(WorkContext.workKorisnik.getIntParametar(funkcije.formatKeyGroup("filter_default_radnik", filterIZVOR)));

            settings.setDogadjajiVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_dogadjaje", filterIZVOR)));
            // Of these three event strings only filter_dogadjaji is written back by
            // SaveFilterSettings; the allowed list and the default type are read here only.
            settings.setDozvoljeniDogadjaji(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_allowed_dogadjaji", filterIZVOR)));
            settings.setDefaultTipoviDogadjaja(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dogadjaji_type", filterIZVOR)));
            settings.setDogadjaji(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dogadjaji", filterIZVOR)));

            settings.setSkladistaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_skladista", filterIZVOR)));
            // The allowed warehouse list is read but never saved by this class; only
            // filter_skladista is.
            settings.setDozvoljenaSkladista(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_allowed_skladista", filterIZVOR)));
            settings.setSkladista(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_skladista", filterIZVOR)));

            settings.setTraziTekstVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_text", filterIZVOR)));
            // Text search visibility and auto-save have no value key of their own and are not
            // written by SaveFilterSettings.
            settings.setAutoSave(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_auto_save", filterIZVOR)));

            settings.setMjestoTroskaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_mt", filterIZVOR)));
            settings.setMjestoTroska(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_default_mt", filterIZVOR)));
            settings.setDefaultUpotrebaMjestoTroska(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_mt_type", filterIZVOR)));
            // filter_mt_type and filter_mt_po_stavkama are read only; SaveFilterSettings writes
            // filter_default_mt alone.
            settings.setMjestoTroskaPoStavkama(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_mt_po_stavkama", filterIZVOR)));

            settings.setPozicijaTroskaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_pt", filterIZVOR)));
            settings.setPozicijaTroska(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_default_pt", filterIZVOR)));

            settings.setPartnerVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_partner", filterIZVOR)));
            // The partner flags and the default partner code are read here but not saved by
            // SaveFilterSettings.
            settings.setPartnerNoviVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_new_partner", filterIZVOR)));
            settings.setPartner(WorkContext.workKorisnik.getIntParametar(funkcije.formatKeyGroup("filter_default_partner", filterIZVOR)));

            // These visibility flags have no matching value key.
            settings.setBrojDokumentVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_brdok", filterIZVOR)));
            settings.setArtiklTekstVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_artikltext", filterIZVOR)));
            settings.setObiljezjeTekstVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_obiljezjetext", filterIZVOR)));
            settings.setNaLageruVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_na_lageru", filterIZVOR)));
            // Boolean value: SaveFilterSettings writes it as the text "true" or "false", or as ""
            // when hidden.
            settings.setNaLageru(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_na_lageru", filterIZVOR)));

            settings.setKategorijaDMSVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_dms_kategorija", filterIZVOR)));
            settings.setKategorijeDMS(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dms_default_kategorije", filterIZVOR)));

            settings.setImovinaTipVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_imovina_tip", filterIZVOR)));
            settings.setTipImovine(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_imovina_tip", filterIZVOR)));

            settings.setUlazSkladistaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_ulaz_skladista", filterIZVOR)));
            settings.setUlazDozvoljenaSkladista(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_allowed_ulaz_skladista", filterIZVOR)));
            settings.setUlazSkladiste(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_default_ulaz_skladiste", filterIZVOR)));

            settings.setPozicijaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_pozicija", filterIZVOR)));
            settings.setPozicija(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_pozicija", filterIZVOR)));

            settings.setSmjenaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_smjena", filterIZVOR)));
            settings.setSmjena(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_smjena", filterIZVOR)));

            settings.setDrvoVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_drvo", filterIZVOR)));
            settings.setDrvo(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_drvo", filterIZVOR)));

            settings.setKvalitetaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_kvaliteta", filterIZVOR)));
            settings.setKvaliteta(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_kvaliteta", filterIZVOR)));

            settings.setOtvoreniDokumentiVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_otvoreni_dok", filterIZVOR)));
            // Open and closed document choices are separate booleans, each with its own visibility
            // flag, so both can be on at once.
            settings.setOtvoreniDokumenti(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_otvoreni_dok", filterIZVOR)));

            settings.setZatvoreniDokumentiVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_zatvoreni_dok", filterIZVOR)));
            settings.setZatvoreniDokumenti(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_zatvoreni_dok", filterIZVOR)));

            // No visibility flag governs this value; SaveFilterSettings writes it on every save.
            settings.setStatusOtpremnice(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_status_otpremnice", filterIZVOR)));

            settings.setOperacijaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_operacija", filterIZVOR)));
            settings.setOperacija(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_operacija", filterIZVOR)));

            settings.setNacinPlacanjaVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_nacin_placanja", filterIZVOR)));
            // Payment and shipping method values are read only; SaveFilterSettings writes neither.
            settings.setNacinPlacanja(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_nacin_placanja", filterIZVOR)));

            settings.setNacinOtpremeVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_nacin_otpreme", filterIZVOR)));
            settings.setNacinOtpreme(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_nacin_otpreme", filterIZVOR)));

            settings.setProizvodnoMjestoVisible(WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("filter_use_proizv_mjesto", filterIZVOR)));
            settings.setProizvodnoMjesto(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_proizv_mjesto", filterIZVOR)));
        }
        return settings;
    }
    /**
     * Persists the item under filterIZVOR and the current user's code, and changes the item so it
     * matches what was stored. For an option with a visibility flag: when hidden, "" is saved and
     * the item's value reset to 0, "" or false; when shown, its value is saved as text. Example:
     * poduzece 5 with the flag on stores "5"; with the flag off it stores "" and sets poduzece to
     * 0. The visibility flags themselves are not saved.
     */
    public boolean SaveFilterSettings(FilterItem settings)
    {
        // A new ParameterUtils per save, built from the Context given to the constructor.
        ParameterUtils PPUtils = new ParameterUtils(context);
        // WorkContext.workKorisnik must be set before this runs, since getSifra is called on it
        // for every write; getFilterSettings, by contrast, checks it for null.
        if (!settings.isPoduzeceVisible())
        {
            PPUtils.saveParametar("filter_default_poduzece",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setPoduzece(0);
        }
        else
            PPUtils.saveParametar("filter_default_poduzece",filterIZVOR,String.valueOf(settings.getPoduzece()),WorkContext.workKorisnik.getSifra());

        if (!settings.isOJedinicaVisible())
        {
            PPUtils.saveParametar("filter_default_ojedinica",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setOJedinica(0);
        }
        else
            PPUtils.saveParametar("filter_default_ojedinica",filterIZVOR,String.valueOf(settings.getOJedinica()),WorkContext.workKorisnik.getSifra());

        if (!settings.isRadnikSifraVisible())
        {
            PPUtils.saveParametar("filter_default_radnik",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setRadnikSifra(0);
        }
        else
            PPUtils.saveParametar("filter_default_radnik",filterIZVOR,String.valueOf(settings.getRadnikSifra()),WorkContext.workKorisnik.getSifra());

        // String options are saved as they stand; a hidden one becomes "" both in storage and in
        // the item.
        if (!settings.isDogadjajiVisible())
        {
            PPUtils.saveParametar("filter_dogadjaji",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setDogadjaji("");
        }
        else
            PPUtils.saveParametar("filter_dogadjaji",filterIZVOR,settings.getDogadjaji(),WorkContext.workKorisnik.getSifra());

        // This value passes through String.valueOf before saving, unlike filter_dogadjaji above.
        if (!settings.isSkladistaVisible())
        {
            PPUtils.saveParametar("filter_skladista",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setSkladista("");
        }
        else
            PPUtils.saveParametar("filter_skladista",filterIZVOR,String.valueOf(settings.getSkladista()),WorkContext.workKorisnik.getSifra());

        if (!settings.isUlazSkladistaVisible())
        {
            PPUtils.saveParametar("filter_default_ulaz_skladiste",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setUlazSkladiste("");
        }
        else
            PPUtils.saveParametar("filter_default_ulaz_skladiste",filterIZVOR,settings.getUlazSkladiste(),WorkContext.workKorisnik.getSifra());

        if (!settings.isMjestoTroskaVisible())
        {
            PPUtils.saveParametar("filter_default_mt",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setMjestoTroska("");
        }
        else
            PPUtils.saveParametar("filter_default_mt",filterIZVOR,String.valueOf(settings.getMjestoTroska()),WorkContext.workKorisnik.getSifra());

        if (!settings.isPozicijaTroskaVisible())
        {
            PPUtils.saveParametar("filter_default_pt",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setPozicijaTroska("");
        }
        else
            PPUtils.saveParametar("filter_default_pt",filterIZVOR,String.valueOf(settings.getPozicijaTroska()),WorkContext.workKorisnik.getSifra());

        // Year is an int option: hidden means "" stored and 0 in the item, the same as the other
        // int codes.
        if (!settings.isGodinaVisible())
        {
            PPUtils.saveParametar("filter_godina",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setGodina(0);
        }
        else
            PPUtils.saveParametar("filter_godina",filterIZVOR,String.valueOf(settings.getGodina()),WorkContext.workKorisnik.getSifra());

        // One flag controls both date values, so hiding the date clears filter_oddatuma and
        // filter_oddatuma_unazad in storage and in the item together.
        if (!settings.isOdDatumaVisible())
        {
            PPUtils.saveParametar("filter_oddatuma",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setOdDatuma("");
            PPUtils.saveParametar("filter_oddatuma_unazad",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setOdDatumaUnazad("");
        }
        else {
            PPUtils.saveParametar("filter_oddatuma", filterIZVOR, settings.getOdDatuma(), WorkContext.workKorisnik.getSifra());
            PPUtils.saveParametar("filter_oddatuma_unazad", filterIZVOR, String.valueOf(settings.getOdDatumaUnazad()), WorkContext.workKorisnik.getSifra());
        }
        // Stored as the text of the boolean; when hidden, storage gets "" and the item is set to
        // false.
        if (!settings.isNaLageruVisible())
        {
            PPUtils.saveParametar("filter_na_lageru",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setNaLageru(false);
        }
        else
            PPUtils.saveParametar("filter_na_lageru",filterIZVOR,String.valueOf(settings.isNaLageru()),WorkContext.workKorisnik.getSifra());

        //dms pane filter
        if (!settings.isKategorijaDMSVisible())
        {
            PPUtils.saveParametar("filter_dms_default_kategorije",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setKategorijeDMS("");
        }
        else
            PPUtils.saveParametar("filter_dms_default_kategorije",filterIZVOR,settings.getKategorijeDMS(),WorkContext.workKorisnik.getSifra());

        if (!settings.isImovinaTipVisible())
        {
            PPUtils.saveParametar("filter_imovina_tip",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setTipImovine("");
        }
        else
            PPUtils.saveParametar("filter_imovina_tip",filterIZVOR,settings.getTipImovine(),WorkContext.workKorisnik.getSifra());

        if (!settings.isPozicijaVisible())
        {
            PPUtils.saveParametar("filter_pozicija",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setPozicija("");
        }
        else
            PPUtils.saveParametar("filter_pozicija",filterIZVOR,settings.getPozicija(),WorkContext.workKorisnik.getSifra());

        if (!settings.isSmjenaVisible())
        {
            PPUtils.saveParametar("filter_smjena",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setSmjena("");
        }
        else
            PPUtils.saveParametar("filter_smjena",filterIZVOR,settings.getSmjena(),WorkContext.workKorisnik.getSifra());

        if (!settings.isDrvoVisible())
        {
            PPUtils.saveParametar("filter_drvo",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setDrvo("");
        }
        else
            PPUtils.saveParametar("filter_drvo",filterIZVOR,settings.getDrvo(),WorkContext.workKorisnik.getSifra());

        if (!settings.isKvalitetaVisible())
        {
            PPUtils.saveParametar("filter_kvaliteta",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setKvaliteta("");
        }
        else
            PPUtils.saveParametar("filter_kvaliteta",filterIZVOR,settings.getKvaliteta(),WorkContext.workKorisnik.getSifra());


        // Closed and open document values are cleared separately, each by its own visibility flag.
        if (!settings.isZatvoreniDokumentiVisible())
        {
            PPUtils.saveParametar("filter_zatvoreni_dok",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setZatvoreniDokumenti(false);
        }
        else
            PPUtils.saveParametar("filter_zatvoreni_dok",filterIZVOR,String.valueOf(settings.isZatvoreniDokumenti()),WorkContext.workKorisnik.getSifra());


        if (!settings.isOtvoreniDokumentiVisible())
        {
            PPUtils.saveParametar("filter_otvoreni_dok",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setOtvoreniDokumenti(false);
        }
        else
            PPUtils.saveParametar("filter_otvoreni_dok",filterIZVOR,String.valueOf(settings.isOtvoreniDokumenti()),WorkContext.workKorisnik.getSifra());

        // Written with no visibility check, so the status is stored on every save.
        PPUtils.saveParametar("filter_status_otpremnice",filterIZVOR,String.valueOf(settings.getStatusOtpremnice()),WorkContext.workKorisnik.getSifra());

        if (!settings.isOperacijaVisible())
        {
            PPUtils.saveParametar("filter_operacija",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setOperacija("");
        }
        else
            PPUtils.saveParametar("filter_operacija",filterIZVOR,settings.getOperacija(),WorkContext.workKorisnik.getSifra());

        //proizvodno mjesto
        if (!settings.isProizvodnoMjestoVisible())
        {
            PPUtils.saveParametar("filter_proizv_mjesto",filterIZVOR,"",WorkContext.workKorisnik.getSifra());
            settings.setProizvodnoMjesto("");
        }
        else
            PPUtils.saveParametar("filter_proizv_mjesto",filterIZVOR,settings.getProizvodnoMjesto(),WorkContext.workKorisnik.getSifra());



        ///kod spremanja postavke, vrijednosti u filteru su Fix!!
        PPUtils.saveParametar("filter_using",filterIZVOR,"true",WorkContext.workKorisnik.getSifra());

        // The write just above sets filter_using to "true", so later reads by getFilterSettings
        // report the filter as in use; the method returns true on every path.
        return true;

    }


}
