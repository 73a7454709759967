/*
 * Drives the pick-up person settings. Requests go to a PickUpSettingIML model built with this
 * presenter as its callback. Each on* callback forwards the model's result to the main view or the
 * family-member view when one is set. showPop picks which guide popup to show, if any, from show
 * times stored through Remember: none on a day the guide banner was shown, each popup at most once
 * per seven days, the avatar popup ahead of the invite popup, and no invite popup on a day the
 * avatar popup appeared. Most methods print exceptions and return instead of throwing.
 */
package com.bridarex.school.presenter;

import android.text.TextUtils;

import com.bridarex.model.FamilyMember;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.RetPickUpPersonList;
import com.bridarex.model.RetSafetyDocument;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.util.Remember;
import com.bridarex.base.ui.BaseActivity;
import com.calvorix.base.XActivity;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickUpSettingPresenter implements PickUpSettingContract.presenter,PickUpSettingIML.PickUpSettingCallback{
    private PickUpSettingIML pickUpSettingModel;
    /**
     * Null until setPickUpSettingView is called; the callbacks skip it while it is null.
     */
    private PickUpSettingContract.View view = null;
    private PickUpSettingContract.FamilyMemberView familyMemberView = null;
    private ActivityInterface activityInterface;
    /**
     * This and invitePopKey are prefixes; the constructor appends the current user id, so each
     * account keeps its own show time.
     */
    private String uploadAvatarPopKey = "UploadAvatarPopLastShowTime";//头像本地存储key
    private String invitePopKey = "InvitePopLastShowTime";//接送人本地存储key
    /**
     * The constructor leaves this key unchanged, so every account shares one guide time record.
     */
    private String guideShowTimeKey = "GuideLastShowTime";// 导流提示上次显示时间
    /**
     * For a screen that is both an XActivity and an ActivityInterface.
     */
    public PickUpSettingPresenter(BaseActivity activity) {
        this((ActivityInterface) activity);
    }

    public PickUpSettingPresenter(XActivity activity) {
        this(HostActivity.of(activity));
    }

    public PickUpSettingPresenter(ActivityInterface activityInterface){
        this.activityInterface = activityInterface;
        pickUpSettingModel = new PickUpSettingIML(this,activityInterface);
        // Needs user info from UserManager at construction. The id is appended only once, so this
        // presenter keeps using that user's keys.
        uploadAvatarPopKey = uploadAvatarPopKey + UserManager.getInstance().getUserInfo().getUserid();
        invitePopKey = invitePopKey + UserManager.getInstance().getUserInfo().getUserid();
    }

    @Override
    public void setPickUpSettingView(PickUpSettingContract.View view){
        this.view = view;
    }

    @Override
    public void setFamilyMemberView(PickUpSettingContract.FamilyMemberView familyMemberView){
        this.familyMemberView = familyMemberView;
    }

    @Override
    public void getPickUpPersonList(int loadType){
        try {
            if (pickUpSettingModel != null) {
                pickUpSettingModel.getPickUpPersonList(loadType);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * 有接送人未激活时返回true
     */
    @Override
    public boolean shouldShowInvitePop(List<PickUpPerson> pickUpPersonList){
        try {
            // A null or empty list means no invite popup.
            if (null == pickUpPersonList || pickUpPersonList.isEmpty()) {
                return false;
            }

            for (PickUpPerson pickUpPerson : pickUpPersonList) {
                if (pickUpPerson.getIsactive() == 0) {// 0：未激活
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用户本人头像不存在时返回true
     */
    @Override
    public boolean shouldShowUploadAvatarPop(List<PickUpPerson> pickUpPersonList){
        try {
            if (null == pickUpPersonList || pickUpPersonList.isEmpty()) {
                return false;
            }

            // Only entries with isself 1 are checked; other people without a picture do not count.
            for (PickUpPerson pickUpPerson : pickUpPersonList) {
                if (pickUpPerson.getIsself() == 1) {
                    //用户头像不存在
                    if(TextUtils.isEmpty(pickUpPerson.getUserpic())){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showPop(List<PickUpPerson> pickUpPersonList) {
        try {
            // -1 is the default when no guide time has been stored.
            long timeLimitRecord = Remember.getLong(guideShowTimeKey, -1l);
            if(!isNotSameDay(timeLimitRecord)){// 当天已显示过导流条则不弹出头像引导，接送人引导
                return;
            }
            boolean isAvatarVisible = shouldShowUploadAvatarPop(pickUpPersonList);
            boolean isInviteVisible = shouldShowInvitePop(pickUpPersonList);
            // Both default to -1 when never stored, and isWeekElapsed treats that as elapsed.
            long uploadAvatarTime = Remember.getLong(uploadAvatarPopKey,-1l);
            long inviteTime = Remember.getLong(invitePopKey, -1l);
            if (isAvatarVisible && isInviteVisible) {//同时满足，头像优先
                // The avatar popup wins if its week has passed. The invite popup is the fallback,
                // and only if the avatar popup was not shown today. Example: avatar shown 3 days
                // ago, invite 8 days ago, no avatar popup today, so the invite popup appears.
                if (isWeekElapsed(uploadAvatarTime)) {//1.时间间隔一周
                    view.showUpLoadAvatarPop();
                    // Storing the time right after showing starts that popup's seven-day wait
                    // again.
                    Remember.putLong(uploadAvatarPopKey, System.currentTimeMillis());
                } else if (isWeekElapsed(inviteTime) && isNotSameDay(uploadAvatarTime)) {//1.时间间隔一周,2.头像引导当天未显示
                    view.showInvitePop(pickUpPersonList);
                    Remember.putLong(invitePopKey, System.currentTimeMillis());
                }
            } else {//单独满足
                if (isAvatarVisible && isWeekElapsed(uploadAvatarTime)) {//忽略接送人操作
                    view.showUpLoadAvatarPop();
                    Remember.putLong(uploadAvatarPopKey, System.currentTimeMillis());
                } else if (isInviteVisible && isWeekElapsed(inviteTime) && isNotSameDay(uploadAvatarTime)) {
                    view.showInvitePop(pickUpPersonList);
                    Remember.putLong(invitePopKey, System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInviteInstallInfo(int sourcePage,String babyName, String className, String schoolName, String schoolId, PickUpPerson info){
        try {
            if(pickUpSettingModel!=null) {
                pickUpSettingModel.getInviteContent(sourcePage,babyName, className, schoolName, schoolId, info);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Wraps the id in a one-item list and calls the list overload, so both paths use one model
     * call.
     */
    @Override
    public  void addPickUpPerson(String personId){
        try {
            List<String> personList = new ArrayList<>();
            personList.add(personId);
            addPickUpPerson(personList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void addPickUpPerson(List<String> personIdList){
        try {
            if(pickUpSettingModel!=null) {
                pickUpSettingModel.addPickUpPerson(personIdList);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void cancelPickUp(String personId){
        try {
            if(pickUpSettingModel!=null) {
                pickUpSettingModel.cancelPickUp(personId);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void getFamilyMemberList(){
        try {
            if(pickUpSettingModel!=null) {
                pickUpSettingModel.getFamilyMemberList();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void getSafetyDocument() {
        try {
            if(pickUpSettingModel!=null) {
                pickUpSettingModel.getSafetyDocument();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void saveGuideShowTime() {
        // Read by showPop: once this is stored, no avatar or invite popup appears for the rest of
        // that day.
        Remember.putLong(guideShowTimeKey,System.currentTimeMillis());
    }


    /**
     * True unless the record was made today (the same date, so the same day number in another year
     * does not count).
     */
    private boolean isNotSameDay(long timeLimitRecord){
        return !DateUtils.isToday(timeLimitRecord);
    }

    /**
     * 距记录的时间是否已满7天，无记录时返回true
     * @param timeLimitRecord 记录的时间
     */
    private boolean isWeekElapsed(long timeLimitRecord) {
        // Starts as true, so a negative record counts as elapsed; an exception sets it to false,
        // so no popup is shown.
        boolean isWeekElapsed = true;
        try {
            if(timeLimitRecord < 0)
                return isWeekElapsed;
            Date recordDate = new Date(timeLimitRecord);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(recordDate);
            int recordDay = calendar.get(Calendar.DAY_OF_YEAR);//获取那天属于一年中的第几天
            Date nowDate = new Date();
            // Seven full 24-hour days since the record are always enough, whatever the calendar
            // days.
            if (nowDate.getTime() - timeLimitRecord >= 7L * 24 * 60 * 60 * 1000) {
                return isWeekElapsed;
            }
            calendar.clear();
            calendar.setTime(nowDate);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
            // Otherwise day-of-year numbers are compared, so the wait ends on the seventh calendar
            // day even if fewer than 168 hours have passed. Example: recorded on day 10 at 23:00
            // and now day 17 at 08:00 gives an interval of 7, so it is elapsed.
            int interval = nowDay - recordDay;
            if(interval < 0){//跨年
                // Example: recorded on day 362 and now day 3 gives 365 - 362 + 3 = 6, which is not
                // elapsed.
                interval = 365 - recordDay + nowDay;
            }

            if (interval < 7) {//记录的时间与现在时间间隔小于7天
                isWeekElapsed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isWeekElapsed = false;
        }
        return isWeekElapsed;
    }
    /**
     * Passes the model's result through unchanged; the view reads resultcode itself.
     */
    @Override
    public void onGetPickUpPersonList(String resultcode, String msg, RetPickUpPersonList retFunGetPickUpPersonList){
        try {
            if (view != null) {
                view.onPickUpPersonListReturn(resultcode, msg, retFunGetPickUpPersonList);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onGetInviteContent(String resultcode, String msg, RetInviteContent retInviteContent, PickUpPerson person){
        try {
            if (view != null) {
                view.onInviteContentReturn(resultcode, msg, retInviteContent, person);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onAddPickUpPerson(String resultcode, String msg){
        try {
            // Both views are told when set; the second check runs even if the first view was
            // notified.
            if (view != null) {
                view.onAddPickUpPerson(resultcode, msg);
            }

            if(familyMemberView!=null){
               familyMemberView.onAddPickUpPerson(resultcode, msg);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onCancelPickUp(String resultcode, String msg){
        try {
            if (view != null) {
                view.onCancelPickUp(resultcode, msg);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onFamilyMemberList(String resultcode,String msg, List<FamilyMember> members){
        try {
            if (familyMemberView != null) {
                familyMemberView.onGetFamilyMember(resultcode, msg, members);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onGetSafetyDocument(String resultcode, String msg, RetSafetyDocument retSafetyDocument) {
        try {
            if (null != view) {
                view.onGetSafetyDocument(resultcode, msg, retSafetyDocument);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
