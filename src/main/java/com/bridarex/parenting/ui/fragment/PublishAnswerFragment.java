/*
 * Lets a user write a question for an expert, attach pictures and submit it, then either opens
 * payment or the question detail once the upload finishes. The expert comes in as mDataIn, and its
 * payment type decides which submit button shows and which path onCompleted takes. Pictures live
 * in mListPicInfos, a list whose last entry is normally a placeholder with path "add" that
 * updatePicView renders as the add tile; picker results are spliced in before it. Submitting
 * builds comma-joined path strings and hands them to UploadManager; the listener callbacks
 * re-enable the buttons and record what was sent, so an unchanged resubmit goes straight to
 * payment. A 30-minute countdown on mHandler blocks submitting once it runs out.
 */
package com.bridarex.parenting.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.http.HostConfig;
import com.quatevex.subscription.modelex.AskQuestionDetail;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.modelex.ParentingPayModel;
import com.bridarex.parenting.model.AnswerPicInfo;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.QuestionDetailActivity;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's ask-question view and as the listener of its own upload tasks; each
 * upload callback that touches views posts that work through mCommonHandler.
 */
public class PublishAnswerFragment extends BaseFragment implements ParentingContract.AskQuestionView,UploadTaskListener ,IHandlerMessage {

    @Bind(R.id.et_content)
    FontEditText etContent;

    @Bind(R.id.igv_picture)
    LinearLayout igvPicture;

    @Bind(R.id.header_imageview)
    CircleImageView headerImageview;

    @Bind(R.id.name_txt)
    FontTextView nameTxt;

    @Bind(R.id.content_txt)
    FontTextView contentTxt;

    @Bind(R.id.ftv_input_len)
    FontTextView ftvInputLen;

    @Bind(R.id.view_lebal)
    FontTextView viewLebal;

    @Bind(R.id.view_pay_price)
    FontTextView viewPayPrice;

    @Bind(R.id.btn_submit)
    FontTextView submitBtn;

    @Bind(R.id.btn_fee_submit)
    FontTextView submitFeeBtn;

    /**
     * Picture entries in display order; the entry whose path is "add" is the add-tile placeholder,
     * and the code below counts on it sitting last, so size - 1 is taken as the number of real
     * pictures.
     */
    private ArrayList<ImageItem> mListPicInfos;
    /**
     * Tile sizes in pixels, computed once in onViewCreated before the first updatePicView.
     */
    private int girdWidth;
    private int girdHeight;
    private int imageWidth;

    private ParentingPresenter parentingPresenter;

    /**
     * Back-confirm dialog, kept so a second back press doesn't open another and so onDestroyView
     * can dismiss it.
     */
    private BaseDialog mDialog;

    private String title;

    /**
     * Seconds left to submit: 30 * 60 = 1800, reduced by one on each 1000 ms tick, so 30 minutes
     * in all.
     */
    private int limitTime = 30 * 60;

    private ExpertInfo expertInfo;

    private String askContent;

    /**
     * Character budget shown by ftvInputLen; the remaining count is maxLength minus the current
     * text length.
     */
    private final int maxLength = 200;

    private CommonHandler mCommonHandler;

    private boolean isInfoUpload = false;

    /**
     * Text and joined picture paths of the last completed upload, null until one completes;
     * addPicTask compares the new submission against them.
     */
    private String oldAskContent;

    private String oldPicPaths;

    /**
     * Question id taken from the last completed upload; null before that, and passed both to the
     * next upload task and to the payment dialog.
     */
    private String questionId;

    private boolean isPause = false;

