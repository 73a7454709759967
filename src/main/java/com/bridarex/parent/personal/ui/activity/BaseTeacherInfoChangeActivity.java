/*
 * Provides shared dialog helpers for activities that edit teacher-info fields. Each method takes a
 * TeacherInfoBean, builds a picker, preselects from the bean's show, stored or default value, and
 * hands the caller's listener to the dialog. Most dialogs are titled with the tv_select string
 * plus the bean's name. The four date-time methods share one dialog field and only open a new
 * picker when none is showing, while the wheel dialogs are created fresh on every call. Subclasses
 * pick the method that matches a field and handle the result in their own listeners.
 */
package com.bridarex.parent.personal.ui.activity;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.bridarex.R;
import com.bridarex.dialog.PickDateTimeDialog2;
import com.bridarex.dialog.PickDateTimeDialog3;
import com.bridarex.dialog.PickDateTimeDialog5;
import com.bridarex.dialog.PickDateTimeDialog7;
import com.bridarex.dialog.WheelDoubleItemDialog;
import com.bridarex.dialog.WheelSingleItemDialog;
import com.bridarex.dialog.WheelThreeItemDialog;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.ui.activity.BaseParentListActivity;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.DlgSelectIdentity;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * Generic over the list adapter and presenter, so subclasses keep the list-activity base's typing
 * while gaining these dialog helpers; it declares no abstract methods of its own.
 */
public abstract class BaseTeacherInfoChangeActivity<A extends BaseRecyclerAdapter, T extends BaseParentPresenter> extends BaseParentListActivity<A, T> {

    /**
     * Holds the last dialog opened by any of the four time-picker methods. Checking isShowing on
     * it stops a second tap from stacking another picker, and it is replaced rather than reused
     * once the previous one has closed.
     */
    private BaseDialog2 mDialogDateTime;

