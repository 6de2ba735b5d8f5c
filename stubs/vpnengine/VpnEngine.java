package vpnengine;

/**
 * Stand-in for the VPN engine (an OpenVPN client on Android's VpnService), which can't be had
 * here: it keeps the configuration and the server's name as the running connection and makes no
 * tunnel.
 */
public final class VpnEngine {
    private static String config;
    private static String name;

    private VpnEngine() {
    }

    public static void start(String config, String name) {
        VpnEngine.config = config;
        VpnEngine.name = name;
    }

    public static String getConfig() {
        return config;
    }

    public static String getName() {
        return name;
    }
}
