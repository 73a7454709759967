/*
 * Holds two nested callback interfaces. One pair likes or cancels a like, keyed by a non-null id
 * plus position, type, user id and info id. The other shares a bean at a position.
 */
package com.bridarex.parent.schoolyard.inter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bridarex.parent.bean.BaseMultiTypeBean;

public interface SharePraiseComment {

    public interface ZanInterface {
        void onCancelZan(@NonNull String id, int position, String type, String userId, String infoId, String extra);

        void onZan(ImageView imageView, @NonNull String id, int position, String type, String userId, String infoId);
    }

    public interface ShareInterface {
        void share(BaseMultiTypeBean baseMultiTypeBean, int position);
    }
}
