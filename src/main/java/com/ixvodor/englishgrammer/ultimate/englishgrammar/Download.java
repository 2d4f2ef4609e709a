/*
 * Fetches one URL on a background thread, writes the bytes to a named file in a storage folder,
 * and reports "done" or "false" back through a Handler. The constructor stores the URL, file name
 * and handler. doInBackground streams the response in 1 KB chunks into a file under getdatafile.
 * onPostExecute puts the result under the "RESPONSE" key of a Message sent to the handler.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvodor.englishgrammer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Download extends AsyncTask<String, Void, String> {
	Context context;
	String local_file;
	private Handler handler;

	ProgressDialog mProgressDialog;
	String urlDownload;

	/**
	 * Downloads url into fileName. Arguments passed to execute() are ignored.
	 */
	public Download(Context context, String url, String fileName, Handler handler) {
		Log.v("download", "downloading");
		this.context = context;
		this.urlDownload = url;
		this.local_file = fileName;
		this.handler = handler;
	}

	@Override
	public void onPreExecute() {
		Log.v("DOWNLOAD", "Wait for downloading url : " + this.urlDownload);
	}

	@Override
	public String doInBackground(String... params) {
		// Stays "false" unless the whole copy finishes; any URL or I/O error skips the assignment
		// to "done".
		String result = "false";
		try {
			URL url = new URL(this.urlDownload);
			Log.d("DOWNLOAD", "URL TO CALL : " + url.toString());
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.connect();
			Log.d("dataconnection", "doInBackground: " + connection);
			File netdatafile = getdatafile();
			Log.d("datafile", "doInBackground: " + netdatafile);
			FileOutputStream out = new FileOutputStream(
					new File(netdatafile, this.local_file));
			Log.d("dataout", "doInBackground: " + out);

			InputStream in = connection
					.getInputStream();

			// Used only for logging; HttpURLConnection reports -1 when the length is unknown, and
			// the loop ends on read's end-of-stream value instead.
			int contentLength = connection.getContentLength();
			byte[] buffer = new byte[1024];

			int downloaded = 0;
			while (true) {
				int count = in.read(buffer);
				if (count <= 0)
					break;
				out.write(buffer, 0, count);
				downloaded += count;
				Log.v("DOWNLOADDING", "progress " + downloaded + " / " + contentLength);

			}

			out.close();
			in.close();
			connection.disconnect();
			result = "done";
		} catch (MalformedURLException e) {
			Log.e("DOWNLOAD", "ERROR : " + e);
		} catch (IOException e) {
			Log.e("DOWNLOAD", "ERROR : " + e);
		}
		return result;
	}

	public File getdatafile() {
		File dataDir;
		// On Android 11 and later the file goes into a subfolder of the shared Documents directory
		// named by the Folodername string; earlier versions use the app's external files
		// directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			dataDir = new File(
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOCUMENTS),
					this.context.getString(R.string.Folodername));

			dataDir.mkdir();


		} else {
			dataDir = this.context.getExternalFilesDir(null);
			dataDir.mkdir();
		}

		return dataDir;

	}

	@Override
	public void onPostExecute(String result) {
		// Runs on the main thread once the download ends; obtainMessage binds the message to this
		// handler, so handler must be non-null.
		Message message = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("RESPONSE", result);
		Log.d("datarespond", "onPostExecute: " + result);
		message.setData(bundle);
		this.handler.sendMessage(message);
	}
}
