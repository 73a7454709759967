/*
 * Binds Period rows plus one trailing footer row for the list screen. The last position, which
 * BaseAdapter fills with a repeated placeholder, has type 0 and is drawn as the load-more footer
 * from footerStatus. Every other position has type 1 and is drawn as a Period row. Tapping a row
 * clears its red dot and passes the Period to the presenter given through setPresenter.
 */
package com.bridarex.constantbook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;

import java.util.List;

/**
 * Description:联系册列表适配器<br>
 */
public class PeriodAdapter extends BaseAdapter<Period> {

    /**
     * setPresenter must set this before any row is tapped, because the click handler calls it
     * directly.
     */
    private PeriodPresenter periodPresenter;

    public PeriodAdapter(List<Period> viewModels) {

        super(viewModels);
    }

    public void setPresenter(PeriodPresenter presenter) {
        periodPresenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {

        // With 4 rows (3 items + placeholder), position 3 is footer type 0 and positions 0 to 2
        // are item type 1. An empty adapter has no positions, so no footer is drawn.
        return position == getItemCount() - 1 ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 0:
                LayoutInflater inflaterFoot = LayoutInflater.from(parent.getContext());
                View v = inflaterFoot.inflate(R.layout.cb_item_period_footer, parent, false);
                holder = new FooterViewHolder(v);

                break;
            default:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.cb_item_period, parent, false);
                holder = new MyViewHolder(view);

                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        if(holder instanceof MyViewHolder){
            MyViewHolder mHolder=(MyViewHolder)holder;

            mHolder.setUpView(mViewModels.get(position), position);
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder fHolder=(FooterViewHolder)holder;
            fHolder.setFooterView(getFooterStatus());
        }



    }

    class FooterViewHolder extends BaseViewHolder<Period> {

        public FooterViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void setFooterView(int footerSatus) {
            RelativeLayout viewFooter = (RelativeLayout) getView(R.id.viewFooter);
            TextView tvFooterMsg = (TextView) getView(R.id.tvFooterMsg);

            // Statuses 0 and 1 change only the text, and 3 and 4 change only the visibility. Any
            // other value leaves the recycled footer view as it was.
            if (footerSatus == 0) {
                tvFooterMsg.setText("加载中");

            } else if (footerSatus == 1) {

                tvFooterMsg.setText("没有更多了");

            } else if (footerSatus == 3) {
                viewFooter.setVisibility(View.VISIBLE);
            } else if (footerSatus == 4) {
                viewFooter.setVisibility(View.INVISIBLE);
            }


        }

    }

    class MyViewHolder extends BaseViewHolder<Period> {

        public MyViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void setUpView(final Period period, final int position) {
            View img = getView(R.id.icon_date);
            View viewLine = getView(R.id.viewLine);
            View viewLastLine = getView(R.id.viewLastLine);
            View viewItem = getView(R.id.viewItem);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dot flag is cleared on the shared Period object before it is passed on,
                    // and then every row is redrawn so the dot disappears.
                    period.setSign(false);
                    periodPresenter.clickItem(period);
                    notifyDataSetChanged();

                }
            });
            TextView tvTitle = (TextView) getView(R.id.tv_period_title);
            View icon_red_dot = getView(R.id.icon_red_dot);

                tvTitle.setText(period.getContactname());
            if(period.isSign()){
                icon_red_dot.setVisibility(View.VISIBLE);
            }else{
                icon_red_dot.setVisibility(View.INVISIBLE);
            }
            // getItemCount() - 2 is the last real item, because the final position is the footer;
            // that row gets the closing line instead of the connector. With 3 items plus the
            // footer, position 2 gets it.
            if (getItemCount() != 0) {

                if (position == getItemCount() - 2) {
                    viewLine.setVisibility(View.GONE);
                    viewLastLine.setVisibility(View.VISIBLE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                    viewLastLine.setVisibility(View.GONE);
                }
            }
            // Only the first row gets the today icon; every later row gets the other-day icon.
            if (position == 0) {
                img.setBackgroundResource(R.drawable.icon_nowday_period);
            } else {
                img.setBackgroundResource(R.drawable.icon_otherday_period);
            }


        }

    }

    public void refresh(int position) {

        // position indexes the same list that getItemCount counts, with the placeholder included.
        mViewModels.remove(position);
        this.notifyDataSetChanged();


    }

}
