/*
 * Plain mutable holder: path starts as null and selected as false until the setters are called. No
 * checks are made on the path.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Utility;

/**
 * One picture of the album and whether it is selected.
 */
public class ImageItem {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
