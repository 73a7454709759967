package com.bridarex.utils.image;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's latest photos, newest taken first, as the old picture scan (CheckImageUtil) queries
 * them; files no longer on disk are left out. Runs on the caller's thread.
 */
public class RecentPhotoFetcher {

    public static List<String> getLatestPhotos(Context context, int count) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (paths.size() < count && cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    if (path != null && new File(path).exists()) {
                        paths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }
}
