/*
 * Shows the paged history of one notice type; the type and title come from the intent that
 * MessageActivity sends. A pull-down reloads the first page with selindex -1 and page 1, setting
 * mIsRefresh so the reply replaces the list. A pull-up asks for the next page using the selindex
 * and pages cursor from the last reply, unless the last page was short. Replies under request id
 * 1047 are applied on the UI thread. For types 5 and 6, each row shows a detail link that builds a
 * web URL and opens DynamicDetailActivity.
 */
package com.bridarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.calvorix.events.EventTracker;
import com.elraro.entity.Operator;
import com.elraro.entity.SystemInfo;
import com.elraro.entity.SystemInfoLatest;
import com.elraro.entity.ret.RetSystemInfo;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 消息界面
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * A reply with fewer than this many records marks the end of the history.
	 */
	private final int PAGE_SIZE = 20;
	private int mType;
	private PullToRefreshListView mListView;
	private MyListAdapter mAdapter;
	/**
	 * Set when the last page came back shorter than PAGE_SIZE; while it is true, pull-up only
	 * shows a "no more" toast.
	 */
	private boolean bFrushBottom = false;
	private HttpRequestServer mHttpRequestServer;
	private ArrayList<SystemInfo> mListData = new ArrayList<SystemInfo>();
	/**
	 * Paging cursor copied from each successful reply; the starting values -1 and 1 match the
	 * first-page request.
	 */
	private int selindex = -1, pages = 1;
	/**
	 * True only while a pull-down request is pending, so its reply clears the list instead of
	 * appending.
	 */
	private boolean mIsRefresh = false;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_message_detail);
		TextView topbarText = (TextView) findViewById(R.id.topbarTv);
		topbarText.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.iv_back).setOnClickListener(this);
		// Falls back to type 1 when the intent has no type.
		mType = getIntent().getIntExtra("type", 1);
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setResponseHandle(this);
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.setSelected(false);
		// BOTH enables pull-down reload and pull-up paging.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mAdapter = new MyListAdapter(this, R.layout.msg_detail_item);
		mListView.setAdapter(mAdapter);
		mListView.setRefreshing();
	}

	/**
	 * Maps types 1–5 to detail-screen analytics events; other types log nothing.
	 */
	private void onZTHEvent(int type) {
		switch (type) {
			case 1:
				EventTracker.track("02_18_01_intoJoinFamilyNotice");
				break;
			case 2:
				EventTracker.track("02_19_01_intoOutFamilyTeamNotice");
				break;
			case 3:
				EventTracker.track("02_15_01_intoChangeFamilyDataNotice");
				break;
			case 4:
				EventTracker.track("02_16_01_intoChangeBabyDataNotice");
				break;
			case 5:
				EventTracker.track("02_17_01_intoApplyActivityNotice");
				break;
			default:{
				break;
			}
		}
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff(){

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void onResume() {
		PreferenceHelper pPrefe = new PreferenceHelper(this);
		pPrefe.put("Srelogin", true);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	private void showMsgDetail(int msgid) {
		try {
			if (null != KBBApplication.getInstance().getRetBasicsInfo()) {
				// The URL is the detail prefix from the basics info plus msgId, the parent's
				// userId and the baby id stored under "sBabyId". Any exception while building it
				// or opening the page is caught and only printed.
				String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getDetaillexerciseparent() + "msgId=" + msgid + "&userId=" + KBBApplication.getInstance().getRetParentBasicsInfo().getUserid() + "&childId=" + new PreferenceHelper(null).getString("sBabyId");
				Log.d("home", "strUrl:" + strUrl);
				DynamicDetailActivity.showNewsDetail(this, msgid, strUrl, getString(R.string.yrydt_activity) + getString(R.string.yrydt_detail), "", "", "",7);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			KBBApplication.getInstance().setIsRecordStart(false);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (null != mHttpRequestServer) {
			mIsRefresh = true;
			// Always the first page, whatever cursor is held, so a pull-down is a full reload.
			mHttpRequestServer.requestRecordInfo("", PAGE_SIZE, -1, 1, mType);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (null != mHttpRequestServer) {
			if (bFrushBottom) {
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// After 1000 ms, the indicator is closed and the end-of-list toast shown;
						// no request is sent.
						mListView.onRefreshComplete();
						ToastUtil.show(MessageDetailActivity.this, R.string.messagedetail_nomoremsg);
					}
				}, 1000);
			} else {
				// Next page from the stored cursor; mIsRefresh stays false, so the reply is
				// appended.
				mHttpRequestServer.requestRecordInfo("", PAGE_SIZE, selindex, pages, mType);
			}
		}
	}

	@Override
	public void onResponse(int requestId, final String resultCode, final Object obj) {
		if (requestId == 1047) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						mListView.onRefreshComplete();
						if ("-30000".equals(resultCode)) {
							RetSystemInfo ret = (RetSystemInfo) obj;
							if ("10000".equals(ret.getReturncode())) {
								ArrayList<SystemInfo> list = ret.getRecordinfolist();
								if (null != list) {
									// Clears only for a pull-down reply; page replies add to the
									// end.
									if(mIsRefresh){
										mListData.clear();
									}
									// For example, a 20-record reply leaves paging open; a
									// 13-record reply ends it, so later pull-ups only toast.
									if (list.size() < PAGE_SIZE) {
										bFrushBottom = true;
									} else {
										bFrushBottom = false;
									}
									mListData.addAll(list);
									selindex = ret.getSelindex();
									pages = ret.getPages();
									mAdapter.notifyDataSetChanged();
								} else {
									// A null record list leaves the current rows and cursor
									// unchanged.
									ToastUtil.show(MessageDetailActivity.this, R.string.messagedetail_null);
								}
							} else {
								ToastUtil.show(MessageDetailActivity.this, ret.getMessage());
							}
						}

						// Reset after every 1047 reply, whether or not it succeeded; an exception
						// thrown earlier in this block skips the reset.
						mIsRefresh = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
		super.onResponse(requestId, resultCode, obj);
	}

	/**
	 * Items come from mListData (SystemInfo), not from this adapter's own storage.
	 */
	class MyListAdapter extends ArrayAdapter<SystemInfoLatest> {
		private LayoutInflater mInflater;

		public MyListAdapter(Context context, int res) {
			super(context, res);
			mInflater = LayoutInflater.from(context);
		}

		class DetailViewHolder {
			TextView dayText;
			RoundedImageView headerImage;
			TextView contentText;
			TextView timeText;
			View detailLayout;
			TextView detailText;
		}

		@Override
		public int getCount() {
			return mListData == null ? 0 : mListData.size();
		}

		@Override
		public View getView(int pos, View v, ViewGroup p) {
			DetailViewHolder h;
			if (v == null) {
				h = new DetailViewHolder();
				v = mInflater.inflate(R.layout.msg_detail_item, null);
				h.dayText = (TextView) v.findViewById(R.id.txt_day);
				h.headerImage = (RoundedImageView) v.findViewById(R.id.img_header);
				h.contentText = (TextView) v.findViewById(R.id.txt_content);
				h.timeText = (TextView) v.findViewById(R.id.txt_time);
				h.detailLayout = v.findViewById(R.id.layout_detail);
				h.detailText = (TextView) v.findViewById(R.id.msg_detail);
				v.setTag(h);
			} else {
				h = (DetailViewHolder) v.getTag();
			}
			if (pos < mListData.size() && mListData.get(pos) != null) {
				final SystemInfo msg = mListData.get(pos);
				// For type 2 the avatar is the target's; for every other type it is the
				// operator's.
				displayHeader(mType == 2 ? msg.getTargetinfo() : msg.getOperatorinfo(), h.headerImage, msg.getRid());

				if (mType == 5 || mType == 6) {
					h.detailLayout.setVisibility(View.VISIBLE);
					// The listener is set on every bind, so a recycled row always opens the
					// message it currently shows.
					h.detailText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showMsgDetail(msg.getMsgid());
						}
					});
				} else {
					h.detailLayout.setVisibility(View.GONE);
				}
				// A day label appears on the first row and wherever the day differs from the
				// previous row. For example, days A, A, B show labels on rows 0 and 2 only.
				if (pos == 0 || !msg.getCreatetime_day()
						.equals(mListData.get(pos - 1).getCreatetime_day())) {
					h.dayText.setText(msg.getCreatetime_day());
					h.dayText.setVisibility(View.VISIBLE);
				} else {
					h.dayText.setVisibility(View.GONE);
				}
				h.contentText.setText(msg.getMsgtext());
				h.timeText.setText(msg.getCreatetime_time());
			}
			return v;
		}

		/**
		 * A cached bitmap is shown at once and DefaultImg stays 0; otherwise a placeholder is
		 * chosen by sex. displayImage then runs in both cases. A null operator gets the male
		 * default image.
		 */
		private void displayHeader(Operator open, RoundedImageView header, String rid) {
			if (open != null) {
				Bitmap b = null;
				int DefaultImg = 0;
				String url = open.getUserpic() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
				b = ImageLoaderUtil.getInstance().loadCachedBitmap(url);
				if (b != null) {
					header.setImageBitmap(b);
				} else {
					if (open.getSex() == 0) {
						DefaultImg = R.drawable.default_female;
					} else {
						DefaultImg = R.drawable.default_male;
					}
				}
				ImageLoaderUtil.getInstance().displayImage(header, url, DefaultImg);
			} else {
				header.setImageResource(R.drawable.default_male);
			}
		}
	}
}
