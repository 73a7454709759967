/*
 * Starts a worker thread on construction and stores the URL and key of the latest requestImage()
 * call, notifying the worker's monitor after each request. The listener is held in a public field
 * and can also be set through setListener.
 */
package com.quatevex.subscription.utils.thread;

import com.quatevex.common.utils.DensityUtils3;

public class VideoBackgroundImageTask {
    private boolean running = false;
    public ImageDownLoadListener listener;
    private String imageUrl = "";
    private String imageKey = "";
    public VideoBackgroundImageTask(){
        running = true;
        new Thread(worker).start();
    }
    public void setListener(ImageDownLoadListener listener){
        this.listener = listener;
    }
    /**
     * Each call overwrites the previous URL and key, so only the most recent request is kept.
     */
    public void requestImage(String url,String key){
        imageUrl = url;
        imageKey = key;
        synchronized (worker){
            worker.notify();
        }
    }

    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            String imageParamUrl = "?imageView2/1/w/" +
                    DensityUtils3.dp2px(400) + "/h/" + DensityUtils3.dp2pxHeight(320);
            // The loop body clears running, so it runs at most once. The thread then waits once on
            // the Runnable's monitor, the object requestImage() notifies, and returns.
            while (running){
                running = false;
            }
            synchronized (this){
                try {
                    this.wait();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    public interface ImageDownLoadListener{
        public void DownLoadSuccess(String imageUrl,String imageKey);
    }
}
