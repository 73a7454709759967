/*
 * Shows a list of experts with name, description, answer count, price and avatar, and makes each
 * row's ask button the entry point for putting a question to that expert. getView fills a recycled
 * row from the ExpertInfo at its position. Taps on the ask button go to the AskListener set
 * through setAskListener, which either shows the no-ask dialog or checks the expert's status. The
 * backing list grows through addAllListData and empties through clearAllData, and both notify the
 * list when they change it.
 */
package com.bridarex.parenting.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.parenting.ui.fragment.ExpertListFragment;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;

import java.util.ArrayList;

/**
 * Des:专家列表
 */

public class ExpertListAdapter extends BaseAdapter {
    private ExpertListFragment mFragment;
    private LayoutInflater inflater;
    private ArrayList<ExpertInfo> expertList = new ArrayList<>();
    /**
     * Avatar edge length requested from the image server, computed once when the adapter is
     * created.
     */
    private int imageWidth = DensityUtils3.screenWidth(43f);
    /**
     * Optional; while it is null, tapping the ask button does nothing.
     */
    private AskListener mAskListener;

    public interface AskListener {
        void checkExpertStatus(ExpertInfo expertInfo);

        void showNoAskDialog(ExpertInfo expertInfo);
    }

    public void setAskListener(AskListener mAskListener) {
        this.mAskListener = mAskListener;
    }

    public ExpertListAdapter(ExpertListFragment mFragment) {
        this.mFragment = mFragment;
        // Reads the fragment's Context immediately, so the adapter must be built while that
        // fragment has a Context.
        inflater = LayoutInflater.from(mFragment.getContext());
    }

    @Override
    public int getCount() {
        return expertList == null ? 0 : expertList.size();
    }

    @Override
    public ExpertInfo getItem(int position) {
        return expertList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only Resources.NotFoundException is caught; it is logged and the row is returned as far
        // as it was filled.
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_parent_expert_list, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ExpertInfo expert = getItem(position);
            viewHolder.nameTxt.setText(expert.getExpertName());
            viewHolder.contentTxt.setText(expert.getExpertDesc());
            viewHolder.answerCountTxt.setText(String.format("%s已答", expert.getAnswerNum()));
            String price = expert.getExpertQuestionPrice();
            // An empty price counts as "0.00". Only payment type "1" with a positive price shows
            // the amount: "12.5" gives price_format with 12.5, while "", "0" or any other payment
            // type show price_fee.
            price = TextUtils.isEmpty(price) ? "0.00" : price;
            if ("1".equalsIgnoreCase(expert.getExpertPaymentType())) {
                if (Double.parseDouble(price) > 0) {
                    viewHolder.viewPrice.setText(mFragment.getString(R.string.price_format, price));
                } else {
                    viewHolder.viewPrice.setText(R.string.price_fee);
                }
            } else {
                viewHolder.viewPrice.setText(R.string.price_fee);
            }
            String urlAvatar = ImageUrlUtils2.getFullUrl(ImageUrlUtils.resizeImageUrlWithMode(expert.getExpertAvatar(), imageWidth, imageWidth));
            // Glide ties the request to the fragment's lifecycle and shows the default avatar
            // until the image arrives.
            Glide.with(mFragment)
                    .load(urlAvatar)
                    .dontAnimate()
                    .placeholder(R.drawable.info_headlogo_boy)
                    .into(viewHolder.headerImageview);
            // Rows open for questions get a listener, a green label and larger text. Other rows
            // have their listener removed and get a grey full-for-today label, so a recycled row
            // never keeps the previous expert's state.
            if ("1".equals(expert.getIsCanQuestion())) {
                viewHolder.answerTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An isUpgrade of "1", in any case, routes to the no-ask dialog; any other
                        // value asks the listener to check the expert's status.
                        if ("1".equalsIgnoreCase(expert.getIsUpgrade())) {
                            if (mAskListener != null) {
                                mAskListener.showNoAskDialog(expert);
                            }
                        } else {
                            if (mAskListener != null) {
                                mAskListener.checkExpertStatus(expert);
                            }
                        }

                    }
                });
                viewHolder.answerTxt.setBackgroundResource(R.drawable.bg_parent_questions_bg);
                viewHolder.answerTxt.setTextColor(mFragment.getResources().getColor(R.color.color_78be20));
                viewHolder.answerTxt.setText("提问");
                viewHolder.answerTxt.setTextSize(14f);
            } else {
                viewHolder.answerTxt.setOnClickListener(null);
                viewHolder.answerTxt.setBackgroundResource(R.drawable.bg_parent_questions_full_bg);
                viewHolder.answerTxt.setTextColor(Color.parseColor("#bbbbbb"));
                viewHolder.answerTxt.setText("今日约满");
                viewHolder.answerTxt.setTextSize(11f);
            }

            String uid = AppContext.getInstance().getUserInfo().getUserid();
            // On the signed-in user's own expert row the button is hidden but keeps its space; the
            // uids are compared case-insensitively.
            if (uid != null && uid.equalsIgnoreCase(expert.getExpertUid())) {
                viewHolder.answerTxt.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.answerTxt.setVisibility(View.VISIBLE);
            }
            // The divider is hidden under the last row only.
            if (position == getCount() - 1) {
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException notFoundException) {
            LogUtil2.d("LogUtil", notFoundException.getMessage());
        }
        return convertView;
    }

    public void addAllListData(ArrayList<ExpertInfo> list) {
        // Appends, so successive pages accumulate; a null or empty list changes nothing and does
        // not notify.
        if (list != null && !list.isEmpty()) {
            expertList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearAllData() {
        // Notifies only when something was actually removed.
        if (expertList != null && !expertList.isEmpty()) {
            expertList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Static holder whose fields the generated ViewBinder fills when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {

        @Bind(R.id.header_imageview)
        CircleImageView headerImageview;
        @Bind(R.id.name_txt)
        FontTextView nameTxt;
        @Bind(R.id.job_txt)
        FontTextView jobTxt;
        @Bind(R.id.view_price)
        FontTextView viewPrice;
        @Bind(R.id.content_txt)
        FontTextView contentTxt;
        @Bind(R.id.answer_count_txt)
        FontTextView answerCountTxt;
        @Bind(R.id.answer_txt)
        FontTextView answerTxt;
        @Bind(R.id.line_bottom_expert)
        View bottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
