package cn.quatevex.image.picker.log;

/**
 * 日志管理hold，使用该类才能管理全局日志输出
 *
 * @see {@link Logger}
 *
 * @usage
 * <pre>{@code
 * //1. 自定义日志
 * public class CustomLogger implements Logger
 *
 * //2. 设置日志
 * LoggerHolder.setLogger(new CustomLogger());
 *
 * }</pre>
 */
public final class LoggerHolder {

    /**
     * Starts as DefaultLogger, so logging works before setLogger is ever called.
     */
    private static Logger logger = new DefaultLogger();

    /**
     * Replaces the logger for the whole process; the value is stored without a null check.
     */
    public static void setLogger(Logger logger) {
        LoggerHolder.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}
