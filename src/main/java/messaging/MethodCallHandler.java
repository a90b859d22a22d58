package messaging;

import calls.MethodCall;

/** Answers a channel's method calls through their Results. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);

    interface Result {
        void success(Object result);
        void error(String code, String message, Object details);
        void notImplemented();
    }
}
