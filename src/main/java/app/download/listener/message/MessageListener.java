package app.download.listener.message;

/** Receives a module's answer as a message. */
public interface MessageListener {
    void onMessage(String message);
}
