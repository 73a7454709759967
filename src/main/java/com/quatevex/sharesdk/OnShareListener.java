/*
 * Defines the three callbacks that report how a share ended for a given platform and data, plus
 * two helpers. OnShareListenerAdapter supplies empty onError and onCancel, so a subclass only has
 * to write onComplete. MainThreadListenerWrapper holds an optional listener and forwards each
 * outcome through ShareUtils.runOnMainThread, so callbacks reach the listener on the Android main
 * thread whichever thread reports them.
 */
package com.quatevex.sharesdk;

/**
 * @Description 分享结果回调
 */
public interface OnShareListener {

    void onComplete(SharePlatform platform, ShareData shareData);

    void onError(SharePlatform platform, ShareData shareData, ShareError error);

    void onCancel(SharePlatform platform, ShareData shareData);

    /**
     * Stays abstract because onComplete has no body here.
     */
    abstract class OnShareListenerAdapter implements OnShareListener {

        @Override
        public void onError(SharePlatform platform, ShareData shareData, ShareError e) {

        }

        @Override
        public void onCancel(SharePlatform platform, ShareData shareData) {

        }
    }


    class MainThreadListenerWrapper {

        OnShareListener listener;

        public MainThreadListenerWrapper(OnShareListener listener) {
            this.listener = listener;
        }

        public void notifyComplete(final SharePlatform platform, final ShareData shareData) {
            // With a null listener every notify method does nothing, so share code can report
            // outcomes without checking for a listener first.
            if (listener != null) {
                // Runs the callback inline when already on the main thread and posts it otherwise,
                // so it may fire after this method has returned.
                ShareUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        listener.onComplete(platform, shareData);
                    }
                });
            }
        }

        public void notifyError(final SharePlatform platform, final ShareData shareData, final ShareError error) {
            if (listener != null) {
                ShareUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        listener.onError(platform, shareData, error);
                    }
                });
            }
        }


        public void notifyCancel(final SharePlatform platform, final ShareData shareData) {
            if (listener != null) {
                ShareUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        listener.onCancel(platform, shareData);
                    }
                });
            }
        }
    }

}
