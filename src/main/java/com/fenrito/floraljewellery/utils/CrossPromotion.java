/*
 * Sets up the launch screen's collapsing header and fills a three-column grid of promoted apps.
 * crossPromotion is the single entry point. It casts the context to LaunchActivity to find the
 * views, picks an expanded or a full-height, non-draggable header from connectivity and a
 * default-preferences flag, and creates the layout manager. It then compares two version ints in
 * the "user" preferences to choose a network fetch (LoadCross) or the cached JSON
 * (getSavedCrossPromotionList). A failed fetch falls back to the cache, and both paths drop this
 * app's own package before binding the adapter.
 */
package com.fenrito.floraljewellery.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.LaunchActivity;
import com.fenrito.floraljewellery.R;
import com.fenrito.floraljewellery.api.RetroClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerel.sharekit.AppsList;
import com.bramerel.sharekit.CrossPromotionList;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrossPromotion {
    /**
     * Must be a LaunchActivity, because crossPromotion casts it to find views and to check
     * connectivity.
     */
    private Context context;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView crossPromotionRecycler;
    private List<AppsList> appsLists;
    /**
     * Shared between crossPromotion and the network callback, which re-reads it from preferences
     * before comparing versions.
     */
    private int fbphotoVersion;

    public CrossPromotion(Context context) {
        this.context = context;
    }

    public void crossPromotion() {

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), AppUtils.FONT_STYLE);
        appBarLayout =  ((LaunchActivity) context).findViewById(R.id.appBarLayout);
        collapsingToolbarLayout =  ((LaunchActivity) context).findViewById(R.id.collapsingLayout);
        crossPromotionRecycler =  ((LaunchActivity) context).findViewById(R.id.recycler_view_crosspromtion);
        SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(context);
        String crossPromotion = sharedpref.getString("cross_promotion", "0");
        // The default "0" means a missing preference also takes the non-promotion branch, even
        // when online.
        if (((LaunchActivity) context).isConnectedToInternet() && !crossPromotion.equals("0")) {
            ViewGroup.LayoutParams params = collapsingToolbarLayout.getLayoutParams();
            int height = context.getResources().getDisplayMetrics().heightPixels;

            // Header takes 1/1.2 of the screen height, e.g. 1920 px gives 1600, leaving room for
            // the grid below.
            params.height = (int) (height/1.2f);
            collapsingToolbarLayout.setLayoutParams(params);
            collapsingToolbarLayout.setBackgroundResource(R.drawable.half1);
            collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
            crossPromotionRecycler.setVisibility(View.VISIBLE);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Anonymous-listener state: scrollRange is fetched lazily on the first callback,
                // because the total scroll range is only known once layout has happened.
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // Fully collapsed when offset equals minus the range, e.g. range 600 and
                    // offset -600. Both branches set the same title, and colours and typefaces are
                    // reapplied on every offset change.
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbarLayout.setTitle("Try our new Apps");
                        isShow = true;
                    } else if (isShow) {
                        collapsingToolbarLayout.setTitle("Try our new Apps");
                        isShow = false;
                    }
                    collapsingToolbarLayout.setExpandedTitleColor(context.getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(context.getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setCollapsedTitleTypeface(typeFace);
                    collapsingToolbarLayout.setExpandedTitleTypeface(typeFace);
                }
            });
        } else {
            // Offline or promotion disabled: hide the grid, use the full screen height for the
            // header and block dragging. getSavedCrossPromotionList repeats this layout when the
            // cache is empty.
            crossPromotionRecycler.setVisibility(View.GONE);
            collapsingToolbarLayout.setBackgroundResource(R.drawable.bg);
            ViewGroup.LayoutParams params = collapsingToolbarLayout.getLayoutParams();
            int height = context.getResources().getDisplayMetrics().heightPixels;
            params.height = height;
            collapsingToolbarLayout.setLayoutParams(params);
            collapsingToolbarLayout.setTitleEnabled(false);
            CoordinatorLayout.LayoutParams Paramslayout = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // A fresh Behavior is installed and read back so a drag callback can be attached;
            // canDrag returning false stops touch-dragging the app bar.
            Paramslayout.setBehavior(new AppBarLayout.Behavior() {});
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) Paramslayout.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout)
                {
                    return false;
                }
            });
        }
        // Created before either loader runs, because both pass this field to setLayoutManager.
        layoutManager = new GridLayoutManager(context, 3);
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        int savedphotoVersion = sharedPreferences.getInt("server_version_photo", 0);//Saved Version
        fbphotoVersion = sharedPreferences.getInt("fbPhotVersion", 0);
        // Fetch when nothing is saved yet or the saved version is behind: saved 3 and fb 5
        // fetches, while 5 and 5 reads the cache.
        if (savedphotoVersion==0 || savedphotoVersion<fbphotoVersion)
        {
            LoadCross();
        }else {
            getSavedCrossPromotionList();
        }
    }

    /**
     * Asynchronous Retrofit call. Only a successful response updates the cache and the grid;
     * onFailure, used for network errors, shows the cached list instead.
     */
    private void LoadCross() {
        Call<CrossPromotionList> call =RetroClient.getApiService().getMyJSON();
        call.enqueue(new Callback<CrossPromotionList>() {
            @Override
            public void onResponse(Call<CrossPromotionList> call, Response<CrossPromotionList> response) {
                if(response.isSuccessful()){
                    int photoVersion = response.body().getPhotoVersion();
                    Log.e("Success","Success");
                    appsLists = response.body().getItemArray();
                    Gson gson = new Gson();
                    // Serialised before removeExistingAppsListPkgName runs, so the cached JSON
                    // still holds this app's entry; every later read filters it again.
                    String jsonString = gson.toJson(appsLists);
                    SharedPreferences sharedPreferences =context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("json_string", jsonString);
                    editor.commit();
                    fbphotoVersion = sharedPreferences.getInt("fbPhotVersion", 0);
                    // Marks the cache current only when the server version does not exceed
                    // fbPhotVersion. Server 4 with fb 5 saves 5, so the next start uses the cache.
                    // Server 6 with fb 5 saves nothing, so the next start fetches again.
                    if (photoVersion <= fbphotoVersion) {
                        editor.putInt("server_version_photo", fbphotoVersion);
                        editor.commit();
                    }
                    try {
                        removeExistingAppsListPkgName(appsLists);
                        FirstScreenCrossPromoAdapter crossPromotionAdapter = new FirstScreenCrossPromoAdapter(context,appsLists);
                        crossPromotionRecycler.setAdapter(crossPromotionAdapter);
                        crossPromotionRecycler.setLayoutManager(layoutManager);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<CrossPromotionList> call, Throwable t) {
                getSavedCrossPromotionList();
            }
        });
    }

    private void getSavedCrossPromotionList()
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences("user", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An empty default means no successful fetch has been cached yet.
        String json = sharedPreferences.getString("json_string", "");
            try {
                if (json.isEmpty()){
                    crossPromotionRecycler.setVisibility(View.GONE);
                    collapsingToolbarLayout.setBackgroundResource(R.drawable.bg);
                    ViewGroup.LayoutParams params = collapsingToolbarLayout.getLayoutParams();
                    int height = context.getResources().getDisplayMetrics().heightPixels;
                    params.height = height;
                    collapsingToolbarLayout.setLayoutParams(params);
                    collapsingToolbarLayout.setTitleEnabled(false);
                    CoordinatorLayout.LayoutParams Paramslayout = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    Paramslayout.setBehavior(new AppBarLayout.Behavior() {});
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) Paramslayout.getBehavior();
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout)
                        {
                            return false;
                        }
                    });
                }else {
                    // A TypeToken is needed because List<AppsList> loses its element type at
                    // runtime; without it Gson could not build AppsList objects.
                    Type type = new TypeToken<List<AppsList>>() {
                    }.getType();
                    appsLists = gson.fromJson(json, type);
                    try {
                        removeExistingAppsListPkgName(appsLists);
                        FirstScreenCrossPromoAdapter crossPromotionAdapter = new FirstScreenCrossPromoAdapter(context,appsLists);
                        crossPromotionRecycler.setAdapter(crossPromotionAdapter);
                        crossPromotionRecycler.setLayoutManager(layoutManager);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry for this application's own package from the list.
     */
    private void removeExistingAppsListPkgName(List<AppsList> appsList) {
        // Modifies the caller's list in place, so the same list later handed to the adapter is the
        // filtered one. Package names are compared ignoring case.
        for(int i=0;i<appsList.size();i++){
            AppsList appl =    appsList.get(i);
            if(appl.getAppPackage().equalsIgnoreCase(context.getPackageName()))
            {
                appsList.remove(i);
            }
        }
    }
}
