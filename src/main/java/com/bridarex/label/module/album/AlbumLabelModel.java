/*
 * Turns AlbumLabelNetwork calls into MtopCallback results for listing, deleting and adding album
 * labels. Each method returns without any network call when its callback is null. All three
 * network callbacks report hasCanceled as false. Success and failure both go to the caller's
 * callback, and an error is passed on only as its message text.
 */
package com.bridarex.label.module.album;

import com.bridarex.http.AlbumLabelNetwork;
import com.bridarex.http.callback.ResponseCallback;
import com.bridarex.label.ITagModel;
import com.bridarex.label.LabelGroup;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.label.bean.album.RetLabel;
import com.bridarex.pay.mtop.MtopCallback;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.StringUtils3;

/**
 * Description: 相册标签
 */
public class AlbumLabelModel implements ITagModel<AlbumLabel> {

    /**
     * Created once in the constructor and reused for every request this model makes.
     */
    private AlbumLabelNetwork albumLabelNetwork;

    public AlbumLabelModel() {
        this.albumLabelNetwork = new AlbumLabelNetwork();
    }

    @Override
    public void getTagData(final MtopCallback callback) {
        // Without a callback nothing could receive the result, so no request is made.
        if (callback == null) {
            return;
        }

        albumLabelNetwork.getAlbumLabels(new ResponseCallback(RetLabel.class) {
            @Override
            public void onTaskSucc(Object data) {
                deliverLabels((RetLabel) data);
            }

            @Override
            public void onFailure(ApiError apiError) {
                callback.onError(apiError.getMessage());
            }

            public void deliverLabels(RetLabel retLabelList) {
                // When the response is null, an empty LabelGroup is still delivered, so callers
                // always get onSuccess rather than nothing.
                LabelGroup labelGroup = new LabelGroup<>();
                if (null != retLabelList) {
                    labelGroup.setUserLabel(retLabelList.getUserLabel());
                    labelGroup.setSystemLabel(retLabelList.getSystemLabel());
                }
                callback.onSuccess(labelGroup);
            }

            // Always reports not canceled, so results are delivered whatever the state of the
            // caller.
            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void deleteTag(final AlbumLabel data, final MtopCallback callback) {
        if (null == callback) {
            return;
        }

        albumLabelNetwork.deleteAlbumLabel(data, new ResponseCallback(Object.class) {
            // Set from the raw response in parseResult before onTaskSucc runs, because the success
            // payload itself is not used.
            private String message;

            @Override
            public ApiResult parseResult(String string) throws Exception {
                // Calls the base parser first so normal parsing is kept, then copies the server's
                // message out of the result.
                ApiResult result = super.parseResult(string);
                message = result.getMessage();
                return result;
            }

            @Override
            public void onFailure(ApiError apiError) {
                callback.onError(apiError.getMessage());
            }

            // A missing server message becomes an empty string, so onSuccess never receives null
            // from this path.
            @Override
            public void onTaskSucc(Object data) {
                //成功后，返回消息提示
                callback.onSuccess(null != message ? message : "");
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void addTag(final String labelName, final MtopCallback<AlbumLabel> callback) {
        if (null == callback)
            return;
        //非法参数
        if (StringUtils3.isEmpty(labelName)) {
            return;
        }

        // Uses RequestCallback, so failures arrive through onTaskError instead of onFailure as in
        // the other two methods.
        albumLabelNetwork.addAlbumLabel(labelName, new RequestCallback(AlbumLabel.class) {
            @Override
            public void onTaskSucc(Object data) {
                deliverLabel((AlbumLabel) data);
            }

            @Override
            public void onTaskError(ApiError apiError) {
                callback.onError(apiError.getMessage());
            }

            public void deliverLabel(AlbumLabel albumLabel) {
                // Overwrites the returned label's name with the requested one before handing it to
                // the caller.
                albumLabel.setLabelName(labelName);// 完善返回结果返回
                callback.onSuccess(albumLabel);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }
}
