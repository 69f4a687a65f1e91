// Plays the uni-app (Weex) host's part under Robolectric, for the example and the tests: it builds the
// host Activity, creates modules by class name with their WXSDKInstance, calls @JSMethods on the UI
// thread or, for uiThread = false, on a worker thread as the JS thread would, opens the app's own pages
// that a call starts (Robolectric only records them) and hands each result back to the module's
// onActivityResult when the page finishes. As in the host, a callback answers once by invoke and more
// often only by invokeAndKeepAlive; destroy() tells each module that the host Activity is gone.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

public class UniHost {

    private static final long BOUND_MS = 15000;
    private static final long QUIET_MS = 150;
    private static final String[] PACKAGES = {"io.dcloud.uniplugin.", "com.raltatec.dmjl.", ""};

    public final Activity activity;
    private final ActivityController<Activity> controller;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();
    private final List<Page> pages = new ArrayList<>();
    private final List<Thread> jsThreads = new CopyOnWriteArrayList<>();
    private WXModule calling;
    private long busyAt;

    private static class Page {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final WXModule module;

        Page(ActivityController<? extends Activity> controller, int requestCode, WXModule module) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.module = module;
        }
    }

    public UniHost() {
        ShadowLog.stream = System.out;
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    /** The module of that class name (RequestModule, DownloadModule or a full name), created once. */
    public WXModule module(String name) throws ReflectiveOperationException {
        WXModule module = modules.get(name);
        if (module == null) {
            for (String pkg : PACKAGES) {
                try {
                    module = (WXModule) Class.forName(pkg + name).getDeclaredConstructor().newInstance();
                    break;
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            if (module == null) {
                throw new ClassNotFoundException(name);
            }
            module.mWXSDKInstance = new WXSDKInstance(activity);
            modules.put(name, module);
        }
        return module;
    }

    /**
     * Calls the @JSMethod as JS does and waits until nothing more happens. The list keeps what the
     * callback receives, also later (a heartbeat's ticks).
     */
    public List<Object> call(String moduleName, String methodName, JSONObject options) throws Exception {
        final WXModule module = module(moduleName);
        Method method = null;
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(JSMethod.class)) {
                method = m;
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(moduleName + "." + methodName);
        }
        final String label = moduleName + "." + methodName;
        final List<Object> received = new CopyOnWriteArrayList<>();
        final AtomicBoolean released = new AtomicBoolean();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
                released.set(true);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                if (released.get()) {
                    System.out.println("[host] " + label + " answered after its callback was released");
                    return;
                }
                received.add(data);
                System.out.println("[js] " + label + " <- " + JSON.toJSONString(data));
            }
        };
        final Object[] args = method.getParameterCount() == 0 ? new Object[0] : new Object[]{options, callback};
        final Method target = method;
        calling = module;
        Runnable invoke = new Runnable() {
            @Override
            public void run() {
                try {
                    target.invoke(module, args);
                } catch (Exception e) {
                    System.out.println("[host] " + label + " threw " + e.getCause());
                }
            }
        };
        if (method.getAnnotation(JSMethod.class).uiThread()) {
            invoke.run();
        } else {
            Thread js = new Thread(invoke, "JSThread");
            jsThreads.add(js);
            js.start();
        }
        settle();
        return received;
    }

    /** Runs the host until nothing has happened for a moment. */
    public void settle() {
        busyAt = System.currentTimeMillis();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return System.currentTimeMillis() - busyAt > QUIET_MS;
            }
        });
    }

    /** Runs the host (main looper, pages, results) until done, within a bound; returns done. */
    public boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + BOUND_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The pages that calls opened and that are still open. */
    public List<Activity> openPages() {
        List<Activity> open = new ArrayList<>();
        for (Page page : pages) {
            open.add(page.controller.get());
        }
        return open;
    }

    /** Leaves every open page, as the user would, and hands back the results. */
    public void leavePages() {
        for (Page page : pages) {
            page.controller.get().finish();
        }
        settle();
    }

    /** Destroys the host Activity and tells each module, as the host does when its page closes. */
    public void destroy() {
        controller.pause().stop().destroy();
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
        }
        settle();
    }

    private void step() {
        ShadowActivity host = shadowOf(activity);
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idle();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        for (Thread js : jsThreads) {
            if (js.isAlive()) {
                busy = true;
            } else {
                jsThreads.remove(js);
            }
        }
        ShadowActivity.IntentForResult started;
        while ((started = host.getNextStartedActivityForResult()) != null) {
            busy = true;
            System.out.println("[host] started " + started.intent);
            open(started);
        }
        for (Page page : new ArrayList<>(pages)) {
            Activity activity = page.controller.get();
            if (activity.isFinishing()) {
                busy = true;
                pages.remove(page);
                page.controller.pause().stop().destroy();
                ShadowActivity shadow = shadowOf(activity);
                if (page.requestCode >= 0) {
                    page.module.onActivityResult(page.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
            }
        }
        if (busy) {
            busyAt = System.currentTimeMillis();
        }
    }

    /** Opens the app's own page that a call started; another app's page is only recorded. */
    private void open(ShadowActivity.IntentForResult started) {
        ComponentName component = started.intent.getComponent();
        if (component == null || !component.getPackageName().equals(activity.getPackageName())) {
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            pages.add(new Page(Robolectric.buildActivity(cls, started.intent).setup(), started.requestCode, calling));
        } catch (ClassNotFoundException e) {
            System.out.println("[host] no page " + component.getClassName());
        }
    }
}
