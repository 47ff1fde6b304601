package com.mimedex.hxys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.daimajia.slider.library.SliderLayout;
import com.mimedex.hxys.network.HttpClientManager;
import com.mimedex.hxys.network.RequestHelper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs in-process (reset to its seed before each test), and
 * the app runs under Robolectric with AppApplication, its network answers arriving on the main looper.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
    /** Loads the stand-in server outside the sandboxes, so tests of every configuration share one live server. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("standin.").build();
        }
    }

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.startShared();
    }

    /** The activities that this test started. */
    private static final List<Activity> started = new ArrayList<>();

    /** Each test starts with the server back at its seed, in a fresh process. */
    @Before
    public void resetServer() throws Exception {
        server.reset();
        freshProcess();
    }

    /** What a restart of the app's process does: its singletons are made anew. */
    protected static void freshProcess() throws Exception {
        Field f = HttpClientManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, new HttpClientManager(null));
        f = RequestHelper.class.getDeclaredField("context");
        f.setAccessible(true);
        f.set(RequestHelper.getInstance(), RuntimeEnvironment.getApplication());
    }

    /**
     * The process ends with the test: answers still on their way are cancelled, the home slider's timer
     * stops, and the main looper runs until images loading in the background have arrived. Posted later,
     * they would run in the next test's setup, before its app exists. ButterKnife's click debouncing also
     * re-enables clicks from a main-looper post, shared by all tests.
     */
    @After
    public void runPendingPosts() throws InterruptedException {
        AppApplication.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        for (Activity activity : started) {
            SliderLayout slider = activity.findViewById(R.id.slider);
            if (slider != null) {
                slider.stopAutoCycle();
            }
        }
        started.clear();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0; quiet < 10; quiet = main.isIdle() ? quiet + 1 : 0) {
            main.idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (and the clock) until the condition holds, or fails after 15 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), cls.getName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        started.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the activity starts another one and returns that intent. */
    protected static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        assertNotNull(intent);
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
