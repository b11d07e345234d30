package app.download.listener;

/** Handle the facade gives the channel and device modules. */
public interface Handle {
}
