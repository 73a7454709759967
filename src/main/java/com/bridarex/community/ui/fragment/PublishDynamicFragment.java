/*
 * Screen for composing and sending a community post made of text, up to nine pictures and one
 * topic. Pictures come from ImagePicker through onActivityResult into mListPicInfos, which
 * updatePicView draws as a row of cells ending in an "add" placeholder; each edit reruns
 * checkInput, which decides whether the header's send button works. Sending is a chain: the header
 * click shows a blocking dialog and asks commonModelPresenter to check the user, onCheckUserAuthor
 * then calls addPicTask, and addPicTask starts an UploadManager task with this fragment as its
 * listener. The upload callbacks post UI updates through mCommonHandler and, on success, publish
 * the pending FeedInfo on MessageCenter and leave the screen.
 */
package com.bridarex.community.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.adapter.AddPostPictureAdapter;
import com.bridarex.community.ui.activity.TopicListActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.Link;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.UserAuthorState;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.InnerScrollView;
import com.calvorix.events.EventTracker;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.NewUrlConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's UserAuthorView (onCheckUserAuthor), the target of the picture cells'
 * clicks (onClickPicItem), the upload task's listener and the owner of mCommonHandler.
 */
public class PublishDynamicFragment extends BaseFragment implements CommonModelContract.UserAuthorView, AddPostPictureAdapter.OnPicItemListener, UploadTaskListener, IHandlerMessage {

    /**
     * Map key under which onCompleted puts the pending FeedInfo in the add_post_publishtask
     * message; receivers must read it with this same key.
     */
    public static final String TOPUBLISHTASK = "publish_dynamic";

    @Bind(R.id.et_content)
    FontEditText etContent;

    @Bind(R.id.isv_content)
    InnerScrollView isvContent;

    @Bind(R.id.igv_picture)
    LinearLayout igvPicture;
    @Bind(R.id.tv_lebal_view)
    FontTextView tvLebalView;
    @Bind(R.id.tv_topic_name)
    FontTextView tvTopicName;
    @Bind(R.id.rl_selected_topic)
    RelativeLayout rlSelectedTopic;
    @Bind(R.id.pb_sendpost)
    ProgressBar mPbSendpost;


    /**
     * Chosen pictures in display order, followed by one ImageItem whose path is "add". The code
     * counts real pictures as size() - 1, so size() <= 1 means there is no picture.
     */
    private ArrayList<ImageItem> mListPicInfos;
    /**
     * Holds at most one topic, because both places that set it clear it first; while it is empty,
     * sending stays disabled.
     */
    private ArrayList<TopicInfo> mLIstTopicInfos;
    private TextView moreView;

    /**
     * Cell sizes in pixels, computed once in onViewCreated and applied to every cell by
     * updatePicView.
     */
    private int imageWidth, girdWidth, girdHeight;
    /**
     * Mirror of the last checkInput result; the header click handler sends only while it is true.
     */
    private boolean isEnable = false;

    /**
     * Non-cancelable dialog shown while a send is in progress; each outcome of the send chain
     * shown here dismisses it.
     */
    private Dialog uploadDialog;

    private CommonHandler mCommonHandler;

    /**
     * Set to 1 by initData when the incoming TopicInfo has no title and fromPos 1. onCompleted
     * then may open the redirect's topic page instead of only going back.
     */
    private int fromPage;

    /**
     * Header title to restore when a send attempt ends without leaving the screen, since the send
     * click blanks the header.
     */
    private String title;
    /**
     * Leave-confirmation dialog from showDlgBack, kept so that a second back press does not stack
     * another one.
     */
    private BaseDialog mDialog;

