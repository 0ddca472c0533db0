// Part of the stand-in for the company's server (stubs/server): goods issue (requisitions, returns,
// internal orders, production orders for the issue-note header, shelf life, print jobs, tables).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Wire.arr;
import static stubserver.Wire.csv;
import static stubserver.Wire.d;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.like;
import static stubserver.Wire.objects;
import static stubserver.Wire.s;

final class HandlersIssue {
    private HandlersIssue() {
    }

    static void register(Map<String, WmServer.Handler> h) {
        // requisitions: X.VrstaDokumenta "1" requisition, "2" return (seed flag Povrat)
        h.put("#ZAHTPRO", c -> serverDocs(c, "ZAHTPRO", "2".equals(c.x("VrstaDokumenta"))));
        h.put("#INTNAR", c -> serverDocs(c, "INTNAR", null));
        h.put("#ZAHTPROST", HandlersIssue::serverLines);
        h.put("#SERSTIZD", HandlersIssue::serverLines);
        h.put("#ROKTRAJANJAST", HandlersIssue::shelfLife);
        h.put("#ISPISROBNODOC", HandlersIssue::print);
        h.put("#STOL_SVI", HandlersIssue::tables);
        h.put("#STOL_DOC", HandlersIssue::table);
        h.put("#STOL_ZAPIS", HandlersIssue::saveTables);
    }

    /**
     * Server documents of one kind as NetisDokumenti: request Poduzece / OrgJedinica, OdDatuma..DoDatuma,
     * X.PartnerNaziv, X.BrojDokumenta, X.Dogadjaji (csv); povrat picks returns (true) or requisitions
     * (false), null = either. Documents whose every line is fully issued are left out.
     */
    static String serverDocs(Call c, String vrsta, Boolean povrat) {
        JsonObject r = Wire.ndp();
        LocalDate od = Wire.date(c.w("OdDatuma")), doD = Wire.date(c.w("DoDatuma"));
        Set<String> dog = csv(c.x("Dogadjaji"));
        for (JsonObject doc : c.store.documents(vrsta)) {
            LocalDate dd = Wire.date(s(doc, "DatDok"));
            if (povrat != null && Wire.b(doc, "Povrat") != povrat) continue;
            if (c.poduzece() > 0 && i(doc, "Poduzece") != c.poduzece()) continue;
            if (c.orgJedinica() > 0 && i(doc, "OrgJedinica") != c.orgJedinica()) continue;
            if (od != null && dd != null && dd.isBefore(od)) continue;
            if (doD != null && dd != null && dd.isAfter(doD)) continue;
            JsonObject p = c.store.partner(i(doc, "Partner"));
            if (!like(p == null ? "" : s(p, "Naziv"), c.x("PartnerNaziv"))) continue;
            if (c.xInt("BrojDokumenta") > 0 && i(doc, "BrDok") != c.xInt("BrojDokumenta")) continue;
            if (!dog.isEmpty() && !dog.contains(s(doc, "Dogadjaj"))) continue;
            if (open(c.store, doc) <= 1e-9) continue;
            JsonObject nd = HandlersBase.netisDokument(c.store, doc);
            // the list screen shows a kind by Indikator: "1" requisition, "2" return
            if (povrat != null) nd.addProperty("Indikator", povrat ? "2" : "1");
            arr(r, "NetisDokumenti").add(nd);
        }
        return json(r);
    }

    static double open(Store st, JsonObject doc) {
        double q = 0;
        for (JsonObject l : objects(doc.getAsJsonArray("Stavke")))
            q += Math.max(0, d(l, "Kolicina") - st.booked(i(doc, "Kljuc"), i(l, "Stavka")));
        return q;
    }

