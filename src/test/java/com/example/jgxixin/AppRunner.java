/*
 * A Robolectric runner that starts the gateway server once per JVM in its static initializer and
 * publishes the server's URL in jgxixin.server, unless that property is already set. The gateway
 * package is kept out of the sandbox class loader, so test code inside the sandbox sees the same
 * server class and its running instance. Before every test it switches views to real animations
 * and re-enables ButterKnife clicks in the sandbox's own copies of those classes.
 */
package com.example.jgxixin;

import gateway.GatewayServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric with the stand-in gateway server running in the same JVM: the server's classes stay
 * outside the Android sandbox, and the app is pointed at it through the jgxixin.server setting.
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        // A caller that has already started a server and set the property, such as StartApp's
        // main, keeps its own server, and no second one is started.
        if (System.getProperty("jgxixin.server") == null) {
            GatewayServer server = GatewayServer.start(0);
            // The URL is built from whatever port start(0) ended up with, and it carries the
            // trailing slash the app joins paths onto.
            System.setProperty("jgxixin.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under gateway are loaded by the parent loader, so GatewayServer.running() inside
        // a test returns the server started above.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("gateway").build();
    }

    /**
     * View animations run as on a device (advanced by drawing) rather than stepped to their end:
     * stepping never ends for the repeating pulse (voice_button_anim) that the stamp screens start.
     * ButterKnife's clicks are enabled again: a test that ends right after a click leaves them off
     * (the runnable that turns them back on is dropped with the main looper), which would make
     * every click of the following tests do nothing.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The sandbox has its own copy of ShadowView, so the static setter must be called
        // reflectively on the bootstrapped class for the app's views to see it.
        sandbox.bootstrappedClass(ShadowView.class)
                .getMethod("setUseRealViewAnimations", boolean.class).invoke(null, true);
        // The field is reached through the sandbox's class loader because that copy of the class
        // is the one the app's click listeners read.
        Field enabled = sandbox.getRobolectricClassLoader()
                .loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
