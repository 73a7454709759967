/*
 * Drives the live interact list. It loads messages through InteractModel, buffers new ones, and
 * feeds them into the RecyclerView through TabInteractAdapter, using InteractHandler to pace
 * pushes and periodic reloads. New messages enter at position 0 one at a time, while older pages
 * fetched as the user scrolls are appended after the last item. LoadingFlag is shared state:
 * loadingBottom and loadingTop each keep one request of their kind in flight, inited marks that
 * data is shown, and topFlag invalidates stale older-page results. The owner calls onPrepare to
 * start and onDestroy to stop the timers and leave the VideoEvent observer list.
 */
package com.bridarex.video.tab.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.utils.Utils;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.tab.adapter.IAdapterData;
import com.bridarex.video.tab.adapter.TabInteractAdapter;
import com.bridarex.video.tab.bean.span.MessageListBean;
import com.bridarex.video.tab.bean.span.RichMessage;
import com.bridarex.video.tab.model.ITabListener;
import com.bridarex.video.tab.model.InteractModel;
import com.bridarex.video.tab.model.LoadingFlag;
import com.bridarex.video.tab.view.IconGetter;
import com.bridarex.video.tab.view.IconGetterListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action0;

public class InteractPresenter implements IconGetterListener, Observer {
    private static final String TAG = "interact";
    /**
     * Push buffer size above which bottom loads are deferred, and below which a deferred load
     * resumes.
     */
    private static final int BufferIdealSize = 10;
    /**
     * Used in controlListSize: the model is asked to trim at this value minus one.
     */
    private static final int ListDataMaxSize = 200;

    private ITabListener.IInteractView mInteractView;
    private ITabListener.IInteractModel mInteractModel;
    private TabInteractAdapter mInteractAdapter;

    private InteractHandler mInteractHandler;

    private LoadingFlag mLoadingFlag = new LoadingFlag();

    public InteractPresenter(ITabListener.IInteractView interactFragment) {
        mInteractView = interactFragment;
        mInteractModel = new InteractModel();
        // The adapter reads rows straight from the model, so every model change below is followed
        // by the matching notify call on the adapter.
        mInteractAdapter = new TabInteractAdapter((IAdapterData) mInteractModel);
        mInteractView.setAdapter(mInteractAdapter);
        mInteractView.addOnScrollListener(onScrollListener);
        mInteractHandler = new InteractHandler(this);
        // Registers with the icon loader and the VideoEvent observable; onDestroy removes the
        // VideoEvent registration.
        IconGetter.getInstance().setListener(this);
        VideoEvent.getInstance().addObserver(this);
    }