    /**
     * Lines of a requisition / internal order (plain doc Kljuc): KolicinaObiljezje = quantity still
     * open, VezneWmStavke = the app's uploaded lines booked on that line.
     */
    static String serverLines(Call c) {
        JsonObject r = Wire.ndp();
        JsonObject doc = c.store.document(Wire.toInt(c.podaci));
        if (doc == null) return HandlersPickers.notFound(r, "Nepoznat dokument " + c.podaci);
        for (JsonObject l : objects(doc.getAsJsonArray("Stavke"))) {
            JsonObject n = HandlersBase.netisStavka(c.store, doc, l);
            double booked = c.store.booked(i(doc, "Kljuc"), i(l, "Stavka"));
            n.addProperty("KolicinaObiljezje", Math.max(0, d(l, "Kolicina") - booked));
            JsonArray vezne = new JsonArray();
            synchronized (c.store) {
                for (JsonObject it : c.store.items.values()) {
                    if (i(it, "netis_kljuc") != i(doc, "Kljuc") || i(it, "netis_stavka") != i(l, "Stavka") || !c.store.counts(it)) continue;
                    JsonObject v = new JsonObject();
                    v.addProperty("DokumentId", s(it, "dokument_id"));
                    v.addProperty("Id", s(it, "id"));
                    JsonObject dok = c.store.documents.get(s(it, "dokument_id"));
                    v.addProperty("NetisOpis", dok == null ? "" : s(dok, "_netisDokument"));
                    v.addProperty("NaKljuc", i(doc, "Kljuc"));
                    v.addProperty("NaStavka", i(l, "Stavka"));
                    v.addProperty("Kolicina", Math.abs(d(it, "kolicina")));
                    vezne.add(v);
                }
            }
            n.add("VezneWmStavke", vezne);
            arr(r, "NetisStavke").add(n);
        }
        return json(r);
    }

    /** A lot's shelf-life data (seed "obiljezja") whose field f equals value, or null. */
    static JsonObject lot(Store st, String f, String value) {
        for (JsonObject o : st.list("obiljezja")) if (!value.isEmpty() && s(o, f).equalsIgnoreCase(value)) return o;
        return null;
    }

    /**
     * New expiry date of a stock lot: f:obiljezjeGuid (the lot's obiljezje_id) and f:noviDatumGarancije (the app
     * sends "yyyy-M-d HH:mm:ss"). The lot keeps the new date and counts the added days as extended shelf life.
     */
    static String shelfLife(Call c) {
        JsonObject lot = lot(c.store, "obiljezje_id", c.f("obiljezjeGuid"));
        LocalDate novi = Wire.date(c.f("noviDatumGarancije"));
        if (lot == null) return json(Wire.error("Nepoznato obilježje " + c.f("obiljezjeGuid")));
        if (novi == null) return json(Wire.error("Neispravan datum " + c.f("noviDatumGarancije")));
        synchronized (c.store) {
            LocalDate stari = Wire.date(s(lot, "datum_garancije"));
            long dana = stari == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(stari, novi);
            lot.addProperty("produljeni_rok_trajanja", i(lot, "produljeni_rok_trajanja") + dana);
            lot.addProperty("datum_garancije", novi.format(Wire.DAY));
        }
        return json(Wire.rj());
    }

    /** A print job for a document (f:zaDokumentGuid, f:NetisKljuc, f:tipDokument) is recorded; the reply says so. */
    static String print(Call c) {
        String guid = c.f("zaDokumentGuid");
        int kljuc = Wire.toInt(c.f("NetisKljuc"));
        JsonObject dok = guid.isEmpty() ? null : c.store.documents.get(guid);
        if (kljuc == 0 && dok != null) kljuc = i(dok, "_netisKljuc");
        if (dok == null && c.store.document(kljuc) == null && kljuc == 0)
            return json(Wire.error("PROBLEM: dokument nije na serveru"));
        JsonObject job = new JsonObject();
        job.addProperty("zaDokumentGuid", guid);
        job.addProperty("NetisKljuc", kljuc);
        job.addProperty("tipDokument", c.f("tipDokument"));
        job.addProperty("korisnik", c.w("Korisnik"));
        c.store.kept("ispisi", new JsonArray()).add(job);
        JsonObject r = Wire.rj();
        arr(r, "Poruke").add("Dokument poslan na ispis");
        return json(r);
    }

    /** A table as StolPrijenos shapes it: open "S" when it holds items, else "O". */
    static JsonObject stol(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonArray st = t.has("Stavke") && t.get("Stavke").isJsonArray() ? t.getAsJsonArray("Stavke") : new JsonArray();
        o.add("Stavke", st);
        o.addProperty("otvoren", st.isEmpty() ? "O" : "S");
        return o;
    }

