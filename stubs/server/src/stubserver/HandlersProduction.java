// Stand-in for the company's server (stubs/server): production orders and their executions, car-service
// and assembly (delivery-note) work orders with their timings, delivery-note lines, and DMS approval.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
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

/**
 * Seed lists: "proNalozi" (production orders with Operacije), "assNalozi" (car-service orders),
 * "otpremnice" (delivery notes with Stavke; those with a ProizvodnoMjesto are assembly work orders),
 * "dmsDokumenti" (documents awaiting approval, datoteke with the file text or base64). What the app
 * uploads is kept on those seed objects: "_izvrseno" (production executions by OperacijaGuid),
 * "_izvrsenja" (service/assembly timings by GuidId), NalogStatus, and the DMS decision fields.
 */
public final class HandlersProduction {
    private HandlersProduction() {}

    static final String PRO_NALOG = "Kljuc:i Godina:i Poduzece:i OrgJedinica:i Dogadjaj:s BrojNalog:i Datum:s Rb:i IzKljuc:i Kupac:i"
            + " KupacSifra:i KupacNaziv:s Broj:i ProizvodnjaTip:i Otvoren:b Napomena:s";
    static final String PRO_OPER = "Kljuc:i Stavka:i RbrOperacije:i Operacija:s NazivOperacije:s Kolicina:d VrijemePripreme:i"
            + " VrijemeIzvodjenja:i VrijemeIzvodjenjaOrg:i VrijemeCekanja:i Pozicija:s PozicijaNaziv:s IzlaznaJmj:s Faktor:d Artikl:i"
            + " ArtiklNaziv:s Napomena:s KolicinaOstvareno:d TrajanjeOstvareno:d ArtiklSifra:s Nezavrseno:b";
    static final String PRO_IZV = "Rbr:i Kljuc:i Stavka:i RbrOperacije:i Datum:s Smjena:s Pozicija:s KolicinaOst:d KolicinaUnos:d"
            + " KolicinaJos:d KolicinaSkart:d Jmj:s Faktor:d PrekidTrajanje:d TipPrekid:s KorSif:s DatUno:s VrijemeOd:s VrijemeDo:s"
            + " KorSifPromjena:s VrijemeMinute:d Napomena:s OperacijaGuid:s StatusDoc:i";
    static final String ASS_NALOG = "Kljuc:i Godina:i BrDok:i Kupac:i KupacSifra:i NaKljuc:i RegOznaka:s Vozilo:s Poduzece:i OrgJedinica:i"
            + " DatDok:s Dogadjaj:s KupacNaziv:s Napomena:s OtvoreniRbr:i VrstaVozila:s Selected:b NalogStatus:s ProizvodnoMjesto:s GuidDoc:s";
    static final String ASS_VRIJEME = "Kljuc:i Pocetak:s Zavrsetak:s Serviser:s Sati:d KorSif:s KorSif2:s DatUno:s GuidId:s StatusDoc:i Rbr:i";
    static final String DMS_DOK = "Id:s kljuc:i registarski_broj:s naziv:s kratki_naziv:s kategorija:i kategorija_naziv:s odgovorna_osoba:s"
            + " odgovorna_osoba_ime:s broj_registra:s datum:s odobriti_do:s sifra_poduzece:i povezano_podzece:s sljedeci_u_nizu:i kljuc_ovjere:i"
            + " odobrenje_za_placanje:i obavezna_napomena:i razlog:s ObavezanUnosRazloga:i ovjeren:i datum_ovjere:s kor_sif:s dat_uno:s"
            + " poduzece:i org_jedinica:i datoteke:s korisnik:s";

    public static void register(Map<String, WmServer.Handler> h) {
        h.put("#PRONAL", HandlersProduction::proNalozi);
        h.put("#PRONALOPER", HandlersProduction::proNalogOperacije);
        h.put("#ZAPPRONAL", HandlersProduction::zapisIzvrsenja);
        h.put("#ASSNAL", c -> assNalozi(c, c.store.list("assNalozi"), false));
        h.put("#ZAPASSNAL", c -> zapisTimings(c, c.store.list("assNalozi")));
        h.put("#RN_OTPREMNICE", c -> assNalozi(c, montazniNalozi(c.store), true));
        h.put("#RN_IZVRSENJE", c -> zapisTimings(c, montazniNalozi(c.store)));
        h.put("#OTPRST", HandlersProduction::otpremnicaStavke);
        h.put("#DMS_LIST", HandlersProduction::dmsLista);
        h.put("#DMS_FILE", HandlersProduction::dmsFile);
        h.put("#DMS_OVJERA", HandlersProduction::dmsOvjera);
    }

