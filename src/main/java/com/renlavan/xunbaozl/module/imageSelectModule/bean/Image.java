/*
 * Holds one gallery entry: its file path, display name and a time value, which the one-argument
 * constructor sets to the current time in milliseconds.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.bean;

public class Image {
    public String path;
    public String name;
    public long time;

    public Image(String path) {
        this.path = path;
        this.name = "";
        this.time = System.currentTimeMillis();
    }

    public Image(String path, String name, long time){
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares paths ignoring case; a non-Image argument fails the cast, is logged,
        // and falls back to identity equality.
        try {
            Image other = (Image) o;
            return this.path.equalsIgnoreCase(other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
