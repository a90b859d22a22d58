/*
 * Holds a Dart call's method name and raw arguments; argument casts those arguments to a Map, so
 * it only works for map arguments.
 */
package calls;

import java.util.Map;

/** A method call from Dart. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return ((Map<?, ?>) arguments).get(key);
    }
}
