package com.aldemex.weexframe;

import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.app.JXApplication;
import com.aldemex.weexframe.app.MMKVHelper;
import com.blankj.rxbus.RxBus;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Test harness: the back end on 127.0.0.1, pointed at by the setting the program reads at start
 * (started before the application), a signed-in user, views that record what presenters tell them,
 * and waiting for answers that arrive on the main looper.
 */
public final class Backend {

    public static BackendServer server;

    /** Starts the back end and points the program's setting at it; call from @BeforeClass. */
    public static BackendServer start() throws Exception {
        // A test class starts the program afresh: screens of earlier classes keep their RxBus
        // subscriptions (nothing unregisters them in a process that lives on), so they go first.
        for (String name : new String[]{"subscriptions", "stickyEvents"}) {
            java.lang.reflect.Field field = com.blankj.rxbus.RxBus.class.getDeclaredField(name);
            field.setAccessible(true);
            Object held = field.get(com.blankj.rxbus.RxBus.getDefault());
            if (held instanceof java.util.Collection) {
                ((java.util.Collection<?>) held).clear();
            } else {
                ((java.util.Map<?, ?>) held).clear();
            }
        }
        server = new BackendServer();
        server.start(0, 0);
        System.setProperty(JXApplication.KEY_API_BASE_URL, server.getBaseUrl());
        return server;
    }

    public static void stop() {
        server.stop();
        System.clearProperty(JXApplication.KEY_API_BASE_URL);
    }

    /** A user of the back end, signed in on this device (token and user id in MMKV); returns the id. */
    public static String signIn(String phone, String name) {
        String id = server.addUser(phone, "secret1", name);
        MMKVHelper.saveUserId(id);
        MMKVHelper.saveToken(server.issueToken(id));
        return id;
    }

    /** A list laid out on a 1080 x 1920 screen, and the row at the position. */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A field declared by the object's class, whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** What is posted on an RxBus tag from now on. */
    public static List<Object> events(String tag) {
        final List<Object> events = new ArrayList<>();
        RxBus.getDefault().subscribe(events, tag, new RxBus.Callback<Object>() {
            @Override
            public void onEvent(Object o) {
                events.add(o);
            }
        });
        return events;
    }

    /** A view of the given contract that records each call. */
    public static final class View<V> implements InvocationHandler {
        public final V view;
        public final List<Object[]> calls = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public View(Class<V> contract) {
            view = (V) Proxy.newProxyInstance(contract.getClassLoader(), new Class[]{contract}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
            }
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            return null;
        }

        /** Waits for the call of that name and returns its arguments (index 1 on). */
        public Object[] await(final String method) throws Exception {
            Backend.await(() -> find(method) != null);
            return find(method);
        }

        public Object[] find(String method) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i)[0].equals(method)) {
                    return calls.get(i);
                }
            }
            return null;
        }
    }
}
