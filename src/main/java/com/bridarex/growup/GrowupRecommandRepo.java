package com.bridarex.growup;

import com.bridarex.growupguide.GrowupDataChangeManage;

/**
 * The recommended photo groups of the growth guide, kept for the current account and baby.
 * Logout and a baby switch clear them, so the next account or baby never sees the last one's groups.
 */
public class GrowupRecommandRepo {

    private GrowupRecommandRepo() {
    }

    /**
     * Empties the shared recommended list in place, so every screen that holds it sees it empty.
     */
    public static void clear() {
        GrowupDataChangeManage.getInstance().getItems().clear();
    }
}
