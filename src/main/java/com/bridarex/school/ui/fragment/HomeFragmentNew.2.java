package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.AlbumCover;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.GrowUpData;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.msg.MsgContract;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.adapter.GrowthLifeAdapter;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.adapter.PhotoGroupAdapter;
import com.bridarex.school.adapter.RecordAdapterFactory;
import com.bridarex.school.presenter.CameraLiveInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.views.SwipeRefreshLayoutCompat;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.video.IVideoAd;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.ViewUtils;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtil;
import com.quatevex.common.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeFragmentNew extends BaseFragmentNew implements View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView, UserContract.CloudAlbumNumView, UserContract.RecordLifeView, MainActivity.OnActivityForResultListner, CouponContract.HomeCouponView,
        GrowupDataChangeManage.OnChangeListener, MsgContract.MsgHomeView, ParentRecyclerAdapter.ParentItemClickListener, FunModelContract.FavoritesView, FunModelContract.JoinRemoveDialogView,
        RecordLifeContract.SchoolView, ITaskContract.View, UploadTaskListener, IVideoAd, IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener {

    private int currentLifeRecorNum;
    private AlbumCover mAlbumCover;
    private CommonHandler mCommonHandler;
    private FunModelPresenter mFunModelPresenter;
    private GrowthLifeAdapter mGrowthLifeAdapter;
    private RecordLifeList.GrowthNews mGrowthNews;
    private RecordLifePresenter mRecordLifePresenter;
    private TextView mTv_TotalRecord;
    private UserInfoPresenter mUserInfoPresenter;
    private PhotoGroupAdapter photoGroupAdapter;

    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;

    @Bind(R.id.no_baby_view_refresh)
    SwipeRefreshLayoutCompat viewNoBaby;

    private List<BabyInfo> mBabyLists = null;

    private int currentAdapterType = -1;


    private void initHandlerMessage() {
        // Every receiver is tagged with this instance's toString(), tying it to this fragment
        // object.
        MessageCenter.register("task_success_update_info", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // Parent seats are appended to the family info only when non-empty, before the
                // parent widget is rebuilt from it.
                if (parentSeats != null && !parentSeats.isEmpty()) {
                    AppContext.getInstance().getBabyRelatedInfo().getFamilyinfo().addAll(parentSeats);
                }
                initParentWidget();
                // showView runs only while the no-baby view is visible.
                if (isAdded() && viewNoBaby != null && viewNoBaby.getVisibility() == View.VISIBLE) {
                    showView();
                }
            }
        });
        MessageCenter.register("update_parent", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    initParentWidget();
                }
            }
        });
        MessageCenter.register("update_babyinfo", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    initBaby();
                }
            }
        });
        MessageCenter.register("add_parent", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mUserInfoPresenter.getBabyRelatedInfo();
                }
            }
        });

        MessageCenter.register("add_publishtask", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (!isAdded()) return;
                // Only NumberFormatException is caught here. A wrong type or a missing entry in
                // the map propagates out of the handler.
                try {
                    UploadTask task = (UploadTask) map.get("topublishtask");
                    task.setUploadTaskListener(HomeFragmentNew.this);
                    UploadManager.getInstance().addTask(task.getTaskInfo());
                    // The uploaded record goes to the head of the list. setPageAdapter(0) switches
                    // back to the record adapter if the photo group list was showing.
                    mLifeRecords.add(0, (LifeRecord) task.getRecord());
                    setPageAdapter(0);
                    notifyDataSetChangeAdapter();
                    // The scroll runs after 500 ms and checks again that the fragment is still
                    // attached, since the view may be gone by then.
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && mListView != null) {
                                ViewUtils.scrollToPosition(mListView.getInnerListView(), 1);
                            }
                        }
                    }, 500);

                    //更新“共XX条亲子记录”  增加新上传的记录 条数
                    mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), "" + (++currentLifeRecorNum)));

                    //处理相册记录
                    LifeRecord lifeRecord = (LifeRecord) task.getRecord();
                    if (lifeRecord != null) {
                        DynamicInfo dynamicInfo = lifeRecord.getDynamicInfo();
                        // Type 5 is what filterData assigns to records with pictures and no video.
                        if (5 == dynamicInfo.getDynamicType()) {
                            String picurls = lifeRecord.getPicurls();
                            if (!TextUtils.isEmpty(picurls)) {
                                List<String> picurl = Arrays.asList(picurls.split(","));
                                // split drops trailing empty strings, so a value made only of
                                // commas yields zero entries. The return then leaves the whole
                                // handler.
                                if (picurl == null || picurl.size() == 0) {
                                    return;
                                }
                                RecordLifeList recordLifeList = mRecordLifePresenter.getLocalLifeRecord();
                                if (recordLifeList != null && recordLifeList.getAlbumcover() != null) {
                                    mAlbumCover = recordLifeList.getAlbumcover();
                                    // The photo total is kept as a string, so it is parsed,
                                    // increased and stored back: "12" plus 3 pictures gives "15".
                                    // A non-numeric total throws NumberFormatException, which is
                                    // caught below and skips the rest of this handler.
                                    mAlbumCover.setPhotoTotal(Integer.parseInt(mAlbumCover.getPhotoTotal()) + picurl.size() + "");
                                    List<String> coverlist = mAlbumCover.getCoverList();
                                    // When the new pictures, capped at 5, outnumber the existing
                                    // covers, the whole cover list is replaced by all new URLs,
                                    // uncapped. Otherwise the first min(n, 5) covers are
                                    // overwritten in place. With 3 covers and 2 new pictures,
                                    // slots 0 and 1 change. With 3 covers and 8 new pictures, the
                                    // list becomes those 8.
                                    if (Math.min(picurl.size(), 5) > coverlist.size()) {
                                        mAlbumCover.setCoverList(picurl);
                                    } else {
                                        for (int i = 0; i < Math.min(picurl.size(), 5); i++) {
                                            mAlbumCover.getCoverList().set(i, picurl.get(i));
                                        }
                                    }
                                    try {
                                        recordLifeList.setAlbumcover(mAlbumCover);
                                        mRecordLifePresenter.saveRecords(recordLifeList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else if(7 == dynamicInfo.getDynamicType()){
                            // Height and weight replace the global growth data, with isDefault
                            // "0", then initBaby redraws the baby header.
                            LifeRecord li = (LifeRecord) task.getRecord();
                            if (li!=null){
                                String height = li.getHeight();
                                String weight = li.getWeight();
                                GrowUpData growUpData = new GrowUpData();
                                growUpData.setIsDefault("0");
                                growUpData.setHeight(height);
                                growUpData.setWeight(weight);
                                AppContext.getInstance().getBabyRelatedInfo().setGrowupdata(growUpData);
                                initBaby();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        MessageCenter.register("baby_sing", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mFunModelPresenter.getNewMessages();
                }
            }
        });

        MessageCenter.register("course_recipe", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mFunModelPresenter.getNewMessages();
                }
            }
        });

        MessageCenter.register("new_life_record", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    mFunModelPresenter.getNewMessages();
                    if (mRecordLifePresenter != null) {
                        loadLifeRecordData();
                    }
                }
            }
        });

        MessageCenter.register("what_switch_baby", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (!isAdded()) return;
                String babyId = (String) map.get("babyId");
                if (TextUtils.isEmpty(babyId)) return;

                // Choosing the current baby only shows the loading state for one second. Any other
                // id loads that baby through changeBaby.
                if (babyId.equalsIgnoreCase(AppContext.getInstance().getCurrentBaby().getBabyid())) {
                    showLoading();
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 1000);
                } else {
                    showLoading();
                    BabyInfo info = AppContext.getInstance().getBabyById(babyId);
                    changeBaby(info);
                }
            }
        });
        MessageCenter.register("auto_switch_baby", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (isAdded()) {
                    showLoading();
                    BabyInfo toChangeBabyInfo = AppContext.getInstance().getCurrentBaby();
                    Log.i("HomeLog", "toChangeBabyInfo=" + toChangeBabyInfo.getBabyuid() + "," + toChangeBabyInfo.getStudentid() + "," + toChangeBabyInfo.getBabyid());
                    changeBaby(toChangeBabyInfo);
                }
            }
        });

        // Unlike most handlers here, this one and the next run without checking isAdded().
        MessageCenter.register("set_invite_dialog_show", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                mRecordLifePresenter.showInviteDialog(bundle);
            }
        });

        MessageCenter.register("set_join_remove_show", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                mFunModelPresenter.showJoinRemoveDialog();
            }
        });


        MessageCenter.register("on_get_camera_live_info", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                try {
                    // Only return code "10000" is read as carrying camera info. Any other code
                    // shows the returned message, if non-empty.
                    if ("10000".equals((String) map.get("data_return_code"))) {
                        CameraLiveInfo result = (CameraLiveInfo) map.get("data_camera_live_info");
                        onGetCameraLiveInfo(result);
                    } else {
                        String msg = (String) map.get("data_return_msg");
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtils.show(getContext() ,msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    protected List<LifeRecord> mLifeRecords;
    private List<String> timeString = new ArrayList<>();

    /**
     * The first record of each group time keeps it and later ones get "", so a group header shows
     * once. For days A, A, B the result is "A", "", "B". timeString is a field that is not cleared
     * here, so a group seen in an earlier batch also blanks matching records in later batches.
     */
    private void filterData(List<LifeRecord> mLifeRecords) {
        try {
            if (mLifeRecords != null && mLifeRecords.size() != 0) {
                for (LifeRecord lifeRecord : mLifeRecords) {
                    //时间筛选处理
                    lifeRecord.setGroupTime(DateUtils.convertFormat(lifeRecord.getPublishtime(), 13, 11));
                    if (!TextUtils.isEmpty(lifeRecord.getGroupTime())) {
                        if (timeString.contains(lifeRecord.getGroupTime())) {
                            lifeRecord.setGroupTime("");
                        } else {
                            timeString.add(lifeRecord.getGroupTime());
                        }
                    }

                    //动态类型
                    if (lifeRecord.getAd() == null) {
                        DynamicInfo dynamicInfo = new DynamicInfo();
                        if ("1".equalsIgnoreCase(lifeRecord.getArchivestype())) {
                            dynamicInfo.setDynamicType(7);
                        } else if ("3".equalsIgnoreCase(lifeRecord.getArchivestype())) {
                            dynamicInfo.setDynamicType(10);
                            lifeRecord.setTextcontent(lifeRecord.getTemperature() + ","+lifeRecord.getCondition());
                        }else if ("4".equalsIgnoreCase(lifeRecord.getArchivestype())){
                            dynamicInfo.setDynamicType(11);
                        } else if ("1".equalsIgnoreCase(lifeRecord.getIsdefault())) {
                            dynamicInfo.setDynamicType(3);
                        } else if (!TextUtils.isEmpty(lifeRecord.getVideourl())) {
                            dynamicInfo.setDynamicType(6);
                        } else if (!TextUtils.isEmpty(lifeRecord.getPicurls())) {
                            dynamicInfo.setDynamicType(5);
                        } else {
                            dynamicInfo.setDynamicType(4);
                        }
                        lifeRecord.setDynamicInfo(dynamicInfo);
                    }
                }
            }
        } catch (Exception e) {

        }

    }


    private ArrayList<FamilyInfo> parentSeats;

    /**
     * Type 0 shows the record adapter and type 1 the photo group adapter. Both are created lazily
     * and reused. A change of type swaps the adapter, while the same type only notifies. Any other
     * type is recorded but sets no adapter.
     */
    private void setPageAdapter(int type) {
        try {
            if (currentAdapterType != type) {
                currentAdapterType = type;
                if (currentAdapterType == 0) {
                    if (mGrowthLifeAdapter == null) {
                        // The adapter wraps mLifeRecords itself. The list is cleared and refilled
                        // in place elsewhere, and must not be reassigned, or the adapter would
                        // keep showing the old list.
                        mGrowthLifeAdapter = RecordAdapterFactory.create(this, mLifeRecords, mRecordLifePresenter);
                    }
                    mListView.setAdapter(mGrowthLifeAdapter);
                } else if (currentAdapterType == 1) {
                    if (photoGroupAdapter == null) {
                        photoGroupAdapter = new PhotoGroupAdapter(getContext(), null);
                        photoGroupAdapter.attacheListView(mListView.getInnerListView());
                    }
                    mListView.setAdapter(photoGroupAdapter);
                }
            } else {
                if (currentAdapterType == 0) {
                    if (mGrowthLifeAdapter == null) {
                        mGrowthLifeAdapter = RecordAdapterFactory.create(this, mLifeRecords, mRecordLifePresenter);
                    }
                    mGrowthLifeAdapter.notifyDataSetChanged();
                } else if (currentAdapterType == 1) {
                    if (photoGroupAdapter == null) {
                        photoGroupAdapter = new PhotoGroupAdapter(getContext(), null);
                        photoGroupAdapter.attacheListView(mListView.getInnerListView());
                    }
                    photoGroupAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocalData() {
        // The list must exist before setPageAdapter(0), which builds the record adapter over it.
        if (mLifeRecords == null) {
            mLifeRecords = new ArrayList<>();
        }

        setPageAdapter(0);

        initParentWidget();

        // initBaby runs 300 ms later, on the handler, while the baby list is initialised right
        // away.
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBaby();
            }
        }, 300);

        initBabyList();

    }

    /**
     * A null result leaves the list and counters unchanged. A non-numeric growth count throws. An
     * empty one shows "0" but leaves currentLifeRecorNum as it was.
     */
    private void initFirstData(RecordLifeList data) {
        if (data != null) {
            mLifeRecords.clear();
            initNewMsg(data);
            initGrowthNews(data);
            updateBabyGrowthCount(data);
            if (!TextUtils.isEmpty(data.getGrowthcount())) {
                currentLifeRecorNum = Integer.parseInt(data.getGrowthcount());
                mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), data.getGrowthcount()));
            } else {
                mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), "0"));
            }
        }
    }

    private void refreshLifeRecordList(List<LifeRecord> datas) {
        if (datas != null && datas.size() > 0) {
            mLifeRecords.clear();
            // A full page of 20 or more is taken to mean more records may follow. A null or empty
            // page leaves the current list untouched.
            notifyData(datas, datas.size() >= 20);
        }
    }

    private boolean isNeedShowRecordFilter() {

        boolean isNeedShow = true;
        try {
            // If the counts cannot be read, for instance with no growth news yet, the filter is
            // shown by default.
            int familynum = mGrowthNews.getFamilycount();
            int numTeacher = mGrowthNews.getTeachercount();
            int numOtherFamily = mGrowthNews.getOtherfamilycount();
            if (numTeacher == 0 && familynum == 0 && numOtherFamily == 0) {
                isNeedShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedShow;
    }

    /**
     * 判断是整个屏幕是否显示为相册组list
     */
    private boolean isNeedShowPhotoGroupList(List<LifeRecord> datas) {
        boolean isNeedShow = false;
        try {
            // Bit 1 of the filter flags decides the album mode. The whole screen becomes the photo
            // group list only when album mode is on or all three counts are zero, and no countable
            // record exists. Any exception yields false.
            boolean isOpenAlbum = (mRecordLifePresenter.getFilterFlags() & 1) == 1;

            int familynum = mGrowthNews.getFamilycount();
            int numTeacher = mGrowthNews.getTeachercount();
            int numOtherFamily = mGrowthNews.getOtherfamilycount();
            boolean isNeedShowRecordFilter = familynum == 0 && numTeacher == 0 && numOtherFamily == 0;
            if ((isOpenAlbum || isNeedShowRecordFilter) && isRecordEmpty(datas)) {
                isNeedShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedShow;

    }

    private boolean isRecordEmpty(List<LifeRecord> datas) {
        boolean isNeedShow;
        try {
            int count = 0;
            Iterator<LifeRecord> iterator = datas.iterator();
            while (iterator.hasNext()) {
                LifeRecord lifeRecord = iterator.next();
                // Default records, type 9 records and ads do not count. A null list throws and is
                // reported as not empty. An empty list counts as empty.
                if (!"1".equalsIgnoreCase(lifeRecord.getIsdefault())
                        && (lifeRecord.getDynamicInfo() == null || lifeRecord.getDynamicInfo().getDynamicType() != 9)
                        && lifeRecord.getAd() == null) {
                    ++count;
                }
            }
            isNeedShow = count == 0;
        } catch (Exception e) {
            e.printStackTrace();
            isNeedShow = false;
        }
        return isNeedShow;
    }

    private void updateBabyGrowthCount(RecordLifeList data) {
        // Without growth news or a baby list there is nothing to update.
        if (data.getGrowthnews() == null || mBabyLists == null) {
            return;
        }

        int count = mBabyLists.size();

        for (int i = 0; i < count; i++) {
            BabyInfo babyInfo = mBabyLists.get(i);
            // The sum is the same on every pass. Only the entry of the current baby is updated,
            // and the loop stops there.
            int num = data.getGrowthnews().getFamilycount() + data.getGrowthnews().getTeachercount() + data.getGrowthnews().getOtherfamilycount();

            if (AppContext.getInstance().getCurrentBaby().getBabyid().equalsIgnoreCase(babyInfo.getBabyid())) {
                babyInfo.getLevelinfo().setGrowthmarknum(String.valueOf(num));
                break;
            }
        }
    }

    private void initBaby() {
        // Errors while showing the baby are only printed, leaving the header as it was.
        try {
            if (AppContext.getInstance().getCurrentBaby() != null) {
                initBabyInfo(AppContext.getInstance().getCurrentBaby());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
