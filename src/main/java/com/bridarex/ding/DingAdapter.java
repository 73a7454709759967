/*
 * Binds a list of voice "ding" messages to rows that show the sender, send time, pin state, reply
 * and listener counts, and a play button with a waveform. The adapter keeps its own list in beans
 * and overrides getCount and getItem, so the list held by the ArrayAdapter base class stays empty.
 * One MediaPlayer and one DingCloseBean are shared by every row's JWaveFormView. A play tap marks
 * the tapped audio's bean as current and operating, resets every other bean, and redraws the list.
 * Menu choices go out through AdapterListener, and setOnTop, deleteItem, setHadRead and
 * refreshReply let the caller apply results back to beans by sendid.
 */
package com.bridarex.ding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class DingAdapter extends ArrayAdapter<DingBean>
{
    private Context context = null;
    private LayoutInflater mInflater = null;
    /**
     * Backing list for every row; null reads as zero rows. refreshList, addMoreList and the
     * constructor can adopt the caller's list object itself, so edits made here also reach that
     * list.
     */
    private List<DingBean> beans = null;
    private int type = 0;
    /**
     * Created on the thread that builds the adapter, so download results posted through it change
     * beans and redraw the list on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * One player for all rows, handed to each waveform view when its row is inflated;
     * onMediaPlayerStop and destroy act on this same instance.
     */
    private MediaPlayer mediaPlayer = null; //播放音频
    /**
     * Shared with every waveform view; destroy sets its closed flag before the player is released.
     */
    private DingCloseBean dingCloseBean = new DingCloseBean(); //音频播放
    /**
     * May stay null. onHadRead is guarded, but showLoad, dismissLoad, onSetOnTop and onDelete are
     * called without a check, so this must be set before the menu or an undownloaded play button
     * is used.
     */
    private AdapterListener adapterListener = null;

    /**
     * Passes no objects to super, so only the overrides below report the size and items; objects
     * is kept by reference, not copied.
     */
    public DingAdapter(Context context, int resource, int type, List<DingBean> objects) {
        super(context, resource);

        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
        this.beans = objects;

        mediaPlayer = new MediaPlayer();
    }

    public void setListener(AdapterListener adapterListener){
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public DingBean getItem(int position) {

        DingBean dingBean = null;

        try {
            // An out-of-range position is caught and yields null rather than throwing.
            dingBean = beans == null ? null : beans.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dingBean;
    }

    /**
     * Appends a page of rows. A null or empty page returns without a redraw, and when no list
     * exists yet the page's list object becomes the backing list.
     */
    public void addMoreList(List<DingBean> moreData) {
        if (moreData == null || moreData.isEmpty()) {
            return;
        }
        if (beans == null) {
            beans = moreData;
        } else {
            beans.addAll(moreData);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list by reference; passing null shows no rows.
     */
    public void refreshList(List<DingBean> list) {
        this.beans = list;
        notifyDataSetChanged();
    }

    /**
     * Puts item at index 0, creating the list on first use, so the newest row is drawn first.
     */
    public void addItemByPos(DingBean item) {
        if (beans != null) {
            beans.add(0, item);
        } else {
            beans = new ArrayList<DingBean>();
            beans.add(0, item);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the first bean whose sendid equals item's as read (hasread 1), which hides its unread
     * flag on redraw; with no match nothing is redrawn.
     */
    public void setHadRead(DingBean item){

        if (beans == null || beans.size() < 1)
        {
            return;
        }

        for (int i = 0; i < beans.size(); i++) {
            DingBean dingBeanOld = beans.get(i);
            if (dingBeanOld.getSendid() == item.getSendid())
            {
                dingBeanOld.setHasread(1);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Copies only item's reply count onto the first bean with the same sendid, so that row's reply
     * label shows the new number.
     */
    public void refreshReply(DingBean item){

        if (beans == null || beans.size() < 1)
        {
            return;
        }

        for (int i = 0; i < beans.size(); i++) {
            DingBean dingBeanOld = beans.get(i);
            if (dingBeanOld.getSendid() == item.getSendid())
            {
                dingBeanOld.setReplycount(item.getReplycount());
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Toggles the pin of the bean matching item's sendid. Pinning records its old index in tempPos
     * and the current millis as localTime and moves it to the front; unpinning clears localTime
     * and moves it to the end. Example: an unpinned bean at index 3 becomes ontop 1, tempPos 3,
     * index 0.
     */
    public void setOnTop(DingBean item) {

        if (beans == null || beans.size() < 1)
        {
            return;
        }

        for (int i = 0; i < beans.size(); i++) {
            DingBean dingBeanOld = beans.get(i);
            if (dingBeanOld.getSendid() == item.getSendid())
            {
                if (dingBeanOld.getOntop() == 0)
                {
                    dingBeanOld.setOntop(1);
                    dingBeanOld.setTempPos(i);
                    dingBeanOld.setLocalTime(""+System.currentTimeMillis());
                    beans.remove(i);
                    beans.add(0,dingBeanOld);
                }
                else
                {
                    dingBeanOld.setOntop(0);
                    dingBeanOld.setLocalTime("");
                    beans.remove(i);
                    beans.add(dingBeanOld);
                }

                //排序刷新
                DingUtils.sortDingList(beans);
                // The list has just been reordered by DingUtils.sortDingList, so the move to the
                // front or end above is only where the bean sits before that sort.
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Removes the first bean with this sendid and stops the shared player whatever row it is
     * playing, so deleting a row also ends any sound.
     */
    public void deleteItem(long sendid) {

        if (beans == null || beans.size() < 1)
        {
            return;
        }

        for (int i = 0; i < beans.size(); i++) {
            DingBean dingBeanOld = beans.get(i);
            if (dingBeanOld.getSendid() == sendid)
            {
                beans.remove(i);

                onMediaPlayerStop();

                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Called on a tab switch: flags only the first operating bean with changeTab. getView then
     * clears both flags for it and refreshes its waveform. The list is redrawn even when no bean
     * was playing.
     */
    public void changeTab() {

        if (beans == null || beans.size() < 1)
        {
            return;
        }

        for (int i = 0; i < beans.size(); i++) {
            DingBean dingBeanOld = beans.get(i);
            if (dingBeanOld.isOperating())
            {
                dingBeanOld.setChangeTab(true);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A recycled row brings its ViewHolder in the view tag; a new row is inflated without a parent
     * and binds its waveform view to the shared player and close bean once. Every listener is set
     * again on each call because a recycled row may now show a different bean.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        if(convertView != null)
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        else
        {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.ding_adapter_item, null);
            viewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.layoutParent);
            viewHolder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.ivImage);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.setTopText = (TextView) convertView.findViewById(R.id.tvSetTop);
            viewHolder.moreImage = (ImageView) convertView.findViewById(R.id.ivMore);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.playImage = (ImageView) convertView.findViewById(R.id.ivPlayAndStop);

            viewHolder.waveFormView = (JWaveFormView) convertView.findViewById(R.id.jWaveFormView);
            viewHolder.waveFormView.setMediaPlayer(mediaPlayer);
            viewHolder.waveFormView.setDingCloseBean(dingCloseBean);

            viewHolder.functionLayout = (LinearLayout) convertView.findViewById(R.id.layoutFunction);
            viewHolder.replyText = (TextView) convertView.findViewById(R.id.tvReply);
            viewHolder.listenText = (TextView) convertView.findViewById(R.id.tvListen);

            viewHolder.unreadFlagImage = (ImageView) convertView.findViewById(R.id.ivViewFlag);

            convertView.setTag(viewHolder);
        }

        // The name reads "我" when fromuserid equals the logged-in user's id; otherwise it is
        // "name(role)".
        final DingBean item = getItem(position);

        //设置昵称
        if (!TextUtils.isEmpty(item.getFromuserid()) && item.getFromuserid().equals(UserManager.getInstance().getUserInfo().getUserid()))
        {
            viewHolder.nameText.setText("我");
        }
        else
        {
            viewHolder.nameText.setText(item.getFromusername() + "(" + item.getFromuserrole() + ")");
        }

        try {

            // sendtime holds a millisecond timestamp as a decimal string; a null, empty or
            // non-numeric one throws and shows "". A row counts as today when the first 10
            // characters of its formatted time equal DingUtils.getTodayDate().
            String sendTime = DingUtils.formatTimestamp(Long.parseLong(item.getSendtime()));
            if (sendTime.substring(0, 10).equals(DingUtils.getTodayDate())) {

                viewHolder.timeText.setText("今天 " + sendTime.substring(11, 16));

            } else {

                viewHolder.timeText.setText(DingUtils.shortenDateTime(sendTime));
            }
        } catch (Exception e) {
            viewHolder.timeText.setText("");
        }

        //设置音频匹配数据
        viewHolder.waveFormView.setBean(item);

        // Pinned rows (ontop 1) show the pin label on a tinted background; both branches set the
        // background so a recycled row never keeps the other state.
        if (item.getOntop() == 0)
        {
            viewHolder.setTopText.setVisibility(View.INVISIBLE);
            viewHolder.parentLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
        else
        {
            viewHolder.setTopText.setVisibility(View.VISIBLE);
            viewHolder.parentLayout.setBackgroundColor(Color.parseColor("#FFFCF7DC"));
        }

        //收到的消息隐藏功能栏
        if(item.getSendtype() == 0)
        {
            viewHolder.functionLayout.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.functionLayout.setVisibility(View.VISIBLE);
        }

        //设置头像
        ImageLoader.display(new ValueHolder(context),
                viewHolder.avatarImage,
                CommonUtils.buildImageUrlDefault(item.getFromusericon(), Const.AVATAR_SIZE, Const.AVATAR_SIZE),
                R.drawable.default_avatar);

        // Tapping the avatar stops playback first, then opens the user's own details page or, for
        // another sender, the teacher page. context is cast to Activity, so the adapter must be
        // built with an Activity.
        viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onMediaPlayerStop();

                if (item.getFromuserid().equals(UserManager.getInstance().getUserInfo().getUserid()))
                {
                    IntentBuilder.createFromActivity((Activity) context, SelfFamilyDetailsActivity.class)
                            .start();
                }
                else
                {
                    // userType is "leader" only when the role string is exactly "园长", otherwise
                    // "teacher".
                    IntentBuilder.createFromActivity((Activity) context, TeacherActivity.class)
                            .putString("userId", item.getFromuserid())
                            .putString("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid())
                            .putString("userType", item.getFromuserrole().equals("园长") ? "leader" : "teacher")
                            .start();
                }
            }
        });

        //更多功能
        viewHolder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMore(item);
            }
        });


        // Final copy so the click and download callbacks can reach this row's waveform view.
        final ViewHolder finalViewHolder = viewHolder;
        //音频播放
        finalViewHolder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventTracker.trackEvent("27_01_07_listplay");

                // When the audio is already stored locally the play state is switched at once;
                // otherwise it is downloaded first and the same switch runs with the returned
                // path.
                if (DingUtils.getLocalAudioPath(context, item) != null)
                {
                    // Beans with the tapped audiomsgid become current and flip their operating
                    // flag from item's value; every other bean is reset to not current, position 0
                    // and stopped, so at most one audio id is active. notifyDataSetChanged then
                    // redraws the play and stop icons.
                    for (int i = 0; i < beans.size(); i++) {
                        DingBean dingBeanOld = beans.get(i);
                        if (dingBeanOld.getAudiomsgid() == item.getAudiomsgid())
                        {
                            dingBeanOld.setCurrentItem(true);
                            dingBeanOld.setOperating(!item.isOperating());
                            dingBeanOld.setDownLoadFilePath(DingUtils.getLocalAudioPath(context, item));

                            //通知已读
                            if(adapterListener != null)
                            {
                                adapterListener.onHadRead(item);
                            }

                            finalViewHolder.waveFormView.refreshPlayStatus();
                        }
                        else
                        {
                            dingBeanOld.setCurrentItem(false);
                            dingBeanOld.setCurrentLocation(0);
                            dingBeanOld.setOperating(false);
                        }
                    }

                    notifyDataSetChanged();
                }
                else
                {
                    // showLoad and dismissLoad bracket the download; dismissLoad runs on the
                    // callback's thread, before the result is posted.
                    adapterListener.showLoad();

                    DingUtils.downloadAudio(context, item, new DingInterface.DingDownloadListener() {
                        @Override
                        public void onResult(final String filePath) {

                            adapterListener.dismissLoad();

                            // The result is handled on the handler's thread because it changes
                            // beans and redraws the list.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        // A null path means the download failed; play state is
                                        // left unchanged so the user can tap again.
                                        if (filePath == null) {
                                            Toast.makeText(context, "音频下载失败，请重试！", Toast.LENGTH_SHORT).show();
                                        } else {

                                            for (int i = 0; i < beans.size(); i++) {
                                                DingBean dingBeanOld = beans.get(i);
                                                if (dingBeanOld.getAudiomsgid() == item.getAudiomsgid()) {
                                                    dingBeanOld.setCurrentItem(true);
                                                    dingBeanOld.setOperating(!item.isOperating());
                                                    dingBeanOld.setDownLoadFilePath(filePath);

                                                    //通知已读
                                                    if (adapterListener != null) {
                                                        adapterListener.onHadRead(item);
                                                    }

                                                    finalViewHolder.waveFormView.refreshPlayStatus();
                                                } else {
                                                    dingBeanOld.setCurrentItem(false);
                                                    dingBeanOld.setCurrentLocation(0);
                                                    dingBeanOld.setOperating(false);
                                                }
                                            }

                                            notifyDataSetChanged();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        //切换TAB后停止播放状态
        if (item.isChangeTab() && item.isOperating())
        {
            // A tab switch is applied here at bind time: both flags are cleared so the next bind
            // does not repeat it, and the waveform view redraws its play state.
            item.setChangeTab(false);
            item.setOperating(false);
            viewHolder.waveFormView.refreshPlayStatus();
        }

        // Operating rows show the stop icon; idle rows show play and have their waveform position
        // refreshed.
        if (item.isOperating())
        {
            viewHolder.playImage.setImageResource(R.drawable.ding_audio_stop);
        }
        else
        {
            viewHolder.waveFormView.refreshLocation();
            viewHolder.playImage.setImageResource(R.drawable.ding_audio_play);
        }

        //音频播放完毕刷新
        viewHolder.waveFormView.setJWaveFormListener(new DingInterface.JWaveFormListener() {
            // When playback ends the whole list is redrawn, so every icon is rebuilt from the
            // beans' current flags.
            @Override
            public void onPlayComplete() {

                notifyDataSetChanged();
            }
        });

        //设置回复数
        viewHolder.replyText.setText("共"+item.getReplycount()+"条回复");
        viewHolder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"回复",Toast.LENGTH_SHORT).show();
            }
        });

        //设置未收听人数
        if(item.getUnreadcount() == 0){
            // An unread count of 0 reads as all listened; any other number N reads as N people not
            // yet listened.
            viewHolder.listenText.setText("已全部收听");
        }else {
            viewHolder.listenText.setText(item.getUnreadcount()+"人未收听");
        }
        viewHolder.listenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"未收听",Toast.LENGTH_SHORT).show();
            }
        });


        // hasread 0 shows the unread flag; setHadRead later sets 1 and hides it.
        if (item.getHasread() == 0)
        {
            viewHolder.unreadFlagImage.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.unreadFlagImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * 置顶  or 删除
     */
    private void showMore(final DingBean dingBean){

        // Builds a two-item menu with fixed positions: 0 is pin or unpin, labelled from ontop, and
        // 1 is delete. The adapter changes no list here; it passes the bean to onSetOnTop or
        // onDelete.
        final BaseRadioDialog radioDialog = new BaseRadioDialog(context);
        radioDialog.setCancelTextNormal();
        radioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int position, BaseRadioDialog.RadioItem item) {

                // The menu is closed before any action, including before the delete confirmation
                // opens.
                radioDialog.dismiss();

                if (position == 0)
                {
                    EventTracker.trackEvent("27_01_08_listsetup");

                    //置顶
                    adapterListener.onSetOnTop(dingBean);
                }

                else if (position == 1)
                {
                    // Deleting an unheard message (hasread 0) asks for confirmation first; only
                    // the right button deletes, and the left one does nothing more.
                    if (dingBean.getHasread() == 0)
                    {
                        final ConfirmDialog dialog = new ConfirmDialog(context);

                        dialog.setTips("您还未收听此条“叮”通知,确定删除？");
                        dialog.setCancelText("取消");
                        dialog.setOkText("删除");
                        dialog.setListener(new ConfirmDialog.Listener() {
                            @Override
                            public void onLeftBtnClick() {

                            }

                            @Override
                            public void onRightBtnClick() {

                                adapterListener.onDelete(dingBean);
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        //删除
                        adapterListener.onDelete(dingBean);
                    }
                }
            }
        });

        ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<BaseRadioDialog.RadioItem>();

        // The label follows the current pin state, matching the toggle done in setOnTop.
        items.add(new BaseRadioDialog.RadioItem(dingBean.getOntop() == 0 ? "置顶" : "取消置顶", Color.parseColor("#000000")));
        items.add(new BaseRadioDialog.RadioItem("删除", Color.parseColor("#000000")));

        radioDialog.setItems(items);
        radioDialog.show();
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder
    {
        LinearLayout parentLayout;
        RoundedImageView avatarImage;
        TextView nameText;
        TextView setTopText;
        ImageView moreImage;
        TextView timeText;
        ImageView playImage;

        JWaveFormView waveFormView;

        LinearLayout functionLayout;
        TextView replyText;
        TextView listenText;

        ImageView unreadFlagImage;
    }

    /**
     * 释放
     */
    public void destroy(){
        // The closed flag is set on the bean shared with every waveform view before the player is
        // stopped and released; the field is then nulled, so later onMediaPlayerStop calls do
        // nothing.
        dingCloseBean.setClosed(true);
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * Stops without releasing the player; does nothing when idle or after destroy.
     */
    public void onMediaPlayerStop(){
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    /**
     * Callbacks to the screen that owns the adapter: a loading indicator around audio downloads,
     * and read, delete and pin requests, each given the affected bean.
     */
    public interface AdapterListener{
        void showLoad();
        void dismissLoad();

        void onHadRead(DingBean dingBean);
        void onDelete(DingBean dingBean);
        void onSetOnTop(DingBean dingBean);
    }
}
