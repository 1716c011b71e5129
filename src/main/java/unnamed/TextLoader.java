/*
 * Fetches text over HTTP: load returns a whole response body as a string, and the constructor
 * picks one trimmed line of a fixed list. Failures never reach the caller as exceptions; they land
 * in UiHelper.lastError and read as empty text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class TextLoader {
    String text = "";
    int position = -1;

    // line index of the vendor's list, and its number
    public TextLoader(int index) {
        String[] lines = ByteCodec.split(load("http://app.vendor.example/last.ls", false), '\n');
        // A failed load gives "", which splits into one empty line, so index 0 still sets position
        // 0 with empty text; an index out of range leaves text "" and position -1.
        if (index >= 0 && index < lines.length) {
            text = lines[index].trim();
            position = index;
        }
    }

    // the whole body of a GET; on a failure the error is kept in UiHelper.lastError and "" answered
    public static String load(String url, boolean utf8) {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            // Any status but 200 is raised here so the catch below handles it like a network
            // error.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            in.close();
            // ISO-8859-1 maps each byte to one char, so a body not read as UTF-8 decodes byte for
            // byte.
            return new String(body.toByteArray(), utf8 ? "UTF-8" : "ISO-8859-1");
        } catch (Exception e) {
            UiHelper.lastError = e;
            return "";
        } finally {
            // Runs on success and failure alike; an error while closing is ignored so it cannot
            // replace the result.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static String getMessage(int number) {
        // Localization answers the key itself, so getMessage(3) gives message3.
        return Localization.get("message" + number);
    }
}
