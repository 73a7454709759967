/*
 * Builds one page per chat media item, loads each item's local file into a photo view and turns
 * taps into navigation. Each position's page is inflated once and kept in a weak map, so a
 * position the pager revisits gets its earlier view back; destroyItem only detaches that view. A
 * tap on an image page closes the hosting activity. A tap on a video page, on its preview or on
 * its play button opens the video player.
 */
package com.bridarex.chat.clean.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.chat.clean.ItemCleanIM;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class MediaPagerAdapter extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<ItemCleanIM> mListData;
    /**
     * Holds each inflated page view by position and is checked before inflating, so a revisited
     * position gets its earlier view back.
     */
    private WeakHashMap<Integer, View> mMapView = new WeakHashMap<>();

    public MediaPagerAdapter(Activity activity, ArrayList<ItemCleanIM> listData) {
        mActivity = activity;
        mListData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager builds no pages at all.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LogUtil.debug(MediaBrowserActivity.TAG, "instantiateItem pos:" + position);
        View viewItem = null;
        try {
            if (mMapView.containsKey(position)) {
                viewItem = mMapView.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inflating with a null parent leaves the view unattached, so container.addView below can
        // attach it; a reused view was already detached by destroyItem.
        if (viewItem == null) {
            viewItem = mActivity.getLayoutInflater().inflate(R.layout.item_media_browser, null);
            mMapView.put(position, viewItem);
        }

        final ItemCleanIM item = mListData.get(position);

        //图片、视频截图
        PhotoView photoView = (PhotoView) viewItem.findViewById(R.id.image);
        ImageLoader.display(new ValueHolder(mActivity), photoView, item.getLocalPath(), R.drawable.default_image_dynamic);
        // A video item shows a fixed preview frame; only image items can be pinch-zoomed.
        photoView.setZoomable(!item.isVideo());//图片才可缩放

        if (item.isVideo()) {
            View viewPlay = viewItem.findViewById(R.id.iv_play);
            viewPlay.setVisibility(View.VISIBLE);
            viewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.debug(MediaBrowserActivity.TAG, "viewPlay onClick");
                    onItemClick(item);
                }
            });
        }

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                LogUtil.debug(MediaBrowserActivity.TAG, "photoView OnPhotoTapListener");
                onItemClick(item);
            }
        });

        // The play button, photo tap and root click all lead to onItemClick, so a tap anywhere on
        // the page has the same outcome.
        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug(MediaBrowserActivity.TAG, "itemView onClick");
                onItemClick(item);
            }
        });

        container.addView(viewItem);
        return viewItem;
    }

    /**
     * Videos open the player and images close the browser; any exception is printed and swallowed
     * so a tap cannot crash the pager.
     */
    private void onItemClick(ItemCleanIM item) {
        try {
            if (item.isVideo()) {
                startVideoPlay(item.getLocalPath());//打开播放页面
            } else {
                mActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startVideoPlay(String videoPath) {
        Intent mIntent = new Intent(mActivity, MicroVideoPlayActivity.class)
                .putExtra("filepath", videoPath)
                .putExtra("fromChat", true);
        mActivity.startActivity(mIntent);
        // Passing zero for both animations makes the player appear without a transition.
        mActivity.overridePendingTransition(0, 0);//转场效果：无
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; its view stays in mMapView for reuse.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
