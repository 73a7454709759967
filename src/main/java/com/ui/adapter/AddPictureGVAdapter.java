package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.R;
import com.elraro.util.ImageLoaderUtil;

import java.util.List;

/**
 * The picture grid of the old publish screen: one cell a local picture path, and the entry "add"
 * (which the screen puts last) is the add cell. A tap on a picture or on its close mark goes to the
 * listener with the view id (R.id.iv_picture / R.id.iv_close), the path and the position.
 */
public class AddPictureGVAdapter extends BaseAdapter {

    private static final String ADD_ITEM = "add";

    private final Context context;
    private List<String> listInfo;
    private OnPicItemListener mListener;

    public AddPictureGVAdapter(Context context, List<String> listInfo) {
        this.context = context;
        this.listInfo = listInfo;
    }

    public void setOnItemListener(OnPicItemListener listener) {
        this.mListener = listener;
    }

    public void setDatas(List<String> listInfo) {
        this.listInfo = listInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listInfo == null ? 0 : listInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return listInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.addpic_gridview_item, parent, false);
        }
        ImageView pictureView = (ImageView) convertView.findViewById(R.id.iv_picture);
        ImageView closeView = (ImageView) convertView.findViewById(R.id.iv_close);
        final String path = listInfo.get(position);
        if (ADD_ITEM.equals(path)) {
            pictureView.setImageResource(R.drawable.icon_add_pic);
            closeView.setVisibility(View.GONE);
        } else {
            ImageLoaderUtil.getInstance().displayImage(pictureView, "file://" + path, R.drawable.default_image);
            closeView.setVisibility(View.VISIBLE);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickPicItem(v.getId(), path, position);
                }
            }
        };
        pictureView.setOnClickListener(click);
        closeView.setOnClickListener(click);
        return convertView;
    }

    public interface OnPicItemListener {
        void onClickPicItem(int actionId, String picPath, int position);
    }
}
