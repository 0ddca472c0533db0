// Stand-in for the company's server (stubs/server): warehousing by position, issue side: outbound documents
// (delivery notes O, retail M, returns to supplier Q) with their lines and containers, container stock, boxes
// placed on containers; picks uploaded against those documents are booked as issues from their containers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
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
import static stubserver.Wire.shape;

public final class HandlersPout {
    private HandlersPout() {}

    /** Local item types of picks on positional outbound documents (43 delivery note, 44 retail, 45 return). */
    static final Set<Integer> TIPOVI = Set.of(43, 44, 45);

    public static void register(Map<String, WmServer.Handler> h) {
        h.put("#DOC_SKL", HandlersPout::dokumenti);
        h.put("#DOC_ST_SKL", HandlersPout::stavke);
        h.put("#SPRMNK_STANJE", HandlersPout::stanjeSpremnika);
        h.put("#SPRMNK_GET", c -> spremnik(c.store, c.podaci));
        h.put("#SPRMNK_GET_MOG", HandlersPout::moguciSpremnici);
        h.put("#SPRMNK_NER", HandlersPout::nerasporedeni);
        h.put("#SPRMNK_SMJ", HandlersPout::smjestiBox);

        // Picks on a positional document arrive as lines naming only the document line and the container: the
        // server takes article and warehouse from its document line and books them as an issue from that container.
        // A return to supplier is a storno document (negative lines, picked as negative quantities); a pick of the
        // other sign than its line puts the quantity back.
        WmServer.Handler sync = h.get("#SYNC");
        h.put("#SYNC", c -> {
            JsonArray rows = c.array();
            for (JsonObject it : objects(rows)) {
                if (!TIPOVI.contains(i(it, "tip_stavke"))) continue;
                JsonObject doc = c.store.document(i(it, "netis_kljuc"));
                JsonObject line = linija(doc, i(it, "netis_stavka"));
                if (line == null) continue;
                it.addProperty("artikl", i(line, "Artikl"));
                it.addProperty("skladiste", skladiste(doc, line));
                it.addProperty("ulaz_izlaz", d(it, "kolicina") * d(line, "Kolicina") < 0 ? 1 : 2);
            }
            return sync.handle(new Call(c.op, c.oznaka, json(rows), c.store));
        });
        // A positional document keeps its own server key and number when its status change is uploaded.
        WmServer.Handler izdSync = h.get("#IZDSYNC");
        h.put("#IZDSYNC", c -> {
            synchronized (c.store) {
                for (JsonObject dok : objects(c.array())) {
                    JsonObject doc = c.store.document(i(dok, "netis_kljuc"));
                    if (!TIPOVI.contains(i(dok, "tip_dokumenta")) || doc == null || c.store.documents.containsKey(s(dok, "id"))) continue;
                    JsonObject prev = new JsonObject();
                    prev.addProperty("_netisKljuc", i(doc, "Kljuc"));
                    prev.addProperty("_netisDokument", broj(doc));
                    c.store.documents.put(s(dok, "id"), prev);
                }
            }
            return izdSync.handle(c);
        });
    }

    // ---- outbound documents ----

