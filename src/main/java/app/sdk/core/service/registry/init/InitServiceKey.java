package app.sdk.core.service.registry.init;

/** Service key of the SDK's start-up service in the service registry. */
public interface InitServiceKey {
}
