/*
 * Turns an open HTTP connection into download callbacks: onResponse reads the status code, hands
 * the connection to readBody, and reports the outcome through onSuccess or onFailure, with
 * onProgress fired per chunk while reading. Each outcome is packed into an android.os.Message
 * (what 0 success, 1 failure, 2 progress) with an Object[] payload and passed straight to
 * handleMessage, with no Handler or Looper, so subclass callbacks run on whichever thread calls
 * onResponse. readBody buffers the body in memory unless a subclass overrides it.
 */
package cn.jpush.im.android.common.download;

import android.os.Message;

import cn.jpush.im.android.util.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class HttpDownloader
    implements DownloadListener
{

    public HttpDownloader()
    {
    }

    /**
     * Checks each payload's length before indexing; a missing or short payload is logged rather
     * than dispatched, and unknown what codes are ignored.
     */
    private void handleMessage(Message m)
    {
        switch(m.what)
        {
        case 0:
        {
            Object args[] = (Object[])m.obj;
            if(args != null && args.length >= 3)
            {
                // the response code is unboxed but not used
                ((Integer)args[0]).intValue();
                onSuccess();
            }
            else
                Logger.logError(strings[2], strings[4]);
            return;
        }

        case 1:
        {
            Object args[] = (Object[])m.obj;
            // The failure payload built by onError has four slots: code, headers, null, and the
            // Throwable.
            if(args != null && args.length >= 4)
                onFailure(((Integer)args[0]).intValue());
            else
                Logger.logError(strings[2], strings[3]);
            return;
        }

        case 2:
        {
            Object args[] = (Object[])m.obj;
            if(args != null && args.length >= 2)
                onProgress(((Long)args[0]).longValue(), ((Long)args[1]).longValue());
            else
                Logger.logError(strings[2], strings[5]);
            return;
        }
        }
    }

    /**
     * If the header is absent, getHeaderField returns null and parseLong throws
     * NumberFormatException, so both absent and non-numeric values yield -1.
     */
    protected static long contentLength(HttpURLConnection uc)
    {
        long l;
        try
        {
            l = Long.parseLong(uc.getHeaderField(strings[0]));
        }
        catch(NumberFormatException e)
        {
            return -1;
        }
        return l;
    }

    public abstract void onSuccess();

    public abstract void onFailure(int responseCode);

    /**
     * Only the response code reaches onFailure; the headers and Throwable ride in the payload
     * unused.
     */
    @Override
    public final void onError(int responseCode, Map<String, List<String>> headers, Throwable connectTime)
    {
        Message message = Message.obtain(null, 1, new Object[] {
            Integer.valueOf(responseCode), headers, null, connectTime
        });
        handleMessage(message);
    }

    public final void postProgress(long progress, long contentLength)
    {
        Message message = Message.obtain(null, 2, new Object[] {
            Long.valueOf(progress), Long.valueOf(contentLength)
        });
        handleMessage(message);
    }

    byte[] readBody(HttpURLConnection uc)
        throws IOException
    {
        if(uc != null)
        {
            InputStream inputStream = new BufferedInputStream(uc.getInputStream());
            long contentLength = HttpDownloader.contentLength(uc);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int progress = 0;
            try
            {
                byte[] buffer = new byte[4096];
                int read;
                while((read = inputStream.read(buffer)) != -1)
                {
                    progress += read;
                    os.write(buffer, 0, read);
                   // An unknown length of -1 is reported as 1, so listeners never get a zero or
                   // negative total; e.g. two 4096-byte reads of an unlabeled body report (4096,
                   // 1) then (8192, 1).
                   if(contentLength <= 0)
                       contentLength = 1;
                    postProgress(progress, contentLength);
                }
                return os.toByteArray();
            }
            catch(OutOfMemoryError e)
            {
                System.gc();
                throw new IOException(strings[1]);
            }
            finally
            {
                os.close();
                inputStream.close();
            }
        }
        return null;
    }

    public void onProgress(long progress, long contentLength)
    {
    }

    @Override
    public final void onResponse(HttpURLConnection connection)
        throws IOException
    {
        int responseCode;
        try
        {
            responseCode = connection.getResponseCode();
        }
        catch(IOException e)
        {
            // A second attempt is made after an IOException; if it also throws, the exception
            // leaves onResponse before any callback runs.
            responseCode = connection.getResponseCode();
        }
        byte[] body = null;
        try
        {
            body = readBody(connection);
        }
        catch(IOException e)
        {
            // A failed read reports through the failure path and returns, so onSuccess is never
            // called for that response.
            onError(responseCode, connection.getHeaderFields(), e);
            body = null;
            return;
        }
        Map<String, List<String>> map = connection.getHeaderFields();
        handleMessage(Message.obtain(null, 0, new Object[] {
            Integer.valueOf(responseCode), map, body
        }));
    }

    private static final String strings[];

    static 
    {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    // XORs each char with a key that repeats every five positions
    private static String decode(String encoded)
    {
        char chars[] = encoded.toCharArray();
        int length = chars.length;
        int pos = 0;
        while (pos < length) {
            int key;
            switch(pos % 5)
            {
            case 0:
                key = 32;
                break;
            case 1:
                key = 73;
                break;
            case 2:
                key = 24;
                break;
            case 3:
                key = 45;
                break;
            default:
                key = 97;
                break;
            }
            chars[pos] = (char)(chars[pos] ^ key);
            pos++;
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return (new String(chars)).intern();
    }
}
