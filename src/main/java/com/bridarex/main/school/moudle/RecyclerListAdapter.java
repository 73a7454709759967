/*
 * Backs a RecyclerView with a list of modules and an optional single head view at adapter position
 * 0, so every list index is the adapter position minus headCount(). Cells are built in code and
 * found again by framework ids. Binding fills a cell and wires the tap to the item listener and
 * the long press to the drag listener. onItemMove handles ItemTouchHelper moves and reorders the
 * held list in place, which is the same list object the caller passed in.
 */
package com.bridarex.main.school.moudle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.entity.FunctionModule;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The school page's module grid: an optional head view (the school album, a whole row) and then
 * one cell a module with its icon, name and unread mark (the count when the module shows
 * numbers, else a dot). A tap hands the module to the item listener; a long press starts a drag
 * through OnStartDragListener, and a drop moves the module in the list.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; the touch callback also compares holders against
     * TYPE_HEAD to keep the head from moving.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEAD = 1;

    public interface OnOnRecyclerItemListener {
        void onItemClick(FunctionModule mode);
    }

    private final Context mContext;
    private final OnStartDragListener mDragStartListener;
    private ArrayList<FunctionModule> mList;
    private View mHeadView;
    private OnOnRecyclerItemListener mItemListener;

    public RecyclerListAdapter(Context context, OnStartDragListener dragStartListener, ArrayList<FunctionModule> list) {
        mContext = context;
        mDragStartListener = dragStartListener;
        // The passed list is kept as is, not copied; null becomes a new empty list, so size() and
        // get() never hit null.
        mList = list == null ? new ArrayList<FunctionModule>() : list;
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
        notifyDataSetChanged();
    }

    public void setList(ArrayList<FunctionModule> list) {
        mList = list == null ? new ArrayList<FunctionModule>() : list;
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemListener(OnOnRecyclerItemListener listener) {
        mItemListener = listener;
    }

    /**
     * Offset between adapter positions and list indexes: 1 while a head view is set, else 0.
     */
    private int headCount() {
        return mHeadView == null ? 0 : 1;
    }

    /**
     * Moves a module from one adapter position to another (both past the head view).
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Example with a head view: dragging from adapter position 1 to 4 gives list indexes 0 and
        // 3.
        int from = fromPosition - headCount();
        int to = toPosition - headCount();
        // Positions outside the list are refused and report no move; this includes the head's own
        // position 0 when a head is set.
        if (from < 0 || to < 0 || from >= mList.size() || to >= mList.size()) {
            return false;
        }
        if (from < to) {
            // Adjacent swaps carry the moved module one step at a time and shift the ones between
            // by one. From 0 to 3 this swaps (0,1), (1,2) and (2,3), so [A,B,C,D] becomes
            // [B,C,D,A].
            for (int i = from; i < to; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        // Notifies with adapter positions, not list indexes, so the RecyclerView's positions keep
        // the head offset.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return (mHeadView != null && position == 0) ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size() + headCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // A view can have only one parent, so the head is removed from any previous one before
            // it is handed to a new holder.
            if (mHeadView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeadView.getParent()).removeView(mHeadView);
            }
            mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeadHolder(mHeadView);
        }
        return new ItemHolder(createItemView());
    }

    private View createItemView() {
        // Views are built in code; the ids set below are the ones ItemHolder looks up, so they
        // must match.
        int pad = dp(12);
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, pad, 0, pad);
        cell.setBackgroundColor(Color.WHITE);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout iconBox = new FrameLayout(mContext);
        ImageView icon = new ImageView(mContext);
        icon.setId(android.R.id.icon);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(dp(44), dp(44));
        iconParams.setMargins(dp(6), dp(6), dp(6), 0);
        iconBox.addView(icon, iconParams);

        TextView badge = new TextView(mContext);
        badge.setId(android.R.id.text2);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        // With empty text the badge stays at its 9dp minimum size and the 9dp corner radius rounds
        // it into a dot; with text it widens into a pill.
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(0xFFFD4A2E);
        dot.setCornerRadius(dp(9));
        badge.setBackgroundDrawable(dot);
        badge.setMinWidth(dp(9));
        badge.setMinHeight(dp(9));
        iconBox.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        cell.addView(iconBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView name = new TextView(mContext);
        name.setId(android.R.id.text1);
        name.setTextColor(0xFF333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(6);
        cell.addView(name, nameParams);
        return cell;
    }

    /**
     * Converts dp to pixels for the screen's density and truncates the result; 12dp at density 1.5
     * gives 18 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item holders are bound; the head view keeps whatever its owner put in it.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        final ItemHolder itemHolder = (ItemHolder) holder;
        final FunctionModule module = mList.get(position - headCount());
        itemHolder.name.setText(module.getMname());
        itemHolder.icon.setImageResource(module.getImgResId());
        if (module.isNewMsg()) {
            itemHolder.badge.setVisibility(View.VISIBLE);
            if (module.isShowMsgNum() && module.getMsgNum() > 0) {
                // The count shows only when the module asks for numbers and has a positive count;
                // 150 shows as "99+". Padding is set on every bind because a recycled holder may
                // come from a badge in the other state.
                itemHolder.badge.setText(module.getMsgNum() > 99 ? "99+" : String.valueOf(module.getMsgNum()));
                itemHolder.badge.setPadding(dp(4), 0, dp(4), 0);
            } else {
                itemHolder.badge.setText("");
                itemHolder.badge.setPadding(0, 0, 0, 0);
            }
        } else {
            itemHolder.badge.setVisibility(View.GONE);
        }
        // Listeners are set on every bind so they capture this position's module; a recycled
        // holder would otherwise report its old module.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onItemClick(module);
                }
            }
        });
        itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no tap follows it; without a drag
                // listener the press is left unhandled.
                if (mDragStartListener != null) {
                    mDragStartListener.onStartDrag(itemHolder);
                    return true;
                }
                return false;
            }
        });
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        HeadHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView badge;

        ItemHolder(View itemView) {
            super(itemView);
            // These casts rely on createItemView having set these ids on one ImageView and two
            // TextViews.
            icon = (ImageView) itemView.findViewById(android.R.id.icon);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            badge = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
