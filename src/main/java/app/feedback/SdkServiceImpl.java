package app.feedback;

import ad.sdk.core.common.service.auth.AuthHandler;

/** The sign-in service, registered under AuthHandler in com.welnofen.ServiceRegistry. */
public class SdkServiceImpl implements AuthHandler {
}