    /**
     * Opens the identity selector over the system config's identity type list with value
     * preselected. Any exception from reading the config or showing the dialog is printed and
     * swallowed rather than reaching the caller.
     */
    public void selectIdentity(String value, DlgSelectIdentity.OnSelectListener onClickListener) {
        try {
            new DlgSelectIdentity().show(this, onClickListener,
                    UserManager.getInstance().getSystemConfig().getIdentitypelist(), value, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a date picker whose first bound is the current instant and whose second is five months
     * ahead, preselecting the bean's show value. If a picker from any of these methods is still
     * showing, the call does nothing.
     */
    public void showDialogTimePicker(TeacherInfoBean bean, PickDateTimeDialog3.OnPickListener
            onPickListener, DialogInterface.OnDismissListener onDismissListener) {
        try {
            if (mDialogDateTime == null || !mDialogDateTime.isShowing()) {
                mDialogDateTime = new PickDateTimeDialog3(this);
                ((PickDateTimeDialog3) mDialogDateTime).setTitle(getResources().getString(R.string.tv_select) +
                        bean.getName());
                Calendar maxDate = Calendar.getInstance();
                Calendar minDate = Calendar.getInstance();
                // Only minDate is moved, so a call made on a day in January gives a second bound
                // in June while maxDate stays at now.
                minDate.add(Calendar.MONTH, 5);
                ((PickDateTimeDialog3) mDialogDateTime).setupPicker(maxDate, minDate, bean.getShowValue());
                ((PickDateTimeDialog3) mDialogDateTime).setOnPickListener(onPickListener);
                mDialogDateTime.setOnDismissListener(onDismissListener);
                mDialogDateTime.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Uses the same single-open guard as the other time pickers, but sets no title and gives
     * setupPickers a fixed span from the start of 1990 to the end of 2200, along with the show
     * value.
     */
    public void showDialogTimePicker2(TeacherInfoBean bean, PickDateTimeDialog2.OnPickListener
            onPickListener, DialogInterface.OnDismissListener onDismissListener) {
        try {
            if (mDialogDateTime == null || !mDialogDateTime.isShowing()) {
                mDialogDateTime = new PickDateTimeDialog2(this);
                Calendar maxDate = DateUtils.parseDate("1990-01-01", 12);
                Calendar minDate = DateUtils.parseDate("2200-12-31", 12);
                ((PickDateTimeDialog2) mDialogDateTime).setupPickers(maxDate, minDate, bean.getShowValue());
                ((PickDateTimeDialog2) mDialogDateTime).setOnPickListener(onPickListener);
                mDialogDateTime.setOnDismissListener(onDismissListener);
                mDialogDateTime.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes null bounds, leaving the range to PickDateTimeDialog5 itself, and shows the select
     * prompt through setTip rather than a title.
     */
    public void showDialogTimePicker5(TeacherInfoBean bean, PickDateTimeDialog5.OnPickListener
            onPickListener, DialogInterface.OnDismissListener onDismissListener) {
        try {
            if (mDialogDateTime == null || !mDialogDateTime.isShowing()) {
                mDialogDateTime = new PickDateTimeDialog5(this);
                ((PickDateTimeDialog5) mDialogDateTime).setTip(getResources().getString(R.string.tv_select) +
                        bean.getName());
                ((PickDateTimeDialog5) mDialogDateTime).setupPicker(null, null, bean.getShowValue());
                ((PickDateTimeDialog5) mDialogDateTime).setOnPickListener(onPickListener);
                mDialogDateTime.setOnDismissListener(onDismissListener);
                mDialogDateTime.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses a fixed span from the start of 1900 to the end of 2200. It appends " 00:00" to the show
     * value, so the picker receives the date plus a midnight time part.
     */
    public void showDialogTimePicker7(TeacherInfoBean bean, PickDateTimeDialog7.OnPickListener
            onPickListener, DialogInterface.OnDismissListener onDismissListener) {
        try {
            if (mDialogDateTime == null || !mDialogDateTime.isShowing()) {
                mDialogDateTime = new PickDateTimeDialog7(this);
                Calendar maxDate = DateUtils.parseDate("1900-01-01", 12);
                Calendar minDate = DateUtils.parseDate("2200-12-31", 12);
                ((PickDateTimeDialog7) mDialogDateTime).setTitle(getResources().getString(R.string.tv_select) +
                        bean.getName());
                ((PickDateTimeDialog7) mDialogDateTime).setupPicker(maxDate, minDate, bean.getShowValue()+" 00:00");
                ((PickDateTimeDialog7) mDialogDateTime).setOnPickListener(onPickListener);
                mDialogDateTime.setOnDismissListener(onDismissListener);
                mDialogDateTime.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new single-wheel dialog on every call, with no guard against one already being
     * open. Only Resources.NotFoundException is caught, so other exceptions from the dialog reach
     * the caller.
     */
    public void showSingleItemDialog(TeacherInfoBean bean, List<WheelDialogItem> items, WheelSingleItemDialog
            .OnItemClickListener onItemClickListener) {
        try {
            WheelSingleItemDialog singleDialog = new WheelSingleItemDialog(this);
            singleDialog.setTitle(getResources().getString(R.string.tv_select) + bean.getName());
            singleDialog.setItems(items);
            // For yearDate fields, a blank show value preselects the current year number as a
            // string. Note that the blank test looks at the show value, while the id set otherwise
            // is the stored value.
            if ("yearDate".equals(bean.getType())) {
                if (StringUtils2.isBlank(bean.getShowValue()))
                    singleDialog.setSelectedId(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                else
                    singleDialog.setSelectedId(bean.getValue());
            } else {
                // Other fields prefer the stored value and fall back to the bean's default when it
                // is blank.
                if (!StringUtils2.isBlank(bean.getValue())) {
                    singleDialog.setSelectedId(bean.getValue());
                } else {
                    singleDialog.setSelectedId(bean.getDefaultValue());
                }
            }
            singleDialog.setOnItemClickListener(onItemClickListener);
            singleDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction as the single-wheel dialog, but with two wheels preselected by a pair of
     * ids. When no pair can be formed, setSelectedIds is not called and the dialog keeps its own
     * initial selection.
     */
    public void showDoubleItemDialog(TeacherInfoBean bean, List<WheelDialogItem> items, WheelDoubleItemDialog
            .OnItemClickListener onItemClickListener) {
        try {
            WheelDoubleItemDialog singleDialog = new WheelDoubleItemDialog(this);
            singleDialog.setTitle(getResources().getString(R.string.tv_select) + bean.getName());
            singleDialog.setItems(items);
            // monthDate fields read the pair from the show value split on "-". Other fields read
            // it from the stored or default value split on ",".
            if ("monthDate".equals(bean.getType())) {
                // Calendar.MONTH is zero-based, so one is added and the month padded like the
                // month ids; opened in March this preselects year and "03".
                if (StringUtils2.isBlank(bean.getShowValue())) {
                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    singleDialog.setSelectedIds(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                            (month < 10 ? "0" : "") + month);
                } else {
                    // Expects the show value to have at least two dash-separated parts; "A-B"
                    // gives the ids A and B.
                    String[] dateTeams = bean.getShowValue().split("-");
                    singleDialog.setSelectedIds(dateTeams[0], dateTeams[1]);
                }
            } else {
                if (!StringUtils2.isBlank(bean.getValue())) {
                    // Only an exact pair is used: "a,b" preselects a and b, while "a" or "a,b,c"
                    // leaves the selection untouched.
                    String[] dateTeams = bean.getValue().split(",");
                    if (dateTeams != null && dateTeams.length == 2)
                        singleDialog.setSelectedIds(dateTeams[0], dateTeams[1]);
                } else {
                    // The default value is split only when the stored value is blank, and it
                    // follows the same two-part rule.
                    String[] dateTeams = bean.getDefaultValue().split(",");
                    if (dateTeams != null && dateTeams.length == 2)
                        singleDialog.setSelectedIds(dateTeams[0], dateTeams[1]);
                }
            }
            singleDialog.setOnItemClickListener(onItemClickListener);
            singleDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Three-wheel variant. The chosen value string is passed whole to setSelectedIds, so
     * WheelThreeItemDialog must split it into its three ids.
     */
    public void showThreeItemDialog(TeacherInfoBean bean, List<WheelDialogItem> items, WheelThreeItemDialog
            .OnItemClickListener onItemClickListener) {
        try {
            WheelThreeItemDialog singleDialog = new WheelThreeItemDialog(this);
            singleDialog.setTitle(getResources().getString(R.string.tv_select) + bean.getName());
            singleDialog.setItems(items);
            if (!StringUtils2.isBlank(bean.getValue())) {
                singleDialog.setSelectedIds(bean.getValue());
            } else {
                singleDialog.setSelectedIds(bean.getDefaultValue());
            }
            singleDialog.setOnItemClickListener(onItemClickListener);
            singleDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
