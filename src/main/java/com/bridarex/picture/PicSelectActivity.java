/*
 * Shows a grid of scanned device images, lets the user check images up to a limit, and tracks the
 * checked paths and their total file size. initLayout shows a progress popup and starts the scan.
 * checkComplete rebuilds the shared picture list in KBBApplication, marks entries found in the
 * incoming "checked_list" extra, and creates the grid adapter. The full-size scan screen is opened
 * with the current selection and reports back through broadcasts, which either replace the
 * selection or close this screen. The complete button sends the selection out in its own broadcast
 * and finishes. Each selection change goes through calcImageSize and initCheckPic, which keep the
 * button states, the count label and the size label in step.
 */
package com.bridarex.picture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.PicselectInfo;
import com.elraro.util.CheckImageUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.adapter.PicselectGVAdapter;
import com.bridarex.utils.PopupWindowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PicSelectActivity extends BaseActivity implements View.OnClickListener, CheckImageUtil.CheckImageListener, PicselectGVAdapter.PicselectListener 
{
	private GridView mGridView;
	private CheckImageUtil mCheckImageUtil;
	private PicselectGVAdapter mGvAdapter;
	private Button mBtnComlete;
	/**
	 * Checked image paths in the order they were added. The receiver can replace this whole list
	 * with the one sent back by the scan screen.
	 */
	private ArrayList<String> mListChecked = new ArrayList<String>();
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	/**是否原图**/
	private boolean mSelectYuanTu;
	private Drawable mDrawableUnsect;
	private Drawable mDrawablesect;
	private TextView mTvYuanTu;
	/**选中图片的size**/
	private long mSectPicLength = 0; 

	@Override
	protected void initLayout() 
	{
        setContentView(R.layout.activity_picselect);
        
        ((TextView)findViewById(R.id.topbarTv)).setText(R.string.act_picselect_title);
    	findViewById(R.id.iv_back).setOnClickListener(this);	
    	findViewById(R.id.btn_scan).setOnClickListener(this);	
    	// The scan and complete buttons start disabled; initCheckPic enables them once at least
    	// one image is checked.
    	findViewById(R.id.btn_scan).setEnabled(false);	
    	
    	mBtnComlete = (Button) findViewById(R.id.btn_complete);
    	mBtnComlete.setEnabled(false);	
    	mBtnComlete.setOnClickListener(this);	    	
        String text = getString(R.string.act_picselect_complete);
        // Shows only the first two characters of the complete label, the same text initCheckPic
        // uses when nothing is checked.
        mBtnComlete.setText(text.substring(0, 2));
      //广播注册
        IntentFilter mIntentFilter = new IntentFilter("activity.PicselectScanActivity");
        IntentFilter intent2 = new IntentFilter("activity.PicselectScanActivity.Selectcomlete");//完成广播
        // One receiver is registered for both actions, so the single unregisterReceiver call in
        // onDestroy removes both.
        registerReceiver(receiver, mIntentFilter);
        registerReceiver(receiver, intent2);
        mSelectYuanTu = getIntent().getBooleanExtra("yuantu", false);
        //图标
        mDrawableUnsect = getResources().getDrawable(R.drawable.icon_unsect);
        mDrawablesect = getResources().getDrawable(R.drawable.icon_sected);
        // setCompoundDrawables draws with the bounds already set on a drawable, so both icons need
        // bounds before they are used below.
        mDrawableUnsect.setBounds(0, 0, mDrawableUnsect.getIntrinsicWidth(), mDrawableUnsect.getIntrinsicHeight());
        mDrawablesect.setBounds(0, 0, mDrawablesect.getIntrinsicWidth(), mDrawablesect.getIntrinsicHeight());       
        mTvYuanTu = (TextView) findViewById(R.id.tv_yuantu);
        mTvYuanTu.setCompoundDrawables(mSelectYuanTu ? mDrawablesect : mDrawableUnsect, null, null, null);
        mTvYuanTu.setOnClickListener(this);	    	
        //扫描文件夹
		mPopupWindowUtil.showDialog(this);
			    	
        // The progress popup shown just above stays up until checkComplete dismisses it, on
        // success or in its catch block.
        mCheckImageUtil = new CheckImageUtil();
        mCheckImageUtil.setListener(this);
        mCheckImageUtil.startScan(this);
             
	}

	@Override
	protected void initAfterLogin() 
	{
	    

	}	
	
	@Override
	public void onBackPressed()
	{
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}
	
	@Override
	protected void customFinishActivity(Intent data) 
	{		
		finish();	
	}
	
	@Override
	protected void userTickoff() 
	{		
	    
	}			
	
	@Override
	protected void onDestroy() 
	{		
		super.onDestroy();
		
		// unregisterReceiver throws if the receiver is not registered, so any failure here is only
		// logged.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The shared picture list is filled by checkComplete, so clearing it here keeps a later
		// screen from seeing these entries.
		KBBApplication.getInstance().getListPicture().clear();
	}
	
 	/** 
	 * 广播函数
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
			try 
			{
		        if(intent.getAction().equals("activity.PicselectScanActivity"))//从大图界面返回
		        {	
		        	if(mGvAdapter!=null )
		        	{
		        		// The size and the list come from the scan screen as they are, so they are
		        		// not recalculated from the files here.
		        		mSectPicLength = intent.getLongExtra("picSize", 0);
		        		
		        		mListChecked = intent.getStringArrayListExtra("back_CheckedList");
		        		// The original-image flag flips only when the scan screen's value differs,
		        		// and the icon is redrawn to match.
		        		if(mSelectYuanTu!=intent.getBooleanExtra("yuantu", false))
		        		{
		        			mSelectYuanTu = mSelectYuanTu?false:true;
			        		mTvYuanTu.setCompoundDrawables(mSelectYuanTu?mDrawablesect:mDrawableUnsect,null,null,null);
		        		}		        		
			        	initCheckPic();
		        		mGvAdapter.notifyDataSetChanged();
		        	}		        	
		        }
		        else if(intent.getAction().equals("activity.PicselectScanActivity.Selectcomlete"))//大图界面选择完成
		        {	        		    
		        	KBBApplication.getInstance().setIsRecordStart(false);
		        	finish();		         	 
		        }									
			} 
			catch (Exception e) 
			{
	
			}

	    }
    };

    /**
     * 扫描图片回调
     * @param listPicture
     */
    @Override
    public void checkComplete(final ArrayList<PicselectInfo> listPicture)
    {
    	// Views and the adapter are changed inside, so the work is posted to the UI thread
    	// whatever thread the scan reports on.
    	runOnUiThread(new Runnable() 
    	{			
			@Override
			public void run() 
			{
				try 
				{
			    	KBBApplication.getInstance().getListPicture().clear();
			    	mListChecked.clear();
					Map<String, Object> listCheckedHashMap = new HashMap<String,Object>();
					ArrayList<String> listCheckedTemp = getIntent().getStringArrayListExtra("checked_list");
					// The map gives quick membership checks for each scanned path in the loop
					// below.
					for (String string : listCheckedTemp) 
					{
						listCheckedHashMap.put(string,null);
					}
					
			    	mGridView = (GridView) findViewById(R.id.gv_picselect);
			    	//从大图界面返回后 选中的图片位置不会发生偏移
					Map<String, Object> listPictureHashMap = new HashMap<String, Object>();
					Set<String> listExitChecked = new HashSet<String>();
			    	for(int i=0;i<listPicture.size();i++)
			    	{
			    		PicselectInfo picItem = listPicture.get(i);
			    		// Duplicate paths are dropped and the first entry with a given path is
			    		// kept, so each image appears once in the shared list.
			    		if(!listPictureHashMap.containsKey(picItem.getPath()))
			    		{
			    			listPictureHashMap.put(picItem.getPath(), null);
			    			picItem.setChecked(listCheckedHashMap.containsKey(picItem.getPath()));
			    			KBBApplication.getInstance().getListPicture().add(picItem);	
							if (picItem.isChecked()){
								listExitChecked.add(picItem.getPath());
							}
			    		}			    		    						    		
					}
					listPictureHashMap.clear();
					
					// Rebuilds mListChecked and mSectPicLength from the incoming list, skipping
					// the "add" entry, including paths that the scan did not find.
					for (String string : listCheckedTemp) 
					{
						if(!"add".equals(string))
							calcImageSize(string, true);
					}
					
					mPopupWindowUtil.dismissDialog();
				    // Checked paths the scan did not find still count against the limit. For
				    // example, with 3 checked paths of which 2 were found, the limit is
				    // 50-(3-2)=49.
				    mGvAdapter = new PicselectGVAdapter(PicSelectActivity.this, KBBApplication.getInstance().getListPicture(),50-(mListChecked.size()-listExitChecked.size()));
				    // Sizes the grid cells from the grid's current width.
				    mGvAdapter.initItemSize(mGridView.getWidth());
				    mGvAdapter.setListener(PicSelectActivity.this);
				    mGridView.setAdapter(mGvAdapter); 
				    
				    initCheckPic();				    
				} 
				catch (Exception e) 
				{
					// On any failure only the popup is dismissed, so the grid may be left with no
					// adapter.
					if(mPopupWindowUtil.isShowing())
						mPopupWindowUtil.dismissDialog();
				}				
			}
		});	    	    
    }
        
    @Override
	public void onClick(View view) 
	{	    
		switch (view.getId()) 
		{
			// Opens the scan screen at the first picture with flag 1, passing the current
			// selection and the original-image flag.
			case R.id.btn_scan://进入大图页面
			{  				
				KBBApplication.getInstance().setIsRecordStart(false);
				Intent intent2=new Intent(PicSelectActivity.this, PicselectScanActivity.class);
		    	intent2.putStringArrayListExtra("have_checked", mListChecked);
		    	intent2.putExtra("picture_index", 0);
		    	intent2.putExtra("picture_flag", 1);
		    	intent2.putExtra("yuantu", mSelectYuanTu); 
				startActivity(intent2);
				break;	     
			}
			
			case R.id.iv_back:		     
			{  
				KBBApplication.getInstance().setIsRecordStart(false);
		        this.finish();
				break;	                
			}
			
			// Toggles the original-image flag, swaps the icon and updates the size shown beside
			// it.
			case R.id.tv_yuantu:
			{
				mSelectYuanTu = mSelectYuanTu?false:true;
				mTvYuanTu.setCompoundDrawables(mSelectYuanTu?mDrawablesect:mDrawableUnsect,null,null,null);
				updatePicSize();
				break;				
			}
			// Sends the checked paths and the original-image flag in a broadcast before finishing;
			// the two log lines measure how long these steps take.
			case R.id.btn_complete:
			{
				long dtime = System.currentTimeMillis();
				Intent intent=new Intent("activity.PicselectActivity.Selectcomlete");
				intent.putStringArrayListExtra("have_checked", mListChecked);    							
				intent.putExtra("yuantu", mSelectYuanTu);    							

				this.sendBroadcast(intent);					

				KBBApplication.getInstance().setIsRecordStart(false);
				finish();
				
				Log.d("3216","dtime2=" + (System.currentTimeMillis()-dtime));								
				break;				
			}
			default:
			{
				break;
			}

		}
	}  
	
    @Override
    public void onClickPic(int position, PicselectInfo imgItem)
    {
    	KBBApplication.getInstance().setIsRecordStart(false);
    	// Same extras as the scan button, except the scan screen starts at the tapped position and
    	// the flag is 0.
    	Intent intent2=new Intent(PicSelectActivity.this, PicselectScanActivity.class);
    	intent2.putStringArrayListExtra("have_checked", mListChecked);
    	intent2.putExtra("picture_index", position);  	
    	intent2.putExtra("picture_flag", 0);
    	intent2.putExtra("yuantu", mSelectYuanTu);    	
		startActivity(intent2);
    }
    
    @Override
    public void onCheckPic(int position, PicselectInfo imgItem)
    {
    	// A position of -1 from the adapter shows a tip and leaves the selection unchanged.
    	if(position==-1)
    	{
    		ToastUtil.showResource(this, R.string.act_picselect_tips);
    	}else{
    		calcImageSize(imgItem.getPath(), imgItem.isChecked());
    		initCheckPic();
    	}
    	
    }
    
    /**
     * Adds or removes the path and adjusts the byte total by the file's length, which java.io.File
     * reports as 0 for a missing file. For example, checking a 200000-byte file and then
     * unchecking it returns the total to its earlier value.
     */
    public void calcImageSize(String path, boolean bCheck)
    {
    	try 
    	{
			if(bCheck)
			{
				mListChecked.add(path);
				File picFile = new File(path);
				mSectPicLength += picFile.length();
			}
			else
			{
				mListChecked.remove(path);
				File picFile = new File(path);
				mSectPicLength -= picFile.length();
			}    		
		}
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}	
    }
    
    private void updatePicSize()
    {
		// Sizes over 1048576 bytes (1024*1024) are shown in MB and others in KB. For example,
		// 1572864 becomes "1.50MB" and 512000 becomes "500.00KB".
		if(mSelectYuanTu&&mSectPicLength>0)
		{
			if(mSectPicLength>1048576)
			{
				mTvYuanTu.setText(getString(R.string.picturescan_original)+"("+String.format("%.2fMB", (double)mSectPicLength/(1024*1024))+")");
			}
			else
			{
				mTvYuanTu.setText(getString(R.string.picturescan_original)+"("+String.format("%.2fKB", (double)mSectPicLength/(1024))+")");
			}
		}
		else
		{
			mTvYuanTu.setText(R.string.picturescan_original);
		}
    }
    
    /**
     * Does nothing until the adapter exists. With a selection it enables the controls and puts the
     * count in place of "%d" in the complete label, for example 3 checked images give that label
     * with 3.
     */
    private void initCheckPic()
    {
    	if(mGvAdapter!=null)
    	{
    		int countSect = 0;
	    	countSect = mListChecked.size();
		    if(countSect>0)
		    {
		    	mTvYuanTu.setEnabled(true);	
		    	findViewById(R.id.btn_scan).setEnabled(true);	
		    	mBtnComlete.setEnabled(true);	
		        String text = getString(R.string.act_picselect_complete);
		        mBtnComlete.setText(text.replace("%d", ""+countSect));
		    	
		    }
		    else
		    {
				// When nothing is checked, original-image mode is switched off along with its
				// icon, so the size label falls back to plain text.
				if(mSelectYuanTu)
				{
					mSelectYuanTu = mSelectYuanTu?false:true;
					mTvYuanTu.setCompoundDrawables(mDrawableUnsect,null,null,null);
				}
				mTvYuanTu.setEnabled(false);	
				findViewById(R.id.btn_scan).setEnabled(false);	
		        mBtnComlete.setEnabled(false);	    	
		        String text = getString(R.string.act_picselect_complete);
		        mBtnComlete.setText(text.substring(0, 2));	    	

		    }
		    updatePicSize();
    	}
    }
        
}
