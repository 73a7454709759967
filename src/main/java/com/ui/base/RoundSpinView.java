/*
 * Draws a child's round avatar near the centre and a ring of family-member buttons placed by angle
 * on a circle around it, which the user can drag to rotate and tap to select. Button data comes
 * from the application singleton's family list: init rebuilds the list, while updateInfo
 * reconciles it in place and keeps the current rotation. Both feed angles into computeCoordinates,
 * which onMeasure also calls once the centre and radius are known. Touches go through
 * dispatchTouchEvent, which rotates the ring only if the press started inside the ring band, then
 * into a GestureDetector whose taps become a list index passed to the listener. Avatars missing
 * from the cache arrive later through mLoadImageListener, matched by id.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bridarex.R;
import com.elraro.entity.FamilyInfo;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;

import java.util.ArrayList;

/**
 * 转盘按钮
 * 
 */
public class RoundSpinView extends View {

	/**
	 * One ring button. Angles follow Math.cos/sin on screen coordinates where y grows downward, so
	 * 0 is right of the centre, 90 straight below and 180 left. Whenever angle changes, visible
	 * must be set before alpha, because getStoneAlpha reads visible; centerX/centerY stay stale
	 * until computeCoordinates runs.
	 */
	class RoundSpinStone {//按钮
		int angle; //按钮位置角度
		float centerX;//按钮圆心坐标X
		float centerY;//按钮圆心坐标Y
		/**
		 * Values 0 and 2 are used directly as indexes into bmpStatus when drawing; value 1 draws
		 * bmpStatus[1] in a wider box.
		 */
		int status = -1;  // -1正常，0孩子过期，1待签收签到卡， 2新加入的邀请亲友按钮，展示新字样
		Bitmap avatar; // 头像
		String nickname; // 家长备注
		int alpha; //背景alpha值
		boolean vip = false; //  是否vip
		/**
		 * Invisible stones are skipped by both onDraw and getInCircle.
		 */
		boolean visible = true; // 是否绘制(超出角度值则不绘制)
		/**
		 * Key compared with the id delivered to mLoadImageListener; it stays null for the invite
		 * button, so a loaded image never replaces that button's avatar.
		 */
		String parentId = null;
	}

	/**
	 * Later stones step down by DEGREE_DELTA, so an invite button plus four members sit at 170,
	 * 130, 90, 50 and 10.
	 */
	private static final int ANGLE_FIRST = 170; // 首个按钮角度值
	private static final int DEGREE_DELTA = 40; // 按钮之间角度间隔
	/**
	 * Together with ANGLE_DISPLAY_MIN this spans the lower half of the circle plus 20 degrees
	 * above each end, from -20 up to 200.
	 */
	private static final int ANGLE_DISPLAY_MAX = 200; // 绘制按钮角度最大值
	private static final int ANGLE_DISPLAY_MIN = -20; // 绘制按钮角度最小值
	/**
	 * With ANGLE_BORDER_MIN this limits rotation: when the first stone is at or below 170 and the
	 * last at or above 10, every stone fits and isRotateArea refuses to start a drag. Five stones
	 * (170 down to 10) stay fixed; a sixth at -30 makes the ring draggable.
	 */
	private static final int ANGLE_BORDER_MAX = 170; // 转盘右侧边界角度最大值
	private static final int ANGLE_BORDER_MIN = 10; // 转盘右侧边界角度最小值

	//按钮渐隐边缘参数
	private static final int ANGLE_FADE_MIN = 0; // 角度开始渐变值
	/**
	 * Outside 0..180 a visible stone fades linearly to zero over ANGLE_FADE_INTERVAL degrees,
	 * reaching 0 exactly at the display limits of -20 and 200.
	 */
	private static final int ANGLE_FADE_MAX = 180; // 角度结束渐变值
	private static final int ANGLE_FADE_INTERVAL = 20; // 边缘渐变间隔角度

 // 绘制常量
	private static final int TEXTSIZE = 30; // 文字大小
	/**
	 * The child avatar is centred this many pixels below the ring centre, while the ring itself is
	 * not shifted.
	 */
	private static final int HEADER_DY = 40; // 孩子头像向下偏移量

	// 画笔
	private Paint mPaint = new Paint();
	private Paint mPaint_txt = new Paint();

	/**
	 * mPointX through mBaby_Radius are all derived in onMeasure. For an 800x1000 view: mPointX
	 * 400, mPointY 400, mRadius 300, menuRadius 50, mBaby_Radius 86.
	 */
	private int mPointX = 0;// 转盘圆心坐标X
	private int mPointY = 0;// 转盘圆心坐标Y
	private int mRadius = 0;// 转盘半径(圆心到按钮距离)
	private int menuRadius; // 按钮半径(边框半径)
	private int mBaby_Radius;// 婴儿头像半径

	private Bitmap mBabyHeader;  // 婴儿头像
	private Bitmap mBabyHeaderDefault;  // 婴儿默认头像
	private boolean hasInvite; // 是否有邀请亲友按钮
	private boolean mGraduated; // 是否毕业
	private Bitmap bmpGraduation;  // 毕业样式

