/*
 * Renders a recipe list for a PinnedSectionListView, drawing every entry of the inherited sections
 * list through one layout that has a header part and a content part. Rows with sectionType 1 show
 * only the tab and date header; all other rows show the title, content, a thumbnail and an image
 * count. Tapping a thumbnail either hands off to an optional listener, when some image URL is
 * empty, or opens PreviewImageActivity with the full URLs and the sized thumbnails. Colors are
 * resolved from the hosting fragment's resources, so the fragment must be attached while the
 * adapter is built and bound.
 */
package com.bridarex.school.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.BabyRecipeInfo;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.school.ui.views.PinnedSectionListView;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BabyRecipeAdapter extends PinnedBaseAdapter<BabyRecipeInfo> implements PinnedSectionListView.PinnedSectionListAdapter {

    private LayoutInflater inflater;
    private Fragment context;

    private int colorBgc ;
    private int colorFont2 ;

    /**
     * Called instead of opening the preview when a tapped recipe has an empty image URL.
     */
    public interface onDefaultPicListner {
        void onClickPicListner();
    }

    private onDefaultPicListner mOnDefaultPicListner;

    public void setDefaultPicListner(onDefaultPicListner listner) {
        mOnDefaultPicListner = listner;
    }

    /**
     * Side length in pixels for the square thumbnail URLs, computed once at class load as 60dp on
     * the app context.
     */
    private static final int IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 60.0F);

    public BabyRecipeAdapter(Fragment context, List<BabyRecipeInfo> items) {
        super(items);
        this.context = context;
        inflater =LayoutInflater.from(context.getContext());
        // Resolved once here so getView does not look up the empty-hint and normal text colors for
        // every row.
        colorBgc =context.getResources().getColor(R.color.bg_c);
        colorFont2 =context.getResources().getColor(R.color.font_2);

    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the sections list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecipeViewHolder holder;
        // Standard holder reuse: views are looked up once per inflated row and kept in the row's
        // tag.
        if (convertView == null) {
            holder = new RecipeViewHolder();
            convertView = inflater.inflate(R.layout.item_babyrecipe_info, null);
            holder.tabView = (TextView) convertView.findViewById(R.id.tv_tab);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.photoView = (CircleImageView) convertView.findViewById(R.id.iv_photo);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lineView=(TextView) convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder);
        } else {
            holder = (RecipeViewHolder) convertView.getTag();
        }

        final BabyRecipeInfo item = sections.get(position);
        //渲染有"tab或者日期栏"的条目的布局
        if (item.sectionType == 1) {
            holder.tabView.setText(item.getTitle());
            // Wraps the date in full-width parentheses; for example "3-12" becomes "（3-12）".
            holder.dateView.setText(String.format("（%s）", item.getDate()));
            holder.contentLayout.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.VISIBLE);
        //渲染不需要"tab或者日期栏"的条目的布局
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.GONE);
            holder.titleView.setText(item.getTitle());
            holder.contentView.setText(item.getContent());

            String content =item.getContent();
            // An empty recipe shows a hint string in the background color instead of blank text.
            if(TextUtils.isEmpty(content)){
                holder.contentView.setText(R.string.manage_recipe_hint);
                holder.contentView.setTextColor(colorBgc);
            }else{
                holder.contentView.setText(content);
                holder.contentView.setTextColor(colorFont2);
            }

            // Hides the divider above the first content row of a group.
            if(item.isFirst()){
                holder.lineView.setVisibility(View.GONE);
            }else{
                holder.lineView.setVisibility(View.VISIBLE);
            }

            final String[] imgUrls = item.getImgUrls();
            // Each thumbnail is built from the matching full URL at IMAGE_WIDTH by IMAGE_WIDTH,
            // keeping indexes aligned with imgUrls for the preview.
            final ArrayList<String> thumbs=new ArrayList<>();
            for (int i = 0; imgUrls != null && i < imgUrls.length; i++) {
                thumbs.add(ImageUrlUtils.emptyIfBlank(CommonUtils.buildImageUrlDefault(item.getImgUrls()[i],IMAGE_WIDTH,IMAGE_WIDTH)));
            }
            // The count badge appears only for two or more images; for example, 3 URLs show "3",
            // while a single image shows no badge.
            if (imgUrls!=null && imgUrls.length > 1) {
                holder.numberView.setVisibility(View.VISIBLE);
                holder.numberView.setText("" + item.getImgUrls().length);
            } else {
                holder.numberView.setVisibility(View.GONE);
            }
            // The first image is the row's thumbnail; the recipe drawable is used when there are
            // no URLs or the built URL is empty.
            if (imgUrls!=null && imgUrls.length > 0) {
                String url = ImageUrlUtils.emptyIfBlank(CommonUtils.buildImageUrlDefault(item.getImgUrls()[0],IMAGE_WIDTH,IMAGE_WIDTH));
                if(!TextUtils.isEmpty(url)){
                    ImageLoader.loadImage(new ValueHolder(context),holder.photoView, url, R.drawable.recipe);
                }else{
                    holder.photoView.setImageResource(R.drawable.recipe);
                }
            } else {
                holder.photoView.setImageResource(R.drawable.recipe);
            }

            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> medias = new ArrayList<>();
                    // With no URL array the tap does nothing.
                    if(imgUrls!=null){

                        Collections.addAll(medias, imgUrls);
                        Resources r = context.getResources();
                        // An android.resource URI pointing at the recipe drawable, used in place
                        // of empty URLs so the previewer has something to load.
                        String defaultpicUri = Uri.parse("android.resource://" + r.getResourcePackageName(R.drawable.recipe)
                                + "/" + r.getResourceTypeName(R.drawable.recipe) + "/"
                                + r.getResourceEntryName(R.drawable.recipe)).toString();
                        for (int i= 0; i < medias.size(); i++) {
                            if (TextUtils.isEmpty(medias.get(i))) {
                                medias.set(i, defaultpicUri);
                                // When a listener is set, the first empty URL triggers it and
                                // stops here, so the preview opens only when no URL is empty or no
                                // listener is set.
                                if (mOnDefaultPicListner != null) {
                                    mOnDefaultPicListner.onClickPicListner();
                                    return;
                                }
                            }
                        }

                        PhotoModel selectPhoto = new PhotoModel();
                        selectPhoto.setBigPics(medias);
                        // The preview always starts at the first image, whichever image the row
                        // displays.
                        selectPhoto.setCurrentPos(0);
                        selectPhoto.setThumb(thumbs);
                        IntentBuilder.createFromActivity(context.getActivity(), PreviewImageActivity.class).
                                putSerializable("previewiamges", selectPhoto).start();
                    }

                }
            });

        }

        //根据返回的tab是否显示为今天
        if ("今天".equals(item.getTitle())) {
            // Runs for header and content rows alike, so a recycled view's tab and date colors are
            // always reset.
            holder.tabView.setTextColor(context.getResources().getColor(R.color.bg_ff7e56));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.bg_ff7e56));
        } else {
            holder.tabView.setTextColor(context.getResources().getColor(R.color.font_2));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.font_2));
        }
        return convertView;
    }

    class RecipeViewHolder {
        TextView tabView;
        TextView dateView;
        TextView titleView;
        LinearLayout topLayout;
        LinearLayout contentLayout;
        CircleImageView photoView;
        TextView numberView;
        TextView contentView;
        TextView lineView;
    }

    @Override
    public int getCount() {
        // Both overrides just delegate to PinnedBaseAdapter.
        return super.getCount();
    }

    @Override
    public BabyRecipeInfo getItem(int i) {
        return super.getItem(i);
    }
}
