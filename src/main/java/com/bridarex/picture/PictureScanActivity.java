/*
 * Shows a list of image paths or URLs in a swipeable pager, titled "n/total" unless there is only
 * one page. The right icon opens a bottom dialog whose save button downloads the current image
 * through PhoneUtil.saveImage with a progress dialog, and whose optional share button opens a
 * second bottom dialog of share targets. Save and share both act on mListUrls.get(mIndex), so
 * mIndex must track the visible page. Back, the back icon and customFinishActivity all go through
 * back(), which broadcasts the list and finishes.
 */
package com.bridarex.picture;

import social.share.helper.ShareHelper2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.util.LogUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.thread.DownloadFile;
import com.ui.adapter.PicViewPagerAdapter;
import com.ui.base.util.LoadingDialog;

import java.util.ArrayList;

public class PictureScanActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager        mViewPager;
    private int              mIndex    = 0;
    private TextView         tvTitle;
    private PicViewPagerAdapter mAdapter;
    /**
     * Intent extra keys read by initLayout; startActivity below fills both.
     */
    public static final String EXTRA_INDEX = "picture_index";
    public static final String EXTRA_IMG_LIST = "picture_list";
    private Dialog mDialog;
    private LoadingDialog mDlgProgress;

    /**
     * Builds the intent with start index and image list and launches this screen from any context.
     */
    public static void startActivity(Context context, int index, ArrayList<String> listUrls) {
        Intent intent = new Intent(context ,PictureScanActivity.class);
        intent.putExtra(EXTRA_INDEX,index);
        intent.putStringArrayListExtra(EXTRA_IMG_LIST, listUrls);
        context.startActivity(intent);
    }

    /**
     * One Toast is created lazily and reused, so each new message replaces the text of the
     * previous one instead of queueing another.
     */
    private Toast mToast;
    private void toast(String msg){
        if(mToast == null){
            mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        }
        mToast.setText(msg);
        mToast.show();
    }

    /**图片集合*/
    private ArrayList<String> mListUrls;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_picture_scan);
        tvTitle = (TextView) findViewById(R.id.topbarTv);
        mIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        ArrayList<String> url = getIntent().getStringArrayListExtra(EXTRA_IMG_LIST);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((ImageView)findViewById(R.id.iv_right)).setImageResource(R.drawable.diandiandian);
        findViewById(R.id.iv_right).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mListUrls = new ArrayList<String>();
        // The extra list is copied; a null or empty extra leaves an empty list and a pager with no
        // pages.
        if(url != null && url.size()>0){
            mListUrls.addAll(url);
        }
        mAdapter = new PicViewPagerAdapter(PictureScanActivity.this,mListUrls,SCREEN_WIDTH);
        mViewPager.setAdapter(mAdapter);
        mAdapter.setIsPic(true);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                // A single image shows an empty title; 3 images on page index 1 show "2/3".
                if(mViewPager.getAdapter().getCount() > 1){
                    tvTitle.setText((mIndex+1)+"/"+mViewPager.getAdapter().getCount());
                }else{
                    tvTitle.setText("");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(mIndex);
        // Same title rule applied to the start page.
        if(mViewPager.getAdapter().getCount() > 1){
            tvTitle.setText((mIndex+1)+"/"+mViewPager.getAdapter().getCount());
        }else{
            tvTitle.setText("");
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

    /**
     * Broadcasts the image list under the "pictrue_list" key, clears the record-start flag and
     * finishes.
     */
    private void back(){
        Intent intent = new Intent();
        intent.setAction("activity.PictureScanActivity");
        intent.putStringArrayListExtra("pictrue_list", mListUrls);
        sendBroadcast(intent);
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean val = false;
        // The back key is consumed here so it goes through back() rather than the default finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            val = true;
        }else{
            val = super.onKeyDown(keyCode, event);
        }
        return val;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_back:
                    back();
                    break;
                case R.id.iv_right:
                    showDlgAddPicCloud();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh dialog each time unless one is already showing, so a double tap does not
     * stack two dialogs.
     */
    public  void showDlgAddPicCloud() {
        try {
            if(mDialog==null || !mDialog.isShowing()){
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dlg_setheader, null);
                View.OnClickListener listener  =new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Every button, cancel included, dismisses the dialog first; with an empty
                        // list nothing else happens.
                        mDialog.dismiss();
                        if(mListUrls.isEmpty()){
                            return;
                        }
                        switch (v.getId()) {
                            case R.id.btn_camera:
                                // The progress dialog field is set to null once a download ends,
                                // in failure or success.
                                mDlgProgress = new LoadingDialog();
                                mDlgProgress.show(PictureScanActivity.this,"下载图片中");
                                PhoneUtil.saveImage(PictureScanActivity.this, mListUrls.get(mIndex), new DownloadFile.DownloadListener() {
                                    @Override
                                    public void onfail(final String info) {
                                        // Each callback posts its work with runOnUiThread, so the
                                        // dialog and toast are touched on the UI thread whichever
                                        // thread calls back.
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                LogUtil.logError("PictureScanActivity", info);
                                                toast("图片下载失败");
                                                if(mDlgProgress!=null){
                                                    mDlgProgress.dismiss();
                                                    mDlgProgress = null;
                                                }
                                            }
                                        });


                                    }

                                    @Override
                                    public void onSuccess(final String path) {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                toast("图片下载至 "+path);
                                                if(mDlgProgress!=null){
                                                    mDlgProgress.dismiss();
                                                    mDlgProgress = null;
                                                }
                                            }
                                        });

                                    }

                                    @Override
                                    public void onProgress(final int scale) {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // Progress is clamped to 100, so a reported 120
                                                // shows as 100.
                                                mDlgProgress.setProgress(scale>100?100:scale);
                                            }
                                        });


                                    }

                                });

                                break;
                            case R.id.btn_album:
                                showDlgShare();
                                break;
                            default:
                                break;
                        }
                    }
                };
                Button btn_album = (Button) view.findViewById(R.id.btn_album);
                View lineShare = view.findViewById(R.id.view_line);
                // The share button appears only when the close_share extra is false and sharing is
                // enabled in the application; otherwise it and its divider line are removed.
                if(!getIntent().getBooleanExtra("close_share",false)&&KBBApplication.getInstance().isOpenShareFun()){
                    btn_album.setText(R.string.liferecord_list_tool_share);
                    btn_album.setOnClickListener(listener);
                }else{
                    btn_album.setVisibility(View.GONE);
                    lineShare.setVisibility(View.GONE);
                }

                Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
                // The camera button is relabelled as save; its id still routes to the download
                // branch above.
                btn_camera.setText(R.string.save);
                btn_camera.setOnClickListener(listener);
                View btn_cancel = view.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(listener);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(view);

                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                // The dialog sits at the bottom and spans the full display width.
                lp.width = getWindowManager().getDefaultDisplay().getWidth();
                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog mDialog1;
    /**
     * Opens the share sheet, again only when no share dialog is showing; it closes the first
     * dialog before building its own view.
     */
    private void showDlgShare(){
        try {
            if(mDialog1==null || !mDialog1.isShowing()){
                mDialog.dismiss();
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dlg_share_life_record, null);
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each choice closes the sheet and shares the image on the current page.
                        mDialog1.dismiss();

                        switch (v.getId()) {

                            case R.id.tv_wechat:
                                share2Wechat(mListUrls.get(mIndex));
                                break;
                            case R.id.tv_wechatmoments:
                                share2WechatMoments(mListUrls.get(mIndex));
                                break;
                            case R.id.tv_qqchat:
                                // share2Qqchat is given an empty location text.
                                share2Qqchat(mListUrls.get(mIndex),"");
                                break;
                            default:
                                break;
                        }

                    }

                    ;
                };
                View btn_cancel = view.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(listener);
                View tv_wechat = view.findViewById(R.id.tv_wechat);
                // Each share target stays visible and clickable only when isOpenFun returns true
                // for its key; otherwise it is hidden.
                if(KBBApplication.getInstance().isOpenFun("jz016001")) {
                    tv_wechat.setOnClickListener(listener);
                }else {
                    tv_wechat.setVisibility(View.GONE);
                }
                View tv_qqchat = view.findViewById(R.id.tv_qqchat);
                if(KBBApplication.getInstance().isOpenFun("jz016003")) {
                    tv_qqchat.setOnClickListener(listener);
                }else{
                    tv_qqchat.setVisibility(View.GONE);
                }
                View tv_wechatmoments = view.findViewById(R.id.tv_wechatmoments);
                if(KBBApplication.getInstance().isOpenFun("jz016002")) {
                    tv_wechatmoments.setOnClickListener(listener);
                }else {
                    tv_wechatmoments.setVisibility(View.GONE);
                }
                mDialog1 = new Dialog(this, R.style.Theme_dialog);
                mDialog1.setContentView(view);
                WindowManager.LayoutParams lp = mDialog1.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                // Width here comes from DisplayMetrics rather than Display.getWidth(), both giving
                // the display width in pixels.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                lp.width = dm.widthPixels;
                mDialog1.getWindow().setAttributes(lp);
                mDialog1.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each share method builds a new ShareHelper2 with this activity and 5 and passes the path
     * straight through.
     */
    private void share2Wechat(String path){
        ShareHelper2 share = new ShareHelper2(this, 5);
        share.shareToWechat(path);
    }

    private void share2Qqchat(String imgUrl,String lbsInfo){
        ShareHelper2 share = new ShareHelper2(this, 5);
        // The image path is passed as both of the first two arguments.
        share.shareToQq(imgUrl, imgUrl, lbsInfo);
    }

    private void share2WechatMoments(String path){
        ShareHelper2 share = new ShareHelper2(this, 5);
        share.shareToWechatMoments(path);
    }

}
