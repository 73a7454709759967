/*
 * Row view holder for member search results: it sets the member's display name with every match of
 * the adapter's keyword colored and loads the member's avatar. The keyword is read from the owning
 * MemberSearchResultAdapter at bind time, so the holder only works inside that adapter type.
 * colorKeyText does the matching and span building.
 */
package com.bridarex.chat.selectmember.search.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.utils.AvatarResolver;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberSearchResultHolder extends BaseViewHolder<Member> {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;

    public MemberSearchResultHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_chat_member_search);
    }

    @Override
    public void updateView(Member item, int position) {
        try {
            // The cast throws for any other adapter type; the catch below then leaves the whole
            // row unbound, name and avatar alike.
            String blueText = ((MemberSearchResultAdapter) getAdapter()).getKeyWord();

            // The ARGB color string is parsed again on every bind.
            tvName.setText(colorKeyText(item.getShowName(), blueText, Color.parseColor("#FF00aaff")));
            // Loads the parent picture into the avatar view; the last argument is a resource id
            // chosen from the member's family relation.
            ImageLoader.loadImage(new ValueHolder<>(ivHead.getContext()), ivHead, item.getParentpic(), AvatarResolver.getAvatarResId(item.getFamilyrelation()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 为关键字设置颜色
     */
    private SpannableStringBuilder colorKeyText(String text, String keyText, int color) {
        // Collects the start offset of each non-overlapping, case-sensitive match of keyText from
        // left to right, then colors each one. Example: text "abab" with key "ab" gives positions
        // 0 and 2, each colored for 2 characters.
        List<Integer> positions = null;
        int keyTextLength = 0;
        try {
            if (text == null) {
                text = "";
            }
            // A blank keyword means no highlighting, so the plain text comes back with no spans.
            if (StringUtils2.isBlank(keyText)) {
                return new SpannableStringBuilder(text);
            }
            positions = new ArrayList<>();
            keyTextLength = keyText.length();
            String tempText = text;
            int position;
            int nextPosition = 0;
            // indexOf searches only the remaining suffix, so its result is shifted by nextPosition
            // to become an offset into the full text.
            do {
                position = tempText.indexOf(keyText);
                if (position != -1) {
                    position = position + nextPosition;
                    positions.add(position);
                    nextPosition = position + keyTextLength;
                    // The suffix restarts just past the match, so matches never overlap; for "aaa"
                    // and key "aa" only offset 0 is found. When a match ends the text the suffix
                    // is empty and the loop stops.
                    tempText = text.substring(nextPosition);
                }
            } while (position != -1);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        // Each span covers one match and is exclusive at both ends, so text inserted at either
        // edge is not colored.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (Integer pos : positions) {
            builder.setSpan(new ForegroundColorSpan(color), pos, pos
                    + keyTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
