/*
 * Keeps an in-memory list of special home modules and maps the unread counters of a NewMsgRead
 * onto each module's badge state: the new-message flag, whether a number is shown, and the number.
 * applyNewMsgRead reloads the list from ModelInfoManager and then runs applyMsgRead on every
 * module, so it must run before lookups and totals return anything. getTotalMsgNum sums the badges
 * for display. updateModelState lowers or replaces one module's badge after messages are read, and
 * writes counts back into the same NewMsgRead. The reload, lookup and total methods synchronize on
 * the manager; updateModelState and getModels do not.
 */
package com.bridarex.msg;

import android.util.Log;

import com.bridarex.model.NewMsgRead;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;

import java.util.ArrayList;
import java.util.List;

public class MsgInfoManager {
    // 家特殊模块
    private List<ModelInfo> models;

    /**
     * Starts with an empty list, so lookups return null and the total is 0 until applyNewMsgRead
     * has loaded modules.
     */
    public MsgInfoManager() {
        if (models == null) {
            models = new ArrayList<>();
        }
    }

    /*重新加载特殊模块*/
    private synchronized void refreshModelInfos() {
        List<ModelInfo> modelInfos = ModelInfoManager.getInstance().getSpecialModels();
        // Clearing before adding drops modules that ModelInfoManager no longer returns and keeps
        // repeated reloads from duplicating entries.
        models.clear();
        models.addAll(modelInfos);
    }

    /**
     * Each call reloads the modules first, so badge state set earlier by updateModelState is
     * overwritten from the counters in mNewMsgRead.
     */
    public synchronized void applyNewMsgRead(NewMsgRead mNewMsgRead) {
        refreshModelInfos();
        for (ModelInfo mi : models) {
            applyMsgRead(mi, mNewMsgRead);
        }
    }

    public synchronized ModelInfo getDefaultModel() {
        return null;
    }

    /**
     * Requires a non-null modelId, since the comparison is called on it; a module whose id is null
     * is simply not matched. Returns the first match in list order.
     */
    public synchronized ModelInfo findModel(String modelId) {
        for (ModelInfo mi : models) {
            if (modelId.equals(mi.getMid())) {
                return mi;
            }
        }
        return null;
    }

    /**
     * Returns -1 as a marker when no module carries a count but at least one is flagged new;
     * otherwise it returns the sum. For example, counts 2 and 3 give 5, while counts 0 and 0 with
     * one module flagged new give -1.
     */
    public synchronized int getTotalMsgNum() {
        int num = 0;
        boolean hasNew = false;
        for (ModelInfo mi : models) {
            // Modules whose id matches the excluded id are left out of both the sum and the
            // new-flag check.
            if (!"".equalsIgnoreCase(mi.getMid()) && !"".equalsIgnoreCase(mi.getMid())) {
                num += mi.getMsgNum();
                if (!hasNew && mi.isNewMsg()) {
                    hasNew = true;
                }
            }
        }
        if (num == 0 && hasNew) {
            return -1;
        } else {
            return num;
        }
    }

    /**
     * Unlike findModel, the comparison is called on each module's id, so every module must have a
     * non-null id, while a null argument simply finds nothing.
     */
    public synchronized ModelInfo findModelById(String id) {
        for (ModelInfo mi : models) {
            if (mi.getMid().equals(id)) {
                return mi;
            }
        }
        return null;
    }

