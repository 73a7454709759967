/*
 * Drives the member list screen for ChatMemberActivity. getData shows a progress dialog and asks
 * ChatMemberModel for members. Back on the main thread, it either shows the empty layout or pushes
 * the list to the activity. loadInviteShareInfo resolves a share channel, fetches invite share
 * info and builds the share URL. It then passes these, with a relation name looked up in the
 * system identity list, to the activity's invite dialog. Every callback checks that the view is
 * still attached before casting it to ChatMemberActivity.
 */
package com.bridarex.chat.allmember.presenter;

import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.allmember.contract.ChatMemberContract;
import com.bridarex.chat.allmember.model.ChatMemberModel;
import com.bridarex.chat.allmember.ui.activity.ChatMemberActivity;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.invitefamily.channel.ShareChannelTable;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.H5UrlBuilder;
import com.quatevex.common.utils.ListUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ChatMemberPresenter extends BaseParentPresenter implements ChatMemberContract.Presenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * The single place that picks the model class; both factory methods above return a fresh
     * instance from it.
     */
    protected ChatMemberModel newModel() {
        return new ChatMemberModel();
    }

    /**
     * The progress dialog is hidden on both success and failure, but only while the view is
     * attached. A failure shows no message and leaves the list as it was.
     */
    @Override
    public void getData() {
        ((ChatMemberActivity) getAttachedView()).showProgressDialog();
        ((ChatMemberModel) getModel()).loadData(new MainThreadCallback<ArrayList<GroupMember>>() {
            // An empty result shows the empty layout instead of an empty list.
            public void showMembers(ArrayList<GroupMember> members) {
                if (!isViewDetached()) {
                    ((ChatMemberActivity) getAttachedView()).hideProgressDialog();
                    if (CollectionUtils.isEmpty(members))
                        ((ChatMemberActivity) getAttachedView()).showEmptyLayout();
                    else {
                        ((ChatMemberActivity) getAttachedView()).pushData(members);
                    }
                }
            }

            @Override
            public void onSuccess(ArrayList<GroupMember> members) {
                showMembers(members);
            }

            @Override
            public void onFail(String errMsg) {
                if (!isViewDetached())
                    ((ChatMemberActivity) getAttachedView()).hideProgressDialog();
            }
        });
    }

    /**
     * Channel info for the account source and key drives the request: keyInfo[0] is parsed as the
     * numeric account source sent to the model. The dialog later uses keyInfo[1] as the invite
     * source. A null or empty channel result sends no request.
     */
    public void loadInviteShareInfo(final String accountSource, String key) {
        try {
            String[] keyInfo = ShareChannelTable.getChannelInfo(accountSource, key);

            // The key is sent as the identity type id, while page and path are left empty.
            if (keyInfo != null && keyInfo.length != 0) {
                ((ChatMemberModel)getModel()).getInviteFamilyShareInfo(Integer.valueOf(keyInfo[0]), key, "", "", new MainThreadCallback<InvitedFamilyShareInfo>() {

                    public void handleShareInfo(InvitedFamilyShareInfo data) {
                        if (!isViewDetached()) {
                            // A null payload is reported the same way as a failed URL build.
                            if (data == null) {
                                ((ChatMemberActivity) getAttachedView()).showToast("获取数据失败");
                            } else {
                                String mShareUrl = "";
                                try {
                                    // accountSource is parsed only here. A non-numeric value shows
                                    // a toast, and nothing is shared.
                                    mShareUrl = H5UrlBuilder.getShareInviteUrl(data.getShareRecordId(), "A1", Integer.valueOf(accountSource).intValue());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((ChatMemberActivity) getAttachedView()).showToast("获取数据失败");
                                    return;
                                }

                                // When no share info exists yet, initShareInfo runs before the
                                // share URL is set on it.
                                if (data.getSharewxinfo() == null) {
                                    data.initShareInfo();
                                }
                                data.getSharewxinfo().setShareUrl(mShareUrl);

                                // The same key used to pick the channel doubles as an identity
                                // type id, and its display name becomes the relation shown in the
                                // dialog.
                                String relation = getIdentityTypeName(key);

                                ((ChatMemberActivity) getAttachedView()).successShareInfo(keyInfo, data, accountSource, relation);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(InvitedFamilyShareInfo data) {
                        handleShareInfo(data);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // Server messages are shown as they are; any error while showing the toast
                        // is only logged.
                        try {
                            if (!isViewDetached()) {
                                ((ChatMemberActivity) getAttachedView()).showToast(errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // Looks up the display name of the given identity type id; empty when unknown.
    private String getIdentityTypeName(String identity) {
        String relation = "";
        if (StringUtils2.isBlank(identity)) return relation;
        // The scan returns the first entry whose type id equals the key. Any exception from the
        // user manager or config lookup is logged and yields the empty name.
        try {
            List<IdentityType> identities = UserManager.getInstance().getSystemConfig().getIdentitypelist();
            if (identities != null && !ListUtils.isEmpty(identities)) {
                int size = identities.size();
                for (int i = 0; i < size; ++i) {
                    if (identity.equals(identities.get(i).getTypeid())) {
                        return identities.get(i).getTypename();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relation;
    }


}
