// Stand-in for the company's server (stubs/server): warehousing by position, receipt side.
// Supplier orders (#NARDSKL, lines #NARDSTV), the storage slip made for an order or a customer
// return (#SKLNARD, its lines #STSKLV), local warehouse slips (#LOKSKL) and customer returns
// (#OTPSKL). Received quantities are the receipt lines the app uploads with #SYNC (kept by
// HandlersBase); #SYNC is wrapped here to refuse lines into unknown containers or above the open
// quantity of their order.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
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

public final class HandlersPositionReceipt {
    private HandlersPositionReceipt() {}

    /** Local document types of the storage slips: from an order, local, from a customer return. */
    static final Set<Integer> SLIP_TYPES = Set.of(17, 18, 20);

    public static void register(Map<String, WmServer.Handler> h) {
        // Supplier orders with something still open. Plain request
        // "poduzece;oj;odDatuma;dogadjaji;skladista;partner;brDok"; a field that is no date is ignored.
        h.put("#NARDSKL", c -> {
            String[] p = (c.podaci + ";;;;;;;").split(";", -1);
            int poduzece = Wire.toInt(p[0]);
            LocalDate od = Wire.date(p[2]);
            Set<String> dogadjaji = csv(p[3]);
            Set<String> skladista = csv(p[4]);
            int brDok = Wire.toInt(p[6]);
            JsonObject r = Wire.ndp();
            for (JsonObject doc : c.store.documents("NARDSKL")) {
                if (poduzece > 0 && i(doc, "Poduzece") != poduzece) continue;
                if (!dogadjaji.isEmpty() && !dogadjaji.contains(s(doc, "Dogadjaj"))) continue;
                if (!skladista.isEmpty() && !skladista.contains(String.valueOf(i(doc, "Skladiste")))) continue;
                if (brDok > 0 && i(doc, "BrDok") != brDok) continue;
                if (od != null && Wire.date(s(doc, "DatDok")) != null && Wire.date(s(doc, "DatDok")).isBefore(od)) continue;
                if (!like(partnerName(c.store, doc), p[5])) continue;
                if (openTotal(c.store, doc) <= 0) continue;
                arr(r, "NetisDokumenti").add(HandlersBase.netisDokument(c.store, doc));
            }
            if (arr(r, "NetisDokumenti").isEmpty()) r.addProperty("Uspjesno", 0);
            return json(r);
        });
        h.put("#OTPSKL", c -> list(c, "OTPSKL", 19));
        h.put("#LOKSKL", c -> list(c, "LOKSKL", 18));

        // Lines of an order or a return: ordered quantity and what the uploaded receipts took in.
        h.put("#NARDSTV", c -> {
            JsonObject doc = c.store.document(Wire.toInt(c.podaci));
            JsonObject r = Wire.ndp();
            if (doc == null) {
                r.addProperty("Uspjesno", 0);
                return json(r);
            }
            List<JsonObject> lines = objects(doc.getAsJsonArray("Stavke"));
            double[] received = allocate(c.store, doc, lines);
            for (int n = 0; n < lines.size(); n++) {
                JsonObject o = HandlersBase.netisStavka(c.store, doc, lines.get(n));
                o.addProperty("KolicinaNaSkladistu", received[n]);
                arr(r, "NetisStavke").add(o);
            }
            return json(r);
        });

        // The storage slip uploaded for an order / return (X.BrojDokumenta = its Kljuc): 1 with it, 0 when none.
        h.put("#SKLNARD", c -> {
            int kljuc = c.xInt("BrojDokumenta");
            JsonObject r = Wire.ndp();
            JsonObject slip = null;
            for (JsonObject dok : c.store.documents.values())
                if (SLIP_TYPES.contains(i(dok, "tip_dokumenta")) && i(dok, "netis_kljuc") == kljuc && !dok.has("_odbijeno")) slip = dok;
            if (slip == null) {
                r.addProperty("Uspjesno", 0);
                return json(r);
            }
            JsonObject order = c.store.document(kljuc);
            arr(r, "NetisDokumenti").add(slipDokument(c.store, slip, order));
            return json(r);
        });

        // Lines of a slip by its server key: the uploaded receipt lines booked on it.
        h.put("#STSKLV", c -> {
            int kljuc = Wire.toInt(c.podaci);
            JsonObject r = Wire.ndp();
            int n = 0;
            for (JsonObject it : c.store.items.values()) {
                if (i(it, "ulaz_izlaz") != 1 || !onSlip(c.store, it, kljuc)) continue;
                JsonObject a = c.store.article(i(it, "artikl"));
                JsonObject src = new JsonObject();
                src.addProperty("Kljuc", kljuc);
                src.addProperty("Stavka", ++n);
                src.addProperty("Artikl", i(it, "artikl"));
                src.addProperty("ArtiklSifra", s(a, "artikl"));
                src.addProperty("NazivArtikla", s(a, "naziv"));
                src.addProperty("Jm", s(a, "jmj"));
                src.addProperty("Spremnik", s(it, "Spremnik"));
                src.addProperty("Obiljezje", s(it, "obiljezje"));
                src.addProperty("DatKnj", s(it, "datum"));
                src.addProperty("DatProizvodnje", s(it, "datum_proizvodnje"));
                src.addProperty("KolicinaObiljezje", Math.abs(d(it, "kolicina")));
                src.addProperty("Kolicina", Math.abs(d(it, "kolicina")));
                src.addProperty("Korisnik", s(it, "korisnik"));
                JsonObject cont = c.store.container(s(it, "Spremnik"));
                src.addProperty("Skladiste", i(it, "skladiste") > 0 ? i(it, "skladiste") : i(cont, "skladiste"));
                arr(r, "NetisStavke").add(shape(src, Wire.NDS));
            }
            if (n == 0) r.addProperty("Uspjesno", 0);
            return json(r);
        });

        // Receipt lines are checked before HandlersBase stores them.
        WmServer.Handler base = h.get("#SYNC");
        h.put("#SYNC", c -> sync(c, base));
    }

