/*
 * Supplies rows for a list of Menuitems, each inflated from the termsandpolicy layout and showing
 * the item's title and image resource. A ViewHolder kept as the row view's tag holds the two child
 * views, so recycled rows skip findViewById.
 */
package com.fenrito.floraljewellery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrito.floraljewellery.model.Menuitems;

import java.util.List;

public class ListPopupWindowAdapter extends BaseAdapter {

    LayoutInflater mLayoutInflater;
    List<Menuitems> mItemList;

    public ListPopupWindowAdapter(Context context, List<Menuitems> itemList) {
        mLayoutInflater = LayoutInflater.from(context);
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Menuitems getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout parameters set on the XML root are not
            // applied to the row.
            convertView = mLayoutInflater.inflate(R.layout.termsandpolicy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views are set on every call, because a recycled view still shows the previous row's
        // content.
        holder.tvTitle.setText(getItem(position).getTitle());
        holder.policyview.setImageResource(getItem(position).getImageRes());

        return convertView;

    }

    class ViewHolder {
        TextView tvTitle;
        ImageView policyview;


        ViewHolder(View v) {
            tvTitle = v.findViewById(R.id.itemNav_txt);
            policyview=v.findViewById(R.id.policyview);
        }
    }


}
