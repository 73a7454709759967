/*
 * Binds a mixed list of sign-in records into list rows, newest first, by reading the backing list
 * from its end. getView reuses one inflated row per recycled view through a holder kept in the
 * view tag. It first hides every optional section, then picks a branch by the item's runtime
 * class: BabySignDetails, BabySignBus, BabyPickupInfo, or anything else treated as BabyPoint. Each
 * branch fills the shared label, time and name views and loads images through URLs that carry a
 * requested width. Every tap on an avatar, picture or pickup button goes to the one
 * signImgHDLitener set by the caller, together with the tapped view's id and the row's item.
 */
package com.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.BabyPickupInfo;
import com.elraro.entity.BabyPoint;
import com.elraro.entity.BabySignBus;
import com.elraro.entity.BabySignDetails;
import com.elraro.entity.FamilyInfo;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;

import java.util.ArrayList;
import java.util.List;

public class SigninfoListAdapter extends ArrayAdapter<Object> {
    /**
     * The same list object the constructor received, cast rather than copied, so changes the
     * caller makes to it appear after a refresh. getCount and getItem read this field instead of
     * ArrayAdapter's own storage.
     */
    private ArrayList<Object> lBabySignDetails;
    private Context context;
    /**
     * Row width in pixels, used to size picture requests: a single picture asks for the full width
     * and each of two pictures asks for half. It stays 480 until setnItemSize is called.
     */
    private int nItemWidth = 480;
    private int nItemHeight = 220;
    /**
     *  图片放大事件监听器
     */
    private signImgHDLitener imgHDLitener;

    /**
     * items must be an ArrayList at runtime, because the cast below throws ClassCastException for
     * any other List implementation.
     */
    public SigninfoListAdapter(Context context, int viewResourceId, List<Object> items) {
        super(context, viewResourceId, items);
        lBabySignDetails = (ArrayList<Object>)items;
        this.context = context;
    }

    /**
     * Only rows bound after this call use the new width, so set it before the list is shown or
     * refresh afterwards. For example, a width of 600 makes two-picture rows request 300 pixels
     * for each picture.
     */
    public void setnItemSize(int nItemWidth, int nItemHeight){
        this.nItemWidth = nItemWidth;
        this.nItemHeight = nItemHeight;
    }

