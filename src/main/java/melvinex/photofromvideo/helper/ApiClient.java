/*
 * A single static request method. It opens an HttpURLConnection to baseUrl plus path, writes
 * params when posting and reads the whole reply body into memory. It then routes the body to one
 * of ResponseCallback's two methods by status. The callback runs on the same thread as the caller.
 */
package melvinex.photofromvideo.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP client for the app-list server; callers run it on their own thread.
 */
public class ApiClient {
    /** Base URL of the app-list server; the system property photofromvideo.api sets it. */
    public static String baseUrl = System.getProperty("photofromvideo.api", "http://localhost:8080/");

    /**
     * Sends params as the body of a POST, or nothing with a GET, to baseUrl + path. A 2xx reply
     * goes to onResponse, any other reply or a connection failure to onError (status 0).
     */
    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                // setDoOutput must be set before getOutputStream can be used.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Replies with status 400 and up carry their body on the error stream, which can be
            // null; the loop below then reads nothing.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; a zero-length read would also end the loop.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            // For example, status 204 gives 2 and goes to onResponse with an empty body, while 304
            // gives 3 and goes to onError.
            if (status / 100 == 2) {
                callback.onResponse(status, body.toString("UTF-8"));
            } else {
                callback.onError(status, body.toString("UTF-8"));
            }
        } catch (IOException e) {
            callback.onError(0, e.getMessage());
        }
    }
}
