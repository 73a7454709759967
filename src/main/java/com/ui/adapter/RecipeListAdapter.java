/*
 * Shows one week of recipes as seven day rows, built from recipes keyed by their date string.
 * mToday is the reference day. setToday computes mWeek, the reference day's week index, and moves
 * mCalendar back to the day with index 1. mNum is an offset in whole weeks from the reference
 * week. setListWeekDatas uses these values to place a seven-day window and fills in days that have
 * no recipe. Each row can expand to show up to five meal sections with text and thumbnails. Taps
 * on the date bar or on a thumbnail are handled by listeners on those child views, because whole
 * rows are disabled.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.Recipe;
import com.elraro.util.Const;
import com.elraro.util.DateUtil;
import com.elraro.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RecipeListAdapter extends ArrayAdapter<Recipe> {
	
	/**
	 * Week offset from the reference week: 0 is the reference week itself, and positive values are
	 * later weeks.
	 */
	private int mNum;
	
	/**
	 * Week index of mToday, set by setToday and reused by setListWeekDatas and addListWeekDatas.
	 */
	private int mWeek;
	
	private String mToday;
	
	private Context mContext;
	
	private Calendar mCalendar;
	
	private ArrayList<Recipe> mListWeekDatas;
	
	/**
	 * Every recipe ever passed to setWeekDatas, keyed by getTime(). Entries with the same date are
	 * replaced, and the map is never cleared.
	 */
	private HashMap<String, Recipe> mMapDatas ;
	
	private LayoutInflater mInflater ;
	
	private showDlgIamgeListener mListener;
	
	/**
	 * The context must implement showDlgIamgeListener, or the cast below throws
	 * ClassCastException. The resource id is passed to the superclass only, because getView
	 * inflates its own layout.
	 */
	public RecipeListAdapter(Context context, int resource,
			ArrayList<Recipe> objects, String today, int level) {
		super(context, resource);
		this.mContext = context;
		this.mListener = (showDlgIamgeListener) context;
		this.mInflater = LayoutInflater.from(context);
		mMapDatas = new HashMap<String, Recipe>();
		mToday = today;
		setToday();
		setWeekDatas(mToday, level,objects);
	}

	/**
	 * Adds arr to the cache and rebuilds the window. If today is non-empty it replaces mToday but
	 * does not recompute mWeek, so the window keeps the mWeek from the last setToday call.
	 */
	public void setWeekDatas(String today, int num, ArrayList<Recipe> arr) {
		this.mNum = num;
		if (TextUtils.isEmpty(today)) {
			this.setToday();
		}else{
			this.mToday = today;
		}
		for (Recipe item : arr) {
			this.mMapDatas.put(item.getTime(), item);
		}
		this.setListWeekDatas();
	}

	/**
	 * An empty mToday is first filled with the current date, in the same format used for map keys.
	 * mCalendar then moves back (mWeek - 1) days, e.g. mWeek 3 moves it back 2 days.
	 */
	private void setToday() {
		if (TextUtils.isEmpty(mToday)) {
			mCalendar = Calendar.getInstance();
			mToday = DateUtil.format(mCalendar, 12);
		}else{
			mCalendar = DateUtil.parse(mToday, 12);
		}
		mWeek = DateUtil.getWeekIndex(mCalendar);
		mCalendar.add(Calendar.DAY_OF_YEAR,(mWeek * (-1) + 1));
	}
	
	/**
	 * Each of these getters first resets mCalendar through setToday and then shifts it. With mNum
	 * 2, the results are 7 days before the start day (one-week back), 7 days after (previous), 14
	 * days after (current), 21 days after (next), and 7 days after (one-week forward). The
	 * one-week variants ignore mNum.
	 */
	public String getProOneWeekMon(){
		this.setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, -7);
		return DateUtil.format(mCalendar, 12);
	}
	
	public int getmWeek() {
		return mWeek;
	}

	public String getProWeekMon(){
		this.setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum*7 - 7);
		return DateUtil.format(mCalendar, 12);
	}

	public String getSlWeekMon(){
		this.setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum*7);
		return DateUtil.format(mCalendar, 12);
	}

	public String getNextWeekMon(){
		this.setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum*7 + 7);
		return DateUtil.format(mCalendar, 12);
	}
	
	public String getNextOneWeekMon(){
		this.setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, 7);
		return DateUtil.format(mCalendar, 12);
	}

	public ArrayList<Recipe> getmListWeekDatas() {
		return mListWeekDatas;
	}

	/**
	 * Re-parses mToday, moves mNum weeks, then goes back (mWeek - 1) days. A whole-week shift
	 * keeps the weekday, so the same mWeek still reaches the week's first day.
	 */
	public void setListWeekDatas() {
		mCalendar = DateUtil.parse(mToday, 12);
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum * 7);
		mCalendar.add(Calendar.DAY_OF_YEAR,(mWeek * (-1) + 1));
		addListWeekDatas();
		this.notifyDataSetChanged();
	}

	/**
	 * Always yields exactly seven rows, i = 1..7. Cached recipes are reused as the same objects
	 * and modified in place, and each missing day gets a blank recipe carrying only its date.
	 */
	private void addListWeekDatas() {
		if (mListWeekDatas == null) {
			mListWeekDatas = new ArrayList<Recipe>();
		}
		mListWeekDatas.clear();
		for (int i = 1; i < 8; i++) {
			String strTime = DateUtil.format(mCalendar, 12);
			Recipe item = mMapDatas.get(strTime);
			if (item == null) {
				item = new Recipe();
				item.setTime(strTime);
			}
			// In the reference week only days at or after the reference day are set to expanded,
			// e.g. with mWeek 3 days 1 and 2 keep their previous show flag. In any other week
			// every day is set to expanded.
			if (mNum == 0) {
				if (i >= mWeek) {
					item.setShow(true);
				}
			}else{
				item.setShow(true);
			}
			item.setWeek(DateUtil.getWeekName(mContext, i));
			mListWeekDatas.add(item);
			mCalendar.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	@Override
	public int getCount() {
		return mListWeekDatas == null ? 0 : mListWeekDatas.size();
	}

	@Override
	public Recipe getItem(int position) {
		return mListWeekDatas == null ? null : mListWeekDatas.get(position);
	}
	
	/**
	 * Rows themselves never take clicks, so taps reach only the listeners set on child views in
	 * getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final RecipeViewHolder holder;
		
		if (convertView != null) {
			holder = (RecipeViewHolder) convertView.getTag();
		}else{
			holder = new RecipeViewHolder();
			convertView = mInflater.inflate(R.layout.list_recipe, null);
			holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time);
			
			holder.todayIcon = (ImageView) convertView.findViewById(R.id.iv_today);
			
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_list);
			
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			
			holder.weekText = (TextView) convertView.findViewById(R.id.tv_week);
			
			holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.ll_details);
			
			holder.morningLayout = (LinearLayout) convertView.findViewById(R.id.ll_morning);
			
			holder.noonLayout = (LinearLayout) convertView.findViewById(R.id.ll_noon);
			
			holder.morningAddLayout = (LinearLayout) convertView.findViewById(R.id.ll_morning_add);
			
			holder.noonAddLayout = (LinearLayout) convertView.findViewById(R.id.ll_noon_add);
			
			holder.nightLayout = (LinearLayout) convertView.findViewById(R.id.ll_night);
			
			holder.morningText = (TextView) convertView.findViewById(R.id.tv_morning);
			
			holder.morningAddText = (TextView) convertView.findViewById(R.id.tv_morning_add);
			
			holder.noonText = (TextView) convertView.findViewById(R.id.tv_noon);
			
			holder.noonAddText = (TextView) convertView.findViewById(R.id.tv_noon_add);
			
			holder.nightText = (TextView) convertView.findViewById(R.id.tv_night);
			
			holder.morningImage = (ImageView) convertView.findViewById(R.id.iv_morning);
			
			holder.morningAddImage = (ImageView) convertView.findViewById(R.id.iv_morning_add);
			
			holder.noonImage = (ImageView) convertView.findViewById(R.id.iv_noon);
			
			holder.noonAddImage = (ImageView) convertView.findViewById(R.id.iv_noon_add);
			
			holder.nightImage = (ImageView) convertView.findViewById(R.id.iv_night);
			
			holder.morningImageTip = (TextView) convertView.findViewById(R.id.iv_morning_tv);
			
			holder.morningAddImageTip = (TextView) convertView.findViewById(R.id.iv_morning_add_tv);
			
			holder.noonImageTip = (TextView) convertView.findViewById(R.id.iv_noon_tv);
			
			holder.noonAddImageTip = (TextView) convertView.findViewById(R.id.iv_noon_add_tv);
			
			holder.nightImageTip = (TextView) convertView.findViewById(R.id.iv_night_tv);
			
			holder.morningLine = convertView.findViewById(R.id.line_morning);
			
			holder.morningAddLine = convertView.findViewById(R.id.line_morning_add);
			
			holder.noonLine = convertView.findViewById(R.id.line_noon);
			
			holder.noonAddLine = convertView.findViewById(R.id.line_noon_add);

			convertView.setTag(holder);
		}
		
		Recipe item = getItem(position);
		
		if (item != null) {
			// The reference day shows an icon in place of its date and weekday texts.
			boolean isToday = item.getTime().equals(mToday);
			holder.timeLayout.setBackgroundResource(isToday ? R.color.coursetoday : R.color.coursenotoday);
			holder.todayIcon.setVisibility(isToday ? View.VISIBLE : View.GONE);
			holder.timeText.setVisibility(isToday ? View.GONE : View.VISIBLE);
			holder.weekText.setVisibility(isToday ? View.GONE : View.VISIBLE);
			holder.detailsLayout.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
			holder.morningLayout.setVisibility(item.getMorningshow() == 1 ? View.VISIBLE : View.GONE);
			holder.noonLayout.setVisibility(item.getNoonshow() == 1 ? View.VISIBLE : View.GONE);
			holder.morningAddLayout.setVisibility(item.getMorning_addshow() == 1 ? View.VISIBLE : View.GONE);
			holder.noonAddLayout.setVisibility(item.getNoon_addshow() == 1 ? View.VISIBLE : View.GONE);
			holder.nightLayout.setVisibility(item.getNightshow() == 1 ? View.VISIBLE : View.GONE);
			// A divider stays visible once any section at or before it is shown. For example, if
			// only noon is shown, the morning and morning-add lines are hidden while the noon and
			// noon-add lines stay visible.
			holder.morningLine.setVisibility(View.VISIBLE);
			holder.morningAddLine.setVisibility(View.VISIBLE);
			holder.noonLine.setVisibility(View.VISIBLE);
			holder.noonAddLine.setVisibility(View.VISIBLE);
			if (item.getMorningshow() != 1) {
				holder.morningLine.setVisibility(View.GONE);
				if (item.getMorning_addshow() != 1) {
					holder.morningAddLine.setVisibility(View.GONE);
					if (item.getNoonshow() != 1) {
						holder.noonLine.setVisibility(View.GONE);
						if (item.getNoon_addshow() != 1) {
							holder.noonAddLine.setVisibility(View.GONE);
						}
					}
				}
			}
			holder.arrowIcon.setImageResource(item.isShow() ? R.drawable.topbar_icon_shrink : R.drawable.topbar_icon_pull_down);
			holder.timeText.setText(item.getTime());
			holder.weekText.setText(item.getWeek());
			holder.morningText.setText(item.getMorning());
			holder.morningAddText.setText(item.getMorning_add());
			holder.noonText.setText(item.getNoon());
			holder.noonAddText.setText(item.getNoon_add());
			holder.nightText.setText(item.getNight());
			setRecipeImage(holder.morningImage,holder.morningImageTip,item.getMorningpath());
			setRecipeImage(holder.morningAddImage,holder.morningAddImageTip,item.getMorning_addpath());
			setRecipeImage(holder.noonImage,holder.noonImageTip,item.getNoonpath());
			setRecipeImage(holder.noonAddImage,holder.noonAddImageTip,item.getNoon_addpath());
			setRecipeImage(holder.nightImage,holder.nightImageTip,item.getNightpath());
			// setTextIsSelectable exists only from API 11, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				holder.morningText.setTextIsSelectable(true);
				holder.morningAddText.setTextIsSelectable(true);
				holder.noonText.setTextIsSelectable(true);
				holder.noonAddText.setTextIsSelectable(true);
				holder.nightText.setTextIsSelectable(true);
			}

			final Recipe recipe = item;
			final RecipeViewHolder clickHolder = holder;
			View.OnClickListener listener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.rl_time:
						// The new show flag is the opposite of what is on screen, so the recipe
						// object and the row stay in step even if the flag was changed elsewhere.
						recipe.setShow(clickHolder.detailsLayout.getVisibility() != View.VISIBLE);
						RecipeListAdapter.this.switchTypeView(clickHolder.detailsLayout, clickHolder.arrowIcon,recipe.isShow());
						break;
					case R.id.iv_morning:
						mListener.showDlgImage(recipe.getMorningpath());
						break;
					case R.id.iv_morning_add:
						mListener.showDlgImage(recipe.getMorning_addpath());
						break;
					case R.id.iv_noon:
						mListener.showDlgImage(recipe.getNoonpath());
						break;
					case R.id.iv_noon_add:
						mListener.showDlgImage(recipe.getNoon_addpath());
						break;
					case R.id.iv_night:
						mListener.showDlgImage(recipe.getNightpath());
						break;
					}
				}
			};
			holder.timeLayout.setOnClickListener(listener);
			holder.morningImage.setOnClickListener(listener);
			holder.morningAddImage.setOnClickListener(listener);
			holder.noonImage.setOnClickListener(listener);
			holder.noonAddImage.setOnClickListener(listener);
			holder.nightImage.setOnClickListener(listener);
		}

		return convertView;
	}
	
	/**
	 * imageUrl may hold several comma-separated URLs. For "a,b,c" the tip shows a count of 3 in
	 * place of %d, and only "a" is loaded, with a query that uses Const.avatarSize for both w and
	 * h.
	 */
	private void setRecipeImage(ImageView imageView, TextView tipText, String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			tipText.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.recipe);
		}else{
			String[] images = imageUrl.split(",");
			if (images.length > 1) {
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(mContext.getString(R.string.manage_recipe_text).replace("%d", ""+images.length));
			}else{
				tipText.setVisibility(View.GONE);
			}
			ImageLoaderUtil.getInstance().displayImage(imageView,
					images[0]+ "?imageView2/2/w/"+Const.avatarSize+"/h/"+Const.avatarSize, R.drawable.recipe);
		}
	}
	
	/**
	 * Does nothing if the layout is already in the wanted state, so no animation plays again.
	 * Otherwise it plays a 400ms animation while the layout shows or hides, and then swaps the
	 * arrow icon.
	 */
	private void switchTypeView(View layout, ImageView icon, boolean isShow) {
		try {
			if(layout.getVisibility() == (isShow ? View.VISIBLE : View.GONE))
				return;
			Animation anim = AnimationUtils.loadAnimation(mContext,
					isShow ? R.anim.push_top_in : R.anim.slide_out_to_top);
			anim.setDuration(400);
			layout.setAnimation(anim);
			layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
			icon.setImageResource(!isShow ? R.drawable.topbar_icon_pull_down : R.drawable.topbar_icon_shrink);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Implemented by the context given to the constructor, which receives the full stored path
	 * string of the tapped thumbnail.
	 */
	public interface showDlgIamgeListener{
		public void showDlgImage(String path);
	}
	
	class RecipeViewHolder{
		RelativeLayout timeLayout;
		ImageView todayIcon;
		ImageView arrowIcon;
		TextView timeText;
		TextView weekText;
		LinearLayout detailsLayout;
		LinearLayout morningLayout;
		LinearLayout noonLayout;
		LinearLayout morningAddLayout;
		LinearLayout noonAddLayout;
		LinearLayout nightLayout;
		TextView morningText;
		TextView morningAddText;
		TextView noonText;
		TextView noonAddText;
		TextView nightText;
		ImageView morningImage;
		ImageView morningAddImage;
		ImageView noonImage;
		ImageView noonAddImage;
		ImageView nightImage;
		TextView morningImageTip;
		TextView morningAddImageTip;
		TextView noonImageTip;
		TextView noonAddImageTip;
		TextView nightImageTip;
		View morningLine;
		View noonLine;
		View morningAddLine;
		View noonAddLine;
	}

}
