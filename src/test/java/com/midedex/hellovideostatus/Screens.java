package com.midedex.hellovideostatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.video.common.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the stub server of stubs/server, points the server setting at it and opens video screens. */
final class Screens {
    /** What the server printed after its first line, such as its REPORT lines. */
    static final List<String> serverOutput = new ArrayList<>();

    static {
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // The server's first output line must hold its address, from "http" to the end.
            final Process server = new ProcessBuilder(java, "stubs/server/VideoServer.java", "0")
                    .redirectErrorStream(true).start();
            // The server would otherwise outlive the test JVM.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Blocks until the server prints. If it exits first, first is null and loading Screens
            // fails.
            String first = out.readLine();
            System.out.println(first);
            // Must be set before ServerConfig is first used, because that class reads it only
            // once.
            System.setProperty("server.url", first.substring(first.indexOf("http")));
            // Keeps draining the output so the server never blocks writing. serverOutput is locked
            // because the tests read it from their own thread.
            Thread reader = new Thread(() -> out.lines().forEach(line -> {
                System.out.println(line);
                synchronized (serverOutput) {
                    serverOutput.add(line);
                }
            }));
            // A daemon, so it never keeps the JVM alive.
            reader.setDaemon(true);
            reader.start();
        } catch (Exception e) {
            // A failed start fails the loading of Screens, and so every test that uses it.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Screens() {
    }

    /** AppState is static: puts back what the tests rely on. */
    static void resetAppState() {
        AppState.adCounter = 0;
        AppState.currentPage = 1;
        AppState.backPressCount = 0;
    }

    /** Opens the video screen as the app's list does, and lets its related list arrive. */
    static ActivityController<VideoClass> open(int video, String name, String views, String lan) {
        return open(new Intent(RuntimeEnvironment.getApplication(), VideoClass.class)
                .putExtra("video", video).putExtra("name", name).putExtra("views", views).putExtra("lan", lan));
    }

    static ActivityController<VideoClass> open(Intent intent) {
        ActivityController<VideoClass> screen = Robolectric.buildActivity(VideoClass.class, intent).setup();
        // Waits until the adapter is set, taken as the related list having arrived.
        waitFor("the related list", () -> screen.get().adapter != null);
        return screen;
    }

    /** Runs the main looper until done holds, while the background threads work. */
    static void waitFor(String what, BooleanSupplier done) {
        // Gives up after 15 s, naming what never came.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the main-thread tasks queued so far, such as results posted from background
            // threads; the paused looper runs none by itself.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short pause lets background threads work between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
