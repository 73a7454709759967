/*
 * Draws a search result row from item_chat_member_search, with the avatar loaded through
 * ImageLoader and every match of the adapter's keyword coloured in the member name. colorKeyText
 * first collects the match offsets, then builds one span per offset over the full name.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.chat.allmember.adapter.ChatMemberSearchResultAdapter;
import com.bridarex.chat.bean.GroupMember;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatMemberSearchResultHolder extends BaseViewHolder<GroupMember>{

    @Bind(R.id.iv_head)
    ImageView ivHead;

    @Bind(R.id.tv_name)
    TextView tvName;

    public ChatMemberSearchResultHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_member_search);
    }

    @Override
    public void updateView(GroupMember data, int position) {
        try {
            // The keyword comes from the owning ChatMemberSearchResultAdapter at bind time, so the
            // cast fails under any other adapter; failures are printed and leave the row as it
            // was.
            tvName.setText(colorKeyText(data.getMemberName(), ((ChatMemberSearchResultAdapter) getAdapter()).getKeyWord(), Color.parseColor("#FF00aaff")));
            ImageLoader.displayImage(new ValueHolder<>(ivHead.getContext()), ivHead, data.getHeaderUrl(), data.getDefaultHead());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Highlights every occurrence of keyWord in text with keyWordColor
    private SpannableStringBuilder colorKeyText(String text, String keyWord, int keyWordColor){
        SpannableStringBuilder spannableStringBuilder = null;
        List<Integer> positionList = null;
        int keyWordLength = 0;
        try{
            // A null name is treated as empty, so no span is added.
            if(text == null){
                text = "";
            }
            String textCopy = text;
            // A blank keyword returns the name with no colouring.
            if(StringUtils2.isBlank(keyWord)){
                return new SpannableStringBuilder(textCopy);
            }
            int currentPos = 0;
            int nextPos;
            positionList = new ArrayList<Integer>();
            keyWordLength = keyWord.length();

            // Each pass searches the rest of the string after the previous match, so matches never
            // overlap and are case-sensitive. For the text "abcab" and the keyword "ab", offset 0
            // is found first and the rest becomes "cab". The match at 1 in the rest gives 0+2+1 =
            // 3. The rest is then empty, and the loop stops with offsets 0 and 3.
            do{
                nextPos = textCopy.indexOf(keyWord);
                if(nextPos != -1){
                    currentPos = currentPos + nextPos;
                    positionList.add(currentPos);
                    currentPos = currentPos + keyWordLength;
                    textCopy = text.substring(currentPos);
                }
            }while (nextPos != -1);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Spans are exclusive at both ends, so text inserted right next to a match is not
        // coloured.
        spannableStringBuilder = new SpannableStringBuilder(text);
        for(Integer pos : positionList){
            spannableStringBuilder.setSpan(new ForegroundColorSpan(keyWordColor), pos, pos + keyWordLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
