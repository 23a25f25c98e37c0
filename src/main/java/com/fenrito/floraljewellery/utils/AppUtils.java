/*
 * Holds app-wide constants as static fields: ad unit id strings, two storage paths, store search
 * links, the asset font path, a colour palette, and paired drawable id arrays for each jewellery
 * category. The only work done is at class initialisation, when the paths are built and the
 * colours parsed, so a malformed colour string would make the class fail to load. Each full-size
 * drawable array has a thumbnail array of the same length and order, so thumbnail index i selects
 * full image index i. Those pairs must be edited together.
 */
package com.fenrito.floraljewellery.utils;

import android.graphics.Color;
import android.os.Environment;

import com.fenrito.floraljewellery.R;

/**
 * Constant holder with only static members. Many fields are public and not final, so any code can
 * reassign them at runtime.
 */
public class AppUtils {

    /**
     * The final ids are compile-time constants, so javac copies their values into the classes that
     * read them. Changing one means recompiling those callers, unlike the non-final ids further
     * down, which are read at runtime.
     */
    public static final String ADMOB_AD_UNIT_ID="YOUR_ADMOB_AD_UNIT_ID";
    public static final String ADMOB_APP_ID="YOUR_ADMOB_APP_ID";
    public static final String ADMOB_AD_UNIT_ID_DIALOG ="YOUR_ADMOB_AD_UNIT_ID_DIALOG";
    public static final String ADMOB_AD_UNIT_ID_SECOND_SCREEN ="YOUR_ADMOB_AD_UNIT_ID_SECOND_SCREEN";
    public static final String NATIVE_AD_TEST_ID="ca-app-pub-3940256099942544/2247696110";
    public static final String Native_language="YOUR_NATIVE_LANGUAGE_AD_UNIT_ID";
    public static final String ADMOB_AD_UNIT_ID_SHARE = "YOUR_ADMOB_AD_UNIT_ID_SHARE";


    /**
     * Built once at class load by joining the File from getExternalStorageDirectory with a
     * relative segment. The trailing slash lets a file name be appended directly with no
     * separator.
     */
    public static String FOLDER_NAME = Environment.getExternalStorageDirectory()+"/FloralJewellery/";
    /**
     * A subfolder of FOLDER_NAME, but its prefix is written out again rather than taken from
     * FOLDER_NAME, so renaming one path means editing both. The last segment contains a space.
     */
    public static String Pictures = Environment.getExternalStorageDirectory()+"/FloralJewellery/FloralJewellery Pictures/";
    /**
     * Five interstitial ids, all non-final, so each can be replaced at runtime without a rebuild.
     */
    public static String INTERSTITIAL_AD_ID="YOUR_INTERSTITIAL_AD_ID";
    public static String INTERSTITIAL_AD_ID1="YOUR_INTERSTITIAL_AD_ID1";
    public static String INTERSTITIAL_AD_ID2="YOUR_INTERSTITIAL_AD_ID2";
    public static String INTERSTITIAL_AD_ID3="YOUR_INTERSTITIAL_AD_ID3";
    public static String INTERSTITIAL_AD_ID4="YOUR_INTERSTITIAL_AD_ID4";
    public static String native_home = "YOUR_NATIVE_HOME_AD_UNIT_ID";
    /**
     * FREE_APPS and MORE_APPS are store search links that differ only in the publisher named in
     * the query.
     */
    public static String FREE_APPS="http://market.android.com/search?q=pub:Sample+Publisher";
    public static String MORE_APPS="http://market.android.com/search?q=pub:Example+Maker";

    /**
     * The path is relative to the assets folder.
     */
    public static String FONT_STYLE="fonts/roboto_medium.ttf";

    /**
     * 17 ARGB ints. parseColor with six hex digits yields alpha 0xFF, and every literal also
     * begins with 0xFF, so each entry is fully opaque. A bad string throws
     * IllegalArgumentException during class initialisation.
     */
    public static int[] colorPaletteHairColor={Color.parseColor("#B55239"),Color.parseColor("#8D4843"),Color.parseColor("#977961"),
            Color.parseColor("#DEBC98"),Color.parseColor("#A7856A"),Color.parseColor("#A01900"),
            Color.parseColor("#D8C078"),Color.parseColor("#2C222B"),Color.parseColor("#71635A"),
            0xFF00C6FF,
            0xFF79A816,
            0xFFBDA315,
            0xFFEB8A01,
            0xFF591AC1,
            0xFFC5C5C5,
            0xFF7D3918,
            0xFF333309};

    /**
     * 21 entries. Number 7 is skipped here because headpiece7 sits at the end of crown. Index i
     * pairs with headpieceThumb[i], e.g. index 6 is headpiece8.
     */
    public static int[] headpiece={
            R.drawable.headpiece1,R.drawable.headpiece2,R.drawable.headpiece3,R.drawable.headpiece4,R.drawable.headpiece5,R.drawable.headpiece6, R.drawable.headpiece8, R.drawable.headpiece9, R.drawable.headpiece10,R.drawable.headpiece11, R.drawable.headpiece12, R.drawable.headpiece13, R.drawable.headpiece14, R.drawable.headpiece15, R.drawable.headpiece16, R.drawable.headpiece17, R.drawable.headpiece18, R.drawable.headpiece19, R.drawable.headpiece20,R.drawable.headpiece21,R.drawable.headpiece22};

