/*
 * Shares a growth record to QQ, WeChat friends or WeChat Moments. The QQ methods hand the data to
 * the OnekeyShare GUI. The WeChat methods build ShareParams and go through the private share
 * method, which picks the share type and registers this object as listener. Every entry point
 * first normalizes the image URL: an empty one falls back to the default purl field; otherwise an
 * imageView2 width suffix is appended. On completion, a broadcast carrying mGrowthId is sent
 * before the outcome is posted through UIHandler to handleMessage, which shows a Toast only for
 * errors.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bridarex.R;

import java.util.HashMap;

/**
 * 微信好友分享
 */
public class WechatShareLifeRecord implements Callback, PlatformActionListener {
	private Context mContext;
	/**
	 * Passed unchanged as the "growthId" extra of the success broadcast, even when null.
	 */
	private String mGrowthId;
	/**
	 * Fallback image for an empty purl argument; the share methods' purl parameter shadows this
	 * field, hence this.purl there.
	 */
	String purl = "http://images.example/Fp10jUlilmo9En8oAeZCcOrGu7-9";
	String ttext = "成长记 ";
	String text = "刚在成长记看到，分享之 ";
	// mGrowthId 是分享后更改分享状态的growthId
	public WechatShareLifeRecord(Context context, String growthId) {
		mContext = context;
		mGrowthId = growthId;
	}

	/**
	 * The type depends only on whether a URL was set. share2Wechat(null, ...) gives SHARE_IMAGE,
	 * but an empty string is not null and gives SHARE_WEBPAGE.
	 */
	private void share(Platform.ShareParams woMsg, String shareway) {
		// 共同参数
		if(woMsg.getUrl() ==null){
			woMsg.setShareType(Platform.SHARE_IMAGE);
		}else{
			woMsg.setShareType(Platform.SHARE_WEBPAGE);
		}

		Platform plat = ShareSDK.getPlatform(mContext, shareway);
		plat.setPlatformActionListener(this);
		plat.share(woMsg);

	}

	/**
	 * Same mapping as WechatShare: known ACTION_ constants by name, anything else "UNKNOWN".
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
				// Error branch; msg.obj is the throwable from onError, and the two WeChat
				// exception names share one message.
				if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
					text = mContext.getString(R.string.wechat_client_inavailable) ;
				} else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
					text = mContext.getString(R.string.wechat_client_inavailable) ;
				} else {
					text = mContext.getString(R.string.share_failed);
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

		// Returning false leaves the message unconsumed by this callback.
		return false;
	}

	public void onCancel(Platform platform, int action) {
		Log.d("home","share onCancel");
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, (Callback) this);
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.d("home","share onComplete");
		//广播通知更改分享状态
		Intent intent = new Intent();
		intent.setAction("parents.lifeRecord.share.success");
		intent.putExtra("growthId", mGrowthId);
		mContext.sendBroadcast(intent);

		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, (Callback) this);
	}

	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		Log.d("home","share onError");
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		// obj carries the throwable, unlike the platform stored by the other two callbacks.
		msg.obj = throwable;
		UIHandler.sendMessage(msg, (Callback) this);
	}

	public void share2Qqchat(String url, String purl, String text) {
		Log.d("share", url+"-.-"+ purl +"-.-"+text);
		// Example: purl "p" with empty url becomes "p?imageView2/2/w/1920", and with a url it
		// becomes "p?imageView2/2/w/120". Appending "?" assumes purl has no query string yet.
		if(TextUtils.isEmpty(purl)){
			purl =this.purl;
		}else{
			purl+=(TextUtils.isEmpty(url) ? "?imageView2/2/w/1920" : "?imageView2/2/w/120");
		}
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(QQ.NAME);
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// imageUrl是图片的网络路径
		oks.setImageUrl(purl);
		// The link the QQ share opens; the three-argument overload sets no title.
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(text);

		// 启动分享GUI
		oks.show(mContext);
	}

	/**
	 * Same as the three-argument overload, plus a caller-supplied title.
	 */
	public void share2Qqchat(String url, String purl, String title, String text) {
		Log.d("share", url+"-.-"+ purl +"-.-"+title);
		if(TextUtils.isEmpty(purl)){
			purl =this.purl;
		}else{
			purl+=(TextUtils.isEmpty(url) ? "?imageView2/2/w/1920" : "?imageView2/2/w/120");
		}
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(QQ.NAME);
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// imageUrl是图片的网络路径
		oks.setImageUrl(purl);
		oks.setTitleUrl(url);
		// title标题
		oks.setTitle(title);
		oks.setText(text);
		// 启动分享GUI
		oks.show(mContext);
	}

	/**
	 * The title comes from a string resource, not from the caller.
	 */
	public void share2Wechat(String url, String purl, String text) {
		Log.d("share", url+"-.-"+ purl +"-.-"+text);

		if(TextUtils.isEmpty(purl)){
			purl =this.purl;
		}else{
			purl+=(TextUtils.isEmpty(url) ? "?imageView2/2/w/1920" : "?imageView2/2/w/120");
		}
		Platform.ShareParams woMsg = new Platform.ShareParams();
		woMsg.setUrl(url);
		woMsg.setTitle(mContext.getString(R.string.wechat_share_life_record_title));
		woMsg.setText(text);
		woMsg.setImageUrl(purl);
		share(woMsg, Wechat.NAME);
	}

	/**
	 * Like the overload above, but with a caller-supplied title and an Info-level log.
	 */
	public void share2Wechat(String url, String purl, String title, String text) {
		Log.i("share", url+"-.-"+ purl +"-.-"+title +",text:"+text);

		if(TextUtils.isEmpty(purl)){
			purl =this.purl;
		}else{
			purl+=(TextUtils.isEmpty(url) ? "?imageView2/2/w/1920" : "?imageView2/2/w/120");
		}
		Platform.ShareParams woMsg = new Platform.ShareParams();
		woMsg.setTitle(title);
		woMsg.setImageUrl(purl);
		woMsg.setText(text);
		// 共同参数
		woMsg.setUrl(url);
		share(woMsg, Wechat.NAME);
	}

	/**
	 * Logs after normalization, so the log shows the final image URL; text is used as both title
	 * and body.
	 */
	public void share2WechatMoments(String url, String purl, String text) {
		if(TextUtils.isEmpty(purl)){
			purl =this.purl;
		}else{
			purl+=(TextUtils.isEmpty(url) ? "?imageView2/2/w/1920" : "?imageView2/2/w/120");
		}
		Log.d("share", url+"-.-"+ purl +"-.-"+text);
		Platform.ShareParams woMsg = new Platform.ShareParams();
		woMsg.setTitle(text);
		woMsg.setText(text);
		woMsg.setImageUrl(purl);
		// 共同参数
		woMsg.setUrl(url);

		share(woMsg, WechatMoments.NAME);
	}

	/**
	 * Moments share with separate title and text; the type still depends on whether url is null.
	 */
	public void share2WechatMoments(String url, String purl, String title, String text) {
		if(TextUtils.isEmpty(purl)){
			purl =this.purl;
		}else{
			purl+=(TextUtils.isEmpty(url) ? "?imageView2/2/w/1920" : "?imageView2/2/w/120");
		}
		Log.d("share", url+"-.-"+ purl +"-.-"+title);
		Platform.ShareParams woMsg = new Platform.ShareParams();
		woMsg.setTitle(title);
		woMsg.setText(text);
		woMsg.setImageUrl(purl);
		// 共同参数
		woMsg.setUrl(url);
		share(woMsg, WechatMoments.NAME);
	}
}
