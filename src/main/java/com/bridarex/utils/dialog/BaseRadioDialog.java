/*
 * Shows a full-width list of text choices anchored to the bottom of the screen, with an optional
 * cancel row and an up-down window animation. initViews creates an ItemAdapter over RadioItem
 * entries, and setItems or insertItem change those rows and refresh the ListView. Every tap
 * dismisses the dialog before the OnRadioItemClickListener is told. RadioItem carries each row's
 * text, color and an optional tag, and ItemAdapter picks a rounded-corner background from each
 * row's place in the list.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;

import java.util.List;

public class BaseRadioDialog extends BaseDialog2 {
    private ListView listView;
    private TextView cancelView;
    private ItemAdapter adapter;
    private OnRadioItemClickListener itemClickListener;

    public BaseRadioDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_base_radio;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.list_content);
        cancelView = (TextView) findViewById(R.id.cancel);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (itemClickListener != null) {
                    // The item is read from the adapter's current data at the clicked position, so
                    // it matches what setItems or insertItem last stored.
                    itemClickListener.onItemClick(view, position, adapter.getDatas().get(position));
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, -1, null);
                }
            }
        });
        // Gravity BOTTOM pins the window to the lower screen edge, and the width takes the full
        // display width in pixels from DisplayMetrics.
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        lay.gravity = Gravity.BOTTOM;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        lay.width = dm.widthPixels;
        dialog.getWindow().setAttributes(lay);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    /**
     * Replaces the adapter's rows and redraws the list; getView reads the size and the items from
     * this data.
     */
    public void setItems(List<RadioItem> items) {
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clamps position into 0..size before adding, so out-of-range values prepend or append instead
     * of throwing: with 3 items, -2 inserts at 0 and 9 inserts at 3. Does nothing while the
     * adapter has no list.
     */
    public void insertItem(int position, RadioItem radioItem) {
        if (adapter.getDatas() != null) {
            if (position < 0) position = 0;
            if (position > adapter.getDatas().size()) position = adapter.getDatas().size();
            adapter.getDatas().add(position, radioItem);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCancelVisible(boolean isShow) {
        cancelView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears only the fake-bold paint flag on the cancel text, leaving its font and size as they
     * were.
     */
    public void setCancelTextNormal() {
        cancelView.getPaint().setFakeBoldText(false);
    }

    public void setOnRadioItemClickListener(OnRadioItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * One row: display text, a text color (the default color, or the highlight color through
     * createHighlighted) and a free tag for caller data that the dialog itself never reads.
     */
    public static class RadioItem {

        public RadioItem(String name) {
            this(name, RadioItem.DEFAULT_TEXT_COLOR);
        }

        public RadioItem(String text, int color) {
            this.text = text;
            this.color = color;
        }

        private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");
        private static final int HIGHLIGHT_COLOR = Color.parseColor("#e7644d");
        private String text;
        private int color;
        private Object tag;

        public static RadioItem createHighlighted(String name) {
            return new RadioItem(name, HIGHLIGHT_COLOR);
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    public interface OnRadioItemClickListener {
        /**
         * 点击某个选项，点击取消时 position 为 -1，radioItem 为 null
         */
        void onItemClick(View itemView, int position, RadioItem radioItem);
    }

    /**
     * Inflates each row from the item layout and picks a background by position: a lone row gets
     * all corners, the first row gets top corners, the last gets bottom corners, and the rest get
     * the center shape. With 3 rows, positions 0, 1 and 2 get top, center and bottom.
     */
    class ItemAdapter extends BaseListViewAdapter<RadioItem> {
        @Override
        public View getView(int position, View v, ViewGroup viewGroup) {
            View view = LayoutInflater.from(BaseRadioDialog.this.context).inflate(R.layout.dlg_base_radio_item, null);
            if (getDatas().size() == 1) {
                view.setBackgroundResource(R.drawable.btn_common_dialog_corners);
            } else if (position == 0) {
                view.setBackgroundResource(R.drawable.btn_common_dialog_corners_top);
            } else if (position == getDatas().size() - 1) {
                view.setBackgroundResource(R.drawable.btn_common_dialog_corners_bottom);
            } else {
                view.setBackgroundResource(R.drawable.btn_common_dialog_corners_center);
            }
            RadioItem item = getDatas().get(position);
            TextView text = (TextView) view.findViewById(R.id.tv_item_text);
            text.setText(item.getText());
            text.setTextColor(item.getColor());
            return view;
        }
    }
}
