/*
 * Callbacks for taps on an author card: one for the header image and one for the follow control.
 * The follow callback also passes the tapped view and the item's position, and authorData may be
 * null in both.
 */
package com.bridarex.parent.find.inter;

import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.parent.find.bean.AuthorCardBean;
import com.bridarex.parent.find.bean.AuthorCardData;

public interface OnAuthorCardItemClickListener {
    void onItemAuthorHeaderImageClick(AuthorCardBean feedModel, @Nullable AuthorCardData.AuthorData authorData);

    void onItemAuthorFollowClick(AuthorCardBean feedModel, @Nullable AuthorCardData.AuthorData authorData, View view,int position);

}
