package ad.sdk.core.common.service.auth;

/** Service key of the sign-in service in ServiceRegistry. */
public interface AuthHandler {
}
