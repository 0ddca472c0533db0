/*
 * Keeps the state of a filter: a value for each criterion, most paired with a ...Visible flag,
 * plus a few settings with no flag. Setters always store what they are given, whatever the flag.
 * Most getters are gated: while the matching flag is false, an int getter returns 0 and a String
 * getter returns "" instead of the stored value. The flag is read only when the value is read, so
 * setting the value before or after the flag gives the same result. Several values are returned
 * ungated, and getPoduzeceNoCheck and getOJedinicaNoCheck bypass their flags.
 */
package hr.talronor.warehouse.filters;

import java.io.Serializable;

/**
 * Serializable with no transient fields, so every flag and every stored value is written out,
 * including values hidden by a false flag.
 */
public class FilterItem implements Serializable {

   /**
    * All boolean flags start false, so every gated getter returns 0 or "" on a fresh instance
    * until its flag is set to true.
    */
   private boolean GodinaVisible;
   private int Godina;
   /**
    * Poduzece has both a gated getter and getPoduzeceNoCheck, which returns the stored number
    * whatever the flag says.
    */
   private boolean PoduzeceVisible;
   private int Poduzece;

   private boolean OJedinicaVisible;
   private int OJedinica;

   /**
    * SkladistaVisible gates both DozvoljenaSkladista and Skladista; one false flag hides both
    * strings together.
    */
   private boolean SkladistaVisible;
   private String DozvoljenaSkladista;
   private String Skladista;

   /**
    * DogadjajiVisible gates all three strings below it: Dogadjaji, DefaultTipoviDogadjaja and
    * DozvoljeniDogadjaji.
    */
   private boolean DogadjajiVisible;
   private String Dogadjaji;
   private String DefaultTipoviDogadjaja;
   private String DozvoljeniDogadjaji;

   /**
    * MjestoTroskaVisible gates MjestoTroska and DefaultUpotrebaMjestoTroska, but
    * MjestoTroskaPoStavkama is read without any flag.
    */
   private boolean MjestoTroskaVisible;
   private String MjestoTroska;
   private String DefaultUpotrebaMjestoTroska;
   private boolean MjestoTroskaPoStavkama;

   private boolean PozicijaTroskaVisible;
   private String PozicijaTroska;

   private boolean BrojDokumentVisible;
   private String BrojDokument;

   /**
    * OdDatumaVisible gates OdDatuma only; OdDatumaUnazad is returned as stored.
    */
   private boolean OdDatumaVisible;
   private String OdDatuma;
   private String OdDatumaUnazad;

   private boolean DoDatumaVisible;
   private String DoDatuma;

   /**
    * PartnerVisible gates PartnerTrazi only; getPartner returns the stored int even while the flag
    * is false.
    */
   private boolean PartnerVisible;
   private int Partner;
   private String PartnerTrazi;

   /**
    * PartnerNoviVisible is only stored and returned; getPartnerNoviNaziv does not consult it.
    */
   private boolean PartnerNoviVisible;
   private String PartnerNoviNaziv;

   private boolean RadnikSifraVisible;
   private int RadnikSifra;

   private boolean TraziTekstVisible;
   private String TraziTekst;

   private boolean ArtiklTekstVisible;
   private String ArtiklTekst;

   private boolean ObiljezjeTekstVisible;
   private String ObiljezjeTekst;

   /**
    * NaLageruVisible does not gate NaLageru; isNaLageru returns the stored boolean whatever the
    * flag says.
    */
   private boolean NaLageruVisible;
   private boolean NaLageru;

   /**
    * From here down, each flag is only stored and returned; none of the value getters from
    * KategorijeDMS onward check a flag.
    */
   private boolean KategorijaDMSVisible;
   private String KategorijeDMS;

   private boolean ImovinaTipVisible;
   private String TipImovine;

   /**
    * UlazSkladistaVisible follows its two values rather than preceding them, and gates neither of
    * them.
    */
   private String UlazSkladiste;
   private String UlazDozvoljenaSkladista;
   private boolean UlazSkladistaVisible;

   private String Pozicija;
   private boolean PozicijaVisible;

   private String Smjena;
   private boolean SmjenaVisible;

   private String Drvo;
   private boolean DrvoVisible;

   private String Kvaliteta;
   private boolean KvalitetaVisible;

