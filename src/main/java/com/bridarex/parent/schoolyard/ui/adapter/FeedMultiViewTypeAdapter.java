/*
 * Maps each integer view type of a mixed feed list to a matching view holder. Holders get the from
 * value given at construction and the listeners stored through this adapter's setters. Listeners
 * are copied into a holder only when it is created, so setters must be called before holders of
 * those types are built. The adapter keeps the single head banner holder and the newest
 * recommended-photo holder so that the play-control methods can reach them. When an item's view
 * attaches, certain feed items are reported once to a content upload manager. The adapter also
 * helps callers insert or update a multi-state placeholder bean in their own list.
 */
package com.bridarex.parent.schoolyard.ui.adapter;

import android.view.ViewGroup;

import com.business.advert.core.ContentUploadManager;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.BestClassBean;
import com.bridarex.parent.bean.ClassStarBean;
import com.bridarex.parent.bean.DailyAttendanceBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.GardenerShareH5Bean;
import com.bridarex.parent.bean.H5ArticleBean;
import com.bridarex.parent.bean.HomePhyBean;
import com.bridarex.parent.bean.ImageNoteBean;
import com.bridarex.parent.bean.MonthlyAttendanceBean;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.holder.AdViewHolder;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.holder.BaseCommunityHolder;
import com.bridarex.parent.holder.BestClassViewHolder;
import com.bridarex.parent.holder.ClassStarViewHolder;
import com.bridarex.parent.holder.DailyAttendanceViewHolder;
import com.bridarex.parent.holder.FeedTitleViewHolder;
import com.bridarex.parent.holder.FourPicViewHolder;
import com.bridarex.parent.holder.GardenerCourceShareViewHolder;
import com.bridarex.parent.holder.GardenerShareViewHolder;
import com.bridarex.parent.holder.H5ArticleViewHolder;
import com.bridarex.parent.holder.ImageNoteViewHolder;
import com.bridarex.parent.holder.MonthlyAttendanceViewHolder;
import com.bridarex.parent.holder.MultiStateViewHolder;
import com.bridarex.parent.holder.NewMsgViewHolder;
import com.bridarex.parent.holder.OnePicViewHolder;
import com.bridarex.parent.holder.ShareViewHolder;
import com.bridarex.parent.holder.TaskAudioViewHolder;
import com.bridarex.parent.holder.TaskFourPicViewHolder;
import com.bridarex.parent.holder.TaskImageViewHolder;
import com.bridarex.parent.holder.TaskOnePicViewHolder;
import com.bridarex.parent.holder.TaskTextViewHolder;
import com.bridarex.parent.holder.TaskVideoViewHolder;
import com.bridarex.parent.holder.TextNoteViewHolder;
import com.bridarex.parent.holder.TipsPicViewHolder;
import com.bridarex.parent.holder.TipsVideoViewHolder;
import com.bridarex.parent.holder.VideoNoteViewHolder;
import com.bridarex.parent.holder.WeeklyAttendanceViewHolder;
import com.bridarex.parent.home.ui.adapter.holder.BrandProgressViewHolder;
import com.bridarex.parent.home.ui.adapter.holder.GrowthEmptyHolder;
import com.bridarex.parent.home.ui.adapter.holder.HomeFeedTitleHolder;
import com.bridarex.parent.home.ui.adapter.holder.HomeGuideTakePicHolder;
import com.bridarex.parent.home.ui.adapter.holder.HomeGuideUploadHolder;
import com.bridarex.parent.home.ui.adapter.holder.HomePhotoGroupHolder;
import com.bridarex.parent.home.ui.adapter.holder.HomePhotoTipHolder;
import com.bridarex.parent.home.ui.adapter.holder.HomePhyHolder;
import com.bridarex.parent.home.ui.adapter.holder.HomeRecomPhotoHolder;
import com.bridarex.parent.home.ui.adapter.holder.OperationActHolder;
import com.bridarex.parent.home.ui.adapter.holder.RemindTeacherPublishRecordHolder;
import com.bridarex.parent.schoolyard.inter.OnAttendanceBabyListener;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnModuleItemClickListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnPageListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.schoolyard.ui.adapter.holder.HeadFunModelHolderType;
import com.bridarex.parent.schoolyard.ui.adapter.holder.SchoolHeadBannerHolder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public class FeedMultiViewTypeAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {
    private static final String TAG = "FeedMultiViewTypeAdapter";
    /**
     * Built at most once, for view type 122, and then reused. It stays null until then, and while
     * it is null the banner play methods do nothing.
     */
    private SchoolHeadBannerHolder schoolHeadBannerHolder;
    /**
     * Given to the photo-showing holders built for the image, grid, four-picture, task picture and
     * tips picture types.
     */
    private OnShowPhotoListener onShowPhotoListener;
    /**
     * Given only to the multi-state placeholder holder for view type -1.
     */
    private OnMultiStateViewClickListener mOnMultiStateViewClickListener;
    private OnModuleItemClickListener onFunModeItemClickListener;
    private OnHomeValueClickListener onHomeValueClickListener;
    /**
     * Read only when the banner holder is first built, so a value set after that point never
     * reaches the banner.
     */
    private SchoolBannerPagerListener schoolBannerPagerListener;
    /**
     * Given to the image note holder and the task image holder, the two types that also get an
     * update count of 3.
     */
    private OnMorePicListener onMorePicListener;
    /**
     * Points only at the holder built most recently for type 33. An earlier holder is overwritten
     * here and no longer gets play calls.
     */
    private HomeRecomPhotoHolder recomPhotoHolder;
    private OnPageListener onPageListener;
    /**
     * Passed to most holders. For the ad types, 0 keeps the default mode on and any other value
     * turns it off.
     */
    private int from;
    private OnAttendanceBabyListener attendanceBabyListener;

    /**
     * The from value is fixed for the adapter's lifetime and is forwarded to every holder that
     * accepts it.
     */
    public FeedMultiViewTypeAdapter(int from) {
        this.from = from;
    }

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder;
        // Stays true unless an ad type is requested while from is non-zero.
        boolean fromDefault = true;
        LogUtil.error("BaseViewHolder", "onCreateMultiViewHolder viewType = " + viewType);
        switch (viewType) {
            // The negative type marks the multi-state placeholder; this is the only holder that
            // gets the multi-state click listener.
            case -1:
                MultiStateViewHolder multiStateViewHolder = new MultiStateViewHolder(viewGroup);
                multiStateViewHolder.setOnMultiStateViewClickListener(this.mOnMultiStateViewClickListener);
                holder = multiStateViewHolder;
                break;
            case 2:
                holder = new ShareViewHolder(viewGroup, this.from);
                break;
            case ImageNoteBean.VIEW_TYPE:
                ImageNoteViewHolder imageNoteViewHolder = new ImageNoteViewHolder(viewGroup, ImageNoteBean.VIEW_TYPE, this.from);
                imageNoteViewHolder.setUpdateCount(3);
                imageNoteViewHolder.setShowPhotoListener(this.onShowPhotoListener);
                imageNoteViewHolder.setOnMorePicListener(this.onMorePicListener);
                holder = imageNoteViewHolder;
                break;
            case 16:
                holder = new TextNoteViewHolder(viewGroup, 16, this.from);
                break;
            case 17:
                holder = new VideoNoteViewHolder(viewGroup, 17, this.from);
                break;
            case ImageNoteBean.VIEW_TYPE_GRID:
                OnePicViewHolder onePicViewHolder = new OnePicViewHolder(viewGroup, ImageNoteBean.VIEW_TYPE_GRID, this.from);
                onePicViewHolder.setShowPhotoListener(this.onShowPhotoListener);
                holder = onePicViewHolder;
                break;
            case BestClassBean.VIEW_TYPE:
                holder = new BestClassViewHolder(viewGroup, this.from);
                break;
            case ClassStarBean.VIEW_TYPE:
                holder = new ClassStarViewHolder(viewGroup, this.from);
                break;
            case AudioNoteBean.VIEW_TYPE:
                holder = new AudioNoteViewHolder(viewGroup, AudioNoteBean.VIEW_TYPE, this.from);
                break;
            case ImageNoteBean.VIEW_TYPE_GRID2x2:
                FourPicViewHolder fourPicViewHolder = new FourPicViewHolder(viewGroup, ImageNoteBean.VIEW_TYPE_GRID2x2, this.from);
                fourPicViewHolder.setShowPhotoListener(this.onShowPhotoListener);
                holder = fourPicViewHolder;
                break;
            case H5ArticleBean.VIEW_TYPE:
                holder = new H5ArticleViewHolder(viewGroup, this.from);
                break;
            case 25:
                TaskOnePicViewHolder taskOnePicViewHolder = new TaskOnePicViewHolder(viewGroup, 25, this.from);
                taskOnePicViewHolder.setShowPhotoListener(this.onShowPhotoListener);
                holder = taskOnePicViewHolder;
                break;
            case 26:
                TaskFourPicViewHolder taskFourPicViewHolder = new TaskFourPicViewHolder(viewGroup, 26, this.from);
                taskFourPicViewHolder.setShowPhotoListener(this.onShowPhotoListener);
                holder = taskFourPicViewHolder;
                break;
            case 32:
                holder = new HomeGuideUploadHolder(viewGroup);
                break;
            // Unlike the banner, a new holder is created on every request, and it replaces the
            // stored reference. stopChangePlay and startChangePlay therefore reach only the newest
            // holder.
            case 33:
                this.recomPhotoHolder = new HomeRecomPhotoHolder(viewGroup);
                holder = this.recomPhotoHolder;
                break;
            case 34:
                holder = new HomePhotoGroupHolder(viewGroup, 0);
                break;
            case 35:
                holder = new HomeFeedTitleHolder(viewGroup);
                break;
            case HomePhyBean.VIEW_TYPE:
                holder = new HomePhyHolder(viewGroup, this.from);
                break;
            case 37:
                holder = new HomePhotoTipHolder(viewGroup);
                break;
            case 38:
                holder = new GrowthEmptyHolder(viewGroup);
                break;
            case 39:
                holder = new BrandProgressViewHolder(viewGroup);
                break;
            case 40:
                holder = new HomeGuideTakePicHolder(viewGroup);
                break;
            case 41:
                holder = new OperationActHolder(viewGroup);
                break;
            case 46:
                // The incoming view type, 46 here, is passed on unchanged; the same is done for
                // 47, 48 and 49.
                holder = new TaskTextViewHolder(viewGroup, viewType, this.from);
                break;
            case 47:
                TaskImageViewHolder taskImageViewHolder = new TaskImageViewHolder(viewGroup, viewType, this.from);
                taskImageViewHolder.setUpdateCount(3);
                taskImageViewHolder.setShowPhotoListener(this.onShowPhotoListener);
                taskImageViewHolder.setOnMorePicListener(this.onMorePicListener);
                holder = taskImageViewHolder;
                break;
            case 48:
                holder = new TaskAudioViewHolder(viewGroup, viewType, this.from);
                break;
            case 49:
                holder = new TaskVideoViewHolder(viewGroup, viewType, this.from);
                break;
            case GardenerShareH5Bean.VIEW_TYPE:
                holder = new GardenerShareViewHolder(viewGroup, this.from);
                break;
            case 51:
                TipsPicViewHolder tipsPicViewHolder = new TipsPicViewHolder(viewGroup, this.from);
                tipsPicViewHolder.setShowPhotoListener(this.onShowPhotoListener);
                holder = tipsPicViewHolder;
                break;
            case 52:
                holder = new TipsVideoViewHolder(viewGroup, this.from);
                break;
            case DailyAttendanceBean.VIEW_TYPE:
                holder = new DailyAttendanceViewHolder(viewGroup, this.from);
                break;
            case 54:
                // The weekly and monthly attendance holders share the same attendance listener
                // instance.
                WeeklyAttendanceViewHolder weeklyAttendanceViewHolder = new WeeklyAttendanceViewHolder(viewGroup, 54, this.from);
                weeklyAttendanceViewHolder.setAttendanceBabyListener(this.attendanceBabyListener);
                holder = weeklyAttendanceViewHolder;
                break;
            case MonthlyAttendanceBean.VIEW_TYPE:
                MonthlyAttendanceViewHolder monthlyAttendanceViewHolder = new MonthlyAttendanceViewHolder(viewGroup, this.from);
                monthlyAttendanceViewHolder.setAttendanceBabyListener(this.attendanceBabyListener);
                holder = monthlyAttendanceViewHolder;
                break;
            case 56:
                holder = new GardenerCourceShareViewHolder(viewGroup, this.from);
                break;
            case 122:
                // the banner holder is created once and reused
                if (this.schoolHeadBannerHolder == null) {
                    // The listener is captured on first creation only. A banner listener set after
                    // this line has run is not seen by the reused holder.
                    this.schoolHeadBannerHolder = new SchoolHeadBannerHolder(viewGroup, this.schoolBannerPagerListener);
                }
                holder = this.schoolHeadBannerHolder;
                break;
            case 123:
                // This holder gets both the module item listener and the page listener; both are
                // null if their setters have not been called yet.
                HeadFunModelHolderType headFunModelHolderType = new HeadFunModelHolderType(viewGroup);
                headFunModelHolderType.setOnModuleItemClickListener(this.onFunModeItemClickListener);
                headFunModelHolderType.setOnPageListener(this.onPageListener);
                holder = headFunModelHolderType;
                break;
            case 125:
                holder = new NewMsgViewHolder(viewGroup);
                break;
            case 126:
                holder = new FeedTitleViewHolder(viewGroup);
                break;
            case 127:
                holder = new RemindTeacherPublishRecordHolder(viewGroup);
                break;
            // All three ad types share one holder class. For example, from = 0 passes fromDefault
            // true, and from = 3 passes false.
            case 501:
            case 502:
            case 503:
                if (this.from != 0) {
                    fromDefault = false;
                }
                holder = new AdViewHolder(viewGroup, fromDefault);
                break;
            default:
                // Any type not listed above is left for the base adapter to create.
                holder = super.onCreateMultiViewHolder(viewGroup, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only positive view types are considered, so the -1 multi-state placeholder is never
        // reported.
        if (holder.getItemViewType() > 0) {
            // The layout position may not map to a data item, so it is checked against
            // getDataCount before getItem is called.
            int position = holder.getLayoutPosition();
            LogUtil.info("FeedonViewAttachedToWindow", "position = " + position + "  getDataCount() = " + getDataCount());
            if (position < getDataCount()) {
                T bean = getItem(position);
                if ((bean instanceof BaseMultiTypeBean)) {
                    FeedBaseMultiTypeBean feedBaseMultiTypeBean = (FeedBaseMultiTypeBean) bean;
                    if (!feedBaseMultiTypeBean.isExposure()) {
                        String uid = ((BaseMultiTypeBean) bean).getUserId();
                        int platform = ((BaseMultiTypeBean) bean).getPlatform();
                        // A bean qualifies when its user id equals the fixed system id string with
                        // platform 0, or when its platform is 2 whatever the user id. For example,
                        // a platform 1 item is never reported, and a platform 0 item from any
                        // other user is not reported either.
                        if (("ZTJY-SYSTEM".equals(uid) && platform == 0) || platform == 2) {
                            // The flag is set before the upload call, so the bean stays marked
                            // even if adding the content fails.
                            feedBaseMultiTypeBean.setExposure(true);
                            ContentUploadManager.getInstance().addContent(uid, feedBaseMultiTypeBean.getContentId(), feedBaseMultiTypeBean.getContentType());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Holders of the community type are told about the detach through onViewDetach; all other
        // holders get only the base handling.
        if (holder instanceof BaseCommunityHolder) {
            ((BaseCommunityHolder) holder).onViewDetach();
        }
    }

    /**
     * Stops banner auto play, and does nothing before the banner holder has been built.
     */
    public void stopAutoPlay() {
        if (this.schoolHeadBannerHolder != null) {
            this.schoolHeadBannerHolder.stopAutoPlay();
        }
    }

    /**
     * Counterpart of stopAutoPlay; it also does nothing while no banner holder exists.
     */
    public void startAutoPlay() {
        if (this.schoolHeadBannerHolder != null) {
            this.schoolHeadBannerHolder.startAutoPlay();
        }
    }

    /**
     * Passes a pull-to-update state of false to the banner holder, if one exists.
     */
    public void pullToUpdateState() {
        if (this.schoolHeadBannerHolder != null) {
            this.schoolHeadBannerHolder.pullToUpdateState(false);
        }
    }

    /**
     * These setters only store a reference. A holder created before the call keeps whatever
     * listener it was given, which may be null.
     */
    public void setOnShowPhotoListener(OnShowPhotoListener listener) {
        this.onShowPhotoListener = listener;
    }

    public void setOnMultiStateViewClickListener(OnMultiStateViewClickListener onMultiStateViewClickListener) {
        this.mOnMultiStateViewClickListener = onMultiStateViewClickListener;
    }

    public void setFunModeOnItemClickListener(OnModuleItemClickListener listener) {
        this.onFunModeItemClickListener = listener;
    }

    public void setOnPageListener(OnPageListener pageListener) {
        this.onPageListener = pageListener;
    }

    public void setBannerPagerListener(SchoolBannerPagerListener bannerPagerListener) {
        this.schoolBannerPagerListener = bannerPagerListener;
    }

    public void setOnMorePicListener(OnMorePicListener onMorePicListener) {
        this.onMorePicListener = onMorePicListener;
    }

    /**
     * Returns the index of the first MultiStateViewBean, or -1 when the list is null or holds
     * none. For example, [article, state, state] gives 1.
     */
    public int hasMultiViewHolder(List<BaseTypeBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BaseTypeBean baseTypeBean = list.get(i);
                if (baseTypeBean instanceof MultiStateViewBean) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same as the three-argument form, but with an empty show content string.
     */
    public void reSetMultiViewHolder(MultiStateViewBean multiStateViewBean, List<BaseTypeBean> list) {
        reSetMultiViewHolder(multiStateViewBean, list, "");
    }

    /**
     * If a placeholder already exists, its view state and show content are overwritten in place
     * and the passed bean is not added. Otherwise the passed bean itself is appended at the end.
     * Either way the whole adapter is then refreshed.
     */
    public void reSetMultiViewHolder(MultiStateViewBean multiStateViewBean, List<BaseTypeBean> list, String showContent) {
        // Any exception is printed and swallowed, and the refresh is then skipped. For example, a
        // null list gives -1 from the lookup, then throws on add. A null state bean throws when a
        // placeholder exists.
        try {
            int index = hasMultiViewHolder(list);
            if (index >= 0) {
                MultiStateViewBean tempBean = (MultiStateViewBean) list.get(index);
                tempBean.setViewState(multiStateViewBean.getViewState());
                tempBean.setShowContent(showContent);
            } else {
                list.add(multiStateViewBean);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a placeholder exists, its view state is 2 (the value this code treats
     * as empty) and its stored remind flag differs from data.isShow(); in that case the flag is
     * copied over. Example: state 2, stored false, data shows true gives a stored true and a
     * result of true, and calling again returns false. The adapter is not refreshed here, and
     * there is no catch, so a null data throws whenever a placeholder exists.
     */
    public boolean reSetMutiHolderEmptyState(RemindTeacherPublishRecordBean data, List<BaseTypeBean> list) {
        boolean result = false;
        int index = hasMultiViewHolder(list);
        if (index >= 0) {
            MultiStateViewBean multiStateViewBean = (MultiStateViewBean) list.get(index);
            boolean isEmptyView = multiStateViewBean.getViewState() == 2;
            boolean isWillShowEqual = data.isShow() == multiStateViewBean.isWillShowRemindTeacher();
            LogUtil.error(TAG, "提醒老师 -  reSetMutiHolderEmptyState - isEmptyView : " + isEmptyView + ",showStateEquit:" + isWillShowEqual);
            if (isEmptyView && !isWillShowEqual) {
                multiStateViewBean.setWillShowRemindTeacher(data.isShow());
                result = true;
            }
        }
        return result;
    }

    public void setHomeValueListener(OnHomeValueClickListener listener) {
        this.onHomeValueClickListener = listener;
    }

    /**
     * Stops playback on the newest recommended-photo holder only; does nothing if none has been
     * built.
     */
    public void stopChangePlay() {
        if (this.recomPhotoHolder != null) {
            this.recomPhotoHolder.stopPlays();
        }
    }

    /**
     * Counterpart of stopChangePlay, with the same newest-holder-only reach.
     */
    public void startChangePlay() {
        if (this.recomPhotoHolder != null) {
            this.recomPhotoHolder.startPlays();
        }
    }

    /**
     * Shared by the weekly and monthly attendance holders created after this call.
     */
    public void setAttendanceBabyListener(OnAttendanceBabyListener listener) {
        this.attendanceBabyListener = listener;
    }
}
