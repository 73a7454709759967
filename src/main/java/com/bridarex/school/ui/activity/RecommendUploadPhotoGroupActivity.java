/*
 * Shows the shared list of photo groups from GrowupDataChangeManage as a vertical list, with one
 * extra "load all" row at the end. Each group row shows a title, a description and a carousel of
 * the group's images. Tapping a row opens PublishLifeRecordActivtiy with that group. The close
 * icon sends the deletion through the manager; this activity is registered as the manager's
 * listener, and its onDelete removes the index from the adapter. Only the carousel in the first
 * visible row plays: it starts 800 ms after setup and each time scrolling goes idle, and every
 * playing carousel stops when a drag or fling begins.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.imagepicker.bean.ImageItemWithGps;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.db.BabyDBManager;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.school.ui.views.PhotoCarouselView;
import com.bridarex.utils.PhotoGroupUtils;
import com.bridarex.utils.RecyclerViewDivider;
import com.calvorix.baseadapter.RecyclerAdapter;
import com.calvorix.baseadapter.ViewHolder;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * 【照片组】页面
 */
public class RecommendUploadPhotoGroupActivity extends BaseActivity implements GrowupDataChangeManage.OnChangeListener {
    private MyAdapter myAdapter;
    /**
     * Shared with MyAdapter.changePhotoPlay, which uses it to find the first visible row.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Has two view types. The type constants match the order of the layout array passed to super:
     * 0 is item_photo_group and 1 is item_load_all.
     */
    private class MyAdapter extends RecyclerAdapter<GrowupRecommandItem> {
        private static final int ITEM_PHOTO_GROUP = 0;
        private static final int ITEM_LOAD_ALL = 1;
        /**
         * Carousels started by changePhotoPlay, kept so that stopPhotoPlay can stop them even
         * after they scroll out of view.
         */
        private List<PhotoCarouselView> playingPhotoCarouselViews = new ArrayList<>();


        public MyAdapter(Context context, @Nullable List<GrowupRecommandItem> datas) {
            super(context, datas, new int[]{R.layout.item_photo_group, R.layout.item_load_all});
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the load-all row. getSize reports one more than the data
            // size to make room for it.
            boolean isLoadAll = position == getItemCount() - 1;
            return isLoadAll ? ITEM_LOAD_ALL : ITEM_PHOTO_GROUP;
        }

        @Override
        public int getSize() {
            return super.getSize() + 1;
        }

