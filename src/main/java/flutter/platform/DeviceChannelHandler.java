/*
 * Serves two roles depending on what target holds: it answers device method calls by running each
 * named action against a MainActivity, and it acts as a key event reply that reads a "handled"
 * flag and passes it on. For key event replies, target must be another DeviceChannelHandler whose
 * own target is a KeyEventReply.
 */
package flutter.platform;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import java.util.Objects;

import net.retiolus.ganxet.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import keyboard.KeyEventReply;

import calls.MethodCall;

import messaging.MethodCallHandler;
import messaging.Reply;

import lang.UnitValue;

import audio.SoundPoolState;

/**
 * Handles the "device" method calls for {@link MainActivity} and unpacks replies on the key event channel.
 */
public final class DeviceChannelHandler implements MethodCallHandler, Reply {
    /**
     * The {@link MainActivity} for method calls, or a handler wrapping a {@link KeyEventReply} for key event replies.
     */
    public final Object target;

    public DeviceChannelHandler(Object target) {
        this.target = target;
    }

    /**
     * Unknown method names get notImplemented and return before success is sent. Any exception in
     * the try block, including one from requireNonNull when an argument is missing, becomes an
     * error reply with code "device".
     */
    @Override public void onMethodCall(MethodCall call, Result result) {
        MainActivity activity = (MainActivity) target;
        try {
            Object value = null;
            switch (call.method) {
            case "requestQuietModeAccess":
                activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "quietModeAccess": value = activity.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted(); break;
            case "setQuietMode": value = activity.setQuietMode((String) call.arguments); break;
            case "soundVolume":
                String stream = (String) call.arguments;
                var audio = activity.getSystemService(AudioManager.class);
                int streamId;
                // Any stream name other than "alarm" reads the music stream.
                if (stream.equals("alarm")) streamId = AudioManager.STREAM_ALARM;
                else streamId = AudioManager.STREAM_MUSIC;
                int max = audio.getStreamMaxVolume(streamId);
                value = 0.0;
                // The cast to double keeps the fraction from truncating, so 7 of a maximum of 15
                // gives about 0.467. A maximum of zero leaves 0.0 instead of dividing by zero.
                if (max != 0) value = (double) audio.getStreamVolume(streamId) / max;
                break;
            case "screenCornerRadius": value = activity.screenCornerRadius(); break;
            case "keepScreenOn":
                // A null argument fails unboxing, and the catch below turns that into an error
                // reply.
                if ((boolean) call.arguments) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            // Any numeric argument is accepted and truncated to a long.
            case "vibrate": activity.vibrate(((Number) call.arguments).longValue()); break;
            case "loadSound":
                activity.loadSound((String) Objects.requireNonNull(call.argument("channel")), (String) Objects.requireNonNull(call.argument("id")), (byte[]) Objects.requireNonNull(call.argument("bytes")));
                break;
            case "playSound":
                String channel = (String) Objects.requireNonNull(call.argument("channel"));
                String soundName = (String) Objects.requireNonNull(call.argument("id"));
                SoundPoolState state = activity.soundPoolState(channel);
                Integer soundId = state.soundIds.get(soundName);
                // Plays a loaded sound at once, otherwise queues it for when loading completes.
                if (soundId != null) {
                    // A name that was never loaded is ignored. A loaded sound plays at full left
                    // and right volume, with priority 1, no loop and normal rate.
                    if (state.loadedIds.contains(soundId)) state.soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    else state.pendingIds.add(soundId);
                }
                break;
            default: result.notImplemented(); return;
            }
            // A UnitValue result is sent to Dart as null.
            result.success(value instanceof UnitValue ? null : value);
        } catch (Exception e) {
            result.error("device", e.getMessage(), null);
        }
    }

    /**
     * A null message or one missing a readable "handled" field counts as not handled, so
     * onKeyEventHandled is still called with false.
     */
    @Override public void reply(Object message) {
        DeviceChannelHandler inner = (DeviceChannelHandler) target;
        boolean handled = false;
        if (message != null) {
            try {
                handled = ((JSONObject) message).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventReply) inner.target).onKeyEventHandled(handled);
    }
}
