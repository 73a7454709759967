/*
 * Broadcasts video-page events to observers through one lazily created instance built on
 * java.util.Observable. Each notify method marks the observable as changed and then sends one
 * EventPayload. The payload's int type comes from EventType, and any argument is carried in data
 * or extra. Observers registered on getInstance() receive the payload in update() and branch on
 * getType().
 */
package com.bridarex.video.event;

import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.video.live.bean.RetCameras;

import java.util.Observable;

public class VideoEvent extends Observable {

    /**
     * Shared by every caller of getInstance(). Observers must be added to this same object to hear
     * the notify methods.
     */
    private static VideoEvent instance;

    public static VideoEvent getInstance() {
        // Checked once without the lock and again inside it. Only the first callers pay for
        // synchronization, and concurrent first calls still create a single instance.
        if (instance == null) {
            synchronized (VideoEvent.class){
                if (instance == null) {
                    instance = new VideoEvent();
                }
            }
        }
        return instance;
    }

    public void notifyRefreshInteract() {
        // setChanged() must come first, because Observable ignores notifyObservers() while the
        // changed flag is clear, and it clears the flag again on each broadcast.
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.RefreshInteract));
    }

    public void notifyRefreshRanking() {
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.RefreshRanking));
    }

    public void notifyBuyByVideoLive() {
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.BuyByVideoLive));
    }

    public void notifyBuyByInteract(String id) {
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.BuyByInteract).setData(id));
    }

    public void notifyRechargeSuccess() {
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.RechargeSuccess));
    }

    public void notifyLoadVideoList() {
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.loadVideoList));
    }

    public void notifyLoadVideoListSuc(int videoCount,RetCameras cameras) {
        setChanged();
        // The camera list travels in data and the count travels in extra as a boxed Integer, so
        // observers must cast each field separately.
        notifyObservers(new EventPayload().setType(EventType.loadVideoListSuc).setData(cameras).setExtra(videoCount));
    }
    public void notifyGetConfigInfoSuc(VideoPageConfigInfo videoPageConfigInfo) {
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.onGetConfigInfoSuc).setData(videoPageConfigInfo));
    }

    public void notifyClickVideo(int position) {
        setChanged();
        // The position is boxed into data rather than set through setPosition(), so observers read
        // it with getData().
        notifyObservers(new EventPayload().setType(EventType.ClickVideo).setData(position));
    }

    public void notifyScrollToPosition(int position) {
        setChanged();
        notifyObservers(new EventPayload().setType(EventType.scrollToPosition).setData(position));
    }

    /**
     * 事件数据
     */
    public class EventPayload {
        /**
         * The fields hold whatever the sender chose. Setters return this, so a payload is built in
         * one chained expression.
         */
        private int type;
        private Object data;
        private int position;
        private Object extra;

        public int getType() {
            return type;
        }

        public EventPayload setType(int type) {
            this.type = type;
            return this;
        }

        public Object getData() {
            return data;
        }

        public EventPayload setData(Object data) {
            this.data = data;
            return this;
        }

        public int getPosition() {
            return position;
        }

        public EventPayload setPosition(int position) {
            this.position = position;
            return this;
        }

        public Object getExtra() {
            return extra;
        }

        public EventPayload setExtra(Object data) {
            this.extra = data;
            return this;
        }
    }

    /**
     * 事件类型
     */
    public interface EventType {

        /**
         * Types are plain ints, so observers compare getType() against these constants. A new
         * event needs a new unique value here and a matching notify method.
         */
        int RefreshInteract = 0;
        int RefreshRanking = 1;
        int BuyByVideoLive = 2;
        int BuyByInteract = 3;
        int RechargeSuccess = 4;
        int loadVideoList = 5;

        int ClickVideo = 7;
        int scrollToPosition = 8;
        int loadVideoListSuc = 9;
        int onGetConfigInfoSuc = 10;

    }
}
