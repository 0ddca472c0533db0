// Stand-in for the company's server (stubs/server): fixed assets (stock, reverses issued to and
// returned by workers, asset pictures) and NFC tags, kept in the seed lists of seed-imovina.json
// and changed by what the app uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static stubserver.Wire.arr;
import static stubserver.Wire.d;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.like;
import static stubserver.Wire.objects;
import static stubserver.Wire.s;

public final class HandlersImovina {
    private HandlersImovina() {}

    public static void register(Map<String, WmServer.Handler> h) {
        // Asset stock: Stanje = what is still available (quantity on hand less what workers hold),
        // ReversKolicina = what workers hold; f:kljuc (os_id) narrows to one asset.
        h.put("#LAGIMO", c -> {
            synchronized (c.store) {
                JsonObject r = head();
                JsonArray stanje = new JsonArray();
                int kljuc = Wire.toInt(c.f("kljuc"));
                for (JsonObject a : c.store.list("imovina")) {
                    int osId = i(a, "os_id");
                    if (kljuc > 0 && osId != kljuc) continue;
                    double held = held(c.store, osId, "");
                    JsonObject k = new JsonObject();
                    k.addProperty("KljucOS", osId);
                    k.addProperty("Kolicina", onHand(c.store, osId));
                    k.addProperty("Stanje", onHand(c.store, osId) - held);
                    k.addProperty("ReversKolicina", held);
                    k.addProperty("OdGodine", "");
                    stanje.add(k);
                }
                r.add("ImovinaStanje", stanje);
                return json(r);
            }
        });
        // Reverses: f:kljuc (an asset on a line), f:radnikNaziv (worker's name), X.BrojDokumenta,
        // f:radnik (worker code, with the request's Poduzece as his company), f:nazivArtikl (asset name).
        h.put("#REV", c -> {
            synchronized (c.store) {
                JsonObject r = head();
                JsonArray out = new JsonArray();
                int kljuc = Wire.toInt(c.f("kljuc"));
                int radnik = Wire.toInt(c.f("radnik"));
                int brDok = c.xInt("BrojDokumenta");
                for (JsonObject rev : reverses(c.store)) {
                    if (brDok > 0 && i(rev, "BrDok") != brDok) continue;
                    if (radnik > 0 && (i(rev, "Radnik") != radnik || (c.poduzece() > 0 && i(rev, "PoduzeceRadnik") != c.poduzece()))) continue;
                    if (!c.f("radnikNaziv").isEmpty() && !like(workerName(c.store, rev), c.f("radnikNaziv"))) continue;
                    if (kljuc > 0 && objects(rev.getAsJsonArray("Stavke")).stream().noneMatch(st -> i(st, "Broj") == kljuc)) continue;
                    if (!c.f("nazivArtikl").isEmpty() && objects(rev.getAsJsonArray("Stavke")).stream()
                            .noneMatch(st -> like(s(asset(c.store, i(st, "Broj")), "naziv"), c.f("nazivArtikl")))) continue;
                    out.add(rev);
                }
                r.add("Reversi", out);
                return json(r);
            }
        });
        // Upload of reverses (ImovinaPrijenos.Reversi). Lines name the asset by type (Os) and
        // inventory number (Broj) in the revers' company; the server keeps them by os_id. An issue
        // (Indikator 0) of more than is available is refused: Uspjelo false with the reason.
        h.put("#ZAPREV", c -> {
            synchronized (c.store) {
                JsonObject r = Wire.rj();
                JsonElement e = c.wz().get("Reversi");
                List<JsonObject> sent = e != null && e.isJsonArray() ? objects(e.getAsJsonArray()) : List.of();
                if (sent.isEmpty()) r.addProperty("UspjesanZapis", 0);
                for (JsonObject rev : sent) r.getAsJsonArray("RezultatPoDokumentu").add(saveRevers(c.store, rev));
                return json(r);
            }
        });
        // Picture of one asset: request Poduzece, f:os (type), f:broj (inventory number).
        h.put("#IMOVINA_IMG", c -> {
            JsonObject r = head();
            JsonObject a = assetBy(c.store, c.poduzece(), Wire.toInt(c.f("os")), Wire.toInt(c.f("broj")));
            JsonElement slike = c.store.seed.get("imovinaSlike");
            String b64 = a == null || slike == null ? "" : s(slike.getAsJsonObject(), String.valueOf(i(a, "os_id")));
            if (b64.isEmpty()) {
                r.addProperty("Uspjesno", 0);
                r.addProperty("Greska", "Nema slike");
            } else {
                r.addProperty("ImovinaSlikaBase64", b64);
            }
            return json(r);
        });
        // The tag map (NfcTagPrijenos).
        h.put("#NFCTAGS", c -> {
            synchronized (c.store) {
                JsonObject r = head();
                JsonArray tags = new JsonArray();
                for (JsonObject t : c.store.list("nfcTagovi")) tags.add(t.deepCopy());
                r.add("NfcTagovi", tags);
                return json(r);
            }
        });
        // Upload of tags (NfcTagPrijenos.NfcTagovi): kept by ID; a tag key now given to another
        // ID leaves its earlier holder.
        h.put("#ZAPNFCTAGS", c -> {
            synchronized (c.store) {
                JsonObject r = Wire.rj();
                JsonElement e = c.wz().get("NfcTagovi");
                List<JsonObject> sent = e != null && e.isJsonArray() ? objects(e.getAsJsonArray()) : List.of();
                if (sent.isEmpty()) r.addProperty("UspjesanZapis", 0);
                JsonArray tags = c.store.kept("nfcTagovi", new JsonArray());
                for (JsonObject t : sent) {
                    String id = s(t, "ID");
                    for (int n = tags.size() - 1; n >= 0; n--) {
                        JsonObject old = tags.get(n).getAsJsonObject();
                        if (s(old, "ID").equals(id) || s(old, "Tag").equalsIgnoreCase(s(t, "Tag"))) tags.remove(n);
                    }
                    JsonObject kept = t.deepCopy();
                    kept.addProperty("Status", 1);
                    tags.add(kept);
                    arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, 1, true, "", 0));
                }
                return json(r);
            }
        });
    }

    private static JsonObject head() {
        JsonObject o = new JsonObject();
        o.addProperty("Uspjesno", 1);
        o.addProperty("Greska", "");
        return o;
    }

    static List<JsonObject> reverses(Store st) {
        return st.list("imoReversi");
    }

    /** A line of an asset stocktake list (document tip 37 on the server): its artikl is an asset's os_id. */
    static boolean stocktakeLine(Store st, JsonObject item) {
        JsonObject doc = st.documents.get(s(item, "dokument_id"));
        return doc != null && i(doc, "tip_dokumenta") == 37 && asset(st, i(item, "artikl")) != null;
    }

    static JsonObject asset(Store st, int osId) {
        for (JsonObject a : st.list("imovina")) if (i(a, "os_id") == osId) return a;
        return null;
    }

    static JsonObject assetBy(Store st, int poduzece, int os, int broj) {
        for (JsonObject a : st.list("imovina"))
            if (i(a, "poduzece") == poduzece && i(a, "os") == os && i(a, "broj") == broj) return a;
        return null;
    }

    /** Quantity on hand: imovinaKolicine of the seed, else 1 piece. */
    static double onHand(Store st, int osId) {
        for (JsonObject k : st.list("imovinaKolicine")) if (i(k, "os_id") == osId) return d(k, "kolicina");
        return 1;
    }

    /** What workers hold of an asset: issues are kept negative, returns positive (as the app writes them). */
    static double held(Store st, int osId, String exceptGuid) {
        double sum = 0;
        for (JsonObject rev : reverses(st)) {
            if (s(rev, "Guid").equalsIgnoreCase(exceptGuid)) continue;
            for (JsonObject l : objects(rev.getAsJsonArray("Stavke"))) if (i(l, "Broj") == osId) sum -= d(l, "Kolicina");
        }
        return sum;
    }

    static String workerName(Store st, JsonObject rev) {
        for (JsonObject w : st.list("radnici"))
            if (i(w, "Radnik") == i(rev, "Radnik") && i(w, "Poduzece") == i(rev, "PoduzeceRadnik")) return s(w, "Ime") + " " + s(w, "Prezime");
        return "";
    }

    private static JsonObject saveRevers(Store st, JsonObject rev) {
        String guid = s(rev, "Guid");
        JsonArray reversi = st.kept("imoReversi", new JsonArray());
        JsonObject prev = null;
        for (JsonObject o : reverses(st)) if (s(o, "Guid").equalsIgnoreCase(guid)) prev = o;

        JsonArray lines = new JsonArray();
        for (JsonObject l : objects(rev.getAsJsonArray("Stavke"))) {
            if (i(l, "StatusDoc") == -1) continue; // deleted on the device
            JsonObject a = assetBy(st, i(rev, "Poduzece"), i(l, "Os"), i(l, "Broj"));
            if (a == null) return Wire.rjd(guid, 1, false, "Nepoznata imovina " + i(l, "Os") + "/" + i(l, "Broj"), 0);
            JsonObject kept = l.deepCopy();
            kept.addProperty("Broj", i(a, "os_id"));
            kept.addProperty("Kljuc", lines.size() + 1);
            lines.add(kept);
        }
        if (i(rev, "Radnik") <= 0) return Wire.rjd(guid, 1, false, "Revers bez radnika", 0);
        if (i(rev, "Indikator") == 0) {
            for (JsonObject l : objects(lines)) {
                int osId = i(l, "Broj");
                double wanted = -d(l, "Kolicina");
                double available = onHand(st, osId) - held(st, osId, guid);
                if (wanted > available + 1e-9)
                    return Wire.rjd(guid, 1, false, "Imovina " + s(asset(st, osId), "naziv") + " nije raspoloziva (raspolozivo " + available + ")", 0);
            }
        }
        JsonObject kept = rev.deepCopy();
        kept.add("Stavke", lines);
        kept.addProperty("Kljuc", prev != null ? i(prev, "Kljuc") : st.newKljuc());
        if (i(kept, "BrDok") <= 0) kept.addProperty("BrDok", st.nextBrDok(LocalDate.now().getYear(), "REV" + i(rev, "Indikator")));
        kept.addProperty("_primljeno", Wire.now());
        if (prev != null) reversi.remove(prev);
        reversi.add(kept);
        return Wire.rjd(guid, 1, true, "", i(kept, "Kljuc"));
    }
}
