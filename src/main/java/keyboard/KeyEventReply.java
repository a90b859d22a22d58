package keyboard;

/** Told whether Dart handled a key event. */
public interface KeyEventReply {
    void onKeyEventHandled(boolean handled);
}
