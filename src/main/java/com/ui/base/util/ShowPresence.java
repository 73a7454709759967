/*
 * Rotates downloaded pictures through up to three display slots on a background thread.
 * startPresence queues the URLs. The worker starts one image load per pass, and loadListener
 * appends each finished URL to waitingUrls. The worker then takes waiting URLs and hands their
 * cached bitmaps to the listener. In mode 0 it uses slot 0 only; in mode 1 it fills slots 0–2 and
 * then replaces a random slot. A replaced URL goes back to the end of the waiting queue.
 * waitingUrls is the lock for all three collections. startPresence never sets displayMode, so
 * setImageList must run first to choose the mode.
 */
package com.ui.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class ShowPresence {

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> shownUrls = new HashMap<>();
    private int displayMode = -1;//当前展示模式：0：轮流展示；1：随机展示
    private LinkedList<String> waitingUrls = new LinkedList<>();//等待显示的相关信息
    private LinkedList<String> toLoadUrls = new LinkedList<>();//等待图片下载完成的相关信息

    private ShowPresenceListener listener;
    private int screenWidth;
    private boolean running = false;
    private boolean paused = false;
    private volatile PresenceThread worker;

    public interface ShowPresenceListener {
        void onShowPresence(Bitmap bitmap, int index, String url);
    }

    public void setShowPresenceListener(ShowPresenceListener listener) {
        this.listener = listener;
    }

    /**
     * More than three pictures gives random mode 1, one to three gives rotating mode 0, and none
     * gives -1. It also empties all queues without stopping the worker.
     */
    public void setImageList(ArrayList<String> list) {
        int size = list.size();
        if (size > 3) {
            displayMode = 1;
        } else if (size > 0) {
            displayMode = 0;
        } else {
            displayMode = -1;
        }
        synchronized (waitingUrls) {
            waitingUrls.clear();
            shownUrls.clear();
            toLoadUrls.clear();
        }
    }

    /**
     * 启动显示
     */
    public void startPresence(ArrayList<String> pics, Context context) {
        // Only the first call, or a call after stop, starts a thread. Later calls just replace the
        // queues that the running worker reads.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        synchronized (waitingUrls) {
            waitingUrls.clear();
            shownUrls.clear();
            toLoadUrls.clear();
            toLoadUrls.addAll(pics);
        }
        if (worker == null) {
            running = true;
            worker = new PresenceThread();
            worker.start();
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 停止显示
     */
    public void stop() {
        // Clearing worker as well as running makes the old thread's loop condition fail even if
        // startPresence creates a new worker at once. The interrupt cuts short a sleep, and the
        // catch then returns to that check.
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        synchronized (waitingUrls) {
            waitingUrls.clear();
            shownUrls.clear();
            toLoadUrls.clear();
        }
    }

    /**
     * 加载并轮转显示图片的工作线程
     */
    class PresenceThread extends Thread {
        @Override
        public void run() {
            super.run();
            long lastChangeTime = System.currentTimeMillis();//上次显示时间
            // Each pass starts at most one image load, and loading continues while paused; only
            // display changes stop.
            while (running && worker == this) {
                try {
                    synchronized (waitingUrls) {
                        if (toLoadUrls.size() > 0) {
                            String id = toLoadUrls.removeFirst();
                            String uri = PhoneUtil.getResizedImageUrl(id, screenWidth, 0);
                            ImageLoaderUtil.getInstance().loadImage(uri, uri, loadListener);
                        }
                    }
                    if (paused) {
                        Thread.sleep(100);
                        continue;
                    }
                    //控制切换速度
                    if (displayMode == 0 && shownUrls.size() > 0) {
                        // Changes are spaced 5000 ms apart once something is on screen in mode 0.
                        // In mode 1 the first three slots fill without waiting.
                        if (System.currentTimeMillis() - lastChangeTime < 5000) {
                            Thread.sleep(200);
                            continue;
                        }
                    } else if (displayMode == 1 && shownUrls.size() > 2) {
                        if (System.currentTimeMillis() - lastChangeTime < 5000) {
                            Thread.sleep(200);
                            continue;
                        }
                    }

                    if (waitingUrls.size() > 0 && listener != null) {
                        String wUrl = null;

                        synchronized (waitingUrls) {
                            wUrl = waitingUrls.removeFirst();
                            boolean isShown = false;
                            if (shownUrls.size() > 0) {
                                for (Integer key : shownUrls.keySet()) {
                                    if (wUrl.equals(shownUrls.get(key))) {
                                        isShown = true;
                                        break;
                                    }
                                }
                            }
                            // A URL already on screen is dropped from the queue rather than
                            // requeued. If its bitmap is not cached, it is also dropped.
                            if (!isShown) {
                                //切换图片
                                Bitmap bitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(wUrl);
                                if (bitmap != null) {
                                    if (displayMode == 0) {
                                        String cUrl = shownUrls.get(0);
                                        if (cUrl != null)
                                            waitingUrls.addLast(cUrl);
                                        shownUrls.put(0, wUrl);
                                        listener.onShowPresence(bitmap, 0, wUrl);
                                    } else {
                                        if (shownUrls.size() < 3) {
                                            int ixnew = shownUrls.size();
                                            shownUrls.put(ixnew, wUrl);
                                            listener.onShowPresence(bitmap, ixnew, wUrl);
                                        } else {
                                            // nextInt(3) picks slot 0–2. For example, with {0:a,
                                            // 1:b, 2:c} and d waiting, ix = 1 puts d in slot 1 and
                                            // moves b to the end of the queue.
                                            int ix = new Random().nextInt(shownUrls.size());
                                            String cUrl = shownUrls.get(ix);
                                            if (cUrl != null)
                                                waitingUrls.addLast(cUrl);
                                            shownUrls.put(ix, wUrl);
                                            listener.onShowPresence(bitmap, ix, wUrl);
                                        }
                                    }
                                    lastChangeTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }

                    Thread.sleep(200);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private ImageLoaderUtil.LoadImageListener loadListener = new ImageLoaderUtil.LoadImageListener() {
        @Override
        public void onSuccess(String url, Bitmap bitmap) {
            synchronized (waitingUrls) {
                // Removing first keeps each URL at most once in the queue, at its end.
                waitingUrls.remove(url);
                waitingUrls.add(url);
            }
        }
    };
}
