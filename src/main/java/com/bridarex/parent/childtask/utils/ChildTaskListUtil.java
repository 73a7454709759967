/*
 * Finds the position of the first feed item in a mixed list of beans.
 */
package com.bridarex.parent.childtask.utils;

import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public class ChildTaskListUtil
{

    /**
     * 查找列表中是 datePointList 第一个ChildTaskBaseMultiTypeBean 的位置
     */
    public static int findFirstMultiTypeIndex(List<BaseTypeBean> datePointList){
        // Returns the index of the first ChildTaskBaseMultiTypeBean, or -1 when the list is null,
        // is empty or has no such item. For example, [course, article, text] gives 2.
        if (!CollectionUtils.isEmpty(datePointList)){
            for (int i = 0; i < datePointList.size(); i++) {
                if (datePointList.get(i) instanceof ChildTaskBaseMultiTypeBean) {
                    return i;
                }
            }
            return -1;
        }else {
            return -1;
        }
    }
}
