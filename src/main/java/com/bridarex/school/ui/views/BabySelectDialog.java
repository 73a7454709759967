/*
 * Shows a bubble dialog with a two-column grid of baby entries, filling the list and layout hooks
 * of BaseListBubbleDialog. The four-argument constructor stores the activity, list, red-tag map
 * and change callback. createAdapter later passes the activity, list and callback to a
 * BabyInfoAdapter, along with a feature-flag value. changeDatas reuses that adapter and re-reads
 * the same flag. The remaining overrides cap the height, nudge the arrow and add row dividers.
 */
package com.bridarex.school.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.base.SBApplication;
import com.bridarex.common.BubbleDialog.BaseListBubbleDialog;
import com.bridarex.model.BabyInfo;
import com.bridarex.school.adapter.BabyInfoAdapter;
import com.bridarex.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

public class BabySelectDialog extends BaseListBubbleDialog {

    private Activity mActivity;
    private List<BabyInfo> babyInfoList;
    private HashMap<String,Boolean> babyRedTagMap;
    private BabyInfoAdapter babyInfoAdapter;
    private BabyInfoAdapter.ChangeBabyInterface changeBabyInterface;

    public BabySelectDialog(Context context) {
        super(context);
    }

    public BabySelectDialog(Activity mActivity,List<BabyInfo> babyInfoList,HashMap<String,Boolean> babyRedTagMap,BabyInfoAdapter.ChangeBabyInterface changeBabyInterface){
        // Chains to the Context constructor, so the base class is built first and these fields are
        // assigned only after it returns.
        this(mActivity);
        this.mActivity = mActivity;
        this.babyInfoList = babyInfoList;
        this.babyRedTagMap = babyRedTagMap;
        this.changeBabyInterface = changeBabyInterface;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns: babies are laid out in pairs per row.
        return new GridLayoutManager(context,2);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The flag value is handed to the adapter as its add-enable argument, read once when the
        // adapter is built.
        boolean isAddEnable = SBApplication.getInstance().isOpenFun("jz0220001");
        babyInfoAdapter = new BabyInfoAdapter(mActivity,babyInfoList,changeBabyInterface,isAddEnable);
        return babyInfoAdapter;
    }

    @Override
    protected double getMaxHeight() {
        // Caps the list at 70% of the screen height; on a 1920 px tall screen the limit is 1344
        // px.
        return DensityUtil.getScreenHeight(context) * 0.7;
    }

    @Override
    protected void adjustContentPosition(ImageView ivTriangle, LinearLayout llContent) {
        super.adjustContentPosition(ivTriangle, llContent);
        // Runs after the base placement so the shift is relative to it; at density 3 the arrow
        // moves 90 px to the right.
        ivTriangle.setX(ivTriangle.getX()+DensityUtil.dip2px(context,30f));
    }

    /**
     * Call this only after createAdapter has run, because babyInfoAdapter is null until then. The
     * feature flag is re-read so the add entry follows its current state.
     */
    public void changeDatas(List<BabyInfo> babyInfoList, HashMap<String, Boolean> babyRedTagMap){
        boolean isAddEnable = SBApplication.getInstance().isOpenFun("jz0220001");
        babyInfoAdapter.changeDatas(babyInfoList,isAddEnable);
    }

    @Override
    protected void onContentViewCreated() {
        super.onContentViewCreated();
        // Adds a 0.5 dp divider in opaque light grey (ARGB 0xffe5e5e5) once the base hook has run.
        recyclerView.addItemDecoration(new BabySelectItemDecoration(DensityUtil.dip2px(context,0.5f),0xffe5e5e5));
    }
}
