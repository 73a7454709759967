/*
 * A single wheel lists the items given to setItems and reports the one under the wheel when the
 * user confirms. setItems and setSelectedId both rebuild the wheel, so the selection can be set
 * before or after the items. The id is compared with each item's id, and the first match moves the
 * wheel there. Cancel only dismisses the dialog, while confirm dismisses it and then notifies the
 * listener.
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
import com.bridarex.widget.mypicker.WheelView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class WheelSingleItemDialog extends BaseDialog2{
    private OnItemClickListener listener;
    private TextView titleView;
    private WheelView wheel;
    private String selectedId;
    /**
     * This is the dialog's own list, cleared and refilled by setItems, so the caller's list is
     * copied element by element rather than kept.
     */
    private List<WheelDialogItem> items = new ArrayList<WheelDialogItem>();

    public WheelSingleItemDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_wheel_radio;
    }

    @Override
    protected void initViews() {
        wheel = (WheelView) findViewById(R.id.wheel);
        titleView = (TextView) findViewById(R.id.title);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        TextView okView = (TextView) findViewById(R.id.submit);

        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (listener != null) {
                        // The wheel's current index picks the item. With an empty list nothing is
                        // reported, but the dialog still closes.
                        int itemPosition = wheel.getCurrentItem();
                        if(items!=null&&items.size()>0) {
                            listener.onItemClick(items.get(itemPosition));
                        }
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
        this.items.clear();
        if(items!=null)
            this.items.addAll(items);

        updateWheel();
    }

    public void setSelectedId(String selectedId){
        this.selectedId = selectedId;
        updateWheel();
    }

    private void updateWheel() {
        try {
            // A new adapter is set on every call. The loop stops at the first matching id, and
            // with a blank id or no match the wheel keeps its previous position.
            wheel.setViewAdapter(new WheelSingleItemAdapter(context, items));
            if(items!=null&&items.size()>0&&!StringUtils2.isBlank(selectedId)){
                for(int i = 0;i < items.size();i++){
                    WheelDialogItem item = items.get(i);
                    if(selectedId.equals(item.getItemId())){
                        wheel.setCurrentItem(i);
                        return;
                    }
                }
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
     * Each row uses wheel_selected_item with the item's name in the wheelcity_country_name view,
     * and a null list counts as zero rows.
     */
    public class WheelSingleItemAdapter extends AbstractWheelAdapter {
        private List<WheelDialogItem> items;

        public WheelSingleItemAdapter(Context context, List<WheelDialogItem> items) {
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

    /**
     * This receives the item under the wheel and is not called when the list is empty.
     */
    public interface OnItemClickListener {
        void onItemClick(WheelDialogItem item);
    }
}
