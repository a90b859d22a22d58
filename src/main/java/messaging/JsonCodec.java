/*
 * Converts messages to and from UTF-8 JSON text: strings are written as quoted JSON literals,
 * other values via JSONObject.wrap, and decode returns the parsed JSON value, so objects come back
 * as JSONObject, not Map.
 */
package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Encodes messages as UTF-8 JSON text; null stays null. */
public enum JsonCodec {
    INSTANCE;

    public ByteBuffer encode(Object message) {
        return message == null ? null : StandardCharsets.UTF_8.encode(message instanceof String ? JSONObject.quote((String) message) : JSONObject.wrap(message).toString());
    }

    public Object decode(ByteBuffer message) {
        if (message == null) return null;
        try {
            return new JSONTokener(StandardCharsets.UTF_8.decode(message).toString()).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