   /**
    * OtvoreniDokumenti and ZatvoreniDokumenti are independent booleans; nothing here stops both
    * from being true or both false.
    */
   private boolean OtvoreniDokumentiVisible;
   private boolean OtvoreniDokumenti;

   private boolean ZatvoreniDokumentiVisible;
   private boolean ZatvoreniDokumenti;

   private boolean OperacijaVisible;
   private String Operacija;

   private String NacinPlacanja;
   private boolean NacinPlacanjaVisible;

   private String NacinOtpreme;
   private boolean NacinOtpremeVisible;

   private String ProizvodnoMjesto;
   private boolean ProizvodnoMjestoVisible;

   /**
    * AutoSave, FilterSeKoristi and FilterFor have no visibility flag and are returned exactly as
    * stored.
    */
   private boolean AutoSave;
   private boolean FilterSeKoristi;
   private String FilterFor;

   /**
    * filterIZVOR starts at 0 and is read and written without any gating.
    */
   private int filterIZVOR;
   
   /**
    * StatusOtpremnice has no flag and stays null until setStatusOtpremnice is called.
    */
   private String StatusOtpremnice;

   public String getStatusOtpremnice() {
		return StatusOtpremnice;
	}
	public void setStatusOtpremnice(String statusOtpremnice) {
		StatusOtpremnice = statusOtpremnice;
	}
public void setFilterIZVOR(int filterIZVOR) {
      this.filterIZVOR = filterIZVOR;
   }

   public int getFilterIZVOR() {
      return filterIZVOR;
   }

   public String getFilterFor() {
      return FilterFor;
   }

   public void setFilterFor(String filterFor) {
      FilterFor = filterFor;
   }

   public boolean isFilterSeKoristi() {
      return FilterSeKoristi;
   }

   public void setFilterSeKoristi(boolean filterSeKoristi) {
      FilterSeKoristi = filterSeKoristi;
   }

   public boolean isAutoSave() {
      return AutoSave;
   }

   public void setAutoSave(boolean autoSave) {
      AutoSave = autoSave;
   }

   public boolean isGodinaVisible() {
      return GodinaVisible;
   }

   /**
    * Changing the flag never touches Godina, so hiding and then showing again returns the earlier
    * stored number.
    */
   public void setGodinaVisible(boolean godinaVisible) {
      GodinaVisible = godinaVisible;
   }

   public int getGodina() {
      // Returns 0 while the flag is false: after setGodina(5) with the flag false this gives 0,
      // and after setGodinaVisible(true) it gives 5. A stored 0 and a hidden value read the same.
      return (GodinaVisible) ? Godina : 0;
   }

   /**
    * Stores the number even while the flag is false, so it appears as soon as the flag turns true.
    */
   public void setGodina(int godina) {
      Godina = godina;
   }

   public boolean isPoduzeceVisible() {
      return PoduzeceVisible;
   }

   public void setPoduzeceVisible(boolean poduzeceVisible) {
      PoduzeceVisible = poduzeceVisible;
   }

   /**
    * Bypasses PoduzeceVisible, for callers that need the stored number while the field is hidden.
    */
   public int getPoduzeceNoCheck() {
      return Poduzece;
   }

   /**
    * Gated the same way as getGodina: 0 while PoduzeceVisible is false.
    */
   public int getPoduzece() {
      return (PoduzeceVisible) ? Poduzece : 0;
   }

   public void setPoduzece(int poduzece) {
      Poduzece = poduzece;
   }

   public boolean isOJedinicaVisible() {
      return OJedinicaVisible;
   }

   public void setOJedinicaVisible(boolean oJedinicaVisible) {
      OJedinicaVisible = oJedinicaVisible;
   }

   /**
    * Bypasses OJedinicaVisible and returns the stored number directly.
    */
   public int getOJedinicaNoCheck() {
      return OJedinica;
   }

   /**
    * Returns 0 while OJedinicaVisible is false, otherwise the stored number.
    */
   public int getOJedinica() {
      return (OJedinicaVisible) ? OJedinica : 0;
   }

   public void setOJedinica(int oJedinica) {
      OJedinica = oJedinica;
   }

   public boolean isSkladistaVisible() {
      return SkladistaVisible;
   }

