/*
 * Builds points-shop URLs and opens shop pages. appendTimestamp stamps a URL with the current time
 * and falls back to buildDefaultShopUrl, which joins the cached "h5_url_integral_shop" parameter
 * with user, baby and time values. appendCommunicationVersion adds the protocol version pair, and
 * buildTransferUrl wraps a target URL in a request to the API host's transfer endpoint. The open
 * methods start WebApiActivity with fixed extras, or LiveDetailActivity when a live id is given.
 */
package com.bridarex.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.videolive.LiveDetailActivity;
import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

public class IntegralShopHelper {
	//和积分商城通信协议的版本号
	private static final String communicationVersion = "1";

	/**
	 * 给积分商城url拼上t=xxx的时间戳处理
	 */
	public static String appendTimestamp(String url) {
		// The default URL already contains "&t=", so it then takes the replace branch below and
		// gets a fresh time.
		if (StringUtils2.isBlank(url)) {
			//如果为空，则使用默认地址
			url = buildDefaultShopUrl();
		}
		StringBuilder builder = new StringBuilder();
		//判断url中是否已经含有时间戳，若没有则添加
		if (url.contains("&t=") || url.contains("?t=")) {
			String[] splits = null;
			if (url.contains("?t=")) {
				splits = url.split("\\?t=");
				if (splits != null && splits.length > 0) {
					builder.append(splits[0]);
					url = "t=" + (splits.length > 1 ? splits[1] : "");
					builder.append("?");
				}
			}
			splits = url.split("&");
			if (splits != null && splits.length > 0) {
				for (int i = 0; i < splits.length; i++) {
					if (i != 0) {
						builder.append("&");
					}
					// Only the pair named exactly "t" is rewritten, and the other pairs keep their
					// order.
					if (splits[i].startsWith("t=")) {
						//以当前时间替换原有的时间戳
						builder.append("t=");
						String time = System.currentTimeMillis() + "";
						builder.append(time);
					} else {
						builder.append(splits[i]);
					}
				}
			}
		} else {
			builder.append(url);
			if (url.contains("?")) {
				builder.append("&t=");
			} else {
				builder.append("?t=");
			}
			//时间戳
			String timestamp = System.currentTimeMillis() + "";
			builder.append(timestamp);
		}
		LogUtil.info("zhangsan", "积分商城 url:" + builder.toString());
		return builder.toString();
	}

	/**
	 * 拼接通信版本
	 */
	public static String appendCommunicationVersion(String url){
		//标识积分商城通信协议
		String communication = "appcommunicationversion=";
		// Blank input yields "". A URL already ending with the pair is returned as is, so repeated
		// calls add it once. Otherwise Uri.getQuery decides between "?" and "&".
		if(StringUtils2.isBlank(url)){
			url = "";
		}else if(!url.endsWith(communication+communicationVersion)){
			StringBuilder builder = new StringBuilder(url);
			boolean isFirst = false;
			if(TextUtils.isEmpty(Uri.parse(url).getQuery())){
				isFirst = true;
			}
			if(isFirst)
				builder.append("?");
			else
				builder.append("&");
			//添加通信版本
			builder.append(communication+communicationVersion);
			url = builder.toString();
		}
		return url;
	}


	public static String buildTransferUrl(String url) {
		// Uri.Builder encodes each value, so the target url travels as one parameter, and its own
		// "?" and "&" do not mix with these.
		Uri.Builder builder = Uri.parse(HostConfig.getInstance().getApiUrl() + "/score/duiba/transfer/v1.0").buildUpon();

		String userId = UserManager.getInstance().getUserInfo().getUserid();
		if (!TextUtils.isEmpty(userId))
			builder.appendQueryParameter("userId", userId);
		builder.appendQueryParameter("userType", "1");
		// babyId is sent only when the user has babies.
		if (UserManager.getInstance().hasBabies()) {
			String babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
			builder.appendQueryParameter("babyId", babyId);
		}
		builder.appendQueryParameter("url", url);
		builder.appendQueryParameter("time", String.valueOf(TimeFormatUtil.getNowMillis()));
		return builder.build().toString();
	}

	private static String buildDefaultShopUrl(){
		String url = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_shop", String.class, "");
		StringBuilder builder = new StringBuilder(url);
		if (UserManager.getInstance().getUserInfo() != null) {
			String userId = UserManager.getInstance().getUserInfo().getUserid();
			if (!TextUtils.isEmpty(url)) {
				if (url.contains("?") && url.endsWith("?")) {
					builder.append("userId=");
				}else if(url.contains("?")){
					builder.append("&userId=");
				}else{
					builder.append("?userId=");
				}
			}
			builder.append(userId);
		}
		builder.append("&userType=");
		builder.append("1");
		if (UserManager.getInstance().hasBabies()) {
			String babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
			builder.append("&babyId=");
			builder.append(babyId);
		}
		String timeStamp = String.valueOf(TimeFormatUtil.getNowMillis());
		builder.append("&t=").append(timeStamp);
		return builder.toString();
	}

	public static void openLinkPage(Activity activity, Link item) {
		// This method, openLinkPageForResult and openWebPage put identical extras; only the url
		// and title vary.
		Intent i = new Intent(activity, WebApiActivity.class);
		String url = item.getArgs().getUrl();
		i.putExtra("url", url);
		i.putExtra("title", item.getArgs().getTitle());
		i.putExtra("righttext", "收货地址");
		i.putExtra("btn_action", 4);
		i.putExtra("web_page", StatisticsEventKeys.MINE_ORDER);
		activity.startActivity(i);
	}

	public static void openLinkPageForResult(Activity activity, Link item, int requestCode) {
		Intent i = new Intent(activity, WebApiActivity.class);
		String url = item.getArgs().getUrl();
		i.putExtra("url", url);
		i.putExtra("title", item.getArgs().getTitle());
		i.putExtra("righttext", "收货地址");
		i.putExtra("btn_action", 4);
		i.putExtra("web_page", StatisticsEventKeys.MINE_ORDER);
		activity.startActivityForResult(i,requestCode);
	}

	public static void openWebPage(Activity activity,String title,String url){
		Intent i = new Intent(activity,WebApiActivity.class);
		i.putExtra("righttext", "收货地址");
		i.putExtra("btn_action", 4);
		i.putExtra("url",url);
		i.putExtra("title",title);
		i.putExtra("web_page", StatisticsEventKeys.MINE_ORDER);
		activity.startActivity(i);
	}
	
	public static void openWebOrLivePage(Context context, String title, String url, String liveId) {
		// A non-empty liveId opens the live page and ignores url and title.
		if (TextUtils.isEmpty(liveId)) {
			WebApiActivity.startWebViewAct(context, url, title);
		} else {
			LiveDetailActivity.actionStart(context, liveId);
		}
	}
}
