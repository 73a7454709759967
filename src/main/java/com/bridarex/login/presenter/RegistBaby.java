/*
 * Declares the view callbacks for saving a baby's details: success with a message and bean, or a
 * failure message.
 */
package com.bridarex.login.presenter;

import com.bridarex.login.bean.SetBabyDetailBean;
import com.calvorix.base.BaseView;

public interface RegistBaby {
	
    public interface IRegistBabyDetailView extends BaseView{
        public void	saveSucess(String msg, SetBabyDetailBean setBabyDetailBean);
		public void	saveFail(String msg);
	}
}
