/*
 * Shows the amount to pay and an optional prompt on a recharge screen. The price, in fen, and the
 * prompt are fixed at construction. updateView writes the formatted price once, on the first bind
 * with a positive price, and refreshes the prompt on every bind. setShowShouldPayMoney can also be
 * called directly to change the shown amount.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.bean.ArticleTypeBean;
import com.bridarex.parent.media.util.PriceFormatter;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.calvorix.view.FontTextView;

public class RechargeCentHolder extends BaseViewHolder<ArticleTypeBean> {

    private TextView tv_prompt;
    private FontTextView tv_should_pay;
    private View v_line;
    private String prompt;//提示语
    private float price;//要付款的钱数（单位分）
    /**
     * Set after the first price write so later binds skip it; stays false while the price is 0 or
     * negative, which leaves the layout's default text.
     */
    private boolean hasInit;
    private Context mContext;

    public RechargeCentHolder(ViewGroup parent,float price,String prompt) {
        super(parent, R.layout.item_rechange_cent);
        this.mContext=parent.getContext();
        this.prompt = prompt;
        this.price = price;
    }


    @Override
    protected void initView(View view) {
        tv_should_pay = (FontTextView) view.findViewById(R.id.tv_should_pay);
        tv_prompt = (TextView) view.findViewById(R.id.tv_prompt);
        v_line = view.findViewById(R.id.v_line);
    }

    @Override
    public void updateView(ArticleTypeBean item, int position) {

      if(!hasInit){
          if(price > 0){
              hasInit = true;
              setShowShouldPayMoney(price);
          }
      }

      setPromptMess();
    }

    public void setShowShouldPayMoney(float price) {
        // Converts fen to yuan through PriceFormatter (1250 fen is 12.50 yuan), then fills the
        // recharge_yuan format string.
        tv_should_pay.setText(String.format(mContext.getResources().getString(R.string.recharge_yuan), PriceFormatter.fenToYuan(price)));
    }

    /**
     * 设置底部提示语
     */
    public void setPromptMess() {

        // A blank prompt hides both the prompt text and its divider line.
        if (StringUtils2.isBlank(prompt)) {
            tv_prompt.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            tv_prompt.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            // Replaces each two-character backslash-n sequence in the text with a real line break;
            // the field is overwritten, so the replacement runs only once.
            if (prompt.contains("\\n")) {
                LogUtil.error("devlog","检测到对应的换行符，需要替换");
                prompt = prompt.replace("\\n", "\n");
            }
            tv_prompt.setText(prompt);
        }
    }
}
