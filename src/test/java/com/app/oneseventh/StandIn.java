/*
 * Shared test helpers. One starts a server process on generated data and points both of ApiUrl's
 * hosts at it. Another idles the main looper until a condition holds, and the third checks the
 * next activity a test expects to have been started.
 */
package com.app.oneseventh;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

class StandIn {

    /** Starts stubs/server on this data and points both hosts at it. */
    static Process start(String data) throws Exception {
        File file = File.createTempFile("data", ".txt");
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        // Runs the server's single source file with the JDK that runs the tests. The process must
        // print its port as the first line of standard output, and readLine blocks until it does.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/Server.java", "0", file.getPath()).start();
        String host = "http://localhost:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() + "/";
        // ApiUrl reads both properties on every call, so requests made from now on go to this
        // process.
        System.setProperty("oneseventh.host", host);
        System.setProperty("wechat.host", host);
        return server;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of idling the main looper, where Volley delivers replies, each followed
        // by a 20 ms sleep, about 5 seconds in all. The assert after the loop fails if the
        // condition still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void assertOpened(String activity, Object... extras) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next one.
        // It returns null, and the next line throws, when nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.app.oneseventh.activity." + activity, next.getComponent().getClassName());
        // extras alternate name and expected value and are compared with equals, so "3" and 3
        // differ.
        for (int i = 0; i < extras.length; i += 2)
            assertEquals(extras[i + 1], next.getExtras().get((String) extras[i]));
    }
}
