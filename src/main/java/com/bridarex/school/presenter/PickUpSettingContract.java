/*
 * Declares the pick-up settings screen's presenter and the callbacks it answers through. The
 * presenter's methods start requests, and answers come back to a View or a FamilyMemberView handed
 * in through its two setters. Each answer carries a code and a message before its payload.
 * PickUpSettingCallback is a View whose methods are all empty except onInviteContentReturn, which
 * it leaves abstract, so a subclass has to implement only that one.
 */
package com.bridarex.school.presenter;

import com.bridarex.model.FamilyMember;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.RetPickUpPersonList;
import com.bridarex.model.RetSafetyDocument;

import java.util.List;

/**
 * Pick-up persons of the current baby: list, add, cancel, invite to install, and the safety tips.
 */
public interface PickUpSettingContract {

    interface presenter {
        void setPickUpSettingView(View view);

        void getPickUpPersonList(int loadType);

        /**
         * View.onInviteContentReturn also takes a PickUpPerson next to the invite content,
         * matching the info parameter here.
         */
        void getInviteInstallInfo(int type, String babyuid, String parentid, String parentType, String relationCode, PickUpPerson info);

        void addPickUpPerson(String personId);

        void cancelPickUp(String personId);

        void getSafetyDocument();

        void setFamilyMemberView(FamilyMemberView familyMemberView);

        boolean shouldShowInvitePop(List<PickUpPerson> pickUpPersonList);

        boolean shouldShowUploadAvatarPop(List<PickUpPerson> pickUpPersonList);

        void showPop(List<PickUpPerson> pickUpPersonList);

        /**
         * Overload of addPickUpPerson(String) that takes several ids in one call.
         */
        void addPickUpPerson(List<String> personIdList);

        void getFamilyMemberList();

        void saveGuideShowTime();
    }

    interface View {
        void onPickUpPersonListReturn(String code, String message, RetPickUpPersonList retPickUpPersonList);

        void onInviteContentReturn(String code, String message, RetInviteContent retInviteContent, PickUpPerson pickUpPerson);

        void onAddPickUpPerson(String code, String message);

        void onCancelPickUp(String code, String message);

        void onGetSafetyDocument(String code, String message, RetSafetyDocument retSafetyDocument);

        void onAvatarModify(String code, String message);

        void showInvitePop(List<PickUpPerson> pickUpPersonList);

        void showUpLoadAvatarPop();
    }

    /**
     * Its onAddPickUpPerson has the same signature as the one in View, so a class implementing
     * both interfaces has a single method that answers both.
     */
    interface FamilyMemberView {
        void onGetFamilyMember(String code, String message, List<FamilyMember> members);

        void onAddPickUpPerson(String code, String message);
    }

    /**
     * A View for screens that only ask for the invitation content: the other answers are ignored.
     */
    abstract class PickUpSettingCallback implements View {

        /**
         * Empty body: subclasses override only the answers they need.
         */
        @Override
        public void onPickUpPersonListReturn(String code, String message, RetPickUpPersonList retPickUpPersonList) {
        }

        @Override
        public void onAddPickUpPerson(String code, String message) {
        }

        @Override
        public void onCancelPickUp(String code, String message) {
        }

        @Override
        public void onGetSafetyDocument(String code, String message, RetSafetyDocument retSafetyDocument) {
        }

        @Override
        public void onAvatarModify(String code, String message) {
        }

        @Override
        public void showInvitePop(List<PickUpPerson> pickUpPersonList) {
        }

        @Override
        public void showUpLoadAvatarPop() {
        }
    }
}
