package app.util;

/** The same static logger as {@link Logger}. */
public class AdLog extends Logger {
}
