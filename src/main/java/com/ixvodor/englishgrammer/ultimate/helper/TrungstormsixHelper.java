/*
 * Gives screens one shared helper for common app tasks: custom centred toasts, state-aware row
 * backgrounds and icon drawables, key-value settings in the app's private preferences file, store
 * and launch intents, a time-gated popup check, an export folder choice and network checks. Every
 * instance method works through the activity held in tsActivity, so it must be set before any
 * call, while the static string methods use the application object and need no activity. All
 * preference methods go through the same static pref and editor fields, so whichever call ran last
 * decides what they hold.
 */
package com.ixvodor.englishgrammer.ultimate.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.DetaiActivity;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ListLessonsActivity;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import java.io.File;

public class TrungstormsixHelper {

    /**
     * The activity that every instance method uses as its context for layouts, resources,
     * preferences and starting intents; setActivity can rebind it later.
     */
    public Activity tsActivity;
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    /**
     * All three constructors only store the given activity, so the helper behaves the same
     * whichever one is used.
     */
    public TrungstormsixHelper(DetaiActivity detaiActivity){
        this.tsActivity=detaiActivity;
    }
    public TrungstormsixHelper(ListLessonsActivity listLessonsActivity){
        this.tsActivity=listLessonsActivity;
    }
    public TrungstormsixHelper(Activity tsActivity){
        this.tsActivity=tsActivity;
    }
    public void setActivity(Activity tsActivity){
        this.tsActivity=tsActivity;
    }

