// Stand-in for the MTOP SDK (mtopsdk.xstate): process-wide state. "ua" is the platform's HTTP user agent;
// other keys are unknown here (null). The stand-in cannot see the app's foreground state and answers
// "not in background".
package mtopsdk.xstate;

public class XState {

    public static String getValue(String key) {
        if ("ua".equals(key)) {
            return System.getProperty("http.agent");
        }
        return null;
    }

    public static boolean isAppBackground() {
        return false;
    }
}
