package com.calvorix.view.guiderelate;

/**
 * The Guide under the name GuideBuilder.build() hands out.
 */
public class GuideView extends GuideController {

    GuideView(GuideBuilder builder) {
        super(builder);
    }
}
