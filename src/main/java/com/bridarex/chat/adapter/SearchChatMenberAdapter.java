/*
 * Backs a searchable chat-member list: each row shows a member's avatar, a name with every
 * non-overlapping match of the search text coloured red, and an optional section title above it.
 * Teachers get their job name appended to the name. Parents get "的" plus an identity name from the
 * system config. Rows come from the caller's own list rather than ArrayAdapter's storage, and
 * views are recycled through a HolderView kept in each row's tag. When the type is 1, the
 * constructor rewrites every parent's name to the stored baby name before any row is drawn.
 */
package com.bridarex.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.model.ChatMenber;
import com.bridarex.utils.Const;
import com.bridarex.utils.Utility;
import com.bridarex.widget.CircleImageView;
import com.calvorix.log.JLog;
import com.calvorix.util.Remember;

import java.util.ArrayList;

public class SearchChatMenberAdapter extends ArrayAdapter<ChatMenber> {
    private final Context context;
    private LayoutInflater mInflater;
    /**
     * Same list object the caller passed in, not a copy; getCount and getItem read from it, so
     * changes the caller makes to it show up on the next redraw.
     */
    private ArrayList<ChatMenber> mListDatas;
    /**
     * Text to highlight in names; null or empty turns highlighting off.
     */
    private String mStrSearch;
    private int chatType;
    /**
     * Counts how many row views have been inflated; the count is logged each time a new row has to
     * be built.
     */
    private int testCount = 0;