    /**
     * Set from the expert's payment type; when true, a completed upload leads to payment,
     * otherwise to the question detail page.
     */
    private boolean isFree;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_answer,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            title = getString(R.string.questions);
            setHeaderTitle(title);
            EventTracker.onEvent("z06_05_07intoAsking");
            mCommonHandler = new CommonHandler<>(this);
            // Four tiles share the row. For example, with a 1080 px screen and dip2px giving 135
            // px for 45 dp, 30 px for 10 dp and 15 px for 5 dp: girdWidth = (1080 - 135) / 4 = 236
            // after integer division, imageWidth = 206 and girdHeight = 221.
            girdWidth = (DensityUtils3.screenWidth - DensityUtils3.dip2px(45.0F)) / 4;
            imageWidth = girdWidth - DensityUtils3.dip2px(10.0F);
            girdHeight = girdWidth - DensityUtils3.dip2px(5.0F);
            // Order matters: the presenter is created before the views, initData needs the bound
            // widgets and imageWidth, and mListPicInfos must exist before updatePicView renders
            // it; an exception at any step is logged and skips the remaining steps.
            initDataPresenter();
            initView();
            initData();
            initHandlerMessage();
            mListPicInfos = new ArrayList<ImageItem>();
            // Seeds the list with only the placeholder, so the first render shows just the add
            // tile.
            ImageItem item = new ImageItem();
            item.setPath("add");
            mListPicInfos.add(item);
            // 更新图片视图
            updatePicView();
            // Starts the countdown; the first tick fires one second later.
            excuteTimer();
        } catch (Exception e) {
            LogUtil2.error("LogUtil",e.getMessage());
        }
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setAskQuestionView(this);
    }

    private void initData() {
        try {
            // The expert arrives as the fragment's input data; when it is missing, onBackPressed
            // is requested.
            expertInfo = (ExpertInfo) mDataIn;
            if (expertInfo == null) {
                onBackPressed();
            }
            String expertName = expertInfo.getExpertName();
            nameTxt.setText(expertName);
            // Payment type "1" sets isFree and shows the price, its label and submitBtn; any other
            // value hides those three and shows submitFeeBtn instead. Both buttons run the same
            // addPicTask.
            if ("1".equalsIgnoreCase(expertInfo.getExpertPaymentType())) {
                isFree = true;
                viewPayPrice.setText(getString(R.string.price_format, expertInfo.getExpertQuestionPrice()));
                viewLebal.setVisibility(View.VISIBLE);
                submitFeeBtn.setVisibility(View.GONE);
                submitBtn.setVisibility(View.VISIBLE);
                viewPayPrice.setVisibility(View.VISIBLE);
            } else {
                isFree = false;
                viewLebal.setVisibility(View.GONE);
                viewPayPrice.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);
                submitFeeBtn.setVisibility(View.VISIBLE);
            }
            contentTxt.setText(expertInfo.getExpertDesc());
            etContent.setHint(R.string.publish_answer_hint);

            // Asks ImageUrlUtils for a 53 dp square variant of the avatar URL, then loads it at
            // imageWidth square, with a default head picture showing until it arrives.
            String avatarUrl = ImageUrlUtils2.formatUrl(ImageUrlUtils.resizeImageUrlWithMode(expertInfo.getExpertAvatar(),
                    DensityUtils3.dip2px(53.0F), DensityUtils3.dip2px(53.0F)));
            Glide.with(this)
                    .load(avatarUrl)
                    .override(imageWidth, imageWidth)
                    .placeholder(R.drawable.info_headlogo_boy)
                    .dontAnimate().into(headerImageview);
            headerImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick filters repeated taps; here and in every click handler below, a
                    // quick second tap is ignored.
                    if (!ClickUtils.isFastClick()) {
                        if (expertInfo != null) {
                            IntentBuilder.create(mActivity, PersonalHomepageActivity.class)
                                    .putExtra("uid", expertInfo.getExpertUid())
                                    .putExtra("name", expertInfo.getExpertName())
                                    .start();
                        }
                    }
                }
            });
            // Shows the full 200-character budget before any typing.
            setTextLen(maxLength);
        } catch (Exception e) {
            LogUtil2.error("LogUtil",e.getMessage());
        }
    }

    private void initView() {
        try {
            // Adds an info icon at the right of the title bar. Tapping it opens the billing page
            // through the dispatcher URL, with the page address URL-encoded as the url query
            // parameter.
            ImageView imgTitleBarRightBtn = new ImageView(mActivity);
            imgTitleBarRightBtn.setImageResource(R.drawable.ic_bean_intro);
            imgTitleBarRightBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mTitleHeaderBar.getRightViewContainer().addView(imgTitleBarRightBtn, layoutParams);
            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        String ztQaBilling = AppContext.getInstance().getNewUrlConfig().getWebPages().getZtQaBilling();
                        String webUrl = String.format("%s?url=%s", HostConfig.getInstance().getDispatcherUrl(),
                                URLEncoder.encode(ztQaBilling));
                        WebApiActivity.startWebViewAct(mActivity, webUrl, "计费说明");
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
                    // Remaining characters after each edit, e.g. 37 typed gives 200 - 37 = 163.
                    int len = maxLength - s.length();
                    setTextLen(len);
                }
            });
            // Both submit buttons share addPicTask, which validates the input and starts the
            // upload.
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        addPicTask();
                    }
                }
            });
            submitFeeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        addPicTask();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil2.error("LogUtil",e.getMessage());
        }
    }

    /**
     * The formatted resource is rendered as HTML, so markup in the string can style the number.
     */
    private void setTextLen(int len) {
        String text = getString(R.string.publish_answer_input_desc, len);
        ftvInputLen.setText(Html.fromHtml(text));
    }

    /**
     * Normalises the list, then rebuilds every tile from it. An empty list gets one placeholder;
     * [p1, p2] gains a trailing one to become [p1, p2, add]; a list longer than five loses its
     * last entry. Only the first four entries get tiles, so with [p1, p2, p3, p4, add] the add
     * tile is not shown and no more pictures can be picked.
     */
    private void updatePicView() {
        try {
            if (mListPicInfos.isEmpty()) {
                ImageItem item = new ImageItem();
                item.setPath("add");
                mListPicInfos.add(item);
            }
            if (mListPicInfos.size() > 5) {
                mListPicInfos.remove(mListPicInfos.size() - 1);
            } else {
                if (!"add".equals(mListPicInfos.get(mListPicInfos.size() - 1).getPath())) {
                    ImageItem item = new ImageItem();
                    item.setPath("add");
                    mListPicInfos.add(item);
                }
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Old tiles are dropped first, so repeated calls never stack duplicate tiles.
            igvPicture.removeAllViews();
            for (int i = 0; i < mListPicInfos.size() && i < 4; i++) {
                // index and picInfo are captured per tile, so a click reports the entry as it was
                // when this tile was built.
                final int index = i;
                View view = inflater.inflate(R.layout.addpostpic_gridview_item, igvPicture, false);
                final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_gvitem);
                final RelativeLayout rlAddLayout = (RelativeLayout) view.findViewById(R.id.rrl_addpic);
                final RoundedImageView ivPicture = (RoundedImageView) view.findViewById(R.id.iv_picture);
                final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = girdWidth;
                layoutParams.height = girdHeight;
                // Every tile after the first gets a 5 dp left gap from its neighbour.
                if (i != 0) {
                    layoutParams.leftMargin = DensityUtils3.dip2px(5.0F);
                }
                layout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams tempLayoutParams = ivPicture.getLayoutParams();
                tempLayoutParams.width = imageWidth;
                tempLayoutParams.height = imageWidth;
                ivPicture.setLayoutParams(tempLayoutParams);
                ViewGroup.LayoutParams rlAddLayoutLayoutParams = rlAddLayout.getLayoutParams();
                rlAddLayoutLayoutParams.width = imageWidth;
                rlAddLayoutLayoutParams.height = imageWidth;
                rlAddLayout.setLayoutParams(rlAddLayoutLayoutParams);
                igvPicture.addView(view);
                final ImageItem picInfo = mListPicInfos.get(index);
                // The placeholder shows the add layout, with the close icon invisible but still
                // taking space; a real picture shows its image and close icon instead.
                if("add".equals(picInfo.getPath())){
                    ivClose.setVisibility(View.INVISIBLE);
                    ivPicture.setVisibility(View.GONE);
                    rlAddLayout.setVisibility(View.VISIBLE);
                }else {
                    ivClose.setVisibility(View.VISIBLE);
                    // Pictures load from their local path at imageWidth square; an empty path
                    // leaves the image view without a load.
                    if(!TextUtils.isEmpty(picInfo.getPath())){
                        com.bumptech.glide.Glide.with(this)
                                .load(picInfo.getPath())
                                .override(imageWidth, imageWidth)
                                .placeholder(R.drawable.icon_add_pic)
                                .dontAnimate().into(ivPicture);
                    }
                    ivPicture.setVisibility(View.VISIBLE);
                    rlAddLayout.setVisibility(View.GONE);
                    ivPicture.setBorderColor(0);
                }
                // All three click targets forward their own view id to onClickPicItem, which
                // decides the action.
                rlAddLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!ClickUtils.isFastClick()){
                            onClickPicItem(v.getId(),picInfo.getPath(),index);
                        }

                    }
                });
                ivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!ClickUtils.isFastClick()){
                            onClickPicItem(v.getId(),picInfo.getPath(),index);
                        }

                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!ClickUtils.isFastClick()){
                            onClickPicItem(v.getId(),picInfo.getPath(),index);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtil2.error("LogUtil",e.getMessage());
        }

    }

    /**
     * Asks the user to confirm leaving; while a dialog is already showing, no second one is built.
     * Its single button calls onBackPressed on what getContext() returns.
     */
    private void showDlgBack() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setMessage((CharSequence) mActivity.getString(R.string.publish_record_back_tips))
                        .setAccentColor(mActivity.getResources().getColor(R.color.colorAccent))
                        .setTextColor(mActivity.getResources().getColor(R.color.font_6))
                        .setCancelable(false).setCanceledOnTouchOutside(true)
                        .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!ClickUtils.isFastClick()){
                                    getContext().onBackPressed();
                                }
                            }
                        });
                mDialog = builder.show();
            }
        } catch (Exception e) {
            LogUtil2.error("LogUtil",e.getMessage());
        }
    }

    /**
     * True only when every list entry is the placeholder and the trimmed text is empty; a null
     * list, before onViewCreated builds it, leaves only the text check. E.g. whitespace-only text
     * with no pictures exits directly.
     */
    private boolean isExitDirectly() {
        if(mListPicInfos != null){
            for(ImageItem item : mListPicInfos){
                if(!"add".equals(item.getPath())){
                    return false;
                }
            }
            return TextUtils.isEmpty(etContent.getText().toString().trim());
        }else {
            return TextUtils.isEmpty(etContent.getText().toString().trim());
        }
    }

    /**
     * Leaves at once when nothing has been entered; otherwise it asks first, so typed text or
     * chosen pictures aren't dropped by accident.
     */
    @Override
    protected void onBackPressed() {

        if (isExitDirectly()) {
            super.onBackPressed();
        } else {
            showDlgBack();
        }
    }

    /**
     * The picker allows as many picks as there are free tiles, with size counting the placeholder:
     * [add] gives 4 - 1 + 1 = 4, and [p1, p2, add] gives 2. Request code 1000 is the one
     * onActivityResult accepts.
     */
    private void startPickImage(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(4 - mListPicInfos.size() + 1);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        IntentBuilder.create(mActivity, ImageGridActivity.class).startForResult(1000);
    }

    /**
     * Dispatches on the id of the tapped view. The add layout and the picture view both open the
     * picker only for the placeholder, so tapping a real picture does nothing. Close removes the
     * entry only if the entry at index still has the same path, which guards against an index from
     * an older render, then re-renders.
     */
    public void onClickPicItem(int id,String path, int index) {
        switch (id){
            case R.id.rrl_addpic:
                try {
                    if ("add".equals(path)) {
                        startPickImage();
                    }
                } catch (Exception e) {
                    LogUtil2.error("LogUtil",e.getMessage());
                }
                break;
            case R.id.iv_picture:
                try {
                    if ("add".equals(path)) {
                        startPickImage();
                    }
                }catch (Exception e){
                    LogUtil2.error("LogUtil",e.getMessage());
                }
                break;
            case R.id.iv_close:
                try {
                    if (!"add".equals(path)) {
                        if (!mListPicInfos.isEmpty() && mListPicInfos.get(index).getPath().equals(path)) {
                            mListPicInfos.remove(index);
                        }
                    }
                    updatePicView();
                }catch (Exception e){
                    LogUtil2.error("LogUtil",e.getMessage());
                }
                break;
        }

    }

    /**
     * Only request 1000 with result code 1004 is handled; the chosen images are read from the
     * ImagePicker singleton rather than from data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1004) {
            try {
                //添加图片返回
                ArrayList<ImageItem> listResult = ImagePicker.getInstance().getSelectedImages();
                if(listResult != null && listResult.size() > 0){
                    // Inserting at size - 1 puts the new pictures before the trailing placeholder:
                    // [p1, add] plus two picks becomes [p1, q1, q2, add]. This needs the list to
                    // be non-empty.
                    mListPicInfos.addAll(mListPicInfos.size() - 1,listResult);
                }
                updatePicView();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e0) {
                    LogUtil2.error("LogUtil",e0.getMessage());
                }
            }
        }
    }

    /**
     * Validates and submits. After the time limit, or with trimmed text that is empty or shorter
     * than 10 characters, it only shows a toast. Otherwise both buttons are disabled and loading
     * is shown until an upload callback or goToPay re-enables them.
     */
    private void addPicTask() {
        try {
            StatisticsManager.getInstance().onEvent(StatisticsEvent.SUBMIT_QUESTION, "");
            if(limitTime <= 0) {
                toastor.showToastById(R.string.answer_time_no);
            } else {
                askContent = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(askContent)) {
                    ToastUtils.show(mActivity, "请输入您的问题");
                } else if (askContent.length() < 10) {
                    ToastUtils.show(mActivity, "问题描述不得少于10个字符");
                } else {
                    submitBtn.setEnabled(false);
                    submitFeeBtn.setEnabled(false);
                    showLoading(false);
                    // The arrays are sized size - 1 because the last entry is taken to be the
                    // placeholder: [p1, p2, add] gives two slots holding p1 and p2.
                    String[] picInfos = new String[mListPicInfos.size() - 1];
                    String[] originPicInfos = new String[mListPicInfos.size() - 1];
                    for (int i = 0; i < picInfos.length; i++) {
                        // 判断是否是添加图片图标
                        if (!"add".contentEquals(mListPicInfos.get(i).getPath())) {
                            picInfos[i] = mListPicInfos.get(i).getPath();
                            originPicInfos[i] = mListPicInfos.get(i).getPath();
                            // A picture flagged isOrigin keeps its plain path in picInfos but gets
                            // a fixed marker prefixed in originPicInfos. Only the prefixed list
                            // goes to the upload task, while the plain one becomes the local path
                            // that later feeds oldPicPaths.
                            if(mListPicInfos.get(i).isOrigin){
                                originPicInfos[i] = "uoriginal_obu_mp" + originPicInfos[i];
                            }
                        }
                    }

                    String picUrls = "";
                    String orignalPicUrls = "";
                    // With only the placeholder, the arrays have length 0 and both strings stay
                    // empty.
                    if (picInfos.length > 0) {
                        picUrls = StringUtils2.join(picInfos, ",");
                        orignalPicUrls = StringUtils2.join(originPicInfos, ",");
                    }
                    // Uploads again if the text differs, or the picture list differs ignoring
                    // case, from the last successful upload. On the first submit oldAskContent is null,
                    // so the text check always uploads. If nothing changed, payment goes ahead
                    // with the existing questionId.
                    if (!askContent.equals(oldAskContent)) {
                        LogUtil2.debug("LogUtil","askContent=="+askContent);
                        LogUtil2.debug("LogUtil","oldAskContent=="+oldAskContent);
                        uploadInfo(picUrls,orignalPicUrls);
                    } else if (!picUrls.equalsIgnoreCase(oldPicPaths)) {
                        LogUtil2.debug("LogUtil","picUrls=="+picUrls);
                        LogUtil2.debug("LogUtil","oldPicPaths=="+oldPicPaths);
                        uploadInfo(picUrls,orignalPicUrls);
                    } else {
                        goToPay();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error("LogUtil",e.getMessage());
        }
    }

    /**
     * Packs the joined plain paths, the current questionId and the expert uid into an
     * AnswerPicInfo, attaches it to a new ask-answer task, registers this fragment as the task's
     * listener and starts it. onCompleted reads questionId and the local path back from this
     * attachment.
     */
    private void uploadInfo(String medias,String orignalmedias) {
        AnswerPicInfo info = new AnswerPicInfo();
        info.setLocalPath(medias);
        info.setQuestionId(questionId);
        info.setUid(expertInfo.getExpertUid());
        UploadTask task = UploadManager.getUploadManager().addAskAnswerTask(questionId, askContent, orignalmedias, expertInfo.getExpertUid());
        info.setTaskId(task.getTaskId());
        task.setAttachment(info);
        task.addListener(this);
        UploadManager.getUploadManager().start(task.getTaskId());
    }

    /**
     * Tears down in order. It ends loading and closes any open dialog, calls giveUpdAsk when an
     * expert uid is known, detaches this view from the presenter and drops it, then removes
     * pending ticks so the countdown stops with the view.
     */
    @Override
    public void onDestroyView() {
        hideLoading();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (null != parentingPresenter) {
            if(expertInfo != null && !TextUtils.isEmpty(expertInfo.getExpertUid())){
                parentingPresenter.giveUpdAsk(expertInfo.getExpertUid());
            }
            parentingPresenter.setAskQuestionView((ParentingContract.AskQuestionView) null);
            parentingPresenter = null;
        }
        if(mHandler != null){
            mHandler.removeMessages(1);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart(UploadTask task) {

    }

    @Override
    public void onUploading(UploadTask task) {

    }

    /**
     * A cancelled upload is removed from the manager. Then, on mCommonHandler, the buttons are
     * re-enabled, loading is hidden, the flags are reset and the countdown resumes.
     */
    @Override
    public void onCancel(UploadTask task) {
        UploadManager.getUploadManager().cancel(task.getTaskId());
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                submitBtn.setEnabled(true);
                submitFeeBtn.setEnabled(true);
                hideLoading();
                isPause = false;
                isInfoUpload = false;
                excuteTimer();
            }
        });
    }

    /**
     * On success, records questionId, the submitted text and the plain path string, so an
     * unchanged resubmit skips the upload. When isFree is set it goes to payment; otherwise it
     * opens the question detail if an id came back, then leaves this screen.
     */
    @Override
    public void onCompleted(final UploadTask task) {
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                submitBtn.setEnabled(true);
                submitFeeBtn.setEnabled(true);
                hideLoading();
                AnswerPicInfo info = (AnswerPicInfo) task.getAttachment();
                questionId = info.getQuestionId();
                oldAskContent = askContent;
                oldPicPaths = info.getLocalPath();
                isInfoUpload = true;
                if(isFree){
                    goToPay();
                }else {
                    if(!TextUtils.isEmpty(questionId)){
                        IntentBuilder.create(mActivity, QuestionDetailActivity.class)
                                .putExtra("questionId", questionId).start();
                    }
                    if(getContext() != null){
                        getContext().onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Shows the presenter's payment dialog for questionId at the expert's price, with a single
     * service detail line, then ends loading and re-enables both buttons so the user can submit
     * again.
     */
    private void goToPay() {
        List<ParentingPayModel> detailModelList = new ArrayList<>();
        ParentingPayModel model = new ParentingPayModel();
        model.setServiceName("服务内容");
        model.setServiceContent("专家问答");
        detailModelList.add(model);
        parentingPresenter.showPayDialog(questionId, expertInfo.getExpertQuestionPrice(), detailModelList, 2);
        hideLoading();
        submitBtn.setEnabled(true);
        submitFeeBtn.setEnabled(true);
    }

    /**
     * Shows the server message when there is one, else a generic error string; the rest mirrors
     * onCancel and leaves oldAskContent and oldPicPaths as they were.
     */
    @Override
    public void onFailed(UploadTask task, final int code, final String message) {
        UploadManager.getUploadManager().cancel(task.getTaskId());
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    toastor.showToast(message);
                } else {
                    toastor.showToastById(R.string.publish_post_error);
                }
                submitBtn.setEnabled(true);
                submitFeeBtn.setEnabled(true);
                hideLoading();
                isPause = false;
                isInfoUpload = false;
                excuteTimer();
            }
        });
    }

    @Override
    public void onProcess(UploadTask task, double percent) {

    }

    @Override
    public void onAskQuestion(String errorCode, String msg, AskQuestionDetail data) {
        if(!TextUtils.isEmpty(data.getQuestionId())){

        }
    }

    /**
     * Listens for the "update_answer_pay_status" message, registered under this fragment's
     * toString(). A bundle carrying a non-empty objId opens that question's detail page, and any
     * non-null bundle then closes this screen.
     */
    private void initHandlerMessage(){
        MessageCenter.register("update_answer_pay_status", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> eventdata, Bundle bundle) {
                if(bundle != null){
                    String questionId = bundle.getString("objId");
                    if (!TextUtils.isEmpty(questionId)) {
                        IntentBuilder.create(mActivity, QuestionDetailActivity.class)
                                .putExtra("questionId", questionId).start();
                    }
                    if(getContext() != null){
                        getContext().onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Message 1 is the countdown tick. While time remains and isPause is false, it takes one
     * second off and schedules the next tick. At zero it shows the time-up toast and schedules
     * nothing, so the countdown stops; a tick that arrives while isPause is true also schedules
     * nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if(limitTime > 0){
                        if(!isPause){
                            limitTime--;
                            excuteTimer();
                        }
                    } else {
                        toastor.showToastById(R.string.answer_time_no);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void excuteTimer(){
        mHandler.removeMessages(1);
        Message timerMsg = mHandler.obtainMessage(1);
        // Each call replaces any pending tick with one 1000 ms ahead.
        mHandler.sendMessageDelayed(timerMsg,1000L);
    }

    @Override
    public void handlerCallback(Message msg) {

    }
}
