/*
 * Binds a weekly attendance feed card. initSubView inflates the body, and initLayout finds its
 * views and attaches a grid adapter that shares the realList instance. updateView splits the
 * attendance babies into the current user's baby, shown in the header with its avatar and name,
 * and the others, shown in a grid. The grid is capped so the card shows at most 20 babies in all.
 * Avatar clicks from the grid are forwarded to an optional OnAttendanceBabyListener together with
 * the bound item and position.
 */
package com.bridarex.parent.holder;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.AttendanceBean;
import com.bridarex.parent.bean.WeeklyAttendanceBean;
import com.bridarex.parent.schoolyard.inter.OnAttendanceBabyListener;
import com.bridarex.parent.schoolyard.ui.adapter.GridAdapter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeeklyAttendanceViewHolder<T extends WeeklyAttendanceBean> extends BaseCommunityHolder<T> {

    public static final String TAG = "WeeklyAttendanceViewHolder";

    /**
     * Width used to size the top background: the view stub width minus 12 dp, computed once in
     * initLayout.
     */
    protected int topBgRealWidth;

    protected View topBg;

    protected LinearLayout backgroudLayout;

    protected ImageView titleImg;

    private TextView timeTv;

    private ImageView headImg;

    private TextView nameTv;

    private RecyclerView recyclerView;

    private OnAttendanceBabyListener attendanceBabyListener;

    private GridLayoutManager gridLayoutManager;

    private GridAdapter gridAdapter;

    /**
     * Upper bound on babies shown per card, the header baby included.
     */
    private final int MAX_COOUNT = 20;

    /**
     * Same list instance the adapter received in initLayout; updateView clears and refills it,
     * then passes it again with setData.
     */
    List<AttendanceBean.BabyInfo> realList = new ArrayList<>();

    public WeeklyAttendanceViewHolder(ViewGroup parent, int layoutRes, int viewType) {
        super(parent, layoutRes, viewType);
    }

    /**
     * Optional; if it is never set, avatar clicks in the grid are ignored.
     */
    public void setAttendanceBabyListener(OnAttendanceBabyListener l) {
        this.attendanceBabyListener = l;
    }

    @Override
    public void initSubView(int position, ViewStub viewStub) {
        if (viewStub != null) {
            try {
                viewStub.setLayoutResource(R.layout.viewstub_weekly_attendance_body);
                View itemView = viewStub.inflate();
                if (itemView != null) {
                    initLayout(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before updateView, which uses these views and gridAdapter without null checks. The
     * layout manager starts with one column and updateView adjusts it.
     */
    public void initLayout(View itemView) {
        topBg = itemView.findViewById(R.id.view_top_bg);
        titleImg = (ImageView) itemView.findViewById(R.id.iv_title);
        timeTv = (TextView) itemView.findViewById(R.id.tv_time);
        headImg = (ImageView) itemView.findViewById(R.id.iv_head_view);
        nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        backgroudLayout = (LinearLayout) itemView.findViewById(R.id.ll_backgroud);

        gridAdapter = new GridAdapter();
        gridAdapter.setData(realList);
        recyclerView.setAdapter(gridAdapter);
        gridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // getViewStubWidth is read at layout time, so this width does not follow later size
        // changes.
        topBgRealWidth = getViewStubWidth() - DeviceUtil.dp2px(mContext, 12);
    }

    @Override
    public void destroyView() {
    }

    @Override
    @SuppressLint("ResourceType")
    public void updateView(final T item, final int position) {
        try {
            super.updateView(item, position);
            if (item != null && item.getContent() != null) {
                if (item.getContent().getAttendance() != null) {
                    List<AttendanceBean.BabyInfo> babyAll = item.getContent().getAttendance().getBabyInfoList();
                    // The attendance subtitle goes into the time text.
                    timeTv.setText(item.getContent().getAttendance().getSubTitle());
                    // With no babies, the grid, avatar and name are hidden, and realList keeps its
                    // earlier contents.
                    if (CollectionUtils.isEmpty(babyAll)) {
                        recyclerView.setVisibility(View.GONE);
                        headImg.setVisibility(View.GONE);
                        nameTv.setVisibility(View.GONE);
                    } else {
                        realList.clear();
                        AttendanceBean.BabyInfo currentBabyInfo = null;
                        for (AttendanceBean.BabyInfo babyInfo : babyAll) {
                            // Compares the current baby's uid with each entry's id. A match
                            // becomes the header baby; every other entry goes to the grid. If more
                            // than one entry matches, the last one wins.
                            if (!UserManager.getInstance().getCurrentBaby().getBabyuid().equals(babyInfo.getBabyId())) {
                                realList.add(babyInfo);
                            } else {
                                currentBabyInfo = babyInfo;
                            }
                        }
                        setCurrentBabyInfo(currentBabyInfo);
                        setTopBg(currentBabyInfo != null);
                        // Example: 25 babies, one of them the current baby, leaves 24 in realList;
                        // maxCount is 19, so 5 are cut and 20 are shown in all.
                        int maxCount = (currentBabyInfo != null) ? MAX_COOUNT-1 : MAX_COOUNT;
                        if (realList.size() > maxCount) {
                            realList.subList(maxCount, realList.size()).clear();
                        }

                        // If the current baby was the only entry, the grid is hidden and only the
                        // header shows.
                        if (CollectionUtils.isEmpty(realList)) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            setLayoutManagerSpanCount();
                            gridAdapter.setData(realList);
                            // A new listener is set on every bind, so it captures the current item
                            // and position instead of earlier ones.
                            gridAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {

                                @Override
                                public void onClickEvent(BaseViewHolder holder, final Object data, final View view, final int viewIndex, int eventType, Map map) {
                                    switch (eventType) {
                                        // avatar click event
                                        case 11:
                                            LogUtil.error(TAG, "tmk click EVENT_ATTENDANCE_AVATAR_CLICK ...");
                                            if (attendanceBabyListener != null) {
                                                // The listener receives the whole card item and its
                                                // position, not the clicked baby data.
                                                attendanceBabyListener.onAttendanceBabyClick(view, item, position);
                                            }
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
                // Tags come from the content while the address is always cleared, even when there
                // is no attendance block.
                setTags(item.getContent().getTags());
                setAddress(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the background with or without the current baby. Its height comes from
     * FeedDisplayUtils.computeScaledHeight with topBgRealWidth; the two calls differ only in
     * passing 268 versus 228.
     */
    public void setTopBg(boolean showCurrent) {
        if (showCurrent) {
            topBg.setBackgroundResource(R.drawable.bg_week_mybaby);
            topBg.getLayoutParams().height = FeedDisplayUtils.computeScaledHeight(566, 268, topBgRealWidth);
        } else {
            topBg.setBackgroundResource(R.drawable.bg_week_no_mybaby);
            topBg.getLayoutParams().height = FeedDisplayUtils.computeScaledHeight(566, 228, topBgRealWidth);
        }
    }

    /**
     * With null info, the avatar and name are hidden so a recycled card shows no earlier baby.
     */
    public void setCurrentBabyInfo(AttendanceBean.BabyInfo info) {
        if (info != null) {
            headImg.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            // A baby without a picture passes an empty URL, so the sex-based default avatar shows.
            String url = (info.getBabyPic() != null) ? info.getBabyPic().getImageUrl() : "";
            setBabyHead(headImg, url, info.getSex());
            nameTv.setText(info.getBabyName());
        } else {
            headImg.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
        }
    }

    /**
     * Uses one column per baby up to four; for example, 2 babies give 2 columns and 7 babies give
     * 4. updateView calls this only for a non-empty list, so the count is never 0 there.
     */
    public void setLayoutManagerSpanCount() {
        if (gridLayoutManager != null && realList != null) {
            if (realList.size() < 4) {
                gridLayoutManager.setSpanCount(realList.size());
            } else {
                gridLayoutManager.setSpanCount(4);
            }
        }
    }

    public void setBabyHead(ImageView imageView, String icon, String sex) {
        // Only "male", ignoring case, selects the boy default; any other value, including null,
        // selects the girl default.
        int icHead = "male".equalsIgnoreCase(sex) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
        // Requests the avatar sized to 80 by 80 dp in pixels and loads it with the chosen default
        // as placeholder.
        String urlModel = ImageUrlUtils.resizeImageUrlWithMode(icon, DeviceUtil.dp2px(mContext, 80), DeviceUtil.dp2px(mContext, 80));
        ImageLoader.loadAvatar(new ValueHolder<>(mContext), imageView, urlModel, icHead);
    }
}
