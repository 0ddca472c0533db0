/*
 * Presents several documents as one DokumentRow. ids, kljucevi, dogadaji, brojeviRacuna and
 * iznosiVel are kept as the lists passed in. kupci, datumi, statusi, naciniPlacanja and
 * naciniOtpreme are copied into LinkedHashSets, which drop repeats and keep first-seen order.
 * Getters fold these into single values: joined text, a sum, a quoted id list, or a placeholder
 * when the documents differ.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Objedinjava više dokumenata u jedan.
 */
public class GrupniDokumentRow implements DokumentRow{

    private List<String> ids;
    private List<Integer> kljucevi;
    private List<String> dogadaji;
    private List<String> brojeviRacuna;
    private Set<String> kupci;
    private Set<String> datumi;
    private Set<String> statusi;
    private Set<String> naciniPlacanja;
    private Set<String> naciniOtpreme;
    private List<Double> iznosiVel;
    private boolean stornirano;
    private boolean selected;

    /**
     * The five set-backed lists and stornirano must be non-null, because addAll and unboxing would
     * throw here.
     */
    public GrupniDokumentRow(List<String> ids, List<Integer> kljucevi, List<String> dogadaji, List<String> brojeviRacuna, List<String> kupci, List<Double> iznosiVel, List<String> datumi, List<String> statusi, List<String> naciniPlacanja, List<String> naciniOtpreme, Boolean stornirano) {
        this.ids = ids;
        this.kljucevi = kljucevi;
        this.dogadaji = dogadaji;
        this.brojeviRacuna = brojeviRacuna;
        this.kupci = new LinkedHashSet<>();
        this.datumi = new LinkedHashSet<>();
        this.statusi = new LinkedHashSet<>();
        this.naciniPlacanja = new LinkedHashSet<>();
        this.naciniOtpreme = new LinkedHashSet<>();

        this.kupci.addAll(kupci);
        this.datumi.addAll(datumi);
        this.statusi.addAll(statusi);
        this.iznosiVel = iznosiVel;
        this.naciniPlacanja.addAll(naciniPlacanja);
        this.naciniOtpreme.addAll(naciniOtpreme);
        this.stornirano = stornirano;
    }

    /**
     * Returns a copy, so callers cannot change the stored keys; getIDevi does the same for ids.
     */
    public ArrayList<Integer> getKljucevi() {
        return new ArrayList<>(kljucevi);
    }

    /**
     * Statuses ["A", "A", "B"] leave two values in the set and return the placeholder text. ["A",
     * "A"] gives "A", and no statuses give "".
     */
    public String getStatus() {
        if (statusi.size() > 1)
            return "Različiti statusi";
        else return statusi.stream().findFirst().orElse("");
    }

    public String getNetisBroj() {
        return String.join("\n", brojeviRacuna);
    }

    /**
     * ["12", "15"] gives "'12','15'", but a single id comes back bare, as "12".
     */
    public String getId() {
        if (ids.size() > 1)
            return "'" + String.join("','", ids) + "'";
        else if (ids.size() == 1)
            return ids.get(0);
        return "";
    }

    public ArrayList<String> getIDevi(){
        return new ArrayList<>(ids);
    }

    /**
     * 0 is returned whenever the group has zero or several keys.
     */
    public int getKljuc() {
        if (kljucevi.size() == 1) {
            return kljucevi.get(0);
        } else return 0;
    }

    public String getDogadaj() {
        return "";
    }

    public String getBrRacun() {
        return "";
    }

    public String getKupacNaziv() {
        return String.join("\n", kupci);
    }

    public String getKupacAdresa() {
        return "";
    }

    public String getDatum() {
        return String.join("\n", datumi);
    }

    /**
     * Because datumi is a LinkedHashSet, this is the first date in constructor order.
     */
    public String getPrviDatum() {
        return datumi != null && !datumi.isEmpty() ? datumi.stream().findFirst().get() : "";
    }

    public String getNacinPlacanja() {
        return String.join(",", naciniPlacanja);
    }

    public String getNacinOtpreme() {
        return String.join(",", naciniOtpreme);
    }

    /**
     * An empty list sums to 0.0; a null element would throw on unboxing.
     */
    public Double getIznosVelBPuk() {
        return iznosiVel.stream().mapToDouble(value -> value).sum();
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isStornirano() {
        return stornirano;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A group carries no item lines; the returned list is empty and immutable.
     */
    public List<DokumentStavkaRow> getStavke() {
        return Collections.emptyList();
    }

}
