package flutter.platform;

import dart.DartMessenger;
import messaging.BinaryMessenger;
import messaging.JsonCodec;

/**
 * A JSON message channel: "flutter/system" when built on a Dart messenger, "flutter/keyevent" when built on a binary messenger.
 */
public final class SystemChannel {

    public final MessageChannel channel;

    /**
     * The channel name follows the overload that the compiler picks from the messenger's static
     * type.
     */
    public SystemChannel(DartMessenger messenger) {
        channel = new MessageChannel(messenger, "flutter/system", JsonCodec.INSTANCE, null);
    }
    public SystemChannel(BinaryMessenger messenger) {
        channel = new MessageChannel(messenger, "flutter/keyevent", JsonCodec.INSTANCE, null);
    }


}
