/*
 * Orders image items by the case-sensitive lexicographic order of their path strings; for example,
 * a path starting "B" sorts before one starting "a".
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import java.util.Comparator;

import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageItem;

final class ItemNameComparator implements Comparator<ImageItem> {
    @Override
    public int compare(ImageItem lhs, ImageItem rhs) {
        return lhs.getPath().compareTo(rhs.getPath());
    }
}