    /**
     * Two id values take a special path that subtracts msgNum from an aggregate module and from
     * the module for that id; any other id copies the given badge values onto its module. Any
     * exception, for example from a null id or a null mNewMsgRead, ends the call and skips the
     * remaining steps.
     */
    public void updateModelState(String id, boolean isNewMsg, int msgNum, boolean isShowMsgNum, NewMsgRead mNewMsgRead) {
        try {
            if (id.equals("") || id.equals("")) {
                int allCount = msgNum;
                ModelInfo minfo = findModelById("");
                if (minfo != null) {
                    // The aggregate count is not clamped and can go negative; the flags are
                    // cleared only when it reaches 0 or below. A count of 5 with msgNum 2 becomes
                    // 3 and keeps its flags; with msgNum 7 it becomes -2 and both flags are
                    // cleared.
                    minfo.setMsgNum(minfo.getMsgNum() - allCount);
                    if (minfo.getMsgNum() <= 0) {
                        minfo.setNewMsg(false);
                        minfo.setShowMsgNum(false);
                    }
                }
                if ("".equalsIgnoreCase(id)) {
                    ModelInfo mi1 = findModelById("");
                    if (mi1 != null) {
                        mi1.setNewMsg(false);
                        mi1.setShowMsgNum(false);
                        // The specific module always loses its flags, and its count is clamped at
                        // 0 before it is stored back as the notice counter: 5 minus 2 gives 3, and
                        // 5 minus 7 gives 0.
                        int countl = mi1.getMsgNum() - allCount < 0 ? 0 : mi1.getMsgNum() - allCount;
                        mi1.setMsgNum(countl);
                        mNewMsgRead.setNotice(countl);
                    }
                } else if ("".equalsIgnoreCase(id)) {
                    ModelInfo mi1 = findModelById("");

                    if (mi1 != null) {
                        mi1.setNewMsg(false);
                        mi1.setShowMsgNum(false);
                        // Same clamp as above, but the remainder is stored as the activity
                        // counter.
                        int countl = mi1.getMsgNum() - allCount < 0 ? 0 : mi1.getMsgNum() - allCount;
                        mi1.setMsgNum(countl);
                        mNewMsgRead.setActivity(countl);
                    }
                }
                // The special ids stop here and never reach the general loop below.
                return;
            }
            for (ModelInfo mi : models) {
                if (mi.getMid().equals(id)) {
                    // The counter in mNewMsgRead is updated even when the badge values below turn
                    // out unchanged.
                    mNewMsgRead.updateMsgCount(id, msgNum);
                    if (isShowMsgNum == mi.isShowMsgNum() && msgNum == mi.getMsgNum() && isNewMsg == mi.isNewMsg()) {
                        return;
                    }
                    mi.setShowMsgNum(isShowMsgNum);
                    mi.setNewMsg(isNewMsg);
                    mi.setMsgNum(msgNum);
                    // Stops at the first module with that id, so a later duplicate keeps its old
                    // state.
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns the live list itself, not a copy, and without taking the lock used by the other
     * methods.
     */
    public List<ModelInfo> getModels() {
        return models;
    }

    /**
     * Static, so it also works on modules outside this manager. In the else-if chain only the
     * first branch whose fixed id equals the module id runs, and a module that matches none is
     * left unchanged.
     */
    public static void applyMsgRead(ModelInfo info, NewMsgRead mNewMsgRead) {
        if (mNewMsgRead == null || info == null) {
            return;
        }
        if ("".equals(info.getMid())) {
            // In every branch that checks isexp, a value above 0 clears the badge whatever the
            // counter says.
            if (Integer.valueOf(info.getIsexp()) <= 0 && mNewMsgRead.getNotice() >= 1) {
                info.setShowMsgNum(true);
                info.setNewMsg(true);
                info.setMsgNum(mNewMsgRead.getNotice());
            } else {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            }
        } else if ("".equals(info.getMid())) {
            if (Integer.valueOf(info.getIsexp()) <= 0 && mNewMsgRead.getActivity() >= 1) {
                info.setShowMsgNum(true);
                info.setNewMsg(true);
                info.setMsgNum(mNewMsgRead.getActivity());
            } else {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            }
        } else if ("".equals(info.getMid())) {
            // This module combines notice and activity, so notice 2 and activity 3 give a badge of
            // 5.
            int count = mNewMsgRead.getNotice() + mNewMsgRead.getActivity();
            Log.d("Msg", count + "");
            if (Integer.valueOf(info.getIsexp()) <= 0 && count >= 1) {
                info.setShowMsgNum(true);
                info.setNewMsg(true);
                info.setMsgNum(count);
            } else {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            }
        } else if ("".equals(info.getMid())) {
            Log.d("Msg", mNewMsgRead.getSignCnt() + "");
            if (Integer.valueOf(info.getIsexp()) <= 0 && mNewMsgRead.getSignCnt() >= 1) {
                info.setShowMsgNum(true);
                info.setNewMsg(true);
                info.setMsgNum(mNewMsgRead.getSignCnt());
            } else {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            }
        } else if ("".equals(info.getMid())) {
            Log.d("Msg", mNewMsgRead.getNews() + "");
            if (Integer.valueOf(info.getIsexp()) <= 0 && mNewMsgRead.getNews() >= 1) {
                // Only the flag is set here; showMsgNum and msgNum keep whatever values they
                // already had.
                info.setNewMsg(true);
            } else {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            }
        } else if ("".equals(info.getMid())) {
            Log.d("Msg", mNewMsgRead.getCourse() + "");
            if (Integer.valueOf(info.getIsexp()) <= 0 && mNewMsgRead.getCourse() >= 1) {
                info.setNewMsg(true);
            } else {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            }
        } else if ("".equals(info.getMid())) {
            Log.d("Msg", mNewMsgRead.getRecipe() + "");
            if (Integer.valueOf(info.getIsexp()) <= 0 && mNewMsgRead.getRecipe() >= 1) {
                info.setNewMsg(true);
            } else {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            }
        } else if ("".equals(info.getMid())) {
            // This branch and the next do not consult isexp, and a counter of 1 or more sets only
            // the new flag.
            if (mNewMsgRead.getInsurance() < 1) {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);

            } else {
                info.setNewMsg(true);
            }
        } else if ("".equals(info.getMid())) {
            if (mNewMsgRead.getEducation() < 1) {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            } else {
                info.setNewMsg(true);
            }
        } else if ("".equals(info.getMid())) {  //请假
            if (mNewMsgRead.getDayOff() < 1) {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            } else {
                // Unlike the flag-only branches, a positive count here also shows its number.
                info.setNewMsg(true);
                info.setShowMsgNum(true);
                info.setMsgNum(mNewMsgRead.getDayOff());
            }
        } else if ("".equals(info.getMid())) {
            if (mNewMsgRead.getDing() < 1) {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            } else {
                info.setShowMsgNum(true);
                info.setNewMsg(true);
                info.setMsgNum(mNewMsgRead.getDing());
            }
        } else if ("".equals(info.getMid())) {
            if (mNewMsgRead.getMyWallet() < 1) {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            } else {
                info.setNewMsg(true);
                info.setMsgNum(mNewMsgRead.getMyWallet());
                info.setShowMsgNum(true);
            }
        } else if ("".equals(info.getMid())) {
            // Flag and count are copied directly, so a count of 0 clears the flag, while
            // showMsgNum is left as it was.
            info.setNewMsg(mNewMsgRead.getHomework() > 0 ? true : false);
            info.setMsgNum(mNewMsgRead.getHomework());
        } else if ("".equals(info.getMid())) {
            info.setNewMsg(mNewMsgRead.getContactBook() > 0 ? true : false);
            info.setMsgNum(mNewMsgRead.getContactBook());
        } else if ("".equals(info.getMid())) {  //缴费
            if (mNewMsgRead.getPaymentMsg() < 1) {
                info.setShowMsgNum(false);
                info.setNewMsg(false);
                info.setMsgNum(0);
            } else {
                info.setNewMsg(true);
                info.setShowMsgNum(true);
                info.setMsgNum(mNewMsgRead.getPaymentMsg());
            }

        }
    }

}
