/*
 * Shows the same cross-promotion rows as the sharekit adapter: app name as text and an icon loaded
 * by Picasso at 280×280. It adds a tap handler that builds a store details URL from the row's
 * package name and passes it to LaunchActivity.actionView. A single adapter-level flag throttles
 * those taps.
 */
package com.fenrito.floraljewellery.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.LaunchActivity;
import com.fenrito.floraljewellery.R;
import com.bramerel.sharekit.AppsList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FirstScreenCrossPromoAdapter extends RecyclerView.Adapter<FirstScreenCrossPromoAdapter.FirstScreenCrossPromoHolder> {
    Context context;
    private List<AppsList> appsLists;
    /**
     * Shared by all rows, so a tap on any row blocks taps on every row for the next second.
     */
    private boolean IsClicked;

    public FirstScreenCrossPromoAdapter(Context context, List<AppsList> appsLists) {
        this.context = context;
        this.appsLists = appsLists;
    }

    @Override
    public FirstScreenCrossPromoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_firstscreen_crosspromo, parent, false);
        return new FirstScreenCrossPromoHolder(v);
    }

    @Override
    public void onBindViewHolder(FirstScreenCrossPromoHolder holder, final int position) {

        holder.tvCrossPromoFirst.setText(appsLists.get(position).getAppName());
        Picasso.with(context)
                .load(appsLists.get(position).getIconUrl())
                .resize(280, 280)
                .into(holder.imageCrossPromoFirst);

        holder.urlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps for one second
                if (IsClicked) return;
                IsClicked = true;
                // The Runnable is posted to the tapped view and clears the flag after 1000 ms,
                // ending the one-second block.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IsClicked = false;
                    }
                }, 1000);
                // Uses the position captured when this row was bound.
                String packagename = appsLists.get(position).getAppPackage();
                // The context given to the constructor must be a LaunchActivity; any other Context
                // makes this cast throw ClassCastException.
                LaunchActivity launchActivity = (LaunchActivity) context;
                // The package name is appended as the id query parameter of the store details
                // address.
                final String uri = "https://play.google.com/store/apps/details?id=" + packagename;
                launchActivity.actionView(uri);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsLists.size();
    }

    class FirstScreenCrossPromoHolder extends RecyclerView.ViewHolder {
        ImageView imageCrossPromoFirst;
        TextView tvCrossPromoFirst;
        /**
         * Whole-row container that receives the click listener set in onBindViewHolder.
         */
        RelativeLayout urlLayout;

        FirstScreenCrossPromoHolder(View itemView) {
            super(itemView);
            imageCrossPromoFirst = itemView.findViewById(R.id.imageCrossPromoFirst);
            tvCrossPromoFirst = itemView.findViewById(R.id.tvCrossPromoFirst);
            urlLayout = itemView.findViewById(R.id.urlLayout);
        }
    }
}
