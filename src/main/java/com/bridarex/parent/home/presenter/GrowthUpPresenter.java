/*
 * Drives the growth page's presenter logic. It creates a GrowthUpModel and uses it for feature
 * checks, daily shown flags and requests. It sorts the family list by status and picks one member
 * to invite or remind. It turns the model's async results into view calls, dropping them when the
 * view is detached and posting photo and guide results to the UI thread. Stay-guide work flows
 * from loadStayGrowthUpRule through runThread into dispatchStayGuide. paginatePhotos must run
 * before hasNextPage and nextPhotoPage, because the three share photoPages, pageIndex and
 * pageCount.
 */
package com.bridarex.parent.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.home.bean.GrowthInviteRemindBean;
import com.bridarex.parent.home.bean.GrowthUpGuideBean;
import com.bridarex.parent.home.bean.GrowthUpGuideRuleBean;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.inter.LoadGrowthPhotoCallBack;
import com.bridarex.parent.home.inter.LoadStayGuideCallBack;
import com.bridarex.parent.home.model.GrowthUpModel;
import com.bridarex.parent.home.utils.GrowthGuidePhotoBuilder;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Every model call casts getModel() to GrowthUpModel, so newModel must keep returning a
 * GrowthUpModel or a subclass of it.
 */
public class GrowthUpPresenter extends BaseParentPresenter implements GrowthUpContract.IPresenter {

    private static final String LOG_TAG = "GrowthUpPresenter";

    /**
     * Number of photo groups per page in paginatePhotos; the last page holds any remainder.
     */
    private final int pageSize = 10;
    /**
     * Pages built by paginatePhotos, each a subList view over a private copy of the caller's list,
     * so later changes to the caller's list do not shift page bounds; the list object itself is
     * the lock for building and reading pages.
     */
    private List<List<GrowthGroupPhotoBean>> photoPages = new ArrayList<>();
    /**
     * Index of the page nextPhotoPage will return next; paginatePhotos resets it to 0.
     */
    private int pageIndex = 0;
    private int pageCount = 0;

    /**
     * Values returned by getRelationType.
     */
    public static final int RELATION_NONE = 0x00, RELATION_PARENT = 0x01, RELATION_RELATIVE = 0x02;

    public boolean reminded = false;

    @Override
    protected IBaseParentModel createParentModel() {
        return this.newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return this.newModel();
    }

    /**
     * Each call returns a new model. createParentModel and createModel both go through here.
     */
    protected GrowthUpModel newModel(){
        return new GrowthUpModel();
    }

    /**
     * Same as hasBabiesAndGroupFeature, plus the photo-group switch must be on.
     */
    public boolean shouldRemindInvite(){
        // The && chain short-circuits, so UserManager is only asked about babies once both model
        // checks pass.
        return ((GrowthUpModel) getModel()).canUseGroupFeature() && !((GrowthUpModel) getModel()).isPhotoGroupSwitchOff() && UserManager.getInstance().hasBabies();
    }

    public boolean hasBabiesAndGroupFeature(){
        return ((GrowthUpModel) getModel()).canUseGroupFeature() && UserManager.getInstance().hasBabies();
    }

    public boolean isGuideAvailable(){
        return ((GrowthUpModel) getModel()).canUseGroupFeature();
    }

