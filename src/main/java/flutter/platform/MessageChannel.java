package flutter.platform;

import java.nio.ByteBuffer;

import messaging.BinaryMessenger;
import messaging.JsonCodec;
import messaging.Reply;

/** Sends messages to Dart under a name, encoded by a codec. */
public record MessageChannel(BinaryMessenger messenger, String name, JsonCodec codec, Object taskQueue) {
    public void send(Object message, Reply reply) {
        messenger.send(name, codec.encode(message), answer -> reply.reply(codec.decode((ByteBuffer) answer)));
    }
}
