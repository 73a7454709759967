/*
 * Shows one image per row from a list of picture URLs, loading each URL with a size query appended
 * and bg_load_default as the default drawable.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class HomepageMienHolder extends BaseViewHolder<String> {

    private ImageView imageView;
    private Context mContext;

    public HomepageMienHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_home_page_honour_layout);
        mContext = context;
        imageView = (ImageView) itemView.findViewById(R.id.iv_dynamic);
    }

    @Override
    public void updateView(String data, int position) {
        // If dpToPx(100.0F) returns 300, the loaded address is data + "?imageView/2/w/300/h/300";
        // the context used is the one given to the constructor.
        ImageLoader.loadImage(new ValueHolder(mContext), imageView,
                data + "?imageView/2/w/" + DisplayUtils2.dpToPx(100.0F) + "/h/" + DisplayUtils2.dpToPx(100.0F), R.drawable.bg_load_default);
    }
}
