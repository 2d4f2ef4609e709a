/*
 * Wraps an Activity to give app code shared helpers: capitalizing a string, taking a file name
 * from a URL, choosing a storage directory, typed reads and writes of preferences, network and
 * installed-app checks, store links, and toasts built from the toast layout. Every instance method
 * except setActivity goes through the held Activity, which setActivity swaps. Preference methods
 * open the file named after the package on each call, so a value stored by a set method is read
 * back by the matching get method with the same key. The one exception is getprefString with a
 * default, which reads a separate file. Writes use commit, which saves before returning.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvodor.englishgrammer.R;

import java.net.MalformedURLException;
import java.net.URL;

/*
 * Common app functions
 * 
 *  */
public class TrungstormsixHelper {
	/**
	 * Activity used for preferences, system services, starting intents and inflating toast views.
	 */
	private Activity tsActivity;

	/**
	 * These fields are shared by all instances, but each method reassigns them before use, so no
	 * value carries over between calls.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;

	public TrungstormsixHelper(Activity tsActivity) {
		this.tsActivity = tsActivity;
	}

	/**
	 * Capitalizes only the first character, so "apple" becomes "Apple". An empty string fails at
	 * charAt(0) and a null fails in the StringBuilder constructor; both exceptions are caught and
	 * give "".
	 */
	public static String firstUpperCase(String string) {
		try {
			StringBuilder sb = new StringBuilder(string);
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the app-specific external files directory when external storage is mounted,
	 * otherwise the internal files directory, as a path string. A null context gives null.
	 */
	public static String getFileDir(Context context) {
		if (context == null) {
			return null;
		}

		String root = null;
		// Try to access to external storage.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& isExternalStorageWritable()) {
			root = context.getExternalFilesDir(null).toString();
		} else {
			// Access to internal storage instead.
			root = context.getFilesDir().toString();
		}
		return root;
	}

	public static String getFileNameFromUrl(String url) {
		try {
			URL url1 = new URL(url);
			String filePath = url1.getPath();
			return filePath.substring(filePath.lastIndexOf('/') + 1);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same extraction as the String overload, without parsing; a null URL throws.
	 */
	public static String getFileNameFromUrl(URL url) {
		String filePath = url.getPath();
		return filePath.substring(filePath.lastIndexOf('/') + 1);
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable() {
		// Mounted is the only state counted as writable, so read-only media returns false.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes every key from the package-named file only; the "ielts" file read by one
	 * getprefString overload is left as it is.
	 */
	public void clearPreference() {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * For a missing key, getters without a default return false, 0 or 0L, and getprefString(key)
	 * returns null.
	 */
	public boolean getBoolPref(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getBoolean(key, false);
	}

	public boolean getBoolPref(String key, boolean def) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getBoolean(key, def);
	}

	public float getFloatPref(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getFloat(key, 0);
	}

	public float getFloatPref(String key, float def) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getFloat(key, def);
	}

	public int getIntPref(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getInt(key, 0);
	}

	public int getIntPref(String key, int def) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getInt(key, def);
	}

	/**
	 * The stored long is boxed into a Long, so a missing key yields 0L rather than null.
	 */
	public Long getLongPref(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getLong(key, 0);
	}

	public String getStringPref(String key, String def) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getString(key, def);
	}

	public String getprefString(String key) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		return pref.getString(key, null);
	}

	/**
	 * Unlike the other getters, this reads the file named "ielts", so values written by
	 * setPrefString or setStringPref are not visible here.
	 */
	public String getprefString(String key, String def) {
		pref = tsActivity.getSharedPreferences("ielts", Context.MODE_PRIVATE);
		return pref.getString(key, def);
	}

	/* Checks availability of an app */
	public boolean isAppInstalled(String packageName) {
		// The launch intent is null for an app that is absent or has no launcher activity, so both
		// cases count as not installed.
		Intent mIntent = tsActivity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (mIntent != null) {
			return true;
		} else {
			return false;
		}
	}

	/* Checks for internet connection */
	public boolean isInternetConnected() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) tsActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// No active network gives null and therefore false. Any exception, such as a failing
			// service lookup, is logged and also gives false.
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		} catch (Exception e) {
			Log.v("error", e.toString());
			return false;
		}
	}
	
	public boolean isWifi() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only the Wi-Fi connection decides the result. If no Wi-Fi info is returned, the null
			// access is caught and gives false.
			NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			return mWifi.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * Opens the developer's page in Google Play, falling back to the web
	 * version if the Play Store app is missing.
	 */
	public void otherApps() {
		try {
			tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://developer?id=oCoder+App")));
		} catch (ActivityNotFoundException anfe) {
			tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/developer?id=oCoder+App")));
		}
	}

	/* Rate the app equivalent in Google play */
	public void rateUs(String packageName) {
		try {
			tsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			tsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/*
	 * Replaces the activity used by this helper.
	 * 
	 * @param activity Activity to be passed. Might be current activity.
	 */
	public void setActivity(Activity activity) {
		this.tsActivity = activity;
	}

	public void setBoolPref(String key, boolean value) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void setFloatPref(String key, float value) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public void setIntPref(String key, int value) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * The parameter is boxed, so a null value fails when unboxed for putLong.
	 */
	public void setLongPref(String key, Long value) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Same write as setStringPref: both store in the package-named file with commit, so either can
	 * be paired with getStringPref or getprefString(key).
	 */
	public void setPrefString(String key, String value) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/*
	 * Stores the premium flag as 1 (pro) or 0.
	 */
	public void setProVersion(boolean pro) {
		// Read back with getIntPref("IS_PREMIUM"), which gives 0 when the flag was never set.
		setIntPref("IS_PREMIUM", pro ? 1 : 0);
	}

	public void setStringPref(String key, String value) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/*
	 * Short custom toast shown near the bottom of the screen
	 */
	public void shortToast(String message) {
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.toast,
				(ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

		// The message goes into the TextView with id text inside the inflated toast layout; the
		// toast overloads share this layout.
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(message);

		Toast toast = new Toast(tsActivity.getApplicationContext());
		// Bottom gravity with a 250-pixel upward offset and short duration. The toast overloads
		// instead center horizontally with no offset and show for the long duration.
		toast.setGravity(Gravity.BOTTOM, 0, 250);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/*
	 * Custom toast with fixed layout defines in the toast layout resource xml
	 * 
	 * @param text: Resource Id of the string
	 */
	public void toast(Integer text) {
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.toast,
				(ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

		TextView tvText = (TextView) view.findViewById(R.id.text);
		// The Integer is unboxed and used as a string resource id, so a null argument throws
		// before any toast is shown.
		tvText.setText(text);

		Toast toast = new Toast(tsActivity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	/*
	 * Custom toast with fixed layout defines in the toast layout resource xml
	 * 
	 * @param text: String for the toast message
	 */
	public void toast(String text) {
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.toast,
				(ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

		TextView tvText = (TextView) view.findViewById(R.id.text);
		tvText.setText(text);

		Toast toast = new Toast(tsActivity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

}
