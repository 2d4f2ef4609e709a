/*
 * Sends an HTTP POST in the background and hands the reply back on the UI thread. The caller sets
 * a Handler with setHandle and, optionally, name/value pairs with setParams, then executes the
 * task with the URL as its first argument. doInBackground form-encodes the pairs, writes them as
 * the body and reads the whole reply; onPostExecute puts the result into a Message bundle for the
 * handler. isConnected is a separate check that callers can make before starting.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Posts the params as a form to the given URL, then reports the reply (or "false" on failure) to
 * the handler under the key "RESPONSE".
 */
public class DownloadWebpageTask extends AsyncTask<String, Void, String> {
    private Handler handler;
    /**
     * Each entry is a two-element array, name then value; the list starts empty, so if setParams
     * is never called the body is empty.
     */
    private ArrayList<String[]> params = new ArrayList<String[]>();

    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public void setParams(ArrayList<String[]> params) {
        this.params = params;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            StringBuilder body = new StringBuilder();
            for (String[] p : params) {
                // An ampersand goes before every pair except the first; pairs (q, "a b") and (id,
                // "5") become q=a+b&id=5.
                if (body.length() > 0) body.append('&');
                // A null value is sent as an empty string, so ("id", null) becomes id=.
                body.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the reply in 1 KB chunks until read returns -1 at the end of the stream.
            for (int k; (k = in.read(buf)) > 0; ) reply.write(buf, 0, k);
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("DownloadWebpageTask", e.toString());
            // Any failure, from encoding through an HTTP error status that makes getInputStream
            // throw, is reported as the string "false"; a server reply that is literally false
            // looks the same to the handler.
            return "false";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; setHandle must have been called before execute.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("RESPONSE", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
