// Stand-in for the cash/balance native library (JNI, no .so in the tree): keeps what it is given;
// without the native service no event comes back.
package com.nativeevents;

public class NativeEventBridge {

    public interface EventListener {
        void onEvent(String message, int eventCode, int eventData);
    }

    public static int domainType;

    public static void cashMoney(int style, String style1, String style2, float amount, int style3) {
    }

    public static void requestCashConfig() {
    }

    public static void sendBalance(int diamondCount, int moneyCount) {
    }

    public static void setDomainType(int type) {
        domainType = type;
    }
}
