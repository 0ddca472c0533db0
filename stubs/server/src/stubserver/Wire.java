// Stand-in for the company's server (stubs/server): the JSON shapes the app's Gson classes read
// (field names copied from hr.talronor.warehouse.klase), the reply envelopes and small helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Wire {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // Field specs "name:type" (s String, i int, d double, b Boolean, l list, o object kept only if given).
    public static final String ARTIKL = "artikl:s naziv:s cijena:d barcode:s id:i jmj:s grupa:i grupanaziv:s jmj2:s"
            + " faktor_jmj2:d tezina_bruto:d tezina_neto:d tezina_jed_mj:s WebCode:s kolicina:d zadnji_unos_datum:s lokacijeArtikla:l";
    public static final String PARTNER = "Kljuc:i Sifra:i Naziv:s Ulica:s Kbroj:s Posta:s Mjesto:s Drzava:s Email:s Telefon:s"
            + " Fax:s Kontakt:s KontaktNaziv:s PdvId:s KontaktSifra:i OIB:s";
    public static final String RADNIK = "Kljuc:i Poduzece:i Radnik:i Ime:s Prezime:s ImeOca:s ImeMajke:s OIB:s DatumRodjenja:s DatumOdjave:s UserNo:s";
    public static final String JSIF = "Ind:i Naziv:s Sifra:s Dodatno:s";
    public static final String PODUZECE = "Sifra:i Naziv:s Oib:s Dodatno:s";
    public static final String ORGJED = "Sifra:i Poduzece:i Naziv:s Dodatno:s";
    public static final String NAR_KUP_DAS = "kljuc:i broj_narudzbe_kupac:s partner_sifra:s partner_naziv:s partner_oib:s dat_dok:s opis:s br_nar:s";
    public static final String INT_NAL = "Oznaka:s Naziv:s Datum:s";
    public static final String PIL_CJENIK = "tip:s drvo:s kvaliteta:s suhoca:s osobina:s od_debljina:d do_debljina:d debljina:d sirina:d duzina:d cijena:d";
    public static final String CJ_RAZRED = "drvo:s kvaliteta:s cj_razred:s od_promjer:d do_promjer:d";
    public static final String CJ_TRUPCI = "drvo:s kvaliteta:s cj_razred:s cj_duzina:s cijena_planska:d artikl:i";
    public static final String GRUPA = "GrupaID:s Naziv:s";
    public static final String ND = "Kljuc:i Godina:i Dogadjaj:s BrDok:i DatDok:s Opis:s Partner:i NazivPartnera:s NaKljuc:i Indikator:s"
            + " Poduzece:i OrgJedinica:i NacinOtpreme:s NacinPlacanja:s Grupa:s Napomena:s AdresaPartner:s OtpremnicaStatus:s"
            + " OtpremnicaStatusNamjenjeno:s UkupanIznos:d MjestoTroska:s PozicijaTroska:s";
    public static final String NDS = "Kljuc:i Stavka:i Godina:i Dogadjaj:s BrDok:i DatDok:s Opis:s Artikl:i ArtiklSifra:s NazivArtikla:s"
            + " Obiljezje:s DatProizvodnje:s Jm:s Skladiste:i UlazRbr:i NaKljuc:i NaStavka:i IzKljuc:i IzStavka:i Kolicina:d Spremnik:s"
            + " RbrObiljezje:i NetisObiljezjeGuid:s Napomena:s KolicinaObiljezje:d Lokacija:s KolicinaNaSkladistu:d Iznos:d WebCode:s"
            + " artikl_cijeli:o DatKnj:s EanCode:s Korisnik:s OcistiUnos:b VezneWmStavke:l Spremnici:l";
    public static final String DOKUMENT = "id:s korisnik:s AparatId:s broj:i tip_dokumenta:i datum_dokumenta:s napomena:s ostalo:s"
            + " status_dokumenta:i dat_uno:s preneseno:i netis_kljuc:i dokument_netis:s org_jedinica:i poduzece:i radnikPoduzece:i radnik:i"
            + " mt:s pt:s dogadjaj:s UlaznoSkladiste:i statusNetis:s statusNamjenjeno:s datumUtovar:s vozac:i vozacNaziv:s"
            + " voziloRegistracija:s paketiJson:s lokacijaPripreme:s";
    public static final String STAVKA = "artikl_cijeli:o id:s korisnik:s AparatId:s kljuc_ulaz:s Spremnik:s skladiste:i NoviSpremnik:s artikl:i"
            + " kolicina:d datum:s obiljezje:s obiljezje_id:s dokument_id:s produljeni_rok_trajanja:i spremnik_aktivan:i rok_trajanja_vidljiv:i"
            + " netis_kljuc:i netis_stavka:i ulaz_izlaz:i dat_uno:s preneseno:i datum_proizvodnje:s datum_garancije:s mt:s pt:s rok_trajanja:i"
            + " prebaceno_na_kljuc:i prebaceno_na_stavka:i prebaceno_na_rbr:i tip_stavke:i prebaceno_na_detalji:s kontrola_neispravno:d"
            + " kontrola_opis:s lokacija:s";
    public static final String RJD = "DokumentId:s Akcija:i Uspjelo:b Razlog:s NetisKljuc:i";
    public static final String RJS = "stavkaId:s Akcija:i Uspjelo:b Razlog:s NetisKljuc:i NetisStavka:i NetisRbr:i";

    private static final Map<String, String[][]> SPECS = new ConcurrentHashMap<>();

    private Wire() {}

    /** A copy of src holding exactly the fields of spec, each filled (defaults "", 0, false, []). */
    public static JsonObject shape(JsonObject src, String spec) {
        String[][] fields = SPECS.computeIfAbsent(spec, k -> Arrays.stream(k.split(" ")).map(f -> f.split(":")).toArray(String[][]::new));
        JsonObject out = new JsonObject();
        for (String[] f : fields) {
            JsonElement v = src == null ? null : src.get(f[0]);
            boolean has = v != null && !v.isJsonNull();
            switch (f[1]) {
                case "s" -> out.addProperty(f[0], has ? v.getAsString() : "");
                case "i" -> out.addProperty(f[0], has ? num(v).intValue() : 0);
                case "d" -> out.addProperty(f[0], has ? num(v).doubleValue() : 0.0);
                case "b" -> out.addProperty(f[0], has && v.getAsBoolean());
                case "l" -> out.add(f[0], has && v.isJsonArray() ? v.deepCopy() : new JsonArray());
                default -> { if (has) out.add(f[0], v.deepCopy()); }
            }
        }
        return out;
    }

    private static Number num(JsonElement v) {
        if (v.getAsJsonPrimitive().isBoolean()) return v.getAsBoolean() ? 1 : 0;
        String s = v.getAsString().trim();
        if (s.isEmpty()) return 0;
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    // ---- reply envelopes (every list present, never null) ----

    /** SifarniciPrijenos with Uspjesno 1. */
    public static JsonObject sp() {
        JsonObject o = head(1);
        for (String l : "Partneri Artikli Radnici Imovina JednostavneSifre Poduzeca OrgJedinice NarudzbeKupacaDas IntNaloziPilana CjeniciPilana CjenovniRazredTrupci CjenikTrupci GrupeKorisnika".split(" "))
            o.add(l, new JsonArray());
        o.addProperty("Dodatno", "");
        o.addProperty("Oznaka", "");
        return o;
    }

    /** NetisDokumentPrijenos with Uspjesno 1. */
    public static JsonObject ndp() {
        JsonObject o = head(1);
        o.add("NetisDokumenti", new JsonArray());
        o.add("NetisStavke", new JsonArray());
        return o;
    }

    /** DokumentPrijenos with Uspjesno 1. */
    public static JsonObject dp() {
        JsonObject o = head(1);
        o.add("Dokumenti", new JsonArray());
        o.add("Stavke", new JsonArray());
        o.addProperty("Dodatno", "");
        o.addProperty("Oznaka", "");
        return o;
    }

    /** RezultatJson with UspjesanZapis 1. */
    public static JsonObject rj() {
        JsonObject o = new JsonObject();
        o.addProperty("Tip", "");
        o.addProperty("UspjesanZapis", 1);
        o.addProperty("UspjesnoAzuriranjeNetis", 0);
        for (String l : "Greske Poruke AkcijaOk AkcijaNotOk AkcijaOkDelete RezultatPoDokumentu RezultatPoStavki".split(" "))
            o.add(l, new JsonArray());
        return o;
    }

    /** One RezultatPoDokumentu entry. */
    public static JsonObject rjd(String id, int akcija, boolean ok, String razlog, int netisKljuc) {
        JsonObject o = new JsonObject();
        o.addProperty("DokumentId", id);
        o.addProperty("Akcija", akcija);
        o.addProperty("Uspjelo", ok);
        o.addProperty("Razlog", razlog == null ? "" : razlog);
        o.addProperty("NetisKljuc", netisKljuc);
        return o;
    }

    /** An error both kinds of caller read: RezultatJson (UspjesanZapis -1, Greske) and the lists (Uspjesno -1, Greska). */
    public static JsonObject error(String msg) {
        JsonObject o = rj();
        o.addProperty("UspjesanZapis", -1);
        o.getAsJsonArray("Greske").add(msg);
        o.addProperty("Uspjesno", -1);
        o.addProperty("Greska", msg);
        return o;
    }

    private static JsonObject head(int uspjesno) {
        JsonObject o = new JsonObject();
        o.addProperty("Uspjesno", uspjesno);
        o.addProperty("Greska", "");
        return o;
    }

    public static JsonArray arr(JsonObject o, String name) {
        return o.getAsJsonArray(name);
    }

    public static String json(JsonElement e) {
        return GSON.toJson(e);
    }

    // ---- plain-text code lists ("#SKLAD#" ...): fields ";", rows "|", sections "¤" ----

    /** One text row; separators inside values are replaced, empty values become "-" so split() keeps every column. */
    public static String row(Object... fields) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < fields.length; k++) {
            Object f = fields[k];
            String s = f == null ? "null" : f instanceof JsonElement e ? (e.isJsonNull() ? "null" : e.getAsString()) : f.toString();
            s = s.replaceAll("[;|¤\r\n]", ",").trim();
            sb.append(k == 0 ? "" : ";").append(s.isEmpty() ? "-" : s);
        }
        return sb.toString();
    }

    /** Text row of the named fields of o. */
    public static String row(JsonObject o, String names) {
        return row(Arrays.stream(names.split(" ")).map(o::get).toArray());
    }

    // ---- values ----

    public static String s(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static int i(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? 0 : num(v).intValue();
    }

    /** A loosely written number ("12", " 7 ", "abc" -> 0). */
    public static int toInt(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double d(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? 0 : num(v).doubleValue();
    }

    public static boolean b(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v != null && v.isJsonPrimitive() && (v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : num(v).intValue() != 0);
    }

    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** Case-insensitive "contains"; an empty needle matches everything. */
    public static boolean like(String hay, String needle) {
        return needle == null || needle.isBlank() || (hay != null && hay.toLowerCase().contains(needle.trim().toLowerCase()));
    }

    /** Comma/semicolon separated values, trimmed, empty ones dropped. */
    public static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) for (String p : s.split("[,;]")) if (!p.isBlank()) out.add(p.trim());
        return out;
    }

    // ---- dates: the app sends "2025-1-1", "2025-6-01 00:00", "yyyy-MM-dd HH:mm:ss" ----

    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The date at the start of s, or null. */
    public static LocalDate date(String s) {
        Matcher m = s == null ? null : DATE.matcher(s.trim());
        if (m == null || !m.lookingAt()) return null;
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Seed dates: "today" / "today-5" / "today+3" become yyyy-MM-dd; other values are returned as they are. */
    public static JsonElement resolveToday(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) return new JsonPrimitive(LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).format(DAY));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveToday(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, resolveToday(a.get(k)));
        }
        return e;
    }

    public static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
