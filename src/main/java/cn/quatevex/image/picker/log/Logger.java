/*
 * Logging contract with one method per level (v, d, i, w, e), each with and without a Throwable,
 * so LoggerHolder can route all output to a custom sink.
 */
package cn.quatevex.image.picker.log;

/**
 * 日志接口，用于自定义日志输出
 *
 * @link {@link DefaultLogger}
 * @usage <br>1. 全局只需要设置一次<br>
 * <pre>{@code
 * LoggerHolder.setLogger(customLogger)
 * }</pre>
 */
public interface Logger {

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
