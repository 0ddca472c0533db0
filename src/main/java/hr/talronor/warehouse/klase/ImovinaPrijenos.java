/*
 * Bundles a result code, an error text, a list of ImovinaRevers records and a list of
 * ImovinaKolicina figures for one transfer. The code starts at 0 and the text empty, while both
 * lists are null until set. ImovinaSlikaBase64 has only a getter, so this class never assigns it.
 */
package hr.talronor.warehouse.klase;

import java.util.List;

public class ImovinaPrijenos {
        private int Uspjesno=0;
        private String Greska="";
        private List<ImovinaRevers> Reversi;
        private List<ImovinaKolicina> ImovinaStanje;
        private String ImovinaSlikaBase64;

    public int getUspjesno() {
        return Uspjesno;
    }

    public void setUspjesno(int uspjesno) {
        Uspjesno = uspjesno;
    }

    public String getGreska() {
        return Greska;
    }

    public void setGreska(String greska) {
        Greska = greska;
    }

    public List<ImovinaRevers> getReversi() {
        return Reversi;
    }

    public void setReversi(List<ImovinaRevers> reversi) {
        Reversi = reversi;
    }

    public List<ImovinaKolicina> getImovinaStanje() {
        return ImovinaStanje;
    }

    public void setImovinaStanje(List<ImovinaKolicina> imovinaStanje) {
        ImovinaStanje = imovinaStanje;
    }

    public String getImovinaSlikaBase64() {
        return ImovinaSlikaBase64;
    }
}
