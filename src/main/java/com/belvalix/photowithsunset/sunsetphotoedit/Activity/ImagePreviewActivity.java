package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

// SKELETON: compile-only, to be written for real.
public class ImagePreviewActivity extends EditBaseActivity {
    int currentPosition;
}
