/*
 * The constructor starts a worker thread that calls load. load takes the items from queryItems and
 * groups them, and the result is posted back to the main thread. queryItems is the hook that
 * subclasses override, and queryImages is the shared image query they can reuse. Because the
 * thread starts inside the constructor, queryItems may run before a subclass's own fields are set,
 * so overrides can rely only on what this class holds.
 */
package cn.quatevex.image.picker.controller;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.quatevex.image.picker.bean.ImageFolder;
import cn.quatevex.image.picker.bean.ImageItem;

/**
 * Reads the device's images (newest first) from MediaStore on a worker thread and hands them to
 * the listener grouped by directory, after a first folder with all of them. A path limits the
 * read to that directory. Loading starts as soon as the source is created.
 */
public class ImageDataSource {

    /**
     * The order matters: queryImages reads the cursor by index 0 to 6 in this order.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    protected final Activity activity;
    private final String path;
    private final OnDataLoadedListener listener;

    public ImageDataSource(Activity activity, String path, OnDataLoadedListener listener) {
        this.activity = activity;
        this.path = path;
        this.listener = listener;
        // Each instance loads exactly once, starting here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageFolder> folders = load();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // This is checked on the main thread at delivery time, so a screen closed
                        // during the read gets no callback.
                        if (ImageDataSource.this.listener != null && !ImageDataSource.this.activity.isFinishing()) {
                            ImageDataSource.this.listener.onDataLoaded(folders);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The items of the source, newest first.
     */
    protected List<ImageItem> queryItems() {
        return queryImages();
    }

    /**
     * Final, so subclasses can call it but not override it.
     */
    protected final List<ImageItem> queryImages() {
        List<ImageItem> items = new ArrayList<>();
        String selection = null;
        String[] args = null;
        if (path != null) {
            // A path limits rows to files whose path starts with it: "/sdcard/DCIM" becomes
            // "/sdcard/DCIM%", which matches files in that directory and below it.
            selection = MediaStore.Images.Media.DATA + " like ?";
            args = new String[]{path + "%"};
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                // Rows whose file is missing or whose size is 0 or less are left out.
                if (item.path != null && new File(item.path).exists() && item.size > 0) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // Any query failure ends the read with the items gathered so far instead of throwing.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    private List<ImageFolder> load() {
        List<ImageItem> all = queryItems();
        List<ImageFolder> folders = new ArrayList<>();
        for (ImageItem item : all) {
            // Items are grouped by their file's directory, and they are added in list order, so
            // each folder stays newest first.
            File parent = new File(item.path).getParentFile();
            if (parent == null) {
                continue;
            }
            ImageFolder folder = new ImageFolder();
            folder.name = parent.getName();
            folder.path = parent.getAbsolutePath();
            // indexOf finds an existing folder through ImageFolder.equals; a new folder takes its
            // first item, the newest, as its cover.
            int index = folders.indexOf(folder);
            if (index < 0) {
                folder.cover = item;
                folder.images = new ArrayList<>();
                folders.add(folder);
            } else {
                // The stored folder replaces the temporary one, so the item goes into the list
                // that is kept.
                folder = folders.get(index);
            }
            folder.images.add(item);
        }
        // The all-items folder is put first, with the newest item as cover, only when something
        // was found; an empty read gives an empty list.
        if (!all.isEmpty()) {
            ImageFolder allFolder = new ImageFolder();
            allFolder.name = activity.getString(com.bridarex.R.string.folder_all);
            allFolder.path = "/";
            allFolder.cover = all.get(0);
            allFolder.images = new ArrayList<>(all);
            folders.add(0, allFolder);
        }
        return folders;
    }
}
