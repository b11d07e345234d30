package app.asset.loader;

/** Store keys and the meta-data prefix shared by several classes. */
public final class StringTable {
    public static final String KEY_SDK_TOKEN = "sdk_token";
    public static final String KEY_ADS_ID = "ads_id";
    public static final String KEY_SDK_TOKEN_EXT = "sdk_token_ext";
    public static final String metaKeyPrefix = "meta_";

    private StringTable() {
    }
}
