/*
 * Screen for a single ding: a header with sender, send time, the waveform player and reply count,
 * then a paged reply list and a box for sending replies. onCreate builds the views before creating
 * the presenter from the launch intent; onPrepared then hands the waveform view to the presenter
 * and loads the first page. The presenter answers through the IDingDetailView methods to add
 * replies, push a sent reply, switch the play icon and report empty or error states. Load-more
 * requests, the retry tip, the play button and the delete menu all route back into the presenter.
 */
package com.bridarex.ding.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorix.events.EventTracker;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.ding.DingBean;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * getHeaderView reads the DingBean from extra "arg1", so every launch must supply it, as the start
 * methods do.
 */
@TrackName(name = "叮详情页")
public class DingDetailActivity extends BaseActivity implements View.OnClickListener, IDingDetailView, LoadMoreHandler {
    private static final String TAG = "DingDetail";
    private LoadMoreListViewContainer mLoadMoreContainer;
    private ListView mReplyListView;
    private EditText mEtReply;
    private DingReplyAdapter mAdapter;

    private ImageView mIvPlay;
    private DPlayWaveView mWaveView;
    private TextView mTvReplyCount;
    private TextView mTvReplyTips;

    /**
     * Handles loading, sending, deleting and playback. It is created in onCreate after the views
     * exist, because onPrepared uses it straight away.
     */
    private DingDetailPresenter basePresenter;

    public static void start(Activity activity, @NonNull DingBean bean) {
        start(activity, bean, false);
    }

    /**
     * Launches for a result with request code 0, passing the bean as "arg1" and the flag as
     * "arg2".
     */
    public static void start(Activity activity, @NonNull DingBean bean, boolean isOpenFromOther) {
        activity.startActivityForResult(new Intent(activity, DingDetailActivity.class).putExtra("arg1", bean).putExtra("arg2", isOpenFromOther), 0);
    }

