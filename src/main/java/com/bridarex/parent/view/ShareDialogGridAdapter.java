/*
 * A GridView adapter that shows each share target as an icon and a name, reusing row views through
 * a holder stored in the view tag. An optional indicator appears only on the first cell.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.ShareDialogBean;

import java.util.ArrayList;

public class ShareDialogGridAdapter extends BaseAdapter{
    private ArrayList<ShareDialogBean> iconList;
    private LayoutInflater mInflater;
    private boolean isShowTriangle;
    public ShareDialogGridAdapter(Context context,ArrayList<ShareDialogBean> iconList){
        this.iconList = iconList;
        mInflater = LayoutInflater.from(context);
    }

    public void setShowTriangle(boolean show){
        isShowTriangle = show;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return iconList == null ? 0 : iconList.size();
    }

    @Override
    public Object getItem(int i) {
        return iconList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View conver, ViewGroup viewGroup) {
        View itemView = conver;
        ViewHolder viewHolder = null;
        // A new view is inflated and tagged with its holder only when there is nothing to recycle;
        // a recycled view gets its holder back from the tag.
        if(itemView == null){
            itemView = mInflater.inflate(R.layout.view_share_grid_adapter, null);
            viewHolder = new ViewHolder((ImageView) itemView.findViewById(R.id.icon),
                    (TextView) itemView.findViewById(R.id.name),
                    (ImageView) itemView.findViewById(R.id.indicator));
            itemView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) itemView.getTag();
        }
        viewHolder.nameText.setText(iconList.get(i).getName());
        viewHolder.iconView.setImageResource(iconList.get(i).getIcon());
        // The indicator appears only at position 0 while the flag is on. INVISIBLE keeps its
        // space, so cells stay the same height.
        if (i == 0 && isShowTriangle){
            viewHolder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indicatorView.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

    class ViewHolder{
        protected ImageView iconView;
        protected TextView nameText;
        protected ImageView indicatorView;

        public ViewHolder(ImageView iconView, TextView nameText,ImageView indicatorView) {
            this.nameText = nameText;
            this.iconView = iconView;
            this.indicatorView = indicatorView;
        }
    }
}
