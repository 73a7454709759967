/*
 * Opens BaseListActivity subclasses and checks three things: the base layout's views, the status
 * views laid over the list, and the page numbers passed to doHttpRequest as refresh and load-more
 * succeed, fail and end. ListPage turns off adapter load-more, so paging goes through
 * SmartRefreshLayout, and it returns no presenter. It records every requested page and every
 * retry. PlainListPage binds only the list. setUp installs a throwable listener through
 * UIBaseConfig before any page opens, and open fails the test if that listener caught anything
 * during opening.
 */
package com.quatevex.ui.uibase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatevex.ui.uibase.R;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.inter.IUIBaseThrowableListener;
import com.quatevex.ui.uibase.presenter.DefaultPresenter;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list page on BaseListActivity (on BaseActivity): it opens inside the base layout with its
 * toolbar, refresh layout and list, switches its status views over the list, and pages through
 * refresh and load-more.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    /**
     * Filled by the listener set in setUp; open requires it to be empty.
     */
    private final List<Throwable> caught = new ArrayList<>();

    public static class ItemAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    }

    public static class ListPage extends BaseListActivity<ItemAdapter, DefaultPresenter> {
        final List<Integer> requestedPages = new ArrayList<>();
        final List<StatusLayoutType> retries = new ArrayList<>();

        @Override
        protected DefaultPresenter initPresenter() {
            // Returning null makes the page run with no presenter.
            return null;
        }

        @Override
        public ItemAdapter initRecyclerAdapter() {
            return new ItemAdapter();
        }

        @Override
        protected boolean enabledUsedAdapterLoadMore() {
            // Adapter load-more is turned off; the tests drive load-more through the refresh
            // layout's autoLoadMore instead.
            return false;
        }

        @Override
        protected void doHttpRequest(int pageNo) {
            // Keeps every page number asked for, in order, for the paging tests to compare.
            requestedPages.add(pageNo);
        }

        @Override
        public void statusLayoutRetry(View retryView, StatusLayoutType type) {
            retries.add(type);
        }
    }

    /** A list page without a refresh layout: it binds only its list. */
    public static class PlainListPage extends ListPage {
        @Override
        public void initView(View view, @Nullable Bundle savedInstanceState) {
            // Binds the recycler view alone, with no refresh layout.
            bindView((RecyclerView) view.findViewById(R.id.recyclerView));
        }
    }

    @Before
    public void setUp() {
        UIBaseConfig.setThrowableListener(new IUIBaseThrowableListener() {
            @Override
            public void catchThrowable(Throwable throwable) {
                caught.add(throwable);
            }
        });
    }

    private ListPage open() {
        return open(ListPage.class);
    }

    private <P extends ListPage> P open(Class<P> pageClass) {
        ActivityController<P> controller = Robolectric.buildActivity(pageClass);
        // The theme is set before setup so the AppCompat views in the base layout can inflate;
        // NoActionBar leaves the bar to the layout's own ToolBarView.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        P page = controller.setup().get();
        // The message lists the caught throwables, so a failure shows what went wrong during
        // opening.
        assertTrue("errors while opening: " + caught, caught.isEmpty());
        return page;
    }

    @Test
    public void opensWithToolbarListAndSwitchesStatusViews() {
        ListPage page = open();
        View root = page.getRootView();
        assertNotNull(root);
        assertTrue(root.findViewById(R.id.toolBarView) instanceof ToolBarView);
        assertTrue(page.getSmartRefreshLayout() == root.findViewById(R.id.refreshLayout));
        RecyclerView list = page.getRecyclerView();
        assertTrue(list.getAdapter() == page.getAdapter());
        page.setToolBarTitle("Records");

        View content = page.getSmartRefreshLayout();
        // Loading and empty views hide the refresh layout with INVISIBLE rather than GONE, and the
        // status view shows in its place.
        page.showLoadingLayout();
        assertEquals(View.INVISIBLE, content.getVisibility());

        page.showEmptyLayout();
        assertEquals(View.VISIBLE, page.getDefaultEmptyLayout().getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());

        // Switching to the net error view hides the empty view with GONE. A click on the net error
        // view reaches statusLayoutRetry with NET_ERROR.
        page.showNetErrorLayout();
        assertEquals(View.GONE, page.getDefaultEmptyLayout().getVisibility());
        assertEquals(View.VISIBLE, page.getDefaultNetErrorLayout().getVisibility());
        page.getDefaultNetErrorLayout().performClick();
        assertEquals(Arrays.asList(StatusLayoutType.NET_ERROR), page.retries);

        // Hiding the status layout shows the content again and hides the status view.
        page.hideStatusLayout();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, page.getDefaultNetErrorLayout().getVisibility());
    }

    @Test
    public void refreshAndLoadMoreRequestPagesAndRepeatAFailedPage() {
        ListPage page = open();
        SmartRefreshLayout refresh = page.getSmartRefreshLayout();

        // autoRefresh is expected to request page 1.
        assertTrue(refresh.autoRefresh());
        page.setAdapterData(new ArrayList<>(Arrays.asList("a", "b")));
        // true says more pages remain, so the next load-more asks for page 2.
        page.loadComplete(true);
        assertTrue(refresh.autoLoadMore());
        // A failed load-more does not advance the page, so the retry asks for page 2 again.
        page.loadMoreFail();
        assertTrue(refresh.autoLoadMore());
        page.setAdapterData(new ArrayList<>(Arrays.asList("c")));
        // false marks this as the last page.
        page.loadComplete(false);

        // Pages 1, 2, 2 are the refresh, the failed load-more and its retry. The 2 rows from the
        // refresh plus the 1 from the retry make 3 items.
        assertEquals(Arrays.asList(1, 2, 2), page.requestedPages);
        assertEquals(3, page.getAdapter().getData().size());
        // no more pages: load-more stays off, refresh comes back and starts at page 1 again
        assertTrue(!refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        // Index 3 is the page requested by the final refresh.
        assertEquals(Integer.valueOf(1), page.requestedPages.get(3));
    }

    @Test
    public void aPageWithoutRefreshLayoutRequestsAndCompletesItsFirstPage() {
        PlainListPage page = open(PlainListPage.class);

        // Without a refresh layout the request is started by hand; the no-argument doHttpRequest
        // is expected to ask for page 1.
        page.doHttpRequest();
        page.setAdapterData(new ArrayList<>(Arrays.asList("a", "b")));
        page.loadComplete(true);

        assertEquals(Arrays.asList(1), page.requestedPages);
        assertEquals(2, page.getAdapter().getData().size());
    }

    @Test
    public void aPullToRefreshAfterAutoLoadMoreFinishesTheRefresh() {
        ListPage page = open();
        SmartRefreshLayout refresh = page.getSmartRefreshLayout();
        assertTrue(refresh.autoRefresh());
        page.setAdapterData(new ArrayList<>(Arrays.asList("a", "b")));
        page.loadComplete(true);
        // This load-more starts but is never completed before the refresh below.
        page.autoLoadMore();

        // The refresh starts while the load-more is still open; its loadComplete must still end
        // the refresh.
        assertTrue(refresh.autoRefresh());
        page.setAdapterData(new ArrayList<>(Arrays.asList("c")));
        page.loadComplete(true);

        assertFalse("the refresh spinner is finished", refresh.isRefreshing());
    }
}
