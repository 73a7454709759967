/*
 * Shows one check record in a list row: its date, formatted relative to the current year, its
 * symptom and its message. updateView parses the check date, splits it into year, one-based month
 * and day, and builds the label through getFormatString.
 */
package com.bridarex.health.check.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.health.check.bean.CheckListBean;
import com.quatevex.szycalendar.utils.CalendarDateUtils;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CheckListHolder extends BaseViewHolder<CheckListBean.ListBean> {
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_symptom)
    public TextView tvSymptom;
    @Bind(R.id.tv_msg)
    public TextView tvMsg;

    public CheckListHolder(ViewGroup parent) {
        super(parent, R.layout.item_check_list);
    }

    @Override
    public void updateView(final CheckListBean.ListBean item, int position) {
        // A null item leaves the row as it was. Any exception, such as an unparseable date, is
        // printed and skips the remaining setText calls, because they all sit inside the try.
        if (item != null) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(CalendarDateUtils.parseDate(item.getCheckDate()));
                final int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so March reads as 2 here and becomes 3.
                final int month = calendar.get(Calendar.MONTH) + 1;
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                String formatString = getFormatString(year, month, day);
                tvTime.setText(formatString);
                //症状
                tvSymptom.setText(item.getSymptom());
                tvMsg.setText(item.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getFormatString(int year, int month, int day) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        StringBuffer sb = new StringBuffer();
        //如果日期年=当前年，则不显示年
        int currentYear = currentCalendar.get(Calendar.YEAR);
        // The year prefix appears only for a check date outside the current calendar year, so
        // dates in the current year show month and day only.
        if (year != currentYear) {
            sb.append(year).append(mContext.getString(R.string.year));
        }
        //月份
        sb.append(String.format(Locale.CHINA, "", month)).append(mContext.getString(R.string.month));
        //日
        sb.append(String.format(Locale.CHINA, "", day)).append(mContext.getString(R.string.day));
        return sb.toString();
    }
}
