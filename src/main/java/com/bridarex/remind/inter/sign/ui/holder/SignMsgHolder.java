/*
 * Renders one SignMsgBean into a list row: the time is formatted, the title is set as is, and the
 * four detail lines are prefixed with labels and hidden when their value is empty.
 */
package com.bridarex.remind.inter.sign.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.remind.inter.sign.bean.SignMsgBean;
import com.bridarex.remind.sync.RemindTimeFormatter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class SignMsgHolder extends BaseViewHolder<SignMsgBean> {

    @Bind(R.id.time)
    TextView tvTime;

    @Bind(R.id.title)
    TextView tvTitle;

    @Bind(R.id.studentName)
    TextView tvStudentName;

    @Bind(R.id.signCard)
    TextView tvSignCard;

    @Bind(R.id.optUserName)
    TextView tvOptUserName;

    @Bind(R.id.optReason)
    TextView tvOptReason;

    public SignMsgHolder(ViewGroup parent) {
        super(parent, R.layout.item_sign_msg);
    }

    @Override
    public void updateView(SignMsgBean data, int position) {
        super.updateView(data, position);
        tvTime.setText(RemindTimeFormatter.formatTime(data.getTime()));
        tvTitle.setText(data.getTitle());
        // appendText returns an empty string for an empty value, which showTextItem turns into
        // GONE, so an empty student name hides the row instead of showing the bare label.
        showTextItem(tvStudentName, appendText("孩子：", data.getStudentName()));
        showTextItem(tvSignCard, appendText("卡号：", data.getSignCard()));
        showTextItem(tvOptUserName, appendText("操作人：", data.getOptUserName()));
        showTextItem(tvOptReason, appendText("解绑说明：", data.getOptReason()));
    }

    private void showTextItem(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still be GONE from an
            // earlier item.
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private String appendText(String prefix, String msg) {
        return TextUtils.isEmpty(msg) ? "" : prefix + msg;
    }
}
