package com.brivelin.laimaemployee;

import android.os.Looper;

import com.brivelin.laimaemployee.nohttp.CallServer;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh stubs/server on a free port for each test and points the app at it, on a fresh event bus. */
public class ServerRule extends ExternalResource {
    public ShopServer server;

    @Override
    protected void before() {
        // Activities of earlier tests in the same sandbox would stay subscribed to the static bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        start();
    }

    /** Starts a fresh server on a free port and points the app at it; after a stop, the network is back. */
    public void start() {
        server = ShopServer.start(0);
        System.setProperty("server", "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        // A reply or image still on its way would reach the main looper during the next test's set-up.
        try {
            waitForAnswers();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Lets ButterKnife's posted re-enable of clicks run; its flag is static and would stay off.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("server");
        server.stop();
    }

    /** Runs the main looper until every request the app has sent, images included, is answered (before a test stops the server). */
    public static void waitForAnswers() throws Exception {
        ThreadPoolExecutor pool = ReflectionHelpers.getField(
                ReflectionHelpers.getField(CallServer.getRequestInstance(), "requestQueue"), "executor");
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        Map<?, ?> imageLoads = glide == null ? Collections.emptyMap()
                : ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs");
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && imageLoads.isEmpty());
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