   public void setSkladistaVisible(boolean skladistaVisible) {
      SkladistaVisible = skladistaVisible;
   }

   /**
    * Returns "" while hidden; while visible it returns the field as stored, which is null if the
    * setter was never called, so callers can get either "" or null.
    */
   public String getDozvoljenaSkladista() {
      return (SkladistaVisible) ? DozvoljenaSkladista : "";
   }

   public void setDozvoljenaSkladista(String dozvoljenaSkladista) {
      DozvoljenaSkladista = dozvoljenaSkladista;
   }

   /**
    * Shares SkladistaVisible with getDozvoljenaSkladista, so both read "" together or both return
    * what is stored.
    */
   public String getSkladista() {
      return (SkladistaVisible) ? Skladista : "";
   }

   public void setSkladista(String skladista) {
      Skladista = skladista;
   }

   public boolean isDogadjajiVisible() {
      return DogadjajiVisible;
   }

   public void setDogadjajiVisible(boolean dogadjajiVisible) {
      DogadjajiVisible = dogadjajiVisible;
   }

   /**
    * All three event getters check the single DogadjajiVisible flag.
    */
   public String getDozvoljeniDogadjaji() {
      return (DogadjajiVisible) ? DozvoljeniDogadjaji : "";
   }

   public void setDozvoljeniDogadjaji(String dozvoljeniDogadjaji) {
      DozvoljeniDogadjaji = dozvoljeniDogadjaji;
   }

   /**
    * Returns "" while DogadjajiVisible is false, otherwise the stored string, possibly null.
    */
   public String getDefaultTipoviDogadjaja() {
      return (DogadjajiVisible) ? DefaultTipoviDogadjaja : "";
   }

   public void setDefaultTipoviDogadjaja(String defaultTipoviDogadjaja) {
      DefaultTipoviDogadjaja = defaultTipoviDogadjaja;
   }

   /**
    * Same gating as the other two: "" while hidden, stored value while visible.
    */
   public String getDogadjaji() {
      return (DogadjajiVisible) ? Dogadjaji : "";
   }

   public void setDogadjaji(String dogadjaji) {
      Dogadjaji = dogadjaji;
   }

   public boolean isMjestoTroskaVisible() {
      return MjestoTroskaVisible;
   }

   public void setMjestoTroskaVisible(boolean mjestoTroskaVisible) {
      MjestoTroskaVisible = mjestoTroskaVisible;
   }

   /**
    * Returns "" while MjestoTroskaVisible is false, otherwise the stored string.
    */
   public String getMjestoTroska() {
      return (MjestoTroskaVisible) ? MjestoTroska : "";
   }

   public void setMjestoTroska(String mjestoTroska) {
      MjestoTroska = mjestoTroska;
   }

   /**
    * Shares MjestoTroskaVisible with getMjestoTroska.
    */
   public String getDefaultUpotrebaMjestoTroska() {
      return (MjestoTroskaVisible) ? DefaultUpotrebaMjestoTroska : "";
   }

   public void setDefaultUpotrebaMjestoTroska(String defaultUpotrebaMjestoTroska) {
      DefaultUpotrebaMjestoTroska = defaultUpotrebaMjestoTroska;
   }

   /**
    * No flag check; this boolean is returned even when MjestoTroskaVisible is false.
    */
   public boolean isMjestoTroskaPoStavkama() {
      return MjestoTroskaPoStavkama;
   }

   public void setMjestoTroskaPoStavkama(boolean mjestoTroskaPoStavkama) {
      MjestoTroskaPoStavkama = mjestoTroskaPoStavkama;
   }

   public boolean isPozicijaTroskaVisible() {
      return PozicijaTroskaVisible;
   }

   public void setPozicijaTroskaVisible(boolean pozicijaTroskaVisible) {
      PozicijaTroskaVisible = pozicijaTroskaVisible;
   }

   /**
    * Returns "" while PozicijaTroskaVisible is false, otherwise the stored string.
    */
   public String getPozicijaTroska() {
      return (PozicijaTroskaVisible) ? PozicijaTroska : "";
   }

   public void setPozicijaTroska(String pozicijaTroska) {
      PozicijaTroska = pozicijaTroska;
   }

   public boolean isBrojDokumentVisible() {
      return BrojDokumentVisible;
   }