	private boolean isRotate = false; // 是否正在旋转
	/**
	 * Topmost Y a displayed button centre can reach; sin(200) and sin(-20) are both about -0.342,
	 * so with the sizes above it is about 400 - 102.6 = 297.4. Presses above this never start a
	 * rotation.
	 */
	private float mShowMinY; // 可触发按钮显示Y最小坐标
	private float lastX = 0;// 最后触碰点X坐标
	private float lastY = 0; // 最后触碰点Y坐标
	/**
	 * Fraction of a degree not yet applied by rotateButtons; reset on every ACTION_DOWN.
	 */
	private double mDegreeRemain = 0; // 未转动的角度余量

	private Bitmap[] bmpStatus = new Bitmap[3]; //孩子状态--0孩子过期，1待签收签到卡， 2新加入的邀请亲友按钮，展示新字样
	/**
	 * Index 0 is the female default avatar, index 1 the male one.
	 */
	private Bitmap[] bmpSex; // 家庭成员默认头像，包括女性、男性
	private Bitmap bmpMark; // VIP标志
	/**
	 * Turns on anti-aliasing and bitmap filtering for the canvas; applied in drawInCenter before
	 * each button is drawn.
	 */
	private PaintFlagsDrawFilter pfd;
	private GestureDetector mGestureDetector;//手势处理
	/**
	 * When hasInvite is true, index 0 is the invite button; family members follow in list order
	 * with angles falling by DEGREE_DELTA each.
	 */
	private ArrayList<RoundSpinStone> mStones; // 转盘按钮

	//按钮点击回调，-2为孩子头像，有邀请按钮时0为邀请按钮
	private onRoundSpinViewListener mListener;


	/**
	 * 此处更换圆形头像和无头像孩子的默认头像
	 * @param context
	 * @param attrs
	 */
	public RoundSpinView(Context context, AttributeSet attrs) {
		// Every status, sex and VIP bitmap is decoded once here and shared by all stones.
		super(context, attrs);

		bmpStatus[0] = BitmapFactory.decodeResource(getResources(), R.drawable.home_expiring_parents);
		bmpStatus[1] = BitmapFactory.decodeResource(getResources(), R.drawable.home_sign_card);
		bmpStatus[2] = BitmapFactory.decodeResource(getResources(), R.drawable.point_red_tag);

		bmpSex = new Bitmap[2];
		bmpSex[0] = BitmapFactory.decodeResource(getResources(), R.drawable.default_female);
		bmpSex[1] = BitmapFactory.decodeResource(getResources(), R.drawable.default_male);

		bmpMark = BitmapFactory.decodeResource(getResources(), R.drawable.mark_parents);

		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStyle(Style.STROKE);
		// Gives mPaint a dashed stroke; the same paint is also used for every bitmap, where only
		// its alpha is varied.
		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		mPaint.setPathEffect(effects);

		// 字体画笔
		mPaint_txt.setTextSize(TEXTSIZE);

		// Fed every touch event from dispatchTouchEvent, so taps are still detected while the ring
		// is rotating.
		mGestureDetector = new GestureDetector(getContext(), new TapGestureListener());

		mStones = new ArrayList<RoundSpinStone>();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Geometry is recomputed on each measure pass, so stone positions follow the view's size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mPointX = getMeasuredWidth() / 2; // 画圆圆心X坐标
		// The ring centre sits at 40% of the height rather than the middle.
		mPointY = (int) (getMeasuredHeight() / 2.5); // 画圆圆心Y坐标
		mRadius = mPointX * 3 / 4; // 画圆半径
		menuRadius = mPointX / 8;
		mBaby_Radius = (int) (mPointX / 4.6);

		float y1 = (float) mPointY + (float) (mRadius * Math.sin(Math.toRadians(ANGLE_DISPLAY_MAX)));
		float y2 = (float) mPointY + (float) (mRadius * Math.sin(Math.toRadians(ANGLE_DISPLAY_MIN)));
		// The smaller value is the higher point on screen, which is the bound isRotateArea tests.
		mShowMinY = y2 > y1 ? y1 : y2;  // 获取可触发按钮显示最小Y值

		// Stones may already exist before the first measure, so their centres must be recomputed
		// with the new radius.
		computeCoordinates(); // 计算按钮位置参数
	}


	/**
	 * 初始化转盘位置，及表格转盘按钮信息
	 */
	public void init() {

		// setupStones only appends, so the old stones must be cleared first or they would be
		// duplicated.
		mStones.clear(); // 修改清除所有原始数据，进行重新加载

		ArrayList<FamilyInfo> mList = null;
		// Any failure while reading the family list leaves mList null, so only the invite button
		// (if enabled) is built.
		try {
			mList = KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo();
		} catch (Exception e) {
		}

		setupStones(mList);

		// 计算按钮位置参数
		computeCoordinates();

		invalidate();
	}

