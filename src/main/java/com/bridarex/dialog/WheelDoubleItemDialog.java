/*
 * Two linked wheels let the user pick a parent item and then one of its children, and both are
 * reported on confirm. The first wheel lists the items given to setItems. Whenever its position
 * changes, onChanged rebuilds the second wheel from that item's child list and resets the
 * selected-item fields. setSelectedIds stores wanted ids that are applied on every rebuild, so
 * they can be set before or after the items. Both wheels send their changes back to this class,
 * which is their change listener.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.mypicker.AbstractWheelAdapter;
import com.bridarex.widget.mypicker.OnWheelChangedListener;
import com.bridarex.widget.mypicker.WheelView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class WheelDoubleItemDialog extends BaseDialog2 implements OnWheelChangedListener {
    private OnItemClickListener listener;
    private TextView titleView;
    private WheelView firstWheel;
    private WheelView secondWheel;
    /**
     * This holds its own list, filled from the one passed to setItems. It is only ever cleared and
     * refilled, never replaced.
     */
    private List<WheelDialogItem> firstItems = new ArrayList<WheelDialogItem>();
    /**
     * This points at the current first item's own child list (or null) rather than a copy, and it
     * is reassigned on each rebuild of the second wheel.
     */
    private List<WheelDialogItem> secondItems = new ArrayList<WheelDialogItem>();
    /**
     * These are the wanted ids, applied whenever the wheels are rebuilt. A blank first id leaves
     * the first wheel where it is, and a blank second id leaves the second wheel at index 0.
     */
    private String selectedFirstId;
    private String selectedSecondId;

    /**
     * These are what the confirm button reports. Both are null when the first list is empty or the
     * first wheel's index is out of range.
     */
    private WheelDialogItem selectedFirstItem;
    private WheelDialogItem selectedSecondItem;

    public WheelDoubleItemDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_wheel_double;
    }

    @Override
    protected void initViews() {
        firstWheel = (WheelView) findViewById(R.id.wheel);
        secondWheel = (WheelView) findViewById(R.id.wheel2);
        firstWheel.addChangingListener(this);
        secondWheel.addChangingListener(this);
        titleView = (TextView) findViewById(R.id.title);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        TextView okView = (TextView) findViewById(R.id.submit);

        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (listener != null) {
                        // Either argument may be null; for example, when the chosen parent has no
                        // children, the second one is null.
                        listener.onItemClick(selectedFirstItem, selectedSecondItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(wl);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    public void setItems(List<WheelDialogItem> items) {
        firstItems.clear();
        if (items != null)
            firstItems.addAll(items);

        updateFirstWheel();
    }

    public void setSelectedIds(String firstId, String secondId) {
        this.selectedFirstId = firstId;
        this.selectedSecondId = secondId;
        updateFirstWheel();
    }

    private void updateFirstWheel() {
        try {
            // A fresh adapter is set every time, and the wheel then moves to the item whose id
            // matches selectedFirstId. With no match, the wheel keeps whatever position it had.
            firstWheel.setViewAdapter(new WheelDoubleItemAdapter(context, firstItems));
            if (!StringUtils2.isBlank(selectedFirstId) && firstItems != null && firstItems.size() > 0) {
                for (int i = 0; i < firstItems.size(); i++) {
                    WheelDialogItem item = firstItems.get(i);
                    if (selectedFirstId.equals(item.getItemId())) {
                        firstWheel.setCurrentItem(i);
                        break;
                    }
                }
            }

            // This runs after the first wheel is positioned, so the second wheel lists the
            // children of the item now shown.
            updateSecondWheel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the second wheel
     */
    private void updateSecondWheel() {

        try {
            int currentFirstIndex = firstWheel.getCurrentItem();
            selectedFirstItem = null;
            selectedSecondItem = null;
            // The size check guards against a stale index, for example index 3 after setItems has
            // shrunk the list to two entries.
            if (firstItems != null && firstItems.size() > 0 && firstItems.size() > currentFirstIndex) {
                WheelDialogItem firstItem = firstItems.get(currentFirstIndex);
                if(firstItem!=null){
                    selectedFirstItem = firstItem;
                    selectedSecondItem = null;
                    secondItems = firstItems.get(currentFirstIndex).getChildList();
                    secondWheel.setViewAdapter(new WheelDoubleItemAdapter(context, secondItems));
                    // The second wheel is reset to its first child and then moved to the child
                    // whose id matches selectedSecondId. For children A, B and C with
                    // selectedSecondId equal to B's id, it ends at index 1 with B selected.
                    if (secondItems != null && secondItems.size() > 0) {
                        secondWheel.setCurrentItem(0);
                        selectedSecondItem = secondItems.get(0);
                        if (!StringUtils2.isBlank(selectedSecondId)) {
                            for (int i = 0; i < secondItems.size(); i++) {
                                WheelDialogItem item = secondItems.get(i);
                                if (selectedSecondId.equals(item.getItemId())) {
                                    secondWheel.setCurrentItem(i);
                                    selectedSecondItem = item;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // With nothing to pick in the first wheel, the second wheel is given an adapter
                // with zero items.
                secondItems = null;
                secondWheel.setViewAdapter(new WheelDoubleItemAdapter(context, secondItems));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        try {
            // A change on the first wheel rebuilds the second one and resets both selected items.
            // A change on the second wheel only swaps the selected child, and any exception is
            // printed and swallowed.
            if (wheel == firstWheel) {
                updateSecondWheel();
            } else if (wheel == secondWheel) {
                selectedSecondItem = secondItems.get(newValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setTitle(String tip) {
        titleView.setText(tip);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each item's name is shown in the wheel_selected_item layout, and a null list counts as zero
     * items.
     */
    public class WheelDoubleItemAdapter extends AbstractWheelAdapter {
        private List<WheelDialogItem> items;

        public WheelDoubleItemAdapter(Context context, List<WheelDialogItem> items) {
            super(context, R.layout.wheel_selected_item, 0);
            this.items = items;
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getItemName();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WheelDialogItem first, WheelDialogItem second);
    }
}
