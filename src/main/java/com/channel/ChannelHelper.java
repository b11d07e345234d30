package com.channel;

import app.config2.SplashConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * The channel's ad positions: the channel in use, the positions that the channel shows by itself
 * (auto positions), the parameters of each position (app settings), and the listener told when the channel's
 * ad configuration is ready.
 */
public class ChannelHelper {

    public interface ChannelListener {
        void onProgress(int progress);

        void onLoaded();
    }

    private static String channel = "";
    private static boolean initialized;
    private static ChannelListener listener;
    private static final Set<String> autoPositions = new HashSet<>();

    public static synchronized void setChannel(String name) {
        channel = name != null ? name : "";
    }

    public static synchronized String resolveChannel(String position) {
        return channel;
    }

    public static synchronized void setInitialized(boolean done) {
        initialized = done;
        if (done && listener != null) {
            listener.onLoaded();
        }
    }

    public static synchronized void setCallback(ChannelListener channelListener) {
        listener = channelListener;
        if (initialized && listener != null) {
            listener.onLoaded();
        }
    }

    public static synchronized void openAutoPos(String position) {
        autoPositions.add(position);
    }

    public static synchronized void closeAutoPos(String position) {
        autoPositions.remove(position);
    }

    /** Whether the channel shows this position itself. */
    public static synchronized boolean isChannelPosition(String position) {
        return autoPositions.contains(position);
    }

    public static synchronized boolean isChannelEnabled(String position) {
        return autoPositions.contains(position);
    }

    /** An auto position's ad is dropped before the game asks for it again. */
    public static synchronized boolean shouldCleanAdCache(String position) {
        return autoPositions.contains(position);
    }

    public static String resolveUnitId(String unitId) {
        return unitId;
    }

    /** The position's name, as the ad configuration knows it. */
    public static String getPositionName(String position, int x, int y, int width, int height, int type) {
        return position;
    }

    /** A position's parameter, from the app's settings ("position.key" in SplashConfig). */
    public static String getAdPositionParam(String position, String key) {
        return SplashConfig.getInstance().getValue(position + "." + key);
    }

    public static synchronized boolean isAdTypeExist(String adType) {
        return autoPositions.contains(adType) || !getAdPositionParam(adType, "unit").isEmpty();
    }

    public static boolean isAdBeOpenInLevel(String adType, int level) {
        String minLevel = getAdPositionParam(adType, "level");
        try {
            return minLevel.isEmpty() || level >= Integer.parseInt(minLevel);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static int getVideoLimitOpenNum() {
        String limit = getAdPositionParam("video", "limit");
        try {
            return limit.isEmpty() ? 0 : Integer.parseInt(limit);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
