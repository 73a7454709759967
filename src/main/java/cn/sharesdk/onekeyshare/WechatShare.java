/*
 * Shares app content or plain text to WeChat friends through ShareSDK and reports the outcome to
 * the user. Both shareAPPToFriend overloads build ShareParams, look up the Wechat platform and
 * register this object as its listener; the app overload first writes a bundled image to the cache
 * with getPic. Each listener callback packs an outcome code (1 complete, 2 error, 3 cancel), the
 * action and a platform or throwable into a Message and posts it through UIHandler to
 * handleMessage. handleMessage shows a Toast only for errors.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler.Callback;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.wechat.friends.Wechat;

import com.elraro.entity.a.r;

import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 微信好友分享
 */
public class WechatShare implements Callback, PlatformActionListener {
	/**
	 * Used for resources, the ShareSDK cache path, platform lookup and Toasts, for as long as this
	 * object lives.
	 */
	private Context mContext;

	public WechatShare(Context context) {
		mContext = context;
	}

	/**
	 * Decodes a bundled bitmap and writes it as JPEG at quality 90 to a fixed file name in the
	 * ShareSDK cache directory, so each call overwrites the file. The path is assigned before the
	 * stream opens, so null comes back only if the cache lookup throws.
	 */
	private String getPic() {
		String path = null;
		try {
			String dirPath = R.getCachePath(mContext, null);
			path = dirPath + "rvm_glance_back.jpg";
			FileOutputStream os = new FileOutputStream(path);
			try {
				Bitmap tpm = BitmapFactory.decodeResource(mContext.getResources(), 2130838004);
				tpm.compress(Bitmap.CompressFormat.JPEG, 90, os);
				os.flush();
			} finally {
				os.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return path;
	}

	/**
	 * Maps a Platform ACTION_ constant to its name for handleMessage; any other value gives
	 * "UNKNOWN".
	 */
	public String actionToString(int action) {
		switch (action) {
			case Platform.ACTION_AUTHORIZING:
				return "ACTION_AUTHORIZING";
			case Platform.ACTION_GETTING_FRIEND_LIST:
				return "ACTION_GETTING_FRIEND_LIST";
			case Platform.ACTION_FOLLOWING_USER:
				return "ACTION_FOLLOWING_USER";
			case Platform.ACTION_SENDING_DIRECT_MESSAGE:
				return "ACTION_SENDING_DIRECT_MESSAGE";
			case Platform.ACTION_TIMELINE:
				return "ACTION_TIMELINE";
			case Platform.ACTION_USER_INFOR:
				return "ACTION_USER_INFOR";
			case Platform.ACTION_SHARE:
				return "ACTION_SHARE";
			default:
				return "UNKNOWN";
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg2 holds the action code set by onCancel, onComplete or onError.
		String actionString = actionToString(msg.arg2);
		switch (msg.arg1) {
			case 1:  // 成功
			{
				Platform plat = (Platform) msg.obj;
				String text = plat.getName() + " completed at " + actionString;
			}
			break;
			case 2:  // 失败
			{
				String text;
				// Matches by simple class name, so the exception types need no import. Both
				// WeChat-specific names share one message, and anything else gets the generic
				// failure message.
				if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
					text = mContext.getString(2131231037) ;
				} else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
					text = mContext.getString(2131231037) ;
				} else {
					text = mContext.getString(2131231021);
				}

				Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
			}
			break;
			case 3:  // 取消
			{
				Platform plat = (Platform) msg.obj;
				String text = plat.getName() + " canceled at " + actionString;
			}
			break;
		}

		// Returning false leaves the message unconsumed, so the handler's own handleMessage still
		// runs after this one.
		return false;
	}

	public void onCancel(Platform arg0, int arg1) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, (Callback) this);
	}

	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, (Callback) this);
	}

	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// The throwable, not the platform, goes into obj, which is why the error branch inspects
		// msg.obj's class.
		arg2.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg2;
		UIHandler.sendMessage(msg, (Callback) this);
	}

	/**
	 * 微信分享APP
	 *
	 * @param customer 提供分享文本的对象
	 */
	public void shareAPPToFriend(r customer) {
		// The share text comes from the caller's object; the image path is whatever getPic
		// returned, null included.
		String parentText = customer.c();
		Platform.ShareParams wechat = new Platform.ShareParams();
		wechat.setTitle(mContext.getString(2131231097));
		wechat.setText(parentText);
		wechat.setShareType(Platform.SHARE_APPS);
		wechat.setExtInfo("ShareSDK received an app message from wechat client");
		String imagePath = getPic();
		wechat.setImagePath(imagePath);

		Platform plat = ShareSDK.getPlatform(mContext, Wechat.NAME);
		plat.setPlatformActionListener(this);
		plat.share(wechat);
	}


	/**
	 * 微信分享APP
	 *
	 * @param str 分享文本
	 */
	public void shareAPPToFriend(String str) {
		// Text-only share: unlike the other overload, it sets no image and no ext info.
		Platform.ShareParams wechat = new Platform.ShareParams();
		wechat.setTitle(mContext.getString(2131231097));
		wechat.setText(str);
		wechat.setShareType(Platform.SHARE_TEXT);

		Platform plat = ShareSDK.getPlatform(mContext, Wechat.NAME);
		plat.setPlatformActionListener(this);
		plat.share(wechat);
	}
}
