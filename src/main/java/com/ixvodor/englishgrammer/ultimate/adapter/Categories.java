/*
 * Plain holder for a category's id, title, description and count, with no checks on any value;
 * count is kept as a String rather than a number, and getDesc and setDesc read and write the
 * description field.
 */
package com.ixvodor.englishgrammer.ultimate.adapter;

public class Categories {
    private int id;
    private String title;
    private String description;
    private String count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String description) {
        this.description = description;

    }

    public String getDesc() {
        return this.description;
    }
}
