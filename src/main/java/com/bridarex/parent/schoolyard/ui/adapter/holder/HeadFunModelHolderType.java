/*
 * Shows module buttons as a paged grid inside llParent and reports taps and page changes.
 * initFunModel builds a PagingView once per holder, or again after the static setRefresh. The
 * PagingView calls bindViewData for each cell to set its icon, name, live mark, unread badge and
 * expiry tag. Cell taps go to itemListener. Page changes are written back into the FunModelBean
 * and passed to pagerListener, so a rebuilt grid reopens on the same page.
 */
package com.bridarex.parent.schoolyard.ui.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.schoolyard.bean.FunModelBean;
import com.bridarex.parent.schoolyard.inter.OnModuleItemClickListener;
import com.bridarex.parent.schoolyard.inter.OnPageListener;
import com.bridarex.school.presenter.CameraLiveInfo;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.paging.PagingView;
import com.quatevex.paging.adapter.ViewHolder;
import com.quatevex.paging.impl.PagerChangeListener;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页--模块按钮的type + 滚动事件
 */
public class HeadFunModelHolderType extends BaseViewHolder<FunModelBean> implements PagerChangeListener {
    /**
     * The largest column count, and the module count above which the grid uses two rows.
     */
    public static final int DEFAULT_SIZE = 5;

    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * These view fields are reassigned for each cell in bindViewData, so they only point at the
     * last cell bound.
     */
    RoundTextView tvExpired;
    MsgView rtvMsg;
    ImageView ivFunc, ivLive, ivNew;
    TextView tvFuncName;
    List<ModelInfo> mModelInfos = new ArrayList<>();
    private PagingView pagingView;
    private FunModelBean funModelBean;
    private OnModuleItemClickListener itemListener;
    private OnPageListener pagerListener;
    /**
     * Static, so one setRefresh call is shared by all instances. The first holder to rebuild
     * clears it, and the other holders keep their grids.
     */
    private static boolean isRefresh = false;
    /**
     * Per holder: it becomes false after the baby video message has been sent without error.
     */
    private boolean isNeedSendMessage = true;
    /**
     * Module ids whose unread badge shows the real message count. All other modules show a count
     * of 0.
     */
    private List<String> needShowNumFilterList;

    public HeadFunModelHolderType(ViewGroup parent) {
        super(parent, R.layout.school_header_model_type);

        mContext = itemView.getContext();

        needShowNumFilterList = new ArrayList<>();
        needShowNumFilterList.add("jz012000");
        needShowNumFilterList.add("jz000000");
        needShowNumFilterList.add("jz0020001");
        needShowNumFilterList.add("jz032000");
        needShowNumFilterList.add("jz034000");
        needShowNumFilterList.add("jz02800011");
        needShowNumFilterList.add("jz042000");
    }

    public static void setRefresh() {
        isRefresh = true;
    }

    @Override
    public void updateView(FunModelBean object, int position) {
        // Any exception during the build, such as one from a null bean, is printed and the row is
        // left as it was.
        try {
            initFunModel(object, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initFunModel(FunModelBean modelInfo, final int pager) {
        this.funModelBean = modelInfo;
        // mModelInfos is replaced on every call, but the grid receives this list only when it is
        // rebuilt below.
        mModelInfos = modelInfo.getList();
        if (pagingView == null || isRefresh) {
            isRefresh = false;
            // Removes the previous grid before a new one is added, so llParent holds one grid at a
            // time.
            llParent.removeView(pagingView);
            // Example: 5 modules fit in one row and get 75dp, while 6 modules need two rows and
            // get 155dp.
            llParent.getLayoutParams().height = getRows() == 1 ? DisplayUtils2.dpToPx(75.0F) : DisplayUtils2.dpToPx(155.0F);
            pagingView = new PagingView<ModelInfo>(mContext, R.layout.item_fun_model) {
                @Override
                public void convertMethod(final ViewHolder holder, final ModelInfo modelInfo) {
                    bindViewData(holder, modelInfo);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeat taps are dropped. A tap on a null cell, or with no
                            // listener set, does nothing. The position passed is the one given
                            // when the grid was built.
                            if (!AppUtils.isDoubleClick()) {
                                if (modelInfo != null && itemListener != null) {
                                    itemListener.onModuleItemClick(modelInfo, holder.getConvertView(), pager);
                                }
                            }
                        }
                    });
                }
            };

            pagingView.setColumns(getColumns());
            pagingView.setData(mModelInfos);
            pagingView.setDividerLineVisible(false);
            // Reopens the page that onPageSelected saved into the bean.
            pagingView.setDefaultPager(modelInfo.getPage());

            llParent.addView(pagingView);
            pagingView.setPageChanleListener(this);
        }
    }

    private int getColumns() {
        // Example: 3 modules give 3 columns, and 12 modules give 5.
        return mModelInfos.size() <= DEFAULT_SIZE ? mModelInfos.size() : DEFAULT_SIZE;
    }

