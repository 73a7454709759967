/*
 * Shows or hides a teacher label on a RoundTextView for one member. Only members with role 2 or 3
 * whom LabelCache lists as teachers of the given school get the label's text and optional colors;
 * other members hide the view. Missing arguments leave the view untouched.
 */
package com.bridarex.chat.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.login.bean.LabelListBean;
import com.bridarex.login.model.LabelCache;
import com.calvorix.view.roundview.RoundTextView;

/**
 * 成员标签助手
 */

public class MemberLabelHelper {

    /**
     * 使用标签
     * @param roundTextView 标签容器view
     * @param member        IM联系人
     * @param schoolId      学校ID
     */
    public static void applyLabel(RoundTextView roundTextView, GroupMember member, String schoolId){
        try {
            // Returns without touching visibility, so the view keeps whatever state it had.
            if(member ==null || roundTextView ==null || TextUtils.isEmpty(schoolId)){
                return;
            }
            if(2 ==member.getRole() || 3==member.getRole()){
                if(LabelCache.getInstance().isTeacherInSchool(schoolId,member.getUserId())){
                    LabelListBean.TeacherLabel teacherLabel = LabelCache.getInstance().getTeacherLabel();
                    // When no label is cached for a listed teacher, visibility is also left as it
                    // was.
                    if(teacherLabel!=null){
                        try{
                            roundTextView.setText(teacherLabel.getName());
                            if(!TextUtils.isEmpty(teacherLabel.getFontColor())) {
                                // Color.parseColor throws on a string it can't parse; the inner
                                // catch then hides the view, though any text already set stays.
                                roundTextView.setTextColor(Color.parseColor(teacherLabel.getFontColor()));
                            }
                            if(!TextUtils.isEmpty(teacherLabel.getBackgroundColor())) {
                                // The background color is set both on the round delegate and on
                                // the view itself.
                                roundTextView.getDelegate().setBackgroundColor(Color.parseColor(teacherLabel.getBackgroundColor()));
                                roundTextView.setBackgroundColor(Color.parseColor(teacherLabel.getBackgroundColor()));
                            }
                            roundTextView.setVisibility(View.VISIBLE);
                        }catch (Exception ex){
                            ex.printStackTrace();
                            roundTextView.setVisibility(View.GONE);
                        }
                    }
                }else{
                    roundTextView.setVisibility(View.GONE);
                }
            }else{
                roundTextView.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
