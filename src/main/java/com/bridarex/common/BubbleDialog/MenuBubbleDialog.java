/*
 * Arrow bubble that shows a vertical menu: showMenu records the placement mode, calls showAt
 * (which builds the list through createContentView), then turns parallel title, icon and badge
 * lists into MenuBean rows and hands them with the click listener to the adapter.
 * adjustContentPosition then moves the bubble horizontally according to that mode, and each row
 * shows its title, an optional icon and at most one badge. The position field is read by all three
 * steps, so it must be set before showAt runs.
 */
package com.bridarex.common.BubbleDialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.im.chat.utils.ChatUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.decoration.DividerDecoration;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;

import java.util.ArrayList;
import java.util.List;

public class MenuBubbleDialog extends ArrowBubbleDialog {


    /**
     * Placement modes read by createContentView and adjustContentPosition; POSITION_DEFAULT keeps
     * the placement chosen by the base dialog.
     */
    public static int POSITION_LEFT = 0;
    public static int POSITION_ALIGN_START = 1;
    public static int POSITION_DEFAULT = 2;
    public static int POSITION_CENTER = 3;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<MenuBean, BaseViewHolder> adapter;
    private MaxHeightLinearLayout2 contentLayout;
    private List<MenuBean> menus;
    private int position = POSITION_DEFAULT;
    /**
     * Stays 0 with the one-argument constructor, which leaves the layout's height uncapped.
     */
    private double maxHeight;

    public MenuBubbleDialog(Context context) {
        super(context);
    }

    public MenuBubbleDialog(Context context, double maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }


