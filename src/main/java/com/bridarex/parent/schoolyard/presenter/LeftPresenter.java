/*
 * Presents the baby list for the left view: loadBabyInfo reads the cached list from UserManager,
 * moves the current baby to the top and marks it selected, then hands the list to the attached
 * view. changeBaby passes the switch to LoginLauncher with the flag set to true. Both model
 * factories go through createLeftModel, so overriding that one method changes both.
 */
package com.bridarex.parent.schoolyard.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.schoolyard.contract.LeftContract;
import com.bridarex.parent.schoolyard.feed.SchoolyardLeftModel;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;

public class LeftPresenter extends BaseParentPresenter implements LeftContract.ILeftPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createLeftModel();
    }

    /**
     * 创建model
     */
    @Override
    protected IBaseModel createModel() {
        return createLeftModel();
    }

    @Override
    public void loadBabyInfo() {
        // Does nothing when no view is attached, since each result goes out through a cast of
        // getAttachedView().
        if (!isViewDetached()) {
            BabyInfoList babyInfoList=UserManager.getInstance().getBabyInfoList();
            // A missing cached list is reported as a failure with result code 3.
            if(babyInfoList==null){
                ((LeftContract.ILeftView) getAttachedView()).loadBabyInfoFail(new ResultBean2<>(3));
            }else{
                // Runs first because it reorders and marks the same list that the view then
                // receives.
                syncSelectedBaby(babyInfoList);
                ((LeftContract.ILeftView) getAttachedView()).loadBabyInfoSuccess(babyInfoList);
            }
        }
    }

    @Override
    public void changeBaby(BabyInfo babyInfo, ActivityInterface act) {
        LoginLauncher.startBabyTaskWithFlag(act, babyInfo, true);
    }

    protected LeftContract.ILeftModel createLeftModel() {
        return new SchoolyardLeftModel();
    }

    public void syncSelectedBaby(BabyInfoList babyInfoList) {
        if (UserManager.getInstance().hasBabies()) {
            BabyInfo currentBaby = UserManager.getInstance().getCurrentBaby();
            // Without a babyuid there is nothing to match, so the list is left as it is.
            if (currentBaby == null||TextUtils.isEmpty(currentBaby.getBabyuid())) {
                return;
            }
            Log.i("BabySync", "当前宝宝 studentid:"+currentBaby.getStudentid()+"，mBabyInfo="+currentBaby.toString());
            // Walks backward and clears the mark of each entry until one matches babyuid, ignoring
            // case, and studentid, where two blank studentids also count as a match; entries
            // before the match keep their old mark.
            for (int i =babyInfoList.getBabyinfolist().size()-1; i>=0; i--) {
                // 判断是否是同一个宝宝，以宝宝编号为准
                if (currentBaby.getBabyuid().equalsIgnoreCase(babyInfoList.getBabyinfolist().get(i).getBabyuid())
                        &&(((StringUtils2.isBlank(currentBaby.getStudentid()))&&((StringUtils2.isBlank(babyInfoList.getBabyinfolist().get(i).getStudentid()))))
                             || TextUtils.equals(currentBaby.getStudentid(), babyInfoList.getBabyinfolist().get(i).getStudentid()))) {
                    BabyInfo pickBaby = babyInfoList.getBabyinfolist().get(i);
                    pickBaby.setSelect(true);
                    UserManager.getInstance().setCurrentBaby(pickBaby);

                    // The earlier currentBaby object also gets the picked entry's grade and class
                    // names.
                    currentBaby.setGradename(pickBaby.getGradename());
                    currentBaby.setClassname(pickBaby.getClassname());
                    // Moving the match to index 0 shifts the indexes, so the loop stops here; for
                    // [A, B, C] with B matching, C is cleared and the list becomes [B, A, C].
                    babyInfoList.getBabyinfolist().remove(i);
                    babyInfoList.getBabyinfolist().add(0, pickBaby);
                    break;
                } else {
                    babyInfoList.getBabyinfolist().get(i).setSelect(false);
                }
            }
        }
    }

    private void moveNewBabiesToTop(BabyInfoList babyInfoList) {
        int size =babyInfoList.getBabyinfolist().size();
        // Uses the starting size and a forward pass: [A, B new, C new] becomes [B, A, C], then [C,
        // B, A], so new entries end up first in reverse order.
        for (int i = 0; i < size; i++) {
            if (babyInfoList.getBabyinfolist().get(i).isnew()) {
                BabyInfo babyInfo = babyInfoList.getBabyinfolist().get(i);
                babyInfoList.getBabyinfolist().remove(i);
                babyInfoList.getBabyinfolist().add(0, babyInfo);
            }
        }
    }
}