    static JsonObject stolPrijenos() {
        JsonObject r = new JsonObject();
        r.addProperty("Uspjesno", 1);
        r.addProperty("Greska", "");
        r.addProperty("Dodatno", "");
        r.addProperty("Oznaka", "");
        r.add("Dokumenti", new JsonArray());
        return r;
    }

    /** Tables (seed "stolovi" + uploads): X.PartnerNaziv, X.BrojDokumenta = table no., X.Skladista..X.Dogadjaji = range of numbers. */
    static String tables(Call c) {
        JsonObject r = stolPrijenos();
        int broj = c.xInt("BrojDokumenta"), od = Wire.toInt(c.x("Skladista")), doB = Wire.toInt(c.x("Dogadjaji"));
        synchronized (c.store) {
            for (JsonObject t : objects(c.store.kept("stolovi", new JsonArray()))) {
                if (broj > 0 && i(t, "stol") != broj) continue;
                if (od > 0 && i(t, "stol") < od) continue;
                if (doB > 0 && i(t, "stol") > doB) continue;
                if (!like(s(t, "partner_naziv"), c.x("PartnerNaziv"))) continue;
                if (c.poduzece() > 0 && i(t, "poduzece") != c.poduzece()) continue;
                arr(r, "Dokumenti").add(stol(t));
            }
        }
        return json(r);
    }

    /** One table by number (X.BrojDokumenta) with its items; Uspjesno 0 when the server has none open. */
    static String table(Call c) {
        JsonObject r = stolPrijenos();
        synchronized (c.store) {
            for (JsonObject t : objects(c.store.kept("stolovi", new JsonArray())))
                if (i(t, "stol") == c.xInt("BrojDokumenta") && (c.poduzece() == 0 || i(t, "poduzece") == c.poduzece()))
                    arr(r, "Dokumenti").add(stol(t));
        }
        if (arr(r, "Dokumenti").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /**
     * Uploaded tables (Stol + Stavke): a table replaces the server's header of the same kljuc (a new
     * kljuc when 0) and its items are added to the ones the server holds (same rbr replaced); the reply names the table by kljuc with Akcija 1.
     */
    static String saveTables(Call c) {
        JsonObject r = Wire.rj();
        List<JsonObject> rows = objects(c.array());
        if (rows.isEmpty()) r.addProperty("UspjesanZapis", 0);
        synchronized (c.store) {
            JsonArray stolovi = c.store.kept("stolovi", new JsonArray());
            for (JsonObject t : rows) {
                int kljuc = i(t, "kljuc") > 0 ? i(t, "kljuc") : c.store.newKljuc();
                JsonObject kept = t.deepCopy();
                kept.addProperty("kljuc", kljuc);
                kept.addProperty("preneseno", 1);
                JsonArray stavke = new JsonArray();
                for (int n = stolovi.size() - 1; n >= 0; n--)
                    if (i(stolovi.get(n).getAsJsonObject(), "kljuc") == kljuc) {
                        JsonElement had = stolovi.remove(n).getAsJsonObject().get("Stavke");
                        if (had != null && had.isJsonArray()) stavke = had.getAsJsonArray();
                    }
                // items already on the server stay; an uploaded item replaces the one of its rbr
                for (JsonObject it : objects(t.has("Stavke") && t.get("Stavke").isJsonArray() ? t.getAsJsonArray("Stavke") : new JsonArray())) {
                    for (int n = stavke.size() - 1; n >= 0; n--)
                        if (i(stavke.get(n).getAsJsonObject(), "rbr") == i(it, "rbr")) stavke.remove(n);
                    stavke.add(it);
                }
                kept.add("Stavke", stavke);
                stolovi.add(kept);
                arr(r, "RezultatPoDokumentu").add(Wire.rjd(String.valueOf(kljuc), 1, true, "", kljuc));
                arr(r, "AkcijaOk").add(String.valueOf(kljuc));
            }
        }
        return json(r);
    }
}
