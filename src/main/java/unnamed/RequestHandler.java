/*
 * Forwards each dispatch call unchanged to a RequestProcessor that this handler creates and owns.
 */
package unnamed;

/**
 * Передаёт запросы делегату.
 */
public final class RequestHandler extends JobHandles {

    /**
     * Делегат, который фактически обрабатывает запросы.
     */
    public final RequestProcessor delegate = new RequestProcessor();

    public final void dispatch(RegistrationSource registrationProvider, ie3 dataApi,
                         CallContext coroutineContext, hh2 callback) {
        delegate.process(registrationProvider, dataApi, coroutineContext, callback);
    }
}
