package ad.sdk.core.common.api.dialog;

/** Service type of the dialog service. */
public interface DialogService {
}
