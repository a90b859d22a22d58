package util;

/** Reports failures by throwing. */
public final class Failures {
    public static void illegalArgument(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
