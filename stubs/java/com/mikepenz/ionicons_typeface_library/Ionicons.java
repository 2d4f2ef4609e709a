// Stand-in for the Ionicons typeface of iconics 3 (not served): the icons the app names, with their
// ionicons 2.0.1 code points; the font is the ionicons.ttf of the served org.webjars:ionicons:2.0.1 jar.
package com.mikepenz.ionicons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;

public class Ionicons implements ITypeface {
    private static final String TTF_RESOURCE = "META-INF/resources/webjars/ionicons/2.0.1/fonts/ionicons.ttf";
    private static Typeface typeface;
    private static HashMap<String, Character> chars;

    @Override
    public IIcon getIcon(String key) {
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        if (chars == null) {
            HashMap<String, Character> map = new HashMap<>();
            for (Icon icon : Icon.values()) {
                map.put(icon.name(), icon.character);
            }
            chars = map;
        }
        return chars;
    }

    @Override
    public String getMappingPrefix() {
        return "ion";
    }

    @Override
    public String getFontName() {
        return "Ionicons";
    }

    @Override
    public String getVersion() {
        return "2.0.1";
    }

    @Override
    public int getIconCount() {
        return getCharacters().size();
    }

    @Override
    public Collection<String> getIcons() {
        return getCharacters().keySet();
    }

    @Override
    public String getAuthor() {
        return "Ionic";
    }

    @Override
    public String getUrl() {
        return "http://ionicons.com/";
    }

    @Override
    public String getDescription() {
        return "Ionicons icon font";
    }

    @Override
    public String getLicense() {
        return "MIT License";
    }

    @Override
    public String getLicenseUrl() {
        return "https://opensource.org/licenses/MIT";
    }

    /** Copies the font from the class path to a cache file once, then loads it from there. */
    @Override
    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            File file = new File(context.getCacheDir(), "ionicons-2.0.1.ttf");
            try (InputStream in = Ionicons.class.getClassLoader().getResourceAsStream(TTF_RESOURCE);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                return null;
            }
            typeface = Typeface.createFromFile(file);
        }
        return typeface;
    }

    public enum Icon implements IIcon {
        /**
         * Only this one icon is defined, unlike the full Ionicons font that the iconics typeface
         * maps, so getIconCount gives 1 and getIcons holds just this name.
         */
        ion_ios_search('\uf4a5');

        private static ITypeface typeface;
        final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public ITypeface getTypeface() {
            if (typeface == null) {
                typeface = new Ionicons();
            }
            return typeface;
        }
    }
}
