/*
 * Sets parsed guide lists on the GuideManager singleton and checks which codes should still show.
 * A listed code with status 0 shows; status 1, an unlisted code, a marked code or a null list does
 * not.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.model.GuideList;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * The guides of the user-init answer decide which one-time pop-ups still show (MainActivity 6001/6005/
 * 6024/6026, TabMeFragment 6007, BabySignFragment 6009 ...).
 */
public class GuideManagerTest {

    @Test
    public void guideShowsWhileItsStatusIsZeroAndStopsOnceMarked() {
        // parsed the way ObjResponse(GuideList.class) parses the answer body
        GuideList list = new Gson().fromJson(
                "{\"guidelist\":[{\"id\":\"6005\",\"status\":0},{\"id\":\"6007\",\"status\":1}]}",
                GuideList.class);
        // A singleton, so the list set here stays for any later use in the same process.
        GuideManager manager = GuideManager.getInstance();
        manager.setGuideList(list);

        assertEquals("6005", list.getGuidelist().get(0).getGuideCode());
        assertTrue(manager.shouldShowGuide("6005"));
        assertFalse("a shown guide", manager.shouldShowGuide("6007"));
        assertFalse("a code the server did not list", manager.shouldShowGuide("6024"));

        // Marks the code in the manager only. Setting the same list object again brings status 0
        // back, which shows the parsed item was not changed.
        manager.setGuideState("6005", 1);
        assertFalse(manager.shouldShowGuide("6005"));

        manager.setGuideList(list);
        assertTrue("a new answer replaces the states", manager.shouldShowGuide("6005"));
        manager.setGuideList(null);
        assertFalse(manager.shouldShowGuide("6005"));
    }
}
