/*
 * Shows a swipeable full-screen gallery of cloud pictures passed in through the launching intent,
 * and lets the user save the current picture to the device or delete it on the server. The layout
 * setup reads the "pic_clouds" list and the "picture_index" extra, builds a matching URL list for
 * the pager adapter, and keeps mIndex in step with the selected page. The more button opens a
 * bottom dialog: save streams download progress into a loading dialog, and delete sends a request
 * whose answer in onResponse removes the item from both lists. back broadcasts the changed list
 * only after a successful delete, then finishes.
 */
package com.bridarex.picture;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.entity.PicCloud;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.LogUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.ToastUtil;
import com.elraro.util.thread.DownloadFile;
import com.ui.adapter.PicViewPagerAdapter;
import com.ui.base.util.LoadingDialog;
import com.bridarex.utils.PopupWindowUtil;

import java.util.ArrayList;

public class RecordPicScanActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager; // 图片列表
    /**
     * Built from mPicClouds in the same order, so position i in both lists is the same picture; a
     * delete removes the same position from both to keep them aligned.
     */
    private ArrayList<String> mListUrls;
    private ArrayList<PicCloud> mPicClouds;
    /**
     * Zero-based position of the shown page, first taken from the intent and then updated by
     * onPageSelected; save and delete both read it.
     */
    private int mIndex = 0;
    private PicViewPagerAdapter mAdapter;

    private Dialog mDialog;
    private TextView tvTitle;

    private LoadingDialog mDlgProgress;
    private HttpRequestServer mHttpRequestServer;

    /**
     * Set only when a delete succeeds; back reads it to decide whether to broadcast the updated
     * picture list.
     */
    private boolean mHasChanged = false;

    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

    private Toast mToast;

    /**
     * One Toast instance is reused, so a new message replaces the text on screen instead of
     * queueing another toast.
     */
    private void toast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        }
        mToast.setText(msg);
        mToast.show();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_picture_scan);
        tvTitle = (TextView) findViewById(R.id.topbarTv);
        // Falls back to the first picture when the extra is absent.
        mIndex = getIntent().getIntExtra("picture_index", 0);
        // Unchecked cast of the serialized list; if the extra is missing this is null and
        // mListUrls below stays empty.
        mPicClouds = (ArrayList<PicCloud>) getIntent().getSerializableExtra("pic_clouds");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView iv = (ImageView) findViewById(R.id.iv_right);
        iv.setOnClickListener(this);
        iv.setBackgroundResource(R.drawable.selector_btn_more);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mListUrls = new ArrayList<>();
        if (mPicClouds != null) {
            for (PicCloud pic : mPicClouds) {
                mListUrls.add(pic.getPhotourl());
            }
        }
        mAdapter = new PicViewPagerAdapter(this, mListUrls, SCREEN_WIDTH);
        mAdapter.setBackgroundColor(getResources().getColor(android.R.color.black));
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                // The counter appears only with more than one page; for example, position 2 of 5
                // shows "3/5", while a single picture leaves the title empty.
                if(mViewPager.getAdapter().getCount()>1) {
                    tvTitle.setText((mIndex + 1) + "/" + mViewPager.getAdapter().getCount());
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
        mAdapter.setIsPicForYun(true);
        mViewPager.setCurrentItem(mIndex);
        // The title is set here as well, because the page listener only updates it on later page
        // changes.
        if(mViewPager.getAdapter().getCount()>1){
            tvTitle.setText((mIndex + 1) + "/" + mViewPager.getAdapter().getCount());
        }else{
            tvTitle.setText("");
        }
        // Registers this activity as the response handler, so request results arrive in
        // onResponse.
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseHandle(this);
    }

    /**
     * Selects which analytics events are sent: 1 and 2 map to two different event sets, and any
     * other value, including the default 0, sends none.
     */
    private int getZTHEvent() {
        return getIntent().getIntExtra("zth_event", 0);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    /**
     * Routed through back so the broadcast and the flag reset run the same way as with the back
     * button.
     */
    @Override
    protected void customFinishActivity(Intent resultIntent) {
        back();
    }

    /**
     * The broadcast carries the current mPicClouds, which is shorter than the launch list after
     * deletions; the record-start flag on the application singleton is cleared before finishing in
     * every case.
     */
    private void back() {
        if (mHasChanged) {
            Intent intent=new Intent("com.bridarex.record.picscan");
            intent.putExtra("pic_clouds", mPicClouds);
            sendBroadcast(intent);
        }

        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }

    @SuppressLint("ShowToast")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape uses a separate layout whose title and more-button ids differ (tv_title,
        // tv_save), and it rebuilds the pager from the intent extras.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            setContentView(R.layout.activity_picselect_scan_landscape);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            mIndex = getIntent().getIntExtra("picture_index", 0);
            mPicClouds = (ArrayList<PicCloud>) getIntent().getSerializableExtra("pic_clouds");
            findViewById(R.id.iv_back).setOnClickListener(this);
            ImageView iv = (ImageView) findViewById(R.id.tv_save);
            iv.setOnClickListener(this);
            iv.setBackgroundResource(R.drawable.selector_btn_more);
            mViewPager = (ViewPager) findViewById(R.id.view_pager);
            mListUrls = new ArrayList<>();
            if (mPicClouds != null) {
                for (PicCloud pic : mPicClouds) {
                    mListUrls.add(pic.getPhotourl());
                }
            }
            mAdapter = new PicViewPagerAdapter(this, mListUrls, SCREEN_WIDTH);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    mIndex = position;
                    // In this layout the counter is always shown, so a single picture reads "1/1".
                    tvTitle.setText((mIndex + 1) + "/" + mViewPager.getAdapter().getCount());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPager.setCurrentItem(mIndex);
            tvTitle.setText(mIndex + 1 + "/" + mViewPager.getAdapter().getCount());
            mHttpRequestServer = new HttpRequestServer();
            mHttpRequestServer.setResponseHandle(this);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait rebuilds everything through the normal layout setup.
            initLayout();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    // 显示dialog
    public void showDlgDelete() {
        try {
            // Prevents stacking a second dialog while one is already visible.
            if (mDialog == null || !mDialog.isShowing()) {
                View v = getLayoutInflater().inflate(R.layout.dlg_pic_scan, null);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The dialog is dismissed first for every button, so cancel needs no
                            // case of its own.
                            mDialog.dismiss();

                            // Read on each click so the analytics event matches the screen this
                            // gallery was opened from.
                            int event=getZTHEvent();

                            switch (view.getId()) {
                                // 保存
                                case R.id.save:
                                    if(event==1){
                                        EventTracker.trackEvent("02_05_02_keepPictureInAllPicture");
                                    }else if(event==2){
                                        EventTracker.trackEvent("02_07_02_keepPictureInPictureByMonth");
                                    }
                                    mDlgProgress = new LoadingDialog();
                                    mDlgProgress.show(RecordPicScanActivity.this, "下载图片中");
                                    // Downloads the URL of the page currently shown; each callback
                                    // is posted with runOnUiThread so toasts and the dialog are
                                    // touched on the main thread.
                                    PhoneUtil.savePicture(RecordPicScanActivity.this, mListUrls.get(mIndex), new DownloadFile.DownloadListener() {
                                        @Override
                                        public void onfail(final String err) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtil.logError("RecordPicScanActivity", err);
                                                    toast("图片下载失败");
                                                    // The progress dialog is dismissed and cleared on
                                                    // both failure and success, so a later save creates
                                                    // a fresh one.
                                                    if (mDlgProgress != null) {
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
                                                    toast("图片下载至 " + path);
                                                    if (mDlgProgress != null) {
                                                        mDlgProgress.dismiss();
                                                        mDlgProgress = null;
                                                    }
                                                }
                                            });

                                        }

                                        @Override
                                        public void onProgress(final int progress) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Progress is capped at 100; for example, a reported
                                                    // 120 is shown as 100.
                                                    mDlgProgress.setProgress(progress <= 100 ? progress : 100);
                                                }
                                            });
                                        }
                                    });
                                    break;
                                // 删除
                                case R.id.delete:
                                    if(event==1){
                                        EventTracker.trackEvent("02_05_03_deletePictureInAllPicture");
                                    }else if(event==2){
                                        EventTracker.trackEvent("02_07_03_deletePictureInPictureByMonth");
                                    }
                                    // A blocking popup is shown while the request runs; onResponse
                                    // dismisses it when request 1140 answers.
                                    mPopupWindowUtil.showDialog(RecordPicScanActivity.this);
                                    // Deletes by the photo id at the current index; the first
                                    // argument is passed as an empty string.
                                    mHttpRequestServer.deletePicture("", mPicClouds.get(mIndex).getPhotoid());
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                v.findViewById(R.id.save).setOnClickListener(listener);
                v.findViewById(R.id.delete).setOnClickListener(listener);
                v.findViewById(R.id.cancel).setOnClickListener(listener);
                // The dialog is anchored to the bottom edge, stretched to the full display width,
                // and given a slide animation.
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(v);
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = getWindowManager().getDefaultDisplay().getWidth();
                mDialog.getWindow().setAttributes(params);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // iv_right is the portrait more button and tv_save the landscape one; both open the same
        // dialog.
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_right:
            case R.id.tv_save:
                showDlgDelete();
                break;
        }
    }

    @Override
    public void onResponse(final int requestid, final String responeid, final Object result) {
        // View work is posted to the UI thread; the superclass handler is still called right after
        // posting, without waiting for this block to run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1140: delete picture request
                    if (requestid == 1140) {
                        mPopupWindowUtil.dismissDialog();
                        // Only the "-30000" response id is handled; inside it, return code "10000"
                        // means success, and any other code shows the server's message.
                        if ("-30000".equals(responeid)) {
                            RetMessage retMessage = (RetMessage) result;
                            if("10000".equals(retMessage.getReturncode())){
                                mHasChanged = true;
                                if (mViewPager != null && mAdapter != null) {
                                    // Removal uses the pager's current item, and the same position
                                    // is removed from both lists before the adapter is told to
                                    // refresh.
                                    int pos = mViewPager.getCurrentItem();
                                    mListUrls.remove(pos);
                                    mPicClouds.remove(pos);
                                    mAdapter.notifyDataSetChanged();
                                    // This update notice goes out immediately, while the list
                                    // broadcast waits until the screen is left.
                                    sendBroadcast(new Intent("com.bridarex.update.liferecord"));
                                    Log.d("1234", "mIndex=" + mIndex + ",pos=" + pos);
                                    // For example, deleting one of three pictures leaves a count
                                    // of 2 and the title is refreshed; deleting the last remaining
                                    // picture leaves 0 and closes the screen through back.
                                    if(mAdapter.getCount()>0){
                                        tvTitle.setText((mIndex + 1) + "/" + mAdapter.getCount());
                                    }else{
                                        back();
                                    }
                                }
                            }else{
                                ToastUtil.show(RecordPicScanActivity.this, retMessage.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception is printed and swallowed, so a bad response does not crash the
                    // screen.
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(requestid, responeid, result);
    }
}
