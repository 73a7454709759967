/*
 * Shows a swipeable gallery of image URLs passed in the intent, titled with the 1-based position
 * over the page count. The int extra under "falg_src" picks the toolbar's right action. A value of
 * 1 downloads the current image into the album behind a progress dialog. Any other value asks for
 * confirmation, then sends the list without the current image to the presenter; the page is
 * removed from the adapter only once updateTeacherInfoSucc is called. Leaving through the back key
 * or the left toolbar image posts a ChangeInfoEvent with the remaining URLs joined by commas, then
 * finishes.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.event.ChangeInfoEvent;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.presenter.SaveTeacherInfoPresenter;
import com.bridarex.parent.personal.contract.SaveTeacherInfoConstract;
import com.bridarex.parent.personal.ui.adapter.PicViewPagerAdapter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.thread.DownloadFile;
import com.bridarex.widget.DownloadProgressDialog;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.common.utils.FileUtils;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择图片   查看   删除或保存
 */
@TrackName(name="选择图片")
public class PictureScanActivity extends BaseParentActivity<SaveTeacherInfoPresenter> implements SaveTeacherInfoConstract.View {
    private ViewPager mViewPager;
    private PicViewPagerAdapter mAdapter;
    private TextView tvTitle;

    /**
     * mIndex follows the page on screen. mDeleteIndex keeps the page that was current at
     * confirmation, because the presenter's answer arrives later in updateTeacherInfoSucc.
     */
    private int mIndex=0;
    private int mDeleteIndex;
    private int mFlag;//1保存	其他删除
    /**
     * This is the activity's own copy of the intent list, and the adapter is built on it. It is
     * what back() reports to subscribers.
     */
    private ArrayList<String> mListUrls;
    private TeacherInfoBean teacherInfoBean;
    private DownloadProgressDialog mDlgProgress;

