package adsdk.core.ad.manager;

/** An ad that the game bridge looks up by id; the app's ad.manager.core.AdItem is one. */
public interface AdEntry {
    String getMessage();
}
