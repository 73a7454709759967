/*
 * Drives the day-off application form. getDayOffBaseInfo loads reviewers, leave types and illness
 * options, and the view then reads and changes the selected reviewer and the start/end time slot
 * through the other methods. Whenever both ends of the slot are set, the server is asked for the
 * day count. On submit, checkSubmitState checks the form in a fixed order, and submitApply packs
 * the form into a DayOffDetailBean that rides as the attachment of an UploadManager2 task, whose
 * listener reports the outcome. When editing, setDayOffDetailBean must be called before the base
 * info arrives, because it decides which reviewer is preselected and whether the submission counts
 * as new or as an edit.
 */
package com.bridarex.dayoff_mvp.presenter;

import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffApplyMeta;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDayCountMeta;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.bean.DayOffIllnessBean;
import com.bridarex.dayoff_mvp.bean.DayOffReviewerBean;
import com.bridarex.dayoff_mvp.bean.DayOffTimeSlot;
import com.bridarex.dayoff_mvp.bean.DayOffTypeBean;
import com.bridarex.dayoff_mvp.contract.DayOffApplyContract;
import com.bridarex.dayoff_mvp.model.DayOffApplyModel;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.Upload.UploadManager2;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.quatevex.common.utils.ArrayUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DayOffApplyPresenter extends BaseParentPresenter implements DayOffApplyContract.IPresenter{

    /**
     * Holds the most recent submit task, which is started by id right after it is built in
     * submitApply.
     */
    private UploadTask uploadTask;
    /**
     * Set by setDayOffDetailBean when editing, then filled in place by buildDetailBean, so it is
     * non-null after any submit; its doc id decides whether a submit is new or an edit.
     */
    private DayOffDetailBean detailBean;
    //默认类型
    private int defaultTypeId;
    //提交校验结果
    private final int CODE_VALID = 1;
    /**
     * Negative codes are the failures checkSubmitState can return; onSubmitClick maps each one to
     * exactly one view hint.
     */
    private final int CODE_DISEASE_EMPTY = -1;
    private final int CODE_DURATION_EMPTY = -2;
    private final int CODE_START_UNSELECTED = -3;
    private final int CODE_END_UNSELECTED = -4;
    private final int CODE_OVER_LIMIT = -5;
    private final int CODE_NO_REVIEWER = -6;

    /**
     * Filled by setReviewers from the base-info response; showReviewerDialog receives it in this
     * order, and recordSelectedReviewer indexes into it by dialog position.
     */
    private ArrayList<DayOffReviewerBean> reviewers;
    /**
     * Stays null until setReviewers finds a default or matching reviewer, or the user picks one;
     * submission is blocked while it is null.
     */
    private DayOffReviewerBean selectedReviewer;

    /**
     * Holds the raw selected times, which carry the half-day labels, plus their display texts;
     * setTimeIntervalBean may replace it with null, which is why the getters and selectors
     * recreate it lazily.
     */
    private DayOffTimeSlot timeInterval = new DayOffTimeSlot();

    /**
     * Parses the duration text in buildDetailBean, e.g. "1.5" becomes 1.5.
     */
    private DecimalFormat decimalFormat= new DecimalFormat("0.0");

    /**
     * Both model hooks build through createApplyModel, which is what lets getModel() be cast to
     * DayOffApplyModel below.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return createApplyModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createApplyModel();
    }

    /**
     * When editing (detailBean set), picks the reviewer whose user id equals the stored reviewer
     * id; otherwise picks the one flagged default. The loop never stops early, so the last match
     * wins, and with no match selectedReviewer keeps its previous value.
     */
    private void setReviewers(ArrayList<DayOffReviewerBean> reviewerList) {
        reviewers = reviewerList;
        if(null != reviewers && !reviewers.isEmpty()){
            for(int i = 0; i < reviewers.size(); i++){
                DayOffReviewerBean be = reviewers.get(i);
                if(null == detailBean){
                    if(be.isDefault()){
                        selectedReviewer = be;
                    }
                }else{
                    if(be.getReviewerUserId().equals(detailBean.getReviewerId())){
                        selectedReviewer = be;
                    }
                }
            }
        }
    }

    /**
     * Shows the loading layout, then requests base info for the current student and school; arr is
     * only passed on to pushDisease.
     */
    @Override
    public void getDayOffBaseInfo(final ArrayList<String> arr) {
        try {
            if (!isViewDetached()) {
                ((DayOffApplyContract.IView) getAttachedView()).showLoadingLayout();
                String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
                String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
                ((DayOffApplyModel)getModel()).getDayOffBaseInfo(schoolId, studentId, new DayOffApplyContract.ModelCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleBaseInfo((DayOffApplyMeta) data);
                    }

                    public void handleBaseInfo(DayOffApplyMeta meta) {
                        if (!isViewDetached()) {
                            // Order matters: the reviewer must be selected before
                            // setUpDayOfApplyView reads its name, and the form setup is skipped
                            // entirely when no reviewer could be selected.
                            setReviewers(meta.getReviewerList());
                            setDefaultType(meta.getTypeList());
                            ((DayOffApplyContract.IView) getAttachedView()).showSuccessLayout();

                            ArrayList<DayOffIllnessBean> disease = meta.getIllness();
                            // Illness options reach the view only when the list is non-empty.
                            if (!CollectionUtils.isEmpty(disease)) {
                                ((DayOffApplyContract.IView) getAttachedView()).pushDisease(disease, arr);
                            }

                            if (null != selectedReviewer) {
                                ((DayOffApplyContract.IView) getAttachedView()).setUpDayOfApplyView(meta, selectedReviewer.getReviewerUserName());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (!isViewDetached()) {
                            ((DayOffApplyContract.IView) getAttachedView()).showNetErrorLayout();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building the request is only printed, and the loading layout is
            // left as it is.
            e.printStackTrace();
        }
    }

    /**
     * Takes the id of the first type flagged default; with none, defaultTypeId keeps its earlier
     * value, 0 on a fresh presenter.
     */
    private void setDefaultType(ArrayList<DayOffTypeBean> list){
        if(null != list && !list.isEmpty()){
            for(DayOffTypeBean bean : list){
                if(bean.isDefault()){
                    defaultTypeId = bean.getId();
                    return;
                }
            }
        }
    }

    @Override
    public String getReviewerName(){
        // Returns an empty string rather than null when nothing is selected.
        if(null == selectedReviewer){
            return "";
        }
        return selectedReviewer.getReviewerUserName();
    }

    @Override
    public void onReviewerItemClick() {
        if(isViewDetached() || CollectionUtils.isEmpty(reviewers)){
            return;
        }
        // Preselects the current reviewer in the dialog, falling back to the first row when none
        // is selected or it is no longer in the list (indexOf gives -1).
        int pos = 0;
        if(null != selectedReviewer){
            pos = reviewers.indexOf(selectedReviewer);
            if(pos < 0){
                pos = 0;
            }
        }
        ((DayOffApplyContract.IView) getAttachedView()).showReviewerDialog(reviewers, pos);
    }

    @Override
    public void recordSelectedReviewer(int position) {
        if(!CollectionUtils.isEmpty(this.reviewers)){
            // position comes from the dialog built on this same list.
            selectedReviewer = this.reviewers.get(position);
        }
    }

    @Override
    public String getBabyTrueName() {
        return UserManager.getInstance().getCurrentBaby().getTruename();
    }

    @Override
    public String getApplyStartTime() {
        // Recreated because setTimeIntervalBean may have stored null.
        if (null == timeInterval) {
            timeInterval = new DayOffTimeSlot();
        }
        return timeInterval.getStartTime();
    }

    @Override
    public String getApplyEndTime() {
        if (null == timeInterval) {
            timeInterval = new DayOffTimeSlot();
        }
        return timeInterval.getEndTime();
    }

    /**
     * Returns a comparator-style sign. A blank start sorts first (-1) and a blank end sorts last
     * (1); the start is checked first, so two blanks give -1.
     */
    private int compareTime(String startTime, String endTime) {
        if (StringUtils2.isBlank(startTime)) {
            return -1;
        }

        if (StringUtils2.isBlank(endTime)) {
            return 1;
        }
        // Half-day labels are turned into clock times so both strings parse as full date-times: 上午
        // becomes 08:00:00 and 下午 18:00:00, which makes a morning earlier than the afternoon of
        // the same day.
        startTime = startTime.replace("上午", "08:00:00").replace("下午", "18:00:00");
        endTime = endTime.replace("上午", "08:00:00").replace("下午", "18:00:00");

        return DateUtils.compareTime(startTime, 11, endTime, 11);
    }

    /**
     * Asks the server for a day count only once both ends are chosen, and sends the normalized
     * times rather than the raw ones with labels.
     */
    private void fetchDurationDayCount() {
        if (StringUtils2.isBlank(timeInterval.getStartTime())
                || StringUtils2.isBlank(timeInterval.getEndTime())) {
            return;
        }
        String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        // The request still goes out when the view is detached; only the progress dialog is
        // skipped.
        if (!isViewDetached()) {
            ((DayOffApplyContract.IView) getAttachedView()).showProgressDialog();
        }
        ((DayOffApplyModel)getModel()).getDurationDayCount(timeInterval.getNormalizedStartTime(),
                timeInterval.getNormalizedEndTime(), studentId, 0, schoolId, 0, new  DayOffApplyContract.ModelCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleDayCount((DayOffDayCountMeta) data);
                    }

                    public void handleDayCount(DayOffDayCountMeta meta) {
                        if (isViewDetached()) {
                            return;
                        }
                        ((DayOffApplyContract.IView) getAttachedView()).hideProgressDialog();
                        // A null meta only hides the dialog and shows no count.
                        if (null != meta) {
                            ((DayOffApplyContract.IView) getAttachedView()).setDayOffDayCount(meta.getPlantimes());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (isViewDetached()) {
                            return;
                        }
                        ((DayOffApplyContract.IView) getAttachedView()).hideProgressDialog();
                        ((DayOffApplyContract.IView) getAttachedView()).showToast(errorMsg);
                    }
                });
    }

    /**
     * Rejects a start later than the current end by showing an error and changing nothing.
     * Otherwise it stores the stamp and text, refreshes the day count and shows the text. An equal
     * start and end are accepted.
     */
    @Override
    public void onSelectApplyStartTime(String startTimeStamp, String startStr) {
        if (null == timeInterval) {
            timeInterval = new DayOffTimeSlot();
        }
        if (!StringUtils2.isBlank(timeInterval.getEndTime())
                && 0 < compareTime(startTimeStamp, timeInterval.getEndTime())) {
            ((DayOffApplyContract.IView) getAttachedView()).showApplyStartTimeSelectError();
        } else {
            timeInterval.setStartTime(startTimeStamp);
            timeInterval.setStartDateText(startStr);
            fetchDurationDayCount();
            ((DayOffApplyContract.IView) getAttachedView()).setApplyStartTime(startStr);
        }
    }

    /**
     * The mirror of the start check: an end earlier than the current start is rejected, and equal
     * times pass.
     */
    @Override
    public void onSelectApplyEndTime(String endTimeStamp, String endStr) {
        if (null == timeInterval) {
            timeInterval = new DayOffTimeSlot();
        }
        if (!StringUtils2.isBlank(timeInterval.getStartTime())
                && 0 > compareTime(endTimeStamp, timeInterval.getStartTime())) {
            ((DayOffApplyContract.IView) getAttachedView()).showApplyEndTimeSelectError();
        } else {
            timeInterval.setEndTime(endTimeStamp);
            timeInterval.setEndDateText(endStr);
            fetchDurationDayCount();
            ((DayOffApplyContract.IView) getAttachedView()).setApplyEndTime(endStr);
        }
    }

    /**
     * 计算有多少天
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @return duration
     */
    private float calculateDuration(String startTime, String endTime) {
        // Counts days in half-day steps from the date part and the half-day label after the space,
        // which both arguments are expected to contain. On the same date, one half gives 0.5 and
        // both halves give 1. On different dates, it takes the whole days between, then adds 0.5
        // for the same label at both ends, 1 for morning to afternoon, and nothing for afternoon
        // to morning. Example: day 1 上午 to day 3 下午 gives 2 + 1 = 3; day 1 下午 to day 3 上午 gives 2.
        float duration = 0.5f;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] startParts = startTime.split(" "),endParts = endTime.split(" ");
        String start = startParts[0], end = endParts[0];
        try {
            Date startDate = simpleDateFormat.parse(start), endDate = simpleDateFormat.parse(end);
            long startRemove = startDate.getTime(), endRemove = endDate.getTime();
            if(startRemove == endRemove){
                if(!startParts[1].equals(endParts[1])){
                    duration = 1f;
                }
            }else{
                // The int cast truncates the millisecond difference to whole days.
                duration = (int) ((endRemove - startRemove) / (1000 * 3600 * 24));
                if(startParts[1].equals(endParts[1])){
                    duration += 0.5f;
                }else if("上午".equals(startParts[1])){
                    duration += 1;
                }
            }
        } catch (ParseException e) {
            // An unparseable date gives 0, so any positive requested duration then fails the limit
            // check.
            duration = 0f;
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * duration is the user's number text; it passes when it does not exceed the span from
     * calculateDuration, e.g. "2.5" against a span of 3 passes and "3.5" fails. Float.valueOf
     * requires numeric text.
     */
    private boolean isDurationWithinLimit(String duration) {
        Float selCount = Float.valueOf(duration);
        float calCount = calculateDuration(timeInterval.getStartTime(), timeInterval.getEndTime());
        return selCount <= calCount;
    }

    /**
     * Returns the first failure in a fixed order: disease (checked only when the chosen reason
     * equals the illness label), start, end, blank duration, duration limit, reviewer. The blank
     * check runs before isDurationWithinLimit parses the text.
     */
    private int checkSubmitState(String duration) {
        if (((DayOffApplyContract.IView) getAttachedView()).getSelApplyReason().equals(getActivity().getString(R.string.dayoff_apply_reason_ill)) &&
                TextUtils.isEmpty(((DayOffApplyContract.IView) getAttachedView()).getSelDisease())) {
            return CODE_DISEASE_EMPTY;
        } else if (null == timeInterval || StringUtils2.isBlank(timeInterval.getStartTime())) {
            return CODE_START_UNSELECTED;
        } else if (null == timeInterval || StringUtils2.isBlank(timeInterval.getEndTime())) {
            return CODE_END_UNSELECTED;
        }else if (StringUtils2.isBlank(duration)) {
            return CODE_DURATION_EMPTY;
        }else if(!isDurationWithinLimit(duration)){
            return CODE_OVER_LIMIT;
        }else if(null == selectedReviewer){
            return CODE_NO_REVIEWER;
        }
        return CODE_VALID;
    }

    @Override
    public void onSubmitClick(String classify, String remark, ArrayList<String> pics,
                              boolean original) {
        if (isViewDetached()) {
            return;
        }
        // The remark argument is what checkSubmitState and buildDetailBean treat as the duration
        // text; classify becomes the reason.
        switch (checkSubmitState(remark)) {
            case CODE_DISEASE_EMPTY:
                ((DayOffApplyContract.IView) getAttachedView()).showDiseaseEmptyHint();
                break;
            case CODE_START_UNSELECTED:
                ((DayOffApplyContract.IView) getAttachedView()).showUnSelectStartTimeHint();
                break;
            case CODE_END_UNSELECTED:
                ((DayOffApplyContract.IView) getAttachedView()).showUnSelectEndTimeHint();
                break;
            case CODE_DURATION_EMPTY:
                ((DayOffApplyContract.IView) getAttachedView()).showDurationEmptyHint();
                break;
            case CODE_OVER_LIMIT:
                ((DayOffApplyContract.IView) getAttachedView()).showDurationOffLimitHint();
                break;
            case CODE_NO_REVIEWER:
                ((DayOffApplyContract.IView) getAttachedView()).showUnSelectReviewHint();
                break;
            case CODE_VALID:
                // Only the valid code submits, and the disease is read again from the view at that
                // moment.
                submitApply(((DayOffApplyContract.IView) getAttachedView()).getSelDisease(), classify, remark, pics, original);
                break;
        }
    }

    @Override
    public void setDayOffDetailBean(DayOffDetailBean fromIntent) {
        // Must be set before the base-info response arrives for the stored reviewer to be
        // preselected.
        this.detailBean = fromIntent;
    }

    @Override
    public void setTimeIntervalBean(DayOffTimeSlot timeSlot) {
        // Replaces the slot as a whole; null is tolerated because the getters and selectors
        // recreate an empty slot.
        this.timeInterval = timeSlot;
    }

    @Override
    public void getApplyReason(ArrayList<String> diseaseCacheList) {
        // The view receives exactly two labels, the illness label first and then the
        // dayoff_apply_reason_thing label; checkSubmitState compares the chosen reason against the
        // illness label text.
        BaseLabel baseLabel1 = new BaseLabel();
        baseLabel1.setLabelName(getActivity().getString(R.string.dayoff_apply_reason_ill));
        BaseLabel baseLabel2 = new BaseLabel();
        baseLabel2.setLabelName(getActivity().getString(R.string.dayoff_apply_reason_thing));
        ArrayList<BaseLabel> labels = new ArrayList<>();
        labels.add(baseLabel1);
        labels.add(baseLabel2);
        ((DayOffApplyContract.IView) getAttachedView()).pushApplyReasonData(labels, diseaseCacheList);
    }

    private void submitApply(String disease, String classify, String remark, ArrayList<String> pics,
                             boolean original) {
        try {
            if (!isViewDetached()) {
                ((DayOffApplyContract.IView) getAttachedView()).showProgressDialog();
            }

            // Each picture path goes into both arrays, but only filesarr gets the fixed prefix
            // when original is true, and only filesarr is joined with commas into filesid;
            // fileidarr only decides whether there are any files.
            String[] filesarr = new String[pics.size()];
            String[] fileidarr = new String[pics.size()];
            for (int i = 0; i < pics.size(); i++) {
                fileidarr[i] = pics.get(i);
                filesarr[i] = pics.get(i);
                if (original) {
                    filesarr[i] = "uoriginal_obu_mp" + filesarr[i];
                }
            }
            String filesid = "";
            if (fileidarr.length > 0) {
                filesid = ArrayUtils.join(filesarr, ",");
            }
            // New when there is no stored bean or its doc id is blank; buildDetailBean returns the
            // field itself, so this local refers to the same object.
            boolean isNew = null == detailBean || StringUtils2.isBlank(detailBean.getDocId());
            DayOffDetailBean detailBean = buildDetailBean(disease, classify, remark, isNew);
            // With no files, any picture list already on the bean is emptied before sending.
            if (StringUtils2.isBlank(filesid)) {
                if (null != detailBean.getReasonPics()) {
                    detailBean.getReasonPics().clear();
                }
            }
            // The task carries the reason text and the file list, the detail bean travels as its
            // attachment, and results come back through ApplyUploadListener.
            uploadTask = UploadManager2.getInstance().createTask(detailBean.getReason(), filesid);
            uploadTask.setAttachment(detailBean);
            uploadTask.addListener(new ApplyUploadListener());
            UploadManager2.getInstance().startTask(uploadTask.getTaskId());

        } catch (Exception e) {
            // A failure here is only printed, and the progress dialog shown above stays up.
            e.printStackTrace();
        }
    }

    /**
     * Only completion and failure are acted on, and both hide the progress dialog; completion
     * hands the entity's post text to the view.
     */
    class ApplyUploadListener implements UploadTaskListener {

        @Override
        public void onStart(UploadTask task) {

        }

        @Override
        public void onProcess(UploadTask task, double percent) {

        }

        @Override
        public void onUploading(UploadTask task) {

        }

        @Override
        public void onCancel(UploadTask task) {

        }

        @Override
        public void onCompleted(UploadTask task) {
            if (!isViewDetached()) {
                ((DayOffApplyContract.IView) getAttachedView()).hideProgressDialog();
                ((DayOffApplyContract.IView) getAttachedView()).onSubmitApplySuccess(task.getEntity().getPostText());
            }
        }

        @Override
        public void onFailed(UploadTask task, int errorCode, String errorMsg) {
            if (!isViewDetached()) {
                ((DayOffApplyContract.IView) getAttachedView()).hideProgressDialog();
                ((DayOffApplyContract.IView) getAttachedView()).showToast(TextUtils.isEmpty(errorMsg) ? "提交失败" : errorMsg);
            }
        }
    }

    /**
     * Fills the shared detailBean in place, creating it when absent; opr is 1 for an edit and 0
     * for a new application, and the ids come from the current user session.
     */
    private DayOffDetailBean buildDetailBean(String disease, String classify, String remark,
                                             boolean isNew) {
        if (detailBean == null) {
            detailBean = new DayOffDetailBean();
        }
        if (!isNew) {
            detailBean.setOpr(1);
        } else {
            detailBean.setOpr(0);
        }
        detailBean.setUserId(UserManager.getInstance().getCurrentBaby().getStudentid());
        detailBean.setClassId(UserManager.getInstance().getSchoolInfo().getClassid());
        detailBean.setSchoolId(UserManager.getInstance().getSchoolInfo().getSchoolid());
        detailBean.setCreateUserId(UserManager.getInstance().getUserInfo().getUserid());

        // A chosen disease forces type 1; without one, the default type from the base info is
        // used.
        int type = TextUtils.isEmpty(disease) ? defaultTypeId : 1;
        detailBean.setType(type);
        detailBean.setReason(classify);
        detailBean.setReasonlabel(disease);

        // Replaces every stored period with a single one built from the normalized start and end.
        detailBean.getDayOffTimes().clear();

        DayOffBean.DayOffTime timeInterval = new DayOffBean.DayOffTime("",
                this.timeInterval.getNormalizedStartTime(), this.timeInterval.getNormalizedEndTime());
        detailBean.getDayOffTimes().add(timeInterval);
        // selectedReviewer is non-null here, because checkSubmitState returns CODE_NO_REVIEWER
        // first otherwise.
        detailBean.setReviewerId(selectedReviewer.getReviewerUserId());

        try {
            // Text the DecimalFormat cannot parse leaves the bean's previous duration in place,
            // since the error is only printed.
            Number number = decimalFormat.parse(remark);
            detailBean.setDuration(number.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailBean;
    }

    /**
     * Both model hooks go through here, and each call builds a new model.
     */
    protected DayOffApplyModel createApplyModel() {
        return new DayOffApplyModel();
    }
}
