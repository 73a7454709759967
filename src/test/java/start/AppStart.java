package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import appserver.AppServer;
import appserver.AppServerCertificates;
import mtopsdk.mtop.intf.Mtop;

/**
 * The start: the host's part, as Android would start the app. It starts the stand-in for the app's server
 * (appserver.AppServer, with the answers of -Dserver.answers=folder) and points the JVM's proxy settings at it, so
 * the app's own hosts reach it (https through it, trusted through javax.net.ssl.trustStore and the JVM's default SSL
 * context), and the MTOP gateway's domain. Robolectric then creates the application class that the manifest names;
 * this launches the MAIN/LAUNCHER activity (or the activity given, with extras, as {@code am start} would), and
 * takes the steps given, as {@code adb shell input} would, on the topmost window that has the view (a dialog or
 * popup window over the activity on top, then the activity, then those under it): {@code tap:<view>} taps the view
 * (a list row: its item click; a field takes focus), {@code tap:<x>,<y>} touches that point, {@code
 * type:<view>=<text>} puts the text in the field, {@code text:<text>} types into the focused field, {@code
 * swipe:<view>} swipes across it ({@code swipe:<x1>,<y1>,<x2>,<y2>} drags between two points), a view named by its
 * id name or by the text that it shows ({@code <view>#n} the n-th such); {@code key:back} presses the key on the
 * topmost window, {@code key:enter} is the keyboard's action key, {@code key:home} and {@code key:app_switch} send
 * the app to the background and back; {@code sleep:<seconds>} lets time pass; {@code start:<activity> [extras]}
 * starts the activity on the running app as {@code am start}, {@code broadcast:<action> [extras]} sends a broadcast
 * as {@code am broadcast}. A quoted step keeps its spaces. After the launch and each step the main looper runs,
 * frames laid out and drawn, the activities started come on top in the order started (with window focus; one started
 * for a result hands it back when it finishes; one that finishes is paused, stopped and destroyed; the system's image
 * chooser hands back the first picture of the gallery, the folder -Dstart.pictures names; the phone's crop writes the
 * picture given to the output asked) and the services started run, each toast is printed, until the server has been
 * quiet a moment (a few seconds at most). At the end it prints the activity on top and the texts of its shown windows
 * (or, when every activity has finished, of the last one), and writes a PNG of the screen.
 * <p>
 * Usage (README): {@code mvn -q test-compile exec:java -Dstart.args="[ActivityClass] [key=value ...] [--ei key 1 ...]
 * [tap:view] [type:view=text] [text:text] [key:back] [start:ActivityClass key=value ...] ..."}
 */
