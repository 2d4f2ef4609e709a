/*
 * Starts StubServer on port 18089 and the launcher activity under Robolectric with native
 * graphics. It then lays out the window at a fixed 1080 by 1920, prints every visible non-empty
 * text on it and writes a PNG of the whole window to target/screenshots/home.png.
 */
package com.ixvodor.englishgrammer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvodor.englishgrammer.ultimate.HomeScreenTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start command (see README): starts the stand-in server and the launcher activity, prints
 * the texts on the screen and saves a screenshot as target/screenshots/home.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer.start(18089);
        Activity home = HomeScreenTest.startLauncher();
        // Runs queued main-looper work, so views filled by posted tasks have their content before
        // measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the screenshot size. Both measure and layout must
        // run before draw; otherwise the views have zero size and the image is blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        // Creates target/screenshots when it is missing, because FileOutputStream cannot create
        // the directory itself.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so text inside
        // hidden containers is not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
