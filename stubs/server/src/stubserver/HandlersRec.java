// Part of the stand-in for the company's server (stubs/server): goods receipt. Supplier orders
// (#NARD / #NARDST), warehouse notes (#PRMSKL / #STPRMSKL), finished-product handovers (#PREDPRO /
// #PREDST) from the seed's documents, open quantity = ordered - received (the app's uploaded lines
// booked on the document line), and the product-image POST (shopapi/getproductimages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;

import static stubserver.Wire.arr;
import static stubserver.Wire.csv;
import static stubserver.Wire.d;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.like;
import static stubserver.Wire.s;

public final class HandlersRec {
    private HandlersRec() {}

    public static void register(Map<String, WmServer.Handler> h) {
        // Supplier orders: plain "poduzece;oj;odDatuma;dogadjaji;skladista;partner;brDok".
        h.put("#NARD", c -> {
            String[] p = (c.podaci + ";;;;;;;").split(";", -1);
            return list(c, "NARD", Wire.toInt(p[0]), Wire.toInt(p[1]), p[2], csv(p[3]), csv(p[4]), p[5], Wire.toInt(p[6]));
        });
        // Warehouse notes and handovers: WmZahtjev (Poduzece, OrgJedinica, OdDatuma, DoDatuma, X.PartnerNaziv,
        // X.BrojDokumenta, X.Dogadjaji).
        h.put("#PRMSKL", c -> list(c, "PRMSKL", c.poduzece(), c.orgJedinica(), c.w("OdDatuma"), csv(c.x("Dogadjaji")), Set.of(),
                c.x("PartnerNaziv"), c.xInt("BrojDokumenta")));
        h.put("#PREDPRO", c -> list(c, "PREDPRO", c.poduzece(), c.orgJedinica(), c.w("OdDatuma"), csv(c.x("Dogadjaji")), Set.of(),
                c.x("PartnerNaziv"), c.xInt("BrojDokumenta")));
        // Lines of one document (plain Kljuc): open lines only, KolicinaObiljezje = open quantity.
        h.put("#NARDST", c -> lines(c, "NARD"));
        h.put("#STPRMSKL", c -> lines(c, "PRMSKL"));
        h.put("#PREDST", c -> lines(c, "PREDPRO"));
    }

    /** Open quantity of one document line: ordered minus what the app's uploads booked on it. */
    static double open(Store st, JsonObject doc, JsonObject line) {
        return d(line, "Kolicina") - st.booked(i(doc, "Kljuc"), i(line, "Stavka"));
    }

    static boolean hasOpen(Store st, JsonObject doc) {
        for (JsonObject l : Wire.objects(doc.getAsJsonArray("Stavke"))) if (open(st, doc, l) > 1e-9) return true;
        return false;
    }

    /** Documents of one kind with something still open, filtered as the request asks; Uspjesno 0 when none. */
    static String list(Call c, String vrsta, int poduzece, int oj, String odDatuma, Set<String> dogadjaji, Set<String> skladista,
                       String partner, int brDok) {
        JsonObject r = Wire.ndp();
        LocalDate od = Wire.date(odDatuma);
        for (JsonObject doc : c.store.documents(vrsta)) {
            if (poduzece > 0 && i(doc, "Poduzece") != poduzece) continue;
            if (oj > 0 && i(doc, "OrgJedinica") != oj) continue;
            LocalDate dd = Wire.date(s(doc, "DatDok"));
            if (od != null && dd != null && dd.isBefore(od)) continue;
            if (!dogadjaji.isEmpty() && !dogadjaji.contains(s(doc, "Dogadjaj"))) continue;
            if (!skladista.isEmpty() && !skladista.contains(String.valueOf(i(doc, "Skladiste")))) continue;
            JsonObject p = c.store.partner(i(doc, "Partner"));
            if (!partner.isBlank() && !like(s(p, "Naziv"), partner) && !s(p, "Sifra").equals(partner.trim())) continue;
            if (brDok > 0 && i(doc, "BrDok") != brDok) continue;
            if (!hasOpen(c.store, doc)) continue;
            arr(r, "NetisDokumenti").add(HandlersBase.netisDokument(c.store, doc));
        }
        if (arr(r, "NetisDokumenti").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    static String lines(Call c, String vrsta) {
        JsonObject r = Wire.ndp();
        JsonObject doc = c.store.document(Wire.toInt(c.podaci));
        if (doc == null || !s(doc, "Vrsta").equalsIgnoreCase(vrsta)) {
            r.addProperty("Uspjesno", -1);
            r.addProperty("Greska", "Nepoznat dokument " + c.podaci);
            return json(r);
        }
        for (JsonObject l : Wire.objects(doc.getAsJsonArray("Stavke"))) {
            double open = open(c.store, doc, l);
            if (open <= 1e-9) continue; // fully received lines are left out
            JsonObject n = HandlersBase.netisStavka(c.store, doc, l);
            n.addProperty("KolicinaObiljezje", Math.round(open * 1e6) / 1e6);
            arr(r, "NetisStavke").add(n);
        }
        if (arr(r, "NetisStavke").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /**
     * Product images: body {User, Pass, Data: JSON text of {ProductGuids, Base64Format}}; reply
     * {ResponseData: JSON text of {Success, ErrorMessage, resultItems: [{EntityGuid, Message: base64}]}},
     * one item per requested article that has an image in the seed (slikeArtikala by WebCode).
     */
    static void images(HttpExchange ex, Store store) throws IOException {
        try (ex) {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject result = new JsonObject();
            JsonArray items = new JsonArray();
            int status = 200;
            try {
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                if (s(req, "User").isEmpty() || s(req, "Pass").isEmpty()) throw new IllegalArgumentException("no user or password");
                JsonObject data = JsonParser.parseString(s(req, "Data")).getAsJsonObject();
                for (com.google.gson.JsonElement g : data.getAsJsonArray("ProductGuids"))
                    for (JsonObject img : store.list("slikeArtikala"))
                        if (s(img, "WebCode").equalsIgnoreCase(g.getAsString())) {
                            JsonObject it = new JsonObject();
                            it.addProperty("Success", true);
                            it.addProperty("Table", 1);
                            it.addProperty("ExternalId", 0);
                            it.addProperty("EntityGuid", s(img, "WebCode"));
                            it.addProperty("Message", s(img, "base64"));
                            it.addProperty("IsDeleted", false);
                            items.add(it);
                        }
                result.addProperty("Success", true);
                result.addProperty("ErrorMessage", "");
            } catch (RuntimeException e) {
                status = 400;
                result.addProperty("Success", false);
                result.addProperty("ErrorMessage", String.valueOf(e.getMessage()));
            }
            result.add("resultItems", items);
            JsonObject reply = new JsonObject();
            reply.addProperty("ResponseData", json(result));
            byte[] out = json(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }
}
