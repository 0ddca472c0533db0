/*
 * Holds three Strings, Data, User and Pass, filled only through setters, so each reads as null
 * until its setter is called.
 */
package hr.talronor.warehouse.klase;

public class JsonReceiveModel {
    private String Data;
    private String User;
    private String Pass;

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