    /**
     * Treats the returned object as a TopicInfo and makes it the single selected topic, showing
     * its title and hiding the label. It then rechecks whether sending is allowed. Null data
     * leaves the selection unchanged.
     */
    @Override
    public void onBackWithData(Object data) {
        super.onBackWithData(data);
        if (data != null) {
            TopicInfo topicInfo = (TopicInfo) data;
            mLIstTopicInfos.clear();
            mLIstTopicInfos.add(topicInfo);
            tvTopicName.setText(topicInfo.getTopicTitle());
            tvTopicName.setVisibility(View.VISIBLE);
            tvLebalView.setVisibility(View.GONE);
            checkInput();
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedState) {
        return layoutInflater.inflate(R.layout.fragment_publish_dynamic, parent, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedState) {
        // Order matters here: the lists and cell sizes must exist before initView and initData
        // read them. The presenter is created before initView because the send click checks it.
        super.onViewCreated(rootView, savedState);
        rootView.setEnabled(false);
        mListPicInfos = new ArrayList<ImageItem>();
        mLIstTopicInfos = new ArrayList<TopicInfo>();
        // Example on a 1080 px wide screen where dp2px(45) is 135, dp2px(10) is 30 and dp2px(5) is
        // 15: girdWidth = (1080 - 135) / 4 = 236, imageWidth = 206, girdHeight = 221.
        girdWidth = (DensityUtils3.screenWidth - DensityUtils3.dp2px(45f)) / 4;
        imageWidth = girdWidth - DensityUtils3.dp2px(10f);
        girdHeight = girdWidth - DensityUtils3.dp2px(5f);
        mCommonHandler = new CommonHandler<>(this);
        commonModelPresenter = new CommonModelPresenter(mActivity);
        commonModelPresenter.setUserAuthorView(this);
        initView();
        initData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * Shows the guide dialog until this user closes it with a button other than the rules link;
     * the flag is stored per user id and defaults to true.
     */
    private void checkShowDialog() {
        if (Remember.getBoolean("guide_publish_dynamic" + AppContext.getInstance().getUserInfo().getUserid(), true))
            showFriendlyDialog();
    }

    private Dialog mFrendlyDialog;

    /**
     * Builds the guide dialog only when none is showing. The rules button hides the keyboard and
     * opens the community rules page in the app's web container without closing the dialog. Either
     * of the other two buttons closes the dialog and clears the per-user flag, so checkShowDialog
     * stops showing it.
     */
    private void showFriendlyDialog() {
        try {
            if ((mFrendlyDialog == null || !mFrendlyDialog.isShowing())) {
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            switch (v.getId()) {
                                case R.id.tv_guide_2:
                                    if (etContent != null) {
                                        etContent.clearFocus();
                                        InputMethodUtils.hideSoftInput(etContent);
                                    }
                                    if (!ClickUtils.isFastClick()) {
                                        String rules = AppContext.getInstance().getUrlConfig().getWebPages().getZtCommunityRules();
                                        if (!TextUtils.isEmpty(rules)) {
                                            // The rules address is URL-encoded and passed as the
                                            // url query parameter of the configured web host.
                                            String url = String.format("%s?url=%s", HostConfig.getInstance().getWebUrl(), URLEncoder.encode(rules));
                                            WebApiActivity.startWebViewAct(mActivity, url, "");
                                        }
                                    }
                                    break;
                                default:
                                    mFrendlyDialog.dismiss();
                                    Remember.putBoolean("guide_publish_dynamic" + AppContext.getInstance().getUserInfo().getUserid(), false);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                View contentView = mActivity.getLayoutInflater().inflate(R.layout.dlg_guide_publishdynamic, null);
                View topView = contentView.findViewById(R.id.riv_dlg_top);

                // The dialog is 80% of the screen width, and its top image keeps a 630:232 shape.
                // For example, a 1080 px screen gives widthDlg 864 and a top height of 864 * 232 /
                // 630 = 318.
                int widthDlg = (int) (DensityUtils3.screenWidth * 0.8f);

                ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
                layoutParams.height = (int) (widthDlg * 232 * 1.0 / 630);
                topView.setLayoutParams(layoutParams);

                FontTextView ftvPostHelpMsg = (FontTextView) contentView.findViewById(R.id.ftv_post_help_msg);

                NewUrlConfig.TxtConfig txt = AppContext.getInstance().getUrlConfig().getTxt();

                if (null != txt) {
                    String postTip1 = txt.getPostAddTipA();
                    String postTip2 = txt.getPostAddTipB();
                    // When the second tip is present, it goes on its own line after the first; the
                    // layout's default text stays when the combined tip is empty.
                    if (!TextUtils.isEmpty(postTip2)) {
                        postTip1 += "\n" + postTip2;
                    }
                    if (!TextUtils.isEmpty(postTip1))
                        ftvPostHelpMsg.setText(postTip1);
                }

                contentView.findViewById(R.id.tv_guide_2).setOnClickListener(click);
                contentView.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(click);
                contentView.findViewById(R.id.iv_dlg_close).setOnClickListener(click);

                // Checked before creating the Dialog so it is never attached to a finishing
                // activity; if this returns, the listeners wired above go unused.
                if (null == mActivity || mActivity.isFinishing())
                    return;

                mFrendlyDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mFrendlyDialog.setContentView(contentView);
                // Back and outside touches cannot dismiss it, so the buttons are the only way out.
                mFrendlyDialog.setCancelable(false);
                mFrendlyDialog.setCanceledOnTouchOutside(false);
                mFrendlyDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

                WindowManager.LayoutParams lp = mFrendlyDialog.getWindow().getAttributes();
                lp.width = widthDlg;
                mFrendlyDialog.getWindow().setAttributes(lp);
                mFrendlyDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                mFrendlyDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When mDataIn is given, it is treated as a TopicInfo. A non-empty title fixes the topic: it
     * is selected, used as the header title, and the topic picker row is hidden. Otherwise the
     * picker row is shown, the header stays blank, and fromPos 1 sets fromPage for onCompleted.
     */
    private void initData() {
        if (mDataIn != null) {
            TopicInfo topicInfo = (TopicInfo) mDataIn;
            if (topicInfo != null && !TextUtils.isEmpty(topicInfo.getTopicTitle())) {
                mLIstTopicInfos.clear();
                mLIstTopicInfos.add(topicInfo);
                tvTopicName.setText(topicInfo.getTopicTitle());
                tvTopicName.setVisibility(View.VISIBLE);
                rlSelectedTopic.setVisibility(View.GONE);
                title = topicInfo.getTopicTitle();
            } else {
                if (topicInfo != null) {
                    if (topicInfo.getFromPos() == 1) {
                        fromPage = 1;
                    }
                }
                rlSelectedTopic.setVisibility(View.VISIBLE);
                title = "";
            }
        } else {
            rlSelectedTopic.setVisibility(View.VISIBLE);
            title = "";
        }
        setHeaderTitle(title);
        // the "add" item is the placeholder cell for picking more pictures
        ImageItem img = new ImageItem();
        img.setPath("add");
        mListPicInfos.add(img);
        // Runs after the placeholder is added, so the first render shows only the add cell.
        // checkInput then leaves the send button disabled, because the text is empty and no
        // picture exists.
        updatePicView();
        checkInput();
        checkShowDialog();
    }


    /**
     * Restores the list invariant, then redraws every cell. A list over ten entries loses its last
     * entry; otherwise a missing trailing placeholder is appended. Only the first nine entries are
     * drawn, so nine pictures plus the placeholder (size 10) hide the add cell and no more can be
     * picked.
     */
    private void updatePicView() {
        if (mListPicInfos.isEmpty()) {
            ImageItem tempPic = new ImageItem();
            tempPic.setPath("add");
            mListPicInfos.add(tempPic);
        }
        if (mListPicInfos.size() > 10) {
            mListPicInfos.remove(mListPicInfos.size() - 1);
        } else if (!"add".equals(mListPicInfos.get(mListPicInfos.size() - 1).getPath())) {
            ImageItem tempPic = new ImageItem();
            tempPic.setPath("add");
            mListPicInfos.add(tempPic);
        }
        LayoutInflater mLayout = LayoutInflater.from(getContext());
        igvPicture.removeAllViews();
        // Cells are inflated fresh on each call after removeAllViews; each gets the computed size,
        // and every cell but the first gets a 5 dp left gap.
        for (int index = 0; index < mListPicInfos.size() && index < 9; index++) {
            View layout = mLayout.inflate(R.layout.addpostpic_gridview_item, igvPicture, false);
            final RelativeLayout rlItem = (RelativeLayout) layout.findViewById(R.id.rl_gvitem);
            final RelativeLayout rlAdd = (RelativeLayout) layout.findViewById(R.id.rrl_addpic);
            final ImageView imageView = (ImageView) layout.findViewById(R.id.iv_picture);
            final ImageView imgClose = (ImageView) layout.findViewById(R.id.iv_close);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlItem.getLayoutParams();
            params.width = girdWidth;
            params.height = girdHeight;
            if (index != 0) {
                params.leftMargin = DensityUtils3.dp2px(5f);
            }
            rlItem.setLayoutParams(params);

            ViewGroup.LayoutParams imageParam = imageView.getLayoutParams();
            imageParam.width = imageWidth;
            imageParam.height = imageWidth;
            imageView.setLayoutParams(imageParam);

            ViewGroup.LayoutParams layoutParams = rlAdd.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            rlAdd.setLayoutParams(layoutParams);

            igvPicture.addView(layout);
            final ImageItem picItem = mListPicInfos.get(index);
            // A placeholder cell shows only the add area. A picture cell loads its path through
            // Glide as an imageWidth square and shows the close button.
            if ("add".equals(picItem.getPath())) {
                imgClose.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.GONE);
                rlAdd.setVisibility(View.VISIBLE);
            } else {
                imgClose.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(picItem.getPath())) {
                    Glide.with(this).load(picItem.getPath()).override(imageWidth, imageWidth).placeholder(R.drawable.icon_add_pic).dontAnimate().into(imageView);
                }
                imageView.setVisibility(View.VISIBLE);
                rlAdd.setVisibility(View.GONE);
            }
            // position captures this cell's index for the handlers. Each handler passes the
            // clicked view's id, not the index, as onClickPicItem's first argument, and
            // ClickUtils.isFastClick filters rapid repeats.
            final int position = index;
            rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick())
                        PublishDynamicFragment.this.onClickPicItem(v.getId(), picItem.getPath(), position);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick())
                        PublishDynamicFragment.this.onClickPicItem(v.getId(), picItem.getPath(), position);
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick())
                        PublishDynamicFragment.this.onClickPicItem(v.getId(), picItem.getPath(), position);
                }
            });
        }
    }

    /**
     * Adds the send text view to the header's right container and wires the header click into the
     * send chain. The text field and the topic row feed checkInput and the topic picker.
     */
    private void initView() {
        moreView = new FontTextView(mActivity);
        moreView.setText("");
        moreView.setTextColor(Color.WHITE);
        moreView.setGravity(Gravity.CENTER);
        moreView.setTextSize(16);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleHeaderBar.getRightViewContainer().addView(moreView, layoutParams);
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only when checkInput allowed it. The title and both header containers are
                // hidden and a non-cancelable dialog is shown before checkUserAuthor, so the user
                // can't resend or leave until a callback restores them.
                if (isEnable && !ClickUtils.isFastClick() && commonModelPresenter != null) {
                    EventTracker.onEvent("35_02_03_clickReleaseDynamicSend");
                    setHeaderTitle("");
                    mTitleHeaderBar.getRightViewContainer().setVisibility(View.INVISIBLE);
                    mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
                    if (null == mActivity || mActivity.isFinishing())
                        return;
                    // A showing uploadDialog means a send is already running, so a second click
                    // does nothing.
                    if (uploadDialog == null || !uploadDialog.isShowing()) {
                        uploadDialog = new Dialog(mActivity, R.style.Translucent_NoTitle);
                        uploadDialog.setCancelable(false);
                        uploadDialog.show();
                        commonModelPresenter.checkUserAuthor();
                    }
                }
            }
        });
        // setOverScrollMode exists from API 9, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 9) {
            isvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        rlSelectedTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    // Opens SelectedTopicFragment and hides the keyboard so it does not carry over
                    // to the next screen.
                    getContext().pushFragmentToBackStack(SelectedTopicFragment.class, null);
                    etContent.clearFocus();
                    InputMethodUtils.hideSoftInput(etContent);
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text edit re-evaluates whether sending is allowed.
                checkInput();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with the picker's item result is handled. Selected images are inserted
        // before the last entry so the placeholder stays at the end; for example, [a, add] plus
        // [b, c] becomes [a, b, c, add].
        if (requestCode == 1000 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            try {
                ArrayList<ImageItem> imageList = ImagePicker.getInstance().getSelectedImages();
                if (imageList != null && imageList.size() > 0) {
                    mListPicInfos.addAll(mListPicInfos.size() - 1, imageList);
                }
                // updatePicView also trims the list if it has grown past ten entries.
                updatePicView();
                checkInput();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Created in onViewCreated; the send click checks that it is not null before using it.
     */
    private CommonModelPresenter commonModelPresenter;

    /**
     * The limit keeps the total at nine, because size() counts the placeholder: with three
     * pictures (size 4) the picker allows 9 - 4 + 1 = 6 more. Results come back to
     * onActivityResult under request code 1000.
     */
    private void startPickImage() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(9 - mListPicInfos.size() + 1);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        IntentBuilder builder = IntentBuilder.create(mActivity, ImageGridActivity.class);
        builder.startForResult(1000);
    }

    @Override
    public void onClickPicItem(int position, String url, int index) {
        try {
            switch (position) {
                case R.id.iv_picture:
                    if ("add".equals(url)) {
                        startPickImage();
                    }
                    break;
                case R.id.iv_close:
                    if (!"add".equals(url) && !mListPicInfos.isEmpty()) {
                        if (mListPicInfos.get(index).getPath().equals(url)) {
                            mListPicInfos.remove(index);
                        }
                    }
                    updatePicView();
                    break;
                case R.id.rrl_addpic:
                    if ("add".equals(url)) {
                        startPickImage();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs after the user check passes. It refuses a post with no trimmed text and no picture, or
     * one without a topic; either refusal dismisses the dialog and restores the title. Otherwise
     * it builds the pending FeedInfo and starts the upload.
     */
    private void addPicTask() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) && (mListPicInfos == null || mListPicInfos.size() <= 1)) {
            ToastUtils.show(mActivity, "");
            if (uploadDialog != null)
                uploadDialog.dismiss();
            setHeaderTitle(title);
        } else {
            // The arrays have one slot per real picture because the placeholder is last. For
            // example, [a (origin), b, add] gives pics a,b, with the marker prepended to a only in
            // originPics.
            String[] pics = new String[mListPicInfos.size() - 1];
            String[] originPics = new String[mListPicInfos.size() - 1];
            for (int i = 0; i < pics.length; i++) {
                if (!"add".contentEquals(mListPicInfos.get(i).getPath())) {
                    pics[i] = mListPicInfos.get(i).getPath();
                    originPics[i] = mListPicInfos.get(i).getPath();
                    // pictures chosen at original size get a marker prefix
                    if (mListPicInfos.get(i).isOrigin)
                        originPics[i] = "uoriginal_obu_mp" + originPics[i];
                }
            }
            // Topic ids are joined with commas; under the single-topic rule this is one id.
            String[] lItopics = new String[mLIstTopicInfos.size()];
            for (int i = 0; i < lItopics.length; i++) {
                lItopics[i] = mLIstTopicInfos.get(i).getTopicId();
            }
            if (lItopics.length == 0) {
                ToastUtils.show(mActivity, "");
                if (uploadDialog != null)
                    uploadDialog.dismiss();
                setHeaderTitle(title);
                return;
            }
            final FeedInfo info = getTempFeedInfo();
            String content_url = "";
            String content_origin_url = "";
            if (pics.length > 0) {
                content_url = StringUtils2.join(pics, ",");
                content_origin_url = StringUtils2.join(originPics, ",");
            }
            // The FeedInfo gets the plain picture paths, while the upload task below gets the
            // marked paths.
            info.setPicUrls(content_url);
            info.setTopicIds(StringUtils2.join(lItopics, ","));
            info.setDynamicType(8);


            // The FeedInfo rides on the task as its attachment and stores the task id, so
            // onCompleted can read it back. Registering this fragment as listener before start
            // lets every callback of the task reach it.
            UploadTask task = UploadManager.getUploadManager().addPostTask(content, content_origin_url, StringUtils2.join(lItopics, ","));
            info.setTaskId(task.getTaskId());
            task.setAttachment(info);
            task.addListener(this);
            UploadManager.getUploadManager().start(task.getTaskId());
        }

    }

    /**
     * Builds a pending feed entry with objId "-1", the current user's avatar, the current time and
     * the loading state. It travels with the upload task, and onCompleted posts it to
     * MessageCenter.
     */
    private FeedInfo getTempFeedInfo() {
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.setObjId("-1");
        feedInfo.setAvatar(AppContext.getInstance().getUserInfo().getPictureurl());
        feedInfo.setUid(AppContext.getInstance().getBabyRelateInfo().getFamilyNickName(AppContext.getInstance().getUserInfo().getUserid()));
        feedInfo.setFormatTime(DateUtils.format(new Date(), 11));
        feedInfo.setPublishState(FeedInfo.STATE_LOADING);
        return feedInfo;
    }

    /**
     * Sending is allowed only with text or at least one picture (size above 1, because of the
     * placeholder) and at least one topic. The result drives the header's enabled and clickable
     * state, the send text colour and isEnable.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim()) && (mListPicInfos == null || mListPicInfos.size() <= 1)) {
            mTitleHeaderBar.setEnabled(false);
            mTitleHeaderBar.setClickable(false);
            moreView.setTextColor(Color.parseColor(""));
            isEnable = false;
        } else if (mLIstTopicInfos.size() == 0) {
            mTitleHeaderBar.setEnabled(false);
            mTitleHeaderBar.setClickable(false);
            moreView.setTextColor(Color.parseColor(""));
            isEnable = false;
        } else {
            moreView.setTextColor(Color.WHITE);
            mTitleHeaderBar.setEnabled(true);
            mTitleHeaderBar.setClickable(true);
            isEnable = true;
        }
    }

    @Override
    public void onStart(UploadTask uploadTask) {
        // Each upload callback routes its view changes through mCommonHandler.post instead of
        // touching views directly, and it checks mPbSendpost for null because unbinding clears it.
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPbSendpost != null) {
                    mPbSendpost.setMax(100);
                    mPbSendpost.setProgress(0);
                    mPbSendpost.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onUploading(UploadTask uploadTask) {

    }

    @Override
    public void onCancel(UploadTask uploadTask) {
        // Cancel and failure both hide the progress bar, dismiss the send dialog, and bring back
        // the title and header containers so the user can edit and send again.
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPbSendpost != null)
                    mPbSendpost.setVisibility(View.INVISIBLE);
                uploadDialog.dismiss();
                setHeaderTitle(title);
                if (mTitleHeaderBar != null) {
                    mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
                    mTitleHeaderBar.getLeftViewContainer().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCompleted(final UploadTask uploadTask) {
        // The message carrying the pending FeedInfo under TOPUBLISHTASK is posted before any UI
        // work. Then the screen closes. If the screen was opened with fromPage 1 and the feed's
        // redirect page is "1", a TopicListActivity for the redirect's topic opens first, with the
        // title defaulting to empty.
        final FeedInfo feedInfo = (FeedInfo) uploadTask.getAttachment();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(TOPUBLISHTASK, feedInfo);
        MessageCenter.post(new Message2("add_post_publishtask", map));
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadDialog.dismiss();
                    if (fromPage == 1 && feedInfo != null) {
                        Link mLink = feedInfo.getRedirect();
                        if (mLink != null && "1".equalsIgnoreCase(mLink.getPage())) {
                            //跳转到话题页面
                            TopicInfo topicInfo = new TopicInfo();
                            topicInfo.setFollowState(0);
                            String title = mLink.getArgs().getTopicTitle();
                            if (TextUtils.isEmpty(title)) {
                                title = "";
                            }
                            topicInfo.setTopicTitle(title);
                            topicInfo.setTopicId(mLink.getArgs().getObjId());
                            IntentBuilder.create(mActivity, TopicListActivity.class).putExtra("topicInfo", topicInfo).start();
                            if (getContext() != null)
                                getContext().onBackPressed();
                            return;
                        }
                    }
                    if (getContext() != null)
                        getContext().onBackPressed();
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onFailed(UploadTask uploadTask, int code, final String error) {
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shows the server's error text when present, otherwise the generic publish error
                // string.
                if (!TextUtils.isEmpty(error)) {
                    toastor.showToast(error);
                } else {
                    toastor.showToastById(R.string.publish_post_error);
                }
                if (mPbSendpost != null)
                    mPbSendpost.setVisibility(View.INVISIBLE);
                uploadDialog.dismiss();
                setHeaderTitle(title);
                if (mTitleHeaderBar != null) {
                    mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
                    mTitleHeaderBar.getLeftViewContainer().setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onProcess(UploadTask uploadTask, double progress) {
        // Treats progress as a fraction: 0.375 becomes 37.5, and after the int cast the bar shows
        // 37 of 100.
        final double process = 100 * progress;
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPbSendpost != null) {
                    mPbSendpost.setProgress((int) process);
                    mPbSendpost.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True only when there is no real picture, no trimmed text and no topic; any of these counts
     * as unsaved input and leads to the confirmation instead.
     */
    private boolean isExitDirectly() {
        for (ImageItem item : mListPicInfos) {
            if (!"add".equals(item.getPath()))
                return false;
        }
        if (!TextUtils.isEmpty(etContent.getText().toString().trim()))
            return false;
        if (!mLIstTopicInfos.isEmpty())
            return false;
        return true;
    }

    @Override
    protected void onBackPressed() {
        if (isExitDirectly())
            super.onBackPressed();
        else
            showDlgBack();
    }

    /**
     * Confirmation before discarding input; returns early if one is already showing. The positive
     * button asks the host from getContext() to go back.
     */
    private void showDlgBack() {
        try {
            if (null != mDialog && mDialog.isShowing())
                return;

            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);

            builder.setMessage((CharSequence) mActivity.getString(R.string.publish_record_back_tips))
                    .setPositiveTextColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setNegativeTextColor(mActivity.getResources().getColor(R.color.font_6))
                    .setCancelable(false)
                    .setShowNegativeButton(true)
                    .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().onBackPressed();
                        }
                    });

            mDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses dialogs that are still showing so they do not outlive the view.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (null != mFrendlyDialog && mFrendlyDialog.isShowing()) {
            mFrendlyDialog.dismiss();
            mFrendlyDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCheckUserAuthor(String errCode, String msg, UserAuthorState userAuthorState) {
        try {
            // Only errCode "10000" continues. With no state or a type other than "2" the post is
            // sent, while type "2" shows the confinement message. Any other code shows msg. Both
            // refusals dismiss the send dialog and restore the title and header so sending can be
            // retried.
            if ("10000".equals(errCode)) {
                if (userAuthorState == null || !"2".equals(userAuthorState.getType())) {
                    addPicTask();
                } else {
                    toastor.showToastById(R.string.publish_post_confinement);
                    if (uploadDialog != null)
                        uploadDialog.dismiss();
                    setHeaderTitle(title);
                    if (mTitleHeaderBar != null) {
                        mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
                        mTitleHeaderBar.getLeftViewContainer().setVisibility(View.VISIBLE);
                    }
                }
            } else {
                toastor.showToast(msg);
                if (uploadDialog != null)
                    uploadDialog.dismiss();
                setHeaderTitle(title);
                if (mTitleHeaderBar != null) {
                    mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
                    mTitleHeaderBar.getLeftViewContainer().setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty because the fragment uses mCommonHandler only through post, and nothing in this class
     * sends it messages.
     */
    @Override
    public void handlerCallback(Message msg) {

    }
}
