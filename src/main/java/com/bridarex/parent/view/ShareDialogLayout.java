/*
 * A share panel that stacks a title strip, a grid of share targets, a font-size seek bar and a
 * cancel button. Item clicks, cancel and seek-bar moves are all forwarded to one
 * ShareLayoutListener. setShareData copies new entries into the list the adapter already holds,
 * then recomputes the title flag, which both the grid layout and the adapter's first-cell
 * indicator read. The title strip uses INVISIBLE rather than GONE, so its space stays reserved.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.ShareDialogBean;
import com.bridarex.parent.inter.ResponseOnTouch;
import com.bridarex.parent.inter.ShareLayoutListener;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;

public class ShareDialogLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,ResponseOnTouch{
    private GridView gridView;
    private FrameLayout rl_top_title;
    private ShareDialogGridAdapter adapter;
    private TextView cancel;
    private FontSetSeekbar fontSetSeekBar;
    private ShareLayoutListener shareLayoutListener;
    private ArrayList<ShareDialogBean> shareList;
    private boolean isShowShareTitle;//是否显示分享到的模块，没有时候就不显示，改成透明就行
    private TextView fontTitle;

    public ShareDialogLayout(Context context) {
        super(context);
        init(context);
    }

    public ShareDialogLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareDialogLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_share_dialog, this, true);

        shareList = new ArrayList<>();
        // The adapter keeps this same list instance, so refilling it in place is what lets
        // notifyDataSetChanged show new entries.
        adapter = new ShareDialogGridAdapter(getContext(), shareList);

        gridView = (GridView)findViewById(R.id.grid_fun);
        rl_top_title = (FrameLayout)findViewById(R.id.rl_top_title);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        fontTitle = (TextView) findViewById(R.id.fontTitle);
        fontSetSeekBar = (FontSetSeekbar)findViewById(R.id.fontSetSeekBar);
        fontSetSeekBar.setResponseOnTouch(this);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    public void showFontSet(boolean show) {
        if (show) {
            fontTitle.setVisibility(View.VISIBLE);
            fontSetSeekBar.setVisibility(View.VISIBLE);
        } else {
            fontTitle.setVisibility(View.GONE);
            fontSetSeekBar.setVisibility(View.GONE);
        }
    }
    public void setFontSetSelect(int pos) {
        fontSetSeekBar.setProgress(pos);
    }

    public void setShareData(ArrayList<ShareDialogBean> _shareList) {
        // A null argument leaves the current entries unchanged.
        if (_shareList != null) {
            if (shareList == null) {
                shareList = new ArrayList<ShareDialogBean>();
            }
            // Cleared and refilled in place rather than replaced, so the adapter keeps seeing the
            // same list.
            shareList.clear();
            shareList.addAll(_shareList);
            // Must run before the next two calls, because both read the flag this recomputes.
            checkWillShowShareTitle();
            setGriddData();
            adapter.setShowTriangle(isShowShareTitle);
            adapter.notifyDataSetChanged();
        }
    }

    private void setGriddData() {
        // Columns equal the item count, capped at 4, so three items give three columns and nine
        // items give three rows of four.
        if (shareList.size() >= 4) {
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(shareList.size());
        }
        //设置底部小板块padding
        //最后一行距底边距：
        int bottom = DeviceUtil.dp2px(getContext(), 14);

        // One or two items get 40dp side padding to pull them toward the center; three or more get
        // 10dp.
        if (shareList.size() <= 2 ) {
            int left = DeviceUtil.dp2px(getContext(), 40);
            gridView.setPadding(left, 0, left, bottom);
        } else {
            int left = DeviceUtil.dp2px(getContext(), 10);
            gridView.setPadding(left, 0, left, bottom);
        }

        rl_top_title.setVisibility(isShowShareTitle?View.VISIBLE:View.INVISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtil.info("ShareDialogLayout", "onItemClick " + position);
        // Guards against an empty list or a stale position before looking up the item's type.
        if(shareLayoutListener != null && !CollectionUtils.isEmpty(shareList) && shareList.size() > position){
            shareLayoutListener.onClickDiffentTypeItem(position, shareList.get(position).getType());
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.cancel){
            if(shareLayoutListener != null) {
                shareLayoutListener.onCancel();
            }
        }
    }

    @Override
    public int onTouchResponse(int progress) {
        if(shareLayoutListener != null) {
            shareLayoutListener.onSeekBarChange(progress);
        }
        return progress;
    }

    public void setShareLayoutListener(ShareLayoutListener listener) {
        shareLayoutListener = listener;
    }


    private void checkWillShowShareTitle(){
        // The title is shown when at least one entry has type 1 or 2; an empty list hides it.
        if(!CollectionUtils.isEmpty(shareList)){
            int size = shareList.size();
            boolean result = false;
            for(int i = 0;i < size; i++){
                if(shareList.get(i).getType() == 2 || shareList.get(i).getType() == 1){
                    isShowShareTitle = true;
                    result = true;
                    break;
                }
            }
            if(!result){
                isShowShareTitle = false;
            }
        }else{
            isShowShareTitle = false;
        }
    }
    /**
     * Hides the title and the first-cell indicator until the next setShareData, which recomputes
     * the flag from the new entries.
     */
    public void hideShareTitle() {
        isShowShareTitle = false;
        adapter.setShowTriangle(isShowShareTitle);
        adapter.notifyDataSetChanged();
        rl_top_title.setVisibility(View.INVISIBLE);
    }
}
