/*
 * Plain JUnit with no Android runner. It builds a five-item province dictionary in which roots
 * have an empty parentCode and children point at their root's code. It converts the dictionary to
 * the tree-picker and wheel-picker shapes and drives SearchTreeUtils over the tree. assignLevels
 * and setExpandToLevel are called before any row counting, since visible rows depend on each
 * node's level and expand flag.
 */
package com.bridarex.parent.personal.bean;

import com.bridarex.parent.utils.SearchTreeUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The student profile form's dictionary fields: the flat dictionary of the server becomes the tree
 * of the tree picker and the wheels of the wheel picker, and the picker's rows and choices follow it.
 */
public class DictTreePickerTest {

    private static DictItemBean item(String code, String parentCode, String describe) {
        DictItemBean bean = new DictItemBean();
        bean.setCode(code);
        bean.setParentCode(parentCode);
        bean.setDescribe(describe);
        return bean;
    }

    /**
     * Builds new objects on each call, so one conversion's expand or select changes never reach
     * another conversion.
     */
    private static DictBean provinceDict() {
        DictBean dict = new DictBean();
        dict.setDictItems(new ArrayList<>(Arrays.asList(
                item("11", "", "Beijing"),
                item("1101", "11", "Dongcheng"),
                item("1102", "11", "Xicheng"),
                item("31", "", "Shanghai"),
                item("3101", "31", "Huangpu"))));
        return dict;
    }

    @Test
    public void flatDictionaryBecomesTreeAndWheels() {
        // Roots keep input order, Beijing then Shanghai, and each root's children keep theirs,
        // which puts Xicheng at child index 1.
        List<SearchTreeSelectBean> tree = provinceDict().changeToSearchTreeSelectTree();
        assertEquals(2, tree.size());
        assertEquals("Beijing", tree.get(0).getName());
        assertEquals("11", tree.get(0).getCode());
        assertEquals(2, tree.get(0).getChildList().size());
        assertEquals("Xicheng", tree.get(0).getChildList().get(1).getName());
        assertEquals("3101", tree.get(1).getChildList().get(0).getCode());

        List<WheelDialogItem> wheels = provinceDict().changeToWheelDialogItemTree();
        assertEquals(2, wheels.size());
        assertEquals("31", wheels.get(1).getItemId());
        assertEquals("Shanghai", wheels.get(1).getItemName());
        assertEquals("Huangpu", wheels.get(1).getChildList().get(0).getItemName());
    }

    @Test
    public void pickerRowsAndChoicesFollowTheTree() {
        List<SearchTreeSelectBean> tree = provinceDict().changeToSearchTreeSelectTree();
        // Roots get level 0 and their children level 1, as asserted below.
        SearchTreeUtils.assignLevels(tree, 0);
        SearchTreeUtils.setExpandToLevel(tree, 0, 1);
        // Roots are open, so their children show: Beijing, Dongcheng, Xicheng, Shanghai, Huangpu.
        assertEquals(5, SearchTreeUtils.countVisibleNodes(tree));
        assertEquals(1, tree.get(0).getChildList().get(0).getLevel());
        // Visible rows count from 0: Beijing 0, Dongcheng 1, Xicheng 2, Shanghai 3, Huangpu 4.
        assertSame(tree.get(1), SearchTreeUtils.findNodeAt(tree, 0, 3));
        assertSame(tree.get(1).getChildList().get(0), SearchTreeUtils.findNodeAt(tree, 0, 4));

        // Collapsing Beijing hides its two children, leaving Beijing 0, Shanghai 1 and Huangpu 2,
        // so there are 3 rows.
        tree.get(0).setExpand(false);
        assertEquals(3, SearchTreeUtils.countVisibleNodes(tree));
        assertSame(tree.get(1), SearchTreeUtils.findNodeAt(tree, 0, 1));

        // Selecting a child's code marks only that child, and the selected codes and names read
        // back as the single value.
        SearchTreeUtils.selectByCode(tree, "1102");
        assertTrue(tree.get(0).getChildList().get(1).isSelected());
        assertEquals("1102", SearchTreeUtils.getSelectedCodes(tree));
        assertEquals("Xicheng", SearchTreeUtils.getSelectedNames(tree));

        // The picker scrolls to the first chosen row; children count whether open or not.
        SearchTreeUtils.setAllSelected(tree, false);
        SearchTreeUtils.selectByCode(tree, "31");
        // Beijing, Dongcheng and Xicheng come before Shanghai, which gives 3 even though Beijing
        // is collapsed.
        assertEquals(3, SearchTreeUtils.countNodesBeforeSelected(tree));
        assertEquals("Shanghai", SearchTreeUtils.getSelectedNames(tree));
    }
}
