package com.bridarex.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入的扩展菜单: a grid of items (photo, camera, video, location ...), each registered with a
 * name, an icon, an item id and a click listener that receives that id.
 */
public class ChatExtendMenu extends GridView {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static final int NUM_COLUMNS = 4;

    private final List<ChatMenuItemModel> itemModels = new ArrayList<ChatMenuItemModel>();
    private ItemAdapter adapter;

    public ChatExtendMenu(Context context) {
        this(context, null);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(NUM_COLUMNS);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        setVerticalSpacing(padding);
    }

    /**
     * Builds the grid from the registered items; call after the items are registered.
     */
    public void init() {
        adapter = new ItemAdapter(getContext(), itemModels);
        setAdapter(adapter);
    }

    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.name = name;
        item.image = drawableRes;
        item.id = itemId;
        item.clickListener = listener;
        itemModels.add(item);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        registerMenuItem(getContext().getString(nameRes), drawableRes, itemId, listener);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    static class ChatMenuItemModel {
        String name;
        int image;
        int id;
        EaseChatExtendMenuItemClickListener clickListener;
    }

    public class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {

        ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout item = (LinearLayout) convertView;
            if (item == null) {
                item = new LinearLayout(getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView image = new ImageView(getContext());
                item.addView(image, new LinearLayout.LayoutParams(dp(56), dp(56)));
                TextView name = new TextView(getContext());
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                name.setGravity(Gravity.CENTER);
                item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final ChatMenuItemModel model = getItem(position);
            ((ImageView) item.getChildAt(0)).setImageResource(model.image);
            ((TextView) item.getChildAt(1)).setText(model.name);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.clickListener != null) {
                        model.clickListener.onClick(model.id, v);
                    }
                }
            });
            return item;
        }
    }
}
