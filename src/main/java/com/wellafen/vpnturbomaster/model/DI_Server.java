/*
 * An immutable value object: every field is final and set once by the constructor.
 * DI_LauncherActivity.parseServers and DI_DBHelper.query both call that constructor in the same
 * argument order. There is no equals or hashCode, so two objects for the same row are different;
 * HomeActivityTest compares by identity.
 */
package com.wellafen.vpnturbomaster.model;

/**
 * One VPN server of the server list. config is the OpenVPN configuration text handed to the VPN
 * engine when connecting.
 */
public class DI_Server {
    private final String hostName;
    private final String ip;
    private final String city;
    private final String countryLong;
    private final String countryShort;
    /**
     * DI_DBHelper.getGoodRandomServer treats values above 1 as good. DI_ConnectionQuality gives 2
     * and 3 their own icons and shows any other value as low.
     */
    private final int quality;
    private final int type;
    private final String config;

    public DI_Server(String hostName, String ip, String city, String countryLong, String countryShort, int quality, int type, String config) {
        this.hostName = hostName;
        this.ip = ip;
        this.city = city;
        this.countryLong = countryLong;
        this.countryShort = countryShort;
        this.quality = quality;
        this.type = type;
        this.config = config;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public int getQuality() {
        return quality;
    }

    public int getType() {
        return type;
    }

    public String getConfig() {
        return config;
    }
}
