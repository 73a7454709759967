/*
 * H5 feed bean that switches to a big-image view type when its content's extend asks for one.
 */
package com.bridarex.parent.bean;

public class GardenerShareH5Bean extends H5Bean {
    public static final int VIEW_TYPE = 50;

    public static final int SHOW_TYPE_BIG_IMG = 1;

    @Override
    public int getViewType() {
        if(getContent() != null){
            FeedContentBean.Extend extend = getContent().getExtend();
            // With showType 1 the type is 56. When there is no content, no extend or any other
            // showType, the type is 50.
            if(extend != null && extend.getShowType() == SHOW_TYPE_BIG_IMG){
                return 56;
            }
        }
        return VIEW_TYPE;
    }
}
