// Stand-in for the company's server (stubs/server): set-up and upload handlers (device
// registration, options, code lists in text and JSON form, #SYNC/#DEL/#IZDSYNC/#IZDDEL, app
// messages) and the builders other handler classes reuse (articles, stock lines, server documents).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.Wire.arr;
import static stubserver.Wire.csv;
import static stubserver.Wire.d;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.objects;
import static stubserver.Wire.row;
import static stubserver.Wire.s;
import static stubserver.Wire.shape;

public final class HandlersBase {
    private HandlersBase() {}

    public static void register(Map<String, WmServer.Handler> h) {
        // Registration: the app accepts the reply only when it equals the device id it sent.
        h.put("#REG", c -> {
            if (c.podaci.isEmpty()) return "#ERR-REG: prazan ID uredaja";
            c.store.devices.add(c.podaci);
            return c.podaci;
        });
        // Options the settings screen may show: their names in AkcijaOk.
        h.put("#PARAM_WH", c -> {
            JsonObject r = Wire.rj();
            r.addProperty("Tip", "PARAM_WH");
            c.store.strings("opcije").forEach(arr(r, "AkcijaOk")::add);
            return json(r);
        });

        // ---- code lists as text ----
        h.put("#SKLAD", c -> "#SKLAD#" + rows(c.store.list("skladista"), "poduzece org_jedinica oznaka naziv adresa mjesto vrsta skladiste"));
        h.put("#LOK", c -> "#LOK#" + rows(c.store.list("tipoviSjedinica"), "sifra naziv nacin_upravljanja")
                + "¤" + rows(c.store.list("lokacije"), "sifra naziv adresa mjesto")
                + "¤" + rows(c.store.list("artiklLokacije"), "sifra naziv skladiste"));
        h.put("#SMJ", c -> "#SMJ#" + rows(c.store.list("sjedinice"), "sifra naziv opis tipsjedinice lokacija redova kolona polica visina sirina duzina promjer ZadnjaLokacija aktivna")
                + "¤" + rows(c.store.list("spremnici"), "kljuc opis interni_broj aktivan max_tezina duzina visina sirina promjer volumen paletizacija SmjestajnaJedinica privremeni"));
        h.put("#IMO", c -> "#IMO#" + rows(c.store.list("imovina"), "poduzece os broj naziv barkod jedmj dobavljac datum_nabave oznaka os_id"));
        h.put("#KO", c -> "#K#" + rows(c.store.list("korisnici"), "korisnik imeprezime partner skladiste lozinka nivo OIB serviser"));

        // ---- code lists as SifarniciPrijenos ----
        h.put("#ARTTERM", c -> articles(c, c.store.list("artikli")));
        h.put("#PARAMNETIS", c -> sp("JednostavneSifre", c.store.list("paramNetis"), Wire.JSIF));
        // f:koristiPozicije is accepted; every Ind is sent either way.
        h.put("#JEDSIF", c -> sp("JednostavneSifre", c.store.list("jednostavneSifre"), Wire.JSIF));
        h.put("#RAD", c -> sp("Radnici", c.store.list("radnici"), Wire.RADNIK));
        h.put("#PODUZECAOJ", c -> {
            JsonObject r = Wire.sp();
            c.store.list("poduzeca").forEach(p -> arr(r, "Poduzeca").add(shape(p, Wire.PODUZECE)));
            c.store.list("orgJedinice").forEach(o -> arr(r, "OrgJedinice").add(shape(o, Wire.ORGJED)));
            return json(r);
        });
        h.put("#CJ_PIL", c -> {
            JsonObject r = Wire.sp();
            c.store.list("cjeniciPilana").forEach(o -> arr(r, "CjeniciPilana").add(shape(o, Wire.PIL_CJENIK)));
            c.store.list("cjenovniRazredTrupci").forEach(o -> arr(r, "CjenovniRazredTrupci").add(shape(o, Wire.CJ_RAZRED)));
            c.store.list("cjenikTrupci").forEach(o -> arr(r, "CjenikTrupci").add(shape(o, Wire.CJ_TRUPCI)));
            return json(r);
        });

        // ---- uploads ----
        h.put("#APPPORUKESAVE", c -> upload(c, (st, m, r) -> {
            st.appMessages.add(m);
            arr(r, "RezultatPoDokumentu").add(Wire.rjd(s(m, "Id"), 1, true, "", 0));
        }));
        h.put("#SYNC", HandlersBase::sync);
        h.put("#DEL", c -> upload(c, (st, it, r) -> {
            st.items.remove(s(it, "id"));
            arr(r, "AkcijaOk").add(s(it, "id"));
        }));
        h.put("#IZDSYNC", HandlersBase::izdSync);
        h.put("#IZDDEL", c -> upload(c, (st, dok, r) -> {
            String id = s(dok, "id");
            st.documents.remove(id);
            st.items.values().removeIf(it -> s(it, "dokument_id").equals(id));
            arr(r, "AkcijaOk").add(id);
        }));
    }

