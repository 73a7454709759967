/*
 * Builds the consult-source setting for the customer-service SDK, carrying only two values:
 * whether the bot answers first and which agent group takes over after a transfer.
 */
package cn.quatevex.service;

import com.qiyukf.unicorn.api.ConsultSource;

public class ConsultSourceConfig {
    /**
     * 配置页面跳转相关信息
     *
     * @param robotFirst 是否机器人优先
     * @param groupId    转人工时分配的客服组ID
     * @return 咨询来源配置
     */
    public static ConsultSource getConsultSource(boolean robotFirst, long groupId) {
        ConsultSource consultSource = new ConsultSource(null, null, null);
        consultSource.robotFirst = robotFirst;
        consultSource.groupId = groupId;
        return consultSource;
    }

}