    /**
     * Refuses a receipt line (ulaz_izlaz 1) whose container the server does not know, or whose
     * quantity is above what is still open of that article on its order / return (netis_kljuc);
     * the others go on to the base handler. A refused line gets Uspjelo false, its id in
     * AkcijaNotOk, the reason in Greske and UspjesanZapis -1, so the app keeps it unsent and shows
     * the reason.
     */
    static String sync(Call c, WmServer.Handler base) throws Exception {
        JsonObject refused = Wire.rj();
        JsonArray accepted = new JsonArray();
        for (JsonObject it : objects(c.array())) {
            String razlog = i(it, "ulaz_izlaz") == 1 ? refusal(c.store, it) : null;
            if (razlog == null) {
                accepted.add(it);
                continue;
            }
            JsonObject rs = shape(new JsonObject(), Wire.RJS);
            rs.addProperty("stavkaId", s(it, "id"));
            rs.addProperty("Razlog", razlog);
            arr(refused, "RezultatPoStavki").add(rs);
            arr(refused, "AkcijaNotOk").add(s(it, "id"));
            arr(refused, "Greske").add(razlog);
            refused.addProperty("UspjesanZapis", -1);
        }
        if (arr(refused, "AkcijaNotOk").isEmpty()) return base.handle(c);
        if (accepted.isEmpty()) return json(refused);
        JsonObject r = com.google.gson.JsonParser.parseString(base.handle(new Call(c.op, c.oznaka, json(accepted), c.store))).getAsJsonObject();
        for (String l : new String[]{"Greske", "AkcijaOk", "AkcijaNotOk", "RezultatPoStavki"}) arr(r, l).addAll(arr(refused, l));
        r.addProperty("UspjesanZapis", -1);
        return json(r);
    }