    // ---- upload handlers ----

    interface Row {
        void apply(Store store, JsonObject row, JsonObject reply);
    }

    /** Applies each object of the uploaded array; UspjesanZapis 1, or 0 when nothing came. */
    static String upload(Call c, Row each) {
        JsonObject r = Wire.rj();
        List<JsonObject> rows = objects(c.array());
        for (JsonObject o : rows) each.apply(c.store, o, r);
        if (rows.isEmpty()) r.addProperty("UspjesanZapis", 0);
        return json(r);
    }

    /**
     * Item lines (DokumentStavka). Each is stored by id (replacing an earlier upload); a receipt or
     * issue line (ulaz_izlaz 1/2) naming an article the server does not know (an asset stocktake line
     * names an asset instead: HandlersImovina.stocktakeLine) is refused: it gets a
     * RezultatPoStavki entry with Uspjelo false, an entry in Greske and UspjesanZapis -1, so the app
     * keeps it unsent.
     */
    static String sync(Call c) {
        return upload(c, (st, it, r) -> {
            String id = s(it, "id");
            int ui = i(it, "ulaz_izlaz");
            if ((ui == 1 || ui == 2) && !HandlersImovina.stocktakeLine(st, it) && st.article(i(it, "artikl")) == null) {
                String razlog = "Nepoznat artikl " + i(it, "artikl");
                JsonObject rs = shape(new JsonObject(), Wire.RJS);
                rs.addProperty("stavkaId", id);
                rs.addProperty("Razlog", razlog);
                arr(r, "RezultatPoStavki").add(rs);
                arr(r, "AkcijaNotOk").add(id);
                arr(r, "Greske").add("Stavka " + id + ": " + razlog);
                r.addProperty("UspjesanZapis", -1);
                return;
            }
            st.items.put(id, it);
            arr(r, "AkcijaOk").add(id);
        });
    }

