// Part of the stand-in for the company's server (stubs/server): the sawmill (specifications, packages, numbers, stock, stocktaking lists, label prints).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Wire.arr;
import static stubserver.Wire.b;
import static stubserver.Wire.d;
import static stubserver.Wire.i;
import static stubserver.Wire.json;
import static stubserver.Wire.objects;
import static stubserver.Wire.s;

/**
 * Server state lives in the seed's lists (created when absent): pilSpecifikacije (specifications, each with
 * ServerPaketi and their uploaded lines "Stavke"), pilLager (packages on stock), pilPopisneListe (stocktaking
 * lists), pilPopisano (counted packages as uploaded, SelectSTerminala kept as text only), pilIspisi (print jobs).
 */
public final class HandlersPilana {
    private HandlersPilana() {}

    public static void register(Map<String, WmServer.Handler> h) {
        // Specifications by event / year (2 or 4 digits) / indicator, without their packages.
        h.put("#GETALLSPEC", c -> {
            JsonObject r = pp();
            synchronized (c.store) {
                for (JsonObject sp : lista(c.store, "pilSpecifikacije")) {
                    if (!c.f("dogadjaj").isEmpty() && !c.f("dogadjaj").equals(s(sp, "Dogadjaj"))) continue;
                    if (!c.f("godina").isEmpty() && !istaGodina(c.f("godina"), s(sp, "Godina"))) continue;
                    if (!c.f("indikator").isEmpty() && !c.f("indikator").equals(s(sp, "indikator"))) continue;
                    JsonObject o = sp.deepCopy();
                    o.add("ServerPaketi", new JsonArray());
                    arr(r, "Specifikacije").add(o);
                }
            }
            return json(r);
        });
        // One specification (by GUID or server key) with its packages as PilanaPaket.
        h.put("#GETPAKETISPEC", c -> {
            JsonObject r = pp();
            synchronized (c.store) {
                for (JsonObject sp : lista(c.store, "pilSpecifikacije")) {
                    boolean poGuid = !c.f("guidSpecifikacija").isEmpty() && c.f("guidSpecifikacija").equalsIgnoreCase(s(sp, "GUID_spec"));
                    boolean poKljucu = Wire.toInt(c.f("kljucSpecifikacija")) > 0 && Wire.toInt(c.f("kljucSpecifikacija")) == i(sp, "KljucServer");
                    if (!poGuid && !poKljucu) continue;
                    JsonObject o = sp.deepCopy();
                    JsonArray paketi = new JsonArray();
                    for (JsonObject p : objects(sp.getAsJsonArray("ServerPaketi"))) {
                        if ("1".equals(c.f("iZavrseniPaketi")) && !b(p, "Zatvoren")) continue;
                        JsonObject q = p.deepCopy();
                        q.remove("Stavke");
                        paketi.add(q);
                    }
                    o.add("ServerPaketi", paketi);
                    arr(r, "Specifikacije").add(o);
                }
            }
            return json(r);
        });
        // Next specification number of an event and year: one above the highest known or handed out.
        h.put("#PILBRSPEC", c -> {
            JsonObject r = pp();
            synchronized (c.store) {
                String kljuc = "spec/" + c.f("Dogadaj") + "/" + godina2(c.f("Godina"));
                JsonObject brojaci = c.store.kept("pilBrojaci", new JsonObject());
                int max = brojaci.has(kljuc) ? brojaci.get(kljuc).getAsInt() : 0;
                for (JsonObject sp : lista(c.store, "pilSpecifikacije"))
                    if (s(sp, "Dogadjaj").equals(c.f("Dogadaj")) && istaGodina(c.f("Godina"), s(sp, "Godina"))) max = Math.max(max, i(sp, "BrDok"));
                brojaci.addProperty(kljuc, max + 1);
                r.addProperty("SpecBroj", max + 1);
            }
            return json(r);
        });
        // Next package number of a counter and year: one above the highest on stock, on a specification or handed out.
        h.put("#PILBRKPAKET", c -> {
            JsonObject r = pp();
            synchronized (c.store) {
                String g = godina2(c.f("Godina"));
                int br = Wire.toInt(c.f("brojac_pak"));
                String kljuc = "pak/" + c.f("tip_proizvoda") + "/" + br + "/" + g;
                JsonObject brojaci = c.store.kept("pilBrojaci", new JsonObject());
                int max = brojaci.has(kljuc) ? brojaci.get(kljuc).getAsInt() : 0;
                for (JsonObject p : sviPaketi(c.store))
                    if (Wire.toInt(s(p, "brojac")) == br && godina2(s(p, "godina")).equals(g)) max = Math.max(max, Wire.toInt(s(p, "paket")));
                brojaci.addProperty(kljuc, max + 1);
                r.addProperty("PaketBroj", max + 1);
            }
            return json(r);
        });
        h.put("#ZAPPILSPEC", HandlersPilana::zapisSpecifikacija);
        // Stock of packages: the seeded stock plus the packages uploaded on intake specifications.
        h.put("#PILLAGER", c -> {
            JsonObject r = pp();
            synchronized (c.store) {
                for (JsonObject p : sviPaketi(c.store)) {
                    if (!naLageru(p)) continue;
                    if (!c.f("tip_proiz_param").isEmpty() && !s(p, "tip").isEmpty() && !c.f("tip_proiz_param").equals(s(p, "tip"))) continue;
                    JsonObject l = new JsonObject();
                    l.addProperty("godina", Wire.toInt(s(p, "godina")));
                    l.addProperty("brojac", Wire.toInt(s(p, "brojac")));
                    l.addProperty("id", Wire.toInt(s(p, "paket")));
                    l.addProperty("indikator", s(p, "indikator"));
                    l.addProperty("suhoca", s(p, "Suhoca"));
                    l.addProperty("m3", d(p, "m3"));
                    arr(r, "Lager").add(l);
                }
            }
            return json(r);
        });
        // Stocktaking lists of the company.
        h.put("#PILPOPISLIST", c -> {
            JsonObject r = pp();
            for (JsonObject l : c.store.list("pilPopisneListe"))
                if (c.poduzece() == 0 || i(l, "poduzece") == 0 || i(l, "poduzece") == c.poduzece()) arr(r, "PopisneListe").add(l.deepCopy());
            return json(r);
        });
        h.put("#PILPOPIS", HandlersPilana::zapisPopisa);
        // Label print: recorded as a print job for the named printer (none named: the user's default printer).
        h.put("#ISPISPILANA", c -> {
            if (c.f("zaDokumentGuid").isEmpty() && c.f("zaPaketeSpecifikacije").isEmpty()) return json(Wire.error("Nema dokumenta za ispis"));
            JsonObject job = new JsonObject();
            job.addProperty("zaDokumentGuid", c.f("zaDokumentGuid"));
            job.addProperty("zaPaketeSpecifikacije", c.f("zaPaketeSpecifikacije"));
            job.addProperty("tipDokument", c.f("tipDokument"));
            job.addProperty("nazivPrintera", c.f("nazivPrintera"));
            job.addProperty("Korisnik", c.w("Korisnik"));
            job.addProperty("vrijeme", Wire.now());
            synchronized (c.store) {
                c.store.kept("pilIspisi", new JsonArray()).add(job);
            }
            JsonObject r = Wire.rj();
            r.addProperty("Tip", "ISPISPILANA");
            arr(r, "Poruke").add("Ispis poslan na " + (c.f("nazivPrintera").isEmpty() ? "zadani printer" : c.f("nazivPrintera")));
            return json(r);
        });
    }

