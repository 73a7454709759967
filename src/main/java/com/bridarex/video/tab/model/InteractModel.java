/*
 * Keeps the rows of the interaction feed and the two ids used to page it. Rows live in topData.
 * The adapter reads them through getItem, getItemAt and getItemCount, and pushTopData,
 * pushBottomData, removeTailData and clearData change them. recordId derives topId and bottomId
 * from each loaded list. loadCacheInteract reads up to 20 rows from InteractDao using topId.
 * loadTopInteract and loadBottomInteract request server pages keyed by topId and bottomId. The ids
 * change only through recordId, so each load reuses the ids recorded after an earlier one.
 */
package com.bridarex.video.tab.model;

import com.bridarex.R;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.pay.util.thread.TaskExecutor;
import com.bridarex.video.tab.adapter.IAdapterData;
import com.bridarex.video.tab.bean.span.ColorSegment;
import com.bridarex.video.tab.bean.span.IconSegment;
import com.bridarex.video.tab.bean.span.InviteSegment;
import com.bridarex.video.tab.bean.span.MessageListBean;
import com.bridarex.video.tab.bean.span.RichMessage;
import com.bridarex.video.tab.db.InteractDao;
import com.bridarex.video.tab.network.TabRequestApi;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class InteractModel implements IAdapterData,ITabListener.IInteractModel{
    /**
     * Rows the adapter reads by index. pushBottomData inserts at index 0, pushTopData appends at
     * the end, and removeTailData cuts from a given index to the end.
     */
    private ArrayList<RichMessage> topData = new ArrayList<>();
    /**
     * getPushData returns this list itself rather than a copy, so changes the caller makes to it
     * show up here too.
     */
    private ArrayList<RichMessage> pushData = new ArrayList<>();
    private long topId = 0;//当前顶部节点id，存库读库拉取数据，均依赖顶部
    private long bottomId = 0;//当前底部节点id，拉取服务器数据依赖。
    /**
     * Starts true, and only setHasMoreTop changes it. While it is false, loadTopInteract answers
     * with an error right away and sends no request.
     */
    private boolean moreTopFlag = true;
    /**
     * Becomes false only after a non-null bottom page has been dispatched, whether or not the dao
     * write then succeeds. An error response or a parse failure leaves the next bottom load still
     * counted as the first.
     */
    private boolean firstBottomLoad = true;//是否为第一次拉取底部数据

    private InteractDao dao = new InteractDao();
    private ITabListener.INetWork network = new TabRequestApi();

    /**
     * Delegates to getItemAt, so an out-of-range index yields null instead of an exception.
     */
    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    private long getTopId(){
        return topId;
    }

    private long getBottomId(){
        return bottomId;
    }

    @Override
    public boolean hasMoreTop() {
        return moreTopFlag;
    }

    @Override
    public void setHasMoreTop(boolean has) {
        this.moreTopFlag = has;
    }

    /**
     * 根据加载的数据记录顶部和底部节点id
     */
    @Override
    public void recordId(ArrayList<RichMessage> list,boolean fromTop,boolean forceTop,boolean reload) {
        // A null or empty list leaves both ids unchanged. Example with mids [50, 49, 48]: reload
        // or fromTop sets topId to 48 and leaves bottomId alone. Otherwise bottomId becomes 48,
        // and topId becomes 50 if topId is still 0 or forceTop is set.
        if (list!=null&&!list.isEmpty()){
            // reload takes precedence over both fromTop and forceTop and returns before bottomId
            // is touched.
            if (reload) {
                topId = list.get(list.size() - 1).getMid();
                return;
            }
            if (fromTop){
                topId = list.get(list.size() - 1).getMid();
            }else {
                bottomId = list.get(list.size() - 1).getMid();
                // A topId of 0 means no top has been recorded yet, so the first bottom load
                // anchors the top at its first row.
                if (topId==0||forceTop) {
                    topId = list.get(0).getMid();
                }
            }
        }
    }

    @Override
    public void removeTailData(int t) {
        // Removing from the end backward means each remove(i) drops the current last element, so
        // nothing shifts. With size 5 and t 2 it removes indices 4, 3 and 2 and leaves two rows. A
        // t of 0 empties the list, and a t at or above the size removes nothing.
        int size = topData.size();
        for (int i = size-1;i>=t;i--){
            topData.remove(i);
        }
    }

    /**
     * 新推送数据存储
     */
    @Override
    public void addPushData(ArrayList<RichMessage> list) {
        // A null or empty list is ignored. Duplicates are appended as they come.
        if (list!=null&&!list.isEmpty()) {
            pushData.addAll(list);
        }
    }

    @Override
    public ArrayList<RichMessage> getPushData() {
        return pushData;
    }

    @Override
    public void loadCacheInteract(final MainThreadValueCallback<ArrayList<RichMessage>> callback) {
        // The dao query runs as a task on TaskExecutor rather than on the caller's thread. topId
        // is read when the task runs, so a recordId call made in between changes which rows the
        // query uses.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<RichMessage> list = dao.queryInteracts(getTopId(),20);
                    callback.dispatchSuccess(list);
                } catch (Exception e) {
                    // A failing query is printed and reported to the callback as an error.
                    e.printStackTrace();
                    callback.dispatchError(0,"");
                }
            }
        });
    }

    @Override
    public void loadTopInteract(final MainThreadValueCallback<MessageListBean> callback) {
        // Once the top is marked as reached, the request is skipped and the callback gets an error
        // with an empty message.
        if (!hasMoreTop()){
            callback.dispatchError(0,"");
            return;
        }
        // Sends topId with type 3. Bottom loads send bottomId with type 1 or 2 instead.
        network.getInteractData(getTopId(),3, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    OkResponse response = new ResponseWrapper(httpTask).getResponse();
                    // Only the code "10000" counts as success. The body is then reparsed with
                    // org.json, and a null result from MessageListBean.parse is reported as an
                    // error with code 0.
                    if ("10000".equals(response.mCode)) {
                        JSONObject jsonObject = new JSONObject(response.mBody.toString());
                        MessageListBean page = MessageListBean.parse(jsonObject);
                        if (page!=null) {
                            callback.dispatchSuccess(page);
                        } else {
                            callback.dispatchError(0,"");
                        }
                    } else {
                        callback.dispatchError(0,response.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.dispatchError(0,"");
                }
            }
        });
    }

    @Override
    public void loadBottomInteract(final MainThreadValueCallback<MessageListBean> callback) {
        //需要区分第一次和后续的拉取，第一次拉取需要凸显未读数据。
        int type = firstBottomLoad ? 1: 2;
        // bottomId stays 0 until a recordId call that is neither fromTop nor reload sets it, so an
        // earlier request is keyed by 0.
        network.getInteractData(getBottomId(),type,new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask httpTask) {
                // Separates a failure before success, which still has to be reported, from a
                // failure in the later dao write, after which the callback has already received
                // its one outcome.
                boolean dispatched = false;
                try {
                    OkResponse response = new ResponseWrapper(httpTask).getResponse();
                    if ("10000".equals(response.mCode)) {
                        JSONObject jsonObject = new JSONObject(response.mBody.toString());
                        MessageListBean page = MessageListBean.parse(jsonObject);
                        if (page!=null) {
                            // The page is marked for highlighting only while firstBottomLoad is
                            // still true when the response is handled.
                            page.setShowHighlight(firstBottomLoad);
                            callback.dispatchSuccess(page);
                            dispatched = true;
                            // Success is dispatched before the page is written to the dao. The
                            // flag is cleared after both (or after a failed write), so the first
                            // page reaches replaceInteracts with true.
                            dao.replaceInteracts(firstBottomLoad,page.getList());
                            firstBottomLoad = false;
                        } else {
                            callback.dispatchError(0,"");
                        }
                    } else {
                        callback.dispatchError(0,response.msg);
                    }
                } catch (Exception e) {
                    // A JSON or parse exception is reported as an error; a failed write after
                    // success only clears the first-load flag.
                    e.printStackTrace();
                    if (dispatched) {
                        firstBottomLoad = false;
                    } else {
                        callback.dispatchError(0,"");
                    }
                }
            }
        });
    }

    @Override
    public void pushTopData(ArrayList<RichMessage> data) {
        // A null argument makes addAll throw a NullPointerException.
        topData.addAll(data);
    }

    @Override
    public void pushBottomData(RichMessage item) {
        // Inserting at index 0 shifts the index of every existing row up by one, so positions held
        // before the call now point one row earlier in the data.
        topData.add(0,item);
    }

    /**
     * 清空数据
     */
    @Override
    public void clearData() {
        // Only topData is emptied. pushData, topId, bottomId, moreTopFlag and firstBottomLoad keep
        // their values.
        topData.clear();
    }

    //模拟网络请求
    private MessageListBean buildPage(long startId, int count, boolean top2bottom){
        MessageListBean page = new MessageListBean();
        page.setHasMore(true);
        ArrayList<RichMessage> list = new ArrayList<>();
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId).setBgColor("#ffff66"));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId).setBgColor("#ff3399"));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        startId = top2bottom ? startId+1:startId-1;
        list.add(buildItem(startId));
        page.setList(list);
        return page;
    }

    private RichMessage buildItem(long mid){
        RichMessage message = new RichMessage();
        message.setMid(mid);

        ArrayList segmentArrayList = new ArrayList();
        segmentArrayList.add(new ColorSegment(mid+"李小宝的爸爸 ","#00b6f8"));
        segmentArrayList.add(new IconSegment(R.drawable.video_hd_header,null));
        segmentArrayList.add(new ColorSegment(" 送出爱心","#999999"));
        segmentArrayList.add(new IconSegment(-1,"http://img.lanrentuku.com/img/allimg/1506/5-150626144514.gif"));
        segmentArrayList.add(new ColorSegment("10点关爱。","#ff951c"));
        segmentArrayList.add(new IconSegment(-1,"http://img.lanrentuku.com/img/allimg/1407/5-140FGZ249-51.gif"));
        segmentArrayList.add(new ColorSegment("10点关爱。","#ff951c"));
        segmentArrayList.add(new ColorSegment("10点关爱。 ","#ff951c"));
        segmentArrayList.add(new IconSegment(R.drawable.video_xun1,null));
        segmentArrayList.add(new ColorSegment(" 送出爱心","#999999"));
        segmentArrayList.add(new IconSegment(R.drawable.video_xun2,null));
        segmentArrayList.add(new ColorSegment(" ","#999999"));
        segmentArrayList.add(new IconSegment(R.drawable.video_xun3,null));
        segmentArrayList.add(new ColorSegment(" 送出爱心","#999999"));
        segmentArrayList.add(new ColorSegment("送出爱心\n","#999999"));

        //添加续费服务
        segmentArrayList.add(new InviteSegment("","服务已过期，为TA续费","#ff2c2d"));
        message.setSegments(segmentArrayList).buildText();
        return message;
    }

    @Override
    public int getItemCount() {
        return topData==null?0:topData.size();
    }

    /**
     * An out-of-range index makes ArrayList.get throw. The exception is printed and null is
     * returned, so readers of this method receive null for such positions.
     */
    public RichMessage getItemAt(int i){
        RichMessage item = null;
        try {
            item = topData.get(i);
        }catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }
}
