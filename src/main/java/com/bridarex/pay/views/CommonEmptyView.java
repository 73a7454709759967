/*
 * Relative layout for an empty state that shows a text and an icon, both looked up among its
 * inflated children.
 */
package com.bridarex.pay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;

public class CommonEmptyView extends RelativeLayout {
    private TextView tvEmpty;
    private ImageView ivEmpty;
    public CommonEmptyView(Context context) {
        super(context);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are found only here, so setEmptyText and setEmptyIcon work only after this
        // view has been inflated from a layout that holds empty_tv and empty_icon.
        tvEmpty = (TextView)findViewById(R.id.empty_tv);
        ivEmpty = (ImageView)findViewById(R.id.empty_icon);
    }

    public void setEmptyText(int resid){
        tvEmpty.setText(resid);
    }

    public void setEmptyText(String msg){
        tvEmpty.setText(msg);
    }

    public void setEmptyIcon(int res){
        ivEmpty.setImageResource(res);
    }
}