    /**
     * Specifications with their package lines: a new GUID gets a server key and the spec string; each line is
     * added to its package (server key, line number). A package number already on another specification or on
     * stock is refused with its reason in the package's Greska.
     */
    static String zapisSpecifikacija(Call c) {
        JsonObject req = c.wz();
        JsonElement specs = req.get("Specifikacije");
        if (specs == null || !specs.isJsonArray() || specs.getAsJsonArray().isEmpty()) return json(Wire.error("Nema specifikacija"));
        JsonObject r = pp();
        synchronized (c.store) {
            for (JsonObject sp : objects(specs.getAsJsonArray())) {
                JsonObject odg = new JsonObject();
                odg.addProperty("Kljuc", i(sp, "Kljuc"));
                odg.addProperty("GUID_spec", s(sp, "GUID_spec"));
                JsonArray paketiOdg = new JsonArray();
                odg.add("Paketi", paketiOdg);
                arr(r, "Specifikacije").add(odg);
                if (s(sp, "GUID_spec").isEmpty()) {
                    odg.addProperty("Greska", "Specifikacija bez GUID-a");
                    continue;
                }
                JsonObject srv = specifikacija(c.store, s(sp, "GUID_spec"));
                if (srv == null) {
                    srv = new JsonObject();
                    for (String f : new String[]{"GUID_spec", "Dogadjaj", "Godina", "Datum", "UIO", "indikator", "tipProizvoda", "Korisnik", "Smjena", "Pozicija", "PrateciBrDok", "PrateciDokDatum"})
                        if (sp.has(f)) srv.add(f, sp.get(f));
                    srv.addProperty("PartnerSifra", i(sp, "PartnerSifra"));
                    srv.addProperty("Skladiste", i(sp, "Skladiste"));
                    srv.addProperty("Poduzece", i(sp, "Poduzece"));
                    srv.addProperty("OrgJedinica", i(sp, "OrgJedinica"));
                    srv.addProperty("KljucServer", c.store.newKljuc());
                    int brDok = Wire.toInt(s(sp, "SpecString").replaceAll("\\D+$", "").replaceAll("^.*\\D", ""));
                    srv.addProperty("BrDok", brDok);
                    srv.addProperty("SpecString", s(sp, "SpecString").isEmpty()
                            ? s(sp, "Dogadjaj") + "-" + s(sp, "Godina") + "-" + i(srv, "KljucServer") : s(sp, "SpecString"));
                    srv.add("ServerPaketi", new JsonArray());
                    c.store.kept("pilSpecifikacije", new JsonArray()).add(srv);
                }
                odg.addProperty("KljucServer", i(srv, "KljucServer"));
                odg.addProperty("SpecString", s(srv, "SpecString"));
                odg.addProperty("Greska", "");
                boolean izStanja = "I".equals(s(sp, "UIO")) || "O".equals(s(sp, "UIO")) || "OUI".equals(s(sp, "UIO"));
                for (JsonObject pak : objects(sp.getAsJsonArray("Paketi")))
                    paketiOdg.add(izStanja ? izlazPaketa(c.store, srv, sp, pak) : zapisPaketa(c.store, srv, sp, pak));
            }
        }
        return json(r);
    }

