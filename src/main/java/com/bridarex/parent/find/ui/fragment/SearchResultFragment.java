/*
 * Maps tab content types to result pages; any other type returns null, so the base class shows no
 * tab for it.
 */
package com.bridarex.parent.find.ui.fragment;

public class SearchResultFragment extends SearchResultBaseFragment {
    @Override
    public SearchBaseFragment getFragment(int type) {
        // 1: article, 16: audio/video albums
        if(type == 1)
            return new SearchArticleFragment();
        else if (type == 16) {
            return new SearchVisualFragment();
        }
        return null;
    }
}
