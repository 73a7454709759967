/*
 * Lists upload drafts in a RecyclerView and shows each row's upload state live. The presenter
 * delivers entities through setDraftsDatas, which fills the adapter and picks the empty or content
 * page. The fragment registers itself with the presenter as an upload listener in initListener and
 * unregisters in onDestroy. Row clicks and long clicks are handed to the adapter, and the dialog a
 * long click returns shares the mDialog field with the network-reminder dialog, which
 * dismissDialog closes. Upload callbacks find a row whose view tag equals the task id and update
 * its status text, progress bar and tag icon on the UI thread.
 */
package com.bridarex.parent.personal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.personal.presenter.DraftsPresenter;
import com.bridarex.parent.personal.ui.adapter.DraftsAdapter;
import com.bridarex.parent.personal.ui.adapter.holder.DraftsViewHolder;
import com.bridarex.utils.Upload.UploadEntity;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadManager2;
import com.bridarex.utils.Upload.UploadTask;
import com.calvorix.view.BaseDialog;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.base.BaseFragment;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

/**
 * Serves both as the drafts view the presenter drives and as a listener for upload task events.
 */
public class DraftsFragment extends BaseFragment<DraftsPresenter> implements com.bridarex.parent.personal.contract.DraftsContract.IDraftsView,UploadTaskListener {

