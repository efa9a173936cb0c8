/*
 * Shows a list of festival status images one per row, each loaded by Picasso from the shared base
 * URL plus the item's image path into a full-screen image layout, with the logo drawable shown
 * while loading.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Stickers.Adop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FullViewAdop extends RecyclerView.Adapter<FullViewAdop.ViewHolder> {
    /**
     * Stored as the reference passed in, so getItemCount and binding read the caller's list
     * directly.
     */
    private List<StatusDataItem.Festival> list_images;
    private Context ctx;
    public FullViewAdop(Context ctx,List<StatusDataItem.Festival> images) {
        this.ctx = ctx;
        this.list_images = images;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        View view= LayoutInflater.from(ctx).inflate(R.layout.image_fullsacreen,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StatusDataItem.Festival item=list_images.get(position);
        // The URL is plain concatenation with no separator added, so BASE_URL and the image path
        // together must form the full address.
        Picasso.get().load(utility.BASE_URL+item.getImgavatar()).placeholder(R.drawable.logos).into(holder.images);
    }

    @Override
    public int getItemCount() {
        return list_images.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView images;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ImageView lookup happens once per holder, so each rebind reuses it instead of
            // searching the view tree.
            images=itemView.findViewById(R.id.imageView9);
        }
    }
}
