package com.example.jgxixin;

import gateway.GatewayServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric with the stand-in gateway server running in the same JVM: the server's classes stay
 * outside the Android sandbox, and the app is pointed at it through the jgxixin.server setting.
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        if (System.getProperty("jgxixin.server") == null) {
            GatewayServer server = GatewayServer.start(0);
            System.setProperty("jgxixin.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("gateway").build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /**
     * ButterKnife turns clicks off after each one until a post to the main looper turns them on
     * again; a test that ends before that post runs must not leave them off for the next test.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            try {
                Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
