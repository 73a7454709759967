/*
 * Lets the user edit a group's name and submit it through ChangeGroupNamePresenter. initData reads
 * the group id, type and current name from the launching Intent and prefills the field. The
 * toolbar's right text sends the edited name only when an id is present, the type is non-zero and
 * the name is not blank. On success the name is returned both as the activity result and as a
 * StringBox event on the default EventBus, then the screen closes. Entry and exit of the page are
 * reported to statistics.
 */
package com.bridarex.chat.chatinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.addressbook.stats.AddressBookStatistics;
import com.bridarex.chat.bean.StringBox;
import com.bridarex.chat.chatinfo.contract.ChangeGroupNameContract;
import com.bridarex.chat.chatinfo.presenter.ChangeGroupNamePresenter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改组名
 */
public class ChangeGroupNameActivity extends BaseParentActivity<ChangeGroupNamePresenter> implements  ChangeGroupNameContract.View{

    @Bind(R.id.tv_number) public TextView tvNumber;
    @Bind(R.id.et_group_name) public EditText etGroupName;
    private String groupid;
    /**
     * Zero means the Intent carried no grouptype, and submitting is then skipped.
     */
    private int grouptype;
    /**
     * Holds the Intent's name at first, then the text taken at the last submit. showSuccessMessage
     * returns this value.
     */
    private String groupname;
    @Bind(R.id.img_close) public ImageView imgClose;

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_group_name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry is reported with a stay time of zero. onDestroy reports the exit with the measured
        // stay time.
        reportPv(true);
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        setToolBarTitle(R.string.group_name);
        setToolBarRightText(R.string.ok);
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etGroupName.getText().toString();
                // The counter shows the character count, so typing "abc" shows 3. Any change,
                // including clearing the text, makes the close icon visible.
                tvNumber.setText("" + text.length());
                imgClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected ChangeGroupNamePresenter initPresenter() {
        return new ChangeGroupNamePresenter();
    }

    @Override
    public void initData() {
        try{
            groupid = this.getIntent().getStringExtra("groupid");
            grouptype = this.getIntent().getIntExtra("grouptype",0);
            groupname = this.getIntent().getStringExtra("groupname");
            if (groupname != null){
                // setText fires the watcher, so the counter and close icon match the prefilled
                // name.
                etGroupName.setText(groupname);
                CommonUtils.moveCursorToEnd(etGroupName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClickToolBarView(View rightView, ToolBarView.ViewType type) {
        super.onClickToolBarView(rightView, type);
        try {
            if (type.equals(ToolBarView.ViewType.RIGHT_TEXT)) {
                groupname = etGroupName.getText().toString();
                // With no groupid, or with grouptype 0, the tap does nothing and shows no toast.
                if (groupid != null && grouptype != 0) {
                    if (!StringUtils2.isBlank(groupname)){
                        // The int type becomes its decimal text, so 2 is sent as "2".
                        getPresenter().changeGroupName(groupid, grouptype + "", groupname);
                    }else{
                        showToast(R.string.input_content);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({R.id.img_close})
    public void close(View view){
        etGroupName.setText("");
        // This must follow setText, because the watcher that setText fires makes the icon visible
        // again.
        imgClose.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessMessage(String message) {
        try {
            // The message argument is not used, and a fixed text is shown instead.
            showToast("修改成功");
            Intent intent = new Intent();
            intent.putExtra("groupname", groupname);
            setResult(Activity.RESULT_OK, intent);
            // Subscribers get the new name even when the caller did not start this screen for a
            // result.
            EventBus.getDefault().post(new StringBox(groupname));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showFailMessage(String message) {
        // On failure the screen stays open, so the user can edit and submit again.
        showToast(message);
    }

    @SuppressWarnings("rawtype")
    @Override
    public void setData(List data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportPv(false);
    }

    private void reportPv(boolean enter){
        try {
            if(enter){
               AddressBookStatistics.trackGroupNamePage(1,0.0F);
            }else{
                // getStayTime comes from the base activity.
                AddressBookStatistics.trackGroupNamePage(0,getStayTime());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
