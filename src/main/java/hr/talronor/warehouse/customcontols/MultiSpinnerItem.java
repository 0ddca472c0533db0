package hr.talronor.warehouse.customcontols;

import java.util.Comparator;

/**
 * One choice of a MultiSelectSpinner: the name shown in the dialog, the value the caller stores
 * and an extra value (dodano) carried along.
 */
public class MultiSpinnerItem {
    private final String name;
    private final String value;
    private final String dodano;

    public MultiSpinnerItem(String name, String value, String dodano) {
        this.name = name;
        this.value = value;
        this.dodano = dodano;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDodano() {
        return dodano;
    }

    /**
     * Orders by value, numerically when both values are whole numbers (so "2" comes before "10"),
     * otherwise as text.
     */
    public static Comparator<MultiSpinnerItem> MultiSpinnerValueComparator = (a, b) -> {
        try {
            return Long.compare(Long.parseLong(a.getValue()), Long.parseLong(b.getValue()));
        } catch (NumberFormatException e) {
            return a.getValue().compareTo(b.getValue());
        }
    };
}