   public void setBrojDokumentVisible(boolean brojDokumentVisible) {
      BrojDokumentVisible = brojDokumentVisible;
   }

   /**
    * Returns "" while BrojDokumentVisible is false, otherwise the stored string.
    */
   public String getBrojDokument() {
      return (BrojDokumentVisible) ? BrojDokument : "";
   }

   public void setBrojDokument(String brojDokument) {
      BrojDokument = brojDokument;
   }

   public boolean isOdDatumaVisible() {
      return OdDatumaVisible;
   }

   public void setOdDatumaVisible(boolean odDatumaVisible) {
      OdDatumaVisible = odDatumaVisible;
   }

   /**
    * Returns "" while OdDatumaVisible is false, otherwise the stored string.
    */
   public String getOdDatuma() {
      return (OdDatumaVisible) ? OdDatuma : "";
   }

   public void setOdDatuma(String odDatuma) {
      OdDatuma = odDatuma;
   }

   public boolean isDoDatumaVisible() {
      return DoDatumaVisible;
   }

   public void setDoDatumaVisible(boolean doDatumaVisible) {
      DoDatumaVisible = doDatumaVisible;
   }

   /**
    * Returns "" while DoDatumaVisible is false, otherwise the stored string.
    */
   public String getDoDatuma() {
      return (DoDatumaVisible) ? DoDatuma : "";
   }

   public void setDoDatuma(String doDatuma) {
      DoDatuma = doDatuma;
   }

   public boolean isPartnerVisible() {
      return PartnerVisible;
   }

   public void setPartnerVisible(boolean partnerVisible) {
      PartnerVisible = partnerVisible;
   }

   /**
    * Not gated: a number stored with PartnerVisible false is still returned here, unlike
    * getPartnerTrazi.
    */
   public int getPartner() {
      return Partner;
   }

   public void setPartner(int partner) {
      Partner = partner;
   }

   /**
    * Returns "" while PartnerVisible is false, otherwise the stored search string.
    */
   public String getPartnerTrazi() {
      return (PartnerVisible) ? PartnerTrazi : "";
   }

   public void setPartnerTrazi(String partnerTrazi) {
      PartnerTrazi = partnerTrazi;
   }

   public boolean isPartnerNoviVisible() {
      return PartnerNoviVisible;
   }

   public void setPartnerNoviVisible(boolean partnerNoviVisible) {
      PartnerNoviVisible = partnerNoviVisible;
   }

   /**
    * Returns the stored string even when PartnerNoviVisible is false.
    */
   public String getPartnerNoviNaziv() {
      return PartnerNoviNaziv;
   }

   public void setPartnerNoviNaziv(String partnerNoviNaziv) {
      PartnerNoviNaziv = partnerNoviNaziv;
   }

   public boolean isRadnikSifraVisible() {
      return RadnikSifraVisible;
   }

   public void setRadnikSifraVisible(boolean radnikSifraVisible) {
      RadnikSifraVisible = radnikSifraVisible;
   }

   /**
    * Returns 0 while RadnikSifraVisible is false, otherwise the stored number.
    */
   public int getRadnikSifra() {
      return (RadnikSifraVisible) ? RadnikSifra : 0;
   }

   public void setRadnikSifra(int radnikSifra) {
      RadnikSifra = radnikSifra;
   }

   public boolean isTraziTekstVisible() {
      return TraziTekstVisible;
   }

   public void setTraziTekstVisible(boolean traziTekstVisible) {
      TraziTekstVisible = traziTekstVisible;
   }

   /**
    * Returns "" while TraziTekstVisible is false, otherwise the stored string.
    */
   public String getTraziTekst() {
      return (TraziTekstVisible) ? TraziTekst : "";
   }

   public void setTraziTekst(String traziTekst) {
      TraziTekst = traziTekst;
   }

   public boolean isArtiklTekstVisible() {
      return ArtiklTekstVisible;
   }

   public void setArtiklTekstVisible(boolean artiklTekstVisible) {
      ArtiklTekstVisible = artiklTekstVisible;
   }

   /**
    * Returns "" while ArtiklTekstVisible is false, otherwise the stored string.
    */
   public String getArtiklTekst() {
      return (ArtiklTekstVisible) ? ArtiklTekst : "";
   }

