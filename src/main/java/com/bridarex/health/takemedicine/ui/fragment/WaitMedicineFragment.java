/*
 * Shows one medicine request read from the fragment's incoming Bundle: a status label, the child's
 * avatar and name, the request time, description, remark, photos, a cancel reason and a process
 * log. initView first copies the Bundle values into fields and then fills the bound views from
 * those fields. The status value decides between the pending layout and the cancelled one. Two
 * buttons lead either to ApplyMedicineActivity or to a cancel dialog, whose entered text is sent
 * with the record id to the presenter's getData. Both actions are skipped while
 * CalendarStateManager reports busy.
 */
package com.bridarex.health.takemedicine.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.health.takemedicine.contract.WaitMedicineContract;
import com.bridarex.health.takemedicine.presenter2.WaitMedicinePresenter;
import com.bridarex.health.takemedicine.dialog.CancelMedicineDialog;
import com.bridarex.health.takemedicine.ui.activity.ApplyMedicineActivity;
import com.bridarex.health.takemedicine.widget.log.LogView;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListListener;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListView;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.szycalendar.util.CalendarStateManager;

import java.util.ArrayList;
import java.util.Iterator;

public class WaitMedicineFragment extends BaseParentFragment<WaitMedicinePresenter> implements WaitMedicineContract.View {

    @Bind(R.id.info_tv_status)
    public TextView infoTvStatus;
    @Bind(R.id.info_img_head)
    public ImageView infoImgHead;
    @Bind(R.id.info_tv_studentname)
    public TextView infoTvStudentname;
    @Bind(R.id.apply_tv_time)
    public TextView applyTvTime;
    @Bind(R.id.apply_tv_desc)
    public TextView applyTvDesc;
    @Bind(R.id.apply_tv_remark)
    public TextView applyTvRemark;
    @Bind(R.id.apply_tv_reason)
    public TextView applyTvReason;
    @Bind(R.id.apply_linear_reason)
    public LinearLayout applyLinearReason;
    @Bind(R.id.apply_picListView)
    public PictureListView applyPicListView;
    @Bind(R.id.linear_wait)
    public LinearLayout linearWait;
    @Bind(R.id.logView)
    public LogView logView;
    /**
     * Kept so cancel() can tell whether a dialog is already showing.
     */
    private CancelMedicineDialog dialog;
    /**
     * Record id sent to the presenter together with the cancel reason.
     */
    private String id;
    /**
     * 0 shows the pending layout and 2 the cancelled one; any other value leaves those views as
     * the layout inflated them.
     */
    private int status;

    private String infoUrl;
    private String infoSex;
    private String infoStudentName;
    private String applyTime;
    private String appDesc;
    /**
     * Blank entries are removed in place in initView, and both the picture list and openPreview
     * receive this filtered list, so a tapped position indexes the same entries.
     */
    private ArrayList<String> applyPhotos;
    private String applyRemark;
    private String applyCancelReason;
    private ArrayList<String> logs;


    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected WaitMedicinePresenter initPresenter() {
        return new WaitMedicinePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wait_medicine;
    }

    @Override
    public void initView(View rootview, Bundle savedInstanceState) {

        // Only Bundle data is read. Anything else leaves status at 0 and the strings null, so the
        // pending layout is shown with empty texts.
        if (getDataIn() instanceof Bundle) {
            try {
                Bundle bundle = (Bundle) getDataIn();
                // The keys must match those the caller put in; a missing key yields null for
                // strings and lists and 0 for status.
                id = bundle.getString("id");
                status = bundle.getInt("status");
                infoUrl = bundle.getString("arg1");
                infoSex = bundle.getString("arg2");
                infoStudentName = bundle.getString("arg3");
                applyTime = bundle.getString("arg4");
                appDesc = bundle.getString("arg5");
                applyPhotos = bundle.getStringArrayList("arg6");
                applyRemark = bundle.getString("arg7");
                applyCancelReason = bundle.getString("arg8");
                logs = bundle.getStringArrayList("arg9");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            //设置页面信息
            if (0 == status) {
                infoTvStatus.setText("待服药");
                infoTvStatus.setTextColor(Color.parseColor("#ff9700"));
                linearWait.setVisibility(View.VISIBLE);
                applyLinearReason.setVisibility(View.GONE);
            } else if (2 == status) {
                updateCancelInfo();
            }
            // Any value other than "male" (case-insensitive), including null, picks the girl
            // default image.
            int headLogo = "male".equalsIgnoreCase(infoSex) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
            ImageLoader.loadImage(new ValueHolder<>(this), infoImgHead, infoUrl, headLogo);
            infoTvStudentname.setText(infoStudentName);
            applyTvTime.setText(applyTime);
            applyTvDesc.setText(appDesc);
            applyTvRemark.setText(applyRemark);
            // Removal goes through the iterator so the list can shrink while it is being walked;
            // for example ["a", "", null, "b"] becomes ["a", "b"].
            if (!CollectionUtils.isEmpty(applyPhotos)) {
                Iterator<String> iterator = applyPhotos.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
            // Each item is already the image URL; a tap opens the preview at that item's position.
            applyPicListView.init(getActivity(), applyPhotos, new PictureListListener<String>() {
                @Override
                public void itemClick(String item, int position) {
                    openPreview(item, position);
                }

                @Override
                public String getImageUrl(String item) {
                    return item;
                }
            });
            // LogView.setData ignores a null or empty list, so the log section is then left with
            // no rows.
            logView.setData(logs);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 显示已撤销状态和取消原因
     */
    private void updateCancelInfo() {
        infoTvStatus.setText("已撤销");
        infoTvStatus.setTextColor(Color.parseColor("#999999"));
        linearWait.setVisibility(View.GONE);

        // A missing arg8 leaves the reason text empty while its row is still made visible.
        applyTvReason.setText(applyCancelReason);
        applyLinearReason.setVisibility(View.VISIBLE);
    }


    private void openPreview(String url, int pos) {
        // The preview receives the whole filtered photo list plus the tapped index, so it can page
        // through all photos starting at pos.
        PhotoModel photo = new PhotoModel();
        photo.setBigPics(applyPhotos);
        photo.setCurrentPos(pos);
        // The PhotoModel travels as a Serializable extra under the key exactly as written.
        IntentBuilder.createFromActivity(getActivity(), PreviewAlbumImageActivity.class).putSerializable("previewiamges", photo).start();
    }

    @OnClick({R.id.rel_reEdit, R.id.rel_cancel})
    public void onViewClicked(View view) {
        // While CalendarStateManager is busy, clicks on both buttons are dropped entirely.
        if (!CalendarStateManager.getInstance().isBusy()) {
            switch (view.getId()) {
                case R.id.rel_reEdit:
                    ApplyMedicineActivity.start(getActivity(), 2);
                    break;
                case R.id.rel_cancel:
                    cancel();
                    break;
                default:
                    break;
            }
        }
    }

    private void cancel() {
        // A new dialog is made only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CancelMedicineDialog(getActivity());
            dialog.show();
            dialog.setListener(new CancelMedicineDialog.Listener() {
                @Override
                public void onSave(String textString) {
                    // Busy is checked again at save time; if busy, the dialog stays open and
                    // nothing is sent.
                    if (!CalendarStateManager.getInstance().isBusy()) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        // Passes the typed reason and the record id to the presenter.
                        getPresenter().getData(textString, id);
                    }
                }
            });
        }
    }

}
