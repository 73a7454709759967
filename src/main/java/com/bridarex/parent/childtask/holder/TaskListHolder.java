/*
 * Renders one row of a child's task list. ButterKnife fills the bound fields from the inflated row
 * layout. updateView then sets the task image, card badge, title and subtitle, and chooses one of
 * three status areas from taskStatus. The unfinished case hands off to setGoToTaskText, which
 * shows either the action button or the today-done layout. destroyView drops the loaded task
 * image.
 */
package com.bridarex.parent.childtask.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.childtask.bean.ChildTaskListBean;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.Core;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 宝宝任务列表holder
 */

public class TaskListHolder extends BaseViewHolder<ChildTaskListBean.TaskInfoListBean>{

    /**
     * Fields are package-private because TaskListHolder$$ViewBinder, in the same package, assigns
     * them directly.
     */
    @Bind(R.id.view_top_line_around)
    View viewTopLineAround;


    @Bind(R.id.img_task)
    ImageView imgTask;
    @Bind(R.id.img_card)
    ImageView imgCard;

    @Bind(R.id.tv_task_title)
    TextView tvTaskTitle;//课程标题

    @Bind(R.id.tv_remain_days)
    TextView tvRemainDays;

    @Bind(R.id.img_finish)
    ImageView imgFinish;//已经完成

    @Bind(R.id.tv_goto_task)
    TextView tvGotoTask;

    @Bind(R.id.layout_taday_card)
    LinearLayout layoutTadayCard;

    @Bind(R.id.layout_finished)
    LinearLayout layoutFinished;

    @Bind(R.id.tv_finish_time)
    TextView tvFinishTime;



    public TaskListHolder(ViewGroup parent) {
        super(parent, R.layout.item_tesk_list_holder);

    }

    @Override
    public void destroyView() {
        if(null != imgTask)
            imgTask.setImageDrawable(null);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hands the go-to-task button to the base holder's click handling; this class adds no
        // click logic of its own.
        addOnClickListener(R.id.tv_goto_task);
    }

    @Override
    public void updateView(ChildTaskListBean.TaskInfoListBean bean, int position) {

        Log.d("task_log","当前时间"+ TimeFormatUtil.getNowMillis());
        if (bean == null)
            return;
        int taskStatus = bean.getTaskStatus();
        int isTodayComplete = bean.getIsTodayComplete();
        // Row 0 hides its top line and every other row shows it. Both branches are needed because
        // a holder can be bound again at another position.
        if(position==0){
            viewTopLineAround.setVisibility(View.GONE);
        }else{
            viewTopLineAround.setVisibility(View.VISIBLE);
        }

        //父母任务图片
        ChildTaskListBean.TaskInfoListBean.ImageBean imageBean = bean.getImage();
        // A missing image bean yields an empty url, so the load branch runs only with a non-null
        // imageBean, and the second getImageUrl call below relies on that.
        String url = imageBean != null ? imageBean.getImageUrl() : "";
        if (!TextUtils.isEmpty(url)) {
            SBApplication.getInstance();
            Context context = Core.getContext();
            // Requests a square AVATAR_SIZE by AVATAR_SIZE image, with the default task icon as
            // the fallback drawable.
            ImageLoader.load(new ValueHolder(context), imgTask,
                    getHeaderUrl(imageBean.getImageUrl(),Const.AVATAR_SIZE), R.drawable.icon_default_child_task);
        } else {
            imgTask.setImageResource(R.drawable.icon_default_child_task);
        }


        //是否是打卡任务
        if(bean.getTaskType()==0){//正常任务
            // Type 0 hides the card badge and type 1 shows it; any other type leaves the badge as
            // an earlier bind set it.
            imgCard.setVisibility(View.GONE);
        }else if(1 == bean.getTaskType()){//打卡任务
            imgCard.setVisibility(View.VISIBLE);
        }


        tvTaskTitle.setText(TextUtils.isEmpty(bean.getTitle())?"任务":bean.getTitle());
        tvRemainDays.setText(bean.getSubtitle());
        //任务未完成
        if(taskStatus==0){
            // Status 0 is unfinished: the finish icon and the finished layout are hidden, and
            // setGoToTaskText decides the rest using the label that matches the task type.
            imgFinish.setVisibility(View.GONE);
            layoutFinished.setVisibility(View.GONE);
            if(bean.getTaskType()==0){//正常任务
                setGoToTaskText(isTodayComplete,"去完成");
            }else if(1 == bean.getTaskType()){//打卡任务
                setGoToTaskText(isTodayComplete,"打卡");
            }
        }

        //显示已完成的图标
        if(1 == taskStatus){
            // Status 1 shows only the finish icon and hides the button and both layouts.
            imgFinish.setVisibility(View.VISIBLE);
            tvGotoTask.setVisibility(View.GONE);
            layoutTadayCard.setVisibility(View.GONE);
            layoutFinished.setVisibility(View.GONE);
        }

        //任务已完成
        if(2 == taskStatus){
            // Status 2 shows the finished layout with the end time formatted by TimeFormatUtil,
            // and hides the icon, the button and the today-done layout.
            layoutFinished.setVisibility(View.VISIBLE);

            imgFinish.setVisibility(View.GONE);
            tvGotoTask.setVisibility(View.GONE);
            layoutTadayCard.setVisibility(View.GONE);


            tvFinishTime.setText(TimeFormatUtil.formatDate(Long.valueOf(bean.getEndTime())));

        }
    }

    /**
     * isTodayComplete 0 shows the button labelled str and hides the today-done layout, 1 does the
     * reverse, and other values change nothing. Both views are set each time because an earlier
     * bind may have left either one visible.
     */
    private void setGoToTaskText(int isTodayComplete,String str){
        //今日任务未完成，显示去完成按钮，打卡按钮
        if(isTodayComplete==0){
            tvGotoTask.setVisibility(View.VISIBLE);
            layoutTadayCard.setVisibility(View.GONE);
            tvGotoTask.setText(str);
        }else if(1 == isTodayComplete){
            //今日任务已完成，显示已打卡
            layoutTadayCard.setVisibility(View.VISIBLE);
            tvGotoTask.setVisibility(View.GONE);

        }
    }

    private String getHeaderUrl(String photo, int ci){
        return ImageUrlUtils.resizeImageUrlWithMode(photo,ci,ci);
    }
}
