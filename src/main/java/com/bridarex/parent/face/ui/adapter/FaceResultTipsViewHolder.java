/*
 * Shows a tips row saying how many pictures of the named child were recognised, with the count in
 * a colour that differs from the text around it. Only the reload button is registered for clicks.
 */
package com.bridarex.parent.face.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.face.bean.FaceTipsBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class FaceResultTipsViewHolder extends BaseViewHolder<FaceTipsBean> {

    private TextView tvTips;

    public FaceResultTipsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_face_detetal_tips);
    }

    @Override
    protected void initView(View itemView) {
        tvTips = (TextView) itemView.findViewById(R.id.tv_tips_title);
        addOnClickListener(R.id.tv_reload);
    }

    @Override
    public void updateView(FaceTipsBean bean, int position) {
        String text = "识别出" + bean.getCount() + "张" + bean.getBabyName() + "图片";
        // The fixed prefix is three characters long, so the count runs from index 3 to 3 plus its
        // digit count; for a count of 12 that is indices 3 to 5.
        int countEnd = 3 + String.valueOf(bean.getCount()).length();

        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_1C1C1C));
        spannable.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff5e68));
        // The accent colour covers every character of the count, starting at index 3.
        spannable.setSpan(span, 3, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_1C1C1C));
        // The rest of the text, from the end of the count through the child's name and the suffix,
        // goes back to the dark colour used for the prefix.
        spannable.setSpan(span, countEnd, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTips.setText(spannable);

    }
}
