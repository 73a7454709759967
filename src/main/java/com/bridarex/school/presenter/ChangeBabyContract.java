/*
 * Groups the presenter and view callbacks for switching the current baby and the IM group id that
 * goes with it.
 */
package com.bridarex.school.presenter;

import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface ChangeBabyContract
{
	interface presenter extends BasePresenter
	{
		void changBabyOnTask();
	}

	interface ChangeBabyView extends BaseView
	{
		void onChangeBaby();
	}

	interface ChangeImGroup extends BaseView
	{
		void onChangeImGroup(String imid);
	}
}
