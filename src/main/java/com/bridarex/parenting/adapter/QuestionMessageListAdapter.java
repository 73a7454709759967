/*
 * Feeds a ListView with question messages. TypeFactoryForQuestionMsg derives each row's view type
 * from the item and builds a holder for that type, and recycled rows keep their holder in the view
 * tag. Every bind resets the last-row flag, passes the presenter and activity, and then finds and
 * binds the views. The isMore flag is only stored here for callers to read.
 */
package com.bridarex.parenting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarex.modelex.QuestionMsgInfo;
import com.bridarex.parenting.adapter.viewholder.BaseMessageItemDelegate;
import com.bridarex.parenting.adapter.viewtype.TypeFactoryForQuestionMsg;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.calvorix.base.XActivity;

import java.util.List;

/**
 * Lists question messages, with TypeFactoryForQuestionMsg picking each row's holder from the item. The
 * list is kept by reference, not copied, and must not be null, since getCount calls size() on it.
 */
public class QuestionMessageListAdapter extends BaseAdapter {

    private List<QuestionMsgInfo> mQuestionMsgInfos;
    private final TypeFactoryForQuestionMsg typeFactory;
    private final LayoutInflater mInflater;
    private ParentingPresenter mPresent;
    private XActivity mActivity;
    /**
     * This adapter never reads this flag itself. Callers set it with setMore and read it with
     * isMore.
     */
    private boolean isMore;    //是否有更多消息

    public QuestionMessageListAdapter(ParentingPresenter mPresent, XActivity context, List<QuestionMsgInfo> questionMsgInfos) {
        this.mQuestionMsgInfos = questionMsgInfos;
        mInflater = LayoutInflater.from(context);
        typeFactory = new TypeFactoryForQuestionMsg();
        this.mPresent = mPresent;
        this.mActivity = context;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    @Override
    public int getCount() {
        return mQuestionMsgInfos.size();
    }

    @Override
    public QuestionMsgInfo getItem(int position) {
        return mQuestionMsgInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseMessageItemDelegate viewholder = null;
        if (convertView == null) {
            int type = getItemViewType(position);
            // A holder is built only for a row that has no recycled view, and later binds reuse
            // the holder from the tag.
            viewholder = typeFactory.createItemView(type);
            convertView = mInflater.inflate(viewholder.getViewRes(), parent, false);
            convertView.setTag(viewholder);
        } else {
            viewholder = (BaseMessageItemDelegate) convertView.getTag();
        }
        final QuestionMsgInfo item = getItem(position);
        // Only the final position is marked as last. The else branch is needed because a recycled
        // holder may still carry true from an earlier row.
        if (position == getCount() - 1) {
            viewholder.setLastItem(true);
        } else {
            viewholder.setLastItem(false);
        }
        // The presenter and activity are set before onFindView and onBindData so that binding can
        // use them.
        viewholder.setPresenter(mPresent);
        viewholder.setActivity(mActivity);
        viewholder.onFindView(convertView);
        viewholder.onBindData(position, convertView, item);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        final QuestionMsgInfo item = getItem(position);
        // The factory's result must be below getViewTypeCount, as ListView requires.
        return typeFactory.getViewType(item);
    }

    @Override
    public int getViewTypeCount() {
        return typeFactory.getViewTypeCount();
    }

}
