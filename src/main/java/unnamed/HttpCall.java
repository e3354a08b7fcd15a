/*
 * Declares the steps of one HTTP exchange: listener and callback wiring, request and body
 * creation, response opening, enqueueing, starting and cancelling.
 */
package unnamed;

public interface HttpCall {

    void setListener(RequestListener listener);

    Request request();

    HttpResponse openResponse(HttpUrl url, long byteCount);

    ResponseBody createBody(Request request);

    void cancel();

    void enqueue(HttpUrl url);

    void setCallback(Callback callback);

    void start();
}
