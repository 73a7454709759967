/*
 * Shows a read-only detail page for a medicine request that is marked as taken: the student
 * header, the application section (time, description, remark, photos), a second "his" section
 * (time, remark, photos) and a log list. initView first copies every value from the Bundle
 * returned by getDataIn, using the keys "id" and "arg1" to "arg11", into private fields. It then
 * writes those fields into the views that the generated binder has assigned. Tapping a photo in
 * either list calls scanPic, which opens the full-screen preview at that photo.
 */
package com.bridarex.health.takemedicine.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.health.takemedicine.widget.log.LogView;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListListener;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListView;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 已服药的详情
 */
public class DoneMedicineFragment extends BaseParentFragment {

    /**
     * The view fields are public because the generated ViewBinder assigns them directly. They are
     * null until binding and again after unbind.
     */
    @Bind(R.id.info_tv_status)
    public TextView infoTvStatus;
    @Bind(R.id.info_img_head)
    public ImageView infoImgHead;
    @Bind(R.id.info_tv_studentname)
    public TextView infoTvStudentname;

    @Bind(R.id.apply_tv_time)
    public TextView applyTvTime;
    @Bind(R.id.apply_tv_desc)
    public TextView applyTvDesc;
    @Bind(R.id.apply_tv_remark)
    public TextView applyTvRemark;
    @Bind(R.id.apply_picListView)
    public PictureListView applyPicListView;

    @Bind(R.id.his_tv_remark)
    public TextView hisTvRemark;
    @Bind(R.id.his_tv_time)
    public TextView hisTvTime;
    @Bind(R.id.his_picListView)
    public PictureListView hisPicListView;

    @Bind(R.id.logView)
    public LogView logView;

    /**
     * Each of these fields is filled only from the incoming Bundle. A missing key, or data that is
     * not a Bundle, leaves the field null.
     */
    private String id;
    private String infoUrl;
    private String infoSex;
    private String infoStudentName;
    private String applyTime;
    private String appDesc;
    private String applyRemark;
    /**
     * The same list object is filtered, shown and passed to the preview, so the positions in all
     * three places match.
     */
    private ArrayList<String> applyPhotos;
    private ArrayList<String> logs;
    private String hisTime;
    private String hisRemark;
    private ArrayList<String> hisPhotos;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_done_medicine;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        // The page hides the base toolbar and shows no title bar of its own.
        return false;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // If the data is not a Bundle, nothing is read, and the views below get null text and a
        // null image URL.
        if (getDataIn() instanceof Bundle) {
            // A failure partway through keeps the keys already read and leaves the remaining
            // fields null.
            try {
                Bundle bundle1 = (Bundle) getDataIn();
                id = bundle1.getString("id");
                infoUrl = bundle1.getString("arg1");
                infoSex = bundle1.getString("arg2");
                infoStudentName = bundle1.getString("arg3");
                applyTime = bundle1.getString("arg4");
                appDesc = bundle1.getString("arg5");
                // The keys do not follow display order: arg6 holds the photo list and arg7 holds
                // the remark.
                applyPhotos = bundle1.getStringArrayList("arg6");
                applyRemark = bundle1.getString("arg7");

                logs = bundle1.getStringArrayList("arg8");

                hisTime = bundle1.getString("arg9");
                hisPhotos = bundle1.getStringArrayList("arg10");
                hisRemark = bundle1.getString("arg11");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            infoTvStatus.setText("已服药");
            // The status line is fixed to a grey colour, because this page only ever shows the
            // taken state.
            infoTvStatus.setTextColor(Color.parseColor("#818d9d"));
            // The comparison is case-insensitive and null-safe. For example, "MALE" selects the
            // boy placeholder, while null or any other value selects the girl placeholder.
            int imgRes = "male".equalsIgnoreCase(infoSex) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
            // imgRes is the placeholder image loaded for infoUrl, which may be null.
            ImageLoader.loadImage(new ValueHolder<>(this), infoImgHead, infoUrl, imgRes);
            infoTvStudentname.setText(infoStudentName);

            applyTvTime.setText(applyTime);
            applyTvDesc.setText(appDesc);
            applyTvRemark.setText(applyRemark);
            // Empty and null URLs are removed in place through the iterator, which avoids a
            // ConcurrentModificationException. For example, ["a", "", "b"] becomes ["a", "b"].
            if (!CollectionUtils.isEmpty(applyPhotos)) {
                for (Iterator<String> iterator = applyPhotos.iterator(); iterator.hasNext(); ) {
                    if (TextUtils.isEmpty(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
            // The list may still be null here if arg6 was absent, and the widget receives it as it
            // is.
            applyPicListView.init(getActivity(), applyPhotos, new PictureListListener<String>() {
                @Override
                public String getImageUrl(String data) {
                    return data;
                }

                @Override
                public void itemClick(String url, int pos) {
                    // pos indexes the filtered list, so it lines up with the list handed to the
                    // preview.
                    scanPic(applyPhotos,pos);
                }
            });

            hisTvTime.setText(hisTime);
            hisTvRemark.setText(hisRemark);
            // Same in-place cleanup as for the application photos, applied to the arg10 list.
            if (!CollectionUtils.isEmpty(hisPhotos)) {
                for (Iterator<String> iterator = hisPhotos.iterator(); iterator.hasNext(); ) {
                    if (TextUtils.isEmpty(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
            hisPicListView.init(getActivity(), hisPhotos, new PictureListListener<String>() {
                @Override
                public String getImageUrl(String data) {
                    return data;
                }

                @Override
                public void itemClick(String url, int pos) {
                    scanPic(hisPhotos,pos);
                }
            });

            // The log entries from arg8 are passed to LogView unchanged, and may be null.
            logView.setData(logs);

        } catch (Exception e) {
            // Any failure in view setup is only printed, so the views after the failing step stay
            // empty.
            e.printStackTrace();
        }
    }

    /**
     * Wraps the whole list and the tapped index in a PhotoModel and starts
     * PreviewAlbumImageActivity. The receiver must read the extra under exactly the key
     * "previewiamges".
     */
    private void scanPic(ArrayList<String> picList,int pos) {
        PhotoModel photoModel = new PhotoModel();
        photoModel.setBigPics(picList);
        photoModel.setCurrentPos(pos);
        IntentBuilder.createFromActivity(getActivity(), PreviewAlbumImageActivity.class)
                .putSerializable("previewiamges", photoModel).start();
    }

}
