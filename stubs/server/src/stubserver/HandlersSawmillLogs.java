// Part of the stand-in for the company's server (stubs/server): sawmill logs — a log by its tag
// number (#PILTRUPACPLO), the output check (#PROVTRUPACIZLAZ) and the uploads of log cutting
// (#ZAPTRUPCIREZ), log processing (#ZAPTRUPCIOBRADA) and log output (#ZAPTRUPCIIZLAZ).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Wire.arr;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.objects;
import static stubserver.Wire.s;

public final class HandlersSawmillLogs {
    private HandlersSawmillLogs() {}

    /** Uploaded sawmill log documents are kept in store.documents under this prefix + spec GUID. */
    static final String PREFIX = "PILTRUPCI:";

    public static void register(Map<String, WmServer.Handler> h) {
        h.put("#PILTRUPACPLO", HandlersSawmillLogs::logByTag);
        h.put("#PROVTRUPACIZLAZ", HandlersSawmillLogs::checkOutput);
        h.put("#ZAPTRUPCIREZ", c -> upload(c, "RT"));
        h.put("#ZAPTRUPCIOBRADA", c -> upload(c, "OT"));
        h.put("#ZAPTRUPCIIZLAZ", c -> upload(c, "IT"));
    }

    /**
     * Seed logs ("pilanaTrupci", PilanaTrupac fields) by tag number (NumPlocica/plocica) or barcode
     * (barkodTrupac), warehouse list (skladista), wood (drvo) and quality (kvaliteta). A log already
     * cut, processed or sent out is no longer on stock and is not returned.
     */
    static String logByTag(Call c) {
        String tag = c.f("NumPlocica").isEmpty() ? c.f("plocica") : c.f("NumPlocica");
        String barkod = c.f("barkodTrupac");
        java.util.Set<String> skladista = Wire.csv(c.f("skladista"));
        JsonObject r = new JsonObject();
        JsonArray trupci = new JsonArray();
        for (JsonObject t : c.store.list("pilanaTrupci")) {
            if (!tag.isEmpty() && !s(t, "id_nase").equalsIgnoreCase(tag)) continue;
            if (!barkod.isEmpty() && !s(t, "barcode").equalsIgnoreCase(barkod) && !s(t, "id_nase").equalsIgnoreCase(barkod)) continue;
            if (!skladista.isEmpty() && !skladista.contains(String.valueOf(i(t, "skladiste")))) continue;
            if (!c.f("drvo").isEmpty() && !s(t, "drvo").equalsIgnoreCase(c.f("drvo"))) continue;
            if (!c.f("kvaliteta").isEmpty() && !s(t, "kvaliteta").equalsIgnoreCase(c.f("kvaliteta"))) continue;
            if (usedBy(c.store, s(t, "id_nase")) != null) continue;
            JsonObject out = t.deepCopy();
            out.remove("blokada");
            trupci.add(out);
        }
        JsonObject spec = new JsonObject();
        spec.add("Trupci", trupci);
        spec.add("Paketi", new JsonArray());
        JsonArray specs = new JsonArray();
        specs.add(spec);
        r.addProperty("Uspjesno", trupci.isEmpty() ? 0 : 1);
        r.addProperty("Greska", trupci.isEmpty() ? "Nepostojeći trupac (pločica)" : "");
        r.add("Specifikacije", specs);
        return json(r);
    }

    /**
     * A log entered by hand for output may leave when its tag is not blocked (seed "blokada") and no
     * uploaded cutting, processing or output document holds it yet.
     */
    static String checkOutput(Call c) {
        String tag = "";
        for (JsonObject spec : specs(c)) for (JsonObject t : objects(arr0(spec, "Trupci"))) tag = s(t, "id_nase");
        if (tag.isEmpty()) return json(Wire.error("Pločica nije upisana."));
        for (JsonObject t : c.store.list("pilanaTrupci"))
            if (s(t, "id_nase").equalsIgnoreCase(tag) && !s(t, "blokada").isEmpty())
                return json(Wire.error("Pločica " + tag + ": " + s(t, "blokada")));
        String used = usedBy(c.store, tag);
        if (used != null) return json(Wire.error("Pločica " + tag + " je već na dokumentu " + used + "."));
        return json(Wire.rj());
    }

