/*
 * Binds a row whose value is text. The arrow follows isModified and the required marker follows
 * isRequired, and the value line then takes one of three forms. A non-blank show value appears in
 * color_818D9D. An empty modifiable field gets a prompt in color_BBBBBD chosen by type:
 * tv_please_select for the date, time, window and page pickers, tv_please_complete for the text
 * inputs. An empty read-only field shows common_un_write. A missing resource is caught and
 * printed, and the row keeps whatever was set before the failure.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TextInfoViewHolder extends BaseViewHolder<TeacherInfoBean> {

    private TextView tvName;
    private ImageView ivArrowRight;
    private TextView tvValue;
    private TextView tvRequired;

    public TextInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_text_info);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        ivArrowRight = (ImageView) view.findViewById(R.id.iv_arrow_right);
        tvValue = (TextView) view.findViewById(R.id.tv_value);
        tvRequired = (TextView) view.findViewById(R.id.tv_required);
    }

    @Override
    public void updateView(TeacherInfoBean data, int position) {
        super.updateView(data, position);
        try {
            if (data.isModified()){//可修改
                ivArrowRight.setVisibility(View.VISIBLE);
            }else {//不可修改
                ivArrowRight.setVisibility(View.GONE);
            }
            if (data.isRequired()){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.GONE);
            }
            tvName.setText(data.getName());
            // StringUtils2.isBlank decides what counts as blank. A non-blank value wins whatever
            // isModified or the type says, so a read-only field with a value still shows it.
            if (!StringUtils2.isBlank(data.getShowValue())) {//有显示值
                tvValue.setText(data.getShowValue());
                // The color is set together with the text because rows are recycled: a value row
                // that follows a prompt row must switch back from color_BBBBBD.
                tvValue.setTextColor(mContext.getResources().getColor(R.color.color_818D9D));
            }//无显示值
            else if (data.isModified()){//可修改
                // Switching on a String calls hashCode on it, so a null type throws
                // NullPointerException, which the NotFoundException catch below does not take. A
                // type that matches no case leaves tvValue with the previous bind's text and
                // color.
                switch (data.getType()){
                    // The thirteen cases from here through checkboxListPage are identical: each
                    // shows tv_please_select in color_BBBBBD, so a new picker type needs its own
                    // case to get the same prompt. For example, an empty modifiable monthDate
                    // field shows the select prompt.
                    case "yearDate":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "monthDate":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "dayDate":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "time":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "timeDate":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "relateWindow":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "singleRowWindow":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "doubleRowWindow":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "threeRowWindow":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "radioTreePage":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "radioListPage":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "checkboxTreePage":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "checkboxListPage":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_select));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    // The three typed-input kinds, text, textarea and textPhone, ask the user to
                    // complete the field rather than select; for example, an empty modifiable
                    // textPhone row shows tv_please_complete.
                    case "text":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_complete));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "textarea":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_complete));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                    case "textPhone":
                        tvValue.setText(mContext.getResources().getString(R.string.tv_please_complete));
                        tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
                        break;
                }
            }
            else {
                // Reached only when the value is blank and the field is read-only. The type is not
                // consulted, so every read-only empty field shows common_un_write.
                tvValue.setText(mContext.getResources().getString(R.string.common_un_write));
                tvValue.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
