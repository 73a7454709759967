/*
 * Shows a bottom-anchored, full-width dialog that lists RadioItem rows above a cancel text.
 * Tapping a row reports the view, position and item to OnRadioItemClickListener, and tapping
 * cancel calls OnCancelListener and then dismisses. Items come in through setItems, addItem or
 * insertItem on the adapter's list, and each row's rounded background depends on its place in that
 * list. The back key dismisses the dialog, while outside touches are ignored unless
 * setCancelableOutside(true) is called.
 */
package com.bridarex.baby.invite;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.utils.dialog.BaseListViewAdapter;

import java.util.List;

public class InvitedDialog extends BaseDialog2 implements DialogInterface.OnKeyListener, View.OnClickListener {

    private View rootView;
    private ListView listView;
    private TextView cancelText;

    private ItemAdapter adapter;
    private OnRadioItemClickListener radioListener;
    private OnCancelListener cancelListener;

    public InvitedDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invited_dialog;
    }

    @Override
    protected void initViews() {
        this.rootView = this.findViewById(R.id.layoutParent);
        rootView.setOnClickListener(this);
        // setOnClickListener makes the root clickable, so clickable is reset to false after it,
        // and the listener itself is an empty onClick.
        rootView.setClickable(false);
        listView = (ListView) findViewById(R.id.listView);
        cancelText = (TextView) findViewById(R.id.tvCancel);

        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing happens without a radio listener, not even dismissal. With one, every
                // row is reported, but only rows after the first close the dialog, so tapping row
                // 0 leaves it open.
                if (radioListener != null) {
                    radioListener.onItemClick(view, position, adapter.getDatas().get(position));
                    if(position != 0){
                        dismiss();
                    }
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener is optional, and the dialog is dismissed either way after
                // the callback runs.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // The width is the full pixel width of the default display, and the gravity pins the
        // window to the bottom edge.
        lp.width = dm.widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
    }

    public void setCancelableOutside(boolean cancel) {
        // Replaces the outside-touch setting that initViews sets to false.
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setItems(List<RadioItem> items) {
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void addItem(RadioItem item) {
        // Appends through insertItem at the current size, and does nothing when the adapter holds
        // no list.
        if (adapter.getDatas() != null) {
            this.insertItem(adapter.getDatas().size(), item);
        }
    }

    public void insertItem(int index, RadioItem item) {
        if (adapter.getDatas() != null) {
            // Clamps index into 0..size, so -2 becomes 0, and 7 on a three-item list becomes 3,
            // which is an append.
            index = 0 > index ? 0 : index;
            index = index > adapter.getDatas().size() ? adapter.getDatas().size() : index;
            // The list is not redrawn here, so call refresh afterwards.
            adapter.getDatas().add(index, item);
        }
    }

    public void setCancelVisible(boolean visible) {
        // GONE also removes the cancel text from the layout, unlike INVISIBLE, which keeps its
        // space.
        cancelText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void resetCancelStyle() {
        // Clears fake bold on the cancel text's Paint, leaving its normal weight.
        cancelText.getPaint().setFakeBoldText(false);
    }

    public void setRadioListener(OnRadioItemClickListener l) {
        radioListener = l;
    }

    public void setCancelListener(OnCancelListener l) {
        cancelListener = l;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false and keep their default handling. The back key dismisses the
        // dialog and returns true, so the default cancel does not also run.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public void onClick(View v) {

    }


    class ItemAdapter extends BaseListViewAdapter<RadioItem> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RadioItem item = getDatas().get(position);
            // Inflates a new row on each call and ignores convertView, so no state carries over
            // between rows.
            View v = LayoutInflater.from(context).inflate(R.layout.invited_dialog_item, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
            tvTitle.setText(item.getTitle());
            // An empty or null content hides the second line with GONE, so a title-only row
            // collapses to one line.
            if (!TextUtils.isEmpty(item.getContent())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getContent());
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // Picks the corner shape by position. A lone row is rounded on all corners; otherwise
            // row 0 gets the top background, the last row the bottom one and the rest the center
            // one. With three rows, row 0 is top, row 1 is center and row 2 is bottom.
            if (getDatas().size() == 1) {
                v.setBackgroundResource(R.drawable.btn_common_dialog_corners);
            }else {
                if (position == 0) {
                    v.setBackgroundResource(R.drawable.btn_common_dialog_corners_top);
                } else if (position == getDatas().size() - 1) {
                    v.setBackgroundResource(R.drawable.btn_common_dialog_corners_bottom);
                } else {
                    v.setBackgroundResource(R.drawable.btn_common_dialog_corners_center);
                }
            }

            return v;
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnRadioItemClickListener {
        void onItemClick(View v, int position, RadioItem item);
    }

    public static class RadioItem {

        /**
         * Shared default colors, parsed once from hex strings when the class loads.
         */
        public static final int COLOR_GRAY = Color.parseColor("#999999");
        public static final int COLOR_BLUE = Color.parseColor("#00B6F8");
        public static final int COLOR_DARK_GRAY = Color.parseColor("#666666");
        public static final int COLOR_BLACK = Color.parseColor("#333333");

        private String title;
        private String content;
        private String note;
        private boolean selected = false;
        private int index;
        /**
         * The title and content default to gray and the highlight to blue until set.
         */
        private int titleColor = COLOR_GRAY;
        private int contentColor = COLOR_GRAY;
        private int highlightColor = COLOR_BLUE;

        /**
         * Sets only text and selection, so index stays 0 and the colors keep their defaults.
         */
        public RadioItem(String title, String content, String note, boolean selected) {
            this.selected = selected;
            this.title = title;
            this.content = content;
            this.note = note;
        }

        /**
         * Shortcut for an unselected item with no note.
         */
        public static RadioItem of(String title, String content) {
            return new RadioItem(title, content, null, false);
        }

        /**
         * Title-only item, whose null content makes the adapter hide the content line.
         */
        public static RadioItem ofTitle(String title) {
            return new RadioItem(title, null, null, false);
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public int getContentColor() {
            return contentColor;
        }

        public void setContentColor(int contentColor) {
            this.contentColor = contentColor;
        }

        public int getHighlightColor() {
            return highlightColor;
        }

        public void setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
        }
    }
}
