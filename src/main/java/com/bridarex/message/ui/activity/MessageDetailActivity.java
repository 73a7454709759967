/*
 * Lists one type of system message for the current baby, with pull-to-refresh and load-more.
 * onCreate builds the views first and then the presenter, so the posted autoRefresh fires after
 * both exist. Each refresh swaps in a fresh presenter and sets mIsRefresh, so the next
 * onGetSystemInfo reply replaces mListData instead of appending to it. The adapter reads mListData
 * directly, and mType chooses which avatar is shown and whether a detail link appears. Tapping
 * that link builds a URL from the user data and opens DynamicDetailActivity.
 */
package com.bridarex.message.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.model.SystemInfo;
import com.bridarex.model.SystemInfoLatest;
import com.bridarex.model.SystemInfoList;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.utils.Const;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * Shows the system messages of one type for the current baby. Pull-to-refresh asks a new presenter
 * for the first page and load-more asks for the next one; the replies arrive in onGetSystemInfo.
 */
public class MessageDetailActivity extends SwipeBackActivity implements FunModelContract.FamilyGroupView {
    private final int PAGE_SIZE = 20;
    private SchoolFunPresenter mFunModelPresenter;
    /**
     * Message type from the intent's "type" extra, defaulting to 1 here. It is sent with every
     * request, and the adapter uses it to pick the avatar source and decide on the detail link.
     */
    private int mType;
    private boolean bFrushBottom = false;
    private MyListAdapter mAdapter;
    /**
     * Backing data for the adapter, which is changed only in notifyData: replaced after a refresh,
     * appended to otherwise.
     */
    private ArrayList<SystemInfo> mListData = new ArrayList<>();
    /**
     * Set just before a pull-down request and cleared after every onGetSystemInfo reply, so only
     * the reply to that request replaces the list.
     */
    private boolean mIsRefresh = false;
    @Bind(R.id.lv_message)
    ListView mLvMessage;
    @Bind(R.id.loadmore_message)
    LoadMoreListViewContainer mLoadmoreMessage;
    @Bind(R.id.ptr_loadmore_message)
    PtrFrameLayout mPtrLoadmoreMessage;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    protected void initView() {
        setContentView(R.layout.activity_message_detail);
        mTitleHeaderBar.setTitle(getIntent().getStringExtra("title"));
        mType = getIntent().getIntExtra("type", 1);
        mLvMessage.setSelected(false);

        mAdapter = new MyListAdapter(this, R.layout.msg_detail_item);
        mLvMessage.setAdapter(mAdapter);
        //begin to refresh
        mLvMessage.post(new Runnable() {
            @Override
            public void run() {
                // A posted task runs only after onCreate has returned, so initMessagePresenter has
                // already run and onRefreshBegin finds a presenter to call.
                if (mPtrLoadmoreMessage != null) {
                    mPtrLoadmoreMessage.autoRefresh();
                }
            }
        });

        mLoadmoreMessage.useDefaultFooter();
        // Load-more reuses the current presenter and leaves mIsRefresh false, so its reply is
        // appended to mListData. With no presenter, the request is skipped.
        mLoadmoreMessage.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (mFunModelPresenter != null) {
                    mFunModelPresenter.getSystemInfo(UserManager.getInstance().getCurrentBaby().getStudentid(), mType);
                }
            }
        });
        mPtrLoadmoreMessage.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mFunModelPresenter != null) {
                    // A new presenter starts again from the first page, and its reply replaces the
                    // list; the old one's pending replies are dropped.
                    mFunModelPresenter.setFamilyGroupView(null);
                    initMessagePresenter();
                    mIsRefresh = true;
                    mFunModelPresenter.getSystemInfo(UserManager.getInstance().getCurrentBaby().getStudentid(), mType);
                }
                // The refresh spinner is closed after a fixed 1500 ms, whether or not a reply has
                // arrived. The reply itself only updates the list.
                mPtrLoadmoreMessage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrLoadmoreMessage != null) {
                            mPtrLoadmoreMessage.refreshComplete();
                        }
                    }
                }, 1500);
            }
        });
        // The loading view stays until an onGetSystemInfo reply calls hideLoading.
        showLoading();
    }

    private void onZTHEvent(int id) {
        switch (id) {


            default:
                break;
        }
    }

    /**
     * getCount and getView read the activity's mListData, not the ArrayAdapter's own item store,
     * so calling notifyDataSetChanged after notifyData is enough to redraw.
     */
    class MyListAdapter extends ArrayAdapter<SystemInfoLatest> {

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        private LayoutInflater mInflater;

        public MyListAdapter(Context context, int resource) {
            super(context, resource);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DetailViewHolder holder;
            // Rows are reused: a row is inflated once and its child views are cached in a
            // DetailViewHolder tag. Every branch below must therefore set both the shown and
            // hidden state of each view it touches.
            if (convertView == null) {
                holder = new DetailViewHolder();
                convertView = mInflater.inflate(R.layout.msg_detail_item, null);

                holder.dayText = (TextView) convertView.findViewById(R.id.txt_day);
                holder.headerImage = (ImageView) convertView.findViewById(R.id.img_header);
                holder.contentText = (TextView) convertView.findViewById(R.id.txt_content);
                holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
                holder.detailLayout = convertView.findViewById(R.id.layout_detail);
                holder.detailText = (TextView) convertView.findViewById(R.id.msg_detail);

                convertView.setTag(holder);
            } else {
                holder = (DetailViewHolder) convertView.getTag();
            }

            // For a position past the data, the recycled row keeps whatever it showed before.
            if (position < mListData.size() && mListData.get(position) != null) {
                final SystemInfo info = mListData.get(position);
                SystemInfoLatest.Operator object;
                String rid;

                //显示头像
                if (mType == 2) {
                    // For type 2 the avatar is the target user's; for every other type it is the
                    // operator's.
                    object = (info).getTargetinfo();
                } else {
                    object = (info).getOperatorinfo();
                }
                rid = info.getRid();
                displayHeader(object, holder.headerImage, rid);

                // 显示详情，并判断详情权限
                if (mType == 5 || mType == 6) {
                    // Only types 5 and 6 show the detail link. The click listener is replaced on
                    // each bind, so it opens the msgid of the item the row currently shows.
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.detailText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMsgDetail(info.getMsgid());
                        }
                    });
                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                }

                //显示日期
                if (position == 0 || !info.getCreatetime_day().equals(mListData.get(position - 1).getCreatetime_day())) {
                    // A day heading appears on the first row and wherever the day differs from the
                    // row above. For example, days D1, D1, D2 give headings on rows 0 and 2 only.
                    holder.dayText.setText(info.getCreatetime_day());
                    holder.dayText.setVisibility(View.VISIBLE);
                } else {
                    holder.dayText.setVisibility(View.GONE);
                }

                holder.contentText.setText(info.getMsgtext());
                holder.timeText.setText(info.getCreatetime_time());
            }
            return convertView;
        }

        /**
         * Appends a resize query to the picture URL, so "p.jpg" becomes
         * "p.jpg?imageView2/2/w/S/h/S" with S = Const.HEAD_IMAGE_SIZE. Any sex other than "female"
         * gets the male placeholder. A null operator gets the male default and nothing is loaded.
         */
        private void displayHeader(SystemInfoLatest.Operator operator, ImageView headerView, String rid) {
            if (operator != null) {
                String photoUri = operator.getUserpic();
                photoUri += "?imageView2/2/w/" + Const.HEAD_IMAGE_SIZE + "/h/" + Const.HEAD_IMAGE_SIZE;

                int defaultId;
                if ("female".equals(operator.getSex())) {
                    defaultId = R.drawable.ic_avart_defualt_morenwomen;
                } else {
                    defaultId = R.drawable.ic_avart_defualt_morenman;
                }
                ImageLoader.display(new ValueHolder(MessageDetailActivity.this), headerView, photoUri, defaultId);
            } else {
                headerView.setImageResource(R.drawable.ic_avart_defualt_morenman);
            }

        }

        class DetailViewHolder {
            TextView dayText;
            // An ImageView: msg_detail_item is shared with the older com.bridarex screen, whose header view
            // is a RoundedImageView.
            ImageView headerImage;
            TextView contentText;
            TextView timeText;
            View detailLayout;
            TextView detailText;
        }


    }

    /**
     * 显示具体信息
     *
     * @param msgId
     */
    private void showMsgDetail(final int msgId) {
        try {
            String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillexerciseparent();
            String userId = UserManager.getInstance().getUserInfo().getUserid();
            String mystudentId = UserManager.getInstance().getCurrentBaby().getStudentid();
            // Nothing opens unless the baby relation info is present.
            if (null != UserManager.getInstance().getBabyRelateInfo()) {
                // The parameters are appended straight onto the configured url with no separator
                // added. For example, msgId 42, userId u1 and student s9 give url +
                // "msgId=42&userId=u1&childId=s9".
                String path = url + "msgId=" + msgId + "&userId=" + userId + "&childId=" + mystudentId;
                DynamicDetailActivity.showNewsDetail(this, msgId, path, this.getString(R.string.yrydt_activity) + this.getString(R.string.yrydt_detail), "", "", "", 7);
            }
        } catch (Exception e) {
            // Any exception from the lookups above, such as one thrown when a UserManager getter
            // returns null, is only printed, and no screen opens.
            e.printStackTrace();
        }
    }


    /**
     * @param isRefresh : if true replace data, else append data
     */
    private void notifyData(boolean isRefresh, SystemInfoList data, boolean hasNext) {
        if (isRefresh) {
            mListData.clear();
            // On refresh, a null or empty page still clears the list, leaving it empty.
            if (data.getRecordinfolist() != null && data.getRecordinfolist().size() > 0) {
                mListData.addAll(data.getRecordinfolist());
            }
        } else {
            if (data.getRecordinfolist() != null && data.getRecordinfolist().size() > 0) {
                mListData.addAll(data.getRecordinfolist());
            }
        }
        // loadMoreFinish receives whether the whole merged list is empty, not just this page,
        // together with the server's hasNext.
        mLoadmoreMessage.loadMoreFinish(mListData.isEmpty(), hasNext);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initMessagePresenter();
    }


    /**
     * 初始化消息控制器
     */
    private void initMessagePresenter() {
        // Each call builds a new presenter and attaches this activity to it. The refresh handler
        // detaches the previous presenter before calling this.
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setFamilyGroupView(this);
    }


    @Override
    public void onGetSystemInfo(String resultNum, String resultInfo, boolean hasNext, SystemInfoList data) {
        // Runs for every reply, success or failure, so a failed first load still removes the
        // loading view.
        hideLoading();
        // "10000" marks success, and the page is appended, or replaces the list after a
        // pull-down. Any other code toasts the server text and leaves the list as it was.
        if ("10000".equalsIgnoreCase(resultNum)) {
            notifyData(mIsRefresh, data, hasNext);
        } else {
            toastor.showToast(resultInfo);
        }
        // Reset after every reply, so a later load-more reply appends again.
        mIsRefresh = false;
    }

    @Override
    public void onRefreshSystemInfo(String resultNum, String resultInfo, boolean hasNext, SystemInfoList data) {
        // Unlike onGetSystemInfo, this always replaces the list. It does not check resultNum and
        // does not hide the loading view.
        notifyData(true, data, hasNext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the presenter no longer holds the activity. The refresh and load-more
        // handlers' null checks then skip any further request.
        if (mFunModelPresenter != null) {
            mFunModelPresenter.setFamilyGroupView(null);
            mFunModelPresenter = null;
        }
    }


    /**
     * 配置类名
     */
    @Override
    public String buildClassName() {
        String pid = "";
        // Reads "type" with a default of -1 rather than initView's 1, so a missing extra gives an
        // empty pid. Any type outside 1 to 5, including 6, also gives an empty pid.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 3) {
            pid = "geren";
        } else if (type == 4) {
            pid = "byby";
        } else if (type == 1) {
            pid = "add";
        } else if (type == 2) {
            pid = "exit";
        } else if (type == 5) {
            pid = "apply";
        }
        return getClassNameWithParam(pid);
    }

}
