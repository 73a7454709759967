package android.szy.windvane.debug;

/**
 * Whether the hybrid framework runs in debug mode (HybridPlugin.setDebug).
 */
public class DebugToolsHelper {
    public static boolean DEBUG = false;
}