    /**
     * A package line of a request: year, counter and number, the reply that echoes the fields the app knows the
     * line by, and the package the server holds under that number (null: none).
     */
    private record Linija(String godina, int brojac, int broj, JsonObject odg, JsonObject paket) {
        static Linija iz(Store st, JsonObject pak) {
            JsonObject odg = new JsonObject();
            for (String f : new String[]{"godina_pak_param", "brojac_pak_param", "br_pak_param", "GUID_pak_param", "rb_stavka"})
                if (pak.has(f)) odg.add(f, pak.get(f));
            String godina = s(pak, "godina_pak_param");
            int brojac = i(pak, "brojac_pak_param"), broj = i(pak, "br_pak_param");
            return new Linija(godina, brojac, broj, odg, nadjiPaket(st, godina, brojac, broj));
        }
    }

    /**
     * A package on an output (I) or processing (O) document leaves the sawmill stock; on an in-out processing
     * document (OUI) it stays on stock with its new dryness, property and warehouse. A package the server does
     * not hold on stock is refused.
     */
    private static JsonObject izlazPaketa(Store st, JsonObject srv, JsonObject sp, JsonObject pak) {
        Linija l = Linija.iz(st, pak);
        JsonObject odg = l.odg(), p = l.paket();
        if (p == null || !naLageru(p)) {
            odg.addProperty("Greska", "Paket " + godina2(l.godina()) + "/" + l.brojac() + "/" + l.broj() + " nije na lageru");
            return odg;
        }
        if ("OUI".equals(s(sp, "UIO"))) {
            if (!s(pak, "suhoca_param").isEmpty()) p.addProperty("Suhoca", s(pak, "suhoca_param"));
            if (!s(pak, "osobina_param").isEmpty()) p.addProperty("Osobina", s(pak, "osobina_param"));
            if (!s(pak, "skl_ozn_param").isEmpty()) p.addProperty("Skladiste", s(pak, "skl_ozn_param"));
        } else {
            p.addProperty("naLageru", false);
            p.addProperty("izlaz", s(srv, "SpecString"));
        }
        JsonObject z = new JsonObject();
        z.addProperty("godina", godina2(l.godina()));
        z.addProperty("brojac", l.brojac());
        z.addProperty("paket", l.broj());
        z.addProperty("m3", s(p, "m3"));
        if (!srv.has("IzlazniPaketi")) srv.add("IzlazniPaketi", new JsonArray());
        srv.getAsJsonArray("IzlazniPaketi").add(z);
        odg.addProperty("Greska", "");
        odg.addProperty("Poruka", "");
        return odg;
    }

