/*
 * Lists the users who liked an item as rows with an avatar, a name and a time. The rows come from
 * a list the adapter keeps itself rather than from ArrayAdapter's own storage, and getCount,
 * getItem and addList all work on that list. Tapping an avatar routes by user type and child id to
 * a teacher page, the viewer's own family page, a same-child parent page or a cross-child parent
 * page.
 */
package com.bridarex.school.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.model.ZanCommentList;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.quatevex.common.Core;
import com.quatevex.common.utils.IntentBuilder;

import java.util.List;

public class LikesBaseAdapter extends ArrayAdapter<ZanCommentList.Point> {
    private CouponAdapterListener mListener;
    private Activity mActivity;
    private LayoutInflater mInflater;

    private List<ZanCommentList.Point> couponBeanArrayList;

    /**
     * Both avatar dimensions are 37 dp in pixels, computed once when the class loads, using the
     * application context.
     */
    private static int HEIGHT_VIEW_IMAGE = DensityUtil.dip2px(Core.getInstance().getContext(), 37f);
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 37f);

    /**
     * The resource id goes only to the superclass, and rows always inflate item_school_likes. The
     * list is kept by reference and may be null.
     */
    public LikesBaseAdapter(Activity activity, int resource, List<ZanCommentList.Point> mList) {
        super(activity, resource);
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        couponBeanArrayList = mList;


    }

    public void setListener(CouponAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return couponBeanArrayList == null ? 0 : couponBeanArrayList.size();
    }

    @Override
    public ZanCommentList.Point getItem(int position) {
        // An out-of-range position is printed and returns null instead of throwing.
        try {
            return couponBeanArrayList == null ? null : couponBeanArrayList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no list yet, the argument is adopted by reference; otherwise it is appended to the
     * existing list, which the caller may share. A null argument throws from addAll when a list
     * already exists.
     */
    public void addList(List<ZanCommentList.Point> mList) {
        if (couponBeanArrayList == null) {
            couponBeanArrayList = mList;
        } else {
            couponBeanArrayList.addAll(mList);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LikesItemHolder holder;
        if (convertView != null) {
            holder = (LikesItemHolder) convertView.getTag();
        } else {
            holder = new LikesItemHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = mInflater.inflate(R.layout.item_school_likes, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.likes_list_item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.likes_list_item_time);
            holder.photoView = (ImageView) convertView.findViewById(R.id.lv_parent_img);
            convertView.setTag(holder);
        }

        final ZanCommentList.Point point = getItem(position);

        holder.titleView.setText(point.getUsername());
        holder.timeView.setText(point.getCreatetime());

        // The avatar is center-cropped to a 37 dp square, with the boy default as placeholder and
        // no fade.
        Glide.with(mActivity).load(point.getPhoto())
                .centerCrop()
                .override(IMAGE_WIDTH, HEIGHT_VIEW_IMAGE)
                .dontAnimate()
                .placeholder(R.drawable.info_headlogo_boy)
                .into(holder.photoView);

        // The listener is replaced on each bind, so a recycled row opens the user it currently
        // shows.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (point != null) {
                    // Both "teacher" and "leader" user types open the teacher page.
                    boolean isTeacher = "teacher".equals(point.getUsertype()) || "leader".equals(point.getUsertype());
                    onClickUser(isTeacher, point.getUserid(), point.getChildid(), point.getUsername(), point.getStudentid());
                }
            }
        });
        return convertView;

    }

    /**
     * Teachers are checked first. When the child id equals the current baby uid, a matching user
     * id opens the self page and any other user opens UserFamilyDetailsActivity; all other cases,
     * including a null child id, go to OtherFamilyDetailsActivity. Any exception, such as missing
     * baby, school or login info, is swallowed, so the tap opens nothing.
     */
    private void onClickUser(boolean isTeacher, String useId, String childId, String callName, String studentId) {
        try {

            String myChildId = AppContext.getInstance().getBabyInfo().getBabyuid();
            String myschoolId = AppContext.getInstance().getSchoolInfo().getSchoolid();
            if (isTeacher) { // 是老师
                IntentBuilder.of(mActivity, TeacherActivity.class)
                        .put("userId", useId)
                        .put("schoolId", myschoolId)
                        .put("studentid", studentId)
                        .put("userType", "teacher")
                        .start();
            } else if (childId != null && childId.equalsIgnoreCase(myChildId)) {
                if (useId.equalsIgnoreCase(AppContext.getInstance().getLoginInfo().getUserid())) {  //自己
                    IntentBuilder.of(mActivity, SelfFamilyDetailsActivity.class).start();
                } else {  //同宝贝家长
                    IntentBuilder.of(mActivity, UserFamilyDetailsActivity.class)
                            .put("userId", useId)
                            .start();
                }
            } else {  //跨宝贝家长
                String familyBabyId = childId;
                // A null or empty child id falls back to the current baby uid; for example a null
                // childId reaches this branch and sends the viewer's own baby uid as "babayId".
                if (TextUtils.isEmpty(childId)) {
                    familyBabyId = AppContext.getInstance().getBabyInfo().getBabyuid();
                }
                IntentBuilder.of(mActivity, OtherFamilyDetailsActivity.class)
                        .put("userId", useId)
                        .put("babayId", familyBabyId)
                        .put("studentid", studentId)
                        .put("callName", callName)
                        .start();

            }
        } catch (Exception e) {


        }
    }


    /**
     * Callback type for the listener stored by setListener.
     */
    public interface CouponAdapterListener {
        void onClickShare(ZanCommentList.Point couponBean);
    }

    /**
     * Row views cached in the tag of each inflated row.
     */
    class LikesItemHolder {
        TextView titleView;
        TextView timeView;

        ImageView photoView;

    }
}
