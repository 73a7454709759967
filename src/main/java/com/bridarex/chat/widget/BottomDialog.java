/*
 * Shows two bottom-sheet dialogs for chat media: one to choose how a video is obtained, and one
 * with actions on a previewed image or video. Each inflates a layout and sends all its buttons
 * through one listener, which first dismisses the dialog. It then pins the window to the screen
 * bottom at full display width with an up-down animation. The context must be an Activity, because
 * both methods cast it to reach the inflater, the window manager and the result.
 */
package com.bridarex.chat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.chat.widget.IntentTempData;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.utils.FileUtil;
import com.bridarex.utils.Utility;
import com.calvorix.util.StringUtils;
import com.elraro.imageselect.utils.StartActUtil;

import java.io.File;
import java.util.ArrayList;

public class BottomDialog {

	public static void showVideoDialog(Context context) {
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		if (dialog == null || !dialog.isShowing()) {
			View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.select_video_bottomdialog, null);
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.shot_video:
						// Shooting starts the picker with request code 5202 and the upload
						// directory plus a trailing separator. Importing uses 5204 with an empty
						// path.
						StartActUtil.start(context, 5202, ChatUtils.getUploadPath() + File.separator);
						break;
					case R.id.import_video:
						// Background audio is paused before the import picker opens.
						MusicPlayerPresenter.getMusicPlayerPresenter().pauseAudio();
						StartActUtil.start(context, 5204, "");
						break;
					case R.id.cancel:
						dialog.dismiss();
						break;
					}
				}
			};
			layout.findViewById(R.id.shot_video).setOnClickListener(onClickListener);
			layout.findViewById(R.id.import_video).setOnClickListener(onClickListener);
			layout.findViewById(R.id.cancel).setOnClickListener(onClickListener);
			dialog.setContentView(layout);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.gravity = Gravity.BOTTOM;
			// Full display width lets the sheet span the bottom edge.
			wl.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			window.setAttributes(wl);
			window.setWindowAnimations(R.style.anim_dlg_updown);
			dialog.show();
		}
	}

	public static void showChatMediaDialog(Context context,String image_id,IMMsg message,ArrayList<IMMsg> addMessage) {
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			return;
		}
		View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.preview_media_bottomdialog, null);
        // Message type 1 is handled as an image and type 2 as a video. For either, Save and its
        // divider line are hidden when no local path is set or the file no longer exists, so only
        // media already on disk can be saved. Other types keep Save visible, and pressing it does
        // nothing.
        if(message.getMsgType() == 1){
            IMImageMsg imageMsg = (IMImageMsg)message;
            Log.i("TAG", "path:" + imageMsg.getLocalPath());
            if (StringUtils.isEmpty(imageMsg.getLocalPath()) || !new File(imageMsg.getLocalPath()).exists()) {
                layout.findViewById(R.id.save).setVisibility(View.GONE);
                layout.findViewById(R.id.save_after_line).setVisibility(View.GONE);
            }
        }else if(message.getMsgType() == 2){
            IMVideoMsg videoMsg = (IMVideoMsg)message;
            if (StringUtils.isEmpty(videoMsg.getLocalPath()) || !new File(videoMsg.getLocalPath()).exists()) {
                layout.findViewById(R.id.save).setVisibility(View.GONE);
                layout.findViewById(R.id.save_after_line).setVisibility(View.GONE);
            }
        }

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.save:
                    if(message.getMsgType() == 1){
                        Utility.saveImageToGallery(context,((IMImageMsg)message).getLocalPath());
                    }else if(message.getMsgType() == 2){
                        IMVideoMsg videoMsg = (IMVideoMsg)message;
                        // For videos, the file is checked again when Save is clicked, and the
                        // duration is cast to long for the gallery entry.
                        if(!StringUtils.isEmpty(videoMsg.getLocalPath()) && new File(videoMsg.getLocalPath()).exists()){
                            FileUtil.saveVideoToGallery(context,videoMsg.getLocalPath(),(long) videoMsg.getDuration());
                        }
                    }
					break;
				case R.id.locate:
					// Locate returns control to the calling screen. The pending messages go to the
					// IntentTempData singleton, image_id goes in the result Intent with result
					// code 120, and the Activity finishes so its caller receives both.
					Intent intentLocation = new Intent();
					intentLocation.putExtra("image_id", image_id);
                    IntentTempData.getInstance().pushNewAddMessage(addMessage);
					((Activity)context).setResult(120,intentLocation);
					((Activity)context).finish();
					break;
				case R.id.cancel:
					dialog.dismiss();
					break;
				}
			}
		};

		layout.findViewById(R.id.save).setOnClickListener(onClickListener);
		layout.findViewById(R.id.locate).setOnClickListener(onClickListener);
		layout.findViewById(R.id.cancel).setOnClickListener(onClickListener);
		dialog.setContentView(layout);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(wl);
		window.setWindowAnimations(R.style.anim_dlg_updown);
		dialog.show();
	}

}
