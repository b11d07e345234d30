package app.asset.loader;

import adsdk.core.impl.base.shared.utils.DeviceInfo.NetworkUtils;

/** The device's IP address; the app has no source for its city, which stays "". */
public final class IpCityLoader {
    private static final IpCityLoader INSTANCE = new IpCityLoader();

    private IpCityLoader() {
    }

    public static IpCityLoader getInstance() {
        return INSTANCE;
    }

    public String getIp() {
        String ip = NetworkUtils.getLocalIpAddress();
        return ip == null ? "" : ip;
    }

    public String getCity() {
        return "";
    }
}
