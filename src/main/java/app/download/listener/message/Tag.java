package app.download.listener.message;

/** A message handed to the Dispatcher. */
public interface Tag {
}
