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

/**
 * Fetches one URL into a named file in the data folder, then reports "done" or "false" to the
 * handler under the key "RESPONSE".
 */
public class Download extends AsyncTask<String, Void, String> {
	Context context;
	String local_file;
	private Handler handler;

	ProgressDialog mProgressDialog;
	String urlDownload;

	/**
	 * paramString1 is the URL and paramString2 is the file name. Arguments passed to execute() are
	 * ignored.
	 */
	public Download(Context paramContext, String paramString1, String paramString2, Handler paramHandler) {
		Log.v("download", "downloading");
		this.context = paramContext;
		this.urlDownload = paramString1;
		this.local_file = paramString2;
		this.handler = paramHandler;
	}

	@Override
	public void onPreExecute() {
		Log.v("DOWNLOAD", "Wait for downloading url : " + this.urlDownload);
	}

	@Override
	public String doInBackground(String... paramVarArgs) {
		// Stays "false" when the URL is malformed or any I/O step fails.
		String result = "false";
		try {
			URL localURL = new URL(this.urlDownload);
			Log.d("DOWNLOAD", "URL TO CALL : " + localURL.toString());
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL
					.openConnection();
			localHttpURLConnection.connect();
			Log.d("dataconnection", "doInBackground: " + localHttpURLConnection);
			File netdatafile = getdatafile();
			Log.d("datafile", "doInBackground: " + netdatafile);
			FileOutputStream localFileOutputStream = new FileOutputStream(
					new File(netdatafile, this.local_file));
			Log.d("dataout", "doInBackground: " + localFileOutputStream);

			InputStream localInputStream = localHttpURLConnection
					.getInputStream();

			// May be -1 when the server sends no length; it is only logged.
			int j = localHttpURLConnection.getContentLength();
			byte[] arrayOfByte = new byte[1024];

			int i = 0;
			while (true) {
				int k = localInputStream.read(arrayOfByte);
				// read returns -1 at end of stream. It cannot return 0 for a non-empty buffer, so
				// this check ends the loop only at the end.
				if (k <= 0)
					break;
				localFileOutputStream.write(arrayOfByte, 0, k);
				i += k;
				Log.v("DOWNLOADDING", "progress " + i + " / " + j);

			}

			localFileOutputStream.close();
			localInputStream.close();
			localHttpURLConnection.disconnect();
			result = "done";
		} catch (MalformedURLException e) {
			Log.e("DOWNLOAD", "ERROR : " + e);
		} catch (IOException e) {
			Log.e("DOWNLOAD", "ERROR : " + e);
		}
		return result;
	}

	public File getdatafile() {
		File localFile;
		// On API 30 and up, files go in a public Documents subfolder named by a string resource.
		// Below that, they go in the app's own external files folder.
		if (Build.VERSION.SDK_INT >= 30) {
			localFile = new File(
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOCUMENTS),
					this.context.getString(R.string.Folodername));

			// mkdir creates only the last level. Its result is ignored, so an existing folder is
			// fine.
			localFile.mkdir();


		} else {
			localFile = this.context.getExternalFilesDir(null);
			localFile.mkdir();
		}

		return localFile;

	}

	/**
	 * Runs on the UI thread after the download finishes.
	 */
	@Override
	public void onPostExecute(String paramString) {
		Message localMessage = this.handler.obtainMessage();
		Bundle localBundle = new Bundle();
		localBundle.putString("RESPONSE", paramString);
		Log.d("datarespond", "onPostExecute: " + paramString);
		localMessage.setData(localBundle);
		this.handler.sendMessage(localMessage);
	}
}
