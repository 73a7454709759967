/*
 * Fetches an operational alert for the current school type and region and, if it has an image and
 * an id, shows it as a full image dialog at most three times per user and alert. The request
 * result decides between showOperationalAlert and an immediate false dismiss to the
 * PopupManagerListener; the listener is optional here and every call on it is null-checked. The
 * per-user count lives in the AppParams cache under a key from makeUserKey, is read into showCount
 * in the response handler and written back after each successful show. extractH5Url pulls a page
 * address out of the alert's jump data for the statistics reports.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.popup.bean.OperationAlertBean;
import com.bridarex.parent.popup.bean.PopupCounterBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.RegionUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * 运营弹窗
 */
public class OperationalAlertDialog {

    private static final String LOG_TAG = "OperationalNewDialog";

    Dialog dialog;

    private String popupId;

    /**
     * show takes no code argument, so this value is the one reported to the listener.
     */
    private String popupCode = "1113";

    /**
     * Carries the stored display count from the response handler to showOperationalAlert, where it
     * is incremented and saved; it is shared by calls on the same instance.
     */
    int showCount;

    PopupCounterBean popupBean;

    public PopupCounterBean getPopupBean() {
        return popupBean;
    }

    public void setPopupBean(PopupCounterBean popupBean) {
        this.popupBean = popupBean;
    }

    public void show(final ActivityInterface activity, String popupId, final PopupManagerListener listener) {
        this.popupId = popupId;
        if(listener != null) {
            listener.onPopupStart(popupId, popupCode);
        }
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/alert/getOperationAlert/v1.0", 1, false);
        param.put("schoolType", RegionUtils.getSchoolType());
        param.put("zipcode", RegionUtils.getRegionCode());
        param.put("clientType", 1);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<OperationAlertBean>(OperationAlertBean.class) {
            @Override
            public void onResult(final OperationAlertBean bean) {
                // An alert without data or without an image counts as nothing to show and ends
                // with a false dismiss.
                if (bean != null && bean.getAlertData() != null && !TextUtils.isEmpty(bean.getAlertData().getImage())) {
                    // The id is required because it forms the count key and is sent with every
                    // statistics report.
                    if (TextUtils.isEmpty(bean.getAlertData().getId())) {
                        if(listener != null) {
                            listener.onPopupDissmis(OperationalAlertDialog.this.popupId, OperationalAlertDialog.this.popupCode, false);
                        }
                        return;
                    }
                    // 同一用户同一弹窗最多显示 3 次
                    showCount = AppParams.getInstance().getParamsCache().get(makeUserKey(bean.getAlertData().getId()), int.class, Integer.valueOf(0));
                    LogUtil.error(LOG_TAG, "dev count ：" + showCount);
                    // E.g. a stored count of 3 stops here, while a count of 2 lets the alert show
                    // once more and the write after showing stores 3.
                    if (showCount >= 3) {
                        if(listener != null) {
                            listener.onPopupDissmis(OperationalAlertDialog.this.popupId, OperationalAlertDialog.this.popupCode, false);
                        }
                        return;
                    }
                    showOperationalAlert(activity, bean,listener);
                } else {
                    if(listener != null) {
                        listener.onPopupDissmis(OperationalAlertDialog.this.popupId, OperationalAlertDialog.this.popupCode, false);
                    }
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // After the base error handling, the listener is still told the popup closed
                // without showing.
                super.onTaskError(resultBean);
                if(listener != null) {
                    listener.onPopupDissmis(OperationalAlertDialog.this.popupId, OperationalAlertDialog.this.popupCode, false);
                }
            }
        });
    }

    /**
     * Builds "<alertId>_<userId>", e.g. alert "a1" and user "42" give "a1_42"; it dereferences
     * UserManager's user info, so a signed-in user must be present.
     */
    public String makeUserKey(String activityId) {
        return activityId + "_" + UserManager.getInstance().getUserInfo().getUserid();
    }

