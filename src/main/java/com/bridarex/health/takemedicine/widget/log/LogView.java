/*
 * Builds a collapsible log panel entirely in code. The constructor sets a white vertical layout,
 * and initView then adds the child views in display order. Tapping the header row toggles between
 * expanded and collapsed. Expanded shows the middle divider, the list and an up arrow; collapsed
 * hides the divider and list and shows a down arrow. The arrow's tag records which of the two
 * states is current. setData hands the lines to a LogAdapter that backs the RecyclerView.
 */
package com.bridarex.health.takemedicine.widget.log;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.utils.DisplayUtils;

import java.util.List;

/**
 * A vertical block holding a top divider, a header row with a fixed title and an arrow, a middle divider, the
 * log list and a bottom divider.
 */
public class LogView extends LinearLayout implements View.OnClickListener{

    /**
     * Shown and hidden together with the list.
     */
    private View lineMiddile;
    private ImageView arrow;
    private RecyclerView recyclerView;
    private LogAdapter logAdapter;

    /**
     * Tag values kept on the arrow: ARROW_UP means expanded, ARROW_DOWN means collapsed; the
     * numbers only need to differ.
     */
    private final int ARROW_UP = 100;
    private final int ARROW_DOWN = 200;

    /**
     * Both shorter constructors chain to the three-argument one, so every path runs initView.
     */
    public LogView(Context context) {
        this(context, null);
    }

    public LogView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // When inflated from XML, the inflater later replaces these params with the ones parsed
        // from the layout.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        initView(context);
    }

    private void initView(Context context) {


        View topLine = new View(context);
        topLine.setBackgroundColor(Color.parseColor("#d8d8d8"));
        topLine.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 0.5f)));
        addView(topLine);

        LinearLayout topLinear = new LinearLayout(context);
        // The id lets onClick recognise the header row.
        topLinear.setId(R.id.log_linear_top);
        topLinear.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 44f)));
        topLinear.setGravity(Gravity.CENTER_VERTICAL);
        topLinear.setOrientation(HORIZONTAL);
        topLinear.setOnClickListener(this);
        addView(topLinear);

        TextView tvTitle = new TextView(context);
        // Zero width with weight 1 lets the title fill all space the arrow does not use, which
        // pushes the arrow to the right end.
        LayoutParams tvTitleParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tvTitleParams.setMargins(DisplayUtils.dpToPx(context, 15f), 0, 0, 0);
        tvTitle.setLayoutParams(tvTitleParams);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setText("过程日志");
        tvTitle.setTextColor(Color.parseColor("#818d9d"));
        tvTitle.setTextSize(16f);
        topLinear.addView(tvTitle);

        arrow = new ImageView(context);
        arrow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrow.setImageResource(R.mipmap.common_arrow_up);
        // The panel starts expanded, so the tag is ARROW_UP to match the visible list and divider.
        arrow.setTag(ARROW_UP);
        topLinear.addView(arrow);


        lineMiddile = new View(context);
        lineMiddile.setBackgroundColor(Color.parseColor("#eeeeee"));
        lineMiddile.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 0.5f)));
        lineMiddile.setVisibility(VISIBLE);
        addView(lineMiddile);

        recyclerView = new RecyclerView(context);
        LayoutParams recyclerViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerViewParams.setMargins(0, DisplayUtils.dpToPx(context, 8f), 0, DisplayUtils.dpToPx(context, 8f));
        recyclerView.setLayoutParams(recyclerViewParams);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrap(context));
        logAdapter = new LogAdapter();
        recyclerView.setAdapter(logAdapter);
        recyclerView.setVisibility(VISIBLE);
        addView(recyclerView);


        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#d8d8d8"));
        bottomLine.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 0.5f)));
        addView(bottomLine);


    }


    public void setData(List<String> data) {
        // A null or empty list returns early and leaves any existing rows in place.
        if (null == logAdapter || CollectionUtils.isEmpty(data)) {
            return;
        }
        logAdapter.setData(data);
    }

    @Override
    public void onClick(View view) {
        // Returns without toggling when AppUtils.isDoubleClick reports a rapid repeat tap.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Only the header row registers this listener, so this is the one case handled.
            case R.id.log_linear_top:
                arrowSwitch();
                break;
        }
    }

    private void arrowSwitch() {
        try {
            // Unboxes the Integer tag set in initView or by the previous toggle; any failure is
            // printed and leaves the state as it was.
            int state = (int) arrow.getTag();
            // Starting from ARROW_UP (100), the first tap collapses the panel and sets the tag to
            // 200; the next tap sees ARROW_DOWN and expands it again.
            if (state == ARROW_DOWN) {
                lineMiddile.setVisibility(VISIBLE);
                recyclerView.setVisibility(VISIBLE);
                recyclerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shadow_in));
                arrow.setImageResource(R.mipmap.common_arrow_up);
                arrow.setTag(ARROW_UP);
            } else if (state == ARROW_UP) {
                lineMiddile.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                recyclerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shadow_out));
                arrow.setImageResource(R.mipmap.common_arrow_down);
                arrow.setTag(ARROW_DOWN);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
