/*
 * Declares one Application startup hook that reports success.
 */
package analytics.event;

import android.app.Application;

public abstract class AppInitializer {

    /**
     * 返回值 成功返回true 失败返回false
     */
    public abstract boolean initialize(Application app);
}
