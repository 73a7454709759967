/*
 * Shows the user's shipping addresses in a paged list with pull-to-refresh, and lets the user add,
 * edit, delete, pick or mark a default address. Page loads go through AddressPresenter, and
 * results come back through onAddressList and the other ShoppingAddressView callbacks. isRefresh
 * and isLoadingMore stop a pull or a scroll from starting a load while another one is pending.
 * pageIndex holds the next page the server reported. Adds and edits happen in AddressAddActivity,
 * and onActivityResult merges their results into the local list instead of refetching it, except
 * when a default address is deleted. After each change the list is re-sorted with comparator so
 * that default addresses come first.
 */
package com.bridarex.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.AddressList;
import com.bridarex.shopping.adapter.AddressManageAdapter;
import com.bridarex.shopping.presenter.AddressPresenter;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddressManageActivity extends BaseActivity implements ShoppingContract.ShoppingAddressView {

    @Bind(R.id.lv_gv_parent)
    ListView listView;

    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;

    @Bind(R.id.pfl_address)
    PtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.empty_view)
    View empty_view;


    /**
     * Kept so that showDelDialog skips opening a second copy while one is showing, and so that
     * onDestroy can dismiss it.
     */
    private BaseDialog mDelDialog;
    private AddressPresenter mAddressPresenter;
    /**
     * Backing list shared with manageAdapter. Every change made here must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    private List<AddressInfor> addressInfors;
    private AddressManageAdapter manageAdapter;
    /**
     * The page to request next. It is 1 for a refresh; otherwise onAddressList takes it from the
     * server's nextPage.
     */
    private int pageIndex;
    /**
     * Both flags are set when a load starts and cleared at the end of onAddressList.
     */
    private boolean isRefresh;
    private boolean isLoadingMore;
    /**
     * The address the last delete or set-default request was about. The success callbacks read it
     * instead of their own data argument.
     */
    private AddressInfor currentEditAddressInfo;
    private final int ADDRESS_REQUEST_CODE = 1000;

    /**
     * Seeded from the "selectAddress" entry in actMSG, replaced by a row tap or an edit of that
     * address, and cleared when that address is deleted.
     */
    private AddressInfor selectAddress;

    private boolean isSelectChange = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);

        mTitleHeaderBar.setTitle("管理收货地址");

        selectAddress = (AddressInfor) actMSG.getData("selectAddress");

        initPresenter();
        initView();
        // The first load starts 300 ms later through autoRefresh, which runs onRefreshBegin. The
        // null check covers the field being cleared by unbind before the delayed run.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null)
                    mPtrFrameLayout.autoRefresh(true);
            }
        }, 300);
    }

    private void initView() {

        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // Keeps the refresh indicator up for at least 500 ms and closes the header over 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(500);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top, so pulling down
                // in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull that arrives while a refresh or load-more is pending is ignored, not queued.
                if(!isRefresh && !isLoadingMore) {
                    // A refresh starts again from page 1. The old rows are cleared only when the
                    // response arrives in onAddressList, so they stay visible until then.
                    pageIndex = 1;
                    isRefresh = true;
                    loadData();
                }
            }
        });


        loadmoreContrainer.useDefaultFooterShow(View.GONE);


        loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Uses the same guard as onRefreshBegin, so a scroll to the bottom during a
                // refresh does not ask for another page.
                if(!isLoadingMore && !isRefresh){
                    isLoadingMore = true;
                    loadData();
                }
            }
        });



        // The list must exist before the adapter and before any callback, because onAddressList
        // and onActivityResult change it directly.
        addressInfors = new ArrayList<>();
        manageAdapter = new AddressManageAdapter(this,addressInfors);
        listView.setAdapter(manageAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the choice locally; no request is sent.
                AddressInfor selectAddressInfor = manageAdapter.getItem(position);
                selectAddress = selectAddressInfor;
                isSelectChange = true;
            }
        });
    }

    @Override
    protected boolean processBackPressed() {

        // Every back press reports RESULT_OK with "isFresh" true, whatever changed on this screen.
        Intent intent = new Intent();
        intent.putExtra("isFresh", true);
        setResult(RESULT_OK,intent);
        finish();

        return super.processBackPressed();
    }

    private void initPresenter() {
        mAddressPresenter = new AddressPresenter(this, this);
    }


    private void loadData() {
        mAddressPresenter.getAddressList(pageIndex);
    }

    @OnClick(R.id.add_new_address_empty)
    void onAddAddressEmptyViewClick(){
        onAddAddressClick();
    }
    @OnClick(R.id.btn_add_address)
    void onAddAddressClick() {
        // hasAddress tells AddressAddActivity whether any address already exists. A null adapter
        // or an empty adapter sends false.
        boolean hasAddress = false ;
        if(manageAdapter != null && !manageAdapter.isEmpty()){
            hasAddress = true ;
        }
        IntentBuilder.createFromActivity(this, AddressAddActivity.class).putBoolean("hasAddress",hasAddress).startForResult(ADDRESS_REQUEST_CODE);
    }


    @Override
    public void onAddressList(String code, String msg, AddressList addressList) {
        hideLoading();
        // Only code "10000" counts as success, here and in the delete and set-default callbacks.
        if("10000".equals(code)){
            if(isRefresh){
                //下拉刷新清空原有数据
                addressInfors.clear();
            }
            if(addressList != null){
                String nextPage = addressList.getNextPage();
                // Example: a nextPage of null or "" becomes "1" and then 1; "3" gives 3; a
                // non-numeric value makes parseInt throw, and pageIndex falls back to 1.
                if(TextUtils.isEmpty(nextPage)){
                    nextPage = "1";//默认请求下一页也为1.
                }
                try {
                    pageIndex = Integer.parseInt(nextPage);
                } catch (Exception e) {
                    pageIndex = 1;
                }
                ArrayList<AddressInfor> addressInforList = addressList.getAddressList();
                if(addressInforList != null){
                    addressInfors.addAll(addressInforList);
                    // The whole list is sorted after each append, so a default address arriving on
                    // a later page moves to the top. The sort is stable, so the other rows keep
                    // their server order.
                    Collections.sort(addressInfors,comparator);
                    manageAdapter.notifyDataSetChanged();
                }

                if (loadmoreContrainer != null) {
                    // The second argument is true only when the server's isMore is "1". The first
                    // reports whether the list is still empty.
                    if ("1".equals(addressList.getIsMore())) {
                        loadmoreContrainer.loadMoreFinish(addressInfors.isEmpty(),true);
                    } else {
                        loadmoreContrainer.loadMoreFinish(addressInfors.isEmpty(),false);
                    }
                }

            }else{
                // A success code with no body shows the message, or an empty toast, and leaves
                // load-more open so that scrolling can retry.
                String tipsMsg = TextUtils.isEmpty(msg) ? "" : msg ;
                toastor.showToast(tipsMsg);

                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(addressInfors.isEmpty(),true);
                }
            }

            // Switches between the empty page and the list based on the merged list, not on this
            // response alone.
            if(addressInfors.isEmpty()){
                showEmptyPage();
            }else{
                mPtrFrameLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }
            showContent();
        }else{
            // On failure the rows already loaded are kept and the error page is shown.
            if (loadmoreContrainer != null) {
                loadmoreContrainer.loadMoreFinish(addressInfors.isEmpty(),true);
            }
            showError();
        }
        // isRefresh is reset only when the frame still exists, but isLoadingMore is always reset,
        // so either kind of load can start again.
        if(mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
            isRefresh = false;
        }
        isLoadingMore = false;
    }


    @Override
    public void onAddAddress(String code, String msg, AddressInfor data) {

    }


    @Override
    public void onEditAddress(String code, String msg, AddressInfor data) {

    }

    @Override
    public void onDefaultAddress(String code, String msg, AddressInfor data) {
        // On success the local rows are updated with changeDefaultInfo instead of being refetched.
        if("10000".equals(code)){
            if(currentEditAddressInfo != null){
                changeDefaultInfo(currentEditAddressInfo.getAddrId());
            }
        }else{
            toastor.showToast(msg);
        }
        // Hides the loading view that setDefaultAddress showed, on both success and failure.
        hideLoading();
    }

    @Override
    public void onDeleteAddress(String code, String msg, AddressInfor data) {
        if("10000".equals(code)){
            if(currentEditAddressInfo != null){
                //如果删除的是选中的地址，去掉选中
                if(selectAddress != null && currentEditAddressInfo.getAddrId().equalsIgnoreCase(selectAddress.getAddrId())){
                    selectAddress = null;
                }
                removeListInfo(currentEditAddressInfo.getAddrId());
                if(manageAdapter == null|| manageAdapter.isEmpty()){
                    showEmptyPage();
                }else{
                    // Deleting the default leaves no row marked "1" locally, so the list is
                    // reloaded from page 1 instead of being patched.
                    if("1".equals(currentEditAddressInfo.getIsDefault())){
                        //如果删除的是默认，刷新
                        pageIndex = 1;
                        isRefresh = true;
                        showLoading();
                        loadData();
                    }
                }

            }
        }else{
            toastor.showToast(msg);
        }
        hideLoading();
    }


    public void showDelDialog(final AddressInfor addressInfor){
        try{
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs.
            if(mDelDialog == null || !mDelDialog.isShowing()){
                int[] textSizes = {14};
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setTitle((CharSequence) getString(R.string.delete_submit))
                        .setTitleColor(getResources().getColor(R.color.color_454553)).setTitleSize(18).setMessageColor(getResources().getColor(R.color.color_9292af))
                        .setMessage(getString(R.string.delete_address_prompt)).setMessageSize(textSizes[0])
                        .setCancelable(false).setCanceledOnTouchOutside(false).setShowNegativeButton(true)
                        .setPositiveButtonColor(getResources().getColor(R.color.color_454553))
                        .setNegativeTextColor(getResources().getColor(R.color.color_9292af))
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDelDialog.dismiss();
                                showLoading();
                                // Set just before the request so that onDeleteAddress knows which
                                // row to remove.
                                currentEditAddressInfo = addressInfor;
                                mAddressPresenter.deleteAddress(addressInfor.getAddrId());
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                    }
                });

                mDelDialog = builder.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setDefaultAddress(AddressInfor addressInfor) {
        // A null address is ignored, and no loading view is shown for it.
        if(addressInfor != null){
            showLoading();
            currentEditAddressInfo = addressInfor;
            mAddressPresenter.setDefaultAddress(currentEditAddressInfo.getAddrId());
        }
    }

    public void editAddress(AddressInfor addressInfor) {
        // hasAddress is false only when the list holds exactly one address, the one being edited.
        // Example: a size of 1 gives false, a size of 3 gives true, and a null list gives true.
        boolean hasAddress = (addressInfors == null || addressInfors.size() != 1);
        IntentBuilder.createFromActivity(this,AddressAddActivity.class).putSerializable("addressInfor",addressInfor)
                .putBoolean("isEdit",true).putBoolean("hasAddress",hasAddress).startForResult(ADDRESS_REQUEST_CODE);
    }

    private void showEmptyPage() {
        mPtrFrameLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Other request codes, and cancelled results, leave the list and visibility untouched.
            if(requestCode == ADDRESS_REQUEST_CODE && resultCode == RESULT_OK){
                if(data != null){
                    AddressInfor addressInfor = (AddressInfor) data.getSerializableExtra("addressInfor");
                    boolean isEdit = data.getBooleanExtra("isEdit",false);
                    boolean isDelete = data.getBooleanExtra("isDelete",false);
                    // The result is read in three ways: isEdit replaces a row, isDelete removes a
                    // row or reloads, and anything else is a newly added address.
                    if(isEdit){
                        //编辑
                        changeListInfo(addressInfor);
                    }else{
                        if(isDelete){
                            if(addressInfor != null){
                                for(int i = 0; i < addressInfors.size(); i ++){
                                    AddressInfor lAddressInfor = addressInfors.get(i);
                                    if(lAddressInfor.getAddrId().equals(addressInfor.getAddrId())){
                                        // The isDefault flag is read from the returned address,
                                        // not from the local row.
                                        if("1".equals(addressInfor.getIsDefault())){
                                            //如果删除的是默认，刷新
                                            pageIndex = 1;
                                            isRefresh = true;
                                            showLoading();
                                            loadData();
                                        }else{
                                            // The loop breaks right after the removal, so it never
                                            // goes on over the shifted indexes.
                                            addressInfors.remove(i);
                                            Collections.sort(addressInfors, comparator);
                                            manageAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    }
                                }
                            }

                        }else{
                            //添加
                            if(!addressInfors.isEmpty()){
                                // A new address goes in at index 1, after the first row, which is
                                // the default once the list is sorted. Example: [D, A, B] plus N
                                // gives [D, N, A, B]. If N is the default, changeDefaultInfo then
                                // moves it to index 0.
                                addressInfors.add(1,addressInfor);
                            }else{
                                addressInfors.add(addressInfor);
                            }

                            if("1".equals(addressInfor.getIsDefault())){
                                changeDefaultInfo(addressInfor.getAddrId());
                            }
                            Collections.sort(addressInfors, comparator);
                            manageAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Visibility is worked out again even when data is null.
                if(manageAdapter == null|| manageAdapter.isEmpty()){
                    showEmptyPage();
                }else{
                    mPtrFrameLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void changeListInfo(AddressInfor addressInfor){

        if(addressInfor != null){
            for (int i = 0; i < addressInfors.size(); i++){
                AddressInfor lAddressInfor = addressInfors.get(i);
                // Matches on the exact id. If no row matches, the list stays the same, but the
                // selection check below still runs.
                if(lAddressInfor.getAddrId().equals(addressInfor.getAddrId())){
                    addressInfors.set(i,addressInfor);
                    // An edit that marks this address as default resets every other row to "0" and
                    // moves this one to the top.
                    if("1".equals(addressInfor.getIsDefault())){
                        changeDefaultInfo(addressInfor.getAddrId());
                    }
                    manageAdapter.notifyDataSetChanged();
                    break;
                }
            }

            // Replaces the remembered selection with the edited object, so it shows the new field
            // values.
            if(selectAddress != null && addressInfor.getAddrId().equalsIgnoreCase(selectAddress.getAddrId())){
                selectAddress = addressInfor;
                isSelectChange = true;
            }
        }
    }

    private void removeListInfo(String id){
        if(id != null){
            for (int i = 0; i < addressInfors.size(); i++){
                AddressInfor lAddressInfor = addressInfors.get(i);
                if(lAddressInfor.getAddrId().equals(id)){
                    // Only the first row with this id is removed.
                    addressInfors.remove(lAddressInfor);
                    manageAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void changeDefaultInfo(String id){
        if(id != null){
            AddressInfor defaultAddressInfor = null ;
            // Every row is rewritten: the matching id gets "1" and all others get "0". If no row
            // matches, every row ends up with "0".
            for(int i = 0; i < addressInfors.size(); i ++){
                AddressInfor lAddressInfor = addressInfors.get(i);
                if(lAddressInfor.getAddrId().equals(id)){
                    lAddressInfor.setIsDefault("1");
                    defaultAddressInfor = lAddressInfor;
                }else{
                    lAddressInfor.setIsDefault("0");
                }
            }
            if(defaultAddressInfor != null){
                // Moving the new default to index 0 and then running the stable sort keeps it
                // first. Example: [A(1), B(0), C(0)] with the id of C gives [C(1), A(0), B(0)].
                addressInfors.remove(defaultAddressInfor);
                addressInfors.add(0,defaultAddressInfor);
            }
            Collections.sort(addressInfors, comparator);
            manageAdapter.notifyDataSetChanged();
        }
    }

    // 默认地址排在前面
    Comparator<AddressInfor> comparator = new Comparator<AddressInfor>(){

        @Override
        public int compare(AddressInfor addressInfor0, AddressInfor addressInfor1) {
            // The operands are swapped so that a higher isDefault sorts first. Example: a="1" and
            // b="0" gives 0 - 1 = -1, so a goes before b. Equal flags give 0, so the stable sort
            // keeps their order. A null or non-numeric flag makes parseInt throw out of
            // Collections.sort.
            int isDefault0 = Integer.parseInt(addressInfor1.getIsDefault());
            int isDefault1 = Integer.parseInt(addressInfor0.getIsDefault());
            return isDefault0 - isDefault1;
        }

    };

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window does not outlive the
        // activity.
        if(mDelDialog != null){
            mDelDialog.dismiss();
            mDelDialog = null;
        }
        super.onDestroy();
    }
}
