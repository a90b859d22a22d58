package messaging;

/** Receives the answer to a message. */
public interface Reply {
    void reply(Object message);
}
