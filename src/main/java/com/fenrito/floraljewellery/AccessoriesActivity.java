/*
 * Lets the user lay accessory stickers (headpiece, earrings, crown, necklace, bindi) over an image
 * whose path comes in the intent, bake them into that image, save the result and hand it to a
 * share screen, with interstitial ads around the share and back actions. onCreate scales the image
 * to screen width, builds the starting sticker matrix and wires the views in init(). A category
 * tap swaps both the full-size sticker array and the thumbnail adapter. A gallery tap replaces the
 * single StickerView inside the stickersView frame. saveSticker() captures that frame into
 * resultBitmap, and the done button writes it out and opens Photoshare. The fields stickerView,
 * sizeMatrix, stickers, bmp and resultBitmap are shared by these steps, and IsNativeAdVisible
 * blocks all of them while it is true.
 */
package com.fenrito.floraljewellery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.adapters.StickersAdapter;
import com.fenrito.floraljewellery.sticker.StickerView;
import com.fenrito.floraljewellery.utils.AppUtils;
import com.fenrito.floraljewellery.utils.RecyclerItemClickListener;
import com.fenrito.floraljewellery.utils.ResizeImage;
import com.fenrito.floraljewellery.utils.ScanFile;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bramerel.sharekit.Photoshare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.UUID;

public class AccessoriesActivity extends Activity implements View.OnClickListener
{
    private LinearLayout headpieceLayout, earringsLayout, crownLayout, accessoriesDone, stickersLayout, necklaceLayout, bindiLayout;
    private LinearLayout closeSticker, saveSticker;
    private ImageView headpieceImageView, earringsImageView, crownImageView;
    private ImageView necklaceImageView, bindiImageView;
    private TextView headpieceTextView, earringsTextView, crownTextView, titleTextView;
    private TextView necklaceTextView, bindiTextView;
    private StickersAdapter stickersAdapter;
    private ImageView srcImageView;
    private FrameLayout stickersView;
    private RecyclerView stickersGallery;
    private RelativeLayout bottomLayout, accessoriesRelative;
    private int activeColor, deactiveColor;
    /**
     * Full-size drawable ids for the current category; a gallery position indexes this array, so
     * it must line up item by item with the thumbnail array given to the adapter.
     */
    private int[] stickers;
    private Context context;
    /**
     * The scaled input image; onResume finishes the screen when it is null.
     */
    private Bitmap sourceBitmap;
    /**
     * Debounce flag for the done button, reset 1000 ms after a tap.
     */
    private boolean isClicked = false;
    /**
     * Starts as the same object as sourceBitmap; each saveSticker() replaces it with a capture of
     * the image plus the current sticker.
     */
    private Bitmap resultBitmap = null;
    StickerView stickerView;
    /**
     * Bitmap of the sticker now on screen; recycled and nulled on done, close and save.
     */
    private Bitmap bmp = null;
    /**
     * Static, so a new message from any instance cancels the one still showing.
     */
    private static Toast toast;
    boolean isHairPattern = true;
    /**
     * Starting placement for a new StickerView; setSizeMatrix() resets it, and a gallery tap takes
     * it from the previous sticker.
     */
    private Matrix sizeMatrix = new Matrix();
    private InterstitialAd interstitial, interstitialBack;
    /**
     * Request code that onActivityResult matches to show the share interstitial.
     */
    private int INTERSTITIAL_AD_RESULT = 700;
    private boolean IsEarSelected = false;
    /**
     * While true, onClick and gallery taps return at once; a back press clears it.
     */
    private boolean IsNativeAdVisible = false;
    /**
     * Subfolder under Pictures for the Android 10+ saves, also passed to the share screen.
     */
    private String DefaultFolderName = "FloralJewellery";
    private UnifiedNativeAd adviewNative;

    int currentapiVersion;
    Display display;
    Animation animation;
    boolean isNativeInstall;
    private CommonMethods commonMethods;

    private LinearLayout requestPopup;

    ImageView popUpImageView;
    LinearLayout layoutContainer;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        // requestWindowFeature above has to run before setContentView, which is why it comes ahead
        // of everything here.
        super.onCreate(savedInstanceState);
        context = AccessoriesActivity.this;
        commonMethods = new CommonMethods(AccessoriesActivity.this);
        currentapiVersion = Build.VERSION.SDK_INT;
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen width in pixels becomes the target width of the scaled image.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        display = getWindowManager().getDefaultDisplay();

        ResizeImage resizeImage = new ResizeImage();
        String imagePath = getIntent().getStringExtra("imagePath");

