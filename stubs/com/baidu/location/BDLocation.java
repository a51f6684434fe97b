/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), which no registry here
 * serves: one location result. getLocType() tells how it was had or why it failed.
 */
package com.baidu.location;

public class BDLocation {
    /** Location failed: no basis for a fix was found. */
    public static final int TypeCriteriaException = 62;

    /**
     * Unlike the real class, only locType can be set here, so coordinates stay 0.
     */
    private int locType;
    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;
    private String province;
    private String coorType;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city of the fix, or null when no address was resolved. */
    public String getCity() {
        return city;
    }

    /** The full address of the fix, or null when no address was resolved. */
    public String getAddrStr() {
        return addrStr;
    }

    /** The province of the fix, or null when no address was resolved. */
    public String getProvince() {
        return province;
    }

    /** The coordinate system of latitude and longitude (e.g. "bd09ll"). */
    public String getCoorType() {
        return coorType;
    }
}
