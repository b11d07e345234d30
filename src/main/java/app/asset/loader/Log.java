package app.asset.loader;

/** Log tag of the clock code of this package. */
public final class Log {
    public static final String TAG = "NtpClient";

    private Log() {
    }
}
