/*
 * Loads every video in the external media store, newest first, and for each row whose file exists
 * and is not empty queues a task on a fixed thread pool that reuses or creates a JPEG thumbnail.
 * Videos of 3 to 600 seconds are kept in a flat list and in lists grouped by bucket id. A pending
 * count starts at the row count and drops once per row, either on the loading thread for a skipped
 * row or at the end of its task; completeIfDone calls the listener when the count reaches zero or
 * below. The count, both collections and the listener call share one lock, and thumbnail paths are
 * remembered per video path so later loads can reuse them.
 */
package com.elraro.util;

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
import com.elraro.entity.BucketEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckVideoUtil {

    // Must match the projection in query
    private static final String[] PROJECTION = {
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION
    };
    /**
     * Column positions follow the order of PROJECTION: bucket id 0, name 1, data 2, duration 3;
     * reordering either one breaks the reads below.
     */
    private final int bucketIdIndex = 0;
    private final int bucketNameIndex = bucketIdIndex + 1;
    private final int dataIndex = bucketNameIndex + 1;
    private final int durationIndex = dataIndex + 1;
    /**
     * Maps a video path to the path of its saved thumbnail, so a later load can reuse the file
     * instead of decoding the video again.
     */
    private PreferenceHelper thumbnailCache = new PreferenceHelper(null);
    // videos still to be processed
    private int pendingCount = 0;
    private CheckVideoListener listener;
    /**
     * Built on the first load and reused until stop() sets it back to null.
     */
    private ExecutorService executor = null;

    private ArrayList<BucketEntry> entries = new ArrayList<>();
    /**
     * Both collections and the counter live across loads and are not reset, so a second load adds
     * to the results of the first.
     */
    private Map<Integer, ArrayList<BucketEntry>> entriesByBucket = new HashMap<>();
    private Object lock = new Object();

    public void setListener(CheckVideoListener listener) {
        this.listener = listener;
    }

    /**
     * threadCount is used only when no pool exists yet; later calls keep the old pool size.
     */
    public void loadVideos(Context context, int threadCount) {

        try {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(threadCount);
            }

            Cursor cursor = context.getApplicationContext().getContentResolver()
                    .query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            PROJECTION,
                            null,
                            null,
                            MediaStore.Video.Media.DATE_TAKEN + " DESC");
            try {
                // The counter is set before any task is submitted, so no task can bring it to zero
                // early; with zero rows the check below tells the listener at once, with empty
                // collections.
                pendingCount = cursor.getCount();
                synchronized (lock) {
                    completeIfDone();
                }

                while (cursor.moveToNext()) {

                    int id = cursor.getInt(bucketIdIndex);
                    String name = cursor.getString(bucketNameIndex);
                    String data = cursor.getString(dataIndex);
                    // 初始化缩略图信息
                    BucketEntry entry = new BucketEntry(id, name, data);
                    String d = cursor.getString(durationIndex);
                    if (d != null) {
                        // Duration arrives as millisecond text and is stored in whole seconds,
                        // e.g. "125400" gives 125.
                        entry.duration = (Integer.valueOf(d)) / 1000;
                    }

                    String mVideoFilePath = entry.bucketUrl;
                    File videoFile = new File(entry.bucketUrl);

                    // A row with an empty path, no file or a zero-length file is counted down here
                    // instead of queued, so the count can still reach zero.
                    if (TextUtils.isEmpty(mVideoFilePath) || !videoFile.exists()
                            || videoFile.length() <= 0) {
                        synchronized (lock) {
                            pendingCount--;
                            completeIfDone();
                        }
                        continue;
                    }

                    // 提交线程创建缩略图
                    executor.execute(new ThumbnailTask(entry));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("1234", "mTotalCnt =" + pendingCount);

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones; nulling the field makes the next
     * load build a fresh pool.
     */
    public void stop() {

        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Exception e) {
        }
    }

    class ThumbnailTask implements Runnable {

        private BucketEntry entry;

        public ThumbnailTask(BucketEntry entry) {
            this.entry = entry;
        }

        @Override
        public void run() {
            int duration = entry.duration;
            try {
                File file = null;
                // A cached thumbnail is reused only if its bounds decode to a positive width times
                // height; inJustDecodeBounds reads the size without loading the pixels.
                String bmpUrl = thumbnailCache.getString(entry.bucketUrl);
                if (!TextUtils.isEmpty(bmpUrl)) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(bmpUrl, option);
                    if (option != null && option.outWidth * option.outHeight > 0) {
                        entry.bitmapPath = bmpUrl;
                    }
                }

                // A thumbnail is made only when none was reused and the video runs 3 to 600
                // seconds; a 2 s or 601 s video gets none and is also left out of the lists below.
                if (entry.bitmapPath == null && duration >= 3 && duration <= 600) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                            entry.bucketUrl, 1);
                    if (bitmap != null) {
                        File sdcardDir = Environment.getExternalStorageDirectory();
                        if (sdcardDir != null) {
                            // Thumbnails go to a videophoto folder inside a directory named from
                            // app_name_en at the external storage root, created when missing.
                            String bmpPath = sdcardDir.getAbsolutePath() + File.separator
                                    + KBBApplication.getInstance().getString(R.string.app_name_en)
                                    + File.separator + "videophoto" + File.separator;
                            file = new File(bmpPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Each new thumbnail gets a random UUID name with no extension, so
                            // every generation writes a new file.
                            bmpPath = bmpPath + UUID.randomUUID().toString();
                            try {
                                FileOutputStream bmpstream = new FileOutputStream(bmpPath);
                                try {
                                    // JPEG at quality 98; the finally closes the stream even when
                                    // compress throws.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 98, bmpstream);
                                } finally {
                                    bmpstream.close();
                                }
                                // Reached only when the write did not throw, so a failed write
                                // leaves no path in the entry or in the cache.
                                entry.bitmapPath = bmpPath;
                                thumbnailCache.putString(entry.bucketUrl, bmpPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The pixels are freed once the write has been tried, whether or not
                            // it worked.
                            bitmap.recycle();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The lock serializes the two collections and the counter across pool threads. The
            // listener runs on whichever thread (pool or scan) decrements last, while it still
            // holds the lock.
            synchronized (lock) {
                // Only videos of 3 to 600 seconds are recorded, under their bucket id and in the
                // flat list; any other video only counts down.
                if (duration >= 3 && duration <= 600) {
                    entry.duration = duration;
                    ArrayList<BucketEntry> list = entriesByBucket.get(entry.bucketId);
                    if (list == null) {
                        list = new ArrayList<>();
                        entriesByBucket.put(entry.bucketId, list);
                    }
                    list.add(entry);

                    if (!entries.contains(entry)) {
                        entries.add(entry);
                    }
                }
                // The count drops after the entry is added, so the listener sees it; e.g. with
                // five rows, two skipped and three queued, the third task to finish brings the
                // count to zero and fires the listener.
                pendingCount--;
                completeIfDone();
            }
        }
    }

    /**
     * Called with lock held: tells the listener once no row is left to count.
     */
    private void completeIfDone() {
        if (pendingCount <= 0 && listener != null) {
            listener.checkComplete(entries, entriesByBucket);
        }
    }

    public interface CheckVideoListener {
        public void checkComplete(ArrayList<BucketEntry> videos,
                                  Map<Integer, ArrayList<BucketEntry>> entriesByBucket);
    }

}
