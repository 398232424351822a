/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which cannot be had
 * here. It only lets the app's code run: a plain holder of a position, its location type and its
 * address texts.
 * The stand-in LocationClient fills one from its setting.
 */
package com.baidu.location;

public class BDLocation {

    /** Location types of a good fix: satellite, network, cached and offline. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;

    private int locType;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String city;
    private String district;
    private String street;
    private String poi;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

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

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getPoi() {
        return poi;
    }
}
