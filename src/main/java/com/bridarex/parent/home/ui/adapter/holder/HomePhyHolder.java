/*
 * Fills a community-style feed card with a baby's body measurement: either height and weight or
 * temperature and condition, plus a measurement date and a head picture. The constructor passes a
 * ViewStub layout id to BaseCommunityHolder. initSubView inflates the body layout into the given
 * stub and looks up the four views, which stay null until it has run. updateView first runs the
 * base update, then picks the filler from the body feature type, sets tags to null and sets the
 * address from the content location. Both fillers reuse the same two text views and load the
 * picture through loadBabyImage.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.community.ui.views.MultiStyleTextView;
import com.bridarex.parent.bean.BodyFeatureBean;
import com.bridarex.parent.bean.HomePhyBean;
import com.bridarex.parent.holder.BaseCommunityHolder;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class HomePhyHolder extends BaseCommunityHolder<HomePhyBean> {

    public final int layout = R.layout.viewstub_home_phy_body;
    private ImageView imgBabyHeader;// 宝宝头像

    private MultiStyleTextView mtvBabyHeight;
    private MultiStyleTextView mtvBabyWeight;
    private FontTextView ftvTime;

    public HomePhyHolder(ViewGroup parent, int viewStubLayoutID) {
        super(parent, R.layout.viewstub_home_phy_body, viewStubLayoutID);
    }

    @Override
    public void initSubView(int type, ViewStub viewstubReplayContent) {
        try {
            // With a null stub nothing is inflated and all four view fields stay null; the later
            // setText calls then throw, and updateView's catch swallows the exception.
            if (null != viewstubReplayContent) {
                viewstubReplayContent.setLayoutResource(R.layout.viewstub_home_phy_body);
                View mView = viewstubReplayContent.inflate();
                if (mView != null) {
                    // Views are looked up on the whole itemView, which now contains the content
                    // inflated from the stub.
                    imgBabyHeader = (ImageView) itemView.findViewById(R.id.riv_baby_header);
                    mtvBabyHeight = (MultiStyleTextView) itemView.findViewById(R.id.tv_physic_sign_1);
                    mtvBabyWeight = (MultiStyleTextView) itemView.findViewById(R.id.tv_physic_sign_2);
                    ftvTime = (FontTextView) itemView.findViewById(R.id.tv_physic_sign_time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(HomePhyBean data, int position) {
        try {
            super.updateView(data, position);
            // A missing content or body feature leaves the card with only what the base update
            // drew; tags and address are not touched.
            if (null == data.getContent() || null == data.getContent().getBodyFeature()) {
                return;
            }
            // Type 1 fills height and weight and type 2 fills temperature and condition. Any other
            // type skips both, leaving the text views as a recycled holder last set them.
            switch (data.getContent().getBodyFeature().getType()) {
                case 1:// 身高体重
                    setWeitghtData(data.getContent().getBodyFeature(), data.getContent().getBodyFeature().getMeasureTime());
                    break;
                case 2:// 体温
                    setTemperatureData(data.getContent().getBodyFeature(), data.getContent().getBodyFeature().getMeasureTime());
                    break;
            }
            setTags(null);
            setAddress(data.getContent().getLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 身高体重数据
    public void setWeitghtData(BodyFeatureBean bean, long currentTime) {
        if (null == bean) {
            return;
        }
        String babyHeight = bean.getHeight();
        String babyWeight = bean.getWeight();
        LogUtil.error("whb", "whb babyHeight=" + babyHeight + ",babyWeight=" + babyWeight);
        // Both values are required. If either is empty, both lines are cleared.
        if (!TextUtils.isEmpty(babyHeight) && !TextUtils.isEmpty(babyWeight)) {
            // For example, height "85" and weight "12" give lines ending in "85CM" and "12KG",
            // after the //S18 marker handed to MultiStyleTextView.
            mtvBabyHeight.setText("宝宝身高://S18" + babyHeight + "CM");
            mtvBabyWeight.setText("宝宝体重://S18" + babyWeight + "KG");
        } else {
            mtvBabyHeight.setText("");
            mtvBabyWeight.setText("");
        }
        // A time of 0 blanks the date; any other value is formatted with the pattern yyyy-MM-dd.
        ftvTime.setText((0 == currentTime) ? "" : (DateUtils.formatDate("yyyy-MM-dd", currentTime)));

        // The bean's own picture is used when its URL is non-blank. Otherwise the current baby's
        // picture URL from UserManager is used, and if that is empty too, loadBabyImage shows the
        // default drawable.
        if (null != bean.getBabyPic() && !StringUtils2.isBlank(bean.getBabyPic().getImageUrl())) {
            loadBabyImage(bean.getBabyPic().getImageUrl(), imgBabyHeader, bean.getSex());
        } else {
            loadBabyImage(UserManager.getInstance().getCurrentBaby().getPictureurl(), imgBabyHeader, bean.getSex());
        }
    }

    // 体温数据
    public void setTemperatureData(BodyFeatureBean bean, long currentTime) {
        if (null == bean) {
            return;
        }
        String temperature = bean.getTemperature();
        String condition = bean.getCondition();
        if (!TextUtils.isEmpty(temperature) && !TextUtils.isEmpty(condition)) {
            // Both strings are shown as given, with no label or unit added, unlike the height and
            // weight lines.
            mtvBabyHeight.setText(bean.getTemperature());
            mtvBabyWeight.setText(bean.getCondition());
            // Unlike height and weight, the date is only set when temperature and condition are
            // both present. Otherwise it is cleared with them.
            ftvTime.setText((0 == currentTime) ? "" : (DateUtils.formatDate("yyyy-MM-dd", currentTime)));
        } else {
            mtvBabyHeight.setText("");
            mtvBabyWeight.setText("");
            ftvTime.setText("");
        }
        // Uses the same picture fallback order as the height and weight filler.
        if (null != bean.getBabyPic() && !StringUtils2.isBlank(bean.getBabyPic().getImageUrl())) {
            loadBabyImage(bean.getBabyPic().getImageUrl(), imgBabyHeader, bean.getSex());
        } else {
            loadBabyImage(UserManager.getInstance().getCurrentBaby().getPictureurl(), imgBabyHeader, bean.getSex());
        }
    }

    private void loadBabyImage(String url, ImageView view, String sex) {
        // Only "male", compared without case, picks the boy default. Any other value, including
        // null or "", picks the girl default; for example, "MALE" gives the boy image.
        int defaultHeader = "male".equalsIgnoreCase(sex) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultHeader);
        } else {
            // The URL is rebuilt at HEADER_IMAGE_SIZE for both width and height, and the default
            // drawable is also passed to the loader.
            ImageLoader.display(new ValueHolder<>(mContext), view, CommonUtils.buildImageUrlDefault(url, Const.HEADER_IMAGE_SIZE, Const.HEADER_IMAGE_SIZE), defaultHeader);
        }
    }
}
