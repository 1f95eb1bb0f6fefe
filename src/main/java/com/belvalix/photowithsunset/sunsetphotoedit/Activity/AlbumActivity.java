/*
 * Lists the saved .jpeg images from StartAppActivity.imageFolderPath in a three-column grid.
 * AlbumLoadTask reads the folder on a worker thread, then setupAdapter sorts the list and binds it
 * on the UI thread. The static images and selectedImages lists hold the album and the current
 * pick. The selectionMode and hasSelection flags, refreshed through supportInvalidateOptionsMenu
 * and onPrepareOptionsMenu, decide whether share and delete appear. onResume reloads only when
 * AppConfig.albumChanged is set, and AlbumHandler resets the screen when it receives message 0.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumActivity extends EditBaseActivity {

    /**
     * Public and static, so the list outlives any one activity instance. loadImages swaps in a new
     * list on the worker thread, and setupAdapter then sorts that list in place on the UI thread.
     */
    public static ArrayList<ImageItem> images;
    /**
     * exitSelectionMode finds each entry in images with indexOf, so every selected item must also
     * be in images. A missing item gives index -1, and get(-1) throws.
     */
    public static ArrayList<ImageItem> selectedImages;
    static Comparator<ImageItem> comparator = new ItemNameComparator();
    private ImageView emptyView;
    /**
     * Sent to ImagePreviewActivity as the "position" extra. It indexes images in the order
     * setupAdapter leaves it, which is sorted and then reversed.
     */
    public int position;
    private RecyclerView recyclerView;
    MenuItem deleteItem;
    ProgressDialog progressDialog;
    int count;
    ArrayList<Uri> shareUris;
    MenuItem shareItem;
    com.belvalix.photowithsunset.sunsetphotoedit.adapter.AlbumAdapter adapter;
    public boolean selectionMode = false;
    /**
     * Only this flag controls share and delete visibility in onPrepareOptionsMenu. selectionMode
     * controls only what Back does, and exitSelectionMode clears both.
     */
    boolean hasSelection = false;
    /**
     * What the last tap did: 101 when it opened the preview.
     */
    int actionType;

    /**
     * Runs on the AsyncTask worker thread. It fills a new list and only then replaces images, so
     * a reload never duplicates entries and never changes the list the grid is showing.
     * Only files ending exactly in ".jpeg" are listed. If the folder is missing, listFiles returns
     * null and the list stays empty.
     */
    public static void loadImages() {
        ArrayList<ImageItem> loaded = new ArrayList<>();
        File[] files = new File(StartAppActivity.imageFolderPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".jpeg")) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(file.getAbsolutePath());
                    loaded.add(imageItem);
                }
            }
        }
        images = loaded;
    }

    private void initViews() {
        this.emptyView = findViewById(R.id.imgNoImg);
        this.recyclerView = findViewById(R.id.gvCreationtList);
        // Three columns, vertical, not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void showDeleteDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppAlertDialog);
        builder.setTitle(R.string.delete);
        // The count comes from selectedImages at the moment the dialog opens.
        builder.setMessage( "Are you want to Delete " + selectedImages.size() + " Images?");
        builder.setPositiveButton( "Yes", new AlbumDeleteDialogListener(this));
        builder.setNegativeButton( "No", new AlbumCancelDialogListener(this));
        builder.show();
    }

    private void initLists() {
        images = new ArrayList<>();
        selectedImages = new ArrayList<>();
    }

    final void openPreview() {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * The empty view and the grid are always shown one at a time.
     */
    private void setupAdapter() {
        if (images.size() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        // Sorting and then reversing shows the list in the opposite of the comparator's order. For
        // example, items the comparator orders as A, B, C are shown as C, B, A.
        Collections.sort(images, comparator);
        Collections.reverse(images);
        // A new adapter is built on every load, so a reload binds the grid to the freshly loaded
        // list.
        this.adapter = new com.belvalix.photowithsunset.sunsetphotoedit.adapter.AlbumAdapter(this, images, new AlbumItemClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
    }

    private void shareImages() {
        this.shareUris = new ArrayList<>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        for (int i = 0; i < selectedImages.size(); i++) {
            // The authority is the package name plus ".provider". For a package com.x this gives
            // com.x.provider, so a FileProvider with that authority must be declared for
            // getUriForFile to succeed.
            this.shareUris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(selectedImages.get(i).getPath())));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, this.shareUris);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    public void enterSelectionMode() {
        this.selectionMode = true;
        supportInvalidateOptionsMenu();
    }

    public void exitSelectionMode() {
        this.selectionMode = false;
        this.hasSelection = false;
        supportInvalidateOptionsMenu();
        // Items are unmarked before selectedImages is cleared below, because this loop reads that
        // list. The notify call between the two steps then redraws the grid without the marks.
        for (int i = 0; i < selectedImages.size(); i++) {
            images.get(images.indexOf(selectedImages.get(i))).setSelected(false);
        }
        this.adapter.notifyDataSetChanged();
        selectedImages.clear();
        getSupportActionBar().setTitle(R.string.my_creation);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        initViews();
        // The lists must exist before the load task starts, because the menu and selection code
        // use selectedImages without a null check.
        initLists();
        new AlbumLoadTask().execute();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_creation, menu);
        this.shareItem = menu.findItem(R.id.action_share);
        this.deleteItem = menu.findItem(R.id.action_delete);
        return true;
    }

    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // In selection mode, Back only leaves the mode. Otherwise it reopens StartAppActivity
            // and finishes this one.
            case KeyEvent.KEYCODE_BACK:
                if (this.selectionMode) {
                    exitSelectionMode();
                } else {
                    startActivity(new Intent(this, StartAppActivity.class));
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes without passing to super.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_delete:
                showDeleteDialog();
                break;
            case R.id.action_share:
                shareImages();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.hasSelection) {
            // shareItem and deleteItem are set in onCreateOptionsMenu, which the framework runs
            // before this method.
            this.shareItem.setVisible(true);
            this.deleteItem.setVisible(true);
        } else {
            this.shareItem.setVisible(false);
            this.deleteItem.setVisible(false);
        }
        return true;
    }

    protected void onResume() {
        super.onResume();
        if (AppConfig.albumChanged) {
            // The flag is reset after starting the reload, so a later resume does not reload again
            // unless the flag is set anew.
            new AlbumLoadTask().execute();
            AppConfig.albumChanged = false;
        }
    }

    public class AlbumLoadTask extends AsyncTask<Void, Void, Void> {
        Dialog loadingDialog;

        protected Void doInBackground(Void... unused) {
            AlbumActivity.loadImages();
            return null;
        }

        protected void onPostExecute(Void unused) {
            // This is a non-cancelable dialog opened in onPreExecute, and it is closed here before
            // the grid is rebuilt.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.cancel();
            }
            AlbumActivity.this.setupAdapter();
            super.onPostExecute(unused);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = new Dialog(AlbumActivity.this, R.style.AppAlertDialog);
            // A transparent window behind the layout.
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.loadingDialog.setContentView(R.layout.dialog_layout);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
        }
    }
    Handler handler = new AlbumHandler();

    class AlbumHandler extends Handler {
        AlbumHandler() {
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The selection is cleared before exitSelectionMode runs, so that method's
                    // unmarking loop has nothing to do. progressDialog must already be set by
                    // whoever sends message 0, or the dismiss call fails.
                    AlbumActivity.selectedImages.clear();
                    AlbumActivity.this.adapter.notifyDataSetChanged();
                    AlbumActivity.this.progressDialog.dismiss();
                    AlbumActivity.this.exitSelectionMode();
                    // This repeats setupAdapter's choice between the empty view and the grid,
                    // using the current size of images.
                    if (AlbumActivity.images.size() <= 0) {
                        AlbumActivity.this.emptyView.setVisibility(View.VISIBLE);
                        AlbumActivity.this.recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    AlbumActivity.this.emptyView.setVisibility(View.GONE);
                    AlbumActivity.this.recyclerView.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }
}
