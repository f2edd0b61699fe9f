package unnamed;

/**
 * Callbacks with no results. onAttach receives both the previous and the new bounds.
 */
public interface Listener2 {

    void onStart();

    void onStop();

    void onAttach(
            Session session,
            Request request,
            Config config,
            Options options,
            Rect2 prevRect,
            Rect2 rect
    );

    void onDetach();

    void onEvent(Session session, Event event, Payload payload, Context context);

    void onBounds(Rect2 rect);

    void onTransfer(Session fromSession, Session toSession);

    void onClose();
}
