/*
 * Scans the device's external video library and sorts qualifying videos into per-bucket lists,
 * with a cached thumbnail path for each. scanVideos reads the media store on the calling thread
 * and hands one ThumbnailTask per existing, non-empty file to a fixed thread pool. Each task
 * reuses a thumbnail saved in Remember under the video path, or renders and saves a new one. It
 * then adds the entry to the shared lists under a lock. Every row, queued or skipped, decrements
 * totalCount. Once the count reaches zero, the registered listener receives the collected results,
 * so setListener should be called before scanVideos.
 */
package com.bridarex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.BucketEntry;
import com.calvorix.util.Remember;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckVideoUtil {

    /**
     * The order of these columns fixes the cursor positions that bucketIdIndex, bucketNameIndex,
     * dataIndex and durationIndex refer to below; reordering one side without the other reads the
     * wrong column.
     */
    private static final String[] VIDEO_COLUMNS = new String[]{
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION
    };

    private final int bucketIdIndex = 0;
    private final int bucketNameIndex = 1;
    private final int dataIndex = 2;
    private final int durationIndex = 3;
    /**
     * Rows of the current scan still to be accounted for; set from the cursor count and
     * decremented once per row, either when a row is skipped or when its task finishes.
     */
    private int totalCount = 0;

    private CheckVideoListener listener;

    private ExecutorService executor = null;
    private ArrayList<BucketEntry> validEntries = new ArrayList<>();
    /**
     * Keyed by media-store bucket id, each list holds the in-range videos of that bucket in the
     * order their tasks finished, which with several threads need not match the cursor's date
     * order.
     */
    private Map<Integer, ArrayList<BucketEntry>> entriesByBucket = new HashMap<>();
    /**
     * Guards totalCount, both result collections and the listener call, since tasks on several
     * pool threads finish concurrently.
     */
    private Object lock = new Object();

    /**
     * Runs on a pool thread for one video: finds or makes its thumbnail, then records the entry if
     * its duration in seconds is between 3 and 600.
     */
    class ThumbnailTask implements Runnable {
        private BucketEntry entry;

        public ThumbnailTask(BucketEntry entry) {
            this.entry = entry;
        }

        @Override
        public void run() {
            // Duration in whole seconds as set by scanVideos; it stays 0 when the media store gave
            // none, which keeps the entry out of both the thumbnail step and the results.
            int duration = entry.duration;
            try {
                // Remember maps a video path to the path of a thumbnail saved on an earlier scan;
                // an empty value means none was saved.
                String p = Remember.getString(entry.bucketUrl, "");
                if (!TextUtils.isEmpty(p)) {
                    //不读取内存,读取文件信息
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Decodes only the image bounds, so a stale or deleted cached file shows up as
                    // a zero width or height without loading pixels, and is then ignored.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(p, opts);
                    if (opts != null && opts.outWidth * opts.outHeight > 0) {
                        entry.bitmapPath = p;
                    }
                }
                // Only videos of 3 to 600 seconds get a fresh thumbnail; others are skipped here
                // and dropped again in the locked block below.
                if (entry.bitmapPath == null && duration >= 3 && duration <= 600) { //定为10分钟
                    Bitmap b = ThumbnailUtils.createVideoThumbnail(entry.bucketUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                    if (b != null) {
                        File sdcardDir = Environment.getExternalStorageDirectory();
                        if (sdcardDir != null) {
                            // Thumbnails go into a folder named after the app's English name plus
                            // "videophoto" on external storage, created on first use.
                            String path = sdcardDir.getAbsolutePath() + File.separator + SBApplication.getInstance().getString(R.string.app_name_en) + File.separator + "videophoto" + File.separator;
                            File folder = new File(path);
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            // A random UUID name keeps files from different videos or repeated
                            // scans from overwriting each other; the path is saved in Remember so
                            // later scans reuse it.
                            String filename = path.concat(UUID.randomUUID().toString());
                            try {
                                FileOutputStream out = new FileOutputStream(filename);
                                try {
                                    b.compress(Bitmap.CompressFormat.JPEG, 98, out);
                                } finally {
                                    out.close();
                                }
                                entry.bitmapPath = filename;
                                Remember.putString(entry.bucketUrl, filename);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The bitmap is freed whether or not the JPEG was written, since only
                            // the file path is kept on the entry.
                            b.recycle();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            synchronized (lock) {
                if (duration >= 3 && duration <= 600) {
                    entry.duration = duration;
                    ArrayList<BucketEntry> entries = entriesByBucket.get(entry.bucketId);
                    if (entries == null) {
                        entries = new ArrayList<BucketEntry>();
                        entriesByBucket.put(entry.bucketId, entries);
                    }
                    entries.add(entry);

                    // Uses BucketEntry's equality to avoid listing the same entry twice in the
                    // flat list, while the per-bucket list above adds it regardless.
                    if (!validEntries.contains(entry)) {
                        validEntries.add(entry);
                    }
                }
                // Reached for every task, whatever its duration and even after an exception above,
                // so the count always falls by one per queued row.
                totalCount--;
                completeIfDone();

            }
        }
    }

    /**
     * Called with lock held: tells the listener once no row is left to count.
     */
    private void completeIfDone() {
        // The listener receives the live collections, not copies. A count already at zero, as for
        // an empty cursor, fires it immediately.
        if (totalCount <= 0 && listener != null) {
            listener.checkComplete(validEntries, entriesByBucket);
        }
    }

    public void setListener(CheckVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Queries all external videos newest first and dispatches per-row work. threadCount sizes the
     * pool only when none exists yet. A cursor exception stops dispatch and is only printed, so
     * rows never reached are not counted down.
     */
    public void scanVideos(Context context, int threadCount) {
        try {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(threadCount);
            }
            ContentResolver cr = context.getApplicationContext().getContentResolver();
            Cursor videoCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                    null, null,
                    MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
            try {
                // With zero rows the completion check right after fires the listener at once with
                // empty results.
                totalCount = videoCursor.getCount();
                synchronized (lock) {
                    completeIfDone();
                }
                while (videoCursor.moveToNext()) {
                    BucketEntry entry = new BucketEntry(videoCursor.getInt(bucketIdIndex), videoCursor.getString(bucketNameIndex),
                            videoCursor.getString(dataIndex));
                    String durationMs = videoCursor.getString(durationIndex);
                    if (durationMs != null) {
                        // The media store reports milliseconds; integer division turns "125400"
                        // into 125 seconds, and anything under 1000 becomes 0.
                        entry.duration = Integer.valueOf(durationMs) / 1000;
                    }

                    String filePath = entry.bucketUrl;
                    File tmpFile = new File(entry.bucketUrl);

                    // Rows with no path, a missing file or an empty file get no task but still
                    // count down, so the listener can still fire.
                    if (!TextUtils.isEmpty(filePath) && tmpFile.exists() && tmpFile.length() > 0) {
                        executor.execute(new ThumbnailTask(entry));
                    } else {
                        synchronized (lock) {
                            totalCount--;
                            completeIfDone();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("1234", "mTotalCnt =" + totalCount);
            videoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * shutdownNow drops queued tasks and interrupts running ones, so those rows never count down
     * and the listener is not called for that scan. Clearing the field lets the next scanVideos
     * build a fresh pool.
     */
    public void stop() {
        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Exception ignored) {
        }
    }

    public interface CheckVideoListener {
        void checkComplete(ArrayList<BucketEntry> validEntries, Map<Integer, ArrayList<BucketEntry>> entriesByBucket);
    }
}
