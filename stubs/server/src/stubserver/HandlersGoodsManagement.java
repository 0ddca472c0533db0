// Part of the stand-in for the company's server (stubs/server): goods management — delivery notes
// (#OTPR, #OTPRST, status changes arriving through #IZDSYNC), network printing (#ISPISROBNOMREZNI),
// document control (#RACVEL, #RACVELST), article data (#GETARTPODACI, #UPDATEARTIKL) and article
// locations (#GETARTLOK, #LOKART, #ADDLOKART, #DELLOKART).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Wire.arr;
import static stubserver.Wire.csv;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.objects;
import static stubserver.Wire.s;

public final class HandlersGoodsManagement {
    private HandlersGoodsManagement() {}

    public static void register(Map<String, WmServer.Handler> h) {
        h.put("#OTPR", c -> list(c, "OTPR"));
        h.put("#OTPRST", c -> lines(c, csv(c.f("otpremnicaKljuc")), "OTPR"));
        h.put("#RACVEL", c -> list(c, "RACVEL"));
        h.put("#RACVELST", c -> lines(c, csv(c.f("racunKljucevi").isEmpty() ? c.f("racunKljuc") : c.f("racunKljucevi")), "RACVEL"));
        h.put("#ISPISROBNOMREZNI", HandlersGoodsManagement::print);
        h.put("#GETARTPODACI", c -> "#PODARTIKL" + json(articleReply(c, c.store.articleByCode(c.f("sifraArtikl")))));
        h.put("#UPDATEARTIKL", HandlersGoodsManagement::updateArticle);
        h.put("#GETARTLOK", c -> "#LOKART" + json(articleReply(c, c.store.articleByCode(c.f("sifraArtikl")))));
        h.put("#LOKART", HandlersGoodsManagement::locationArticles);
        h.put("#ADDLOKART", c -> "#ADD" + json(changeLocation(c, c.f("sifraLokacija"), c.store.articleByCode(c.f("sifraArtikl")), true)));
        h.put("#DELLOKART", c -> "#DEL" + json(changeLocation(c, c.f("sifraLokacija"), c.store.article(Wire.toInt(c.f("kljucArtikl"))), false)));
    }

    // ---- documents: seed "dokumenti" of Vrsta OTPR (delivery notes) and RACVEL (invoices, calculations, returns) ----

