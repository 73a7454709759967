/*
 * Builds a two-link guide chain on construction, in which a level 3 handler passes higher-level
 * requests on to a level 4 handler.
 */
package com.bridarex.school.guide;

public class GuideManager2 {

    private LevelThreeHandler handler;
    public GuideManager2() {
        buildChain();
    }

    private void buildChain() {
        handler = new LevelThreeHandler();
        handler.setNextHandler(new LevelFourHandler());
    }

    public void process() {

    }



}
