/*
 * Shows a confirmation of the school, grade, class and student a baby is about to join, and sends
 * the join request. onCreate reads the SchoolCheckInfo, baby uid and source page from the intent,
 * and initView fills the views. When the info has no class id, the user first picks a grade and
 * then a class from the info's class list, and classid holds the choice. Tapping join hands
 * babyuid, classid and the remark to the presenter, which reports back through onJoinSchool or
 * onJoinSchoolFail. Success updates the cached current baby when needed, posts an event and
 * closes; failure shows a dialog or a toast.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.parent.baby.stat.InviteStatistics;
import com.bridarex.parent.event.JoinSchoolCheckEvent;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.model.ClassListBean;
import com.bridarex.school.model.SchoolCheckInfo;
import com.bridarex.school.presenter.MySchoolContract;
import com.bridarex.school.presenter.MySchoolPresenter;
import com.bridarex.school.statistics.PageStatistics;
import com.bridarex.school.util.ClassListDialog;
import com.bridarex.school.util.GradeListDialog;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.dialog.JoinSchoolDialog;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.events.EventTracker;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.util.ArrayList;

/**
 * 确认加入学校
 */
@TrackName(name = "确认加入学校页面,展示相关信息")
public class JoinSchoolCheckActivity extends BaseActivity
		implements View.OnClickListener, MySchoolContract.IJoinSchoolCheckView {
	@Bind(R.id.tv_school_name)
	TextView tvSchoolName;
	@Bind(R.id.tv_school_address)
	TextView tvSchoolAddress;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.iv_avatar)
	RoundedImageView ivAvatar;
	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.tv_grade)
	TextView tvGrade;
	@Bind(R.id.tv_class)
	TextView tvClass;
	@Bind(R.id.edit_remark)
	EditText editRemark;
	@Bind(R.id.tv_join_school)
	TextView tvJoinSchool;
	@Bind(R.id.iv_school_logo)
	ImageView ivSchoolLogo;
	@Bind(R.id.iv_class)
	ImageView ivClass;
	@Bind(R.id.iv_grade)
	ImageView ivGrade;
	@Bind(R.id.ll_grade)
	LinearLayout llGrade;
	@Bind(R.id.ll_class)
	LinearLayout llClass;

	private ClassListDialog classListDialog;
	private GradeListDialog gradeListDialog;
	/**
	 * Every class entry from the check info, each carrying a grade id and a class id; gradelist
	 * and classlist are both derived from it.
	 */
	private ArrayList<ClassListBean> classgradelist = new ArrayList<ClassListBean>();
	private ArrayList<ClassListBean> classlist = new ArrayList<ClassListBean>();
	private ArrayList<ClassListBean> gradelist = new ArrayList<ClassListBean>();
	/**
	 * Last picked class and grade positions, passed to the dialogs as their preselected item; both
	 * start at 0.
	 */
	private int dexclass;
	private int dexgrade;
	private JoinSchoolDialog joinSchoolDialog;

	private SchoolCheckInfo schoolCheckInfo;
	private MySchoolContract.IPresenter mPresenter;
	private String babyuid;
	private InputMethodManager manager;
	/**
	 * Blank means no class is chosen yet, and the join button then only shows a toast.
	 */
	private String classid;
	private String fpage;
	/**
	 * Held as a field, so a failure whose grade or class text is blank reuses the text built on an
	 * earlier failure, or null on the first.
	 */
	private String format;

	@Override
	protected boolean needCountActivityPageEvent() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_school_check);
		manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Registering this activity as the join-check view is what routes the presenter's
		// onJoinSchool and onJoinSchoolFail callbacks here.
		mPresenter = new MySchoolPresenter(this);
		mPresenter.setJoinSchoolCheckView(this);
		schoolCheckInfo = (SchoolCheckInfo) IntentBuilder.fromIntent(this).getSerializable("schoolCheckInfo");
		babyuid = IntentBuilder.fromIntent(this).getString("babyuid");
		fpage = IntentBuilder.fromIntent(this).getString("page");
		// Normalized to "" because fpage is later passed to InviteStatistics.trackInviteIntoSchool.
		if (StringUtils2.isBlank(fpage)) {
			fpage = "";
		}
		initView();
	}

	private void initView() {
		mTitleHeaderBar.setTitle(getResources().getString(R.string.join_to_school));
		mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.onEvent("03_19_04_clickReturn");
				onBackPressed();
			}
		});
		tvJoinSchool.setOnClickListener(this);
        // With no check info every view stays empty and the join button does nothing.
        if(schoolCheckInfo != null){
			classid = schoolCheckInfo.getClassid();
            // A preset class id fixes grade and class: the arrows are hidden and the two rows get
            // no click listener, so they cannot be changed.
            if (!StringUtils2.isBlank(classid)) {
				ivClass.setVisibility(View.GONE);
				ivGrade.setVisibility(View.GONE);
			} else {
				classgradelist = schoolCheckInfo.getClasslist();
				gradelist.clear();
				// gradelist gets its own copy of the entries, so removing duplicate grades from it
				// leaves classgradelist whole for getClassList.
				gradelist.addAll(classgradelist);
				getGradeList();
				ivClass.setVisibility(View.VISIBLE);
				ivGrade.setVisibility(View.VISIBLE);
				tvClass.setHint(R.string.select_class);
				tvGrade.setHint(R.string.select_grade);
				llGrade.setOnClickListener(this);
				llClass.setOnClickListener(this);
			}
			tvSchoolName.setText(schoolCheckInfo.getSchoolname());
			tvSchoolAddress.setText(schoolCheckInfo.getAddress());
			tvClass.setText(schoolCheckInfo.getClassname());
			tvGrade.setText(schoolCheckInfo.getGradename());
			tvName.setText(schoolCheckInfo.getStudentname());
			tvSex.setText(schoolCheckInfo.getSex());
			// Only a sex of exactly "男" gets the boy placeholder; any other value, null included,
			// gets the girl one.
			int defaultPhotoResId = ("男".equals(schoolCheckInfo.getSex())) ? R.drawable.ic_avart_baby_boy : R.drawable.ic_avart_baby_girl;
			ImageLoader.displayImage(new ValueHolder(this), ivAvatar, schoolCheckInfo.getStudentpic(),defaultPhotoResId);
			ImageLoader.displayImage(new ValueHolder(this), ivSchoolLogo, schoolCheckInfo.getLogo(),R.mipmap.bg_pic);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each press, if a focused view exists and the touch falls outside its box, the
		// keyboard is hidden and focus cleared. For example, a view at left 40 and width 200 spans
		// 40 to 240, so a touch at x 300 counts as outside. The event still goes to super, so the
		// touched view also gets it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null) {
				if (v.getWindowToken() != null) {
					int[] l = {0, 0};
					v.getLocationInWindow(l);
					int left = l[0],
							top = l[1],
							right = left + v.getWidth(),
							bottom = top + v.getHeight();
					if (ev.getRawX() < left || ev.getRawX() > right
							|| ev.getRawY() < top || ev.getRawY() > bottom) {
						// 隐藏软键盘
						manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						v.clearFocus();
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onJoinSchool() {
		// Any exception in this callback is printed and the activity is then not finished.
		try {
			hideLoading();
			// The cached baby is only patched when the baby being joined is the current one and it
			// has no student id yet.
			if(hasNoJoinSchool()){
				//用户没加入学校之前，加入学校，需要重新填充当前宝宝的学校信息
				if (schoolCheckInfo != null) {
					UserManager.getInstance().getCurrentBaby().setSchoolname(schoolCheckInfo.getSchoolname());
					UserManager.getInstance().getCurrentBaby().setGradename(schoolCheckInfo.getGradename());
					UserManager.getInstance().getCurrentBaby().setClassname(schoolCheckInfo.getClassname());
				}
				// The study status is set even when the check info is null, as long as
				// hasNoJoinSchool holds.
				UserManager.getInstance().getCurrentBaby().setStudystatus("2");
			}
			PageStatistics.recordPageEvent();
			// The event is posted before finish so other screens can react to the completed join.
			MessageUtil.postEvent(new JoinSchoolCheckEvent());
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onJoinSchoolFail(boolean isShowDialog, String info) {
		hideLoading();
		// The flag selects the path: true opens the failure dialog, false shows the server's info
		// text in a toast.
		if (isShowDialog) {
			InviteStatistics.trackInviteIntoSchool(2, true,fpage);
			// Title and content come from DocumentManager by key and fall back to string resources
			// when blank.
			String title = DocumentManager.getInstance().getDescription("JRXX-A0025");
			String content = DocumentManager.getInstance().getDescription("JRXX-A0026");
			String join_school_fail_title = StringUtils2.isBlank(title) ?
					getString(R.string.join_school_fail_title) : title;
			String join_school_fail_content = StringUtils2.isBlank(content) ?
					getString(R.string.join_school_fail_content) : content;
			String studentName = schoolCheckInfo.getStudentname();
			String strClass = tvClass.getText().toString();
			String strGrade = tvGrade.getText().toString();
			if (!StringUtils2.isBlank(strClass) && !StringUtils2.isBlank(strGrade)) {
				format = String.format(getString(R.string.grade_class), strGrade, strClass);
			}
			// [年级班级] and [学生姓名] in the title are replaced only when both the grade-class text and
			// the student name are non-blank; the content needs only the name.
			if (!StringUtils2.isBlank(format) && !StringUtils2.isBlank(studentName)) {
				join_school_fail_title = CommonUtils.replacePairs(
						join_school_fail_title,
						new Pair<>("[年级班级]", format),
						new Pair<>("[学生姓名]", studentName)
				);
			}
			if (!StringUtils2.isBlank(studentName)) {
				join_school_fail_content = CommonUtils.replacePairs(
						join_school_fail_content,
						new Pair<>("[学生姓名]", studentName)
				);
			}
			// msg reaches the dialog only when it is first created; later failures reuse that
			// dialog, so only title and content are refreshed.
			String[] msg = new String[]{format, schoolCheckInfo.getStudentname()};
			if (joinSchoolDialog == null) {
				joinSchoolDialog = new JoinSchoolDialog(this, msg);
				joinSchoolDialog.setListener(new JoinSchoolDialog.Onclick() {
					@Override
					public void knowClick() {
						MessageUtil.sendMessage3("send_join_school_failed");
						MainActivity.start(JoinSchoolCheckActivity.this,false);
						finish();
					}
				});
			}
			joinSchoolDialog.setTitle(join_school_fail_title);
			joinSchoolDialog.setContent(join_school_fail_content);
			joinSchoolDialog.show();
		} else {
			Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True when the intent's baby uid matches the current baby's uid and that baby has a blank
	 * student id; a null intent uid gives false.
	 */
	private boolean hasNoJoinSchool(){
		return UserManager.getInstance().getCurrentBaby().getBabyuid().equals(babyuid) && StringUtils2.isBlank(UserManager.getInstance().getCurrentBaby().getStudentid());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_join_school:
				EventTracker.onEvent("03_19_01_intoJoin");
				if (schoolCheckInfo != null) {
					// classid is either preset from the info or set by the class picker; picking a
					// grade resets it to "".
					if (!StringUtils2.isBlank(classid)) {
						mPresenter.joinSchool(babyuid, classid,
								editRemark.getText().toString());
					} else {
						Toast.makeText(this, R.string.please_select_class,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.ll_grade:
				if (!CollectionUtils.isEmpty(gradelist)) {
					// A new dialog is built on each tap, opened at the last picked grade.
					gradeListDialog = new GradeListDialog(this);
					gradeListDialog.setSelectListener(new GradeListDialog.SelectListener() {
						@Override
						public void onSelected(int position) {
							// Choosing a grade rebuilds classlist and clears the class text and
							// classid, so a class from the previous grade cannot be sent.
							dexgrade = position;
							tvGrade.setText(gradelist.get(position).getGradename());
							String gradeid = gradelist.get(position).getGradeid();
							getClassList(gradeid);
							tvClass.setText("");
							classid = "";
						}
					});
					gradeListDialog.show(gradelist, dexgrade);
				} else {
					Toast.makeText(this, R.string.no_grade,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ll_class:
				// The class row needs non-blank grade text first, and then a non-empty classlist.
				if (!StringUtils2.isBlank(tvGrade.getText().toString())) {
					if (!CollectionUtils.isEmpty(classlist)) {
						classListDialog = new ClassListDialog(this);
						classListDialog.setSelectListener(new ClassListDialog.SelectListener() {
							@Override
							public void onSelected(int position) {
								dexclass = position;
								tvClass.setText(classlist.get(position).getClassname());
								// Picking a class is what makes classid non-blank and lets the
								// join request go out.
								classid = classlist.get(position).getClassid();
							}
						});
						classListDialog.show(classlist, dexclass);
					} else {
						Toast.makeText(this, R.string.no_class,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, R.string.please_select_grade,
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	// 去掉重复年级，每个年级只保留第一次出现的那一项
	private void getGradeList() {
		// Scanning j from the end keeps the indices still to be checked valid after a removal. For
		// grade ids [A,B,A,C]: i=3 and i=2 find nothing, i=1 finds no B after it, and i=0 at j=2
		// matches A and removes it, leaving [A,B,C] in the original order.
		for (int i = gradelist.size() - 1; i >= 0; i--) {
			for (int j = gradelist.size() - 1; j > i; j--) {
				if (gradelist.get(j).getGradeid().equals(gradelist.get(i).getGradeid())) {
					gradelist.remove(j);
				}
			}
		}
	}

	/**
	 * Collects, in the list's order, the entries whose grade id equals gradeid and whose class id
	 * is non-blank; entries without a class id are skipped.
	 */
	private void getClassList(String gradeid) {
		classlist.clear();
		for (int h = 0; h < classgradelist.size(); h++) {
			if (gradeid.equals(classgradelist.get(h).getGradeid())) {
				if (!StringUtils2.isBlank(classgradelist.get(h).getClassid())) {
					classlist.add(classgradelist.get(h));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog that is still showing is dismissed before the activity is destroyed so its
		// window is not left attached.
		if (joinSchoolDialog != null && joinSchoolDialog.isShowing()) {
			joinSchoolDialog.dismiss();
		}
		super.onDestroy();
	}
}
