/*
 * ApiClient calls exactly one of these two methods per request, on the thread that called it.
 */
package melvinex.photofromvideo.helper;

/** Receives the outcome of an ApiClient request. */
public interface ResponseCallback {
    void onResponse(int statusCode, String response);

    void onError(int statusCode, String errorMessage);
}
