/*
 * Read interface for a document row, implemented by GrupniDokumentRow for merged documents;
 * setSelected is its only mutator, and getStavke gives the row's DokumentStavkaRow lines.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

import java.util.ArrayList;
import java.util.List;

public interface DokumentRow {

    String getId();
    ArrayList<String> getIDevi();
    int getKljuc();
    ArrayList<Integer> getKljucevi();
    String getDogadaj();
    String getNetisBroj();
    String getBrRacun();
    String getKupacNaziv();
    String getKupacAdresa();
    String getDatum();
    String getPrviDatum();
    String getNacinPlacanja();
    String getNacinOtpreme();
    String getStatus();
    Double getIznosVelBPuk();
    boolean isSelected();
    boolean isStornirano();
    List<DokumentStavkaRow> getStavke();
    void setSelected(boolean selected);

}
