/*
 * Fills a grid from a list of ModelInfo inside a fragment, with each cell showing an icon, a name
 * and a count text. Entries that are null or have an empty mid become invisible blanks that keep
 * their cell. Only the cell with mid "jz011005" can keep its rtvRechange view visible.
 */
package com.bridarex.personal.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.bridarex.model.ModelInfo;

import java.util.List;

/**
 * gridview 适配器
 */
public class PersonalGridAdapter extends BaseAdapter {

    /**
     * Only its context and resources are used, for inflating cells and for reading the count text
     * colour.
     */
    private Fragment mContext;

    private List<ModelInfo> mModelInfos;

    public PersonalGridAdapter(Fragment context, List<ModelInfo> mModelInfos) {
        this.mContext = context;
        this.mModelInfos = mModelInfos;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must be non-null. It is read by reference.
        return mModelInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mModelInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext.getContext()).inflate(R.layout.item_personal_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ModelInfo model = mModelInfos.get(position);
        // INVISIBLE rather than GONE keeps the blank cell's size, so the grid stays aligned.
        // rtvRechange is left untouched in this branch.
        if (model != null && !TextUtils.isEmpty(model.getMid())) {
            viewHolder.ivModel.setVisibility(View.VISIBLE);
            viewHolder.tvModelName.setVisibility(View.VISIBLE);
            viewHolder.tvModelNum.setVisibility(View.VISIBLE);
            viewHolder.tvModelName.setText(model.getMname());
            viewHolder.ivModel.setImageResource(model.getImgResId());
            viewHolder.tvModelNum.setTextColor(mContext.getResources().getColor(R.color.font_9));
            viewHolder.tvModelNum.setText(model.getNumDesc());
            // For mid "jz011005", rtvRechange is hidden only when the status is "3". With any
            // other status it keeps whatever visibility the layout or the recycled view had. Every
            // other mid hides it.
            if ("jz011005".equalsIgnoreCase(model.getMid())) {
                if ("3".equalsIgnoreCase(model.getStatus())) {
                    viewHolder.rtvRechange.setVisibility(View.GONE);
                }
            } else { //不显示充值
                viewHolder.rtvRechange.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ivModel.setVisibility(View.INVISIBLE);
            viewHolder.tvModelName.setVisibility(View.INVISIBLE);
            viewHolder.tvModelNum.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_model)
        ImageView ivModel;
        @Bind(R.id.tv_model_name)
        FontTextView tvModelName;
        @Bind(R.id.tv_model_num)
        FontTextView tvModelNum;
        @Bind(R.id.rtv_rechange)
        FontTextView rtvRechange;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
