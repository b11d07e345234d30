/*
 * Accepts one message string at a time through report.
 */
package imageloader.api;

public interface Notifier {
    void report(String msg);
}
