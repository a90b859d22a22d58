package messaging;

import java.nio.ByteBuffer;

/** Sends encoded messages to Dart; the reply gets its answer or null. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, Reply reply);
}
