/*
 * Binds the language rows from two parallel inputs, the names array and the flags TypedArray, both
 * indexed by row position. The checked row and the chosen language are kept in the default shared
 * preferences under radiobtnposition and languageToLoad, so the rest of the app can read them. A
 * row tap writes both keys, applies the locale and rebinds every row.
 */
package com.fenrito.floraljewellery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row per language: its flag, its name and a radio button, checked on the stored
 * "radiobtnposition". A tap that reaches a row stores that language, as LanguageFragment does.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    // Picked by row index, so in the same order as R.array.languagenames; a row past the 13th code
    // would throw.
    static final String[] LANGUAGE_CODES = {"en", "zh", "ru", "fr", "es", "ar", "ja", "de", "ko", "pt", "it", "in", "nl"};

    private final String[] names;
    private final TypedArray flags;
    private final Context context;
    private final SharedPreferences preferences;

    public LanguageAdapter(String[] names, TypedArray flags, Context context) {
        this.names = names;
        this.flags = flags;
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row position picks the flag; a position with no resource gives id 0.
        holder.flag.setImageResource(flags.getResourceId(position, 0));
        holder.name.setText(names[position]);
        // With no stored choice, row 0 (English) is checked.
        holder.radioButton.setChecked(position == preferences.getInt("radiobtnposition", 0));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, because the holder may have been rebound to
            // another row since this bind.
            int chosen = holder.getAdapterPosition();
            preferences.edit().putString("languageToLoad", LANGUAGE_CODES[chosen])
                    .putInt("radiobtnposition", chosen).apply();
            new CommonMethods(context).updateLocale(LANGUAGE_CODES[chosen]);
            // Rebinds every row, so the radio of the old choice is cleared and the new one is
            // checked.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        TextView name;
        RadioButton radioButton;

        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            name = itemView.findViewById(R.id.language_name);
            radioButton = itemView.findViewById(R.id.radio_button);
        }
    }
}
