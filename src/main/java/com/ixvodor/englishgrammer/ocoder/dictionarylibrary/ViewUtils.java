/*
 * Shows plain system toasts and converts dp to whole pixels using the application's display
 * density.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.Toast;

import com.ixvodor.englishgrammer.MyApplication;

public class ViewUtils {
	public static void showToast(String message, int duration , Context context) {
		Toast.makeText(context, message, duration).show();
	}
	
	/**
	 * Truncates toward zero: at density 1.5, 15 dp gives 22.5 and returns 22.
	 */
	public static int convertDpToPx(int dp) {
		Resources r = MyApplication.getInstance().getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
}
