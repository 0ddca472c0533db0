package hr.talronor.warehouse.ui.main;

/**
 * Lets the hosting activity forward a back press to its fragments.
 */
public interface OnBackPressed {
    /**
     * Called from the activity's onBackPressed method.
     */
    void onBackPressed();
}
