/*
 * Serves the "device" channel registered in onCreate with quiet mode, corner radius, vibration and
 * per-channel sound pools, and forwards each key event to Dart as its type and key code, falling
 * back to default dispatch when the reply says not handled.
 */
package net.retiolus.ganxet;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.RoundedCorner;
import android.view.WindowManager;

import audio.SoundPoolState;

import dart.DartMessenger;

import flutter.platform.DeviceChannelHandler;
import flutter.platform.SystemChannel;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keyboard.KeyEventReply;

import lang.UnitValue;

import messaging.BinaryMessenger;

import util.Failures;

/** Answers Dart's "device" calls and hands each key event to Dart first. */
public class MainActivity extends Activity {
    public final DartMessenger messenger = new DartMessenger();
    private final Map<String, SoundPoolState> soundPools = new HashMap<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger.handlers.put("device", new DeviceChannelHandler(this));
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        KeyEventReply reply = handled -> { if (!handled) super.dispatchKeyEvent(event); };
        new SystemChannel((BinaryMessenger) messenger).channel.send(Map.of("type", event.getAction() == KeyEvent.ACTION_DOWN ? "keydown" : "keyup", "keyCode", event.getKeyCode()),
                new DeviceChannelHandler(new DeviceChannelHandler(reply)));
        // Returning true reports the event as taken here; the default handling runs only from the
        // reply, when Dart answers not handled.
        return true;
    }

    public UnitValue setQuietMode(String mode) {
        // The filters ALL, PRIORITY, NONE and ALARMS are 1 to 4.
        int filter = List.of("all", "priority", "none", "alarms").indexOf(mode) + 1;
        // An unknown mode gives indexOf -1, so filter 0, and this throws before any filter is set;
        // "none" is index 2, giving filter 3.
        if (filter == 0) Failures.illegalArgument(mode, "No such quiet mode: ");
        getSystemService(NotificationManager.class).setInterruptionFilter(filter);
        return UnitValue.INSTANCE;
    }

    public double screenCornerRadius() {
        RoundedCorner corner = getSystemService(WindowManager.class).getDefaultDisplay().getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
        // The radius is in pixels; dividing by density gives density-independent units, so 96 px
        // at density 3.0 gives 32.0.
        return corner == null ? 0 : corner.getRadius() / getResources().getDisplayMetrics().density;
    }

    public void vibrate(long milliseconds) {
        getSystemService(Vibrator.class).vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public void loadSound(String channel, String id, byte[] bytes) throws Exception {
        // SoundPool.load takes a path, so the bytes go to a fresh temp file in the cache
        // directory.
        var file = Files.write(Files.createTempFile(getCacheDir().toPath(), "sound", null), bytes);
        SoundPoolState state = soundPoolState(channel);
        // Loading is asynchronous and completes through the listener in SoundPoolState; a repeated
        // id replaces the map entry.
        state.soundIds.put(id, state.soundPool.load(file.toString(), 1));
    }

    public SoundPoolState soundPoolState(String channel) {
        return soundPools.computeIfAbsent(channel, c -> new SoundPoolState());
    }
}
