/*
 * Shows remote images in ImageViews. DisplayImage tags the view with its URL and uses a cached
 * bitmap at once if there is one. Otherwise it downloads and decodes the image on one of three
 * pool threads, caches it and posts it to the main thread. There the tag check drops results for
 * views that have since been given another URL.
 */
package com.ixvodor.englishgrammer.ultimate.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs on a background thread, keeps them in a MemoryCache and shows them in
 * the ImageView, unless the view was given another URL meanwhile.
 */
public class ImageLoader {
    private MemoryCache memoryCache = new MemoryCache();
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private Handler handler = new Handler(Looper.getMainLooper());

    public void DisplayImage(final String url, final ImageView imageView) {
        // Tagging first makes the latest call win: if a recycled view is given URL B while URL A
        // is still loading, A's result no longer matches the tag and is not shown.
        imageView.setTag(url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.submit(new Runnable() {
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A stream that does not decode gives null, so nothing is cached or shown;
                    // exceptions inside the try also end the task and leave the view as it was.
                    if (bitmap == null) return;
                    memoryCache.put(url, bitmap);
                    handler.post(new Runnable() {
                        public void run() {
                            if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
}