    /**
     * Assigned by the view binder when the fragment's views are bound, and set to null on unbind.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    /**
     * Created empty in initView and filled only through setDraftsDatas.
     */
    private DraftsAdapter mAdapter;
    /**
     * One dialog slot shared by the long-click dialogs and the network reminder, so at most one of
     * them is tracked at a time.
     */
    private Dialog mDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_drafts_new;
    }

    @Override
    protected DraftsPresenter initPresenter() {
        return new DraftsPresenter();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // initView must run first because initListener dereferences mAdapter, which initView
        // creates.
        initView();
        initListener();
    }

    private void initView() {
        setToolBarTitle(R.string.my_drafts);
        // Starting with no data means initData shows the empty page until the presenter supplies
        // drafts.
        mAdapter = new DraftsAdapter(null);
        // The cast assumes the host activity is a BaseActivity and throws ClassCastException
        // otherwise.
        mAdapter.setActivity((BaseActivity) getActivity());
        mAdapter.setPresenter(getPresenter());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // For example, setDraftsDatas with an empty list leaves getItemCount() at 0, so the empty
        // page is shown.
        if (mAdapter==null || mAdapter.getItemCount()==0) {
            showEmptyLayout();
        } else
            showSuccessLayout();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    public boolean enabledStatusLayout() {
        return true;
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder buider) {

        // Inflated without a parent, then given the empty-drafts icon and hint before the builder
        // receives it.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.status_page, null);
        ((ImageView) emptyView.findViewById(R.id.iv_status_icon)).setImageResource(R.drawable.ic_page_empty);
        ((TextView) emptyView.findViewById(R.id.tv_status_msg)).setText(R.string.drafts_empty_hint);
        return buider.setEmptyView(emptyView);
    }

    public void initListener(){
        // Keeps this fragment in the presenter's listener set until onDestroy removes it.
        getPresenter().addUploadListener(DraftsFragment.this);
        mAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
                // The cast relies on the adapter binding DraftsViewHolder rows only.
                handleItemChildClick(adapter, (DraftsViewHolder) holder,view,position);
            }

            public void handleItemChildClick(BaseRecyclerAdapter adapter, DraftsViewHolder holder, View view, int position) {
                // A position with no entity ends handling with no action.
                UploadEntity entity = (UploadEntity) adapter.getItem(position);
                if (entity == null)
                    return;

                // Both branches delegate to the adapter, and clicks on any other child id are
                // ignored.
                switch (view.getId()){
                    case R.id.view_images:
                        if(mAdapter!=null)
                            mAdapter.viewImagesClick(view,entity);
                        break;

                    case R.id.view_info:
                        if(mAdapter!=null)
                            mAdapter.viewInfoClick(view,entity,DraftsFragment.this);
                        break;
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseRecyclerAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
               // The return value tells the adapter whether the long click was consumed.
               return handleItemChildLongClick( adapter,  (DraftsViewHolder) holder,  view,  position);
            }

            public boolean handleItemChildLongClick(BaseRecyclerAdapter adapter, DraftsViewHolder holder, View view, int position) {
                UploadEntity entity = (UploadEntity) adapter.getItem(position);
                if (entity == null)
                    return false;

                switch (view.getId()){
                    case R.id.view_images:
                    case R.id.view_info:
                        // The adapter receives the current dialog and returns the one to keep. The
                        // click counts as consumed only if that result is non-null.
                        mDialog = mAdapter.viewLongClick(mDialog,entity);
                        return mDialog != null;
                }
                // Returns false when no dialog has been shown.
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not outlive the fragment, then stops receiving upload
        // callbacks.
        dismissDialog();
        getPresenter().delUploadListener(this);
    }

    @Override
    public void showDlgNetRemind(final UploadEntity entity,final UploadTaskListener listener) {

        try {
            // Prevents a second reminder from stacking on a dialog that is already visible.
            if (mDialog == null || !mDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(getActivity());
                builder.setMessage(R.string.net_remind_upload).setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // user confirmed: attach this view to the task and let it upload
                        UploadTask task = UploadManager2.getInstance().getTask(entity.getTaskId());
                        if(task!=null){
                            task.addListener(DraftsFragment.this);
                            UploadManager2.getInstance().startTask(entity.getTaskId());
                        }
                        // Redraws all rows so the confirmed item shows its new state.
                        mAdapter.notifyDataSetChanged();
                        dismissDialog();
                    }
                }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
                // Stores the shown dialog so the visibility guard above and dismissDialog can
                // reach it.
                mDialog = builder.show().getDialog();
            }

        }catch (Exception e){
            // Any failure while building or showing the dialog is printed and swallowed, so no
            // reminder appears.
            e.printStackTrace();
        }
    }

    /**
     * Shows the drafts the presenter loaded, or the empty page when there are none.
     */
    @Override
    public void setDraftsDatas(List<UploadEntity> draftsDatas) {
        // The adapter is null only before initView has run. initData then falls back to the empty
        // page.
        if (mAdapter != null) {
            mAdapter.setData(draftsDatas);
        }
        initData();
    }

    @Override
    public void dismissDialog() {
        // dismiss() leaves mDialog set. showDlgNetRemind therefore checks isShowing() and replaces
        // a dismissed dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStart(UploadTask task) {

        try {
            // Rows are located by a tag equal to the task id. A row that is off screen is not
            // found, and nothing is updated.
            View itemView = mRecycleView.findViewWithTag(task.getTaskId());
            if(itemView!=null){
                final TextView tv_upload_status = (TextView) itemView.findViewById(R.id.tv_upload_status);
                final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
                // View changes are posted to the UI thread, because these callbacks are invoked by
                // the upload task and may run off it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tv_upload_status!=null){
                            // Shows 1% right away, for example the uploading text followed by
                            // "1%", so the row reflects the start before any progress arrives.
                            tv_upload_status.setText(getString(R.string.outbox_uploading)+1+"%");
                        }

                        if(progressBar!=null){
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(1);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Row text is left as is here; percentages arrive through onProcess.
     */
    @Override
    public void onUploading(UploadTask task) {

    }

    @Override
    public void onCancel(UploadTask task) {

    }

    @Override
    public void onCompleted(UploadTask task) {

        try {
            View itemView = mRecycleView.findViewWithTag(task.getTaskId());
            if(itemView!=null){
                final TextView tv_upload_status = (TextView) itemView.findViewById(R.id.tv_upload_status);
                final View progressBar = itemView.findViewById(R.id.progressbar);
                // iv_tag is hidden on success and shown on failure, so it marks rows whose last
                // upload failed.
                final View iv_tag = itemView.findViewById(R.id.iv_tag);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tv_upload_status!=null){
                            tv_upload_status.setText(R.string.outbox_success);
                        }

                        if(progressBar!=null){
                            progressBar.setVisibility(View.GONE);
                        }

                        if(iv_tag!=null){
                            iv_tag.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(final UploadTask task, int errorCode, String errorMsg) {
        try {

            View itemView = mRecycleView.findViewWithTag(task.getTaskId());
            if (itemView != null) {
                final View iv_tag = itemView.findViewById(R.id.iv_tag);
                final TextView tv_upload_status = (TextView) itemView.findViewById(R.id.tv_upload_status);
                final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tv_upload_status!=null){
                            UploadEntity entity = task.getEntity();
                            // The code shown here is read from the task's entity and formatted
                            // into the failure string.
                            tv_upload_status.setText(getString(R.string.drafts_fail_errorcode, ""+entity.getErrorCode()));
                        }

                        if(iv_tag!=null){
                            iv_tag.setVisibility(View.VISIBLE);
                        }

                        if(progressBar!=null){
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onProcess(UploadTask data, final double progress) {

        try {
            View itemView = mRecycleView.findViewWithTag(data.getTaskId());
            if (itemView != null) {
                final TextView tv_upload_status = (TextView) itemView.findViewById(R.id.tv_upload_status);
                final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progress is a fraction that is truncated to a whole percent; for
                        // example, 0.456 gives 45, shown as the uploading text followed by "45%".
                        int per = (int) (progress * 100);
                        if(tv_upload_status!=null){
                            tv_upload_status.setText(getString(R.string.outbox_uploading)+per+"%");
                        }

                        if(progressBar!=null){
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(per);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
