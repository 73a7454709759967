package com.bridarex.message.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.util.conversation.ConversationLabel;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.im.header.MergeHeaderUtils;
import com.bridarex.message.ui.model.BaseMessageItemEntity;
import com.bridarex.message.ui.model.CommonMessageItemEntity;
import com.bridarex.message.ui.model.NetPicMessageItemEntity;
import com.bridarex.message.ui.model.StatusMessageItemEntity;
import com.bridarex.widget.SwipeMenuLayout;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Message tab list. Entries with status 1 render as full message rows, and any other status
 * renders as a one-pixel separator line.
 */
public class MessageItemAdapter extends BaseAdapter {
    public static final String TAG = MessageItemAdapter.class.getSimpleName();
	private List<BaseMessageItemEntity> mList;
	private Context context;
	private OnItemClick listener;

	public MessageItemAdapter(Context context, List<BaseMessageItemEntity> list){
		this.mList = list;
		this.context = context;
	}
	
	@Override
	public int getViewTypeCount() {
		// getItemViewType returns getStatus unchanged. ListView requires view types in [0,
		// getViewTypeCount), so every status must be 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getStatus();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == 1){
			ItemViewHolder holder = null;
			if(convertView == null){
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_message_tab, null);
				holder.iconImage = (ImageView) convertView.findViewById(R.id.img_msg_header);
				holder.tagView = (MsgView) convertView.findViewById(R.id.img_msg_tag);
				holder.titleText = (TextView) convertView.findViewById(R.id.txt_msg_title);
				holder.contentText = (TextView) convertView.findViewById(R.id.txt_msg_content);
				holder.statusText = (TextView) convertView.findViewById(R.id.tv_msg_status);
				holder.middleText = (TextView) convertView.findViewById(R.id.txt_middle_msg);
				holder.timeText = (TextView) convertView.findViewById(R.id.txt_msg_time);
				holder.divider = convertView.findViewById(R.id.item_divider);

				holder.swipeMenu= (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenulayout);
				holder.deleteText= (TextView) convertView.findViewById(R.id.viewDelete);
				convertView.setTag(holder);
			} else
				holder = (ItemViewHolder)convertView.getTag();
			
			final BaseMessageItemEntity item=mList.get(position);

