/*
 * Adapts a list of BusInfo to rows that show the bus name, the bus number and a schedule text.
 * Entries whose inBus() is true also get a label showing the given name. Rows are read from
 * mListDatas rather than ArrayAdapter's own storage, so getCount and getItem are overridden to use
 * it. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.bridarex.personal.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.BusInfo;
import com.bridarex.model.BusPlan;

import java.util.ArrayList;
import java.util.List;

public class BusListApdater extends ArrayAdapter<BusInfo> {

    private LayoutInflater mInflater;
    private List<BusInfo> mListDatas;
    private String mBabyName;

    public BusListApdater(Context context, int resource, List<BusInfo> listViewContents, String babyName) {
        super(context, resource);
        mInflater = LayoutInflater.from(context);
        mListDatas = listViewContents;
        // A null or empty name is stored as an empty string.
        if (TextUtils.isEmpty(babyName)) {
            mBabyName = "";
        } else {
            mBabyName = babyName;
        }
    }

    /**
     * Appends to the same list object that was passed to the constructor. New rows appear only
     * after a data-change notification such as notifyDataSetChanged.
     */
    public void addDatas(ArrayList<BusInfo> listDatas) {
        mListDatas.addAll(listDatas);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (null == mListDatas) {
            return 0;
        } else {
            return mListDatas.size();
        }
    }

    @Override
    public BusInfo getItem(int position) {
        if (null == mListDatas) {
            return null;
        } else {
            return mListDatas.get(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a new row is inflated.
        if (convertView != null) {
            holder = (BusListApdater.ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.adapter_babybus_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        BusInfo pBusInfo = getItem(position);
        holder.nameText.setText(pBusInfo.getBusname());
        holder.busNoText.setText(pBusInfo.getBusno());

        StringBuffer timeSb = new StringBuffer();
        boolean bNewLine = false;
        // Any exception while building the text, such as a null plan list, is swallowed, and the
        // text built so far is shown.
        try {
            for (BusPlan plan : pBusInfo.getPlanlist()) {
                // Each plan with non-empty weeks and non-empty parsed times adds a weeks line and
                // a times line, with a newline between plans. For example, two valid plans give
                // "weeksA\ntimesA\nweeksB\ntimesB".
                if (!TextUtils.isEmpty(plan.getWeeks()) && !TextUtils.isEmpty(BusPlan.ParseBusPlanTime(plan.getTimelist()))) {
                    if (bNewLine) {
                        timeSb.append("\n");
                    }
                    timeSb.append(plan.getWeeks()).append("\n").append(BusPlan.ParseBusPlanTime(plan.getTimelist()));
                    bNewLine = true;
                }
            }
        } catch (Exception e) {

        }

        holder.timeText.setText(timeSb.toString());
        // Both branches set the visibility because rows are recycled. GONE lets rows without the
        // label take no space for it.
        if (pBusInfo.inBus()) {
            holder.selectedText.setText(mBabyName);
            holder.selectedText.setVisibility(View.VISIBLE);
        } else {
            holder.selectedText.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView busNoText;
        TextView timeText;
        TextView selectedText;

        public ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.name);
            busNoText = (TextView) view.findViewById(R.id.bus_no);
            timeText = (TextView) view.findViewById(R.id.time);
            selectedText = (TextView) view.findViewById(R.id.sected);
        }
    }

}
