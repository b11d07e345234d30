/*
 * Passes the binder delivered when the service connects to one caller that blocks until it
 * arrives. The unbounded queue lets the callback deposit the binder before or after the caller
 * starts waiting.
 */
package device.info;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Service connection that hands the connected binder to a single waiting caller.
 */
public class BlockingServiceConnection implements ServiceConnection {
    public boolean consumed = false;
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();


    /**
     * Only one call may wait. The flag is set before blocking, so a second call throws even while
     * the first is still blocked in take.
     */
    public IBinder takeBinder() throws InterruptedException {
        if (consumed)
            throw new IllegalStateException();
        consumed = true;
        return binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binderQueue.put(iBinder);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
