/*
 * Binds one list row per monthly group of cloud album files. Each row shows month and age text
 * above a nested GridAdapter that shows at most eight thumbnails. A tap on a tile branches on file
 * type "2" (video) versus everything else. When there are more than eight files, the eighth tile
 * opens AlbumListFragment with the whole item. Any other video tile starts MicroVideoPlayActivity,
 * and any other photo tile starts PreviewAlbumImageActivity with a PhotoModel. Thumbnail URLs get
 * an "imageView2/2/w/" width suffix from HEADER_WIDTH, joined with "?" or, if the URL already has
 * one, with "|".
 */
package com.bridarex.school.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.school.ui.fragment.AlbumListFragment;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.baseadapter.Adapter;
import com.calvorix.baseadapter.ViewHelper;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class CloudPhotosListAdapter extends Adapter<PicCloudInfo>{

    private BaseFragmentSep mActivity;

    /**
     * Computed once when the class loads, from Core's context; the same pixel width is used for
     * every grid and image URL.
     */
    private static final int HEADER_WIDTH = DisplayUtils.dpToPx(Core.getContext(),80f);

    /**
     * The fragment supplies the context for the base adapter and, through mActivity, the
     * navigation and activity calls made on click.
     */
    public CloudPhotosListAdapter(BaseFragmentSep activity , @Nullable List<PicCloudInfo> data, @NonNull int... layoutId) {
        super(activity.getContext(), data, layoutId);
        mActivity = activity;
    }

    @Override
    protected void convert(final ViewHelper helper, final PicCloudInfo item) {
        View itemView = helper.getView();
        TextView tv_month = (TextView) itemView.findViewById(R.id.tv_month);
        TextView tv_age = (TextView) itemView.findViewById(R.id.tv_age);
        final GridView gv_photos = (GridView) itemView.findViewById(R.id.gv_photos);
        // Only a non-null item fills the texts and gets a new grid adapter.
        if (null != item) {
            tv_month.setText(item.getMonthstr());
            tv_age.setText(item.getBabyagestr());
            // A new grid adapter is created on each bind; the video flag is set before it is
            // attached, so the tiles render with it.
            final GridAdapter gridAdapter =  new GridAdapter(mActivity, item.getFileurls(), item.getFilenum(), R.layout.item_photo_grid);
            gridAdapter.setVideoType("2".equals(item.getFiletype()));
            gv_photos.setAdapter(gridAdapter);
        }

        // The listener captures this row's item and helper; `position` is the tile index inside
        // the grid.
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fileTypeStr = item.getFiletype();
                if ("2".equals(fileTypeStr)) {
                    //视频
                    if (position == 7 && Integer.parseInt(item.getFilenum()) > 8) {
                        //统计点击更多视频
                        EventTracker.track("02_08_04_clickMoreVideoByMonth");
                        // The album fragment receives the item, the numeric file type and the row
                        // position in the outer list.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("picCloudInfo", item);
                        bundle.putInt("fileType", Integer.parseInt(fileTypeStr));
                        bundle.putInt("position",helper.getPosition());
                        mActivity.getContext().pushFragmentToBackStack(AlbumListFragment.class, bundle);
                    } else {
                        // Playback needs both the URL list and the id list to be non-empty; the
                        // tile position indexes both, so they must be aligned.
                        List<String>  picUrllist =item.getFileurls();
                        if(picUrllist!=null&&picUrllist.size()>0){
                            if (null != item.getPicids() && item.getPicids().size() > 0) {
                                MicroVideoPlayActivity.startAct(mActivity.getContext(),helper.getPosition(), picUrllist.get(position), item.getPicids().get(position) , true , 2);
                            }
                        }
                    }

                } else {
                    // Same "more" rule for photos: the eighth tile when filenum exceeds 8.
                    if (position == 7 && Integer.parseInt(item.getFilenum()) > 8) {
                        //统计点击更多图片
                        EventTracker.track("02_08_10_clickMorePictureByMonth");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("picCloudInfo", item);
                        bundle.putInt("position",helper.getPosition());
                        // An empty or literal "null" file type falls back to 1 before parsing.
                        bundle.putInt("fileType", Integer.parseInt((!TextUtils.isEmpty(fileTypeStr)&&!"null".equalsIgnoreCase(fileTypeStr))?fileTypeStr:"1"));
                        mActivity.getContext().pushFragmentToBackStack(AlbumListFragment.class, bundle);
                    } else {
                        //统计点击图片
                        EventTracker.track("02_08_05_clickPicture");
                        // The preview model carries the full-size URLs, the ids, the row index,
                        // the file type, the tapped position and the thumbnail URLs.
                        PhotoModel photoModel=new PhotoModel();
                        // These casts require the item's lists to really be ArrayList instances,
                        // or a ClassCastException is thrown.
                        ArrayList<String> urllist = (ArrayList<String>) item.getFileurls();
                        ArrayList<String> picsIdlist = (ArrayList<String>)item.getPicids();
                        photoModel.setBigPics(urllist);
                        Map<String, Object> params =new HashMap<>();
                        params.put("photoid",picsIdlist);
                        params.put("cloudphotoindex",helper.getPosition());
                        params.put("fileType",Integer.parseInt(TextUtils.isEmpty(fileTypeStr)||"null".equalsIgnoreCase(fileTypeStr)?"1":fileTypeStr));
                        photoModel.setParams(params);
                        photoModel.setCanDelete(true);
                        photoModel.setCurrentPos(position);
                        // The thumbnails come from this row's grid adapter, in the same order as
                        // the URLs.
                        photoModel.setThumb(((GridAdapter) gv_photos.getAdapter()).getThumbPicList());

                        // Starts the preview from the fragment's activity with source code 3 and
                        // the tapped tile's measured height as the thumbnail size.
                        IntentBuilder.createFromActivity(mActivity.getActivity(), PreviewAlbumImageActivity.class)
                                .putSerializable("previewiamges",photoModel)
                                .putInt("from",3)
                                .putInt("thumbsize", view.getMeasuredHeight())
                                .start();
                    }
                }

            }
        });
    }


    /**
     * An inner class, so it uses the outer HEADER_WIDTH and loadImage.
     */
    class GridAdapter extends Adapter<String> {
        private String photoNum;
        private boolean isVideoType;
        private ArrayList<String> thumbPicList = new ArrayList<>();

        /**
         * photoNum is the total file count as text; the thumbnail list is built once here, so
         * later changes to the data list do not reach it.
         */
        public GridAdapter(Fragment fragment, @Nullable List<String> data, String photoNum,
                @NonNull int... layoutId) {
            super(fragment.getContext(), data, layoutId);
            this.photoNum = photoNum;
            initThumbPicList(data);
        }

        private void initThumbPicList(List<String> picList) {
            // A null list leaves the thumbnail list empty.
            if (picList == null) {
                return;
            }
            for (String pItem : picList) {
                // With HEADER_WIDTH 160, "a.jpg" becomes "a.jpg?imageView2/2/w/160", and
                // "a.jpg?x=1" becomes "a.jpg?x=1|imageView2/2/w/160".
                pItem = ImageUrlUtils.emptyIfBlank(
                        (!TextUtils.isEmpty(pItem) && pItem.contains("?") ? (pItem + "|imageView2/2/w/" + HEADER_WIDTH) : (pItem + "?imageView2/2/w/" + HEADER_WIDTH)));
                thumbPicList.add(pItem);
            }
        }

        public ArrayList<String> getThumbPicList() {
            return thumbPicList;
        }

        /**
         * Caps the grid at eight tiles; with 12 URLs it shows 8, and position 7 is the "more"
         * tile.
         */
        @Override
        public int getCount() {
            int su = super.getCount();
            return su > 8 ? 8 : su;
        }

        @Override
        protected void convert(ViewHelper helper, String item) {
            View itemView = helper.getView();
            ImageView iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            TextView tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            LinearLayout ll_video_bottom = (LinearLayout) itemView.findViewById(R.id.ll_video_bottom);
            // The overlay shows the total count, and is visible only on the "more" tile.
            tv_more.setText(this.photoNum);
            int position = helper.getPosition();
            // photoNum is parsed on each bind and must be numeric.
            int puNum = Integer.parseInt(photoNum);
            if (isVideoType) {
                //视频
                if (puNum > 8 && position == 7) {
                    //显示更多
                    tv_more.setVisibility(View.VISIBLE);
                    ll_video_bottom.setVisibility(View.GONE);
                } else {
                    tv_more.setVisibility(View.GONE);
                    ll_video_bottom.setVisibility(View.VISIBLE);
                }

            } else {
                //照片
                ll_video_bottom.setVisibility(View.GONE);
                if (puNum > 8 && position == 7) {
                    //显示更多
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);

                }

            }

            // Loads each tile's image from its raw URL; the width suffix is added inside
            // loadImage.
            loadImage(item, isVideoType , iv_photo);
        }

        /**
         * Must be called before the adapter is attached, since convert reads it on every bind.
         */
        public void setVideoType(boolean isVideoType) {
            this.isVideoType = isVideoType;
        }

    }

    private void loadImage(String url, boolean isVideo, ImageView iv_photo) {
        // Video URLs use appendThumbnailParams with width HEADER_WIDTH and 0. Photo URLs use the
        // same suffix rule as the thumbnail list, but an empty URL takes the "?" form here.
        url = isVideo ? ImageUrlUtils.appendThumbnailParams(url , HEADER_WIDTH, 0) :
                (TextUtils.isEmpty(url) || !url.contains("?") ? (url +"?imageView2/2/w/" + HEADER_WIDTH)
                        :(url + "|imageView2/2/w/" + HEADER_WIDTH));
        url = ImageUrlUtils.emptyIfBlank(url);
        // Uses the base adapter's context and shows default_image as the placeholder.
        ImageLoader.displayImage(new ValueHolder(context) ,
                iv_photo, url , R.drawable.default_image);
    }
}
