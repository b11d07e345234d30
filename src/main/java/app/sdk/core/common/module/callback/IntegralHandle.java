package app.sdk.core.common.module.callback;

/** Marker the facade hands to the game module for integral results. */
public interface IntegralHandle {
}
