// Stand-in for the company's server (stubs/server): the pickers and look-ups (partners, contacts,
// user groups, users, customer orders, internal sawmill orders, articles, article containers,
// stock, customer orders and their lines), filtered as the app's requests ask.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Wire.arr;
import static stubserver.Wire.csv;
import static stubserver.Wire.d;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.like;
import static stubserver.Wire.s;
import static stubserver.Wire.shape;

public final class HandlersPickers {
    private HandlersPickers() {}

    public static void register(Map<String, WmServer.Handler> h) {
        // Partners: X.PartnerNaziv searches name or code, X.Skladista carries the OIB searched.
        h.put("#PART", c -> {
            JsonObject r = Wire.sp();
            for (JsonObject p : partners(c)) arr(r, "Partneri").add(shape(p, Wire.PARTNER));
            return json(r);
        });
        // Contacts: one Partner row per contact person (Kontakt, KontaktNaziv, KontaktSifra), f:kontaktIme searches the name.
        h.put("#KONTAKT", c -> {
            JsonObject r = Wire.sp();
            for (JsonObject p : partners(c))
                for (JsonObject k : Wire.objects(p.getAsJsonArray("kontakti")))
                    if (like(s(k, "KontaktNaziv"), c.f("kontaktIme"))) {
                        JsonObject row = shape(p, Wire.PARTNER);
                        for (String f : new String[]{"Kontakt", "KontaktNaziv", "KontaktSifra"}) row.add(f, shape(k, Wire.PARTNER).get(f));
                        arr(r, "Partneri").add(row);
                    }
            return json(r);
        });
        // User groups; X.Dogadjaji (csv) keeps groups of those events and groups bound to no event.
        h.put("#GRKO", c -> {
            Set<String> dog = csv(c.x("Dogadjaji"));
            JsonObject r = Wire.sp();
            for (JsonObject g : c.store.list("grupeKorisnika"))
                if (dog.isEmpty() || s(g, "Dogadjaj").isEmpty() || dog.contains(s(g, "Dogadjaj"))) arr(r, "GrupeKorisnika").add(shape(g, Wire.GRUPA));
            return json(r);
        });
        // Users (the app's korisnici) as RadnikItem: Ime = full name, UserNo = user code.
        h.put("#KO_OTP", c -> {
            JsonObject r = Wire.sp();
            int n = 0;
            for (JsonObject k : c.store.list("korisnici")) {
                JsonObject ri = new JsonObject();
                ri.addProperty("Kljuc", ++n);
                ri.addProperty("Poduzece", c.poduzece());
                ri.addProperty("Radnik", i(k, "korisnik"));
                ri.addProperty("Ime", s(k, "imeprezime"));
                ri.addProperty("OIB", s(k, "OIB"));
                ri.addProperty("UserNo", s(k, "korisnik"));
                arr(r, "Radnici").add(shape(ri, Wire.RADNIK));
            }
            return json(r);
        });
        // Customer orders (the seed's NARKUPAC documents) as NarudzbaKupacDas.
        h.put("#NAR_KUP_DAS", c -> {
            JsonObject r = Wire.sp();
            for (JsonObject doc : c.store.documents("NARKUPAC")) {
                JsonObject p = c.store.partner(i(doc, "Partner"));
                if (c.poduzece() > 0 && i(doc, "Poduzece") != c.poduzece()) continue;
                if ("0".equals(c.f("Zatvoreno")) && i(doc, "Zatvoreno") != 0) continue;
                if (!like(s(p, "Naziv"), c.f("searchPartner")) || !like(s(p, "OIB"), c.f("searchOib"))) continue;
                int za = Wire.toInt(c.f("zaPartnera"));
                if (za > 0 && i(doc, "Partner") != za && i(p, "Sifra") != za) continue;
                JsonObject n = new JsonObject();
                n.addProperty("kljuc", i(doc, "Kljuc"));
                n.addProperty("broj_narudzbe_kupac", s(doc, "BrojNarudzbeKupca"));
                n.addProperty("partner_sifra", s(p, "Sifra"));
                n.addProperty("partner_naziv", s(p, "Naziv"));
                n.addProperty("partner_oib", s(p, "OIB"));
                n.addProperty("dat_dok", s(doc, "DatDok"));
                n.addProperty("opis", s(doc, "Napomena"));
                n.addProperty("br_nar", i(doc, "Godina") + " / " + s(doc, "Dogadjaj") + "-" + i(doc, "BrDok"));
                arr(r, "NarudzbeKupacaDas").add(shape(n, Wire.NAR_KUP_DAS));
            }
            return json(r);
        });
        h.put("#INT_NAL_PIL", c -> {
            JsonObject r = Wire.sp();
            for (JsonObject n : c.store.list("intNaloziPilana"))
                if (like(s(n, "Naziv"), c.f("searchNaziv")) && like(s(n, "Oznaka"), c.f("searchOznaka"))) arr(r, "IntNaloziPilana").add(shape(n, Wire.INT_NAL));
            return json(r);
        });
        // Articles: f:postojiArtikl = one exact code/barcode; else X.Artikl searches code, name, barcode. Uspjesno 0 = none.
        h.put("#ARTTERMFILTER", c -> {
            String code = c.f("postojiArtikl");
            if (!code.isEmpty()) {
                JsonObject a = c.store.articleByCode(code);
                return HandlersBase.articles(c, a == null ? List.of() : List.of(a));
            }
            String text = c.x("Artikl");
            return HandlersBase.articles(c, c.store.list("artikli").stream()
                    .filter(a -> like(s(a, "artikl"), text) || like(s(a, "naziv"), text) || like(s(a, "barcode"), text)).toList());
        });
        h.put("#ARTSPREMNIK", HandlersPickers::articleContainers);
        h.put("#DBSSYNC", HandlersPickers::stock);
        h.put("#NARKUPAC", HandlersPickers::customerOrders);
        h.put("#NARKUPACST", c -> {
            JsonObject r = Wire.ndp();
            JsonObject doc = c.store.document(Wire.toInt(c.podaci));
            if (doc == null) return notFound(r, "Nepoznat dokument " + c.podaci);
            for (JsonObject l : Wire.objects(doc.getAsJsonArray("Stavke"))) {
                double open = d(l, "Kolicina") - c.store.booked(i(doc, "Kljuc"), i(l, "Stavka"));
                if (open <= 1e-9) continue; // fully booked lines are left out
                JsonObject n = HandlersBase.netisStavka(c.store, doc, l);
                n.addProperty("KolicinaObiljezje", open);
                arr(r, "NetisStavke").add(n);
            }
            return json(r);
        });
    }