    /**
     * Always sets "arg2" to true. It adds FLAG_ACTIVITY_NEW_TASK because starting an activity from
     * a context that is not an Activity requires it.
     */
    public static void startContext(Context context, @NonNull DingBean bean) {
        context.startActivity(new Intent(context, DingDetailActivity.class).putExtra("arg1", bean).putExtra("arg2", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * Opens the screen with a sample bean: nine waveform samples, a 5000 ms length and reply
     * counts. No audio URL or message id is set.
     */
    public static void startTest(Activity activity) {
        DingBean bean = new DingBean();
        bean.setFromusername("叮叮当当");
        bean.setFromuserrole("老师");
        bean.setFromusericon("http://www.pp3.cn/uploads/20120713j/424.jpg");
        bean.setSendtime("09-13 14:15");
        bean.setAudiolength(5 * 1000);
        bean.setUnreadcount(5);
        bean.setReplycount(8);

        bean.setChartdata("23,65,54,87,98,3,32,54,65");
        start(activity, bean);
    }

    public int getLayoutId() {
        return R.layout.ding_detail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is only cleared on KitKat and later, the versions that have
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        // initView must run before onPrepared, because it assigns mWaveView while building the
        // list header, and onPrepared passes that view to the presenter.
        initView();
        basePresenter = new DingDetailPresenter(this, getIntent());
        mTitleHeaderBar.setVisibility(View.GONE);
        onPrepared();
    }

    @Override
    protected boolean isStateBarPadding() {
        return false;
    }


    /**
     * Sets up the top bar, the auto-loading list with its default footer, the reply header and the
     * reply box. The footer's load requests come back through onLoadMore.
     */
    public void initView() {
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setImageResource(R.drawable.icon_diandiandian);
        ivRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) (findViewById(R.id.topbarTv))).setText(R.string.yrydt_detail);

        mLoadMoreContainer = (LoadMoreListViewContainer)findViewById(R.id.loadMoreContainer);
        mLoadMoreContainer.useDefaultFooter();
        mLoadMoreContainer.setLoadMoreHandler(this);
        mLoadMoreContainer.setAutoLoadMore(true);

        mReplyListView = (ListView)findViewById(R.id.replyListView);
        mAdapter = new DingReplyAdapter(this);
        mReplyListView.setAdapter(mAdapter);
        mReplyListView.addHeaderView(getHeaderView());

        mEtReply = (EditText)findViewById(R.id.editText);

        mEtReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the send action is consumed. A blank or whitespace-only message shows an
                // error toast and is not sent. The field is cleared later by pushReplyItem, not
                // here.
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    String msg = textView.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToastById(DingDetailActivity.this, R.string.liferecord_list_error_empty);
                    } else {
                        basePresenter.sendReply(msg);
                        hideKeyBoard(mEtReply);
                        textView.clearFocus();
                        EventTracker.onEvent("27_02_04_Detailsucceedreply");
                    }
                    return true;
                }
                return false;
            }
        });
        mEtReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.onEvent("27_02_03_Detailsetreply");
                }
            }
        });
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Inflated with a null parent because the list adds it as a header. It fills avatar, name,
     * time, duration and reply count from the bean. It also assigns mWaveView, mIvPlay,
     * mTvReplyCount and mTvReplyTips, which later callbacks use.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.ding_detail_part_ding_info, null);
        DingBean bean = (DingBean)getIntent().getSerializableExtra("arg1");
        ImageLoader.displayImage(new ValueHolder(this), (ImageView)headerView.findViewById(R.id.header), bean.getFromusericon(), R.drawable.default_avatar);
        ((TextView)headerView.findViewById(R.id.name)).setText(bean.getTxtFromName());
        ((TextView)headerView.findViewById(R.id.time)).setText(bean.getTxtSendTime());

        TextView tvDuration = (TextView)headerView.findViewById(R.id.duration);
        // The initial label shows zero elapsed and the total in whole seconds, so 5000 ms gives 5.
        // The wave view rewrites this label while playing.
        tvDuration.setText(getString(R.string.ding_detail_time, 0, bean.getAudiolength() / 1000));
        mWaveView = (DPlayWaveView)headerView.findViewById(R.id.waveView);
        mWaveView.setLabelTime(tvDuration);
        mIvPlay = (ImageView)headerView.findViewById(R.id.play);
        mIvPlay.setOnClickListener(this);

        mTvReplyCount = (TextView)headerView.findViewById(R.id.replyStat);
        mTvReplyCount.setText(getString(R.string.ding_detail_reply_cnt, bean.getReplycount()));

        mTvReplyTips = (TextView)headerView.findViewById(R.id.replyTips);
        // The tip starts disabled with loading text. It becomes a clickable retry only when
        // showError runs with an empty list.
        mTvReplyTips.setEnabled(false);
        mTvReplyTips.setOnClickListener(this);
        mTvReplyTips.setText(R.string.web_loading);
        mTvReplyTips.setVisibility(View.VISIBLE);

        return headerView;
    }

    public void onPrepared() {
        basePresenter.bindPlayView(mWaveView);
        basePresenter.loadReplies(true);
    }

    @Override
    public void addReplyData(ArrayList<DReply> items, boolean hasMore) {
        // Appends first and then checks the adapter total, so an empty later page still counts as
        // non-empty when earlier replies exist. With no replies at all, the empty tip shows and
        // the footer is set to its error state.
        mAdapter.addData(items);
        if (mAdapter.getCount() <= 0) {
            showEmpty();
            mLoadMoreContainer.loadMoreError(0, "");
        } else {
            mTvReplyTips.setVisibility(View.GONE);
            mLoadMoreContainer.loadMoreFinish(false, hasMore);
        }
    }

    @Override
    public void pushReplyItem(DReply replyItem, int replyCount, boolean hasMore) {
        // Runs after a reply is sent. It clears the input, adds the reply, hides the tip and shows
        // the count the presenter supplies rather than counting locally.
        mEtReply.setText("");
        mAdapter.pushReplyItem(replyItem);
        mTvReplyTips.setVisibility(View.GONE);
        mLoadMoreContainer.loadMoreFinish(false, hasMore);
        mTvReplyCount.setText(getString(R.string.ding_detail_reply_cnt, replyCount));
    }

    @Override
    public void setPlayBtnStatus(boolean status) {
        // true shows the play icon and false the pause icon; onPause passes true to match the
        // paused audio.
        mIvPlay.setImageResource(status ? R.drawable.ding_detail_play : R.drawable.ding_detail_pause);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError() {
        // With no replies yet, the tip becomes an enabled retry message that onClick handles.
        // Otherwise only the footer is finished with hasMore true, so paging can be tried again.
        if (mAdapter.isEmpty()) {
            mLoadMoreContainer.loadMoreError(0, "");
            mTvReplyTips.setText(R.string.ding_detail_reply_load_fail);
            mTvReplyTips.setVisibility(View.VISIBLE);
            mTvReplyTips.setEnabled(true);
        } else {
            mLoadMoreContainer.loadMoreFinish(false, true);
        }
    }

    @Override
    public void showEmpty() {
        mTvReplyTips.setText(R.string.ding_detail_reply_empty);
        mTvReplyTips.setVisibility(View.VISIBLE);
    }

    @Override
    public DingDetailActivity getActivity() {
        return this;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Footer paging passes false, the same flag the retry tip uses; only the first load from
        // onPrepared passes true.
        basePresenter.loadReplies(false);
    }

    @Override
    protected void onPause() {
        // Resets the icon to play before pausing the audio, so the button matches when the user
        // returns.
        setPlayBtnStatus(true);
        mWaveView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the media player before the base class tears down the activity.
        mWaveView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Every click branch runs inside this try, so an exception is printed instead of reaching
        // the framework.
        try {
            switch (view.getId()) {
                case R.id.iv_right:
                    BaseRadioDialog dialog = new BaseRadioDialog(this);
                    dialog.insertItem(0, new BaseRadioDialog.RadioItem(getString(R.string.delete), getResources().getColor(R.color.color_333333)));
                    dialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position, BaseRadioDialog.RadioItem item) {
                            // The dialog holds only the delete item, so any non-null selection
                            // deletes the ding.
                            if (item != null) {
                                basePresenter.deleteDing();
                            }
                        }
                    });
                    dialog.show();
                    break;
                case R.id.play:
                    basePresenter.onPlayClick(mWaveView);
                    break;
                case R.id.replyTips:
                    // Restores the loading text and disables the tip, so further taps are ignored
                    // until showError enables it again.
                    mTvReplyTips.setText(R.string.web_loading);
                    basePresenter.loadReplies(false);
                    mTvReplyTips.setEnabled(false);
                    break;
                case R.id.iv_back:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
