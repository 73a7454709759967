/*
 * Builds the cloud album screen: a toolbar above a sliding tab bar whose ViewPager holds a photo
 * list (argument type 1) and a video list (type 2). The toolbar's right icon is added only when
 * the user has babies and the upload module is enabled. Tapping it runs publishClick, which
 * updates the page path, configures an image picker and opens ImageGridActivity; a video picked
 * there is passed on to VideoCutActivity. Stay time is reported through pvCount, with 1 when the
 * view is created and 0 when it is destroyed.
 */
package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.quatevex.image.picker.util.ImagePicker;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import cn.quatevex.image.picker.activity.ImageGridActivity;
import com.bridarex.school.ui.activity.CloudPhotosActivity;
import com.bridarex.school.ui.activity.VideoCutActivity;
import com.bridarex.utils.Const;
import com.calvorix.events.EventTracker;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;

public class CloudPhotosTabFragment extends BaseFragment {
    @Bind(R.id.tb_cloud)
    ToolBarView tbTitle;
    @Bind(R.id.viewpager_container)
    ViewPager viewpagerContainer;
    @Bind(R.id.slidingtablayout)
    SlidingTabLayout mSlidingTabLayout;

    /**
     * Tab labels are matched by position to the two fragments that initView passes to the tab
     * layout.
     */
    private String[] titles = {"相册", "视频"};
    private ImagePicker.Builder2 builder;
    private Dialog mDialog;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root takes no layout params from the
        // container.
        return layoutInflater.inflate(R.layout.fragment_cloud_photos_tab, null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        pvCount(1);
    }

    @Override
    protected boolean haveTitleBar() {
        return false;
    }

    @Override
    public boolean isNeedCountAutoPage() {
        return false;
    }

    private void initView(){
        tbTitle.setCenterText("云相册");
        // This flag is read once per view creation and decides both whether the add icon appears
        // and whether a tap on it is handled.
        final boolean visible = ModelInfoManager.getInstance().hasModel(Const.MODEL_CLOUD_ALBUM_UPLOAD);
        if (UserManager.getInstance().hasBabies() && (visible)) {
            tbTitle.setRightImage(R.drawable.czda_topbar_album_add);
        }
        tbTitle.setToolBarClickListener(new OnToolBarClickListener() {
            @Override
            public void onClickToolBarView(View view, ToolBarView.ViewType type) {
                if (type == ToolBarView.ViewType.LEFT_IMAGE) {
                    CloudPhotosTabFragment.this.onBackPressed();
                }else if (type == ToolBarView.ViewType.RIGHT_IMAGE) {
                    // Only the module flag is tested here; the baby check affects only whether the
                    // icon is shown.
                    if (visible) {
                        EventTracker.onEvent("02_08_11_clickAddMarking");
                        publishClick();
                    }
                }
            }
        });
        // Each child gets a "type" argument, which CloudVideoFragment reads into its fileType in
        // initLocalData.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        CloudPhotosFragment photosFragment = new CloudPhotosFragment();
        Bundle bundlePhoto = new Bundle();
        bundlePhoto.putInt("type", 1);
        photosFragment.setArguments(bundlePhoto);
        fragmentList.add(photosFragment);

        CloudVideoFragment videoFragment = new CloudVideoFragment();
        Bundle bundleVideo = new Bundle();
        bundleVideo.putInt("type", 2);
        videoFragment.setArguments(bundleVideo);
        fragmentList.add(videoFragment);

        // The fragment list must follow the order of titles: photos first, then videos.
        mSlidingTabLayout.setViewPager(viewpagerContainer,titles,this,fragmentList);

    }

    private void setPathBean() {
        // The host activity is cast to CloudPhotosActivity, so this works only while the fragment
        // is hosted by it.
        PathManager.getInstance().updatePageInfo(((CloudPhotosActivity)getActivity()).getPathId(),
                StatisticsEventKeys.HOME_PHOTO_LIST, "", "", "1");
    }

    private void publishClick() {
        // A tap that isDoubleClick reports as a quick repeat is dropped.
        if (!AppUtils.isDoubleClick()) {
            setPathBean();
            // A new builder is made for each tap and kept in a field so that onDestroyView can
            // clear its video listener.
            builder = new ImagePicker.Builder2();
            builder.setShowCamera(false);
            builder.setMultiSelect(true);
            builder.setCrop(false);
            // The picker allows up to 50 items with multi-select, no camera and no crop, and
            // output is bounded at 1000 by 1000.
            builder.setMaxSelectCount(50);
            builder.setOutputWidth(1000);
            builder.setOutputHeight(1000);
            builder.setTakePictureMode(ImagePicker.TakePictureMode.MULTIPLE);
            builder.setVideoSelectListener(new ImagePicker.OnVideoSelectListener() {
                @Override
                public void onVideoSelected(String uri) {
                    Intent intent = new Intent(getActivity(), VideoCutActivity.class);
                    intent.putExtra("videoPath", uri);
                    startActivity(intent);
                }
            });
            builder.build();
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            intent.putExtra("extra_pv_param", HomeStatistics.buildSelectPhotoParam());
            // The picker is started for a result with request code 1123.
            startActivityForResult(intent, 1123);
        }
    }

    @Override
    public void onDestroyView() {
        // The leave event (type 0) is reported before the base class tears down the view.
        pvCount(0);
        super.onDestroyView();
        // Clearing the listener stops the builder from keeping the anonymous listener, which
        // refers back to this fragment.
        if (builder != null) {
            builder.setVideoSelectListener(null);
        }
    }

    public void pvCount(int type){
        // Uses the host's path ID when mActivity is set, otherwise the default path ID.
        HomeStatistics.reportHomePhotoListStay(type,getStayTime(),"",mActivity!=null?mActivity.getPathId():StatisticsEventKeys.DEFAULT_PATH_ID);
    }
}