	/**
	 * 添加转盘按钮列表
	 */
	private void setupStones(ArrayList<FamilyInfo> mList) {
		// 第一项按钮角度值
		int degree = ANGLE_FIRST;

		// 邀请按钮信息
		if (KBBApplication.getInstance().isOpenFun("jz011000")) {//显示亲友邀请按钮
			// The invite button takes the first slot at ANGLE_FIRST.
			hasInvite = true;

			RoundSpinStone mStone = new RoundSpinStone();
			mStone.angle = degree;
			mStone.visible = getVisible(degree);
			mStone.alpha = getStoneAlpha(mStone);
			mStone.avatar = PhoneUtil.toRoundBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.home_add));// 圆角
			mStone.nickname = null;
			mStone.vip = false;
			// 家长是否已经邀请
			if (KBBApplication.getInstance().getInventTag()) {
				mStone.status = 2;
			}
			mStones.add(mStone);
		} else {//不显示亲友邀请按钮
			hasInvite = false;
			// Raising the start to 210 means the loop's first decrement places the first member at
			// 170, the slot the invite button would have used.
			degree += DEGREE_DELTA; //改变第一个按钮角度，置于刚好显示的角度
		}

		// 家庭成员信息
		if (mList != null) {
			// degree is decremented before each stone, so members land at 130, 90, ... after the
			// invite button, or at 170, 130, ... without it.
			for (int i = 0; i < mList.size(); i++) {
				FamilyInfo mInfo = mList.get(i);

				// 角度值(每个都叠加)
				degree -= DEGREE_DELTA;
				// 封装famlily信息
				RoundSpinStone mStone = new RoundSpinStone();
				mStone.parentId = mInfo.getParentid();
				mStone.angle = degree;
				mStone.visible = getVisible(degree);
				mStone.alpha = getStoneAlpha(mStone);
				mStone.vip = mInfo.isVip();
				// 获取按钮状态
				if (i == 0 && TextUtils.isEmpty(mInfo.getEquipmentcardno())
						&& KBBApplication.getInstance().isShowGuideSignCard(mBabyId)) {
					// Only the first member can get status 1: it has no equipment card number and
					// the app asks for the sign-card guide for mBabyId, which is set only by
					// setBabyHeader and is null before that call.
					mStone.status = 1;
				} else if (mInfo.getExpirestand() == 1) {
					mStone.status = 0;
				} else {
					mStone.status = -1;
				}
				// The label falls back from the family nickname to the parent name and then to
				// null, and a null label is not drawn.
				String sName = mInfo.getFamilynick();// 如果有备注优先显示备注
				if (TextUtils.isEmpty(sName)) { // 如果没有备注显示家长名字
					sName = mInfo.getParentname();
					if (TextUtils.isEmpty(sName)) {
						sName = null;
					}
				}
				mStone.nickname = sName;
				mStones.add(mStone);

				// 优先从缓存取小图
				String url = mInfo.getPhotourl() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
				// The cache is checked with the same size-suffixed URL that is later passed to
				// loadImage.
				Bitmap mBitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(url);
				// When the photo is not cached, a default avatar is picked from the gender of the
				// family relation: male gets bmpSex[1], otherwise bmpSex[0].
				mStone.avatar = null;
				// 获取家庭成员头像
				if (mBitmap != null) {
					mStone.avatar = PhoneUtil.toRoundBitmap(mBitmap);
				} else if (KBBApplication.getInstance().isMale(
						KBBApplication.getInstance().getIdentityName(mInfo.getFamilyrelation()))
						&& mStone.avatar == null) {
					mStone.avatar = bmpSex[1];
				} else if (mStone.avatar == null) {
					mStone.avatar = bmpSex[0];
				}
				// The image is loaded with the parent id as key; mLoadImageListener later swaps in
				// the rounded photo on the stone whose parentId matches.
				if (mBitmap == null) {
					ImageLoaderUtil.getInstance()
							.loadImage(mInfo.getParentid(), url, mLoadImageListener);
				}
			}
		}
	}

	/**
	 * 更新转盘按钮信息
	 */
	public void updateInfo() {
		// 添加转盘按钮
		if (mStones.isEmpty() && KBBApplication.getInstance().getRetBabyRelated() != null
				&& KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo() != null) {
			// setupStones also sets hasInvite, so the invite check below sees the state it just
			// built.
			setupStones(KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo());
		}

		// 邀请按钮信息处理
		if (!hasInvite && KBBApplication.getInstance().isOpenFun("jz011000")) { // 添加邀请按钮
			RoundSpinStone mStone = new RoundSpinStone();
			// A new invite button goes one step above the current first stone, keeping the
			// existing rotation.
			mStone.angle = mStones.isEmpty() ? ANGLE_FIRST : mStones.get(0).angle + DEGREE_DELTA;
			mStone.visible = getVisible(mStone.angle);
			mStone.alpha = getStoneAlpha(mStone);
			// 圆角
			mStone.avatar = PhoneUtil.toRoundBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.home_add));
			mStone.nickname = null;
			mStone.vip = false;
			// 家长是否已经邀请
			if (KBBApplication.getInstance().getInventTag()) {
				mStone.status = 2;
			}
			// Inserting at 0 shifts every member up by one index, which is what the hasInvite
			// offset below relies on.
			mStones.add(0, mStone);
			hasInvite = true;
		} else if (hasInvite && !KBBApplication.getInstance().isOpenFun("jz011000")) {
			hasInvite = false;
			// The remaining stones keep their angles here; the reset after the member loop moves
			// them back if the new first stone is below 170.
			mStones.remove(0);
		}

		// 家庭成员信息
		if (KBBApplication.getInstance().getRetBabyRelated() != null
				&& KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo() != null) {
			ArrayList<FamilyInfo> mList = KBBApplication.getInstance().getRetBabyRelated()
					.getFamilyinfo();
			for (int i = 0; i < mList.size(); i++) {
				FamilyInfo mInfo = mList.get(i);
				// Maps member i to its stone index, skipping the invite button. Existing stones
				// are updated in place and keep their angles, so the ring does not jump.
				if ((hasInvite ? (i + 1) : i) < mStones.size()) {

					RoundSpinStone mStone = mStones.get(hasInvite ? (i + 1) : i);

					mStone.parentId = mInfo.getParentid();
					mStone.vip = mInfo.isVip();
					// 获取按钮状态
					if (i == 0 && TextUtils.isEmpty(mInfo.getEquipmentcardno())
							&& KBBApplication.getInstance().isShowGuideSignCard(mBabyId)) {
						mStone.status = 1;
					} else if (mInfo.getExpirestand() == 1) {
						mStone.status = 0;
					} else {
						mStone.status = -1;
					}
					String sName = mInfo.getFamilynick();// 如果有备注优先显示备注
					if (TextUtils.isEmpty(sName)) { // 如果没有备注显示家长名字
						sName = mInfo.getParentname();
						if (TextUtils.isEmpty(sName)) {
							sName = null;
						}
					}
					mStone.nickname = sName;

					// 优先从缓存取小图
					String url = mInfo.getPhotourl() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
					Bitmap mBitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(url);
					mStone.avatar = null;
					// 获取家庭成员头像
					if (mBitmap != null) {
						mStone.avatar = PhoneUtil.toRoundBitmap(mBitmap);
					} else if (KBBApplication.getInstance().isMale(
							KBBApplication.getInstance().getIdentityName(mInfo.getFamilyrelation()))
							&& mStone.avatar == null) {
						mStone.avatar = bmpSex[1];
					} else if (mStone.avatar == null) {
						mStone.avatar = bmpSex[0];
					}
					if (mBitmap == null) {
						ImageLoaderUtil.getInstance().loadImage(mInfo.getParentid(), url,
								mLoadImageListener);
					}
				} else {
					// Members beyond the existing stones are appended below the last stone.
					addStone(mInfo, i == 0);
				}
			}
			// 去掉多余的按钮
			int num = hasInvite ? (mList.size() + 1) : mList.size();
			// Stones left over from members that are no longer in the list are dropped from the
			// end.
			while (mStones.size() > num) {
				mStones.remove(mStones.size() - 1);
			}
		}

		// 首个按钮角度小于首位角度时，重置所有按钮角度
		if (!mStones.isEmpty() && mStones.get(0).angle < ANGLE_FIRST) {
			// When the first stone sits below its home slot, all stones are laid out again from
			// 170 downward in steps of 40. For example, after the invite button is removed the
			// first member at 130 triggers this.
			mStones.get(0).angle = ANGLE_FIRST;
			mStones.get(0).visible = getVisible(ANGLE_FIRST);
			int degree = ANGLE_FIRST - DEGREE_DELTA;
			for (int i = 1; i < mStones.size(); i++) {
				mStones.get(i).angle = degree;
				mStones.get(i).visible = getVisible(degree);
				mStones.get(i).alpha = getStoneAlpha(mStones.get(i));
				degree -= DEGREE_DELTA;
			}
		}

		// 更新所有信息
		computeCoordinates();
		// postInvalidate only schedules a redraw, so the view updates on the next frame.
		postInvalidate();

	}

	/**
	 * 添加一个新成员按钮信息
	 */
	private void addStone(FamilyInfo mInfo, boolean isFirst) {
		RoundSpinStone mStone = new RoundSpinStone();

		// The new stone goes one step below the last one, or at ANGLE_FIRST when the list is
		// empty.
		mStone.angle = mStones.isEmpty() ? ANGLE_FIRST : mStones.get(mStones.size() - 1).angle
				- DEGREE_DELTA;
		mStone.visible = getVisible(mStone.angle);
		mStone.alpha = getStoneAlpha(mStone);
		mStone.vip = mInfo.isVip();
		// 获取按钮状态
		if (isFirst && TextUtils.isEmpty(mInfo.getEquipmentcardno())
				&& KBBApplication.getInstance().isShowGuideSignCard(mBabyId)) {
			mStone.status = 1;
		} else if (mInfo.getExpirestand() == 1) {
			mStone.status = 0;
		} else {
			mStone.status = -1;
		}

		// 优先从缓存取小图
		String url = mInfo.getPhotourl() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
		Bitmap mBitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(url);
		mStone.avatar = null;
		// 获取家庭成员头像
		if (mBitmap != null) {
			mStone.avatar = PhoneUtil.toRoundBitmap(mBitmap);
		} else if (KBBApplication.getInstance().isMale(
				KBBApplication.getInstance().getIdentityName(mInfo.getFamilyrelation()))
				&& mStone.avatar == null) {
			mStone.avatar = bmpSex[1];
		} else if (mStone.avatar == null) {
			mStone.avatar = bmpSex[0];
		}
		if (mBitmap == null) {
			ImageLoaderUtil.getInstance().loadImage(mInfo.getParentid(), url, mLoadImageListener);
		}

		// 设置家长备注
		String sName = mInfo.getFamilynick();// 如果有备注优先显示备注
		if (TextUtils.isEmpty(sName)) { // 如果没有备注显示家长名字
			sName = mInfo.getParentname();
			if (TextUtils.isEmpty(sName)) {
				sName = null;
			}
		}
		mStone.nickname = sName;
		mStones.add(mStone);
	}

	/**
	 * 删除一个成员按钮信息
	 */
	private void removeStone(int index) {
		// Index 0 is refused as well as out-of-range indexes, so the first stone is never removed
		// here.
		if (index <= 0 || index >= mStones.size()) {
			return;
		}

		// 删除家庭成员按钮
		mStones.remove(index);

		// 角度重排
		for (int i = index; i < mStones.size(); i++) {
			// Each stone after the removed one moves up by DEGREE_DELTA to close the gap.
			mStones.get(i).angle += DEGREE_DELTA;
			mStones.get(i).visible = getVisible(mStones.get(i).angle);
			mStones.get(i).alpha = getStoneAlpha(mStones.get(i));
		}

		// 计算按钮位置(交给统一处理)
		computeCoordinates();

		invalidate();
	}

	/*
	 * 当前婴儿ID及头像加载回调
	 */
	private String mBabyId = null;
	/**
	 * The first argument of onSuccess is compared with mBabyId and with each stone's parentId, the
	 * ids passed as keys to loadImage.
	 */
	private ImageLoaderUtil.LoadImageListener mLoadImageListener = new ImageLoaderUtil.LoadImageListener() {

		@Override
		public void onSuccess(String url, Bitmap bitmap) {
			try {
				if (!TextUtils.isEmpty(url) && bitmap != null) {
					// A match with the baby id goes to the centre avatar and no stone is checked.
					if (url.equals(mBabyId)) {
						mBabyHeader = PhoneUtil.toRoundBitmap(bitmap);
						postInvalidate();
					} else {
						for (RoundSpinStone mStones : mStones) {
							if (url != null && url.equals(mStones.parentId)) {
								mStones.avatar = PhoneUtil.toRoundBitmap(bitmap);
								postInvalidate();
								// Only the first stone with a matching parentId gets the image.
								break;
							}

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void setBabyHeader(String babyId, String photoUrl, boolean isGraduation) {
		// The old avatar is cleared first, so the default image shows until a cached or loaded
		// image arrives.
		mBabyHeader = null;
		mBabyId = babyId;
		mGraduated = isGraduation;
		if (!TextUtils.isEmpty(photoUrl) && !TextUtils.isEmpty(mBabyId)) {
			// Uses the same size suffix as the family avatars, so cache lookups and loads share
			// one URL form.
			String url = photoUrl + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
			Bitmap mBitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(url);
			if (mBitmap != null) {
				mBabyHeader = PhoneUtil.toRoundBitmap(mBitmap);
			} else {
				ImageLoaderUtil.getInstance().loadImage(mBabyId, url, mLoadImageListener);
			}
		}

		invalidate();
	}

	/**
	 * 直接设置婴儿头像图片
	 * @param bitmap
     */
	public void setBabyHeader(Bitmap bitmap) {
		// The bitmap is rounded here, so callers pass the square image.
		mBabyHeader = PhoneUtil.toRoundBitmap(bitmap);
		invalidate();
	}

	/**
	 * 获取邀请按钮是否存在
	 * 
	 * @return
	 */
	public boolean isHasInvite() {
		return hasInvite;
	}

	/**
	 * 根据图形中心和半径，设置所有按钮的圆心坐标(与按钮位置相关，需要在onMeasure里处理)
	 * 
	 */
	private void computeCoordinates() {

		// Polar to screen coordinates. With centre (400,400) and radius 300, angle 90 gives
		// (400,700) and angle 170 gives about (104.6,452.1).
		for (int i = 0; i < mStones.size(); i++) {
			RoundSpinStone mStone = mStones.get(i);
			mStone.centerX = (float) mPointX + (float) (mRadius * Math.cos(Math.toRadians(mStone.angle)));
			mStone.centerY = (float) mPointY + (float) (mRadius * Math.sin(Math.toRadians(mStone.angle)));
		}
	}

	/**
	 * 计算转过的角度
	 * @param prevX
	 * @param prevY
	 * @param x
	 * @param y
	 * @return
	 */
	private double computeDegree(float prevX, float prevY, float x, float y) {
		double degree = 0;

		// A point straight above or below the centre would divide by zero, so such moves yield 0.
		if ( prevX != mPointX && x != mPointX ){
			double a1 = Math.atan((y - mPointY)/(x - mPointX ));
			double a2 = Math.atan((prevY - mPointY)/(prevX - mPointX ));
			// atan only returns angles between -90 and 90, so a move across the vertical line
			// through the centre cannot be measured and yields 0.
			if((prevX < mPointX && x > mPointX) || (prevX > mPointX && x < mPointX)){
				return degree;
			}else{
				// Previous angle minus new angle, in degrees; it is positive when the finger moves
				// toward smaller angles, and rotateButtons subtracts it so the buttons follow the
				// finger.
				degree = (a2 - a1)*180/Math.PI;
			}
		}
		return degree;
	}

	/**
	 * 转盘处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 1.初始坐标历史坐标相连 相切 求角度
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float downX = event.getX();
			float downY = event.getY();
			// Whether this gesture may rotate is decided only on the press, from where it lands.
			if (isRotateArea(downX, downY)) { // 孩子区域
				isRotate = true;
			} else {
				isRotate = false;
			}

			lastX = downX;
			lastY = downY;
			// Clears any leftover fraction from the previous drag.
			mDegreeRemain = 0;

		} else if (event.getAction() == MotionEvent.ACTION_MOVE && isRotate) {
			float newX = event.getX();
			float newY = event.getY();

			double degree = computeDegree(lastX, lastY, newX, newY);

			if (mStones.size() != 0 && degree != 0) {
				// Provisional angles of the first and last stones if this step were applied.
				int firstMenuAngle = (int) (mStones.get(0).angle - degree);
				int lastFirstMenuAngle = (int) (mStones.get(mStones.size() - 1).angle - degree);
				// With six stones (170 down to -30), a drag that raises angles passes while the
				// last stone stays below 10 and the first above 170. A step toward smaller angles
				// at the start fails because the first stone would drop to 169.
				if (lastFirstMenuAngle < ANGLE_BORDER_MIN && firstMenuAngle > ANGLE_BORDER_MAX) { // 向左滑到最左边
					rotateButtons(degree);
				} else {
					int lastLastFirstMenuAngle = mStones.get(mStones.size() - 1).angle;
					// Allows a drag toward smaller angles when the last stone has already gone
					// past 10, so the ring can be pulled back from the far end.
					if (firstMenuAngle >= ANGLE_BORDER_MAX && lastLastFirstMenuAngle > ANGLE_BORDER_MIN && degree > 0) { // 向右滑到最右边
						rotateButtons(degree);
					}
				}
			}

			// 需要父类向子类请求禁止传递触摸事件
			getParent().requestDisallowInterceptTouchEvent(true);

			// The last point is updated even when no rotation was applied, so each step measures
			// only the newest movement.
			lastX = newX;
			lastY = newY;
		}

		// 将触摸事件传递给手势识别器
		mGestureDetector.onTouchEvent(event);

		// Returning true here claims every event, whether or not the ring rotated.
		return true;
	}

	/**
	 * 重新设置转盘所有按钮的角度值
	 * 
	 * @param degree 转动的角度
	 */
	private void rotateButtons(double degree) {
		// Whole degrees are applied and the fraction carries over, so small steps add up.
		mDegreeRemain += degree;
		// For example, two steps of 0.6 apply 0 then 1 degree with 0.2 carried; casting truncates
		// toward zero, so -1.2 applies -1 and keeps -0.2.
		int degreeInt = (int) mDegreeRemain;
		mDegreeRemain -= degreeInt;

		for (int i = 0; i < mStones.size(); i++) {
			// 重新设置按钮角度值
			mStones.get(i).angle -= degreeInt;
			// visible must be updated before alpha, because getStoneAlpha reads it.
			mStones.get(i).visible = getVisible(mStones.get(i).angle);
			mStones.get(i).alpha = getStoneAlpha(mStones.get(i));
		}

		// 计算按钮位置
		computeCoordinates();

		// 通知更新
		invalidate();
	}

	/**
	 * 获取单个转盘按钮的可见状态
	 * 
	 * @param angle 转盘按钮角度
	 * @return
	 */
	private boolean getVisible(int angle) {
		boolean ret = false;

		// Both ends are inclusive, so stones at exactly -20 or 200 are still drawn, at alpha 0.
		ret = ((angle >= ANGLE_DISPLAY_MIN) && (angle <= ANGLE_DISPLAY_MAX)); // 设置显示状态

		return ret;
	}

	/**
	 * 获取单个转盘按钮的透明度
	 * 
	 * @param stone 转盘按钮
	 * @return
	 */
	private int getStoneAlpha(RoundSpinStone stone) {
		int angle = stone.angle;
		int alpha = 255;
		// 获取透明度
		if (!stone.visible) { // 不想显示
			// Hidden stones get alpha 0 whatever their angle.
			alpha = 0;
		} else if (angle < ANGLE_FADE_MIN) { // 渐变临界点
			// At -10 degrees this gives 255 - 10*255/20 = 127.5, truncated to 127; between 0 and
			// 180 alpha stays 255.
			alpha = (int) (255.0 - (ANGLE_FADE_MIN - angle) * 255.0 / ANGLE_FADE_INTERVAL);
		} else if (angle > ANGLE_FADE_MAX) { // 渐变临界点
			alpha = (int) (255.0 - (angle - ANGLE_FADE_MAX) * 255.0 / ANGLE_FADE_INTERVAL);
		}
		return alpha;
	}

	/**
	 * 转盘按钮绘制
	 */
	@Override
	public void onDraw(Canvas canvas) {

		// 绘制婴头像
		drawBabyHeader(canvas);

		// 绘制转盘各个按钮
		for (int i = 0; i < mStones.size(); i++) {
			// The child avatar was drawn first, so buttons paint over it where they overlap.
			if (mStones.get(i).visible) {
				drawInCenter(canvas, mStones.get(i));// 居中
			}
		}

	}

	/**
	 * 绘制婴儿头像和毕业图标
	 * @param canvas
     */
	private void drawBabyHeader(Canvas canvas) {
		// The square has side 2*mBaby_Radius around (mPointX, mPointY + HEADER_DY), matching the
		// tap circle in getInCircle.
		Rect dst = new Rect();
		dst.left = mPointX - mBaby_Radius;
		dst.top = mPointY + HEADER_DY - mBaby_Radius;
		dst.right = mPointX + mBaby_Radius;
		dst.bottom = mPointY + HEADER_DY + mBaby_Radius;
		// mPaint still holds the last stone's alpha from drawInCenter, so it is reset to fully
		// opaque here.
		mPaint.setAlpha(255);
		if (mBabyHeader != null) {
			canvas.drawBitmap(mBabyHeader, null, dst, mPaint);
		} else {
			// The default avatar is decoded only the first time it is needed and then kept.
			if (mBabyHeaderDefault == null) {
				mBabyHeaderDefault = BitmapFactory.decodeResource(getResources(),
						R.drawable.home_baby_default);
			}
			if (mBabyHeaderDefault != null) {
				canvas.drawBitmap(mBabyHeaderDefault, null, dst, mPaint);
			}
		}

		if (mGraduated) {// 毕业帽
			if (bmpGraduation == null) {
				bmpGraduation = BitmapFactory.decodeResource(getResources(),
						R.drawable.baby_graduation);
			}
			if (bmpGraduation != null) {
				int height = bmpGraduation.getHeight();
				// The hat's left edge is at the centre X and its vertical middle sits on the
				// avatar's top edge.
				canvas.drawBitmap(bmpGraduation, mPointX,
						mPointY + HEADER_DY - mBaby_Radius - height / 2, mPaint);
			}
		}
	}


	private void drawInCenter(Canvas canvas, RoundSpinStone stone) {
		float x = stone.centerX;
		float y = stone.centerY;
		// 绘制中心点坐标
		Rect dst = new Rect();
		// A square of side 2*menuRadius around the button centre; its bottom also anchors the
		// label.
		dst.left = (int) (x - menuRadius);
		dst.right = (int) (x + menuRadius);
		dst.top = (int) (y - menuRadius);
		dst.bottom = (int) (y + menuRadius);
		// The stone's alpha is applied to its avatar and all of its badges through this shared
		// paint.
		mPaint.setAlpha(stone.alpha);

		// 可显示菜单按钮背景
		canvas.setDrawFilter(pfd);
		if (stone.avatar != null) {
			canvas.drawBitmap(stone.avatar, null, dst, mPaint);
		}

		// 绘制孩子状态
		if (stone.status == 0 || stone.status == 2) { // 直接显示图标
			// The badge is centred on the button's rim at 45 degrees to the upper right. With
			// menuRadius 50 its centre is about 35.4 px right of and above the button centre, in a
			// 50x50 box.
			double cos = Math.cos(Math.toRadians(45));
			double sin = Math.sin(Math.toRadians(45));
			double width = (double) menuRadius / 2;
			double x1 = x + menuRadius * cos;
			double y1 = y - menuRadius * sin;
			Rect dst_mark = new Rect();
			dst_mark.left = (int) (x1 - width);
			dst_mark.right = (int) (x1 + width);
			dst_mark.top = (int) (y1 - width);
			dst_mark.bottom = (int) (y1 + width);
			canvas.drawBitmap(bmpStatus[stone.status], null, dst_mark, mPaint);
		} else if (stone.status == 1) {
			double cos = Math.cos(Math.toRadians(45));
			double sin = Math.sin(Math.toRadians(45));
			double width = (double) menuRadius / 2;
			double x1 = x + menuRadius * cos;
			double y1 = y - menuRadius * sin;
			Rect dst_mark = new Rect();
			dst_mark.left = (int) (x1 - width);
			// The sign-card badge is twice as wide as it is tall (2*menuRadius by menuRadius) and
			// extends to the right of the rim point.
			dst_mark.right = (int) (x1 + 3 * width);
			dst_mark.top = (int) (y1 - width);
			dst_mark.bottom = (int) (y1 + width);
			canvas.drawBitmap(bmpStatus[1], null, dst_mark, mPaint);
		}

		// 绘制VIP整章
		if (stone.vip) {
			double cos = Math.cos(Math.toRadians(45));
			double sin = Math.sin(Math.toRadians(45));
			// The VIP mark sits on the lower-right rim and is half the size of the status badges.
			double width = (double) menuRadius / 4;
			double x1 = x + menuRadius * cos;
			double y1 = y + menuRadius * sin;
			Rect dst_mark = new Rect();
			dst_mark.left = (int) (x1 - width);
			dst_mark.right = (int) (x1 + width);
			dst_mark.top = (int) (y1 - width);
			dst_mark.bottom = (int) (y1 + width);
			canvas.drawBitmap(bmpMark, null, dst_mark, mPaint);
		}

		// 绘制家长名字
		if (!TextUtils.isEmpty(stone.nickname)) {
			// The label fades together with the button.
			mPaint_txt.setAlpha(stone.alpha);
			String nickname = stone.nickname;
			float str_width = mPaint_txt.measureText(nickname);
			// Labels may be up to the button's diameter plus 30 px wide.
			int rect_width = menuRadius * 2 + 30;
			if (str_width > rect_width) {
				String tmpString = nickname;
				// Starting with four-character prefixes, it finds the first one wider than the
				// limit, keeps the characters before it and appends "...". The result is written
				// back to stone.nickname, so later frames measure the shortened text.
				for (int i = 3; i < nickname.length() - 1; i++) {
					float width = mPaint_txt.measureText(nickname, 0, i + 1);
					if (width > rect_width) {
						tmpString = nickname.substring(0, i);
						tmpString = tmpString + "...";
						stone.nickname = tmpString;
						break;
					}
				}

				nickname = tmpString;
			}
			// The label is centred horizontally on the button, with its baseline TEXTSIZE pixels
			// below the button's bottom edge.
			float str_len = mPaint_txt.measureText(nickname) / 2;
			canvas.drawText(nickname, x - str_len, dst.bottom + TEXTSIZE, mPaint_txt);
		}
	}

	/**
	 * X和Y是否坐落在转盘区域内
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isRotateArea(float x, float y) {
		boolean ret = false;

		if( y < mShowMinY ){
			// 超出按钮显示区域
			return false;
		}

		// 没有按钮
		if(mStones.isEmpty()) {
			return false;
		}

		try {
			// When every stone already fits between the borders the ring is fixed and no drag is
			// started.
			if( mStones.get(0).angle <= ANGLE_BORDER_MAX
				&& mStones.get(mStones.size() - 1).angle >= ANGLE_BORDER_MIN ) {
				// 固定状态
				return false;
			}
		} catch(Exception e) {
		}

		// 动态滑动状态
		float xx = Math.abs(x - mPointX);
		float yy = Math.abs(y - mPointY);
		double xy = Math.sqrt(xx * xx + yy * yy); // 计算出点到圆心的距离
		int border = mRadius + menuRadius * 2; // 设置呼吸空间
		// The press must lie in a band 2*menuRadius either side of the ring radius; with radius
		// 300 and menuRadius 50 that is a distance of 200 to 400 from the centre.
		if ((xy >= mRadius - menuRadius * 2) && (xy <= border)) { // 在滚动区域
			ret = true;
		}
		return ret;
	}


	/**
	 * 根据坐标判断是否点中内部按钮，坐标单位:像素
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private int getInCircle(int x, int y) {
		int ret = -1; // 默认无点中任何按钮
		
		// 先查点击婴儿头像圆内的位置
		int y1 = mPointY + HEADER_DY;
		// The child avatar is tested first, so a tap where it overlaps a button selects the child
		// (-2).
		if ((x - mPointX) * (x - mPointX) + (y - y1) * (y - y1) < mBaby_Radius * mBaby_Radius) {
			return -2;
		}

		for (int i = 0; i < mStones.size(); i++) {
			if (mStones.get(i).visible) {
				RoundSpinStone mStone = mStones.get(i);

				int tmpX = (int) (mStone.centerX);
				int tmpY = (int) (mStone.centerY);

				// The first visible stone whose centre, truncated to whole pixels, is within
				// menuRadius of the tap wins; -1 means nothing was hit.
				if ((x - tmpX) * (x - tmpX) + (y - tmpY) * (y - tmpY) < menuRadius * menuRadius) {
					ret = i;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 手势识别器，识别点击事件
	 * 
	 */
	private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int index = getInCircle((int) e.getX(), (int) e.getY());
			if (index != -1) {
				if (mListener != null) {
					// The listener is notified before the invite state is cleared below.
					mListener.onSingleTapUp(index);
				}

				// 清除邀请家长的可点状态
				if (hasInvite && index == 0) {
					// Tapping the invite button clears the app-wide invite flag and the stone's
					// status, so its status badge is no longer drawn.
					KBBApplication.getInstance().setInventTag(false);
					mStones.get(0).status = -1;
					postInvalidate();
				}
				return true;
			}

			return false;
		}
	}

	/**
	 * 设置OnRoundSpinViewListener接口
	 * 
	 * @param listener
	 */
	public void setOnRoundSpinViewListener(onRoundSpinViewListener listener) {
		mListener = listener;
	}
	
	public float getFirstStoneX() {
		if(mPointX == 0 || mRadius == 0) {
			return 0;
		}
		// This is the top-left corner of a button at the fixed ANGLE_FIRST slot, not the current
		// position of stone 0, and it is 0 before the first measure.
		return (float) mPointX + (float) (mRadius * Math.cos(Math.toRadians(ANGLE_FIRST)))
				- menuRadius;
	}
	
	public float getFirstStoneY() {
		if(mPointY == 0 || mRadius == 0) {
			return 0;
		}
		// Same slot as getFirstStoneX; it also returns 0 while the view is unmeasured.
		return (float) mPointY + (float) (mRadius * Math.sin(Math.toRadians(ANGLE_FIRST)))
				- menuRadius;
	}

	/**
	 * 转盘按钮回调监听
	 *
	 */
	public interface onRoundSpinViewListener {
		/**
		 * index is the stone's position in the list at tap time, so members are offset by one when
		 * the invite button is present.
		 */
		void onSingleTapUp(int index);
	}

}