    private static String refusal(Store st, JsonObject it) {
        String spremnik = s(it, "Spremnik");
        if (!spremnik.isEmpty() && st.container(spremnik) == null) return "Nepostojeći spremnik " + spremnik;
        JsonObject doc = st.document(i(it, "netis_kljuc"));
        if (doc == null || !(s(doc, "Vrsta").equals("NARDSKL") || s(doc, "Vrsta").equals("OTPSKL"))) return null;
        double ordered = 0;
        for (JsonObject l : objects(doc.getAsJsonArray("Stavke"))) if (i(l, "Artikl") == i(it, "artikl")) ordered += d(l, "Kolicina");
        double open = ordered - received(st, doc, i(it, "artikl"), s(it, "id"));
        double q = Math.abs(d(it, "kolicina"));
        if (q > open + 1e-9) {
            JsonObject a = st.article(i(it, "artikl"));
            return "Količina " + fmt(q) + " artikla " + s(a, "artikl") + " veća je od otvorene količine " + fmt(Math.max(open, 0))
                    + " (" + s(doc, "Dogadjaj") + "-" + i(doc, "BrDok") + ")";
        }
        return null;
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // ---- documents ----

    /** Seed documents of one kind plus the slips of that local type made on devices; WmZahtjev filters. */
    private static String list(Call c, String vrsta, int tip) {
        int poduzece = c.poduzece();
        LocalDate od = Wire.date(c.w("OdDatuma"));
        LocalDate doD = Wire.date(c.w("DoDatuma"));
        Set<String> dogadjaji = csv(c.x("Dogadjaji"));
        Set<String> skladista = csv(c.x("Skladista"));
        int brDok = c.xInt("BrojDokumenta");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject doc : c.store.documents(vrsta)) {
            JsonObject nd = HandlersBase.netisDokument(c.store, doc);
            JsonObject slip = uploadedFor(c.store, i(doc, "Kljuc"), tip);
            if (slip != null && !s(slip, "statusNetis").isEmpty()) nd.addProperty("OtpremnicaStatus", s(slip, "statusNetis"));
            if (!skladista.isEmpty() && !skladista.contains(String.valueOf(i(doc, "Skladiste")))) continue;
            out.add(nd);
        }
        // slips made on a device (no server document behind them) once uploaded
        for (JsonObject dok : c.store.documents.values())
            if (i(dok, "tip_dokumenta") == tip && i(dok, "netis_kljuc") == 0 && !dok.has("_odbijeno")) out.add(slipDokument(c.store, dok, null));
        JsonObject r = Wire.ndp();
        for (JsonObject nd : out) {
            if (poduzece > 0 && i(nd, "Poduzece") > 0 && i(nd, "Poduzece") != poduzece) continue;
            if (!dogadjaji.isEmpty() && !dogadjaji.contains(s(nd, "Dogadjaj"))) continue;
            if (brDok > 0 && i(nd, "BrDok") != brDok) continue;
            LocalDate dd = Wire.date(s(nd, "DatDok"));
            if (dd != null && ((od != null && dd.isBefore(od)) || (doD != null && dd.isAfter(doD)))) continue;
            if (!like(s(nd, "NazivPartnera"), c.x("PartnerNaziv"))) continue;
            arr(r, "NetisDokumenti").add(nd);
        }
        if (arr(r, "NetisDokumenti").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** An uploaded slip as a NetisDokument: its server key and number, status, partner of the order. */
    private static JsonObject slipDokument(Store st, JsonObject slip, JsonObject order) {
        JsonObject src = new JsonObject();
        String broj = s(slip, "_netisDokument"); // "godina / dogadjaj - broj"
        String[] parts = broj.split("\\s*[/-]\\s*");
        LocalDate dd = Wire.date(s(slip, "datum_dokumenta"));
        src.addProperty("Kljuc", i(slip, "_netisKljuc"));
        src.addProperty("Godina", parts.length == 3 ? Wire.toInt(parts[0]) : dd == null ? LocalDate.now().getYear() : dd.getYear());
        src.addProperty("Dogadjaj", parts.length == 3 ? parts[1] : s(slip, "dogadjaj"));
        src.addProperty("BrDok", parts.length == 3 ? Wire.toInt(parts[2]) : i(slip, "broj"));
        src.addProperty("DatDok", dd == null ? LocalDate.now().format(Wire.DAY) : dd.format(Wire.DAY));
        src.addProperty("Opis", s(slip, "ostalo"));
        src.addProperty("Napomena", s(slip, "napomena"));
        src.addProperty("Poduzece", i(slip, "poduzece"));
        src.addProperty("OrgJedinica", i(slip, "org_jedinica"));
        // a new slip starts in the first status (1, open)
        src.addProperty("OtpremnicaStatus", s(slip, "statusNetis").isEmpty() ? "1" : s(slip, "statusNetis"));
        if (order != null) src.addProperty("Partner", i(order, "Partner"));
        JsonObject nd = shape(src, Wire.ND);
        JsonObject p = order == null ? null : st.partner(i(order, "Partner"));
        nd.addProperty("NazivPartnera", p == null ? "" : s(p, "Naziv"));
        return nd;
    }

    private static JsonObject uploadedFor(Store st, int kljuc, int tip) {
        JsonObject found = null;
        for (JsonObject dok : st.documents.values())
            if (i(dok, "tip_dokumenta") == tip && i(dok, "netis_kljuc") == kljuc && !dok.has("_odbijeno")) found = dok;
        return found;
    }

    private static String partnerName(Store st, JsonObject doc) {
        JsonObject p = st.partner(i(doc, "Partner"));
        return p == null ? "" : s(p, "Naziv");
    }

    // ---- received quantities ----

    /** Whether an uploaded line is booked on the slip with server key kljuc (directly or through its document). */
    private static boolean onSlip(Store st, JsonObject it, int kljuc) {
        if (kljuc == 0) return false;
        if (i(it, "prebaceno_na_kljuc") == kljuc) return true;
        JsonObject dok = st.documents.get(s(it, "dokument_id"));
        if (dok == null) return false;
        return i(dok, "_netisKljuc") == kljuc || (i(dok, "tip_dokumenta") == 18 && i(dok, "netis_kljuc") == kljuc);
    }

    /** Receipt lines uploaded against the order / return doc for one article (a refused slip's lines excluded). */
    private static double received(Store st, JsonObject doc, int artikl, String exceptId) {
        double q = 0;
        for (JsonObject it : st.items.values()) {
            if (i(it, "ulaz_izlaz") != 1 || i(it, "netis_kljuc") != i(doc, "Kljuc") || i(it, "artikl") != artikl) continue;
            if (s(it, "id").equals(exceptId)) continue;
            JsonObject dok = st.documents.get(s(it, "dokument_id"));
            if (dok != null && dok.has("_odbijeno")) continue;
            q += Math.abs(d(it, "kolicina"));
        }
        return q;
    }

    /** What was received per line: each article's received quantity filled into its lines in order. */
    private static double[] allocate(Store st, JsonObject doc, List<JsonObject> lines) {
        double[] out = new double[lines.size()];
        java.util.Map<Integer, Double> left = new java.util.HashMap<>();
        for (JsonObject l : lines) left.computeIfAbsent(i(l, "Artikl"), a -> received(st, doc, a, ""));
        for (int n = 0; n < lines.size(); n++) {
            int a = i(lines.get(n), "Artikl");
            boolean last = true;
            for (int m = n + 1; m < lines.size(); m++) if (i(lines.get(m), "Artikl") == a) last = false;
            double take = last ? left.get(a) : Math.min(left.get(a), d(lines.get(n), "Kolicina"));
            out[n] = take;
            left.put(a, left.get(a) - take);
        }
        return out;
    }

    private static double openTotal(Store st, JsonObject doc) {
        double open = 0;
        List<JsonObject> lines = objects(doc.getAsJsonArray("Stavke"));
        double[] rec = allocate(st, doc, lines);
        for (int n = 0; n < lines.size(); n++) open += Math.max(d(lines.get(n), "Kolicina") - rec[n], 0);
        return open;
    }
}
