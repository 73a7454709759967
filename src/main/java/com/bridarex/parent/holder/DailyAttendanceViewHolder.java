/*
 * Shows a daily-attendance feed entry: a body with a head picture, a name and a time, inflated
 * under fixed view type 53 and bound from the first baby in the attendance list. The head picture
 * falls back to a boy or girl default chosen by that baby's sex, the time text comes from the
 * attendance subtitle, and the shared part gets no address plus the entry's tags. Errors while
 * inflating or binding are printed and ignored.
 */
package com.bridarex.parent.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.DailyAttendanceBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * 天天向上holder
 *
 */
public class DailyAttendanceViewHolder extends BaseCommunityHolder<DailyAttendanceBean> {
    public final int layout = R.layout.viewstub_daily_attendance_body;
    private ImageView headImg;
    private TextView nameTv, timeTv;

    public DailyAttendanceViewHolder(ViewGroup parent, int source) {
        super(parent,53,source);
    }

    @Override
    public void initSubView(int viewType, ViewStub view_stub) {
        if (view_stub != null) {
            try {
                view_stub.setLayoutResource(R.layout.viewstub_daily_attendance_body);
                View convertView = view_stub.inflate();
                if (convertView != null) {
                    headImg = (ImageView) convertView.findViewById(R.id.iv_head_view);
                    nameTv = (TextView) convertView.findViewById(R.id.tv_name);
                    timeTv = (TextView) convertView.findViewById(R.id.tv_time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only drops the current drawable from the head view.
     */
    @Override
    public void destroyView() {
        if (headImg != null) {
            headImg.setImageDrawable(null);
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void updateView(DailyAttendanceBean item, int position) {
        try {
            super.updateView(item, position);
            if (item != null && item.getContent() != null) {
                // These stay empty when there is no first baby; the URL also stays empty when the
                // first baby has no picture.
                String url="";
                String name="";
                String time="";
                String sex="";
                // Only the first baby in the list is used; a null attendance or an empty list
                // leaves all four values empty, and an empty sex picks the girl default.
                if (item.getContent().getAttendance()!=null&&!CollectionUtils.isEmpty(item.getContent().getAttendance().getBabyInfoList())) {
                    if (item.getContent().getAttendance().getBabyInfoList().get(0).getBabyPic()!=null) {
                        url=item.getContent().getAttendance().getBabyInfoList().get(0).getBabyPic().getImageUrl();
                    }
                    sex=item.getContent().getAttendance().getBabyInfoList().get(0).getSex();
                    name=item.getContent().getAttendance().getBabyInfoList().get(0).getBabyName();
                    // The time text is the attendance subtitle, not a value from the baby entry.
                    time=item.getContent().getAttendance().getSubTitle();
                }
                // These are set on every bind, even with empty values, so a recycled row loses the
                // previous item's picture, name and time.
                setBabyHead(headImg,url,sex);
                nameTv.setText(name);
                timeTv.setText(time);
                setAddress(null);
                setTags(item.getContent().getTags());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBabyHead(ImageView headView, String imageUrl, String sex) {
        // Matching is case-insensitive: "male" or "MALE" gives the boy default, and any other
        // value, including empty or null, gives the girl default.
        int failroId = "male".equalsIgnoreCase(sex) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
        // An 80 dp square, e.g. 240×240 px at density 3, passed to the resize call along with the
        // URL.
        int height = DeviceUtil.dp2px(mContext, 80.0F);
        int width = DeviceUtil.dp2px(mContext, 80.0F);
        ImageLoader.loadImageWithDefault(new ValueHolder<>(mContext), headView,
                ImageUrlUtils.resizeImageUrlWithMode(imageUrl, width, height), failroId);
    }
}