    /**
     * Before showMenu has built adapter the list is only stored. showMenu then replaces the
     * adapter data with its own list.
     */
    public void setItems(List<MenuBean> items) {
        this.menus = items;
        if (adapter != null) {
            adapter.setData(menus);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected View createContentView() {
        // Only the centered mode uses its own layout; every other mode shares the more-menu
        // layout.
        if (position == POSITION_CENTER) {
            contentLayout = (MaxHeightLinearLayout2) LayoutInflater.from(context).inflate(R.layout.layout_home_contact_menu_list, null);
        } else {
            contentLayout = (MaxHeightLinearLayout2) LayoutInflater.from(context).inflate(R.layout.layout_more_menu_list, null);
        }
        // A value of 0 or below skips the cap; a positive value is truncated to whole pixels.
        if (maxHeight > 0) {
            contentLayout.setMaxHeight((int) maxHeight);
        }
        recyclerView = contentLayout.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrap(context));
        RecyclerViewCornerRadius formListDecoration = new RecyclerViewCornerRadius(recyclerView);
        formListDecoration.setCornerRadius(DisplayUtils.dpToPx(context, 6.0F));
        recyclerView.addItemDecoration(formListDecoration);
        recyclerView.addItemDecoration(new DividerDecoration(0xffeeeeee, DisplayUtils.dpToPx(context, 0.5f)));
        adapter = new BaseRecyclerAdapter<MenuBean, BaseViewHolder>() {
            @Override
            protected BaseViewHolder createBaseViewHolder(ViewGroup parent) {
                return new BaseViewHolder<MenuBean>(parent, R.layout.layout_more_menu_item) {
                    TextView title;
                    ImageView imgPic;
                    ImageView ivNew;
                    ImageView ivRedDot;
                    @Override
                    protected void initView(View itemView) {
                        super.initView(itemView);
                        title = itemView.findViewById(R.id.tv_title);
                        imgPic = itemView.findViewById(R.id.img_pic);
                        ivNew = itemView.findViewById(R.id.iv_new);
                        ivRedDot = itemView.findViewById(R.id.iv_red_dot);
                    }

                    @Override
                    public void updateView(MenuBean data, int position) {
                        // getType returns an Integer that is unboxed for the comparison; type 2
                        // shows the new badge, 1 the red dot, and the default 0 or any other value
                        // hides both.
                        if (MenuBean.MenuType.TYPE_NEW == data.getType()) {
                            ivNew.setVisibility(View.VISIBLE);
                            ivRedDot.setVisibility(View.GONE);
                        } else if (MenuBean.MenuType.TYPE_DOT == data.getType()) {
                            ivNew.setVisibility(View.GONE);
                            ivRedDot.setVisibility(View.VISIBLE);
                        } else {
                            ivNew.setVisibility(View.GONE);
                            ivRedDot.setVisibility(View.GONE);
                        }
                        title.setText(data.getTitle());
                        // Rows whose icon list was shorter than the titles keep a null icon, so
                        // their image view is hidden instead of showing whatever a reused holder
                        // last displayed.
                        if (data.getIcon() == null) {
                            imgPic.setVisibility(View.GONE);
                        } else {
                            imgPic.setVisibility(View.VISIBLE);
                            imgPic.setImageResource(data.getIcon());
                        }
                    }
                };
            }
        };
        recyclerView.setAdapter(adapter);
        return contentLayout;
    }

    @Override
    protected void adjustContentPosition(ImageView ivArrow, LinearLayout contentWrapLayout) {
        // The base placement runs first, and the chosen mode then changes only the x position.
        super.adjustContentPosition(ivArrow, contentWrapLayout);
        if (position != POSITION_DEFAULT) {
            float arrowX = ivArrow.getX();
            int arrowWidth = ivArrow.getWidth();
            float popX = contentWrapLayout.getX();
            int popWith = contentWrapLayout.getWidth();
            if (position == POSITION_ALIGN_START) {
                // Starts the bubble 10dp left of the arrow's left edge.
                contentWrapLayout.setX(arrowX - DisplayUtils.dpToPx(context, 10.0F));
            } else if (position == POSITION_LEFT) {
                // Places the bubble wholly to the left of the arrow: with the arrow at x 300, 10dp
                // as 30px, an arrow 33px wide and a bubble 200px wide, x becomes 300 - 30 - 33 -
                // 200 = 37.
                contentWrapLayout.setX(arrowX - DisplayUtils.dpToPx(context, 10.0F) - arrowWidth - popWith);
            } else if (position == POSITION_CENTER) {
                // Centers the bubble on the screen regardless of the arrow: a 1080px screen and a
                // 400px bubble give x = (1080 - 400) / 2 = 340.
                contentWrapLayout.setX((DisplayUtils.getScreenWidth(context) - popWith) / 2);
            }
        }
    }

    /**
     * Shortcut with no icons, no badges and the default placement.
     */
    public void showMenu(int[] location, List<String> title, BaseRecyclerAdapter.OnItemHolderClickListener listener) {
        showMenu(location, title, null, null, POSITION_DEFAULT, listener);
    }

    public void showMenu(int[] location, List<String> title, List<Integer> icons, BaseRecyclerAdapter.OnItemHolderClickListener listener) {
        showMenu(location, title, icons, null, POSITION_DEFAULT, listener);
    }

    public void showMenu(int[] location, List<String> title, List<Integer> icons, List<Integer> type, int position, BaseRecyclerAdapter.OnItemHolderClickListener listener) {
        // Must be set before showAt, because showAt calls createContentView, which picks the
        // layout from position and creates adapter.
        this.position = position;
        super.showAt(location);
        // Reapplied after showAt, which had set match-parent to true, so this menu keeps its own
        // width.
        setOutsideColor(0x29000000);
        setMatchParent(false);
        List<MenuBean> items = new ArrayList<>();
        // A null or empty title list yields an empty menu, and icons and types are then ignored.
        if (!ChatUtils.isEmpty(title)) {
            for (String s : title) {
                MenuBean bean = new MenuBean();
                bean.setTitle(s);
                items.add(bean);
            }
            if (!ChatUtils.isEmpty(icons)) {
                // Icons are matched to titles by index, so the icon list must not be longer than
                // the title list or items.get throws IndexOutOfBoundsException; a shorter list
                // leaves the last rows without icons.
                for (int i = 0; i < icons.size(); i++) {
                    MenuBean menuBean = items.get(i);
                    menuBean.setIcon(icons.get(i));
                }
            }
            if (!ChatUtils.isEmpty(type)) {
                // Types follow the same index rule as icons; rows beyond the type list keep type
                // 0.
                for (int i = 0; i < type.size(); i++) {
                    MenuBean menuBean = items.get(i);
                    menuBean.setType(type.get(i));
                }
            }
        }
        // adapter exists only because showAt ran above. This list replaces any list passed to
        // setItems.
        adapter.setData(items);
        adapter.setOnItemHolderClickListener(listener);
    }
}
