/*
 * Integer click data, copied into analytics fields and click monitor URLs.
 */
package analytics;

public class AdMonitorParams {
    public int downX;
    public int downY;
    public int height;
    public int pressure;
    public int timeOffset;
    public int upX;
    public int upY;
    public int width;
}
