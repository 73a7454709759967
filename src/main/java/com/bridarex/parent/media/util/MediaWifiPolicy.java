package com.bridarex.parent.media.util;

import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.utils.NetworkUtil;
import com.quatevex.subscription.parentschool.utils.SubParamsCacheKeys;

/**
 * When audio and video may play outside Wi-Fi. The user's setting (SettingActivity) is kept under
 * MEDIA_WIFI_PLAY_SETTING, the time of the last accepted non-Wi-Fi play under
 * AUDIO_NON_WIFI_PLAY_TIME; the time the user last declined the prompt is kept in memory.
 * canPlayOnNonWifi() answers true when the player has to ask first: on a mobile network, with the
 * setting off and no accepted play within the window.
 */
public final class MediaWifiPolicy {

    /** How long an accepted or declined prompt holds. */
    static final long PLAY_TIME_WINDOW = 30 * 60 * 1000L;

    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_MOBILE = 2;

    private static long declinedTime;

    private MediaWifiPolicy() {
    }

    public static boolean isNonWifiPlayEnabled() {
        return Remember.getBoolean(SubParamsCacheKeys.SPKeys.MEDIA_WIFI_PLAY_SETTING, false);
    }

    public static void setNonWifiPlayEnabled(boolean enabled) {
        Remember.putBoolean(SubParamsCacheKeys.SPKeys.MEDIA_WIFI_PLAY_SETTING, enabled);
    }

    public static boolean isNoNetwork() {
        return NetworkUtil.getNetworkType(Core.getContext()) == NETWORK_NONE;
    }

    private static boolean isMobileNetwork() {
        return NetworkUtil.getNetworkType(Core.getContext()) == NETWORK_MOBILE;
    }

    /** True when playing now needs the non-Wi-Fi prompt first. */
    public static boolean canPlayOnNonWifi() {
        if (!isMobileNetwork() || isNonWifiPlayEnabled()) {
            return false;
        }
        long accepted = Remember.getLong(SubParamsCacheKeys.SPKeys.AUDIO_NON_WIFI_PLAY_TIME, 0L);
        return !within(accepted);
    }

    /** Records the time of an accepted non-Wi-Fi play, unless the setting already allows it. */
    public static void recordNonWifiPlayTimeIfDisabled() {
        if (!isNonWifiPlayEnabled() && isMobileNetwork()) {
            Remember.putLong(SubParamsCacheKeys.SPKeys.AUDIO_NON_WIFI_PLAY_TIME, System.currentTimeMillis());
        }
    }

    /** Records that the user declined the prompt. */
    public static void markPlayTime() {
        declinedTime = System.currentTimeMillis();
    }

    /** True while a declined prompt still holds. */
    public static boolean isPlayTimeWithinWindow() {
        return within(declinedTime);
    }

    public static void resetPlayTimes() {
        declinedTime = 0L;
        Remember.putLong(SubParamsCacheKeys.SPKeys.AUDIO_NON_WIFI_PLAY_TIME, 0L);
    }

    private static boolean within(long time) {
        return time > 0 && System.currentTimeMillis() - time < PLAY_TIME_WINDOW;
    }
}
