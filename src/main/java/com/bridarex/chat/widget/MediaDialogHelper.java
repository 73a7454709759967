/*
 * Builds bottom-sheet dialogs over an Activity: one picks a video source, the other lists actions
 * for a media message. Each call creates a new Dialog and inflates its layout. A single click
 * listener serves all buttons; it dismisses the sheet, then acts on the view id. The window is
 * pinned to the bottom at full display width with an up/down animation. The context is cast to
 * Activity, so callers must pass one.
 */
package com.bridarex.chat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.chat.bean.IMSave2CloudAlbumEvent;
import com.quatevex.common.utils.MediaUtils;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.chat.widget.ChatDataCache;
import com.bridarex.im.statistics.ImStatistics;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.MediaFileUtils;
import com.elraro.imageselect.a.ImageSelectLauncher;
import com.quatevex.common.utils.StringUtils2;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MediaDialogHelper {
	
	/**
	 * 选择视频来源弹框
	 * @param context
	 */
	public static void showVideoPickerDialog(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		View v = ((Activity) context).getLayoutInflater().inflate(R.layout.select_video_bottomdialog, null);
		View.OnClickListener l = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first closes the sheet for any button before its action runs.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.shot_video:
					ImageSelectLauncher.startSelector(context, 5202, MediaUtils.getVideoDir()+File.separator);
					break;
				case R.id.import_video:
					// Any playing media is paused before the gallery import opens.
					PlaybackController.getInstance().pauseIfPlaying();
					ImageSelectLauncher.startSelector(context, 5204, "");
					break;
				case R.id.cancel:
					dialog.dismiss();
					break;
				};
			}
		};
		
		v.findViewById(R.id.shot_video).setOnClickListener(l);
        v.findViewById(R.id.import_video).setOnClickListener(l);
        v.findViewById(R.id.cancel).setOnClickListener(l);
        dialog.setContentView(v);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // The width is the default display's full width, so the sheet spans the screen.
        wl.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(wl);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        dialog.show();
	}
	/**
	 * 预览媒体文件效果弹框
	 * @param context
	 */
	public static void showPreviewMediaDialog(final Context context, final String imageId, final IMMsg msg, final ArrayList<IMMsg> messages) {
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			return;
		}
		View v = ((Activity) context).getLayoutInflater().inflate(R.layout.preview_media_bottomdialog, null);

		// Type 1 is cast to an image message and type 2 to a video. For either, Save and its
		// divider are hidden when the local path is blank or the file is absent.
		if (msg.getMsgType() == 1) {
			IMImageMsg imageMsg = (IMImageMsg) msg;
			Log.i("TAG","path:"+imageMsg.getLocalPath());
			if (StringUtils2.isBlank(imageMsg.getLocalPath()) || !new File(imageMsg.getLocalPath()).exists()) {
				(v.findViewById(R.id.save)).setVisibility(View.GONE);
				(v.findViewById(R.id.save_after_line)).setVisibility(View.GONE);
			}
		} else if (msg.getMsgType() == 2) {
			IMVideoMsg videoMsg = (IMVideoMsg) msg;
			if (StringUtils2.isBlank(videoMsg.getLocalPath()) || !new File(videoMsg.getLocalPath()).exists()) {
				(v.findViewById(R.id.save)).setVisibility(View.GONE);
				(v.findViewById(R.id.save_after_line)).setVisibility(View.GONE);
			}
		} 

		// The album row stays visible only when the status is 1 and the media has not expired.
		if (msg.getMsgStatus() != 1 || msg.isExpiredMedia()) {
			(v.findViewById(R.id.ll_album)).setVisibility(View.GONE);
		}
		
		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.locate:
					Intent intent = new Intent();
					intent.putExtra("image_id",imageId);
					// The message list is stored in ChatDataCache, and image_id goes back with
					// result code 120 to whoever started this activity, which then finishes.
					ChatDataCache.getInstance().setMessageList(messages);
					((Activity) context).setResult(120, intent);
					((Activity) context).finish();
					break;
				case R.id.save:
					if (msg.getMsgType() == 1) {
						CommonUtils.saveImageToAlbum(context, ((IMImageMsg) msg).getLocalPath());
					} else if (msg.getMsgType() == 2) {
						IMVideoMsg videoMsg = (IMVideoMsg) msg;
						// The file is checked again at click time because it may have gone since
						// the dialog was built.
						if (StringUtils2.isBlank(videoMsg.getLocalPath()) || !new File(videoMsg.getLocalPath()).exists()) {
							return;
						}
						MediaFileUtils.saveVideoToAlbum(context, videoMsg.getLocalPath(), (long) videoMsg.getDuration());
					}
					break;
				case R.id.cancel:
					dialog.dismiss();
					break;
				case R.id.tv_save_to_album:
					// The statistic is reported, then the message is posted on EventBus for a
					// subscriber to save it to the cloud album.
					ImStatistics.reportSavePicture();
					EventBus.getDefault().post(new IMSave2CloudAlbumEvent(msg));
					break;
				};
			}
		};
		v.findViewById(R.id.save).setOnClickListener(l);
		v.findViewById(R.id.tv_save_to_album).setOnClickListener(l);
		v.findViewById(R.id.locate).setOnClickListener(l);
		v.findViewById(R.id.cancel).setOnClickListener(l);
		dialog.setContentView(v);
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		dialog.getWindow().setAttributes(wl);
		dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
		dialog.show();
	}

}
