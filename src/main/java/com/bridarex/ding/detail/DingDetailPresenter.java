/*
 * Connects the detail view with a DingDetailModel built from the bean passed as extra arg1 in the
 * launching Intent. Each user action (delete, load, send, play) calls the model, and its
 * MainThreadCallback result updates the view, shows toasts or sets the activity's result. Result
 * code -1001 with extra bean reports a deletion and finishes the activity. -1002 carries the
 * model's modify Intent after a reply is added or the ding is first marked read.
 */
package com.bridarex.ding.detail;

import android.content.Intent;

import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingInterface;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;

public class DingDetailPresenter {

    private IDingDetailModel model;
    private IDingDetailView view;

    public DingDetailPresenter(IDingDetailView view, Intent intent) {
        this.view = view;
        // The extra must be a DingBean or absent; an absent extra gives a model with a null bean.
        this.model = new DingDetailModel((DingBean) intent.getSerializableExtra("arg1"));
    }

    private DingDetailActivity getActivity() {
        return this.view.getActivity();
    }

    public void deleteDing() {
        view.showLoading();

        model.requestDeleteDing(new MainThreadCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                view.dismissLoading();
                DingDetailActivity activity = getActivity();
                ToastUtils.showToast(activity, msg);
                // The result is set before finish so the calling screen receives the deleted bean.
                activity.setResult(-1001,
                        new Intent().putExtra("bean", model.getDingBean()));
                activity.finish();
            }

            @Override
            public void onFail(String msg) {
                view.dismissLoading();
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    public void loadReplies(boolean reload) {
        model.loadReplyData(reload, new MainThreadCallback<ArrayList<DReply>>() {
            @Override
            public void onSuccess(ArrayList<DReply> listData) {
                showReplies(listData);
            }

            // hasMoreReply is read after the model's handler updated it, so it reflects the page
            // just received.
            public void showReplies(ArrayList<DReply> listData) {
                view.addReplyData(listData, model.hasMoreReply());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showToast(getActivity(), msg);
                // Loading shows no progress dialog, so failure only shows a toast and the error
                // state.
                view.showError();
            }
        });
    }

    public void sendReply(String replyMsg) {
        view.showLoading();
        model.addReply(replyMsg, new MainThreadCallback<DReply>() {
            @Override
            public void onSuccess(DReply reply) {
                showNewReply(reply);
            }

            public void showNewReply(DReply reply) {
                // The count is incremented before it is read, so the view gets the new total; 3
                // replies become 4.
                updateReplyCount();
                view.dismissLoading();
                int count = model.getDingBean().getReplycount();
                view.pushReplyItem(reply, count, model.hasMoreReply());
            }

            @Override
            public void onFail(String msg) {
                view.dismissLoading();
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    private void updateReplyCount() {
        try {
            DingBean bean = model.getDingBean();
            bean.setReplycount(bean.getReplycount() + 1);
            model.modifyReply();
            // Each call replaces the activity result, so it always carries the latest read and
            // reply flags.
            setModifyResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setModifyResult() {
        getActivity().setResult(-1002, model.getModifyDingIntent());
    }

    public void bindPlayView(DPlayWaveView waveView) {
        waveView.setJWaveFormListener(new DingInterface.JWaveFormListener() {
            @Override
            public void onPlayComplete() {
                view.setPlayBtnStatus(true);
            }
        });
        waveView.setBean(model.getDingBean());
    }

    public void onPlayClick(DPlayWaveView waveView) {
        // The button status passed on is the opposite of what onClickPlay returns.
        view.setPlayBtnStatus(!waveView.onClickPlay());
        // Extra arg2 of the activity's Intent decides whether a read request may be sent; the
        // result is updated only on the call that newly marks the ding read.
        if (model.setRead(getActivity().getIntent().getBooleanExtra("arg2", false))) {
            setModifyResult();
        }
    }
}