    /**
     * 31 entries, matching bindiThumb one for one. The trailing comma in an array initialiser adds
     * no element.
     */
    public static int[] bindi={R.drawable.bindhi_1, R.drawable.bindhi_2, R.drawable.bindhi_3,
            R.drawable.bindhi_4, R.drawable.bindhi_5, R.drawable.bindhi_6, R.drawable.bindhi_7,
            R.drawable.bindhi_8, R.drawable.bindhi_9, R.drawable.bindhi_10,
            R.drawable.bindhi_11, R.drawable.bindhi_12, R.drawable.bindhi_13,
            R.drawable.bindhi_14, R.drawable.bindhi_15, R.drawable.bindhi_16,
            R.drawable.bindhi_17, R.drawable.bindhi_18, R.drawable.bindhi_19,
            R.drawable.bindhi_20, R.drawable.bindhi_21, R.drawable.bindhi_22,
            R.drawable.bindhi_23, R.drawable.bindhi_24, R.drawable.bindhi_25,
            R.drawable.bindhi_26, R.drawable.bindhi_27, R.drawable.bindhi_28,
            R.drawable.bindhi_29, R.drawable.bindhi_30, R.drawable.bindhi_31,
                };

    /**
     * Same 21-entry order as headpiece, also without 7, so indexes line up.
     */
    public static int[] headpieceThumb={
            R.drawable.headpiece_thumb1,R.drawable.headpiece_thumb2,R.drawable.headpiece_thumb3,R.drawable.headpiece_thumb4,R.drawable.headpiece_thumb5,R.drawable.headpiece_thumb6,R.drawable.headpiece_thumb8,R.drawable.headpiece_thumb9,R.drawable.headpiece_thumb10,R.drawable.headpiece_thumb11,R.drawable.headpiece_thumb12,R.drawable.headpiece_thumb13,R.drawable.headpiece_thumb14,R.drawable.headpiece_thumb15,R.drawable.headpiece_thumb16,R.drawable.headpiece_thumb17,R.drawable.headpiece_thumb18,R.drawable.headpiece_thumb19,R.drawable.headpiece_thumb20,R.drawable.headpiece_thumb21,R.drawable.headpiece_thumb22
    };

    /**
     * Not in numeric order: 4, 2, 3, 5, 6, 12, 1, then 7–11 and 13–22, giving 22 entries. Index 0
     * is necklace4 and index 6 is necklace1.
     */
    public static int[] necklace ={
            R.drawable.necklace4,R.drawable.necklace2,R.drawable.necklace3,R.drawable.necklace5,R.drawable.necklace6,R.drawable.necklace12,R.drawable.necklace1,R.drawable.necklace7,R.drawable.necklace8,R.drawable.necklace9,R.drawable.necklace10,R.drawable.necklace11,R.drawable.necklace13,R.drawable.necklace14,R.drawable.necklace15,R.drawable.necklace16,R.drawable.necklace17,R.drawable.necklace18,R.drawable.necklace19,R.drawable.necklace20,R.drawable.necklace21,R.drawable.necklace22};

    /**
     * Must keep necklace's exact order; index 0 is necklace_thumb4.
     */
    public static int[] necklaceThumb={
            R.drawable.necklace_thumb4,R.drawable.necklace_thumb2,R.drawable.necklace_thumb3,R.drawable.necklace_thumb5,R.drawable.necklace_thumb6,R.drawable.necklace_thumb12,R.drawable.necklace_thumb1,R.drawable.necklace_thumb7,R.drawable.necklace_thumb8,R.drawable.necklace_thumb9,R.drawable.necklace_thumb10,R.drawable.necklace_thumb11,R.drawable.necklace_thumb13,R.drawable.necklace_thumb14,R.drawable.necklace_thumb15,R.drawable.necklace_thumb16,R.drawable.necklace_thumb17,R.drawable.necklace_thumb18,R.drawable.necklace_thumb19,R.drawable.necklace_thumb20,R.drawable.necklace_thumb21,R.drawable.necklace_thumb22};

