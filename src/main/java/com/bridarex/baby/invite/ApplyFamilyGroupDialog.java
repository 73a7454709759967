/*
 * Shows a dialog that lists family-group entries with check boxes and offers three actions:
 * delete, remove and acknowledge. initViews builds the list adapter and wires each button to the
 * matching DialogClickLisener method, and a button does nothing while no listener is set. Each
 * check box toggle updates the entry's select flag and the shared selectedGroups list, and the
 * remove button hands that list to the listener. setGroups, addGroup and insertGroup change the
 * adapter's data, but only setGroups and refresh redraw the list.
 */
package com.bridarex.baby.invite;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.utils.dialog.BaseListViewAdapter;
import com.calvorix.view.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class ApplyFamilyGroupDialog extends BaseDialog2 implements DialogInterface.OnKeyListener, View.OnClickListener {

    private View rootView;
    private TextView timeText;
    private ListView listView;
    private ImageView deleteButton;
    private RoundTextView removeButton;
    private RoundTextView knowButton;

    private ItemAdapter adapter;
    private DialogClickLisener listener;
    /**
     * Holds the entries the user has checked, in the order they were checked. It is created in
     * initViews and passed as is, not copied, to removeClick.
     */
    private List<ApplyFamilyGroupBean.RetApplyFamilyGroup> selectedGroups;

    public DialogClickLisener getListener() {
        return this.listener;
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    public ApplyFamilyGroupDialog(Context context) {
        super(context);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.family_group_dialog;
    }

    @Override
    protected void initViews() {
        selectedGroups = new ArrayList<>();
        this.rootView = this.findViewById(R.id.layoutParent);
        // setOnClickListener marks the view clickable, so setClickable(false) has to come after it
        // to leave the root unclickable.
        rootView.setOnClickListener(this);
        rootView.setClickable(false);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);

        timeText = (TextView) findViewById(R.id.tv_come_time);

        deleteButton = (ImageView) findViewById(R.id.deleteBtn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.deleteClick();
                }
            }
        });

        removeButton = (RoundTextView) findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.removeClick(selectedGroups);
                }
            }
        });

        knowButton = (RoundTextView) findViewById(R.id.btn_know);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.knowClick();
                }
            }
        });

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 80% of the display width, truncated, so a 1080 px wide display gives 864
        // px.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
    }

    public void setGroups(List<ApplyFamilyGroupBean.RetApplyFamilyGroup> groups) {
        adapter.setDatas(groups);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void addGroup(ApplyFamilyGroupBean.RetApplyFamilyGroup group) {
        // Appends by inserting at the current size, and does nothing when the adapter has no list.
        if (adapter.getDatas() != null) {
            this.insertGroup(adapter.getDatas().size(), group);
        }
    }

    public List<ApplyFamilyGroupBean.RetApplyFamilyGroup> getGroups() {
        return adapter.getDatas();
    }

    public void insertGroup(int index, ApplyFamilyGroupBean.RetApplyFamilyGroup group) {
        if (adapter.getDatas() != null) {
            // Clamps index into 0..size, so -3 becomes 0, and 10 on a four-item list becomes 4,
            // which is an append.
            index = 0 > index ? 0 : index;
            index = index > adapter.getDatas().size() ? adapter.getDatas().size() : index;
            // The list is not redrawn here, so call refresh afterwards.
            adapter.getDatas().add(index, group);
        }
    }


    public void setTitle(String title) {
        timeText.setText(title);
    }

    class ItemAdapter extends BaseListViewAdapter<ApplyFamilyGroupBean.RetApplyFamilyGroup> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ApplyFamilyGroupBean.RetApplyFamilyGroup group = getDatas().get(position);
            // A fresh row is inflated on every call and convertView is ignored, so each check box
            // starts with no listener from an earlier row.
            View v = LayoutInflater.from(context).inflate(R.layout.family_group_dialog_item, null);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.rb_check);
            TextView textView = (TextView) v.findViewById(R.id.tv_family_name);
            textView.setText(group.getCallname() + "(" + group.getTelephone() + ")");
            // The check state is set before the listener is attached, so restoring it does not add
            // to selectedGroups. An entry whose flag was already true enters selectedGroups only
            // after the user toggles it.
            if(group.isSelect()){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps the entry's flag and selectedGroups in step. Unchecking removes the
                    // entry by equals, which for this bean is object identity.
                    if(isChecked){
                        getDatas().get(position).setSelect(true);
                        selectedGroups.add(getDatas().get(position));
                    }else{
                        selectedGroups.remove(getDatas().get(position));
                        getDatas().get(position).setSelect(false);
                    }
                }
            });

            return v;
        }

    }

    /**
     * Holds the callbacks for the three buttons, and removeClick receives the live selectedGroups
     * list.
     */
    public interface DialogClickLisener{
        void removeClick(List<ApplyFamilyGroupBean.RetApplyFamilyGroup> groups);
        void deleteClick();
        void knowClick();
    }
}
