/*
 * Shows a reward dialog with a title, an image, two lines of text, a close button and a share
 * button, and also builds an off-screen share card that is drawn to an image file and shared to
 * WeChat Moments. Two worker threads download the card's main image and avatar; each sets a ready
 * flag under the dialog's monitor and calls shareCreateComplete, which acts only once both flags
 * are true. That step fills the card, lays it out, draws it and saves it to the cache file, then
 * sets isShareBitmapOk under shareLock and notifies the listener. A share click takes the same
 * lock, so it either shares at once or leaves isClickShare set for complete() to share later on
 * the main thread. Subclasses supply initData, which the constructor runs after both layouts
 * exist.
 */
package com.bridarex.parent.invitefamily.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.invitefamily.inter.BitmapCreateListener;
import com.bridarex.parent.invitefamily.inter.OnRewardClickListener;
import com.bridarex.parent.invitefamily.inter.ShareResultListener;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareBuilder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.ui.uibase.utils.DisplayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public abstract class RewardDialog extends Dialog implements View.OnClickListener, BitmapCreateListener {

    private static final String TAG = "RewardDialog";

    private TextView tvTitle;
    private ImageView ivContent;
    private TextView tvContent1;
    protected TextView tvContent2;
    protected Context mContext;

    private CircleImageView shareAvatarView;
    private ImageView shareImageView;
    private TextView nameTextVew;
    private TextView contentTextView;
    private View shareView;
    /**
     * Built in the constructor from the cache directory and fileName; saveBitmap writes this file
     * and share() hands the same path to the share SDK.
     */
    private String shareFilePath;
    private String fileName = "reward_share.jpg";
    /**
     * Set only in shareCreateComplete, after the card file has been written, and read by
     * onClickShare; both accesses hold shareLock.
     */
    protected boolean isShareBitmapOk;
    /**
     * Records a share click made before the card was ready, so complete() knows to share once it
     * is.
     */
    private boolean isClickShare = false;
    private final Object shareLock = new Object();

    /**
     * Screen size captured in initView; used as the share card's layout bounds and as the width of
     * the 16:9 pet image.
     */
    private int deviceWidth;
    private int deviceHeight;

    /**
     * Written by the download threads and read on those threads when the card is filled; null when
     * the download fails.
     */
    private Bitmap resourceBitmap;
    private Bitmap headBitmap;
    /**
     * clipResourceBitmap is the whole decoded local image and goes on the share card, while
     * clipBitmap is its centred square crop shown in the dialog.
     */
    private Bitmap clipResourceBitmap;
    private Bitmap clipBitmap;
    /**
     * Both must be true before the share card is built; isResourceOk is set either by the resource
     * download thread or synchronously by clipImage.
     */
    private boolean isResourceOk;
    private boolean isHeadOk;
    /**
     * Chooses between the local pet image path and the downloaded image path when the share card
     * is filled.
     */
    private boolean isLocalImage;
    private String content;
    private String name;
    /**
     * Set to the dialog itself by loadResImage; notified from inside shareLock once the card file
     * is saved.
     */
    private BitmapCreateListener listener;
    /**
     * Resource shown on the share card's avatar when the avatar download returns null.
     */
    @IdRes
    private int defaultAvatar;

    /**
     * Called after a share click, once the dialog is dismissed and the share attempt has started
     * or been deferred.
     */
    private OnRewardClickListener onGetRewardClickListener;
    private ShareResultListener shareResultListener;

    /**
     * Uses the net_prompt theme by default.
     */
    public RewardDialog(@NonNull Context context) {
        this(context, R.style.net_prompt);
    }

    /**
     * Order matters: the content view must be set before initView looks up its views, and both
     * layouts exist before initData runs. shareFilePath is assigned only after initData returns.
     */
    public RewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(getLayoutResId());
        this.initView();
        initShareView();
        initData();
        this.showBottomAnim();
        shareFilePath = getDiskCacheDir(context) + File.separator + fileName;
    }

    /**
     * External cache is used when storage is mounted or built in. A null external cache dir falls
     * back to the internal cache. Any exception yields an empty string, and the share path then
     * becomes just the separator plus the file name.
     */
    public String getDiskCacheDir(Context context) {
        String path = "";
        try {
            final String cachePath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {
                File externalCacheDir = context.getExternalCacheDir();
                cachePath = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
            return cachePath;
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Runs inside the constructor, so subclass fields initialised in their own constructors are
     * not yet set when it is called.
     */
    protected abstract void initData();

    /**
     * Receives the success, failure and cancel results forwarded from share().
     */
    protected void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    protected void setOnRewardClickListener(OnRewardClickListener onGetRewardClickListener) {
        this.onGetRewardClickListener = onGetRewardClickListener;
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // 关闭按钮
        this.findViewById(R.id.im_close).setOnClickListener(this);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.ivContent = (ImageView) this.findViewById(R.id.iv_content);
        this.tvContent1 = (TextView) this.findViewById(R.id.tv_content_1);
        this.tvContent2 = (TextView) this.findViewById(R.id.tv_content_2);
        // A layout returned by an overriding getLayoutResId must contain im_close and
        // tv_share_btn, otherwise findViewById returns null and setting the click listener throws.
        this.findViewById(R.id.tv_share_btn).setOnClickListener(this);
        // Screen size is read once here and later bounds the share card layout.
        deviceWidth = DisplayUtils.getScreenWidth(getContext());
        deviceHeight = DisplayUtils.getScreenHeight(getContext());
    }

    protected int getLayoutResId() {
        return R.layout.dialog_reward;
    }

    /**
     * 设置标题
     *
     * @param titleInfo 标题信息
     */
    public void setTitleInfo(String titleInfo) {
        this.tvTitle.setText(titleInfo);
    }

    /**
     * @param imageInfo 图片信息 设置显示信息
     */
    @SuppressLint("ResourceType")
    public void setDialogImageUrl(String imageInfo) {
        // The dialog image here is loaded by ImageLoader on its own; the share card uses
        // resourceBitmap from loadResImage instead.
        isLocalImage = false;
        ImageLoader.displayImage(new ValueHolder(mContext), this.ivContent, imageInfo, R.drawable.bg_default_pic_9);
    }

    public void setDialogImagePath(String imageInfo) {
        // Crops synchronously on the calling thread, and clipImage marks the resource as ready
        // without any download thread.
        isLocalImage = true;
        clipImage(imageInfo);
        LogUtil.debug(TAG, "pet clip isEmpty:" + ImageUtils.isEmptyBitmap(clipBitmap));
        // Falls back to the built-in pet drawable when the path is blank or decoding or cropping
        // failed.
        if (!ImageUtils.isEmptyBitmap(clipBitmap)) {
            ivContent.setImageBitmap(clipBitmap);
        } else {
            ivContent.setImageResource(R.drawable.ic_reward_pet_dlg);
        }
    }

    /**
     * Blocking HTTP fetch run on the caller's thread, so it is only called from the worker
     * threads; returns null for a blank URL or any failure, and only the connect timeout of 6000
     * ms is set.
     */
    public Bitmap getImageInputStream(String imageUrl) {
        Bitmap bitmap = null;
        if (!StringUtils2.isBlank(imageUrl)) {
            InputStream input = null;
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection networkConn = (HttpURLConnection) url.openConnection();
                networkConn.setConnectTimeout(6000);
                networkConn.setDoInput(true);
                networkConn.setUseCaches(false);
                input = networkConn.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }


    protected void loadResImage(final String imageUrl) {
        // Registers the dialog so complete() runs once the share card file is saved.
        setBitmapCreateListener(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The download runs outside the lock; only the flag and the completion check are
                // synchronized, so whichever of the two threads finishes second sees both flags
                // true.
                resourceBitmap = getImageInputStream(imageUrl);
                synchronized (RewardDialog.this) {
                    isResourceOk = true;
                    shareCreateComplete();
                }
            }
        }).start();
    }

    protected void loadHeadImage(final String imageUrl, @IdRes int defaultId) {
        this.defaultAvatar = defaultId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null result here makes the share card show defaultAvatar.
                headBitmap = getImageInputStream(imageUrl);
                synchronized (RewardDialog.this) {
                    isHeadOk = true;
                    shareCreateComplete();
                }
            }
        }).start();
    }

    protected void clipImage(String imageUrl) {
        // The resource is marked ready even when the path is blank or decoding fails, so the card
        // then shows the default pet background.
        isResourceOk = true;
        if (!StringUtils2.isBlank(imageUrl)) {
            FileInputStream input = null;
            try {
                input = new FileInputStream(imageUrl);
                clipResourceBitmap = BitmapFactory.decodeStream(input);
                int height = clipResourceBitmap.getHeight();
                // Crops a centred square whose side is the shorter image dimension. For example, 1600×900
                // gives offsetX 350 and a 900×900 crop. If decoding returns null, the exception is
                // caught and clipBitmap keeps its earlier value.
                int side = Math.min(clipResourceBitmap.getWidth(), height);
                int offsetX = (clipResourceBitmap.getWidth() - side) / 2;
                int offsetY = (height - side) / 2;
                clipBitmap = ImageUtils.cropBitmap(clipResourceBitmap, offsetX, offsetY, side, side);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * @param content 设置内容
     */
    protected void setContent(String name, String content) {
        // Stored only for the share card; they are applied in updateShareViewData, not to the
        // dialog's text views.
        this.name = name;
        this.content = content;
    }

    public void setContentName(String content) {
        this.tvContent1.setText(content);
    }

    /**
     * @param mipmapId 设置第一行内容的文字颜色
     */
    public void setContentTvColor(@ColorRes int mipmapId) {
        this.tvContent1.setTextColor(ContextCompat.getColor(getContext(), mipmapId));
    }

    public void setContextDes(String content2) {
        this.tvContent2.setText(content2);
    }

    /**
     * dialog从屏幕下方向上滑入动画
     */
    protected void showBottomAnim() {
        // The window is centred, full width and wrap-content tall; the up-and-down motion comes
        // from the anim_dlg_updown window animation style.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attLayoutParams = dialogWindow.getAttributes();
        attLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        attLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attLayoutParams);
        dialogWindow.setWindowAnimations(R.style.anim_dlg_updown);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_close:
                dismiss();
                break;
            // Dismisses first, then shares or defers sharing, then notifies the reward listener
            // whether or not the share ran immediately.
            case R.id.tv_share_btn:
                dismiss();
                onClickShare(v);
                if (onGetRewardClickListener != null) {
                    onGetRewardClickListener.onClickListener();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    public void onClickShare(View v) {
        // Pairs with the lock in shareCreateComplete: if the card is ready the share runs here,
        // otherwise isClickShare is already set when completion checks it and complete() shares
        // later.
        synchronized (shareLock) {
            isClickShare = true;
            if (isShareBitmapOk) {
                share();
            }
        }
    }

    @Override
    public void complete() {
        // Called from a download thread while shareLock is held, so share() is posted to the main
        // looper to run on the UI thread.
        if (isClickShare) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    share();
                }
            });
        }
    }

    @Override
    public void show() {
        // The guards make repeated show or dismiss calls no-ops, for example dismiss from onClick
        // on a dialog that is already closed.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }


    /**
     * 初始化分享控件
     */
    public void initShareView() {
        try {
            // Inflated with no parent, so the card is never attached to a window; it is measured,
            // laid out and drawn by hand. If inflation throws, shareView stays null and share()
            // reports failure.
            View shareView = LayoutInflater.from(mContext).inflate(R.layout.view_share_reward, null, false);
            shareAvatarView = (CircleImageView) shareView.findViewById(R.id.civ_avatar);
            shareImageView = (ImageView) shareView.findViewById(R.id.iv_top_bg);
            nameTextVew = (TextView) shareView.findViewById(R.id.tv_name);
            contentTextView = (TextView) shareView.findViewById(R.id.tv_content);
            this.shareView = shareView;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void layoutView() {
        if (shareView != null) {
            layoutView(shareView, deviceWidth, deviceHeight);
        }
    }

    /**
     * 更新分享页内容
     */
    @SuppressLint("ResourceType")
    public void updateShareViewData() {
        // Local images fill the card with the full uncropped bitmap at 16:9; downloaded images
        // keep their own pixel size.
        if (isLocalImage) {
            LogUtil.debug(TAG, "pet resource:" + clipResourceBitmap + ";shareImageView:" + shareImageView);
            setSharePetImageBitmap(clipResourceBitmap, R.drawable.ic_reward_pet_bg);
        } else {
            LogUtil.debug(TAG, "course resource:" + resourceBitmap);
            setShareImageBitmap(resourceBitmap, R.drawable.bg_default_pic_9);
        }
        if (headBitmap != null) {
            shareAvatarView.setImageBitmap(headBitmap);
        } else {
            shareAvatarView.setImageResource(defaultAvatar);
        }
        nameTextVew.setText(name);
        contentTextView.setText(content);
        // Layout runs after the text and images are set so the measured height reflects the
        // content.
        layoutView();
    }

    private void setSharePetImageBitmap(Bitmap bitmap, @DrawableRes int dafaultImage) {
        int newWidth = deviceWidth;
        // Height is width times 9/16 with integer division; a 1080 px width gives 607.
        int newHeight = newWidth * 9 / 16;
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(newWidth, newHeight);
        shareImageView.setLayoutParams(newParams);
        if (bitmap != null) {
            shareImageView.setImageBitmap(bitmap);
        } else {
            shareImageView.setImageResource(dafaultImage);
        }
    }

    private void setShareImageBitmap(Bitmap bitmap, @DrawableRes int dafaultImage) {
        if (bitmap != null) {
            // The view is sized to the bitmap's pixel dimensions, so the image is not scaled to
            // the screen.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ViewGroup.LayoutParams params = shareImageView.getLayoutParams();
            params.width = width;
            params.height = height;
            shareImageView.setLayoutParams(params);
            shareImageView.setImageBitmap(bitmap);
        } else {
            shareImageView.setImageResource(dafaultImage);
        }
    }

    public void setBitmapCreateListener(BitmapCreateListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on a worker thread holding the dialog's monitor. The card is filled, drawn and saved
     * before isShareBitmapOk is set, so a click that sees the flag shares a file already written.
     */
    private void shareCreateComplete() {
        if (isResourceOk && isHeadOk) {
            updateShareViewData();
            createBitmap();
            synchronized (shareLock) {
                isShareBitmapOk = true;
                if (listener != null) {
                    listener.complete();
                }
            }
        }
    }

    /**
     * 设置View
     */
    private void layoutView(View measureView, int w, int h) {
        // Lays out at screen size, then measures with the exact width and a height capped at
        // 10000, then lays out again at the measured size so the card's height follows its
        // content.
        measureView.layout(0, 0, w, h);
        final int measureWidth = View.MeasureSpec.makeMeasureSpec(w,
                View.MeasureSpec.EXACTLY);
        final int measureHeight = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);
        measureView.measure(measureWidth, measureHeight);

        LogUtil.error("RewardDialog", "layoutView ; w=" + measureView.getMeasuredWidth() + " ; h=" + measureView.getMeasuredHeight());

        measureView.layout(0, 0, measureView.getMeasuredWidth(),
                measureView.getMeasuredHeight());
    }

    /**
     * 生成图片
     */
    public void createBitmap() {
        saveBitmap(loadBitmapFromView(shareView));
    }

    public Bitmap loadBitmapFromView(View view) {
        Bitmap screenshot = null;
        try {
            int w = view.getWidth();
            int h = view.getHeight();
            LogUtil.error("RewardDialog", "loadBitmapFromView before; w=" + w + " ; h=" + h);
            // A view that was never laid out gets a fallback size of two by three times
            // scaleDp(170); if that returns 510, the bitmap is 1020×1530.
            if (w <= 0 || h <= 0) {
                w = DisplayUtils2.scaleDp(170.0F) * 2;
                h = DisplayUtils2.scaleDp(170.0F) * 3;
            }
            LogUtil.error("RewardDialog", "loadBitmapFromView ; w=" + w + " ; h=" + h);
            screenshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            // Lays the view out again to the bitmap size so drawing fills the whole canvas.
            view.layout(0, 0, w, h);
            view.draw(c);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during creation or drawing yields null.
            screenshot = null;
        }

        return screenshot;
    }

    protected void share() {
        // Only the path string is checked here, for blank or null; the file itself is passed to
        // the share SDK as it is.
        if (shareView == null) {
            ToastUtils.showGlobalToast("分享失败！");
            return;
        }
        String shareFilePathStr = null;
        try {
            File file = new File(shareFilePath);
            shareFilePathStr = file.getAbsolutePath();
            if (StringUtils2.isBlank(shareFilePathStr)) {
                ToastUtils.showGlobalToast("分享失败！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shareFilePathStr == null) {
            ToastUtils.showGlobalToast("分享失败！");
            return;
        }

        // The context is cast to Activity, so the dialog must be created with an Activity context
        // or this cast throws.
        ShareBuilder.with((Activity) mContext)
                .setTitle(mContext.getString(R.string.app_name))
                .setImageLocalUrl(shareFilePathStr)
                .setPlatform(SharePlatform.WECHAT_MOMENTS)
                .setShareListener(new OnShareListener() {
                    @Override
                    public void onComplete(SharePlatform platform, ShareData shareData) {
                        ToastUtils.showGlobalToast("分享成功");
                        if (shareResultListener != null) {
                            shareResultListener.shareSuccess(shareData);
                        }
                    }

                    @Override
                    public void onError(SharePlatform platform, ShareData shareData, ShareError errror) {
                        ToastUtils.showGlobalToast("分享失败");
                        if (shareResultListener != null) {
                            shareResultListener.shareFail(shareData);
                        }
                    }

                    @Override
                    public void onCancel(SharePlatform platform, ShareData shareData) {
                        ToastUtils.showGlobalToast("分享取消");
                        if (shareResultListener != null) {
                            shareResultListener.shareCancel(shareData);
                        }
                    }
                }).share();
    }

    public void saveBitmap(Bitmap bitmap) {
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(new File(shareFilePath));
            // Written as PNG, where the quality value of 100 has no effect because the format is
            // lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取成员关系名称
     */
    protected String getStrRelationName() {
        // Looks up the current user in the current baby's family list to get a relation type.
        // "OTHER" maps to a fixed label, and any other type is matched against the system config
        // identity list to get its display name. An unmatched type leaves the role name empty, and
        // any exception, such as a missing current baby, returns an empty string.
        String strRelation = "";
        try {
            String rolename = "";
            String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
            BabyRelateInfo babyRelateInfo = UserManager.getInstance().getBabyRelateInfo();
            UserInfo userinfo = UserManager.getInstance().getUserInfo();
            {
                String familyType = "";
                //拿到familytype
                if (babyRelateInfo != null && babyRelateInfo.getFamilyinfo() != null) {
                    List<FamilyInfo> familyInfos = babyRelateInfo.getFamilyinfo();
                    for (int i = 0; i < familyInfos.size(); i++) {
                        // The first family entry whose parent id equals the user id wins; with no
                        // match familyType stays empty and the identity lookup finds nothing
                        // unless a type id is empty.
                        if (userinfo.getUserid().equals(familyInfos.get(i).getParentid())) {
                            familyType = familyInfos.get(i).getFamilyrelation();
                            break;
                        }
                    }
                }

                if ("OTHER".equals(familyType)) {
                    rolename = "亲友";
                } else {
                    SystemConfig sysconf = UserManager.getInstance().getSystemConfig();
                    if (sysconf != null && sysconf.getIdentitypelist() != null) {
                        List<IdentityType> ident = sysconf.getIdentitypelist();

                        for (int i = 0; i < ident.size(); i++) {
                            if (ident.get(i).getTypeid().equals(familyType)) {
                                rolename = ident.get(i).getTypename();
                                break;
                            }
                        }
                    }
                }
            }

            // The baby name and role name are placed into the addfamilymember_myself_title string
            // resource.
            strRelation = mContext.getString(R.string.addfamilymember_myself_title, babyName, rolename);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strRelation;
    }
}
