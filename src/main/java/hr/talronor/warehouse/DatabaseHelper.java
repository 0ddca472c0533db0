/*
 * Defines the app's local SQLite schema and the generic helpers that callers use to read and write
 * it. Table and column names are public string constants. onCreate joins them into CREATE TABLE
 * and CREATE INDEX statements and then seeds three rows at id 1, and onUpgrade replays that same
 * script. The other methods wrap SQLiteDatabase calls. VratiPodatke and VratiPodatkeRaw return
 * open cursors and close nothing. The insert, update, delete, execute, transaction and
 * single-value helpers get the helper's database, run their work and then close it. Callers pass
 * table names, column arrays, where clauses or whole SQL strings built from the constants.
 */
package hr.talronor.warehouse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Because this class extends SQLiteOpenHelper, the file is opened lazily on the first
 * getReadableDatabase or getWritableDatabase call. At that moment onCreate runs if the file is
 * new, or onUpgrade runs if its stored version is below the one passed to super.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
    public static final String REGKEYNET = "NPlusWarehouse";
    /**
     * File name handed to SQLiteOpenHelper, which keeps the database under this name in the app's
     * private databases directory. Changing the value opens a fresh, empty database and leaves the
     * old file where it is.
     */
    static final String dbName = "bazaWarehouse";

    public DatabaseHelper(Context context) {
        // 33 is the schema version that SQLiteOpenHelper stores in the file. When the file is
        // opened, a lower stored version goes through onUpgrade and is then stamped 33. A higher
        // one goes to onDowngrade, whose SQLiteOpenHelper default throws. The null argument
        // selects the default cursor factory.
        super(context, dbName, null, 33);
    }

    //region TABELE
    public static final String tabArtikli = "artikli";
    /**
     * Each value in this block is the literal SQL table name that onCreate splices into its
     * statements. Any table argument given to the generic methods below has to equal one of these
     * strings. Changing a value creates a new empty table on the next create or upgrade pass and
     * leaves the old one behind, because every CREATE uses IF NOT EXISTS.
     */
    public static final String tabParametri = "parametri";
    public static final String tabKorisnici = "korisnici";
    public static final String tabPoduzece = "poduzece";
    public static final String tabOrgJedinice = "orgjedinice";
    public static final String tabRadnici = "radnici";
    public static final String tabSkladista = "skladista";
    public static final String tabLokacije = "wm_lokacije";
    public static final String tabTipSmjestajneJedinice = "wm_tipsjedinice";
    public static final String tabSmjestajneJedinice = "wm_sjedinice";
    public static final String tabDokumenti = "wm_dokumenti";
    public static final String tabDokumentiStavke = "wm_dokumenti_stavke";
    public static final String tabSpremnici = "wm_spremnici";
    public static final String tabKorisnikParametri = "params_korisnik";
    public static final String tabStolovi = "stolovi";
    public static final String tabStoloviStavke = "stolovi_stavke";
    public static final String tabOSredstva = "osnovna_sredstva";
    public static final String tabReversStavke = "imo_revers_stavke";
    public static final String tabRevers = "imo_revers";
    public static final String tabOstaliSifarnici = "ostali_sifarnici";
    public static final String tabRNOperIzvrsenje = "nalozi_oper_izvrseno";
    public static final String tabAppPoruke = "tabapp_poruke";
    public static final String tabDmsDokumenti = "dms_dokumenti";
    public static final String tabNFCkodovi = "nfc_kodovi";
    public static final String tabSpecifikacija = "specifikacija";
    public static final String tabSpecifikacijaPaketi = "specifikacija_paketi";
    public static final String tabStavkePaketa = "stavke_paketa";
    public static final String tabPopisPilanska = "popis_pilanska";
    public static final String tabStavkePopisa = "stavke_popis_pilanska";
    public static final String tabAssDokumenti = "ass_dokumenti";
    public static final String tabAssIzvrsenja = "ass_izvrsenja";
    public static final String tabORNIzvrsenja = "orn_izvrsenja";
    public static final String tabCjeniciPilanska = "cjenici_pilanska";
    public static final String tabPaketiOtpremnice = "paketi_otpremnice";
    public static final String tabCjenovniRazredi = "cjenovni_razredi";
    public static final String tabCjenikTrupci = "cjenik_trupci";
    public static final String tabArtikliSlike = "artikli_slike";
    public static final String tabLokacijeArtikla = "artikl_lokacije";

    /**
     * Column names of korisnici. onCreate also uses colID as the INTEGER PRIMARY KEY of artikli,
     * and its value equals artID, so either constant names that column.
     */
    public static final String colID = "id";
    public static final String colLozinka = "lozinka";
    public static final String colName = "imeprezime";
    public static final String colNivo = "nivo";
    public static final String colOIB = "OIB";
    public static final String colPartner = "partner";
    public static final String colSifServiser = "serviser";
    public static final String colSifra = "korisnik";
    public static final String colSkladiste = "skladiste";

    /**
     * Columns of tabapp_poruke. appPorukaID is a TEXT primary key, so each row is keyed by a
     * string the caller supplies rather than by an automatic rowid. appPorukaPreneseno is indexed
     * on its own, and appPorukaTip is indexed together with appPorukaDatum.
     */
    public static final String appPorukaAparat = "aparat";
    public static final String appPorukaDatum = "datum";
    public static final String appPorukaID = "id";
    public static final String appPorukaKorisnik = "korisnik";
    public static final String appPorukaLokacija = "lokacija";
    public static final String appPorukaPoruka = "poruka";
    public static final String appPorukaPreneseno = "preneseno";
    public static final String appPorukaTip = "tip";

    /**
     * Columns of artikli_slike, keyed by arsArtiklGuid as a TEXT primary key. At most one image
     * row can exist per key, so a second insert with the same key is rejected and ZapisiPodatke
     * returns -1 for it.
     */
    public static final String arsArtiklGuid = "artikl_guid";
    public static final String arsSlikaBase64 = "slika_base64";
    public static final String arsSlikaUrl = "slika_url";

    /**
     * Columns of artikli. artArtikl is NOT NULL, so an insert that leaves it out fails.
     * dohvatiArtiklePoNazivu reads artArtikl twice, once aliased as _id, together with
     * artNazivArtikl and artCijena.
     */
    public static final String artArtikl = "artikl";
    public static final String artBarkod = "barkod";
    public static final String artCijena = "cijena";
    public static final String artFaktorJmj2 = "faktor_jmj2";
    public static final String artGrupa = "grupa";
    public static final String artID = "id";
    public static final String artJmj = "jmj";
    public static final String artJmj2 = "jmj2";
    public static final String artNazivArtikl = "naziv";
    public static final String artWebCode = "web_code";

    /**
     * Columns of ass_dokumenti (the ass prefix without Izv) and of ass_izvrsenja (assIzv). Several
     * of them share a string: assId and assIzvId are both "id", and assKljucNetis and
     * assIzvKljucNetis are both "kljuc". They name same-named columns in two different tables, so
     * only the Java prefix shows which table a caller means.
     */
    public static final String assBrDok = "br_dok";
    public static final String assDatum = "dat_dok";
    public static final String assDogadjaj = "dogadjaj";
    public static final String assGodina = "godina";
    public static final String assId = "id";
    public static final String assIzvDatUno = "dat_uno";
    public static final String assIzvDocId = "doc_id";
    public static final String assIzvId = "id";
    public static final String assIzvKljucNetis = "kljuc";
    public static final String assIzvKorisnik = "korisnik";
    public static final String assIzvPreneseno = "preneseno";
    public static final String assIzvRadnjaEnd = "end_dat";
    public static final String assIzvRadnjaStart = "start_dat";
    public static final String assIzvRbrNetis = "rbr";
    public static final String assIzvStatusDoc = "statusdoc";
    public static final String assKljucNetis = "kljuc";
    public static final String assKorisnik = "korisnik";
    public static final String assKupacKljuc = "kupac_kljuc";
    public static final String assKupacNaziv = "kupac_naziv";
    public static final String assKupacSifra = "kupac_sifra";
    public static final String assNapomena = "napomena";
    public static final String assOJedinica = "org_jedinica";
    public static final String assOtvoreniRbr = "OtvoreniRbr";
    public static final String assPoduzece = "poduzece";
    public static final String assPreneseno = "preneseno";
    public static final String assProizvMjesto = "proizvodno_mjesto";
    public static final String assRegistracija = "registracija";
    public static final String assStatusDoc = "statusdoc";
    public static final String assStatusNetis = "status_netis";
    public static final String assVozilo = "vozilo";

    /**
     * Columns of cjenici_pilanska and cjenik_trupci. The pairs cjenikTDrvo/cjenikDrvo,
     * cjenikTkvaliteta/cjenikKvaliteta and cjenikTcijena/cjenikCijena hold the same strings.
     * onCreate builds both price tables from the T-prefixed constants, so drvo, kvaliteta and
     * cijena carry the same names in both tables.
     */
    public static final String cjenikCijena = "cijena";
    public static final String cjenikDebljina = "debljina";
    public static final String cjenikDoDebljina = "do_debljina";
    public static final String cjenikDrvo = "drvo";
    public static final String cjenikDuzina = "duzina";
    public static final String cjenikKvaliteta = "kvaliteta";
    public static final String cjenikOdDebljina = "od_debljina";
    public static final String cjenikOsobina = "osobina";
    public static final String cjenikSirina = "sirina";
    public static final String cjenikSuhoca = "suhoca";
    public static final String cjenikTDrvo = "drvo";
    public static final String cjenikTartikl = "artikl";
    public static final String cjenikTcijena = "cijena";
    public static final String cjenikTcj_duzina = "cj_duzina";
    public static final String cjenikTcj_razred = "cj_razred";
    public static final String cjenikTipProizvoda = "tip_proizvoda";
    public static final String cjenikTkvaliteta = "kvaliteta";

    /**
     * Columns of cjenovni_razredi. The table has no primary key, so identical rows are all
     * accepted. It holds two FLOAT bounds, od_promjer and do_promjer, next to the TEXT columns
     * drvo, kvaliteta and razred.
     */
    public static final String crDoPromjer = "do_promjer";
    public static final String crDrvo = "drvo";
    public static final String crKvaliteta = "kvaliteta";
    public static final String crOdPromjer = "od_promjer";
    public static final String crRazred = "razred";

    /**
     * Columns of dms_dokumenti, keyed by the TEXT dmsId. Its three indexes cover the pairs
     * poduzece/org_jedinica, statusdoc/preneseno and kategorija/ovjeren, so a filter that starts
     * with the first column of a pair can seek instead of scanning.
     */
    public static final String dmsBrojRegistra = "broj_registra";
    public static final String dmsDatUno = "dat_uno";
    public static final String dmsDatoteke = "datoteke";
    public static final String dmsDatum = "datum";
    public static final String dmsDatumOvjere = "datum_ovjere";
    public static final String dmsId = "id";
    public static final String dmsKategorija = "kategorija";
    public static final String dmsKategorijaNaziv = "kategorija_naziv";
    public static final String dmsKljucNetis = "kljuc";
    public static final String dmsKljucOvjere = "kljuc_ovjere";
    public static final String dmsKorSif = "kor_sif";
    public static final String dmsKorisnik = "korisnik";
    public static final String dmsKratkiNaziv = "kratki_naziv";
    public static final String dmsNaziv = "naziv";
    public static final String dmsOJedinica = "org_jedinica";
    public static final String dmsObavezanUnosRazloga = "ObavezanUnosRazloga";
    public static final String dmsObaveznaNapomena = "obavezna_napomena";
    public static final String dmsOdgovornaOsoba = "odgovorna_osoba";
    public static final String dmsOdgovornaOsobaIme = "odgovorna_osoba_ime";
    public static final String dmsOdobrenjeZaPlacanje = "odobrenje_za_placanje";
    public static final String dmsOdobritiDo = "odobriti_do";
    public static final String dmsOvjeren = "ovjeren";
    public static final String dmsPoduzece = "poduzece";
    public static final String dmsPovezanoPodzece = "povezano_podzece";
    public static final String dmsPreneseno = "preneseno";
    public static final String dmsRazlog = "razlog";
    public static final String dmsRegistarskiBroj = "registarski_broj";
    public static final String dmsSifraPoduzece = "sifra_poduzece";
    public static final String dmsSljedeciUNizu = "sljedeci_u_nizu";
    public static final String dmsStatusDoc = "statusdoc";

    /**
     * Columns of wm_dokumenti, keyed by the TEXT docId. No CREATE statement in this schema
     * declares a foreign key, so links between header tables and item tables hold only as far as
     * the code that writes them keeps them. docMT and docPT are TEXT columns.
     */
    public static final String docBroj = "broj";
    public static final String docDatUno = "dat_uno";
    public static final String docDatumDokumenta = "datum_dokumenta";
    public static final String docDogadjaj = "dogadjaj";
    public static final String docExtraJson = "extra_json";
    public static final String docGrupaDokumenta = "grupa_dokumenta";
    public static final String docId = "id";
    public static final String docIndikator = "indikator";
    public static final String docIzlazSkladiste = "izlazno_skladiste";
    public static final String docKategorija = "kategorija_dms";
    public static final String docKorisnik = "korisnik";
    public static final String docLokacijaPripreme = "lokacija_pripreme";
    public static final String docLokacijaPripremeNaziv = "lokacija_pripreme_naziv";
    public static final String docMT = "mjtroska";
    public static final String docNacinOtpreme = "nacin_otpreme";
    public static final String docNacinPlacanja = "nacin_placanja";
    public static final String docNapomena = "napomena";
    public static final String docNetisDokument = "dokument_netis";
    public static final String docNetisKljuc = "netis_kljuc";
    public static final String docOrgJedinica = "org_jedinica";
    public static final String docOstalo = "ostalo";
    public static final String docPT = "poztroska";
    public static final String docPaketiJson = "paketi_json";
    public static final String docPartnerAdresa = "partner_adresa";
    public static final String docPartnerKljuc = "partner_kljuc";
    public static final String docPartnerNaziv = "partner_naziv";
    public static final String docPoduzece = "poduzece";
    public static final String docPrebacenoNaNetisKljuc = "prebaceno_na_kljuc";
    public static final String docPreneseno = "preneseno_na_server";
    public static final String docPrijevoznikDatumUtovar = "prijevoznik_datum_utovara";
    public static final String docPrijevoznikVozac = "prijevoznik_vozac";
    public static final String docPrijevoznikVozacNaziv = "prijevoznik_vozac_naziv";
    public static final String docPrijevoznikVoziloReg = "prijevoznik_vozilo_reg_ozn";
    public static final String docRadnik = "radnik";
    public static final String docRadnikPoduzece = "radnik_poduzece";
    public static final String docStatusDokumenta = "status_dokumenta";
    public static final String docStatusNetis = "status_netis";
    public static final String docStatusNetisNamjenjeno = "status_netis_namjenjeno";
    public static final String docTipDokumenta = "tip_dokumenta";
    public static final String docUkupanIznos = "ukupan_iznos";
    public static final String docUlSkladiste = "ulazno_skladiste";

    /**
     * The lok columns belong to wm_lokacije, keyed by the INTEGER lokSifra. The lokArt columns
     * belong to artikl_lokacije, keyed by the TEXT lokArtSifra. lokDokument is declared BLOB, and
     * a BLOB column keeps whatever type it is given. Because ZapisiPodatke and UpdatePodatke only
     * put strings, they store text in it.
     */
    public static final String lokAdresa = "adresa";
    public static final String lokArtDatUno = "art_lok_dat_uno";
    public static final String lokArtNaziv = "art_lok_naziv";
    public static final String lokArtSifra = "art_lok_sifra";
    public static final String lokArtSkladiste = "art_lok_skladiste";
    public static final String lokDatUno = "dat_uno";
    public static final String lokDokument = "dokument";
    public static final String lokMjesto = "mjesto";
    public static final String lokNaziv = "naziv";
    public static final String lokSifra = "sifra";
    public static final String lokSkladiste = "skladiste";

    /**
     * Columns of nfc_kodovi, keyed by the TEXT nfcID. nfcNFCTAG has its own index, so lookups by
     * tag value seek. The other two indexes pair nfcTip with nfcKljuc and nfcStatus with
     * nfcPreneseno.
     */
    public static final String nfcDatUno = "dat_uno";
    public static final String nfcDodatno = "dodatno";
    public static final String nfcID = "id";
    public static final String nfcKljuc = "kljuc";
    public static final String nfcKorSif = "kor_sif";
    public static final String nfcNFCTAG = "nfc_tag";
    public static final String nfcPoduzece = "poduzece";
    public static final String nfcPreneseno = "preneseno";
    public static final String nfcSifra = "sifra";
    public static final String nfcStatus = "statusnfc";
    public static final String nfcTip = "tip";

    /**
     * orgjedinice has a composite primary key over ojPoduzece and ojOrgJedinica. The same
     * org_jedinica number may appear under different poduzece values, but an insert that repeats a
     * pair already stored is rejected.
     */
    public static final String ojNaziv = "naziv";
    public static final String ojOrgJedinica = "org_jedinica";
    public static final String ojPoduzece = "poduzece";

    /**
     * Columns of orn_izvrsenja, which has the same shape as ass_izvrsenja plus ornIzvKorisnik2.
     * Since the strings ("id", "doc_id", "kljuc", "rbr" and so on) match, a where clause written
     * for one of these two tables also parses against the other.
     */
    public static final String ornIzvDatUno = "dat_uno";
    public static final String ornIzvDocId = "doc_id";
    public static final String ornIzvId = "id";
    public static final String ornIzvKljucNetis = "kljuc";
    public static final String ornIzvKorisnik = "korisnik";
    public static final String ornIzvKorisnik2 = "korisnik2";
    public static final String ornIzvPreneseno = "preneseno";
    public static final String ornIzvRadnjaEnd = "end_dat";
    public static final String ornIzvRadnjaStart = "start_dat";
    public static final String ornIzvRbrNetis = "rbr";
    public static final String ornIzvStatusDoc = "statusdoc";

    /**
     * Columns of osnovna_sredstva. osID ("os_id") is the INTEGER primary key, while osOS ("os") is
     * an ordinary column. The second index leads with osPoduzece, then osOS and osBroj. osBarKod
     * has an index of its own.
     */
    public static final String osBarKod = "barkod";
    public static final String osBroj = "broj";
    public static final String osDatumNabave = "datum_nabave";
    public static final String osDobavljac = "dobavljac";
    public static final String osDodatno = "dodatno";
    public static final String osID = "os_id";
    public static final String osJedMj = "jedmj";
    public static final String osKolicina = "kolicina";
    public static final String osNaziv = "naziv";
    public static final String osOS = "os";
    public static final String osOznaka = "oznaka";
    public static final String osPoduzece = "poduzece";
    public static final String osReversKolicina = "kolicina_revers";

    /**
     * Columns of ostali_sifarnici. Its only index leads with ostsifInd and then ostsifSifra, so a
     * query has to fix ind before sifra to seek. No unique constraint covers that pair, so
     * repeated pairs are inserted without error.
     */
    public static final String ostsifDodatno = "dodatno";
    public static final String ostsifId = "id";
    public static final String ostsifInd = "ind";
    public static final String ostsifNaziv = "naziv";
    public static final String ostsifSifra = "sifra";

    /**
     * TEXT NOT NULL column of paketi_otpremnice. It leads that table's index, followed by the key,
     * so a filter on otpId with ORDER BY on the key can be answered from the index without a
     * separate sort.
     */
    public static final String otpId = "otp_id";

    /**
     * The pak columns belong to specifikacija_paketi, whose key is paketKljuc ("kljuc"). The pakOt
     * columns belong to paketi_otpremnice. Most pak columns are TEXT, including pakGodina,
     * pakBrojac and pakDatum, so comparisons and ORDER BY on them are textual: "10" sorts before
     * "9". Only pakNadopuna, pakZavrseno, pakTip and pakBrojSaTerminala are INTEGER.
     */
    public static final String pakBarkod = "barkod";
    public static final String pakBrojSaTerminala = "broj_sa_terminala";
    public static final String pakBrojac = "brojac";
    public static final String pakCertifikat = "paket_certifikat";
    public static final String pakDatum = "paket_datum";
    public static final String pakDebljina = "paket_debljina_tablicno";
    public static final String pakDrvo = "paket_drvo_tablicno";
    public static final String pakDuzine = "paket_duzine_tablicno";
    public static final String pakGUID = "pak_GUID";
    public static final String pakGodina = "godina";
    public static final String pakGreska = "paket_greska";
    /**
     * The string "paket" is an ordinary TEXT column of specifikacija_paketi, not its key. The
     * primary key is paketKljuc.
     */
    public static final String pakId = "paket";
    public static final String pakInterniBroj = "paket_interni_broj";
    public static final String pakKljucServer = "paket_kljuc_server";
    public static final String pakKorisnik = "paket_korisnik";
    public static final String pakKvaliteta = "paket_kvaliteta_tablicno";
    public static final String pakLokacija = "paket_lokacija";
    public static final String pakNadopuna = "nadopuna_paketa";
    public static final String pakNarudzbaKupca = "paket_narudzba_kupca";
    public static final String pakOpis = "paket_opis";
    public static final String pakOsobina = "paket_osobina";
    public static final String pakOtBrojPaket = "pak_otp_broj_paket";
    public static final String pakOtDuzina = "pak_otp_duzina";
    public static final String pakOtGuid = "pak_otp_guid";
    public static final String pakOtKljuc = "pak_otp_kljuc";
    public static final String pakOtNapomena = "pak_otp_napomena";
    public static final String pakOtRbr = "pak_otp_rbr";
    public static final String pakOtSirina = "pak_otp_sirina";
    public static final String pakOtTezinaBruto = "pak_otp_tezina_bruto";
    public static final String pakOtTezinaNeto = "pak_otp_tezina_neto";
    public static final String pakOtVisina = "pak_otp_visina";
    public static final String pakOtVolumen = "pak_otp_dimen";
    public static final String pakPlaniraniKupac = "paket_plan_kupac";
    public static final String pakPlaniraniKupacSifra = "paket_plan_kupac_sifra";
    public static final String pakSkladiste = "paket_skladiste";
    public static final String pakSkladisteUlaz = "paket_ulaz_skladiste";
    public static final String pakSpecKljucServer = "spec_kljuc_server";
    public static final String pakSpecifikacijaKljuc = "spec_kljuc";
    public static final String pakStatusDoc = "statusPak";
    public static final String pakStavkaServer = "stavka_kljuc_server";
    public static final String pakSuhoca = "paket_suhoca";
    public static final String pakTip = "paket_tip";
    public static final String pakZavrseno = "paket_zavrseno";
    public static final String paketKljuc = "kljuc";

    /**
     * Columns of parametri, which UbaciParametre fills with a single row at id 1. Apart from the
     * INTEGER columns parID, parPoduzece, parOJ, parTip and parRegistriranAparat, every setting is
     * stored as TEXT.
     */
    public static final String parAparatId = "aparat_id";
    public static final String parBazaGlavna = "glavna";
    public static final String parBazaPomocna = "pomocna";
    public static final String parDogadjajiIzdatnice = "dog_izdatnice";
    public static final String parDogadjajiNarD = "dog_nar_dobav";
    public static final String parDogadjajiPrimke = "dog_primke";
    public static final String parID = "id";
    public static final String parOJ = "oj";
    public static final String parParametriServer = "param_server";
    public static final String parPoduzece = "poduzece";
    public static final String parRegistriranAparat = "reg_aparat";
    public static final String parSkladistaIzdatnice = "skl_izdatnice";
    public static final String parSkladistaNarD = "skl_nar_dobav";
    public static final String parSkladistaPrimke = "skl_primke";
    public static final String parTip = "tipunosa";
    public static final String parWebMetoda = "webmetoda";
    public static final String parWebNamespace = "webnamespace";
    public static final String parWebServer = "webserver";

    /**
     * Columns of params_korisnik, which stores key, group, user and value rows under an
     * autoincrement id. Neither of its indexes is UNIQUE, so writing the same key twice for the
     * same group and user adds a second row instead of replacing the first.
     */
    public static final String parametarGroup = "param_grupa";
    public static final String parametarID = "id";
    public static final String parametarKey = "param_kljuc";
    public static final String parametarKorisnik = "korisnik";
    public static final String parametarVal = "vrijednost";

    /**
     * Columns of poduzece. podID is the INTEGER primary key, seeded as 1 by UbaciPoduzece.
     * podVrsta is declared TEXT even though the seed puts an int into it.
     */
    public static final String podAdresa = "adresa";
    public static final String podID = "pod_id";
    public static final String podMjesto = "mjesto";
    public static final String podNaziv = "naziv";
    public static final String podOIB = "oib";
    public static final String podVrsta = "vrsta";

    /**
     * popisKljuc through popisStatus, plus popisOpis2, belong to popis_pilanska. The popisStavka
     * and popisPaket columns, together with popisKljucSpec, belong to stavke_popis_pilanska. Both
     * tables use AUTOINCREMENT keys and have one index each, which leads with that key and
     * continues with indikator, broj and lista.
     */
    public static final String popisBroj = "popis_broj";
    public static final String popisDatum = "popis_datum";
    public static final String popisIndikator = "indikator";
    public static final String popisKljuc = "popis_kljuc";
    public static final String popisKljucSpec = "kljuc_spec";
    public static final String popisLista = "popis_lista";
    public static final String popisOpis = "popis_opis";
    public static final String popisOpis2 = "popis_opis2";
    public static final String popisPaketBarcode = "paket_barkod";
    public static final String popisPaketBrojac = "paket_brojac";
    public static final String popisPaketCert = "paket_cert";
    public static final String popisPaketDatum = "paket_datum";
    public static final String popisPaketDebljina = "paket_debljina";
    public static final String popisPaketDrvo = "paket_drvo";
    public static final String popisPaketDuzina = "paket_duzina";
    public static final String popisPaketGodina = "paket_godina";
    public static final String popisPaketGreska = "paket_greska";
    public static final String popisPaketID = "paket_id";
    public static final String popisPaketKomada = "paket_komada";
    public static final String popisPaketKorSif = "kor_sifra";
    public static final String popisPaketKvaliteta = "paket_kvaliteta";
    public static final String popisPaketLokacija = "paket_lokacija";
    public static final String popisPaketNaLageru = "stavka_na_lageru";
    public static final String popisPaketOsobina = "osobina";
    public static final String popisPaketRbrServer = "rbr_server";
    public static final String popisPaketSirina = "paket_sirina";
    public static final String popisPaketSkl = "paket_skl";
    public static final String popisPaketSuhoca = "paket_suhoca";
    public static final String popisPaketm3 = "paket_m3";
    public static final String popisStatus = "popis_status";
    public static final String popisStavkaBroj = "popis_stavka_broj";
    public static final String popisStavkaIndikator = "indikator_stavka";
    public static final String popisStavkaKljuc = "popis_stavka_kljuc";
    public static final String popisStavkaLista = "popis_stavka_lista";

    /**
     * Columns of radnici. radID is an autoincrement surrogate key, and radSifra ("radnik") is a
     * separate INTEGER. The only index is on (radPoduzece, radSifra) and is not unique, so
     * duplicate pairs are allowed.
     */
    public static final String radDatumOdjave = "datum_odjave";
    public static final String radDatumRodjenja = "datum_rodjenja";
    public static final String radID = "id";
    public static final String radIme = "ime";
    public static final String radImeMajke = "ime_majke";
    public static final String radImeOca = "ime_oca";
    public static final String radOib = "oib";
    public static final String radPoduzece = "poduzece";
    public static final String radPrezime = "prezime";
    public static final String radSifra = "radnik";

    /**
     * Columns of imo_revers. revID is an autoincrement rowid, and revKljuc and revGuid are plain
     * columns. revGuid is indexed on its own, so a lookup by guid seeks instead of scanning.
     */
    public static final String revBrDok = "br_dok";
    public static final String revDatum = "datum";
    public static final String revDogadjaj = "dogadjaj";
    public static final String revGodina = "godina";
    public static final String revGuid = "guid";
    public static final String revID = "id";
    public static final String revIndikator = "ind";
    public static final String revKljuc = "kljuc";
    public static final String revKorisnik = "korisnik";
    public static final String revPoduzece = "poduzece";
    public static final String revPoduzeceRadnik = "poduzece_radnik";
    public static final String revPotpis = "potpis";
    public static final String revPreneseno = "preneseno";
    public static final String revRadnik = "radnik";
    public static final String revVrDok = "vr_dok";
    public static final String revZavrseno = "zavrseno";

    /**
     * Columns of imo_revers_stavke. revstPreneseno is "preneseno_st", unlike the "preneseno" used
     * in most tables, so a where clause copied from another table has to use this name here.
     */
    public static final String revstBroj = "broj";
    public static final String revstDatUno = "dat_uno";
    public static final String revstDocGuid = "guid_doc";
    public static final String revstGuid = "guid";
    public static final String revstID = "id";
    public static final String revstKljuc = "kljuc";
    public static final String revstKolicina = "kolicina";
    public static final String revstKorisnik = "korisnik";
    public static final String revstMjestoTroska = "mjestotroska";
    public static final String revstOpis = "opis";
    public static final String revstOs = "os";
    public static final String revstPozicijaTroska = "pozicijatroska";
    public static final String revstPreneseno = "preneseno_st";
    public static final String revstRadnik = "radnik";
    public static final String revstRbr = "rbr";

    /**
     * Columns of nalozi_oper_izvrseno. rnizvrRbrOperacije is FLOAT while rnizvrRbr is INTEGER.
     * rnizvrVrijemeOd and rnizvrVrijemeDo are TEXT, and rnizvrVrijemeMinute is a separate INTEGER
     * that the schema does not derive from them.
     */
    public static final String rnizvrDatUno = "dat_uno";
    public static final String rnizvrDatum = "datum";
    public static final String rnizvrFaktor = "faktor";
    public static final String rnizvrGuid = "guid_operacija";
    public static final String rnizvrId = "id";
    public static final String rnizvrJmj = "jmj";
    public static final String rnizvrKljuc = "kljuc";
    public static final String rnizvrKolicinaJos = "kolicinajos";
    public static final String rnizvrKolicinaOst = "kolicinaost";
    public static final String rnizvrKolicinaSkart = "kolicinaskart";
    public static final String rnizvrKolicinaUnos = "kolicinaunos";
    public static final String rnizvrKorSif = "kor_sif";
    public static final String rnizvrKorSifPromjena = "korsifpromjena";
    public static final String rnizvrNapomena = "napomena";
    public static final String rnizvrPozicija = "pozicija";
    public static final String rnizvrPrekidTip = "tip_prekid";
    public static final String rnizvrPrekidTrajanje = "trajanje_prekid";
    public static final String rnizvrRbr = "rbr";
    public static final String rnizvrRbrOperacije = "rbr_operacija";
    public static final String rnizvrSmjena = "smjena";
    public static final String rnizvrStatusDoc = "statusdoc";
    public static final String rnizvrStavka = "stavka";
    public static final String rnizvrVrijemeDo = "vrijemedo";
    public static final String rnizvrVrijemeMinute = "vrijeme_minute";
    public static final String rnizvrVrijemeOd = "vrijemeod";

    /**
     * Columns of wm_dokumenti_stavke. saSpremnik ("Spremnik") and saNoviSpremnik ("NoviSpremnik")
     * are written with capitals. SQLite matches column names without regard to case, so "spremnik"
     * in a hand-written query still reaches this column.
     */
    public static final String saArtikl = "artikl";
    public static final String saDatUno = "dat_uno";
    public static final String saDatum = "datum";
    public static final String saDatumGarancije = "dat_garancije";
    public static final String saDatumKontrole = "dat_kontrole";
    public static final String saDatumProizvodnje = "datum_proizvodnje";
    public static final String saDokumentId = "dokument_id";
    public static final String saExtraJson = "extra_json";
    public static final String saID = "id";
    public static final String saKljucUlaz = "kljuc_ulaz";
    public static final String saKolicina = "kolicina";
    public static final String saKontrola = "kontrola";
    public static final String saKontrolaNeispravno = "kontrola_neispravno";
    public static final String saKontrolaOpis = "kontrola_opis";
    public static final String saKorisnik = "korisnik";
    public static final String saLokacija = "lokacija";
    public static final String saMT = "st_mjtroska";
    public static final String saNetisKljuc = "netis_kljuc";
    public static final String saNetisStavka = "netis_stavka";
    public static final String saNoviSpremnik = "NoviSpremnik";
    public static final String saObiljezje = "obiljezje";
    public static final String saPT = "st_poztroska";
    public static final String saPrebacenoNaDetalji = "prebaceno_na_detalji";
    public static final String saPrebacenoNaKljuc = "prebaceno_na_kljuc";
    public static final String saPrebacenoNaRbr = "prebaceno_na_rbr";
    public static final String saPrebacenoNaStavka = "prebaceno_na_stavka";
    public static final String saPreneseno = "preneseno";
    public static final String saRbrObiljezje = "rbr_obiljezje";
    public static final String saRokTrajanja = "st_rok_trajanja";
    public static final String saSkladiste = "skladiste";
    public static final String saSpremnik = "Spremnik";
    public static final String saSpremnikIntBroj = "Spremnik_int_broj";
    public static final String saTipStavke = "tip_stavke";
    public static final String saUlazIzlaz = "ulaz_izlaz";

    /**
     * Columns of wm_sjedinice, keyed by the INTEGER sjSifra. sjTipSJedinice and sjLokacija each
     * have a single-column index. All the size and count columns are INTEGER, so fractional values
     * written as text are stored as REAL under SQLite's INTEGER affinity rather than being cut
     * down.
     */
    public static final String sjAktivna = "aktivna";
    public static final String sjDatUno = "dat_uno";
    public static final String sjDuzina = "duzina";
    public static final String sjKolona = "kolona";
    public static final String sjLokacija = "lokacija";
    public static final String sjNaziv = "naziv";
    public static final String sjOpis = "opis";
    public static final String sjPolica = "polica";
    public static final String sjPromjer = "promjer";
    public static final String sjRedova = "redova";
    public static final String sjSifra = "sifra";
    public static final String sjSirina = "sirina";
    public static final String sjTipSJedinice = "tipsjedinice";
    public static final String sjVisina = "visina";
    public static final String sjZadnjaLokacija = "ZadnjaLokacija";

    /**
     * Columns of skladista. sklID ("skladiste_id") is the INTEGER primary key, and sklSkladiste
     * ("skladiste") is a separate INTEGER column.
     */
    public static final String sklAdresa = "adresa";
    public static final String sklID = "skladiste_id";
    public static final String sklMjesto = "mjesto";
    public static final String sklNaziv = "naziv";
    public static final String sklOrgJedinica = "org_jedinica";
    public static final String sklOznaka = "oznaka";
    public static final String sklPoduzece = "poduzece";
    public static final String sklSkladiste = "skladiste";
    public static final String sklVrsta = "vrsta";

    /**
     * Columns of specifikacija. specKljuc ("specifikacija_kljuc") is the AUTOINCREMENT rowid, and
     * specId ("id") is a plain INTEGER. Nearly every other column is TEXT, including specPoduzece
     * and specOJ.
     */
    public static final String specDatum = "spec_datum";
    public static final String specDog = "dogadaj";
    public static final String specGUID = "spec_GUID";
    public static final String specId = "id";
    public static final String specIndikator = "spec_indikator";
    public static final String specKljuc = "specifikacija_kljuc";
    public static final String specKljucServer = "spec_kljuc_server";
    public static final String specKorisnik = "spec_korisnik";
    public static final String specOJ = "spec_org_jedinica";
    public static final String specOperacija = "operacija";
    public static final String specPartnerKljuc = "spec_partner_kljuc";
    public static final String specPartnerNaziv = "spec_partner_naziv";
    public static final String specPoduzece = "spec_poduzece";
    public static final String specPoz = "spec_pozicija";
    public static final String specPrateciDokBr = "prateci_dok_broj";
    public static final String specPrateciDokDatum = "prateci_dok_datum";
    public static final String specSkladiste = "spec_skladiste";
    public static final String specSmjena = "spec_smjena";
    public static final String specStatusDoc = "statusSpec";
    public static final String specString = "spec_string";
    public static final String specTip = "tip";
    public static final String specUIO = "ulaz_izlaz_obrada";

    /**
     * Columns of wm_spremnici. sprKljuc is a TEXT primary key, and sprSJedinica is the only NOT
     * NULL column besides it, so every insert has to set sprSJedinica.
     */
    public static final String sprAktivan = "aktivan";
    public static final String sprDatUno = "dat_uno";
    public static final String sprDuzina = "duzina";
    public static final String sprIntBroj = "interni_broj";
    public static final String sprKljuc = "kljuc";
    public static final String sprMaxTezina = "max_tezina";
    public static final String sprOpis = "opis";
    public static final String sprOrdNum = "ordernumber";
    public static final String sprPaletizacija = "paletizacija";
    public static final String sprPrivremeni = "privremeni";
    public static final String sprPromjer = "promjer";
    public static final String sprSJedinica = "SmjestajnaJedinica";
    public static final String sprSirina = "sirina";
    public static final String sprStatus = "status_stavka";
    public static final String sprUdio = "udio";
    public static final String sprVisina = "visina";
    public static final String sprVolumen = "volumen";

    /**
     * Columns of stavke_paketa. stavkaSirinaPloc is declared TEXT while stavkaVisinaPloc is FLOAT.
     * Through the string-based insert, "12.5" therefore stays text in the first column and becomes
     * the number 12.5 in the second.
     */
    public static final String stavkaArtikl = "stavka_artikl";
    public static final String stavkaCijena = "stavka_cijena";
    public static final String stavkaDebljina = "stavka_debljina";
    public static final String stavkaDimenzija = "stavka_dimenzija";
    public static final String stavkaDoDuzina = "stavka_do_duzina";
    public static final String stavkaDogadjaj = "stavka_dogadjaj";
    public static final String stavkaDrvo = "stavka_drvo";
    public static final String stavkaDuzina = "stavka_duzina";
    public static final String stavkaKljuc = "kljuc_stavka";
    public static final String stavkaKomad = "stavka_komad";
    public static final String stavkaKubik = "stavka_kubik";
    public static final String stavkaKvaliteta = "stavka_kvaliteta";
    public static final String stavkaNoviRbr = "stavka_novi_rbr";
    public static final String stavkaObavijest = "stavka_obavijest";
    public static final String stavkaOdDuzina = "stavka_od_duzina";
    public static final String stavkaPaketkljuc = "stavka_kljuc_paket";
    public static final String stavkaRbr = "stavka_rbr";
    public static final String stavkaRbrServer = "stavka_rbr_server";
    public static final String stavkaSirina = "stavka_sirina";
    public static final String stavkaSirinaPloc = "stavka_sirina_plocice";
    public static final String stavkaSmjena = "stavka_smjena";
    public static final String stavkaSpecServer = "stavka_kljuc_server2";
    public static final String stavkaSpeckljuc = "stavka_kljuc_spec";
    public static final String stavkaUI = "stavka_ui";
    public static final String stavkaVisinaPloc = "stavka_visina_plocice";

    /**
     * Columns of stolovi. stolPrebacnoKljuc and stolStPrebacnoKljuc both hold
     * "prebaceno_na_kljuc". onCreate uses the stolSt constant in both the stolovi and the
     * stolovi_stavke statements, which gives the same column name in each.
     */
    public static final String stolDatUno = "dat_uno";
    public static final String stolDatumVrijeme = "dat_vrij";
    public static final String stolIzlazAutoStavke = "izlaz_auto_stavke";
    public static final String stolIzlazDokument = "izlaz_dokument";
    public static final String stolIzlazKljuc = "izlaz_kljuc";
    public static final String stolKljuc = "kljuc";
    public static final String stolKorSif = "kor_sif";
    public static final String stolNarucitelj = "narucitelj";
    public static final String stolOpis = "opis";
    public static final String stolOrgJed = "org_jedinica";
    public static final String stolOtvoren = "otvoren";
    public static final String stolPartner = "partner";
    public static final String stolPartnerNaziv = "partner_naziv";
    public static final String stolPoduzece = "poduzece";
    public static final String stolPrebacnoKljuc = "prebaceno_na_kljuc";
    public static final String stolPreneseno = "preneseno";
    public static final String stolSkladiste = "skladiste";
    public static final String stolStIzlazPotrebnaKolicina = "potrebna_kolicina";
    public static final String stolStPrebacnoKljuc = "prebaceno_na_kljuc";
    public static final String stolStPrebacnoStavka = "prebaceno_na_stavka";
    public static final String stolStol = "stol";
    public static final String stolZaBrisanje = "za_brisanje";

    /**
     * Columns of stolovi_stavke. Its primary key is the pair (kljuc, rbr), so an rbr value is
     * unique only within one kljuc, and inserting a pair that already exists fails.
     */
    public static final String stolstCijena_m = "cijena_m";
    public static final String stolstDatUno = "dat_uno";
    public static final String stolstIzlazKljuc = "izlaz_kljuc";
    public static final String stolstIzlazStavka = "izlaz_stavka";
    public static final String stolstKljuc = "kljuc";
    public static final String stolstKljucUlaz = "kljuc_ulaz";
    public static final String stolstKolicina = "kolicina";
    public static final String stolstKorSif = "kor_sif";
    public static final String stolstNapomena = "napomena";
    public static final String stolstRbr = "rbr";
    public static final String stolstSb = "sb";
    public static final String stolstSifra = "sifra";
    public static final String stolstSkladiste = "skladiste";
    public static final String stolstSpremnikKljuc = "spremnikKljuc";

    /**
     * Columns of wm_tipsjedinice, keyed by the INTEGER tipsjSifra. tipsjDatUno, like the other
     * dat_uno columns, is declared DATE. SQLite gives such columns NUMERIC affinity, so a text
     * date stays text while a plain number is stored as a number.
     */
    public static final String tipsjDatUno = "dat_uno";
    public static final String tipsjDodatno = "dodatno";
    public static final String tipsjNacinUpravljanja = "nacin_upravljanja";
    public static final String tipsjNaziv = "naziv";
    public static final String tipsjSifra = "sifra";
    //endregion

    //region SKRIPTA ZA KREIRANJE TABELA U BAZI
    public void onCreate(SQLiteDatabase database) {
        //ARTIKLI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabArtikli + " (" +
               colID + " INTEGER PRIMARY KEY, " +
                artArtikl + " TEXT NOT NULL," +
                artNazivArtikl + " TEXT, " +
                artCijena + " FLOAT, " +
                artGrupa + " INTEGER, " +
                artBarkod + " TEXT, " +
                artJmj + " TEXT, " +
                artJmj2 + " TEXT, " +
                artFaktorJmj2 + " FLOAT, " +
                artWebCode + " TEXT" +
                ")");
        //endregion
        //KORISNICI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabKorisnici +" (" + colID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", " + colSifra + " TEXT" +
                ", " + colName + " TEXT" +
                ", " + colLozinka + " TEXT" +
                ", " + colOIB + " TEXT" +
                ", " + colPartner + " INTEGER" +
                ", " + colSkladiste + " INTEGER" +
                ", " + colNivo + " INTEGER" +
                ", " + colSifServiser + " TEXT" +
                ") ");
        //SKLADISTA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabSkladista + " ("
                + sklID + " INTEGER PRIMARY KEY"
                + ", " + sklPoduzece + " INTEGER"
                + ", " + sklOrgJedinica + " INTEGER"
                + ", " + sklSkladiste + " INTEGER "
                + ", " + sklNaziv + " TEXT"
                + ", " + sklOznaka + " TEXT"
                + ", " + sklAdresa + " TEXT"
                + ", " + sklMjesto + " TEXT"
                + ", " + sklVrsta + " TEXT"
                + ")");
        //LOKACIJE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabLokacije + " ("
                + lokSifra  + " INTEGER PRIMARY KEY"
                + ", " + lokNaziv + " TEXT"
                + ", " + lokAdresa + " TEXT"
                + ", " + lokMjesto + " TEXT"
                + ", " + lokDatUno + " DATE"
                + ", " + lokSkladiste + " INTEGER"
                + ", " + lokDokument + " BLOB"
                + ")");
        //TIPOVI SMJESTAJNIH JEDINICA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabTipSmjestajneJedinice + " (" + tipsjSifra + " INTEGER PRIMARY KEY"
                + ", " + tipsjNaziv + " TEXT"
                + ", " + tipsjNacinUpravljanja + " INTEGER"
                + ", " + tipsjDodatno + " TEXT"
                + ", " + tipsjDatUno + " DATE"
                + ") ");
        //SMJESTAJNE JEDINICE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabSmjestajneJedinice + " (" + sjSifra + " INTEGER PRIMARY KEY"
                + ", " + sjNaziv + " TEXT"
                + ", " + sjOpis + " TEXT"
                + ", " + sjTipSJedinice + " INTEGER"
                + ", " + sjLokacija + " INTEGER"
                + ", " + sjRedova + " INTEGER"
                + ", " + sjKolona + " INTEGER"
                + ", " + sjPolica + " INTEGER"
                + ", " + sjVisina + " INTEGER"
                + ", " + sjSirina + " INTEGER"
                + ", " + sjDuzina + " INTEGER"
                + ", " + sjPromjer + " INTEGER"
                + ", " + sjZadnjaLokacija + " INTEGER"
                + ", " + sjAktivna + " INTEGER"
                + ", " + sjDatUno + " DATE"
                + ") ");
        // Each index name is the table name plus _IndexN because SQLite keeps one namespace for
        // all index names in a database. If a name were reused, IF NOT EXISTS would silently skip
        // the second index even when it belongs to another table.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabSmjestajneJedinice + "_Index1 ON " + tabSmjestajneJedinice + " (" + sjTipSJedinice + ");");
        // Two single-column indexes, this one and the previous one, rather than one composite
        // index, so a filter on tipsjedinice alone and a filter on lokacija alone each have an
        // index to seek with.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabSmjestajneJedinice + "_Index2 ON " + tabSmjestajneJedinice + " (" + sjLokacija + ");");
        //SPREMNICI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabSpremnici + " ("
                + sprKljuc + " TEXT PRIMARY KEY"
                + ", " + sprSJedinica + " INTEGER NOT NULL"
                + ", " + sprIntBroj + " TEXT "
                + ", " + sprAktivan + " INTEGER"
                + ", " + sprDatUno + " DATE"
                + ", " + sprMaxTezina + " FLOAT"
                + ", " + sprDuzina + " FLOAT"
                + ", " + sprVisina + " FLOAT"
                + ", " + sprSirina + " FLOAT"
                + ", " + sprPromjer + " FLOAT"
                + ", " + sprVolumen + " FLOAT"
                + ", " + sprUdio + " FLOAT"
                + ", " + sprPaletizacija + " INTEGER"
                + ", " + sprOpis + " TEXT"
                + ", " + sprOrdNum + " INTEGER"
                + ", " + sprPrivremeni + " INTEGER"
                + ", " + sprStatus + " INTEGER"
                + ")");
        // Composite index over SmjestajnaJedinica and then interni_broj. A filter on the first
        // column, or on both, can seek. A filter on interni_broj alone cannot.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabSpremnici + "_Index1 ON " + tabSpremnici + " (" + sprSJedinica + "," + sprIntBroj + ");");
        // status_stavka here and privremeni in the next index are indexed separately, so each flag
        // can be filtered without the other.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabSpremnici + "_Index2 ON " + tabSpremnici + " (" + sprStatus + ");");
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabSpremnici + "_Index3 ON " + tabSpremnici + " (" + sprPrivremeni + ");");
        //endregion
        //DOKUMENTI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabDokumenti + " (" + docId  + " TEXT PRIMARY KEY"
                + ", " + docBroj + " INTEGER"
                + ", " + docTipDokumenta + " INTEGER"
                + ", " + docDatumDokumenta + " DATE "
                + ", " + docNapomena + " TEXT"
                + ", " + docOstalo + " TEXT"
                + ", " + docKorisnik + " TEXT"
                + ", " + docStatusDokumenta + " INTEGER"
                + ", " + docDatUno + " DATE"
                + ", " + docPreneseno + " INTEGER"
                + ", " + docNetisKljuc + " INTEGER"
                + ", " + docNetisDokument + " TEXT"
                + ", " + docPrebacenoNaNetisKljuc  + " INTEGER"
                + ", " + docExtraJson + " TEXT"
                + ", " + docPoduzece + " INTEGER"
                + ", " + docOrgJedinica + " INTEGER"
                + ", " + docRadnikPoduzece + " INTEGER"
                + ", " + docRadnik  + " INTEGER"
                + ", " + docMT + " TEXT" //(string)
                + ", " + docPT + " TEXT" //(string)
                + ", " + docDogadjaj + " TEXT"
                + ", " + docPartnerKljuc + " INTEGER"
                + ", " + docPartnerNaziv + " TEXT"
                + ", " + docPartnerAdresa  + " TEXT"
                + ", " + docKategorija + " INTEGER"
                + ", " + docUlSkladiste + " TEXT"
                + ", " + docIndikator + " TEXT"
                + ", " + docIzlazSkladiste + " TEXT"
                + ", " + docStatusNetis + " TEXT"
                + ", " + docStatusNetisNamjenjeno + " TEXT"
                + ", " + docPrijevoznikDatumUtovar + " TEXT"
                + ", " + docPrijevoznikVozac + " TEXT"
                + ", " + docPrijevoznikVozacNaziv + " TEXT"
                + ", " + docPrijevoznikVoziloReg + " TEXT"
                + ", " + docPaketiJson + " TEXT"
                + ", " + docLokacijaPripreme + " TEXT"
                + ", " + docLokacijaPripremeNaziv + " TEXT"
                + ", " + docNacinPlacanja + " TEXT"
                + ", " + docNacinOtpreme + " TEXT"
                + ", " + docGrupaDokumenta + " TEXT"
                + ", " + docUkupanIznos  + " FLOAT"
                + ")");
        // Leads with tip_dokumenta and then status_dokumenta, so listing documents of one type,
        // optionally in one status, seeks here. A filter on status alone can use Index2 instead,
        // which leads with status.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumenti + "_Index1 ON " + tabDokumenti + " (" + docTipDokumenta + "," + docStatusDokumenta + ");");
        // Leads with status_dokumenta and then preneseno_na_server, so a query for one status and
        // one preneseno value is answered with a single seek.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumenti + "_Index2 ON " + tabDokumenti + " (" + docStatusDokumenta + "," + docPreneseno + ");");
        // netis_kljuc on its own, so finding local documents by that number does not scan the
        // table.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumenti + "_Index3 ON " + tabDokumenti + " (" + docNetisKljuc + ");");
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumenti + "_Index4 ON " + tabDokumenti + " (" + docIndikator + ");");
        //endregion
        //DOKUMENTI_STAVKE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabDokumentiStavke + " (" + saID  + " TEXT PRIMARY KEY"
                + ", " + saKljucUlaz + " TEXT"
                + ", " + saSpremnik + " TEXT" //(nullable)
                + ", " + saObiljezje + " TEXT"
                + ", " + saTipStavke + " INTEGER"
                + ", " + saArtikl + " INTEGER"
                + ", " + saKolicina + " FLOAT"
                + ", " + saDatum + " DATE"
                + ", " + saNetisKljuc + " INTEGER"
                + ", " + saNetisStavka + " INTEGER"
                + ", " + saDatUno + " DATE"
                + ", " + saUlazIzlaz + " INTEGER"
                + ", " + saDokumentId + " TEXT"
                + ", " + saPreneseno + " INTEGER"
                + ", " + saDatumProizvodnje + " DATE"
                + ", " + saKorisnik + " TEXT"
                + ", " + saPrebacenoNaKljuc + " INTEGER"
                + ", " + saPrebacenoNaStavka + " INTEGER"
                + ", " + saPrebacenoNaRbr + " INTEGER"
                + ", " + saPrebacenoNaDetalji + " TEXT"
                + ", " + saExtraJson + " TEXT"
                + ", " + saNoviSpremnik + " TEXT"
                + ", " + saSkladiste + " INTEGER"
                + ", " + saMT + " TEXT"
                + ", " + saPT + " TEXT"
                + ", " + saKontrola + " TEXT"
                + ", " + saKontrolaNeispravno + " FLOAT"
                + ", " + saKontrolaOpis + " TEXT"
                + ", " + saLokacija + " TEXT"
                + ", " + saDatumGarancije + " DATE"
                + ", " + saDatumKontrole + " DATE"
                + ", " + saRbrObiljezje + " INTEGER"
                + ", " + saRokTrajanja + " INTEGER"
                + ")");
        // kljuc_ulaz first and then ulaz_izlaz. A filter has to include kljuc_ulaz to seek, and
        // may add ulaz_izlaz.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumentiStavke + "_Index0 ON " + tabDokumentiStavke + " (" + saKljucUlaz + "," + saUlazIzlaz + ");");
        // Spremnik is nullable. SQLite keeps NULL entries in an index as well, so WHERE Spremnik
        // IS NULL can also use it.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumentiStavke + "_Index1 ON " + tabDokumentiStavke + " (" + saSpremnik + ");");
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumentiStavke + "_Index2 ON " + tabDokumentiStavke + " (" + saArtikl + ");");
        // netis_kljuc, netis_stavka, obiljezje in this order. A lookup that fixes the first two
        // and optionally obiljezje seeks. One that starts from netis_stavka does not.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumentiStavke + "_Index3 ON " + tabDokumentiStavke + " (" + saNetisKljuc + "," + saNetisStavka + "," + saObiljezje + ");");
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumentiStavke + "_Index4 ON " + tabDokumentiStavke + " (" + saPreneseno + ");");
        // dokument_id and then tip_stavke, so loading all items of one document, or only the items
        // of one tip_stavke within it, seeks here.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDokumentiStavke + "_Index5 ON " + tabDokumentiStavke + " (" + saDokumentId + "," + saTipStavke + ");");
        //endregion
        //PARAMETRI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabParametri   + " (" + parID + " INTEGER PRIMARY KEY "
                + ", " + parPoduzece + " INTEGER"
                + ", " + parOJ + " INTEGER"
                + ", " + parBazaGlavna + " TEXT"
                + ", " + parBazaPomocna + " TEXT"
                + ", " + parTip + " INTEGER"
                + ", " + parWebServer  + " TEXT"
                + ", " + parWebMetoda  + " TEXT"
                + ", " + parWebNamespace  + " TEXT"

                + ", " + parDogadjajiIzdatnice  + " TEXT"
                + ", " + parSkladistaIzdatnice  + " TEXT"
                + ", " + parDogadjajiPrimke + " TEXT"
                + ", " + parSkladistaPrimke  + " TEXT"
                + ", " + parDogadjajiNarD  + " TEXT"
                + ", " + parSkladistaNarD  + " TEXT"
                + ", " + parAparatId + " TEXT"
                + ", " + parRegistriranAparat + " INTEGER"
                + ", " + parParametriServer + " TEXT"

                +")");
        //endregion
        //PARAMETRI_KORISNIK
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabKorisnikParametri   + " (" + parametarID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + parametarKey + " TEXT"
                + ", " + parametarGroup + " TEXT"
                + ", " + parametarKorisnik + " TEXT"
                + ", " + parametarVal + " TEXT"
                +") ");
        // Lookup of one setting by key, group and user seeks on all three columns of this index.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabKorisnikParametri + "_Index0 ON " + tabKorisnikParametri + " (" + parametarKey + "," + parametarGroup + "," + parametarKorisnik + ");");
        // Listing every setting of one group for one user uses this index. Column order matters: a
        // filter on korisnik alone gets no seek.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabKorisnikParametri + "_Index1 ON " + tabKorisnikParametri + " (" + parametarGroup + "," + parametarKorisnik +");");
        //endregion
        //PODUZECE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabPoduzece   + " (" + podID + " INTEGER PRIMARY KEY "
                + ", " + podNaziv  + " TEXT"
                + ", " + podOIB  + " TEXT"
                + ", " + podAdresa  + " TEXT"
                + ", " + podMjesto  + " TEXT"
                + ", " + podVrsta  + " TEXT"
                +")");
        //endregion
        //STOLOVI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabStolovi   + " (" + stolKljuc + " INTEGER PRIMARY KEY"
                + ", " + stolPoduzece + " INTEGER"
                + ", " + stolOrgJed + " INTEGER"
                + ", " + stolStol + " INTEGER"
                + ", " + stolOtvoren + " TEXT"
                + ", " + stolDatumVrijeme + " DATE "
                + ", " + stolSkladiste + " INTEGER"
                + ", " + stolPartner + " INTEGER"
                + ", " + stolNarucitelj + " INTEGER"
                + ", " + stolOpis + " TEXT"
                + ", " + stolDatUno + " DATE"
                + ", " + stolPreneseno + " INTEGER"
                + ", " + stolPartnerNaziv + " TEXT"
                + ", " + stolKorSif + " TEXT"
                + ", " + stolZaBrisanje + " INTEGER"
                + ", " + stolIzlazKljuc + " INTEGER"
                + ", " + stolIzlazDokument + " TEXT"
                + ", " + stolStPrebacnoKljuc + " INTEGER"
                + ", " + stolIzlazAutoStavke + " INTEGER"
                +")");
        // poduzece, org_jedinica and stol in that order. A query has to fix poduzece, and then the
        // following columns left to right, to use it.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStolovi + "_Index1 ON " + tabStolovi + " (" + stolPoduzece + "," + stolOrgJed + "," + stolStol +");");
        // Pairs the TEXT column otvoren with partner. Filters must fix otvoren first for the index
        // to seek.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStolovi + "_Index2 ON " + tabStolovi + " (" + stolOtvoren + "," + stolPartner +");");
        // izlaz_kljuc on its own, so rows carrying a given izlaz_kljuc are found without a scan.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStolovi + "_Index3 ON " + tabStolovi + " (" + stolIzlazKljuc +");");
        //endregion
        //STOLOVI_STAVKE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabStoloviStavke   + " (" + stolstKljuc + " INTEGER"
                + ", " + stolstRbr + " INTEGER"
                + ", " + stolstSifra + " TEXT" //(nullable)
                + ", " + stolstSkladiste + " INTEGER" //(nullable)
                + ", " + stolstSb + " TEXT"
                + ", " + stolstKolicina + " FLOAT"
                + ", " + stolstSpremnikKljuc + " TEXT"
                + ", " + stolstKljucUlaz + " TEXT"
                + ", " + stolstCijena_m + " FLOAT"
                + ", " + stolstDatUno + " DATE"
                + ", " + stolstKorSif + " TEXT"
                + ", " + stolstIzlazKljuc + " INTEGER" //(nullable)
                + ", " + stolstIzlazStavka + " INTEGER" //(nullable)
                + ", " + stolStPrebacnoKljuc + " INTEGER" //(nullable)
                + ", " + stolStIzlazPotrebnaKolicina + " FLOAT" //(nullable)
                + ", " + stolStPrebacnoStavka + " INTEGER" //(nullable)
                + ", " + stolstNapomena + " TEXT" //(nullable)
                + ", PRIMARY KEY (" + stolstKljuc + ", " + stolstRbr + ")"
                +")");
        // Both sifra and skladiste are nullable. A comparison with = never matches a NULL, so such
        // rows are found only with IS NULL, which the index also supports.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStoloviStavke + "_Index1 ON " + tabStoloviStavke + " (" + stolstSifra + "," + stolstSkladiste + "," + stolstSb +");");
        // spremnikKljuc on its own, for lookups of items by that TEXT key.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStoloviStavke + "_Index2 ON " + tabStoloviStavke + " (" + stolstSpremnikKljuc +");");
        // izlaz_kljuc and then izlaz_stavka, so locating one item by both numbers is a single
        // seek.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStoloviStavke + "_Index3 ON " + tabStoloviStavke + " (" + stolstIzlazKljuc + "," + stolstIzlazStavka +");");
        //endregion
        //OSNOVNA_SREDSTVA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabOSredstva   + " (" + osID + " INTEGER PRIMARY KEY"
                + ", " + osPoduzece + " INTEGER"
                + ", " + osOS + " INTEGER"
                + ", " + osBroj + " INTEGER"
                + ", " + osOznaka + " TEXT"
                + ", " + osNaziv + " TEXT"
                + ", " + osDobavljac + " TEXT"
                + ", " + osBarKod + " TEXT"
                + ", " + osJedMj + " TEXT"
                + ", " + osDatumNabave + " DATE"
                + ", " + osDodatno + " TEXT"
                + ", " + osKolicina + " FLOAT"
                + ", " + osReversKolicina + " FLOAT"
                +")");
        // barkod on its own. The column is TEXT, so the value searched for has to match the stored
        // text form exactly.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabOSredstva + "_Index1 ON " + tabOSredstva + " (" + osBarKod +");");
        // poduzece, os, broj in order. Fixing poduzece and os, with or without broj, seeks here.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabOSredstva + "_Index2 ON " + tabOSredstva + " (" + osPoduzece + "," + osOS + "," + osBroj +");");
        //endregion
        //ORGANIZACIJSKE JEDINICE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabOrgJedinice + " (" + ojPoduzece + " INTEGER"
                + ", " + ojOrgJedinica + " INTEGER"
                + ", " + ojNaziv + " TEXT"
                + ", PRIMARY KEY (" + ojPoduzece + "," + ojOrgJedinica + ")"
                +")");
        //endregion
        //RADNICI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabRadnici   + " (" + radID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + radPoduzece + " INTEGER"
                + ", " + radSifra + " INTEGER"
                + ", " + radPrezime + " TEXT"
                + ", " + radIme + " TEXT"
                + ", " + radImeOca + " TEXT"
                + ", " + radImeMajke + " TEXT"
                + ", " + radOib + " TEXT"
                + ", " + radDatumRodjenja + " DATE "
                + ", " + radDatumOdjave + " DATE "
                +")");
        // Not UNIQUE, so nothing stops two rows from having the same poduzece and radnik pair.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabRadnici + "_Index1 ON " + tabRadnici + " (" + radPoduzece + "," + radSifra + ");");
        //endregion
        //REVERS OSREDSTVA ZA RADNIKA - ZAGLAVLJE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabRevers   + " (" + revID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + revKljuc + " INTEGER"
                + ", " + revIndikator + " INTEGER"
                + ", " + revPoduzece + " INTEGER"
                + ", " + revGodina + " INTEGER"
                + ", " + revVrDok + " TEXT"
                + ", " + revBrDok + " INTEGER"
                + ", " + revDogadjaj + " TEXT"
                + ", " + revDatum + " DATE "
                + ", " + revPoduzeceRadnik + " INTEGER"
                + ", " + revRadnik + " INTEGER"
                + ", " + revGuid + " TEXT"
                + ", " + revKorisnik + " TEXT"
                + ", " + revPreneseno + " INTEGER"
                + ", " + revZavrseno + " INTEGER"
                + ", " + revPotpis + " TEXT"
                +")");
        // ind, poduzece, godina, br_dok: a record addressed by all four parts is found with one
        // seek, and so is any left-to-right prefix of them.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabRevers + "_Index1 ON " + tabRevers + " (" + revIndikator + "," + revPoduzece + "," + revGodina + "," + revBrDok + ");");
        // guid on its own, so header rows can be found by their guid text.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabRevers + "_Index2 ON " + tabRevers + " (" + revGuid + ");");
        // poduzece_radnik and then radnik, for listing the rows of one person within one poduzece.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabRevers + "_Index3 ON " + tabRevers + " (" + revPoduzeceRadnik + "," + revRadnik + ");");
        //endregion
        //REVERS OSREDSTVA ZA RADNIKA - STAVKE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabReversStavke   + " (" + revstID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + revstKljuc + " INTEGER"
                + ", " + revstRbr + " INTEGER"
                + ", " + revstOs + " INTEGER"
                + ", " + revstDocGuid + " TEXT"
                + ", " + revstBroj + " INTEGER"
                + ", " + revstKolicina + " FLOAT"
                + ", " + revstOpis + " TEXT"
                + ", " + revstMjestoTroska + " TEXT"
                + ", " + revstPozicijaTroska + " TEXT"
                + ", " + revstDatUno + " DATE "
                + ", " + revstRadnik + " INTEGER"
                + ", " + revstGuid + " TEXT"
                + ", " + revstKorisnik + " TEXT"
                + ", " + revstPreneseno + " INTEGER"
                +")");
        // Five columns ending in kolicina. A query that reads only these five columns can be
        // answered from the index alone, without visiting the table rows.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabReversStavke + "_Index1 ON " + tabReversStavke + " (" + revstOs + "," + revstBroj + "," + revstDocGuid + "," + revstRbr + ", " + revstKolicina +");");
        // guid on its own, for fetching one item row by its guid.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabReversStavke + "_Index2 ON " + tabReversStavke + " (" + revstGuid +");");
        //endregion
        //OSTALI SIFRARNICI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabOstaliSifarnici + " ("
                + ostsifId + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + ostsifInd + " INTEGER"
                + ", " + ostsifSifra + " TEXT"
                + ", " + ostsifNaziv + " TEXT"
                + ", " + ostsifDodatno + " TEXT"
                +")");
        // ind before sifra, so lookups that fix ind, and optionally sifra, seek here.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabOstaliSifarnici + "_Index1 ON " + tabOstaliSifarnici + " (" + ostsifInd + "," + ostsifSifra + ");");
        //endregion
        //RADNI NALOZI IZVRSENE OPERACIJE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabRNOperIzvrsenje + " ("
                + rnizvrId + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + rnizvrRbr + " INTEGER" //(nullable)
                + ", " + rnizvrGuid + " TEXT"
                + ", " + rnizvrKljuc + " INTEGER" //(nullable)
                + ", " + rnizvrStavka + " INTEGER" //(nullable)
                + ", " + rnizvrRbrOperacije + " FLOAT"
                + ", " + rnizvrDatum + " DATE"
                + ", " + rnizvrSmjena + " TEXT"
                + ", " + rnizvrPozicija + " TEXT"
                + ", " + rnizvrKolicinaOst + " FLOAT"
                + ", " + rnizvrKolicinaUnos + " FLOAT"
                + ", " + rnizvrKolicinaJos + " FLOAT"
                + ", " + rnizvrKolicinaSkart + " FLOAT"
                + ", " + rnizvrJmj + " TEXT"
                + ", " + rnizvrKorSif + " TEXT"
                + ", " + rnizvrDatUno + " DATE"
                + ", " + rnizvrFaktor + " FLOAT"
                + ", " + rnizvrVrijemeOd + " TEXT"
                + ", " + rnizvrVrijemeDo + " TEXT"
                + ", " + rnizvrKorSifPromjena + " TEXT"
                + ", " + rnizvrVrijemeMinute + " INTEGER"
                + ", " + rnizvrNapomena + " TEXT"
                + ", " + rnizvrPrekidTip + " INTEGER"
                + ", " + rnizvrPrekidTrajanje + " INTEGER"
                + ", " + rnizvrStatusDoc + " INTEGER"
                +")");
        // guid_operacija on its own. The table's key is an autoincrement id, so this index is what
        // makes lookups by guid fast.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabRNOperIzvrsenje + "_Index0 ON " + tabRNOperIzvrsenje + " (" + rnizvrGuid +");");
        // rbr on its own. rbr is nullable, and rows without it are reached with IS NULL.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabRNOperIzvrsenje + "_Index1 ON " + tabRNOperIzvrsenje + " (" + rnizvrRbr +");");
        //endregion
        //DMS DOKUMENTI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabDmsDokumenti + " ("
                + dmsId  + " TEXT PRIMARY KEY"
                + ", " + dmsKljucNetis + " INTEGER"
                + ", " + dmsRegistarskiBroj + " TEXT"
                + ", " + dmsKljucOvjere + " INTEGER"
                + ", " + dmsDatum + " DATE "
                + ", " + dmsDatumOvjere + " DATE "
                + ", " + dmsOdobritiDo + " DATE "
                + ", " + dmsBrojRegistra + " TEXT"
                + ", " + dmsKategorija + " INTEGER"
                + ", " + dmsDatUno + " DATE"
                + ", " + dmsPreneseno + " INTEGER"
                + ", " + dmsKategorijaNaziv + " TEXT"
                + ", " + dmsDatoteke + " TEXT"
                + ", " + dmsKorSif + " TEXT"
                + ", " + dmsKratkiNaziv + " TEXT"
                + ", " + dmsNaziv + " TEXT"
                + ", " + dmsObavezanUnosRazloga + " INTEGER"
                + ", " + dmsObaveznaNapomena + " INTEGER"
                + ", " + dmsOdgovornaOsoba + " TEXT"
                + ", " + dmsOdgovornaOsobaIme + " TEXT"
                + ", " + dmsOdobrenjeZaPlacanje + " INTEGER"
                + ", " + dmsSifraPoduzece + " INTEGER"
                + ", " + dmsPovezanoPodzece + " TEXT"
                + ", " + dmsRazlog + " TEXT"
                + ", " + dmsSljedeciUNizu + " INTEGER"
                + ", " + dmsOvjeren + " INTEGER"
                + ", " + dmsStatusDoc + " INTEGER"
                + ", " + dmsPoduzece + " INTEGER"
                + ", " + dmsOJedinica + " INTEGER"
                + ", " + dmsKorisnik + " TEXT"

                +")");
        // poduzece and then org_jedinica, so listing the documents of one org unit seeks.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDmsDokumenti + "_Index1 ON " + tabDmsDokumenti + " (" + dmsPoduzece + "," + dmsOJedinica +");");
        // statusdoc and then preneseno, for picking rows by status and preneseno flag together.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDmsDokumenti + "_Index2 ON " + tabDmsDokumenti + " (" + dmsStatusDoc + "," + dmsPreneseno +");");
        // kategorija and then ovjeren, for picking rows of one category in a given ovjeren state.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabDmsDokumenti + "_Index3 ON " + tabDmsDokumenti + " (" + dmsKategorija + "," + dmsOvjeren +");");
        //endregion
        //ASS DOKUMENTI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabAssDokumenti + " ("
                + assId  + " TEXT PRIMARY KEY"
                + ", " + assKljucNetis + " INTEGER"
                + ", " + assPoduzece + " INTEGER"
                + ", " + assOJedinica + " INTEGER"
                + ", " + assDatum + " DATE"
                + ", " + assOtvoreniRbr + " INTEGER"
                + ", " + assVozilo + " TEXT"
                + ", " + assRegistracija + " TEXT"
                + ", " + assPreneseno + " INTEGER"
                + ", " + assKupacKljuc + " INTEGER"
                + ", " + assKupacSifra + " INTEGER"
                + ", " + assKupacNaziv + " TEXT"
                + ", " + assDogadjaj + " TEXT"
                + ", " + assGodina + " INTEGER"
                + ", " + assBrDok + " INTEGER"
                + ", " + assStatusDoc + " INTEGER"
                + ", " + assStatusNetis + " TEXT"
                + ", " + assProizvMjesto + " TEXT"
                + ", " + assNapomena + " TEXT"
                + ", " + assKorisnik + " TEXT"

                +")");
        // poduzece and then org_jedinica, matching the first index of dms_dokumenti.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAssDokumenti + "_Index1 ON " + tabAssDokumenti + " (" + assPoduzece + "," + assOJedinica +");");
        // statusdoc and then preneseno, for picking rows by status and preneseno flag together.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAssDokumenti + "_Index2 ON " + tabAssDokumenti + " (" + assStatusDoc + "," + assPreneseno +");");
        // status_netis on its own. It is TEXT, so comparisons use its stored text.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAssDokumenti + "_Index3 ON " + tabAssDokumenti + " (" + assStatusNetis +");");
        //endregion
        //ASS IZVRSENJA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabAssIzvrsenja + " ("
                + assIzvId  + " TEXT PRIMARY KEY"
                + ", " + assIzvDocId + " TEXT"
                + ", " + assIzvKljucNetis + " INTEGER"
                + ", " + assIzvRbrNetis + " INTEGER"
                + ", " + assIzvRadnjaStart + " DATE"
                + ", " + assIzvRadnjaEnd + " DATE"
                + ", " + assIzvPreneseno + " INTEGER"
                + ", " + assIzvStatusDoc + " INTEGER"
                + ", " + assIzvKorisnik + " TEXT"
                + ", " + assIzvDatUno + " DATE"

                +")");
        // doc_id and then rbr, for finding the rows that belong to one document and, optionally,
        // one rbr.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAssIzvrsenja + "_Index1 ON " + tabAssIzvrsenja + " (" + assIzvDocId + "," + assIzvRbrNetis +");");
        // statusdoc and then preneseno, in the same order as the other status indexes.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAssIzvrsenja + "_Index2 ON " + tabAssIzvrsenja + " (" + assIzvStatusDoc + "," + assIzvPreneseno +");");
        // start_dat and then end_dat. DATE columns are compared as stored, so range filters give
        // correct results only when every row uses the same sortable text or numeric form.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAssIzvrsenja + "_Index3 ON " + tabAssIzvrsenja + " (" + assIzvRadnjaStart + "," + assIzvRadnjaEnd +");");
        //endregion
        //ORN IZVRSENJA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabORNIzvrsenja + " ("
                + ornIzvId  + " TEXT PRIMARY KEY"
                + ", " + ornIzvDocId + " TEXT"
                + ", " + ornIzvKljucNetis + " INTEGER"
                + ", " + ornIzvRbrNetis + " INTEGER"
                + ", " + ornIzvRadnjaStart + " DATE"
                + ", " + ornIzvRadnjaEnd + " DATE"
                + ", " + ornIzvPreneseno + " INTEGER"
                + ", " + ornIzvStatusDoc + " INTEGER"
                + ", " + ornIzvKorisnik + " TEXT"
                + ", " + ornIzvKorisnik2 + " TEXT"
                + ", " + ornIzvDatUno + " DATE"


                +")");
        // Same layout as the ass_izvrsenja indexes: doc_id, then rbr.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabORNIzvrsenja + "_Index1 ON " + tabORNIzvrsenja + " (" + ornIzvDocId + "," + ornIzvRbrNetis +");");
        // statusdoc and then preneseno for orn_izvrsenja.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabORNIzvrsenja + "_Index2 ON " + tabORNIzvrsenja + " (" + ornIzvStatusDoc + "," + ornIzvPreneseno +");");
        // start_dat and then end_dat for orn_izvrsenja, with the same condition that the stored
        // date forms must sort consistently.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabORNIzvrsenja + "_Index3 ON " + tabORNIzvrsenja + " (" + ornIzvRadnjaStart + "," + ornIzvRadnjaEnd +");");
        //endregion
        //NFC KODOVI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabNFCkodovi + " ("
                + nfcID  + " TEXT PRIMARY KEY"
                + ", " + nfcNFCTAG + " TEXT"
                + ", " + nfcKljuc + " TEXT"
                + ", " + nfcPoduzece + " INTEGER"
                + ", " + nfcSifra + " TEXT"
                + ", " + nfcTip + " INTEGER"
                + ", " + nfcDodatno + " TEXT"
                + ", " + nfcStatus + " INTEGER"
                + ", " + nfcPreneseno + " INTEGER"
                + ", " + nfcDatUno + " DATE"
                + ", " + nfcKorSif + " TEXT"

                +")");
        // nfc_tag on its own, so a tag value read from a card is looked up with a seek.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabNFCkodovi + "_Index1 ON " + tabNFCkodovi + " (" + nfcNFCTAG +");");
        // tip and then kljuc, for finding the codes of one tip linked to one kljuc.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabNFCkodovi + "_Index2 ON " + tabNFCkodovi + " (" + nfcTip + "," + nfcKljuc +");");
        // statusnfc and then preneseno, for picking rows by status and preneseno flag.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabNFCkodovi + "_Index3 ON " + tabNFCkodovi + " (" + nfcStatus + "," + nfcPreneseno +");");

        //endregion
        //PDD SPECIFIKACIJA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabSpecifikacija + " ("
                + specKljuc  + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + specId + " INTEGER"
                + ", " + specDog + " TEXT"
                + ", " + specGUID + " TEXT"
                + ", " + specTip + " TEXT"
                + ", " + specIndikator + " TEXT"
                + ", " + specDatum + " DATE"
                + ", " + specSmjena + " TEXT"
                + ", " + specPoz + " TEXT"
                + ", " + specPartnerKljuc + " TEXT"
                + ", " + specPartnerNaziv + " TEXT"
                + ", " + specPoduzece + " TEXT"
                + ", " + specOJ + " TEXT"
                + ", " + specKljucServer + " TEXT"
                + ", " + specString + " TEXT"
                + ", " + specUIO + " TEXT"
                + ", " + specSkladiste + " TEXT"
                + ", " + specStatusDoc + " TEXT"

                + ", " + specPrateciDokBr + " TEXT"
                + ", " + specOperacija + " TEXT"
                + ", " + specPrateciDokDatum + " DATE"
                + ", " + specKorisnik + " TEXT"


                +")");
        // Leads with specifikacija_kljuc, the rowid alias. A query that filters on id, dogadaj or
        // spec_GUID without that key has no leading column to seek on.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabSpecifikacija + "_Index1 ON " + tabSpecifikacija + " (" + specKljuc + "," + specId
                + "," + specDog + "," + specGUID +");");
        //PDD SPECIFIKACIJA_PAKETI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabSpecifikacijaPaketi + " ("
                + paketKljuc  + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + pakSpecifikacijaKljuc + " TEXT"
                + ", " + pakGUID + " TEXT"
                + ", " + pakLokacija + " TEXT"
                + ", " + pakNadopuna + " INTEGER"
                + ", " + pakOpis + " TEXT"
                + ", " + pakNarudzbaKupca + " TEXT"
                + ", " + pakInterniBroj + " TEXT"
                + ", " + pakGodina + " TEXT"
                + ", " + pakBrojac + " TEXT"
                + ", " + pakId + " TEXT"
                + ", " + pakBarkod + " TEXT"
                + ", " + pakSpecKljucServer + " TEXT"
                + ", " + pakDatum + " TEXT"
                + ", " + pakKorisnik + " TEXT"
                + ", " + pakPlaniraniKupac + " TEXT"
                + ", " + pakPlaniraniKupacSifra + " TEXT"
                + ", " + pakGreska + " TEXT"
                + ", " + pakKljucServer + " TEXT"
                + ", " + pakStavkaServer + " TEXT"
                + ", " + pakStatusDoc + " TEXT"
                + ", " + pakSkladiste + " TEXT"
                + ", " + pakOsobina + " TEXT"
                + ", " + pakSuhoca + " TEXT"
                + ", " + pakCertifikat + " TEXT"
                + ", " + pakDuzine + " TEXT"
                + ", " + pakDebljina + " TEXT"
                + ", " + pakKvaliteta + " TEXT"
                + ", " + pakDrvo + " TEXT"
                + ", " + pakZavrseno + " INTEGER"
                + ", " + pakTip + " INTEGER"
                + ", " + pakBrojSaTerminala + " INTEGER"
                + ", " + pakSkladisteUlaz + " TEXT"

                +")");
        // Leads with the AUTOINCREMENT kljuc and then spec_kljuc and pak_GUID, so it seeks only
        // when kljuc is fixed.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabSpecifikacijaPaketi + "_Index1 ON " + tabSpecifikacijaPaketi + " (" + paketKljuc + "," + pakSpecifikacijaKljuc
                + "," + pakGUID +");");
        //STAVKE PAKETA SPEC
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabStavkePaketa + " ("
                + stavkaKljuc  + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + stavkaPaketkljuc + " TEXT"
                + ", " + stavkaSpeckljuc + " TEXT"
                + ", " + stavkaRbr + " TEXT"
                + ", " + stavkaDrvo + " TEXT"
                + ", " + stavkaRbrServer + " INTEGER"
                + ", " + stavkaObavijest + " TEXT"
                + ", " + stavkaKvaliteta + " TEXT"
                + ", " + stavkaDebljina + " FLOAT"
                + ", " + stavkaSirina + " FLOAT"
                + ", " + stavkaSpecServer + " TEXT"
                + ", " + stavkaDuzina + " FLOAT"
                + ", " + stavkaDimenzija + " FLOAT"
                + ", " + stavkaKomad + " INTEGER"
                + ", " + stavkaSmjena + " TEXT"
                + ", " + stavkaSirinaPloc + " TEXT"
                + ", " + stavkaVisinaPloc+ " FLOAT"
                + ", " + stavkaOdDuzina + " FLOAT"
                + ", " + stavkaDoDuzina + " FLOAT"
                + ", " + stavkaCijena + " FLOAT"
                + ", " + stavkaArtikl + " TEXT"
                + ", " + stavkaKubik + " FLOAT"
                + ", " + stavkaDogadjaj + " TEXT"
                + ", " + stavkaUI + " TEXT"
                + ", " + stavkaNoviRbr + " INTEGER"
                + ")");

        // Leads with kljuc_stavka, the AUTOINCREMENT key, so filters on the package or spec key
        // alone cannot seek through it.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStavkePaketa + "_Index1 ON " + tabStavkePaketa + " (" + stavkaKljuc + "," + stavkaPaketkljuc
                + "," + stavkaSpeckljuc +");");
        //POPIS PILANSKA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabPopisPilanska + " ("
                + popisKljuc  + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + popisIndikator + " TEXT"
                + ", " + popisBroj + " TEXT"
                + ", " + popisLista + " TEXT"
                + ", " + popisOpis + " TEXT"
                + ", " + popisDatum + " DATE"
                + ", " + popisStatus + " TEXT"
                + ", " + popisOpis2 + " TEXT"
                + ")");

        // Leads with popis_kljuc and then indikator, popis_broj and popis_lista. The extra space
        // inside the column list has no effect on SQLite.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabPopisPilanska + "_Index1 ON " + tabPopisPilanska + " (" + popisKljuc + "," + popisIndikator
                + "," + popisBroj + ",  " + popisLista +");");
        //STAVKE POPISA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabStavkePopisa + " ("
                + popisStavkaKljuc  + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + popisStavkaIndikator + " TEXT"
                + ", " + popisStavkaBroj + " TEXT"
                + ", " + popisStavkaLista + " TEXT"
                + ", " + popisPaketGodina + " TEXT"
                + ", " + popisPaketBrojac + " TEXT"
                + ", " + popisPaketID + " TEXT"
                + ", " + popisPaketDatum + " DATE"
                + ", " + popisPaketKorSif + " TEXT"
                + ", " + popisPaketRbrServer + " INTEGER"
                + ", " + popisPaketSkl + " TEXT"
                + ", " + popisPaketKvaliteta + " TEXT"
                + ", " + popisPaketDrvo + " TEXT"
                + ", " + popisPaketSuhoca + " TEXT"
                + ", " + popisPaketOsobina + " TEXT"
                + ", " + popisPaketBarcode + " TEXT"
                + ", " + popisPaketLokacija + " TEXT"
                + ", " + popisPaketDebljina + " FLOAT"
                + ", " + popisPaketSirina + " FLOAT"
                + ", " + popisPaketDuzina + " FLOAT"
                + ", " + popisPaketKomada + " INTEGER"
                + ", " + popisPaketm3 + " FLOAT"
                + ", " + popisPaketGreska + " TEXT"
                + ", " + popisPaketCert + " TEXT"
                + ", " + popisKljucSpec + " TEXT"
                + ", " + popisPaketNaLageru + " TEXT"

                + ")");

        // Same pattern for the item table: the key popis_stavka_kljuc comes first, so lookups on
        // indikator, broj or lista alone gain no seek.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabStavkePopisa + "_Index1 ON " + tabStavkePopisa + " (" + popisStavkaKljuc + "," + popisStavkaIndikator
                + "," + popisStavkaBroj + ",  " + popisStavkaLista +");");
        //CJENICI PILANSKA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabCjeniciPilanska + " ("
                + cjenikTipProizvoda + " TEXT"
                + ", " + cjenikTDrvo + " TEXT"
                + ", " + cjenikTkvaliteta + " TEXT"
                + ", " + cjenikSuhoca + " TEXT"
                + ", " + cjenikOsobina + " TEXT"
                + ", " + cjenikDebljina + " FLOAT"
                + ", " + cjenikOdDebljina + " FLOAT"
                + ", " + cjenikDoDebljina + " FLOAT"
                + ", " + cjenikSirina + " FLOAT"
                + ", " + cjenikDuzina + " FLOAT"
                + ", " + cjenikTcijena + " FLOAT"

                + ")");
        //CJENOVNI RAZREDI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabCjenovniRazredi + " ("
                + crDrvo + " TEXT"
                + ", " + crKvaliteta + " TEXT"
                + ", " + crRazred + " TEXT"
                + ", " + crOdPromjer + " FLOAT"
                + ", " + crDoPromjer + " FLOAT"

                + ")");

        // drvo, kvaliteta and then both bounds. A lookup that fixes drvo and kvaliteta and
        // compares od_promjer as a range uses the index. do_promjer, which comes after that range
        // column, can only filter and not seek.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabCjenovniRazredi + "_Index1 ON " + tabCjenovniRazredi + " (" + crDrvo +
                "," + crKvaliteta + "," + crOdPromjer + "," + crDoPromjer + ");");
        //CJENIK TRUPCI
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabCjenikTrupci + " ("
                + cjenikTDrvo + " TEXT"
                + ", " + cjenikTkvaliteta + " TEXT"
                + ", " + cjenikTcj_razred + " TEXT"
                + ", " + cjenikTcj_duzina + " TEXT"
                + ", " + cjenikTcijena + " FLOAT"
                + ", " + cjenikTartikl + " INTEGER"

                + ")");

        // drvo, kvaliteta, cj_razred, cj_duzina. cj_duzina is TEXT, so an equality test must use
        // the same text form that was stored.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabCjenikTrupci + "_Index1 ON " + tabCjenikTrupci + " (" + cjenikTDrvo +
                "," + cjenikTkvaliteta + "," + cjenikTcj_razred + "," + cjenikTcj_duzina + ");");
        //WEB PORUKE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabAppPoruke + " (" + appPorukaID + " TEXT PRIMARY KEY"
                + ", " + appPorukaTip + " TEXT" //(nullable)
                + ", " + appPorukaDatum + " DATE"
                + ", " + appPorukaLokacija + " TEXT"
                + ", " + appPorukaPoruka + " TEXT"
                + ", " + appPorukaKorisnik + " TEXT"
                + ", " + appPorukaAparat + " TEXT"
                + ", " + appPorukaPreneseno + " INTEGER"
                + ")");
        // preneseno on its own, for picking messages by their preneseno value.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAppPoruke + "_Index1 ON " + tabAppPoruke + " (" + appPorukaPreneseno + ");");
        // tip and then datum, for listing one type of message in date order without a separate
        // sort.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabAppPoruke + "_Index2 ON " + tabAppPoruke + " (" + appPorukaTip + "," + appPorukaDatum + ");");
        //endregion
        //PAKETI OTPREMNICE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabPaketiOtpremnice + " ("
                + pakOtKljuc + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + otpId + " TEXT NOT NULL"
                + ", " + pakOtGuid + " TEXT NOT NULL"
                + ", " + pakOtRbr + " INTEGER"
                + ", " + pakOtBrojPaket + " TEXT" //nije obavezno
                + ", " + pakOtTezinaBruto + " FLOAT" //nije obavezno
                + ", " + pakOtTezinaNeto + " FLOAT" //nije obavezno
                + ", " + pakOtSirina  + " FLOAT" //nije obavezno
                + ", " + pakOtVisina  + " FLOAT" //nije obavezno
                + ", " + pakOtDuzina  + " FLOAT" //nije obavezno
                + ", " + pakOtVolumen  + " FLOAT" //nije obavezno
                + ", " + pakOtNapomena  + " TEXT" //nije obavezno
                + ")");

        // otp_id and then pak_otp_kljuc. Fetching the packages of one otp_id in key order comes
        // straight from this index.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabPaketiOtpremnice + "_Index1 ON " + tabPaketiOtpremnice + " (" + otpId + "," + pakOtKljuc +");");
        //endregion
        //ARTIKLI SLIKE
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabArtikliSlike + " ("
                + arsArtiklGuid + " TEXT PRIMARY KEY"
                + ", " + arsSlikaBase64 + " TEXT"
                + ", " + arsSlikaUrl + " TEXT"
                + ") ");
        //LOKACIJE ARTIKLA
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tabLokacijeArtikla + " ("
                + lokArtSifra + " TEXT PRIMARY KEY"
                + ", " + lokArtNaziv + " TEXT"
                + ", " + lokArtSkladiste + " INTEGER"
                + ", " + lokArtDatUno  + " DATE"
                + ") ");
        // lokArtSifra is already a TEXT primary key, which SQLite backs with its own unique index.
        // This second index adds art_lok_naziv after it.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + tabLokacijeArtikla + "_Index1 ON " + tabLokacijeArtikla + " (" + lokArtSifra + "," + lokArtNaziv + ");");

        //region UBACI INICIJALNE VRIJEDNOSTI U NOVU BAZU
        UbaciKorisnike(database);
        // Seeding comes after every CREATE because each seed inserts into a table created above.
        // Run before them on a fresh file, the inserts would find no table.
        UbaciPoduzece(database);
        // UbaciParametre generates a new random aparat id every time it runs. On a file that
        // already has row 1, its insert is rejected, so the id stored at first creation is the one
        // that stays.
        UbaciParametre(database);
        //endregion
    }
    //endregion

    //region UPDATE BAZE
    public void PokreniUpdateBaze()
    {
    }
    //endregion

    //region ON UPGRADE
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Both version numbers are ignored. Every upgrade, whatever the old version, replays the
        // complete create script and the three seed inserts against the existing file. Every
        // CREATE in the script carries IF NOT EXISTS, so the tables and indexes already in the
        // file are kept with their rows, and a seed row that is already there makes its insert
        // return -1. This runs inside the transaction SQLiteOpenHelper opens around onUpgrade. The
        // create script above is therefore the only place the schema is described.
        onCreate(database);
    }
    //endregion

    //region BROJ KORISNIKA
    int getEmployeeCount() {
        // Counts the korisnici rows. getCount makes the cursor step through the whole result, so
        // the cost grows with the table. With only the seed row the result is 1. The database
        // handle stays open after the method returns.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + tabKorisnici, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    //endregion

    //region DOHVAT PODATAKA
    Cursor getAllEmployees() {
        // Aliases id as _id, the column name Android's CursorAdapter classes need. The cursor is
        // returned open for the caller to close, and the database is left open so the cursor stays
        // readable.
        SQLiteDatabase db = getWritableDatabase();
        return db.rawQuery("SELECT " + colID
                + " as _id, " + colName + ", " + colLozinka + ", " + colOIB
                + "  FROM " + tabKorisnici , null);
    }
    //endregion

    //region PRIVREMENO PODUZECE
    void UbaciPoduzece(SQLiteDatabase db)
    {
        // Fixed seed row for poduzece at podID 1. podVrsta receives the int 1, but the column is
        // TEXT, so SQLite stores the text "1". nullColumnHack only matters when values is empty,
        // which it never is here.
        ContentValues values = new ContentValues();
        int glavnoPod = 1;
        values.put(podID, glavnoPod);
        values.put(podNaziv, "Poduzeće d.o.o.");
        values.put(podOIB, "12345678903");
        values.put(podAdresa, "Primjerna ulica 1, Naselje");
        values.put(podMjesto, "10000 Grad");
        values.put(podVrsta, glavnoPod);
        //insert
        db.insert(tabPoduzece, podID, values);
    }
    //endregion

    //region PRIVREMENO PARAMETRI
    void UbaciParametre(SQLiteDatabase db)
    {
        // Seed row for parametri at id 1, with poduzece and OJ also set to 1. Only the columns put
        // here are filled. The event and warehouse lists other than skl_primke, plus reg_aparat
        // and param_server, stay NULL. skl_primke gets an empty string.
        ContentValues values = new ContentValues();
        int glavnoPod = 1;
        values.put(parID, glavnoPod);
        values.put(parPoduzece, glavnoPod);
        values.put(parOJ, glavnoPod);
        values.put(parBazaGlavna, "vepis");
        values.put(parBazaPomocna, "initve");
        values.put(parTip, 0);
        values.put(parWebServer, "http://203.0.113.187:8080/wmservice/wmservis.svc?WSDL");
        values.put(parWebMetoda, "PrijenosWarehouse");
        values.put(parWebNamespace, "http://www.warehouse.example/");
        // UUID.randomUUID gives a random type-4 UUID, and its string form is 36 characters with
        // hyphens. A new one is made on each call.
        values.put(parAparatId, UUID.randomUUID().toString());
        values.put(parSkladistaPrimke, "");
        //insert
        db.insert(tabParametri, parID, values);
    }
    //endregion

    //region PRIVREMENO KORISNICI
    void UbaciKorisnike(SQLiteDatabase db)
    {
        // Seed user with an explicit id of 1 in an AUTOINCREMENT table. SQLite records 1 in
        // sqlite_sequence, so the next user inserted without an id gets 2.
        ContentValues values = new ContentValues();
        int glavnoPod = 1;
        values.put(colID, glavnoPod);
        values.put(colSifra, "1");
        values.put(colName, "ADMINISTRATOR");
        values.put(colLozinka, "111");
        values.put(colOIB, "12345678912");
        //insert
        db.insert(tabKorisnici, colID, values);
    }
    //endregion

    //region DOHVAT
    public Cursor VratiPodatke(String tablica, String[] kolone, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
        // Pass-through to SQLiteDatabase.query. A null kolone selects all columns. A null where,
        // groupBy, having or orderBy drops that clause. Each whereArgs entry is bound, in order,
        // to a ? in where. The caller owns and closes the cursor.
        SQLiteDatabase db = getReadableDatabase();
        return db.query(tablica, kolone, where, whereArgs, groupBy, having, orderBy);
    }
    //endregion

    //region RAW QUERY
    public Cursor VratiPodatkeRaw(String upit) {
        // Runs the SQL text exactly as given with no bound arguments, so any values must already
        // be inside the string. The cursor is returned unclosed.
        SQLiteDatabase db = getWritableDatabase();
        return db.rawQuery(upit, null);
    }
    //endregion

    //region IZVRSI UPIT NO RETURN
    public boolean IzvrsiUpitNoRet(String upit) {
        // execSQL throws SQLException on a failing statement, and that exception propagates before
        // close is reached. The method therefore returns true or throws, never false. No rows come
        // back, so it suits INSERT, UPDATE, DELETE and DDL.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(upit);
        // Closes the helper's database. The next getReadableDatabase or getWritableDatabase call
        // opens it again.
        db.close();
        return true;
    }
    //endregion

    //region RUN TRANSACTION
    public boolean IzvrsiTransaction (List<String> upiti) {
        SQLiteDatabase db = getWritableDatabase();

        // Stays false unless every statement ran and the transaction was marked successful.
        boolean returnValue = false;

        // All statements share one transaction, so either every one is committed or none is. With
        // three statements where the second fails, the first is rolled back, the third never runs,
        // and the method returns false. An empty list commits nothing and returns true.
        db.beginTransaction();
        try {
            for(String query : upiti) {
                db.execSQL(query);
            }
            // marks a set of operations as successful
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (RuntimeException e) {
            // android.database.SQLException extends RuntimeException, so a failing statement ends
            // up here and is logged instead of reaching the caller.
            Log.e("DB ERR", e.toString());
        } finally {
            //check for successful operation if the successful flag was set then go ahead to commit the transactions or roll back otherwise
            db.endTransaction();
        }
        // Runs after endTransaction, so the commit or rollback has finished before the handle is
        // closed.
        db.close();
        return returnValue;
    }
    //endregion

    //region ZAPISI UNOS
    public long ZapisiPodatke(String tablica, String[] kolone, String values[]) {
        // Insert path. Every value is passed as a String, and SQLite's column affinity turns
        // numeric text into numbers in INTEGER or FLOAT columns, so "15" becomes 15. A null
        // element stores NULL.
        SQLiteDatabase database = getReadableDatabase();
        // -1 is also what SQLiteDatabase.insert returns when a row is rejected, for example on a
        // duplicate primary key. A caller cannot tell that apart from a caught exception.
        long rawQuery = -1;
        try {
            ContentValues cv = new ContentValues();
            // kolone drives the loop, so values has to be at least as long. If values is shorter,
            // the index exception is caught below and -1 is returned. Extra values are ignored.
            for(int i = 0; i < kolone.length; i++)
                cv.put(kolone[i], values[i]);
            // Returns the new row's rowid. For a table with an INTEGER PRIMARY KEY, that is the
            // key itself.
            rawQuery = database.insert(tablica, null, cv);
        } catch (RuntimeException e) {
            // insert failure is reported as -1
        }
        database.close();

        return rawQuery;
    }
    //endregion

    //region UPDATE UNOS
    public void UpdatePodatke(String tablica, String[] kolone, String values[], String where, String[] whereArgs) {
        // Update path using the same parallel kolone and values arrays as ZapisiPodatke, but with
        // no exception handling, so a short values array throws out of the method.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        for(int i = 0; i < kolone.length; i++)
        {
            // The literal string "null" is the only way to write SQL NULL here, which also means
            // that text can never be stored as a value. A real null element throws
            // NullPointerException at compareTo. Example: kolone {status, napomena} with values
            // {"2", "null"} sets status to 2 and clears napomena.
            if(values[i].compareTo("null") == 0)
            {
                cv.putNull(kolone[i]);
            }
            else
            {
                cv.put(kolone[i], values[i]);
            }

        }

        // The count of changed rows is discarded. A null where updates every row in the table.
        db.update(tablica, cv, where, whereArgs);

        db.close();
    }
    //endregion

    //region BRISANJE UNOSA
    public void DeletePodatke(String tablica, String where, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();

        // A null where deletes every row in the table. The number of deleted rows is not returned.
        db.delete(tablica, where, whereArgs);

        db.close();
    }
    //endregion

    //region Vraca int kljuc
    public int VratiKljucInt(String upit) {
        // Compiles the query and reads the first column of the first row as a long, which is then
        // narrowed to int.
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(upit);
        int rezultat = 0;
        try {
            // The narrowing cast wraps values outside the int range, so 2147483648 becomes
            // -2147483648.
            rezultat = (int) statement.simpleQueryForLong();
        }
        catch (Exception ex)
        {
            // no row or non-numeric result gives 0
        }

        db.close();
        return rezultat;
    }
    //endregion

    //region Vraca string kljuc
    public String VratiKljucString(String upit) {
        // Text counterpart of VratiKljucInt. It returns the first column of the first row as a
        // string, and numbers come back in their text form.
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(upit);
        String rezultat = "";
        try {
            rezultat =  statement.simpleQueryForString();
        }
        catch (Exception ex)
        {
            // no row gives an empty string
        }

        db.close();
        return rezultat;
    }
    //endregion

    public Cursor dohvatiArtiklePoNazivu(String nazivArtikla) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = null;

        // A null or empty name lists every article. Any other text matches names that contain it
        // anywhere. SQLite LIKE ignores case for ASCII letters, and % or _ inside the input act as
        // wildcards.
        if (nazivArtikla == null || nazivArtikla.length() == 0) {
            mCursor = db.query(tabArtikli, new String[]{artArtikl + " as _id",
                            artArtikl, artNazivArtikl, artCijena},
                    null, null, null, null, null);
        }
        else {
            // search text is passed as a bound argument
            mCursor = db.query(true, tabArtikli, new String[]{artArtikl + " as _id",
                            artArtikl, artNazivArtikl, artCijena}, artNazivArtikl + " like ?",
                    new String[]{"%" + nazivArtikla + "%"}, null, null, null, null);
        }
        if (mCursor != null) {
            // Moves the cursor to the first row before returning. When nothing matched,
            // moveToFirst returns false and the cursor is simply empty.
            mCursor.moveToFirst();
        }
        db.close();
        return mCursor;

    }

    /**
     * Runs one statement given as text. execSQL takes a single statement per call, so a script
     * with several has to be sent as separate calls. Any failure, including failure to open the
     * database, is swallowed, and the caller gets no signal.
     */
    public void UpdateNovaBaza(String novoStanjeBaze)
    {
        try{
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(novoStanjeBaze);
            db.close();
        }

        catch (Exception e)
        {
            // failed schema changes are ignored
        }
    }

    /**
     * Collects column index 1, the second selected column, from every row, so the query has to
     * select at least two columns. For example, SELECT id, naziv FROM poduzece gives a list of
     * naziv values. An empty result gives an empty list.
     */
    public List<String> dohvatiListu(String query)
    {
        List<String> listaBaza = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // looping through the the records and add to the list
        if (cursor.moveToFirst()) {
            do {
                // getString returns numbers as text and NULL as null, so the list can contain null
                // entries.
                listaBaza.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        // closing the cursor
        cursor.close();

        // closing the database
        db.close();

        // returning the list
        return listaBaza;

    }

}