   public void setArtiklTekst(String artiklTekst) {
      ArtiklTekst = artiklTekst;
   }

   public boolean isObiljezjeTekstVisible() {
      return ObiljezjeTekstVisible;
   }

   public void setObiljezjeTekstVisible(boolean obiljezjeTekstVisible) {
      ObiljezjeTekstVisible = obiljezjeTekstVisible;
   }

   /**
    * Returns "" while ObiljezjeTekstVisible is false, otherwise the stored string.
    */
   public String getObiljezjeTekst() {
      return (ObiljezjeTekstVisible) ? ObiljezjeTekst : "";
   }

   public void setObiljezjeTekst(String obiljezjeTekst) {
      ObiljezjeTekst = obiljezjeTekst;
   }

   public boolean isNaLageruVisible() {
      return NaLageruVisible;
   }

   public void setNaLageruVisible(boolean naLageruVisible) {
      NaLageruVisible = naLageruVisible;
   }

   /**
    * Returns the stored boolean without checking NaLageruVisible.
    */
   public boolean isNaLageru() {
      return NaLageru;
   }

   public void setNaLageru(boolean naLageru) {
      NaLageru = naLageru;
   }

   public boolean isKategorijaDMSVisible() {
      return KategorijaDMSVisible;
   }

   public void setKategorijaDMSVisible(boolean kategorijaDMSVisible) {
      KategorijaDMSVisible = kategorijaDMSVisible;
   }

   /**
    * Returns the stored string even when KategorijaDMSVisible is false, so it can be null.
    */
   public String getKategorijeDMS() {
      return KategorijeDMS;
   }

   public void setKategorijeDMS(String kategorijeDMS) {
      KategorijeDMS = kategorijeDMS;
   }


   public boolean isImovinaTipVisible() {
      return ImovinaTipVisible;
   }

   public void setImovinaTipVisible(boolean imovinaTipVisible) {
      ImovinaTipVisible = imovinaTipVisible;
   }

   /**
    * Returns the stored string even when ImovinaTipVisible is false.
    */
   public String getTipImovine() {
      return TipImovine;
   }

   public void setTipImovine(String tipImovine) {
      TipImovine = tipImovine;
   }

   /**
    * Neither this getter nor getUlazDozvoljenaSkladista checks UlazSkladistaVisible.
    */
   public String getUlazSkladiste() {
      return UlazSkladiste;
   }

   public void setUlazSkladiste(String ulazSkladiste) {
      UlazSkladiste = ulazSkladiste;
   }

   public String getUlazDozvoljenaSkladista() {
      return UlazDozvoljenaSkladista;
   }

   public void setUlazDozvoljenaSkladista(String ulazDozvoljenaSkladista) {
      UlazDozvoljenaSkladista = ulazDozvoljenaSkladista;
   }

   public boolean isUlazSkladistaVisible() {
      return UlazSkladistaVisible;
   }

   public void setUlazSkladistaVisible(boolean ulazSkladistaVisible) {
      UlazSkladistaVisible = ulazSkladistaVisible;
   }
   
   /**
    * Not gated by OdDatumaVisible, unlike getOdDatuma, so it is returned even when the other date
    * field reads "".
    */
   public String getOdDatumaUnazad() {
      return OdDatumaUnazad;
   }

   public void setOdDatumaUnazad(String odDatumaUnazad) {
      OdDatumaUnazad = odDatumaUnazad;
   }

   public boolean isPozicijaVisible() {
      return PozicijaVisible;
   }

   public void setPozicijaVisible(boolean pozicijaVisible) {
      PozicijaVisible = pozicijaVisible;
   }

   /**
    * Returns the stored string even when PozicijaVisible is false.
    */
   public String getPozicija() {
      return Pozicija;
   }

   public void setPozicija(String pozicija) {
      Pozicija = pozicija;
   }

   public boolean isSmjenaVisible() {
      return SmjenaVisible;
   }

   public void setSmjenaVisible(boolean smjenaVisible) {
      SmjenaVisible = smjenaVisible;
   }

   /**
    * Returns the stored string even when SmjenaVisible is false.
    */
   public String getSmjena() {
      return Smjena;
   }

   public void setSmjena(String smjena) {
      Smjena = smjena;
   }

