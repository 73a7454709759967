/*
 * Orders members by ascending sort key. When both have key 1365, they are ordered by member name
 * using Chinese-locale collation. Any other equal keys compare as equal.
 */
package com.bridarex.chat.allmember.model;

import com.bridarex.chat.bean.GroupMember;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class GroupMemberComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {

        return compareMembers((GroupMember) lhs, (GroupMember) rhs);
    }

    public int compareMembers(final GroupMember lhs, final GroupMember rhs) {
        int lhsType = lhs.getSort();
        int rhsType = rhs.getSort();

        if (lhsType == rhsType) {
            if (1365 == lhsType) { //家长排序
                Collator c = Collator.getInstance(Locale.CHINA); //使用中文的比较关则
                return c.compare(lhs.getMemberName(), rhs.getMemberName());
            }
        } else {
            // Subtracting is enough for the small keys used here. For example, 273 - 546 is
            // negative, so the role-3 manager comes first.
            return lhsType - rhsType; //按照类型从小到大排序
        }
        return 0;
    }
}