    /** Documents by company, dates (OdDatuma..DoDatuma), f:vrsta (without it: retail and returns), partner, number, events. */
    static String dokumenti(Call c) {
        String vrsta = c.f("vrsta");
        LocalDate od = Wire.date(c.w("OdDatuma"));
        LocalDate doD = Wire.date(c.w("DoDatuma"));
        Set<String> dogadjaji = csv(c.x("Dogadjaji"));
        int broj = c.xInt("BrojDokumenta");
        JsonObject r = Wire.ndp();
        for (JsonObject doc : c.store.documents("DOC_SKL")) {
            String v = s(doc, "VrstaDokumenta");
            if (vrsta.isEmpty() ? v.equals("O") : !v.equalsIgnoreCase(vrsta)) continue;
            if (c.poduzece() > 0 && i(doc, "Poduzece") != c.poduzece()) continue;
            LocalDate dd = Wire.date(s(doc, "DatDok"));
            if (dd != null && ((od != null && dd.isBefore(od)) || (doD != null && dd.isAfter(doD)))) continue;
            if (!dogadjaji.isEmpty() && !dogadjaji.contains(s(doc, "Dogadjaj"))) continue;
            if (broj > 0 && i(doc, "BrDok") != broj) continue;
            if (!like(s(c.store.partner(i(doc, "Partner")), "Naziv"), c.x("PartnerNaziv"))) continue;
            JsonObject nd = HandlersBase.netisDokument(c.store, doc);
            nd.addProperty("OtpremnicaStatus", status(c.store, doc));
            arr(r, "NetisDokumenti").add(nd);
        }
        if (arr(r, "NetisDokumenti").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /**
     * Lines of f:otpremnicaKljuc or f:otpremnicaKljucevi: the base line (RbrObiljezje 0) with the stock of its
     * article in the document's warehouse and the containers holding it, then one row per pick uploaded
     * against it (RbrObiljezje 1.., KolicinaObiljezje, Spremnik).
     */
    static String stavke(Call c) {
        Set<String> kljucevi = csv(c.f("otpremnicaKljuc").isEmpty() ? c.f("otpremnicaKljucevi") : c.f("otpremnicaKljuc"));
        JsonObject r = Wire.ndp();
        for (String k : kljucevi) {
            JsonObject doc = c.store.document(Wire.toInt(k));
            if (doc == null || !"DOC_SKL".equals(s(doc, "Vrsta"))) continue;
            for (JsonObject line : objects(doc.getAsJsonArray("Stavke"))) {
                JsonObject nds = HandlersBase.netisStavka(c.store, doc, line);
                JsonArray spremnici = spremniciArtikla(c.store, i(line, "Artikl"), skladiste(doc, line));
                nds.add("Spremnici", spremnici);
                List<String> opisi = new ArrayList<>();
                for (JsonObject sp : objects(spremnici)) opisi.add(s(sp, "InterniBroj"));
                nds.addProperty("Lokacija", String.join(", ", opisi));
                arr(r, "NetisStavke").add(nds);
                int rbr = 0;
                for (JsonObject it : c.store.items.values()) {
                    if (i(it, "netis_kljuc") != i(doc, "Kljuc") || i(it, "netis_stavka") != i(line, "Stavka") || !TIPOVI.contains(i(it, "tip_stavke"))) continue;
                    JsonObject o = nds.deepCopy();
                    o.addProperty("RbrObiljezje", ++rbr);
                    o.addProperty("KolicinaObiljezje", d(it, "kolicina"));
                    o.addProperty("Spremnik", s(it, "Spremnik"));
                    o.add("Spremnici", new JsonArray());
                    arr(r, "NetisStavke").add(o);
                }
            }
        }
        if (arr(r, "NetisStavke").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** The status of a document: the last one the app uploaded for it, else the seed's. */
    static String status(Store st, JsonObject doc) {
        String status = s(doc, "OtpremnicaStatus");
        for (JsonObject d : st.documents.values())
            if (i(d, "netis_kljuc") == i(doc, "Kljuc") && !d.has("_odbijeno") && !s(d, "statusNetis").isEmpty()) status = s(d, "statusNetis");
        return status;
    }

    static JsonObject linija(JsonObject doc, int stavka) {
        if (doc == null) return null;
        for (JsonObject line : objects(doc.getAsJsonArray("Stavke"))) if (i(line, "Stavka") == stavka) return line;
        return null;
    }

    static int skladiste(JsonObject doc, JsonObject line) {
        return i(line, "Skladiste") > 0 ? i(line, "Skladiste") : i(doc, "Skladiste");
    }

    static String broj(JsonObject doc) {
        return i(doc, "Godina") + " / " + s(doc, "Dogadjaj") + " - " + i(doc, "BrDok");
    }

    /** Containers holding the article in the warehouse, in walking order (row, column, level): InterniBroj, Opis, Kolicina, Redoslijed. */
    static JsonArray spremniciArtikla(Store st, int artikl, int skladiste) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonObject l : st.stock()) {
            if (i(l, "artikl") != artikl || i(l, "skladiste") != skladiste || d(l, "kolicina") <= 0) continue;
            JsonObject sp = st.container(s(l, "Spremnik"));
            if (sp == null) continue;
            JsonObject prije = null;
            for (JsonObject o : lista) if (s(o, "InterniBroj").equals(s(sp, "interni_broj"))) prije = o;
            if (prije != null) {
                prije.addProperty("Kolicina", d(prije, "Kolicina") + d(l, "kolicina"));
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("InterniBroj", s(sp, "interni_broj"));
            o.addProperty("Opis", s(sp, "opis"));
            o.addProperty("Kolicina", d(l, "kolicina"));
            o.addProperty("_red", s(sp, "red") + "|" + String.format("%04d|%04d", i(sp, "kolona"), i(sp, "razina")));
            lista.add(o);
        }
        lista.sort(Comparator.comparing(o -> s(o, "_red")));
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonObject o : lista) {
            o.remove("_red");
            o.addProperty("Redoslijed", ++n);
            out.add(o);
        }
        return out;
    }

    // ---- containers and boxes ----

    /** Stock in f:kljuc_spremnik as stock lines; 0 when it is empty, -1 for an unknown container. */
    static String stanjeSpremnika(Call c) {
        JsonObject sp = c.store.container(c.f("kljuc_spremnik"));
        if (sp == null) return json(Wire.error("Nepoznat spremnik " + c.f("kljuc_spremnik")));
        JsonObject r = Wire.dp();
        for (JsonObject l : c.store.stock())
            if (s(l, "Spremnik").equalsIgnoreCase(s(sp, "kljuc")) && d(l, "kolicina") > 0)
                arr(r, "Stavke").add(HandlersBase.stockItem(c.store, l, c.w("Korisnik")));
        if (arr(r, "Stavke").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** A container or box by internal number: 1 with its data and the container a box is placed on, 0 when unknown. */
    static String spremnik(Store st, String interniBroj) {
        JsonObject sp = st.container(interniBroj);
        return json(sp == null ? prijenos(0) : prijenosSpremnika(st, sp));
    }

    /** A container by row (f:red), column (f:kolona) and level (f:razina): 1 if one matches, 2 with the candidates, 0 for none. */
    static String moguciSpremnici(Call c) {
        List<JsonObject> nadjeni = new ArrayList<>();
        for (JsonObject sp : c.store.list("spremnici")) {
            if (Wire.b(sp, "box") || !s(sp, "red").equalsIgnoreCase(c.f("red"))) continue;
            if (!c.f("kolona").isEmpty() && i(sp, "kolona") != Wire.toInt(c.f("kolona"))) continue;
            if (!c.f("razina").isEmpty() && i(sp, "razina") != Wire.toInt(c.f("razina"))) continue;
            nadjeni.add(sp);
        }
        if (nadjeni.size() == 1) return json(prijenosSpremnika(c.store, nadjeni.get(0)));
        if (nadjeni.isEmpty()) return json(prijenos(0));
        JsonObject r = prijenos(2);
        List<String> opisi = new ArrayList<>();
        for (JsonObject sp : nadjeni) opisi.add(s(sp, "interni_broj") + " - " + s(sp, "opis"));
        r.addProperty("MoguciSpremniciOpis", String.join("\n", opisi));
        return json(r);
    }

    /** Boxes placed on no container: Spremnik = key, obiljezje = internal number, lokacija = description. */
    static String nerasporedeni(Call c) {
        JsonObject r = Wire.dp();
        synchronized (c.store) {
            for (JsonObject sp : c.store.list("spremnici")) {
                if (!Wire.b(sp, "box") || !s(sp, "nadspremnik").isEmpty()) continue;
                JsonObject src = new JsonObject();
                src.addProperty("Spremnik", s(sp, "kljuc"));
                src.addProperty("obiljezje", s(sp, "interni_broj"));
                src.addProperty("lokacija", s(sp, "opis"));
                src.addProperty("skladiste", i(sp, "skladiste"));
                arr(r, "Stavke").add(shape(src, Wire.STAVKA));
            }
        }
        return json(r);
    }

    /** Places box f:kljuc_box on container f:kljuc_spremnik (an empty container removes the link). */
    static String smjestiBox(Call c) {
        JsonObject box = c.store.container(c.f("kljuc_box"));
        if (box == null || !Wire.b(box, "box")) return json(greska("Nepoznat box"));
        synchronized (c.store) {
            if (c.f("kljuc_spremnik").isEmpty()) {
                box.remove("nadspremnik");
                JsonObject r = prijenos(1);
                r.addProperty("Poruka", "Box " + s(box, "interni_broj") + " uklonjen sa spremnika");
                return json(r);
            }
            JsonObject sp = c.store.container(c.f("kljuc_spremnik"));
            if (sp == null || Wire.b(sp, "box")) return json(greska("Nepoznat spremnik"));
            box.addProperty("nadspremnik", s(sp, "kljuc"));
            JsonObject r = prijenos(1);
            r.addProperty("Poruka", "Box " + s(box, "interni_broj") + " smješten na " + s(sp, "interni_broj"));
            return json(r);
        }
    }

    static JsonObject prijenosSpremnika(Store st, JsonObject sp) {
        JsonObject r = prijenos(1);
        r.addProperty("BoxKljuc", s(sp, "kljuc"));
        r.addProperty("BoxInterniBroj", s(sp, "interni_broj"));
        r.addProperty("PodSpremnik", Wire.b(sp, "box") ? 1 : 0);
        r.addProperty("VezniOpis", s(sp, "opis"));
        JsonObject nad = st.container(s(sp, "nadspremnik"));
        if (nad != null) {
            r.addProperty("VezniSpremnikKljuc", s(nad, "kljuc"));
            r.addProperty("VezniSpremnikInterniBroj", s(nad, "interni_broj"));
            r.addProperty("VezniSpremnikOpis", s(nad, "opis"));
        }
        return r;
    }

    /** SmjestajBoxPrijenos with every non-null field present. */
    static JsonObject prijenos(int uspjesno) {
        JsonObject r = new JsonObject();
        for (String f : "BoxKljuc BoxInterniBroj VezniOpis VezniSpremnikKljuc VezniSpremnikInterniBroj VezniSpremnikOpis Greska".split(" "))
            r.addProperty(f, "");
        r.addProperty("PodSpremnik", 0);
        r.addProperty("Uspjesno", uspjesno);
        return r;
    }

    static JsonObject greska(String poruka) {
        JsonObject r = prijenos(-1);
        r.addProperty("Greska", poruka);
        return r;
    }
}
