package com.ixvodor.englishgrammer.listen.ieltsvocabularies.helper;

public class CommonHelper {

    /**
     * Upper-cases the first character only; null or empty gives "".
     */
    public static String firstUpperCase(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Upper-cases the first character of every word: "accent: british" gives "Accent: British".
     */
    public static String capitalize(String str) {
        StringBuilder sb = new StringBuilder(str);
        boolean start = true;
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (start && Character.isLetter(c)) {
                sb.setCharAt(i, Character.toUpperCase(c));
            }
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }
}