    /**
     * Appends into the caller's three lists without clearing them, so reusing the same lists
     * across calls accumulates entries. Status 0, 1 or 2 goes to validUsers, 3 to unInstallUsers
     * and 4 to noInviteUsers; null entries and any other status are skipped. An empty dataList
     * leaves all three lists untouched.
     */
    public void classifyFamilyMembers(ArrayList<FamilyInfo> dataList, List<FamilyInfo> validUsers, List<FamilyInfo> unInstallUsers, List<FamilyInfo> noInviteUsers){
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            FamilyInfo info = dataList.get(i);
            if (info == null) {
                continue;
            }
            String relation = info.getFamilyrelation();//关系
            int status = info.getParentstatus();
            LogUtil.info(LOG_TAG,"添加成员，成员状态：" + status + ";关系:" + relation + ";中文：" + UserManager.getInstance().getIdentityName(relation) + ";info nick:" + info.getFamilynick());
            if(status == 0 || status == 1 || status == 2){
                validUsers.add(info);//正常激活的用户
            }
            if(status == 3 ){
                unInstallUsers.add(info);
            }
            if(status == 4 ){
                noInviteUsers.add(info);
            }
        }
        LogUtil.info(LOG_TAG,"已激活用户:" + validUsers.size() + ";未邀请:" + noInviteUsers.size() + ";未安装:" + unInstallUsers.size());
    }

    /**
     * Looks up the current user's relation to the baby by user id. DAD or MOM gives
     * RELATION_PARENT, YY, NN, LY or LL gives RELATION_RELATIVE, and anything else, null included,
     * gives RELATION_NONE; the literal-first equals calls keep a null relation from throwing.
     */
    public int getRelationType(){
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        String relation = UserManager.getInstance().getBabyRelateInfo().getFamilyRelationByUserId(userId);
        LogUtil.info(LOG_TAG,"当前用户与宝宝的关系是：" + relation);
        if("DAD".equals(relation) || "MOM".equals(relation)){
            return RELATION_PARENT;
        }else if("YY".equals(relation) ||
                "NN".equals(relation) ||
                "LY".equals(relation) ||
                "LL".equals(relation)){
            return RELATION_RELATIVE;
        }else {
            return RELATION_NONE;
        }
    }

    /**
     * Keeps only members with one of the six relations accepted by isValidFamilyRelation, then
     * picks one uniformly: Math.random() is in [0,1), so with 3 members a draw of 0.7 gives 2.1
     * and index 2. Returns null when no member qualifies.
     */
    public FamilyInfo pickRandomFamily(List<FamilyInfo> unInstallUsers){
        List<FamilyInfo> validList = filterValidFamily(unInstallUsers);
        if(!CollectionUtils.isEmpty(validList)){
            int size = validList.size();
            double random = Math.random() * size;
            return validList.get((int) random);
        }
        return null;
    }

    //随机选取一个家长或者亲友进行提醒
    public FamilyInfo pickFamilyForInvite(List<FamilyInfo> validUsers, List<FamilyInfo> noInviteUsers){
        FamilyInfo tmpInfo = null;
        if(CollectionUtils.isEmpty(noInviteUsers)) {//如果第二个列表为空，则从第一个列表中随机选一个
            if(CollectionUtils.isEmpty(validUsers)){
                return tmpInfo;
            }
            int size = validUsers.size();
            double random = Math.random() * size;
            int index = (int) random;
            FamilyInfo info = validUsers.get(index);
            String currentUserId = UserManager.getInstance().getUserInfo().getUserid();
            if(TextUtils.equals(info.getParentid(),currentUserId)){//随机取到自己了
                // Example: 3 members with the user drawn at index 0 moves to index 1; the user
                // drawn at index 2 moves to index 1.
                if(index > 0){//取前一个
                    index -= 1;
                }else{//取后一个
                    index += 1;
                }
            }

            // Only the +1 step can go out of range, which happens when the first list has a single
            // member who is the current user; index 0 then returns that same user.
            if(index < 0 || index >= size){
                index = 0;//越界时取第一个
            }
            tmpInfo = validUsers.get(index);
        }else{
            int size = noInviteUsers.size();
            double random = Math.random() * size;
            tmpInfo = noInviteUsers.get((int) random);
        }
        return tmpInfo;
    }

    /**
     * Both lists must be non-null, since their sizes are read first. Members of both are merged, a
     * random MOM is preferred, a random DAD is the fallback, and null is returned when neither
     * relation appears.
     */
    public FamilyInfo pickMomOrDad(List<FamilyInfo> validUsers, List<FamilyInfo> noInviteUsers){
        FamilyInfo tmpInfo = null;
        List<FamilyInfo> infoList = new ArrayList<>(validUsers.size() + noInviteUsers.size());
        infoList.addAll(validUsers);
        infoList.addAll(noInviteUsers);

        if(!CollectionUtils.isEmpty(infoList)) {
            List<FamilyInfo> momList = new ArrayList<>(infoList.size());
            List<FamilyInfo> dadList = new ArrayList<>(infoList.size());
            for(FamilyInfo tmpFamily : infoList){
                String relation = tmpFamily.getFamilyrelation();//关系
                if("MOM".equals(relation)){
                    momList.add(tmpFamily);
                }else if("DAD".equals(relation)){
                    dadList.add(tmpFamily);
                }
            }

            if(!CollectionUtils.isEmpty(momList)){
                int size = momList.size();
                double random = Math.random() * size;
                return momList.get((int) random);
            }else if(!CollectionUtils.isEmpty(dadList)){
                int size = dadList.size();
                double random = Math.random() * size;
                return dadList.get((int) random);
            }
        }
        return tmpInfo;
    }

    /**
     * Always returns a new list, which is empty when the input is empty.
     */
    private List<FamilyInfo> filterValidFamily(List<FamilyInfo> familyInfos){
        List<FamilyInfo> tmpList =  new ArrayList<>();
        if(!CollectionUtils.isEmpty(familyInfos)){
            for(FamilyInfo tmpFamily : familyInfos){
                if(isValidFamilyRelation(tmpFamily.getFamilyrelation())){
                    tmpList.add(tmpFamily);
                }
            }
        }
        return tmpList;
    }

    /**
     * Accepts exactly DAD, MOM, YY, NN, LY and LL; CUSTOM, null and every other value give false.
     */
    public boolean isValidFamilyRelation(String who) {
        if(("DAD".equals(who) ||
                "MOM".equals(who) ||
                "YY".equals(who) ||
                "NN".equals(who) ||
                "LY".equals(who) ||
                "LL".equals(who)) ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Requests remind guides from the model. On success it keeps only the guides whose type equals
     * remindType, picks a family member for that type, matches a guide to the member and hands the
     * result, which may be null, to the view. On error the view is not called at all.
     */
    public void loadFamilyHeaderRemind(final int remindType, final List<FamilyInfo> validUsers, final List<FamilyInfo> unInstallUsers, final List<FamilyInfo> noInviteUsers){
        ((GrowthUpModel) getModel()).requestInviteRemind(new DataCallBack() {
            @Override
            public void onSuccess(Object ob) {
                handleRemind((GrowthInviteRemindBean) ob);
            }

            @Override
            public void onError(int code, String desc) {

            }

            private void handleRemind(GrowthInviteRemindBean bean){
                // A null result or a detached view ends here without calling the view.
                if (isViewDetached() || bean == null) {
                    return;
                }
                List<GrowthInviteRemindBean.Guides> guideList =  bean.getGuides();
                List<GrowthInviteRemindBean.Guides> remindList = new ArrayList<>();
                if(!CollectionUtils.isEmpty(guideList)){//根据提醒类型筛选提醒列表
                    for(GrowthInviteRemindBean.Guides tmpGuide : guideList){
                        int type = tmpGuide.getType();
                        LogUtil.info(LOG_TAG,"guide type:" + type + ";remind:" + (remindType == type));
                        if(remindType == type){
                            remindList.add(tmpGuide);
                        }
                    }
                }

                // Type 12 picks from noInviteUsers. Type 13 picks through pickFamilyForInvite,
                // preferring unInstallUsers. Type 14 picks a MOM or DAD from validUsers plus
                // unInstallUsers. Any other type leaves tmpInfo null, which makes findRemindGuide
                // return null.
                FamilyInfo tmpInfo = null;
                String btnTxt = "";
                if(remindType == 12){
                    btnTxt = "立即邀请";
                    tmpInfo = pickRandomFamily(noInviteUsers);//随机取一个家长或者亲友
                }else if(remindType == 13){
                    btnTxt = "立即提醒";
                    tmpInfo = pickFamilyForInvite(validUsers, unInstallUsers);
                }else if(remindType == 14){
                    btnTxt = "立即提醒";
                    tmpInfo = pickMomOrDad(validUsers, unInstallUsers);
                }

                GrowthInviteRemindBean.Guides tmpGuide = findRemindGuide(remindType, tmpInfo, remindList);
                LogUtil.info(LOG_TAG,"家园头部，获取提醒文案：" + btnTxt + "，提醒文案关系：" + (tmpGuide == null ? "" : tmpInfo.getFamilyrelation()) + ";是否显示：" + !isRecommendShown() + ";remind size:" + (CollectionUtils.isEmpty(remindList) ? 0 : remindList.size()));
                // The fallback button text is used only when the server guide carries none; the
                // chosen member is attached so the view knows whom the button targets.
                if(tmpGuide != null){
                    if(TextUtils.isEmpty(tmpGuide.getBtnDesc())){
                        tmpGuide.setBtnDesc(btnTxt);
                    }
                    tmpGuide.setFamilyInfo(tmpInfo);
                }
                ((GrowthUpContract.IView) getAttachedView()).onCallFamilyHeaderRemindInfo(tmpGuide);
            }

        });
    }

    /**
     * Returns null when info is null or remindList is empty. For type 13 it picks a random guide
     * and replaces the {家长角色} placeholder in each title and in the button text with the member's
     * identity name, or a fixed word for CUSTOM. A blank button text becomes a fixed prefix plus
     * that name. Other types return the first guide whose relation equals the member's relation.
     */
    public GrowthInviteRemindBean.Guides findRemindGuide(int remindType, FamilyInfo info, List<GrowthInviteRemindBean.Guides> remindList){
        GrowthInviteRemindBean.Guides tmpGuide = null;

        if(info != null){
            String relation = info.getFamilyrelation();
            if(!CollectionUtils.isEmpty(remindList)){
                if(remindType == 13){
                    tmpGuide = remindList.get((int) (Math.random() * remindList.size()));
                    // The chosen guide and its titles are changed in place, so a later call on the
                    // same guide objects finds the placeholder already filled in.
                    String guideDesc = tmpGuide.getBtnDesc();
                    List<GrowthInviteRemindBean.Titles> titleList = tmpGuide.getGuideItems();
                    String relationDesc = "";
                    if("CUSTOM".equals(relation)){
                        relationDesc = "亲友";
                    }else{
                        relationDesc = UserManager.getInstance().getIdentityName(relation);
                    }
                    for(GrowthInviteRemindBean.Titles titles : titleList){
                        String title = titles.getTitle();
                        if(!StringUtils2.isBlank(title) && title.contains("{家长角色}")){
                            title = title.replace("{家长角色}", relationDesc);
                        }
                        titles.setTitle(title);
                    }
                    if(!TextUtils.isEmpty(guideDesc)){//否则直接使用提醒和右边的关系描述，拼接起来
                        guideDesc = guideDesc.replace("{家长角色}", relationDesc);
                    }else{
                        guideDesc = "提醒" + relationDesc;
                    }

                    tmpGuide.setBtnDesc(guideDesc);
                }else{
                    for (GrowthInviteRemindBean.Guides guide : remindList){//匹配的提示文案
                        if (TextUtils.equals(relation, guide.getRelation())) {
                            tmpGuide = guide;
                            break;
                        }
                    }
                }
            }
        }
        return tmpGuide;
    }

    /**
     * These three getters return the stay-guide texts as the model holds them, with no change.
     */
    public String getStayGuideTitle(){
        return ((GrowthUpModel) getModel()).getGuideSlogan();
    }

    public String getStayGuideContent(){
        return ((GrowthUpModel) getModel()).getGuideTips();
    }

    public String getStayGuideButton(){
        return ((GrowthUpModel) getModel()).getRecommendDesc();
    }

    /**
     * Wraps the caller's callback so the model's result reaches it on the UI thread, and only
     * while the view is still attached; otherwise the result is dropped.
     */
    @Override
    public void loadGrowthUpGroupPhoto(Context context, final LoadGrowthPhotoCallBack callBack) {
        ((GrowthUpModel) getModel()).loadGrowthUpPhotoGroup(context, new LoadGrowthPhotoCallBack() {
            @Override
            public void onCallPhotoGroup(final boolean isNew,final List<GrowthGroupPhotoBean> newPhotoGroups,final List<GrowthGroupPhotoBean> photoGroups) {
                if (!isViewDetached()) {
                    runUiThreadOnActivity(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCallPhotoGroup(isNew,newPhotoGroups,photoGroups);
                        }
                    });
                }
            }
        });
    }

    public boolean hasPhotoGroup(){
        return ((GrowthUpModel) getModel()).hasNewCreateGroup();
    }

    public void trackPage(boolean hasNew){
        ((GrowthUpModel) getModel()).setNewCreateGroupFlag(hasNew);
    }

    /**
     * Success and failure both go to handleGuide, failure with a null bean, which
     * dispatchStayGuide treats the same as a rule list with no entries.
     */
    @Override
    public void loadStayGrowthUpRule(final boolean isNew,final List<GrowthGroupPhotoBean> newPhotoGroups,final List<GrowthGroupPhotoBean> allPhotoGroups,final LoadStayGuideCallBack callBack) {
        ((GrowthUpModel) getModel()).loadGrowthUpStayRule(new IDataCallBack() {
            @Override
            public void onSuccess(Object ob) {
                handleGuide((GrowthUpGuideBean) ob);
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                handleGuide(null);
            }

            private void handleGuide(final GrowthUpGuideBean guideBean){
                // The detach check runs only before scheduling; dispatchStayGuide does not check
                // again before posting to the UI.
                if (isViewDetached()) {
                    return;
                }
                // The dispatch runs through runThread, and each outcome it produces is posted back
                // with runUiThreadOnActivity.
                runThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchStayGuide(isNew, newPhotoGroups, allPhotoGroups, guideBean, callBack);
                    }
                });
            }
        });
    }

    /**
     * Produces exactly one callback. New groups give onCallStayGroupPhoto. A missing rule, or a
     * rule whose type is neither 1 nor 2, gives onCallStayRecommendUpload with the total group
     * count and the model's recommendations. A type 1 or 2 rule gives onCallStayTakPhoto with a
     * card built from that rule.
     */
    private void dispatchStayGuide(boolean isNew, List<GrowthGroupPhotoBean> newPhotoGroups, final List<GrowthGroupPhotoBean> allPhotoGroups, GrowthUpGuideBean guideBean, final LoadStayGuideCallBack callBack){
        LogUtil.error(LOG_TAG, "获取常驻引导，七天内有新照片集：" + !CollectionUtils.isEmpty(newPhotoGroups));
        if(!CollectionUtils.isEmpty(newPhotoGroups)){//七天内有新照片集
            final GrowthGroupPhotoBean bean = pickLatestPhotoGroup(newPhotoGroups);
            if(bean != null){
                bean.setBtnDesc("立即上传");
                bean.setNew(isNew);
                bean.setViewType(32);
            }
            // The callback receives the picked bean even when it is null.
            runUiThreadOnActivity(new Runnable() {
                @Override
                public void run() {
                    callBack.onCallStayGroupPhoto(bean);
                }
            });

        }else{//七天内没有新照片集
            if(guideBean == null || CollectionUtils.isEmpty(guideBean.getGuides())){
                LogUtil.info(LOG_TAG,"7天内没有新照片集,并且去服务器判断，服务器请求失败，显示推荐上传！");
                // allPhotoGroups must be non-null here, since its size is passed to the callback.
                final List<GrowthGroupPhotoBean> recommendList = ((GrowthUpModel) getModel()).getRecommendGroups(isNew,allPhotoGroups);
                runUiThreadOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCallStayRecommendUpload(allPhotoGroups.size(), recommendList);
                    }
                });
                return;
            }

            List<GrowthUpGuideRuleBean> guideRules = guideBean.getGuides();
            LogUtil.info(LOG_TAG,"7天内没有新照片集,并且去服务器判断，匹配到生日、节日，引导拍照");
            // Only the first rule in the list is considered; any others are ignored.
            GrowthUpGuideRuleBean rule = guideRules.get(0);
            final int type = rule.getType();
            LogUtil.info(LOG_TAG,"引导拍照类型：" + type);
            if(type != 1 && type != 2){
                LogUtil.info(LOG_TAG,"7天内没有新照片集,并且去服务器判断，没有匹配到生日、节日，引导推荐照片集");
                final List<GrowthGroupPhotoBean> recommendList = ((GrowthUpModel) getModel()).getRecommendGroups(isNew,allPhotoGroups);
                runUiThreadOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCallStayRecommendUpload(allPhotoGroups.size(), recommendList);
                    }
                });
                return;
            }
            String button = rule.getBtnDesc();

            GrowthGroupPhotoBean photoGroupBean = null;
            GrowthGuidePhotoBuilder builder = new GrowthGuidePhotoBuilder(rule);
            // Types 1 and 2 are the only ones that reach this point, so photoGroupBean is always
            // set by one of these two branches. Type 1 fills the builder at index 0 with the
            // current baby's name, and type 2 builds it without one.
            if(type == 1){//宝宝生日
                String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
                photoGroupBean = builder.buildForIndex(0,babyName);
            }else if(type == 2){//节假日
                photoGroupBean = builder.buildPlain();
            }
            // The card's image list holds a single entry, the rule's default image URL.
            GrowthUpGuideRuleBean.DefaultImage defaultImage = rule.getDefaultImage();
            List<String> imageUrlList = new ArrayList<>();
            imageUrlList.add(defaultImage.getImageUrl());
            photoGroupBean.setImageUrls(imageUrlList);
            photoGroupBean.setViewType(40);
            photoGroupBean.setType(type);
            photoGroupBean.setBtnDesc(button);

            // A final local copy is needed because the anonymous Runnable can only capture final
            // variables.
            final GrowthGroupPhotoBean photoBean = photoGroupBean;
            runUiThreadOnActivity(new Runnable() {
                @Override
                public void run() {
                    callBack.onCallStayTakPhoto(photoBean);
                }
            });
        }
    }

    private GrowthGroupPhotoBean pickLatestPhotoGroup(List<GrowthGroupPhotoBean> photoGroups){
        GrowthGroupPhotoBean tmpGroup = null;
        if(!CollectionUtils.isEmpty(photoGroups)){
            int index = 0;
            for(; index < photoGroups.size(); index++){
                int innerType = photoGroups.get(index).getType();
                if(innerType == 2){
                }
            }

            if(index == photoGroups.size()){
                LogUtil.info(LOG_TAG,"七天内有生成照片的照片集，没有生日或节日的照片集，取出第一个最新的!");
                tmpGroup = photoGroups.get(0);
            }
        }
        return tmpGroup;
    }

    /**
     * Whether today's stay guide has already been shown and closed or uploaded; then the
     * recommended upload takes its place.
     */
    public boolean isStayGuideFinished(){
        return ((GrowthUpModel) getModel()).isStayGuideShownToday();
    }

    public boolean isRecommendReady(){
        // Reads the model's flag for whether the recommendation was shown today.
        return ((GrowthUpModel) getModel()).isRecommendShownToday();
    }

    /**
     * Records the stay guide as shown in the model; it clears nothing in this presenter.
     */
    public void clearRecommendCache(){
        ((GrowthUpModel) getModel()).markStayGuideShown();
    }

    /**
     * Both overloads pass the id to the model's removeGroupsBefore, the second for callers holding
     * a boxed Long.
     */
    public void selectPhotoGroup(long selectedId) {
        ((GrowthUpModel) getModel()).removeGroupsBefore(selectedId);
    }

    public void selectPhotoGroup(Long selectedId) {
        ((GrowthUpModel) getModel()).removeGroupsBefore(selectedId);
    }

    /**
     * Passes the list of group ids to the model, which removes the groups with those ids; no URLs
     * are set.
     */
    public void setPhotoUrls(List<String> groupId) {
        ((GrowthUpModel) getModel()).removeGroupsByIds(groupId);
    }

    /**
     * Reads the model's close-remind flag for today; refreshRecommend sets it, and the
     * header-remind log shows its negation.
     */
    public boolean isRecommendShown(){
        return ((GrowthUpModel) getModel()).isCloseRemindGuideToday();
    }

    public void refreshRecommend() {
        ((GrowthUpModel) getModel()).markCloseRemindGuideShown();
    }

    /**
     * Follows the same pattern as loadGrowthUpGroupPhoto: the result is forwarded on the UI thread
     * only while the view is attached.
     */
    public void loadRecommendPhotos(boolean isNew, List<GrowthGroupPhotoBean> allPhotoGroups, final GrowthUpModel.RecommendCallBack callBack) {
        ((GrowthUpModel) getModel()).requestRecommendGroups(isNew, allPhotoGroups, new GrowthUpModel.RecommendCallBack() {
            @Override
            public void onCallRecommend(final List<GrowthGroupPhotoBean> recommendGroups) {
                if (!isViewDetached()) {
                    runUiThreadOnActivity(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCallRecommend(recommendGroups);
                        }
                    });
                }
            }
        });
    }

    /**
     * Splits the groups into pages of pageSize. With empty input, pageIndex and pageCount are
     * reset to 0 while old pages stay in photoPages, so hasNextPage is false and nextPhotoPage
     * returns an empty list.
     */
    public void paginatePhotos(List<GrowthGroupPhotoBean> allPhotoGroups) {
        pageIndex = 0;
        pageCount = 0;
        int pageNum = 0;//页数
        if(!CollectionUtils.isEmpty(allPhotoGroups)){
            //将照片集分成10张一页
            synchronized (photoPages){
                photoPages.clear();
                List<GrowthGroupPhotoBean> totalRemind = new ArrayList<>(allPhotoGroups.size());
                totalRemind.addAll(allPhotoGroups);
                int size = totalRemind.size();
                // Example: 23 groups give mod 3 and pageNum 3, with pages [0,10), [10,20) and
                // [20,23). 20 groups give mod 0 and pageNum 2, with every page full.
                int mod = size % pageSize;
                if(mod > 0){
                    pageNum = (size / pageSize) + 1;
                }else{
                    pageNum = size / pageSize;
                }
                for(int i=0; i<pageNum; i++){
                    if(mod == 0){//能整除，
                        List<GrowthGroupPhotoBean> subList = totalRemind.subList(i * pageSize,(i+1)*pageSize);
                        photoPages.add(subList);
                    }else{//不能整除，多出不满10的集合，单独构建一个分页
                        if(i == (pageNum - 1)){
                            List<GrowthGroupPhotoBean> subList = totalRemind.subList(i * pageSize, size);
                            photoPages.add(subList);
                        }else{
                            List<GrowthGroupPhotoBean> subList = totalRemind.subList(i * pageSize,(i+1)*pageSize);
                            photoPages.add(subList);
                        }
                    }
                }

                //设置ViewType标志
                for(int i = 0;i < allPhotoGroups.size(); i++){
                    GrowthGroupPhotoBean tmpBean = allPhotoGroups.get(i);
                    tmpBean.setViewType(34);
                    tmpBean.setPhotoPlay(i == 0);//只有第一个开启播放
                }

                pageCount = photoPages.size();
            }
        }
        LogUtil.info(LOG_TAG,"当前相册集，总共有" + pageNum + "页");
    }

    /**
     * False before any paginatePhotos call and once every page has been taken.
     */
    public boolean hasNextPage(){
        return pageIndex < pageCount;
    }

    /**
     * Returns the page at pageIndex and advances it. Past the last page it returns a new empty
     * list instead of null. The range check happens before the lock is taken.
     */
    public List<GrowthGroupPhotoBean> nextPhotoPage() {
        List<GrowthGroupPhotoBean> currentList;
        if(!CollectionUtils.isEmpty(photoPages) && pageIndex < pageCount){
            synchronized (photoPages) {
                currentList = photoPages.get(pageIndex);
                int total = currentList.size();
                pageIndex++;
                LogUtil.info(LOG_TAG,"获取推荐照片集，第：" + pageIndex + "页，条数：" + total + ";是否有下一页：" + (pageIndex < pageCount));
            }
        }else{//没有更多分页，返回空
            currentList = new ArrayList<>();
        }
        return currentList;
    }

    /**
     * Success calls the view with true and the bean as received, and error calls it with false and
     * null. Both paths call the view only while it is attached.
     */
    public void loadGrowthUpOperation(){
        ((GrowthUpModel)getModel()).requestOperationGuide(new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                handleOperation((GrowthUpOperationBean) object);
            }

            @Override
            public void onError(int code, String description) {
                if(!isViewDetached()){
                    ((GrowthUpContract.IView) getAttachedView()).onCallGrowthUpOperation(false,null);
                }
            }

            private void handleOperation(GrowthUpOperationBean bean){
                if(!isViewDetached()){
                    ((GrowthUpContract.IView) getAttachedView()).onCallGrowthUpOperation(true, bean);
                }
            }
        });
    }

}