   public boolean isDrvoVisible() {
      return DrvoVisible;
   }

   public void setDrvoVisible(boolean drvoVisible) {
      DrvoVisible = drvoVisible;
   }

   /**
    * Returns the stored string even when DrvoVisible is false.
    */
   public String getDrvo() {
      return Drvo;
   }

   public void setDrvo(String drvo) {
      Drvo = drvo;
   }
   
   public boolean isKvalitetaVisible() {
      return KvalitetaVisible;
   }

   public void setKvalitetaVisible(boolean kvalitetaVisible) {
      KvalitetaVisible = kvalitetaVisible;
   }

   /**
    * Returns the stored string even when KvalitetaVisible is false.
    */
   public String getKvaliteta() {
      return Kvaliteta;
   }

   public void setKvaliteta(String kvaliteta) {
      Kvaliteta = kvaliteta;
   }
   
   public boolean isOtvoreniDokumentiVisible() {
      return OtvoreniDokumentiVisible;
   }

   public void setOtvoreniDokumentiVisible(boolean otvoreniDokumentiVisible) {
      OtvoreniDokumentiVisible = otvoreniDokumentiVisible;
   }
   
   /**
    * Returned without checking OtvoreniDokumentiVisible.
    */
   public boolean isOtvoreniDokumenti() {
      return OtvoreniDokumenti;
   }

   public void setOtvoreniDokumenti(boolean otvoreniDokumenti) {
      OtvoreniDokumenti = otvoreniDokumenti;
   }

   public boolean isZatvoreniDokumentiVisible() {
      return ZatvoreniDokumentiVisible;
   }

   public void setZatvoreniDokumentiVisible(boolean zatvoreniDokumentiVisible) {
      ZatvoreniDokumentiVisible = zatvoreniDokumentiVisible;
   }
   
   /**
    * Returned without checking ZatvoreniDokumentiVisible.
    */
   public boolean isZatvoreniDokumenti() {
      return ZatvoreniDokumenti;
   }

   public void setZatvoreniDokumenti(boolean zatvoreniDokumenti) {
      ZatvoreniDokumenti = zatvoreniDokumenti;
   }

   public boolean isOperacijaVisible() {
      return OperacijaVisible;
   }

   public void setOperacijaVisible(boolean operacijaVisible) {
      OperacijaVisible = operacijaVisible;
   }
   
   /**
    * Returns the stored string even when OperacijaVisible is false.
    */
   public String getOperacija() {
      return Operacija;
   }

   public void setOperacija(String operacija) {
      Operacija = operacija;
   }

   /**
    * Returns the stored string even when NacinPlacanjaVisible is false.
    */
   public String getNacinPlacanja() {
      return NacinPlacanja;
   }

   public void setNacinPlacanja(String nacinPlacanja) {
      NacinPlacanja = nacinPlacanja;
   }

   public boolean isNacinPlacanjaVisible() {
      return NacinPlacanjaVisible;
   }

   public void setNacinPlacanjaVisible(boolean nacinPlacanjaVisible) {
      NacinPlacanjaVisible = nacinPlacanjaVisible;
   }

   /**
    * Returns the stored string even when NacinOtpremeVisible is false.
    */
   public String getNacinOtpreme() {
      return NacinOtpreme;
   }

   public void setNacinOtpreme(String nacinOtpreme) {
      NacinOtpreme = nacinOtpreme;
   }

   public boolean isNacinOtpremeVisible() {
      return NacinOtpremeVisible;
   }

   public void setNacinOtpremeVisible(boolean nacinOtpremeVisible) {
      NacinOtpremeVisible = nacinOtpremeVisible;
   }

   /**
    * Returns the stored string even when ProizvodnoMjestoVisible is false.
    */
   public String getProizvodnoMjesto() {
      return ProizvodnoMjesto;
   }

   public void setProizvodnoMjesto(String proizvodnoMjesto) {
      ProizvodnoMjesto = proizvodnoMjesto;
   }

   public boolean isProizvodnoMjestoVisible() {
      return ProizvodnoMjestoVisible;
   }

   public void setProizvodnoMjestoVisible(boolean proizvodnoMjestoVisible) {
      ProizvodnoMjestoVisible = proizvodnoMjestoVisible;
   }


}
