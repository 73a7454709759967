/*
 * Shows up to four square picture slots in one row for a list item holding picture records.
 * initView registers the delete and picture clicks and computes one slot size from the screen
 * width. updateView then sizes and shows one slot per record and hides the rest. It fills each
 * slot through setImageView, which either shows an add tile or loads the picture. destroyView
 * clears the four images when the holder is torn down.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.CombBean;
import com.bridarex.parent.home.bean.UploadRecordPictrueBean;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class UploadLifeRecordPictrue extends BaseViewHolder<CombBean<UploadRecordPictrueBean>> {

    @Bind(R.id.layout_1)
    RelativeLayout layout_1;
    @Bind(R.id.iv_picture_1)
    ImageView iv_picture_1;
    @Bind(R.id.iv_del_1)
    ImageView iv_del_1;

    @Bind(R.id.layout_2)
    RelativeLayout layout_2;
    @Bind(R.id.iv_del_2)
    ImageView iv_del_2;
    @Bind(R.id.iv_picture_2)
    ImageView iv_picture_2;

    @Bind(R.id.layout_3)
    RelativeLayout layout_3;
    @Bind(R.id.iv_picture_3)
    ImageView iv_picture_3;
    @Bind(R.id.iv_del_3)
    ImageView iv_del_3;

    @Bind(R.id.layout_4)
    RelativeLayout layout_4;
    @Bind(R.id.iv_picture_4)
    ImageView iv_picture_4;
    @Bind(R.id.iv_del_4)
    ImageView iv_del_4;

    /**
     * Gap in px placed to the left of slots two to four; slot one gets no left margin.
     */
    private int marginLeft;
    /**
     * Slot width in px, set in initView. It is reused as the height so each slot is square, and it
     * is passed to the image loader as the target size.
     */
    private int imageViewWidth;
    private int imageViewHeight;

    /**
     * Inflates the picture-row layout into parent and keeps the parent's context for image loading
     * and clearing.
     */
    public UploadLifeRecordPictrue(ViewGroup parent) {
        super(parent, R.layout.viewstub_upload_pictrue);
        mContext = parent.getContext();
    }

    @Override
    protected void initView(View view) {
        // All eight ids are only registered with addOnClickListener; the holder itself reacts to
        // none of these clicks.
        addOnClickListener(R.id.iv_del_1);
        addOnClickListener(R.id.iv_del_2);
        addOnClickListener(R.id.iv_del_3);
        addOnClickListener(R.id.iv_del_4);

        addOnClickListener(R.id.iv_picture_1);
        addOnClickListener(R.id.iv_picture_2);
        addOnClickListener(R.id.iv_picture_3);
        addOnClickListener(R.id.iv_picture_4);

        // Worked example: on a 1080 px wide screen where 8 dp is 24 px and 30 dp is 90 px, the
        // width below is (1080 - 72 - 90) / 4 = 229 after integer division.
        marginLeft = DisplayUtils2.dpToPx(8.0F);
        int mMarginRight = DisplayUtils2.dpToPx(30.0F);
        // four square pictures share the screen width minus the gaps between them
        imageViewWidth = (DisplayUtils2.screenWidth - marginLeft * 3 - mMarginRight) / 4;
        imageViewHeight = imageViewWidth;
    }

    @Override
    public void updateView(CombBean<UploadRecordPictrueBean> bean, int position) {
        // With a null item or a null list nothing is touched, so the slots keep whatever state
        // they had before.
        if (bean != null && bean.getDatas() != null) {
            if(bean.getDatas().size() > 0){
                // The cast requires the slot's parent to be a LinearLayout; the params are edited
                // in place.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_1.getLayoutParams();
                lp.width = imageViewWidth;
                lp.height = imageViewHeight;
                lp.setMargins(0, 0, 0, 0);
                layout_1.setVisibility(View.VISIBLE);
                setImageView(iv_picture_1,iv_del_1,bean.getDatas().get(0).getPictruePath());
            }else{
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.GONE);
                layout_3.setVisibility(View.GONE);
                layout_4.setVisibility(View.GONE);
            }
            if(bean.getDatas().size() > 1){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_2.getLayoutParams();
                lp.width = imageViewWidth;
                lp.height = imageViewHeight;
                lp.setMargins(marginLeft, 0, 0, 0);
                layout_2.setVisibility(View.VISIBLE);
                setImageView(iv_picture_2,iv_del_2,bean.getDatas().get(1).getPictruePath());
            }else{
                layout_2.setVisibility(View.GONE);
                layout_3.setVisibility(View.GONE);
                layout_4.setVisibility(View.GONE);
            }
            if(bean.getDatas().size() > 2){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_3.getLayoutParams();
                lp.width = imageViewWidth;
                lp.height = imageViewHeight;
                lp.setMargins(marginLeft, 0, 0, 0);
                layout_3.setVisibility(View.VISIBLE);
                setImageView(iv_picture_3,iv_del_3,bean.getDatas().get(2).getPictruePath());
            }else{
                layout_3.setVisibility(View.GONE);
                layout_4.setVisibility(View.GONE);
            }
            if(bean.getDatas().size() > 3){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_4.getLayoutParams();
                lp.width = imageViewWidth;
                lp.height = imageViewHeight;
                lp.setMargins(marginLeft, 0, 0, 0);
                layout_4.setVisibility(View.VISIBLE);
                setImageView(iv_picture_4,iv_del_4,bean.getDatas().get(3).getPictruePath());
            }else{
                layout_4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one slot. The marker path "add_pictrue" shows the add drawable and hides the delete
     * button. Any other path shows the delete button and loads the picture at slot size, with
     * def_image as the placeholder.
     */
    private void setImageView(ImageView iv_picture,ImageView iv_del,String path){
        if("add_pictrue".equals(path)){
            iv_picture.setImageResource(R.drawable.addimg);
            iv_del.setVisibility(View.GONE);
        }else{
            iv_del.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(new ValueHolder(mContext),path,R.drawable.def_image,iv_picture,imageViewWidth,imageViewHeight);
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
        // Each picture is checked for null because unbind may already have cleared the field.
        // clearView is skipped when there is no context.
        if (iv_picture_1 != null) {
            iv_picture_1.setImageDrawable(null);
            if (mContext != null) {
                ImageLoader.clearView(mContext, iv_picture_1);
            }
        }
        if (iv_picture_2 != null) {
            iv_picture_2.setImageDrawable(null);
            if (mContext != null) {
                ImageLoader.clearView(mContext, iv_picture_2);
            }
        }
        if (iv_picture_3 != null) {
            iv_picture_3.setImageDrawable(null);
            if (mContext != null) {
                ImageLoader.clearView(mContext, iv_picture_3);
            }
        }
        if (iv_picture_4 != null) {
            iv_picture_4.setImageDrawable(null);
            if (mContext != null) {
                ImageLoader.clearView(mContext, iv_picture_4);
            }
        }
    }
}
