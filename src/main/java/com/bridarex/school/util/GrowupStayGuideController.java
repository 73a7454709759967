/*
 * Picks one "stay" guide to show the current user and hands it to a listener, falling back to
 * recommended photo sets when nothing new is available. requestGuide asks the RecordLifePresenter,
 * which has this object registered as its view, and the result arrives in onGrowupStayGuide. That
 * method checks per-user flags and remembered paths in the ParamsStore. It then delivers an
 * operations image directly, loads recent device photos off the main thread, or starts a
 * GrowupRecommandGuideController, whose items come back through onRecommandItemSuccess. The title
 * taken from the guide list is served back to that controller through getTitle.
 */
package com.bridarex.school.util;

import com.bridarex.base.AppContext;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.quatevex.common.utils.ListUtils;
import com.calvorix.base.XActivity;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.params.ParamsStore;
import com.bridarex.base.params.AppParams;
import com.bridarex.utils.image.RecentPhotoFetcher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrowupStayGuideController implements RecordLifeContract.GrowupStayGuideView, GrowupRecommandGuideController.OnGrowupRecommandGuideListener,OnGrowupRecommandTitleCallback {

    private XActivity activity;

    /**
     * Every key this class reads or writes ends with the user id, so flags and remembered photo
     * paths are kept per user.
     */
    private final ParamsStore paramStore;
    private OnGetGrowupStayListener listener;
    private RecordLifePresenter presenter;
    /**
     * Title of the last guide in the latest non-empty response; null until one arrives, and handed
     * to the recommendation controller through getTitle.
     */
    private String title;

    public GrowupStayGuideController(XActivity activity, OnGetGrowupStayListener listener) {
        this.activity = activity;
        this.listener = listener;
        presenter = new RecordLifePresenter(activity);
        presenter.setGrowupStayGuideView(this);
        paramStore = AppParams.getInstance().getParamsCache();
    }

    /**
     * Only starts the request; the answer comes back through onGrowupStayGuide, so the listener is
     * never called from here.
     */
    public void requestGuide() {
        presenter.requestGrowupStayGuide();
    }

    @Override
    public void onGrowupStayGuide(List<GrowupStayGuide> datas) {
        // With no listener there is nobody to deliver to, and an empty list leaves the previous
        // title unchanged.
        if (listener == null || ListUtils.isEmpty(datas)) {
            return;
        }
        //默认最末尾一条
        title = datas.get(datas.size() - 1).getTitledesc();
        // The dismiss key joins the current time as formatted by DateUtils, the
        // "growup_stay_close" marker and the user id, so a dismissal counts only while that
        // formatted value stays the same; while it is set, recommendations replace the guide.
        boolean hasStayViewClicked = paramStore.get(DateUtils.format(System.currentTimeMillis(), 12) + "growup_stay_close" + AppContext.getInstance().getUserInfo().getUserid(), Boolean.class, false);
        if (hasStayViewClicked) {
            LogUtil2.info("zqr", "关闭了常驻引导,显示推荐照片, 标题为:" + title);
            showRecommandPhotos();
            return;
        } else {
            // only the first guide is handled
            for (GrowupStayGuide guide : datas) {
                // types 1, 3 and 4: birthday, festival, days without posting
                if (guide.getType() != 1
                        && guide.getType() != 3
                        && guide.getType() != 4) {
                    // Remembers the last operations thumbnail delivered, so each thumbnail is
                    // shown once and a repeat falls through to the recent-photo path.
                    String key = "growup_stay_yunying_photo" + AppContext.getInstance().getUserInfo().getUserid();
                    String photo = paramStore.get(key, String.class, "");
                    // Example: a type 2 guide whose thumbnail equals the stored one is handled
                    // like any other type outside 1, 3 and 4 and goes to loadLatestPhoto.
                    if (guide.getType() == 2
                            && !StringUtils3.isEmpty(guide.getThunbnail())
                            && !guide.getThunbnail().equals(photo)) {
                        LogUtil2.info("zqr", "匹配到运营活动, 显示运营图片");
                        paramStore.put(key, guide.getThunbnail());
                        ArrayList<String> photos = new ArrayList<>();
                        photos.add(guide.getThunbnail());
                        // The thumbnail becomes the guide's only image path, so the listener reads
                        // it the same way as local photos.
                        guide.setImagePaths(photos);
                        listener.onGrowupStayGuideSuccess(guide);
                        return;
                    } else {
                        // Read before the load starts, so the wrapper compares against the path
                        // stored at this moment, not the one loadLatestPhoto writes.
                        String localPhotoKey = "growup_stay_latest_photo" + AppContext.getInstance().getUserInfo().getUserid();
                        String latestPath = paramStore.get(localPhotoKey, String.class, "");
                        // The wrapper retypes the result: 6 when the first photo equals the
                        // captured path, after which recommendations are shown instead, and 5 when
                        // the photo is new, after which it is stored and passed to the real
                        // listener.
                        loadLatestPhoto(guide, new OnGetGrowupStayListener() {
                            @Override
                            public void onGrowupStayGuideSuccess(GrowupStayGuide guideData) {
                                if (!StringUtils3.isEmpty(latestPath) && latestPath.equals(guideData.getImagePaths().get(0))) {
                                    LogUtil2.info("zqr", "没检测到新照片, 获取推荐照片,标题为:" + title);
                                    guideData.setType(6);
                                    showRecommandPhotos();
                                } else {
                                    LogUtil2.info("zqr", "匹配到新照片, 显示最新一张照片");
                                    guideData.setType(5);
                                    paramStore.put(localPhotoKey, guideData.getImagePaths().get(0));
                                    listener.onGrowupStayGuideSuccess(guideData);
                                }
                            }

                            @Override
                            public void onGrowupRecommandGuideSuccess(ArrayList<GrowupRecommandItem> data, String s, boolean showType) {

                            }
                        });
                    }
                } else {
                    LogUtil2.info("zqr", "匹配到宝宝生日、重大节日、x天未发布, 显示最新一张照片");
                    // The real listener is passed straight through, so these guides keep their own
                    // type and skip the 5/6 retyping.
                    loadLatestPhoto(guide, listener);
                }
                return;
            }
        }

    }

    /**
     * Does nothing while the user's "photo_group_switch" flag is set; otherwise each call builds a
     * new recommendation controller with this object as both its listener and its title source.
     */
    public void showRecommandPhotos() {
        boolean hasShowSetTitle = AppParams.getInstance().getParamsCache().get("photo_group_switch" + AppContext.getInstance().getUserInfo().getUserid(), Boolean.class, false);
        if (!hasShowSetTitle) {
            GrowupRecommandGuideController mRecommandGuideController = new GrowupRecommandGuideController(activity, this);
            mRecommandGuideController.setTitleCallback(this);
            mRecommandGuideController.requestGuide();
        }
    }

    @Override
    public void onRecommandItemSuccess(String title, ArrayList<GrowupRecommandItem> data, boolean showPhotoGroup) {
        // Empty recommendation lists are dropped, so the listener never receives one.
        if (ListUtils.isEmpty(data)) {
            return;
        }
        listener.onGrowupRecommandGuideSuccess(data, title, showPhotoGroup);
    }

    @Override
    public String getTitle() {
        return title;
    }


    /**
     * Fetches recent photos on an io thread and handles them on the Android main thread. The
     * listener parameter shadows the field, so the caller chooses who receives the guide. The
     * source emits one list and never completes, and onError is empty, so a failed fetch delivers
     * nothing.
     */
    private void loadLatestPhoto(GrowupStayGuide guide, OnGetGrowupStayListener listener) {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(RecentPhotoFetcher.getLatestPhotos(activity, 6));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onNext(List<String> photos) {
                handlePhotos(photos);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            public void handlePhotos(List<String> photos) {
                String localPhotoKey = "growup_stay_latest_photo" + AppContext.getInstance().getUserInfo().getUserid();
                String latestPath = paramStore.get(localPhotoKey, String.class, "");
                // An empty list, or a first photo equal to the stored path, counts as nothing new;
                // the path is stored before delivery, so the same newest photo is shown only once.
                if (ListUtils.isEmpty(photos) || photos.get(0).equals(latestPath)) {
                    LogUtil2.warn("zqr", "最新照片已经显示过, 获取推荐照片集");
                    showRecommandPhotos();
                } else {
                    LogUtil2.info("zqr", "获取到最新照片,显示");
                    paramStore.put(localPhotoKey, photos.get(0));
                    // The whole fetched list, not just its first photo, becomes the guide's image
                    // paths.
                    guide.setImagePaths(photos);
                    if (listener != null) {
                        listener.onGrowupStayGuideSuccess(guide);
                    }
                }
            }
        });
    }

    /**
     * Receives either one guide with its image paths, or recommended items with a title and a
     * photo-group flag.
     */
    public interface OnGetGrowupStayListener {
        void onGrowupStayGuideSuccess(GrowupStayGuide guide);

        void onGrowupRecommandGuideSuccess(ArrayList<GrowupRecommandItem> data, String title, boolean showPhotoGroup);
    }

}
