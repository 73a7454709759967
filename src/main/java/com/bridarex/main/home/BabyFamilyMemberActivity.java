/*
 * Shows a baby's family: mother and father cards at the top, a list of the other members below,
 * and buttons for adding a relative by role. Members come from the application's cached
 * baby-related data. Each member whose family nickname is exactly 妈妈 or 爸爸 fills the matching card
 * and is dropped from the list copy, and the rest feed the list adapter. Tapping a filled card or
 * a list row opens FamilyDetailsActivity for that member's parent id, and tapping an empty card or
 * a role button opens AddFamilyMemberActivity with the role name as typeName.
 */
package com.bridarex.main.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.family.FamilyDetailsActivity;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.ui.adapter.BabyFamilyMemberListAdapter;
import com.widget.CustomListView;
import com.widget.ReboundScrollView;
import com.bridarex.widget.makeramen.RoundedImageView;

import java.util.ArrayList;

public class BabyFamilyMemberActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the "baby" extra; if it is null the cards stay in their default state and the list
	 * is empty.
	 */
	private BabyInfo mBabyInfo;

	/**
	 * Members other than mother and father; the adapter and the row click handler both index into
	 * this same list, so its order is the on-screen order.
	 */
	private ArrayList<FamilyInfo> arrListFamilys = new ArrayList<FamilyInfo>();
	/**
	 * Set while filling the cards; onClick uses them to choose between opening details and adding
	 * a new member.
	 */
	private boolean hasFather;
	private boolean hasMother;
	/**
	 * Only assigned when the matching has flag is set, so onClick reads them only behind that
	 * flag.
	 */
	private FamilyInfo mFatherInfo;
	private FamilyInfo mMotherInfo;
	private CustomListView mListView;
	/**
	 * setLayerType needs API 11, and its calls below are guarded by a runtime SDK check.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_baby_family_member);
		mBabyInfo = (BabyInfo) getIntent().getSerializableExtra("baby");

		// Fading edges and over-scroll glow are turned off on the scroll container.
		ScrollView mScrollView = (ScrollView) findViewById(R.id.scrollView1);  
		mScrollView.setHorizontalFadingEdgeEnabled(false);  
		mScrollView.setVerticalFadingEdgeEnabled(false);  
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER); 
		
		((TextView)findViewById(R.id.topbarTv)).setText(R.string.babyfamilymember_title);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		findViewById(R.id.view_Mother).setOnClickListener(this);
		findViewById(R.id.view_Father).setOnClickListener(this);
		findViewById(R.id.btn_NaiNai).setOnClickListener(this);
		findViewById(R.id.btn_YeYe).setOnClickListener(this);
		findViewById(R.id.btn_WaiPo).setOnClickListener(this);
		findViewById(R.id.btn_WaiGong).setOnClickListener(this);
		findViewById(R.id.btn_ShenShen).setOnClickListener(this);
		findViewById(R.id.btn_BoMu).setOnClickListener(this);
		findViewById(R.id.btn_GuGu).setOnClickListener(this);
		findViewById(R.id.btn_YiMa).setOnClickListener(this);
		findViewById(R.id.btn_Other).setOnClickListener(this);

		// Software layers are set only where the API exists, on Honeycomb and later; older devices
		// skip this block.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			findViewById(R.id.btn_NaiNai).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_YeYe).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_WaiPo).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_WaiGong).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_ShenShen).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_BoMu).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_GuGu).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_YiMa).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.btn_Other).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		}

		
		RoundedImageView riv_MotherHeader = (RoundedImageView) findViewById(R.id.riv_MotherHeader);
		TextView tv_MotherName = (TextView) findViewById(R.id.tv_MotherName);
		View  view_MotherLine =  findViewById(R.id.view_MotherLine);
		TextView tv_MotherDesc = (TextView) findViewById(R.id.tv_MotherDesc);
		TextView tv_MotherSecondLine = (TextView) findViewById(R.id.tv_MotherSecondLine);
		TextView tv_MotherThirdLine = (TextView) findViewById(R.id.tv_MotherThirdLine);
		
		RoundedImageView riv_FatherHeader = (RoundedImageView) findViewById(R.id.riv_FatherHeader);
		TextView tv_FatherName = (TextView) findViewById(R.id.tv_FatherName);
		View  view_FatherLine =  findViewById(R.id.view_FatherLine);
		TextView tv_FatherDesc = (TextView) findViewById(R.id.tv_FatherDesc);
		TextView tv_FatherSecondLine = (TextView) findViewById(R.id.tv_FatherSecondLine);
		TextView tv_FatherThirdLine = (TextView) findViewById(R.id.tv_FatherThirdLine);

		// Stays empty when any required data is missing, and the adapter then gets an empty baby
		// name.
		String strBabyName="";
		// All three must be present, otherwise no card is filled and the list stays empty.
		if(KBBApplication.getInstance().getRetBabyRelated() != null
				&& KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo() != null
				&& mBabyInfo != null){
			ArrayList<FamilyInfo> arrFamilys = KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo();
			// Copying into a separate list lets the loop iterate arrFamilys while removing from
			// arrListFamilys, which avoids a concurrent-modification error and leaves the cached
			// list untouched.
			arrListFamilys.addAll(arrFamilys);

			// The nickname is preferred; the true name is used only when the nickname is empty.
			if(TextUtils.isEmpty(mBabyInfo.getNickname())) {
				strBabyName = mBabyInfo.getTruename();
			}else{
				strBabyName = mBabyInfo.getNickname();
			}

			for(FamilyInfo fainfo : arrFamilys){
				// Exact match on the nickname; if several members carry 妈妈, the last one fills the
				// card and every match is removed from the list.
				if(fainfo.getFamilynick().equals("妈妈")){
					hasMother = true;
					mMotherInfo = fainfo;
					ImageLoaderUtil.getInstance().displayImage(riv_MotherHeader, fainfo.getPhotourl(), R.drawable.icon_head);
					tv_MotherName.setText(fainfo.getParentname());
					view_MotherLine.setVisibility(View.VISIBLE);
					// For a baby nicknamed 小明 this reads 小明的妈妈.
					tv_MotherDesc.setText(strBabyName+"的"+fainfo.getFamilynick());
					tv_MotherDesc.setVisibility(View.VISIBLE);
					tv_MotherSecondLine.setText("来过 30 次");
					tv_MotherThirdLine.setText("最近：  11-06 21:08");
					tv_MotherThirdLine.setVisibility(View.VISIBLE);
					// Removes the first element equal to this member from the list copy only.
					arrListFamilys.remove(fainfo);
				}
				if(fainfo.getFamilynick().equals("爸爸")){
					hasFather = true;
					mFatherInfo = fainfo;
					ImageLoaderUtil.getInstance().displayImage(riv_FatherHeader, fainfo.getPhotourl(), R.drawable.icon_head);
					tv_FatherName.setText(fainfo.getParentname());
					view_FatherLine.setVisibility(View.VISIBLE);
					tv_FatherDesc.setText(strBabyName+"的"+fainfo.getFamilynick());
					tv_FatherDesc.setVisibility(View.VISIBLE);
					tv_FatherSecondLine.setText("来过 30 次");
					tv_FatherThirdLine.setText("最近：  11-06 21:08");
					tv_FatherThirdLine.setVisibility(View.VISIBLE);
					arrListFamilys.remove(fainfo);
				}
			}
			
		}
			
		mListView = (CustomListView) findViewById(R.id.clist);
		// The adapter receives the same list object that onItemClick reads, so a position maps
		// straight to a member.
		mListView.setAdapter(new BabyFamilyMemberListAdapter(BabyFamilyMemberActivity.this, arrListFamilys, strBabyName));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id) {
            	// Assumes the view's positions match this list.
            	FamilyInfo fainfo = arrListFamilys.get(position);
            	Intent intent = new Intent();
					intent.setClass(
							BabyFamilyMemberActivity.this,
							FamilyDetailsActivity.class);
					intent.putExtra("BabyInfo", mBabyInfo);
					intent.putExtra("ParentsId", fainfo.getParentid());// 成员id
					// Same flag value as the mother and father detail launches in onClick.
					intent.putExtra("showCardNoFlag", "1");
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(intent);
            }  
        }); 

		// The same scrollView1 view, cast to its rebound type; it scrolls to the top once the list
		// has been filled.
		ReboundScrollView mReboundScrollView = (ReboundScrollView) findViewById(R.id.scrollView1);
		mReboundScrollView.smoothScrollTo(0, 0);
	}
	
	@Override
	protected void initAfterLogin() {

	}
	
	@Override
	protected void userTickoff() {

	}
	
	@Override
	protected void customFinishActivity(Intent intent) {
	}
	
	
	@Override
	public void onClick(View v) {
		// Built up front for the add-member branches; the back and detail branches ignore it.
		Intent intent = new Intent(BabyFamilyMemberActivity.this,AddFamilyMemberActivity.class);
		switch (v.getId()) {
		case R.id.iv_back:
			// Clears the record-start flag before closing, as the detail launches do; the
			// add-member launches leave it unchanged.
			KBBApplication.getInstance().setIsRecordStart(false);
			finish();
			break;
		case R.id.view_Mother:{
			// An existing mother opens her details; otherwise the add screen opens preset to 妈妈.
			if(hasMother){
				Intent intentMumDad = new Intent();
					intentMumDad.setClass(BabyFamilyMemberActivity.this, FamilyDetailsActivity.class);	
					intentMumDad.putExtra("BabyInfo", mBabyInfo);
					intentMumDad.putExtra("ParentsId", mMotherInfo.getParentid());
					intentMumDad.putExtra("showCardNoFlag", "1");
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(intentMumDad); 
			}else{
				intent.putExtra("typeName", "妈妈");
				startActivity(intent);
			}
			
		}
			break;
		case R.id.view_Father:{
			// Mirrors the mother branch with the father card and 爸爸.
			if(hasFather){
				Intent intentMumDad = new Intent();
					intentMumDad.setClass(BabyFamilyMemberActivity.this, FamilyDetailsActivity.class);	
					intentMumDad.putExtra("BabyInfo", mBabyInfo);
					intentMumDad.putExtra("ParentsId", mFatherInfo.getParentid());
					intentMumDad.putExtra("showCardNoFlag", "1");
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(intentMumDad);
			}else{
				intent.putExtra("typeName", "爸爸");
				startActivity(intent);
			}
			
		}
			break;
		// Each role button opens the add screen preset to its Chinese role name.
		case R.id.btn_NaiNai:{
			intent.putExtra("typeName", "奶奶");
			startActivity(intent);
		}
			break;
		case R.id.btn_YeYe:{
			intent.putExtra("typeName", "爷爷");
			startActivity(intent);
		}
			break;
		case R.id.btn_WaiPo:{
			intent.putExtra("typeName", "外婆");
			startActivity(intent);
		}
			break;
		case R.id.btn_WaiGong:{
			intent.putExtra("typeName", "外公");
			startActivity(intent);
		}
			break;
		case R.id.btn_ShenShen:{
			intent.putExtra("typeName", "婶婶");
			startActivity(intent);
		}
			break;
		case R.id.btn_BoMu:{
			intent.putExtra("typeName", "伯母");
			startActivity(intent);
		}
			break;
		case R.id.btn_GuGu:{
			intent.putExtra("typeName", "姑姑");
			startActivity(intent);
		}
			break;
		case R.id.btn_YiMa:{
			intent.putExtra("typeName", "姨妈");
			startActivity(intent);
		}
			break;
		case R.id.btn_Other:{
			intent.putExtra("typeName", "其他");
			startActivity(intent);
		}
			break;
		default:
			break;
		}
		
	}

}
