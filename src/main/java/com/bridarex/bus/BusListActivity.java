/*
 * Lists buses and lets the user pick one for the bus map. The first list comes from the "busInfos"
 * intent extra. A pull-to-refresh reloads every page, 50 items at a time, into mTmpDatas, then
 * hands the full list to BusMapActivity.updateDatas and rebuilds the adapter. Tapping a row shows
 * a popup and requests that bus's refresh interval. The 1205 response then passes the bus and the
 * interval to BusMapActivity.switchBus, stores the bus id for the user and child, and closes the
 * list.
 */
package com.bridarex.bus;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BusInfo;
import com.elraro.entity.ret.RetBusList;
import com.elraro.entity.ret.RetBusRefreshInterval;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.adapter.BusLvAdapter;
import com.ui.base.util.PopupWindowUtil;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class BusListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,IResponseHandle,PullToRefreshBase.OnRefreshListener<ListView>
{
	/**
	 * Number of pages received in the current refresh; the next page requested is mCurPage+1.
	 */
	private int mCurPage = 0;
	private static final int PAGE_SIZE = 50;
	private HttpRequestServer mHttpRequestServer;
	private PullToRefreshListView mListView;
	/**
	 * Collects pages across responses until a short page ends the refresh.
	 */
	private ArrayList<BusInfo> mTmpDatas;
	private BusLvAdapter mAdapter;
	/**
	 * initListView runs on every refresh, so this flag keeps the header from being added more than
	 * once.
	 */
	private boolean mAddedHeaderView=false;
	/**
	 * Bus picked in onItemClick, kept until the interval response arrives.
	 */
	private BusInfo mSwitchBusInfo = null;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

	
	@SuppressWarnings("unchecked")
	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activity_buslist);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.topbarTv)).setText(R.string.bus_list_title);
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setResponseHandle(this);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		try
		{
			// If the cast throws, the exception is swallowed and no adapter is set until a refresh
			// completes.
			ArrayList<BusInfo> list = (ArrayList<BusInfo>) getIntent().getSerializableExtra("busInfos");
			initListView(list);
		}
		catch (Exception e)
		{
		}
		EventTracker.track("01_13_01_intoCarList");
	}

	@Override
	protected void initAfterLogin()
	{
	}

	@Override
	protected void userTickoff()
	{
	}

	@Override
	protected void customFinishActivity(Intent intent)
	{
		finish();
	}

	@Override
	public void onBackPressed()
	{
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	private void initListView(ArrayList<BusInfo> list){
		mListView.onRefreshComplete();
		if(!mAddedHeaderView){
		mAddedHeaderView=true;
		View viewHeader=getLayoutInflater().inflate(R.layout.header_bus_list,null);
		mListView.getRefreshableView().addHeaderView(viewHeader);
		}
		// A new adapter is built on every call rather than updating the old one; the "babyName"
		// extra is passed to it.
		mAdapter=new BusLvAdapter(BusListActivity.this, R.layout.item_bus, list,getIntent().getStringExtra("babyName"));
		mListView.setAdapter(mAdapter);
	}
	
	public void setLatestBusId( int busId){
		try
		{
			String strBabyId = getIntent().getStringExtra("babyId");
			PreferenceHelper spUtil = new PreferenceHelper(null);
			String strUserId = spUtil.getString("Key_Userid");
			Log.i("333","set bus id:"+busId);
			Log.i("333","set bus babyId:"+strBabyId);
			Log.i("333","set bus userId:"+strUserId);
			// Stores the id under userId + "Key_Userid" + babyId, for example "u1Key_Useridb2" for
			// user "u1" and baby "b2". Nothing is saved if either id is empty.
			if(!TextUtils.isEmpty(strBabyId)&&!TextUtils.isEmpty(strUserId))
			spUtil.putInt(strUserId+"Key_Userid"+strBabyId, busId);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 列表前两项为下拉刷新头和自定义头部
		int pos = position-2;
		// Position 2 maps to adapter item 0; taps on the two header rows give negative values and
		// are ignored.
		if(pos>=0)
		{
			try
			{
				EventTracker.track("01_13_02_intoCarByList");
				mPopupWindowUtil.show(this);
				mSwitchBusInfo = mAdapter.getItem(pos);
				mHttpRequestServer.requestBusRefreshInterval("", mSwitchBusInfo.getBusid());
			}
			catch (Exception e)
			{
				// Hides the popup if reading the item or sending the request throws, so it is not
				// left open.
				mPopupWindowUtil.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		try
		{

			switch(v.getId())
			{
				case R.id.iv_back:
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
					break;
				default:
					break;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		mCurPage = 0;
		// Every refresh starts again at page 1, whatever was shown before.
		mHttpRequestServer.requestBusList("", 1, PAGE_SIZE);
	}

	@Override
	public void onResponse(final int type, final String returncode, final Object result)
	{
		try
		{
			if(type == 1197)
			{
				if("-30000".equals(returncode))
				{
					final RetBusList ret = (RetBusList) result;
					if("10000".equals(ret.getReturncode()))
					{
						// Example: page 1 returns 50 items, so mCurPage becomes 1, the list is
						// replaced and page 2 is requested. Page 2 returns 30, so mCurPage becomes
						// 2 and they are appended. Because 30 is below PAGE_SIZE, all 80 items are
						// published.
						mCurPage++;
						if(mCurPage==1)
							mTmpDatas = ret.getList();
						else if(ret.getList()!=null&&!ret.getList().isEmpty())
							mTmpDatas.addAll(ret.getList());
						if(ret.getList()!=null&&ret.getList().size()>=PAGE_SIZE)
						{
							mHttpRequestServer.requestBusList("", mCurPage+1, PAGE_SIZE);
							// Both returns in this branch skip the super.onResponse call at the
							// end of the method.
							return;
						}
						else
						{
							BusMapActivity.updateDatas(mTmpDatas);;
							runOnUiThread(new Runnable()
							{
								
								@Override
								public void run()
								{
									initListView(mTmpDatas);
								}
							});
							return;
						}
					}
					else
					{
						runOnUiThread(new Runnable()
						{
							
							@Override
							public void run()
							{
								// For any other outcome, only the pull indicator is reset and the
								// earlier list stays.
								mListView.onRefreshComplete();
							}
						});
					}
				}
				else
				{
					runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							mListView.onRefreshComplete();
						}
					});
				}
			}
			else if(type == 1205)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// The popup opened in onItemClick is dismissed whatever the outcome.
						mPopupWindowUtil.dismiss();
						if("-30000".equals(returncode))
						{
							final RetBusRefreshInterval ret = (RetBusRefreshInterval) result;
							if("10000".equals(ret.getReturncode()))
							{
								BusMapActivity.switchBus(mSwitchBusInfo, ret.getInterval());
								if(mSwitchBusInfo!=null)
									setLatestBusId(mSwitchBusInfo.getBusid());
								KBBApplication.getInstance().setIsRecordStart(false);
								finish();
							}
							else
							{
								ToastUtil.show(BusListActivity.this, ret.getMessage());
							}
						}
					}
				});
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onResponse(type, returncode, result);
		
	
	}

	/**
	 * Ends the refresh indicator and shows the no-more-messages string; it touches views, so it
	 * must run on the UI thread.
	 */
	protected Runnable mRunnable = new Runnable()
	{
		public void run()
		{
			try
			{
				mListView.onRefreshComplete();
				ToastUtil.show(BusListActivity.this, R.string.messagedetail_nomoremsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
}
