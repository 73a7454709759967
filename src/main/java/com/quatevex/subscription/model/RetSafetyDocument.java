/*
 * Wraps the list of SafetyDocument entries in the saferemarks field. The list is stored and
 * returned as is and may be null.
 */
package com.quatevex.subscription.model;

import java.util.List;

public class RetSafetyDocument {

    private List<SafetyDocument> saferemarks;

    public List<SafetyDocument> getSaferemarks() {
        return saferemarks;
    }

    public void setSaferemarks(List<SafetyDocument> saferemarks) {
        this.saferemarks = saferemarks;
    }
}