        /**
         * Only photo-group rows are bound; the load-all row needs nothing from an item. Any
         * exception is printed and swallowed, so a faulty item can leave its row partly bound.
         */
        @Override
        protected void convert(final ViewHolder holder, final GrowupRecommandItem item) {
            try {
                if (holder.getViewType() == ITEM_PHOTO_GROUP) {
                    View convertView = holder.getConvertView();
                    PhotoCarouselView pcv_photo_group_thumb = (PhotoCarouselView) convertView.findViewById(R.id.pcv_photo_group_thumb);
                    TextView tv_photo_group_title = (TextView) convertView.findViewById(R.id.tv_photo_group_title);
                    TextView tv_photo_group_desc = (TextView) convertView.findViewById(R.id.tv_photo_group_desc);
                    TextView tv_upload_now = (TextView) convertView.findViewById(R.id.tv_upload_now);
                    View ic_close = convertView.findViewById(R.id.ic_close);

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
                    // The margin is set on every bind, including back to 0, because views are
                    // recycled. Without the reset, a view that was once at position 0 would keep
                    // its 15 dp gap at other positions.
                    if (holder.getPosition() == 0) {
                        layoutParams.topMargin = DensityUtils.dp2px(context, 15f);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    convertView.setLayoutParams(layoutParams);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read when the click happens, not captured at bind
                            // time, because deletions shift the positions of later rows.
                            Log.i("PhotoGroup", "index=" + holder.getPosition());
                            item.setIndex(holder.getPosition());
                            // The group travels as an intent extra, with the index just set on it.
                            // The other two extras are fixed numbers.
                            IntentBuilder.of(SBApplication.getInstance(), PublishLifeRecordActivtiy.class)
                                    .put("publishtype", 5)
                                    .put("photo_group", item)
                                    .put("from", 3).start();
                        }
                    });

                    tv_photo_group_title.setText(item.getName());
                    tv_photo_group_desc.setText(PhotoGroupUtils.getDesc(item));
                    // The button text is replaced only when the group supplies non-empty text.
                    if (!StringUtils3.isEmpty(item.getBtnDesc())) {
                        tv_upload_now.setText(item.getBtnDesc());
                    }
                    ic_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 删除监听直接通过GrowupDataChangeManage执行remove
                            Log.i("PhotoGroup", "index=" + holder.getPosition());
                            // The group leaves the list through the manager's delete notification.
                            // The list then shows either the empty state or the remaining rows.
                            GrowupDataChangeManage.getInstance().notifyDelete(holder.getPosition());
                            if (data.size() == 0) {
                                showEmpty();
                            } else {
                                notifyDataSetChanged();
                            }
                            // 服务器记录本次操作
                            ArrayList<cn.quatevex.image.picker.bean.ImageItem> imageItems = new ArrayList<>();
                            for (ImageItemWithGps imageItemWithGps : item.getImageItems()) {
                                cn.quatevex.image.picker.bean.ImageItem it = new cn.quatevex.image.picker.bean.ImageItem();
                                it.setPath(imageItemWithGps.path);
                                imageItems.add(it);
                            }
                            BabyDBManager.updatePhotoStatus(AppContext.getInstance().getUserInfo().getUserid(), 1, imageItems);
                        }
                    });

                    List<ImageItemWithGps> list = item.getImageItems();
                    List<BannerModel> bannerModelList = new ArrayList<>();
                    // Each image path becomes one BannerModel with a null first argument, in the
                    // same order as the group's images.
                    for (ImageItemWithGps bannerModel : list) {
                        bannerModelList.add(new BannerModel(null, bannerModel.getPath()));
                    }
                    pcv_photo_group_thumb.setUp(bannerModelList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 切换播放照片组中的第一个Item
         */
        public void changePhotoPlay() {
            try {
                // This plays the carousel in the first visible row. If that row is not laid out,
                // or is the "load all" row, a lookup yields null, the exception is caught, and
                // nothing plays.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View childAt = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                PhotoCarouselView photoCarouselView = (PhotoCarouselView) childAt.findViewById(R.id.pcv_photo_group_thumb);
                photoCarouselView.beginPlay();
                // Remembered so that the next stopPhotoPlay call stops it.
                playingPhotoCarouselViews.add(photoCarouselView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 停止播放正在播放的ItemView
         */
        public void stopPhotoPlay() {
            try {
                for (PhotoCarouselView playingPhotoCarouselView : playingPhotoCarouselViews) {
                    playingPhotoCarouselView.stopPlay();
                }
                // Cleared after stopping, so a later stop call does not touch these views again.
                playingPhotoCarouselViews.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_upload_photo_group);
        initView();
        // Registered after initView so that myAdapter exists when onDelete is called. The listener
        // is removed in onDestroy.
        GrowupDataChangeManage.getInstance().addListener(this);
    }

    protected void initView() {
        mTitleHeaderBar.setTitle(getString(R.string.recommend_upload_photo_group));
        RecyclerView rv_photo_group = (RecyclerView) findViewById(R.id.rv_photo_group);
        linearLayoutManager = new LinearLayoutManager(this);
        // Adds a vertical divider 12.6 dp thick between rows.
        rv_photo_group.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL
                , DensityUtils.dp2px(this, 12.6f)
                , -1));
        rv_photo_group.setLayoutManager(linearLayoutManager);

        // The adapter is built on the list returned by the manager's getItems.
        myAdapter = new MyAdapter(this, GrowupDataChangeManage.getInstance().getItems());
        rv_photo_group.setAdapter(myAdapter);
        // Delayed by 800 ms so the rows are laid out before changePhotoPlay looks up the first
        // visible row. Without the delay the lookup would find nothing and no carousel would play.
        Core.getInstance().getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myAdapter.changePhotoPlay();
            }
        }, 800);

        rv_photo_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling comes to rest, the carousel in the new first row starts. When a
                // drag or fling begins, every carousel stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    myAdapter.changePhotoPlay();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 停止播放
                    myAdapter.stopPhotoPlay();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 停止播放
                    myAdapter.stopPhotoPlay();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDelete(int index) {
        try {
            Log.i("PhotoGroup", "收到删除监听:" + index);
            if (myAdapter != null) {
                // Removes the group at the given index and redraws the list. An index out of range
                // throws, and the exception is caught and printed.
                myAdapter.getAll().remove(index);
                myAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int emtpyTextRes() {
        return R.string.photo_group_empty_hint;
    }

    @Override
    protected int emptyImgRes() {
        return super.emptyImgRes();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so the manager no longer calls back into a destroyed activity.
        GrowupDataChangeManage.getInstance().removeListener(this);
        super.onDestroy();
    }
}
