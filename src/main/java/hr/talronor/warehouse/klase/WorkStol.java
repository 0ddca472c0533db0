/*
 * Mutable pair of an int number and a refresh flag; they start at 0 and false and change only
 * through their setters.
 */
package hr.talronor.warehouse.klase;

public class WorkStol {

    private int StolBroj;
    private boolean ListRefresh;

    public void setStolBroj(int StolBroj) {
        this.StolBroj = StolBroj;
    }

    public int getStolBroj() {
        return this.StolBroj;
    }

    public void setListRefresh(boolean listRefresh) {
        this.ListRefresh = listRefresh;
    }

    public boolean getListRefresh() {
        return this.ListRefresh;
    }


}
