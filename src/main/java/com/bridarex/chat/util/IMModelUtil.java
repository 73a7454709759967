/*
 * Caches group members in memory in front of IMMemberDao, keeping one map of single members and
 * one of member lists per group, with string keys built from the IM type and ids. Reads look in
 * the map under the IMModelUtil class lock and fall back to the DAO, caching only non-null or
 * non-empty results. Writes update the map and then persist, both on a ThreadPoolManager thread.
 * getUserName builds display names from looked-up members, the notify-status methods pass straight
 * to IMDisturbDao, and clear empties both maps.
 */
package com.bridarex.chat.util;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.db.IMDisturbDao;
import com.bridarex.chat.db.IMMemberDao;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMModelUtil {
    private static IMModelUtil instance = null;
    private Map<String, GroupMember> mCacheUser = new HashMap<>();
    private Map<String,List<GroupMember>> mCacheMenber = new HashMap<>();

    public static IMModelUtil getInstance(){
        if(instance == null){
            synchronized (IMModelUtil.class){
                if(instance == null){
                    instance = new IMModelUtil();
                }
            }
        }
        return instance;
    }

    public GroupMember getUser(int imType,String imId,String sdkGroupId){
        GroupMember gm = null;
        try {
            // Every cache access locks IMModelUtil.class, so on a miss this DAO read also holds
            // off writers and other readers until it returns.
            synchronized (IMModelUtil.class){
                String key = generateUserKey(imType,imId,sdkGroupId);
                if(mCacheUser.containsKey(key)){
                    gm = mCacheUser.get(key);
                }else{
                    gm = IMMemberDao.getMember(imType,imId,sdkGroupId);
                    // A member that is not found is not cached, so later calls for the same key
                    // query the DAO again.
                    if(gm != null)
                        mCacheUser.put(key,gm);
                }
            }
        }catch (Exception e){
            // Any failure, from building the key to the DAO read, yields null just like a missing
            // member.
            e.printStackTrace();
            gm = null;
        }
        return gm;
    }

    /**
     * Returns "" when no member is found. For role 1 the identity name comes from the family
     * relation: with callType 1, identity X and name Li give "X-Li", otherwise "Li的X". Every other
     * role gets name and job name joined with no separator.
     */
    public String getUserName(int imType,String imAccount,String sdkGroupId,int callType){
        String result = "";
        GroupMember gm = getUser(imType,imAccount,sdkGroupId);
        if(gm == null){
            return result;
        }

        if(gm.getRole() == 1){
            if(callType == 1){
                result = SBApplication.getInstance().getUserManager().getSystemConfig().getIdentityName(gm.getFamilyrelation()) + "-" + gm.getName();
            }else{
                result = gm.getName() + "的" + SBApplication.getInstance().getUserManager().getSystemConfig().getIdentityName(gm.getFamilyrelation());
            }
        }else{
            result = gm.getName() + gm.getJobname();
        }
        return result;
    }

    /**
     * The cache and the DAO are both updated on a pool thread, so a getUser right after this call
     * may still see the old value. The whole list is saved under the first member's sdkGroupId.
     */
    public void saveUser(int imType,List<GroupMember> users){
        //异步在子线程任务中执行
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(users != null && !users.isEmpty()){
                        synchronized (IMModelUtil.class){
                            for(GroupMember gm : users){
                                mCacheUser.put(generateUserKey(imType,gm.getImaccount(),gm.getSdkGroupId()),gm);
                            }
                        }
                        IMMemberDao.saveMembers(false,users.get(0).getSdkGroupId(),imType,users);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveMenber(boolean deleteTable,int imType,String sdkGroupId,List<GroupMember> menber){
        //异步在子线程任务中执行
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cache is replaced only by a non-empty list, and dropped when deleteTable is
                    // set with a null or empty list. The database call below still runs in that case.
                    if(menber != null && !menber.isEmpty()){
                        synchronized (IMModelUtil.class){
                            mCacheMenber.put(generateMenberKey(imType,sdkGroupId),menber);
                        }
                    }else if(deleteTable){
                        synchronized (IMModelUtil.class){
                            mCacheMenber.remove(generateMenberKey(imType,sdkGroupId));
                        }
                    }
                    IMMemberDao.saveMembers(deleteTable,sdkGroupId,imType,menber);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public List<GroupMember> getMenber(String sdkGroupId,int imType){
        List<GroupMember> list = null;
        try {
            synchronized (IMModelUtil.class){
                String key = generateMenberKey(imType,sdkGroupId);
                if(mCacheMenber.containsKey(key)){
                    list = mCacheMenber.get(key);
                }else{
                    list = IMMemberDao.getMembers(imType,sdkGroupId);
                    // Empty results are left uncached, so a group with no stored members is
                    // queried from the DAO on each call; a hit returns the cached list itself.
                    if(!list.isEmpty())
                        mCacheMenber.put(key,list);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    private String generateUserKey(int imType,String imAccount,String sdkGroupId){
        // Plain concatenation: imType 2, account "abc" and group "g1" give "2abcg1".
        return imType + imAccount + sdkGroupId;
    }

    private String generateMenberKey(int imType,String sdkGroupId){
        // imType 2 with group "g1" gives "2g1".
        return imType + sdkGroupId;
    }

    /**
     * Returns whatever IMDisturbDao.isDisturbed reports, and the setter below passes isNotify
     * straight to setDisturbed.
     */
    public boolean getGroupNotifyStatus(String sdkGroupId,int imTpye){
        return IMDisturbDao.isDisturbed(sdkGroupId,imTpye);
    }

    public void setGroupNotifyStatus(String sdkGroupId,int imTpye ,boolean isNotify){
        IMDisturbDao.setDisturbed(sdkGroupId,imTpye,isNotify);
    }

    public void clear(){
        synchronized (IMModelUtil.class){
            mCacheUser.clear();
            mCacheMenber.clear();
        }
    }
}
