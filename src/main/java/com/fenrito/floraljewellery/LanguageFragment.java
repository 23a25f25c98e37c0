/*
 * Shows the available languages as a vertical list and switches the app language when a row is
 * tapped. Rows come from the languagenames and languageflags resource arrays through
 * LanguageAdapter, and a tapped row's position picks its code from LanguageAdapter.LANGUAGE_CODES.
 * The choice is written to the default shared preferences and passed to
 * CommonMethods.updateLocale, after which the host activity is finished and its own intent is
 * started again.
 */
package com.fenrito.floraljewellery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.sharekit.AdmobAds;
import com.fenrito.floraljewellery.utils.RecyclerItemClickListener;

public class LanguageFragment extends Fragment {

    private AdmobAds admobAdsObject = null;
    private String languageToLoad;
    private SharedPreferences launchDataPreferences;
    private SharedPreferences.Editor prefsEditor;

    RadioButton lastbtn=null;

    private CommonMethods commonMethods;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final Context context = getActivity();
        commonMethods = new CommonMethods(context);
        launchDataPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = launchDataPreferences.edit();

        // Falls back to "en" when no language has been saved yet; a tap replaces this value before
        // it is stored.
        languageToLoad = launchDataPreferences.getString("languageToLoad", "en");

        View view = inflater.inflate(R.layout.fragment_language_new, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_language);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        String[] languageNames = getResources().getStringArray(R.array.languagenames);
        // A row's position is also used as an index into LANGUAGE_CODES, so that array needs an
        // entry for every row the adapter shows or a tap on a later row throws.
        TypedArray typedArray=getResources().obtainTypedArray(R.array.languageflags);

        final LanguageAdapter languageAdapter = new LanguageAdapter(languageNames,typedArray,getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(languageAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final RadioButton button = view.findViewById(R.id.radio_button);
                button.setChecked(true);
                // lastbtn is the button tapped before in this fragment, so only that one radio
                // button is cleared here.
                if(lastbtn!=null){
                    lastbtn.setChecked(false);
                }
                languageAdapter.notifyDataSetChanged();

                // finish() does not end this handler, so the preference writes and the locale
                // update below still run before the intent is started again.
                getActivity().finish();

                languageToLoad = LanguageAdapter.LANGUAGE_CODES[position];
                // The choice is stored under three keys: "langnew" set to false, the row position,
                // and the language code, which apply() writes in the background.
                commonMethods.saveBoolean("langnew",false,context);
                commonMethods.saveInt("radiobtnposition",position,context);
                prefsEditor.putString("languageToLoad", languageToLoad);
                prefsEditor.apply();
                commonMethods.updateLocale(languageToLoad);
                button.setChecked(true);
                lastbtn=button;
                // Restart the activity so the new locale is applied
                Intent intent = getActivity().getIntent();
                startActivity(intent);

            }
        }));

        return view;
    }
}
