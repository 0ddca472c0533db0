/*
 * Gathers application settings in one mutable object: three strings plus many boolean switches,
 * each with its own default and a getter/setter pair. Most Bez-prefixed switches start true, but
 * BezIznosaRobno and BezSoftTipkovnice start false. Every Koristi-prefixed switch starts false
 * except KoristiSpremnike. koristiBiloStoIzPilane folds the eight KoristiPilana switches into one
 * answer, so callers can ask whether any is on without testing each. No constructor is declared,
 * so a new instance always carries these defaults until setters change them.
 */
package hr.talronor.warehouse.klase;

public class Postavke {
    /**
     * GrupeArtikala, PRNDefaultDogadjaji and RasponStolova have no initializer, so their getters
     * return null until set and callers must handle null.
     */
    private String GrupeArtikala;
    private String PRNDefaultDogadjaji;
    private String RasponStolova;
    /**
     * Defaults to true, like BezUlaza, BezSkladistnica, BezInventure, BezInventara and
     * BezInventureOS, so a fresh instance reports all six as true.
     */
    private boolean BezIzlaza = true;
    private boolean BezUlaza = true;
    private boolean BezSkladistnica = true;
    private boolean BezInventure = true;

    /**
     * Reads a field declared further down; Java runs all field initializers before the constructor
     * returns, so this returns false on a new instance whatever the declaration order.
     */
    public boolean getUcitajSveArtikle() {
        return UcitajSveArtikle;
    }

    public void setUcitajSveArtikle(boolean value) {
        UcitajSveArtikle = value;
    }

    public boolean getBezIzlaza() {
        return BezIzlaza;
    }

    public void setBezIzlaza(boolean bezIzlaza) {
        BezIzlaza = bezIzlaza;
    }

    private boolean BezInventara = true;
    private boolean BezInventureOS = true;
    private boolean UcitajSveArtikle = false;
    /**
     * SamoStolovi, ProizvodnjaRN and the two PRN switches start false, while the two InvBez
     * switches, StolDirektniUnos and the two PN switches start true.
     */
    private boolean SamoStolovi = false;
    private boolean ProizvodnjaRN = false;
    private boolean PRNSamoUnosIzvsenja = false;
    private boolean PRNUnosIzvsenjaBezKolicine = false;
    private boolean InvBezObljezja = true;
    private boolean InvBezSpremnika = true;
    private boolean StolDirektniUnos = true;
    private boolean PNUcitajOtvOperaciju = true;
    private boolean PNPrikazSveStavke = true;
    private boolean DMS = false;
    private boolean AssNalozi = false;
    /**
     * The only Koristi switch that defaults to true.
     */
    private boolean KoristiSpremnike = true;
    private boolean KoristiPilanaUlaz = false;
    private boolean KoristiPilanaIzlaz = false;
    private boolean KoristiPilanaObrade = false;
    private boolean KoristiPilanaObradeUI = false;
    private boolean KoristiPilanaInventura = false;
    private boolean KoristiPilanaRazrezTrupaca = false;
    private boolean KoristiPilanaObradaTrupaca = false;
    private boolean KoristiPilanaIzlazTrupaca = false;
    private boolean KoristiOtpremnice = false;
    /**
     * Each setter here changes only its own field. Enabling KoristiKontroluOtpremnice does not
     * turn on KoristiOtpremnice, so any link between switches is left to the caller.
     */
    private boolean KoristiKontroluOtpremnice = false;
    private boolean BezIznosaRobno = false;
    private boolean KoristiMontazaRN = false;
    private boolean KoristiBluetoothNFCLogin = false;
    private boolean BezSoftTipkovnice = false;
    private boolean KoristiLokacijeUInventuri = false;
    private boolean KoristiSkladistenjePoPozicijama = false;

    /**
     * Getters in this class mix the get and is prefixes, so code or tools that find properties by
     * name must use the exact prefix each one has.
     */
    public boolean isKoristiKontroluOtpremnice() {
        return KoristiKontroluOtpremnice;
    }

    public void setKoristiKontroluOtpremnice(boolean koristiKontroluOtpremnice) {
        KoristiKontroluOtpremnice = koristiKontroluOtpremnice;
    }

    public boolean isKoristiMontazaRN() {
        return KoristiMontazaRN;
    }

    public void setKoristiMontazaRN(boolean koristiMontazaRN) {
        KoristiMontazaRN = koristiMontazaRN;
    }

    public boolean isBezIznosaRobno() {
        return BezIznosaRobno;
    }

    public void setBezIznosaRobno(boolean bezIznosaRobno) {
        BezIznosaRobno = bezIznosaRobno;
    }

    public boolean getSamoStolovi() {
        return SamoStolovi;
    }

