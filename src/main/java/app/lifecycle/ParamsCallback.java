/*
 * Callback that receives a RequestParams object.
 */
package app.lifecycle;

public interface ParamsCallback {
    void onParams(RequestParams params);
}
