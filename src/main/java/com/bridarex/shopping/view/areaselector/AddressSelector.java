/*
 * Builds a four-level area picker in code: a row of four tab labels above a list, backed by a DAO
 * session on the local area database. showLevel queries the rows for one level, which are the
 * children of the item picked one level up; it stores the row objects in items and their names in
 * the adapter at the same positions, then redraws the tabs. A list click records the item for the
 * current level, clears every lower choice and tries to move one level down. At street level, or
 * when the next level has no rows, the listener receives all four choices, and the lower ones may
 * be null. Tapping a tab lists that level again.
 */
package com.bridarex.shopping.view.areaselector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.shopping.view.areaselector.global.Database;
import com.bridarex.shopping.view.areaselector.model.City;
import com.bridarex.shopping.view.areaselector.model.County;
import com.bridarex.shopping.view.areaselector.model.Province;
import com.bridarex.shopping.view.areaselector.model.Street;
import com.calvorix.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

import ixravan.CityDao;
import ixravan.CountyDao;
import ixravan.DaoMaster;
import ixravan.DaoSession;
import ixravan.StreetDao;

/**
 * 省/市/区/街道 四级地址选择器：上方一行为各级已选项（点击回到该级），下方列表为当前级的地区，
 * 数据取自本地地区库 {@link Database#NAME}.db（启动页从 assets/area.db 拷入 databases/）。选到最后一级（或下一级没有数据）时通知监听器。
 */
public class AddressSelector implements AdapterView.OnItemClickListener {

    /**
     * Level values double as indexes into tabs and into the selected array in updateTabs, so their
     * order 0 to 3 must stay in step.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;
    private static final int LEVEL_STREET = 3;

    private final Context context;
    private final View view;
    private final TextView[] tabs = new TextView[4];
    private final ListView listView;
    /**
     * Raw DAO objects for the level on show, in the same order as the adapter's names, so a list
     * position maps straight to its object.
     */
    private final List<Object> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private DaoSession session;

    private Province province;
    private City city;
    private County county;
    private Street street;
    /**
     * Only showLevel changes this, and only when the target level has rows to list.
     */
    private int level = LEVEL_PROVINCE;

    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = LocalDisplay.dp2px(10);
        // tabLevel is copied into a final local so that each click handler keeps its own level.
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabs[i] = tab;
            tabBar.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Height 0 with weight 1 lets the list fill whatever space the tab row leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        view = root;
        // Lists the provinces at once, which also creates the database session.
        showLevel(LEVEL_PROVINCE);
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private DaoSession getSession() {
        // Created on first call and reused after that; the path is built from the package name, so
        // it points into the app's own databases folder.
        if (session == null) {
            // The file that the launcher's MediaFileUtils.copyDatabaseFromAssets copies assets/area.db to.
            session = DaoMaster.newDevSession(context.getApplicationContext(),
                    "/data/data/" + context.getPackageName() + "/databases/" + Database.NAME + ".db");
        }
        return session;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes items, which showLevel filled in step with the adapter.
        Object item = items.get(position);
        // A new pick voids every pick below it, because those belonged to the old parent; for
        // example, choosing a new city clears county and street but keeps the province.
        if (level == LEVEL_PROVINCE) {
            province = (Province) item;
            city = null;
            county = null;
            street = null;
        } else if (level == LEVEL_CITY) {
            city = (City) item;
            county = null;
            street = null;
        } else if (level == LEVEL_COUNTY) {
            county = (County) item;
            street = null;
        } else {
            street = (Street) item;
        }
        // At street level showLevel is never called; otherwise an empty next level (for example a
        // county with no streets) ends the pick here with street null, and updateTabs runs because
        // a failed showLevel does not redraw the tabs.
        if (level == LEVEL_STREET || !showLevel(level + 1)) {
            updateTabs();
            if (listener != null) {
                listener.onAddressSelected(province, city, county, street);
            }
        }
    }

    /**
     * 列出某一级的地区；该级没有数据时不切换并返回 false。
     */
    private boolean showLevel(int newLevel) {
        List<?> list;
        if (newLevel == LEVEL_PROVINCE) {
            list = getSession().getProvinceDao().loadAll();
        } else if (newLevel == LEVEL_CITY && province != null) {
            list = getSession().getCityDao().queryBuilder()
                    .where(CityDao.Properties.Province_id.eq(province.getId())).list();
        } else if (newLevel == LEVEL_COUNTY && city != null) {
            list = getSession().getCountyDao().queryBuilder()
                    .where(CountyDao.Properties.City_id.eq(city.getId())).list();
        } else if (newLevel == LEVEL_STREET && county != null) {
            list = getSession().getStreetDao().queryBuilder()
                    .where(StreetDao.Properties.County_id.eq(county.getId())).list();
        } else {
            return false;
        }
        // An empty lower level is refused, so the view never moves to a blank list; the province
        // level is shown even when it is empty.
        if (list.isEmpty() && newLevel != LEVEL_PROVINCE) {
            return false;
        }
        // Picks below newLevel are kept, so after jumping back with a tab, the current tab still
        // shows its earlier pick until a new click clears the lower ones.
        level = newLevel;
        items.clear();
        items.addAll(list);
        List<String> names = new ArrayList<>();
        for (Object item : list) {
            names.add(nameOf(item));
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        updateTabs();
        return true;
    }

    private void updateTabs() {
        Object[] selected = {province, city, county, street};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            // Tabs above the current level show their pick; the current tab shows its pick if
            // there is one, otherwise a red prompt; lower tabs are hidden. At level 2 with no
            // county chosen, for example, this gives province and city in black, a red prompt, and
            // the street tab hidden.
            if (i < level || (i == level && selected[i] != null)) {
                tab.setVisibility(View.VISIBLE);
                tab.setText(nameOf(selected[i]));
                tab.setTextColor(Color.BLACK);
            } else if (i == level) {
                tab.setVisibility(View.VISIBLE);
                tab.setText(R.string.tv_please_select);
                tab.setTextColor(Color.RED);
            } else {
                tab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the empty string for null or any other type, so an unset level shows blank text.
     */
    private static String nameOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).getName();
        } else if (item instanceof City) {
            return ((City) item).getName();
        } else if (item instanceof County) {
            return ((County) item).getName();
        } else if (item instanceof Street) {
            return ((Street) item).getName();
        }
        return "";
    }
}
