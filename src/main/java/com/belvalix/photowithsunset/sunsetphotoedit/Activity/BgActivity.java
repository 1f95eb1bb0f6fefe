/*
 * Shows the wallpapers from AppConfig.wallpapers in a grid through WallpaperAdapter, with item
 * clicks going to BgItemClickListener. showShareDialog opens a dialog that previews one wallpaper
 * and binds its share and set-as buttons to the same position. The up arrow finishes the activity.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.adapter.WallpaperAdapter;

public class BgActivity extends android.support.v7.app.AppCompatActivity {
    private GridView wallpaperGrid;

    /**
     * position indexes AppConfig.wallpapers, the same array the grid adapter uses. A grid position
     * therefore maps directly to a wallpaper. The dialog window background is transparent.
     */
    void showShareDialog(int position) {
        Dialog dialog = new Dialog(this, R.style.AppThememain);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        ((ImageView) dialog.findViewById(R.id.imgData)).setImageResource(AppConfig.wallpapers[position]);
        // Both listeners get the same position, so share and set-as act on the wallpaper being
        // previewed.
        dialog.findViewById(R.id.imgShare).setOnClickListener(new ShareClickListener(this, position));
        dialog.findViewById(R.id.imgSetAs).setOnClickListener(new SetAsClickListener(this, position));
        dialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected handles by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.wallpaperGrid = findViewById(R.id.gridWallpaper);
        this.wallpaperGrid.setAdapter(new WallpaperAdapter(this, AppConfig.wallpapers));
        this.wallpaperGrid.setOnItemClickListener(new BgItemClickListener(this));
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every item returns true without calling super. Only home does anything, and it
     * finishes the activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
