package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.belvalix.photowithsunset.sunsetphotoedit.base.BaseActivity;

/**
 * Base of the screens that edit or list pictures.
 */
public class EditBaseActivity extends BaseActivity {
}