        try
        {
            // Both fields get the same bitmap before setSizeMatrix(), which reads resultBitmap. A
            // missing extra or an undecodable file lands in the catch, which finishes before
            // setContentView, so init() never touches views with no image.
            resultBitmap = sourceBitmap = resizeImage.getScaledBitmap(imagePath, metrics.widthPixels);
            setSizeMatrix();
        }
        catch (Exception ex)
        {
            showToast("unsupported image file");
            finish();
            return;
        }

        setContentView(R.layout.activity_accessories);
        // init() needs a StickerView to exist; the one built again below, from the same
        // sizeMatrix, is the one disableall() and the first gallery tap act on.
        stickerView = new StickerView(context, sizeMatrix);
        init();
        loadShareInterstitial();
        loadBackInterstitial();
        stickerView = new StickerView(context, sizeMatrix);


        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        requestPopup = findViewById(R.id.popupButton);
        layoutContainer = findViewById(R.id.layoutContainer);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);

        popUpImageView = findViewById(R.id.popUpImageView);
        // The popup image is made square at 1.1 times the drawable's width; a 100 px wide drawable
        // gives 110 x 110.
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sharen);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int)(originalBitmap.getWidth() * 1.1);
        params.height = (int)(originalBitmap.getWidth() * 1.1);

        popUpImageView.setLayoutParams(params);


        // Kept hidden until shown; onBackPressed checks this visibility to decide whether back
        // closes the container or leaves the screen.
        layoutContainer.setVisibility(View.INVISIBLE);

        requestPopup.setOnClickListener(this);
    }

    /**
     * Loads the interstitial that onActivityResult shows when the share screen returns. Dismissal
     * and show failure both null the field, so each loaded ad is shown at most once, and the
     * static CreateSDKApplication.adOverlap is true only while it is on screen. Paid events are
     * reported under this ad unit id.
     */
    private void loadShareInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), AppUtils.INTERSTITIAL_AD_ID3, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                // Stays null until loading finishes; a share that returns earlier shows no ad.
                interstitial = interstitialAd;

                interstitial.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        commonMethods.Paid_Ad_Impression(adValue,AppUtils.INTERSTITIAL_AD_ID3);
                        commonMethods.Daily_Ads_Revenue(adValue);
                    }
                });

                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        CreateSDKApplication.adOverlap = false;
                        interstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        CreateSDKApplication.adOverlap = false;
                        interstitial = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        CreateSDKApplication.adOverlap = true;
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                CreateSDKApplication.adOverlap = false;
                // A failed load leaves the field null, so onActivityResult skips the ad.
                Log.e("TAG", loadAdError.getMessage());
                interstitial = null;
            }
        });
    }
    /**
     * Loads the interstitial shown when leaving the screen with back. Its adOverlap and single-use
     * handling match loadShareInterstitial().
     */
    private void loadBackInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), AppUtils.INTERSTITIAL_AD_ID4, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                // Same handling as the share ad, but onBackPressed is the only place that shows
                // this one.
                interstitialBack = interstitialAd;

                interstitialBack.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        commonMethods.Paid_Ad_Impression(adValue,AppUtils.INTERSTITIAL_AD_ID4);
                        commonMethods.Daily_Ads_Revenue(adValue);
                    }
                });

                interstitialBack.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        CreateSDKApplication.adOverlap = false;
                        interstitialBack = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        CreateSDKApplication.adOverlap = false;
                        interstitialBack = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        CreateSDKApplication.adOverlap = true;
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                CreateSDKApplication.adOverlap = false;
                Log.e("TAG", loadAdError.getMessage());
                interstitialBack = null;
            }
        });
    }

    /**
     * Centers, then shrinks. postScale also scales the translation, so for an 800 x 1200 image the
     * offset (400, 600) becomes (100, 150) at scale 0.25. Integer division drops the half pixel of
     * odd sizes: 801 / 2 is 400.
     */
    private void setSizeMatrix()
    {
        sizeMatrix.reset();
        sizeMatrix.postTranslate(resultBitmap.getWidth() / 2, resultBitmap.getHeight() / 2);
        sizeMatrix.postScale(0.25F, 0.25F);
    }

    private void init()
    {
        if (sourceBitmap == null)
            return;

        stickersView = findViewById(R.id.stickersView);
        stickersView.setOnClickListener(this);

        srcImageView = findViewById(R.id.sourceImageView);
        srcImageView.setImageBitmap(sourceBitmap);

        // The frame is sized to the image, so stickers are placed in image pixels and the
        // drawing-cache capture in saveSticker() has the image's size.
        ViewGroup.LayoutParams params = stickersView.getLayoutParams();
        params.width = sourceBitmap.getWidth();
        params.height = sourceBitmap.getHeight();
        stickersView.setLayoutParams(params);

        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);

        headpieceLayout = findViewById(R.id.headpieceLayout);
        earringsLayout = findViewById(R.id.earringsLayout);
        crownLayout = findViewById(R.id.crownLayout);
        accessoriesDone = findViewById(R.id.accessoriesDone);
        stickersLayout = findViewById(R.id.stickersLayout);
        necklaceLayout = findViewById(R.id.necklaceLayout);
        bindiLayout = findViewById(R.id.bindiLayout);

        headpieceLayout.setOnClickListener(this);
        earringsLayout.setOnClickListener(this);
        crownLayout.setOnClickListener(this);
        accessoriesDone.setOnClickListener(this);
        necklaceLayout.setOnClickListener(this);
        bindiLayout.setOnClickListener(this);

        headpieceImageView = findViewById(R.id.img_headpiece);
        earringsImageView = findViewById(R.id.img_earrings);
        crownImageView = findViewById(R.id.img_crown);
        necklaceImageView = findViewById(R.id.img_necklace);
        bindiImageView = findViewById(R.id.img_bindi);

        headpieceTextView = findViewById(R.id.txt_headpiece);
        earringsTextView = findViewById(R.id.txt_earrings);
        crownTextView = findViewById(R.id.txt_crown);
        necklaceTextView = findViewById(R.id.txt_necklace);
        bindiTextView = findViewById(R.id.txt_bindi);
        titleTextView = findViewById(R.id.txt_Accessories);

        Typeface typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        headpieceTextView.setTypeface(typeface);
        earringsTextView.setTypeface(typeface);
        crownTextView.setTypeface(typeface);
        titleTextView.setTypeface(typeface);
        necklaceTextView.setTypeface(typeface);
        titleTextView.setText(getText(R.string.Accessories));
        bindiTextView.setTypeface(typeface);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickersGallery = findViewById(R.id.stickersRecyclerView);
        stickersGallery.setLayoutManager(layoutManager);
        // Headpiece is the starting category, matching the default highlight and gallery.
        stickers = AppUtils.headpiece;
        stickersAdapter = new StickersAdapter(context, AppUtils.headpiece, true);
        stickersGallery.setAdapter(stickersAdapter);
        // A thumbnail tap swaps the sticker on screen. The old sticker's matrix is kept, so the
        // new one appears where the old one was, at the same size. The old view is removed before
        // the new one is added, so the frame holds at most one StickerView.
        stickersGallery.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                if (IsNativeAdVisible)
                    return;
                // Carries the position across swaps; only the category buttons reset it to the
                // centered quarter-scale start.
                sizeMatrix = stickerView.savedMatrix();
                stickersView.removeView(stickerView);
                stickerView = new StickerView(context, sizeMatrix);
                // Looks up position in stickers, the full-size array, not in the thumbnails the
                // adapter shows.
                bmp = convertToBitmap(getResources().getDrawable(stickers[position]));
                stickerView.addSticker(bmp);
                // Runs before addView, so the new sticker is not drawn as selected.
                disableall();
                stickersView.addView(stickerView);

            }
        }));

        closeSticker = findViewById(R.id.closeSticker);
        closeSticker.setOnClickListener(this);

        saveSticker = findViewById(R.id.saveSticker);
        saveSticker.setOnClickListener(this);

        bottomLayout = findViewById(R.id.bottomLayout);

        accessoriesRelative = findViewById(R.id.accessoriesrelative);
        // A tap outside the image deselects the sticker.
        accessoriesRelative.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                disableall();
            }
        });

    }

    /**
     * Every branch sits in one try, so any failure ends in the same toast without leaving the
     * screen. The category cases all reset the matrix, pick the full-size and thumbnail arrays,
     * highlight their button, show the bottom gallery and hide the sticker toolbar and done
     * button.
     */
    @Override
    public void onClick(View view)
    {
        if (IsNativeAdVisible)
            return;

        try
        {
            switch (view.getId())
            {
                case R.id.headpieceLayout:
                    setSizeMatrix();
                    IsEarSelected = false;
                    isHairPattern = true;
                    stickers = AppUtils.headpiece;
                    stickersAdapter = new StickersAdapter(context, AppUtils.headpieceThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeHeadpiece();
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);
                    accessoriesDone.setVisibility(View.INVISIBLE);
                    break;

                case R.id.earringsLayout:
                    setSizeMatrix();
                    // Earrings is the only category that also deselects the current sticker before
                    // switching.
                    stickerView.setStickerSelected(false);
                    IsEarSelected = false;
                    isHairPattern = true;
                    stickers = AppUtils.earRings;
                    stickersAdapter = new StickersAdapter(context, AppUtils.earThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeEarrings();
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);
                    accessoriesDone.setVisibility(View.INVISIBLE);
                    break;

                case R.id.crownLayout:
                    setSizeMatrix();
                    IsEarSelected = false;
                    isHairPattern = true;
                    stickers = AppUtils.crown;
                    stickersAdapter = new StickersAdapter(context, AppUtils.crownThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeCrown();
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);
                    accessoriesDone.setVisibility(View.INVISIBLE);
                    break;

                case R.id.accessoriesDone:
                    // A second tap within 1000 ms is ignored; postDelayed clears the flag on the
                    // UI thread.
                    if (isClicked)
                        return;

                    isClicked = true;
                    view.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            isClicked = false;
                        }
                    }, 1000);

                    // On Android 10+ the image goes through MediaStore under a random UUID name,
                    // and the share screen is started for a result so onActivityResult can show
                    // the interstitial.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveSticker();

                        // The cast holds because saveSticker() set the drawable with
                        // setImageBitmap. uri is null when the MediaStore write failed, and then
                        // the catch below shows a toast instead of the share screen.
                        Uri uri = saveImagetoGallery(DefaultFolderName, ((BitmapDrawable) srcImageView.getDrawable()).getBitmap(), UUID.randomUUID().toString());
                        if (uri == null)
                            throw new IOException("image not saved");

                        Intent shareIntent = new Intent(AccessoriesActivity.this, Photoshare.class);
                        shareIntent.setData(uri);
                        shareIntent.putExtra("foldername", DefaultFolderName);
                        shareIntent.putExtra("NativeAdId", "YOUR_NATIVE_AD_UNIT_ID");
                        shareIntent.putExtra("AdmobAdId", "YOUR_ADMOB_AD_UNIT_ID");
                        // onActivityResult shows the loaded interstitial when this screen returns.
                        startActivityForResult(shareIntent, INTERSTITIAL_AD_RESULT);
                    }else{
                        // Below Android 10 the capture is written to a timestamped file path. The
                        // share screen is started without a result, so no interstitial follows it.
                        saveSticker();
                        String path = saveBitmap();
                        File file = new File(path);

                        // saveBitmap() deletes a file it failed to write, so this check is the
                        // success test; on failure this branch does nothing.
                        if (file.exists())
                        {
                            Uri uri = Uri.fromFile(file);
                            Intent intent = new Intent(AccessoriesActivity.this, Photoshare.class);
                            intent.setData(uri);
                            intent.putExtra("NativeAdId", "YOUR_NATIVE_AD_UNIT_ID");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                    // The sticker pixels are already in resultBitmap, so its bitmap is freed.
                    if (bmp != null)
                    {
                        bmp.recycle();
                        bmp = null;
                    }
                    bottomLayout.setVisibility(View.GONE);
                    stickersLayout.setVisibility(View.VISIBLE);
                    break;

                // Discards the current sticker without baking it; resultBitmap keeps the last
                // saved state.
                case R.id.closeSticker:
                    titleTextView.setText(getText(R.string.Accessories));
                    stickersView.removeView(stickerView);
                    bottomLayout.setVisibility(View.GONE);
                    stickersLayout.setVisibility(View.VISIBLE);
                    accessoriesDone.setVisibility(View.VISIBLE);

                    if (bmp != null)
                    {
                        bmp.recycle();
                        bmp = null;
                    }
                    break;

                // Bakes the sticker into the displayed image, so each later sticker is layered on
                // top of the ones saved before it.
                case R.id.saveSticker:
                    titleTextView.setText(getText(R.string.Accessories));
                    saveSticker();
                    bottomLayout.setVisibility(View.GONE);
                    stickersLayout.setVisibility(View.VISIBLE);
                    accessoriesDone.setVisibility(View.VISIBLE);

                    if (bmp != null)
                    {
                        bmp.recycle();
                        bmp = null;
                    }
                    break;

                case R.id.stickersView:
                    disableall();
                    break;

                case R.id.bindiLayout:
                    setSizeMatrix();
                    IsEarSelected = false;
                    isHairPattern = true;
                    stickers = AppUtils.bindi;
                    stickersAdapter = new StickersAdapter(context, AppUtils.bindiThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeBindi();
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);
                    accessoriesDone.setVisibility(View.INVISIBLE);
                    break;

                case R.id.necklaceLayout:
                    setSizeMatrix();
                    IsEarSelected = false;
                    isHairPattern = true;
                    stickers = AppUtils.necklace;
                    stickersAdapter = new StickersAdapter(context, AppUtils.necklaceThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeNecklace();
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);
                    accessoriesDone.setVisibility(View.INVISIBLE);
                    break;

                // Hides the gallery and brings back the sticker toolbar, without saving or
                // removing the sticker.
                case R.id.expandLayout:
                    bottomLayout.setVisibility(View.GONE);
                    stickersLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        catch (Exception e)
        {
            // Any exception from any branch above is logged and ends in this same toast.
            e.printStackTrace();
            showToast("Something went wrong, please try again");
            return;
        }


    }

    // Writes the bitmap as a JPEG into Pictures/<folderName> through MediaStore (Android 10+)
    private Uri saveImagetoGallery(String folderName, Bitmap bmp, String name) {
        // Stays null below Android 10, so callers get null there.
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // The caller passes a random UUID, so each save gets a new display name.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
                // A null insert result throws here and is caught, so the method returns null.
                uri = Objects.requireNonNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
                // try-with-resources closes the stream before the method returns. The JPEG is
                // written at quality 100.
                try (OutputStream fos = resolver.openOutputStream(uri)) {
                    if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                        throw new IOException("image not written");
                    Objects.requireNonNull(fos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The row of an image that was not written is removed, and null is returned.
            if (uri != null)
                getContentResolver().delete(uri, null, null);
            uri = null;
        }
        return uri;
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Covers any resume with no loaded image, so the screen never runs without one.
        if (sourceBitmap == null)
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked; the share screen's result code and data are ignored.
        if(requestCode == INTERSTITIAL_AD_RESULT)
        {
            if(interstitial != null)
            {
                interstitial.show(AccessoriesActivity.this);
            }
        }
    }

    private String saveBitmap()
    {
        // FOLDER_NAME is joined directly to the milliseconds, so it has to end in a separator;
        // with "/x/" and 12345 the path is "/x/12345.jpg".
        String path = AppUtils.FOLDER_NAME + String.valueOf(System.currentTimeMillis()) + ".jpg";

        File saveFile = new File(path);
        // Creates any missing parent folders before the stream opens.
        saveFile.getParentFile().mkdirs();

        try (FileOutputStream saveImgOut = new FileOutputStream(path))
        {
            if (!resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut))
                throw new IOException("image not written");
            saveImgOut.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A partly written file is deleted, so the caller finds no file to share.
            saveFile.delete();
        }


        // The path is returned even on failure; the caller checks file.exists().
        return path;
    }

    /**
     * Order matters here. The sticker is deselected so its selection handles are not captured.
     * Bitmap.createBitmap copies the cache, so destroying the cache afterwards keeps resultBitmap
     * intact. The StickerView is removed after the copy is shown, so the sticker is not drawn
     * twice.
     */
    private void saveSticker()
    {
        disableall();
        stickersView.refreshDrawableState();
        stickersView.setDrawingCacheEnabled(true);
        resultBitmap = Bitmap.createBitmap(stickersView.getDrawingCache());
        srcImageView.setImageBitmap(resultBitmap);
        stickersView.removeView(stickerView);
        stickersView.destroyDrawingCache();
    }

    /**
     * Sets the title and tints the headpiece icon and label with the active color and the other
     * four with the inactive color; the other active* methods follow the same pattern for their
     * own category.
     */
    private void activeHeadpiece()
    {
        titleTextView.setText(getText(R.string.HeadSet));
        headpieceImageView.setColorFilter(activeColor);
        crownImageView.setColorFilter(deactiveColor);
        earringsImageView.setColorFilter(deactiveColor);
        necklaceImageView.setColorFilter(deactiveColor);
        bindiImageView.setColorFilter(deactiveColor);
        headpieceTextView.setTextColor(activeColor);
        crownTextView.setTextColor(deactiveColor);
        earringsTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(deactiveColor);
        bindiTextView.setTextColor(deactiveColor);
    }

    private void activeNecklace()
    {
        titleTextView.setText(getText(R.string.Necklace));
        necklaceImageView.setColorFilter(activeColor);
        bindiImageView.setColorFilter(deactiveColor);
        headpieceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(deactiveColor);
        earringsImageView.setColorFilter(deactiveColor);
        headpieceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(deactiveColor);
        earringsTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(activeColor);
        bindiTextView.setTextColor(deactiveColor);
    }
    private void activeBindi()
    {
        titleTextView.setText(getText(R.string.bindhi));
        necklaceImageView.setColorFilter(deactiveColor);
        bindiImageView.setColorFilter(activeColor);
        headpieceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(deactiveColor);
        earringsImageView.setColorFilter(deactiveColor);
        headpieceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(deactiveColor);
        earringsTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(deactiveColor);
        bindiTextView.setTextColor(activeColor);
    }
    private void activeEarrings()
    {
        titleTextView.setText(getText(R.string.EarRings));
        necklaceImageView.setColorFilter(deactiveColor);
        bindiImageView.setColorFilter(deactiveColor);
        headpieceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(deactiveColor);
        earringsImageView.setColorFilter(activeColor);
        headpieceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(deactiveColor);
        earringsTextView.setTextColor(activeColor);
        necklaceTextView.setTextColor(deactiveColor);
        bindiTextView.setTextColor(deactiveColor);
    }

    private void activeCrown()
    {
        titleTextView.setText(getText(R.string.crown));
        headpieceImageView.setColorFilter(deactiveColor);
        necklaceImageView.setColorFilter(deactiveColor);
        bindiImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(activeColor);
        earringsImageView.setColorFilter(deactiveColor);
        headpieceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(activeColor);
        earringsTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(deactiveColor);
        bindiTextView.setTextColor(deactiveColor);
    }

    /**
     * Deselects the sticker in the current StickerView; called before every capture, after each
     * new sticker is added and on taps outside the image.
     */
    public void disableall()
    {
            stickerView.disableAll();
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, which keeps transparency.
     * Bitmap.createBitmap throws for drawables with no intrinsic size, which report -1.
     */
    public Bitmap convertToBitmap(Drawable drawable)
    {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    private void showToast(String message)
    {
        // Cancelling first stops quick successive messages from queueing up.
        if (toast != null)
            toast.cancel();

        // Uses the application context because the static field can outlive this activity.
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onBackPressed()
    {
        // While the native-ad container is shown, back only closes it and unblocks input, and the
        // screen stays open.
        if (layoutContainer.getVisibility() == View.VISIBLE)
        {
            layoutContainer.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible = false;
            stickerView.checkadVisibility(false);
        }
        else
        {
            // Otherwise the screen finishes with a slide animation, the back interstitial is shown
            // if one is loaded, and the AppUtils.Pictures folder is deleted. Any failure in the
            // delete is only logged.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            if(interstitialBack != null)
            {
                interstitialBack.show(AccessoriesActivity.this);
            }

            try
            {
                File file = new File(AppUtils.Pictures);
                if(file.exists())
                    DeleteRecursive(file);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth first: children are deleted before their folder, because File.delete removes a folder
     * only when it is empty. After each child is handled, its media-store entry is cleared too.
     */
    private void DeleteRecursive(File file)
    {
        if(file.isDirectory())
            for (File child : file.listFiles())
            {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }

        file.delete();
    }

    /**
     * Finds the media-store row whose DATA column equals the path and deletes it by content URI.
     * With no row it deletes the file directly and asks ScanFile to refresh the gallery for that
     * path.
     */
    private void deleteFromGallery(String picturePath)
    {
        final String[] projection = {MediaStore.Images.Media._ID};
        final String selection = MediaStore.Images.Media.DATA + " = ?";
        final String[] selectionArgs = {picturePath};

        // The path is bound as a selection argument, not joined into the query text.
        final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            getContentResolver().delete(deleteUri, null, null);
        } else {
            File file = new File(picturePath);

            file.delete();

            new ScanFile().refreshGallery(AccessoriesActivity.this, picturePath, currentapiVersion);
        }

        // The cursor is closed on both branches.
        cursor.close();
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A null manager, a null list or any
     * exception gives false.
     */
    public boolean isConnectedToInternet()
    {
        try
        {
            ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connect != null)
            {
                NetworkInfo[] info = connect.getAllNetworkInfo();

                if (info != null)
                {
                    for (int i = 0; i < info.length; i++)
                    {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED)
                            return true;
                    }
                }
            }

            return false;
        }
        catch (Exception ex)
        {
            return false;
        }
    }
}
