package app.download.listener;

/** Handle the facade gives the integral module. */
public interface Event {
}
