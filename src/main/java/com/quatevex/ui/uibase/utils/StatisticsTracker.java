package com.quatevex.ui.uibase.utils;

/**
 * The statistics helper that each BaseModel holds; models record nothing through it yet.
 */
public class StatisticsTracker {
}
