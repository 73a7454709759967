package com.quatevex.subscription.search.db;

import static org.junit.Assert.assertEquals;

import com.bridarex.parent.find.presenter.SearchActivityPresenter;
import com.quatevex.common.Core;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search history storage: the words the find screen's search adds are kept
 * newest first, five at most; a sixth word drops the oldest (the store used to read oldest first, so the
 * newest earlier word was dropped instead), and searching a kept word again moves it to the front once.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryHelperTest {

    private final SearchActivityPresenter presenter = new SearchActivityPresenter();

    @Before
    public void setUp() {
        // the history is one store for the whole app; this test needs it empty to count to five
        SearchHistoryHelper.getInstance(Core.getInstance()).clearAll();
    }

    private List<String> words() {
        List<String> words = new ArrayList<>();
        for (SearchHistoryKeywords keywords : SearchHistoryHelper.getInstance(Core.getInstance()).loadAll()) {
            words.add(keywords.getContent());
        }
        return words;
    }

    @Test
    public void fiveNewestWordsAreKeptNewestFirst() {
        for (String word : new String[]{"sleep", "potty", "teeth", "colic", "crawl", "fever"}) {
            presenter.addHistory(new SearchHistoryKeywords(word));
        }
        assertEquals(Arrays.asList("fever", "crawl", "colic", "teeth", "potty"), words());

        presenter.addHistory(new SearchHistoryKeywords("teeth"));
        assertEquals(Arrays.asList("teeth", "fever", "crawl", "colic", "potty"), words());
    }
}
