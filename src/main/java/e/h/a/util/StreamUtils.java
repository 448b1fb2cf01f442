/*
 * Reads a stream, or an HTTP connection's body, into one string.
 */
package e.h.a.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class StreamUtils {
    
    public static String readStream(InputStream stream) {
        String line = null;
        StringBuilder returnVal = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 1024);
        try {
            while ((line = reader.readLine()) != null) {
                // Every line, the last one included, ends with \n, and original line endings such
                // as \r\n become \n.
                line = line + "\n";
                returnVal.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnVal.toString();
    }
    
    public static String readConnection(HttpURLConnection connection) throws IOException {
        String returnVal = "";
        // getInputStream throws for an error response, and that IOException reaches the caller.
        InputStream stream = new BufferedInputStream(connection.getInputStream());
        returnVal = readStream(stream);
        stream.close();
        return returnVal;
    }
    
}
