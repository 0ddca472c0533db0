// Stand-in for the company's server (stubs/server): the in-memory company data, loaded from
// seed.json, plus everything the app uploads (documents, item lines, devices, app messages) and the
// stock computed from both.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.Wire.d;
import static stubserver.Wire.i;
import static stubserver.Wire.s;

public final class Store {
    /** The seed as loaded ("today-N" dates resolved, article codes in stock/document lines turned into ids). */
    public final JsonObject seed;
    /** Uploaded Dokument objects (#IZDSYNC) by id; the server adds "_netisKljuc", "_netisDokument", "_odbijeno" (reason). */
    public final Map<String, JsonObject> documents = new LinkedHashMap<>();
    /** Uploaded DokumentStavka objects (#SYNC) by id; they may arrive before their document. */
    public final Map<String, JsonObject> items = new LinkedHashMap<>();
    /** Device ids registered with #REG. */
    public final Set<String> devices = new LinkedHashSet<>();
    /** AppPoruka objects received with #APPPORUKESAVE. */
    public final List<JsonObject> appMessages = new ArrayList<>();
    private int nextKljuc = 90001;
    private final Map<String, Integer> brDok = new LinkedHashMap<>();

    public Store(JsonObject seed) {
        this.seed = (JsonObject) Wire.resolveToday(seed);
        List<JsonObject> stanje = list("stanje");
        for (int n = 0; n < stanje.size(); n++) {
            JsonObject st = stanje.get(n);
            st.addProperty("artikl", articleId(st.get("artikl")));
            if (s(st, "kljuc_ulaz").isEmpty()) st.addProperty("kljuc_ulaz", uuid("ulaz/" + n));
        }
        for (JsonObject dok : list("dokumenti")) {
            if (i(dok, "Godina") == 0) {
                LocalDate dd = Wire.date(s(dok, "DatDok"));
                dok.addProperty("Godina", dd == null ? LocalDate.now().getYear() : dd.getYear());
            }
            for (JsonObject st : Wire.objects(dok.getAsJsonArray("Stavke"))) st.addProperty("Artikl", articleId(st.get("Artikl")));
        }
    }

