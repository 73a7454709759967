/*
 * Shows record images in a nine-grid for a fragment, where the ninth cell also carries a count of
 * all original images. generateImageView and onDisplayImage share the same position split: cells 0
 * to 7 are bare image views, and cell 8 is an inflated layout holding the image and a count label.
 * Remote images are reduced to a resized thumbnail URL. Clicks go to the presenter together with
 * any extra data set by setExtraData.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.widget.ninepathimageview.NineImageViewAdapter;
import com.calvorix.app.Core;
import com.calvorix.view.NormalImageView;

import java.util.List;

public class WithNumNineAdapter extends NineImageViewAdapter<String> {
    /**
     * A grid cell asks for 85dp and a lone image for 320dp, each converted to pixels once at class
     * load.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 85);
    private static final int SIMGLE_IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 320);
    private RecordLifePresenter mRecordLifePresenter;
    private Fragment mContext;
    private String getThumbPic(List<String> pics, String t) {
        int mImageWidth = IMAGE_WIDTH;
        if (pics.size() == 1) {
            mImageWidth = SIMGLE_IMAGE_WIDTH;
        }
        // The same width is passed for both dimensions, and the resulting address then goes
        // through WebpUtil.appendWebPUrl.
        return WebpUtil.appendWebPUrl(Utility.getQiniuImageUrl(t,mImageWidth,mImageWidth));
    }
    @Override
    protected void onDisplayImage(Context context, View mFrameLayout, List<String> orign, List<String> mImgDataList, String t, int mMaxSize, int pos) {
        if (mImgDataList != null && mImgDataList.size() > 0 && mFrameLayout != null) {
            ImageView mSuperImageView;
            // The split at 8 must match generateImageView, because a cast here fails if the view
            // for a position was built the other way.
            if (pos < 8) {
                mSuperImageView = (ImageView) mFrameLayout;
            } else {
                TextView tv_num = (TextView) mFrameLayout.findViewById(R.id.tv_num);
                // The label shows the full original count and is hidden only when that count is
                // exactly 9. For 12 originals it reads 12.
                tv_num.setText(""+orign.size());
                mSuperImageView = (ImageView)mFrameLayout.findViewById(R.id.superiv);
                mSuperImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if(orign.size()==9){
                    tv_num.setVisibility(View.GONE);
                }else{
                    tv_num.setVisibility(View.VISIBLE);
                }
            }

            // Remote addresses lose everything from the first '?' before the thumbnail URL is
            // built, and Glide caches the transformed result. Other paths load unchanged, with the
            // source cached.
            if(t.startsWith("http")){
                try{
                    String[] split = t.split("\\?");
                    if(split != null && split.length > 0){
                        t = split[0];
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                String url = getThumbPic(mImgDataList, t);
                Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().placeholder(R.drawable.default_image).into(mSuperImageView);
            }else{
                Glide.with(mContext).load(t).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_image).dontAnimate().into(mSuperImageView);
            }
        }
    }

    public WithNumNineAdapter(Fragment mContext, RecordLifePresenter mRecordLifePresenter){
        this.mContext = mContext ;
        this.mRecordLifePresenter = mRecordLifePresenter;
    }

    @Override
    protected void onItemImageClick(Context context, View imageView, int index, List<String> list,List<String> nativelist,List<String> thumbs) {
        // Nothing happens without a presenter. Otherwise the presenter gets the original list, the
        // thumbnails, the index, the extra data and the tapped view's measured height.
        if (mRecordLifePresenter != null) {
            Log.i("WithNumNine","mImageView.w h:"+imageView.getMeasuredWidth()+","+imageView.getMeasuredHeight());
            mRecordLifePresenter.showPhoto(nativelist, thumbs, index, mExtraData, imageView.getMeasuredHeight());
        }
    }
    /**
     * Opaque value passed through to showPhoto. It is null until setExtraData is called.
     */
    private Object mExtraData;
    @Override
    protected View generateImageView(Context context,int mPosition) {
        View showNum;
        if(mPosition <8){
            NormalImageView view = new NormalImageView(context);
            showNum= view;
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            // The count layout is inflated with the fragment's context and no parent, so the
            // root's layout params from the layout file are not applied.
            showNum = LayoutInflater.from(mContext.getContext()).inflate(R.layout.include_shownum,null,false);
        }
        return showNum;
    }

    public void setExtraData(Object data) {
        mExtraData = data;
    }
}
