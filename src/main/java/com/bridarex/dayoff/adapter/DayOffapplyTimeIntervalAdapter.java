/*
 * Backs a list of leave time intervals in which each row is a HorizontalScrollView: the content
 * fills the screen width and the delete button sits past it, so swiping left pages the row right
 * to reveal delete. getView binds the start and end fields and attaches a touch listener, and the
 * first row gets one that swallows every touch. ScrollTouchListener and the public mScrollView
 * field share one open row, which any new touch on a swipeable row closes first. Tapping the start
 * or end area opens a date-time picker whose result goes to Listener2 with the row position. The
 * delete button animates the row and removes its item from the caller's list once the animation
 * ends.
 */
package com.bridarex.dayoff.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffTimeInterval;
import com.bridarex.dialog.PickDateTimeDialog;
import com.bridarex.dialog.PickDateTimeDialog4;
import com.bridarex.utils.dialog.BaseDialog2;
import com.quatevex.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class DayOffapplyTimeIntervalAdapter extends ArrayAdapter<DayOffTimeInterval> {

    private static final Calendar calendar = Calendar.getInstance();

    /**
     * One instance serves every delete button; it finds its row through the ItemViewHolder stored
     * as the button's tag.
     */
    private ItemDeleteClickListener mOnClickImpl;

    /**
     * Shared by all swipeable rows, so its startX is a single gesture state across the whole list.
     */
    private ScrollTouchListener mScrollImpl;

    private NoScrollTouchListener mDisableScrollImpl;

    // 记录已经被滚动过的View，也就是最后的mScrollView
    public HorizontalScrollView mScrollView;

    /**
     * Set to true whenever a touch only closes the previously opened row instead of starting a
     * swipe.
     */
    public boolean mLockOnTouch = false;

    /**
     * Pixel width of the default display, used as the content width so one page scroll equals
     * exactly one screen.
     */
    private int mScreenWidth;

    private Context mContext;

    private ArrayList<DayOffTimeInterval> mlist;

    private Listener mListener;

    private Listener2 mListener2;

    /**
     * Single params object given to every row's content view: screen width by full parent height.
     */
    private LinearLayout.LayoutParams mParams;

    /**
     * Shared by both picker methods, so at most one picker dialog is tracked at a time.
     */
    private BaseDialog2 mDialogDateTime;
    /**
     * Holds the dialog returned by the last start or end tap; the pick callback passes it on to
     * Listener2.
     */
    private BaseDialog2 mTimeDialog;

    public Listener getmListener() {
        return mListener;
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setmListener2(Listener2 mListener2) {
        this.mListener2 = mListener2;
    }

    /**
     * Keeps the caller's list reference itself, so deletions made by the adapter show up in that
     * list too.
     */
    public void setDatas(ArrayList<DayOffTimeInterval> datas) {
        mlist = datas;
        notifyDataSetChanged();
    }

    public ArrayList<DayOffTimeInterval> getDatas() {
        return mlist;
    }

    /**
     * The context must be an Activity, because the cast below throws ClassCastException for any
     * other context.
     */
    public DayOffapplyTimeIntervalAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        WindowManager wm = ((Activity) mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mParams = new LinearLayout.LayoutParams(mScreenWidth, LinearLayout.LayoutParams.FILL_PARENT);

        mOnClickImpl = new ItemDeleteClickListener();
        mScrollImpl = new ScrollTouchListener();
        mDisableScrollImpl = new NoScrollTouchListener();
    }

    @Override
    public DayOffTimeInterval getItem(int position) {
        // Returns null instead of throwing when mlist is null or the position is out of range; the
        // exception is caught and printed.
        DayOffTimeInterval tm = null;
        try {
            tm = mlist.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tm;
    }

    @Override
    public int getCount() {

        return mlist == null ? 0 : mlist.size();
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views carry their holder as a tag; new views are inflated and tagged on the
        // root, the content and the delete button, which the click listener reads.
        ItemViewHolder holder = null;
        if (convertView != null) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(getContext(), R.layout.item_horizontal_slide_listview_dayoff, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
            holder.contentView.setTag(holder);
            holder.deleteButton.setTag(holder);
        }
        if (position == 0) {//第一个不允许滚动
            holder.scrollContainer.setOnTouchListener(mDisableScrollImpl);
        } else {
            holder.scrollContainer.setOnTouchListener(mScrollImpl);
        }
        // Only positions below getCount are bound here, so the item is present unless the list
        // changed between calls.
        DayOffTimeInterval item = getItem(position);

        // A row with an empty start time shows blank text; the end time check below works the same
        // way.
        if (!TextUtils.isEmpty(item.getStartTime())) {
            holder.startTimeView.setText(item.getStartDate());
        } else {
            holder.startTimeView.setText("");
        }

        if (!TextUtils.isEmpty(item.getEndTime())) {
            holder.endTimeView.setText(item.getEndDate());
        } else {
            holder.endTimeView.setText("");
        }
        // Pages every bound row back to the left so a recycled view that was opened for another
        // item shows closed.
        scrollView(holder.scrollContainer, View.FOCUS_LEFT);
        // The holder's position is refreshed on each bind because the click handlers read it when
        // clicked, not when created.
        holder.position = position;
        return convertView;
    }

    /**
     * Returning true consumes every event, so the scroll view never receives the gesture and
     * cannot slide.
     */
    private class NoScrollTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            return true;
        }

    }

    private class ScrollTouchListener implements View.OnTouchListener {

        /**
         * -1 means no gesture is in progress; it is reset after every up or cancel.
         */
        private float startX = -1;

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // If another row is open, this touch only closes it and consumes the down, so
                    // the same gesture cannot also slide this row.
                    if (mScrollView == null) {
                        startX = event.getX();
                    } else {
                        scrollView(mScrollView, View.FOCUS_LEFT);
                        mScrollView = null;
                        mLockOnTouch = true;
                        startX = event.getX();
                        return true;
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    // When no down was recorded for this gesture, the first move takes its role,
                    // with the same close-the-open-row rule.
                    if (startX == -1) {
                        if (mScrollView == null) {
                            startX = event.getX();
                        } else {
                            scrollView(mScrollView, View.FOCUS_LEFT);
                            mScrollView = null;
                            mLockOnTouch = true;
                            startX = event.getX();
                            return true;
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Safe to cast only because this listener is attached solely to each row's
                    // scrollContainer.
                    final HorizontalScrollView scrollView = (HorizontalScrollView) v;
                    // Opens only for a leftward drag of more than 50 px: start 300 and up at 240
                    // gives 300 > 290, so the row pages right; up at 260 gives 300 > 310 false, so
                    // it snaps back left.
                    if (startX > event.getX() + 50) {
                        scrollView(scrollView, View.FOCUS_RIGHT);
                        mScrollView = scrollView;
                    } else {
                        scrollView(scrollView, View.FOCUS_LEFT);
                    }
                    startX = -1;
                }
                break;
            }
            // Returning false lets the scroll view track the finger while dragging; the posted
            // page scroll then snaps it to a page.
            return false;
        }

    }

    /**
     * Posts the page scroll so it runs after the current touch or layout pass; each pageScroll
     * moves one screen width, the content size.
     */
    public void scrollView(final HorizontalScrollView scrollView, final int direction) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.pageScroll(direction);
            }
        });
    }

    private class ItemDeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            try {
                final ItemViewHolder vh = (ItemViewHolder) v.getTag();
                // The item is captured now so the removal after the animation targets this object
                // even if positions shift meanwhile.
                DayOffTimeInterval item = getItem(vh.position);
                switch (v.getId()) {
                    case R.id.item_delete: {
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_item_delete);
                        vh.scrollContainer.startAnimation(anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                try {
                                    // Removes the first element equal to the captured item and
                                    // refreshes the list; an exception here is only printed.
                                    mlist.remove(item);
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ItemViewHolder {
        public TextView startTimeView;
        public TextView endTimeView;
        public HorizontalScrollView scrollContainer;
        public Button deleteButton;
        public int position;
        /**
         * The content view has its width forced to the screen so the delete button starts just
         * beyond the visible edge.
         */
        private View contentView;

        public ItemViewHolder(View convertView) {
            startTimeView = (TextView) convertView
                    .findViewById(R.id.tv_dayoff_apply_startTime);
            endTimeView = (TextView) convertView
                    .findViewById(R.id.tv_dayoff_apply_endTime);

            convertView.findViewById(R.id.rel_select_time_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Here position is this holder's field, read at tap time, so the picker opens
                    // with the value of the item currently bound to the row.
                    mTimeDialog = showDialogTimePicker(getItem(position).getStartTime(), "开始时间", new PickDateTimeDialog.OnPickListener() {
                        @Override
                        public void onPickDataTime(String date, String time) {
                            // mListener2 must be set before a pick happens, or this call throws a
                            // NullPointerException.
                            mListener2.selStartTime(date, time, position, mTimeDialog);
                        }
                    }, null);
                }
            });
            convertView.findViewById(R.id.rel_select_time_end).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mTimeDialog = showDialogTimePicker(getItem(position).getEndTime(), "结束时间", new PickDateTimeDialog.OnPickListener() {
                        @Override
                        public void onPickDataTime(String date, String time) {
                            mListener2.selEndTime(date, time, position, mTimeDialog);
                        }
                    }, null);
                }
            });
            // The inflated root itself is the HorizontalScrollView that slides.
            scrollContainer = (HorizontalScrollView) convertView;
            scrollContainer
                    .setHorizontalFadingEdgeEnabled(false);
            scrollContainer
                    .setVerticalFadingEdgeEnabled(false);
            contentView = convertView
                    .findViewById(R.id.content);
            contentView.setLayoutParams(mParams);
            deleteButton = (Button) convertView.findViewById(R.id.item_delete);
            deleteButton.setOnClickListener(mOnClickImpl);
        }
    }

    public BaseDialog2 showDialogTimePicker4(String selectedTime, String title,
                                                    com.bridarex.dialog.PickDateTimeDialog4.OnPickListener listener,
                                                    DialogInterface.OnDismissListener dismissListenet) {
        // While the existing dialog is showing, it is returned as is and the new title, value
        // and listeners are ignored. This dialog field is shared with showDialogTimePicker.
        if (mDialogDateTime != null && mDialogDateTime.isShowing()) {
            return mDialogDateTime;
        }

        mDialogDateTime = new PickDateTimeDialog4(mContext);
        // The picker range runs from 1990-01-01 to 2200-12-31, parsed at day precision.
        Calendar min = DateUtils.parseDate("1990-01-01 上午", DateUtils.TYPE_DAY);
        Calendar max = DateUtils.parseDate("2200-12-31 下午", DateUtils.TYPE_DAY);
        ((PickDateTimeDialog4) mDialogDateTime).setupPicker(min, max, selectedTime != null ? selectedTime : null, title);
        ((PickDateTimeDialog4) mDialogDateTime).setOnPickListener(listener);
        mDialogDateTime.setOnDismissListener(dismissListenet);
        mDialogDateTime.show();
        return mDialogDateTime;
    }

    /**
     * Like the variant above, returns the showing dialog unchanged and ignores the new title,
     * value and listeners while one is open.
     */
    public BaseDialog2 showDialogTimePicker(String curValue, String title, PickDateTimeDialog.OnPickListener listener, DialogInterface.OnDismissListener dismisslistener) {
        if (mDialogDateTime != null && mDialogDateTime.isShowing()) {
            return mDialogDateTime;
        }

        // Built with the adapter's own context instead of mContext, although both come from the
        // constructor argument.
        mDialogDateTime = new PickDateTimeDialog(getContext());
        ((PickDateTimeDialog) mDialogDateTime).setTitle(title);
        ((PickDateTimeDialog) mDialogDateTime).setDateFromString(curValue);
        ((PickDateTimeDialog) mDialogDateTime).setOnPickListener(listener);
        mDialogDateTime.setOnDismissListener(dismisslistener);

        mDialogDateTime.show();
        return mDialogDateTime;
    }

    /**
     * Variant callback carrying an int type and a Long value; the adapter only stores it through
     * its getter and setter.
     */
    public interface Listener {
        void selStartTime(String valuedate, int type, Long value, BaseDialog2 mDialogDateTime);

        void selEndTime(String valuedate, int type, Long value, BaseDialog2 mDialogDateTime);
    }

    /**
     * Receives the picked date and time strings, the row position as the int, and the dialog that
     * produced them.
     */
    public interface Listener2 {
        void selStartTime(String valuedate, String valuetime, int type, BaseDialog2 mDialogDateTime);

        void selEndTime(String valuedate, String valuetime, int type, BaseDialog2 mDialogDateTime);
    }
}
