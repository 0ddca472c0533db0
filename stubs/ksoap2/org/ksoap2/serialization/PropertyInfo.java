// Stand-in for org.ksoap2.serialization.PropertyInfo (ksoap2-android): one named child value of
// a SoapObject request. Only what RequestServer uses: no-arg constructor, setName, setValue.
package org.ksoap2.serialization;

public class PropertyInfo {
    private String name;
    private Object value;

    public PropertyInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    String name() {
        return name;
    }

    Object value() {
        return value;
    }
}