    /** Partners matching X.PartnerNaziv (name or code) and X.Skladista (OIB). */
    static List<JsonObject> partners(Call c) {
        String naziv = c.x("PartnerNaziv"), oib = c.x("Skladista");
        return c.store.list("partneri").stream()
                .filter(p -> like(s(p, "Naziv"), naziv) || s(p, "Sifra").equals(naziv.trim()))
                .filter(p -> like(s(p, "OIB"), oib)).toList();
    }

    /**
     * Stock (#DBSSYNC) as DokumentPrijenos.Stavke: X.Artikl (exact code/barcode, else text in code or
     * name), X.Spremnik (container key or number), X.Skladista (csv), request Poduzece (its
     * warehouses), f:Obiljezje (text in lot/serial), f:serijskiBroj (exact lot/serial; Dokumenti[0]
     * then names the lot's partner in netis_kljuc/ostalo), f:naLageru=true (only quantities above
     * 0; otherwise every non-zero line), X.BrojDokumenta 1 = all articles, 0 = without an article
     * filter only articles kept in storage; no ZahtjevExtra at all (the opening balance) = all articles.
     */
    static String stock(Call c) {
        Store st = c.store;
        String artText = c.x("Artikl");
        JsonObject exact = st.articleByCode(artText);
        JsonObject cont = st.container(c.x("Spremnik"));
        String contKey = cont != null ? s(cont, "kljuc") : c.x("Spremnik").trim();
        Set<String> skl = csv(c.x("Skladista"));
        List<Integer> ofCompany = HandlersBase.warehousesOf(st, c.poduzece());
        String obiljezje = c.f("Obiljezje"), serijski = c.f("serijskiBroj");
        boolean naLageru = "true".equalsIgnoreCase(c.f("naLageru")) || "1".equals(c.f("naLageru"));
        // a request without ZahtjevExtra is the stocktake's opening balance: every article
        boolean sviArtikli = c.xInt("BrojDokumenta") == 1 || !artText.isBlank() || !c.wz().has("ZahtjevExtra");
        JsonObject r = Wire.dp();
        for (JsonObject line : st.stock()) {
            double q = d(line, "kolicina");
            if (naLageru ? q <= 1e-9 : Math.abs(q) <= 1e-9) continue;
            JsonObject a = st.article(i(line, "artikl"));
            if (exact != null ? i(a, "id") != i(exact, "id") : !(like(s(a, "artikl"), artText) || like(s(a, "naziv"), artText))) continue;
            if (!sviArtikli && !Wire.b(a, "skladistenje")) continue;
            if (!contKey.isEmpty() && !s(line, "Spremnik").equalsIgnoreCase(contKey)) continue;
            if (!skl.isEmpty() && !skl.contains(String.valueOf(i(line, "skladiste")))) continue;
            if (c.poduzece() > 0 && !ofCompany.contains(i(line, "skladiste"))) continue;
            if (!like(s(line, "obiljezje"), obiljezje)) continue;
            if (!serijski.isEmpty() && !s(line, "obiljezje").equalsIgnoreCase(serijski)) continue;
            arr(r, "Stavke").add(HandlersBase.stockItem(st, line, c.w("Korisnik")));
            if (!serijski.isEmpty() && arr(r, "Dokumenti").isEmpty()) {
                JsonObject p = st.partner(i(line, "partner"));
                JsonObject dok = new JsonObject();
                dok.addProperty("id", s(line, "id"));
                dok.addProperty("netis_kljuc", i(p, "Kljuc"));
                dok.addProperty("ostalo", s(p, "Naziv"));
                dok.addProperty("datum_dokumenta", s(line, "datum"));
                arr(r, "Dokumenti").add(shape(dok, Wire.DOKUMENT));
            }
        }
        return json(r);
    }

