package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView that turns a tap into a word selection through injected JavaScript. The word is
 * reported to a listener exposed as "TextSelection".
 */
public class WebViewBase extends WebView {

    private boolean isScroll;
    /**
     * This is the tap-versus-scroll threshold, 20 dp in pixels. Example: density 3 gives 60 px.
     */
    private final float scrollConstant = 20 * getResources().getDisplayMetrics().density;
    private TextSelectionListener textSelectionListener;
    float xClicPos, yClickPos;
    /**
     * Stays 1.0 until initWebView() sets it to the screen density.
     */
    private float density = 1.0f;

    public WebViewBase(Context context)	{
        super(context);
        // Every constructor runs this setup so JavaScript is enabled before any content loads.
        initWebView();
    }

    public WebViewBase(Context context, AttributeSet attrs){
        super(context, attrs);
        initWebView();
    }

    public WebViewBase(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initWebView();
    }

    /**
     * Convert a pixel position to density-independent units depending on screen dpi
     */
    private float pxToDp(float pos){
        Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int displayDPI = metrics.densityDpi;
        return pos / (displayDPI / 160f);
    }

    /**
     * Send touch coordinates to javascript method
     */
    private void setClickSelection(){
        // Skipped without a listener, because the script calls window.TextSelection. Example: 480
        // dpi and density 3 give a divisor of 1, so a tap at 300 px becomes 100.
        if (textSelectionListener != null) {
            float x = pxToDp(xClicPos)/pxToDp(density);
            float y = pxToDp(yClickPos)/pxToDp(density);
            // selectWordAt exists only in pages loaded through loadDataWithBaseURL with a "<head>"
            // tag.
            loadUrl("javascript:android.selection.selectWordAt(" + x + "," + y + ")");
        }
    }

    /**Add javascript method to handle data in the webpage within this class*/
    @Override
    public void loadDataWithBaseURL (String baseUrl, String data, String mimeType,
                                     String encoding, String historyUrl) {

        // Add javascript method to handle data in the webpage

        int headTagIndex = data.indexOf("<head>");
        // The script is injected only when the exact lowercase "<head>" appears. The
        // +6 skips past that tag. On a tap, links are followed, and audio, input, select and
        // option elements are ignored. Blank words are dropped. A found word is sent to
        // jsSelectWord, then highlighted for 500 ms. Errors go to jsError.
        if (headTagIndex >= 0) {
            data = data.substring(0, headTagIndex + 6) +
                    "<script>var android={};android.selection={}," +
                    "android.selection.clearSelected=function(){" +
                    "window.getSelection().removeAllRanges()},"+
                    "android.selection.timeoutCallBack=0,"+
                    "android.selection.selectWordAt=function(x,y){"+
                    "try{"+
                    "window.clearTimeout(android.selection.timeoutCallBack);"+
                    "var sel = window.getSelection();"+
                    "sel.removeAllRanges();"+
                    "var range = document.caretRangeFromPoint(x, y); "+
                    "var elementIn = document.elementFromPoint(x, y); "+
                    "var hrefLink = \'\'; "+
                    "var code = elementIn.nodeName; "+
                    "if ('A' == code) "+
                    "{"+
                    "hrefLink = elementIn.href;"+
                    "window.location.href = hrefLink;"+
                    "}"+
                    "else "+
                    "if ('AUDIO' == code || 'INPUT' == code || 'SELECT' == code|| 'OPTION' == code) "+
                    "{"+
                    "return;"+
                    "}"+
                    "if(null!=range){"+
                    "range.expand(\'word\');"+
                    "var text = range.toString();"+
                    "if(0==text.trim().length)return;"+
                    "window.TextSelection.jsSelectWord(text);" +
                    "sel.addRange(range);" +
                    "android.selection.timeoutCallBack=window.setTimeout(android.selection.clearSelected,500);"+
                    "}"+
                    "}"+
                    "catch(e){"+
                    "console.log(e.message),"+
                    "window.TextSelection.jsError(e.message)"+
                    "}"+
                    "};</script>" +
                    data.substring(headTagIndex + 6);
        }
        // Let's call the super method
        super.loadDataWithBaseURL (baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * The event is always passed to super, so normal WebView scrolling and zooming still work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xClicPos = event.getX();
                yClickPos = event.getY();
                isScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(event.getX() - xClicPos);
                float yDiff = Math.abs(event.getY() - yClickPos);
                // This 20 is raw pixels, not dp. Mostly horizontal drags stop parents from
                // intercepting the gesture.
                if (xDiff > yDiff + 20.0F) {
                    requestDisallowInterceptTouchEvent(true);
                }
                if (xDiff > scrollConstant || yDiff > scrollConstant){
                    isScroll = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a touch that never moved past scrollConstant counts as a tap.
                if(!isScroll)
                    performClick();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The word selection is sent before the normal click handling.
        setClickSelection();
        return super.performClick();
    }

    /**
     * JavaScript must stay enabled for the injected selection script to run. Setting the listener
     * afterwards makes the view long-clickable again, with LongClickConsumer consuming the long press.
     */
    public void initWebView(){
        density = this.getContext().getResources().getDisplayMetrics().density;
        WebSettings mWebSettings=this.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.setLongClickable(false);
        this.setOnLongClickListener(new LongClickConsumer(this));
    }

    /**
     * Add listener for selected text
     */
    public void putTextSelectionListener(TextSelectionListener textSelectionListener){
        // Call this before loading content. The interface is only visible to pages loaded after it
        // is added.
        this.textSelectionListener = textSelectionListener;
        // Add a JavaScript interface (to be called when the selection is made)
        this.addJavascriptInterface(textSelectionListener, TextSelectionListener.INTERFACE_NAME);
    }

    /**
     * Consumes every long click, so the default long-press handling never runs. The constructor
     * argument is ignored.
     */
    private static class LongClickConsumer implements View.OnLongClickListener {
        LongClickConsumer(WebViewBase mywebview) {}

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }
}
