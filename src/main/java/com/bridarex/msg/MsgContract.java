package com.bridarex.msg;

/**
 * Views that show unread tips (red dots and counts). MsgManager hands each registered view the
 * counts for its own tips. A tip that only some screens show has an empty default.
 */
public interface MsgContract {

    /** Bottom tabs of the main screen. */
    interface MsgTabView {
        void updateHomeTabTip(int n);

        void updateSchoolTabTip(int n);

        void updateMessageTip(int n);

        void updatePersonTip(int n);

        default void updateCommunityTabTip(int n) {
        }
    }

    /** Home page: the baby list and its per-baby tips. */
    interface MsgHomeView {
        default void updateBabyListTips() {
        }

        default void updateBabyListTips(int tipType) {
        }

        default void updateBabyTips(String babyId, int tipType) {
        }

        default void updateLifeRecordNum() {
        }

        default void updateNewRecordLife() {
        }
    }

    /** School page: one tip per school module. */
    interface MsgSchoolView {
        default void updateBabyListTips() {
        }

        default void updateBabyTips(String studentId, int count) {
        }

        default void updateTeacherMsg(int count) {
        }

        default void updateSchoolNewsTip(int count) {
        }

        default void updateBabySignTip(int count) {
        }

        default void updateBabyRecipeTip(int count) {
        }

        default void updateBabyCourseTip(int count) {
        }

        default void updateActivtyNoticeTip(int count) {
        }

        default void updatePayTips(int count) {
        }

        default void updateEducationTips(int count) {
        }

        default void onUpdateDayOffTips(int count) {
        }

        default void updateDingTrips(int count) {
        }

        default void onUpdatePeriod(int count) {
        }

        default void updateHomework(int count) {
        }
    }

    /** Side list of babies. */
    interface LeftMesView {
        void updateBabyTips(String studentid, int tipType);
    }

    /** "Me" page. */
    interface MsgPerson {
        void updateOutboxTip(int count);

        void updateServerTip(int count);

        void updateCouponTip(int count);

        default void updateMySchoolTip(int count) {
        }

        default void updateShopHotTip(int state) {
        }

        default void updateMyQaTip(int state) {
        }

        default void updateShoppingNewTrip(int state) {
        }
    }

    interface MsgCommutityActivityTabView {
        void updateCommunityActivitiesMsg(int tip);
    }

    interface MsgActNoticeView {
        void updateActivtyTip(int count);

        void updateNoticeTip(int count);
    }

    interface MsgPayView {
        void updateChargeBillTabTip(int count);

        void updateReturnBillTabTip(int count);
    }

    interface MsgParentingAttentionTabView {
        void updateAttentionMsg(int number);
    }
}