    /** Packages without the flag (uploaded on intake) count as on stock. */
    static boolean naLageru(JsonObject p) {
        return !p.has("naLageru") || b(p, "naLageru");
    }

    private static JsonObject zapisPaketa(Store st, JsonObject srv, JsonObject sp, JsonObject pak) {
        Linija l = Linija.iz(st, pak);
        JsonObject odg = l.odg(), drugi = l.paket();
        odg.addProperty("Zavrseno", b(pak, "Zavrseno"));
        String razlog = "";
        if (l.broj() <= 0) razlog = "Paket bez broja";
        else if (drugi != null && !s(drugi, "GuidPaket").equalsIgnoreCase(s(pak, "GUID_pak_param")))
            razlog = "Paket " + l.brojac() + "/" + l.broj() + " već postoji" + (s(drugi, "spec").isEmpty() ? " na lageru" : " na specifikaciji " + s(drugi, "spec"));
        else if (drugi != null && b(drugi, "Zatvoren")) razlog = "Paket " + l.brojac() + "/" + l.broj() + " je zatvoren";
        else if (d(pak, "debljina_param") <= 0) razlog = "Debljina nije upisana";
        if (!razlog.isEmpty()) {
            odg.addProperty("Greska", razlog);
            return odg;
        }
        JsonObject p = drugi;
        if (p == null) {
            p = new JsonObject();
            p.addProperty("kljuc", String.valueOf(st.newKljuc()));
            p.addProperty("godina", l.godina());
            p.addProperty("brojac", String.valueOf(l.brojac()));
            p.addProperty("paket", String.valueOf(l.broj()));
            p.addProperty("GuidPaket", s(pak, "GUID_pak_param"));
            p.addProperty("spec", s(srv, "SpecString"));
            p.addProperty("tip", s(sp, "tipProizvoda"));
            p.addProperty("indikator", s(sp, "indikator"));
            p.addProperty("Suhoca", s(pak, "suhoca_param"));
            p.addProperty("Osobina", s(pak, "osobina_param"));
            p.addProperty("Opis", s(pak, "opis_param"));
            p.addProperty("InterniBroj", s(pak, "interni_broj"));
            p.addProperty("BrojNarudzbeKupca", s(pak, "broj_narudzbe_param"));
            p.addProperty("Certifikat", s(pak, "cert_param"));
            p.addProperty("Lokacija", s(pak, "lokacija"));
            p.addProperty("naLageru", true);
            p.addProperty("poslanNaServer", true);
            p.addProperty("Zatvoren", false);
            p.addProperty("m3", "0");
            p.add("Stavke", new JsonArray());
            srv.getAsJsonArray("ServerPaketi").add(p);
        }
        JsonArray stavke = p.getAsJsonArray("Stavke");
        JsonObject stavka = new JsonObject();
        int kljucStavke = st.newKljuc();
        for (String f : new String[]{"rb_stavka", "drvo_param", "kvaliteta_param", "debljina_param", "sirina_param", "duzina_param", "komada_param", "kubika_param", "Cijena_paramU", "smjena"})
            if (pak.has(f)) stavka.add(f, pak.get(f));
        stavka.addProperty("kljuc", kljucStavke);
        stavka.addProperty("rbr", stavke.size() + 1);
        stavke.add(stavka);
        double m3 = 0;
        for (JsonObject x : objects(stavke)) m3 += d(x, "kubika_param");
        p.addProperty("m3", String.valueOf(Math.round(m3 * 10000) / 10000.0));
        p.addProperty("rbr", String.valueOf(stavke.size()));
        if (b(pak, "Zavrseno")) p.addProperty("Zatvoren", true);
        odg.addProperty("kljuc_pak_server_param", Wire.toInt(s(p, "kljuc")));
        odg.addProperty("stavka_SPEC_SERVER_paramI", kljucStavke);
        odg.addProperty("rbr_server_param", stavke.size());
        odg.addProperty("obavijest_paramI", "");
        odg.addProperty("Greska", "");
        return odg;
    }

