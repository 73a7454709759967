/*
 * Translates action names and JSON payloads sent from web pages into native navigation and page
 * operations. A caller builds one instance around the current Context, or around an Activity plus
 * an OnJumpListener, and passes each incoming action to handleAction. Its switch reads the payload
 * fields and then starts an activity, calls back into the hosting page, or notifies the listener.
 * Most screen launches are wrapped in a Runnable handed to CancellableTask.post. Several actions
 * only work when the host is a DSBridgeWebApiActivity or NewArticleDetailActivity, as recorded by
 * the two-argument constructor, and the helper methods below parse the larger payloads.
 */
package com.bridarex.parent.web.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import cn.quatevex.service.ServiceEnum;
import com.quatevex.common.thread.CancellableTask;

import com.bridarex.customserver.ServiceHelper;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.article.ui.activity.ArticleComplaintActivity;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.baby.bean.AwardInfoBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.childtask.activity.ChildTaskDetailActivity;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.face.bean.FaceResultImageBean;
import com.bridarex.parent.face.ui.activity.FaceDetectResultActivity;
import com.bridarex.parent.find.ui.activity.LibraryLinkageActivity;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.home.utils.HomeUtils;
import com.bridarex.parent.login.ui.activity.PersonalModifyPwdActivity;
import com.bridarex.parent.login.ui.activity.PhoneActivity;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.personal.ui.activity.BabyInfoActivity;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.event.AutoFinishEvent;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.parent.web.ui.activity.FragmentHelpActivity;
import com.bridarex.pay.SelectPayWayDialog;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.JoinSchoolActivity;
import com.bridarex.school.ui.activity.LableListActivity;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.school.ui.fragment.UserFamilyDetailsFragment;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.web.IntegralShopHelper;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDetailsBean;
import com.quatevex.szyad.bean.CoordinateBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JumpToMoreUtil {
	/**
	 * Always the constructor argument; used where only a Context is needed, such as the package
	 * name and the SMS content builders.
	 */
	private Context context;
	/**
	 * Set only when the context is an Activity and null otherwise; most launches in handleAction
	 * pass it straight through, so with a plain Context those launches receive null.
	 */
	private Activity activity;
	/**
	 * Set only by the two-argument constructor when the host is the DS bridge page. Actions such
	 * as topbar, updateTitle, finish and homeTask, and the invite and prize helpers, do nothing or
	 * fall back when it is null.
	 */
	private DSBridgeWebApiActivity dsBridgeActivity;
	/**
	 * Set only when the host is the article detail page, so at most one of this and
	 * dsBridgeActivity is non-null; the author, advertClick and comment actions stop early without
	 * it.
	 */
	private NewArticleDetailActivity articleActivity;
	/**
	 * Receives finish, refresh and reload requests; may be null, and every use checks for that.
	 */
	private OnJumpListener jumpListener;

	public JumpToMoreUtil(Context context) {
		this.context = context;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	/**
	 * Chains to the one-argument constructor first so context and activity are filled, then
	 * records the host type and the listener.
	 */
	public JumpToMoreUtil(Activity activity,OnJumpListener listener){
		this(activity);
		if(activity instanceof DSBridgeWebApiActivity){
			dsBridgeActivity = (DSBridgeWebApiActivity) activity;
		}else if(activity instanceof NewArticleDetailActivity){
			articleActivity = (NewArticleDetailActivity) activity;
		}

		this.jumpListener = listener;
	}

	/**
	 * Dispatches on the exact, case-sensitive action name. Unknown names match no case and do
	 * nothing, and a null action throws NullPointerException from the String switch. A
	 * JSONException from fields read directly here, for example a non-boolean needResult, reaches
	 * the caller, while reads inside the posted Runnables catch their own. Cases that leave with
	 * return instead of break have the same effect, since nothing follows the switch.
	 */
	public void handleAction(String action,JSONObject data) throws JSONException {
		switch (action) {
			case "html":
				if(data!=null){
					final String url = data.has("url")?data.getString("url"):"";
					final String title = data.has("title")?data.getString("title"):"";
					final String pageType = data.has("pageType")?data.getString("pageType"):"";
					// Only a present key whose value is true sets this, and a missing key leaves
					// false. It is copied into a final local below because the anonymous Runnable
					// can only capture effectively final variables.
					boolean needResultTmp = false;
					if(data.has("needResult")&& data.getBoolean("needResult") ){
						needResultTmp = true;
					}
					final boolean needResult = needResultTmp;

					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							// The scoreMall page type opens the shop screen with a timestamp
							// appended to the url and an empty title. Every other type, including
							// empty, goes to a new DS bridge page carrying url, title, pageType
							// and the needResult flag.
							if(!TextUtils.isEmpty(pageType)&&"scoreMall".equals(pageType)){
								//积分商城
								WebShopActivity.startWebViewAct(activity, IntegralShopHelper.appendTimestamp(url), "");
							}else{
								DSParamBean paramBean = new DSParamBean(url,title,pageType,false);
								paramBean.setNeedResult(needResult);
								DSBridgeWebApiActivity.start(activity,paramBean);
							}
						}
					});
				}
				break;
			case "topbar": {
				// 修改右侧工具栏
				if (dsBridgeActivity != null) {
					// Only the DS bridge host has a toolbar and title to update, so this case and
					// updateTitle below are ignored on any other host; both pass the action name
					// along with the payload.
					dsBridgeActivity.updateRightSign(action, data);
				}
			}
			break;
			case "updateTitle": {
				// 修改标题
				if (dsBridgeActivity != null) {
					dsBridgeActivity.upDateTitle(action, data);
				}
			}
			break;
			case "customservice": {//客服
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						ServiceHelper.getInstance().openService(activity,ServiceEnum.SERVER_CODE_START_MY.getKey());
					}
				});
				break;
			}
			case "babyinfo": {//宝宝详情
				// With a payload, schoolId and studentId must both be non-empty to open a specific
				// child; if either is missing, the page opens without extras. A null payload opens
				// that same plain page immediately rather than through CancellableTask.post.
				if (data != null) {
					final String schoolId = data.has("schoolId") ? data.getString("schoolId") : "";
					final String studentId = data.has("studentId") ? data.getString("studentId") : "";
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							if (!TextUtils.isEmpty(schoolId) && !TextUtils.isEmpty(studentId)) {
								BabyInfoActivity.start(activity, studentId, schoolId, false);
							} else {
								IntentBuilder.createFromActivity(activity, BabyInfoActivity.class).start();
							}
						}
					});
				} else {
					IntentBuilder.createFromActivity(activity, BabyInfoActivity.class).start();
				}
			}
			break;
			case "modphone": {//重新绑定手机
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						PhoneActivity.start(activity, "");
					}
				});
				break;
			}
			case "modpass": {//修改密码
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						PersonalModifyPwdActivity.start(activity);
					}
				});
				break;
			}
			case "leavefamily": {//离开家庭
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						SelfFamilyDetailsActivity.startSelfFamilyDetailsActivity(activity, true);
					}
				});
				break;
			}
			case "userprofile": {//用户/宝宝详情
				LogUtil.error("jsdebug", "js 联调 -  userprofile -  " + data);
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						try {
							// A null payload clears the shared invite flag and shows the current
							// user's own family page. Otherwise openFamilyDetails picks among
							// three pages from the ids.
							if (data == null) {
								UserFamilyDetailsFragment.invite = false;
								IntentBuilder.createFromActivity(activity, SelfFamilyDetailsActivity.class).start();
							} else {
								String userId = data.has("id") ? data.getString("id") : "";
								boolean inviteB = data.has("invite") ? data.getBoolean("invite") : false;
								String babyId = data.has("babyId") ? data.getString("babyId") : "";
								String studentId = data.has("studentId") ? data.getString("studentId") : "";
								openFamilyDetails(userId, babyId, studentId, inviteB);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				break;
			}
			case "teacherInfo": {//老师详情
				LogUtil.error("jsdebug", "js 联调 -  teacherInfo -  " + data);
				// Nothing is posted without a payload. Inside the Runnable a blank userId also
				// stops the launch, while schoolId and userType may stay empty.
				if (data == null) {
					return;
				}
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						String userId = "";
						String schoolId = "";
						String userType = "";
						try {
							userId = data.has("userId") ? data.getString("userId") : "";
							schoolId = data.has("schoolId") ? data.getString("schoolId") : "";
							userType = data.has("userType") ? data.getString("userType") : "";
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (StringUtils2.isBlank(userId)) {
							return;
						}
						IntentBuilder.createFromActivity(activity, TeacherActivity.class).putString("userId", userId).putString("schoolId", schoolId)
								.putString("userType", userType).start();
					}
				});
				break;
			}
			case "signcard":   //成长卡片
			{
				FragmentHelpActivity.startDSBridgeWebViewFragment(activity, "CardEditInfoFragment");
				break;
			}
			case "invite": {
				// Skipped when AppUtils.isDoubleClick reports a repeated tap; the same guard
				// applies to takePrize below.
				if (!AppUtils.isDoubleClick()) {
					handleInvite(data);
				}
				break;
			}
			case "livebuy":
			{
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						// The fixed string bannerbuy is passed as the bill number to
						// handleLiveBuy.
						handleLiveBuy("bannerbuy");
					}
				});
				break;
			}
			case "finish": {
				if (dsBridgeActivity == null) {
					break;
				}
				// Without a payload the page just closes and no result is set. With one, the
				// result code 31230 and the needRefrush and param extras are put on the page's own
				// intent before finish, so a caller that started it for a result can read them. A
				// missing needRefrush gives false and a missing param gives null.
				if (data == null) {
					dsBridgeActivity.finish();
				} else {
					final boolean needRefresh = data.has("needRefrush") ? data.getBoolean("needRefrush") : false;
					final String param = data.has("param") ? data.getString("param") : null;
					dsBridgeActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = dsBridgeActivity.getIntent();
							intent.putExtra("needRefrush", needRefresh);
							intent.putExtra("param", param);
							dsBridgeActivity.setResult(31230, intent);
							dsBridgeActivity.finish();
						}
					});
				}
				break;
			}
			case "article": {
				// A missing id becomes an empty string and is still passed to the article page,
				// and a null payload opens nothing; videoAlbum and audioAlbum below follow the
				// same rule.
				if (data != null) {
					final String articleId = data.has("id") ? data.getString("id") : "";
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							NewArticleDetailActivity.startArticleDetailActivity(activity, articleId);
						}
					});
				}
				break;
			}
			case "videoAlbum": {  //视频相册
				LogUtil.error("jsdebug", "js 联调 -  videoAlbum - data：" + data);
				if (data != null) {
					final String id = data.has("id") ? data.getString("id") : "";
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							VideoAlbumActivity.start(activity, id);
						}
					});
				}
				break;
			}
			case "audioAlbum": {  //音频相册
				LogUtil.error("jsdebug", "js 联调 -  audioAlbum - data：" + data);
				if (data != null) {
					final String id = data.has("id") ? data.getString("id") : "";
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							AudioAlbumActivity.start(activity, id);
						}
					});
				}
				break;
			}
			case "publishLifeRecord": {  //发布生活记录
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						// Tab index 1 with the last flag true, the only tab launch here that sets
						// it. The other tab actions use index 0 for schoolTab, 1 for homeTab, 2
						// for findChannel with the channel id, 3 for msgTab and 4 for myTab, and
						// they start directly without posting.
						MainActivity.start(activity, 1, "", true);
					}
				});
				break;
			}
			case "msgTab": {
				MainActivity.start(activity, 3, "", false);
				break;
			}
			case "homeTab": {  //切换到home tab
				MainActivity.start(activity, 1, "", false);
				break;
			}
			case "groupChat": {  //群聊
				// The child group from GroupManager is opened with a fixed display name, and after
				// the chat is started the listener, if any, is told to reload.
				GroupBean bean = GroupManager.getInstance().getChildGroup();
				ChatLauncher.startGroupChat(activity, bean, "家庭亲友群");
				if (jumpListener!=null){
					jumpListener.onAutoReload(true);
				}
				break;
			}
			case "findChannel": {
				if (data != null) {
					String channelid = data.has("id") ? data.getString("id") : "";
					MainActivity.start(activity, 2, channelid, false);
				}
				break;
			}
			case "babyVideo": {//宝宝视讯
				VideoActivity.startVideoActivity(activity);
				break;
			}
			case "schoolTab": {// 切换到学校
				MainActivity.start(activity, 0, "", false);
				break;
			}
			case "myTab": {// 切换到我的
				MainActivity.start(activity, 4, "", false);
				break;
			}
			case "toast": {// show toast
				if (data != null) {
					// A missing tips key passes an empty string to the toast.
					String toast = data.has("tips") ? data.getString("tips") : "";
					ToastUtils.showGlobalToast(toast);
				}
				break;
			}
			case "takePrize": {// 领取奖励
				if (!AppUtils.isDoubleClick()) {
					handleTakePrize(data);
				}
				break;
			}
			case "autoFinish": {//关闭当前页面
				if (jumpListener!=null){
					jumpListener.onAutoFinish(true);
				}
				break;
			}
			case "autoRefresh": {//刷新页面
				if (jumpListener != null) {
					if (data != null) {
						// Defaults to true both for a missing needRefresh key and for a null
						// payload; this action reads needRefresh while finish reads needRefrush.
						boolean isRefresh = data.has("needRefresh") ? data.getBoolean("needRefresh") : true;
						jumpListener.onAutoReFresh(isRefresh);
					} else {
						jumpListener.onAutoReFresh(true);
					}
				}
				break;
			}
			case "finishOther": { //关闭其他页面
				// Posts an AutoFinishEvent on the default EventBus; which pages close is decided
				// by their subscribers, not by this class.
				EventBus.getDefault().post(new AutoFinishEvent());
				break;
			}
			case "openPay": { //调起支付
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						try {
							String billNo = data.has("billNo") ? data.getString("billNo") : "";
							// The pay dialog is built on dsBridgeActivity, and a missing billNo
							// gives an empty string.
							SelectPayWayDialog payWayDialog = new SelectPayWayDialog(dsBridgeActivity, billNo);
							payWayDialog.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				break;
			}
			case "viewPicture": { //查看大图
				if (data != null) {
					JSONArray picList = data.has("picList") ? data.getJSONArray("picList") : new JSONArray();
					// selIndex defaults to -1, so a missing index opens no preview; cloudAlbum is
					// true only when the key is present and true.
					final int selIndex = data.has("selIndex") ? data.getInt("selIndex") : -1;
					final boolean cloudAlbum = data.has("cloudAlbum") && data.getBoolean("cloudAlbum");
					final String contentId = data.has("contentId") ? data.getString("contentId") : "";
					final String originType = data.has("originType") ? data.getString("originType") : "";
					JSONArray cloudAlbumList = data.has("cloudAlbumList") ? data.getJSONArray("cloudAlbumList") : new JSONArray();
					final JSONArray picArray = picList;
					final JSONArray cloudArray = cloudAlbumList;
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							List<ContentImagesBean> contentImagesBeanList = new ArrayList<>();
							ArrayList<String> bigUrls = new ArrayList<>();
							try {
								// Each cloudAlbumList entry becomes an image bean with width and
								// height defaulting to 0 and url to empty. A JSONException in this
								// loop leaves bigUrls empty, while one in the next loop keeps the
								// urls read so far.
								for (int i = 0; i < cloudArray.length(); i++) {
									ContentImagesBean contentImagesBean = new ContentImagesBean();
									JSONObject jsonObject = cloudArray.getJSONObject(i);
									contentImagesBean.setWidth(jsonObject.has("width") ? jsonObject.getInt("width") : 0);
									contentImagesBean.setHeight(jsonObject.has("height") ? jsonObject.getInt("height") : 0);
									contentImagesBean.setImageUrl(jsonObject.has("imageUrl") ? jsonObject.getString("imageUrl") : "");
									contentImagesBeanList.add(contentImagesBean);
								}

								bigUrls = new ArrayList<>();
								for (int i = 0; i < picArray.length(); i++) {
									bigUrls.add(picArray.getString(i));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// The preview opens only when selIndex falls inside the picList urls.
							// With three urls, selIndex 2 opens the third and 3 opens nothing, and
							// the cloud bean list is not checked against this bound.
							if (selIndex >= 0 && selIndex < bigUrls.size()) {
								PhotoModel photoModel = new PhotoModel();
								photoModel.setBigPics(bigUrls);
								photoModel.setImagesBeanList(contentImagesBeanList);
								photoModel.setCurrentPos(selIndex);
								IntentBuilder.createFromActivity(activity, PreviewAlbumImageActivity.class).putString("archivesid", contentId)
										.putString("content_type", originType).putSerializable("previewiamges", photoModel)
										.putBoolean("is_can_collect", cloudAlbum).start();
							}
						}
					});
				}


				break;
			}
			case "joinSchool": {//加入学校
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						JoinSchoolActivity.start(context);
					}
				});
				break;
			}
			case "appSetting": {//打开应用授权管理
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						// Opens the system application details settings screen for this app's own
						// package, addressed by a package: URI.
						Uri packageURI = Uri.parse("package:" + context.getPackageName());
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
						activity.startActivity(intent);
					}
				});
				break;
			}
			case "qqGroup": {//qq群
				if (data != null) {
					// The group key is passed on only when hasQqInstalled finds the app; otherwise
					// a toast asks the user to install it. A missing groupNum reaches openQqGroup
					// as empty.
					if (hasQqInstalled(activity)) {
						openQqGroup(data.has("groupNum") ? data.getString("groupNum") : "");
					} else {
						ToastUtils.showGlobalToast("请先安装QQ软件");
					}
				}
				break;
			}
			case "oldH5": {//跳转非ds bridge的h5页
				if (data != null) {
					String pageType = data.has("pageType") ? data.getString("pageType") : "";
					String url = data.has("url") ? data.getString("url") : "";
					String title = data.has("title") ? data.getString("title") : "";
					// Only the o2o page type passes the extra true flag to the legacy web page,
					// and all other types use the three-argument start.
					if ("o2o".equals(pageType)) {
						WebApiActivity.startWebViewAct(activity, url, title, true);
					} else {
						WebApiActivity.startWebViewAct(activity, url, title);
					}
				}
				break;
			}
			case "label": {//点击成长标签   跳转标签列表
				if (data != null) {
					String labelId = data.has("labelName") ? data.getString("labelName") : "";
					// This action reads the id from labelName and the type from the from key.
					// growthLabelList below reads fromType instead and also needs a non-blank name
					// and an Activity.
					int fromType = data.has("from") ? data.getInt("from") : 0;
					LableListActivity.start(activity, labelId, fromType);
				}
				break;
			}
			case "complain": {//投诉
				LogUtil.error("jsdebug", "js 联调 -  complain ");
				if (activity == null) {
					return;
				}
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						ArticleComplaintActivity.start(activity);
					}
				});
				break;
			}
			case "author":{//作者
				if(data!=null){
					LogUtil.error("jsdebug", "js 联调 -  author - data："+data);
					String authodId = data.has("authorId")?data.getString("authorId"):"";
					if(StringUtils2.isBlank(authodId)){
						return;
					}
					LogUtil.error("jsdebug", "js 联调 -  author - authodId："+authodId);
					// Both a non-blank authorId and the article host are needed; the article
					// activity then opens the person page with the content source.
					if(StringUtils2.isBlank(authodId)||articleActivity==null){
						return;
					}
					final String authorId = authodId;
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							articleActivity.jumpPersonPage(authorId, "content");
						}
					});
				}
				break;
			}
			case "comment":{//评论
				LogUtil.error("jsdebug", "js 联调 -  comment - data："+data);
				if(data!=null){
					handleComment(data);
				}
				break;
			}
			case "advertClick":{//广告
				LogUtil.error("jsdebug", "js 联调 -  advertClick - data："+data);
				if(data!=null){
					JSONObject jsonCoord = data.has("coordinateBean")?data.getJSONObject("coordinateBean"):null;
					// The coordinates are scaled by scaleCoordinate, and the whole payload, not
					// only a sub-object, is parsed as the ad details. Both happen before the host
					// check, so a non-article host still parses but posts nothing.
					final CoordinateBean coordinate = jsonCoord==null?null:scaleCoordinate(DataParserUtil.parseObject(jsonCoord.toString(), CoordinateBean.class));
					final AdvDetailsBean advDetails = DataParserUtil.parseObject(data.toString(),AdvDetailsBean.class);
					if(articleActivity==null){
						return;
					}

					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							AdvBean advBean = new AdvBean();
							advBean.setAds(advDetails);
							articleActivity.advertClick(advBean,coordinate);
						}
					});
				}
				break;
			}
			case "homeTask":{//任务详情
				LogUtil.error("jsdebug", "js 联调 -  homeTask - data："+data);
				if(data!=null){
					String taskId = data.has("taskId")?data.getString("taskId"):"";
					// A task id and the DS bridge host are both required. schoolId and classId may
					// be empty and are passed with false as the last argument.
					if(StringUtils2.isBlank(taskId)||dsBridgeActivity==null){
						return;
					}
					String schoolId = data.has("schoolId") ? data.getString("schoolId"):"";
					String classId = data.has("classId") ? data.getString("classId"):"";
					final String finalTaskId = taskId;
					final String finalClassId = classId;
					final String finalSchoolId = schoolId;
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							ChildTaskDetailActivity.start(dsBridgeActivity, finalTaskId, finalSchoolId,finalClassId,false);
						}
					});
				}
				break;
			}
			case "growthLabelList":{ //成长标签列表
				LogUtil.error("jsdebug", "js 联调 -  growthLabelList - data："+data);
				if(data!=null){
					String labelName = data.has("labelName")?data.getString("labelName"):"";
					int  fromType = 0;
					if(data.has("fromType")){
						fromType = data.getInt("fromType");
					}
					if(StringUtils2.isBlank(labelName)||activity==null){
						return;
					}
					final String finalLabelName = labelName;
					final int finalFromType = fromType;
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							LableListActivity.start(activity,finalLabelName,finalFromType);
						}
					});
				}
				break;
			}
			case "commonJump":{//通用跳转
				LogUtil.error("jsdebug", "js 联调 -  commonJump - data："+data);
				if(data!=null){
					// The whole payload is serialized back to a string and handed to
					// JumpUtils.jumpByString with no listener, so the accepted jump format is
					// whatever that method parses.
					final String jumpJson = data.toString();
					if(StringUtils2.isBlank(jumpJson)||activity==null){
						return;
					}
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							JumpUtils.jumpByString(activity, jumpJson, (JumpListener) null);
						}
					});
				}
				break;
			}
			case "labelJump":{//标签跳转
				if (data!=null){
				LogUtil.error("jslabel", "js 联调 -  commonJump - data："+data);
				String level = data.has("level")?data.getString("level"):"";
				String labelId = data.has("labelId")?data.getString("labelId"):"";
				String labelName = data.has("labelName")?data.getString("labelName"):"";
				// Level 1 passes the label id as the first id argument, level 2 passes it as the
				// second, and level 3 opens the tag page instead. Any other level, including a
				// missing one, opens nothing.
				if ("1".equals(level)){
					//一级
					final String finalLabelId = labelId;
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							LibraryLinkageActivity.start(activity, finalLabelId,"", 0);
						}
					});
				}else if ("2".equals(level)){
					//2级
					final String finalLabelId1 = labelId;
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							LibraryLinkageActivity.start(activity,"", finalLabelId1, 0);
						}
					});
				}else if ("3".equals(level)){
					//3级
					final String finalLabelId2 = labelId;
					CancellableTask.post(new Runnable() {
						@Override
						public void run() {
							LibraryTagActivity.start(activity, finalLabelId2);
						}
					});
				}
			 }
				break;
			}
			case "faceDetectedResultList":{ //用户选人头像检测
				handleFaceDetectedResult(data);
				break;
			}
			case "smsReminder":{//短信提醒
				if(data != null){
					String smsTo = data.has("smsTo") ? data.getString("smsTo") : "";
					String content = HomeUtils.getMassShareContent(this.context);
					// The message content comes from HomeUtils for the stored context, and a
					// missing smsTo gives an empty recipient.
					DSBParamJsonUtils.inviteBySms(this.context,smsTo,content);
				}
				break;
			}
		}
	}

	/**
	 * Builds face result image beans from imageList, each with url, imageWidth and imageHeight
	 * defaulting to empty and 0 and marked checked, then opens the result page only when the list
	 * is non-empty. A null object, a missing or empty array, or any error while parsing, including
	 * an element that is not a JSON object, opens nothing, because the Throwable catch absorbs it.
	 */
	public void handleFaceDetectedResult(JSONObject object){
		if(object == null){
			return;
		}
		try {
			JSONArray array = object.has("imageList")?object.getJSONArray("imageList"):null;
			ArrayList<FaceResultImageBean> imageList = null;
			if(array!=null&&array.length()>0){
				JSONObject temp = null;
				imageList = new ArrayList<>(array.length());
				for(int i=0;i<array.length();i++){
					temp = (JSONObject) array.get(i);
					String imageUrl = temp.has("imageUrl")?temp.getString("imageUrl"):"";
					int height = temp.has("imageHeight")?temp.getInt("imageHeight"):0;
					int width = temp.has("imageWidth")?temp.getInt("imageWidth"):0;

					FaceResultImageBean imageBean = new FaceResultImageBean();
					imageBean.setImageUrl(imageUrl);
					imageBean.setWidth(width);
					imageBean.setHeight(height);
					imageBean.setChecked(true);
					imageList.add(imageBean);
				}
			}

			if(!CollectionUtils.isEmpty(imageList)){
				final ArrayList<FaceResultImageBean> faceList = imageList;
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						FaceDetectResultActivity.start(activity, faceList);
					}
				});
			}
		}catch (Throwable e){
			e.printStackTrace();
		}


	}

	/**
	 * Multiplies all eight down and up coordinates in place by the float from
	 * DeviceUtil.getScreenDensity and returns the same object; with a factor of 3.0, a downX of
	 * 100 becomes 300. A null input is returned as null.
	 */
	private CoordinateBean scaleCoordinate(CoordinateBean coordinate) {
		if (coordinate == null) {
			return coordinate;
		}
		float scaleStep = DeviceUtil.getScreenDensity(Core.getInstance());
		coordinate.setDownScreenX(coordinate.getDownScreenX() * scaleStep);
		coordinate.setDownScreenY(coordinate.getDownScreenY() * scaleStep);
		coordinate.setDownX(coordinate.getDownX() * scaleStep);
		coordinate.setDownY(coordinate.getDownY() * scaleStep);
		coordinate.setUpScreenX(coordinate.getUpScreenX() * scaleStep);
		coordinate.setUpScreenY(coordinate.getUpScreenY() * scaleStep);
		coordinate.setUpX(coordinate.getUpX() * scaleStep);
		coordinate.setUpY(coordinate.getUpY() * scaleStep);

		return coordinate;
	}
	/**
	 * Opens the comment detail page on the article host for the parsed comment, passing the
	 * keyboard flag and the targeted reply, or null when there is none.
	 */
	private void handleComment(final JSONObject data) {
		try {
			// A value of 1 opens with the keyboard; any other value, or a missing key, opens
			// without it.
			int isShowKeyboard = data.has("isshowkeyboard")?data.getInt("isshowkeyboard"):0;
			// A missing replyCommentId defaults to "0", while an empty one falls back to the
			// comment's own id below. A missing comment key makes the toString call throw, and the
			// catch turns that into no action.
			String  replyCommentId = data.has("replyCommentId")?data.getString("replyCommentId"):"0";
			JSONObject jsonComment = data.has("comment")?data.getJSONObject("comment"):null;
			final ArticleCommentItem comment = DataParserUtil.parseObject(jsonComment.toString(), ArticleCommentItem.class);

			if (comment != null) {
				final String withKeyboard = isShowKeyboard ==1? "1":"0";
				String replyId = TextUtils.isEmpty(replyCommentId) ? comment.getId() : replyCommentId;
				if(articleActivity==null){
					return;
				}
				final String finalReplyId = replyId;
				final boolean finalWithKeyboard = withKeyboard.equals("1");
				CancellableTask.post(new Runnable() {
					@Override
					public void run() {
						ReplyItemBean replyItemBean = null;
						// No reply is looked up when the target id equals the comment id or the
						// reply list is empty. Otherwise the loop scans the whole list and keeps
						// the last reply whose id matches, so with no match null is passed.
						if (!finalReplyId.equals(comment.getId()) && !CollectionUtils.isEmpty(comment.getReplyList())) {
							for (int i = 0, size = comment.getReplyList().size(); i < size; i++) {
								replyItemBean = finalReplyId.equals(comment.getReplyList().get(i).getId()) ? comment.getReplyList().get(i) : replyItemBean;
							}
						}
						articleActivity.startCommentDetailActivity(finalWithKeyboard, comment, replyItemBean);
					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Works only on the DS bridge host and chooses among three invite flows in order: activeNum
	 * first, then a non-blank userId, then the popup. A null payload shows the popup with source
	 * 27, an empty relation and type 0.
	 */
	private void handleInvite(JSONObject data) {
		try {
			if(dsBridgeActivity!=null){
				int type = 0;
				String number = "";
				String source = "27";
				String relation = "";
				String userId = "";
				String phone = "";

				if(data!=null){
					boolean hasKey = data.has("activeNum");
					if(hasKey){
						number = data.getString("activeNum");
					}
					hasKey = data.has("relation");
					if(hasKey){
						relation = data.getString("relation");
					}
					hasKey = data.has("source");
					if(hasKey){
						source = data.getString("source");
					}
					// An explicitly empty source is reset to the same default 27 as a missing one.
					if(TextUtils.isEmpty(source)){
						source = "27";
					}
					hasKey = data.has("userId");
					if(hasKey){
						userId = data.getString("userId");
					}
					hasKey = data.has("type");
					if(hasKey){
						type = data.getInt("type");
					}
					hasKey = data.has("phone");
					if(hasKey){
						phone = data.getString("phone");
					}

					if(!TextUtils.isEmpty(number)){
						// activeNum must parse as an integer, and 3 gives 2 to
						// loadInviteRewardData. A non-numeric value throws NumberFormatException,
						// which the JSONException catch does not handle.
						int num = Integer.valueOf(number)-1;
						dsBridgeActivity.loadInviteRewardData(relation,num);
					}else if( !StringUtils2.isBlank(userId)){//通过微信短信邀请
						String recipient = phone;
						// Without a phone in the payload, the recipient is looked up from the
						// relation code through UserManager. The SMS share content built from it
						// is then passed to DSBParamJsonUtils.shareInviteWeixin with fixed
						// arguments.
						if(TextUtils.isEmpty(recipient)){
							recipient = UserManager.getInstance().getPhoneByRelationCode(relation);
						}
						String shareContent = HomeUtils.getSmsShareContent(this.context,relation,recipient);
						DSBParamJsonUtils.shareInviteWeixin(activity,shareContent,"familytop2", 54);
					}else{
						dsBridgeActivity.invitePopup(source,relation,type);
					}
				}else{
					dsBridgeActivity.invitePopup("27","",0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires both the DS bridge host and a non-null award from DSBParamJsonUtils.parseAwardInfo;
	 * otherwise a failure toast is shown. rewardType defaults to 2 and the ids default to empty
	 * strings, and a null payload does nothing.
	 */
	private void handleTakePrize(JSONObject data) {
		if(data!=null){
			try {
				String activityId = data.has("activityId")?data.getString("activityId"):"";
				String rewardId = data.has("rewardId")?data.getString("rewardId"):"";
				int rewardType = data.has("rewardType")?data.getInt("rewardType"):2;
				AwardInfoBean awardInfoBean = DSBParamJsonUtils.parseAwardInfo(data);
				if(dsBridgeActivity!=null&&awardInfoBean!=null){
					dsBridgeActivity.loadScoreReward(rewardType,activityId,rewardId,awardInfoBean);
				}else{
					ToastUtils.showToast(activity,"数据加载失败！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the web pay page on dsBridgeActivity for the current user's id, and only when
	 * ModelInfoManager has the model key checked here; otherwise nothing happens. Any exception is
	 * printed and swallowed.
	 */
	public void handleLiveBuy(String billNo) {
		try {
			if (ModelInfoManager.getInstance().hasModel("jz011005")) {
				WebPayActivity.start(dsBridgeActivity, UserManager.getInstance().getUserInfo().getUserid(), "video", billNo, "出现意外，再试一次");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans every installed package from the package manager for one exact package name and
	 * returns true on the first match; a null or empty list gives false.
	 */
	private boolean hasQqInstalled(Context mContext) {
		List<PackageInfo> pInfo = mContext.getPackageManager().getInstalledPackages(0);
		if (pInfo != null && pInfo.size() > 0) {
			for (int i = 0; i < pInfo.size(); i++) {
				if (pInfo.get(i).packageName.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An empty key shows a failure toast. Otherwise the key is appended as-is to the end of a
	 * fixed URI, and a failure to start an activity for it is swallowed.
	 */
	private void openQqGroup(String qqKey) {
		if (TextUtils.isEmpty(qqKey)) {
			ToastUtils.showGlobalToast("获取qq群失败，稍后重试！");
		} else {
			Intent intent = new Intent();
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqKey));
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				//未安装手Q或安装的版本不支持
			}
		}
	}

	/**
	 * Picks one of three family pages. An empty userId, or the current user's own id compared
	 * ignoring case, opens the self page; otherwise an empty babyId, or one matching the current
	 * baby's uid, opens the family page with type 1 and entrance parent; anything else opens the
	 * other-family page. The last two pages get different extra keys, babyId and studentId versus
	 * babayId and studentid. Only the first two branches store inviteB in the static
	 * UserFamilyDetailsFragment.invite, and the third leaves it unchanged.
	 */
	private void openFamilyDetails(String userId, String babyId, String studentId, boolean inviteB) {
		String babyuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
		if (TextUtils.isEmpty(userId) || userId.equalsIgnoreCase(UserManager.getInstance().getUserInfo().getUserid())) {
			UserFamilyDetailsFragment.invite = inviteB;
			IntentBuilder.createFromActivity(activity, SelfFamilyDetailsActivity.class).start();
		} else if (TextUtils.isEmpty(babyId) || (!TextUtils.isEmpty(babyuid) && babyuid.equalsIgnoreCase(babyId))) {
			UserFamilyDetailsFragment.invite = inviteB;
			IntentBuilder.createFromActivity(activity, UserFamilyDetailsActivity.class).putString("userId", userId).putString("type", "1")
					.putString("babyId", babyId).putString("studentId", studentId).putString("entrance", "parent").start();
		} else {
			IntentBuilder.createFromActivity(activity, OtherFamilyDetailsActivity.class).putString("userId", userId).putString("babayId", babyId)
					.putString("studentid", studentId).start();
		}
	}

	/**
	 * Callbacks from handleAction: onAutoFinish receives true from autoFinish, onAutoReFresh
	 * receives the resolved flag from autoRefresh, and onAutoReload receives true after groupChat
	 * starts the chat.
	 */
	public interface OnJumpListener{
		void onAutoFinish(boolean finish);
		void onAutoReFresh(boolean refresh);
		void onAutoReload(boolean reload);
	}


}
