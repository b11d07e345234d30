package app.download.listener;

/** Handle the service manager gives the mini-game analytics module. */
public interface Handler2 {
}
