/*
 * Calls ThirdToolNetwork for the IM server token, a server group id, a token reset and a baby's
 * group members. It answers through two package-private callbacks with string codes: "10000" on
 * success, or the failure code as text. The token and group-id calls take a per-call
 * ThirdServerCallback and never cancel. The member call answers the ThirdToolCallback given at
 * construction and cancels once the activity is gone. The last token received is kept in
 * serverToken, and the member list is also cached and saved through GroupMemberCache.
 */
package com.bridarex.school.presenter;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.ThirdToolNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.model.RetGroupMember;
import com.bridarex.model.third.GoupIdInfo;
import com.bridarex.model.third.ServerIMToken;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThirdToolIML {
    protected ActivityInterface activity = null;
    /**
     * Set by a successful getServerToken or resetServerToken and cleared by a failed
     * getServerToken; it is written only when a listener was given.
     */
    private ServerIMToken serverToken = null;
    private ThirdToolCallback callback = null;
    private SzyProtocolContract.IThirdToolNetwork network = null;

    /**
     * Answers getGroupMember; an empty code string marks a local parse failure rather than a
     * server code.
     */
    interface ThirdToolCallback {
        void getGroupMemberDelegate(String code, String msg, RetGroupMember data);
    }

    /**
     * Passed per call rather than stored, so each caller of the token and group-id requests gets
     * its own answer.
     */
    interface ThirdServerCallback {
        void getServerTokenDelegate(String code, String msg, ServerIMToken data);

        void getServerGroupIdDelegate(String code, String msg, GoupIdInfo data);

        void resetServerTokenDelegate(String code, String msg, ServerIMToken data);
    }


    public ThirdToolIML(ThirdToolCallback callback, ActivityInterface activity) {
        this.callback = callback;
        this.activity = activity;
        this.network = new ThirdToolNetwork();
    }

    public void getServerToken(String userId, final ThirdServerCallback listener) {
        network.getServerToken(userId, new IntegralRequestTask<ServerIMToken>(ServerIMToken.class) {

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (listener != null) {
                    // The kept token is touched only when a listener is present; with a null
                    // listener a failure leaves the old token in place.
                    serverToken = null;
                    listener.getServerTokenDelegate(result.getCode() + "", result.getMsg(), null);
                }
            }

            @Override
            public void onResult(ServerIMToken serverIMToken) {
                if (listener != null) {
                    serverToken = serverIMToken;
                    listener.getServerTokenDelegate("10000", "", serverIMToken);
                }
            }

            @Override
            public boolean hasCanceled() {
                // Never cancels, so the answer is delivered whatever state the activity is in.
                return false;
            }
        });
    }

    public void getServerGroupId(String userId, String groupNo, String contactsName, String headImg, int type, final ThirdServerCallback listener) {
        // The literal 2 is always sent in addition to the caller's type.
        network.getServerGroupId(userId, groupNo, contactsName, headImg, type, 2, new IntegralRequestTask<GoupIdInfo>(GoupIdInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (listener != null) {
                    listener.getServerGroupIdDelegate(result.getCode() + "", result.getMsg(), null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(GoupIdInfo goupIdInfo) {
                if (listener != null) {
                    listener.getServerGroupIdDelegate("10000", "", goupIdInfo);
                }
            }
        });
    }

    public void resetServerToken(String userId, final ThirdServerCallback listener) {
        network.resetServerToken(userId, new IntegralRequestTask<ServerIMToken>(ServerIMToken.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (listener != null) {
                    listener.resetServerTokenDelegate(result.getCode() + "", result.getMsg(), null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(ServerIMToken serverIMToken) {
                if (listener != null) {
                    // A successful reset replaces the kept token, but a failed one leaves it
                    // unchanged, unlike a failed getServerToken.
                    serverToken = serverIMToken;
                    listener.resetServerTokenDelegate("10000", "", serverToken);
                }
            }
        });
    }


         public void getGroupMember(String babyid, final int type) {

             network.getGroupMember(babyid, type, new IntegralRequestTask<String >(String.class) {
                 @Override
                 public void onTaskFailed(ResultBean2 result) {
                     if (callback != null) {
                         callback.getGroupMemberDelegate(result.getCode() + "", result.getMsg(), null);
                     }
                 }

                 @Override
                 public void onResult(String rst) {
                     handleBody(rst);
                 }

                 @Override
                 public boolean hasCanceled() {
                     // Cancels only when the activity is null or destroyed; a finishing activity
                     // still gets the answer.
                     return activity == null || activity.isDestroyed();
                 }

                 public void handleBody(String rst) {
                     // With no callback the body is dropped entirely: nothing is parsed, cached or
                     // saved.
                     if (callback != null) {
                         RetGroupMember groupMembers = null;
                         try {
                             groupMembers = RetGroupMember.parse(babyid, new JSONObject(rst));
                             // The chat sound setting for this baby is set from isHideLeader on
                             // every successful parse.
                             ChatPrefs.setChatSoundEnabled(babyid,groupMembers.isHideLeader());
                             // Family members come first, then teachers. For example, 3 family
                             // members and 2 teachers give a five-item list in that order, which
                             // is cached in memory under the type and then saved with the baby id.
                             List<GroupMember> memberlist = new ArrayList<>();
                             memberlist.addAll(groupMembers.getFamilyinfo());
                             memberlist.addAll(groupMembers.getTeachersinfo());

                             GroupMemberCache.getInstance().cacheMembers(type, memberlist);
                             GroupMemberCache.getInstance().saveMemberList(true, type, babyid, memberlist);

                             // The delegate runs only after both cache calls have returned.
                             callback.getGroupMemberDelegate("10000", "", groupMembers);

                         } catch (Exception e) {
                             // A parse failure is printed and reported to the callback without
                             // data.
                             e.printStackTrace();
                             // An exception from the parse, the prefs or the cache ends here, and
                             // any step already done before it, such as the sound setting, is not
                             // undone.
                             callback.getGroupMemberDelegate("", e.getMessage(), null);
                         }
                     }
                 }
             });
    }
}
