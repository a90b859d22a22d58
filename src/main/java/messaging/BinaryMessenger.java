package messaging;

import java.nio.ByteBuffer;

/** Sends encoded messages to Dart. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, Reply reply);
}
