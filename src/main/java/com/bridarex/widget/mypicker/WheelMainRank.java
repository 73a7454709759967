/*
 * Builds a two-wheel year and month picker from a BabyMonthData, whose Themonth entries each
 * supply a year and its list of month labels. The constructor only stores the wanted year and
 * month as strings along with the root view. initDlgView must run next: it finds the two
 * WheelViews, fills them and preselects the wanted pair, and the getters read the wheels it sets
 * up. Turning the year wheel reloads the month wheel for the newly selected year through
 * getSelectedYearMonths. getResult joins both selections as "year-month".
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.model.BabyMonthData;

import java.util.ArrayList;
import java.util.List;

public class WheelMainRank {
	private View view;
    private WheelView wvYear;
    private WheelView wvMonth;

	/**
	 * Year labels follow Themonth order, and month labels belong to the current year; the year
	 * listener replaces mMonthList with a new list rather than refilling it.
	 */
	List<String> mYearList = new ArrayList<String>() ;
	List<String> mMonthList = new ArrayList<String>() ;

	public int screenheight;
	private String mSelectMonth;
	private String mSelectYear;
	private Context mContext;
	BabyMonthData mBabyMonthData;
	
	public WheelMainRank(Context context, View view, int SelectYear, int SelectMonth, BabyMonthData bmd){

		// Kept as strings because setCurrentItem matches them to wheel labels by exact string
		// equality, e.g. 2019 matches the label "2019".
		mSelectMonth = String.valueOf(SelectMonth);
		mSelectYear = String.valueOf(SelectYear);
		mBabyMonthData = bmd;
		mContext = context;
        setView(view);
	}
	
	public void onResume(){
	    if(wvYear != null)
            wvYear.onResume();
	    if(wvMonth !=null)
	        wvMonth.onResume();

    }

	public void setView(View view){
		this.view = view;
	}

	/**
	 * 设置初始视图
	 * 
	 */
	public void initDlgView(){
		try{
			if(mBabyMonthData != null){
				
				List<BabyMonthData.Themonth> mThemonthList = mBabyMonthData.getThemonth();
				
                List<String> mounths = null;
				// Each entry adds its year in list order, so a year repeated in the data appears
				// twice. When several entries match the wanted year, the months of the last one
				// are used.
				for(BabyMonthData.Themonth mThemonth :mThemonthList){
				   
                    mYearList.add(String.valueOf(mThemonth.getYear()));
				   if(mSelectYear.equals(String.valueOf(mThemonth.getYear()))){
					   mounths = mThemonth.getMonths();
				   }
				}
				if(mounths !=null){
                    mMonthList.addAll(mounths);
                }else{
                    // If the wanted year is not found, the months of the first entry are shown
                    // instead; that entry exists only if at least one year was added.
                    if (mYearList.size()>0){
                        mMonthList.addAll(mThemonthList.get(0).getMonths());
                    }
                }

				wvYear = (WheelView) view.findViewById(R.id.rank_year);

				wvMonth = (WheelView) view.findViewById(R.id.rank_month);

				wvYear.setViewAdapter(new WheelArrayAdapter(mContext, mYearList));
				
				wvMonth.setViewAdapter(new WheelArrayAdapter(mContext, mMonthList));

				setCurrentItem(mYearList, mMonthList);

				wvMonth.setCyclic(false);
				// Each year change rebuilds the month adapter from the newly selected year and
				// resets it to index 0, so the previously chosen month is not kept.
				wvYear.addChangingListener(new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						mMonthList = mBabyMonthData.getSelectYearMonths(String.valueOf(getSelectedYear()));
						wvMonth.setViewAdapter(new WheelArrayAdapter(mContext, mMonthList));
						wvMonth.setCurrentItem(0);
					}
				});
				
			}
		}catch (Exception e){
			// A failure here, such as a null month list or a wheel id not found by findViewById,
			// is printed and leaves the picker partly built.
			e.printStackTrace();
		}

	}


   public void setCurrentItem(List<String> yearList, List<String> monList){
       try {
           // Scans every label without stopping, so with duplicate labels the last match is
           // selected; with no match the wheel stays where it was.
           for(int i=0;i<yearList.size();i++){
               if(yearList.get(i).equals(mSelectYear)){
                   wvYear.setCurrentItem(i);
               }
           }

           for(int i=0;i<monList.size();i++){
               if(monList.get(i).equals(String.valueOf(mSelectMonth))){
                   wvMonth.setCurrentItem(i);
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }


   }



    /**
     * 获取当前设定年
     * 
     * @return
     */
    public int getSelectedYear() {
        try {

            // With no years, or with a label that is not a number, the result is 0.
            if (mYearList != null&&mYearList.size()>0) {
              return Integer.parseInt(mYearList.get(wvYear.getCurrentItem()));
            }

        } catch (NumberFormatException e) {
           e.printStackTrace();
        }

        return 0;
    }



    /**
     * 获取当前设定月
     * 
     * @return
     */
    public int getSelectedMonth() {
        try {
            if (mMonthList != null&&mMonthList.size()>0){
              return Integer.parseInt(mMonthList.get(wvMonth.getCurrentItem()));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public String getResult(){
		
		String strResu = null;
		
		try {
			
            // A wheel with no items contributes 0 for its part, e.g. "2019-0".
            strResu = getSelectedYear() + "-" + getSelectedMonth();

		} catch (Exception e) {
           e.printStackTrace();
		}
		return strResu;
	}
}