    /**
     * Stores every specification (Trupci, Paketi) under its GUID and answers Akcija 1 with a server key
     * and the document number (Razlog becomes the local spec_string). A document sent again is
     * answered with its first key; a log already used on another document refuses the document.
     */
    static String upload(Call c, String vrsta) {
        JsonObject r = Wire.rj();
        for (JsonObject spec : specs(c)) {
            String guid = s(spec, "GUID_spec");
            JsonObject have = c.store.documents.get(PREFIX + guid);
            if (have == null) {
                String clash = null;
                for (JsonObject t : objects(arr0(spec, "Trupci"))) {
                    String u = usedBy(c.store, s(t, "id_nase"));
                    if (u != null) clash = "Pločica " + s(t, "id_nase") + " je već na dokumentu " + u + ".";
                }
                for (JsonObject p : objects(arr0(spec, "Paketi"))) {
                    String u = "I".equalsIgnoreCase(s(p, "UlazIzlaz")) ? usedBy(c.store, s(p, "interni_broj")) : null;
                    if (u != null) clash = "Pločica " + s(p, "interni_broj") + " je već na dokumentu " + u + ".";
                }
                if (clash != null) {
                    arr(r, "RezultatPoDokumentu").add(Wire.rjd(guid, 0, false, clash, 0));
                    arr(r, "Greske").add(clash);
                    r.addProperty("UspjesanZapis", -1);
                    continue;
                }
                have = spec.deepCopy();
                int kljuc = c.store.newKljuc();
                have.addProperty("_vrsta", vrsta);
                have.addProperty("_kljuc", kljuc);
                have.addProperty("_broj", vrsta + "-" + c.store.nextBrDok(0, "PIL" + vrsta));
                have.addProperty("_korisnik", c.w("Korisnik"));
                c.store.documents.put(PREFIX + guid, have);
            }
            arr(r, "RezultatPoDokumentu").add(Wire.rjd(guid, 1, true, s(have, "_broj"), i(have, "_kljuc")));
        }
        return json(r);
    }

    /** The uploaded sawmill documents of one kind (RT cutting, OT processing, IT output). */
    public static List<JsonObject> documents(Store st, String vrsta) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : st.documents.entrySet())
            if (e.getKey().startsWith(PREFIX) && s(e.getValue(), "_vrsta").equals(vrsta)) out.add(e.getValue());
        return out;
    }

    /** The number of the uploaded document holding the log with this tag, or null. */
    static String usedBy(Store st, String tag) {
        if (tag == null || tag.isEmpty()) return null;
        for (Map.Entry<String, JsonObject> e : st.documents.entrySet()) {
            if (!e.getKey().startsWith(PREFIX)) continue;
            for (JsonObject t : objects(arr0(e.getValue(), "Trupci")))
                if (s(t, "id_nase").equalsIgnoreCase(tag)) return s(e.getValue(), "_broj");
            // a cutting document names its log as the package going in (UlazIzlaz "I")
            for (JsonObject p : objects(arr0(e.getValue(), "Paketi")))
                if ("I".equalsIgnoreCase(s(p, "UlazIzlaz")) && s(p, "interni_broj").equalsIgnoreCase(tag)) return s(e.getValue(), "_broj");
        }
        return null;
    }

    private static List<JsonObject> specs(Call c) {
        JsonElement e = c.podaci.startsWith("{") ? JsonParser.parseString(c.podaci) : null;
        if (e == null || !e.isJsonObject()) return new ArrayList<>();
        return objects(arr0(e.getAsJsonObject(), "Specifikacije"));
    }

    private static JsonArray arr0(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