    /**
     * 31 thumbnails aligned with bindi by position.
     */
    public static int[] bindiThumb={R.drawable.bindhi_thumb1, R.drawable.bindhi_thumb2, R.drawable.bindhi_thumb3,
            R.drawable.bindhi_thumb4, R.drawable.bindhi_thumb5, R.drawable.bindhi_thumb6, R.drawable.bindhi_thumb7,
            R.drawable.bindhi_thumb8, R.drawable.bindhi_thumb9, R.drawable.bindhi_thumb10,
            R.drawable.bindhi_thumb11, R.drawable.bindhi_thumb12, R.drawable.bindhi_thumb13,
            R.drawable.bindhi_thumb14, R.drawable.bindhi_thumb15, R.drawable.bindhi_thumb16,
            R.drawable.bindhi_thumb17, R.drawable.bindhi_thumb18, R.drawable.bindhi_thumb19,
            R.drawable.bindhi_thumb20, R.drawable.bindhi_thumb21, R.drawable.bindhi_thumb22,
            R.drawable.bindhi_thumb23, R.drawable.bindhi_thumb24, R.drawable.bindhi_thumb25,
            R.drawable.bindhi_thumb26, R.drawable.bindhi_thumb27, R.drawable.bindhi_thumb28,
            R.drawable.bindhi_thumb29, R.drawable.bindhi_thumb30, R.drawable.bindhi_thumb31,
                };
    /**
     * 23 entries mixing the crown_flor and crown_floral series. The last one, index 22, is
     * headpiece7, so it shows up as a crown item, not a headpiece.
     */
    public static int[] crown={
            R.drawable.crown_flor22,R.drawable.crown_floral1,R.drawable.crown_floral2,R.drawable.crown_floral3,
            R.drawable.crown_flor13,R.drawable.crown_flor14,R.drawable.crown_flor15,R.drawable.crown_flor16,
            R.drawable.crown_flor17,R.drawable.crown_flor18,R.drawable.crown_flor19,R.drawable.crown_flor20,R.drawable.crown_flor21,
            R.drawable.crown_floral4,
            R.drawable.crown_floral5,
            R.drawable.crown_floral6,
            R.drawable.crown_floral7,
            R.drawable.crown_floral8,
            R.drawable.crown_floral9,
            R.drawable.crown_floral10,
            R.drawable.crown_floral11,
            R.drawable.crown_floral12,
            R.drawable.headpiece7,

            };
    /**
     * Mirrors crown's order; index 22 is headpiece_thumb7, matching headpiece7 there.
     */
    public static int[] crownThumb={
            R.drawable.crown_flor_thumb22,R.drawable.crown_floral_thumb1,R.drawable.crown_floral_thumb2,R.drawable.crown_floral_thumb3,
            R.drawable.crown_flor_thumb13,R.drawable.crown_flor_thumb14,R.drawable.crown_flor_thumb15,R.drawable.crown_flor_thumb16,
            R.drawable.crown_flor_thumb17,R.drawable.crown_flor_thumb18,
            R.drawable.crown_flor_thumb19,R.drawable.crown_flor_thumb20,R.drawable.crown_flor_thumb21,
          R.drawable.crown_floral_thumb4,
            R.drawable.crown_floral_thumb5,
            R.drawable.crown_floral_thumb6,
            R.drawable.crown_floral_thumb7,
            R.drawable.crown_floral_thumb8,
            R.drawable.crown_floral_thumb9,
            R.drawable.crown_floral_thumb10,
            R.drawable.crown_floral_thumb11,
            R.drawable.crown_floral_thumb12,
            R.drawable.headpiece_thumb7,

    };
    /**
     * 22 entries in numeric order, paired by index with earThumb.
     */
    public static int[] earRings={
            R.drawable.earrings1,R.drawable.earrings2,R.drawable.earrings3,
            R.drawable.earrings4,R.drawable.earrings5,R.drawable.earrings6,
            R.drawable.earrings7,R.drawable.earrings8,R.drawable.earrings9,
            R.drawable.earrings10,R.drawable.earrings11,R.drawable.earrings12,
            R.drawable.earrings13,R.drawable.earrings14,R.drawable.earrings15,
            R.drawable.earrings16,R.drawable.earrings17,R.drawable.earrings18,
            R.drawable.earrings19,R.drawable.earrings20,R.drawable.earrings21,
            R.drawable.earrings22,
    };
    /**
     * 22 thumbnails aligned with earRings.
     */
    public static int[] earThumb={
            R.drawable.earrings_thumb1,R.drawable.earrings_thumb2,R.drawable.earrings_thumb3,
            R.drawable.earrings_thumb4,R.drawable.earrings_thumb5,R.drawable.earrings_thumb6,
            R.drawable.earrings_thumb7,R.drawable.earrings_thumb8,R.drawable.earrings_thumb9,
            R.drawable.earrings_thumb10,R.drawable.earrings_thumb11,R.drawable.earrings_thumb12,
            R.drawable.earrings_thumb13,R.drawable.earrings_thumb14,R.drawable.earrings_thumb15,
            R.drawable.earrings_thumb16,R.drawable.earrings_thumb17,R.drawable.earrings_thumb18,
            R.drawable.earrings_thumb19,R.drawable.earrings_thumb20,R.drawable.earrings_thumb21,
            R.drawable.earrings_thumb22,
    };
    /**
     * Three plain string values; CrossPromotion uses its own literal preference keys instead of
     * these.
     */
    public static String APP_BANNER_URL="app_banner_url";
    public static String APP_PACKAGE_NAME="app_package_name";
    public static String FCM_CROSS_PROMO_PREF="fcm_cross_promo_pref";
}
