/*
 * Shows the device's videos in a grid and reports picks to the hosting activity. onViewCreated
 * reads the arguments, wires the back, send and grid listeners, and starts loadVideos. loadVideos
 * queries the media store on a background thread and posts the result to the main looper to fill
 * the adapter. Taps go through onVideoClick, which keeps mSelected, the list of picked paths, in
 * step with the adapter and the callback.
 */
package com.elraro.imageselect.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elraro.customcamera.R;
import com.elraro.imageselect.adapter.VideoGridAdapter;
import com.elraro.imageselect.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local video grid: every video of the device's media store, newest first. Arguments: "type"
 * (1 = pick one video: a tap hands it to Callback.onVideoSelected; otherwise a tap toggles the video
 * and tells onVideoSelected / onVideoUnselected) and "default_result" (paths shown as selected).
 * The host activity implements Callback.
 */
public class SendLocalVideoFragment extends Fragment {

    /**
     * The value of the "type" argument that switches to single pick; any other value means
     * multi-select.
     */
    public static final int TYPE_SINGLE = 1;

    public interface Callback {
        void onVideoSelected(VideoItem item);

        void onVideoUnselected(VideoItem item);

        void onFinishVideoSelect(ArrayList<String> selectedVideos);
    }

    /**
     * Column order matters here. queryVideos reads name, path, size and duration by index 0 to 3,
     * so reordering this array changes which value each VideoItem field gets.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION};

    private Callback mCallback;
    private VideoGridAdapter mAdapter;
    private int mType;
    /**
     * The picked video paths. The list is seeded from default_result and then changed only by
     * onVideoClick on the main thread.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * Bound to the main looper, so the loader thread's result is applied to the adapter on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement Callback leaves mCallback null; taps and the send button
        // then do nothing.
        if (activity instanceof Callback) {
            mCallback = (Callback) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_video_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing type give 0, the multi-select mode; only 1 selects
            // single mode.
            mType = args.getInt("type", 0);
            ArrayList<String> defaults = args.getStringArrayList("default_result");
            if (defaults != null) {
                mSelected.addAll(defaults);
            }
        }
        ((TextView) view.findViewById(R.id.topbarTv)).setText(R.string.elraro_video_title);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        View send = view.findViewById(R.id.btn_send);
        // In single mode a tap already ends the pick, so the send button is hidden.
        send.setVisibility(mType == TYPE_SINGLE ? View.GONE : View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Passes a copy, so later taps do not change the list the receiver holds.
                    mCallback.onFinishVideoSelect(new ArrayList<>(mSelected));
                }
            }
        });
        GridView grid = (GridView) view.findViewById(R.id.grid);
        mAdapter = new VideoGridAdapter(getActivity());
        mAdapter.setmType(mType);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onVideoClick(mAdapter.getItem(position));
            }
        });
        loadVideos();
    }

    private void onVideoClick(VideoItem item) {
        // A null item is ignored, and with no callback every tap is ignored, so neither the
        // adapter nor mSelected changes.
        if (item == null || mCallback == null) {
            return;
        }
        if (mType == TYPE_SINGLE) {
            mCallback.onVideoSelected(item);
            return;
        }
        // Hands the tap to the adapter, then toggles the path in mSelected. For example, a path
        // already in mSelected is removed and onVideoUnselected fires; otherwise it is added and
        // onVideoSelected fires.
        mAdapter.select(item);
        if (mSelected.contains(item.path)) {
            mSelected.remove(item.path);
            mCallback.onVideoUnselected(item);
        } else {
            mSelected.add(item.path);
            mCallback.onVideoSelected(item);
        }
    }

    private void loadVideos() {
        // The application context is captured on the main thread and used by the worker, so the
        // query does not hold the activity itself.
        final android.content.Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<VideoItem> videos = queryVideos(context);
                // The result goes back through mHandler, so the adapter changes happen on the main
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been removed while the query ran; in that case the
                        // result is dropped instead of touching a detached view.
                        if (!isAdded()) {
                            return;
                        }
                        mAdapter.setData(videos);
                        // Runs after setData and passes mSelected, which holds the default_result
                        // paths, for the adapter to mark among the loaded items.
                        mAdapter.setDefaultSelected(mSelected);
                    }
                });
            }
        }, "local-videos").start();
    }

    /** The media store's videos whose files exist, newest first. */
    static List<VideoItem> queryVideos(android.content.Context context) {
        List<VideoItem> videos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Sorted by DATE_ADDED descending, so the newest video comes first; a null cursor
            // skips the loop and yields an empty list.
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows with no path, or whose file no longer exists, are skipped, so every item
                // points to a file that existed at query time.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Builds each item from the columns in PROJECTION order: name, path, size and
                // duration.
                videos.add(new VideoItem(cursor.getString(0), path, cursor.getInt(2), cursor.getInt(3)));
            }
        } catch (Exception e) {
            // A query error is printed and the loop stops. Videos read before the error are still
            // returned, and the finally block closes the cursor in every case.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }
}
