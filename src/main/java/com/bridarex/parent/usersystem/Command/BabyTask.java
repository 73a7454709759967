/*
 * Builds the fixed sequence of loading steps run after login or a baby switch, and starts or stops
 * it. The constructor creates a TaskPresenter around the chain, the given view and the baby info.
 * It then appends commands in order: baby list, related info, system config, parent basics, an
 * optional guide list, school info and the document step. startTask executes only the first step,
 * and stopTask unlinks the chain so later polling finds no step.
 */
package com.bridarex.parent.usersystem.Command;

import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.inter.ActivityInterface;

public class BabyTask implements ITaskContract.Task {

    /**
     * Created by the field initializer, which runs before the constructor body, so the presenter
     * built there receives this same non-null chain.
     */
    private TaskChain chain = new TaskChain();
    private TaskPresenter presenter;

    public TaskPresenter getPresenter() {
        return presenter;
    }

    /**
     * 获取宝贝的Command
     */
    private BabyInfoCommand babyInfoCommand;

    /**
     * 获取的相关信息
     */
    private BabyRelatedCommand  babyRelatedCommand;

    /**
     * 获取系统配置文件
     */
    private SystemConfigCommand systemConfigCommand;

    /**
     * 获取家长的信息
     */
    private ParentBasicsCommand  parentBasicsCommand;

    /**
     * 获取Guide列表
     */
    private GuideListCommand guideListCommand;

    /**
     * 获取学校信息
     */
    private SchoolInfoCommand  schoolInfoCommand;

    /**
     * 获取用户指南
     */
    private DocumentCommand documentCommand;






    @Override
    public void startTask() {
        if(chain != null){
            chain.runHead();
        }
    }

    @Override
    public void stopTask() {
        if(chain != null){
            chain.clear();
        }
    }




    /**
     * Delegates to the full constructor with bTriggerByUser false.
     */
    public BabyTask(ActivityInterface activity, ITaskContract.View callback,BabyInfo babyInfo, boolean isSkip) {
        this(activity,callback,babyInfo,isSkip,false);
    }


    public BabyTask(ActivityInterface activity, ITaskContract.View callback,BabyInfo babyInfo, boolean isSkip,boolean bTriggerByUser) {
        //Task的初始化
        presenter = new TaskPresenter(activity,chain,babyInfo);
        // Hands the user-triggered flag to the presenter before any step is added or run.
        presenter.setChangeBaby(bTriggerByUser);

        //设置Task回调
        presenter.setView(callback);

        //获取宝贝列表
        babyInfoCommand = new BabyInfoCommand(presenter);
        chain.add(babyInfoCommand);

        //获取宝贝相关信息
        babyRelatedCommand = new BabyRelatedCommand(presenter);
        chain.add(babyRelatedCommand);

        //获取系统配置文件
        systemConfigCommand = new SystemConfigCommand(presenter);
        chain.add(systemConfigCommand);

        //获取家长的信息
        parentBasicsCommand = new ParentBasicsCommand(presenter);
        chain.add(parentBasicsCommand);

        // The guide step is added only when not skipping and the current baby has a non-empty
        // student id. With isSkip true, short-circuit evaluation means the current baby is never
        // read here, and the chain has six steps instead of seven.
        if(!isSkip && !TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getStudentid()) ) {
            //Guide列表
            guideListCommand = new GuideListCommand(presenter);
            chain.add(guideListCommand);



        }
        //获取学校信息
        schoolInfoCommand = new SchoolInfoCommand(presenter);
        chain.add(schoolInfoCommand);

        //用户指南
        documentCommand=new DocumentCommand(presenter);
        chain.add(documentCommand);


    }


}
