/*
 * Reports the device's connectivity from the active network that ConnectivityManager returns, in
 * two forms. One is a yes/no check that takes no argument and gets its Context from AppContext.
 * The other sorts the network into the OneTrack.NetType values, using a Context the caller passes
 * in. Neither method keeps state, and each catches its own failures and returns a default answer
 * (false or UNKNOWN) instead of throwing.
 */
package com.xiaomi.onetrack.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {
    private static final String TAG = null;

    /**
     * Raw subtype numbers 16 to 20 that the switch in getNetType matches directly beside the named
     * TelephonyManager constants; each one maps to the generation group it is listed under.
     */
    private static final int CODE_16 = 0x10;
    private static final int CODE_17 = 0x11;
    private static final int CODE_18 = 0x12;
    private static final int CODE_19 = 0x13;
    private static final int CODE_20 = 0x14;


    /**
     * Returns true while the active network is connected or still connecting. Returns false when
     * AppContext has no context, when no network is active, or when the service lookup or cast
     * throws. Because it accepts the connecting state, it can return true while getNetType reports
     * NOT_CONNECTED for the same network.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                //查询网络连接
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 148),
                    Base64DecryptUtils.decrypt(new byte[]{}, 195));
            }
        }

        return false;
    }

    /**
     * Sorts the active network, which must be fully connected, by checking Wi-Fi, then mobile by
     * subtype, then Ethernet. A connected network of any other type falls out of the if chain and
     * ends at the final UNKNOWN, and so do a null context and any thrown exception.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 196));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return OneTrack.NetType.WIFI;
                }

                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 按移动网络子类型区分 2G/3G/4G/5G
                    switch (networkInfo.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case CODE_16:
                            return OneTrack.NetType.MOBILE_2G;

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case CODE_17:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return OneTrack.NetType.MOBILE_3G;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case CODE_18:
                        case CODE_19:
                            return OneTrack.NetType.MOBILE_4G;

                        case CODE_20:
                            return OneTrack.NetType.MOBILE_5G;

                        // A subtype not listed above, such as 0 (NETWORK_TYPE_UNKNOWN), reports
                        // UNKNOWN even though the mobile network is connected.
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                }
                else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                // Reached both when no network is active and when the active one is not yet fully
                // connected.
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 91),
                HexDecryptUtils.decrypt(new byte[]{}, 6),
                e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
