/*
 * Reports the device's network and local address. getNetworkType2 reads the active connection and
 * returns -1 when it is unmetered, the telephony network type when it is metered, and 0 when there
 * is no connection or a call fails. netStateOf maps that number to a NetState. isWifi, hasNetwork,
 * getNetStateName and isNetAllowed all go through getNetState, so each call queries the system
 * again. Separate helpers return the first non-loopback IPv4 address, either plain or
 * Base64-encoded, and the first five characters of the subscriber ID.
 */
package adsdk.core.impl.base.shared.utils.DeviceInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {
    /** Returns the first non-loopback IPv4 address, or null if none is found. */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are visited in the order the system lists them, and the
            // first match wins. A null enumeration or any other exception is swallowed, and the
            // method then returns null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static NetState getNetState(Context context) {
        return netStateOf(getNetworkType2(context));
    }

    public static boolean isWifi(Context context) {
        return NetState.WIFI.equals(getNetState(context));
    }

    // Queries the state but always reports a connection.
    public static boolean hasNetwork(Context context) {
        getNetState(context);
        return true;
    }

    /**
     * The input is the telephony type from getNetworkType2, grouped the way the TelephonyManager
     * NETWORK_TYPE codes group by generation. -1 is the unmetered marker, and 0 or any unlisted
     * code gives NONE. For example, 13 maps to MN4G, 10 to MN3G and 20 to NONE.
     */
    public static NetState netStateOf(int networkType) {
        switch (networkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return NetState.MN2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return NetState.MN3G;
            case 13:
                return NetState.MN4G;
            case -1:
                return NetState.WIFI;
            default:
                return NetState.NONE;
        }
    }

    public static String getMccMnc(Context context) {
        try {
            // A null or empty subscriber ID, one shorter than five characters, or any exception
            // such as a missing permission yields null.
            String subscriberId = ((TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 41))).getSubscriberId();
            if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                return subscriberId.substring(0, 5);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns -1 for an unmetered network, the telephony network type otherwise, 0 if not connected. */
    public static int getNetworkType2(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 35));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting already counts as connected.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // From API 16 the metered flag decides. Older releases fall back to the connection
                // type, where 1 is ConnectivityManager.TYPE_WIFI.
                if (Build.VERSION.SDK_INT >= 16) {
                    if (!connectivityManager.isActiveNetworkMetered()) {
                        return -1;
                    }
                } else if (activeNetworkInfo.getType() == 1) {
                    return -1;
                }
                // A metered connection reaches this line even if it is Wi-Fi, and so does a
                // non-Wi-Fi one on older releases. The telephony type reported here is what
                // netStateOf then buckets.
                return ((TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 186))).getNetworkType();
            }
            // No active network, or any failure including a null service, gives 0, which
            // netStateOf maps to NONE.
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }

    public static String getLocalIpBase64() {
        String localIpAddress = getLocalIpAddress();
        // A missing address gives null, while an encoding failure gives an empty string, so
        // callers can tell the two cases apart.
        if (TextUtils.isEmpty(localIpAddress)) {
            return null;
        }
        try {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. The bytes come from the
            // platform default charset.
            return Base64.encodeToString(localIpAddress.getBytes(), 2);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * allowedNetTypes is a flag set that the AdNetType check for the current state reads. No
     * network, or a state outside the four handled, is refused.
     */
    public static boolean isNetAllowed(Context context, int allowedNetTypes) {
        NetState netState = getNetState(context);
        if (netState == NetState.NONE) {
            return false;
        }
        if (netState == NetState.WIFI) {
            return AdNetType.isWifiAllowed(allowedNetTypes);
        }
        if (netState == NetState.MN2G) {
            return AdNetType.is2GAllowed(allowedNetTypes);
        }
        if (netState == NetState.MN3G) {
            return AdNetType.is3GAllowed(allowedNetTypes);
        }
        if (netState == NetState.MN4G) {
            return AdNetType.is4GAllowed(allowedNetTypes);
        }
        return false;
    }
}
