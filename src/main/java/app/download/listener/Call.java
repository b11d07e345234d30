package app.download.listener;

/** Handle the facade gives the exit module. */
public interface Call {
}
