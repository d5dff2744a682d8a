/*
 * main starts the gateway server on the port given as the first argument, or 0, and sets
 * jgxixin.server before JUnit runs, so AppRunner's static block reuses it. It picks Robolectric's
 * graphics mode from whether a native runtime exists for this machine, runs Launch through
 * JUnitCore, prints failure traces, stops the server and exits with 0 only on success. Launch
 * grants permissions, opens the launcher activity and follows its screens until they settle. It
 * then prints the final screen's class and its visible text and, in native mode only, draws the
 * screen into a PNG.
 */
package com.example.jgxixin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in gateway server on 127.0.0.1, then launches the
 * manifest's launcher activity with the real MyApplication under Robolectric, follows the screens it
 * opens, prints the one it settles on with its visible text, and saves it as target/screen.png.
 */
public class StartApp {
    public static void main(String[] args) {
        // A first argument that is not a number throws NumberFormatException before anything
        // starts.
        GatewayServer server = GatewayServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("jgxixin.server", "http://127.0.0.1:" + server.port() + "/");
        System.out.println("stand-in server: http://127.0.0.1:" + server.port() + "/");
        // Robolectric draws real pixels only where its native runtime exists for this machine.
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        boolean drawn = StartApp.class.getResource("/native/linux/" + arch + "/librobolectric-nativeruntime.so") != null;
        // The property must be set before JUnitCore starts, because Robolectric reads it when it
        // sets up the run.
        System.setProperty("robolectric.graphicsMode", drawn ? "NATIVE" : "LEGACY");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The exit status is 0 only when the test passed, so scripts can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // The user grants the permissions the first screen asks for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
            // The start intent comes from the package manager's launcher entry, as a home screen
            // would build it.
            Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Screens are followed until 3 s pass without a new one.
            Activity screen = Screens.settle(Screens.open(start), 3000);
            System.out.println("screen: " + screen.getClass().getName());
            System.out.println(Screens.text(screen));
            // In LEGACY mode drawing produces no real pixels, so the PNG is skipped and the run
            // still counts as passed.
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                System.out.println("no PNG: Robolectric has no native graphics for this machine");
                return;
            }
            View root = screen.getWindow().getDecorView();
            // The decor view must have a non-zero size, since createBitmap rejects zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            // The target directory must already exist, or opening the stream throws.
            // try-with-resources closes the stream in every case.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getAbsolutePath());
        }
    }
}
