package com.calvorix.view.guiderelate;

/**
 * The Guide under its other name.
 */
public class GuideController extends Guide {

    GuideController(GuideBuilder builder) {
        super(builder);
    }
}
