package com.example.jgxixin;

import gateway.GatewayServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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
}
