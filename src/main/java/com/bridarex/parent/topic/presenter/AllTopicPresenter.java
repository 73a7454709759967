/*
 * Loads the all-topics list and opens a topic's detail screen for its view. loadData sends the
 * list request with a last_id cursor on the UI-thread request path and hands the typed result or
 * the error to the attached view. jumpAct starts the detail activity with the topic id and name as
 * extras.
 */
package com.bridarex.parent.topic.presenter;

import com.bridarex.http.CommunityRequestParam;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.topic.contract.AllTopicContract;
import com.bridarex.raisingchild.http.ServerConst;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.IntentBuilder;

/**
 * Presenter of the all-topics grid: asks the topic list a page at a time (lastId cursor) and opens
 * a tapped topic's detail page.
 */
public class AllTopicPresenter extends BaseParentPresenter implements AllTopicContract.IAllTopicPresent {

    @Override
    public void loadData(String lastTime) {
        CommunityRequestParam param = new CommunityRequestParam(ServerConst.getAllTopicList);
        // The parameter named lastTime is sent under the key last_id, and the caller chooses its
        // value for the page it wants.
        param.put("last_id", lastTime);
        HttpManager.requestOnUiThread(param, new TypedResponseCallback<TopicBeforePostList>(TopicBeforePostList.class) {
            // Both callbacks cast the attached view to the topic-list view type, so the presenter
            // must be attached to a view of that kind.
            @Override
            public void onTaskSucc(TopicBeforePostList result) {
                ((AllTopicContract.IAllTopicView<TopicBeforePostList>) getAttachedView()).loadSuccess(result);
            }

            @Override
            public void onTaskFail(ApiError error) {
                ((AllTopicContract.IAllTopicView<TopicBeforePostList>) getAttachedView()).loadError(error);
            }

            @Override
            public boolean hasCanceled() {
                // Ties cancellation to the view's lifetime: once the view is detached this returns
                // true.
                return isViewDetached();
            }
        });
    }

    @Override
    public void jumpAct(String topicId, String topicTitle) {
        // Starts from getActivity(), so it needs the presenter to be attached to an activity. The
        // extras are keyed topicId and topicName.
        IntentBuilder.from(getActivity(), TopicDetailActivity.class).putExtra("topicId", topicId)
                .putExtra("topicName", topicTitle)
                .start();
    }
}
