/*
 * Shows a contact book entry as a pager of school and home evaluation pages, built from a
 * CBMainBean passed in the intent once the presenter delivers icon info through onInitData. A
 * drag, a catalog menu pick or the back key that would leave a home page with pending edits opens
 * one shared confirm dialog instead. The fields mIndex, nextIndex, needScroll and finishOnDiscard
 * carry the drag's start page, the target page and the chosen outcome between the pager listener,
 * the dialog callbacks and onEditSuccess. Saving, red dot removal and progress dialogs go through
 * the presenter and the base activity, with most exceptions caught and printed.
 */
package com.bridarex.contactbooknew.detail.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.common.BubbleDialog.MenuBubbleDialog;
import com.bridarex.contactbooknew.CBGuide;
import com.bridarex.contactbooknew.ContactBookStats;
import com.bridarex.contactbooknew.detail.contract.CBDetailContract;
import com.bridarex.contactbooknew.detail.presenter.CBDetailPresenter;
import com.bridarex.contactbooknew.detail.util.LoadingProgressDialog;
import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.school.ui.views.NoScrollViewPager;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.calvorix.view.guiderelate.GuideController;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CBDetailActivity extends BaseParentActivity<CBDetailPresenter> implements CBDetailContract.View{
    /**
     * Intent extra keys: KEY_BEAN carries a Serializable CBMainBean and KEY_INDEX the pager page
     * to open first.
     */
    public static String KEY_BEAN = "bean";
    public static String KEY_INDEX = "index";
    @Bind(R.id.vp_detail)
    NoScrollViewPager vpDetail;

    /**
     * The page that was current when the latest drag began; onPageScrolled measures direction
     * against it and onEditSuccess returns to it.
     */
    private int mIndex = 0;
    /**
     * The page to move to after the user discards pending home edits; a drag or a menu pick sets
     * it before the dialog opens.
     */
    private int nextIndex = 0;
    /**
     * Set only by the dialog's right button when not finishing; onDismiss and onEditSuccess read
     * it to decide whether to move the pager.
     */
    private boolean needScroll = false;
    private CBMainBean bean;
    private ArrayList<CBMainBean.CBCataLog> catalog;
    private ArrayList<BaseParentFragment> fragmentList;
    private CBDetailIconInfo iconInfo;
    private boolean needShowGuide = false;
    private int jumpIndex;

    /**
     * The index is a pager page, not a catalog position: page 3 is the home page of the second
     * entry when every entry has both pages.
     */
    public static void start(Context context, CBMainBean bean, int index) {
        Intent intent =new Intent(context, CBDetailActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected CBDetailPresenter initPresenter() {
        return new CBDetailPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cb_detail;
    }

    @Override
    public void initView(android.view.View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        bean = (CBMainBean) getIntent().getSerializableExtra(KEY_BEAN);
        jumpIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        // The cb_guide flag defaults to true and is written back as false before the guide shows,
        // so the guide appears only while that cached value is unset or true.
        needShowGuide = AppParams.getInstance().getParamsCache().get("cb_guide", boolean.class, true);
        if(needShowGuide){
            needShowGuide = false;
            AppParams.getInstance().getParamsCache().put("cb_guide", false);
            showGuide();
        }
        // Action 1 records entering the page; onDestroy records action 0.
        pvEvent(1);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter's answer arrives in onInitData, which builds the pager; until then
        // fragmentList and catalog are null.
        getPresenter().loadIconInfo();
    }


    private void pvEvent(int action){
        // Exceptions from statistics are swallowed, so they cannot interrupt opening or closing
        // the screen.
        try {
            ContactBookStats.recordGardenDetailPage(action, getStayTime(), getPathId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        pvEvent(0);
        super.onDestroy();
    }

    @Override
    public void onInitData(CBDetailIconInfo info) {
        // The icon info is stored even when the bean or its catalog is null, so getIconInfo can
        // return it while the pager stays empty.
        this.iconInfo = info;
        if(bean == null || bean.getCatalog() ==null) return;
        catalog = bean.getCatalog();
        try {
            // An exception while building pages, such as a null affairs list, is printed; if it
            // comes before setAdapter, the pager keeps no adapter.
            initViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        ArrayList<CBDetailBean> affairs = bean.getAffairs();

        // Each affair adds its school page and then its home page, skipping a null one. Pages
        // alternate school, home only when every affair has both, and the index /2 and *2 mappings
        // elsewhere depend on that.
        for(int i = 0; i < affairs.size(); i++) {
            CBDetailBean cbDetailBean = affairs.get(i);
            CBDetailBean.SchoolPerform schoolPerform = cbDetailBean.getTeacherevaluate();
            CBDetailBean.HomePerform homePerform = cbDetailBean.getParentevaluate();
            if(schoolPerform!=null && homePerform!=null) {
                schoolPerform.setNeedShowGuide(homePerform.isEditState());
            }
            if(schoolPerform != null) {
                CBDetailSchoolFragment schoolFragment = new CBDetailSchoolFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(CBDetailSchoolFragment.KEY_SCHOOL_DATA, schoolPerform);
                bundle.putString(CBDetailSchoolFragment.KEY_SCHOOL_TITLE, cbDetailBean.getContactname());
                schoolFragment.setArguments(bundle);
                fragmentList.add(schoolFragment);
            }

            if(homePerform != null) {
                CBDetailHomeFragment homeFragment = new CBDetailHomeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(CBDetailHomeFragment.KEY_HOME_DATA, homePerform);
                bundle.putString(CBDetailHomeFragment.KEY_HOME_TITLE, cbDetailBean.getContactname());
                homeFragment.setArguments(bundle);
                fragmentList.add(homeFragment);
            }
        }
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager());
        adapter.setFragments(fragmentList);
        vpDetail.setAdapter(adapter);
        vpDetail.setScrollble(true);
        vpDetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The odd-index check picks out home pages under the school, home alternation. It runs
            // on every scroll callback while the start page holds pending edits.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 离开有未保存内容的家园页时提示
                if(mIndex % 2 == 1
                        && fragmentList.get(mIndex) instanceof CBDetailHomeFragment
                        && ((CBDetailHomeFragment)fragmentList.get(mIndex)).needShowPop()){
                    // During a drag, position equals mIndex when the next page is coming in and is
                    // one lower when the previous page is. From page 3, a drag toward page 4 gives
                    // position 3 and nextIndex 4; a drag toward page 2 gives position 2 and
                    // nextIndex 2.
                    if(mIndex == position) {
                        nextIndex = mIndex + 1;
                    }else {
                        nextIndex = mIndex - 1;
                    }
                    showSaveDialog(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Recording the current item only when a drag starts fixes the start page for the
                // whole gesture.
                if(state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mIndex = vpDetail.getCurrentItem();
                }
            }
        });

        // For example, jumpIndex 7 with six pages is out of range, so page 0 opens.
        if(jumpIndex>=0 && jumpIndex<fragmentList.size()) {
            vpDetail.setCurrentItem(jumpIndex);
        }else {
            vpDetail.setCurrentItem(0);
        }
    }

    /**
     * Returns null until onInitData has run.
     */
    public CBDetailIconInfo getIconInfo() {
        return iconInfo;
    }

    private ConfirmDialog confirmDialog;
    /**
     * The dialog's listeners are created only once, so each showing passes its finish choice
     * through this field; the listener cannot read the parameter of a later call.
     */
    private boolean finishOnDiscard = false;
    private void showSaveDialog(final boolean finish) {
        try {
            if (confirmDialog == null) {
                // Built on first use and reused; the texts and listeners set here apply to every
                // later showing.
                confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTips("\u4f60\u7f16\u8f91\u7684\u5185\u5bb9\u8fd8\u6ca1\u4fdd\u5b58\uff0c\u653e\u5f03\u7f16\u8f91\u8be5\u5185\u5bb9\uff1f");
                confirmDialog.setCancelText(R.string.cancel);
                confirmDialog.setOkText("\u653e\u5f03\u7f16\u8f91");
                confirmDialog.setListener(new ConfirmDialog.Listener() {
                    @Override
                    public void onLeftBtnClick() {
                        // Cancel clears needScroll so that the dismiss handler leaves the pager
                        // where it is.
                        needScroll = false;
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        // In back-key mode the right button closes the activity; otherwise it sets
                        // needScroll so that onDismiss moves to nextIndex.
                        try {
                            if(finishOnDiscard) {
                                finish();
                            }else {
                                needScroll = true;
                                confirmDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try {
                            AppUtils.isDoubleClick();
                            // Every dismissal turns scrolling back on, and the page changes only
                            // when needScroll is set and nextIndex lies within the fragment list.
                            vpDetail.setScrollble(true);
                            if(needScroll && nextIndex >= 0 && nextIndex < fragmentList.size()) {
                                vpDetail.setCurrentItem(nextIndex);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // When AppUtils.isDoubleClick() returns true, the call returns before it changes
            // finishOnDiscard, needScroll or scrolling, and the dialog is not shown.
            if (AppUtils.isDoubleClick()) {
                return;
            }
            finishOnDiscard = finish;
            // Reset for each showing so that a discard from an earlier dialog does not carry over.
            needScroll = false;
            vpDetail.setScrollble(false);
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MenuBubbleDialog menuDatePop;
    /**
     * Does nothing until onInitData has stored a catalog; each call creates a new bubble dialog.
     */
    public void showMenu(android.view.View anchorView) {
        try {
            if (catalog != null) {
                menuDatePop = new MenuBubbleDialog(this);
                final List<String> names = new ArrayList();
                List<Integer> type = new ArrayList();
                // Names and types are collected in catalog order, so a clicked position pos
                // indexes catalog directly.
                for (CBMainBean.CBCataLog cataLog : catalog) {
                    names.add(cataLog.getContactname());
                    type.add(cataLog.getType());
                }
                int [] location =new int[2];
                anchorView.getLocationInWindow(location);
                // The x position is the anchor's left edge plus 16/20 of its width, for example 80
                // px across a 100 px anchor; y ignores the anchor and is 55 dp plus twice the
                // status bar height.
                location[0] += anchorView.getWidth() * 16 / 20;
                location[1] = DisplayUtils.dpToPx(this, 55.0F) + DisplayUtils.getStatusBarHeight(this) * 2;
                menuDatePop.showMenu(location, names, null, type, MenuBubbleDialog.POSITION_CENTER, new BaseRecyclerAdapter.OnItemHolderClickListener() {
                    @Override
                    public void onItemClick(BaseViewHolder holder, Object datas, android.view.View view, int pos) {
                        try {
                            if (!ChatUtils.isEmpty(names)) {
                                // Only the local catalog entry's flags are cleared here; unlike
                                // deleteRedDot, the presenter is not called.
                                if (catalog !=null && pos >= 0 && pos < catalog.size()) {
                                    catalog.get(pos).setNewflag(false);
                                    catalog.get(pos).setSign(false);
                                }
                            }
                            // 每个目录项对应学校页和家园页两页
                            if(fragmentList.get(vpDetail.getCurrentItem()) instanceof CBDetailHomeFragment){
                                // Pending edits send the jump through the save dialog, with
                                // nextIndex set. Catalog position 2 maps to page 4, that entry's
                                // school page.
                                if(((CBDetailHomeFragment)fragmentList.get(vpDetail.getCurrentItem())).needShowPop()){
                                    nextIndex = pos*2;
                                    showSaveDialog(false);
                                }else {
                                    vpDetail.setCurrentItem(pos * 2);
                                }
                            }else{
                                vpDetail.setCurrentItem(pos * 2);
                            }
                            // The menu closes in both branches, including when the save dialog
                            // opens.
                            menuDatePop.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                menuDatePop.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean needShowDot(){
        // Reads the bean from the intent, so it is only valid after initView has run.
        return bean.needShowRedDot();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results go only to the fragment currently shown; before the pager exists the lookup
            // throws and is caught.
            fragmentList.get(vpDetail.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交当前页的家园评价
     * @param info 家园评价bean
     * @param selectedUrls 需要上传的图片
     */
    public void onSaveClick(int type, CBDetailBean.HomePerform info, String remark, ArrayList<String> selectedUrls, boolean isTips) {
        try {
            // Text is shown only when images are selected; with none, the no-argument
            // showProgressDialog is used.
            if(ChatUtils.isEmpty(selectedUrls)) {
                showProgressDialog();
            }else {
                showProgressDialog("\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85......");
            }
            // The comment id comes from the affair at currentItem / 2, so page 5 submits for
            // affair 2.
            getPresenter().submitPerformance(bean.getAffairs().get(vpDetail.getCurrentItem()/2).getCommentid(),
                    type, info, remark, selectedUrls, isTips);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LoadingProgressDialog txtProgress;
    @Override
    public void showProgressDialog(String content) {
        try {
            // One LoadingProgressDialog is created on first use and reused for every text message.
            if (txtProgress == null) {
                txtProgress = new LoadingProgressDialog(this);
            }
            txtProgress.show(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        // The base dialog is hidden first; the text dialog is skipped once the view is destroyed
        // or if it was never created.
        if(isViewDestroyed() || txtProgress == null) return;
        txtProgress.dismiss();
    }

    /**
     * 滚动到下一页
     */
    public void scrollNext() {
        try {
            vpDetail.setCurrentItem(vpDetail.getCurrentItem() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling is not called, so leaving always goes through onBackEvent.
        onBackEvent();
    }

    /**
     * 监听返回按钮事件
     */
    public void onBackEvent(){
        try {
            if(fragmentList.get(vpDetail.getCurrentItem()) instanceof CBDetailHomeFragment){
                if(((CBDetailHomeFragment)fragmentList.get(vpDetail.getCurrentItem())).needShowPop()){
                    // Finishing mode means the right button closes the screen instead of changing
                    // the page.
                    showSaveDialog(true);
                }else{
                    finish();
                }
            }else{
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If anything fails, for example back pressed before the pager was built, the screen
            // still closes.
            finish();
        }
    }

    @Override
    public void onEditSuccess() {
        try {
            // The current page reloads its data. If a discard left needScroll set, the pager then
            // returns to the page where the last drag started.
            fragmentList.get(vpDetail.getCurrentItem()).initData();
            if(needScroll) {
                needScroll = false;
                vpDetail.setCurrentItem(mIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteRedDot() {
        try {
            // The catalog entry is the current page divided by two, so page 3 gives entry 1; a
            // null catalog throws and is caught.
            CBMainBean.CBCataLog cataLog = catalog.get(vpDetail.getCurrentItem()/2);
            if (cataLog.needDeleteRedDot()) {
                // The flags are cleared locally before the presenter is asked to delete the dot
                // for the entry's comment id.
                cataLog.setNewflag(false);
                cataLog.setSign(false);
                getPresenter().deleteRedDot(cataLog.getCommentid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showGuide(){
        // The guide is built 200 ms later on a Handler created during initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(getRootView()).setAlpha(153).setExitAnimationId(android.R.anim.fade_out).setOverlayTarget(true).setOutsideTouchable(true).setAutoDismiss(true).setClickable(true);
                CBGuide guide = new CBGuide();
                builder.addComponent(guide);
                final GuideController controller = builder.createGuide();
                // The guide has a single component, and its next action only dismisses the
                // controller.
                guide.setOnNextListener(new CBGuide.OnNextListener() {
                    @Override
                    public void onNext() {
                        controller.dismiss();
                    }
                });
                controller.setCheckLocationInWindow(false);
                controller.show(CBDetailActivity.this);
            }
        },200);
    }

}
