/*
 * Integer view-type codes for list cells; a bean's getViewType returns one of these.
 */
package com.bridarex.raisingchild.adapter.viewtype;

public interface CellItemType {
    int TYPE_DEFAULT = -1;

    int TYPE_ONE_NULL_IMG = 0;

    int TYPE_ONLY_IMG = 1;

    int TYPE_EXPERTS = 2;

    int TYPE_VIDEO = 3;

    int TYPE_POST = 4;

    int TYPE_LIFE = 5;

    int TYPE_ADS_ONLY_IMG = 6;

    int TYPE_ADS_THIRD_IMG = 7;
}
