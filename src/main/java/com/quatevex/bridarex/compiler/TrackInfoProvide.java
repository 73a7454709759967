package com.quatevex.bridarex.compiler;

/**
 * Gives a page's tracking name from its class's simple name (TrackInfo holds the table);
 * TrackUtil loads the implementation by name.
 */
public interface TrackInfoProvide {

    String getTrackNameByClass(String clsName);
}
