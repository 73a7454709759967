/*
 * Fetches one page of content for a tag from the open server and turns the parsed LibraryTagBean
 * into a flat list of BaseBean rows for the caller's DataCallBack. loadData builds the POST
 * request, and its listener passes the bean to buildContentList on success or forwards the error
 * code and message on failure. On page 0 the list begins with a header row holding the tag and its
 * filtered child tags. Then comes either an empty-state row or the items whose content type is
 * supported.
 */
package com.bridarex.parent.find.model;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.childtask.bean.TaskEmptyBean;
import com.bridarex.parent.find.bean.LibraryTagBean;
import com.bridarex.parent.find.contract.LibraryTagContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class LibraryTagModel extends BaseParentModel implements LibraryTagContract.IModel {
    private static final String TAG = "LibraryTagModel";

    @Override
    public void loadData(final int page, String tagId, final DataCallBack callback) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/tag/getContentList/v1.0", 0, false);
        param.put("page", page);
        // The tag id arrives as a string and is sent as a long, with 0L given to parseLong as its
        // fallback value.
        param.put("tagId", StringUtils2.parseLong(tagId, 0L));
        param.put("pageSize", 20);
        param.setRequestMediaType(2);

        HttpManager.requestPostingToMainThread(param, new IntegralRequestTask<LibraryTagBean>(LibraryTagBean.class) {
            @Override
            public void onResult(LibraryTagBean o) {
                if (callback != null) {
                    // When buildContentList returns null, onSuccess receives null rather than an
                    // empty list.
                    List<BaseBean> list = buildContentList(page, o);
                    callback.onSuccess(list);
                }
            }

            @Override
            public boolean hasCanceled() {
                // Returning false means this listener never reports itself as cancelled.
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (callback != null) {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }
        });
    }

    /**
     * Returns null when the response or its tag is missing. Otherwise it returns rows in display
     * order: the header (page 0 only), then either the empty-state row (page 0 with no data) or
     * the data items that pass isSupportedContentType.
     */
    private List<BaseBean> buildContentList(int page, LibraryTagBean o) {
        if (o == null) return null;
        LogUtil.debug(TAG , "getData: o = " + o.toString());
        List<BaseBean> list = new ArrayList<>();

        // add first header
        LibraryTagBean.TagBean bean = o.getTag();
        if (bean == null) {
            return null;
        } else {

            // tag list
            List<LibraryTagBean.TagBean> tagList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(o.getTagList())) {
                for (int i = 0; i < o.getTagList().size(); i++) {
                    LibraryTagBean.TagBean tb = o.getTagList().get(i);
                    // Only child tags whose display value equals "wiki-3" go into the header; null
                    // entries are skipped.
                    if (tb != null
                            && "wiki-3".equals(tb.getDisplay())) {
                        tagList.add(tb);
                    }
                }
            }

            LibraryTagBean.LibraryTagDetailBean detailBean = new LibraryTagBean.LibraryTagDetailBean();
            detailBean.setTag(bean);
            detailBean.setTagList(tagList);
            // The header is built every time but added only for page 0, so later pages return
            // items alone.
            if (page == 0)
                list.add(detailBean);

            // is list empty
            List<LibraryTagBean.DataBean> datas = o.getData();
            if (CollectionUtils.isEmpty(datas)) {
                if (page == 0) {
                    TaskEmptyBean taskEmptyBean = new TaskEmptyBean();
                    SBApplication.getInstance();
                    taskEmptyBean.setTaskEmptyText(Core.getContext().getResources().getString(R.string.nodata_text));
                    list.add(taskEmptyBean);
                }
                // Returns early on empty data: page 0 yields the header plus the empty-state row,
                // and a later page yields an empty list.
                return list;
            } else {
                for (int i = 0; i < datas.size(); i++) {

                    LibraryTagBean.DataBean db = datas.get(i);
                    if (db != null && isSupportedContentType(db.getContentType())) {

                        // The check uses the index in the raw data, not in the output list. For
                        // example, on page 0 with data [A type 1, B type 5, C type 2], A gets no
                        // top line, B is dropped and C gets one. If item 0 is unsupported, every
                        // kept item on page 0 shows a top line.
                        if (page == 0 && i == 0) {
                            db.setShowTopLine(false);
                        } else {
                            db.setShowTopLine(true);
                        }
                        list.add(db);
                    }
                }
            }
        }
        LogUtil.debug(TAG , "getData: list = " + list.toString());
        LogUtil.debug(TAG , "getData: list.size() = " + list.size());
        return list;
    }

    /**
     * Accepts content types 1, 2, 3, 13 and 14; any other value keeps the item out of the list.
     */
    private boolean isSupportedContentType(int contentType) {
        switch (contentType) {
            case 1:
            case 2:
            case 3:
            case 13:
            case 14:
                return true;
            default:
                return false;
        }
    }
}
