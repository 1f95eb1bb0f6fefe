/*
 * Lets the user place the cut-out picture held in AppState.editedBitmap over a background inside a
 * square frame, add stickers and text, and save the framed result as a JPEG before moving on to
 * ShareActivity. onCreate sizes the frame to the screen width and posts LoadBackgroundTask, which
 * applies a random bundled background and makes the cut-out movable. The background can then be
 * swapped from the thumbnail strip, the gallery or the camera, whose results arrive in
 * onActivityResult. SaveImageTask renders the frame on the UI thread, writes the file on a worker
 * thread and then opens the share screen. AppState.editedBitmap is both the cut-out shown here
 * and, once a save starts, the rendered frame.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageTouchListener;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;
import com.belvalix.photowithsunset.sunsetphotoedit.View.StickerView;
import com.belvalix.photowithsunset.sunsetphotoedit.adapter.FontAdapter;
import com.belvalix.photowithsunset.sunsetphotoedit.adapter.ThumbnailAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class MainEditActivity extends EditBaseActivity  implements View.OnClickListener {


    /**
     * Shared by every call of captureView and replaced with a new canvas each time.
     */
    private static Canvas captureCanvas;

    /**
     * Holds the result of the latest captureView call. Because it is static, that bitmap stays
     * referenced after this activity is gone.
     */
    public static Bitmap capturedBitmap;
    static int defaultSize = 80;
    /**
     * Set by launchCamera and read back when result 9062 arrives, because a camera given
     * EXTRA_OUTPUT writes to this file instead of returning data in the intent.
     */
    private Uri cameraUri;
    private ImageView cam1;
    private ImageView colorback;
    private ImageView gal1;
    ImageView image;
    private ImageView imgSticker;
    private ImageView imgText;
    private ImageView imgbackground;

    int layoutSize;
    private RelativeLayout mainLayout;
    private RecyclerView recycle_view;
    private RecyclerView recycle_view_backgrounds;
    private String fileName;

    /**
     * Every sticker added to the frame, in the order it was added.
     */
    ArrayList<View> stickerViews;
    RelativeLayout rel;

    Typeface typeface = null;
    private String savedPath;
    InterstitialAd interstitialAd;
    Dialog dialog;
    private ImageView erasedImageView;
    /**
     * The background currently shown in image. Each new pick from a thumbnail, the gallery or the
     * camera replaces it.
     */
    private Bitmap currentBitmap;
    private File tempFile = null;
    /**
     * Bounds for scaling backgrounds, set in initState: screen width less 2 dp and screen height
     * less 107 dp.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Asset font names handed to FontAdapter. A name's position here is its position in the font
     * grid.
     */
    String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF", "font7.ttf", "font8.ttf", "font9.ttf", "font10.TTF", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font18.ttf", "font19.ttf", "font20.ttf", "font21.ttf"};

    private int textColor = Color.BLACK;


    EditText textEntered;
    InputMethodManager keyboard;

    LinearLayout fontListLayout;
    ImageView keyboardButton;
    ImageView fontStyleButton;
    ImageView colorButton;
    GridView fontGrid;
    LinearLayout colorListLayout;
    GridView colorGrid;
    ImageView gravityButton;
    ImageView doneButton;
    int textGravity=0;

    int clrindex=-1;
    /**
     * Set to 101 just before the picture is saved.
     */
    int stickerIndex;

    /**
     * Alpha is fixed at 255, so every colour is opaque. The hue is in degrees (0 to 360), and
     * saturation and value are each from 0 to 1.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        // For example, hsvToColor(120, 1, 1) gives opaque pure green, 0xFF00FF00.
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap. A view that has no height yet is measured and
     * laid out at the origin at its measured size. A view that is already laid out keeps its
     * current bounds and is redrawn at its current width and height.
     */
    public static Bitmap captureView(View view) {

        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            capturedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(capturedBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        } else {
            capturedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(capturedBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        view.draw(captureCanvas);
        return capturedBitmap;
    }

    /**
     * initViews must run before initState and bindClickListeners, because both use the views it
     * looks up, and initState also reads rel.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainedit);
        loadNativeBannerAd();
        initViews();
        initState();
        bindClickListeners();

    }
    /**
     * The listener gets this activity and the ad; showNativeBannerAd is the method that puts a
     * loaded ad on screen.
     */
    private void loadNativeBannerAd() {
        com.facebook.ads.NativeBannerAd nativeBannerAd = new com.facebook.ads.NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_custom));
        nativeBannerAd.setAdListener(new MainEditBannerAdListener(this, nativeBannerAd));
        nativeBannerAd.loadAd();

    }



    /**
     * Unregisters any earlier view, then inflates the banner layout without attaching it and adds
     * it to the container, so each call adds a further ad view. Only the title and the
     * call-to-action button are registered as clickable, and the icon view is passed separately
     * for the media.
     */
    void showNativeBannerAd(final com.facebook.ads.NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        com.facebook.ads.NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);

    }

    /**
     * Keeps at most one sticker in edit mode: the previous selection is switched off before the
     * new one is switched on.
     */
    void selectSticker(StickerView sticker) {

        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        sticker.setInEdit(true);

    }

    /**
     * Null until the first sticker is added. Tapping the empty frame turns off edit mode but keeps
     * this reference.
     */
    StickerView selectedSticker;

    /**
     * The sticker view fills the whole frame, and because it is added after the existing children
     * it draws above the background, the cut-out and earlier stickers. The new sticker becomes the
     * selection at once.
     */
    void addBitmapSticker(Bitmap bitmap) {
        StickerView sticker = new StickerView(this);

        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerCallbackPrimary(this, sticker));
        rel.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(sticker);


        selectSticker(sticker);
    }


    /**
     * Decodes the resource and scales it to fit within maxWidth by maxHeight. If decoding yields
     * nothing and a NullPointerException is thrown, it falls back to R.drawable.sunset3.
     */
    final void addBackgroundResource(int resId) {

        try {
            this.currentBitmap = BitmapFactory.decodeResource(getResources(), resId);
            this.currentBitmap = ImageUtils.scaleBitmap(this.currentBitmap, this.maxWidth, this.maxHeight);
            if (this.currentBitmap != null) {
                this.image.setImageBitmap(this.currentBitmap);
                // The frame is resized to the scaled bitmap so that layoutToBitmap captures
                // exactly the image area.
                this.rel.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                this.rel.setBackgroundColor(Color.TRANSPARENT);

            }
        } catch (NullPointerException e2) {
            e2.printStackTrace();
            addBackgroundResource(R.drawable.sunset3);
        }
    }

    /**
     * Works like addBitmapSticker but takes a drawable resource and uses the secondary callback.
     */
    final void addResourceSticker(int resId) {
        StickerView sticker = new StickerView(this);

        sticker.setImageResource(resId);
        sticker.setOperationListener(new StickerCallbackSecondary(this, sticker));
        rel.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(sticker);

        selectSticker(sticker);

    }

    /**
     * Draws rel at its current laid-out size, so it must run on the UI thread after layout,
     * because a zero width or height makes createBitmap throw. The finally block clears the
     * drawing cache even when drawing fails.
     */
    private Bitmap layoutToBitmap(RelativeLayout relativeLayout) {
        try {
            Bitmap createBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
            relativeLayout.draw(new Canvas(createBitmap));
            return com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils.processBitmap(createBitmap);
        } finally {
            relativeLayout.destroyDrawingCache();
        }
    }

    /**
     * Builds the text colour grid in four bands. Hue runs 0, 20, …, 360, which is 19 steps, and
     * 360 is the same red as 0. That gives 19 full colours, then 57 pastel tints at saturation
     * 0.25, 0.5 and 0.75, then 38 darker shades at value 0.5 and 0.75, and finally a grey ramp
     * that starts at black and rises by 0.1 in value.
     */
    public static ArrayList<Integer> buildColorPalette() {
        ArrayList<Integer> palette = new ArrayList<>();

        for (int hue = 0; hue <= 360; hue += 20) {
            palette.add(hsvToColor(hue, 1.0f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            palette.add(hsvToColor(hue, 0.25f, 1.0f));
            palette.add(hsvToColor(hue, 0.5f, 1.0f));
            palette.add(hsvToColor(hue, 0.75f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            palette.add(hsvToColor(hue, 1.0f, 0.5f));
            palette.add(hsvToColor(hue, 1.0f, 0.75f));
        }
        for (float value = 0.0f; value <= 1.0f; value += 0.1f) {
            palette.add(hsvToColor(0.0f, 0.0f, value));
        }
        return palette;
    }

    /**
     * Makes rel, mainLayout and image squares as wide as the screen; on a screen 1080 px wide each
     * becomes 1080 by 1080. Backgrounds and stickers each get a horizontal strip whose adapter
     * reads its list from AppConfig, with a different item listener for each. stickerViews is
     * created here, before any sticker can be added.
     */
    private void initViews() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        rel = findViewById(R.id.rel);
        mainLayout = findViewById(R.id.relative_main);
        rel.getLayoutParams().width = widthPixels;
        rel.getLayoutParams().height = widthPixels;
        mainLayout.getLayoutParams().width = widthPixels;
        mainLayout.getLayoutParams().height = widthPixels;
        colorback = findViewById(R.id.colorback);
        cam1 = findViewById(R.id.cam1);
        gal1 = findViewById(R.id.gal1);
        image = findViewById(R.id.image);
        image.getLayoutParams().width = widthPixels;
        image.getLayoutParams().height = widthPixels;
        erasedImageView = findViewById(R.id.erased_image);
        imgSticker = findViewById(R.id.imgSticker);
        imgbackground = findViewById(R.id.imgbackground);
        imgText = findViewById(R.id.imgText);
        this.recycle_view_backgrounds = findViewById(R.id.frame_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycle_view_backgrounds.setLayoutManager(linearLayoutManager);
        recycle_view_backgrounds.setAdapter(new ThumbnailAdapter(this, com.belvalix.photowithsunset.sunsetphotoedit.AppConfig.backgrounds, new MainEditPrimaryItemListener(this)));
        this.recycle_view = findViewById(R.id.sticker_recycleview);
        recycle_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycle_view.setAdapter(new ThumbnailAdapter(this, com.belvalix.photowithsunset.sunsetphotoedit.AppConfig.stickers, new MainEditSecondaryItemListener(this)));


        stickerViews = new ArrayList<>();
    }

    private void initState() {
        // Kept so that onBackPressed can hand the same picture back to FeatherActivity.
        AppState.sourceUri = getIntent().getData();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        this.maxWidth = widthPixels - com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils.dpToPx(this, 2);
        this.maxHeight = heightPixels - com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils.dpToPx(this, 107);
        // Posting waits until rel is attached and the first layout has run, so the background is
        // applied to views that already have sizes.
        this.rel.post(new LoadBackgroundTask());
        this.imgbackground.setSelected(true);
    }

    private void bindClickListeners() {
        colorback.setOnClickListener(this);
        cam1.setOnClickListener(this);
        gal1.setOnClickListener(this);
        imgSticker.setOnClickListener(this);
        imgText.setOnClickListener(this);
        rel.setOnClickListener(this);
        imgbackground.setOnClickListener(this);
    }

    /**
     * Finds the bounding box of every pixel whose alpha is above zero and crops to it. For
     * example, on a 10 by 10 bitmap with visible pixels only at (2,3) and (5,7), left is 2, right
     * 5, top 3 and bottom 7, giving a 4 by 5 crop. A fully transparent or empty bitmap leaves
     * right at -1, so the method returns null. getPixel is called once for each pixel.
     */
    Bitmap trimTransparent(Bitmap trimCandidate) {

        int left = trimCandidate.getWidth();
        int right = -1;
        int top = trimCandidate.getHeight();
        int bottom = -1;
        //start iterating pixels
        for (int rowidx = 0; rowidx < trimCandidate.getHeight(); rowidx++) {
            for (int colidx = 0; colidx < trimCandidate.getWidth(); colidx++) {
                if ((trimCandidate.getPixel(colidx, rowidx) >> 24 & 0xFF) > 0) {
                    //is not transparent

                    //left
                    if (colidx < left) left = colidx;
                    //right
                    if (colidx > right) right = colidx;
                    //up
                    if (rowidx < top) top = rowidx;
                    //down
                    if (rowidx > bottom) bottom = rowidx;
                }
            }
        }

        if (right < left || bottom < top) return null;
        return Bitmap.createBitmap(trimCandidate, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Creates temp1.jpg at the root of external storage and asks the camera to write there. The
     * file is still used when createNewFile throws, because tempFile is already set. Request code
     * 9062 is the one onActivityResult checks.
     */
    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
        try {
            tempFile.createNewFile();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (tempFile != null) {
            cameraUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 9062);
        }
    }

    /**
     * Wrapped in a chooser; request code 9072 routes the result to the gallery branch of
     * onActivityResult.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 9072);
    }

    /**
     * Both branches decode the image sampled to mainLayout's width, scale it within maxWidth by
     * maxHeight, and resize rel to match. A null decode is turned into an exception so that it
     * ends in the same error toast as a failed read.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picks are ignored without any message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9072) {
                try {
                    this.currentBitmap = com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils.decodeSampledBitmap(intent.getData(), this, this.mainLayout.getWidth());
                    if (this.currentBitmap == null) {
                        throw new Exception();
                    }
                    this.currentBitmap = com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils.scaleBitmap(this.currentBitmap, this.maxWidth, this.maxHeight);
                    this.image.setImageBitmap(this.currentBitmap);
                    this.rel.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    this.rel.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 9062) {
                try {
                    this.currentBitmap = com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils.decodeSampledBitmap(this.cameraUri, this, this.mainLayout.getWidth());
                    if (this.currentBitmap == null) {
                        throw new Exception();
                    }
                    this.currentBitmap = com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils.scaleBitmap(this.currentBitmap, this.maxWidth, this.maxHeight);
                    this.image.setImageBitmap(this.currentBitmap);
                    this.rel.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    this.rel.setBackgroundColor(Color.TRANSPARENT);
                    this.rel.invalidate();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns to FeatherActivity with the source URI that was stored in initState, and finishes
     * this screen so it leaves the back stack.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, FeatherActivity.class);
        intent.setData(AppState.sourceUri);
        startActivity(intent);
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Opens a flower-style colour wheel starting at white. The selected-colour and OK
            // listeners receive this activity; cancel does nothing.
            case R.id.colorback:

                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this, R.style.AppDialog);
                builder.setTitle("Choose color");
                builder.initialColor(getResources().getColor(R.color.white));
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                builder.setOnColorSelectedListener(new MainEditColorSelectedListener(this));
                builder.setPositiveButton("ok", new MainEditColorPickListener(this));
                builder.setNegativeButton("cancel", new MainEditNoOpDialogListener(this));
                builder.build().show();
                return;
            case R.id.gal1:
                openGallery();
                return;
            case R.id.cam1:

                launchCamera();
                return;
            case R.id.imgSticker:
                // The sticker strip toggles, and the background strip is hidden in both cases.
                if (this.recycle_view.getVisibility() == View.VISIBLE) {
                    this.recycle_view.setVisibility(View.GONE);
                } else {
                    this.recycle_view.setVisibility(View.VISIBLE);
                    this.recycle_view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                }
                this.recycle_view_backgrounds.setVisibility(View.INVISIBLE);
                return;
            // Hides both strips, opens the text editor and ends sticker editing so that no handles
            // are showing.
            case R.id.imgText:
                this.recycle_view_backgrounds.setVisibility(View.INVISIBLE);
                this.recycle_view.setVisibility(View.INVISIBLE);
                showTextDialog();
                if (selectedSticker != null) {
                   selectedSticker.setInEdit(false);
               }
                return;
            // If the background strip is showing, a tap hides both strips; otherwise it slides the
            // background strip in and hides the sticker strip.
            case R.id.imgbackground:

                if (this.recycle_view_backgrounds.getVisibility() == View.VISIBLE) {
                    this.recycle_view.setVisibility(View.GONE);
                    this.recycle_view_backgrounds.setVisibility(View.INVISIBLE);
                } else {
                    this.recycle_view_backgrounds.setVisibility(View.VISIBLE);
                    this.recycle_view_backgrounds.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                    this.recycle_view.setVisibility(View.INVISIBLE);
                }

                return;

            // A tap on empty frame space ends editing of the selected sticker.
            case R.id.rel:
                if (this.selectedSticker != null) {
                    this.selectedSticker.setInEdit(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_background_activityy, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    /**
     * After the up arrow, onBackPressed has already finished the activity; the call still falls
     * through to the checks below and to super.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow in the action bar.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (menuItem.getItemId() == R.id.menu_done) {

            // Destroys any interstitial left from an earlier tap, so only one ad is loading at a
            // time.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            Dialog dialog = new Dialog(this, R.style.DialogAnimation_);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_layout);
            ((TextView) dialog.findViewById(R.id.title)).setText("Loading Ad..");
            dialog.show();
            // The listener gets the "Loading Ad.." dialog so the ad callbacks can close it.
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.fb_Interstitial_save));
            interstitialAd.loadAd(EnumSet.of(com.facebook.ads.CacheFlag.VIDEO));
            interstitialAd.setAdListener(new MainEditInterstitialListener(this, dialog));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a new text dialog on every call and rebinds the dialog fields to its views. textView
     * is created here but not placed in any layout by this method; the font, colour and alignment
     * listeners all share it. The preview text view, with its drawing cache on, goes to
     * TextEntryListener.
     */
    protected void showTextDialog() {
            this.dialog = new Dialog(this);
            // It must be requested before setContentView.
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.activity_text);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Opens the keyboard as soon as the dialog appears.
            this.keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            final TextView textView = new TextView(this);
            this.textEntered = this.dialog.findViewById(R.id.edittext);
            this.textEntered.requestFocus();
            this.fontListLayout = this.dialog.findViewById(R.id.lyfontlist);
            this.fontListLayout.setVisibility(View.GONE);
            this.fontGrid = this.dialog.findViewById(R.id.gvfontlist);
            this.fontGrid.setAdapter(new FontAdapter(this, this.fontFiles));
            this.fontGrid.setOnItemClickListener(new MainEditFontSelectListener(this, textView));
            this.colorListLayout = this.dialog.findViewById(R.id.lycolorlist);
            this.colorListLayout.setVisibility(View.GONE);
            this.colorGrid = this.dialog.findViewById(R.id.gvcolorlist);
            // The same list is passed twice to the adapter.
            ArrayList<Integer> palette = buildColorPalette();

            colorGrid.setAdapter(new MainEditColorAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, palette, palette));
            colorGrid.setOnItemClickListener(new ColorPickListener(this, textView));
            this.keyboardButton = this.dialog.findViewById(R.id.iv_keyboard);
            this.keyboardButton.setOnClickListener(new OpenKeyboardListener(this));
            this.fontStyleButton = this.dialog.findViewById(R.id.iv_fontstyle);
            this.fontStyleButton.setOnClickListener(new ShowTextPanelListener(this));
            this.colorButton = this.dialog.findViewById(R.id.iv_color);
            this.colorButton.setOnClickListener(new CloseKeyboardListener(this));
            this.gravityButton = this.dialog.findViewById(R.id.iv_gravity);
            this.gravityButton.setOnClickListener(new AlignToggleListener(this, textView));
            this.doneButton = this.dialog.findViewById(R.id.iv_done);
            final TextView textView2 = (TextView) this.dialog.findViewById(R.id.txtEnteredText);
            textView2.setDrawingCacheEnabled(true);
            this.doneButton.setOnClickListener(new TextEntryListener(this, textView2));
            this.dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = this.dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            // The attributes are applied after show() so the dialog fills the screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
    }

    /**
     * Posts again to mainLayout, so the background is applied one more message-queue turn later,
     * once mainLayout has been laid out as well.
     */
    class LoadBackgroundTask implements Runnable {


        public void run() {
            mainLayout.post(new ApplyBackgroundTask());
        }

        class ApplyBackgroundTask implements Runnable {
            public void run() {
                // pick one of the bundled backgrounds bg1..bg25 at random
                addBackgroundResource(getResources().getIdentifier("bg" + ((int) ((Math.random() * 25.0d) + 1.0d)), "drawable", getPackageName()));
                erasedImageView.setImageBitmap(AppState.editedBitmap);
                // Lets the user drag, rotate and shrink the cut-out down to a tenth of its size.
                ImageTouchListener touchListener = new ImageTouchListener();
                touchListener.setRotationEnabled(true);
                touchListener.setMinimumScale(0.1f);
                erasedImageView.setOnTouchListener(touchListener);
            }
        }
    }

    /**
     * Runs in three steps: onPreExecute renders the frame and shows a dialog that can't be
     * cancelled, doInBackground writes the JPEG, and onPostExecute opens the share screen or
     * reports the error.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed and cleared in onPostExecute.
         */
        private Dialog progressDialog;

        SaveImageTask() {
        }

        protected Void doInBackground(Void... voidArr) {
            File file = new File(StartAppActivity.albumFolderPath);
            file.mkdirs();
            // The name is the date and time to the second, so two saves within the same second get
            // the same name and the second overwrites the first.
            fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            File file2 = new File(file, fileName);
            file2.renameTo(file2);
            savedPath = StartAppActivity.albumFolderPath + "/" + fileName;
            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                // The path is recorded before the bitmap is written.
                AppConfig.savedImagePaths.add(file2.getAbsolutePath());
                // Quality 100 is the highest JPEG setting. compress returns false when it could
                // not write, and that is turned into an exception so it is handled like any other
                // failure.
                if (!AppState.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    throw new IOException("Could not write " + savedPath);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                // The scan broadcast makes the new file show up in media and gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(savedPath)));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved: the path is dropped and a partly written file removed.
                AppConfig.deleteFile(file2);
                savedPath = null;
            }
            return null;
        }

        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Inside a try, so a dismiss that fails because the window has gone doesn't stop the
            // result handling below.
            try {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The share screen opens only after a save succeeded, with the path that was built in
            // doInBackground; after a failure the picture stays open here.
            if (MainEditActivity.this.savedPath == null) {
                Toast.makeText(MainEditActivity.this, R.string.save_error, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainEditActivity.this, ShareActivity.class);
            intent.putExtra("path", MainEditActivity.this.savedPath);
            intent.putExtra("fromAddBackground", true);
            MainEditActivity.this.startActivity(intent);
            MainEditActivity.this.finish();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The frame is drawn here, on the UI thread, before the worker writes it.
            AppState.editedBitmap = layoutToBitmap(rel);
            // The animated dialog style is only used from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.progressDialog = new Dialog(MainEditActivity.this, R.style.DialogAnimation_);
            } else {
                this.progressDialog = new Dialog(MainEditActivity.this);
            }
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.progressDialog.setContentView(R.layout.dialog_layout);
            ((TextView) this.progressDialog.findViewById(R.id.title)).setText("Saving Image");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