    /**
     * Documents (Dokument). Refusal rule: a document whose napomena contains "ODBIJ" (any case) is
     * refused: it is kept with "_odbijeno" (so its item lines do not move stock), its RezultatPoDokumentu
     * has Uspjelo false and the reason, its id goes to AkcijaNotOk, the reason to Greske, and the
     * reply has UspjesanZapis -1, which makes the app put it back to status 1, unsent (pending),
     * while the accepted ones of the batch (AkcijaOk) are marked sent. An accepted document gets a
     * server key (NetisKljuc, kept on re-upload) and a server number "godina / dogadjaj - broj" as Razlog.
     */
    static String izdSync(Call c) {
        return upload(c, (st, dok, r) -> {
            String id = s(dok, "id");
            JsonObject prev = st.documents.get(id);
            JsonObject kept = dok.deepCopy();
            if (s(dok, "napomena").toUpperCase().contains("ODBIJ")) {
                String razlog = "Dokument odbijen: napomena sadrzi ODBIJ";
                kept.addProperty("_odbijeno", razlog);
                st.documents.put(id, kept);
                arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, 1, false, razlog, 0));
                arr(r, "AkcijaNotOk").add(id);
                arr(r, "Greske").add("Dokument " + i(dok, "broj") + ": " + razlog);
                r.addProperty("UspjesanZapis", -1);
                return;
            }
            int kljuc = prev != null && i(prev, "_netisKljuc") > 0 ? i(prev, "_netisKljuc") : st.newKljuc();
            String broj = prev != null ? s(prev, "_netisDokument") : "";
            if (broj.isEmpty()) {
                LocalDate dd = Wire.date(s(dok, "datum_dokumenta"));
                int godina = dd == null ? LocalDate.now().getYear() : dd.getYear();
                String dogadjaj = s(dok, "dogadjaj").isEmpty() ? "WM" + i(dok, "tip_dokumenta") : s(dok, "dogadjaj");
                broj = godina + " / " + dogadjaj + " - " + st.nextBrDok(godina, dogadjaj);
            }
            kept.addProperty("_netisKljuc", kljuc);
            kept.addProperty("_netisDokument", broj);
            st.documents.put(id, kept);
            // the app writes Razlog into the document's ostalo; an asset stocktake list (tip 37) keeps its asset type there
            String razlog = i(dok, "tip_dokumenta") == 37 ? s(dok, "ostalo") : broj;
            arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, 1, true, razlog, kljuc));
            arr(r, "AkcijaOk").add(id);
        });
    }

    // ---- shared builders ----

    /** Text rows of the named fields joined by "|". */
    public static String rows(List<JsonObject> list, String fields) {
        return list.stream().map(o -> row(o, fields)).collect(Collectors.joining("|"));
    }

    /** SifarniciPrijenos with one list filled with shaped rows. */
    public static String sp(String listName, List<JsonObject> rows, String spec) {
        JsonObject r = Wire.sp();
        rows.forEach(o -> arr(r, listName).add(shape(o, spec)));
        return json(r);
    }

    /** An Artikl as the app reads it, lokacijeArtikla from the seed's article locations. */
    public static JsonObject artikl(Store st, JsonObject a) {
        JsonObject o = shape(a, Wire.ARTIKL);
        JsonArray lok = new JsonArray();
        JsonElement codes = a == null ? null : a.get("lokacije");
        if (codes != null && codes.isJsonArray())
            for (JsonElement code : codes.getAsJsonArray())
                for (JsonObject l : st.list("artiklLokacije"))
                    if (s(l, "sifra").equals(code.getAsString())) {
                        JsonObject al = new JsonObject();
                        al.addProperty("sifraLokacija", s(l, "sifra"));
                        al.addProperty("nazivLokacija", s(l, "naziv"));
                        lok.add(al);
                    }
        o.add("lokacijeArtikla", lok);
        return o;
    }

    /**
     * Articles filtered by f:zaGrupe (csv of group numbers) and f:zaSkladistenje=1 (only articles
     * kept in storage, seed flag "skladistenje"); Uspjesno 0 when none is left.
     */
    public static String articles(Call c, List<JsonObject> list) {
        Set<String> grupe = csv(c.f("zaGrupe"));
        boolean samoSkladistenje = "1".equals(c.f("zaSkladistenje"));
        JsonObject r = Wire.sp();
        for (JsonObject a : list) {
            if (!grupe.isEmpty() && !grupe.contains(String.valueOf(i(a, "grupa")))) continue;
            if (samoSkladistenje && !Wire.b(a, "skladistenje")) continue;
            arr(r, "Artikli").add(artikl(c.store, a));
        }
        if (arr(r, "Artikli").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** A stock line (Store.stock) as a DokumentStavka with ulaz_izlaz 0 and the whole article. */
    public static JsonObject stockItem(Store st, JsonObject line, String korisnik) {
        JsonObject src = new JsonObject();
        for (String f : new String[]{"id", "kljuc_ulaz", "Spremnik", "skladiste", "artikl", "kolicina", "obiljezje", "datum_proizvodnje"})
            src.add(f, line.get(f));
        String datum = s(line, "datum");
        src.addProperty("datum", datum.length() == 10 ? datum + " 00:00:00" : datum);
        src.addProperty("dat_uno", Wire.now());
        src.addProperty("korisnik", korisnik);
        src.addProperty("preneseno", 1);
        src.addProperty("spremnik_aktivan", 1);
        JsonObject lot = HandlersIssue.lot(st, "obiljezje", s(line, "obiljezje"));
        if (lot != null) {
            for (String f : new String[]{"obiljezje_id", "datum_proizvodnje", "rok_trajanja", "produljeni_rok_trajanja", "datum_garancije"})
                src.add(f, lot.get(f));
            src.addProperty("rok_trajanja_vidljiv", 1);
        }
        JsonObject o = shape(src, Wire.STAVKA);
        o.add("artikl_cijeli", artikl(st, st.article(i(line, "artikl"))));
        return o;
    }

    /** A server document of the seed as a NetisDokument (partner name, address, total filled in). */
    public static JsonObject netisDokument(Store st, JsonObject doc) {
        JsonObject o = shape(doc, Wire.ND);
        JsonObject p = st.partner(i(doc, "Partner"));
        String naziv = p == null ? "" : s(p, "Naziv");
        o.addProperty("NazivPartnera", naziv);
        if (s(doc, "Opis").isEmpty()) o.addProperty("Opis", naziv);
        if (p != null && s(doc, "AdresaPartner").isEmpty())
            o.addProperty("AdresaPartner", s(p, "Ulica") + " " + s(p, "Kbroj") + ", " + s(p, "Posta") + " " + s(p, "Mjesto"));
        if (!doc.has("UkupanIznos")) {
            double total = 0;
            for (JsonObject l : objects(doc.getAsJsonArray("Stavke"))) total += d(l, "Kolicina") * d(st.article(i(l, "Artikl")), "cijena");
            o.addProperty("UkupanIznos", Math.round(total * 100) / 100.0);
        }
        return o;
    }

    /** One line of a server document as a NetisDokumentStavka (article data, amount, stock in its warehouse). */
    public static JsonObject netisStavka(Store st, JsonObject doc, JsonObject line) {
        JsonObject a = st.article(i(line, "Artikl"));
        JsonObject src = line.deepCopy();
        for (String f : new String[]{"Kljuc", "Godina", "Dogadjaj", "BrDok", "DatDok"}) src.add(f, doc.get(f));
        if (i(src, "Skladiste") == 0) src.addProperty("Skladiste", i(doc, "Skladiste"));
        src.addProperty("ArtiklSifra", s(a, "artikl"));
        src.addProperty("NazivArtikla", s(a, "naziv"));
        src.addProperty("Jm", s(a, "jmj"));
        src.addProperty("WebCode", s(a, "WebCode"));
        src.addProperty("EanCode", s(a, "barcode"));
        if (!line.has("Iznos")) src.addProperty("Iznos", Math.round(d(line, "Kolicina") * d(a, "cijena") * 100) / 100.0);
        src.addProperty("KolicinaNaSkladistu", st.onStock(i(line, "Artikl"), i(src, "Skladiste")));
        JsonObject o = shape(src, Wire.NDS);
        o.add("artikl_cijeli", artikl(st, a));
        return o;
    }

    static List<Integer> warehousesOf(Store st, int poduzece) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject w : st.list("skladista")) if (poduzece == 0 || i(w, "poduzece") == poduzece) out.add(i(w, "skladiste"));
        return out;
    }
}
