/*
 * Blocking HTTP GET helper that adds the URL-encoded package name as the only query parameter,
 * reads the whole response body as UTF-8 text, and returns null on any I/O failure.
 */
package callapp.withstraname.ricafunchat;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CallAPI {
    /** GETs url with the package name as package_name; returns the body, or null when it fails. */
    public static String startSynchronousGetRequest(Context context, String url, String package_name) {
        try {
            // The url must not already carry a query, because the parameter is joined with '?' as
            // is; for example, url .../GetAppGrid.php and package a.b request
            // .../GetAppGrid.php?package_name=a.b. The call waits for the server to answer, so on
            // Android it belongs off the main thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?package_name="
                    + URLEncoder.encode(package_name, "UTF-8")).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                StringBuilder body = new StringBuilder();
                // readLine strips each line ending, and every line, the last one included, gets
                // '\n' back, so a body "a\r\nb" returns as "a\nb\n".
                for (String line; (line = reader.readLine()) != null; ) {
                    body.append(line).append('\n');
                }
                return body.toString();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // An HTTP error status also lands here, because getInputStream throws for it, so
            // callers see null rather than the error body and must check for it.
            return null;
        }
    }
}
