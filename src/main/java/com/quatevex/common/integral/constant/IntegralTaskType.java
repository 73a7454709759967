package com.quatevex.common.integral.constant;

/**
 * These codes match the list on IntegralOverdueBean.type, so renumbering breaks that mapping.
 */
public interface IntegralTaskType {

    int DAYTASK = 1;  //每日任务
    int WEEKTASK = 2; //每周任务
    int MONTHTASK = 3; //每月任务
    int ONETIMETASK = 4; //一次性任务
    int SPECIALTASK = 5; //特殊任务
    int TIMELIMITTASK = 6; //时间限制任务
}
