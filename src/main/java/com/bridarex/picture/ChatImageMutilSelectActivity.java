/*
 * Shows a grid of device images that ImageFinder loads, lets the user check images, and sends each
 * checked image to a group chat as an image message. Checking images keeps a running byte total in
 * selectedSize. The "original image" toggle decides whether each file is first scaled by JpegCodec
 * into a temp file or sent as it is. The preview screen is opened with the current flags. When it
 * closes, it broadcasts back a byte total and flag, which scanReceiver applies. Sending runs on a
 * background thread through UploadRunnable, which is handed this activity.
 */
package com.bridarex.picture;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenia.JpegCodec;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.ImageEntity;
import com.elraro.util.ImageFinder;
import com.elraro.util.KBBApplication;
import com.elraro.util.SelectionCallback;
import com.elraro.util.image.ImageOrientationUtil;
import com.ui.adapter.ImageGridAdapter;
import com.ui.adapter.ImageSelectListener;
import com.ui.base.util.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Semaphore;

public class ChatImageMutilSelectActivity extends BaseActivity implements View.OnClickListener,SelectionCallback,ImageSelectListener {
	GridView gridView;
	Semaphore semaphore;
	ArrayList<String> haveChecked = new ArrayList<String>();
	/**
	 * Passed to the preview screen as "other_count". The preview caps its own checks at 9 minus
	 * this value.
	 */
	int otherCount = 0;
	int maxCount = 9;
	private Button confirmButton;
	TextView originalText;
	private ImageFinder imageFinder;
	ImageGridAdapter adapter;
	private ArrayList<ImageEntity> selectedItems = new ArrayList<ImageEntity>();
	LoadingHelper loadingHelper = new LoadingHelper();
	boolean originalSelected;
	/**
	 * Running total in bytes of the checked files. updateSelectedSize adjusts it, and a preview
	 * broadcast overwrites it.
	 */
	long selectedSize = 0;
	/**
	 * Holds the last scalePic return value. Only values above zero make sendImage send the scaled
	 * temp file.
	 */
	private int sendResult = -1;
	private JpegCodec jpegCodec = null;
	Drawable selectedIcon;
	Drawable unselectedIcon;
	/**
	 * Set in initLayout and cleared in onDestroy only when it still points to this instance, so an
	 * older instance being destroyed does not clear a newer one.
	 */
	public static ChatImageMutilSelectActivity current = null;

