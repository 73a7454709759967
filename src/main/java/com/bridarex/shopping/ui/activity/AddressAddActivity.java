/*
 * Screen for adding a new delivery address or editing an existing one, switched by the isEdit flag
 * read from the launch data. initData fills the form from a passed AddressInfor, keeps the picked
 * area codes as the tag of city_txt, and decides whether the default toggle is shown, hidden or
 * forced on. Saving runs through onSaveAddress, then postNewAddress, which validates with
 * isCanPost and calls the presenter. The presenter's callbacks return the address as the activity
 * result and finish. Back and delete each go through a confirmation dialog, and both dialogs share
 * the mEditDialog slot.
 */
package com.bridarex.shopping.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.AddressList;
import com.bridarex.shopping.presenter.AddressPresenter;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.view.areaselector.AddressSelectBottomDialog;
import com.bridarex.shopping.view.areaselector.OnAddressSelectedListener;
import com.bridarex.shopping.view.areaselector.model.City;
import com.bridarex.shopping.view.areaselector.model.County;
import com.bridarex.shopping.view.areaselector.model.Province;
import com.bridarex.shopping.view.areaselector.model.Street;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.FormCompletenessWatcher;
import com.bridarex.widget.SanitizingFormWatcher;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;

/**
 * Description 编辑添加收货地址
 */
public class AddressAddActivity extends BaseActivity implements ShoppingContract.ShoppingAddressView, OnAddressSelectedListener {

    @Bind(R.id.name_et)
    EditText name_et;

    @Bind(R.id.phone_et)
    EditText phone_et;

    /**
     * Shows the picked area as text and carries its AddressInfor.AreaCodes as the view tag, which
     * postNewAddress reads back when posting.
     */
    @Bind(R.id.city_txt)
    TextView city_txt;

    @Bind(R.id.address_et)
    EditText address_et;

    @Bind(R.id.select_default_txt)
    TextView select_default_txt;

    @Bind(R.id.select_default_icon)
    ImageView select_default_icon;

    @Bind(R.id.delete_txt)
    TextView delete_txt;

    @Bind(R.id.save_address_txt)
    TextView save_address_txt;

    /**
     * Built with this activity as its view, so request results come back through the on*Address
     * callbacks below.
     */
    private AddressPresenter mAddressPresenter;

    /**
     * Area picker; a fresh one is built each time it is opened while no picker is showing.
     */
    private AddressSelectBottomDialog mDialog;

    /**
     * Address passed in at launch. It is the baseline for the unchanged checks in onBackPressed
     * and onSaveAddress, and its id is used for edit and delete.
     */
    private AddressInfor mAddressInfor;

    private boolean isEdit; //是否编辑

    /**
     * Current state of the default toggle, sent to the presenter as "1" or "0".
     */
    private boolean isDefault; //是否默认

