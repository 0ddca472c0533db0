// Stand-in for the company's server (stubs/server): one SOAP call (operation, oznaka, podaci) with
// lazy readers for the app's WmZahtjev request (ZahtjevExtra fields, Filteri) and JSON arrays.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    public final String op;
    public final String oznaka;
    public final String podaci;
    public final Store store;
    private JsonObject wz;
    private Map<String, String> filters;

    public Call(String op, String oznaka, String podaci, Store store) {
        this.op = op;
        this.oznaka = oznaka == null ? "" : oznaka.trim();
        this.podaci = podaci == null ? "" : podaci.trim();
        this.store = store;
    }

    /** podaci as a WmZahtjev object (empty object when podaci is no JSON object). */
    public JsonObject wz() {
        if (wz == null) {
            JsonElement e = podaci.startsWith("{") ? JsonParser.parseString(podaci) : null;
            wz = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return wz;
    }

    /** podaci as a JSON array (the uploads); empty when podaci is no array. */
    public JsonArray array() {
        if (!podaci.startsWith("[")) return new JsonArray();
        JsonElement e = JsonParser.parseString(podaci);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A WmZahtjev field (Korisnik, AparatId, OdDatuma, ...), "" when absent. */
    public String w(String name) {
        return Wire.s(wz(), name);
    }

    public int poduzece() {
        return Wire.i(wz(), "Poduzece");
    }

    public int orgJedinica() {
        return Wire.i(wz(), "OrgJedinica");
    }

    /** A WmZahtjevExtra field (PartnerNaziv, Skladista, Artikl, ...), "" when absent. */
    public String x(String name) {
        JsonElement e = wz().get("ZahtjevExtra");
        return e != null && e.isJsonObject() ? Wire.s(e.getAsJsonObject(), name) : "";
    }

    public int xInt(String name) {
        JsonElement e = wz().get("ZahtjevExtra");
        return e != null && e.isJsonObject() ? Wire.i(e.getAsJsonObject(), name) : 0;
    }

    /** A Filteri value by NazivFilter (exact name first, then ignoring case), "" when absent. */
    public String f(String name) {
        if (filters == null) {
            filters = new LinkedHashMap<>();
            JsonElement e = wz().get("Filteri");
            if (e != null && e.isJsonArray())
                for (JsonObject fo : Wire.objects(e.getAsJsonArray())) filters.put(Wire.s(fo, "NazivFilter"), Wire.s(fo, "VrijednostFilter"));
        }
        String v = filters.get(name);
        if (v == null)
            for (Map.Entry<String, String> en : filters.entrySet()) if (en.getKey().equalsIgnoreCase(name)) v = en.getValue();
        return v == null ? "" : v.trim();
    }

    public Map<String, String> filters() {
        f("");
        return filters;
    }
}
