package app.feedback;

import ad.sdk.core.common.service.auth.AuthHandler;

import app.util.SpHelper;

/** The sign-in service, registered under AuthHandler in com.welnofen.ServiceRegistry. */
public class SdkServiceImpl implements AuthHandler {

    /** Remembers the account name that was registered on this device. */
    public void saveAccount(String account) {
        new SpHelper("sdk_account").putString("account", account);
    }

    /** A real-name sign-up that succeeded: its account is remembered as a registered one. */
    public void reportSuccess(String account) {
        saveAccount(account);
    }
}
