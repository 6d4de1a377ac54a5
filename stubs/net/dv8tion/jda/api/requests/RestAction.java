// Stand-in for JDA 4 (net.dv8tion.jda.api.requests.RestAction): a request to Discord that runs only when
// completed or queued (the stand-in runs it at once, on the calling thread, each time).
package net.dv8tion.jda.api.requests;

import java.util.function.Supplier;

public class RestAction<T> {

    private final Supplier<T> request;

    public RestAction(Supplier<T> request) {
        this.request = request;
    }

    /** Runs the request and returns its result. */
    public T complete() {
        return request.get();
    }

    /** Runs the request (JDA would run it later, on its own thread). */
    public void queue() {
        request.get();
    }
}
