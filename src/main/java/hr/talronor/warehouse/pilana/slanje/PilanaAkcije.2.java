package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacijaPaket;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects unsent incoming packages from the local database and posts each item to the server
 * separately. It then writes back the server keys or error messages it receives.
 */
public class PilanaAkcije {
    private String _poruka;
    private boolean _rezultat;
    private Context context;

    /**
     * The outcome is reported only through _poruka. Exceptions from reading local data end the
     * run, while failures in a single response are logged and skipped.
     */
    public void zapisiUSpecifikacijeStavke()
    {
        DatabaseHelper database=new DatabaseHelper(context);
        
        List<PilanaSpecifikacija> zaTiskanje = new ArrayList<>();

        _rezultat=false;

        try
        {
            Cursor cursor = database.VratiPodatkeRaw("" +
                    "SELECT " +
                    "A.spec_datum AS spec_datum," +
                    "A.*, " +
                    "B.* " +
                    "FROM specifikacija A " +
                    "LEFT JOIN specifikacija_paketi B  ON A.specifikacija_kljuc = B.spec_kljuc " +
                    "WHERE B.statusPak <> 1 AND ulaz_izlaz_obrada ='U' AND pak_GUID <> ''");

            while (cursor.moveToNext())
            {
                int kljucSpec = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));


                // Rows arrive one per package, so specifications are found again by key. The first
                // row of each specification creates it, and that keeps first-seen order.
                PilanaSpecifikacija spec = null;
                for (PilanaSpecifikacija ds : zaTiskanje) {
                    if (ds.getKljuc() == kljucSpec) {
                        spec = ds;
                        break;
                    }
                }

                if (spec == null)
                {
                    spec = new PilanaSpecifikacija();

                    String assigningGUID_spec = cursor.getString(cursor.getColumnIndexOrThrow("spec_GUID"));

                    int assigningKljuc = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                    int assigningKljucServer = cursor.getInt(cursor.getColumnIndexOrThrow("spec_kljuc_server"));
                    String assigningDatum = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                    // The year is two characters of the date, for example "2023-05-11" gives "23".
                    // A date shorter than 4 characters, or NULL, throws here and ends the whole
                    // run in the outer catch.
                    String assigningGodina=assigningDatum.substring(2,4);
                    String assigningPozicija = cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"));
                    int assigningPartner = cursor.getInt(cursor.getColumnIndexOrThrow("spec_partner_kljuc"));
                    String assigningTipProizvoda = cursor.getString(cursor.getColumnIndexOrThrow("tip"));
                    String assigningDogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadaj"));
                    String assigningIndikator = cursor.getString(cursor.getColumnIndexOrThrow("spec_indikator"));
                    int assigningPoduzece = cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"));
                    int assigningOrgJedinica = cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"));
                    String assigningSpecString = cursor.getString(cursor.getColumnIndexOrThrow("spec_string"));
                    String assigningUIO = cursor.getString(cursor.getColumnIndexOrThrow("ulaz_izlaz_obrada"));
                    int assigningSkladiste = cursor.getInt(cursor.getColumnIndexOrThrow("spec_skladiste"));
                    String assigningPrateciDok = cursor.getString(cursor.getColumnIndexOrThrow("prateci_dok_broj"));
                    String assigningPrateciDokDatum = cursor.getString(cursor.getColumnIndexOrThrow("prateci_dok_datum"));
                    List<PilanaSpecifikacijaPaket> pak =  new ArrayList<>();

                    spec.setGUID_spec(assigningGUID_spec);
                    spec.setKorisnik(funkcije.pubKorisnik);
                    spec.setKljuc(assigningKljuc);
                    spec.setKljucServer(assigningKljucServer);
                    spec.setTipProizvoda(assigningTipProizvoda);
                    spec.setDogadjaj(assigningDogadjaj);
                    spec.setIndikator(assigningIndikator);
                    spec.setDatum(assigningDatum);
                    spec.setGodina(assigningGodina);
                    spec.setPozicija(assigningPozicija);
                    spec.setPoduzece(assigningPoduzece);
                    spec.setOrgJedinica(assigningOrgJedinica);
                    spec.setSpecString(assigningSpecString);
                    spec.setUIO(assigningUIO);
                    spec.setSkladiste(assigningSkladiste);
                    spec.setPaketi(pak);

                    // A partner of 0, which is also what a NULL column reads as, leaves the
                    // partner unset.
                    if(assigningPartner!=0)
                        spec.setPartnerSifra(assigningPartner);
                    if(assigningPrateciDok!=null)
                        spec.setPrateciBrDok(assigningPrateciDok);
                    if(assigningPrateciDokDatum!=null)
                        spec.setPrateciDokDatum(assigningPrateciDokDatum);

                    zaTiskanje.add(spec);
                }

                PilanaSpecifikacijaPaket paket = new PilanaSpecifikacijaPaket();


                // A paket of 0, which a NULL also reads as, adds no package. The specification is
                // still kept in zaTiskanje.
                int paket_param = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                if ((paket_param!=0))
                {
                    // Never null here: the WHERE clause already excludes NULL and 1, so this
                    // repeats the status filter.
                    if(!cursor.getString(cursor.getColumnIndexOrThrow("statusPak")).equals("1"))
                    {
                        String paket_pak_guid = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));

                        String godina_pak_param =cursor.getString(cursor.getColumnIndexOrThrow("godina"));
                        int brojac_pak_param  = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));
                        int br_pak_param = cursor.getInt(cursor.getColumnIndexOrThrow("paket"));
                        String skl_ozn_pak_param = cursor.getString(cursor.getColumnIndexOrThrow("paket_skladiste"));
                        String paket_opis = cursor.getString(cursor.getColumnIndexOrThrow("paket_opis"));
                        String paket_narudzba = cursor.getString(cursor.getColumnIndexOrThrow("paket_narudzba_kupca"));
                        String paket_pl_kup = cursor.getString(cursor.getColumnIndexOrThrow("paket_plan_kupac_sifra"));
                        int paket_zavrseno = cursor.getInt(cursor.getColumnIndexOrThrow("paket_zavrseno"));
                        int paket_promijenio = cursor.getInt(cursor.getColumnIndexOrThrow("nadopuna_paketa"));
                        int paket_brst = cursor.getInt(cursor.getColumnIndexOrThrow("broj_sa_terminala"));

                        paket.setGodina_pak_param(godina_pak_param);
                        paket.setBrojac_pak_param(brojac_pak_param);
                        paket.setBr_pak_param(br_pak_param);

                        paket.setGUID_pak_param(paket_pak_guid);

                        paket.setOpis_param(paket_opis);

                        paket.setBroj_narudzbe_param(paket_narudzba);
                        paket.setPlanirani_kupac_param(paket_pl_kup);

                        // Flags are stored as integers. Only 1 counts as true.
                        paket.setZavrseno(paket_zavrseno==1);
                        paket.setMoze_nadopuna_pak_param(paket_promijenio == 1);
                        paket.setBroj_paketa_sa_terminala(paket_brst==1);
                        // A NULL paket_skladiste is stored as the text "null".
                        paket.setSklad_susenje_ulaz_param(String.valueOf(skl_ozn_pak_param));


                        spec.addSpecifikacijaPaket(paket);
                    }
                }
            }

            cursor.close();


            boolean stavkeRadene = false;

            for (PilanaSpecifikacija sp : zaTiskanje)
            {
                    List<PilanaSpecifikacijaPaket> zaSlanje = new ArrayList<>();

                    for (PilanaSpecifikacijaPaket pak : sp.getPaketi()) {
                        // Only items the server has not yet numbered (stavka_rbr_server = 0) are
                        // read. The CAST gives numeric ordering, so "10" comes after "9" and not
                        // after "1".
                        Cursor paketi = database.VratiPodatkeRaw("SELECT A.*,B.* FROM specifikacija_paketi A LEFT JOIN stavke_paketa B ON A.kljuc = B.stavka_kljuc_paket WHERE godina = " + pak.getGodina_pak_param() + " AND brojac = " + pak.getBrojac_pak_param() + " AND paket = " + pak.getBr_pak_param() + " AND pak_GUID = '" + pak.getGUID_pak_param() + "' AND stavka_rbr_server = 0 ORDER BY CAST(stavka_rbr AS UNSIGNED) ASC ");

                        // the first row fills the existing package, every further row becomes a new one
                        int rbr = 1;
                        while (paketi.moveToNext()) {

                            // An item key of 0 means the LEFT JOIN found no item for this package
                            // row. Such a row is skipped.
                            if (paketi.getInt(paketi.getColumnIndexOrThrow("kljuc_stavka")) != 0) {
                                int stavkaRbr = paketi.getInt(paketi.getColumnIndexOrThrow("stavka_rbr"));

                                String paketSuhoca = paketi.getString(paketi.getColumnIndexOrThrow("paket_suhoca"));
                                String paketOsobina = paketi.getString(paketi.getColumnIndexOrThrow("paket_osobina"));
                                String paketDrvo = paketi.getString(paketi.getColumnIndexOrThrow("stavka_drvo"));
                                String paketKvaliteta = paketi.getString(paketi.getColumnIndexOrThrow("stavka_kvaliteta"));
                                String paketDebljina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_debljina"));
                                String paketSirina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_sirina"));
                                String paketDuzina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_duzina"));
                                String paketKomad = paketi.getString(paketi.getColumnIndexOrThrow("stavka_komad"));
                                String skl_ozn_pak_param = paketi.getString(paketi.getColumnIndexOrThrow("paket_skladiste"));
                                String cert_param = paketi.getString(paketi.getColumnIndexOrThrow("paket_certifikat"));
                                int stavkaKljuc = paketi.getInt(paketi.getColumnIndexOrThrow("stavka_kljuc_server2"));
                                paketi.getInt(paketi.getColumnIndexOrThrow("stavka_rbr_server"));
                                String kubik = paketi.getString(paketi.getColumnIndexOrThrow("stavka_kubik"));
                                String smjena = paketi.getString(paketi.getColumnIndexOrThrow("stavka_smjena"));
                                String sirinaPloc = paketi.getString(paketi.getColumnIndexOrThrow("stavka_sirina_plocice"));
                                String vizinaPloc = paketi.getString(paketi.getColumnIndexOrThrow("stavka_visina_plocice"));
                                String odDuzina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_od_duzina"));
                                String doDuzina = paketi.getString(paketi.getColumnIndexOrThrow("stavka_do_duzina"));
                                String opis = paketi.getString(paketi.getColumnIndexOrThrow("paket_opis"));

                                String interni_broj = paketi.getString(paketi.getColumnIndexOrThrow("paket_interni_broj"));
                                String broj_narudzbe = paketi.getString(paketi.getColumnIndexOrThrow("paket_narudzba_kupca"));
                                String planirani_kupac = paketi.getString(paketi.getColumnIndexOrThrow("paket_plan_kupac_sifra"));
                                String lokacija = paketi.getString(paketi.getColumnIndexOrThrow("paket_lokacija"));
                                int zavrseno = paketi.getInt(paketi.getColumnIndexOrThrow("paket_zavrseno"));
                                int promijenio_paket = paketi.getInt(paketi.getColumnIndexOrThrow("nadopuna_paketa"));
                                int broj_paketa_sa_terminala = paketi.getInt(paketi.getColumnIndexOrThrow("broj_sa_terminala"));
                                String cijena = paketi.getString(paketi.getColumnIndexOrThrow("stavka_cijena"));
                                if (rbr == 1) {
                                    pak.setRb_stavka(stavkaRbr);

                                    pak.setSuhoca_param(paketSuhoca);
                                    pak.setOsobina_param(paketOsobina);
                                    pak.setDrvo_param(paketDrvo);
                                    pak.setKvaliteta_param(paketKvaliteta);
                                    // stavka_debljina must hold a number. It is parsed with no
                                    // empty or null check, and a parse failure leaves through the
                                    // outer catch and stops all remaining sending.
                                    pak.setDebljina_param(Double.parseDouble(paketDebljina));
                                    pak.setSkl_ozn_param(skl_ozn_pak_param);
                                    pak.setCert_param(cert_param);
                                    pak.setSmjena(smjena);

                                    pak.setOpis_param(opis);

                                    pak.setStavka_SPEC_SERVER_paramI(stavkaKljuc);
                                    pak.setZavrseno(zavrseno == 1);
                                    pak.setMoze_nadopuna_pak_param(promijenio_paket == 1);
                                    pak.setBroj_paketa_sa_terminala(broj_paketa_sa_terminala == 1);

                                    // The shift is overwritten for each item read, across all
                                    // packages. The specification therefore carries the last
                                    // item's shift in every request sent below.
                                    sp.setSmjena(smjena);

                                    if (cijena != null && !cijena.equals("")) {
                                        pak.setCijena_paramU(Double.parseDouble(cijena));
                                    }

                                    if (paketKomad != null && !paketKomad.equals("")) {
                                        pak.setKomada_param(Double.parseDouble(paketKomad));
                                    }
                                    // stavka_sirina and stavka_duzina may be empty, which is
                                    // skipped, but they must not be NULL.
                                    if (!paketSirina.equals(""))
                                        pak.setSirina_param(Double.parseDouble(paketSirina));
                                    if (!paketDuzina.equals(""))
                                        pak.setDuzina_param(Double.parseDouble(paketDuzina));
                                    if (sirinaPloc != null && !sirinaPloc.equals("")) {
                                        pak.setSirina_ploc_paramU(sirinaPloc);
                                    }
                                    if (vizinaPloc != null && !vizinaPloc.equals("")) {
                                        pak.setVisina_ploc_paramU(Double.parseDouble(vizinaPloc));
                                    }
                                    if (odDuzina != null && !odDuzina.equals(""))
                                        pak.setOd_duzina_paramU(Double.parseDouble(odDuzina));
                                    if (doDuzina != null && !doDuzina.equals(""))
                                        pak.setDo_duzina_paramU(Double.parseDouble(doDuzina));
                                    // kubik is checked only for NULL. An empty string here fails
                                    // to parse and ends the run.
                                    if (kubik != null)
                                        pak.setKubika_param(Double.parseDouble(kubik));
                                    if (interni_broj != null) {
                                        pak.setInterni_broj(interni_broj);
                                    }
                                    if (broj_narudzbe != null) {
                                        pak.setBroj_narudzbe_param(broj_narudzbe);
                                    }
                                    if (planirani_kupac != null) {
                                        pak.setPlanirani_kupac_param(planirani_kupac);
                                    }
                                    if (lokacija != null) {
                                        pak.setLokacija(lokacija);
                                    }
                                    zaSlanje.add(pak);
                                } else {
                                    // Extra items become separate package objects with the same
                                    // godina, brojac, paket and GUID. Each one is sent as its own
                                    // single-item package.
                                    PilanaSpecifikacijaPaket paketM = new PilanaSpecifikacijaPaket();

                                    String paketGod_pak_param = paketi.getString(paketi.getColumnIndexOrThrow("godina"));
                                    int paketCount_pak_param = paketi.getInt(paketi.getColumnIndexOrThrow("brojac"));
                                    int paketPaket = paketi.getInt(paketi.getColumnIndexOrThrow("paket"));
                                    String kljuc_pak_guid = paketi.getString(paketi.getColumnIndexOrThrow("pak_GUID"));

                                    paketM.setGUID_pak_param(kljuc_pak_guid);
                                    paketM.setGodina_pak_param(paketGod_pak_param);
                                    paketM.setBrojac_pak_param(paketCount_pak_param);
                                    paketM.setBr_pak_param(paketPaket);
                                    paketM.setOpis_param(opis);

                                    paketM.setRb_stavka(stavkaRbr);

                                    paketM.setSuhoca_param(paketSuhoca);
                                    paketM.setOsobina_param(paketOsobina);
                                    paketM.setDrvo_param(paketDrvo);
                                    paketM.setKvaliteta_param(paketKvaliteta);
                                    paketM.setDebljina_param(Double.parseDouble(paketDebljina));
                                    paketM.setSkl_ozn_param(skl_ozn_pak_param);
                                    paketM.setCert_param(cert_param);

                                    paketM.setStavka_SPEC_SERVER_paramI(stavkaKljuc);
                                    paketM.setSmjena(smjena);
                                    paketM.setOpis_param(opis);

                                    paketM.setZavrseno(zavrseno == 1);
                                    paketM.setMoze_nadopuna_pak_param(promijenio_paket == 1);
                                    paketM.setBroj_paketa_sa_terminala(broj_paketa_sa_terminala == 1);

                                    sp.setSmjena(smjena);

                                    if (paketKomad != null && !paketKomad.equals("")) {
                                        paketM.setKomada_param(Double.parseDouble(paketKomad));
                                    }
                                    if (cijena != null && !cijena.equals("")) {
                                        paketM.setCijena_paramU(Double.parseDouble(cijena));
                                    }

                                    if (!paketSirina.equals(""))
                                        paketM.setSirina_param(Double.parseDouble(paketSirina));
                                    if (!paketDuzina.equals(""))
                                        paketM.setDuzina_param(Double.parseDouble(paketDuzina));
                                    if (sirinaPloc != null && !sirinaPloc.equals("")) {
                                        paketM.setSirina_ploc_paramU(sirinaPloc);
                                    }
                                    if (vizinaPloc != null && !vizinaPloc.equals("")) {
                                        paketM.setVisina_ploc_paramU(Double.parseDouble(vizinaPloc));
                                    }
                                    if (odDuzina != null && !odDuzina.equals(""))
                                        paketM.setOd_duzina_paramU(Double.parseDouble(odDuzina));
                                    if (doDuzina != null && !doDuzina.equals(""))
                                        paketM.setDo_duzina_paramU(Double.parseDouble(doDuzina));

                                    if (interni_broj != null) {
                                        paketM.setInterni_broj(interni_broj);
                                    }
                                    if (broj_narudzbe != null) {
                                        paketM.setBroj_narudzbe_param(broj_narudzbe);
                                    }
                                    if (planirani_kupac != null) {
                                        paketM.setPlanirani_kupac_param(planirani_kupac);
                                    }
                                    if (lokacija != null) {
                                        paketM.setLokacija(lokacija);
                                    }

                                    if (kubik != null)
                                        paketM.setKubika_param(Double.parseDouble(kubik));

                                    zaSlanje.add(paketM);
                                }
                            }
                            // rbr also grows on rows without an item. If the first joined row has
                            // no item, the existing package is never filled or queued, and the
                            // next row's item is sent as a new package.
                            rbr++;
                        }
                        paketi.close();
                    }

                    // every item is sent to the server on its own
                    for (PilanaSpecifikacijaPaket stavka : zaSlanje) {
                        sp.setSpecifikacijaPaket(stavka);

                        String zaTisak = "";
                        Gson gson = new Gson();
                        PilanaPrijenos spek = new PilanaPrijenos();
                        // Each request holds exactly this one specification, sent as it stands
                        // after the line above.
                        spek.setSpecifikacije(Collections.singletonList(sp));
                        zaTisak = gson.toJson(spek);

                        RequestServer server = new RequestServer();

                        String result = server.posaljiZahtjevPilana("#ZAPPILSPEC", zaTisak);

                        // Set as soon as any request is made, even one that fails. The "nothing to
                        // send" message therefore appears only when no item was sent at all.
                        stavkeRadene = true;

                    // On an empty answer nothing is written locally. The package and its items
                    // keep their unsent status and are sent again on the next run.
                    if ("".equals(result)) {
                        continue;//gledamo sljedecu stavku
                    }
                    if (result.startsWith("[") || result.startsWith("{")) {
                        //Upis stavaka iz odgovora servisa
                        try
                        {
                        List<String> sqlListZapis = new ArrayList<>();
                        PilanaPrijenos specplon = gson.fromJson(result, PilanaPrijenos.class);

                        if (specplon.getSpecifikacije() != null) {
                            String greskaSpecifikacije = "";
                            for (PilanaSpecifikacija spec :
                                    specplon.getSpecifikacije()) {
                                if (spec.getGreska()!=null && !spec.getGreska().equals(""))
                                {
                                    // Errors are collected as "key:text " pairs, for example
                                    // "12:text 15:text ". A specification with an error gets no
                                    // local updates at all.
                                    greskaSpecifikacije = greskaSpecifikacije + (spec.getKljuc() + ":" + spec.getGreska()) + " ";
                                    continue;
                                }

                                // The specification is marked sent before its packages are
                                // checked. A package error adds a later update that resets
                                // statusSpec to 0, so these statements must stay in this order.
                                sqlListZapis.add("UPDATE specifikacija SET spec_kljuc_server = "+spec.getKljucServer()+",statusSpec =1,spec_string = "+sqlTekst(spec.getSpecString())+" WHERE specifikacija_kljuc = "+spec.getKljuc());

                                spec.getKljucServer();

                                for (PilanaSpecifikacijaPaket pak : spec.getPaketi())
                                {
                                    // A null error is treated like an empty one, meaning success.
                                    if(pak.getGreska()!=null)
                                    {
                                        if (!pak.getGreska().equals(""))
                                        {
                                            // A rejected package keeps statusPak 0, and its item
                                            // gets only the message, not server keys. It still has
                                            // stavka_rbr_server 0, so the next run picks it up
                                            // again.
                                            sqlListZapis.add("UPDATE specifikacija_paketi SET paket_greska = "+sqlTekst(pak.getGreska())+", statusPak =0  WHERE paket = '"+pak.getBr_pak_param()+"' AND godina = "+sqlTekst(pak.getGodina_pak_param())+" AND brojac = '"+pak.getBrojac_pak_param()+"' AND spec_kljuc = '"+spec.getKljuc()+"'");

                                            sqlListZapis.add("UPDATE stavke_paketa SET stavka_obavijest = "+sqlTekst(pak.getGreska())+" WHERE stavka_rbr = "+pak.getRb_stavka()+" AND stavka_kljuc_spec = "+sp.getKljuc()+" AND stavka_kljuc_paket IN (SELECT kljuc FROM specifikacija_paketi WHERE godina = "+sqlTekst(pak.getGodina_pak_param())+" AND brojac = "+pak.getBrojac_pak_param()+" AND paket = "+pak.getBr_pak_param()+")");
                                            sqlListZapis.add("UPDATE specifikacija SET statusSpec = 0 WHERE specifikacija_kljuc = "+spec.getKljuc());
                                            continue;
                                        }
                                    }

                                    sqlListZapis.add("UPDATE specifikacija_paketi SET paket_greska = "+sqlTekst(pak.getObavijest_paramI())+" ,statusPak =1, paket_kljuc_server = "+pak.getKljuc_pak_server_param()+" WHERE paket = '"+pak.getBr_pak_param()+"' AND godina = "+sqlTekst(pak.getGodina_pak_param())+" AND brojac = '"+pak.getBrojac_pak_param()+"' AND spec_kljuc = '"+spec.getKljuc()+"'");
                                    // Writing the server's rbr here is what stops this item from
                                    // being read and sent again. The query at the top of the send
                                    // loop only takes items whose stavka_rbr_server is still 0.
                                    sqlListZapis.add("UPDATE stavke_paketa SET stavka_kljuc_server2 = "+pak.getStavka_SPEC_SERVER_paramI()+", stavka_rbr_server = "+pak.getRbr_server_param()+", stavka_obavijest = "+sqlTekst(pak.getObavijest_paramI())+" WHERE stavka_rbr = "+pak.getRb_stavka()+" AND stavka_kljuc_spec = "+spec.getKljuc()+" AND stavka_kljuc_paket IN (SELECT kljuc FROM specifikacija_paketi WHERE godina = "+sqlTekst(pak.getGodina_pak_param())+" AND brojac = "+pak.getBrojac_pak_param()+" AND paket = "+pak.getBr_pak_param()+")");
                                }

                            }
                            // _poruka is replaced for every response, so after the loop it
                            // reflects the last item answered. Earlier messages are lost unless a
                            // later response leaves it untouched.
                            if (greskaSpecifikacije.equals("")) {
                                _poruka="Prijenos na server zavr\u0161en!";
                            } else
                            {
                                _poruka = "Gre\u0161ka u zapisu specifikacija ID: " + greskaSpecifikacije;
                            }
                            if(sqlListZapis.size()>0)
                            {
                                if (!database.IzvrsiTransaction(sqlListZapis)) {
                                    _poruka+="\nGre\u0161ka kod zapisa specifikacija u bazu!";
                                }
                            }
                        }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            RezultatJson errors = gson.fromJson(result, RezultatJson.class);
                            // Only -1 changes the message. Any other value leaves _poruka as the
                            // earlier response set it.
                            if (errors.getUspjesanZapis()==-1)
                            {
                                _poruka = errors.getGreske().toString();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    }
            }

            if (!stavkeRadene) {
                _poruka = "Nema stavaka za slanje";
            }
        }
        catch(Exception e)
        {
            // Any exception outside the per-response catches ends the run. The message then holds
            // the exception's text.
            _poruka = "ERROR: " + e;
        }
        finally
        {
            // Runs on every path, so the helper is closed even after an error.
            database.close();
        }
    }

    /**
     * Every value, including a number, is sent as a quoted SQL string. For example, it's becomes
     * 'it''s', and a null becomes the text 'null' rather than SQL NULL.
     */
    private static String sqlTekst(Object vrijednost) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(vrijednost));
    }

}
