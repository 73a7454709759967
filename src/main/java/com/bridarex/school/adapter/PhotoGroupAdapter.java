/*
 * Shows recommended photo groups as list rows, each with a title, a description and an image
 * carousel, and feeds them in pages of ten. The constructor and setDatas pass the incoming list
 * through paging(), which splits a long list into page sublists kept in the static totalList and
 * returns only the first page for display. showMore then appends the next page while pageNo
 * advances. A tap on a row opens the publish screen for that group. Once attacheListView has been
 * called, changePhotoPlay starts one visible carousel and records it, and stopPhotoPlay stops
 * every recorded carousel and forgets them.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.imagepicker.bean.ImageItemWithGps;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.school.ui.activity.PublishLifeRecordActivtiy;
import com.bridarex.school.ui.views.PhotoCarouselView;
import com.quatevex.common.utils.ListUtils;
import com.bridarex.utils.PhotoGroupUtils;
import com.calvorix.baseadapter.Adapter;
import com.calvorix.baseadapter.BaseViewHolder2;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils3;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupAdapter extends Adapter<GrowupRecommandItem> {

    /**
     * Page length; paging() splits only lists longer than this, so a list of exactly ten stays
     * whole.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Index in totalList of the last page already shown; showMore pre-increments it before reading
     * the next page.
     */
    private int pageNo = 0;
    /**
     * Static, so it is shared by every instance. Each paging() call clears it, and it is assigned
     * only when paging() sees more than PAGE_SIZE items.
     */
    private static List<List<GrowupRecommandItem>> totalList;

    /**
     * Set by attacheListView; changePhotoPlay reads it, and if it is still null that call ends in
     * its caught exception.
     */
    private ListView listView;
    /**
     * Carousels started by changePhotoPlay, kept so stopPhotoPlay can stop each one.
     */
    private List<PhotoCarouselView> playingPhotoCarouselViews = new ArrayList<>();

    public PhotoGroupAdapter(Context context, @Nullable List<GrowupRecommandItem> data) {
        super(context, paging(data), new int[]{R.layout.item_lv_photo_group});
    }

    /**
     * Returns the list to show first: the input itself (null included) when it has at most
     * PAGE_SIZE items, otherwise page one. Pages are subList views backed by datas, not copies.
     */
    private static List<GrowupRecommandItem> paging(List<GrowupRecommandItem> datas) {
        List<GrowupRecommandItem> first = datas;
        totalList = null;
        if (datas != null && datas.size() > PAGE_SIZE) {
            int dataSize = datas.size();
            int ost = dataSize % PAGE_SIZE;
            //求出要分多少页
            int pageSize = ost > 0 ? dataSize / PAGE_SIZE + 1 : dataSize / PAGE_SIZE;
            totalList = new ArrayList<>();
            for (int i = 1; i <= pageSize; i++) {
                if (ost == 0) {
                    List<GrowupRecommandItem> newData = datas.subList((i - 1) * PAGE_SIZE, i * PAGE_SIZE);
                    totalList.add(newData);
                } else {
                    // With a remainder only the last page is short: for 23 items page 3 is
                    // subList(20, 23); the others are full slices such as subList(10, 20).
                    if (i == pageSize) {
                        List<GrowupRecommandItem> newData = datas.subList((i - 1) * PAGE_SIZE, dataSize);
                        totalList.add(newData);
                    } else {
                        List<GrowupRecommandItem> newData = datas.subList((i - 1) * PAGE_SIZE, i * PAGE_SIZE);
                        totalList.add(newData);
                    }
                }
            }
            // Only page one reaches the base adapter; later pages wait in totalList for showMore.
            first = totalList.get(0);
        }
        return first;
    }


    @Override
    protected void convert(BaseViewHolder2 viewHolder, final GrowupRecommandItem item) {
        try {
            View root = viewHolder.getItemView();
            final PhotoCarouselView photoCarouselView = (PhotoCarouselView) root.findViewById(R.id.pcv_photo_group_thumb);
            TextView tvTitle = (TextView) root.findViewById(R.id.tv_photo_group_title);
            TextView tvDesc = (TextView) root.findViewById(R.id.tv_photo_group_desc);
            TextView tvUploadNow = (TextView) root.findViewById(R.id.tv_upload_now);
            View btDeletePhotoGroup = root.findViewById(R.id.ic_close);

            tvTitle.setText(item.getName());
            // An empty button text keeps the label the layout already has.
            if (!StringUtils3.isEmpty(item.getBtnDesc())) {
                tvUploadNow.setText(item.getBtnDesc());
            }
            // The delete icon is always hidden in this list.
            btDeletePhotoGroup.setVisibility(View.GONE);
            tvDesc.setText(PhotoGroupUtils.getDesc(item));

            //去发布页
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the publish screen from the application context, passing publishtype
                    // 5, from 3 and the whole item as extras.
                    IntentBuilder.create(SBApplication.getInstance(), PublishLifeRecordActivtiy.class)
                            .putExtra("publishtype", 5)
                            .putExtra("photo_group", item)
                            .putExtra("from", 3)
                            .start();

                }
            });

            // A null image list gives an empty carousel.
            List<ImageItemWithGps> imageItems = item.getImageItems();
            List<BannerModel> bannerModels = new ArrayList<>();
            if (imageItems != null) {
                for (ImageItemWithGps imageItem : imageItems) {
                    // Each image path becomes one banner whose first argument is null, in the
                    // order of the item's images.
                    BannerModel bannerModel = new BannerModel(null, imageItem.getPath());
                    bannerModels.add(bannerModel);
                }
            }
            photoCarouselView.setUp(bannerModels);
            photoCarouselView.setTimeInterval(1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize() {
        return super.getSize();
    }


    @Override
    public int getLayoutResId(int position) {
        // Every position uses the single layout given in the constructor.
        return layoutResIds[0];
    }

    /**
     * Replaces all rows with the first page of the new list. It does nothing while data is null;
     * otherwise pageNo starts again at the first page.
     */
    public void setDatas(ArrayList<GrowupRecommandItem> datas) {
        if (data != null) {
            data.clear();
            pageNo = 0;
            data.addAll(paging(datas));
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true when no further page exists. With no totalList it returns true at once;
     * otherwise it appends page pageNo + 1 and reports whether that was the last. For 23 items,
     * the first call appends page 1 and returns false, the second appends page 2 and returns true.
     */
    public boolean showMore() {
        boolean flag = true;
        //如果总的数据不为空，追加下一页数据
        if (!ListUtils.isEmpty(totalList)) {
            if (data != null) {
                data.addAll(totalList.get(++pageNo));
            }
            notifyDataSetChanged();
            // pageNo now names the page just appended, so equality with the last index means
            // everything is shown.
            flag = pageNo == totalList.size() - 1;
        }
        return flag;
    }

    /**
     * Must be called before changePhotoPlay, which needs the list's header and child positions.
     */
    public void attacheListView(ListView lv) {
        listView = lv;
    }


    /**
     * 开始播放当前显示图片组的轮播
     */
    public void changePhotoPlay() {
        try {
            int headerViewsCount = listView.getHeaderViewsCount();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int childCount = listView.getChildCount();
            View childAt = null;
            // Child indexes count only visible children: at the very top with a header present the
            // chosen row is child 1, otherwise child 2.
            if (firstVisiblePosition == 0 && headerViewsCount != 0)
                childAt = listView.getChildAt(1);
            else
                childAt = listView.getChildAt(2);
            PhotoCarouselView photoCarouselView = (PhotoCarouselView) childAt.findViewById(R.id.pcv_photo_group_thumb);
            photoCarouselView.beginPlay();
            // The same carousel can be added again on repeated calls; stopPhotoPlay then stops it
            // once per entry.
            playingPhotoCarouselViews.add(photoCarouselView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止当前显示图片组的轮播
     */
    public void stopPhotoPlay() {
        try {
            for (PhotoCarouselView photoCarouselView : playingPhotoCarouselViews) {
                photoCarouselView.stopPlay();
            }
            // Clearing keeps a later stopPhotoPlay from stopping carousels already stopped.
            playingPhotoCarouselViews.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
