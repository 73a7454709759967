/*
 * Downloads a list of image URLs in the background and cycles through the resulting files, passing
 * one path to the listener at intervals of five seconds or more. start fills pendingUrls and
 * starts a PresenceThread if none is running. The thread turns URLs from pendingUrls into local
 * files listed in readyPaths, and readyPaths also serves as the lock for both lists. stop clears
 * the running flag, interrupts and drops the thread, and empties the lists.
 */
package com.bridarex.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bridarex.base.SBApplication;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ShowPresence {
	private LinkedList<String> readyPaths = new LinkedList<String>();
	private LinkedList<String> pendingUrls = new LinkedList<String>();
	private ShowPresenceListener listener;
	private volatile PresenceThread presenceThread;
	private Map<String, File> fileCache = new HashMap<String, File>();
	private boolean running = false;
	private boolean paused = false;
	private Context context;
	private int screenWidth;

	public ShowPresence(Context context) {
		this.context = context;
	}

	public void setListener(ShowPresenceListener listener) {
		this.listener = listener;
	}

	public void clearQueues(ArrayList<String> paths) {
		synchronized (readyPaths) {
			readyPaths.clear();
			pendingUrls.clear();
		}

	}

	public void start(ArrayList<String> paths, Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		synchronized (readyPaths) {
			readyPaths.clear();
			pendingUrls.clear();
			pendingUrls.addAll(paths);
		}
		if (presenceThread == null) {
			running = true;
			presenceThread = new PresenceThread();
			presenceThread.start();
		}
	}

	public void setPaused(boolean pause) {
		this.paused = pause;

	}

	public void stop() {
		running = false;
		if (presenceThread != null) {
			presenceThread.interrupt();
			presenceThread = null;
		}
		synchronized (readyPaths) {
			readyPaths.clear();
			pendingUrls.clear();
		}
	}

	class PresenceThread extends Thread {

		@Override
		public void run() {
			super.run();
			long flipTime = System.currentTimeMillis();
			// Checking presenceThread against this makes the thread exit once stop has cleared it,
			// even if start has since created another.
			while (running && presenceThread == this) {
				try {
					String url = null;
					synchronized (readyPaths) {
						// One URL is handled per pass. The download runs outside the lock,
						// so start, stop and clearQueues do not wait for it.
						if (pendingUrls.size() > 0) {
							url = pendingUrls.removeFirst();
						}
					}
					if (url != null) {
						// The URL is rewritten for the screen width and a 246 dp height before
						// Glide downloads it; get blocks this thread until the file is ready.
						url = CommonUtils.buildImageUrlDefault(url, screenWidth, DisplayUtils2.dpToPx(246.0F));
						try {
							SBApplication.getInstance();
							File file = Glide.with(Core.getContext()).load(url).downloadOnly(DisplayUtils2.shortSide, DisplayUtils2.dpToPx(246.0F)).get();
							synchronized (readyPaths) {
								// Removing first keeps a file reached twice from being listed
								// twice.
								readyPaths.remove(file.getAbsolutePath());
								readyPaths.add(file.getAbsolutePath());
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
					}
					// While paused, downloads go on but nothing is shown.
					if (paused) {
						sleep(100);
						continue;
					}
					// flipTime starts at thread start, so the first path shows after five seconds,
					// and each later one at least five seconds after the previous show.
					if (System.currentTimeMillis() - flipTime < 5000) {
						sleep(200);
						continue;
					}

					if (readyPaths.size() > 0) {
						if (listener != null) {
							synchronized (readyPaths) {
								// The listener runs on this thread, inside the lock. The shown
								// path goes to the back so the files rotate.
								String path = readyPaths.removeFirst();
								if (listener != null) {
									listener.onShowPresence(path);
								}
								readyPaths.addLast(path);
								flipTime = System.currentTimeMillis();
							}
						}
					}
					sleep(200);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
	}

	public interface ShowPresenceListener {
		void onShowPresence(String path);
	}

}
