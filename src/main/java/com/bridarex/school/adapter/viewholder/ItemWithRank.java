/*
 * Binds a ranking-image record. The picurls value is loaded as one image whose height comes from
 * its width, and an optional logo and a highlighted message come from the record's growthpk
 * object. The footer shows either the group time or an unread marker. Tapping the image opens a
 * preview of that one picture. Tapping the message row logs a statistics event chosen by
 * growthpk's type and opens its link in a web page. Records with no picurls take the else branch,
 * which clears the images, the text and both click handlers.
 */
package com.bridarex.school.adapter.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.TextUtil;
import com.bridarex.web.WebApiActivity;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.StringUtils;
import com.calvorix.util.ToastUtil;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

import java.util.ArrayList;

public class ItemWithRank extends BaseItemDelegate {

    private final static String TAG = "ItemWithRank";
    private NormalImageView rankIv;
    private MsgView mMsgView;
    private TextView tv_time_stamp;
    private View mPkItemLayout;
    private TextView mPkMsgTv;
    private NormalImageView mLogoIv;

    @Override
    public int getViewRes() {
        return R.layout.include_liferecord_rank;
    }


    @Override
    public void onFindView(@NonNull View v) {
        rankIv = (NormalImageView) v.findViewById(R.id.rank_iv);
        tv_time_stamp = (TextView) v.findViewById(R.id.tv_time_stamp);
        mMsgView = (MsgView) v.findViewById(R.id.msg);
        mPkMsgTv = (TextView) v.findViewById(R.id.pk_msg_tv);
        mPkItemLayout = v.findViewById(R.id.pk_item);
        mLogoIv = (NormalImageView) v.findViewById(R.id.right_logo);
    }

    @Override
    protected void bindData(int position, @NonNull View v, @NonNull final LifeRecord data, int dynamicType) {
        if (bgmusic != null) {
            if (!TextUtils.isEmpty(data.getMusicurl())) {
                bgmusic.setVisibility(View.VISIBLE);
            } else {
                bgmusic.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(data.getPicurls())) {
            // The whole picurls string is used as one URL and is not split on commas.
            final String pics = data.getPicurls();
            LinearLayout.LayoutParams rank_iv_layout_params = (LinearLayout.LayoutParams) rankIv.getLayoutParams();
            // The height is 0.825 of the width set in the layout params, not of the measured
            // width. For example, 400px wide gives 330px.
            rank_iv_layout_params.height = (int) (rank_iv_layout_params.width * 0.825);
            rankIv.setLayoutParams(rank_iv_layout_params);
            Glide.with(context).load(pics).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().placeholder(R.drawable.default_image).into(rankIv);

            // The logo is shown only when growthpk exists and has a non-empty logo URL; otherwise
            // it is hidden.
            if (data.getGrowthpk() != null && !StringUtils.isEmpty(data.getGrowthpk().getLogourl())) {
                mLogoIv.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.getGrowthpk().getLogourl()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().placeholder(R.drawable.default_image).into(mLogoIv);
            }else {
                mLogoIv.setVisibility(View.GONE);
            }

            rankIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview receives a list with this one image.
                    PhotoModel mPhotoModel = new PhotoModel();
                    ArrayList<String> pic = new ArrayList<>();
                    pic.add(pics);
                    mPhotoModel.setBigPics(pic);
                    ZTHStatistics.onEvent("02_01_27_intoviewphoto");
                    // archivesid is passed only when the record has a non-empty teacher name;
                    // otherwise an empty string is sent.
                    String archivesid = "";
                    if(data !=null) {
                        String nick = data.getTeacherName();
                        if(!StringUtils.isEmpty(nick)) {
                            archivesid = data.getArchivesid();
                        }
                    }
                    // Starts PreviewAlbumImageActivity from the bound activity, with the photo
                    // model and these fixed extras.
                    ActMSG.where(context.getActivity(), PreviewAlbumImageActivity.class)
                            .put("previewiamges", mPhotoModel)
                            .put("from", 1)
                            .put("archivesid", archivesid)
                            .put("thumbsize", 0).start();
                }
            });
            if (TextUtils.isEmpty(data.getGroupTime())) {
                tv_time_stamp.setVisibility(View.INVISIBLE);
                mMsgView.setVisibility(View.VISIBLE);
                UnreadMsgUtils.show(mMsgView, 0);
                UnreadMsgUtils.setSize(mMsgView, LocalDisplay.dp2px(7.5f));
            } else {
                tv_time_stamp.setText(data.getGroupTime());
                tv_time_stamp.setVisibility(View.VISIBLE);
                mMsgView.setVisibility(View.INVISIBLE);
            }

            // pk stays null when growthpk or its message is missing, and a null pk hides the whole
            // message row.
            SpannableStringBuilder pk = null;
            if (data.getGrowthpk() != null) {
                String pkMessage = data.getGrowthpk().getMessage();
                // Colours only the character at the first '?' in #f53c08, using the range from
                // indexOf to one past it. For example, in "Rank ?th" index 5 is coloured.
                if (!StringUtils.isEmpty(pkMessage))
                    pk = TextUtil.getColorText(pkMessage, Color.parseColor("#f53c08"), pkMessage.indexOf("?"), pkMessage.indexOf("?") + 1);
            }
            if (pk != null) {
                mPkItemLayout.setVisibility(View.VISIBLE);
                mPkMsgTv.setText(pk);
            } else {
                mPkItemLayout.setVisibility(View.GONE);
            }

            // This listener is set even when the row is hidden, and it reads growthpk again at
            // click time.
            mPkItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or missing link shows the "invalid link address" toast instead.
                    // Type 1 and type 2 log different events, and any other type opens the link
                    // without logging.
                    if (  data.getGrowthpk() != null && !StringUtils.isEmpty(data.getGrowthpk().getPk())) {
                        if (data.getGrowthpk().getType() == 1) {
                            ZTHStatistics.onEvent("53_23_albumclassstar");
                        } else if (data.getGrowthpk().getType() == 2) {
                            ZTHStatistics.onEvent("53_29_albumactiveclass");
                        }

                        // Opens the pk link in WebApiActivity, with the two string arguments empty
                        // and the last one 0.
                        WebApiActivity.startWebViewAct(context.getContext(), data.getGrowthpk().getPk(), "", "", 0);
                    } else {
                        ToastUtil.show("无效链接地址");
                    }
                }
            });

        } else {
            // Pending Glide loads are cancelled before the image is dropped, so a late load cannot
            // fill the cleared view.
            Glide.clear(rankIv);
            rankIv.setImageDrawable(null);
            rankIv.setOnClickListener(null);
            Glide.clear(mLogoIv);
            mLogoIv.setVisibility(View.GONE);
            tv_time_stamp.setText("");
            tv_time_stamp.setVisibility(View.INVISIBLE);
            mMsgView.setVisibility(View.INVISIBLE);
            mPkMsgTv.setText("");
            mPkItemLayout.setVisibility(View.GONE);
            mPkItemLayout.setOnClickListener(null);
        }
    }
}
