/*
 * Shows the replies under one top-level comment in a pull-to-refresh list that loads more pages,
 * and lets the user add, copy or delete replies. Arguments arrive as a Bundle in mDataIn and are
 * read before the presenter is built and the views are set up, so postId and mMainComment exist
 * before any request runs. Requests go through PostPresent, which reports back through the
 * CommentView callbacks. A refresh resets the lastId cursor so the next response clears the list,
 * and load-more sends the stored cursor. After an add or delete succeeds, the adapter's list is
 * changed in place and an update_post_info message is posted.
 */
package com.bridarex.community.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.community.adapter.CommentDetailAdapter;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.community.ui.views.DeleteCommentPopup;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.modelex.CommentDetail;
import com.bridarex.modelex.CommentList;
import com.bridarex.modelex.ReplayCommet;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.Utility;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.EasyDialog;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommentView so that PostPresent can deliver add, delete and page results to the
 * callbacks below.
 */
@TrackName(name = "社区帖子评论列表")
public class CommentDetailFragment extends BaseFragment implements View.OnClickListener, PostContract.CommentView {
    @Bind(R.id.lv_post_comment)
    ListView lvPostCommentView;

    @Bind(R.id.lvc_post_comment)
    LoadMoreListViewContainer lvcPostCommentLayout;
    @Bind(R.id.fl_post_comment)
    PtrFrameLayout flPostCommentLayout;

    @Bind(R.id.tv_comment)
    TextView tvComment;


    /**
     * The top-level comment whose replies are listed; its object id keys every page request, the
     * default parent of new replies and the commentId field of each broadcast.
     */
    private ReplayCommet mMainComment;
    private CommentDetailAdapter mAdapter;

    /**
     * Paging cursor taken from the last page response; while it is empty, onGetCommentIdDetail
     * clears the adapter before showing the new page.
     */
    private String lastId = "";
    /**
     * Stops a second page request while one is in flight. Cleared when onGetCommentIdDetail
     * handles a response.
     */
    private boolean isLoading = false;
    private PostPresent postPresent;

    private Dialog mMoreDialog;
    private Object mCurrentLifeRecord;

    private int mCurrentDynamicPos;
    /**
     * The comment acted on last: the reply target set by showDlgInput (null for a reply to the
     * main comment) or the comment being deleted. onDeleteComment matches rows by its id, and
     * sendBrocast reports it as childCommentId.
     */
    private ReplayCommet mComment;
    private String postId;

