/*
 * Binds a list of festival status items to full-size GIF rows. Each row inflates full_view_gif,
 * and Glide loads the image at utility.BASE_URL joined with the item's image path into the row's
 * GifImageView. The adapter only displays; it has no click handling, and it reads the list it was
 * given on every bind and count.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Gif.Adop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.bumptech.glide.Glide;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FullViewAdop extends RecyclerView.Adapter<FullViewAdop.ViewHolder>{
    private Context ctx;


    /**
     * Held by reference, so items the caller adds to or removes from this list show up after a
     * notify call.
     */
    private List<StatusDataItem.Festival> list_images;

    public FullViewAdop(Context ctx, List<StatusDataItem.Festival> list_images) {
        this.ctx = ctx;
        this.list_images = list_images;
    }

    @Override
    public FullViewAdop.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.full_view_gif,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FullViewAdop.ViewHolder holder, int position) {
        StatusDataItem.Festival item = list_images.get(position);

        // Uses the application context, so the image load is tied to the app rather than to the
        // screen that created the adapter.
        Glide.with(ctx.getApplicationContext())
                .load(utility.BASE_URL+item.getImgavatar())
                .into(holder.images);


    }

    @Override
    public int getItemCount() {
        return list_images.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        GifImageView images;
        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding does not search the view tree
            // again.
            images = itemView.findViewById(R.id.imageView);
        }
    }
}
