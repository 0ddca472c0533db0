/*
 * Pulls asset stock levels and asset reversal documents from the server and copies them into the
 * local database. Each fetch builds a WmZahtjev stamped with the user and device from the funkcije
 * globals, serializes it with Gson, sends it through RequestServer under a tagged prefix, and
 * passes the reply to a writer. The writer turns the reply into a list of SQL statements and runs
 * them in one IzvrsiTransaction call. Results come back as status strings whose prefix ("#RAD",
 * "#GRE" or "#REV") callers test with startsWith. Exceptions are logged through AppPorukeAkcija,
 * and each writer opens its own DatabaseHelper and closes it before every return.
 */
package hr.talronor.warehouse.imovina;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.ImovinaKolicina;
import hr.talronor.warehouse.klase.ImovinaPrijenos;
import hr.talronor.warehouse.klase.ImovinaRevers;
import hr.talronor.warehouse.klase.ImovinaReversStavke;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.sifarnici.AppPorukeAkcija;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class OsAkcije {
    /**
     * Used for every DatabaseHelper and AppPorukeAkcija created here.
     */
    private Context context;

    public OsAkcije(Context context) {
        this.context = context;
    }

    // Udvostručuje jednostruke navodnike kako bi vrijednost bila sigurna unutar SQL literala.
    private static String sqlTekst(Object vrijednost) {
        // Because the parameter is an Object, null becomes the text "null"; an apostrophe is
        // doubled, so ab'c becomes ab''c.
        return String.valueOf(vrijednost).replace("'", "''");
    }

    //region LagerOS
    public String VratiLagerImovine(int idImovine)
    {
        // Runs synchronously: it returns only after the server reply has arrived and been written,
        // so callers run it off the main thread, as ImovinaViewModel does through its executor.
        RequestServer server = new RequestServer();
        String json = server.posaljiZahtjevImovina("#LAGIMO", KreirajZahjevLager(idImovine));
        return zapisiJsonLager(json,idImovine);
    }

    private String KreirajZahjevLager(int idImovine) {
        try {
            WmZahtjev request = new WmZahtjev();
            request.setZahtjevOznaka("LAGIMO");
            request.setKorisnik(funkcije.pubKorisnik);
            request.setAparatId(funkcije.pubAparatId);

            // An id of 0 or less leaves out the kljuc filter, so the request carries no asset key.
            if (idImovine > 0) request.setZahtjevFilter("kljuc", String.valueOf(idImovine));

            return (new Gson()).toJson(request);

        } catch (Exception e) {
            // The exception message is returned in place of JSON and is still passed on to
            // posaljiZahtjevImovina.
            new AppPorukeAkcija(context).SaveAppMessage("E", "OsAkcije;KreirajZahjevLager", "ERROR: " + e.toString());
            return e.getMessage();
        }

    }

    private String zapisiJsonLager(String response,int idImovine)
    {
        DatabaseHelper helper = new DatabaseHelper(context);

        // Only replies that start with an array or object bracket are parsed; any other text is
        // returned behind "#RAD" without "Uspješan", so ImovinaViewModel treats it as a failure.
        if (response == "" || !(response.startsWith("[") || response.startsWith("{"))) {
            helper.close();
            return "#RADNeispravan format podataka. " + response;
        } else {
            try {
                List<String> SQLaction = new ArrayList<>();

                ImovinaPrijenos json = (new Gson()).fromJson(response, ImovinaPrijenos.class);
                // Each stock entry becomes an UPDATE of kolicina and kolicina_revers on the row
                // with a matching os_id; a key that has no local row changes nothing, and a null
                // stock list throws into the catch below.
                for (ImovinaKolicina ImovinaKolicina : json.getImovinaStanje()) {
                    String update = "UPDATE osnovna_sredstva SET " +
                            "kolicina=" + ImovinaKolicina.getStanje() + "," +
                            "kolicina_revers=" + ImovinaKolicina.getReversKolicina() +
                            " WHERE os_id=" + ImovinaKolicina.getKljucOS()+";";

                    SQLaction.add(update);
                }

                // With no entries nothing is written and success is still returned; after a
                // successful write UcitajImovinu runs and its result is ignored.
                if (SQLaction.size() > 0) {
                    boolean result = helper.IzvrsiTransaction(SQLaction);
                    if (!result) {
                        helper.close();
                        return "#GREGreška kod zapisa lagera imovine u bazu!";
                    } else {
                        UcitajImovinu(idImovine);
                    }
                }

            } catch (Exception e) {
                helper.close();
                new AppPorukeAkcija(context).SaveAppMessage("E", "OsAkcije;zapisiJsonLager", "ERROR: " + e.getMessage());
                return "#RADGreška: " + e.getMessage();
            }

            helper.close();
            // ImovinaViewModel checks for this exact "#RADUspješan" prefix before it reads the
            // stored quantity.
            return "#RADUspješan prijenos stanja lagera imovine.";
        }
    }
    //endregion
    public String UcitajImovinu(int idImovine)
    {
        // Hands this context to OsContent and returns the constant "OK".
        OsContent.setContext(context);
        return "OK";
    }

    //region Revers
    public String VratiReverseImovine(int idImovine,String radnik,String poist)
    {
        // Follows the same send-and-write path as the FilterItem overload; the two differ only in
        // how the request is built.
        RequestServer server = new RequestServer();
        String json = server.posaljiZahtjevImovina("#REV", KreirajZahjevRevers(idImovine, radnik, poist));
        return zapisiJsonRevers(json);
    }

    private String KreirajZahjevRevers(int idImovine,String radnik,String poist) {
        try {
            WmZahtjev request = new WmZahtjev();
            request.setZahtjevOznaka("REV");
            request.setKorisnik(funkcije.pubKorisnik);
            request.setAparatId(funkcije.pubAparatId);

            if (idImovine > 0)
                request.setZahtjevFilter("kljuc", (String.valueOf(idImovine)));

            if(!TextUtils.isEmpty(radnik))
                request.setZahtjevFilter("radnikNaziv", radnik);

            // poist is sent as an int: "12" gives 12, while null, empty or non-numeric text such
            // as "12a" leaves 0.
            int poist_int = 0;
            if(poist!=null && !poist.equals( "")) {
                try {
                    poist_int= Integer.parseInt(poist);
                } catch (Exception parseException) {
                    // neispravan broj, ostaje 0
                }
            }
            request.setZahtjevPopuniExtra("",poist_int,"","");

            return (new Gson()).toJson(request);

        } catch (Exception e) {
            new AppPorukeAkcija(context).SaveAppMessage("E", "OsAkcije;KreirajZahjevRevers", "ERROR: " + e.toString());
            return e.getMessage();
        }

    }

    public String VratiReverseImovine(FilterItem artikli)
    {
        RequestServer server = new RequestServer();
        String json = server.posaljiZahtjevImovina("#REV", KreirajZahjevReversFilter(artikli));
        return zapisiJsonRevers(json);
    }

    private String KreirajZahjevReversFilter(FilterItem artikli) {
        try {
            WmZahtjev request = new WmZahtjev();
            request.setZahtjevOznaka("REV");
            request.setKorisnik(funkcije.pubKorisnik);
            request.setAparatId(funkcije.pubAparatId);

            // A company or org unit of 0 in the filter counts as unset and is replaced by the
            // global pubPoduzece or pubOJ.
            int idPoduzecaReversa,idOjedinice;
            if(artikli.getPoduzece()==0)
                idPoduzecaReversa = funkcije.pubPoduzece;
            else
                idPoduzecaReversa = artikli.getPoduzece();
            request.setPoduzece(idPoduzecaReversa);
            if(artikli.getOJedinica()==0)
                idOjedinice = funkcije.pubOJ;
            else
                idOjedinice = artikli.getOJedinica();
            request.setOrgJedinica(idOjedinice);

            // The worker filter is added only for a positive code.
            if (artikli.getRadnikSifra() > 0)
                request.setZahtjevFilter("radnik", (String.valueOf(artikli.getRadnikSifra())));

            // Purely numeric text is treated as an asset key, so "105" is sent as kljuc "105";
            // anything parseInt rejects, such as "105a" or a name, is sent as nazivArtikl. The
            // parsed int serves only to test the format.
            if(!TextUtils.isEmpty(artikli.getArtiklTekst()))
            {
                try {
                    int idImovine = Integer.parseInt(artikli.getArtiklTekst());
                    request.setZahtjevFilter("kljuc",artikli.getArtiklTekst());
                } catch (Exception parseException) {
                    //postoji text za filtraciju
                    request.setZahtjevFilter("nazivArtikl",artikli.getArtiklTekst());
                }
            }
            return (new Gson()).toJson(request);

        } catch (Exception e) {
            new AppPorukeAkcija(context).SaveAppMessage("E", "OsAkcije;KreirajZahjevReversFilter", "ERROR: " + e);
            return e.getMessage();
        }

    }

    /**
     * Builds SQL that makes each local reversal document, matched by guid, equal to the copy in
     * the reply, then runs the whole batch at once.
     */
    private String zapisiJsonRevers(String response) {
        DatabaseHelper helper = new DatabaseHelper(context);

        // This result starts with "#REVNeispravan", not "#REVGreška", so ImovinaViewModel still
        // goes on to read local data.
        if (response == "" || !(response.startsWith("[") || response.startsWith("{"))) {
            helper.close();

            return "#REVNeispravan format podataka. " + response;
        } else {
            try {
                List<String> SQLaction = new ArrayList<>();
                ImovinaPrijenos jsonRevers = (new Gson()).fromJson(response, ImovinaPrijenos.class);

                // Only uspjesno 1 writes and -1 returns an error; any other value writes nothing
                // and still ends with the success message.
                if (jsonRevers.getUspjesno() == 1) {
                    for (ImovinaRevers revers : jsonRevers.getReversi()) {

                        String update = "";
                        // The existence check queries the database right away, before any queued
                        // statement runs, so it sees only documents stored by earlier transfers.
                        Cursor cur = helper.VratiPodatkeRaw("SELECT guid FROM imo_revers " +
                                " WHERE guid='"+sqlTekst(revers.getGuid())+"' ");
                        boolean exists = cur != null && cur.getCount() > 0;
                        cur.close();

                        // For a known guid the header is updated with preneseno and zavrseno set
                        // to 1, and all its items are deleted and then re-inserted from the reply.
                        // The DELETE is queued before the INSERTs so the new items survive it, and
                        // items missing from the reply are gone locally afterwards.
                        if (exists) {
                            update = "UPDATE imo_revers SET " +
                                    "datum='"+ sqlTekst(revers.getDatum()) + "', " +
                                    "poduzece_radnik" + "=" + revers.getPoduzeceRadnik() + " , " +
                                    "radnik" + "=" + revers.getRadnik() + ", " +
                                    "korisnik" + "='" + sqlTekst(revers.getKorisnik()) + "' , " +
                                    "preneseno" + "=" + 1 + ", " +
                                    "zavrseno" + "=" + 1 +
                                    " WHERE " +
                                    "guid" + "='" + sqlTekst(revers.getGuid()) + "' ";
                            SQLaction.add(update);

                            update = "DELETE FROM imo_revers_stavke " +
                                    " WHERE " +
                                    "guid_doc" + "='" + sqlTekst(revers.getGuid()) + "';";
                            SQLaction.add(update);

                            for (ImovinaReversStavke stavka : revers.getStavke()) {
                                // guid_doc takes the document's guid, which links each item to its
                                // header, while the item keeps its own guid in the guid column;
                                // preneseno_st is stored as 1.
                                update = "INSERT INTO imo_revers_stavke" +
                                        "(kljuc , rbr, os, guid_doc ,broj , kolicina , opis , mjestotroska , pozicijatroska , dat_uno , guid , korisnik , preneseno_st)" +
                                        " VALUES (" +
                                        stavka.getKljuc() + "," +
                                        stavka.getRbr() + "," +
                                        stavka.getOs() + "," +
                                        "'" + sqlTekst(revers.getGuid()) + "'," +
                                        stavka.getBroj() + "," +
                                        stavka.getKolicina() + "," +
                                        "'" + sqlTekst(stavka.getOpis()) + "'," +
                                        "'" + sqlTekst(stavka.getMjestoTroska()) + "'," +
                                        "'" + sqlTekst(stavka.getPozicijaTroska()) + "'," +
                                        "'" + sqlTekst(stavka.getDatUno()) + "'," +
                                        "'" + sqlTekst(stavka.getGuid()) + "'," +
                                        "'" + sqlTekst(stavka.getKorisnik()) + "', 1)";

                                SQLaction.add(update);
                            }

                        } else {

                            // A new document is inserted with preneseno and zavrseno set to 1, and
                            // the reversal query in ImovinaViewModel selects on preneseno=1.
                            update = "INSERT INTO imo_revers" +
                                    "(kljuc, ind, poduzece, godina,br_dok, datum, poduzece_radnik , radnik, guid, korisnik , preneseno , zavrseno)" +
                                    " VALUES (" +
                                    revers.getKljuc() + "," +
                                    revers.getIndikator() + "," +
                                    revers.getPoduzece() + "," +
                                    revers.getGodina() + "," +
                                   revers.getBrDok() + "," +
                                    "'" + sqlTekst(revers.getDatum()) + "'," +
                                    revers.getPoduzeceRadnik() + "," +
                                    revers.getRadnik() + "," +
                                    "'" + sqlTekst(revers.getGuid()) + "'," +
                                    "'" + sqlTekst(revers.getKorisnik()) + "', 1, 1)";

                            SQLaction.add(update);


                            for (ImovinaReversStavke stavka : revers.getStavke()) {
                                update = "INSERT INTO imo_revers_stavke" +
                                        "(kljuc , rbr, os, guid_doc ,broj , kolicina , opis , mjestotroska ," +
                                        " pozicijatroska , dat_uno , guid , korisnik , preneseno_st)" +
                                        " VALUES (" +
                                        stavka.getKljuc() + "," +
                                        stavka.getRbr() + "," +
                                        stavka.getOs() + "," +
                                        "'" + sqlTekst(revers.getGuid()) + "'," +
                                        stavka.getBroj() + "," +
                                        stavka.getKolicina() + "," +
                                        "'" + sqlTekst(stavka.getOpis()) + "'," +
                                        "'" + sqlTekst(stavka.getMjestoTroska()) + "'," +
                                        "'" + sqlTekst(stavka.getPozicijaTroska()) + "'," +
                                        "'" + sqlTekst(stavka.getDatUno()) + "'," +
                                        "'" + sqlTekst(stavka.getGuid()) + "'," +
                                        "'" + sqlTekst(stavka.getKorisnik()) + "', 1)";

                                SQLaction.add(update);
                            }

                        }

                    }
                } else if (jsonRevers.getUspjesno() == -1) {
                    // The server's error text is logged and then returned behind "#REVGreška", the
                    // prefix ImovinaViewModel strips before it shows the message.
                    new AppPorukeAkcija(context).SaveAppMessage("E", "OsAkcije;zapisiJsonRevers", "ERROR: Greška kod dohvaćanja podataka: " + jsonRevers.getGreska());
                    helper.close();

                    return ("#REVGreška kod dohvaćanja podataka: " + jsonRevers.getGreska());
                }

                // Statements for all documents go into one IzvrsiTransaction call; a false result
                // is reported as a write error.
                if (SQLaction.size() > 0) {
                    boolean result = helper.IzvrsiTransaction(SQLaction);
                    if (!result) {
                        helper.close();
                        return "#REVGreška kod zapisa reversa imovine u bazu!";
                    }
                }

            } catch (Exception e) {
                // Any exception, including a null reversal or item list, closes the helper, logs
                // the error and returns it behind "#REV".
                helper.close();
                new AppPorukeAkcija(context).SaveAppMessage("E", "OsAkcije;zapisiJsonRevers", "ERROR: " + e.toString());
                return "#REVGreška: " + e.getMessage();
            }
            helper.close();
        }

        // Reached on success, including when the reply produced no statements.
        return "#REVUspješan prijenos reversa sa servera.";
    }

}