    private void bindViewData(ViewHolder holder, ModelInfo mInfo) {
        rtvMsg = (MsgView) holder.findView(R.id.rtv_msg);
        ivFunc = (ImageView) holder.findView(R.id.iv_func);
        ivLive = (ImageView) holder.findView(R.id.im_live);
        tvFuncName = (TextView) holder.findView(R.id.tv_func_name);
        tvExpired = (RoundTextView) holder.findView(R.id.tv_expired);
        ivNew = (ImageView) holder.findView(R.id.im_new);

        if (mInfo != null) {
            // A cell without a module id is left untouched and keeps whatever its views already
            // show.
            if (TextUtils.isEmpty(mInfo.getMid())) {
                return;
            }
            //=======获取item模块信息===========
            tvFuncName.setText(mInfo.getMname());
            ImageLoader.loadWithDefault(new ValueHolder<>(mContext), ivFunc, mInfo.getIcon(), R.drawable.icon_fun_default);
            ImageLoader.loadResource(new ValueHolder(mContext), ivLive, R.drawable.im_model_live);
            // Reset on every bind, so the new mark shows only when the jz042000 check below sets
            // it.
            ivNew.setVisibility(View.INVISIBLE);
            // Only module jz009000 can show the live mark, which is read from the cameraLiveInfo
            // held in the parameter cache. This module also triggers the video message with this
            // cell's position.
            if ("jz009000".equals(mInfo.getMid())) {
                CameraLiveInfo cameraLiveInfo = (CameraLiveInfo) AppParams.getInstance().getParamsCache().getObject("cameraLiveInfo", (Object) null);
                if (cameraLiveInfo != null && cameraLiveInfo.islive()) {
                    ivLive.setVisibility(View.VISIBLE);
                } else {
                    ivLive.setVisibility(View.INVISIBLE);
                }
                sendBabyVideoViewRenderingMsg(holder.getPosition());
            } else {
                ivLive.setVisibility(View.INVISIBLE);
            }

            // An isexp of "0" takes the badge path and "1" takes the expiry-tag path. Any other
            // value, including null, hides the cell's icon, name, badge and tag.
            if ("0".equalsIgnoreCase(mInfo.getIsexp())) {
                if (mInfo.isNewMsg()) {
                    rtvMsg.setVisibility(View.VISIBLE);
                    if (!needShowNumFilterList.contains(mInfo.getMid())) {
                        UnreadMsgUtils.show(rtvMsg, 0);
                    } else {
                        UnreadMsgUtils.show(rtvMsg, mInfo.getMsgNum());
                    }
                } else {
                    rtvMsg.setVisibility(View.INVISIBLE);
                    // When there are no unread messages, jz042000 shows the new mark until the
                    // cached key_child_task_new_logo flag becomes true.
                    if ("jz042000".equals(mInfo.getMid()) && !AppParams.getInstance().getParamsCache().getValue("key_child_task_new_logo", Boolean.class, false)) {
                        ivNew.setVisibility(View.VISIBLE);
                    }
                }
                tvExpired.setVisibility(View.GONE);
            } else if ("1".equalsIgnoreCase(mInfo.getIsexp())) {
                rtvMsg.setVisibility(View.GONE);
                tvExpired.setVisibility(View.VISIBLE);
                try {
                    // The server's tip text and colour are used only when both are non-empty.
                    // Color.parseColor throws on a malformed colour, and the catch turns that into
                    // a hidden tag.
                    if (mInfo.getTips() != null && !TextUtils.isEmpty(mInfo.getTips().getText()) && !TextUtils.isEmpty(mInfo.getTips().getBgColor())) {
                        tvExpired.getDelegate().setBackgroundColor(Color.parseColor(mInfo.getTips().getBgColor()));
                        tvExpired.setText(mInfo.getTips().getText());
                    } else {
                        //默认红色背景
                        tvExpired.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_ff5e68));
                        tvExpired.setText(R.string.model_expire_text);
                    }
                } catch (Exception e) {
                    LogUtil.error("LogUtil", "font color support");
                    tvExpired.setVisibility(View.GONE);
                }
                // Module jz009000 never shows the expiry tag, whatever the code above did.
                if (mInfo.getMid().equals("jz009000")) {
                    tvExpired.setVisibility(View.GONE);
                }
            } else {
                rtvMsg.setVisibility(View.INVISIBLE);
                ivFunc.setVisibility(View.INVISIBLE);
                tvFuncName.setVisibility(View.INVISIBLE);
                tvExpired.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发送显示宝贝视屏消息
     */
    private void sendBabyVideoViewRenderingMsg(int position) {
        // The flag is cleared only after the send returns. If the send throws, the flag stays set
        // and the next bind of jz009000 tries again.
        try {
            if (!isNeedSendMessage) return;
            Map<String, Object> maps = new HashMap<>();
            maps.put("BabyVideoViewPosition", position);
            MessageUtil.sendMessage4(new HandlerMessage("baby_video_visiable", maps));
            isNeedSendMessage = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getRows() {
        // Example: 5 modules give 1 row, and 6 or more give 2.
        return mModelInfos.size() <= DEFAULT_SIZE ? 1 : 2;
    }

    public void setOnModuleItemClickListener(OnModuleItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setOnPageListener(OnPageListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    public void onPageSelected(int position) {
        // Without a pager listener nothing happens, not even saving the page into the bean that
        // setDefaultPager reads when the grid is rebuilt.
        if (pagerListener != null) {
            LogUtil.info("funmodel", "PagerCount " + pagingView.getPagerCount());
            funModelBean.setPage(position);
            pagerListener.onPageSelect(position, pagingView.getPagerCount(), mModelInfos);
        }
    }
}