    /**
     * The documents of one kind for the company, in the date range (OdDatuma..DoDatuma), filtered by
     * partner name, number and events (ZahtjevExtra PartnerNaziv, BrojDokumenta, Dogadjaji).
     * A delivery note shows the last status, addressee, vehicle and driver the app uploaded for it.
     */
    static String list(Call c, String vrsta) {
        LocalDate od = Wire.date(c.w("OdDatuma")), doD = Wire.date(c.w("DoDatuma"));
        Set<String> dogadjaji = csv(c.x("Dogadjaji"));
        JsonObject r = Wire.ndp();
        for (JsonObject d : c.store.documents(vrsta)) {
            LocalDate dd = Wire.date(s(d, "DatDok"));
            if (c.poduzece() != 0 && i(d, "Poduzece") != c.poduzece()) continue;
            if (dd != null && ((od != null && dd.isBefore(od)) || (doD != null && dd.isAfter(doD)))) continue;
            if (c.xInt("BrojDokumenta") != 0 && i(d, "BrDok") != c.xInt("BrojDokumenta")) continue;
            if (!dogadjaji.isEmpty() && dogadjaji.stream().noneMatch(e -> e.equalsIgnoreCase(s(d, "Dogadjaj")))) continue;
            JsonObject nd = HandlersBase.netisDokument(c.store, d);
            if (!Wire.like(s(nd, "NazivPartnera"), c.x("PartnerNaziv"))) continue;
            JsonObject up = lastUpload(c.store, i(d, "Kljuc"));
            if (up != null) {
                nd.addProperty("OtpremnicaStatus", s(up, "statusNetis"));
                nd.addProperty("OtpremnicaStatusNamjenjeno", s(up, "statusNamjenjeno"));
            }
            arr(r, "NetisDokumenti").add(nd);
        }
        if (arr(r, "NetisDokumenti").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** The latest uploaded Dokument (#IZDSYNC) that names this server document (netis_kljuc), or null. */
    public static JsonObject lastUpload(Store st, int kljuc) {
        JsonObject last = null;
        for (JsonObject up : st.documents.values())
            if (i(up, "netis_kljuc") == kljuc && !up.has("_odbijeno") && !s(up, "statusNetis").isEmpty()) last = up;
        return last;
    }

    /** The lines of the named documents of one kind; Uspjesno 0 when there are none. */
    static String lines(Call c, Set<String> kljucevi, String vrsta) {
        JsonObject r = Wire.ndp();
        for (String k : kljucevi) {
            JsonObject d = c.store.document(Wire.toInt(k));
            if (d == null || !s(d, "Vrsta").equalsIgnoreCase(vrsta)) continue;
            for (JsonObject l : objects(d.getAsJsonArray("Stavke"))) arr(r, "NetisStavke").add(HandlersBase.netisStavka(c.store, d, l));
        }
        if (arr(r, "NetisStavke").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    // ---- network print: the job is recorded in the seed list "ispisi" ----

    /** tipDokument 31 prints a delivery note (otpremnicaGuid = its key), 33 an article label (artiklWebCode). */
    static String print(Call c) {
        String tip = c.f("tipDokument");
        JsonObject job = new JsonObject();
        job.addProperty("tipDokument", tip);
        job.addProperty("korisnik", c.w("Korisnik"));
        job.addProperty("vrijeme", Wire.now());
        if (tip.equals("31")) {
            JsonObject d = c.store.document(Wire.toInt(c.f("otpremnicaGuid")));
            if (d == null) return json(Wire.error("Nepoznata otpremnica " + c.f("otpremnicaGuid")));
            job.addProperty("dokument", i(d, "Kljuc"));
            job.addProperty("tekst", "Otpremnica " + s(d, "Dogadjaj") + "-" + i(d, "BrDok") + " / " + s(c.store.partner(i(d, "Partner")), "Naziv"));
        } else if (tip.equals("33")) {
            JsonObject a = null;
            for (JsonObject x : c.store.list("artikli")) if (s(x, "WebCode").equalsIgnoreCase(c.f("artiklWebCode"))) a = x;
            if (a == null) return json(Wire.error("Nepoznat artikl " + c.f("artiklWebCode")));
            job.addProperty("artikl", s(a, "artikl"));
            job.addProperty("tekst", s(a, "artikl") + " " + s(a, "naziv") + " " + s(a, "barcode"));
        } else {
            return json(Wire.error("Nepoznata vrsta ispisa " + tip));
        }
        c.store.kept("ispisi", new JsonArray()).add(job);
        JsonObject r = Wire.rj();
        arr(r, "Poruke").add("Poslano na pisač: " + s(job, "tekst"));
        return json(r);
    }

    // ---- articles and their locations (seed "artiklLokacije", article field "lokacije") ----

    /**
     * SmjestajRobePrijenos: Uspjesno 1 with the article (its locations, kolicina = its stock in the
     * warehouses of the request's company, every warehouse when none is named), or no article when unknown.
     */
    static JsonObject articleReply(Call c, JsonObject a) {
        JsonObject r = prijenos(1, "");
        if (a == null) return r;
        JsonObject o = HandlersBase.artikl(c.store, a);
        List<Integer> skladista = HandlersBase.warehousesOf(c.store, c.poduzece());
        double q = 0;
        for (JsonObject l : c.store.stock()) if (i(l, "artikl") == i(a, "id") && skladista.contains(i(l, "skladiste"))) q += Wire.d(l, "kolicina");
        o.addProperty("kolicina", q);
        r.getAsJsonArray("Artikli").add(o);
        return r;
    }

    static JsonObject prijenos(int uspjesno, String greska) {
        JsonObject r = new JsonObject();
        r.addProperty("Uspjesno", uspjesno);
        r.addProperty("Greska", greska);
        r.addProperty("SifraLokacija", "");
        r.addProperty("NazivLokacija", "");
        r.add("Artikli", new JsonArray());
        return r;
    }

    /** The app sends an Artikl: the one with its WebCode gets the new weights, weight unit and EAN. */
    static String updateArticle(Call c) {
        JsonElement e = c.podaci.startsWith("{") ? JsonParser.parseString(c.podaci) : null;
        JsonObject in = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonObject a = null;
        for (JsonObject x : c.store.list("artikli")) if (!s(in, "WebCode").isEmpty() && s(x, "WebCode").equalsIgnoreCase(s(in, "WebCode"))) a = x;
        if (a == null) return "#UPDATE" + json(prijenos(-1, "Nepoznat artikl " + s(in, "WebCode")));
        a.addProperty("tezina_bruto", Wire.d(in, "tezina_bruto"));
        a.addProperty("tezina_neto", Wire.d(in, "tezina_neto"));
        a.addProperty("tezina_jed_mj", s(in, "tezina_jed_mj"));
        a.addProperty("barcode", s(in, "barcode"));
        return "#UPDATE" + json(articleReply(c, a));
    }

    static JsonObject location(Store st, String sifra) {
        for (JsonObject l : st.list("artiklLokacije")) if (!sifra.isBlank() && s(l, "sifra").equalsIgnoreCase(sifra.trim())) return l;
        return null;
    }

    /** Uspjesno 1 with the location's articles, 2 when it holds none, 0 when no such location. */
    static String locationArticles(Call c) {
        JsonObject l = location(c.store, c.f("sifraLokacija"));
        if (l == null) return json(prijenos(0, "Nepoznata lokacija " + c.f("sifraLokacija")));
        JsonObject r = prijenos(1, "");
        r.addProperty("SifraLokacija", s(l, "sifra"));
        r.addProperty("NazivLokacija", s(l, "naziv"));
        for (JsonObject a : c.store.list("artikli"))
            if (codes(a).contains(s(l, "sifra"))) r.getAsJsonArray("Artikli").add(HandlersBase.artikl(c.store, a));
        if (r.getAsJsonArray("Artikli").isEmpty()) r.addProperty("Uspjesno", 2);
        return json(r);
    }

    public static List<String> codes(JsonObject a) {
        List<String> out = new ArrayList<>();
        JsonElement e = a.get("lokacije");
        if (e != null && e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) out.add(v.getAsString());
        return out;
    }

    /** Puts the article on the location (add) or takes it off; Uspjesno -1 for an unknown location or article. */
    static JsonObject changeLocation(Call c, String sifraLokacija, JsonObject a, boolean add) {
        JsonObject l = location(c.store, sifraLokacija);
        if (l == null) return prijenos(-1, "Nepoznata lokacija " + sifraLokacija);
        if (a == null) return prijenos(-1, "Nepoznat artikl");
        if (!a.has("lokacije") || !a.get("lokacije").isJsonArray()) a.add("lokacije", new JsonArray());
        JsonArray lok = a.getAsJsonArray("lokacije");
        List<String> now = codes(a);
        if (add && !now.contains(s(l, "sifra"))) lok.add(s(l, "sifra"));
        if (!add) for (int k = lok.size() - 1; k >= 0; k--) if (lok.get(k).getAsString().equals(s(l, "sifra"))) lok.remove(k);
        return articleReply(c, a);
    }
}
