/*
 * Holds a user's saved location as coordinates plus an address string and a district name.
 */
package com.brasanix.forum.android.model;

/**
 * A stored location of a user.
 */
public class LocationModel extends BaseModel {

    private static final long serialVersionUID = 734456295407717763L;

    /**
     * Both coordinates are doubles defaulting to 0.0. An unset location therefore reads as the
     * point 0,0, which cannot be told apart from a real position there.
     */
    private double latitude;
    private double longitude;
    private String addrStr;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
