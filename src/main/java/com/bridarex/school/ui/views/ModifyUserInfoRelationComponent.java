package com.bridarex.school.ui.views;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

/**
 * The one-time guide beside the relation row of my family details: a tip that the relation can
 * be changed there, and a button that hands on to OnClickListener (which closes the guide). It
 * sits below the row, or above it when the row (its screen location) is in the lower half.
 */
public class ModifyUserInfoRelationComponent implements Component {

    public interface OnClickListener {
        void onOkClick();
    }

    private final int[] targetLocation;
    private OnClickListener okClickListener;

    /**
     * @param targetLocation the relation row's location on screen (x, y)
     */
    public ModifyUserInfoRelationComponent(int[] targetLocation) {
        this.targetLocation = targetLocation;
    }

    public void setOkClickListener(OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    private boolean above;

    @Override
    public View getView(LayoutInflater inflater) {
        DisplayMetrics metrics = inflater.getContext().getResources().getDisplayMetrics();
        above = targetLocation != null && targetLocation.length > 1 && targetLocation[1] > metrics.heightPixels / 2;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setText(R.string.guide_modify_relation_tip);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(tip);
        TextView ok = new TextView(inflater.getContext());
        ok.setText(R.string.add_family_close);
        ok.setTextColor(Color.WHITE);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);
        ok.setPadding(padding, padding, padding, padding);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.onOkClick();
                }
            }
        });
        root.addView(ok);
        return root;
    }

    @Override
    public int getAnchor() {
        return above ? ANCHOR_TOP : ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
