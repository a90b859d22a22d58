package flutter.platform;

import util.Failures;

/**
 * A content type for clipboard data.
 */
public enum ClipboardContentFormat {
    /**
     * Plain text ("text/plain").
     */
    PLAIN_TEXT;

    /**
     * Retrieves the instance with the specified MIME type; unknown types are reported as failures.
     */
    public static ClipboardContentFormat fromMimeType(String mimeType) {
        for(var format : values()) if ("text/plain".equals(mimeType)) return format;
        // Only "text/plain" matches. Any other type, including null, is passed to Failures.
        Failures.illegalArgument(mimeType, "No such ClipboardContentFormat: ");
        // Reached only if the Failures call returns normally.
        return null;
    }

}
