package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.AppServerCertificates;
import mtopsdk.mtop.intf.Mtop;

/**
 * The start: the host's part, as Android would start the app. It starts the stand-in for the app's server
 * (appserver.AppServer, with the answers of -Dserver.answers=folder) and points the JVM's proxy settings at it, so
 * the app's own hosts reach it (https through it, trusted through javax.net.ssl.trustStore), and the MTOP gateway's
 * domain. Robolectric then creates the application class that the manifest names; this launches the MAIN/LAUNCHER
 * activity (or the activity given, with string extras, as {@code am start} would), and takes the steps given, as
 * {@code adb shell input} would, on the activity on top: {@code tap:<view>} clicks the view, {@code type:<view>=<text>}
 * puts the text in the field, a view named by its id name or by the text that it shows. After the launch and each
 * step the main looper runs, and the activities started come on top, until the server has been quiet a moment (a
 * few seconds at most). At the end it prints the activity on top and the texts of its visible views, and writes a
 * PNG of the screen.
 * <p>
 * Usage (README): {@code mvn -q test-compile exec:java -Dstart.args="[ActivityClass] [key=value ...] [tap:view]
 * [type:view=text] ..."}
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
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<Activity> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        AppServer server = Started.server;
        Mtop.setMtopDomain(server.tlsAddress(), server.tlsAddress(), server.tlsAddress());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = null;
        List<String> steps = new ArrayList<>();
        for (String arg : System.getProperty("start.args", "").trim().split("\\s+")) {
            if (arg.isEmpty()) {
                continue;
            }
            if (arg.startsWith("tap:") || arg.startsWith("type:")) {
                steps.add(arg);
            } else if (intent == null && !arg.contains("=")) {
                intent = new Intent(context, Class.forName(arg));
            } else {
                if (intent == null) {
                    intent = launcher(context);
                }
                int eq = arg.indexOf('=');
                intent.putExtra(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        launch(intent != null ? intent : launcher(context));
        settle(server);
        for (String step : steps) {
            Activity top = top();
            if (step.startsWith("tap:")) {
                View view = find(top, step.substring(4));
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent(); // as a touch does: the nearest view that takes clicks
                }
                System.out.println("step: " + step);
                view.performClick();
            } else {
                int eq = step.indexOf('=');
                View view = find(top, step.substring(5, eq < 0 ? step.length() : eq));
                System.out.println("step: " + step);
                view.requestFocus();
                ((TextView) view).setText(eq < 0 ? "" : step.substring(eq + 1));
            }
            settle(server);
        }

        Activity top = top();
        System.out.println("activity on top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        printTexts(root);

        String png = System.getProperty("start.png", "target/screen.png");
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    private static Intent launcher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest marks no MAIN/LAUNCHER activity");
        }
        return intent;
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** The activity on top: the last one launched that has not finished. */
    private Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing() && !stack.get(i).isDestroyed()) {
                return stack.get(i);
            }
        }
        throw new IllegalStateException("every activity has finished");
    }

    /**
     * Runs the main looper and brings the activities started on top, until the server has had no request for 1.5 s
     * and nothing was started (8 s at most).
     */
    private void settle(AppServer server) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 8000;
        long quietSince = System.currentTimeMillis();
        int seen = server.requests.size();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = null;
            for (int i = stack.size() - 1; i >= 0 && next == null; i--) {
                next = shadowOf(stack.get(i)).getNextStartedActivity();
            }
            if (next == null) {
                next = shadowOf(application).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                launch(next);
                quietSince = System.currentTimeMillis();
            } else if (server.requests.size() != seen) {
                seen = server.requests.size();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** The shown view of the activity whose id name is the name, else the shown text view that shows the name. */
    private static View find(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id != 0 ? find(root, id, null) : null;
        if (view == null) {
            view = find(root, 0, name);
        }
        if (view == null) {
            throw new IllegalStateException("no view " + name + " shown on " + activity.getClass().getName());
        }
        return view;
    }

    private static View find(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