    public void setSamoStolovi(boolean samoStolovi) {
        SamoStolovi = samoStolovi;
    }

    public boolean getBezUlaza() {
        return BezUlaza;
    }

    public void setBezUlaza(boolean bezUlaza) {
        BezUlaza = bezUlaza;
    }

    public boolean getBezSkladistnica() {
        return BezSkladistnica;
    }

    public void setBezSkladistnica(boolean bezSkladistnica) {
        BezSkladistnica = bezSkladistnica;
    }

    public boolean getBezInventure() {
        return BezInventure;
    }

    public void setBezInventure(boolean bezInventure) {
        BezInventure = bezInventure;
    }

    public boolean getBezInventara() {
        return BezInventara;
    }

    public void setBezInventara(boolean bezInventara) {
        BezInventara = bezInventara;
    }

    /**
     * Returned as stored; no parsing or validation of the text happens here, so a null or
     * malformed value reaches the caller unchanged.
     */
    public String getRasponStolova() {
        return RasponStolova;
    }

    public void setRasponStolova(String rasponStolova) {
        RasponStolova = rasponStolova;
    }

    /**
     * The property name ends in Os while the field is BezInventureOS, so lookups by name see
     * getBezInventureOs/setBezInventureOs.
     */
    public boolean getBezInventureOs() {
        return BezInventureOS;
    }

    public void setBezInventureOs(boolean bezInventureOS) {
        BezInventureOS = bezInventureOS;
    }

    public boolean getProizvodnjaRN() {
        return ProizvodnjaRN;
    }

    public void setProizvodnjaRN(boolean proizvodnjaRN) {
        ProizvodnjaRN = proizvodnjaRN;
    }

    public boolean getPRNSamoUnosIzvsenja() {
        return PRNSamoUnosIzvsenja;
    }

    /**
     * The parameter has the field's name, so this. is required; a bare assignment would write the
     * parameter to itself and leave the field unchanged. The same holds for the other setters
     * written with this.
     */
    public void setPRNSamoUnosIzvsenja(boolean PRNSamoUnosIzvsenja) {
        this.PRNSamoUnosIzvsenja = PRNSamoUnosIzvsenja;
    }

    public boolean getPRNUnosIzvsenjaBezKolicine() {
        return PRNUnosIzvsenjaBezKolicine;
    }

    public void setPRNUnosIzvsenjaBezKolicine(boolean PRNUnosIzvsenjaBezKolicine) {
        this.PRNUnosIzvsenjaBezKolicine = PRNUnosIzvsenjaBezKolicine;
    }

    public boolean getInvBezObljezja() {
        return InvBezObljezja;
    }

    public void setInvBezObljezja(boolean invBezObljezja) {
        InvBezObljezja = invBezObljezja;
    }

    public boolean getInvBezSpremnika() {
        return InvBezSpremnika;
    }

    public void setInvBezSpremnika(boolean invBezSpremnika) {
        InvBezSpremnika = invBezSpremnika;
    }

    public boolean getStolDirektniUnos() {
        return StolDirektniUnos;
    }

    public void setStolDirektniUnos(boolean stolDirektniUnos) {
        StolDirektniUnos = stolDirektniUnos;
    }

    /**
     * No splitting or parsing happens here; the string is stored and returned as is.
     */
    public String getGrupeArtikala() {
        return GrupeArtikala;
    }

    public void setGrupeArtikala(String grupeArtikala) {
        GrupeArtikala = grupeArtikala;
    }

    public String getPRNDefaultDogadjaji() {
        return PRNDefaultDogadjaji;
    }

    public void setPRNDefaultDogadjaji(String PRNDefaultDogadjaji) {
        this.PRNDefaultDogadjaji = PRNDefaultDogadjaji;
    }

    public boolean getPNUcitajOtvOperaciju() {
        return PNUcitajOtvOperaciju;
    }

    public void setPNUcitajOtvOperaciju(boolean PNUcitajOtvOperaciju) {
        this.PNUcitajOtvOperaciju = PNUcitajOtvOperaciju;
    }

    public boolean getPNPrikazSveStavke() {
        return PNPrikazSveStavke;
    }

    public void setPNPrikazSveStavke(boolean piPrikazSveStavke) {
        PNPrikazSveStavke = piPrikazSveStavke;
    }

    public boolean isDMS() {
        return DMS;
    }

    public void setDMS(boolean DMS) {
        this.DMS = DMS;
    }

    public boolean isAssNalozi() {
        return AssNalozi;
    }

    public void setAssNalozi(boolean assNalozi) {
        AssNalozi = assNalozi;
    }

    public void setKoristiSpremnike(boolean koristiSpremnike) {
        KoristiSpremnike = koristiSpremnike;
    }

