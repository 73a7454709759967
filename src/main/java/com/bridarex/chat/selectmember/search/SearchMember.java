/*
 * Wraps a single Member for search code; the member can be swapped after construction through
 * setMember.
 */
package com.bridarex.chat.selectmember.search;

import com.bridarex.chat.selectmember.select.bean.Member;

public class SearchMember {

    private Member member;

    public SearchMember(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

}