    private void showOperationalAlert(final ActivityInterface activity, final OperationAlertBean alertBean,final PopupManagerListener listener) {
        final View dialogView = LayoutInflater.from(activity.getActivity().getApplicationContext()).inflate(R.layout.dialog_operational_pop, null);
        ImageView ivGuide = (ImageView)dialogView.findViewById(R.id.ivGuide);
        // The image view is a square with the short-side length, and the same width and height go
        // to resizeImageUrl so the requested image matches the view.
        int width = DisplayUtils2.shortSide;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ivGuide.getLayoutParams();
        lp.width = width;
        lp.height = width;

        String addres = ImageUrlUtils.resizeImageUrl(alertBean.getAlertData().getImage(), lp.width, lp.height);


        ImageLoader.loadImage(new ValueHolder(activity.getActivity()), ivGuide,addres,
                R.drawable.bg_default_pop);
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only navigates and dismisses when jump data is present; with empty jump
                // data the tap does nothing and the dialog stays open.
                if (alertBean.getAlertData() != null) {
                    String jumpData = alertBean.getAlertData().getJumpData();
                    if (!TextUtils.isEmpty(jumpData)) {
                        // The raw jump data drives the navigation, while extractH5Url only
                        // supplies a url for the click report.
                        SchoolStatistics.reportActivityFrameClick(alertBean.getAlertData().getId(), extractH5Url(alertBean.getAlertData().getJumpData()));
                        JumpUtils.jumpByString((Activity) activity.getActivity(), jumpData, (JumpListener) null);
                        if(dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        dialogView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                // The close report reads the alert id and jump data again after dismiss has been
                // called.
                SchoolStatistics.reportActivityFrameClose(alertBean.getAlertData().getId(),extractH5Url(alertBean.getAlertData().getJumpData()));

            }
        });
        // The dialog is built only while the activity is not finishing; otherwise the popup ends
        // with a false dismiss and the stored count is left unchanged.
        if (activity.getActivity().getApplicationContext() != null && !activity.getActivity().isFinishing()) {
            dialog = new Dialog(activity.getActivity(), R.style.Theme_dialog);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.width = DisplayUtils2.shortSide;
            wl.height = DisplayUtils2.longSide;
            dialog.getWindow().setAttributes(wl);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(listener != null) {
                        listener.onPopupDissmis(OperationalAlertDialog.this.popupId, OperationalAlertDialog.this.popupCode, true);
                    }
                }
            });
            // With no listener the dialog shows unconditionally; with one, onPopupPrepare must
            // approve it.
            if(listener == null || listener.onPopupPrepare(popupId,popupCode)){
                dialog.show();
                if(listener != null) {
                    listener.onPopupShow(popupId,popupCode,dialog);
                }
                SchoolStatistics.reportActivityFrameDisplay(alertBean.getAlertData().getId(), extractH5Url(alertBean.getAlertData().getJumpData()));
                // The count grows only when the dialog is actually shown, not when prepare
                // declines, and is saved at once so the next call reads the new value.
                showCount ++;
                LogUtil.error(LOG_TAG, "dev showCount : " + showCount);
                AppParams.getInstance().getParamsCache().put(makeUserKey(alertBean.getAlertData().getId()), showCount);
            }
        } else {
            if(listener != null) {
                listener.onPopupDissmis(popupId, popupCode, false);
            }
        }
    }

    /**
     * Returns the url only for jump data shaped like {"type":"newH5","data":...} where data is
     * read as a string and parsed a second time for its "url" field; any other type or a null
     * parse result gives "".
     */
    public String extractH5Url(String json) {
        JSONObject jsonObj = DataParserUtil.parseObject(json);
        if (null != jsonObj) {
            String type = DataParserUtil.getString(jsonObj, "type");
            if (!TextUtils.isEmpty(type) && "newH5".equals(type)) {
                JSONObject jsonObject = DataParserUtil.parseObject(DataParserUtil.getString(jsonObj, "data"));
                if (null != jsonObject) {
                    return DataParserUtil.getString(jsonObject, "url");
                }
            }
        }
        return "";
    }

}
