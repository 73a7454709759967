/*
 * Downloads a list of image URLs into Glide's cache one at a time on a background thread, and
 * hands the cached file paths to a listener in a repeating round-robin, at least five seconds
 * apart. start() replaces the pending URLs and starts the single PresenceThread if none exists.
 * stop() clears the flag, interrupts the thread and drops it. Both queues are shared with that
 * thread and guarded by the readyPaths monitor. setPaused() holds deliveries back but does not
 * stop downloads, and the listener is called on the worker thread.
 */
package com.quatevex.subscription.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quatevex.common.utils.DensityUtils3;
import com.elraro.util.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

//预先下载图片，并每隔5秒把一张缓存图片的路径交给监听器
public class ShowPresence {
    /**
     * Cached file paths ready to deliver; each delivered path is appended again at the end, so the
     * list cycles. Its monitor also guards pendingUrls.
     */
    private LinkedList<String> readyPaths = new LinkedList<String>();
    private LinkedList<String> pendingUrls = new LinkedList<String>();

    private Map<String,File> fileCache = new HashMap<String, File>();

    private int screenWidth;
    private boolean running = false;
    /**
     * The worker keeps looping only while this field still points at it, so stop() setting it to
     * null also ends the loop.
     */
    private PresenceThread presenceThread;
    private Context context;
    private ShowPresenceListener listener;

    private boolean paused = false;
    private SimpleTarget<File> fileTarget = new SimpleTarget<File>(){
        @Override
        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        }
    };


    public ShowPresence(Context context){
        this.context = context;
    }
    public void setListener(ShowPresenceListener listener){
        this.listener = listener;
    }
    public void clearQueues(ArrayList<String> pendingUrls){
        synchronized (readyPaths){
            readyPaths.clear();
            this.pendingUrls.clear();
        }
    }
    /**
     * Calling start again while the thread runs only swaps in the new URL list and empties the
     * ready paths; no second thread is created.
     */
    public void start(ArrayList<String> pendingUrls,Context context){
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        synchronized (readyPaths){
            readyPaths.clear();
            this.pendingUrls.clear();
            this.pendingUrls.addAll(pendingUrls);
        }

        if(presenceThread == null){
            running = true;
            presenceThread = new PresenceThread();
            presenceThread.start();
        }
    }
    public void setPaused(boolean paused){
        this.paused = paused;
    }
    /**
     * The interrupt wakes the worker from a sleep or a blocking download; the exception is caught
     * inside the loop, and the worker leaves once it rechecks running.
     */
    public void stop(){
        running = false;
        if(presenceThread != null){
            presenceThread.interrupt();
            presenceThread = null;
        }
        synchronized (readyPaths){
            readyPaths.clear();
            this.pendingUrls.clear();
        }
    }
    public interface ShowPresenceListener{
        void onShowPresence(String path);
    }

    class PresenceThread extends Thread{
        @Override
        public void run() {
            super.run();
            long t1 = System.currentTimeMillis();
            // Exits once stop() clears running or replaces the thread reference.
            while (running && presenceThread == this){
                try {
                    synchronized (readyPaths){
                        if(pendingUrls.size() > 0){
                            String url = pendingUrls.removeFirst();
                            String resizeUrl = PhoneUtil.resizeUrl(url, screenWidth, DensityUtils3.dp2px(246));
                            try {
                                // get() blocks this thread until Glide has the file on disk, and
                                // the readyPaths lock is held meanwhile, so start, stop and
                                // clearQueues wait for the download.
                                File cacheFile = Glide.with(ParentSchoolUtils.getAppContext())
                                                .load(resizeUrl)
                                                .downloadOnly(DensityUtils3.screenWidth, DensityUtils3.dp2px(246)).get();

                                // Removing before adding keeps each path once: a URL that yields a
                                // file already listed moves that file to the end instead of
                                // listing it twice.
                                readyPaths.remove(cacheFile.getAbsolutePath());
                                readyPaths.add(cacheFile.getAbsolutePath());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    // t1 is not reset while paused, so after resuming, a path is delivered as soon
                    // as five seconds have passed since the last delivery.
                    if(paused){
                        Thread.sleep(100);
                    }else{
                        // t1 marks the last delivery, or the thread start, so paths go out at
                        // least 5000 ms apart, checked every 200 ms.
                        if(System.currentTimeMillis() - t1 < 5000){
                            Thread.sleep(200);
                        }else{
                            // Rotation example: with readyPaths [a, b], the listener gets a and
                            // the list becomes [b, a]; about five seconds later it gets b.
                            if(readyPaths.size() > 0 && listener != null){
                                synchronized (readyPaths){
                                    String path = readyPaths.removeFirst();
                                    if(listener != null){
                                        listener.onShowPresence(path);
                                    }
                                    readyPaths.addLast(path);
                                    t1 = System.currentTimeMillis();
                                }
                            }
                            Thread.sleep(200);
                        }
                    }
                }catch (Exception e){
                    // Any exception, including an interrupted sleep, is printed and the loop goes
                    // on to its condition check.
                    e.printStackTrace();
                }
            }
        }
    }
}