    /**
     * Null is allowed: every click handler in getView checks for it and then does nothing.
     */
    public void setImgHDLitener(signImgHDLitener imgHDLitener)
    {
        this.imgHDLitener = imgHDLitener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (lBabySignDetails == null)? 0: lBabySignDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or the position is at or past the end. Otherwise it
        // maps position p to index size - p - 1, which is what puts the most recently appended
        // item at the top of the list.
        if(lBabySignDetails == null || lBabySignDetails.size() <= position) return null;
        return lBabySignDetails.get(lBabySignDetails.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the displayed position, not the list index, so an item's id shifts whenever
        // another item is appended.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final SigninfoViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so the view lookups below run only
        // once per inflated row.
        if(rowView != null){
            // Get the ViewHolder back to get fast access to the TextViews.
            viewHolder = (SigninfoViewHolder) rowView.getTag();
        }
        else{
            viewHolder = new SigninfoViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.signinfo_listview_item, null);
            viewHolder.header = (ImageView)rowView.findViewById(R.id.iv_header);
            viewHolder.signType = (TextView)rowView.findViewById(R.id.tv_signtype);
            viewHolder.signTypeIcon = (ImageView)rowView.findViewById(R.id.iv_signtype);
            viewHolder.timeType = (TextView)rowView.findViewById(R.id.tv_timetype);
            viewHolder.signTime = (TextView)rowView.findViewById(R.id.tv_signtime);
            viewHolder.parentName =(TextView)rowView.findViewById(R.id.tv_parent);
            viewHolder.pointContent = (TextView)rowView.findViewById(R.id.tv_point_content);
            viewHolder.picLayout = (LinearLayout)rowView.findViewById(R.id.ll_sign_pic);
            viewHolder.picture1 = (ImageView)rowView.findViewById(R.id.iv_picture1);
            viewHolder.picture2 = (ImageView)rowView.findViewById(R.id.iv_picture2);

            viewHolder.callCheckLayout = (LinearLayout)rowView.findViewById(R.id.ll_callcheck);
            viewHolder.callTeacherButton  = (Button)rowView.findViewById(R.id.btn_callteacher);
            viewHolder.checkOkButton =  (Button)rowView.findViewById(R.id.btn_chenckok);

            viewHolder.checkInfoLayout = (LinearLayout)rowView.findViewById(R.id.ll_checkinfo);
            viewHolder.headerParent = (ImageView)rowView.findViewById(R.id.iv_header_parent);
            viewHolder.checkInfo = (TextView)rowView.findViewById(R.id.tv_checkinfo);
            viewHolder.checkTime = (TextView)rowView.findViewById(R.id.tv_checktime);

            viewHolder.overdateCheckLayout = (LinearLayout)rowView.findViewById(R.id.ll_overdatecheck);

            // Storing the holder in the tag is what lets the recycled branch above find it again.
            rowView.setTag(viewHolder);
        }
        try {
            // Avatar request width: 80 dp converted to pixels for this device, appended to every
            // avatar URL below.
            int HeadWidth = DensityUtil.dpToPx(context, 80.0F);
            // Rows are shown in reverse list order, so position 0 shows the last element. With 5
            // items, position 0 reads index 4 and position 4 reads index 0, as getItem(position)
            // reverses it.
            final Object babySearch = getItem(position);
            // Reset every optional section before choosing a branch. A recycled row may still show
            // the timing badge, pictures, second picture or pickup panels of the item it held
            // before, and each branch only turns on what its own item needs.
            viewHolder.pointContent.setVisibility(View.GONE);
            viewHolder.timeType.setVisibility(View.GONE);
            viewHolder.picLayout.setVisibility(View.GONE);
            viewHolder.picture2.setVisibility(View.GONE);

            viewHolder.callCheckLayout.setVisibility(View.GONE);
            viewHolder.checkInfoLayout.setVisibility(View.GONE);
            viewHolder.overdateCheckLayout.setVisibility(View.GONE);

            // BabySignDetails rows show an in/out label, an optional on-time badge, the parent's
            // avatar and up to two sign pictures.
            if (babySearch instanceof BabySignDetails) {
                viewHolder.picLayout.setVisibility(View.VISIBLE);

                final BabySignDetails babySignDetails = (BabySignDetails) babySearch;
                // Appending an empty string turns the type into text, so this test matches a type
                // of 0 whatever the type's declared class is. Any other value is treated as
                // signing out.
                if("0".equals(babySignDetails.getType() + "")) {
                    viewHolder.signType.setText(R.string.babysign_signtype_in);
                    viewHolder.signType.setBackgroundResource(R.drawable.sign_in_icon);

                    // The timing badge appears only when tardiness is exactly 0; for any other
                    // value it stays hidden from the reset above.
                    if (babySignDetails.getTardiness() == 0) {
                        viewHolder.timeType.setVisibility(View.VISIBLE);
                        viewHolder.timeType.setText(R.string.babysign_timetype_in);
                        viewHolder.timeType.setBackgroundResource(R.drawable.sign_in_icon_time);
                    }
                } else {
                    viewHolder.signType.setText(R.string.babysign_signtype_out);
                    viewHolder.signType.setBackgroundResource(R.drawable.sign_out_icon);

                    if (babySignDetails.getTardiness() == 0) {
                        viewHolder.timeType.setVisibility(View.VISIBLE);
                        viewHolder.timeType.setText(R.string.babysign_timetype_out);
                        viewHolder.timeType.setBackgroundResource(R.drawable.sign_out_icon_time);
                    }
                }
                viewHolder.signTime.setText(babySignDetails.getFormartTime());
                viewHolder.signTypeIcon.setImageResource(R.drawable.icon_punch);
                viewHolder.parentName.setText(babySignDetails.getNickname());
                    //显示头像
                String uriPath = babySignDetails.getParentpic() + "?imageView/2/w/"+HeadWidth;
                ImageLoaderUtil.getInstance().displayImage(viewHolder.header, uriPath, R.drawable.header_no_sex_1);
                // The tag is the URL with the position appended directly, so for position 3 a
                // trailing 3 is added. The same picture shown in two rows therefore gets two
                // different tags.
                viewHolder.header.setTag(uriPath+position);
                // setOnClickListener replaces the listener from any earlier bind, so a recycled
                // avatar reports the item captured in this bind.
                viewHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_header, babySignDetails);
                    }
                });

				// With two or more images, only the first two are shown, each requested at half
				// the row width (240 pixels with the default 480). With exactly one image, it is
				// requested at the full width. With none, the picture area is hidden again.
				ArrayList<String> imgList = babySignDetails.getImgList();
                Log.d("home", "签到 img Size:" + imgList.size());
                // 显示嵌套图片
                if(imgList.size() > 1) {
                    // picture2 was hidden by the reset, so it becomes visible only in this
                    // two-image case.
                    viewHolder.picture2.setVisibility(View.VISIBLE);
                    String url1 = imgList.get(0)+"?imageView/2/w/"+nItemWidth/2;
                    ImageLoaderUtil.getInstance().displayImage(viewHolder.picture1, url1, R.drawable.bg_load_default);
                    viewHolder.picture1.setTag(url1+position);
                    viewHolder.picture1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_picture1, babySignDetails);
                        }
                    });

                    String url2 = imgList.get(1)+"?imageView/2/w/"+nItemWidth/2;
                    ImageLoaderUtil.getInstance().displayImage(viewHolder.picture2, url2, R.drawable.bg_load_default);
                    viewHolder.picture2.setTag(url2 + position);
                    viewHolder.picture2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_picture2, babySignDetails);
                        }
                    });
                }
                // 显示单图
                else if(imgList.size() == 1) {
                    // 单图显示
                	String url1 = imgList.get(0)+"?imageView/2/w/"+nItemWidth;
                    Log.d("home", "签到 img url1:"+url1);
                    ImageLoaderUtil.getInstance().displayImage(viewHolder.picture1, url1, R.drawable.bg_load_default);
                    viewHolder.picture1.setTag(url1+position);
                    viewHolder.picture1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_picture1, babySignDetails);
                        }
                    });
                } else {
                    // No images: hide the area that was made visible at the top of this branch.
                    viewHolder.picLayout.setVisibility(View.GONE);
                }
            }
            else if (babySearch instanceof BabySignBus) {
                // BabySignBus rows follow the same layout and rules as the BabySignDetails branch;
                // only the icon in signTypeIcon differs.
                viewHolder.picLayout.setVisibility(View.VISIBLE);

                final BabySignBus babySignBus = (BabySignBus) babySearch;
                if("0".equals(babySignBus.getType() + "")) {
                    viewHolder.signType.setText(R.string.babysign_signtype_in);
                    viewHolder.signType.setBackgroundResource(R.drawable.sign_in_icon);

                    if (babySignBus.getTardiness() == 0) {
                        viewHolder.timeType.setVisibility(View.VISIBLE);
                        viewHolder.timeType.setText(R.string.babysign_timetype_in);
                        viewHolder.timeType.setBackgroundResource(R.drawable.sign_in_icon_time);
                    }
                } else {
                    viewHolder.signType.setText(R.string.babysign_signtype_out);
                    viewHolder.signType.setBackgroundResource(R.drawable.sign_out_icon);

                    if (babySignBus.getTardiness() == 0) {
                        viewHolder.timeType.setVisibility(View.VISIBLE);
                        viewHolder.timeType.setText(R.string.babysign_timetype_out);
                        viewHolder.timeType.setBackgroundResource(R.drawable.sign_out_icon_time);
                    }
                }
                viewHolder.signTime.setText(babySignBus.getFormartTime());
                viewHolder.signTypeIcon.setImageResource(R.drawable.sign_type_bus);
                viewHolder.parentName.setText(babySignBus.getNickname());
                //显示头像
                String uriPath = babySignBus.getParentpic() + "?imageView/2/w/"+HeadWidth;
                ImageLoaderUtil.getInstance().displayImage(viewHolder.header, uriPath, R.drawable.header_no_sex_1);
                viewHolder.header.setTag(uriPath+position);
                viewHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_header, babySignBus);
                    }
                });

                ArrayList<String> imgList = babySignBus.getImgList();
                Log.d("home", "签到 img Size:" + imgList.size());
                // 显示嵌套图片
                if(imgList.size() > 1) {
                    viewHolder.picture2.setVisibility(View.VISIBLE);
                    String url1 = imgList.get(0)+"?imageView/2/w/"+nItemWidth/2;
                    ImageLoaderUtil.getInstance().displayImage(viewHolder.picture1, url1, R.drawable.bg_load_default);
                    viewHolder.picture1.setTag(url1+position);
                    viewHolder.picture1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_picture1, babySignBus);
                        }
                    });

                    String url2 = imgList.get(1)+"?imageView/2/w/"+nItemWidth/2;
                    ImageLoaderUtil.getInstance().displayImage(viewHolder.picture2, url2, R.drawable.bg_load_default);
                    viewHolder.picture2.setTag(url2 + position);
                    viewHolder.picture2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_picture2, babySignBus);
                        }
                    });
                }
                // 显示单图
                else if(imgList.size() == 1) {
                    // 单图显示
                    String url1 = imgList.get(0)+"?imageView/2/w/"+nItemWidth;
                    Log.d("home", "签到 img url1:"+url1);

                    ImageLoaderUtil.getInstance().displayImage(viewHolder.picture1, url1, R.drawable.bg_load_default);
                    viewHolder.picture1.setTag(url1+position);
                    viewHolder.picture1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_picture1, babySignBus);
                        }
                    });
                } else {
                    viewHolder.picLayout.setVisibility(View.GONE);
                }
            }
            else if (babySearch instanceof BabyPickupInfo) {
                // BabyPickupInfo rows are always labelled as signing out. They show the teacher's
                // name and avatar and exactly one picture taken from getImg, followed by a panel
                // chosen by getType.
                viewHolder.picLayout.setVisibility(View.VISIBLE);

                final BabyPickupInfo pickupInfo = (BabyPickupInfo) babySearch;
                viewHolder.signType.setText(R.string.babysign_signtype_out);
                viewHolder.signType.setBackgroundResource(R.drawable.sign_out_icon);

                viewHolder.signTypeIcon.setImageResource(R.drawable.icon_shuttle);
                viewHolder.signTime.setText(pickupInfo.getFormattedCreateTime());
                viewHolder.parentName.setText(pickupInfo.getTeachername());

                    //显示头像
                String uriPath = pickupInfo.getTeacherimg()+ "?imageView/2/w/"+HeadWidth;
                ImageLoaderUtil.getInstance().displayImage(viewHolder.header, uriPath, R.drawable.header_no_sex_1);
                viewHolder.header.setTag(uriPath+position);
                viewHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_header, pickupInfo);
                    }
                });

                // 单图显示
                String url1 = pickupInfo.getImg()+ "?imageView/2/w/"+nItemWidth;

                // No image-count check applies here: the single pickup picture is always requested
                // at the full row width.
                ImageLoaderUtil.getInstance().displayImage(viewHolder.picture1, url1, R.drawable.bg_load_default);
                viewHolder.picture1.setTag(url1 + position);
                viewHolder.picture1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_picture1, pickupInfo);
                    }
                });

                // Type 1 shows the call-teacher and confirm buttons. Type 2 shows the check panel
                // with the parent's avatar, the pickup message and the pickup time. Any other type
                // shows the overdue panel.
                if (pickupInfo.getType() == 1) {
                    viewHolder.callCheckLayout.setVisibility(View.VISIBLE);
                    // The confirm button appears only when the signed-in family info exists and
                    // reports VIP. Its click listener is attached either way.
                    FamilyInfo family = KBBApplication.getInstance().getMyselfInfo();
                    if (family != null && family.isVip()) {
                        viewHolder.checkOkButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.checkOkButton.setVisibility(View.GONE);
                    }
                    viewHolder.checkOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The buttons reuse the image listener, so the caller tells a confirm
                            // or call tap apart from an image tap by the view id passed as the
                            // first argument.
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.btn_chenckok, pickupInfo);
                        }
                    });

                    viewHolder.callTeacherButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.btn_callteacher, pickupInfo);
                        }
                    });
                } else if (pickupInfo.getType() == 2) {
                    viewHolder.checkInfoLayout.setVisibility(View.VISIBLE);
                    String uriHeader= pickupInfo.getParentpic() + "?imageView/2/w/"+HeadWidth;
                    ImageLoaderUtil.getInstance().displayImage(viewHolder.headerParent, uriHeader, R.drawable.header_no_sex_1);
                    viewHolder.headerParent.setTag(uriHeader+position);
                    viewHolder.headerParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_header_parent, pickupInfo);
                        }
                    });
                    viewHolder.checkInfo.setText(pickupInfo.getPickupmsg());
                    viewHolder.checkTime.setText(pickupInfo.getFormattedPickupTime());
                } else {
                    viewHolder.overdateCheckLayout.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Every remaining item, including null, is cast to BabyPoint. A null item or an
                // item of another class throws at the cast or the first getter, and the catch
                // below then returns a row that has the reset applied and otherwise keeps its
                // earlier content.
                viewHolder.pointContent.setVisibility(View.VISIBLE);

                // Manual entries show a text content line instead of pictures, so picLayout stays
                // hidden and no timing badge is shown.
                final BabyPoint babyPoint = (BabyPoint)babySearch;
                if("0".equals(babyPoint.getType() + "")) {
                    viewHolder.signType.setText(R.string.babysign_signtype_in);
                    viewHolder.signType.setBackgroundResource(R.drawable.sign_in_icon);
                } else {
                    viewHolder.signType.setText(R.string.babysign_signtype_out);
                    viewHolder.signType.setBackgroundResource(R.drawable.sign_out_icon);
                }
                viewHolder.signTypeIcon.setImageResource(R.drawable.icon_manual);

                viewHolder.signTime.setText(babyPoint.getFormartTime());
                viewHolder.parentName.setText(babyPoint.getTeachername());
                viewHolder.pointContent.setText(babyPoint.getContent());

                //显示头像
                String uriPath = babyPoint.getTeacherpic()+ "?imageView/2/w/"+HeadWidth;
                ImageLoaderUtil.getInstance().displayImage(viewHolder.header, uriPath, R.drawable.header_no_sex_1);
                viewHolder.header.setTag(uriPath+position);
                viewHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imgHDLitener != null) imgHDLitener.showImgHD(R.id.iv_header, babyPoint);
                    }
                });
            }
        } catch (Exception e) {
            // A failure while binding is only printed; the row is still returned, so the list
            // keeps one view for every position.
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Holds one inflated row's subviews so a recycled row can skip findViewById. One instance
     * exists per inflated row, stored in that row's tag.
     */
    class SigninfoViewHolder {
        ImageView header;
        ImageView headerParent;
        TextView  signType;
        ImageView signTypeIcon;
        TextView  timeType;
        TextView  signTime;
        TextView  parentName;
        TextView  pointContent;

        LinearLayout picLayout;
        ImageView picture1;
        ImageView picture2;

        LinearLayout callCheckLayout;
        Button callTeacherButton;
        Button checkOkButton;

        LinearLayout checkInfoLayout;
        TextView checkInfo;
        TextView checkTime;

        LinearLayout overdateCheckLayout;
    }

    /**
     *	图片放大事件监听器
     */
    public interface signImgHDLitener {
        /**
         * type is the id of the tapped view (avatar, picture, parent avatar, confirm button or
         * call button), and object is the row's entity, one of the four item classes handled in
         * getView.
         */
        void showImgHD(int type, Object object);
    }
}
