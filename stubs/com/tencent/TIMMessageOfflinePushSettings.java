// Stand-in for the Tencent IM SDK (TIM): how a message shows as an offline push. Kept on the message.
package com.tencent;

/**
 * Plain holder for offline push text, extra bytes, an enabled flag that starts true, an Android
 * title and notify mode, and an iOS sound. Setters store values as given, nulls included.
 */
public class TIMMessageOfflinePushSettings {
    public enum NotifyMode {
        Normal, Custom
    }

    private String descr;
    private byte[] ext;
    private boolean enabled = true;
    private AndroidSettings androidSettings;
    private IOSSettings iosSettings;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AndroidSettings getAndroidSettings() {
        return androidSettings;
    }

    public void setAndroidSettings(AndroidSettings androidSettings) {
        this.androidSettings = androidSettings;
    }

    public IOSSettings getIosSettings() {
        return iosSettings;
    }

    public void setIosSettings(IOSSettings iosSettings) {
        this.iosSettings = iosSettings;
    }

    public static class AndroidSettings {
        private String title;
        private NotifyMode notifyMode = NotifyMode.Normal;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public NotifyMode getNotifyMode() {
            return notifyMode;
        }

        public void setNotifyMode(NotifyMode notifyMode) {
            this.notifyMode = notifyMode;
        }
    }

    public static class IOSSettings {
        private String sound;

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }
    }
}
