/*
 * Checks the home screen, reached the way a launcher reaches it. `startLauncher` resolves the
 * MAIN/LAUNCHER intent within the app's package, loads the resolved activity class by name and
 * builds it with that same intent; `GrammarLessonsTest` uses it too. The test counts the category
 * rows and checks the intent a row click sends to the lessons list.
 */
package com.ixvodor.englishgrammer.ultimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ListLessonsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class HomeScreenTest {

    /** Starts the activity the manifest names as launcher, the way the phone's home screen does. */
    public static Activity startLauncher() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolution goes through the manifest's intent filters, so the launcher class is never
        // named here.
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Setting the component makes the intent the activity receives match a real launch.
        main.setClassName(context, info.activityInfo.name);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void homeListsTheCategoriesAndOpensTheLessonsOfOne() throws Exception {
        Activity home = startLauncher();
        LinearLayout rows = home.findViewById(R.id.txtrung);
        // The bundled data gives 22 category rows, with Nouns first and Verb - Vocabularies last.
        assertEquals(22, rows.getChildCount());
        assertEquals("Nouns", label(rows, 0));
        assertEquals("Pronouns", label(rows, 1));
        assertEquals("Verb - Vocabularies", label(rows, 21));

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ListLessonsActivity.class.getName(), next.getComponent().getClassName());
        // A row click sends the category's id and title as String extras; the first row has id
        // "1".
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("Nouns", next.getStringExtra("title"));
    }

    private static String label(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.label)).getText().toString();
    }
}
