/*
 * Holds a type's numeric id, title and intro image name. The two-argument constructor parses the
 * id from text with Long.valueOf, so a null or non-numeric string throws NumberFormatException.
 */
package com.ixvodor.englishgrammer.ultimate.adapter;

public class TypeData {
    private long id;
    private String title;
    private String intro_img;

    public TypeData() {

    }

    public TypeData(String id, String title) {
        this.id = Long.valueOf(id);
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroImg(String str) {
        this.intro_img = str;
    }

    public String getIntroImg() {
        return this.intro_img;
    }
}
