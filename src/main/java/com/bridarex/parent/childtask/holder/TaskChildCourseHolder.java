/*
 * Fills one list row with up to three course cards from a ChildTaskCourseBean and forwards taps on
 * a card to a listener. updateView collects the per-slot views into parallel lists indexed 0 to 2.
 * It fills as many slots as there are courses, capped at three, with a title, a resized cover
 * image, a price and an audio/video label. Unused slots are set INVISIBLE, so they keep their
 * space in the layout. The click handlers capture that call's course list and position, and they
 * fire only when a listener has been set and the tapped slot has a course.
 */
package com.bridarex.parent.childtask.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.childtask.bean.details.ChildTaskCourseBean;
import com.bridarex.parent.childtask.inter.TaskCourseOnItemListener;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.Core;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * @desc 课程
 */
public class TaskChildCourseHolder extends BaseViewHolder<ChildTaskCourseBean> {
    @Bind(R.id.course_one_img)
    ImageView courseOneImg;
    @Bind(R.id.course_one_name)
    TextView courseOneName;
    @Bind(R.id.course_one_price)
    TextView courseOnePrice;
    @Bind(R.id.course_one_layout)
    LinearLayout courseOneLayout;

    @Bind(R.id.course_two_img)
    ImageView courseTwoImg;
    @Bind(R.id.course_two_name)
    TextView courseTwoName;
    @Bind(R.id.course_two_price)
    TextView courseTwoPrice;
    @Bind(R.id.course_two_layout)
    LinearLayout courseTwoLayout;

    @Bind(R.id.course_three_img)
    ImageView courseThreeImg;
    @Bind(R.id.course_three_name)
    TextView courseThreeName;
    @Bind(R.id.course_three_price)
    TextView courseThreePrice;
    @Bind(R.id.course_three_layout)
    LinearLayout courseThreeLayout;

    @Bind(R.id.course_one_label_img)
    ImageView courseOneLabelImg;
    @Bind(R.id.course_two_label_img)
    ImageView courseTwoLabelImg;
    @Bind(R.id.course_three_label_img)
    ImageView courseThreeLabelImg;

    @Bind(R.id.course_one_unit)
    TextView courseOneUnit;
    @Bind(R.id.course_two_unit)
    TextView courseTwoUnit;
    @Bind(R.id.ourse_three_unit)
    TextView ourseThreeUnit;




    /**
     * Target size in scaled pixels for cover image requests, computed once per holder. For
     * example, 75 by 100 dp is sent to resizeImageUrlWithMode for every card.
     */
    private int imageWidth = DisplayUtils2.scaleDp(75.0F);
    private int imageHeight = DisplayUtils2.scaleDp(100.0F);
    /**
     * This field stays null until setTaskCourseOnItemListener is called. While it is null, taps
     * are ignored.
     */
    private TaskCourseOnItemListener taskCourseOnItemListener;

    public TaskChildCourseHolder(ViewGroup parent) {
        super(parent,R.layout.item_task_course_view);
    }

    @Override
    protected void initView(View item) {
        super.initView(item);

    }

    /**
     * Drops the drawables of the three covers and the three labels. The null checks let this run
     * even when binding never happened or unbind has already cleared the fields.
     */
    @Override
    public void destroyView() {
        if(courseOneImg !=null)
            courseOneImg.setImageDrawable(null);
        if(courseTwoImg !=null)
            courseTwoImg.setImageDrawable(null);
        if(courseThreeImg !=null)
            courseThreeImg.setImageDrawable(null);

        if (courseOneLabelImg != null)
            courseOneLabelImg.setImageDrawable(null);
        if (courseTwoLabelImg != null)
            courseTwoLabelImg.setImageDrawable(null);
        if (courseThreeLabelImg != null)
            courseThreeLabelImg.setImageDrawable(null);
    }

