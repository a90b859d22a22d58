/*
 * Answers each send synchronously from dartHandlers; a channel without one replies null.
 */
package dart;

import calls.MethodCall;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import messaging.BinaryMessenger;
import messaging.MethodCallHandler;
import messaging.Reply;

/** Stand-in for the engine that runs Dart. */
public final class DartMessenger implements BinaryMessenger {
    public final Map<String, MethodCallHandler> handlers = new HashMap<>();
    public final Map<String, UnaryOperator<ByteBuffer>> dartHandlers = new HashMap<>();

    public void handleMethodCall(String channel, MethodCall call, MethodCallHandler.Result result) {
        handlers.get(channel).onMethodCall(call, result);
    }

    @Override public void send(String channel, ByteBuffer message, Reply reply) {
        reply.reply(dartHandlers.getOrDefault(channel, m -> null).apply(message));
    }
}
