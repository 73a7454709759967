/*
 * Inflates one label-and-text row from item_dayoff_detail and fills both text views when it is
 * built; callers take the row from getRootView and attach it themselves.
 */
package com.bridarex.dayoff.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

public class DayOffDetailItem {
    private Context mContext;
    private View mRootView;
    private TextView mLabelTv;
    private TextView mContentTv;

    public DayOffDetailItem(Context context, int labelRes, String text) {
        mContext = context;
        // Inflated with a null parent, so the row is not attached here and only gets layout params
        // once a container adds it.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.item_dayoff_detail, null);
        mLabelTv = (TextView) mRootView.findViewById(R.id.item_dayoff_detail_label);
        mContentTv = (TextView) mRootView.findViewById(R.id.item_dayoff_detail_text);
        mLabelTv.setText(labelRes);
        mContentTv.setText(text);
    }

    public View getRootView() {
        return mRootView;
    }

}
