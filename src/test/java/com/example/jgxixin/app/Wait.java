package com.example.jgxixin.app;

import com.example.jgxixin.Screens;

import java.util.concurrent.Callable;

/** Runs the main looper until what a test waits for has happened, or ms milliseconds have passed. */
final class Wait {
    private Wait() {
    }

    static boolean until(Callable<Boolean> condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() >= end) {
                    return false;
                }
                Screens.idle(50);
            }
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
