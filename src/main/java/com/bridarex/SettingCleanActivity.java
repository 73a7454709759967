/*
 * Shows cache sizes for four categories (total, video, picture and chat) and lets the user clear
 * the video or picture cache or open the chat cleaner. Every label update goes through the
 * handler. refreshData posts what=0 to reread all sizes from CacheManager, while the confirm
 * dialog posts what=1 or 2 to show cleaning text before calling the matching clear method. The
 * static self field lets onGetCacheComplete and onClearCacheComplete refresh the live screen, and
 * the latter also shows a success toast. onDestroy clears self only if it still refers to the
 * instance being destroyed.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.bridarex.chat.clean.CleanIMActivity;
import com.bridarex.utils.CacheManager;
import com.calvorix.events.EventTracker;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.ToastUtil;

@SuppressLint("DefaultLocale")
public class SettingCleanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Live instance reached by the static completion callbacks; while it is null, they do nothing.
     */
    private static SettingCleanActivity self = null;

    /**
     * Current clear-confirmation dialog, checked so that only one is shown at a time.
     */
    private Dialog mDialog;

    /**
     * Label for the total cache size; it also switches to cleaning text when either clear starts.
     */
    private TextView vp;
    private TextView video;
    private TextView pic;
    private TextView mTvChatCount;

    /**
     * Set when the chat cleaner is opened and never reset here, so from then on every onResume
     * refreshes the sizes.
     */
    private boolean mNeedUpdateChatCache = false;

    @Override
    protected void initLayout() {
        EventTracker.track("03_11_01_intoWipeCache");

        setContentView(R.layout.activity_setting_clean);
        self = this;
        initController();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.clean_video).setOnClickListener(this);
        findViewById(R.id.clean_pic).setOnClickListener(this);
        findViewById(R.id.clean_im).setOnClickListener(this);
    }

    /**
     * UI设定
     */
    private void initController() {
        TextView tvTitle = (TextView) findViewById(R.id.topbarTv);
        tvTitle.setText(R.string.setting_title);

        vp = (TextView) findViewById(R.id.setting_vp);
        video = (TextView) findViewById(R.id.setting_video);
        pic = (TextView) findViewById(R.id.setting_pic);
        mTvChatCount = (TextView) findViewById(R.id.clean_im_count);

        // All four labels start with the placeholder, and refreshData then queues a read. The
        // handler runs after initLayout returns and replaces each placeholder with a size, or
        // keeps it when the size is INVALID_SIZE.
        vp.setText(R.string.setting_jisuan);
        video.setText(R.string.setting_jisuan);
        pic.setText(R.string.setting_jisuan);
        mTvChatCount.setText(R.string.setting_jisuan);

        refreshData(false);
    }

    @Override
    protected void onDestroy() {
        if (this == self) {
            self = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Refreshes on return from another screen before super.onRestart; if the chat flag is set,
        // onResume refreshes once more.
        refreshData(false);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if (mNeedUpdateChatCache) {
            refreshData(false);
        }
        super.onResume();
    }

    public static void onGetCacheComplete() {
        if (self != null) {
            // Refreshes without a toast.
            self.refreshData(false);
        }
    }

    public static void onClearCacheComplete() {
        if (self != null) {
            // Refreshes with the success toast, because the true argument reaches the handler as
            // msg.obj.
            self.refreshData(true);
        }
    }

    //发送信息，到handleMessage，来显示缓存信息
    private void refreshData(boolean isTip) {
        // isTip travels as msg.obj, and what=0 tells the handler to reread every size; the handler
        // casts obj to Boolean, so every what=0 message must carry one.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = isTip;
        handler.sendMessage(msg);
    }

    //获取聊天、视频、图片的缓存信息并显示
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Runs on the thread that built the activity, so callbacks from any thread update the
        // labels on the UI thread through it.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://整体
                    showItemStatus(vp, CacheManager.getInstance().getTotalCacheSize());
                    showItemStatus(video, CacheManager.getInstance().getVideoCacheSize());
                    showItemStatus(pic, CacheManager.getInstance().getExternalCacheSize());
                    showItemStatus(mTvChatCount, CacheManager.getInstance().getChatFileSize());

                    /** 点击按钮*清理cache的过程中，弹出“清理完成”的toast **/
                    if ((Boolean) msg.obj) {//因为上面发送handler.sendMessage(msg)时，msg的obj是Boolean的
                        ToastUtil.showToast(SettingCleanActivity.this, R.string.setting_clean_cg);
                    }
                    break;
                case 1://图片
                    // what=1 and what=2 only log the event and show cleaning text; the real sizes
                    // return with the next what=0 refresh.
                    EventTracker.track("03_11_03_wipePictureCache");
                    vp.setText(R.string.setting_cleaning);
                    pic.setText(R.string.setting_cleaning);
                    break;
                case 2://视频
                    EventTracker.track("03_11_02_wipeVideoCache");
                    vp.setText(R.string.setting_cleaning);
                    video.setText(R.string.setting_cleaning);
                    break;
            }
        };
    };

    //显示视频、聊天、图片的缓存大小
    private void showItemStatus(TextView view, long currSize) {
        // INVALID_SIZE shows the placeholder instead of a formatted size.
        if (CacheManager.INVALID_SIZE == currSize) {
            view.setText(R.string.setting_jisuan);
        } else {
            String text = PhoneUtil.formatSize(currSize);
            view.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.iv_back:
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
                case R.id.clean_video:// 清除视频缓存
                    showDlgDelete(R.string.setting_clean_video);
                    break;
                case R.id.clean_pic:// 清除图片
                    showDlgDelete(R.string.setting_clean_pic);
                    break;
                case R.id.clean_im:
                    // Marks that chat sizes may change in CleanIMActivity, so onResume rereads
                    // them on return.
                    mNeedUpdateChatCache = true;
                    startActivity(new Intent(SettingCleanActivity.this, CleanIMActivity.class));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出清理时提示dialog
     */
    protected void showDlgDelete(final int id) {
        try {
            // Does nothing while a dialog is already showing, so a double tap does not open two.
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }

            View layout = getLayoutInflater().inflate(R.layout.dlg_clean, null);
            ((TextView) layout.findViewById(R.id.tv_tips)).setText(id); //弹出dialog上的提示

            // One listener serves both buttons: cancel only dismisses, while ok clears the video
            // cache when id is setting_clean_video and the picture cache for any other id.
            View.OnClickListener listener = new View.OnClickListener() {//取消，清理按钮的响应
                @Override
                public void onClick(View v) {
                    try {
                        if (v.getId() == R.id.tv_ok) {
                            // The message is queued before the clear call but is handled only
                            // after this click handler returns, so the cleaning text appears once
                            // the clear call has returned.
                            Message msg = new Message();
                            if (id == R.string.setting_clean_video) {
                                msg.what = 2;
                                handler.sendMessage(msg);
                                CacheManager.getInstance().clearVideoCache();
                            } else {
                                msg.what = 1;
                                handler.sendMessage(msg);
                                CacheManager.getInstance().clearExternalCache();
                            }
                        }
                        // If a clear call throws, this dismiss is skipped, the failure toast is
                        // shown, and the dialog stays open.
                        mDialog.dismiss();
                    } catch (Exception e) {
                        ToastUtil.showToast(SettingCleanActivity.this, R.string.setting_clean_sb);
                        e.printStackTrace();
                    }
                }
            };
            layout.findViewById(R.id.tv_cancel).setOnClickListener(listener);
            layout.findViewById(R.id.tv_ok).setOnClickListener(listener);

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(layout);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 90% of the screen, so 720 px gives 648 px; a height of -2 is
            // WRAP_CONTENT.
            mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), -2);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void userTickoff() {
    }

    //override customFinishActivity
    @Override
    protected void customFinishActivity(Intent intent) {
        // Finishes when the base class requests it; the intent is not read.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clears the record-start flag before the default back handling runs.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }
}