			if(item!=null){
                //判断是否可以滑动
                holder.swipeMenu.setSwipeEnable(item.isIMItem());
                final ItemViewHolder finalHolder = holder;
                // One listener serves both the content area and the delete button, dispatching on
                // view id. It is re-created on every bind so it captures the current position and
                // item.
                View.OnClickListener liste = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // Rapid repeated taps are ignored.
                            if(!AppUtils.isDoubleClick()){
                                switch (view.getId()){
                                    //content的点击事件
                                    case R.id.content:
                                        if(listener != null){
                                            LogUtil.debug("errTag","error--onItem"+position+"position");
                                            listener.onItemClick(position);
                                        }
                                        break;
                                    //viewDelete的事件
                                    case R.id.viewDelete:
                                        // The menu is closed before the group id is looked up, so
                                        // it closes even if the lookup throws.
                                        try {
                                            finalHolder.swipeMenu.smoothClose();
                                            String type =item.getType();
                                            String groupId="";
                                            // 消息列表 合并TYPE消息
                                            if (type.equals("ToTeacherMsg")) {
                                                groupId= GroupManager.getInstance().getStudentGroup().getGroupId();
                                            } else if (type.equals("ClassGroupMsg")) {
                                                groupId= GroupManager.getInstance().getClassGroup().getGroupId();
                                            }else {
                                                groupId= item.getGroupId();
                                            }
                                            EventBus.getDefault().post(new ConversationLabel(groupId, type));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }catch (Exception ex){
                            LogUtil.debug("errTag","error--onItem"+ex.getMessage()+"+++");
                            ex.printStackTrace();
                        }
                    }
                };
                holder.deleteText.setOnClickListener(liste);
                convertView.findViewById(R.id.content).setOnClickListener(liste);
                String iconurl = item.getImageUrl();
                // For family and other group chats, a merging avatar URL counts as no URL, so the
                // class avatar is shown instead.
                if ("FamilyGroupMsg".equals(item.getType()) || "OtheryGroupMsg".equals(item.getType())) {
                    if (MergeHeaderUtils.isMerging(iconurl)) {
                        iconurl = null;
                    }

                    if(!TextUtils.isEmpty(iconurl)){
                        ImageLoader.displayAvatar(new ValueHolder<>(context), holder.iconImage, iconurl==null?"":iconurl, R.drawable.common_avatar_class);
                    }else{
                        holder.iconImage.setImageResource(R.drawable.common_avatar_class);
                    }
                }else{
                    if (item instanceof CommonMessageItemEntity) {
                        holder.iconImage.setImageResource(item.getImageResId());
                    } else if(item instanceof NetPicMessageItemEntity){
                        NetPicMessageItemEntity netPicMessageItemEntity = (NetPicMessageItemEntity) item;
                        // Uses the net picture when present, otherwise the local resource if it is
                        // nonzero.
                        if(!TextUtils.isEmpty(netPicMessageItemEntity.getNetPic())){
                            ImageLoader.display(new ValueHolder(context),
                                    holder.iconImage, netPicMessageItemEntity.getNetPic(), R.drawable.icmsg_ztjy_msg_logo);

                        }else if(item.getImageResId()!=0){
                            holder.iconImage.setImageResource(item.getImageResId());
                        }
                    }
                }

                final int tip=item.getMsgCount();
                Log.e(TAG, "position:  " + position + "  tip: " + tip);
                // INVISIBLE, not GONE, keeps the badge's space so the row layout does not shift.
                if (tip!=0) {
                    UnreadMsgUtils.show(holder.tagView, tip);
                    holder.tagView.setVisibility(View.VISIBLE);
                }else {
                    holder.tagView.setVisibility(View.INVISIBLE);
                }
                
				holder.contentText.setText(item.getContent());
				holder.titleText.setText(item.getTitle());
				Log.d(TAG, "getView: "+item.getDesTimeTitleRight());

				holder.timeText.setText(item.getDesTimeTitleRight());
                // Hidden on the last row only. For example, with 5 rows it is hidden on row 4.
                holder.divider.setVisibility(position+1 == getCount()?View.GONE:View.VISIBLE);
                if(item instanceof StatusMessageItemEntity){
                    StatusMessageItemEntity entity = (StatusMessageItemEntity) item;
                    holder.statusText.setVisibility(entity.isShowStatus() ? View.VISIBLE : View.INVISIBLE);
                    holder.middleText.setVisibility(View.VISIBLE);
                    holder.middleText.setText(entity.getMiddle_txt());
                    if (entity.isSpanable()) {
                        // Overrides the plain content set above, so it must come after that call.
                        holder.contentText.setText(entity.getCharSequence(), TextView.BufferType.SPANNABLE);
                    }
                    Log.e(TAG, "StatusMessageItemEntity   position:  " + position + "  middle_txt: " + entity.getMiddle_txt());
                }else {
                    // Reset explicitly because a recycled row may still show a status item's
                    // views.
                    holder.statusText.setVisibility(View.INVISIBLE);
                    holder.middleText.setVisibility(View.INVISIBLE);
                }
			}
		} else {
			// A separator view is built once and reused unchanged.
			if(convertView == null){
				convertView = new View(context);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
				convertView.setLayoutParams(params);
				convertView.setBackgroundResource(R.color.bg_line);
			}
		}
		return convertView;
	}

	public class ItemViewHolder {
		ImageView iconImage;
        MsgView tagView;
		TextView titleText;
		TextView contentText;
		TextView timeText;
        TextView statusText;
        TextView middleText;
		View divider;
        SwipeMenuLayout swipeMenu;
        TextView deleteText;
	}

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }




}
