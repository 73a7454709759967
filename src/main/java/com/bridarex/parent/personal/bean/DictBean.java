/*
 * Holds one dictionary type, with its version, type code and flat item list, and turns that list
 * into trees. changeDataStruct links the items by parentCode and returns the roots.
 * changeToSearchTreeSelectTree and changeToWheelDialogItemTree each run it first, then copy the
 * tree recursively into SearchTreeSelectBean or WheelDialogItem nodes. The tree is held in the
 * DictItemBean objects themselves, so every conversion also rewrites the items' child lists as a
 * side effect.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类名：DictBean
 * @描述：（字典表项）
 */

public class DictBean implements KeepClass, Serializable {

    /**
     * 版本
     */
    private int version;

    /**
     * 类型编码
     */
    private String typeCode;

    /**
     * The flat list as received. changeDataStruct iterates it directly, so it must be set before
     * any conversion is called.
     */
    private List<DictItemBean> dictItems;

    private List<SearchTreeSelectBean> searchTreeSelectBeanList = new ArrayList<>();

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public List<DictItemBean> getDictItems() {
        return dictItems;
    }

    public void setDictItems(List<DictItemBean> dictItems) {
        this.dictItems = dictItems;
    }

    /**
     * 将后台传的列表转换成树形结构，返回顶级（parentCode为空）的项
     */
    public List<DictItemBean>  changeDataStruct() {
        // dictItems and every item's parentCode must be non-null. Top-level items have an empty
        // parentCode. Each item also gets every item whose parentCode equals its code as a child.
        // For A(""), B(parent A), C(parent B) the result is [A], with A→[B] and B→[C]. Each item's
        // child list is rebuilt on every call, so repeated calls give the same tree.
        List<DictItemBean> d = new ArrayList<>();
        for(DictItemBean dictItemBean : dictItems) {
            if(dictItemBean.getParentCode().equals("")) {
                d.add(dictItemBean);
            }
            dictItemBean.setChildList(null);
            for(DictItemBean i : dictItems) {
                if( i.getParentCode().equals(dictItemBean.getCode())) {
                    if(dictItemBean.getChildList() == null) {
                        ArrayList<DictItemBean> list = new ArrayList<DictItemBean>();
                        list.add(i);
                        dictItemBean.setChildList(list);
                    } else {
                        dictItemBean.getChildList().add(i);
                    }
                }
            }
        }
        return d;
    }


    /**
     * 转换成官方ui组件中的searchTreeSelect专用数据结构
     */
    public List<SearchTreeSelectBean> changeToSearchTreeSelectTree() {
        // Rebuilds the item tree first, so the result always reflects the current item list.
        return changeToSearchTreeSelectBeanTree(changeDataStruct());
    }


    /**
     * Recursive: each node takes its name from describe and its code from code, then converts the
     * item's child list the same way. A null list gives an empty list, and null entries are
     * skipped. A node gets a child list only when its item has one, so leaf nodes get no
     * setChildList call.
     */
    public List<SearchTreeSelectBean> changeToSearchTreeSelectBeanTree( List<DictItemBean> list) {
        List<SearchTreeSelectBean> searchTreeSelectBeanList = new ArrayList<>();
        if(list == null) {
            return searchTreeSelectBeanList;
        }
        for(int i = 0; i < list.size(); i++) {
            DictItemBean dictItemBean = list.get(i);
            if(dictItemBean == null) {
                continue;
            }
            SearchTreeSelectBean s = new SearchTreeSelectBean();
            s.setName(dictItemBean.getDescribe());
            s.setCode(dictItemBean.getCode());
            searchTreeSelectBeanList.add(s);
            if (dictItemBean.getChildList() != null) {
                // Set first, so the addAll below has a fresh list to fill.
                s.setChildList(new ArrayList<SearchTreeSelectBean>());
                s.getChildList().addAll(changeToSearchTreeSelectBeanTree(dictItemBean.getChildList()));
            }
        }
        return searchTreeSelectBeanList;
    }


    /**
     * 转换成官方ui组件中的multilevelWheelDialog 专用数据结构
     */
    public List<WheelDialogItem> changeToWheelDialogItemTree() {
        return changeToWheelDialogItem(changeDataStruct());
    }


    /**
     * Same walk as changeToSearchTreeSelectBeanTree, building WheelDialogItem nodes from code and
     * describe. A null input gives an empty list, and null entries are skipped. Example: root A
     * with child B gives one item, A, whose child list holds B.
     */
    public List<WheelDialogItem> changeToWheelDialogItem(List<DictItemBean> list) {
        List<WheelDialogItem> result = new ArrayList<>();
        if(list == null) {
            return result;
        }
        for(int i = 0; i < list.size(); i++) {
            DictItemBean dictItemBean = list.get(i);
            if(dictItemBean == null) {
                continue;
            }
            WheelDialogItem wheelDialogItem = new WheelDialogItem(dictItemBean.getCode(), dictItemBean.getDescribe());
            result.add(wheelDialogItem);
            if (dictItemBean.getChildList() != null) {
                wheelDialogItem.setChildList(new ArrayList<WheelDialogItem>());
                wheelDialogItem.getChildList().addAll(changeToWheelDialogItem(dictItemBean.getChildList()));
            }
        }
        return result;
    }

}
