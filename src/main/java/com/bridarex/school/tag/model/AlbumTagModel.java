/*
 * Sends the three label requests to the configured server host: fetching the label list, and
 * adding or deleting one label of type 3 owned by the current user. Each call builds a
 * CommonRequestParam, attaches the current access token as a bearer header, and hands the request
 * to HttpManager.requestOnUiThread. An anonymous listener forwards the outcome to the caller's
 * DataCallBack. The list fetch parses its body through TagListParser, while add and delete take
 * any body as a plain Object. All three listeners report themselves cancelled once this model is
 * destroyed.
 */
package com.bridarex.school.tag.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.home.bean.ParamLabelBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.tag.contract.BaseTagContract;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumTagModel extends BaseParentModel implements BaseTagContract.IModel {


    /**
     * Asks for labels under four scopes in one request and delivers them already filtered,
     * deduplicated and ordered by TagListParser; a null callback is allowed, and the result is
     * then dropped.
     */
    @Override
    public void getTagData(final DataCallBack<ArrayList<AlbumLabel>> callBack) {
        CommonRequestParam commonRequestParam =
                new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/config/label/get/v1.0",
                        1, true);
        // Scope 3 is keyed by the current user id and scope 2 by the current school id, while
        // scopes 4 and 1 go with an empty object id; both lookups dereference UserManager's user
        // and school info, so these must be present.
        List<ParamLabelBean>  paramLabelBeenList=new ArrayList<>();
        paramLabelBeenList.add(new ParamLabelBean(3L, UserManager.getInstance().getUserInfo().getUserid()));
        paramLabelBeenList.add(new ParamLabelBean(4L, ""));
        paramLabelBeenList.add(new ParamLabelBean(2L, UserManager.getInstance().getSchoolInfo().getSchoolid()));
        paramLabelBeenList.add(new ParamLabelBean(1L, ""));
        commonRequestParam.put("labelList",paramLabelBeenList);
        // The token is read from UserManager when the request is built, and the same header is
        // built the same way in all three requests.
        commonRequestParam.addHeader("Authorization", "Bearer " + UserManager.getInstance().getUserInfo().getAccessToken());
        HttpManager.requestOnUiThread(commonRequestParam,
                new ParseTaskListener<ArrayList<AlbumLabel>>() {

                    @Override
                    public ResponseBean parseBody(String result) throws Exception {
                        // Returns a bean carrying the top-level codes and message and, when
                        // successful, the ordered label list.
                        return TagListParser.parseTagList(result);
                    }

                    @Override
                    public void onResult(ArrayList<AlbumLabel> result) {
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onTaskError(ResultBean2 error) {
                        // Base error handling runs first, then the caller receives the error's
                        // code and message.
                        super.onTaskError(error);
                        if (callBack != null) {
                            callBack.onError(error.getCode(), error.getMsg());
                        }
                    }

                    // Reports the request as cancelled once this model has been destroyed.
                    @Override
                    public boolean hasCanceled() {
                        return AlbumTagModel.this.isDestroyed();
                    }

                });
    }

    /**
     * Removes one label by name from the current user's type-3 labels; the response is passed to
     * the callback as a raw Object.
     */
    @Override
    public void deleteTag(String name, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam =
                new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/config/label/del/v1.0",
                        1, true);
        commonRequestParam.put("content", name);
        commonRequestParam.put("objectId", UserManager.getInstance().getUserInfo().getUserid());
        // labelType 3 with the user id as objectId mirrors the first scope that getTagData sends.
        commonRequestParam.put("labelType", 3);
        commonRequestParam.addHeader("Authorization", "Bearer " + UserManager.getInstance().getUserInfo().getAccessToken());
        HttpManager.requestOnUiThread(commonRequestParam, new IntegralRequestTask<Object>(
                Object.class) {

            @Override
            public void onResult(Object result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            // Failures arrive through onTaskFailed here, not onTaskError as in getTagData, and no
            // base handling is invoked.
            @Override
            public void onTaskFailed(ResultBean2 error) {
                if (callBack != null) {
                    callBack.onError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return AlbumTagModel.this.isDestroyed();
            }
        });
    }

    /**
     * Same request shape as deleteTag but sent to the add endpoint; a null callback is tolerated
     * and the outcome is then ignored.
     */
    @Override
    public void addTag(String name, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam =
                new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/config/label/add/v1.0",
                        1, true);
        commonRequestParam.put("content", name);
        commonRequestParam.put("objectId", UserManager.getInstance().getUserInfo().getUserid());
        commonRequestParam.put("labelType", 3);
        commonRequestParam.addHeader("Authorization", "Bearer " + UserManager.getInstance().getUserInfo().getAccessToken());
        HttpManager.requestOnUiThread(commonRequestParam, new IntegralRequestTask<Object>(
                Object.class) {

            @Override
            public void onResult(Object result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                if (callBack != null) {
                    callBack.onError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return AlbumTagModel.this.isDestroyed();
            }
        });
    }

}
