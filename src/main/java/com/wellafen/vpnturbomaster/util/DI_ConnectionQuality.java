package com.wellafen.vpnturbomaster.util;

public class DI_ConnectionQuality {
    /**
     * The drawable name of a server quality: 1 low, 2 good, 3 excellent.
     */
    public static String getConnectIcon(int quality) {
        switch (quality) {
            case 3:
                return "quality_excellent";
            case 2:
                return "quality_good";
            default:
                return "quality_low";
        }
    }
}
