/*
 * Backs a ListView with a list of documents and makes a tap select exactly one of them. Each row
 * shows the document's tip and value, and shows a check image only when that document is selected.
 * A tap rewrites every item's select flag and refreshes the list. A null list is treated as empty
 * throughout, so getCount returns 0 instead of failing.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.GrowupDocument;

import java.util.ArrayList;

public class WhoCanSeeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GrowupDocument.Document> mDocumentArrayList;

    public WhoCanSeeAdapter(Context context) {
        mContext = context;
    }

    public void setDocumentArrayList(ArrayList<GrowupDocument.Document> documentArrayList) {
        this.mDocumentArrayList = documentArrayList;
    }

    public ArrayList<GrowupDocument.Document> getDocumentArrayList() {
        // With no list set, a fresh empty list is returned on each call, so anything written to it
        // is not kept.
        return mDocumentArrayList == null ? new ArrayList<GrowupDocument.Document>() : mDocumentArrayList;
    }

    @Override
    public int getCount() {
        return getDocumentArrayList().size();
    }

    @Override
    public GrowupDocument.Document getItem(int position) {
        return getDocumentArrayList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The three child views are looked up only when a new row is inflated; recycled rows reuse
        // the holder stored in the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_who_can_see, null);
            holder=new ViewHolder();
            holder.tipView = (TextView) convertView.findViewById(R.id.tv_see_tip);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_see_detail_tip);
            holder.selectView = (ImageView) convertView.findViewById(R.id.iv_see_select);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
        }
        holder.tipView.setText(getItem(position).getTip());
        holder.detailView.setText(getItem(position).getValue());
        holder.selectView.setVisibility(getItem(position).isSelect() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePositionSelect(position);
            }
        });
        return convertView;
    }

    /**
     * Sets select to 1 at the given position and 0 everywhere else. For example, with four items
     * and position 2 the flags become 0,0,1,0; a position past the end clears them all. It then
     * notifies the list so the check images redraw.
     */
    public void updatePositionSelect(int position) {
        for (int i = 0; i < getDocumentArrayList().size(); i++) {
            if (i == position) {
                getDocumentArrayList().get(i).setSelect(1);
            } else {
                getDocumentArrayList().get(i).setSelect(0);
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView tipView;
        TextView detailView;
        ImageView selectView;
    }
}
