package cn.quatevex.image.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The picker's image grid (activity_image_grid's gridview): a GridView; the grid screen hands it
 * out through getGridView.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