    /** Loads the seed: system property stubserver.seed, else stubs/server/seed.json under the working dir, else next to the sources. */
    public static Store load() {
        List<Path> candidates = new ArrayList<>();
        String prop = System.getProperty("stubserver.seed");
        if (prop != null && !prop.isBlank()) candidates.add(Paths.get(prop));
        candidates.add(Paths.get("stubs", "server", "seed.json"));
        candidates.add(Paths.get("seed.json"));
        try {
            // classes compiled next to the sources, or any ancestor holding stubs/server
            for (Path p = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()); p != null; p = p.getParent()) {
                candidates.add(p.resolve("seed.json"));
                candidates.add(p.resolve("stubs/server/seed.json"));
            }
        } catch (Exception ignored) {
            // no code source: the candidates above must do
        }
        for (Path p : candidates) if (Files.isRegularFile(p)) return load(p);
        throw new IllegalStateException("seed.json not found (set -Dstubserver.seed=path); tried " + candidates);
    }

    /** Loads seedFile and then every seed-*.json beside it (one a module); their lists are appended. */
    public static Store load(Path seedFile) {
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
            Path dir = seedFile.toAbsolutePath().getParent();
            try (var more = Files.newDirectoryStream(dir, "seed-*.json")) {
                for (Path p : more) {
                    JsonObject part = JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (String key : part.keySet()) {
                        JsonElement have = seed.get(key);
                        if (have != null && have.isJsonArray() && part.get(key).isJsonArray()) have.getAsJsonArray().addAll(part.getAsJsonArray(key));
                        else seed.add(key, part.get(key));
                    }
                }
            }
            return new Store(seed);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seedFile, e);
        }
    }

    // ---- seed look-ups ----

    /** A seed list by name ("artikli", "partneri", "spremnici", ...); empty when absent. */
    public List<JsonObject> list(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonArray() ? Wire.objects(e.getAsJsonArray()) : new ArrayList<>();
    }

    /** A list or object the server keeps in its seed (uploads, print jobs, counters), created empty when the seed has none. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends JsonElement> T kept(String name, T empty) {
        JsonElement e = seed.get(name);
        if (e == null || !empty.getClass().isInstance(e)) seed.add(name, e = empty);
        return (T) e;
    }

    public List<String> strings(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = seed.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) out.add(v.getAsString());
        return out;
    }

    public JsonObject article(int id) {
        for (JsonObject a : list("artikli")) if (i(a, "id") == id) return a;
        return null;
    }

    /** Article by code or barcode (case-insensitive). */
    public JsonObject articleByCode(String code) {
        if (code == null || code.isBlank()) return null;
        for (JsonObject a : list("artikli")) if (s(a, "artikl").equalsIgnoreCase(code.trim())) return a;
        for (JsonObject a : list("artikli")) if (s(a, "barcode").equals(code.trim())) return a;
        return null;
    }

    private int articleId(JsonElement ref) {
        if (ref == null || ref.isJsonNull()) return 0;
        JsonObject a = articleByCode(ref.getAsString());
        return a != null ? i(a, "id") : ref.getAsJsonPrimitive().isNumber() ? ref.getAsInt() : 0;
    }

    public JsonObject partner(int kljuc) {
        for (JsonObject p : list("partneri")) if (i(p, "Kljuc") == kljuc) return p;
        return null;
    }

    /** Container by key or internal number (case-insensitive). */
    public JsonObject container(String keyOrNumber) {
        if (keyOrNumber == null || keyOrNumber.isBlank()) return null;
        for (JsonObject c : list("spremnici"))
            if (s(c, "kljuc").equalsIgnoreCase(keyOrNumber.trim()) || s(c, "interni_broj").equalsIgnoreCase(keyOrNumber.trim())) return c;
        return null;
    }

    public JsonObject warehouse(int skladiste) {
        for (JsonObject w : list("skladista")) if (i(w, "skladiste") == skladiste) return w;
        return null;
    }

    /** A server document of the seed (e.g. a customer order) by Kljuc. */
    public JsonObject document(int kljuc) {
        for (JsonObject d : list("dokumenti")) if (i(d, "Kljuc") == kljuc) return d;
        return null;
    }

    public List<JsonObject> documents(String vrsta) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : list("dokumenti")) if (s(d, "Vrsta").equalsIgnoreCase(vrsta)) out.add(d);
        return out;
    }

    // ---- counters ----

    public synchronized int newKljuc() {
        return nextKljuc++;
    }

    public synchronized int nextBrDok(int godina, String dogadjaj) {
        return brDok.merge(godina + "/" + dogadjaj, 1, Integer::sum);
    }

    public static String uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // ---- stock ----

    /**
     * Whether an uploaded item line moves stock. The rule: a line counts once its document is on the
     * server, not refused, and closed (status_dokumenta 2); a line without a document counts at
     * once. Lines of documents still open (status 1) do not count yet: the app itself subtracts
     * those from the server's stock (LagerStvarni, SkladisteAkcije), so counting them here would
     * subtract them twice. Storage slips by position (types 17, 18, 20) count once on the server:
     * their lines put the received quantity into the containers they name.
     */
    public boolean counts(JsonObject item) {
        String docId = s(item, "dokument_id");
        if (docId.isEmpty()) return true;
        JsonObject doc = documents.get(docId);
        // an asset stocktake (tip 37) counts assets and a count list (tip 31) is held as counted: neither moves article stock
        return doc != null && !doc.has("_odbijeno") && i(doc, "tip_dokumenta") != 37 && i(doc, "tip_dokumenta") != 31
                && (i(doc, "status_dokumenta") == 2 || HandlersPositionReceipt.SLIP_TYPES.contains(i(doc, "tip_dokumenta")));
    }

    /**
     * Stock moves: the seed's initial stock, then every counted item line: receipts (ulaz_izlaz 1)
     * add, issues (2) take away (the app sends them negative; the sign is forced here), and an issue
     * with NoviSpremnik moves the quantity into that container. Each line is booked in its warehouse
     * (warehouseOf). A pick by position (no lot) is booked on the article's lots in its container.
     */
    public synchronized List<JsonObject> ledger() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : list("stanje")) {
            JsonObject m = st.deepCopy();
            m.addProperty("izvor", "seed");
            out.add(m);
        }
        for (JsonObject it : items.values()) {
            int ui = i(it, "ulaz_izlaz");
            if ((ui != 1 && ui != 2) || !counts(it)) continue;
            double q = Math.abs(d(it, "kolicina")) * (ui == 1 ? 1 : -1), ostatak = q;
            int skladiste = warehouseOf(it);
            // a pick by position names no lot: it takes from the article's lots in its container, each as far as it holds
            if (ui == 2 && s(it, "obiljezje").isEmpty() && HandlersPout.TIPOVI.contains(i(it, "tip_stavke"))) {
                Map<String, Double> lotovi = new LinkedHashMap<>();
                for (JsonObject m : out)
                    if (i(m, "artikl") == i(it, "artikl") && i(m, "skladiste") == skladiste && s(m, "Spremnik").equalsIgnoreCase(s(it, "Spremnik"))
                            && !s(m, "obiljezje").isEmpty()) lotovi.merge(s(m, "obiljezje"), d(m, "kolicina"), Double::sum);
                for (Map.Entry<String, Double> lot : lotovi.entrySet()) {
                    double uzeto = Math.max(ostatak, -lot.getValue());
                    if (uzeto >= 0) continue;
                    out.add(move(it, skladiste, s(it, "Spremnik"), uzeto));
                    out.get(out.size() - 1).addProperty("obiljezje", lot.getKey());
                    ostatak -= uzeto;
                }
            }
            if (ostatak != 0 || q == 0) out.add(move(it, skladiste, s(it, "Spremnik"), ostatak));
            if (ui == 2 && !s(it, "NoviSpremnik").isEmpty()) out.add(move(it, skladiste, s(it, "NoviSpremnik"), -q));
        }
        return out;
    }

    /**
     * The warehouse a line is booked in: its own. The app's receipt screen writes none (0) on
     * received lines (ulaz_izlaz 1): they go into the warehouse of the server document they are
     * booked on (netis_kljuc), else the entry warehouse of their uploaded document, else the first
     * warehouse of that document's company and unit.
     */
    int warehouseOf(JsonObject it) {
        if (i(it, "skladiste") != 0 || i(it, "ulaz_izlaz") != 1) return i(it, "skladiste");
        JsonObject doc = document(i(it, "netis_kljuc"));
        if (doc != null && i(doc, "Skladiste") != 0) return i(doc, "Skladiste");
        JsonObject dok = documents.get(s(it, "dokument_id"));
        if (dok == null) return 0;
        if (i(dok, "UlaznoSkladiste") != 0) return i(dok, "UlaznoSkladiste");
        for (JsonObject w : list("skladista"))
            if (i(w, "poduzece") == i(dok, "poduzece") && i(w, "org_jedinica") == i(dok, "org_jedinica")) return i(w, "skladiste");
        return 0;
    }

    private static JsonObject move(JsonObject it, int skladiste, String spremnik, double q) {
        JsonObject m = new JsonObject();
        m.addProperty("artikl", i(it, "artikl"));
        m.addProperty("skladiste", skladiste);
        m.addProperty("Spremnik", spremnik);
        m.addProperty("obiljezje", s(it, "obiljezje"));
        m.addProperty("kolicina", q);
        m.addProperty("datum", s(it, "datum"));
        m.addProperty("datum_proizvodnje", s(it, "datum_proizvodnje"));
        m.addProperty("kljuc_ulaz", s(it, "kljuc_ulaz").isEmpty() ? s(it, "id") : s(it, "kljuc_ulaz"));
        m.addProperty("izvor", s(it, "id"));
        return m;
    }

    /**
     * Stock lines: the ledger summed per article, warehouse, container and lot/serial. Each line has
     * a stable id (the app keys its local copy by it), the earliest date, the first receipt key and
     * the lot's partner (seed), quantity as summed (may be 0 or negative).
     */
    public synchronized List<JsonObject> stock() {
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonObject m : ledger()) {
            String key = i(m, "artikl") + "|" + i(m, "skladiste") + "|" + s(m, "Spremnik").toLowerCase() + "|" + s(m, "obiljezje");
            JsonObject line = lines.get(key);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", uuid("stanje/" + key));
                for (String f : new String[]{"artikl", "skladiste", "Spremnik", "obiljezje", "datum", "datum_proizvodnje", "kljuc_ulaz"})
                    line.add(f, m.get(f));
                line.addProperty("partner", i(m, "partner"));
                line.addProperty("kolicina", 0.0);
                lines.put(key, line);
            }
            line.addProperty("kolicina", Math.round((d(line, "kolicina") + d(m, "kolicina")) * 1e6) / 1e6);
            if (!s(m, "datum").isEmpty() && (s(line, "datum").isEmpty() || s(m, "datum").compareTo(s(line, "datum")) < 0)) line.addProperty("datum", s(m, "datum"));
            if (s(line, "datum_proizvodnje").isEmpty()) line.addProperty("datum_proizvodnje", s(m, "datum_proizvodnje"));
            if (i(line, "partner") == 0) line.addProperty("partner", i(m, "partner"));
        }
        return new ArrayList<>(lines.values());
    }

    /** Quantity on stock of an article in a warehouse (0 = every warehouse). */
    public double onStock(int artikl, int skladiste) {
        double q = 0;
        for (JsonObject l : stock()) if (i(l, "artikl") == artikl && (skladiste == 0 || i(l, "skladiste") == skladiste)) q += d(l, "kolicina");
        return q;
    }

    /** Quantity of counted uploaded lines booked on a server document line (netis_kljuc / netis_stavka). */
    public synchronized double booked(int kljuc, int stavka) {
        double q = 0;
        for (JsonObject it : items.values())
            if (i(it, "netis_kljuc") == kljuc && i(it, "netis_stavka") == stavka && counts(it)) q += Math.abs(d(it, "kolicina"));
        return q;
    }

    /** Item lines uploaded for one document. */
    public synchronized List<JsonObject> itemsOf(String dokumentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items.values()) if (s(it, "dokument_id").equals(dokumentId)) out.add(it);
        return out;
    }
}