    /**
     * Copy/delete bubble; showBubbleTextView builds a new one only when none is showing.
     */
    private EasyDialog mEasyDialog;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPostData();
        initPostPresent();
        initView();
    }

    private void initPostData() {
        // mDataIn must be a Bundle holding "postId" and a serializable "comment", because
        // mMainComment is dereferenced on every page request.
        Bundle bundle = (Bundle) mDataIn;
        postId = bundle.getString("postId");
        mMainComment = (ReplayCommet) bundle.getSerializable("comment");
    }

    private void initPostPresent() {
        // Registers this fragment as the presenter's comment view; onDestroy clears this link
        // again.
        postPresent = new PostPresent(null, mActivity);
        postPresent.setCommentView(this);
    }

    /**
     * Bottom input dialog; showDlgInput checks it so that only one is shown at a time.
     */
    private Dialog mDialog;
    private DeleteCommentPopup mDeleteCommentPopup;

    private void initView() {

        setHeaderTitle("评论详情");
        // Hides the header bar's first right-side view, if there is one, so no right action shows.
        RelativeLayout relativeLayout = mTitleHeaderBar.getRightViewContainer();
        if (relativeLayout.getChildCount() > 0) {
            relativeLayout.getChildAt(0).setVisibility(View.GONE);
        }
        mTitleHeaderBar.setRightOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mTitleHeaderBar.getTitleTextView().setTextColor(Color.WHITE);

        // The Material header serves both as the refresh header view and as a UI handler, so it
        // animates with the pull state.
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.dip2px(15.0F), 0, DensityUtils3.dip2px(10.0F));
        header.setPtrFrameLayout(flPostCommentLayout);
        // Keeps the refresh indicator up for at least 300 ms and closes the header over 1000 ms.
        flPostCommentLayout.setLoadingMinTime(300);
        flPostCommentLayout.setDurationToCloseHeader(1000);
        flPostCommentLayout.setHeaderView(header);
        flPostCommentLayout.addPtrUIHandler(header);
        flPostCommentLayout.setPinContent(true);
        // The first load is an automatic refresh 300 ms after setup; the null check covers the
        // field having been cleared by unbind in the meantime.
        flPostCommentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != flPostCommentLayout) {
                    flPostCommentLayout.autoRefresh(true);
                }
            }
        }, 300);

        flPostCommentLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPostCommentView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the cursor before the request makes the response replace the list
                // rather than follow it.
                lastId = "";
                postPresent.getCommentIdDetail(mMainComment.getObjId(), lastId);
            }
        });

        lvcPostCommentLayout.useDefaultFooter();
        lvcPostCommentLayout.setFooterViewPadding(0, DensityUtils3.dip2px(10.0F), 0, 0);
        lvcPostCommentLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Skips the call while a page request is pending; onGetCommentIdDetail clears the
                // flag on its success, failure and exception paths alike.
                if (!isLoading) {
                    isLoading = true;
                    postPresent.getCommentIdDetail(mMainComment.getObjId(), lastId);
                }
            }
        });


        lvPostCommentView.setDividerHeight(0);
        lvPostCommentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap on the user's own reply opens the delete popup, but only when getReply()
                // is null. A tap on anyone else's reply opens the input dialog, with the
                // R.string.repey format filled with that user's nickname as the hint.
                ReplayCommet replayCommet = mAdapter.getItem(position);
                UserInfo userInfo = AppContext.getInstance().getUserInfo();
                if (replayCommet.getUid().equalsIgnoreCase(userInfo.getUserid())
                        ) {
                    if (replayCommet.getReply() == null) {
                        mDeleteCommentPopup.setComment(replayCommet);
                        mDeleteCommentPopup.show(getView());
                    }
                } else {
                    showDlgInput(replayCommet,String.format(mActivity.getResources().getString(R.string.repey), replayCommet.getNickname()));
                }

            }
        });
        // The adapter is set before the delayed auto-refresh can run, so the first response finds
        // it in place.
        mAdapter = new CommentDetailAdapter(this, this);
        lvPostCommentView.setAdapter(mAdapter);


        mDeleteCommentPopup = new DeleteCommentPopup(mActivity);
        mDeleteCommentPopup.setOnDeleteCommentClickListener(new DeleteCommentPopup.OnDeleteCommentClickListener() {
            @Override
            public void onDelClick(View view) {
                // mComment is set before deleteComment so that onDeleteComment can find the
                // removed row by its id.
                ReplayCommet replayCommet = mDeleteCommentPopup.getComment();
                mComment = replayCommet;
                postPresent.deleteComment(replayCommet.getObjId());
                mDeleteCommentPopup.dismiss();
            }
        });
        tvComment.setOnClickListener(this);
        setDataToView();
    }


    /**
     * Opens the user's homepage, passing uid and name as intent extras.
     */
    public void goToUserPage(String id, String name) {
        IntentBuilder.create(mActivity, PersonalHomepageActivity.class).putExtra("uid", id).putExtra("name", name).start();
    }

    /**
     * Shows a copy/delete bubble anchored above v for the given reply, unless a bubble is already
     * showing; pos is not read.
     */
    public void showBubbleTextView(int pos, final ReplayCommet replayCommet, View v) {
        if (mEasyDialog == null || !mEasyDialog.getDialog().isShowing()) {
            View shakeView = LayoutInflater.from(mActivity).inflate(
                    R.layout.layout_tip_content_horizontal, null);

            final View mViewDivi = shakeView.findViewById(R.id.view_divi);

            final TextView mTvCopy = (TextView) shakeView
                    .findViewById(R.id.tv_copy);
            final TextView mTvDel = (TextView) shakeView
                    .findViewById(R.id.tv_del);
            mTvCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the reply's text and closes the bubble; the null check guards against
                    // a click arriving before the bubble field is assigned.
                    Utility.copyText(mActivity, replayCommet.getContent());
                    if (mEasyDialog != null)
                        mEasyDialog.dismiss();

                }
            });
            mTvDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the delete popup, mComment must be set before the request so that the
                    // response can find the row.
                    mComment = replayCommet;
                    postPresent.deleteComment(replayCommet.getObjId());
                    if (mEasyDialog != null) {
                        mEasyDialog.dismiss();
                    }
                }
            });

            // Delete is offered only when the reply's uid exactly equals the current user's id
            // (contentEquals, so case counts here, unlike the tap handlers) and getIsDelete() is
            // 1. Otherwise the delete button and its divider are both hidden.
            if (replayCommet.getUid().contentEquals(AppContext.getInstance().getUserInfo().getUserid()) && replayCommet.getIsDelete() == 1) {
                mTvDel.setVisibility(View.VISIBLE);
                mViewDivi.setVisibility(View.VISIBLE);

            } else {
                mTvDel.setVisibility(View.GONE);
                mViewDivi.setVisibility(View.GONE);

            }
            // No bubble is built for an activity that is gone or finishing, since the dialog needs
            // a live window to attach to.
            if (mActivity != null && !mActivity.isFinishing()) {
                mEasyDialog = new EasyDialog(mActivity)
                        .setLayout(shakeView)
                        .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep))
                        .setLocationByAttachedView(v)
                        .setGravity(EasyDialog.GRAVITY_TOP)
                                // Animation
                        .setAnimationAlphaShow(500, 0.3f, 1.0f)
                        .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                                // dismiss function
                        .setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24)
                        .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
                mEasyDialog.show();
            }
        }
    }


    /**
     * Reply action for a list row. A null replayCommet means a reply to the main comment with the
     * generic hint. The user's own reply opens the delete popup only when getIsDelete() is 1, and
     * someone else's reply opens the input dialog.
     */
    public void showInputBox(int pos, final ReplayCommet replayCommet) {



        mCurrentDynamicPos = pos;
        if (null != replayCommet) {
            UserInfo userInfo = AppContext.getInstance().getUserInfo();
            if (replayCommet.getUid().equalsIgnoreCase(userInfo.getUserid())
                    ) {
                if (replayCommet.getIsDelete() == 1) {
                    mDeleteCommentPopup.setComment(replayCommet);
                    mDeleteCommentPopup.show(getView());
                }
            } else {
                showDlgInput(replayCommet, String.format(mActivity.getResources().getString(R.string.repey), replayCommet.getNickname()));
            }
        } else {
            showDlgInput(null, mActivity.getResources().getString(R.string.liferecord_list_tips_comment));
        }
    }

    private void showDlgInput(final ReplayCommet replayCommet, String hint) {
        // mComment is set even when no dialog opens, so a later sendBrocast reports this target.
        mComment = replayCommet;
        try {
            // A fresh dialog is built only when none is showing; otherwise the call changes
            // nothing beyond mComment.
            if (mDialog == null || !mDialog.isShowing()) {
                final View view = getActivity().getLayoutInflater().inflate(R.layout.dynamic_comment_input, null);
                final EditText text = (EditText) view.findViewById(R.id.et_comment);
                text.setHint(hint);
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Submit follows the raw length, so whitespace alone enables it; the click
                        // handler trims the text and rejects blank input with a toast.
                        if (s.toString().length() > 0) {
                            view.findViewById(R.id.submit).setEnabled(true);
                        } else {
                            view.findViewById(R.id.submit).setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                View.OnClickListener click = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.submit) {
                                String comment = text.getText().toString().trim();
                                if (TextUtils.isEmpty(comment)) {
                                    toastor.showToastById(R.string.liferecord_list_error_empty);
                                    return;
                                }
                                // A reply to a reply uses that reply's object id as parent, or ""
                                // if it has none; a reply with no target uses the main comment's
                                // id.
                                if (null != replayCommet) {
                                    String parentId = replayCommet.getObjId();
                                    parentId = TextUtils.isEmpty(parentId) ? "" : parentId;
                                    // showLoading is matched by hideLoading in onAddComment, which
                                    // also dismisses this dialog.
                                    showLoading();
                                    postPresent.addComment(comment, postId, parentId);
                                } else {
                                    if (null == replayCommet) {
                                        showLoading();
                                        postPresent.addComment(comment, postId, mMainComment.getObjId());

                                    } else {
                                        mDialog.dismiss();
                                    }
                                }
                            } else {
                                // Any other view given this listener just closes the dialog; here
                                // only the submit view is registered.
                                mDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.submit).setOnClickListener(click);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDialog = new Dialog(getActivity(), R.style.Theme_dialog_tran);
                    mDialog.setContentView(view);
                    WindowManager.LayoutParams lps = mDialog.getWindow()
                            .getAttributes();
                    // ADJUST_RESIZE plus bottom gravity at the full screen width keeps the input
                    // strip just above the soft keyboard.
                    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    lps.gravity = Gravity.BOTTOM;
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    lps.width = dm.widthPixels;
                    mDialog.getWindow().setAttributes(lps);
                    mDialog.show();
                    // Focus and the keyboard are requested in a post, so they run after the
                    // dialog's views are attached.
                    text.post(new Runnable() {
                        @Override
                        public void run() {
                            text.requestFocus();
                            InputMethodUtils.showSoftInput(mActivity, text);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDataToView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // The bottom comment bar opens a reply to the main comment, using the post input
                // hint.
                showDlgInput(null, mActivity.getResources().getString(R.string.post_input_hint));
                break;
        }
    }

    @Override
    public void onAddComment(String errno, String errmsg, ReplayCommet replayCommet) {
        try {
            // The input dialog closes whatever the result, so a failed send drops the typed text.
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            // "10000" is the success code checked by all three response callbacks.
            if ("10000".equals(errno)) {
                // A success with a null reply skips this block and falls through to hideLoading
                // without changing the list.
                List<ReplayCommet> comments = mAdapter.getAllData();
                if (null != replayCommet) {
                    comments = null == comments ? new ArrayList<ReplayCommet>() : comments;
                    comments.add(replayCommet);
                    mAdapter.notifyDataSetChanged();
                    // The new reply is appended to the adapter's list in place, and
                    // notifyDataSetChanged redraws the rows.
                    lvPostCommentView.smoothScrollToPosition(lvPostCommentView.getBottom());
                    // Type 1 marks an added reply in the update_post_info message.
                    sendBrocast(1);

                    hideLoading();
                    return;
                }
            } else {
                ToastUtils.show(mActivity, errmsg);
            }
            hideLoading();
        } catch (Exception e) {
        }

    }

    @Override
    public void onDeleteComment(String errno, String errmsg) {
        try {
            if ("10000".equals(errno)) {
                List<ReplayCommet> comments = mAdapter.getAllData();
                // Removes the first entry whose id equals mComment's and returns at once, so the
                // for-each never keeps iterating over the list it has just changed.
                if (null != comments && !comments.isEmpty()) {
                    for (ReplayCommet comment : comments) {
                        if (comment.getObjId().equals(mComment.getObjId())) {
                            comments.remove(comment);
                            mAdapter.notifyDataSetChanged();
                            // Type 2 marks a deleted reply.
                            sendBrocast(2);

                            hideLoading();
                            return;
                        }
                    }
                }

            } else {
                ToastUtils.show(mActivity, errmsg);
            }
            hideLoading();
        } catch (Exception e) {
        }

    }


    @Override
    public void onGetCommentIdDetail(String errno, String errmsg, CommentDetail commentList) {
        try {
            if ("10000".equals(errno)) {
                if (null != commentList) {
                    // An empty cursor means this is a first load or a refresh, so the old rows are
                    // dropped before the new page is set.
                    if (TextUtils.isEmpty(lastId)) {
                        mAdapter.clear();
                    }

                    // The response's cursor is stored before the page is flattened; the next
                    // load-more sends it back.
                    lastId = commentList.getLastId();
                    List<ReplayCommet> replayCommets = commentList.getData();
                    List<ReplayCommet> mpostList = new ArrayList<>();
                    // len counts top-level comments only. For example, with comment A holding 3
                    // child replies and comment B holding none, len is 2 and mpostList holds 5
                    // rows: A, its 3 replies, then B.
                    int len = replayCommets.size();
                    ReplayCommet replayCommet = null;
                    // each comment is followed by its child replies
                    for (int i = 0; i < len; i++) {
                        replayCommet = replayCommets.get(i);
                        mpostList.add(replayCommet);
                        List<ReplayCommet> replyList = replayCommet.getChildData();
                        if (null != replyList) {
                            mpostList.addAll(replyList);
                        }
                    }
                    mAdapter.setData(mpostList);
                    // "More pages" is assumed when the page has exactly 20 top-level comments.
                    // Child replies do not count toward the page size.
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), len == 20);
                } else {
                    // A success with no body still reports that more pages may exist.
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
                }
                showContent();
            } else {
                ToastUtils.show(mActivity, errmsg);
                // On failure, the error view replaces the list only when no rows are shown yet.
                if (null == mAdapter || mAdapter.isEmpty()) {
                    showError();
                }
            }
            // The success path, the failure path and the catch block all end the refresh animation
            // and clear isLoading, so later pages can still load.
            flPostCommentLayout.refreshComplete();
            isLoading = false;
        } catch (Exception e) {
            if (null != flPostCommentLayout) {
                flPostCommentLayout.refreshComplete();
            }
            isLoading = false;
        }

    }

    @Override
    public void onGetPostComment(String errno, String errmsg, CommentList commentList) {
    }

    /**
     * Posts update_post_info with the type (1 for add, 2 for delete), the post id and the main
     * comment id. childCommentId is added only when mComment is set, so a reply to the main
     * comment carries none.
     */
    private void sendBrocast(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("postId", postId);
        bundle.putString("commentId", mMainComment.getObjId());
        if(mComment !=null){
            bundle.putString("childCommentId",mComment.getObjId());
        }
        MessageCenter.post(new Message2("update_post_info", null, bundle));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this fragment and drops the presenter when the
        // fragment is destroyed.
        if (postPresent != null) {
            postPresent.setCommentView(null);
            postPresent = null;
        }
    }

}
