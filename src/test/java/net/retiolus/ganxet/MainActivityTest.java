/*
 * Runs MainActivity under Robolectric and acts as each device call's Result: call returns what
 * success, error (its code only) or notImplemented last stored in answer.
 */
package net.retiolus.ganxet;

import static org.junit.Assert.*;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;

import calls.MethodCall;
import flutter.platform.*;
import java.util.Map;
import messaging.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Plays the Dart side against MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest implements MethodCallHandler.Result {
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh activity.
     */
    MainActivity app = Robolectric.setupActivity(MainActivity.class);
    Object answer;

    public void success(Object result) { answer = result; }
    public void error(String code, String message, Object details) { answer = code; }
    public void notImplemented() { answer = "notImplemented"; }

    Object call(String method, Object arguments) {
        app.messenger.handleMethodCall("device", new MethodCall(method, arguments), this);
        // answer is never reset, so a call that reports nothing returns the previous step's value.
        return answer;
    }

    @Test public void quietMode() {
        assertEquals(false, call("quietModeAccess", null));
        call("requestQuietModeAccess", null);
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        call("setQuietMode", "alarms");
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, app.getSystemService(NotificationManager.class).getCurrentInterruptionFilter());
        // An unknown mode makes setQuietMode throw, which reaches this test as the error code
        // "device".
        assertEquals("device", call("setQuietMode", "loud"));
    }

    @Test public void soundVolume() {
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        // The expected 3 / 7.0 assumes a maximum alarm volume of 7, so level 3 gives about 0.43.
        assertEquals(3 / 7.0, call("soundVolume", "alarm"));
        assertEquals(0.0, call("soundVolume", "ring"));
    }

    @Test public void screen() {
        assertEquals(0.0, call("screenCornerRadius", null));
        for (boolean on : new boolean[] {true, false}) {
            call("keepScreenOn", on);
            assertEquals(on, shadowOf(app.getWindow()).getFlag(FLAG_KEEP_SCREEN_ON));
        }
    }

    @Test public void vibrate() {
        call("vibrate", 40);
        assertEquals(40, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test public void sounds() {
        call("loadSound", Map.of("channel", "ui", "id", "tap", "bytes", new byte[] {1}));
        var path = app.getCacheDir().listFiles()[0].getPath();
        var pool = shadowOf(app.soundPoolState("ui").soundPool);
        var tap = Map.of("channel", "ui", "id", "tap");
        // The first play comes before the load is reported and the second after it; both count
        // toward the two expected playbacks.
        call("playSound", tap);
        pool.notifyPathLoaded(path, true);
        call("playSound", tap);
        assertEquals(2, pool.getPathPlaybacks(path).size());
        // An unknown id answers success with null, while missing channel and id answer the error
        // code "device".
        assertNull(call("playSound", Map.of("channel", "ui", "id", "boom")));
        assertEquals("device", call("playSound", Map.of()));
    }

    @Test public void unknownMethod() {
        assertEquals("notImplemented", call("fly", null));
    }

    @Test public void clipboardFormat() {
        assertEquals(ClipboardContentFormat.PLAIN_TEXT, ClipboardContentFormat.fromMimeType("text/plain"));
        assertThrows(IllegalArgumentException.class, () -> ClipboardContentFormat.fromMimeType("text/html"));
    }

    @Test public void keyEvents() throws Exception {
        // true runs first because once the back key finishes the activity, isFinishing cannot go
        // back to false.
        for (boolean dartHandles : new boolean[] {true, false}) {
            app.messenger.dartHandlers.put("flutter/keyevent", message -> {
                answer = JsonCodec.INSTANCE.decode(message);
                // A null reply leaves the event unhandled, so the back key reaches default
                // dispatch and finishes the activity.
                return dartHandles ? JsonCodec.INSTANCE.encode(Map.of("handled", true)) : null;
            });
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(!dartHandles, app.isFinishing());
        }
        // answer now holds the last message Dart received, the key-up from the second pass,
        // decoded as a JSONObject.
        JSONObject sent = (JSONObject) answer;
        assertEquals("keyup", sent.getString("type"));
        assertEquals(KeyEvent.KEYCODE_BACK, sent.getInt("keyCode"));
    }

    @Test public void systemChannel() {
        // The fake Dart handler echoes the encoded message, so the decoded reply equals what was
        // sent.
        app.messenger.dartHandlers.put("flutter/system", message -> message);
        new SystemChannel(app.messenger).channel.send(Map.of("type", "memoryPressure"), reply -> answer = reply);
        assertEquals("{\"type\":\"memoryPressure\"}", answer.toString());
    }
}