    /**
     * Counted packages per list: a package known to the server (stock or specification) or one sent with its
     * own data (ZapisOstalo) is stored with a server line number; a package counted twice on a list, or unknown
     * and without data, is refused. SelectSTerminala is kept as text and never run.
     */
    static String zapisPopisa(Call c) {
        JsonElement popisi = c.wz().get("Popisi");
        if (popisi == null || !popisi.isJsonArray()) return json(Wire.error("Nema popisa"));
        JsonObject r = pp();
        synchronized (c.store) {
            JsonArray popisano = c.store.kept("pilPopisano", new JsonArray());
            for (JsonObject pop : objects(popisi.getAsJsonArray())) {
                JsonObject odg = pop.deepCopy();
                JsonArray paketi = new JsonArray();
                odg.add("PaketiPopisa", paketi);
                arr(r, "Popisi").add(odg);
                for (JsonObject pak : objects(pop.getAsJsonArray("PaketiPopisa"))) {
                    JsonObject o = pak.deepCopy();
                    o.remove("SelectSTerminala");
                    paketi.add(o);
                    String god = String.valueOf(i(pak, "GodinaPaket"));
                    boolean vec = false;
                    for (JsonObject x : objects(popisano))
                        if (i(x, "BrojPopis") == i(pop, "BrojPopis") && i(x, "PopisnaLista") == i(pop, "PopisnaLista") && s(x, "Indikator").equals(s(pop, "Indikator"))
                                && i(x, "GodinaPaket") == i(pak, "GodinaPaket") && i(x, "Brojac") == i(pak, "Brojac") && i(x, "BrojPaket") == i(pak, "BrojPaket"))
                            vec = true;
                    if (vec) {
                        o.addProperty("Greska", "Paket je već popisan na ovoj listi");
                        continue;
                    }
                    if (!b(pak, "ZapisOstalo") && nadjiPaket(c.store, god, i(pak, "Brojac"), i(pak, "BrojPaket")) == null) {
                        o.addProperty("Greska", "Paket nije na lageru");
                        continue;
                    }
                    JsonObject z = new JsonObject();
                    for (String f : new String[]{"Kljuc", "Indikator", "BrojPopis", "PopisnaLista", "KorSifra", "Poduzece", "OrgJedinica"})
                        if (pop.has(f)) z.add(f, pop.get(f));
                    for (String f : new String[]{"GodinaPaket", "Brojac", "BrojPaket", "ZapisOstalo"})
                        if (pak.has(f)) z.add(f, pak.get(f));
                    z.addProperty("SelectSTerminala", s(pak, "SelectSTerminala"));
                    z.addProperty("RbrServer", popisano.size() + 1);
                    popisano.add(z);
                    o.addProperty("RbrServer", i(z, "RbrServer"));
                    o.addProperty("Greska", "");
                }
            }
        }
        return json(r);
    }

    // ---- helpers ----

    /** PilanaPrijenos with Uspjesno 1 and every list present. */
    static JsonObject pp() {
        JsonObject o = new JsonObject();
        o.addProperty("Uspjesno", 1);
        o.addProperty("Greska", "");
        o.addProperty("SpecBroj", 0);
        o.addProperty("PaketBroj", 0);
        for (String l : "Specifikacije Popisi PopisneListe Lager".split(" ")) o.add(l, new JsonArray());
        return o;
    }

    static java.util.List<JsonObject> lista(Store st, String name) {
        return objects(st.kept(name, new JsonArray()));
    }

    static JsonObject specifikacija(Store st, String guid) {
        for (JsonObject sp : lista(st, "pilSpecifikacije")) if (s(sp, "GUID_spec").equalsIgnoreCase(guid)) return sp;
        return null;
    }

    /** Packages on stock (pilLager) and on specifications, as PilanaPaket-like objects. */
    static java.util.List<JsonObject> sviPaketi(Store st) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>(lista(st, "pilLager"));
        for (JsonObject sp : lista(st, "pilSpecifikacije")) out.addAll(objects(sp.getAsJsonArray("ServerPaketi")));
        return out;
    }

    static JsonObject nadjiPaket(Store st, String godina, int brojac, int broj) {
        for (JsonObject p : sviPaketi(st))
            if (Wire.toInt(s(p, "brojac")) == brojac && Wire.toInt(s(p, "paket")) == broj && godina2(s(p, "godina")).equals(godina2(godina))) return p;
        return null;
    }

    /** "2025" and "25" name the same year. */
    static String godina2(String g) {
        String t = g == null ? "" : g.trim();
        return t.length() > 2 ? t.substring(t.length() - 2) : t;
    }

    private static boolean istaGodina(String a, String b) {
        return godina2(a).equals(godina2(b));
    }
}