    /** Containers holding an article (f:artikl = code): one line per warehouse, Spremnici = "Opis (Kolicina)" entries. */
    static String articleContainers(Call c) {
        JsonObject r = Wire.ndp();
        JsonObject a = c.store.articleByCode(c.f("artikl"));
        if (a == null) return notFound(r, "Nepoznat artikl " + c.f("artikl"));
        Map<Integer, Map<String, Double>> perWarehouse = new LinkedHashMap<>();
        for (JsonObject line : c.store.stock())
            if (i(line, "artikl") == i(a, "id") && d(line, "kolicina") > 1e-9)
                perWarehouse.computeIfAbsent(i(line, "skladiste"), k -> new LinkedHashMap<>()).merge(s(line, "Spremnik"), d(line, "kolicina"), Double::sum);
        for (Map.Entry<Integer, Map<String, Double>> w : perWarehouse.entrySet()) {
            JsonArray spremnici = new JsonArray();
            double total = 0;
            for (Map.Entry<String, Double> e : w.getValue().entrySet()) {
                JsonObject sp = c.store.container(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("InterniBroj", sp == null ? "" : s(sp, "interni_broj"));
                o.addProperty("Opis", sp == null ? s(c.store.warehouse(w.getKey()), "naziv") + " (bez spremnika)" : s(sp, "opis"));
                o.addProperty("Kolicina", e.getValue());
                spremnici.add(o);
                total += e.getValue();
            }
            JsonObject src = new JsonObject();
            src.addProperty("Artikl", i(a, "id"));
            src.addProperty("ArtiklSifra", s(a, "artikl"));
            src.addProperty("NazivArtikla", s(a, "naziv"));
            src.addProperty("Jm", s(a, "jmj"));
            src.addProperty("Skladiste", w.getKey());
            src.addProperty("Kolicina", total);
            src.addProperty("KolicinaNaSkladistu", total);
            src.add("Spremnici", spremnici);
            JsonObject n = shape(src, Wire.NDS);
            n.add("artikl_cijeli", HandlersBase.artikl(c.store, a));
            arr(r, "NetisStavke").add(n);
        }
        return json(r);
    }

    /**
     * Customer orders (#NARKUPAC) as NetisDokumenti: request Poduzece / OrgJedinica, OdDatuma (from
     * date), X.PartnerNaziv, X.PartnerKljuc, X.BrojDokumenta, X.Dogadjaji (csv), f:godina;
     * X.VrstaDokumenta "A" = active orders only (closed ones left out), anything else = all.
     */
    static String customerOrders(Call c) {
        JsonObject r = Wire.ndp();
        LocalDate od = Wire.date(c.w("OdDatuma"));
        Set<String> dog = csv(c.x("Dogadjaji"));
        String godina = c.f("godina");
        for (JsonObject doc : c.store.documents("NARKUPAC")) {
            JsonObject p = c.store.partner(i(doc, "Partner"));
            LocalDate dd = Wire.date(s(doc, "DatDok"));
            if (c.poduzece() > 0 && i(doc, "Poduzece") != c.poduzece()) continue;
            if (c.orgJedinica() > 0 && i(doc, "OrgJedinica") != c.orgJedinica()) continue;
            if (od != null && dd != null && dd.isBefore(od)) continue;
            if (!like(s(p, "Naziv"), c.x("PartnerNaziv"))) continue;
            if (c.xInt("PartnerKljuc") > 0 && i(doc, "Partner") != c.xInt("PartnerKljuc")) continue;
            if (c.xInt("BrojDokumenta") > 0 && i(doc, "BrDok") != c.xInt("BrojDokumenta")) continue;
            if (!dog.isEmpty() && !dog.contains(s(doc, "Dogadjaj"))) continue;
            if (!godina.isEmpty() && !godina.equals(String.valueOf(i(doc, "Godina")))) continue;
            if ("A".equalsIgnoreCase(c.x("VrstaDokumenta")) && i(doc, "Zatvoreno") != 0) continue;
            arr(r, "NetisDokumenti").add(HandlersBase.netisDokument(c.store, doc));
        }
        return json(r);
    }

    static String notFound(JsonObject r, String msg) {
        r.addProperty("Uspjesno", -1);
        r.addProperty("Greska", msg);
        return json(r);
    }
}
