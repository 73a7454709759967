/*
 * Lists every image in the external media store, newest first by date taken, on the calling
 * thread, then starts a background thread that keeps only the paths whose files exist and reports
 * them to the listener as PicselectInfo items. The result list is a field that is never cleared,
 * so a second scan adds its items to those of the first.
 */
package com.elraro.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.elraro.entity.PicselectInfo;

import java.io.File;
import java.util.ArrayList;

public class CheckImageUtil {

    private int totalCount = 0;
    private CheckImageListener listener;
    private ArrayList<PicselectInfo> pictures = new ArrayList<>();

    public void setListener(CheckImageListener listener) {
        this.listener = listener;
    }

    public void startScan(Context context) {

        try {

            String[] proj = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID, };

            // With no selection the query returns all rows; if it returns null, getCount throws
            // and the outer catch only prints it, so no thread starts.
            Cursor cursor = context.getApplicationContext().getContentResolver()
                    .query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            proj,
                            null,
                            null,
                            MediaStore.Images.Media.DATE_TAKEN + " DESC");
            totalCount = cursor.getCount();
            Log.d("1234", "mTotalCnt =" + totalCount);

            ArrayList<String> paths = new ArrayList<>();
            // Paths are copied out of the cursor here, so the cursor can be closed while the
            // thread is still running.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String path = cursor.getString(cursor.getColumnIndex
                        (MediaStore.Images.Media.DATA));
                paths.add(path);
            }

            new ImageScanThread(paths).start();

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ImageScanThread extends Thread {
        ArrayList<String> paths = new ArrayList<>();

        public ImageScanThread(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public void run() {
            try {
                super.run();

                for (String path : paths) {
                    try {
                        File file = new File(path);
                        // Paths with no file behind them are dropped, and the inner catch keeps
                        // one bad path from ending the loop.
                        if (file.exists()) {
                            PicselectInfo info = new PicselectInfo();
                            info.setPath(path);
                            pictures.add(info);
                        }
                    } catch (Exception e) {
                    }
                }

                // The listener runs on this scan thread, not the caller's, and receives the shared
                // list itself.
                if (listener != null)
                    listener.checkComplete(pictures);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public interface CheckImageListener {
        public void checkComplete(ArrayList<PicselectInfo> pictures);
    }
}