	/**
	 * Receives the broadcast the preview screen sends when it closes. The preview may have checked
	 * or unchecked images, so its byte total and flag replace the values held here.
	 */
	private BroadcastReceiver scanReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			selectedSize = intent.getLongExtra("picSize", 0);
			originalSelected = intent.getBooleanExtra("yuantu", false);
			if(originalSelected) {
				originalText.setCompoundDrawables(selectedIcon, null, null, null);
			} else {
				originalText.setCompoundDrawables(unselectedIcon, null, null, null);
			}
			updateOriginalText();
		}
	};

	@Override
	protected void initLayout() {
		current = this;
		setContentView(R.layout.activity_chat_image_multi_select);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.choose_image);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.txt_preview).setOnClickListener(this);
		findViewById(R.id.txt_preview).setEnabled(false);
		confirmButton = (Button) findViewById(R.id.btn_apply);
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
		Intent intent = getIntent();
		// The caller must supply "groupId": if the extra is missing, the call on the null result
		// throws.
		groupId = intent.getStringExtra("groupId").toString();
		originalSelected = intent.getBooleanExtra("yuantu", false);

		IntentFilter intentFilter = new IntentFilter("activity.ChatImageMutilSelectScanActivity");
		registerReceiver(scanReceiver, intentFilter);

		unselectedIcon = getResources().getDrawable(R.drawable.pic_check_nor);
		selectedIcon = getResources().getDrawable(R.drawable.pic_check_sel);
		// setCompoundDrawables draws with the drawable's bounds, so the intrinsic size is set once
		// here. Without it the icons would have empty bounds.
		unselectedIcon.setBounds(0, 0, unselectedIcon.getIntrinsicWidth(), unselectedIcon.getIntrinsicHeight());
		selectedIcon.setBounds(0, 0, selectedIcon.getIntrinsicWidth(), selectedIcon.getIntrinsicHeight());
		originalText = (TextView) findViewById(R.id.txt_original);
		originalText.setCompoundDrawables(originalSelected?selectedIcon:unselectedIcon, null, null, null);
		originalText.setOnClickListener(this);

		loadingHelper.show(this);
		imageFinder = new ImageFinder();
		imageFinder.setCallback((SelectionCallback)this);
		imageFinder.load((Context)this);
	}

	/**
	 * Reads the DATA column when the resolver returns a cursor; otherwise it treats the Uri's path
	 * as a file path. It returns "" for a null or "null" column value, or for a file that does not
	 * exist.
	 */
	private String getPathFromUri(Uri uri) {
		String path = "";
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (null != cursor) {
			cursor.moveToFirst();
			path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			cursor.close();

			if(path == null || path.equals("null")){
				path = "";
			}
		}else{
			File file = new File(uri.getPath());
			if(!file.exists()){
				path = "";
			}else {
				path = file.getAbsolutePath();
			}
		}
		return path;
	}

	private String groupId;
	Handler handler = new SelectHandler(this);

	private void sendMessage(EMMessage message) {
		EMChatManager.getInstance().sendMessage(message,new SendCallback(this, message));
	}


	public String getTempImageDir() {
		// The trailing separator lets sendImage append a file name directly.
		return Environment.getExternalStorageDirectory().toString() + File.separator + KBBApplication.getInstance().getString(R.string.spt_sdcard_directory) + File.separator + "chatTempImage" +File.separator;
	}

	void sendImage(String path) {
		String thumbPath = "";
		try {
			// scale the image down unless the original image is requested
			if(!originalSelected){
				if(jpegCodec == null)
					jpegCodec = new JpegCodec();

				// A random UUID name keeps images in the same batch from overwriting each other's
				// temp file.
				thumbPath = getTempImageDir() + UUID.randomUUID().toString() + ".jpg";
				try{
					File f = new File(getTempImageDir());
					if (!f.exists())
						f.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The image's orientation is passed so the scaled copy is written the right way
				// up. The result picks the file that is sent below.
				sendResult = jpegCodec.scalePic(path, thumbPath, ImageOrientationUtil.getOrientation(path), 1280);
			}

			EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
			message.setChatType(ChatType.GroupChat);
			message.setReceipt(groupId);
            // For example, scalePic returning 1 sends the temp file, while 0 or a negative value
            // sends the source path.
            File  file = sendResult >0 ? new File(thumbPath):new File(path);
			ImageMessageBody body = new ImageMessageBody(file);
			body.setSendOriginalImage(true);
			message.addBody(body);
			EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
			// The message is added to the local conversation only when one exists, but it is sent
			// either way.
			if(conversation != null) {
				conversation.addMessage(message);
			}
			sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing while adapter is null. Otherwise it enables or disables preview, original and
	 * confirm from the adapter's selected count.
	 */
	final void updateConfirmButton() {
		if(adapter != null) {
			int count = adapter.getSelectedCount();
			if (count > 0) {
				originalText.setEnabled(true);
				findViewById(R.id.txt_preview).setEnabled(true);
				confirmButton.setEnabled(true);
				String content = getString(R.string.selected);
				// For example, 3 checked images replace "%d" in the selected string with "3/9".
				confirmButton.setText(content.replace("%d", count+"/"+maxCount));
			} else {
				// When the selection drops to zero the original flag is cleared, so a later
				// selection starts scaled.
				if(originalSelected) {
					originalSelected = !originalSelected;
					originalText.setCompoundDrawables(unselectedIcon, null, null, null);
				}
				originalText.setEnabled(false);
				findViewById(R.id.txt_preview).setEnabled(false);
				confirmButton.setEnabled(false);
				String content = getString(R.string.send);
				// Uses only the first two characters of the send string.
				confirmButton.setText(content.substring(0, 2));
			}
			updateOriginalText();
		}
	}

	/**
	 * For example, 1,572,864 bytes gives "(1.50MB)", and exactly 1,048,576 bytes gives
	 * "(1024.00KB)", because the MB branch needs strictly more. A zero total shows the plain
	 * label.
	 */
	private void updateOriginalText(){
		if (originalSelected && selectedSize > 0) {
			if (selectedSize > 1024 * 1024)
				originalText.setText(getString(R.string.choose_originalImage) + "(" + String.format("%.2fMB", selectedSize / (1024 * 1024.0)) + ")");
			else
				originalText.setText(getString(R.string.choose_originalImage) + "(" + String.format("%.2fKB", selectedSize / 1024.0) + ")");
		}else{
			originalText.setText(R.string.choose_originalImage);
		}
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	public void openPreview(int index,ImageEntity entity) {
		KBBApplication.getInstance().setImagePickFlag(false);
		Intent i = new Intent(ChatImageMutilSelectActivity.this, ChatImageMutilSelectScanActivity.class);
		i.putStringArrayListExtra("have_checked", haveChecked);
		i.putExtra("picture_index", index);
		i.putExtra("picture_flag", 0);//无预览的情况
		i.putExtra("other_count", otherCount);
		i.putExtra("yuantu", originalSelected);
		startActivity(i);
	}

	/**
	 * Adds or subtracts the file's current length. A file that no longer exists has length 0 and
	 * changes nothing, and a file whose size changed between check and uncheck leaves the total
	 * off.
	 */
	public void updateSelectedSize(String imagePath, boolean isSelected) {
		try{
			File f = new File(imagePath);
			if(isSelected)
				selectedSize += f.length();
			else
				selectedSize -= f.length();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setImagePickFlag(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn: {
			KBBApplication.getInstance().setImagePickFlag(false);
			finish();
		}
			break;
		case R.id.txt_preview: {
			KBBApplication.getInstance().setImagePickFlag(false);
			Intent i = new Intent(ChatImageMutilSelectActivity.this, ChatImageMutilSelectScanActivity.class);
			i.putStringArrayListExtra("have_checked", haveChecked);
			i.putExtra("picture_index", 0);
			// Picture flag 1 makes the preview show only checked images, starting at the first
			// one.
			i.putExtra("picture_flag", 1);//为预览下添加
			i.putExtra("other_count", otherCount);
			i.putExtra("yuantu", originalSelected);
			startActivity(i);

		}
			break;
		case R.id.btn_apply:
			// Encoding and sending run on a new thread so the UI thread is not blocked. The
			// loading indicator stays up until that work reports back.
			loadingHelper.show(this);
			ArrayList<ImageEntity>  list = adapter.getSelectedList();
			new Thread(new UploadRunnable(this,list)).start();
			break;
		case R.id.txt_original:
			originalSelected = !originalSelected ? true : false;
			originalText.setCompoundDrawables(originalSelected?selectedIcon:unselectedIcon, null, null, null);
			updateOriginalText();
			break;
		}
	}

	@Override
	public void onItemChecked(int position,
			ImageEntity imageEntity) {
		// A position of -1 means the adapter refused a check because the limit was reached.
		if (position == -1) {
			Toast.makeText(this, R.string.selected_too_many, Toast.LENGTH_SHORT).show();
		} else {
			if (imageEntity.isChecked()){
				selectedItems.add(imageEntity);
			}else{
				selectedItems.remove(imageEntity);
			}
			updateSelectedSize(imageEntity.getPath(), imageEntity.isChecked());
			updateConfirmButton();
		}
	}



	@Override
	protected void userTickoff() {

	}


	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initLayout.
		unregisterReceiver(scanReceiver);
		if (current == this) {
			current = null;
		}
	}

	@Override
	public void onImagesLoaded(ArrayList<ImageEntity> imgList) {
		// The callback may arrive off the UI thread, so the list is handed to ListUpdateRunnable
		// on the UI thread.
		runOnUiThread(new ListUpdateRunnable(this,imgList));
	}

}
