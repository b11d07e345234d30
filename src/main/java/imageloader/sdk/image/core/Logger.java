/*
 * Declares seven logging methods, each taking two strings, and error and fatal also take a
 * Throwable.
 */
package imageloader.sdk.image.core;

public interface Logger {
    public void trace(final String msg, final String log);

    public void debug(final String msg, final String log);

    public void info(final String msg, final String log);

    public void warn(final String msg, final String log);

    public void error(
            final String msg,
            final String log,
            final Throwable throwable);

    public void fatal(
            final String msg,
            final String log,
            final Throwable throwable);

    /**
     * verbose lacks the public modifier but, being an interface method, is public all the same.
     */
    void verbose(final String msg, final String log);
}
