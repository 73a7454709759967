/*
 * Shows up to three recommended photo groups, each as an auto-playing image carousel inside a
 * card, with a fixed title, a group count, a red-dot flag and a tip text. updateView fills the
 * left, middle and right slots from the first three entries of the data list and hides any slot
 * that has no entry. It also sizes each card from its laid-out width. startChangePlay schedules
 * task on a lazily created IMMsgParser; each run calls randomShow and schedules itself again,
 * until stopChangePlay removes it and stops all three carousels. The handler field and task are
 * the state shared by these calls.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.home.bean.GroupPhotoItemList;
import com.bridarex.parent.home.bean.HomeRecomUploadBean;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.school.ui.views.PhotoCarouselView;
import com.calvorix.view.banner.AutoPlayer;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.banner.IMMsgParser;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeRecomPhotoHolder extends BaseViewHolder<HomeRecomUploadBean> {
    private static final String TAG = "HomeRecomPhotoHolder";
    private IMMsgParser handler;

    @Bind(R.id.photo_book_left)
    PhotoCarouselView photoCarouselViewLeft;
    @Bind(R.id.photo_book_middle)
    PhotoCarouselView photoCarouselViewMiddle;
    @Bind(R.id.photo_book_right)
    PhotoCarouselView photoCarouselViewRight;

    @Bind(R.id.card_view_left)
    CardView leftCardView;
    @Bind(R.id.card_view_middle)
    CardView middleCardView;
    @Bind(R.id.card_view_right)
    CardView rightCardView;
    @Bind(R.id.tv_recommend_upload_title)
    TextView titleTv;
    @Bind(R.id.tv_groups)
    TextView tvGroups;
    @Bind(R.id.photo_book_left_name)
    TextView tvLeftName;
    @Bind(R.id.photo_book_middle_name)
    TextView tvMiddleName;
    @Bind(R.id.photo_book_right_name)
    TextView tvRightName;
    @Bind(R.id.view_red_point)
    View redPoint;
    @Bind(R.id.tv_power_tip)
    TextView powerTip;

    /**
     * Delay passed to postDelayed both for the first run of task and for every repeat of it.
     */
    private static final int UPDATE_TIME = 10000;


    /**
     * Clicks on the three cards and on fragment_container are registered through the base class,
     * so the adapter's listener receives them.
     */
    public HomeRecomPhotoHolder(ViewGroup parent) {
        super(parent, R.layout.inflate_liferecord_guide_recommend);
        addOnClickListener(R.id.card_view_left);
        addOnClickListener(R.id.card_view_middle);
        addOnClickListener(R.id.card_view_right);
        addOnClickListener(R.id.fragment_container);
    }

    @Override
    public void updateView(HomeRecomUploadBean data, int position) {

        titleTv.setText("推荐上传的照片集");
        // data must be non-null: these four lines use it before the null checks further down.
        redPoint.setVisibility(data.isRedPoint() ? View.VISIBLE : View.GONE);
        // A count of 4, for example, shows as "4组".
        tvGroups.setText(data.getPhotoGroupNum()+"组");
        powerTip.setText(data.getPowerTip());

        // The left slot needs at least one entry. Each photo in the group's item list becomes a
        // BannerModel holding only its path. With a list of size 2, the left and middle slots are
        // filled, while the right slot is stopped and made INVISIBLE, which keeps its space in the
        // layout.
        if(data!=null && data.getList()!=null && data.getList().size()>0){
            GroupPhotoItemList groupPhotoItemList = data.getList().get(0).getItemList();
            List<BannerModel> list = new ArrayList<BannerModel>();
            for(GrowthPhotoBean growthPhotoBean : groupPhotoItemList){
                list.add(new BannerModel(null,growthPhotoBean.getPath()));
            }

            tvLeftName.setText(data.getList().get(0).getName());

            photoCarouselViewLeft.setVisibility(View.VISIBLE);
            photoCarouselViewLeft.setUp(list);
            photoCarouselViewLeft.beginPlay(AutoPlayer.PlayDirection.to_right);//一来就轮播
            photoCarouselViewLeft.setTimeInterval(5000);//设置动画间隔时长
        } else {
            tvLeftName.setText("");
            photoCarouselViewLeft.stopPlay();
            photoCarouselViewLeft.setVisibility(View.INVISIBLE);
        }

        if(data!=null && data.getList()!=null && data.getList().size()>1) {
            GroupPhotoItemList groupPhotoItemList = data.getList().get(1).getItemList();
            List<BannerModel> list = new ArrayList<BannerModel>();
            for (GrowthPhotoBean growthPhotoBean : groupPhotoItemList) {
                list.add(new BannerModel(null, growthPhotoBean.getPath()));
            }

            tvMiddleName.setText(data.getList().get(1).getName());

            photoCarouselViewMiddle.setVisibility(View.VISIBLE);
            photoCarouselViewMiddle.setUp(list);
            // The middle carousel scrolls to_left, the opposite way from the left one.
            photoCarouselViewMiddle.beginPlay(AutoPlayer.PlayDirection.to_left);//一来就轮播
            photoCarouselViewMiddle.setTimeInterval(5000);//设置动画间隔时长
        } else {
            tvMiddleName.setText("");
            photoCarouselViewMiddle.stopPlay();
            photoCarouselViewMiddle.setVisibility(View.INVISIBLE);
        }

        if(data!=null && data.getList()!=null && data.getList().size()>2) {
            GroupPhotoItemList groupPhotoItemList = data.getList().get(2).getItemList();
            List<BannerModel> list = new ArrayList<BannerModel>();
            for (GrowthPhotoBean growthPhotoBean : groupPhotoItemList) {
                list.add(new BannerModel(null, growthPhotoBean.getPath()));
            }

            tvRightName.setText(data.getList().get(2).getName());

            // The right carousel is set up but not started here and keeps its own interval; it
            // starts playing only when randomShow or a caller starts it.
            photoCarouselViewRight.setVisibility(View.VISIBLE);
            photoCarouselViewRight.setUp(list);

        } else {
            tvRightName.setText("");
            photoCarouselViewRight.stopPlay();
            photoCarouselViewRight.setVisibility(View.INVISIBLE);
        }

        // The listener removes itself on its first callback, so each updateView sizes the card
        // once after layout. The height is 57% of the width in integer maths: a width of 300 gives
        // 171. A width of 0 is skipped so the card is not collapsed to zero height. The cast
        // requires the card's parent to be a LinearLayout.
        leftCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                leftCardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int w = leftCardView.getWidth();//获得cardView的实际宽度
                if(w!=0) {
                    int h = 57 * w / 100;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftCardView.getLayoutParams();
                    params.height = h;
                    leftCardView.setLayoutParams(params);
                }
            }
        });

        // Same one-shot sizing rule for the middle card.
        middleCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                middleCardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int w = middleCardView.getWidth();//获得cardView的实际宽度
                if(w!=0) {
                    int h = 57 * w / 100;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middleCardView.getLayoutParams();
                    params.height = h;
                    middleCardView.setLayoutParams(params);
                }
            }
        });

        // Same one-shot sizing rule for the right card.
        rightCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rightCardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int w = rightCardView.getWidth();//获得cardView的实际宽度
                if(w!=0) {
                    int h = 57 * w / 100;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightCardView.getLayoutParams();
                    params.height = h;
                    rightCardView.setLayoutParams(params);
                }
            }
        });

    }


    /**
     * If startChangePlay was never called, handler is null and this only logs, so the carousels
     * keep their current play state.
     */
    public void stopChangePlay() {
        if (null != handler) {
            LogUtil.error(TAG, "changePlay stop ...");
            handler.remove(task);
            stopPlays();
        }
        else {
            LogUtil.error(TAG,"changePlay stop handler is null ...");
        }
    }

    /**
     * Removing task before posting it keeps at most one pending run, even when start is called
     * twice in a row. The first switch happens UPDATE_TIME after this call.
     */
    public void startChangePlay() {
        LogUtil.error(TAG, "changePlay start ...");
        if (null == handler) {
            LogUtil.error(TAG,"changePlay handler is null ...");
            handler = new IMMsgParser();

        }

        handler.remove(task);
        handler.postDelayed(task, UPDATE_TIME);
    }

    /**
     * Reposts itself after each switch, so it repeats until handler.remove(task) is called.
     */
    private final Runnable task = new Runnable() {

        @Override
        public void run() {
            randomShow();
            handler.postDelayed(task, UPDATE_TIME);
        }
    };

    /**
     * nextInt(3) yields 0, 1 or 2, and each case stops exactly one carousel and plays the other
     * two. 0 stops the right carousel, 1 stops the left and 2 stops the middle.
     */
    public void randomShow(){
        int i = new Random().nextInt(3);

        if(i==0){
            photoCarouselViewLeft.beginPlay();
            photoCarouselViewMiddle.beginPlay();
            photoCarouselViewRight.stopPlay();
        }else if(i==1){
            photoCarouselViewLeft.stopPlay();
            photoCarouselViewMiddle.beginPlay();
            photoCarouselViewRight.beginPlay();
        }else if(i==2){
            photoCarouselViewLeft.beginPlay();
            photoCarouselViewMiddle.stopPlay();
            photoCarouselViewRight.beginPlay();
        }
    }


    /**
     * Null checks let this run safely after unbind has cleared the fields.
     */
    public void stopPlays(){
        if(photoCarouselViewLeft!=null){
            photoCarouselViewLeft.stopPlay();
        }
        if(photoCarouselViewMiddle!=null){
            photoCarouselViewMiddle.stopPlay();
        }
        if(photoCarouselViewRight!=null){
            photoCarouselViewRight.stopPlay();
        }
    }

    /**
     * Starts the left and middle carousels and stops the right one, the same state as case 0 of
     * randomShow.
     */
    public void startPlays(){
        if(photoCarouselViewLeft!=null){
            photoCarouselViewLeft.beginPlay();
        }
        if(photoCarouselViewMiddle!=null){
            photoCarouselViewMiddle.beginPlay();
        }
        if(photoCarouselViewRight!=null){
            photoCarouselViewRight.stopPlay();
        }
    }

}
