/*
 * Shows the family members returned by PickUpSettingPresenter in a four-column grid, lets the user
 * pick some, and sends the picked ids back through the same presenter as pick-up persons.
 * initViews builds the views with the submit button disabled, then getData creates the presenter
 * and requests the list. The presenter answers through onGetFamilyMember, which installs the
 * adapter, and through onAddPickUpPerson after submit. The adapter's selection listener is what
 * turns the submit button on and off. The loading indicator is shown before each request and
 * hidden in the matching callback.
 */
package com.bridarex.school.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.FamilyMember;
import com.bridarex.school.adapter.FamilySelectAdapter;
import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.school.presenter.PickUpSettingPresenter;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.util.ArrayList;
import java.util.List;

@TrackName(name = "家人选择页")
public class FamilySelectActivity extends BaseActivity implements PickUpSettingContract.FamilyMemberView {

    private RecyclerView rvFamilyList;
    private RoundTextView btnSubmit;

    /**
     * Null until a successful onGetFamilyMember; the submit handler checks it, so a click before
     * the list loads sends nothing.
     */
    private FamilySelectAdapter adapter;
    /**
     * Created in getData, which initViews calls last, so it is set before any click can reach the
     * submit handler.
     */
    private PickUpSettingPresenter pickUpSettingPresenter;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_family_select);
        mTitleHeaderBar.setTitle(getString(R.string.select_family));
        rvFamilyList = (RecyclerView) findViewById(R.id.rv_family_list);
        // Four columns, so eight members fill two rows.
        rvFamilyList.setLayoutManager(new GridLayoutManager(this, 4));
        btnSubmit = (RoundTextView) findViewById(R.id.submit);
        // Starts in the disabled colour and state; only the adapter's selection listener enables
        // it.
        btnSubmit.getDelegate().setBackgroundColor(0xff999999);
        btnSubmit.setEnabled(false);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventTracker.onEvent("10_66_clickCompletebutton");
                    if (adapter != null) {
                        // The loading indicator shown here is hidden in onAddPickUpPerson.
                        showLoading();
                        pickUpSettingPresenter.addPickUpPerson(adapter.getSelectedMemberIds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getData();
    }

    private void getData() {
        // The view is registered before the request so that the answer reaches onGetFamilyMember.
        pickUpSettingPresenter = new PickUpSettingPresenter(this);
        pickUpSettingPresenter.setFamilyMemberView(this);
        showLoading();
        pickUpSettingPresenter.getFamilyMemberList();
    }

    @Override
    public void onGetFamilyMember(String rescode, String resMsg, List<FamilyMember> members) {
        try {
            // Loading is hidden before the code check, so a failure response does not leave the
            // indicator showing.
            hideLoading();
            // Only the code "10000" counts as success; any other value, including null, goes to
            // the toast branch.
            if ("10000".equals(rescode)) {
                // Each success builds a fresh adapter, which replaces any earlier one together
                // with its selection.
                adapter = new FamilySelectAdapter(this, members);
                adapter.setOnSelectChangeListener(new FamilySelectAdapter.OnSelectChangeListener() {
                    @Override
                    public void onSelectChange(int position) {
                        // A reported value of 0 greys out and disables submit; any other value
                        // enables it with the active colour.
                        if (position == 0) {
                            btnSubmit.getDelegate().setBackgroundColor(0xff999999);
                            btnSubmit.setEnabled(false);
                        } else {
                            btnSubmit.getDelegate().setBackgroundColor(0xff00b6f8);
                            btnSubmit.setEnabled(true);
                        }
                    }
                });
                rvFamilyList.setAdapter(adapter);
            } else {
                ToastUtils.showToast(this, resMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddPickUpPerson(String rescode, String resMsg) {
        // Every response shows resMsg; only rescode "10000" closes the page with RESULT_OK.
        hideLoading();
        ToastUtils.showToast(this, resMsg);
        if ("10000".equals(rescode)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds eight FamilyMember objects that share one user id, name and empty picture. The first
     * two have setIstackuser(1) and the other six have 0.
     */
    List<FamilyMember> getTestData() {
        List<FamilyMember> msgs = new ArrayList<>();

        FamilyMember testDate = new FamilyMember();
        testDate.setIstackuser(1);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        testDate = new FamilyMember();
        testDate.setIstackuser(1);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        testDate = new FamilyMember();
        testDate.setIstackuser(0);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        testDate = new FamilyMember();
        testDate.setIstackuser(0);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        testDate = new FamilyMember();
        testDate.setIstackuser(0);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        testDate = new FamilyMember();
        testDate.setIstackuser(0);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        testDate = new FamilyMember();
        testDate.setIstackuser(0);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        testDate = new FamilyMember();
        testDate.setIstackuser(0);
        testDate.setUserid("222222222");
        testDate.setUsername("jj");
        testDate.setUserpic("");
        msgs.add(testDate);

        return msgs;
    }
}
