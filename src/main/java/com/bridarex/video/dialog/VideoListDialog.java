/*
 * Builds a full-width dialog pinned to the top of the screen that lists cameras in a vertical
 * RecyclerView. It passes the picked index on to the caller's listener. The constructor does all
 * setup through initView, so mDialog exists before show can be called. Tapping an item first
 * dismisses the dialog and then notifies the caller.
 */
package com.bridarex.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.video.live.bean.Camera;

import java.util.ArrayList;

/**
 * 摄像头列表弹窗
 */
public class VideoListDialog {

	/**
	 * Set once in initView; the item click handler reads it, so clicks rely on initView having
	 * finished, which the constructor guarantees.
	 */
	private Dialog mDialog;

	public VideoListDialog(Activity activity, ArrayList<Camera> videos, int playIndex,
			VideoListListener listener) {
	    initView(activity, videos,playIndex, listener);
	}

	public void show() {
		mDialog.show();
	}

    private void initView(Activity activity, ArrayList<Camera> videos, int playIndex,
                          final VideoListListener listener) {
        // Inflated with a null root, so the layout's root size does not decide the dialog size;
        // the window attributes set below do.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.video_list_dlg, null, false);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        VideoListAdapter adapter = new VideoListAdapter(videos, playIndex);
        adapter.setVideoListListener(new VideoListListener() {
            @Override
            public void onClickVideo(int index) {
                try {
                    // The dialog is dismissed before the caller is told, and any exception from
                    // either step is only printed, so a failing caller never leaves the dialog
                    // open.
                    mDialog.dismiss();
                    if(null != listener) {
                        listener.onClickVideo(index);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        mDialog = new Dialog(activity, R.style.TranslucentNoTitle);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(dialogView);

        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_downup);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // 4:3 video area plus a 56dp bar
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // For a 1080px-wide screen at density 3, this gives 1080*3/4 + (168 + 0.5) = 978.5, which
        // the int cast truncates to 978.
        params.height = (int)(metric.widthPixels * 3d / 4d + (metric.density * 56f + 0.5d));
        mDialog.getWindow().setAttributes(params);
    }
}
