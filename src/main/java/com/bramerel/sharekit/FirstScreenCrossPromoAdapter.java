/*
 * RecyclerView adapter that shows one row per AppsList entry, with the app name as text and the
 * icon loaded from its URL by Picasso; rows have no click handling.
 */
package com.bramerel.sharekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class FirstScreenCrossPromoAdapter extends RecyclerView.Adapter<FirstScreenCrossPromoAdapter.FirstScreenCrossPromoHolder> {
    Context context;
    /**
     * The list is kept as passed in; getItemCount reads its size, so a null list throws.
     */
    List<AppsList> data;

    public FirstScreenCrossPromoAdapter(Context context, List<AppsList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public FirstScreenCrossPromoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_firstscreen_crosspromo, parent, false);
        return new FirstScreenCrossPromoHolder(v);
    }

    @Override
    public void onBindViewHolder(FirstScreenCrossPromoHolder holder, final int position) {

        holder.tvCrossPromoFirst.setText(data.get(position).getAppName());
        // Picasso loads the icon URL asynchronously, resizes it to 280×280 pixels, and only then
        // sets it on the row's ImageView.
        Picasso.with(context)
                .load(data.get(position).getIconUrl())
                .resize(280, 280)
                .into(holder.imageCrossPromoFirst);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    class FirstScreenCrossPromoHolder extends RecyclerView.ViewHolder {
        ImageView imageCrossPromoFirst;
        TextView tvCrossPromoFirst;

        FirstScreenCrossPromoHolder(View itemView) {
            super(itemView);
            imageCrossPromoFirst = itemView.findViewById(R.id.imageCrossPromoFirst);
            tvCrossPromoFirst = itemView.findViewById(R.id.tvCrossPromoFirst);
        }
    }
}
