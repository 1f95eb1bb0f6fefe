/*
 * Runs an image-erasing screen built around an EraserView that sits in mainLayout on top of a
 * green-tinted preview ImageView. onCreate starts a native banner ad load, binds the views, fills
 * the canvas (at once from AppState.imageBitmap when launched with "isFromMain", otherwise through
 * a delayed ActivityListener), and then attaches the seek bar and button listeners. Tool clicks in
 * onClick switch the EraserView's mode and touch handling and decide which seek bar panel is
 * visible. The done menu item stores the view's final bitmap in AppState.imageBitmap and hands off
 * to an interstitial ad listener, while back and home both go through an exit dialog. State is
 * shared through the static currentMode and the AppState fields imageUri and imageBitmap.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageTouchListener;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@SuppressLint("NewApi")
public class EraserActivity extends EditBaseActivity implements View.OnClickListener
{
    /**
     * Static, so one value is shared by every instance; setupView sets it to 1 each time the
     * screen is created, so the initial 6 only holds until then.
     */
    public static int currentMode = 6;
    private ImageButton lassoBtn;
    private LinearLayout lassoLayout;
    private LinearLayout offsetSeekLayout;
    private LinearLayout thresholdSeekLayout;
    private RelativeLayout mainLayout;
    private SeekBar offsetSeekBar;
    private SeekBar offsetSeekBar1;
    private SeekBar offsetSeekBar2;
    private RelativeLayout offsetSeekLayoutOuter;
    private RelativeLayout outsideCutLayout;
    private SeekBar radiusSeekBar;
    private ImageView restoreBtn;
    private SeekBar thresholdSeekBar;
    private TextView autoText;
    private TextView eraseText;
    private TextView lassoText;
    private TextView offsetText;
    private TextView offsetText1;
    private TextView radiusText;
    private TextView restoreText;
    private TextView thresholdText;
    private TextView zoomText;
    private TextView cutOffsetText;
    private ImageView zoomBtn;
    private FloatingActionButton undoBtn;
    private FloatingActionButton redoBtn;
    private ImageView autoBtn;
    private ImageView previewImage;
    private ImageView eraseBtn;
    private RelativeLayout insideCutLayout;
    /**
     * Receives the result of eraserView.getFinalBitmap() in saveAndShowAd.
     */
    Bitmap originalBitmap = null;
    /**
     * Source image for resetEraser, which recycles it at the end, so it must be given a new bitmap
     * before another reset.
     */
    Bitmap backupBitmap = null;
    Uri imageUri;
    /**
     * Screen height minus 120 dp, computed in setupView and used with canvasWidth as the target
     * size when decoding the background image.
     */
    int canvasHeight;
    com.belvalix.photowithsunset.sunsetphotoedit.View.EraserView eraserView;
    Dialog dialog;
    int canvasWidth;
    /**
     * Set to 101 when the done menu item is chosen, just before saveAndShowAd runs.
     */
    private int menuRequest;
    /**
     * Cleared at the start of loadImage, before the background load begins.
     */
    boolean loadFailed = false;
    InterstitialAd interstitialAd;
    RelativeLayout mainSeekContainer;
    ImageView previewBgImage;

    /**
     * Records the URI in AppState, shows a progress dialog that cannot be cancelled, and runs
     * EraserImageLoadTask on a new thread. EraserDismissListener receives the dialog's dismissal.
     */
    void loadImage(Uri uri)
    {
        AppState.imageUri = uri;
        loadFailed = false;
        // The animated dialog style is used only on API 21 and above; older devices get a plain
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(EraserActivity.this, R.style.DialogAnimation_);
        } else {
            dialog = new Dialog(EraserActivity.this);
        }
        // A transparent window background lets only the custom dialog_layout show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout);
        ((TextView) dialog.findViewById(R.id.title))
                .setText("Import Image Wait");
        dialog.setCancelable(false);
        dialog.show();
        Thread thread = new Thread(new EraserImageLoadTask(this));
        thread.start();
        dialog.setOnDismissListener(new EraserDismissListener(this));
    }

    /**
     * unregisterView runs first so the ad is detached from any earlier views before it is bound to
     * the newly inflated layout. The layout is inflated with attachToRoot false and then added to
     * the container explicitly. Only the title and the call-to-action button are registered as
     * clickable.
     */
    void showNativeBannerAd(NativeBannerAd nativeBannerAd)
    {
        nativeBannerAd.unregisterView();
        NativeAdLayout adLayout = findViewById(R.id.native_banner_ad_container);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(EraserActivity.this).inflate(R.layout.native_banner, adLayout, false);
        adLayout.addView(adView);
        RelativeLayout rl = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView replaces whatever was in ad_choices_container, placed at index 0.
        AdOptionsView optionsView = new AdOptionsView(this, nativeBannerAd, adLayout);
        rl.removeAllViews();
        rl.addView(optionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, adIconView, clickableViews);
    }

    /**
     * Loading is asynchronous: the placement id comes from a string resource, and
     * EraserBannerAdListener receives both this activity and the ad, so the result is handled
     * there.
     */
    private void loadNativeBannerAd()
    {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(EraserActivity.this, this.getResources().getString(R.string.fb_native_banner_custom));
        EraserBannerAdListener bannerAdListener = new EraserBannerAdListener(this, nativeBannerAd);
        nativeBannerAd.setAdListener(bannerAdListener);
        nativeBannerAd.loadAd();
    }

    /**
     * Must run after bindViews, because every field used here is assigned there. It also runs
     * after setupView, so the default seek bar values set there do not fire these listeners. One
     * EraserOffsetListener instance serves all three offset seek bars.
     */
    private void setListeners() {
        this.eraseBtn.setOnClickListener(this);
        this.autoBtn.setOnClickListener(this);
        this.lassoBtn.setOnClickListener(this);
        this.restoreBtn.setOnClickListener(this);
        this.zoomBtn.setOnClickListener(this);
        this.insideCutLayout.setOnClickListener(this);
        this.outsideCutLayout.setOnClickListener(this);
        EraserOffsetListener offsetListener = new EraserOffsetListener(this);
        this.offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.offsetSeekBar1.setOnSeekBarChangeListener(offsetListener);
        this.offsetSeekBar2.setOnSeekBarChangeListener(offsetListener);
        this.radiusSeekBar.setOnSeekBarChangeListener(new EraserRadiusListener(this));
        this.thresholdSeekBar.setOnSeekBarChangeListener(new EraserThresholdListener(this));
    }

    /**
     * Undo and redo get their listeners here rather than in setListeners, so they are wired before
     * setupView runs.
     */
    private void bindViews() {
        this.offsetSeekLayoutOuter = findViewById(R.id.offset_seekbar_lay);
        this.mainSeekContainer = findViewById(R.id.main_seek_container);
        this.mainLayout = findViewById(R.id.relative_main);
        this.thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        this.offsetSeekLayout = findViewById(R.id.seek_lay_offset);
        this.lassoLayout = findViewById(R.id.lay_lasso_cut);
        this.insideCutLayout =findViewById(R.id.inside_cut_lay);
        this.outsideCutLayout = findViewById(R.id.outside_cut_lay);
        this.autoBtn = findViewById(R.id.auto_btn);
        this.eraseBtn = findViewById(R.id.erase_btn);
        this.restoreBtn = findViewById(R.id.restore_btn);
        this.lassoBtn = findViewById(R.id.lasso_btn);
        this.zoomBtn = findViewById(R.id.zoom_btn);
        this.previewBgImage = findViewById(R.id.tbg_img);
        this.undoBtn = findViewById(R.id.ll_undo);
        this.redoBtn = findViewById(R.id.ll_redo);
        this.offsetSeekBar = findViewById(R.id.seekbar_offset);
        this.offsetSeekBar1 = findViewById(R.id.offset_seekbar1);
        this.offsetSeekBar2 = findViewById(R.id.offset_seekbar2);
        this.radiusSeekBar = findViewById(R.id.radius_seekbar);
        this.thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        this.autoText = findViewById(R.id.txt_auto);
        this.eraseText =findViewById(R.id.txt_erase);
        this.restoreText = findViewById(R.id.txt_restore);
        this.lassoText = findViewById(R.id.txt_lasso);
        this.zoomText = findViewById(R.id.txt_zoom);
        this.thresholdText = findViewById(R.id.txt_threshold);
        this.offsetText1 = findViewById(R.id.txt_offset1);
        this.radiusText = findViewById(R.id.radius_txt);
        this.offsetText = findViewById(R.id.txt_offset);
        this.cutOffsetText = findViewById(R.id.txtcutOffset);
        this.undoBtn.setOnClickListener(new UndoClickListener(this));
        this.redoBtn.setOnClickListener(new RedoClickListener(this));
    }

    /**
     * The canvas height leaves 120 dp of screen for other controls. For example, on a
     * 1920-pixel-tall screen where 120 dp converts to 360 px, canvasHeight becomes 1560.
     */
    private void setupView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        canvasHeight = metrics.heightPixels;
        canvasWidth = metrics.widthPixels;
        canvasHeight = canvasHeight - ImageUtils.dpToPx(this, 120);

        currentMode = 1;

        // With "isFromMain" the image is assumed to be in AppState.imageBitmap already. Otherwise
        // ActivityListener is posted on mainLayout to run after 1000 ms.
        if (getIntent().getBooleanExtra("isFromMain", false))
        {
            // The background is decoded to fit the canvas dimensions computed above.
            this.previewBgImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg1, canvasWidth, canvasHeight));
            this.eraserView = new com.belvalix.photowithsunset.sunsetphotoedit.View.EraserView(this);
            this.previewImage = new ImageView(this);
            this.eraserView.setImageBitmap(com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState.imageBitmap);
            this.previewImage.setImageBitmap(applyGreenOverlay(com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState.imageBitmap));
            // Touch stays off and the mode stays 0 until the user picks a tool in onClick.
            this.eraserView.setTouchEnabled(false);
            this.eraserView.setMODE(0);
            this.eraserView.invalidate();
            // These defaults are set before setListeners attaches the seek bar listeners, so they
            // trigger no callbacks here.
            this.offsetSeekBar.setProgress(225);
            this.radiusSeekBar.setProgress(18);
            this.thresholdSeekBar.setProgress(20);
            // relative_main is the same id bound to mainLayout, so this is the same view. Its own
            // layout params are written back unchanged after the children are replaced.
            RelativeLayout relativeLayout = findViewById(R.id.relative_main);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            // Clearing the children and resetting the scale to 1 removes any earlier content and
            // zoom. The preview is added first, so the EraserView is drawn above it.
            this.mainLayout.removeAllViews();
            this.mainLayout.setScaleX(1.0F);
            this.mainLayout.setScaleY(1.0F);
            this.mainLayout.addView(this.previewImage);
            this.mainLayout.addView(this.eraserView);
            relativeLayout.setLayoutParams(layoutParams);
            this.eraserView.invalidate();
            // The tinted preview stays hidden until the restore tool is selected.
            this.previewImage.setVisibility(View.GONE);
            this.eraserView.setActionListener(new EraserProgressListener(this));
        }
        else
        {
            mainLayout.postDelayed(new ActivityListener(this), 1000L);
        }
        // Enables the home/up button; onOptionsItemSelected turns it into the exit dialog.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * If getFinalBitmap returns null, the activity simply finishes and AppState.imageBitmap is
     * left unchanged. Otherwise the result is stored, any earlier interstitial is destroyed so
     * only one exists, and a "Loading Ad.." dialog is shown. That dialog goes to
     * EraserInterstitialListener, which handles what follows; the return skips finish().
     */
    private void saveAndShowAd() {
        this.originalBitmap = this.eraserView.getFinalBitmap();
        if (this.originalBitmap != null) {
            AppState.imageBitmap = this.originalBitmap;
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
            Dialog dialog = new Dialog(this, R.style.DialogAnimation_);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_layout);
            ((TextView) dialog.findViewById(R.id.title)).setText("Loading Ad..");
            dialog.show();
            // The interstitial is built with the application context and a placement id from
            // resources.
            this.interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_Interstitial));
            // CacheFlag.VIDEO asks the ad SDK to cache video assets during loading.
            this.interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
            this.interstitialAd.setAdListener(new EraserInterstitialListener(this, dialog));
            return;
        }
        finish();
    }

    /**
     * Rebuilds the EraserView and preview the same way setupView's "isFromMain" branch does, but
     * from backupBitmap. Because the listeners are attached by now, the setProgress calls below do
     * fire them.
     */
    final void resetEraser() {
        this.eraserView = new com.belvalix.photowithsunset.sunsetphotoedit.View.EraserView(this);
        this.previewImage = new ImageView(this);
        this.eraserView.setImageBitmap(this.backupBitmap);
        this.previewImage.setImageBitmap(applyGreenOverlay(this.backupBitmap));
        this.eraserView.setTouchEnabled(false);
        this.eraserView.setMODE(0);
        this.eraserView.invalidate();
        this.offsetSeekBar.setProgress(225);
        this.radiusSeekBar.setProgress(18);
        this.thresholdSeekBar.setProgress(20);
        RelativeLayout relativeLayout = findViewById(R.id.relative_main);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        this.mainLayout.removeAllViews();
        this.mainLayout.setScaleX(1.0F);
        this.mainLayout.setScaleY(1.0F);
        this.mainLayout.addView(this.previewImage);
        this.mainLayout.addView(this.eraserView);
        relativeLayout.setLayoutParams(layoutParams);
        this.eraserView.invalidate();
        this.previewImage.setVisibility(View.GONE);
        // The recycle comes after applyGreenOverlay has drawn from backupBitmap, which needs the
        // bitmap to still be valid.
        this.backupBitmap.recycle();
        this.eraserView.setActionListener(new EraserProgressListener(this));
    }

    // Copy of the bitmap tinted with translucent green, shown behind the eraser in restore mode
    public Bitmap applyGreenOverlay(Bitmap originalBitmap){
        // The result has the same width, height and config as the input; the input itself is not
        // modified.
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),originalBitmap.getHeight(),originalBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        // An alpha of 80 out of 255 is about 31% opacity.
        greenPaint.setAlpha(80);
        canvas.drawBitmap(originalBitmap,0,0,null);
        // drawPaint fills the whole canvas over the drawn image, so fully transparent pixels are
        // tinted green too.
        canvas.drawPaint(greenPaint);
        return resultBitmap;
    }

    /**
     * The positive button goes to EraserHomeClickListener and the negative button to
     * EraserDismissClickListener, and both receive the dialog.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogAnimation_);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_2);
        Button negativeBtn = dialog.findViewById(R.id.negativeBtn);
        Button positiveBtn = dialog.findViewById(R.id.positiveBtn);
        dialog.show();
        positiveBtn.setOnClickListener(new EraserHomeClickListener(this, dialog));
        negativeBtn.setOnClickListener(new EraserDismissClickListener(this, dialog));
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.auto_btn:
                mainSeekContainer.setVisibility(View.VISIBLE);
                this.autoBtn.setSelected(true);
                this.lassoBtn.setSelected(false);
                this.restoreBtn.setSelected(false);
                this.eraseBtn.setSelected(false);
                this.zoomBtn.setSelected(false);
                this.eraserView.setTouchEnabled(true);
                this.previewImage.setVisibility(View.GONE);
                // Seek progress is the view's offset plus 150. For example, an offset of 75 gives
                // 225, which is the default progress used in setupView.
                this.offsetSeekBar1.setProgress(this.eraserView.getOffset() + 150);
                this.offsetSeekLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.VISIBLE);
                this.lassoLayout.setVisibility(View.GONE);
                this.getSupportActionBar().setTitle(getResources().getString(R.string.auto));
                this.mainLayout.setOnTouchListener(null);
                this.eraserView.setMODE(2);
                this.eraserView.invalidate();
                break;
            case R.id.erase_btn:
                mainSeekContainer.setVisibility(View.VISIBLE);
                this.autoBtn.setSelected(false);
                this.eraseBtn.setSelected(true);
                this.restoreBtn.setSelected(false);
                this.lassoBtn.setSelected(false);
                this.zoomBtn.setSelected(false);
                this.eraserView.setTouchEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.previewImage.setVisibility(View.GONE);
                this.eraserView.setMODE(1);
                this.eraserView.invalidate();
                this.offsetSeekBar.setProgress(this.eraserView.getOffset() + 150);
                this.offsetSeekLayout.setVisibility(View.VISIBLE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                this.lassoLayout.setVisibility(View.GONE);
                this.getSupportActionBar().setTitle(this.getResources().getString(R.string.erase));
                break;
            // The inside and outside cut options only toggle setInsideCut and stop any running
            // animation on both option layouts.
            case R.id.inside_cut_lay:
                this.offsetSeekLayoutOuter.setVisibility(View.VISIBLE);
                this.eraserView.setInsideCut(true);
                this.insideCutLayout.clearAnimation();
                this.outsideCutLayout.clearAnimation();
                break;
            case R.id.lasso_btn:
                mainSeekContainer.setVisibility(View.VISIBLE);
                this.autoBtn.setSelected(false);
                this.eraseBtn.setSelected(false);
                this.restoreBtn.setSelected(false);
                this.lassoBtn.setSelected(true);
                this.zoomBtn.setSelected(false);
                this.previewImage.setVisibility(View.GONE);
                this.offsetSeekLayoutOuter.setVisibility(View.VISIBLE);
                this.eraserView.setTouchEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.eraserView.setMODE(3);
                this.eraserView.invalidate();
                this.offsetSeekBar2.setProgress(this.eraserView.getOffset() + 150);
                this.offsetSeekLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                this.lassoLayout.setVisibility(View.VISIBLE);
                this.getSupportActionBar().setTitle(this.getResources().getString(R.string.lasso));
                break;
            case R.id.outside_cut_lay:
                this.offsetSeekLayoutOuter.setVisibility(View.VISIBLE);
                this.eraserView.setInsideCut(false);
                this.insideCutLayout.clearAnimation();
                this.outsideCutLayout.clearAnimation();
                break;
            case R.id.restore_btn:
                mainSeekContainer.setVisibility(View.VISIBLE);
                this.restoreBtn.setSelected(true);
                this.autoBtn.setSelected(false);
                this.eraseBtn.setSelected(false);
                this.lassoBtn.setSelected(false);
                this.zoomBtn.setSelected(false);
                this.eraserView.setTouchEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.eraserView.setMODE(4);
                this.eraserView.invalidate();
                // Restore is the only tool that shows the tinted preview under the eraser.
                this.previewImage.setVisibility(View.VISIBLE);
                this.getSupportActionBar().setTitle(this.getResources().getString(R.string.restore));
                this.offsetSeekLayout.setVisibility(View.VISIBLE);
                this.lassoLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                break;
            case R.id.zoom_btn:
                this.zoomBtn.setSelected(true);
                this.autoBtn.setSelected(false);
                this.eraseBtn.setSelected(false);
                this.restoreBtn.setSelected(false);
                this.lassoBtn.setSelected(false);
                this.eraserView.setTouchEnabled(false);
                this.previewImage.setVisibility(View.GONE);
                this.mainLayout.setOnTouchListener(new ImageTouchListener());
                this.eraserView.setMODE(0);
                this.eraserView.invalidate();
                // Zoom hides the whole seek bar container, since no brush settings apply.
                this.mainSeekContainer.setVisibility(View.GONE);
                this.offsetSeekLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                this.lassoLayout.setVisibility(View.GONE);
                this.getSupportActionBar().setTitle(this.getResources().getString(R.string.zoom));
                break;


        }
    }
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Navigation bar coloring exists only from API 21, hence the version check.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        loadNativeBannerAd();
        bindViews();
        setupView();
        setListeners();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_eraser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
        }
        if (item.getItemId() == R.id.menu_done) {
            this.menuRequest = 101;
            saveAndShowAd();
        }
        return super.onOptionsItemSelected(item);
    }
}
