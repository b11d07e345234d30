package app.sdk.core.common.module.api;

/** The pay-data module the app registers in ModuleRegistry. */
public interface PayModule {
    void init();

    void requestProductData();

    void requestOrderData(String orderId);

    void requestLostOrderData();
}
