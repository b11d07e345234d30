package app.asset.loader;

/** Start-up step of the key/value store, run by MmkvStore.init once the store is open; this app has nothing more to prepare there. */
public final class StoreModule {
    private static final StoreModule INSTANCE = new StoreModule();

    private StoreModule() {
    }

    public static StoreModule getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
