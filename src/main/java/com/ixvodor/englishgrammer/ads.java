/*
 * Supplies constant strings that native functions in the hello-jni library compute once and cache
 * in static fields. Static initializers run in textual order, so the library loads first and then
 * each field calls its native method in turn. Later reads of the fields make no native call.
 */
package com.ixvodor.englishgrammer;

public class ads {
    // The native library must be loaded before the fields below call into it.
    static {
        System.loadLibrary("hello-jni");
    }

    /**
     * If the library or a native method cannot be found, class initialization throws and this
     * class becomes unusable.
     */
    public static final String SERVERlink = SERVERlink();

    public static final String syncdownloadUrl=syncdownloadUrl();
    public static final String DictionaryDialogGlobelink = DictionaryDialogGlobelink();
    public static final String DictionaryDialogGlobegetFromOcoder = DictionaryDialogGlobegetFromOcoder();
    public static final String DictionaryDialogGlobegetspeechWord = DictionaryDialogGlobegetspeechWord();
    public static final String ListVocDicActivitysyncVocs = ListVocDicActivitysyncVocs();
    public static final String ListTestActivitygetTests = ListTestActivitygetTests();

    public static final String LTestByCatActivitygetTestOnline = LTestByCatActivitygetTestOnline();


    public static final String SERVERLINKAPIV1 = SERVERLINKAPIV1();
    public static final String SERVERIMAGEFOLDER = SERVERIMAGEFOLDER();
    public static final String SERVERTEST = SERVERTEST();
    /**
     * SERVERLINK and SERVERlink are separate fields backed by separate native methods that differ
     * only in letter case.
     */
    public static final String SERVERLINK = SERVERLINK();

    /**
     * JNI links these body-less methods by package, class and method name, so renaming any of them
     * breaks the lookup.
     */
    public static native String SERVERlink();

    public static native String syncdownloadUrl();

    public static native String DictionaryDialogGlobelink();

    public static native String DictionaryDialogGlobegetFromOcoder();

    public static native String DictionaryDialogGlobegetspeechWord();

    public static native String ListVocDicActivitysyncVocs();

    public static native String ListTestActivitygetTests();

    public static native String LTestByCatActivitygetTestOnline();

    public static native String SERVERLINKAPIV1();

    public static native String SERVERIMAGEFOLDER();

    public static native String SERVERTEST();

    public static native String SERVERLINK();
}
