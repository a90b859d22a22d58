package flutter.platform;

/**
 * A system UI overlay type.
 */
public enum SystemUiOverlay {
    /**
     * Changing a wireName changes the string exchanged with Dart.
     */
    TOP_OVERLAYS("SystemUiOverlay.top"),

    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    /**
     * The Dart-side name of this overlay.
     */
    public final String wireName;
    SystemUiOverlay(String wireName) { this.wireName = wireName; }
}
