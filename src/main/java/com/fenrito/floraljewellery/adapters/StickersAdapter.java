/*
 * Lists drawable resource ids as tappable tiles, with one tile marked as selected. The selected
 * index starts at 0, so the first tile shows its selection overlay until another is tapped. A tap
 * moves the index and asks the RecyclerView to rebind only the old and new positions, and
 * onBindViewHolder then shows or hides each overlay.
 */
package com.fenrito.floraljewellery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.R;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder>{

    private int[] stickers;
    int currentIndex=0;
    private int selected = 0;
    private boolean isStickerSelected = false;

    public StickersAdapter(Context context, int[] stickers, boolean isStickerSelected) {
        this.stickers=stickers;
        this.isStickerSelected = isStickerSelected;
    }

    @Override
    public StickersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item, null);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Each id is applied as the tile's background, not as its image source.
        viewHolder.imageView.setBackgroundResource(stickers[position]);
        if(position==selected){
            viewHolder.selectedImageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.selectedImageView.setVisibility(View.GONE);

        }
        viewHolder.galleryRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tile that is already selected changes nothing and triggers no
                // rebind.
                if (selected == position) return;
                // The old index is kept before it is overwritten so that its row can be redrawn
                // without the overlay; for example, with 2 selected, tapping 5 rebinds rows 2 and
                // 5.
                int deselect = selected;
                selected = position;
                notifyItemChanged(deselect);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView selectedImageView;
        public RelativeLayout galleryRoot;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imageView = itemLayoutView.findViewById(R.id.gallery_item);
            selectedImageView = itemLayoutView.findViewById(R.id.galleryImageSelection);
            galleryRoot = itemLayoutView.findViewById(R.id.galleryRoot);
        }
    }


}
