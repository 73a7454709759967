/*
 * A bottom-anchored dialog with three linked wheels for picking a three-level hierarchy of
 * WheelDialogItem. The first wheel lists the items from setItems, the second lists the children of
 * the first wheel's current item, and the third lists the children of the second's. Changes
 * cascade downward: updateFirstWheel calls updateSecondWheel, which calls updateThirdWheel, and a
 * finished scroll re-runs the cascade from the next wheel down. The chosen items are kept in three
 * fields and handed to the OnItemClickListener on submit. setItems, setSelectedIds and setTitle
 * touch views found in initViews, so they rely on it having run.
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
import com.bridarex.widget.mypicker.OnWheelScrollListener;
import com.bridarex.widget.mypicker.WheelView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class WheelThreeItemDialog extends BaseDialog2 implements OnWheelChangedListener ,OnWheelScrollListener{

    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;
    private TextView titleView;
    private List<WheelDialogItem> firstItems = new ArrayList<WheelDialogItem>();
    /**
     * secondItems and thirdItems are reassigned to whatever getChildList returns, so they can be
     * null.
     */
    private List<WheelDialogItem> secondItems = new ArrayList<WheelDialogItem>();
    private List<WheelDialogItem> thirdItems = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * The current selection per level, passed to the listener on submit; a level with no items
     * leaves its field null.
     */
    private WheelDialogItem firstItem;
    private WheelDialogItem secondItem;
    private WheelDialogItem thirdItem;
    /**
     * The IDs from setSelectedIds are never cleared, so they are matched again on every cascade,
     * including those started by the user scrolling.
     */
    private String firstId;
    private String secondId;
    private String thirdId;

    public interface OnItemClickListener {
        void onItemClick(WheelDialogItem firstItem,WheelDialogItem secondItem,WheelDialogItem thirdItem);
    }

    public WheelThreeItemDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_wheel_three;
    }

    @Override
    protected void initViews() {
        firstWheel = (WheelView) this.findViewById(R.id.wheel);
        secondWheel = (WheelView) this.findViewById(R.id.wheel2);
        thirdWheel = (WheelView) this.findViewById(R.id.wheel3);

        firstWheel.addChangingListener(this);
        secondWheel.addChangingListener(this);
        thirdWheel.addChangingListener(this);

        firstWheel.addScrollingListener(this);
        secondWheel.addScrollingListener(this);
        thirdWheel.addScrollingListener(this);

        titleView = (TextView) this.findViewById(R.id.title);
        TextView cancelBtn = (TextView) this.findViewById(R.id.cancel);
        TextView submit = (TextView) this.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The dialog is dismissed before the callback runs. An exception from the
                    // listener is caught and printed.
                    WheelThreeItemDialog.this.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(firstItem,secondItem,thirdItem);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelThreeItemDialog.this.dismiss();
            }
        });

        // Anchors the window to the bottom at full screen width, using the dialog and context that
        // BaseDialog2 provides, with a slide animation.
        WindowManager.LayoutParams attributeBA = dialog.getWindow()
                .getAttributes();
        attributeBA.gravity = Gravity.BOTTOM;
        attributeBA.width = DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(attributeBA);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    /**
     * A null list leaves the first level empty. All three wheels are rebuilt either way.
     */
    public void setItems(List<WheelDialogItem> items) {
        this.firstItems.clear();
        if (items != null) {
            this.firstItems.addAll(items);
        }
        updateFirstWheel();
    }
    
    /**
     * With "10,20,30" all three IDs are set. With "10,20" the first two are set and thirdId keeps
     * its earlier value. Four or more parts set nothing. A blank string changes no IDs, but the
     * wheels are still rebuilt.
     */
    public void setSelectedIds(String ids) {
        if (!StringUtils2.isBlank(ids)) {
            String[] idStrs = ids.split(",");
            int length = idStrs.length;
            switch (length) {
            case 1:
                firstId = idStrs[0];
                break;
            case 2:
                firstId = idStrs[0];
                secondId = idStrs[1];
                break;
            case 3:
                firstId = idStrs[0];
                secondId = idStrs[1];
                thirdId = idStrs[2];
                break;
            default:
                break;
            }
        }
        updateFirstWheel();
    }

    private void updateFirstWheel() {
        try{
            firstWheel.setViewAdapter(new WheelItemAdapter(this.context, firstItems));
            // When no item matches firstId, the wheel's current index is left unchanged.
            if (!StringUtils2.isBlank(firstId) && firstItems!=null && firstItems.size() > 0) {
                for (int i = 0; i < firstItems.size(); i++) {
                    WheelDialogItem item = firstItems.get(i);
                    String itemID = item.getItemId();
                    if (firstId.equals(itemID)) {
                        firstWheel.setCurrentItem(i);
                        break;
                    }
                }
            }
            
            updateSecondWheel();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads the first wheel's index after it has been positioned, so the second level follows the
     * item just selected. The index is bounds-checked against firstItems before use.
     */
    private void updateSecondWheel() {
        try{
            int currentIndex = firstWheel.getCurrentItem();
            this.firstItem = null;
            this.secondItem = null;
            if (firstItems!=null && firstItems.size() > 0 && firstItems.size()>currentIndex) {
                WheelDialogItem item = firstItems.get(currentIndex);
                if(item!=null){
                    this.firstItem = item;
                    this.secondItem = null;
                    secondItems = firstItems.get(currentIndex).getChildList();
                    secondWheel.setViewAdapter(new WheelItemAdapter(this.context, secondItems));
                    if(secondItems!=null && secondItems.size()>0){
                        // The second wheel starts at index 0 and then jumps to the item matching
                        // secondId. For example, with children [A,B,C] and secondId equal to B's
                        // ID, the wheel moves to 1 and secondItem becomes B.
                        secondWheel.setCurrentItem(0);
                        secondItem = secondItems.get(0);
                        if (!StringUtils2.isBlank(secondId)) {
                            for (int i = 0; i < secondItems.size(); i++) {
                                WheelDialogItem secItem = secondItems.get(i);
                                String itemID = secItem.getItemId();
                                if (secondId.equals(itemID)) {
                                    secondWheel.setCurrentItem(i);
                                    secondItem = secItem;
                                    break;
                                }
                            }
                        }
                    }
                }
               
            }else{
                // With no valid first item, the second wheel gets an adapter over null, which
                // reports zero rows.
                secondItems = null;
                secondWheel.setViewAdapter(new WheelItemAdapter(this.context, secondItems));
            }
            updateThirdWheel();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    
    /**
     * Has no try/catch of its own; exceptions reach the caller's handler. It also re-reads
     * secondItem from the second wheel's current index.
     */
    private void updateThirdWheel() {
        int currentIndex = secondWheel.getCurrentItem();
        this.thirdItem = null;
        if (secondItems!=null && secondItems.size() > 0 && secondItems.size()>currentIndex) {
            WheelDialogItem item = secondItems.get(currentIndex);
            if(item!=null){
                this.secondItem =item;
                thirdItems = secondItems.get(currentIndex).getChildList();
                thirdWheel.setViewAdapter(new WheelItemAdapter(this.context, thirdItems));
                // Same rule as the second level: index 0 first, then the entry matching thirdId if
                // one exists.
                if(thirdItems!=null && thirdItems.size()>0){
                    thirdWheel.setCurrentItem(0);
                    thirdItem = thirdItems.get(0);
                    if (!StringUtils2.isBlank(thirdId)) {
                        for (int i = 0; i < thirdItems.size(); i++) {
                            WheelDialogItem wheelItem = thirdItems.get(i);
                            String itemID = wheelItem.getItemId();
                            if (thirdId.equals(itemID)) {
                                thirdWheel.setCurrentItem(i);
                                thirdItem = wheelItem;
                                break;
                            }
                        }
                    }
                }
            }
            
        }else{
            thirdWheel.setViewAdapter(new WheelItemAdapter(this.context, null));
        }
    }

    /**
     * Renders each item's name into wheelcity_country_name of the wheel_selected_item row layout.
     * A null list counts as 0 items.
     */
    public class WheelItemAdapter extends AbstractWheelAdapter {

        private List<WheelDialogItem> items;

        public WheelItemAdapter(Context context, List<WheelDialogItem> items) {
            super(context, R.layout.wheel_selected_item, 0);
            this.items = items;
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items == null?0:items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getItemName();
        }

    }


    /**
     * Left empty, so the cascade runs only when a scroll finishes and not on every index change.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        try{
            // The wheels are told apart by identity. Only the third wheel sets its selection
            // directly, because it has nothing below it.
            if (wheel == firstWheel) {
                updateSecondWheel();
            }else if(wheel == secondWheel){
                updateThirdWheel();
            }else if(wheel == thirdWheel){
                int currentIndex = thirdWheel.getCurrentItem();
                // An index outside thirdItems throws, and the exception is caught below.
                this.thirdItem = thirdItems.get(currentIndex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
