/*
 * Renders one check entry of a detail list: a time-of-day label, a normal or abnormal status, and
 * optional rows for symptom, other description, temperature, infectious flag, solution and photos.
 * updateView sets the visibility of the status row and of each optional row on every call, so a
 * recycled holder does not keep those rows from its previous item. Tapping a photo opens
 * PreviewAlbumImageActivity at that index with the whole photo list.
 */
package com.bridarex.health.check.ui.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.health.check.bean.CheckDetailBean;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListListener;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListView;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;

public class CheckDetailHolder extends BaseViewHolder<CheckDetailBean.ListBean> {
    @Bind(R.id.tv_type)          TextView tv_type;
    @Bind(R.id.layout_status)        ViewGroup layout_status;
    @Bind(R.id.tv_status)        TextView tv_status;
    @Bind(R.id.layout_symptom)       ViewGroup     layout_symptom;
    @Bind(R.id.tv_symptom)       TextView      tv_symptom;
    @Bind(R.id.layout_other_desc)    ViewGroup     layout_other_desc;
    @Bind(R.id.tv_other_desc)    TextView      tv_other_desc;
    @Bind(R.id.layout_temperature)   ViewGroup     layout_temperature;
    @Bind(R.id.tv_temperature)   TextView      tv_temperature;
    @Bind(R.id.layout_infectious)    ViewGroup     layout_infectious;
    @Bind(R.id.tv_infectious)    TextView      tv_infectious;
    @Bind(R.id.layout_solution)      ViewGroup     layout_solution;
    @Bind(R.id.tv_solution)      TextView      tv_solution;
    @Bind(R.id.layout_check_photos)  ViewGroup     layout_check_photos;
    @Bind(R.id.pl_check_photos) public PictureListView pl_check_photos;

    public CheckDetailHolder(ViewGroup parent) {
        super(parent, R.layout.item_check_detail);
    }

    @Override
    public void updateView(final CheckDetailBean.ListBean item, int position) {
        //时间段
        switch (item.getCheckStage()) {
            // Stages "1" to "3" map to the morning, noon and evening titles. Any other stage
            // leaves tv_type's text as it was.
            case "1":
                tv_type.setText(R.string.title_check_morning);
                break;
            case "2":
                tv_type.setText(R.string.title_check_nooning);
                break;
            case "3":
                tv_type.setText(R.string.title_check_evening);
                break;
        }
        //状态
        layout_status.setVisibility(View.VISIBLE);
        // Status is mapped to an int first, so anything other than "0" or "1" falls to default.
        // For example, "2" keeps type at -1 and hides layout_status.
        int type = -1;
        switch (item.getStatus()) {
            case "0":
                type = 0;
                break;
            case "1":
                type = 1;
                break;
        }
        switch (type) {
            //正常
            case 0:
                tv_status.setText(R.string.check_normal);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                break;
            //异常
            case 1:
                tv_status.setText(R.string.check_abnormal);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff5e68));
                break;
            //其他:不显示状态
            default:
                // This hides the status row that was made visible just above.
                layout_status.setVisibility(View.GONE);
                break;
        }
        //症状
        if (!TextUtils.isEmpty(item.getSymptom())) {
            // Symptom, other description and solution follow the same rule. Non-empty text shows
            // the row and fills it, while null or empty text hides the row.
            layout_symptom.setVisibility(View.VISIBLE);
            tv_symptom.setText(item.getSymptom());
        } else {
            layout_symptom.setVisibility(View.GONE);
        }
        //其他
        if (!TextUtils.isEmpty(item.getOtherDesc())) {
            layout_other_desc.setVisibility(View.VISIBLE);
            tv_other_desc.setText(item.getOtherDesc());
        } else {
            layout_other_desc.setVisibility(View.GONE);
        }
        //体温
        if (!TextUtils.isEmpty(item.getTemperature())) {
            layout_temperature.setVisibility(View.VISIBLE);
            // The text starts with the temperature, and temperatureDesc is appended only when it
            // is non-empty.
            StringBuffer sb = new StringBuffer(item.getTemperature());
            sb.append("");
            if (!TextUtils.isEmpty(item.getTemperatureDesc())) {
                sb.append("");
                sb.append(item.getTemperatureDesc());
            }
            tv_temperature.setText(sb.toString());
        } else {
            layout_temperature.setVisibility(View.GONE);
        }
        //传染病
        if (!TextUtils.isEmpty(item.getIsInfectious()) && "true".equals(item.getIsInfectious())) {
            // This is reached only when isInfectious is exactly "true", case-sensitive, so values
            // such as "TRUE" or "1" hide the row.
            layout_infectious.setVisibility(View.VISIBLE);
            tv_infectious.setText("");
        } else {
            layout_infectious.setVisibility(View.GONE);
        }
        //处理方案
        if (!TextUtils.isEmpty(item.getSolution())) {
            layout_solution.setVisibility(View.VISIBLE);
            tv_solution.setText(item.getSolution());
        } else {
            layout_solution.setVisibility(View.GONE);
        }
        //照片
        if (!CollectionUtils.isEmpty(item.getCheckPhotoList())) {
            layout_check_photos.setVisibility(View.VISIBLE);
            // init gets the context, the photo list and a listener. getImageUrl returns each URL
            // unchanged through resolveUrl, and a tap goes to scanPic with the tapped position.
            pl_check_photos.init(mContext, item.getCheckPhotoList(), new PictureListListener<String>() {
                @Override
                public String getImageUrl(String url) {
                    return resolveUrl(url);
                }

                @Override
                public void itemClick(String url, int position) {
                    previewPhoto(url, position);
                }

                public String resolveUrl(String url) {
                    return url;
                }

                public void previewPhoto(String url , int position) {
                    // scanPic takes an ArrayList, so getCheckPhotoList() is cast, and the cast
                    // succeeds only if the bean holds an ArrayList.
                    scanPic(mContext, (ArrayList<String>) item.getCheckPhotoList(), position);
                }
            });
        } else {
            layout_check_photos.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the full photo list and the starting index into a PhotoModel and starts
     * PreviewAlbumImageActivity with it as the "previewiamges" serializable extra. The mContext
     * parameter must be an Activity, because it is cast to one.
     */
    private void scanPic(Context mContext, ArrayList<String> images, int first) {
        PhotoModel pm = new PhotoModel();
        pm.setBigPics(images);
        pm.setCurrentPos(first);
        IntentBuilder.createFromActivity((Activity) mContext, PreviewAlbumImageActivity.class)
                .putSerializable("previewiamges", pm).start();
    }
}
