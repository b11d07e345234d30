/*
 * Callback interface that receives a Result together with its Config.
 */
package app.callback;

import app.model.Config;
import app.model.Result;

public interface Listener {
    void onResult(Result result, Config config);
}
