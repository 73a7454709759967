package android.szy.windvane.monitor;

/**
 * 性能监控常量
 */
public class WVMonitorConstants {
    //广播的Action
    public static final String BROADCAST_ACTION_ACQUISITION = "com.taobao.windvane.monitor";

    /**
     * 错误类型：JS错误
     */
    public static final long TYPE_ERROR_JS = 1001;
    /**
     * 错误类型：Native错误，或者系统错误
     */
    public static final long TYPE_ERROR_NATIVE = 1002;
    /**
     * DOM加载完成事件
     */
    public static final long TYPE_STAT_DOMLOAD = 1003;
    /**
     * 页面加载完成事件
     */
    public static final long TYPE_STAT_LOAD = 1004;
    /**
     * 资源加载事件
     */
    public static final long TYPE_RESSTAT_LOAD = 1005;
}
