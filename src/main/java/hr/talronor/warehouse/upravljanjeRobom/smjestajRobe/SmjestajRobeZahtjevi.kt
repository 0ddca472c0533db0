/*
 * Builds JSON request strings for placing articles at storage locations and for looking up those
 * placements. Each function fills a fresh WmZahtjev with a request tag and copies the user,
 * device, company and unit values from the shared funkcije state, which must already be set when
 * it is called. It then adds one or two filter pairs and serializes the result with Gson. Any
 * exception gives an empty string, so callers should treat "" as a failed build rather than as a
 * request to send.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import com.google.gson.Gson
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.utils.funkcije

object SmjestajRobeZahtjevi {

    fun izradiZahtjevDodavanje(sifraArtikl:String,sifraLokacija:String):String{
        try{
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#ADDLOKART"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            zahtjev.setZahtjevFilter("sifraLokacija", sifraLokacija)
            zahtjev.setZahtjevFilter("sifraArtikl", sifraArtikl)

            return Gson().toJson(zahtjev)
        }
        catch(_:Exception){
            // An empty string here means the request could not be built; nothing should be sent.
            return ""
        }
    }

    /**
     * Unlike adding, which uses the article code, removal names the article by its integer key.
     */
    fun izradiZahtjevBrisanje(lokacijaSifra:String,artiklKljuc:Int):String{
        try{
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#DELLOKART"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            zahtjev.setZahtjevFilter("sifraLokacija", lokacijaSifra)
            // The integer key is sent as text, so key 42 goes out as the filter value "42" under
            // "kljucArtikl".
            zahtjev.setZahtjevFilter("kljucArtikl", artiklKljuc.toString())

            return Gson().toJson(zahtjev)
        }
        catch(_:Exception){
            return ""
        }
    }

    fun izradiZahtjevLokacijeArtikla(sifraArtikla:String):String{
        try{
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#GETARTLOK"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ

            zahtjev.setZahtjevFilter("sifraArtikl",sifraArtikla)

            return Gson().toJson(zahtjev)
        }
        catch(_:Exception){
            return ""
        }
    }

    fun izradiZahtjevArtikliNaLokaciji(sifraLokacija:String):String{
        try{
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#LOKART"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ

            zahtjev.setZahtjevFilter("sifraLokacija",sifraLokacija)

            return Gson().toJson(zahtjev)
        }
        catch(_:Exception){
            return ""
        }
    }

}
