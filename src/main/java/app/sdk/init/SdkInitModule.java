package app.sdk.init;

import app.sdk.core.service.registry.init.InitServiceKey;

/** The SDK's start-up service, registered under InitServiceKey. */
public class SdkInitModule implements InitServiceKey {
}
