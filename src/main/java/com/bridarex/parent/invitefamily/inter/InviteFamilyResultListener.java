/*
 * Share outcome callback; InviteFamilyBaseDialog's instance reacts only to shareSucc and leaves
 * failure and cancel empty.
 */
package com.bridarex.parent.invitefamily.inter;

import com.quatevex.sharesdk.ShareData;

public interface InviteFamilyResultListener {
    void shareSucc(ShareData shareData);

    void shareFail(ShareData shareData);

    void shareCancel();

}
