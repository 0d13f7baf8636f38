/*
 * Holds the area id, the plugin version names and every server address, all derived from one base
 * address by setIp.
 */
package com.valmelia.request;

/**
 * 服务器地址与插件版本
 * 默认指向本机的替身服务器（stubs/standin），setIp 可改指其他地址
 */
public class Myurl {

    /**
     * Sent where an area is needed; VideoCallTest expects a server built with another id to fail
     * the domain lookup.
     */
    public static final String Area_id = "430181";
    public static final String callcenterVersionName = "1.0";
    public static final String parkinglotVersionName = "1.0";

    /**
     * Mutable statics: a value copied elsewhere before a later setIp keeps the old address.
     */
    public static String ip;
    public static String homeUrl;
    public static String url_notoken;
    public static String URL_GETTOKEN;
    public static String callcenterUrl;
    public static String parkinglotUrl;

    static {
        // Runs at class load, so the derived addresses are set before any other use of the class.
        setIp("http://127.0.0.1:8080");
    }

    /**
     * Builds each address by plain concatenation: base B gives B + /portal/index.html, so a B
     * ending in a slash would produce a double slash.
     */
    public static void setIp(String address) {
        ip = address;
        homeUrl = ip + "/portal/index.html";
        url_notoken = ip + "/interface/notoken?vsAppId=app";
        URL_GETTOKEN = ip + "/interface/gettoken";
        callcenterUrl = ip + "/download/callcenter.apk";
        parkinglotUrl = ip + "/download/parking.apk";
    }
}