    // ---- production orders ----

    static int godina(JsonObject o, String godinaField, String datumField) {
        if (i(o, godinaField) > 0) return i(o, godinaField);
        LocalDate d = Wire.date(s(o, datumField));
        return d == null ? LocalDate.now().getYear() : d.getYear();
    }

    /** #PRONAL: orders of f:Godina, of the events in X.Dogadjaji (csv; none = all), f:BrojNaloga exact when given. */
    static String proNalozi(Call c) {
        int godina = Wire.toInt(c.f("Godina"));
        Set<String> dog = csv(c.x("Dogadjaji"));
        String broj = c.f("BrojNaloga");
        JsonObject r = prijenos();
        for (JsonObject n : c.store.list("proNalozi")) {
            if (godina > 0 && godina(n, "Godina", "Datum") != godina) continue;
            if (!dog.isEmpty() && dog.stream().noneMatch(x -> x.equalsIgnoreCase(s(n, "Dogadjaj")))) continue;
            if (!broj.isEmpty() && !broj.equals(String.valueOf(i(n, "BrojNalog")))) continue;
            if (c.poduzece() > 0 && i(n, "Poduzece") > 0 && i(n, "Poduzece") != c.poduzece()) continue;
            JsonObject o = shape(n, PRO_NALOG);
            o.addProperty("Godina", godina(n, "Godina", "Datum"));
            o.add("Operacije", new JsonArray());
            arr(r, "Nalozi").add(o);
        }
        if (arr(r, "Nalozi").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** #PRONALOPER: the order f:kljuc with its operations; achieved quantity/time summed from the uploaded executions. */
    static String proNalogOperacije(Call c) {
        int kljuc = Wire.toInt(c.f("kljuc"));
        JsonObject r = prijenos();
        for (JsonObject n : c.store.list("proNalozi")) {
            if (i(n, "Kljuc") != kljuc) continue;
            JsonObject o = shape(n, PRO_NALOG);
            o.addProperty("Godina", godina(n, "Godina", "Datum"));
            JsonArray ops = new JsonArray();
            for (JsonObject op : objects(n.getAsJsonArray("Operacije"))) {
                JsonObject so = op.deepCopy();
                so.addProperty("Kljuc", kljuc);
                JsonObject oo = shape(so, PRO_OPER);
                JsonArray izv = new JsonArray();
                double kol = d(op, "KolicinaOstvareno"), traj = d(op, "TrajanjeOstvareno");
                for (JsonObject e : izvrseno(op).values().stream().map(JsonElement::getAsJsonObject).toList()) {
                    kol += d(e, "KolicinaUnos");
                    traj += d(e, "VrijemeMinute");
                    JsonObject ie = shape(e, PRO_IZV);
                    ie.addProperty("StatusDoc", 1);
                    izv.add(ie);
                }
                oo.addProperty("KolicinaOstvareno", kol);
                oo.addProperty("TrajanjeOstvareno", traj);
                oo.add("Izvrseno", izv);
                ops.add(oo);
            }
            o.add("Operacije", ops);
            arr(r, "Nalozi").add(o);
        }
        if (arr(r, "Nalozi").isEmpty()) {
            r.addProperty("Uspjesno", -1);
            r.addProperty("Greska", "Nepoznat nalog " + kljuc);
        }
        return json(r);
    }

    /** Executions uploaded for one seed operation, by OperacijaGuid. */
    static Map<String, JsonElement> izvrseno(JsonObject op) {
        if (!op.has("_izvrseno")) op.add("_izvrseno", new JsonObject());
        return op.getAsJsonObject("_izvrseno").asMap();
    }

    /**
     * #ZAPPRONAL: Nalozi[].Operacije[].Izvrseno[]; each execution is stored (StatusDoc -1 = deleted)
     * under its operation; an execution for an unknown order operation or with a negative quantity is refused.
     */
    static String zapisIzvrsenja(Call c) {
        JsonObject r = Wire.rj();
        JsonObject pr = c.podaci.startsWith("{") ? c.wz() : new JsonObject();
        int n = 0;
        for (JsonObject nalog : objects(pr.getAsJsonArray("Nalozi")))
            for (JsonObject op : objects(nalog.getAsJsonArray("Operacije")))
                for (JsonObject e : objects(op.getAsJsonArray("Izvrseno"))) {
                    n++;
                    String guid = s(e, "OperacijaGuid");
                    JsonObject seedOp = operacija(c.store, i(e, "Kljuc"), i(e, "Stavka"), i(e, "RbrOperacije"));
                    String razlog = seedOp == null ? "Nepoznata operacija naloga " + i(e, "Kljuc")
                            : d(e, "KolicinaUnos") < 0 ? "Negativna kolicina" : "";
                    if (!razlog.isEmpty()) {
                        arr(r, "RezultatPoDokumentu").add(Wire.rjd(guid, 1, false, razlog, 0));
                        arr(r, "Greske").add(razlog);
                        continue;
                    }
                    if (i(e, "StatusDoc") == -1) {
                        izvrseno(seedOp).remove(guid);
                        arr(r, "RezultatPoDokumentu").add(Wire.rjd(guid, -1, true, "", i(e, "Kljuc")));
                    } else {
                        izvrseno(seedOp).put(guid, e.deepCopy());
                        arr(r, "RezultatPoDokumentu").add(Wire.rjd(guid, 1, true, "", i(e, "Kljuc")));
                    }
                }
        if (n == 0) r.addProperty("UspjesanZapis", 0);
        return json(r);
    }

    static JsonObject operacija(Store st, int kljuc, int stavka, int rbr) {
        for (JsonObject n : st.list("proNalozi"))
            if (i(n, "Kljuc") == kljuc)
                for (JsonObject op : objects(n.getAsJsonArray("Operacije")))
                    if (i(op, "Stavka") == stavka && i(op, "RbrOperacije") == rbr) return op;
        return null;
    }

    /** Executions the server holds for an order (tests and checks): every operation's uploaded entries. */
    public static List<JsonObject> izvrsenjaNaloga(Store st, int kljuc) {
        return st.list("proNalozi").stream().filter(n -> i(n, "Kljuc") == kljuc)
                .flatMap(n -> objects(n.getAsJsonArray("Operacije")).stream())
                .flatMap(op -> izvrseno(op).values().stream().map(JsonElement::getAsJsonObject)).toList();
    }

    static JsonObject prijenos() {
        JsonObject r = new JsonObject();
        r.addProperty("Uspjesno", 1);
        r.addProperty("Greska", "");
        r.add("Nalozi", new JsonArray());
        r.add("ImovinaStanje", new JsonArray());
        return r;
    }

    // ---- car-service and assembly work orders ----

    /** Delivery notes that are assembly work orders (they name a ProizvodnoMjesto). */
    static List<JsonObject> montazniNalozi(Store st) {
        return st.list("otpremnice").stream().filter(o -> !s(o, "ProizvodnoMjesto").isEmpty()).toList();
    }

    /**
     * #ASSNAL / #RN_OTPREMNICE: orders dated OdDatuma..DoDatuma, of the events X.Dogadjaji (or
     * f:dogadjaji_sa_uslugom), X.BrojDokumenta exact when > 0, X.PartnerNaziv in the customer name;
     * #RN_OTPREMNICE also by f:proizvodno_mjesto, and f:kljucevi_dokumenata (csv) adds those orders
     * whatever the other filters say. Each order carries its uploaded timings.
     */
    static String assNalozi(Call c, List<JsonObject> nalozi, boolean montaza) {
        LocalDate od = Wire.date(c.w("OdDatuma")), dod = Wire.date(c.w("DoDatuma"));
        Set<String> dog = csv(c.x("Dogadjaji"));
        if (dog.isEmpty()) dog = csv(c.f("dogadjaji_sa_uslugom"));
        Set<String> kljucevi = csv(c.f("kljucevi_dokumenata"));
        int broj = c.xInt("BrojDokumenta");
        String partner = c.x("PartnerNaziv"), mjesto = c.f("proizvodno_mjesto");
        JsonObject r = new JsonObject();
        r.addProperty("Uspjesno", 1);
        r.addProperty("Greska", "");
        JsonArray out = new JsonArray();
        r.add("AssNalozi", out);
        for (JsonObject n : nalozi) {
            JsonObject src = montaza ? montazniNalog(c.store, n) : n;
            boolean ok = true;
            LocalDate dd = Wire.date(s(src, "DatDok"));
            if (od != null && dd != null && dd.isBefore(od)) ok = false;
            if (dod != null && dd != null && dd.isAfter(dod)) ok = false;
            final String dogN = s(src, "Dogadjaj");
            if (!dog.isEmpty() && dog.stream().noneMatch(x -> x.equalsIgnoreCase(dogN))) ok = false;
            if (broj > 0 && i(src, "BrDok") != broj) ok = false;
            if (!like(s(src, "KupacNaziv"), partner)) ok = false;
            if (montaza && !mjesto.isEmpty() && !mjesto.equalsIgnoreCase(s(src, "ProizvodnoMjesto"))) ok = false;
            if (!ok && !kljucevi.contains(String.valueOf(i(src, "Kljuc")))) continue;
            JsonObject o = shape(src, ASS_NALOG);
            if (o.get("Godina").getAsInt() == 0) o.addProperty("Godina", dd == null ? LocalDate.now().getYear() : dd.getYear());
            JsonArray izv = new JsonArray();
            int rbr = 0;
            for (JsonElement e : timings(n).values()) {
                JsonObject t = shape(e.getAsJsonObject(), ASS_VRIJEME);
                t.addProperty("StatusDoc", 1);
                t.addProperty("Rbr", ++rbr);
                izv.add(t);
            }
            o.add("Izvrsenja", izv);
            out.add(o);
        }
        if (out.isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** An assembly order as AssNalog fields, from its delivery note. */
    static JsonObject montazniNalog(Store st, JsonObject otp) {
        JsonObject o = otp.deepCopy();
        JsonObject p = st.partner(i(otp, "Partner"));
        o.addProperty("Kupac", i(otp, "Partner"));
        o.addProperty("KupacSifra", i(p, "Sifra"));
        o.addProperty("KupacNaziv", s(p, "Naziv"));
        if (s(otp, "GuidDoc").isEmpty()) o.addProperty("GuidDoc", Store.uuid("otpremnica/" + i(otp, "Kljuc")));
        return o;
    }

    static Map<String, JsonElement> timings(JsonObject nalog) {
        if (!nalog.has("_izvrsenja")) nalog.add("_izvrsenja", new JsonObject());
        return nalog.getAsJsonObject("_izvrsenja").asMap();
    }

    /**
     * #ZAPASSNAL / #RN_IZVRSENJE: AssNalozi[].Izvrsenja[] stored on the order by GuidId (StatusDoc -1 =
     * deleted); a given NalogStatus becomes the order's status. A timing without a start, or one that
     * ends before it starts, is refused; so is an unknown order.
     */
    static String zapisTimings(Call c, List<JsonObject> nalozi) {
        JsonObject r = Wire.rj();
        JsonObject pr = c.podaci.startsWith("{") ? c.wz() : new JsonObject();
        int n = 0;
        for (JsonObject nalog : objects(pr.getAsJsonArray("AssNalozi"))) {
            JsonObject seed = null;
            for (JsonObject s : nalozi) if (i(s, "Kljuc") == i(nalog, "Kljuc")) seed = s;
            if (seed != null && !s(nalog, "NalogStatus").isEmpty()) seed.addProperty("NalogStatus", s(nalog, "NalogStatus"));
            for (JsonObject t : objects(nalog.getAsJsonArray("Izvrsenja"))) {
                n++;
                String id = s(t, "GuidId");
                String pocetak = s(t, "Pocetak"), kraj = s(t, "Zavrsetak");
                String razlog = seed == null ? "Nepoznat nalog " + i(nalog, "Kljuc")
                        : i(t, "StatusDoc") != -1 && pocetak.isEmpty() ? "Izvrsenje bez pocetka"
                        : !kraj.isEmpty() && kraj.compareTo(pocetak) < 0 ? "Zavrsetak prije pocetka" : "";
                if (!razlog.isEmpty()) {
                    arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, 1, false, razlog, i(nalog, "Kljuc")));
                    arr(r, "Greske").add(razlog);
                    continue;
                }
                if (i(t, "StatusDoc") == -1) {
                    timings(seed).remove(id);
                    arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, -1, true, "", i(nalog, "Kljuc")));
                } else {
                    timings(seed).put(id, t.deepCopy());
                    arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, 1, true, "", i(nalog, "Kljuc")));
                }
            }
        }
        if (n == 0) r.addProperty("UspjesanZapis", 0);
        return json(r);
    }

    /** The timings the server holds for a car-service order ("assNalozi") or an assembly order ("otpremnice"). */
    public static List<JsonObject> timingsOf(Store st, String list, int kljuc) {
        return st.list(list).stream().filter(n -> i(n, "Kljuc") == kljuc)
                .flatMap(n -> timings(n).values().stream().map(JsonElement::getAsJsonObject)).toList();
    }

    // ---- delivery-note lines ----

    /**
     * #OTPRST: lines of the delivery note f:otpremnicaKljuc (or the csv f:otpremnicaKljucevi) as
     * NetisStavke, only lines of the warehouses in X.Skladista (csv) when given; without
     * f:prikaziSveStavke=1 fully booked lines are left out.
     */
    static String otpremnicaStavke(Call c) {
        Set<String> kljucevi = csv(c.f("otpremnicaKljucevi"));
        if (!c.f("otpremnicaKljuc").isEmpty()) kljucevi.add(c.f("otpremnicaKljuc"));
        Set<String> skl = csv(c.x("Skladista"));
        boolean sve = "1".equals(c.f("prikaziSveStavke"));
        JsonObject r = Wire.ndp();
        boolean nadjena = false;
        for (JsonObject otp : c.store.list("otpremnice")) {
            if (!kljucevi.contains(String.valueOf(i(otp, "Kljuc")))) continue;
            nadjena = true;
            JsonObject doc = otp.deepCopy();
            doc.addProperty("Godina", godina(otp, "Godina", "DatDok"));
            for (JsonObject l : objects(otp.getAsJsonArray("Stavke"))) {
                JsonObject line = l.deepCopy();
                JsonObject a = c.store.articleByCode(s(l, "Artikl"));
                if (a != null && !l.get("Artikl").getAsJsonPrimitive().isNumber()) line.addProperty("Artikl", i(a, "id"));
                int sk = i(line, "Skladiste") > 0 ? i(line, "Skladiste") : i(otp, "Skladiste");
                if (!skl.isEmpty() && !skl.contains(String.valueOf(sk))) continue;
                if (!sve && d(line, "Kolicina") - c.store.booked(i(otp, "Kljuc"), i(line, "Stavka")) <= 1e-9) continue;
                arr(r, "NetisStavke").add(HandlersBase.netisStavka(c.store, doc, line));
            }
        }
        // delivery notes of goods management (seed "dokumenti" of Vrsta OTPR)
        if (!nadjena) return HandlersGoodsManagement.lines(c, kljucevi, "OTPR");
        if (arr(r, "NetisStavke").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    // ---- DMS ----

    /**
     * #DMS_LIST: documents still awaiting this user's decision, dated OdDatuma..DoDatuma, of the
     * categories in f:KategorijeDMS (csv; none = all), X.PartnerNaziv in the linked company's name.
     */
    static String dmsLista(Call c) {
        LocalDate od = Wire.date(c.w("OdDatuma")), dod = Wire.date(c.w("DoDatuma"));
        Set<String> kat = csv(c.f("KategorijeDMS"));
        String partner = c.x("PartnerNaziv");
        JsonObject r = dmsPrijenos();
        for (JsonObject d : c.store.list("dmsDokumenti")) {
            if (d.has("_odluka")) continue;
            LocalDate dd = Wire.date(s(d, "datum"));
            if (od != null && dd != null && dd.isBefore(od)) continue;
            if (dod != null && dd != null && dd.isAfter(dod)) continue;
            if (!kat.isEmpty() && !kat.contains(String.valueOf(i(d, "kategorija")))) continue;
            if (!like(s(d, "povezano_podzece"), partner)) continue;
            JsonObject src = d.deepCopy();
            src.remove("datoteke");
            JsonObject o = shape(src, DMS_DOK);
            JsonArray files = new JsonArray();
            for (JsonObject f : objects(d.getAsJsonArray("datoteke"))) {
                JsonObject fo = new JsonObject();
                for (String k : new String[]{"kljuc", "kljuc_verzije"}) fo.addProperty(k, i(f, k));
                for (String k : new String[]{"naziv_datoteke", "ekstenzija"}) fo.addProperty(k, s(f, k));
                files.add(fo);
            }
            o.addProperty("datoteke", json(files));
            o.addProperty("korisnik", c.w("Korisnik"));
            arr(r, "Dokumenti").add(o);
        }
        if (arr(r, "Dokumenti").isEmpty()) r.addProperty("Uspjesno", 0);
        return json(r);
    }

    /** #DMS_FILE: the file X.BrojDokumenta (its kljuc) as base64 (seed "base64", or "tekst" encoded). */
    static String dmsFile(Call c) {
        int kljuc = c.xInt("BrojDokumenta");
        JsonObject r = dmsPrijenos();
        for (JsonObject d : c.store.list("dmsDokumenti"))
            for (JsonObject f : objects(d.getAsJsonArray("datoteke")))
                if (i(f, "kljuc") == kljuc) {
                    String b64 = !s(f, "base64").isEmpty() ? s(f, "base64")
                            : Base64.getEncoder().encodeToString(s(f, "tekst").getBytes(StandardCharsets.UTF_8));
                    r.addProperty("FileBase64", b64);
                    return json(r);
                }
        r.addProperty("Uspjesno", -1);
        r.addProperty("Greska", "Nepoznata datoteka " + kljuc);
        return json(r);
    }

    /**
     * #DMS_OVJERA: Dokumenti[] with ovjeren 1 (approved) or 0 (rejected); a rejection, or any
     * decision on a document that demands a reason (ObavezanUnosRazloga / obavezna_napomena), without
     * a reason is refused; so is an unknown document. The decision is kept on the seed document.
     */
    static String dmsOvjera(Call c) {
        JsonObject r = Wire.rj();
        JsonObject pr = c.podaci.startsWith("{") ? c.wz() : new JsonObject();
        List<JsonObject> docs = objects(pr.getAsJsonArray("Dokumenti"));
        for (JsonObject up : docs) {
            String id = s(up, "Id");
            JsonObject seed = null;
            for (JsonObject d : c.store.list("dmsDokumenti")) if (s(d, "Id").equals(id)) seed = d;
            boolean trebaRazlog = i(up, "ovjeren") == 0 || (seed != null && (i(seed, "ObavezanUnosRazloga") == 1 || i(seed, "obavezna_napomena") == 1));
            String razlog = seed == null ? "Nepoznat dokument " + id
                    : trebaRazlog && s(up, "razlog").isBlank() ? "Razlog je obavezan" : "";
            if (!razlog.isEmpty()) {
                arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, 1, false, razlog, 0));
                arr(r, "Greske").add(razlog);
                continue;
            }
            seed.addProperty("_odluka", i(up, "ovjeren") == 1 ? "odobren" : "odbijen");
            seed.addProperty("ovjeren", i(up, "ovjeren"));
            seed.addProperty("razlog", s(up, "razlog"));
            seed.addProperty("datum_ovjere", s(up, "datum_ovjere").isEmpty() ? Wire.now() : s(up, "datum_ovjere"));
            seed.addProperty("kor_sif", s(up, "korisnik"));
            arr(r, "RezultatPoDokumentu").add(Wire.rjd(id, 1, true, "", i(seed, "kljuc")));
        }
        if (docs.isEmpty()) r.addProperty("UspjesanZapis", 0);
        return json(r);
    }

    static JsonObject dmsPrijenos() {
        JsonObject r = new JsonObject();
        r.addProperty("Uspjesno", 1);
        r.addProperty("Greska", "");
        r.add("PotvrdjeniDokumenti", new JsonArray());
        r.add("Dokumenti", new JsonArray());
        r.addProperty("FileBase64", "");
        return r;
    }

    /** A seed DMS document by Id (decision fields: _odluka, ovjeren, razlog). */
    public static JsonObject dmsDokument(Store st, String id) {
        for (JsonObject d : st.list("dmsDokumenti")) if (s(d, "Id").equals(id)) return d;
        return null;
    }
}