    /**
     * Shared by the back-confirm and delete-confirm dialogs, so neither one opens while the other
     * is showing.
     */
    private BaseDialog mEditDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView and initData, which both use views and the
        // title bar from it.
        setContentView(R.layout.activity_add_address);
        initPresenter();
        initView();
        initData();
    }

    private void initPresenter(){
        mAddressPresenter = new AddressPresenter(this, this);
    }

    private void initData(){
        try {
            // addressInfor may be absent for a new address. hasAddress defaults to true, so the
            // default is forced only when the caller passes false explicitly.
            mAddressInfor = (AddressInfor)actMSG.getObject("addressInfor");
            isEdit = actMSG.getBoolean("isEdit",false);
            boolean hasAddress = actMSG.getBoolean("hasAddress",true);
            if(mAddressInfor != null){
                String mName = mAddressInfor.getName();
                if(!TextUtils.isEmpty(mName)) {
                    name_et.setText(mName);
                    name_et.setSelection(mName.length());
                }
                phone_et.setText(mAddressInfor.getMobile());
                address_et.setText(mAddressInfor.getAddress());
                city_txt.setText(mAddressInfor.getAreaString());
                // Codes are stored on the view only when present. Without them, postNewAddress
                // sends an empty area code unless a new area is picked.
                AddressInfor.AreaCodes areaCodes = mAddressInfor.getAreaCodes();
                if(areaCodes != null){
                    city_txt.setTag(areaCodes);
                }
                // Only the string "1" counts as default. An address that is already default gets a
                // disabled toggle, so it cannot be unset here.
                if("1".equals(mAddressInfor.getIsDefault())){
                    isDefault = true;
                    select_default_icon.setEnabled(false);
                }else{
                    isDefault = false;
                    select_default_icon.setEnabled(true);
                }
                initDefault();
            }

            // This runs after the fill above, so the forced-default case overrides the isDefault
            // value read from the address.
            if(isEdit){ //编辑状态
                mTitleHeaderBar.setTitle("编辑地址");
                delete_txt.setVisibility(View.VISIBLE);
                //没有其他地址时强制设为默认
                if(!hasAddress){
                    isDefault = true;
                    select_default_txt.setVisibility(View.GONE);
                    select_default_icon.setVisibility(View.GONE);
                    initDefault();
                } else {
                    // When other addresses exist, an address that is already default hides the
                    // toggle. A non-default one keeps it visible and clickable.
                    if(isDefault){
                        select_default_txt.setVisibility(View.GONE);
                        select_default_icon.setVisibility(View.GONE);
                    }
                }
            }else{ //新增状态
                mTitleHeaderBar.setTitle("添加新地址");
                delete_txt.setVisibility(View.GONE);
                // Watchers are attached only in add mode. name_et gets its own
                // SanitizingFormWatcher, and the other three inputs share one
                // FormCompletenessWatcher. Both receive the same four fields plus the save button.
                FormCompletenessWatcher watcher = new FormCompletenessWatcher(this, name_et, phone_et,
                        city_txt, address_et, save_address_txt);
                name_et.addTextChangedListener(new SanitizingFormWatcher(this, name_et, phone_et,
                        city_txt, address_et, save_address_txt));
                phone_et.addTextChangedListener(watcher);
                city_txt.addTextChangedListener(watcher);
                address_et.addTextChangedListener(watcher);
                // The first address in add mode becomes the default. The toggle is disabled here
                // but stays visible.
                if(!hasAddress){
                    select_default_icon.setEnabled(false);
                    isDefault = true;
                    initDefault();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only syncs the icon to isDefault; it changes neither the flag nor the enabled state.
     */
    private void initDefault(){
        try {
            int defaultPic = R.drawable.icon_default_address_normal;
            if(isDefault){ //默认地址
                defaultPic = R.drawable.icon_default_address_selector;
            }
            select_default_icon.setBackgroundResource(defaultPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(){
        try {
            // The back arrow goes through onBackPressed, so the unsaved-change check applies to it
            // as well as to the system back key.
            mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void showSelectAreaDialog() {
        try {
            // While a picker is showing, further taps are ignored. The choice returns through
            // onAddressSelected.
            if(mDialog == null || !mDialog.isShowing()){
                mDialog = new AddressSelectBottomDialog(this);
                mDialog.setOnAddressSelectedListener(this);
                mDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in order (name, phone, area, detail) and stops at the first failure,
     * showing its toast only when isShow is true. Name needs at least 2 trimmed characters and
     * detail at least 5. For example, name "A" fails with the 2-12 message before phone is read.
     * Because finally returns isCan, an exception yields false.
     */
    private boolean isCanPost(boolean isShow){
        boolean isCan = false;
        try{
            String name = name_et.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                if(isShow){
                    toastor.showToast("姓名不能为空");
                }
                return isCan;
            }else if(name.length() < 2){
                if(isShow){
                    toastor.showToast("姓名请输入2-12个字符");
                }
                return isCan;
            }
            String phone = phone_et.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                if(isShow){
                    toastor.showToast("电话号码不能为空");
                }
                return isCan;
            }
            String city = city_txt.getText().toString().trim();
            if(TextUtils.isEmpty(city)){
                if(isShow){
                    toastor.showToast("请选择有效的城市");
                }
                return isCan;
            }
            String address = address_et.getText().toString().trim();
            if(TextUtils.isEmpty(address)){
                if(isShow){
                    toastor.showToast("请填写有效的详细地址");
                }
                return isCan;
            }else if(address_et.getText().toString().trim().length() < 5){
                if(isShow){
                    toastor.showToast("详细地址请输入5-120个字符");
                }
                return isCan;
            }
            isCan = true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return isCan;
        }
    }

    /**
     * 提交新地址
     * */
    private void postNewAddress(){
        try {
            // Validation runs before anything is read, so the steps below can assume non-empty,
            // trimmed fields.
            if(!isCanPost(true)){
                return;
            }
            String name = name_et.getText().toString().trim();//姓名
            String phone = phone_et.getText().toString().trim();//联系电话
            String street = address_et.getText().toString().trim();//详细地址
            String areaString = city_txt.getText().toString().trim();//所在地区
            // Codes are joined without separators in province, city, county, street order,
            // skipping empty parts. For example, "11", "1101", "" and "" give "111101". With no
            // tag, areaCode stays "".
            AddressInfor.AreaCodes areaCodes = (AddressInfor.AreaCodes)city_txt.getTag();
            String areaCode = "";
            if(areaCodes != null){
                if(!TextUtils.isEmpty(areaCodes.getProvince())){
                    areaCode= areaCodes.getProvince();
                }
                if(!TextUtils.isEmpty(areaCodes.getCity())){
                    areaCode= areaCode + areaCodes.getCity();
                }
                if(!TextUtils.isEmpty(areaCodes.getCounty())){
                    areaCode = areaCode + areaCodes.getCounty();
                }
                if(!TextUtils.isEmpty(areaCodes.getStreet())){
                    areaCode = areaCode + areaCodes.getStreet();
                }
            }
            String isDef = "0";
            // The phone format is checked only after isCanPost passes, so this message appears
            // only when every other field is valid.
            if(!CommonUtils.isPhoneNumber(phone)){
                toastor.showToastById(R.string.regist_account_phone_error);
                return;
            }

            if(isDefault){
                isDef = "1";
            }

            // In edit mode with no passed address, nothing is sent and the screen stays open.
            if(isEdit){ //编辑
                if(mAddressInfor != null){
                    mAddressPresenter.editAddress(mAddressInfor.getAddrId(), name, phone, street, areaString, areaCode, isDef);
                }
            }else{ //添加
                mAddressPresenter.addAddress(name, phone, street, areaString, areaCode, isDef);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // All four values are trimmed before comparing, so added surrounding spaces do not count
        // as a change.
        String mName = name_et.getText().toString().trim();
        String mPhone = phone_et.getText().toString().trim();
        String mAddress = address_et.getText().toString().trim();
        String mArea = city_txt.getText().toString().trim();

        if(isEdit){
            if(mAddressInfor != null){
                // Edit mode compares only the four text fields with the passed address. The
                // default flag is not compared here, unlike in onSaveAddress.
                if(mName.equals(mAddressInfor.getName())
                        && mPhone.equals(mAddressInfor.getMobile())
                        && mAddress.equals(mAddressInfor.getAddress())
                        && mArea.equals(mAddressInfor.getAreaString())){
                    super.onBackPressed();
                }else{
                    showDlgBack();
                }
            }else{
                super.onBackPressed();
            }
        }else{
            // In add mode, any non-empty field brings up the confirmation instead of leaving.
            if(TextUtils.isEmpty(mName)
                    && TextUtils.isEmpty(mPhone)
                    && TextUtils.isEmpty(mAddress)
                    && TextUtils.isEmpty(mArea)){
                super.onBackPressed();
            }else{
                showDlgBack();
            }
        }
    }

    private void showDlgBack() {
        try {
            // Skips building a dialog while the shared one is showing, so a repeated back press
            // does not stack prompts.
            if(mEditDialog == null || !mEditDialog.isShowing()){
                final BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                int size[] = {14};
                builder.setTitle((CharSequence) getString(R.string.back_submit))
                        .setTitleColor(getResources().getColor(R.color.color_454553))
                        .setTitleSize(18)
                        .setMessageColor(getResources().getColor(R.color.color_9292af))
                        .setMessage(getString(R.string.edit_infor_save_prompt))
                        .setMessageSize(size[0])
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setAutoDismiss(true)
                        .setPositiveTextColor(getResources().getColor(R.color.color_454553))
                        .setNegativeTextColor(getResources().getColor(R.color.color_9292af))
                        .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming finishes without saving, which discards the edits.
                                // isFastDoubleClick filters out repeated taps.
                                if(!AppUtils.isFastDoubleClick()){
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel),null);
                mEditDialog = builder.show();
            }
        } catch (Exception e) {
            LogUtil.error("LogUtil",e.getMessage());
        }
    }

    @OnClick(R.id.delete_txt)
    void onDeleteAddress(){
        //删除地址
        try {
            // Same shared-slot guard as showDlgBack, so a delete prompt cannot open over a back
            // prompt.
            if(mEditDialog == null || !mEditDialog.isShowing()){
                final BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                int size[] = {14};
                builder.setTitle((CharSequence) getString(R.string.delete_submit))
                        .setTitleColor(getResources().getColor(R.color.color_454553))
                        .setTitleSize(18)
                        .setMessageColor(getResources().getColor(R.color.color_9292af))
                        .setMessage(getString(R.string.delete_address_prompt))
                        .setMessageSize(size[0])
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setAutoDismiss(true)
                        .setPositiveTextColor(getResources().getColor(R.color.color_454553))
                        .setNegativeTextColor(getResources().getColor(R.color.color_9292af))
                        .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no passed address the confirmation does nothing. Otherwise
                                // loading is shown until the onDeleteAddress callback hides it.
                                if(!AppUtils.isFastDoubleClick()){
                                    if(mAddressInfor != null){
                                        showLoading();
                                        mAddressPresenter.deleteAddress(mAddressInfor.getAddrId());
                                    }
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel),null);
                mEditDialog = builder.show();
            }
        } catch (Exception e) {
            LogUtil.error("LogUtil",e.getMessage());
        }
    }

    /**
     * The unchanged check here includes the default flag. An edit whose four fields and isDef all
     * match the stored values finishes with no request and no result set. Add mode always goes to
     * postNewAddress.
     */
    @OnClick(R.id.save_address_txt)
    void onSaveAddress(){ //保存编辑的地址
        try {
            if(!AppUtils.isFastDoubleClick()){
                if(isEdit){ //编辑
                    if(mAddressInfor != null){
                        String name = name_et.getText().toString().trim();//姓名
                        String phone = phone_et.getText().toString().trim();//联系电话
                        String street = address_et.getText().toString().trim();//详细地址
                        String areaString = city_txt.getText().toString().trim();//所在地区
                        String isDef = "0";

                        if(isDefault){
                            isDef = "1";
                        }

                        // For example, if only the default toggle was flipped from "0" to "1",
                        // isDef differs, so the edit is posted.
                        if(name.equals(mAddressInfor.getName())
                                && phone.equals(mAddressInfor.getMobile())
                                && street.equals(mAddressInfor.getAddress())
                                && areaString.equals(mAddressInfor.getAreaString())
                                && isDef.equals(mAddressInfor.getIsDefault())){
                            finish();
                        }else{
                            postNewAddress();
                        }
                    }else{
                        finish();
                    }
                }else{ //添加
                    postNewAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the icon for the new state before flipping the flag. true becomes false with the
     * normal icon, and false becomes true with the selected icon.
     */
    @OnClick({R.id.select_default_icon})
    void onSelectDefaultClick(){
        try {
            int defaultPic = R.drawable.icon_default_address_normal;
            if(isDefault){ //默认地址
                defaultPic = R.drawable.icon_default_address_normal;
            }else{
                defaultPic = R.drawable.icon_default_address_selector;
            }
            isDefault = !isDefault;
            select_default_icon.setBackgroundResource(defaultPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_city})
    void onCitySelectClick(){
        showSelectAreaDialog();
    }

    @Override
    public void onAddressList(String code, String errMsg, AddressList list) {

    }

    /**
     * Only the code "10000" is handled as success here. The returned address goes back with isEdit
     * false. Any other code toasts errMsg and keeps the screen open.
     */
    @Override
    public void onAddAddress(String code, String errMsg, AddressInfor addressInfor) {
        try {
            if("10000".equals(code)){
                // A success with a null address neither sets a result nor finishes, so the screen
                // stays open.
                if(addressInfor != null){
                    Intent intent = new Intent();
                    intent.putExtra("addressInfor",addressInfor);
                    intent.putExtra("isEdit",false);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }else {
                toastor.showToast(errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors onAddAddress but sets isEdit true, so the caller can tell an edit result from an add
     * result in the same extras.
     */
    @Override
    public void onEditAddress(String code, String errMsg, AddressInfor addressInfor) {
        try {
            if("10000".equals(code)){
                if(addressInfor != null){
                    Intent intent = new Intent();
                    intent.putExtra("addressInfor",addressInfor);
                    intent.putExtra("isEdit",true);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }else {
                toastor.showToast(errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still held, so no dialog window outlives the activity; clearing the
        // references drops them as well.
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
        if(mEditDialog != null){
            mEditDialog.dismiss();
            mEditDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDefaultAddress(String code, String errMsg, AddressInfor addressInfor) {

    }

    /**
     * On success, returns the address passed at launch, not the callback's, flagged with isDelete.
     * hideLoading runs on both success and failure, matching showLoading in the delete
     * confirmation.
     */
    @Override
    public void onDeleteAddress(String code, String errMsg, AddressInfor addressInfor) {
        try {
            if("10000".equals(code)){
                Intent intent = new Intent();
                intent.putExtra("addressInfor", mAddressInfor);
                intent.putExtra("isDelete", true);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }else {
                toastor.showToast(errMsg);
            }
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        try {
            if(province != null){
                StringBuilder builder = new StringBuilder();
                builder.append(province.getName());
                if(city != null){
                    builder.append(city.getName());
                    if(county != null){
                        builder.append(county.getName());
                        if(street != null){
                            builder.append(street.getName());
                        }
                    }
                }
                String address = builder.toString();
                AddressInfor.AreaCodes areaCodes = new AddressInfor.AreaCodes(
                        province == null ? "" : String.valueOf(province.getId()),
                        city == null ? "" : String.valueOf(city.getId()),
                        county == null ? "" : String.valueOf(county.getId()),
                        street == null ? "" : String.valueOf(street.getId()));
                // The tag set here replaces any codes loaded from the passed address, and
                // postNewAddress reads it back.
                city_txt.setTag(areaCodes);
                city_txt.setText(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