    /**
     * Defaults to true, so this returns true on a fresh instance until setKoristiSpremnike(false)
     * is called.
     */
    public boolean isKoristiSpremnike() {
        return KoristiSpremnike;
    }

    /**
     * Returns true as soon as one of the eight pilana switches is set, through short-circuit OR,
     * and false while all keep their false defaults; for example, only KoristiPilanaInventura set
     * gives true. Other switches such as KoristiOtpremnice are not part of this check, so a new
     * pilana switch counts here only once it is added to this expression.
     */
    public boolean koristiBiloStoIzPilane() {
        return KoristiPilanaUlaz ||
                KoristiPilanaIzlaz ||
                KoristiPilanaObrade ||
                KoristiPilanaObradeUI ||
                KoristiPilanaInventura ||
                KoristiPilanaRazrezTrupaca ||
                KoristiPilanaObradaTrupaca ||
                KoristiPilanaIzlazTrupaca;
    }

    public boolean isKoristiPilanaUlaz() {
        return KoristiPilanaUlaz;
    }

    public void setKoristiPilanaUlaz(boolean koristiPilanaUlaz) {
        KoristiPilanaUlaz = koristiPilanaUlaz;
    }

    public boolean isKoristiPilanaIzlaz() {
        return KoristiPilanaIzlaz;
    }

    public void setKoristiPilanaIzlaz(boolean koristiPilanaIzlaz) {
        KoristiPilanaIzlaz = koristiPilanaIzlaz;
    }

    public boolean isKoristiPilanaObrade() {
        return KoristiPilanaObrade;
    }

    public void setKoristiPilanaObrade(boolean koristiPilanaObrade) {
        KoristiPilanaObrade = koristiPilanaObrade;
    }

    public boolean isKoristiPilanaObradeUI() {
        return KoristiPilanaObradeUI;
    }

    public void setKoristiPilanaObradeUI(boolean koristiPilanaObradeUI) {
        KoristiPilanaObradeUI = koristiPilanaObradeUI;
    }

    public boolean isKoristiPilanaInventura() {
        return KoristiPilanaInventura;
    }

    public void setKoristiPilanaInventura(boolean koristiPilanaInventura) {
        KoristiPilanaInventura = koristiPilanaInventura;
    }

    public boolean isKoristiPilanaRazrezTrupaca() {
        return KoristiPilanaRazrezTrupaca;
    }

    public void setKoristiPilanaRazrezTrupaca(boolean koristiPilanaRazrezTrupaca) {
        KoristiPilanaRazrezTrupaca = koristiPilanaRazrezTrupaca;
    }

    public boolean isKoristiPilanaObradaTrupaca() {
        return KoristiPilanaObradaTrupaca;
    }

    public void setKoristiPilanaObradaTrupaca(boolean koristiPilanaObradaTrupaca) {
        KoristiPilanaObradaTrupaca = koristiPilanaObradaTrupaca;
    }

    public boolean isKoristiPilanaIzlazTrupaca() {
        return KoristiPilanaIzlazTrupaca;
    }

    public void setKoristiPilanaIzlazTrupaca(boolean koristiPilanaIzlazTrupaca) {
        KoristiPilanaIzlazTrupaca = koristiPilanaIzlazTrupaca;
    }

    public boolean isBezSoftTipkovnice() {
        return BezSoftTipkovnice;
    }

    public void setBezSoftTipkovnice(boolean bezSoftTipkovnice) {
        BezSoftTipkovnice = bezSoftTipkovnice;
    }

    public boolean isKoristiOtpremnice() {
        return KoristiOtpremnice;
    }

    public void setKoristiOtpremnice(boolean koristiOtpremnice) {
        KoristiOtpremnice = koristiOtpremnice;
    }

    public boolean isKoristiBluetoothNFCLogin() {
        return KoristiBluetoothNFCLogin;
    }

    public void setKoristiBluetoothNFCLogin(boolean koristiBluetoothNFCLogin) {
        KoristiBluetoothNFCLogin = koristiBluetoothNFCLogin;
    }

    public boolean isKoristiLokacijeUInventuri() {
        return KoristiLokacijeUInventuri;
    }

    public void setKoristiLokacijeUInventuri(boolean koristiLokacijeUInventuri) {
        KoristiLokacijeUInventuri = koristiLokacijeUInventuri;
    }

    public boolean isKoristiSkladistenjePoPozicijama() {
        return KoristiSkladistenjePoPozicijama;
    }

    public void setKoristiSkladistenjePoPozicijama(boolean koristiSkladistenjePoPozicijama) {
        KoristiSkladistenjePoPozicijama = koristiSkladistenjePoPozicijama;
    }
}
