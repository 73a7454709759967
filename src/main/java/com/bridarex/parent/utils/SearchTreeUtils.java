/*
 * Recursive helpers over a tree of SearchTreeSelectBean nodes, where each node carries a child
 * list, an expand flag, a level, a selected flag, a name and a code. The position helpers treat
 * the tree as a flat list that includes a node's children only while the node is expanded, so
 * countVisibleNodes and findNodeAt translate between flat positions and nodes. The other helpers
 * walk nodes whether they are expanded or not. They set expansion, levels or selection, search by
 * name, and join selected names or codes into comma-separated text. Every walk is depth-first in
 * list order, and a null list is treated as empty.
 */
package com.bridarex.parent.utils;

import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SearchTreeUtils {


    /**
     * Counts each node, plus the visible nodes under it only when it is expanded. For example,
     * root A (expanded, children B and C) and root D (collapsed, one child) give 1 + 2 + 1 = 4.
     */
    public static int countVisibleNodes(List<SearchTreeSelectBean> datas) {
        int result = 0;

        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                SearchTreeSelectBean msg = datas.get(i);
                result++;
                if (msg.isExpand()) {
                    result += countVisibleNodes(msg.getChildList());
                }
            }
        }
        return result;
    }

    /**
     * 返回position处的节点；未找到时返回已遍历的可见节点数(Integer)
     */
    public static Object findNodeAt(List<SearchTreeSelectBean> datas, int index, int position) {

        // flag counts the visible nodes already passed in this list, and index is the flat
        // position of the list's first node, so flag + index is the current node's flat position.
        int flag = 0;
        Object result = null;
        if (datas != null) {

            for (int i = 0; i < datas.size(); i++) {

                SearchTreeSelectBean node = datas.get(i);

                // Trace: with roots A (expanded, children B and C) and D, index 0 and position 3,
                // A is at 0, the child call checks B at 1 and C at 2 and returns 2, flag becomes
                // 3, and D matches.
                if ((flag + index) == position) {
                    return node;
                }
                flag++;

                if (node.isExpand()) {

                    // Children begin at the flat position right after their parent. An Integer
                    // result is the number of visible nodes the child call passed, and adding it
                    // to flag skips the whole subtree.
                    result = findNodeAt(node.getChildList(), flag + index, position);

                    if (!(result instanceof Integer)) {
                        return result;
                    } else {
                        flag += ((Integer) result).intValue();
                    }
                }
            }

        }

        // Reaching here means the position lies past this list's visible nodes, so the caller gets
        // an Integer count instead of a node and must check the type of the result.
        return flag;
    }

    public static void setExpandToLevel(List<SearchTreeSelectBean> datas, int level, int toLevel) {

        if (datas != null) {

            for (int i = 0; i < datas.size(); i++) {
                SearchTreeSelectBean node = datas.get(i);
                // Nodes whose level is below toLevel are expanded and the rest are collapsed. With
                // level 0 and toLevel 2, levels 0 and 1 open and deeper levels close. Recursion
                // continues under collapsed nodes so that they are reset too.
                node.setExpand(level < toLevel);
                setExpandToLevel(node.getChildList(), level + 1, toLevel);
            }

        }
    }

    public static void expandAll(List<SearchTreeSelectBean> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                SearchTreeSelectBean node = datas.get(i);
                node.setExpand(true);
                expandAll(node.getChildList());
            }
        }
    }

    public static void assignLevels(List<SearchTreeSelectBean> datas, int level) {

        if (datas != null) {

            for (int i = 0; i < datas.size(); i++) {
                SearchTreeSelectBean node = datas.get(i);
                // Roots get the given level and each child one more, so passing 0 stores each
                // node's depth from the root.
                node.setLevel(level);
                assignLevels(node.getChildList(), level + 1);
            }

        }
    }

    /**
     * 设置所有的为isChecked状态
     *
     * @param datas
     * @param isChecked
     */
    public static void setAllSelected(List<SearchTreeSelectBean> datas, boolean isChecked) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                SearchTreeSelectBean data = datas.get(i);
                data.setSelected(isChecked);
                setAllSelected(data.getChildList(), isChecked);
            }
        }

    }

    /**
     * 通过code查找
     *
     * @param datas
     * @param code
     */
    public static void selectByCode(List<SearchTreeSelectBean> datas, String code) {
        if (datas != null) {
            try {
                for (int i = 0; i < datas.size(); i++) {
                    SearchTreeSelectBean data = datas.get(i);
                    // A null code throws NullPointerException, which the catch below prints and
                    // swallows. The return ends only this list's loop, and the matched node's
                    // children are not searched. The recursive call reports nothing back, so
                    // parent levels keep looping after a deeper match and can select more nodes
                    // with the same code.
                    if (code.equals(data.getCode())) {
                        data.setSelected(true);
                        return;
                    }
                    selectByCode(data.getChildList(), code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Counts nodes in depth-first order, including those under collapsed parents, that come before
     * the first selected node. With A (children B and C, where C is selected) and D, the count is
     * 2 for A and B. With nothing selected it returns the total node count.
     */
    public static int countNodesBeforeSelected(List<SearchTreeSelectBean> datas) {
        int result = 0;
        if (datas != null) {
            try {
                for (int i = 0; i < datas.size(); i++) {
                    SearchTreeSelectBean data = datas.get(i);
                    if (data.isSelected()) return result;
                    result++;
                    if (data.getChildList() != null) {
                        result = result + countNodesBeforeSelected(data.getChildList());
                        // Stops once the selection was found inside this subtree. Without this
                        // check, later siblings would be counted as well.
                        if (hasSelected(data.getChildList())) return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static boolean hasSelected(List<SearchTreeSelectBean> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                SearchTreeSelectBean data = datas.get(i);
                // True when any node in the subtree, at any depth, is selected.
                if (data.isSelected() || hasSelected(data.getChildList())) return true;
            }
        }
        return false;
    }

    /**
     * 通过名称搜索
     *
     * @param treeList
     * @param name
     * @return
     */
    public static List<SearchTreeSelectBean> searchByName(List<SearchTreeSelectBean> treeList, String name) {
        List<SearchTreeSelectBean> result = new ArrayList<>();
        if (treeList != null) {
            for (int i = 0; i < treeList.size(); i++) {
                SearchTreeSelectBean node = treeList.get(i);
                // Case-sensitive substring match on every node regardless of expansion. A matching
                // parent is added before its matching descendants, and a node with a null name
                // throws NullPointerException.
                if (node.getName().contains(name)) result.add(node);
                if (node.getChildList() != null) {
                    result.addAll(searchByName(node.getChildList(), name));
                }

            }

        }
        return result;
    }

    /**
     * 获取当前的选中的项目名
     *
     * @param childList
     * @return
     */
    public static String getSelectedNames(List<SearchTreeSelectBean> childList) {
        String result = buildSelectedNames(childList);
        // For example, selected A and C build "A,C,", which is trimmed to "A,C". With nothing
        // selected the empty string comes back unchanged.
        return trimTrailingComma(result);
    }

    /**
     * 构建通过isSelected
     *
     * @param childList
     * @return
     */
    public static String buildSelectedNames(List<SearchTreeSelectBean> childList) {
        StringBuilder result = new StringBuilder();
        if (childList != null) {
            for (int i = 0; i < childList.size(); i++) {
                SearchTreeSelectBean data = childList.get(i);
                if (data.isSelected()) {
                    // Each selected name gets a trailing comma, and names from descendants follow
                    // their parent's, so the text ends with a comma whenever anything is selected.
                    result.append(data.getName());
                    result.append(",");
                }
                if (data.getChildList() != null) {
                    result.append(buildSelectedNames(data.getChildList()));
                }
            }
        }
        return result.toString();
    }

    /**
     * 获取当前的选中的项目code
     *
     * @param childList
     * @return
     */
    public static String getSelectedCodes(List<SearchTreeSelectBean> childList) {
        String result = buildSelectedCodes(childList);
        return trimTrailingComma(result);
    }

    /**
     * 构建通过isSelected
     *
     * @param childList
     * @return
     */
    public static String buildSelectedCodes(List<SearchTreeSelectBean> childList) {
        StringBuilder result = new StringBuilder();
        if (childList != null) {
            for (int i = 0; i < childList.size(); i++) {
                SearchTreeSelectBean data = childList.get(i);
                if (data.isSelected()) {
                    // Same layout as buildSelectedNames: each selected code gets a comma, in
                    // depth-first order.
                    result.append(data.getCode());
                    result.append(",");
                }
                if (data.getChildList() != null) {
                    result.append(buildSelectedCodes(data.getChildList()));
                }
            }
        }
        return result.toString();
    }

    public static String trimTrailingComma(String str) {
        // Only one trailing comma is removed, so "a,," becomes "a,".
        if (!StringUtils2.isBlank(str) && str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
}
