/*
 * Callbacks for user feedback on an ad at a location: starting a complaint, closing, complaining,
 * and a successful complaint submission.
 */
package com.bridarex.parent.inter;

import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdvBean;

public interface AdUserFeedbackListener {

    void startComplain(int location, AdFeedbackBean info, AdvBean advBean);

    void adClose(int location,AdFeedbackBean info, AdvBean advBean);

    void adComplain(int location,AdFeedbackBean info, AdvBean advBean);

    void commitComplainSuc(int location);
}