    public void onPrepare() {
        // loadingBottom is raised here so that no periodic or event-driven bottom load starts
        // before the first result or the cache fallback finishes.
        mLoadingFlag.loadingBottom = true;
        mInteractModel.loadBottomInteract(new MainThreadValueCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean interactRet) {
                MyLog.d(TAG, "init bottom data success");
                loadLeastCallback.onSuccess(interactRet);
            }

            @Override
            public void onError(int errCode, String msg) {
                // If the first network load fails, cached messages are shown instead.
                loadCacheData();
            }
        });
    }

    private void loadCacheData() {
        if (isFinished()) return;
        MyLog.d(TAG, "loadCacheData");
        mInteractModel.loadCacheInteract(new MainThreadValueCallback<ArrayList<RichMessage>>() {
            @Override
            public void onSuccess(ArrayList<RichMessage> ret) {
                try {
                    if (isFinished()) return;
                    if (ret != null && !ret.isEmpty()) {
                        // Cached messages are inserted at the start of the list and the view jumps
                        // to position 0; inited is set only when the cache had items.
                        mInteractModel.recordId(ret, true, false, false);
                        mInteractModel.pushTopData(ret);
                        mInteractAdapter.notifyItemRangeInserted(0, ret.size());
                        mInteractView.scrollToBottom();
                        mLoadingFlag.inited = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLoadingFlag.loadingBottom = false;
                // Whether or not the cache had data, the next network attempt is scheduled 300
                // seconds later.
                mInteractHandler.sendLoadBottomEvent(300);
            }

            @Override
            public void onError(int errCode, String msg) {
                if (isFinished()) return;
                mLoadingFlag.loadingBottom = false;
                mInteractHandler.sendLoadBottomEvent(300);
            }
        });
    }

    public void onDestroy() {
        mInteractHandler.onDestroy();
        VideoEvent.getInstance().deleteObserver(this);
    }

    /**
     * Returns true only when the view has an activity that is finishing; a null activity or an
     * exception counts as not finished, so callbacks carry on.
     */
    private boolean isFinished() {
        try {
            Activity mContext = mInteractView.getActivity();
            if (mContext != null && mContext.isFinishing()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // Loads an older page when the last visible row is within two of the end; for example, 50
        // items with row 48 visible gives 50 < 51.
        private void loadMoreTopIfNeed() {
            if (mInteractModel.hasMoreTop()) {
                RecyclerView.Adapter adapter = mInteractAdapter;
                int itemCount = adapter.getItemCount();
                int lastPosition = mInteractView.getLastVisiblePosition();
                if (itemCount < lastPosition + 3) {
                    loadMoreTopInteract();
                }
            }
        }

        // Set on drag, so that only a user scroll, and not a programmatic one, can trigger an
        // older-page load when the list settles.
        private boolean fromUser = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            try {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Pushing pauses while the user drags and resumes when the list is idle,
                        // so new rows do not shift the list under a finger.
                        mInteractHandler.setCanPushNewMsg(true);
                        if (fromUser) {
                            loadMoreTopIfNeed();
                            fromUser = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mInteractHandler.setCanPushNewMsg(false);
                        fromUser = true;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private MainThreadValueCallback<MessageListBean> loadLeastCallback = new MainThreadValueCallback<MessageListBean>() {
        @Override
        public void onSuccess(MessageListBean retInteract) {
            try {
                if (isFinished()) return;
                // A highlighted response replaces what is shown. topFlag is bumped so any
                // in-flight older-page result is dropped, the list is cleared, and has-more-top is
                // reset.
                if (mLoadingFlag.inited) {
                    if (retInteract.isShowHighlight()) {
                        mLoadingFlag.topFlag++;
                        mInteractModel.setHasMoreTop(true);
                        int curCount = mInteractAdapter.getItemCount();
                        if (curCount > 0) {
                            mInteractModel.clearData();
                            mInteractAdapter.notifyItemRangeRemoved(0, curCount);
                        }
                        mLoadingFlag.inited = false;
                    }
                }
                ArrayList<RichMessage> tmp = retInteract.getList();
                if (tmp != null && !tmp.isEmpty()) {
                    // New messages go to the push buffer instead of the list, and the handler then
                    // drains them one per 500 ms.
                    mInteractModel.recordId(retInteract.getList(), false, retInteract.isShowHighlight(), false);
                    mInteractModel.addPushData(tmp);
                    mInteractHandler.sendPushEvent();
                    mLoadingFlag.inited = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared outside the try, so an exception above cannot leave bottom loading stuck.
            mLoadingFlag.loadingBottom = false;
            if (retInteract != null) {
                try {
                    // If the server has more, load again at once (loadMoreBottomInteract defers
                    // while the buffer holds over 10); otherwise wait the server-given interval in
                    // seconds.
                    if (retInteract.isHasMore()) {
                        mLoadingFlag.needLoadBottom = true;
                        loadMoreBottomInteract();
                    } else {
                        mInteractHandler.sendLoadBottomEvent(retInteract.getRefreshInterval());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            try {
                if (isFinished()) return;
                mLoadingFlag.loadingBottom = false;
                // On failure, retry after 300 seconds.
                mInteractHandler.sendLoadBottomEvent(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void loadMoreTopInteract() {
        // Older pages are fetched only once some data is shown, and only one at a time.
        if (!mLoadingFlag.inited) return;

        if (!mLoadingFlag.loadingTop) {
            MyLog.d(TAG, "loadMoreTopInteract");
            mLoadingFlag.loadingTop = true;
            // Snapshot of topFlag; if a highlighted refresh bumps it before the reply arrives, the
            // reply is discarded.
            final int topFlag = mLoadingFlag.topFlag;
            mInteractModel.loadTopInteract(new MainThreadValueCallback<MessageListBean>() {
                @Override
                public void onSuccess(MessageListBean interactRet) {
                    try {
                        if (isFinished()) return;
                        if (topFlag == mLoadingFlag.topFlag) {
                            ArrayList<RichMessage> list = interactRet.getList();
                            mInteractModel.setHasMoreTop(interactRet.isHasMore());
                            if (list != null && !list.isEmpty()) {
                                mInteractModel.recordId(interactRet.getList(), false, false, true);
                                RecyclerView.Adapter adapter = mInteractAdapter;
                                int itemCount = adapter.getItemCount();
                                mInteractModel.pushTopData(list);
                                int lastPosition = mInteractView.getLastVisiblePosition();
                                adapter.notifyItemRangeInserted(itemCount, list.size());
                                // Scrolls only if the former last row was visible; for example, 20
                                // items with row 19 visible gives 19 <= 19.
                                if (itemCount - 1 <= lastPosition) {
                                    mInteractView.scrollDown();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLoadingFlag.loadingTop = false;
                }

                @Override
                public void onError(int errCode, String msg) {
                    mLoadingFlag.loadingTop = false;
                }
            });
        }
    }

    public void loadMoreBottomInteract() {
        if (isFinished()) return;
        // Skips when a bottom load is running or the buffer holds over 10 messages, and records
        // needLoadBottom so pushMessage resumes loading once the buffer drops below 10. For
        // example, 11 buffered defers the load, and draining to 9 triggers it.
        if (mLoadingFlag.loadingBottom || mInteractModel.getPushData().size() > BufferIdealSize) {
            mLoadingFlag.needLoadBottom = true;
            return;
        }
        MyLog.d(TAG, "loadMoreBottomInteract");
        mLoadingFlag.loadingBottom = true;
        mLoadingFlag.needLoadBottom = false;
        mInteractModel.loadBottomInteract(loadLeastCallback);
    }

    @Override
    public void onGetIcon() {
        // The redraw is posted to the main thread, where adapter notifications must run.
        Utils.doOnMainThread(new Action0() {
            public void call() {
                try {
                    if (null != mInteractAdapter) {
                        mInteractAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Trimming triggers only above 250 items. The removals notified start at the count left after
     * trimming and cover every item the model dropped.
     */
    private void controlListSize() {
        try {
            TabInteractAdapter adapter = mInteractAdapter;
            int itemCount = adapter.getItemCount();
            if (itemCount > ListDataMaxSize + BufferIdealSize * 5) {
                MyLog.d(TAG, "controlListSize delete maxSize:" + ListDataMaxSize);
                int index = ListDataMaxSize - 1;
                // The count is read before and after the model call; if it drops from 260 to 200,
                // removals at positions 200 to 259 are notified.
                mInteractModel.removeTailData(index);
                int remainCount = adapter.getItemCount();
                adapter.notifyItemRangeRemoved(remainCount, itemCount - remainCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves one buffered message into the list, but only when row 0 is visible (first position 0
     * or less), so a reader scrolled away is not moved. Returns true when a message was pushed, so
     * the handler schedules the next one.
     */
    public boolean pushMessage() {
        ArrayList<RichMessage> cacheList = mInteractModel.getPushData();
        if (cacheList == null || cacheList.isEmpty()) return false;
        int firstPosition = mInteractView.getFirstVisiblePosition();
        if (firstPosition <= 0) {
            RichMessage msg = cacheList.get(0);
            if (msg != null) {
                mInteractModel.pushBottomData(msg);
                mInteractAdapter.notifyItemInserted(0);
                mInteractView.scrollToBottom();
                // The buffered item is removed only after it is in the list; a null head item
                // stops the push chain and stays in the buffer.
                cacheList.remove(0);
                controlListSize();
                if (mLoadingFlag.needLoadBottom && cacheList.size() < BufferIdealSize) {
                    loadMoreBottomInteract();
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof VideoEvent && data instanceof Integer) {
                Integer event = (Integer) data;
                // Event 0 requests a refresh; the load runs on the main thread, where the list
                // state is touched.
                switch (event) {
                    // refresh interact event
                    case 0:
                        MyLog.d(TAG, "interactPresenter update event RefreshInteract");
                        Utils.doOnMainThread(new Action0() {
                            @Override
                            public void call() {
                                loadMoreBottomInteract();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
