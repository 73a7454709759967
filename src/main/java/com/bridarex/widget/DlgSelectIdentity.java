/*
 * Shows a bottom dialog listing relation identities as rows of up to four buttons and reports the
 * pick through OnSelectListener. show copies the list without its first "CUSTOM" entry and splits
 * it into pages of four in pageMap. It also finds the current identity's page and slot, and
 * registers a receiver for "selectCustom" broadcasts that is unregistered when the dialog is
 * dismissed. Tapping a button marks the selection, redraws the list, calls the listener and lets
 * getView dismiss the dialog. The custom-name text opens RelationCustomActivity instead, and a
 * received "customName" is turned into an identity for the listener.
 */
package com.bridarex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.calvorix.events.EventTracker;
import com.bridarex.R;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.school.ui.activity.RelationCustomActivity;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DlgSelectIdentity {
    private Context context;
    private Dialog dialog;
    private OnSelectListener selectListener;
    private MyListAdapter adapter;
    private List<IdentityType> identities;
    /**
     * Maps a page index to up to four identities in list order. It is built in show and read by
     * the adapter for its row count and its rows.
     */
    private HashMap<Integer,List<IdentityType>> pageMap;
    /**
     * x is the page (row) and y the slot within it; (-1,-1) matches no row, so nothing is
     * highlighted.
     */
    private Point selectedPosition = new Point(-1,-1);
    /**
     * Set by a button tap so that getView dismisses the dialog when it rebuilds the selected row;
     * it is reset on each show.
     */
    private boolean itemClicked = false;
    private String curCustomName = "";           //自定义标签名
    private String extSourceType = "";           //统计key

    /**
     * Set curCustomName and extSourceType before this call: the open event reads the source type
     * here, and the custom page receives both values.
     */
    public void show(Activity context, OnSelectListener selectListener,List<IdentityType> identities,String curIdentity, boolean autoDismiss)
    {
        this.context = context;
        this.selectListener = selectListener;
        itemClicked = false;
        this.identities = new ArrayList<>();
        // A null list returns before any dialog or receiver is created, so nothing is shown.
        if (null!=identities){
            this.identities.addAll(identities);
            //在这里处理，将自定义那一项删除
            for (int i = 0;i<this.identities.size();i++){
                // Only the first "CUSTOM" entry is dropped; custom names arrive through the
                // broadcast receiver.
                if ("CUSTOM".equals(this.identities.get(i).getTypeid())){
                    this.identities.remove(i);
                    break;
                }
            }
        }else{
            return;
        }
        pageMap = new HashMap<>();
        // Ceiling of size/4: 10 identities give 3 pages holding 4, 4 and 2.
        int pageNum = this.identities.size()/4+(this.identities.size()%4>0?1:0);
        boolean hasSelect = false;
        for (int i=0;i<pageNum;i++){
            List<IdentityType> page = new ArrayList<>();
            for (int j=0;j<4&&i*4+j<this.identities.size();j++){
                page.add(this.identities.get(i*4+j));
                // Matching is by type name; with duplicate names the last match wins.
                if (this.identities.get(i*4+j).getTypename().equals(curIdentity)){
                    hasSelect = true;
                    selectedPosition.x = i;
                    selectedPosition.y = j;
                }
            }
            pageMap.put(i,page);
        }
        // A current name that is not in the list selects the last identity: with 10 identities,
        // that is page 2, slot 1, which is index 9.
        if (!hasSelect&&!TextUtils.isEmpty(curIdentity)){
            selectedPosition.x = pageNum-1;
            selectedPosition.y = this.identities.size()%4-1;
        }

        // The adapter gets no backing list; getCount and getView read pageMap directly.
        adapter = new MyListAdapter(this.context, R.id.lv_identity,null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_select_identity, null);
        contentView.findViewById(R.id.tv_custom).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try{
                    HashMap<String, String> map = new HashMap<>();
                    map.put("relationship","2"); // 1:标准关系；2：自定义
                    EventTracker.trackEventWithParams("34_41_customRelationshipclick", DataParserUtil.toJson(map));
                    // Passes the current custom name and source type to the custom page. Failures
                    // to start it are caught and printed.
                    DlgSelectIdentity.this.context.startActivity(new Intent(DlgSelectIdentity.this.context, RelationCustomActivity.class).putExtra("curCustomName",getCurCustomName()).putExtra("extSourceType",getExtSourceType()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The receiver is registered on each show and removed only in the dismiss listener set
        // below.
        DlgSelectIdentity.this.context.registerReceiver(customNameReceiver, new IntentFilter("selectCustom"));
        ListView listView = (ListView) contentView.findViewById(R.id.lv_identity);
        listView.setAdapter(adapter);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("44_31_BackRelationInRelationList");
                // Dismissing also unregisters the receiver through the dismiss listener.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(contentView);
        // The window is full width and content height, pinned to the bottom with the slide
        // animation style.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        //统计 : 点击关系文本框 出现弹窗 34_07_intoRelationshipselection
        if(!TextUtils.isEmpty(getExtSourceType())){
            HashMap<String, String> map = new HashMap<>();
            map.put("source", getExtSourceType());
            EventTracker.trackEventWithParams("34_07_intoRelationshipselection", DataParserUtil.toJson(map));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                try{
                    if(null != DlgSelectIdentity.this.context && null != customNameReceiver){
                        DlgSelectIdentity.this.context.unregisterReceiver(customNameReceiver);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Both getters map null to "".
     */
    public String getCurCustomName() {
        return null == curCustomName ? "":curCustomName;
    }

    public void setCurCustomName(String curCustomName) {
        this.curCustomName = curCustomName;
    }

    public String getExtSourceType() {
        return null == extSourceType ? "":extSourceType;
    }

    public void setExtSourceType(String extSourceType) {
        this.extSourceType = extSourceType;
    }

    /**
     * Accepts only a non-empty "customName". The result has type id "CUSTOM" unless the trimmed
     * name equals an existing type name; in that case, that identity's name and id are used, with
     * the last match winning. The listener is called before the dialog closes, and closing also
     * unregisters this receiver.
     */
    private BroadcastReceiver customNameReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String customName = intent.getStringExtra("customName");
                    if (!TextUtils.isEmpty(customName)) {
                        IdentityType type = new IdentityType();
                        type.setTypename(customName);
                        type.setTypeid("CUSTOM");
                        // 自定义关系名称和已有关系名称相同时，使用已有关系的名称和id
                        for (int i = 0; i < identities.size(); i++) {
                            if (customName.trim().equals(identities.get(i).getTypename())) {
                                type.setTypename(identities.get(i).getTypename());
                                type.setTypeid(identities.get(i).getTypeid());
                            }
                        }


                        if(null != selectListener) {
                            selectListener.onSelectIdentity(type);
                        }
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

    public boolean isShowing()
    {
        // Returns false before the first show, since the dialog is created only there.
        return null != dialog ? dialog.isShowing() : false;
    }

    /**
     * Each row is one page. getItem returns "" because rows are built from pageMap rather than
     * from adapter items.
     */
    public class MyListAdapter extends ArrayAdapter<String>
    {
        public MyListAdapter(Context context, int textViewResourceId, List<String> objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public String getItem(int position) {
            return "";
        }


        @Override
        public int getCount() {
            return pageMap.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            try{
                if (rowView != null){
                    holder = (ViewHolder) rowView.getTag();
                }else{
                    holder = new ViewHolder();
                    rowView = LayoutInflater.from(context).inflate(R.layout.identity_list_item, null);
                    holder.button1 = (Button) rowView.findViewById(R.id.btn_identity1);
                    holder.button2 = (Button) rowView.findViewById(R.id.btn_identity2);
                    holder.button3 = (Button) rowView.findViewById(R.id.btn_identity3);
                    holder.button4 = (Button) rowView.findViewById(R.id.btn_identity4);
                    // The inflated button's own colours are saved so that normal text colour can
                    // be restored when the row is reused.
                    holder.normalColor = holder.button1.getTextColors();
                    rowView.setTag(holder);
                }
                // Rows are recycled, so every button is hidden, re-bound and reset to the normal
                // shape and colour before this page's entries and the highlight are applied.
                holder.button1.setVisibility(View.INVISIBLE);
                holder.button2.setVisibility(View.INVISIBLE);
                holder.button3.setVisibility(View.INVISIBLE);
                holder.button4.setVisibility(View.INVISIBLE);

                List<IdentityType> page = pageMap.get(position);
                for (int i=0;i<page.size();i++){
                    switch (i) {
                        case 0:
                            holder.button1.setText(page.get(0).getTypename());
                            holder.button1.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.button2.setText(page.get(1).getTypename());
                            holder.button2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.button3.setText(page.get(2).getTypename());
                            holder.button3.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            holder.button4.setText(page.get(3).getTypename());
                            holder.button4.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                holder.button1.setOnClickListener(onClickListener);
                holder.button2.setOnClickListener(onClickListener);
                holder.button3.setOnClickListener(onClickListener);
                holder.button4.setOnClickListener(onClickListener);

                holder.button1.setBackgroundResource(R.drawable.shape_relation_item_nomal);
                holder.button2.setBackgroundResource(R.drawable.shape_relation_item_nomal);
                holder.button3.setBackgroundResource(R.drawable.shape_relation_item_nomal);
                holder.button4.setBackgroundResource(R.drawable.shape_relation_item_nomal);
                holder.button1.setTextColor(holder.normalColor);
                holder.button2.setTextColor(holder.normalColor);
                holder.button3.setTextColor(holder.normalColor);
                holder.button4.setTextColor(holder.normalColor);

                holder.button1.setGravity(Gravity.CENTER);

                // Only the selected page's row highlights its slot, with white text on the select
                // shape.
                if (position==selectedPosition.x){
                    switch (selectedPosition.y){
                        case 0:
                            holder.button1.setBackgroundResource(R.drawable.shape_relation_item_select);
                            holder.button1.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                            break;
                        case 1:
                            holder.button2.setBackgroundResource(R.drawable.shape_relation_item_select);
                            holder.button2.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                            break;
                        case 2:
                            holder.button3.setBackgroundResource(R.drawable.shape_relation_item_select);
                            holder.button3.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                            break;
                        case 3:
                            holder.button4.setBackgroundResource(R.drawable.shape_relation_item_select);
                            holder.button4.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                            break;
                    }
                    // A tap triggers notifyDataSetChanged; the dialog closes once this rebuild
                    // reaches the selected row, after the highlight has been set.
                    if (itemClicked){
                        dialog.dismiss();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return rowView;
        }

        class ViewHolder{
            public Button button1;
            public Button button2;
            public Button button3;
            public Button button4;
            public ColorStateList normalColor;
        }

        private View.OnClickListener onClickListener =  new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                try{
                    Button button = (Button) v;
                    boolean hasSelect = false;
                    // Searches page by page for the identity whose name matches the tapped
                    // button's text, stopping at the first match. A non-empty text without a match
                    // falls back to the last identity, as in show.
                    int pageNum = identities.size()/4+(identities.size()%4>0?1:0);
                    for (int i=0;i<pageNum&&(!hasSelect);i++){
                        for (int j=0;j<4;j++){
                            if (identities.get(i*4+j).getTypename().equals(button.getText().toString())){
                                selectedPosition.x = i;
                                selectedPosition.y = j;
                                hasSelect = true;
                                break;
                            }
                        }
                    }
                    if (!hasSelect&&!TextUtils.isEmpty(button.getText().toString())){
                        selectedPosition.x = pageNum-1;
                        selectedPosition.y = identities.size()%4-1;
                    }
                    // The listener gets the identity at x*4+y; for example, page 1, slot 2 is
                    // index 6.
                    itemClicked = true;
                    adapter.notifyDataSetChanged();
                    if(null != selectListener) {
                        selectListener.onSelectIdentity(identities.get(selectedPosition.x*4+selectedPosition.y));
                        //统计: 选择标准关系
                        HashMap<String, String> map = new HashMap<>();
                        // Relationship "1" marks a standard pick; the custom-page tap sends "2".
                        map.put("relationship","1"); // 1:标准关系；2：自定义
                        EventTracker.trackEventWithParams("34_41_customRelationshipclick", DataParserUtil.toJson(map));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Called with the tapped standard identity or with the identity built from a received custom
     * name.
     */
    public interface OnSelectListener
    {
        void onSelectIdentity(IdentityType identity);
    }
}