    public void toast(String msg){
        LayoutInflater inflater = tsActivity.getLayoutInflater();
        // The toast's view comes from the toast layout and its text child, not from the platform's
        // default toast view.
        View layout = inflater.inflate(R.layout.toast,  (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(tsActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    /**
     * The Integer is unboxed and matched to TextView.setText(int), so msg is read as a string
     * resource id rather than shown as a number. A null value fails on unboxing, and this toast
     * stays up longer than the String version.
     */
    public void toast(Integer msg){
        LayoutInflater inflater = tsActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(tsActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Picks a row background by list position: 0 and 20 have fixed colours, and every other
     * position cycles through pos % 6. For example, pos 13 gives 13 % 6 = 1, the second blue pair.
     * A negative pos gives a negative remainder, such as -1 % 6 = -1, which falls to default and
     * returns the bg_row drawable.
     */
    public Drawable getBgResource(int pos) {
        int []colors;
        if(pos==0){
            colors=new int[]{0xFF00B8F0, 0xFF00B8F0};

        }else if(pos==20){
            colors=new int[]{0xFFD05D5C, 0xFFD05D5C};
        }
        else {
            switch (pos % 6) {
                case 0:
                    colors= new int[]{0xFF82B24A, 0xFF79AD3D};
                    break;
                case 1:
                    colors = new int[]{0xFF223ECF, 0xFF223EFF};
                    break;
                case 2:
                    colors = new int[]{0xFF406BBA, 0xFF3865B7};
                    break;
                case 3:
                    colors = new int[]{0xFF2DA4C4, 0xFF2DA4C4};
                    break;
                case 4:
                    colors = new int[]{0xFF29B8E5, 0xFF29B8E5};
                    break;
                case 5:
                    colors = new int[]{0xFF1ABC9C, 0xFF1ABC9C};
                    break;
                case 7:
                    colors= new int[]{0xFF000000, 0xFF717171};
                    break;
                default:
                    return tsActivity.getResources().getDrawable(R.drawable.bg_row);

            }
        }

        // Pressed and focused states draw the gradient reversed.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the empty state set must
        // come last as the fallback.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_focused}, pressed);
        states.addState(new int[]{}, g);


        return states;
    }

    public void setLongPref(String name, Long value){
        // All preference helpers read and write one file named after the package, in
        // Context.MODE_PRIVATE. Each call reloads it into the shared static pref and editor
        // fields.
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putLong(name, value);
        editor.commit();
    }
    public Long getLongPref(String name){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        // A key that was never written reads as 0; isShowPopup relies on this to show the popup
        // the first time.
        return pref.getLong(name, 0);
    }
    public void setIntPref(String name, int value){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt(name, value);
        editor.commit();
    }
    public int getIntPref(String name){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(name, 0);
    }
    public int getIntPref(String name, int def){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(name, def);
    }

    public void setPrefString(String name, String value){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(name, value);
        editor.commit();

    }
    /**
     * These static variants reach the preferences through the application object, so they can run
     * without an activity; they use the same file name as the instance methods.
     */
    public static void setStringPref(String name, String value){
        pref = MyApplication.getInstance().getSharedPreferences(MyApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(name, value);
        editor.commit();

    }

    public static String getStringPref(String name, String def){
        pref = MyApplication.getInstance().getSharedPreferences(MyApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(name, def);
    }
    public String getStringPref(String name){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        // Returns null for a missing key, the same as getprefString(name).
        return pref.getString(name, null);
    }
    public String getprefString(String name){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(name, null);


    }
    public String getprefString(String name, String def){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(name, def);
    }

    public void setFloatPref(String name, float value){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putFloat(name, value);
        editor.commit();
    }
    public float getFloatPref(String name, float def){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getFloat(name, def);
    }
    /**
     * Removes every key in the shared file, including the nextShowAd time used by isShowPopup.
     */
    public void clearPreference(){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Capitalises only the first character, so "verb" becomes "Verb". A null string fails in the
     * StringBuilder constructor and an empty one fails in setCharAt; both are caught and give "".
     */
    public static String firstUpperCase(String str){
        try {
            StringBuilder stringBuilder = new StringBuilder(str);
            stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
            return stringBuilder.toString();
        }catch(NullPointerException e){
            return "";
        }catch(Exception e)
        {
            return "";
        }

    }
    /**
     * Tries the store app's URI scheme first. If no activity can handle it,
     * ActivityNotFoundException starts the same page as a web URL in a browser.
     */
    public void otherApps(){
        try {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Developer")));
        }
        catch (android.content.ActivityNotFoundException anfe)
        {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }
    /**
     * Opens the app if the system has a launch intent for pkg. Otherwise it opens pkg's store
     * page, falling back from the store scheme to the web page.
     */
    public void gotoApp(String pkg){
        if(!isAppInstalled(pkg)) {
            try {
                tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (android.content.ActivityNotFoundException anfe) {
                tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
            }
        }
        else{
            tsActivity.startActivity(tsActivity.getPackageManager().getLaunchIntentForPackage(pkg));
        }
    }

    public void rateUs(String pkg){

        try {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (android.content.ActivityNotFoundException anfe) {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }

    }
    /**
     * Shows a confirm dialog as wide as the window. "Yes" opens this app's store page and leaves
     * the dialog open; "No" closes the dialog and finishes the activity.
     */
    public void rateUsFinish(String pkg){
        final Dialog dlg = new Dialog(tsActivity);
        dlg.setContentView(R.layout.exit_dialog2);
        Window window = dlg.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView yes= dlg.findViewById(R.id.yes);
        TextView no= dlg.findViewById(R.id.no);

        dlg.show();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                tsActivity.finish();

            }
        });
    }
    public void rate(){
        try {
            // Builds the store link from this app's own package name, so it works without a
            // package argument.
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + tsActivity.getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + tsActivity.getPackageName())));
        }
    }


    /**
     * "Installed" here means the system returns a launch intent for the package, so a package with
     * no launchable activity counts as not installed.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = tsActivity.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

        if (launchIntent != null)
            return true;
        else
            return false;
    }
    /**
     * Shows the popup once the current time reaches the time stored under nextShowAd. For example,
     * storing now + 3600000 through setisShowAd keeps this false for one hour. An unset key reads
     * as 0, so it is true at first.
     */
    public boolean isShowPopup(){
        Long currentTime = System.currentTimeMillis();

        if (currentTime >= getLongPref("nextShowAd")) {
            return true;
        }
        return false;
    }
    /**
     * The time is an absolute epoch time in milliseconds, compared with System.currentTimeMillis
     * in isShowPopup.
     */
    public void setisShowAd(Long time){
        setLongPref("nextShowAd",time);

    }
    public File getFileDir(){
        File dir;
        // On API 30 and above the folder is a named subfolder of the public Documents directory;
        // on older versions it is the app's own external files folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // (API:30)
            dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS), tsActivity.getString(R.string.Folodername));
            // mkdir creates only this last folder level, and its boolean result is ignored, so the
            // File is returned either way.
            dir.mkdir();
        }else {
            dir = tsActivity.getExternalFilesDir(null);
            dir.mkdir();
        }

        return dir;

    }


    public boolean isInternetConnected()
    {
        try
        {
            // Any failure while querying connectivity, for example a SecurityException, is logged
            // and reported as not connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        catch (Exception e)
        {
            Log.v("error",e.toString());
            return false;
        }
    }

    /**
     * Reports only whether the Wi-Fi network is connected; any exception during the lookup,
     * including a null Wi-Fi NetworkInfo, gives false.
     */
    public boolean isWifi() {

        try {
            ConnectivityManager connManager = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            return mWifi.isConnected();
        }
        catch (Exception ex)
        {
            return false;
        }

    }

    /**
     * dis is a colour value, not a resource id. Pressed shows the accent colour and every other
     * state shows dis. The clone keeps the same icon, size and contour and changes only the
     * colour.
     */
    public StateListDrawable createIcon(IIcon mdi, int size, int dis) {
        IconicsDrawable icon_active = new IconicsDrawable(tsActivity, mdi).sizeDp(size).color(tsActivity.getResources().getColor(R.color.accent)).contourWidthDp(1);
        IconicsDrawable icon= icon_active.clone().color(dis);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, icon_active);
        states.addState(new int[]{}, icon);
        return states;
    }
    /**
     * Same as the overload above, but the selected state also gets the accent colour and the
     * resting colour comes from the icons colour resource.
     */
    public StateListDrawable createIcon(IIcon mdi, int size) {
        IconicsDrawable icon_active = new IconicsDrawable(tsActivity, mdi).sizeDp(size).color(tsActivity.getResources().getColor(R.color.accent)).contourWidthDp(1);
        IconicsDrawable icon= icon_active.clone().color(tsActivity.getResources().getColor(R.color.icons));

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, icon_active);
        states.addState(new int[]{android.R.attr.state_selected}, icon_active);
        states.addState(new int[]{}, icon);
        return states;
    }
    /**
     * Pressed swaps in a different glyph, imi, in the player colour; selected shows mdi in the
     * accent colour; any other state shows mdi in the icons colour.
     */
    public StateListDrawable createIcon(IIcon mdi,IIcon imi, int size) {
        IconicsDrawable icon_active = new IconicsDrawable(tsActivity, imi).sizeDp(size).color(tsActivity.getResources().getColor(R.color.player)).contourWidthDp(1);
        IconicsDrawable icon= new IconicsDrawable(tsActivity, mdi).sizeDp(size).color(tsActivity.getResources().getColor(R.color.icons)).contourWidthDp(1);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, icon_active);
        states.addState(new int[]{android.R.attr.state_selected}, icon.clone().color(tsActivity.getResources().getColor(R.color.accent)));

        states.addState(new int[]{}, icon);
        return states;
    }

    /**
     * Only position 0 has an icon. Every other position, including the listed cases 7, 8, 9, 11
     * and 12, returns 0.
     */
    public int getIconResource(int pos) {
        if(pos==0)
            return R.drawable.ic_newtips;
        switch (pos) {
            case 7:
                return 0;


            case 8:
                return 0;


            case 9:
                return 0;


            case 11:
                return 0;


            case 12:
                return 0;



        }

        return 0;

    }

}