    /**
     * No "falg_src" extra is set here, so screens opened through this method read 0 and run in
     * delete mode.
     */
    public static void startAc(Activity ac, TeacherInfoBean bean, int index, ArrayList<String> listUrls) {
        Intent accountManageIntent = new Intent(ac, PictureScanActivity.class);
        accountManageIntent.putExtra("teacher_archives",bean);
        accountManageIntent.putExtra("picture_index",index);
        accountManageIntent.putStringArrayListExtra("picture_list",listUrls);
        ac.startActivity(accountManageIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_scan;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mViewPager=(ViewPager)findViewById(R.id.view_pager);

    }

    @Override
    protected SaveTeacherInfoPresenter initPresenter() {
        return new SaveTeacherInfoPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        // The key is read exactly as "falg_src". The default of 0 selects delete.
        mFlag = getIntent().getIntExtra("falg_src",0);
        setToolBarRightText(mFlag==1?R.string.save:R.string.delete);
        mIndex =getIntent().getIntExtra("picture_index",0);
        teacherInfoBean = (TeacherInfoBean)getIntent().getSerializableExtra("teacher_archives");
        ArrayList<String> listUrls= getIntent().getStringArrayListExtra("picture_list");
        // mListUrls is never null, even when the extra is missing. An empty list gives a pager
        // with no pages and a title of "1/0".
        mListUrls = new ArrayList<String>();
        if (listUrls!=null&&listUrls.size()>0) {
            mListUrls.addAll(listUrls);
        }
        mAdapter = new PicViewPagerAdapter(this, mListUrls,DisplayUtils.getScreenWidth(this));
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                // The title is 1-based, so selecting position 2 of 5 pages shows "3/5".
                setToolBarTitle((mIndex+1) +"/"+mViewPager.getAdapter().getCount());
            }});

        // The title is also set directly below, so it appears even when no page-change callback
        // fires for the starting item.
        mViewPager.setCurrentItem(mIndex);
        setToolBarTitle((mIndex+1) +"/"+mViewPager.getAdapter().getCount());

    }

    @Override
    public void onBackPressed() {
        // back() already calls finish(), and the default back handling then runs as well.
        back();
        super.onBackPressed();
    }

    /**
     * Joins every URL with commas, so ["a","b"] becomes "a,b" and an empty list becomes "". It
     * posts the result with a fixed action string that subscribers can match, then closes the
     * screen.
     */
    private void back(){
        ChangeInfoEvent event = new ChangeInfoEvent();
        event.setAction("activity.PictureScanActivity");

        StringBuilder pic = new StringBuilder();
        if (mListUrls!=null&&mListUrls.size()!=0){
            for (int i = 0;i<mListUrls.size();i++){
                pic.append(mListUrls.get(i));
                pic.append(",");
            }

            // Drops the comma left after the last URL by the loop above.
            if (pic.toString().endsWith(",")){
                pic.deleteCharAt(pic.length()-1);
            }
        }

        event.setChangeInfo(pic.toString());
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType type) {
        super.onClickToolBarView(view, type);
        // The right text runs save or delete depending on mFlag. The left image goes through
        // back() so the change event is still posted.
        if (type.equals(ToolBarView.ViewType.RIGHT_TEXT)) {
            if (mFlag == 1){
                save();
            }else {
                delete();
            }
        }else if (type.equals(ToolBarView.ViewType.LEFT_IMAGE)){
            back();
        }
    }

    /**
     * Asks for confirmation before anything is sent. The removal is made on a copy, so mListUrls
     * and the pager stay unchanged until the presenter reports success.
     */
    private void delete(){
        AlertDialog mAlterDialog = null;
        mAlterDialog = new AlertDialog.Builder(this)
                .setMessage("确定删除图片？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mViewPager!=null){

                            ArrayList<String> listUrls = new ArrayList<>();
                            listUrls.addAll(mListUrls);
                            int index = mViewPager.getCurrentItem();
                            mDeleteIndex = index;
                            // An index outside the list removes nothing, and the full list is then
                            // sent unchanged.
                            if (listUrls.size()>0 &&(index<listUrls.size())){
                                listUrls.remove(index);
                            }

                            // Joins the URLs without a trailing comma. For example, ["a","b","c"]
                            // with index 1 removed gives "a,c".
                            String pic = "";
                            for (int j = 0;j<listUrls.size();j++){
                                pic = pic + listUrls.get(j);
                                if (j < listUrls.size() - 1){
                                    pic =pic+",";
                                }
                            }

                            // The presenter gets the bean's key, the bean and the new string.
                            // Success comes back through updateTeacherInfoSucc.
                            getPresenter().updateTeacherInfo(teacherInfoBean.getKey(),teacherInfoBean,pic);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        // The dialog cannot be cancelled from outside, so only the two buttons close it.
        mAlterDialog.setCancelable(false);
        mAlterDialog.show();

    }

    /**
     * Downloads the URL of the page in mIndex, which is the page last selected, and shows progress
     * while it runs.
     */
    private void save(){
        mDlgProgress = new DownloadProgressDialog();
        mDlgProgress.show(this, "下载图片中");
        CommonUtils.downloadImageToAlbum(mListUrls.get(mIndex) ,new DownloadFile.DownloadListener() {
            @Override
            public void onfail(String fileName) {
                // On failure, the file named by the callback is deleted, a toast is shown, and the
                // dialog is dismissed and cleared.
                FileUtils.deleteFile(fileName);
                ToastUtils.showGlobalToast("图片下载失败");
                if (mDlgProgress != null) {
                    mDlgProgress.dismiss();
                    mDlgProgress = null;
                }
            }
            @Override
            public void onSuccess(final String path) {
                // The success and progress callbacks switch to the UI thread before they touch the
                // toast or the dialog.
                PictureScanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showGlobalToast("图片下载至 " + path);
                        if (mDlgProgress != null) {
                            mDlgProgress.dismiss();
                            mDlgProgress = null;
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int pro) {
                PictureScanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is capped at 100, so a report of 120 shows as 100.
                        mDlgProgress.updateProgress(pro<=100?pro:100);
                    }
                });
            }
        });
    }

    @Override
    public void updateTeacherInfoSucc(String key) {
        // Removes the page that was current when the delete was confirmed. When no pages are left,
        // back() sends the empty list and closes.
        if (mViewPager!=null && mAdapter!=null){
            // Uses the index captured at confirmation rather than the current item, so the page
            // removed is the one the user confirmed.
            int index = mDeleteIndex;
            mAdapter.remove(index);
            if(mAdapter.getCount()>0){
                // The title is rebuilt with the reduced count. For example, 4 pages left with
                // mIndex 1 shows "2/4".
                setToolBarTitle((mIndex+1) +"/"+mAdapter.getCount());
            }else {
                back();
            }
        }

    }
}
