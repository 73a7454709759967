/*
 * Backs the video classroom interaction feed: it keeps an in-memory list of rich messages, a
 * separate list of pushed messages, and the top and bottom message ids that anchor paging. Callers
 * feed each loaded batch to recordId so that the next cache read, history load (loadTopInteract)
 * or bottom load starts from the right id. Other calls fetch heart info, attention count, rise
 * ranking, baby ranking and invite texts. Network handlers parse the response, treat code "10000"
 * as success in most cases, and report through main-thread callbacks. The item list is also
 * exposed to an adapter through getItemCount and getItem.
 */
package com.bridarex.video.classroom;

import com.bridarex.R;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.HostConfig;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.bean.BabyRanking;
import com.bridarex.video.bean.HeartInfo;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.contract.VideoInteractContract;
import com.bridarex.video.tab.adapter.IAdapterData;
import com.bridarex.video.tab.bean.RetVideoInviteUIInfo;
import com.bridarex.video.tab.bean.span.ColorSegment;
import com.bridarex.video.tab.bean.span.IconSegment;
import com.bridarex.video.tab.bean.span.InviteSegment;
import com.bridarex.video.tab.bean.span.MessageListBean;
import com.bridarex.video.tab.bean.span.RichMessage;
import com.bridarex.video.tab.db.InteractDao;
import com.bridarex.video.tab.model.ITabListener;
import com.bridarex.video.tab.network.TabRequestApi;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.request.ParseTaskListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractModel extends BaseParentModel implements
		VideoInteractContract.IModel, IAdapterData {

	private int attention = 0;// 本期关注
	private int ranking = 0;// 本期排名
	private ArrayList<RichMessage> items = new ArrayList<RichMessage>();// 页列表
	private ArrayList<RichMessage> pushItems = new ArrayList<RichMessage>();// 推送
	/**
	 * Message id that anchors history and cache loads; 0 means no id has been recorded yet, which
	 * recordId checks for.
	 */
	private long topId = 0l;
	/**
	 * Message id passed to loadBottomInteract as its anchor, set from the last item of each
	 * non-push, non-action batch.
	 */
	private long bottomId = 0l;
	/**
	 * When false, loadTopInteract fails at once without a network call; only setHasMoreTop changes
	 * it in this class.
	 */
	private boolean moreTop = true;
	/**
	 * True until the first bottom load succeeds and has been written to the cache; it picks
	 * request step 1 and turns on highlighting for that page.
	 */
	private boolean firstBottom = true;

	private HeartInfo heartInfo;

	private InteractDao interactDao = new InteractDao();
	private ITabListener.INetWork netWork = new TabRequestApi();

	@Override
	public int getArrention() {
		return attention;
	}

	@Override
	public InteractModel setArrention(int arrention) {
		this.attention = arrention;
		return this;
	}

	@Override
	public int getRanking() {
		return ranking;
	}

	@Override
	public InteractModel setRanking(int ranking) {
		this.ranking = ranking;
		return this;
	}

	@Override
	public int getHeartCount() {
		// Until setHeartInfo supplies an object, the count reads as 0 and setHeartCount does
		// nothing.
		return null==heartInfo?0:heartInfo.getCount();
	}

	@Override
	public void setHeartCount(int heartCount) {
		if (null!=heartInfo) {
			heartInfo.setCount(heartCount);
		}
	}

	@Override
	public String getClickHeartTips() {
		// Empty tips and false for clickHeartToBuy are returned while no heart info has been set.
		return null==heartInfo?"":heartInfo.getClickTips();
	}

	@Override
	public boolean clickHeartToBuy() {
		return null==heartInfo?false:heartInfo.isClickToBuy();
	}

	@Override
	public void setHeartInfo(HeartInfo heartInfo){
		this.heartInfo = heartInfo;
	}

	private long getTopId() {
		return topId;
	}

	private long getBottomId() {
		return bottomId;
	}
	
	public boolean hasMoreTop() {
		return moreTop;
	}

	public void setHasMoreTop(boolean moreTop) {
		this.moreTop = moreTop;
	}

	/**
	 * An empty or null batch leaves both ids unchanged. For a push batch or an action load, only
	 * topId moves, to the last item's mid. Otherwise bottomId takes the last mid, and topId takes
	 * the first mid when it is unset or first is true. Example: mids 30, 20, 10 with action and
	 * push false and first true give bottomId 10 and topId 30.
	 */
	public void recordId(ArrayList<RichMessage> items, boolean action,
			boolean first, boolean push) {
		if (items != null && !items.isEmpty()) {
			if (push) {
				topId = items.get(items.size() - 1).getMid();
			} else {
				if (action) {
					topId = items.get(items.size() - 1).getMid();
				} else {
					bottomId = items.get(items.size() - 1).getMid();
					if (topId == 0 || first) {
						topId = items.get(0).getMid();
					}
				}
			}
		}
	}

	public void removeTailData(int firstIndex) {
		// Walking from the end down to firstIndex keeps earlier indices stable while removing. A
		// firstIndex at or past the size removes nothing, and firstIndex must not be negative
		// because remove(-1) would throw.
		for (int areaPos = items.size() - 1; areaPos >= firstIndex; areaPos--) {
			items.remove(areaPos);
		}
	}

	public void addPushData(ArrayList<RichMessage> data) {
		if (data != null && !data.isEmpty()) {
			// Pushed messages accumulate here until something clears them; getPushData hands back
			// this same list, so callers see later additions.
			pushItems.addAll(data);
		}
	}

	public ArrayList<RichMessage> getPushData() {
		return pushItems;
	}

	/**
	 * Reads at most 20 cached messages from topId on the executor thread. If the read throws,
	 * error 0 is dispatched.
	 */
	public void loadCacheInteract(
			final MainThreadValueCallback<ArrayList<RichMessage>> callback) {
		ThreadPoolManager2.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// getTopId is read when the task runs on the pool thread, so it reflects any
					// recordId call made after this method returned.
					ArrayList<RichMessage> messages = interactDao
							.queryInteracts(getTopId(), 20);
					callback.dispatchSuccess(messages);
				} catch (Exception e) {
					e.printStackTrace();
					callback.dispatchError(0, "");
				}
			}
		});
	}

	public void loadTopInteract(
			final MainThreadValueCallback<MessageListBean> callback) {
		// With no more history, the error is reported on the caller's thread path immediately and
		// no request is sent.
		if (!hasMoreTop()) {
			callback.dispatchError(0,"");
			return;
		}
		// 3: load history
		netWork.getInteractData(getTopId(),3,
				new HttpTaskHandler(new OkResponse()) {
					@Override
					public void execute(HttpTask task) {
						try {
							ResponseWrapper responseWrapper = new ResponseWrapper(
									task);
							OkResponse response = responseWrapper
									.getResponse();
							// A response whose code is not "10000" passes the server's msg to the
							// callback, while a null parse result or any thrown exception reports
							// an empty message.
							if ("10000".equals(response.mCode)) {
								MessageListBean result = MessageListBean
										.parse(new JSONObject(
												response.mBody.toString()));
								if (result != null) {
									callback.dispatchSuccess(result);
								} else {
									callback.dispatchError(0, "");
								}
							} else {
								callback.dispatchError(0, response.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							callback.dispatchError(0, "");
						}
					}
				});
	}

	public void loadBottomInteract(
			final MainThreadValueCallback<MessageListBean> callback) {
		// 1 on the first request, 2 afterwards
		int step = firstBottom ? 1 : 2;
		netWork.getInteractData(getBottomId(), step, new HttpTaskHandler(
				new OkResponse()) {
			@Override
			public void execute(HttpTask task) {
				// Marks that success has already been delivered, so an exception thrown later by
				// the cache write does not also send an error.
				boolean dispatched = false;
				try {
					ResponseWrapper responseWrapper = new ResponseWrapper(task);
					OkResponse response = responseWrapper.getResponse();
					if ("10000".equals(response.mCode)) {
						MessageListBean result = MessageListBean
								.parse(new JSONObject(response.mBody.toString()));
						if (result != null) {
							// Only the first successful bottom page is marked for highlighting,
							// because firstBottom is still true at this point.
							result.setShowHighlight(firstBottom);
							callback.dispatchSuccess(result);
							dispatched = true;
							// The cache write runs after the callback has been dispatched. If it
							// throws, firstBottom is not cleared, and the next bottom load is
							// treated as the first again.
							interactDao.replaceInteracts(firstBottom,
									result.getList());
							firstBottom = false;
						} else {
							callback.dispatchError(0, "");
						}
					} else {
						callback.dispatchError(0, response.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (!dispatched) {
						callback.dispatchError(0, "");
					}
				}
			}
		});
	}

	public void pushTopData(ArrayList<RichMessage> data) {
		// Appends the batch at the end of the list; a null batch would throw from addAll.
		items.addAll(data);
	}

	public void pushBottomData(RichMessage data) {
		// Inserts a single message at the front, shifting existing positions up by one.
		items.add(0, data);
	}

	public void clearData() {
		items.clear();
	}

	@Override
	public void loadBabyRanking(final MainThreadCallback callback) {
		// The two ids come from the helpers below and become empty strings when the user lookup
		// fails, so the request is still posted.
		CommonRequestParam param = new CommonRequestParam(
				HostConfig.getInstance().getApiUrl() + "/score/info/getAttentionClassRank/v1.0", 0,
				false);
		param.put("studentId", getStudentId());
		param.put("schoolId", getSchoolId());

		HttpManager.requestPostingToMainThread(param, new ParseTaskListener<BabyRanking>(
				BabyRanking.class) {

			@Override
			public void onResult(BabyRanking object) {
				super.onResult(object);
				callback.dispatchSuccess(object);
			}

			@Override
			public boolean hasCanceled() {
				// Never reports itself canceled, so the listener always delivers the result or
				// error to the callback.
				return false;
			}

			@Override
			public void onTaskError(ResultBean2 resultBean) {
				super.onTaskError(resultBean);
				callback.dispatchFail(resultBean.getMsg());
			}
		});

	}

	@Override
	public void getInviteUIInfo(
			final MainThreadValueCallback<RetVideoInviteUIInfo> callback) {
		netWork.getVideoUserTags(new HttpTaskHandler(new OkResponse()) {
			@Override
			public void execute(HttpTask task) {
				try {
					ResponseWrapper responseWrapper = new ResponseWrapper(task);
					if (responseWrapper.isSuccess()) {
						OkResponse response = responseWrapper.getResponse();
						JSONObject data = new JSONObject(response.mBody
								.toString());
						// getString throws when any of the three keys is missing. That lands in
						// the catch below, which reports error 0.
						String viplevelinfo = data
								.getString("viplevelinfo");
						String invitecountinfo = data
								.getString("invitecountinfo");
						String invitebuttonmsg = data
								.getString("invitebuttonmsg");
						RetVideoInviteUIInfo inviteUIInfo = new RetVideoInviteUIInfo();
						inviteUIInfo.setViplevelinfo(viplevelinfo);
						inviteUIInfo.setInvitecountinfo(invitecountinfo);
						inviteUIInfo.setInvitebuttonmsg(invitebuttonmsg);

						callback.dispatchSuccess(inviteUIInfo);
					} else {
						// A non-numeric mCode throws NumberFormatException here, which is caught
						// and reported as error 0.
						callback.dispatchError(Integer
								.valueOf(responseWrapper.getResponse().mCode)
								.intValue(), responseWrapper.getResponse().msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.dispatchError(0, "");
				}
			}
		});
	}

	@Override
	public void addAttention(final MainThreadValueCallback<Integer> callback) {
		netWork.addAttention(new HttpTaskHandler(new OkResponse()) {
			@Override
			public void execute(HttpTask task) {
				try {
					ResponseWrapper responseWrapper = new ResponseWrapper(task);
					OkResponse response = responseWrapper.getResponse();
					if ("10000".equals(response.mCode)) {
						JSONObject object = new JSONObject(
								response.mBody.toString());
						// A missing lefttimes key yields 0 rather than an exception.
						int lefttimes = object.optInt("lefttimes", 0);
						callback.dispatchSuccess(lefttimes);
					} else {
						callback.dispatchError(0, response.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void loadHeartInfo(final MainThreadValueCallback<HeartInfo> callback) {
		netWork.getHeartInfo(new HttpTaskHandler(new OkResponse()) {
			@Override
			public void execute(HttpTask task) {
				try {
					ResponseWrapper responseWrapper = new ResponseWrapper(task);
					OkResponse response = responseWrapper.getResponse();
					if ("10000".equals(response.mCode)) {
						JSONObject object = new JSONObject(
								response.mBody.toString());
						HeartInfo info = new HeartInfo();
						// Each field falls back to a default when its key is absent: false for
						// showed and jumptopay, 0 for lefttimes, and an empty string for
						// showerror.
						info.setShow(object.optBoolean("showed",false));
						info.setCount(object.optInt("lefttimes", 0));
						info.setClickTips(object.optString("showerror"));
						info.setClickToBuy(object.optBoolean("jumptopay", false));
						callback.dispatchSuccess(info);
					} else {
						callback.dispatchError(0, response.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void loadRiseRanking(final MainThreadValueCallback<RiseRanking> callback) {
		// The request carries the attention and ranking values currently stored on this model, so
		// they must be set before calling.
		netWork.getRiseRanking(getArrention(), getRanking(), new HttpTaskHandler(
				new OkResponse()) {
			@Override
			public void execute(HttpTask task) {
				try {
					ResponseWrapper responseWrapper = new ResponseWrapper(task);
					OkResponse response = responseWrapper.getResponse();
					if ("10000".equals(response.mCode)) {
						RiseRanking ranking = RiseRanking.parse(new JSONObject(response.mBody.toString()));
						if (null!=ranking) {
							callback.dispatchSuccess(ranking);
						}else{
							// A null parse result is reported with a fixed error message instead
							// of the server's msg.
							callback.dispatchError(0, "数据异常");
						}
					}else{
						callback.dispatchError(0, response.msg);
					}
				} catch(JSONException e){
					e.printStackTrace();
				}
			}
		});
	}

	private String getSchoolId() {
		String schoolId = "";
		try {
			// Any exception in the lookup chain, such as a missing school info object, leaves the
			// id as an empty string.
			schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return schoolId;
	}

	private String getStudentId() {
		String studentId = "";
		try {
			// Same fallback as getSchoolId: any failure in the chain to the current baby yields an
			// empty id.
			studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return studentId;
	}

	// ----test
	private MessageListBean buildPage(long member, int total, boolean overRide) {
		// Builds one page of eleven messages whose mids step away from member by 1 to 11, counting
		// up when overRide is true and down otherwise, with total unused. For example, member 100
		// with overRide false gives mids 99 down to 89.
		MessageListBean mdl = new MessageListBean();
		mdl.setHasMore(true);
		ArrayList<RichMessage> items = new ArrayList<RichMessage>();
		items.add(buildItem(overRide ? member + 1 : member - 1));
		items.add(buildItem(overRide ? member + 2 : member - 2).setBgColor("#ffff66"));
		items.add(buildItem(overRide ? member + 3 : member - 3).setBgColor("#ff3399"));
		items.add(buildItem(overRide ? member + 4 : member - 4));
		items.add(buildItem(overRide ? member + 5 : member - 5));
		items.add(buildItem(overRide ? member + 6 : member - 6));
		items.add(buildItem(overRide ? member + 7 : member - 7));
		items.add(buildItem(overRide ? member + 8 : member - 8));
		items.add(buildItem(overRide ? member + 9 : member - 9));
		items.add(buildItem(overRide ? member + 10 : member - 10));
		items.add(buildItem(overRide ? member + 11 : member - 11));
		mdl.setList(items);
		return mdl;
	}

	private RichMessage buildItem(long mbr) {
		// Assembles a message from a fixed sequence of colour, icon and invite segments, and then
		// buildText turns the segment list into the message's text.
		RichMessage msg = new RichMessage();
		msg.setMid(mbr);
		ArrayList child = new ArrayList();
		child.add(new ColorSegment(mbr + "小明的爸爸 ", "#00b6f8"));
		child.add(new IconSegment(R.drawable.video_hd_header, null));
		child.add(new ColorSegment(" 送出爱心", "#999999"));
		child.add(new IconSegment(-1,"http://img.lanrentuku.com/img/allimg/1506/5-150626144514.gif"));
		child.add(new ColorSegment("10点关爱。", "#ff951c"));
		child.add(new IconSegment(-1,"http://img.lanrentuku.com/img/allimg/1407/5-140FGZ249-51.gif"));
		child.add(new ColorSegment("10点关爱。", "#ff951c"));
		child.add(new ColorSegment("10点关爱。 ", "#ff951c"));
		child.add(new IconSegment(R.drawable.video_xun1, null));
		child.add(new ColorSegment(" 送出爱心", "#999999"));
		child.add(new IconSegment(R.drawable.video_xun2, null));
		child.add(new ColorSegment(" ", "#999999"));
		child.add(new IconSegment(R.drawable.video_xun3, null));
		child.add(new ColorSegment(" 送出爱心", "#999999"));
		child.add(new ColorSegment("送出爱心\n", "#999999"));
		child.add(new InviteSegment("", "服务已过期，为TA续费", "#ff2c2d"));
		msg.setSegments(child).buildText();
		return msg;

	}

	public int getItemCount() {
		// Counts the in-memory page list only; pushed messages are not included.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public RichMessage getItemAt(int position) {
		RichMessage mdl = null;
		try {
			// An out-of-range position is caught, so callers get null instead of an exception.
			mdl = items.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mdl;
	}
}
