/*
 * Holds a name, an address, two double values (space, asknum) and a picture string, with a full
 * constructor, an empty one and a getter/setter pair per field. It has no logic of its own.
 */
package com.privalio.therapists.bean;

public class TheraptistsBean {

    private String theraptistsname;
    private String theraptistsaddress;
    /**
     * Stored as given, without range checks.
     */
    private double space;
    private double asknum;
    /**
     * Kept as a plain string; nothing here builds a URL from it.
     */
    private String picture;

    /**
     * Assigns each argument to the field of the same name, in parameter order.
     */
    public TheraptistsBean(String theraptistsname, String theraptistsaddress, double space, double asknum, String picture) {
        this.theraptistsname = theraptistsname;
        this.theraptistsaddress = theraptistsaddress;
        this.space = space;
        this.asknum = asknum;
        this.picture = picture;
    }

    /**
     * Leaves the strings null and both doubles 0.0 until the setters are called.
     */
    public TheraptistsBean() {
    }

    public String getTheraptistsname() {
        return theraptistsname;
    }

    public void setTheraptistsname(String theraptistsname) {
        this.theraptistsname = theraptistsname;
    }

    public String getTheraptistsaddress() {
        return theraptistsaddress;
    }

    public void setTheraptistsaddress(String theraptistsaddress) {
        this.theraptistsaddress = theraptistsaddress;
    }

    public double getSpace() {
        return space;
    }

    public void setSpace(double space) {
        this.space = space;
    }

    public double getAsknum() {
        return asknum;
    }

    public void setAsknum(double asknum) {
        this.asknum = asknum;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