@RunWith(AppStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Keeps the server that main() started outside the sandbox, so that the start inside it reads the same one. */
    public static class Started {
        public static AppServer server;
    }

    /** Robolectric's runner, less the sandbox's own copy of the server and its holder. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("appserver.").doNotAcquireClass(Started.class.getName()).build();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        AppServer server = new AppServer().start();
        String answers = System.getProperty("server.answers", "");
        if (!answers.isEmpty()) {
            server.loadAnswers(new File(answers));
        }
        Started.server = server;
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        System.setProperty("javax.net.ssl.trustStore", AppServerCertificates.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", AppServerCertificates.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Maven may have used https in this JVM before (fetching plugins), with the JDK's own trust store: the default
        // SSL context (HttpURLConnection's) trusts the stand-in too, and the JDK's trust store cache turns to its
        // store here, once, not in a race of the app's first OkHttp clients. The JDK's TLS classes are made here,
        // before Robolectric puts Conscrypt first (under which they fail to initialize).
        SSLContext trusting = AppServerCertificates.trustingContext();
        SSLContext.setDefault(trusting);
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
        trusting.createSSLEngine();
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).init((KeyStore) null);
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private ActivityController<? extends Activity> focused;
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private int toastsSeen;
    /** The activities started for a result -> their callers. */
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers =
            new HashMap<>();
    /** After key:home, until key:app_switch. */
    private boolean background;
    private Bitmap screen;

    @Test
    public void start() throws Exception {
        AppServer server = Started.server;
        Mtop.setMtopDomain(server.tlsAddress(), server.tlsAddress(), server.tlsAddress());
        // as a device's player would: any source plays, where Robolectric's refuses unknown ones; a video clip of a
        // minute (longer than a run's steps wait), its first frame rendered a millisecond in
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(60_000, 0);
            clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });
        Context context = RuntimeEnvironment.getApplication();
        List<String> args = args(System.getProperty("start.args", ""));
        Intent intent = args.isEmpty() || isStep(args.get(0)) || args.get(0).contains("=")
                ? launcher(context) : new Intent(context, Class.forName(args.remove(0)));
        int i = extras(args, 0, intent);
        // as the tests mount it (and a phone has it): external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as a phone's: the pictures of its gallery (-Dstart.pictures=folder), listed by the media store
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY));
        // as a display's: a frame comes when its time has come, not at once (a screen that lays out each frame goes on)
        ShadowChoreographer.setPaused(true);
        launch(intent, null);
        settle(server);
        for (; i < args.size() && top() != null; i++) {
            String step = args.get(i);
            System.out.println("step: " + step);
            String what = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("start:") || step.startsWith("broadcast:")) {
                Intent started = step.startsWith("start:") ? new Intent(context, Class.forName(what))
                        : new Intent(what);
                i = extras(args, i + 1, started) - 1;
                if (step.startsWith("start:")) {
                    launch(started.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
                } else {
                    context.sendBroadcast(started);
                }
            } else if (step.equals("key:home")) { // the app goes to the background, its activity stopped
                background = true;
                focused = null;
                top().windowFocusChanged(false).userLeaving().pause().stop();
            } else if (step.equals("key:app_switch")) { // the app, picked in the recent apps, comes back
                background = false;
                top().restart().resume().postResume();
            } else if (step.equals("key:enter") && focusedView() != null && focusedView().onCheckIsTextEditor()) {
                // the keyboard's action key: the field's action (send, search, next...), else a new line
                EditorInfo editor = new EditorInfo();
                InputConnection input = focusedView().onCreateInputConnection(editor);
                int action = (editor.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 ? EditorInfo.IME_ACTION_NONE
                        : editor.imeOptions & EditorInfo.IME_MASK_ACTION;
                if (action != EditorInfo.IME_ACTION_NONE) {
                    input.performEditorAction(action);
                } else {
                    input.commitText("\n", 1);
                }
            } else if (step.startsWith("key:")) {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + what.toUpperCase());
                if (code == KeyEvent.KEYCODE_UNKNOWN) {
                    throw new IllegalArgumentException("no key " + step);
                }
                View window = windows(top().get()).get(0);
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    window.dispatchKeyEvent(new KeyEvent(action, code));
                }
            } else if (step.matches("tap:\\d+,\\d+")) { // as adb shell input tap x y: a touch at that point
                touch(what + "," + what);
            } else if (step.startsWith("tap:")) {
                tap(find(what));
            } else if (step.startsWith("type:")) {
                int eq = what.indexOf('=');
                View view = find(what.substring(0, eq < 0 ? what.length() : eq));
                view.requestFocus();
                ((TextView) view).setText(eq < 0 ? "" : what.substring(eq + 1));
            } else if (step.startsWith("text:")) { // as adb shell input text: into the field with focus, a char at a time
                for (int c = 0; c < what.length(); c = what.offsetByCodePoints(c, 1)) {
                    if (focusedView() == null || !focusedView().onCheckIsTextEditor()) {
                        throw new IllegalStateException("no field has focus for " + what.substring(c));
                    }
                    focusedView().onCreateInputConnection(new EditorInfo())
                            .commitText(what.substring(c, what.offsetByCodePoints(c, 1)), 1);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } else if (step.startsWith("swipe:") && what.matches("\\d+,\\d+,\\d+,\\d+")) {
                touch(what);
            } else if (step.startsWith("swipe:")) {
                swipe(find(what));
            } else if (step.startsWith("sleep:")) { // the time a user waits, passing on the wall clock and the phone's
                for (long until = System.currentTimeMillis() + (long) (Double.parseDouble(what) * 1000);
                     System.currentTimeMillis() < until; Thread.sleep(100)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            } else {
                throw new IllegalArgumentException("not a step: " + step);
            }
            settle(server);
        }

        Activity top = (top() != null ? top() : stack.get(stack.size() - 1)).get();
        if (top() == null) {
            System.out.println("every activity has finished" + (i < args.size() ? "; steps not taken: "
                    + args.subList(i, args.size()) : ""));
        }
        System.out.println((top() == null ? "last " : "") + "activity on top: " + top.getClass().getName()
                + (background ? " (in the background)" : ""));
        Bitmap bitmap = draw(top, true);
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    /**
     * Draws the shown windows of the activity on the screen, as the window manager puts them (at their gravity, with
     * the dim behind), as a frame on a phone is drawn; when asked, prints their texts.
     */
    private Bitmap draw(Activity activity, boolean print) {
        List<View> windows = windows(activity);
        View root = windows.get(windows.size() - 1);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (screen == null || screen.getWidth() != width || screen.getHeight() != height) {
            screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        screen.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(screen);
        for (int w = windows.size() - 1; w >= 0; w--) {
            View window = windows.get(w);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != root && print) {
                CharSequence name = params.getTitle();
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    name = dialog.getWindow().getDecorView() == window ? dialog.getClass().getName() : name;
                }
                System.out.println("window: " + name);
            }
            for (String text : print ? texts(window, new ArrayList<>()) : new ArrayList<String>()) {
                System.out.println("text: " + text);
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = frame(window, width, height);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            surfaces(window);
            Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
            if (attachInfo != null) { // the frame's time, as a phone's ViewRootImpl gives it before drawing
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
            window.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    /**
     * As a phone's renderer does on a TextureView's first frame (Robolectric has none): each shown one gets its
     * surface texture, and its listener is told it is available (a video player prepares its media then).
     */
    private static void surfaces(View view) {
        if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTexture() == null) {
            TextureView texture = (TextureView) view;
            texture.setSurfaceTexture(new SurfaceTexture(false));
            if (texture.getSurfaceTextureListener() != null) {
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(),
                        texture.getWidth(), texture.getHeight());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Where the window manager puts the window on a screen of that size. */
    private static Rect frame(View window, int width, int height) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Rect frame = new Rect();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, width, height),
                params.x, params.y, frame);
        return frame;
    }

    /**
     * A touch from x1,y1 to x2,y2 of the screen, as adb shell input tap x y (the same point) or swipe x1 y1 x2 y2,
     * through the topmost window at the first point.
     */
    private void touch(String points) {
        String[] xy = points.split(",");
        int x1 = Integer.parseInt(xy[0]), y1 = Integer.parseInt(xy[1]);
        int x2 = Integer.parseInt(xy[2]), y2 = Integer.parseInt(xy[3]);
        List<View> windows = windows(top().get());
        View root = windows.get(windows.size() - 1);
        for (View window : windows) {
            Rect frame = frame(window, root.getWidth(), root.getHeight());
            if (frame.contains(x1, y1) || window == root) {
                drag(window, x1 - frame.left, y1 - frame.top, x2 - frame.left, y2 - frame.top);
                return;
            }
        }
    }

    /**
     * A finger from one point of the window to another: down, moves over 100 ms where the points differ, and up.
     */
    private static void drag(View window, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        int moves = x1 == x2 && y1 == y2 ? 1 : 10;
        for (int step = 0; step <= moves; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                    : step == moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x1 + (x2 - x1) * step / moves, y1 + (y2 - y1) * step / moves, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The args split at spaces; a part quoted with "..." or '...' keeps its spaces and loses its quotes. */
    private static List<String> args(String line) {
        List<String> args = new ArrayList<>();
        Matcher arg = Pattern.compile("(?:[^\\s\"']+|\"[^\"]*\"|'[^']*')+").matcher(line);
        while (arg.find()) {
            args.add(arg.group().replaceAll("\"([^\"]*)\"|'([^']*)'", "$1$2"));
        }
        return args;
    }

    private static boolean isStep(String arg) {
        return arg.matches("(tap|type|text|key|swipe|sleep|start|broadcast):.*");
    }

    /**
     * Puts the extras from index i on the intent, as am takes them: key=value a string, --ei/--el/--ez key value an
     * int, long or boolean; returns the index of the first other arg.
     */
    private static int extras(List<String> args, int i, Intent intent) {
        for (; i < args.size() && !isStep(args.get(i)); i++) {
            String arg = args.get(i);
            if (arg.matches("--e[ilz]") && i + 2 < args.size()) {
                String key = args.get(++i);
                String value = args.get(++i);
                if (arg.equals("--ei")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (arg.equals("--el")) {
                    intent.putExtra(key, Long.parseLong(value));
                } else {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                }
            } else if (arg.contains("=")) {
                intent.putExtra(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else {
                break;
            }
        }
        return i;
    }

    private static Intent launcher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest marks no MAIN/LAUNCHER activity");
        }
        return intent;
    }

    /** Starts the activity on top; one started for a result (by the caller) hands it back when it finishes. */
    private void launch(Intent intent, ShadowActivity.IntentForResult forResult) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> caller = top();
        ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent);
        stack.add(started);
        if (forResult != null && forResult.requestCode >= 0 && caller != null) {
            callers.put(started, caller);
        }
        started.setup();
        windowFocus();
    }

    /** The activity on top: the last one launched that has not finished (null when every one has). */
    private ActivityController<? extends Activity> top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing() && !stack.get(i).get().isDestroyed()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /**
     * As on a device: a finished activity started for a result hands it to its caller; the lowest activity not
     * finished is the task's root; each one's current focus is the view that has focus in its window; the activity
     * on top has window focus, and the one that had it (now covered, or the app in the background) loses it; a
     * finished activity is paused, stopped and destroyed.
     */
    private void windowFocus() {
        for (ActivityController<? extends Activity> activity : new ArrayList<>(callers.keySet())) {
            if (activity.get().isFinishing()) { // its result, to the caller's onActivityResult
                ShadowActivity finished = shadowOf(activity.get());
                shadowOf(callers.remove(activity).get()).receiveResult(activity.getIntent(), finished.getResultCode(),
                        finished.getResultIntent());
            }
        }
        ActivityController<? extends Activity> top = background ? null : top();
        boolean root = true;
        for (ActivityController<? extends Activity> activity : stack) {
            if (!activity.get().isFinishing() && !activity.get().isDestroyed()) {
                shadowOf(activity.get()).setIsTaskRoot(root);
                shadowOf(activity.get()).setCurrentFocus(activity.get().getWindow().getDecorView().findFocus());
                root = false;
            }
        }
        if (top != null && top != focused && top.get().getWindow().getDecorView().isAttachedToWindow()) {
            if (focused != null) {
                focused.windowFocusChanged(false);
            }
            focused = top;
            top.windowFocusChanged(true);
        }
        for (ActivityController<? extends Activity> activity : stack) {
            if (activity.get().isFinishing() && !activity.get().isDestroyed()) {
                if (activity == focused) {
                    focused = null;
                    activity.windowFocusChanged(false);
                }
                activity.pause().stop().destroy();
            }
        }
    }

    /** Runs the service that the intent names as a device would: created once, its start command (or intent) run. */
    private void run(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> service = services.get(cls);
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create();
            services.put(cls, service);
        }
        System.out.println("service: " + cls.getName());
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Runs the main looper, prints the toasts shown, brings the activities started on top and runs the services
     * started, until the server has had no request for 1.5 s and nothing was started (8 s at most).
     */
    private void settle(AppServer server) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 8000;
        long quietSince = System.currentTimeMillis();
        int seen = server.requests.size();
        while (System.currentTimeMillis() < end) {
            for (int frame = 0; frame < 6; frame++) { // as on a phone: frames laid out and drawn, animations run
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (top() != null && !background) {
                    draw(top().get(), false);
                }
            }
            List<Toast> toasts = shadowOf(application).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                Toast toast = toasts.get(toastsSeen);
                String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
                System.out.println("toast: " + (text != null || toast.getView() == null ? text
                        : String.join(" ", texts(toast.getView(), new ArrayList<>()))));
            }
            // the activities started, newest last (as they come on top), each with its request code
            List<Intent> started = new ArrayList<>();
            List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
            for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
                started.add(0, next);
                forResults.add(0, shadowOf(stack.get(0).get()).getNextStartedActivityForResult());
            }
            Intent service = started.isEmpty() ? shadowOf(application).getNextStartedService() : null;
            if (!started.isEmpty()) {
                for (int i = 0; i < started.size(); i++) {
                    if (started.get(i).getComponent() != null) {
                        System.out.println("started: " + started.get(i).getComponent().getClassName());
                        launch(started.get(i), forResults.get(i));
                    } else if (choosesImage(started.get(i)) && forResults.get(i).requestCode >= 0 && top() != null) {
                        choose(top(), forResults.get(i).intent);
                    } else if ("com.android.camera.action.CROP".equals(started.get(i).getAction())
                            && forResults.get(i).requestCode >= 0 && top() != null) {
                        crop(top(), forResults.get(i).intent);
                    }
                }
                quietSince = System.currentTimeMillis();
            } else if (service != null && service.getComponent() != null) {
                run(service);
                quietSince = System.currentTimeMillis();
            } else if (server.requests.size() != seen) {
                seen = server.requests.size();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            windowFocus();
            Thread.sleep(50);
        }
    }

    /** An intent for the system's image chooser: to pick or get an image (by its type, or the gallery's address). */
    private static boolean choosesImage(Intent intent) {
        String type = intent.getType() != null ? intent.getType() : String.valueOf(intent.getData());
        return (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                && (type.startsWith("image/") || type.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    /**
     * The system's image chooser, as a user picks in it: the first picture of the gallery (newest first) goes back
     * to the caller's onActivityResult; with none, the user backs out (cancelled).
     */
    private static void choose(ActivityController<? extends Activity> caller, Intent request) {
        Intent picked = null;
        try (Cursor first = caller.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (first.moveToFirst()) {
                picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        first.getLong(0)));
            }
        }
        System.out.println("chooser: " + request.getAction() + " " + (picked != null ? picked.getData() : "cancelled"));
        shadowOf(caller.get()).receiveResult(request, picked != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                picked);
    }

    /**
     * The phone's crop, as a user takes the whole picture in it: the given picture (the intent's data), scaled to
     * the asked outputX by outputY, is written to the asked output (EXTRA_OUTPUT) and, when return-data is asked,
     * handed back as the "data" bitmap; one that can't be read is cancelled.
     */
    private static void crop(ActivityController<? extends Activity> caller, Intent request) {
        Intent cropped = new Intent();
        String failed = null;
        try (InputStream in = caller.get().getContentResolver().openInputStream(request.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            int width = request.getIntExtra("outputX", 0);
            int height = request.getIntExtra("outputY", 0);
            if (width > 0 && height > 0) {
                picture = Bitmap.createScaledBitmap(picture, width, height, true);
            }
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (OutputStream out = caller.get().getContentResolver().openOutputStream(output)) {
                    picture.compress("PNG".equals(request.getStringExtra("outputFormat")) ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG, 90, out);
                }
                cropped.setData(output);
            }
            if (request.getBooleanExtra("return-data", false)) {
                cropped.putExtra("data", picture);
            }
        } catch (Exception e) {
            failed = String.valueOf(e);
        }
        System.out.println("crop: " + request.getData() + (failed != null ? " cancelled (" + failed + ")"
                : " to " + (cropped.getData() != null ? cropped.getData() : "the data bitmap")));
        shadowOf(caller.get()).receiveResult(request, failed == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                failed == null ? cropped : null);
    }

    /**
     * The phone's gallery, for the "media" authority (Robolectric's media store has none): the images of the folder
     * that -Dstart.pictures names, as MediaStore.Images.Media rows (_id, _display_name, _data, _size, width, height,
     * mime_type, date_added) of the external volume, one by its address (its file read there); other media have
     * none.
     */
    public static class Gallery extends ContentProvider {
        private final SQLiteDatabase images = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT,"
                    + " _size INTEGER, width INTEGER, height INTEGER, mime_type TEXT, date_added INTEGER)");
            File[] files = new File(System.getProperty("start.pictures", "")).listFiles();
            files = files != null ? files : new File[0];
            Arrays.sort(files);
            for (File file : files) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                if (bounds.outMimeType != null) {
                    ContentValues row = new ContentValues();
                    row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                    row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    row.put(MediaStore.Images.Media.SIZE, file.length());
                    row.put(MediaStore.Images.Media.WIDTH, bounds.outWidth);
                    row.put(MediaStore.Images.Media.HEIGHT, bounds.outHeight);
                    row.put(MediaStore.Images.Media.MIME_TYPE, bounds.outMimeType);
                    row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
                    images.insert("images", null, row);
                }
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!uri.getPathSegments().contains("images")) {
                return null;
            }
            if (uri.getLastPathSegment().matches("\\d+")) {
                selection = MediaStore.Images.Media._ID + " = ?";
                args = new String[]{uri.getLastPathSegment()};
            }
            return images.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            try (Cursor row = query(uri, new String[]{MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
                return row != null && row.moveToFirst() ? row.getString(0) : null;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (row == null || !row.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The shown windows of the activity, topmost first: its dialogs and popup windows (over it whatever their order
     * of adding, as the window manager puts them), then its own.
     */
    private static List<View> windows(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<IBinder> tokens = new ArrayList<>(Arrays.asList(activity.getActivityToken(), decor.getWindowToken()));
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (root != decor && root.isShown() && token != null && tokens.contains(token)) {
                windows.add(0, root);
                tokens.add(root.getWindowToken()); // a popup window over a dialog
            }
        }
        return windows;
    }

    /**
     * The shown view of the topmost window that has it (the activity on top's dialogs and popup windows, then its own,
     * then those of the activities under it), by id name, else the shown text view that shows the name; name#n names
     * the n-th such view of that window, in the order laid out.
     */
    private View find(String name) {
        Matcher numbered = Pattern.compile("(.*)#(\\d+)").matcher(name);
        int n = numbered.matches() ? Integer.parseInt(numbered.group(2)) : 1;
        name = numbered.matches() ? numbered.group(1) : name;
        Activity top = top().get();
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        for (int a = stack.size() - 1; a >= 0; a--) {
            if (stack.get(a).get().isFinishing() || stack.get(a).get().isDestroyed()) {
                continue;
            }
            for (View window : windows(stack.get(a).get())) {
                List<View> views = id != 0 ? find(window, id, null, new ArrayList<>()) : new ArrayList<>();
                if (views.isEmpty()) {
                    find(window, 0, name, views);
                }
                if (views.size() >= n) {
                    return views.get(n - 1);
                }
            }
        }
        throw new IllegalStateException("no view " + name + (n > 1 ? "#" + n : "") + " shown on "
                + top.getClass().getName());
    }

    private static List<View> find(View view, int id, String text, List<View> found) {
        if (view.isShown()) {
            if (id != 0 ? view.getId() == id
                    : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
        return found;
    }

    /** The view that has focus in the topmost window of the activity on top that has one, null when none has. */
    private View focusedView() {
        for (View window : windows(top().get())) {
            if (window.findFocus() != null) {
                return window.findFocus();
            }
        }
        return null;
    }

    /**
     * Swipes a finger across the view from right to left, as adb shell input swipe does (a pager turns to its next
     * page), through the window that holds it.
     */
    private static void swipe(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        drag(view.getRootView(), at[0] + view.getWidth() * 0.9f, y, at[0] + view.getWidth() * 0.1f, y);
    }

    /**
     * Taps the view as a touch does: the nearest view that takes clicks clicks; on a row of a ListView or GridView
     * that takes none, the list's item click for that row; on such a row of a RecyclerView, a touch at the view's
     * middle (its item touch listeners take it). A field gets focus as under a finger.
     */
    private static void tap(View found) {
        View view = found;
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.getParent() instanceof RecyclerView) {
                View list = (View) view.getParent();
                int[] in = new int[2];
                int[] at = new int[2];
                list.getLocationInWindow(in);
                found.getLocationInWindow(at);
                long now = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] - in[0] + found.getWidth() / 2f,
                            at[1] - in[1] + found.getHeight() / 2f, 0);
                    list.dispatchTouchEvent(touch);
                    touch.recycle();
                }
                return;
            }
            view = (View) view.getParent();
        }
        // as a finger lifts: a view that takes focus in touch mode takes it, and is clicked only once it has it
        if (!(view.isFocusable() && view.isFocusableInTouchMode() && !view.isFocused() && view.requestFocus())) {
            view.performClick();
        }
    }

    /** The texts that the view and its children show, where they are not hidden, in order. */
    private static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
        return texts;
    }
}
