/*
 * Serves a pager with a fixed list of fragments and titles, and supplies the sliding tab strip
 * with a custom tab view per page. Each time the pager fetches a fragment, that fragment gets
 * arguments built from the CommonBean at the same index in the list given to setCommonDatas.
 * Arguments are attached only inside getItem, so setCommonDatas has to run before pages are
 * created. Tab select and unselect callbacks do nothing.
 */
package com.bridarex.personal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parenting.model.CommonBean;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import java.util.List;

public class QaTabAdapter extends FragmentStatePagerAdapter implements SlidingTabLayout.CustomTabProvider {

    private List<Fragment> listFragment;
    private String[] listTitle;
    private Context mContext;
    private List<CommonBean> mCommonLists;

    public QaTabAdapter(Context mContext, FragmentManager fm, List<Fragment> listFragment, String[] listTitle) {
        super(fm);
        this.listFragment = listFragment;
        this.listTitle = listTitle;
        this.mContext = mContext;
    }

    /**
     * Replaces the list used for fragment arguments; pages the pager has already created keep
     * their old arguments.
     */
    public void setCommonDatas(List<CommonBean> commonList){
        mCommonLists = commonList;
    }


    @Override
    public Fragment getItem(int position) {
        // The fragment comes from the fixed list by index, so the same instance is returned on
        // every fetch for a position.
        Fragment fragment = listFragment.get(position);
        if (null != fragment) {
            // Runs on every fetch, so a null Bundle from getBundle also clears any earlier
            // arguments.
            fragment.setArguments(getBundle(position));
        }
        return fragment;
    }

    /**
     * Returns null when there is no common data; otherwise a Bundle holding the bean at this
     * position under "CommonBean". If the index is past the end of the list, the exception is
     * caught and the empty Bundle is returned. For example, with 3 fragments and 2 beans, position
     * 2 gets an empty Bundle.
     */
    private Bundle getBundle(int position){
        Bundle bundle = null;
        if(mCommonLists == null || mCommonLists.size() == 0){
            return bundle;
        }

        try {
            bundle = new Bundle();
            CommonBean commonBean = mCommonLists.get(position);
            if(null != commonBean){
                bundle.putSerializable("CommonBean",commonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            return bundle;
        }
    }
    @Override
    public int getCount() {
        // The page count follows the fragment list, so the titles array must be at least as long
        // to avoid an index error in getPageTitle.
        return listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle[position];
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        // Inflated with no parent and without using position, so every tab gets the same layout
        // with no per-page content.
        View tabView=View.inflate(mContext,R.layout.layout_qa_tab,null);
        return tabView;
    }

    @Override
    public void tabSelect(View tab) {

    }

    @Override
    public void tabUnselect(View tab) {

    }
}
