/*
 * Immutable holder for data or an Error, built through success, failure or withError. withError
 * may hold both at once.
 */
package app.ad.response;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class AdResult<T> {

    public final T data;
    public final Error error;

    public AdResult(Error error) {
        this.data = null;
        this.error = error;
    }

    public AdResult(T data) {
        this.data = data;
        this.error = null;
    }

    public AdResult(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static <TT> AdResult<TT> failure(Error error){

        return new AdResult<>(error);
    }

    public static <TT> AdResult<TT> withError(TT data, Error error){

        return new AdResult<>(data, error);
    }

    public static <TT> AdResult<TT> success(TT data) {

        return new AdResult<>(data);
    }

    public boolean isSuccessful() {
        // Success needs data and no error. So withError with both set counts as failed, and
        // success(null) does too.
        return data != null && error == null;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

}
