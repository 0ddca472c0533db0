package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaLager;
import hr.talronor.warehouse.pilana.data.PilanaPopis;
import hr.talronor.warehouse.pilana.data.PilanaPopisPaket;
import hr.talronor.warehouse.pilana.data.PilanaPopisnaLista;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacijaPaket;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds requests for posaljiZahtjevPilana and writes the server's answers into the local
 * database. The outcome is left in _poruka and _rezultat for the caller.
 */
public class PilanaAkcije {

    ////
    // Zatvaranje paketa specifikacije
    ////
    public void zatvoriPaketU(String guid, String opis) {
        DatabaseHelper db = new DatabaseHelper(context);
        _rezultat = false;
        try{

            // Joins the package to its specification and uses only the first row. Quotes in guid
            // are doubled. A null guid is searched as the text "null".
            Cursor cursor = db.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi P INNER JOIN specifikacija S ON P.spec_kljuc=S.specifikacija_kljuc WHERE kljuc='" + String.valueOf(guid).replace("'", "''") + "'");
            if(cursor!=null && cursor.getCount()>0) {
                cursor.moveToFirst();

                PilanaSpecifikacija p = new PilanaSpecifikacija();
                PilanaSpecifikacijaPaket sp=new PilanaSpecifikacijaPaket();

                String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("spec_korisnik"));
                p.setKorisnik(korisnik);

                String GUID = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
                String pakGodina = cursor.getString(cursor.getColumnIndexOrThrow("godina"));
                int pakBrojac = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("brojac")));
                int pakID = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("paket")));
                sp.setGodina_pak_param(pakGodina);
                sp.setBrojac_pak_param(pakBrojac);
                sp.setBr_pak_param(pakID);
                sp.setGUID_pak_param(GUID);
                // Exactly one package of one specification is sent, already marked as finished.
                sp.setZavrseno(true);

                p.addSpecifikacijaPaket(sp);

                Gson gSonP = new Gson();

                PilanaPrijenos prijenos =new PilanaPrijenos();
                prijenos.setSpecifikacije(Collections.singletonList(p));

                String json = gSonP.toJson(prijenos);
                RequestServer RSZ = new RequestServer();
                String odgovor = RSZ.posaljiZahtjevPilana("#ZATVPAKET", json);
                // Only a reply starting with [ or { is parsed. Any other reply leaves the local
                // rows unchanged and _rezultat false.
                if (odgovor != "" && (odgovor.startsWith("[") || odgovor.startsWith("{")))
                {
                    try{
                        ArrayList<String> update = new ArrayList<>();

                        PilanaPrijenos result = gSonP.fromJson(odgovor, PilanaPrijenos.class);

                        // A reply without specifikacije is read as RezultatJson instead. When
                        // uspjesanZapis is -1, its error list becomes the message.
                        if(result.getSpecifikacije()!=null){
                            for (PilanaSpecifikacija pilanaSpecifikacija: result.getSpecifikacije())   {
                                // A specification-level error skips all of its packages, so none
                                // of its rows are updated.
                                if(pilanaSpecifikacija.getGreska()==null || pilanaSpecifikacija.getGreska().equals("")) {
                                    for (PilanaSpecifikacijaPaket s: pilanaSpecifikacija.getPaketi()) {
                                        if(s.getGreska()==null || s.getGreska().equals("")){
                                            // _rezultat follows the last package processed, so a
                                            // later success overrides an earlier failure.
                                            _rezultat = true;
                                            String zavrseno="0";
                                            if(s.getZavrseno())
                                                zavrseno="1";
                                            update.add("UPDATE specifikacija_paketi SET paket_greska = '" + String.valueOf(s.getObavijest_paramI()).replace("'", "''") + "' ,statusPak =1, paket_zavrseno =" + zavrseno +  ", paket_kljuc_server = " + s.getKljuc_pak_server_param() + " WHERE pak_GUID = '" + String.valueOf(s.getGUID_pak_param()).replace("'", "''")+"'");
                                        }
                                        else{
                                            _rezultat = false;
                                            // _poruka is not cleared at the start of the method.
                                            // Package errors are appended to whatever text it
                                            // already holds, with no separator.
                                            if(_poruka!=null) _poruka = _poruka.concat(s.getGreska());
                                            else
                                                _poruka = s.getGreska();

                                            update.add("UPDATE specifikacija_paketi SET paket_greska = '" + s.getGreska().replace("'", "''") + "', statusPak =0  WHERE pak_GUID = '"+ String.valueOf(s.getGUID_pak_param()).replace("'", "''")+"'");
                                        }
                                    }
                                }
                            }
                            // Any success replaces the gathered error text with the success
                            // message.
                            if(_rezultat==true)
                                _poruka = "Prijenos na server završen!";

                            if (update.size() > 0) {
                                // All row updates run in one transaction. If it fails, the call
                                // counts as failed even when the server accepted the packages.
                                boolean res = db.IzvrsiTransaction(update);
                                if (res==false) {
                                    _rezultat=false;
                                    _poruka= _poruka + "\nGreška kod zapisa specifikacija u bazu!" ;
                                }
                            }
                        }
                        else{
                            RezultatJson rez = gSonP.fromJson(odgovor, RezultatJson.class);
                            if(rez.getUspjesanZapis()==-1) _poruka= rez.getGreske().toString();
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, so _poruka keeps its earlier value.
                        e.printStackTrace();
                    }
                }
            }
            else
                _poruka = "Nemoguće zatvaranje praznog paketa!";
        }catch (Exception e) {
            _poruka = "ERROR: " + e.toString();
        }
        finally{
            db.close();
        }
    }

    private String _poruka;

    private boolean _rezultat;

    private Context context;

    ////
    // Lager pilane
    ////
    public String VratiPilanaLager(String tipProizvoda,String OdDatuma)  {
        RequestServer RSZ = new RequestServer();

        // Returns the raw server reply. Nothing is written locally.
        String rezultat = RSZ.posaljiZahtjevPilana("#PILLAGER", KreirajZahtjevLager(tipProizvoda,OdDatuma));
        return rezultat;
    }

    /**
     * If building the request fails, the exception message is returned in place of the JSON and is
     * sent as the body.
     */
    private String KreirajZahtjevLager(String tip_proiz,String OdDatuma) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PILLAGER");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            // TextUtils.isEmpty treats null and "" alike. Either one leaves the date or filter out
            // of the request.
            if (!TextUtils.isEmpty(OdDatuma)) {
                zahtjev.setOdDatuma(OdDatuma);
            }

            if (!TextUtils.isEmpty(tip_proiz)) {
                zahtjev.setZahtjevFilter("tip_proiz_param",tip_proiz);
            }

            Gson gSonP = new Gson();
            return gSonP.toJson(zahtjev);
        }
        catch (Exception e) {
            return e.getMessage();
        }
    }

    private boolean zapisJSONLager(String json) {
        boolean result = false;

        DatabaseHelper db = new DatabaseHelper(context);

        if (json != "" && (json.startsWith("[") || json.startsWith("{"))) {
            try {

                ArrayList<String> update = new ArrayList<>();

                Gson gSonP = new Gson();
                PilanaPrijenos p = gSonP.fromJson(json, PilanaPrijenos.class);



                for (PilanaLager prim : p.getLager())   {
                    prim.getIndikator();
                    prim.getBrojac();
                    prim.getId();
                }
                result = true;
                _poruka = "Uspiješan prijenos stanja lagera pilane.";

            } catch (Exception e) {_poruka = "Greška: " + e.getMessage();result = false;return result;}
        }
        else {
            db.close();
            _poruka = "Neispravan format podataka. "+ json;
        }

        return result;
    }
    ////
    // Lager pilane KRAJ
    ////

    ////
    // Popisne liste
    ////
    public String VratiPilanaPopis()  {
        RequestServer RSZ = new RequestServer();

        String rezultat = RSZ.posaljiZahtjevPilana("#PILPOPISLIST", KreirajZahtjevPopis());
        return rezultat;
    }

    private String KreirajZahtjevPopis() {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PILPOPISLIST");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            Gson gSonP = new Gson();
            return gSonP.toJson(zahtjev);
        }
        catch (Exception e) {
            return e.getMessage();
        }
    }

    private boolean zapisJSONPopis(String json) {
        boolean result = false;

        DatabaseHelper db = new DatabaseHelper(context);

        if (json != "" && (json.startsWith("[") || json.startsWith("{"))) {
            try {

                ArrayList<String> update = new ArrayList<>();

                Gson gSonP = new Gson();
                PilanaPrijenos p = gSonP.fromJson(json, PilanaPrijenos.class);



                for (PilanaPopisnaLista prim : p.getPopisneListe())   {
                    prim.getIndikator();
                    prim.getBroj_popis();
                    prim.getDatum_popis();
                    prim.getOpis1();
                    prim.getPopisna_lista();
                    prim.getOpis2();
                }
                result = true;
                _poruka = "Uspiješan prijenos stanja lagera pilane.";

            } catch (Exception e) {_poruka = "Greška: " + e.getMessage();result = false;return result;}
        }
        else {
            db.close();
            _poruka = "Neispravan format podataka. "+ json;
        }
        return result;
    }
    ////
    // Popisne liste KRAJ
    ////

    ////
    //  Popis inventura
    ////
    public void zapisiInventuru(){
        // Sends every inventory list together with its packages that have no server number yet,
        // then stores the per-package results.
        DatabaseHelper db = new DatabaseHelper(context);
        ArrayList<PilanaPopis> popisi = new ArrayList<>();
        _rezultat = false;
        try
        {
            // This is an inner join, so a list with no item rows is never sent.
            Cursor cursor=db.VratiPodatkeRaw("SELECT A.*, B.* FROM popis_pilanska A INNER JOIN stavke_popis_pilanska B  ON A.popis_kljuc = B.kljuc_spec");

            while(cursor.moveToNext())
            {
                int popis_kljuc = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("popis_kljuc")));

                PilanaPopis pop = null;

                // Groups the joined rows by popis_kljuc with a linear search. Each list key is
                // expected to occur once in popisi.
                for (PilanaPopis p : popisi) {
                    if (p.getKljuc() == popis_kljuc)
                        pop = p;
                }

                // popis se dodaje i kad su svi njegovi paketi već poslani
                if (pop == null) {
                    pop = new PilanaPopis();

                    int popis_k = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("popis_kljuc")));
                    int broj_popisa = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("popis_broj")));
                    int popisna_lista = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("popis_lista")));
                    String indikator = cursor.getString(cursor.getColumnIndexOrThrow("indikator"));

                    pop.setKljuc(popis_k);
                    pop.setIndikator(indikator);
                    pop.setBrojPopis(broj_popisa);
                    pop.setPopisnaLista(popisna_lista);
                    pop.setOrgJedinica(funkcije.pubOJ);
                    pop.setPoduzece(funkcije.pubPoduzece);
                    pop.setKorSifra(funkcije.pubKorisnik);
                    pop.setPaketiPopisa(new ArrayList<>());

                    popisi.add(pop);
                }

                PilanaPopisPaket p = new PilanaPopisPaket();

                String rbr_server = cursor.getString(cursor.getColumnIndexOrThrow("rbr_server"));

                // Only a null or "0" rbr_server means the package has not been accepted yet.
                // Accepted packages are left out, but their list is still sent.
                if (rbr_server == null || rbr_server.equals("0")) {
                    String stavka_na_lageru = cursor.getString(cursor.getColumnIndexOrThrow("stavka_na_lageru"));
                    String selectSTerminala = "";

                    int godina = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("paket_godina")));
                    int brojacI = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("paket_brojac")));
                    int id = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("paket_id")));

                    p.setGodinaPaket(godina);
                    p.setBrojac(brojacI);
                    p.setBrojPaket(id);

                    // Only a package marked "0" (not on stock) carries its physical parameters as
                    // a lookup query. The others send an empty select with zapisOstalo false. A
                    // null stavka_na_lageru throws, and the outer catch turns it into "ERROR: ".
                    if (stavka_na_lageru.equals("0")) {
                        String skladiste = cursor.getString(cursor.getColumnIndexOrThrow("paket_skl"));
                        String drvo = cursor.getString(cursor.getColumnIndexOrThrow("paket_drvo"));
                        String kvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("paket_kvaliteta"));
                        String osobina = cursor.getString(cursor.getColumnIndexOrThrow("osobina"));
                        String suhoca = cursor.getString(cursor.getColumnIndexOrThrow("paket_suhoca"));
                        String kubika = cursor.getString(cursor.getColumnIndexOrThrow("paket_m3"));
                        String komada = cursor.getString(cursor.getColumnIndexOrThrow("paket_komada"));
                        String debljina = cursor.getString(cursor.getColumnIndexOrThrow("paket_debljina"));
                        String duzina = cursor.getString(cursor.getColumnIndexOrThrow("paket_duzina"));
                        String sirina = cursor.getString(cursor.getColumnIndexOrThrow("paket_sirina"));
                        String cert = cursor.getString(cursor.getColumnIndexOrThrow("paket_cert"));
                        String lokacija = cursor.getString(cursor.getColumnIndexOrThrow("paket_lokacija"));

                        // zapis "fizickih parametara cija je ne-postojnost na lageru"
                        selectSTerminala = generirajSelectSTerminala(pop.getIndikator(), String.valueOf(funkcije.pubPoduzece), String.valueOf(funkcije.pubOJ), String.valueOf(godina), String.valueOf(brojacI), String.valueOf(id), skladiste, drvo, kvaliteta, osobina, suhoca, kubika, komada, debljina, duzina, sirina, cert,lokacija);
                        p.setZapisOstalo(true);
                    } else {
                        p.setZapisOstalo(false);
                    }
                    p.setSelectSTerminala(selectSTerminala);
                    pop.addPaketiPopisa(p);
                }
            }
            cursor.close();

            // With no rows, nothing is sent and _poruka is left as it was.
            if(popisi.size() > 0) {
                Gson gSonP = new Gson();
                PilanaPrijenos prijenos = new PilanaPrijenos();
                prijenos.setPopisi(popisi);
                String json = gSonP.toJson(prijenos);
                RequestServer RSZ = new RequestServer();
                String odgovor = RSZ.posaljiZahtjevPilana("#PILPOPIS", json);

                if (!odgovor.equals("") && (odgovor.startsWith("[") || odgovor.startsWith("{"))) {
                    try {

                        ArrayList<String> update = new ArrayList<>();

                        PilanaPrijenos result = gSonP.fromJson(odgovor, PilanaPrijenos.class);

                        // A reply without popisi throws here and is reported as "ERROR SYNC: ".
                        for (PilanaPopis pop: result.getPopisi()) {

                            boolean uspjesnoPoslani = true;

                            for (PilanaPopisPaket s: pop.getPaketiPopisa()) {
                                if (s.getGreska()==null || s.getGreska().equals("")) {
                                    // The row is found by package id, counter, year and list key.
                                    // Storing the server rbr makes the next run skip it (see the
                                    // rbr_server check above).
                                    update.add("UPDATE stavke_popis_pilanska SET paket_greska = 'USPJEŠNO', rbr_server = " + s.getRbrServer() + " WHERE paket_id = '" + s.getBrojPaket() + "' AND paket_brojac = '" + s.getBrojac() + "' AND paket_godina = '" + s.getGodinaPaket() + "' AND kljuc_spec = '" + pop.getKljuc() + "'");
                                }
                                else {
                                    uspjesnoPoslani = false;
                                    // The error is written as a double-quoted literal, so its
                                    // double quotes are doubled. Setting rbr_server to 0 makes the
                                    // package go out again on the next run.
                                    update.add("UPDATE stavke_popis_pilanska SET paket_greska = \"" + s.getGreska().replace("\"", "\"\"") + "\", rbr_server = 0  WHERE paket_id = '" + s.getBrojPaket() + "' AND paket_brojac = '" + s.getBrojac() + "' AND paket_godina = '" + s.getGodinaPaket() + "' AND kljuc_spec = '" + pop.getKljuc() + "'");
                                }
                            }

                            // The list status is 1 only when every returned package succeeded. A
                            // list returned with no packages also gets 1.
                            if (uspjesnoPoslani)
                                update.add("UPDATE popis_pilanska SET popis_status = 1  WHERE popis_kljuc = '" + pop.getKljuc()+"'");
                            else
                                update.add("UPDATE popis_pilanska SET popis_status = 0  WHERE popis_kljuc = '" + pop.getKljuc()+"'");
                        }

                        // This message is set even when some packages failed. Per-package errors
                        // stay in paket_greska.
                        _poruka = "Prijenos na server završen!";

                        if (update.size() > 0) {
                            // All updates are applied in one transaction. A failure only extends
                            // the message.
                            boolean res = db.IzvrsiTransaction(update);
                            if (res==false) {
                                _poruka=_poruka + "\nGreška kod zapisa popisa u bazu!";
                            }
                        }

                    } catch (Exception e) {
                        _poruka = "ERROR SYNC: " + e.getMessage();
                    }
                }
            }
        }
        catch (Exception e) {
            _poruka = "ERROR: " +e.toString();
        }
        finally {
            db.close();
        }
    }

    private String generirajSelectSTerminala(String IndikatorSkladista, String poduzece, String org_jedinica, String godina, String brojac, String id, String skladiste, String drvo, String kvaliteta, String osobina, String suhoca, String kubika, String komada, String debljina, String duzina, String sirina, String cert,String lokacija) {

        String uvjet= "(SELECT TOP 1 kljuc FROM Dkljuc WHERE indikator= '" + sqlTekst(IndikatorSkladista) + "' AND poduzece=" + Integer.parseInt(poduzece.trim()) + " AND org_jedinica=" + Integer.parseInt(org_jedinica.trim()) + " AND godina=" + Integer.parseInt(String.valueOf(godina).substring(2).trim()) + " AND brojac=" + Integer.parseInt(brojac.trim()) + " AND ID=" + Integer.parseInt(id.trim());

        // "),0)" closes both the subquery and ISNULL, so kljuc is 0 when no Dkljuc row matches.
        // The statement is not run here; it travels as text in the package through
        // setSelectSTerminala.
        String selectS = "SELECT ISNULL(" + uvjet + "),0) AS kljuc";
        selectS += ",'" + sqlTekst(skladiste) + "' AS skladiste";
        selectS += ",'' AS vrsta";
        selectS += ",'' as rbr_oznaka";
        selectS += ",'" + sqlTekst(drvo) + "' AS drvo";
        selectS += ",'" + sqlTekst(kvaliteta) + "' AS kvaliteta";
        selectS += ",'" + sqlTekst(suhoca) + "' AS suhoca";
        selectS += ",'" + sqlTekst(osobina) + "' AS osobina";
        selectS += ",'0' AS cijena";

        selectS += ", '" + sqlTekst(kubika) + "' AS kubika";
        selectS += ", '" + sqlTekst(komada) + "' AS komada";
        selectS += ", '" + sqlTekst(debljina) + "' AS debljina";
        selectS += ", '" + sqlTekst(duzina) + "' AS duzina";
        selectS += ", '" + sqlTekst(sirina) + "' AS sirina";
        selectS += ",'' AS smjena";
        selectS += ", '" + sqlTekst(kvaliteta) + "' AS kvaliteta_partner";
        selectS += ", 0 AS FSC";
        selectS += ",'0' AS artikl";
        selectS += ",'0' AS cjenik";
        selectS += ",'' AS jm_partner";
        selectS += ",'0' od_duzina";
        selectS += ",'0' do_duzina";

        // Same two-digit cut as in the lookup, but kept as text, so "2005" gives godinaP '05'
        // while the lookup compares godina=5.
        String r = String.valueOf(godina);
        r = r.substring(2);

        selectS += ", '" + sqlTekst(r) + "' AS godinaP";
        selectS += ",'" + sqlTekst(brojac) + "' AS brojacP";

        selectS += ", '" + sqlTekst(id) + "' AS id_paket";

        selectS += ",'" + sqlTekst(lokacija) + "' AS lokacija";
        selectS += ",'" + sqlTekst(cert) + "' AS certifikat";

        return  selectS;
    }

    private static String sqlTekst(String vrijednost) {
        // Doubles single quotes so the value fits inside a '...' literal. A null argument becomes
        // the text "null".
        return String.valueOf(vrijednost).replace("'", "''");
    }
    ////
    //  Popis inventura KRAJ
    ////

    ////
    // JSON kreiran za pretragu paketa :: TE to
    ////
    public String vratiGUIDEpaketa(PilanaPrijenos prijenos)  {
        // Serializes the whole prijenos as given and returns the raw reply.
        Gson gSonP = new Gson();

        RequestServer RSZ = new RequestServer();
        String json = gSonP.toJson(prijenos);
        String rezultat = RSZ.posaljiZahtjevPilana("#GETGUIDPAKET", json);
        return rezultat;
    }

    /**
     * Only non-empty parameters become filters. Unlike the other requests, user and device are not
     * set.
     */
    private String kreirajZahtjevPaketGUID(String tip_proizvoda, String GUID, String brojac_param, String idPaket) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("GETGUIDPAKET");
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            if (!TextUtils.isEmpty(tip_proizvoda)) {
                zahtjev.setZahtjevFilter("tip_proizvoda",tip_proizvoda);
            }
            if (!TextUtils.isEmpty(GUID)) {
                zahtjev.setZahtjevFilter("Godina",GUID);
            }

            if (!TextUtils.isEmpty(brojac_param)) {
                zahtjev.setZahtjevFilter("brojac_pak",brojac_param);
            }
            if (!TextUtils.isEmpty(idPaket)) {
                zahtjev.setZahtjevFilter("ID_pak",idPaket);
            }

            Gson gSonP = new Gson();
            return gSonP.toJson(zahtjev);
        }
        catch (Exception e) {
            return e.getMessage();
        }
    }
    ////
    // JSON kreiran za pretragu paketa :: TE to  KRAJ
    ////

    ////
    // JSON kreiran za pretragu specifikacije :: TE to
    ////

    public String vratiSpecifikacijaGUID(String tip_proizvoda, String GUID, String brojac_param, String idPaket,String prevSpecifikacija)  {
        String rezultat;
        RequestServer RSZ = new RequestServer();
        // Uses the same #GETGUIDPAKET tag as vratiGUIDEpaketa.
        rezultat = RSZ.posaljiZahtjevPilana("#GETGUIDPAKET", kreirajZahtjevSpecifikacijaGUID(tip_proizvoda, GUID, brojac_param, idPaket,prevSpecifikacija));
        return rezultat;
    }

}
