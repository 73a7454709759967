/*
 * Shows pictures from the application-wide picture list in a swipeable pager and lets the user
 * check or uncheck the current one, up to a cap. Intent extras choose whether every picture or
 * only checked ones are paged, the start page, how many pictures are already taken elsewhere, the
 * already-checked paths and the original-size flag. mapRelation links each page to its
 * PicselectInfo, so toggling edits the shared entry. The checked count, checked path list and byte
 * total are updated together before updatePicSize and the complete button are refreshed. Results
 * leave by broadcast, from back() or from the complete button.
 */
package com.bridarex.picture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.PicselectInfo;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.adapter.PicViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PicselectScanActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager mViewPager;
    /**
     * Pager position on screen; starts from the picture_index extra and is updated by
     * onPageSelected.
     */
    private int mIndex = 0;
    private TextView tvTitle;
    private ArrayList<String> mListUrls;
    private TextView mBtnComlete;
    /**
     * Whether the original-size option is on; updatePicSize forces it off while nothing is
     * checked.
     */
    private  boolean mSelectYuanTu;
    private Drawable mDrawableUnsect;
    private Drawable mDrawablesect;

    private TextView mTvYuanTu;

    /**
     * Maps pager position to index in the application's picture list; with flag != 0 and only
     * entries 2 and 5 checked it holds {0→2, 1→5}.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> mapRelation = new HashMap<Integer, Integer>();
    /**
     * Checked paths, seeded from the have_checked extra, edited by optCheckDatas and returned in
     * both broadcasts.
     */
    private ArrayList<String> mListChecked;

    private int mCheckedCnt=0;
    /**
     * Count from the other_count extra; onClickSelectBtn lets mCheckedCnt grow only while it is
     * below 50 - mCount.
     */
    private int mCount=0;

    /**
     * Sum in bytes of File.length() over the checked paths.
     */
    private long mSectPicLength=0;

    /**
     * Reads the extras, builds the page list and position map, totals the sizes of the
     * already-checked files, then shows the start page with its title, check icon and complete
     * button.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_picselect_scan);
        tvTitle = (TextView) findViewById(R.id.topbarTv);

        mCount = getIntent().getIntExtra("other_count",0);
        mListChecked= getIntent().getStringArrayListExtra("have_checked");

        mIndex = getIntent().getIntExtra("picture_index", 0);
        mSelectYuanTu=getIntent().getBooleanExtra("yuantu", false);
        // 0 pages every picture in the application list; any other value pages only entries that
        // are currently checked.
        int flag = getIntent().getIntExtra("picture_flag", 0);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        ((ImageView)findViewById(R.id.iv_right)).setImageResource(R.drawable.icon_unselected);
        mBtnComlete=(TextView)findViewById(R.id.btn_complete);
        mBtnComlete.setOnClickListener(this);

        mDrawableUnsect= getResources().getDrawable(R.drawable.icon_unsect);
        mDrawablesect = getResources().getDrawable(R.drawable.icon_sected);
        // setCompoundDrawables draws a drawable at its bounds, so both get their intrinsic size
        // once here and are reused by updatePicSize.
        mDrawableUnsect.setBounds(0, 0, mDrawableUnsect.getIntrinsicWidth(), mDrawableUnsect.getIntrinsicHeight());
        mDrawablesect.setBounds(0, 0, mDrawablesect.getIntrinsicWidth(), mDrawablesect.getIntrinsicHeight());

        mTvYuanTu = (TextView)findViewById(R.id.tv_yuantu);
        mTvYuanTu.setCompoundDrawables(mSelectYuanTu?mDrawablesect:mDrawableUnsect, null, null, null);
        mTvYuanTu.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mListUrls = new ArrayList<String>();
        PicselectInfo  bean=null;
        int count=0;
        // pager position -> index in the application's picture list
        for(int i = 0; i < KBBApplication.getInstance().getListPicture().size(); i++){
            bean=KBBApplication.getInstance().getListPicture().get(i);
            if(flag == 0){
                mListUrls.add(bean.getPath());
                mapRelation.put(count,i);
                count++;
            }else{
                if(bean.isChecked()){
                    mListUrls.add(bean.getPath());
                    mapRelation.put(count, i);
                    count++;
                }
            }
        }
            // If have_checked was absent the list is null, the exception is caught and the count
            // and byte total stay 0.
            try {
                mCheckedCnt=mListChecked.size();
                for(String path:mListChecked){
                    calcImageSize(path, true);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        updatePicSize();

        PicViewPagerAdapter adapter = new PicViewPagerAdapter(PicselectScanActivity.this,mListUrls,SCREEN_WIDTH);
        adapter.setFlag(1);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                Log.d("1234", "onPageSelected:" + position);

                mIndex = position;
                // Page index 0 of 5 pages shows "1/5".
                tvTitle.setText((mIndex + 1) + "/" + mViewPager.getAdapter().getCount());

                Integer val          = mapRelation.get(mIndex);
                ImageView iv_right   = (ImageView)findViewById(R.id.iv_right);
                // A position with no map entry, or one out of range of the shared list, shows the
                // unchecked icon.
                if(val!=null && val>=0 && val<KBBApplication.getInstance().getListPicture().size()){
                    PicselectInfo bean   = KBBApplication.getInstance().getListPicture().get(val);
                    if(bean.isChecked())iv_right.setImageResource(R.drawable.icon_selected);
                    else                iv_right.setImageResource(R.drawable.icon_unselected);
                }else               iv_right.setImageResource(R.drawable.icon_unselected);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(mIndex);
        // Title and icon are set again here so the start page shows them even when no page-change
        // callback runs for it.
        tvTitle.setText((mIndex + 1) + "/" + mViewPager.getAdapter().getCount());

        Integer val          = mapRelation.get(mIndex);
        ImageView iv_right   = (ImageView)findViewById(R.id.iv_right);
        if(val!=null && val>=0 && val<KBBApplication.getInstance().getListPicture().size()){
            bean   = KBBApplication.getInstance().getListPicture().get(val);
            if(bean.isChecked())iv_right.setImageResource(R.drawable.icon_selected);
            else                iv_right.setImageResource(R.drawable.icon_unselected);
        }else               iv_right.setImageResource(R.drawable.icon_unselected);

        // The string's %d is replaced by the count; with nothing checked the button is disabled
        // and shows only its first two characters.
        if(mCheckedCnt>0){
            mBtnComlete.setEnabled(true);
            String txt =getString(R.string.act_picselect_complete);
            mBtnComlete.setText(txt.replace("%d", ""+mCheckedCnt));
        }else{
            mBtnComlete.setEnabled(false);
            String txt =getString(R.string.act_picselect_complete);
            mBtnComlete.setText(txt.substring(0, 2));
        }
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Sends the checked paths, byte total and original flag back by broadcast before finishing, so
     * every exit path hands back the same state.
     */
    private void back(){
        Intent intent = new Intent("activity.PicselectScanActivity");
        intent.putExtra("back_CheckedList", mListChecked);
        intent.putExtra("picSize",mSectPicLength);
        intent.putExtra("yuantu",mSelectYuanTu);
        sendBroadcast(intent);
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }
    /**
     * Adding appends even if the path is already present; removing drops the first equal entry;
     * any exception is swallowed.
     */
    public void optCheckDatas(String path,boolean isAdd){
        try {
            if(isAdd){
                mListChecked.add(path);
            }else{
                mListChecked.remove(path);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Adds or subtracts the file's length; File.length() is 0 for a missing file, so such a path
     * leaves the total unchanged.
     */
    public void calcImageSize(String path,boolean isAdd){
        try {
            if(isAdd){
                File photFile = new File(path);
                mSectPicLength+=photFile.length();
            }else{
                File photFile = new File(path);
                mSectPicLength-=photFile.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Three states: nothing checked disables the option; option off shows the plain label; option
     * on appends the size, e.g. 2097152 bytes gives "(2.00MB)" and 512000 bytes gives
     * "(500.00KB)", since 1048576 is 1024 × 1024.
     */
    private void updatePicSize(){
        if(mCheckedCnt<1){
            mSelectYuanTu=false;
            mTvYuanTu.setText(R.string.picturescan_original);
            mTvYuanTu.setCompoundDrawables(mDrawableUnsect, null, null, null);
            mTvYuanTu.setEnabled(false);
        }else{
            if(!mSelectYuanTu){
                mTvYuanTu.setEnabled(true);
                mTvYuanTu.setCompoundDrawables(mDrawableUnsect, null, null, null);
                mTvYuanTu.setText(R.string.picturescan_original);
            }else{
                mTvYuanTu.setCompoundDrawables(mDrawablesect, null, null, null);
                mTvYuanTu.setEnabled(true);
                if (mSectPicLength <= 0) {
                    mTvYuanTu.setText(R.string.picturescan_original);
                } else {
                    if (mSectPicLength > 1048576) {
                        mTvYuanTu.setText(getString(R.string.picturescan_original)
                                + "(" + String.format("%.2fMB", mSectPicLength / (1024.0 * 1024))
                                + ")");
                    } else {
                        mTvYuanTu.setText(getString(R.string.picturescan_original)
                                + "(" + String.format("%.2fKB", mSectPicLength / 1024.0) + ")");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_back:
                    back();
                    break;
                case R.id.iv_right:
                    onClickSelectBtn();
                    break;
                case R.id.tv_yuantu:
                    // Turning the option on with nothing checked also checks the current picture
                    // through onClickSelectBtn, which refreshes the label itself.
                    mSelectYuanTu=!mSelectYuanTu;
                    if(mSelectYuanTu){
                        if(mCheckedCnt<1){
                            onClickSelectBtn();
                        }else{
                            updatePicSize();
                        }
                    }else{
                        updatePicSize();
                    }
                    break;
                case R.id.btn_complete:
                    // Completes the selection with the checked paths and original flag, without
                    // the byte total.
                    Intent intent = new Intent("activity.PicselectScanActivity.Selectcomlete");
                    intent.putStringArrayListExtra("have_checked", mListChecked);
                    intent.putExtra("yuantu", mSelectYuanTu);
                    sendBroadcast(intent);
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the current page's picture. Unchecking is always allowed; checking needs mCheckedCnt
     * < 50 - mCount, so with mCount 45 a sixth check shows the tip toast instead.
     */
    private void onClickSelectBtn(){
        if(mViewPager!=null){
            ImageView iv_right   = (ImageView)findViewById(R.id.iv_right);
            Integer val         = mapRelation.get(mViewPager.getCurrentItem());

            if(val!=null && val>=0 && val<KBBApplication.getInstance().getListPicture().size()){
                PicselectInfo bean   = KBBApplication.getInstance().getListPicture().get(val);
                if(bean.isChecked() || (!bean.isChecked() && mCheckedCnt<50-mCount)){
                    // Flips the shared PicselectInfo, so the change lives in the application list
                    // and not only in this screen.
                    bean.setChecked(!bean.isChecked());

                    if(bean.isChecked()){
                        iv_right.setImageResource(R.drawable.icon_selected);
                        mCheckedCnt++;
                        calcImageSize(bean.getPath(),true);
                        optCheckDatas(bean.getPath(),true);
                        updatePicSize();
                    }else{
                        iv_right.setImageResource(R.drawable.icon_unselected);
                        mCheckedCnt--;
                        calcImageSize(bean.getPath(), false);
                        optCheckDatas(bean.getPath(),false);
                        updatePicSize();
                    }
                }else{
                    ToastUtil.show(PicselectScanActivity.this, R.string.act_picselect_tips);
                }
            }
            // The complete button is refreshed even when no toggle happened.
            if(mCheckedCnt>0){
                mBtnComlete.setEnabled(true);
                String txt =getString(R.string.act_picselect_complete);
                mBtnComlete.setText(txt.replace("%d", ""+mCheckedCnt));
            }else{
                mBtnComlete.setEnabled(false);
                String txt =getString(R.string.act_picselect_complete);
                mBtnComlete.setText(txt.substring(0, 2));
            }
        }
    }


}
