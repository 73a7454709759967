package com.quatevex.ui.uibase.adapter.holder;

import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.holder.bean.BaseHolderStateBean;
import com.quatevex.ui.uibase.adapter.holder.bean.MiniStateBean;

/**
 * The small row at the end of a list; says when there is no more data.
 */
public class MiniStateHolder extends StateHolder {

    public MiniStateHolder(ViewGroup parent) {
        super(parent, null, false);
    }

    @Override
    protected String defaultTips() {
        return "";
    }

    @Override
    public void updateView(BaseHolderStateBean bean, int position) {
        super.updateView(bean, position);
        if (bean instanceof MiniStateBean && ((MiniStateBean) bean).getState() == MiniStateBean.STATE_NO_MORE
                && (bean.getStateTips() == null || bean.getStateTips().isEmpty())) {
            stateText.setText("没有更多了");
        }
    }
}
