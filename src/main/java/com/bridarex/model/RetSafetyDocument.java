/*
 * Wraps a list of SafetyDocument entries under the saferemarks key; the getter returns null until
 * a list is set.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class RetSafetyDocument implements KeepClass {
    private List<SafetyDocument> saferemarks;

    public List<SafetyDocument> getSaferemarks() {
        return saferemarks;
    }

    public void setSaferemarks(List<SafetyDocument> saferemarks) {
        this.saferemarks = saferemarks;
    }
}