    @Override
    public void updateView(ChildTaskCourseBean data, final int position) {
        // The five lists share slot order, so index i in each of them refers to the same card. The
        // loops below rely on this to fill one card per course.
        final List<ImageView> listImages = Arrays.asList(courseOneImg,courseTwoImg,courseThreeImg);
        final List<TextView> listProgress = Arrays.asList(courseOneName,courseTwoName,courseThreeName);
        final List<TextView> listPrice = Arrays.asList(courseOnePrice,courseTwoPrice,courseThreePrice);
        final List<ImageView> labelImages = Arrays.asList(courseOneLabelImg, courseTwoLabelImg, courseThreeLabelImg);
        final List<TextView> unitList = Arrays.asList(courseOneUnit, courseTwoUnit, ourseThreeUnit);
        // Null data leaves the row exactly as an earlier call set it, including its click
        // listeners.
        if (data != null ){
            final  List<ChildTaskCourseBean.ListBean> courses = data.getList();
            // An empty or absent course list also returns before visibility or listeners are
            // touched.
            if (CollectionUtils.isEmpty(courses)){
                return;
            }
            // Slots two and three are made visible again first, because a recycled row may have
            // hidden them for a shorter list.
            courseTwoLayout.setVisibility(View.VISIBLE);
            courseThreeLayout.setVisibility(View.VISIBLE);
            // Only the first three courses are shown. A list of 5 fills slots 0, 1 and 2 and
            // ignores indices 3 and 4.
            if (courses.size() >= 3){
                for (int i = 0; i < 3; i++) {
                    listProgress.get(i).setText(courses.get(i).getTitle());
                    ImageLoader.load(new ValueHolder(mContext),listImages.get(i),ImageUrlUtils.resizeImageUrlWithMode(checkImageUrl(courses.get(i)),imageWidth,imageHeight), R.drawable.bg_default_pic_1);
                    setPrice(listPrice.get(i), unitList.get(i), courses.get(i));
                    setDefaultAudioAndVideoIcon(labelImages.get(i), data.getList().get(i).getAlbumType());
                }
            }else if (courses.size() >= 2){
                for (int i = 0; i < courses.size(); i++) {
                    listProgress.get(i).setText(courses.get(i).getTitle());
                    ImageLoader.load(new ValueHolder(mContext),listImages.get(i),ImageUrlUtils.resizeImageUrlWithMode(checkImageUrl(courses.get(i)),imageWidth,imageHeight),R.drawable.bg_default_pic_1);
                    setPrice(listPrice.get(i), unitList.get(i), courses.get(i));
                    setDefaultAudioAndVideoIcon(labelImages.get(i), data.getList().get(i).getAlbumType());
                }
                courseThreeLayout.setVisibility(View.INVISIBLE);
            }else if (courses.size() >= 1){
                if(courses.get(0)!=null){
                    courseOneName.setText(courses.get(0).getTitle());
                    ImageLoader.load(new ValueHolder(mContext),courseOneImg,ImageUrlUtils.resizeImageUrlWithMode(checkImageUrl(courses.get(0)),imageWidth,imageHeight), R.drawable.bg_default_pic_1);
                    setPrice(courseOnePrice, courseOneUnit, courses.get(0));
                    setDefaultAudioAndVideoIcon(courseOneLabelImg, data.getList().get(0).getAlbumType());
                }
                courseTwoLayout.setVisibility(View.INVISIBLE);
                courseThreeLayout.setVisibility(View.INVISIBLE);
            }
            // The listeners are replaced on every call, so each one refers to the current courses
            // and position. The size guards make a tap on a hidden or unfilled slot do nothing.
            courseOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskCourseOnItemListener != null && courses != null && courses.size() >= 1){
                        taskCourseOnItemListener.onCourseItem(courses.get(0),position);
                    }
                }
            });
            courseTwoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskCourseOnItemListener != null && courses != null && courses.size() >= 2){
                        taskCourseOnItemListener.onCourseItem(courses.get(1),position);
                    }
                }
            });
            courseThreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskCourseOnItemListener != null && courses != null && courses.size() >= 3){
                        taskCourseOnItemListener.onCourseItem(courses.get(2),position);
                    }
                }
            });

        }
    }


    /**
     * Returns the course's large image URL, or an empty string instead of null when the entity or
     * its image is missing. The resize call therefore always receives a string.
     */
    private String checkImageUrl(ChildTaskCourseBean.ListBean entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getLargeImage())) {
            return entity.getLargeImage();
        } else {
            return "";
        }

    }

    /**
     * 默认视频标签
     */
    private void setDefaultAudioAndVideoIcon(ImageView imageView, int albumType) {
        // An albumType of 13 selects bbst_yinpin, and every other value, including 0, selects
        // bbst_shipin.
        if (albumType == 13) {
            imageView.setImageResource(R.drawable.bbst_yinpin);
        } else {
            imageView.setImageResource(R.drawable.bbst_shipin);
        }
    }

    /**
     * Chooses the price text in fen-to-yuan form. For example, with standard 3000, parentFirst 990
     * and parent 1990, a cached flag of false shows 990. A flag of true shows 1990, and a parent
     * price of 0 falls back to 3000. A standard price of zero or less shows the fixed free label
     * and hides the unit view.
     */
    private void setPrice(TextView priceView, TextView priceUnitView, ChildTaskCourseBean.ListBean listBean) {
        if (listBean.getStandardPrice() <= 0) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("免费");
            priceUnitView.setVisibility(View.GONE);
        } else {
            priceUnitView.setVisibility(View.VISIBLE);
            // 未用过首单优惠时显示首单价
            boolean hasFirstOrderShow = Core.getInstance().getParamsCacheManager().get("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true);
            if (listBean.getParentFirstPrice() > 0 && !hasFirstOrderShow) {
                priceView.setText(PriceFormatter.fenToYuan(listBean.getParentFirstPrice()));
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                if (listBean.getParentPrice() > 0) {
                    priceView.setText(PriceFormatter.fenToYuan(listBean.getParentPrice()));

                } else {
                    priceView.setText(PriceFormatter.fenToYuan(listBean.getStandardPrice()));
                }
            }
        }
    }

    /**
     * The listener is read when a tap happens, not inside updateView, so it can be set before or
     * after the row is bound.
     */
    public void setTaskCourseOnItemListener(TaskCourseOnItemListener listener) {
        this.taskCourseOnItemListener = listener;
    }
}
