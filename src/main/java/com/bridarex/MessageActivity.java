/*
 * Shows a pull-to-refresh list with the latest notice of each type. Each pull calls
 * requestLatestInfo, and the reply arrives in onResponse under request id 1046. On the UI thread,
 * that reply replaces mListData with the new records, sorted by comp. MyListAdapter draws rows
 * from that same list. Tapping a row logs an event, marks that type read on the server and opens
 * MessageDetailActivity with the row's type and title. It also flags the row read locally so its
 * unread tag disappears.
 */
package com.bridarex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.calvorix.events.EventTracker;
import com.elraro.entity.Operator;
import com.elraro.entity.SystemInfoLatest;
import com.elraro.entity.ret.RetSystemInfoLatest;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 消息界面
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		IResponseHandle, PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView mListView;
	private MyListAdapter mAdapter;
	private HttpRequestServer mHttpRequestServer;
	/**
	 * Backing data for MyListAdapter, which reads this list directly instead of ArrayAdapter's own
	 * storage; comp orders it and onItemClick flips read flags in it.
	 */
	private ArrayList<SystemInfoLatest> mListData = new ArrayList<SystemInfoLatest>();

	public static void startAct(Context context) {
		// The record-start flag is cleared before launching, the same as on every other exit or
		// navigation path in this class.
		KBBApplication.getInstance().setIsRecordStart(false);
		Intent intent = new Intent(context, MessageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		EventTracker.track("02_14_01_intoFamilyTeam");
		setContentView(R.layout.activity_message);
		TextView topbarText = (TextView) findViewById(R.id.topbarTv);
		// The title is the group string followed by the current baby name in parentheses, e.g.
		// "text(name)".
		topbarText.setText(getString(R.string.message_family_group_text) + "("
				+ KBBApplication.getInstance().getCurBabyName() + ")");
		findViewById(R.id.iv_back).setOnClickListener(this);
		mHttpRequestServer = new HttpRequestServer();
		// Registers this activity so its onResponse receives the replies to requests sent through
		// this server object.
		mHttpRequestServer.setResponseHandle(this);
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		// Only pull-down is enabled; this screen has no paging.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mAdapter = new MyListAdapter(this, R.layout.msg_item);
		mListView.setAdapter(mAdapter);
		mListView.setRefreshing();
	}

	/**
	 * Maps operator types 1–5 to one analytics event each; any other type, such as 6, is not
	 * tracked.
	 */
	private void onZTHEvent(int type) {
		switch (type) {
			case 1:
				EventTracker.track("02_14_05_intoJoinFamilyNotice");
				break;
			case 2:
				EventTracker.track("02_14_07_intoOutFamilyTeamNotice");
				break;
			case 3:
				EventTracker.track("02_14_02_intoChangeFamilyDataNotice");
				break;
			case 4:
				EventTracker.track("02_14_03_intoChangeBabyDataNotice");
				break;
			case 5:
				EventTracker.track("02_14_04_intoApplyActivityNotice");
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
		// Stores "Srelogin" as true on every resume, before the base class resumes.
		pPrefe.put("Srelogin", true);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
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
	public void onItemClick(AdapterView<?> lst, View item, int pos, long id) {
		try {
			// The code treats list position 1 as mListData index 0. A position of 0 gives index
			// -1, which throws and is swallowed by the catch, so the tap does nothing.
			int type = mListData.get(pos - 1).getOperatortype();
			onZTHEvent(type);
			// The server is sent the type offset by 7 (e.g. type 3 sends 10) with an empty first
			// argument.
			mHttpRequestServer.markRead("", type + 7);
			Intent intent = new Intent();
			intent.setClass(this, MessageDetailActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("title", mListData.get(pos - 1).getTitle());
			KBBApplication.getInstance().setIsRecordStart(false);
			startActivity(intent);
			// Flags the row read locally so the tag hides at once. The list is not re-sorted, so
			// the row stays in place until the next refresh.
			mListData.get(pos - 1).setHasread(1);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mHttpRequestServer.requestLatestInfo();
	}

	@Override
	public void onResponse(int requestId, final String resultCode, final Object response) {
		// Only request id 1046 updates this screen; every response, handled or not, is still
		// passed to the base class below.
		if (requestId == 1046) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The spinner is stopped before any status check, so it also ends on
						// failure.
						mListView.onRefreshComplete();
						// Data is applied only when the outer code is "-30000" and the inner
						// return code is "10000". An inner mismatch shows the server message; an
						// outer mismatch only stops the spinner.
						if ("-30000".equals(resultCode)) {
							RetSystemInfoLatest ret = (RetSystemInfoLatest) response;
							if ("10000".equals(ret.getReturncode())) {
								// The list is cleared even if the new record list turns out to be
								// null, which leaves the screen empty.
								mListData.clear();
								mAdapter.notifyDataSetChanged();
								ArrayList<SystemInfoLatest> list = ret.getNewrecordlist();
								if (list != null) {
									Collections.sort(list, comp);
									mListData.addAll(list);
									mAdapter.notifyDataSetChanged();
								}
							} else {
								ToastUtil.show(MessageActivity.this, ret.getMessage());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		super.onResponse(requestId, resultCode, response);
	}

	/**
	 * Orders by hasread ascending, so 0 (unread) comes before 1. Within the same flag, newer
	 * createtime strings come first. Among read rows with equal createtime, newer readtime comes
	 * first. Times are compared as strings, lexicographically.
	 */
	private Comparator<SystemInfoLatest> comp = new Comparator<SystemInfoLatest>() {
		@Override
		public int compare(SystemInfoLatest lhs, SystemInfoLatest rhs) {
			return compareMessages(lhs, rhs);
		}

		public int compareMessages(SystemInfoLatest lhs, SystemInfoLatest rhs) {
			if (lhs.getHasread() != rhs.getHasread()) {
				// For example, lhs hasread 1 and rhs 0 returns 1, so the unread rhs sorts first.
				return lhs.getHasread() - rhs.getHasread();
			} else if (lhs.getHasread() == 0) {
				// 都没有读
				return rhs.getCreatetime().compareTo(lhs.getCreatetime());
			} else {
				if (!lhs.getCreatetime().equals(rhs.getCreatetime())) {
					return rhs.getCreatetime().compareTo(lhs.getCreatetime());
				} else if (TextUtils.isEmpty(lhs.getReadtime()) || TextUtils.isEmpty(rhs.getReadtime())) {
					// An empty readtime on either side counts as a tie; Collections.sort is
					// stable, so tied rows keep their server order.
					return 0;
				} else {
					return rhs.getReadtime().compareTo(lhs.getReadtime());
				}
			}
		}
	};

	/**
	 * Built with no items of its own; getCount and getView read mListData instead.
	 */
	class MyListAdapter extends ArrayAdapter<Object> {
		private LayoutInflater mInflater;

		public MyListAdapter(Context context, int res) {
			super(context, res);
			mInflater = LayoutInflater.from(context);
		}

		class ViewHolder {
			RoundedImageView headerImage;
			TextView titleText;
			TextView contentText;
			TextView timeText;
			ImageView tagImage;
		}

		@Override
		public int getCount() {
			return mListData == null ? 0 : mListData.size();
		}

		@Override
		public View getView(int pos, View v, ViewGroup p) {
			ViewHolder h;
			// Holder pattern: child views are looked up once per inflated row and reused through
			// the view tag.
			if (v == null) {
				h = new ViewHolder();
				v = mInflater.inflate(R.layout.msg_item, null);
				h.headerImage = (RoundedImageView) v.findViewById(R.id.img_header);
				h.titleText = (TextView) v.findViewById(R.id.txt_title);
				h.contentText = (TextView) v.findViewById(R.id.txt_content);
				h.timeText = (TextView) v.findViewById(R.id.txt_time);
				h.tagImage = (ImageView) v.findViewById(R.id.img_tag);
				v.setTag(h);
			} else {
				h = (ViewHolder) v.getTag();
			}
			if (pos < mListData.size() && null != mListData.get(pos)) {
				SystemInfoLatest msg = mListData.get(pos);
				// Icon by type: 3 and 4 share one icon, 5 and 6 share another, and unknown types
				// fall back to the type 1 icon.
				switch (msg.getOperatortype()) {
				case 1:
				ImageLoaderUtil.getInstance().showPlaceholder(h.headerImage, R.drawable.msg_add_family_icon);
			        break;
                case 2:
				ImageLoaderUtil.getInstance().showPlaceholder(h.headerImage, R.drawable.msg_delete_family_icon);
					break;
                case 3:
				case 4:
				ImageLoaderUtil.getInstance().showPlaceholder(h.headerImage, R.drawable.msg_modify_icon);
					break;
				case 5:
				case 6:
				ImageLoaderUtil.getInstance().showPlaceholder(h.headerImage, R.drawable.msg_actvity_icon);
				    break;
                default:
				ImageLoaderUtil.getInstance().showPlaceholder(h.headerImage, R.drawable.msg_add_family_icon);
			        break;
				}
				// The unread tag is visible only while hasread is 0.
				if (msg.getHasread() == 0) {
					h.tagImage.setVisibility(View.VISIBLE);
				} else {
					h.tagImage.setVisibility(View.GONE);
				}
				h.titleText.setText(msg.getTitle());
				h.contentText.setText(msg.getMsgtext());
				h.timeText.setText(msg.getCreatetimeFormat());
			}
			return v;
		}

		/**
		 * Avatar URL is userpic plus a resize query with avatarSize for both width and height. Sex
		 * 0 uses the female placeholder, any other value the male one. A null operator leaves the
		 * view unchanged.
		 */
		private void displayHeader(Operator info, RoundedImageView header, String rid) {
			if (info != null) {
				String url = info.getUserpic() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
				header.setTag(rid);
				if (info.getSex() == 0) {
					ImageLoaderUtil.getInstance().displayImage(header, url, R.drawable.default_female);
				} else {
					ImageLoaderUtil.getInstance().displayImage(header, url, R.drawable.default_male);
				}
			}
		}
	}
}