    public SearchChatMenberAdapter(Context context, int textViewResourceId,
                                   ArrayList<ChatMenber> list_menber, String sSearch, int type) {
        // No list is handed to ArrayAdapter, so its own storage stays empty and only the
        // overridden getCount and getItem supply rows.
        super(context, textViewResourceId);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mListDatas = list_menber;
        // Read once, before the loop, so every parent gets the same name.
        String babyName = Remember.getString("baby_name", "");
        // 班级群中家长统一显示宝宝名字
        if (type == 1) {
            // setName changes the member objects themselves, so the caller's list also holds the
            // renamed parents; entries with no parent, such as teachers, are skipped.
            for (int i = 0; i < mListDatas.size(); i++) {
                if (mListDatas.get(i).getParent() != null) {
                    mListDatas.get(i).getParent().setName(babyName);
                }
            }
        }
        mStrSearch = sSearch;
        chatType = type;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public ChatMenber getItem(int position) {
        // The position is not range-checked here; the ListView only asks for positions below
        // getCount.
        return mListDatas == null ? null : mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;

        // A recycled row already carries its HolderView in its tag, so the findViewById lookups
        // below run only for newly inflated rows.
        if (convertView != null) {
            holder = (HolderView) convertView.getTag();
        } else {
            JLog.d("menberTest", "count" + testCount);
            testCount++;
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.chat_allmenber_item, null);
            holder.iv_header = (CircleImageView) convertView
                    .findViewById(R.id.menber_item_header);

            holder.tv_nickname = (TextView) convertView
                    .findViewById(R.id.menber_item_nickname);
            holder.view_group = convertView
                    .findViewById(R.id.header_group);

            holder.divider = convertView.findViewById(R.id.divider);

            holder.rel_layout = (RelativeLayout) convertView.findViewById(R.id.rel_title);

            holder.tip = (TextView) convertView.findViewById(R.id.tv_group_title);

            // setOnClickListener makes the title bar clickable even with a null listener, so taps
            // on the header are consumed with no action.
            holder.rel_layout.setOnClickListener(null);

            convertView.setTag(holder);
        }
        // Both branches set visibility because a recycled row may still show the title of the
        // member it held before.
        if (!TextUtils.isEmpty(mListDatas.get(position).getTitle())) {
            holder.rel_layout.setVisibility(View.VISIBLE);
            holder.tip.setText(mListDatas.get(position).getTitle());
        } else {
            holder.rel_layout.setVisibility(View.GONE);
        }

        // These are the divider's live layout params, changed in place; each branch must set the
        // rule because recycled rows keep the last one.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();


        if (position == getCount() - 1) {
            // An anchor of 0 clears the ALIGN_LEFT rule, so only the last row's divider is not
            // indented under the nickname.
            params.addRule(RelativeLayout.ALIGN_LEFT, 0);
        } else {
            // 跟昵称左对齐
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.menber_item_nickname);
        }
        ChatMenber chatMenber = getItem(position);
        if (chatMenber != null) {
            if (chatMenber.isTeacher()) {
                Glide.with(context)
                        .load(Utility.getQiniuImageUrl(chatMenber.getTeacher().getHeaderUrl(),
                                Const.HEADER_WIDTH,
                                Const.HEADER_WIDTH))
                        .placeholder(R.drawable.chat_default_avatar_teacher)
                        .into(holder.iv_header);

                SpannableStringBuilder builder = new SpannableStringBuilder(
                        chatMenber.getTeacher().getName());
                // Finds each match from nIndex onward and skips past it; for name "abab" and
                // search "ab", spans cover 0–2 and 2–4, then nIndex 4 ends the loop; for "aaa" and
                // "aa" only 0–2 is coloured, since matches never overlap.
                if (!TextUtils.isEmpty(mStrSearch)) {
                    int nIndex = 0;
                    do {
                        nIndex = chatMenber.getTeacher().getName()
                                .indexOf(mStrSearch, nIndex);
                        if (nIndex < 0)
                            break;
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                                Color.RED);
                        // The exclusive end keeps text appended after a match at the end of the
                        // name, such as the job name, uncoloured.
                        builder.setSpan(redSpan, nIndex,
                                nIndex + mStrSearch.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        nIndex = nIndex + mStrSearch.length();
                    } while (nIndex < chatMenber.getTeacher().getName()
                            .length());
                }

                // String.valueOf turns a null job name into the text "null" rather than throwing.
                builder.append(String.valueOf(chatMenber.getTeacher().getJobname()));
                holder.tv_nickname.setText(builder);
            } else {

                // A member that is not a teacher is treated as a parent, so getParent is expected
                // to be non-null here.
                Glide.with(context)
                        .load(Utility.getQiniuImageUrl(chatMenber.getParent().getHeaderUrl(),
                                Const.HEADER_WIDTH,
                                Const.HEADER_WIDTH))
                        .placeholder(R.drawable.chat_default_avatar_parent)
                        .into(holder.iv_header);

                SpannableStringBuilder builder = new SpannableStringBuilder(
                        chatMenber.getParent().getName());
                JLog.i("5874", " builder.setSpan mStrSearch="
                        + mStrSearch);
                if (!TextUtils.isEmpty(mStrSearch)) {
                    int nIndex = 0;
                    do {
                        nIndex = chatMenber.getParent().getName()
                                .indexOf(mStrSearch, nIndex);
                        JLog.d("5874", " builder.setSpan nIndex="
                                + nIndex);
                        if (nIndex < 0)
                            break;
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                                Color.RED);
                        builder.setSpan(redSpan, nIndex,
                                nIndex + mStrSearch.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        nIndex = nIndex + mStrSearch.length();
                    } while (nIndex < chatMenber.getParent().getName()
                            .length());
                }

                // An empty name leaves only the identity name, without "的"; a name "Lily" gives
                // "Lily的" followed by the identity name for the parent's family relation.
                if (!TextUtils.isEmpty(builder)) {
                    builder.append("的").append(String.valueOf(SBApplication
                            .getUserManager()
                            .getSystemConfig()
                            .getIdentityName(
                                    chatMenber.getParent()
                                            .getFamilyrelation())));
                    holder.tv_nickname.setText(builder);
                } else {
                    holder.tv_nickname
                            .setText(SBApplication
                                    .getUserManager()
                                    .getSystemConfig()
                                    .getIdentityName(
                                            chatMenber.getParent()
                                                    .getFamilyrelation()));
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once when a row is inflated, so rebinding a recycled row
     * needs no further lookups.
     */
    class HolderView {
        View view_root;
        CircleImageView iv_header;
        TextView tv_nickname;
        View view_group;
        public RelativeLayout rel_layout;
        public TextView tip;
        public View divider;
    }
}
