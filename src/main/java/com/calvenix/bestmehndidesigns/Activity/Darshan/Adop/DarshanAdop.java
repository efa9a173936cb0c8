/*
 * Binds a list of WallpaperDataItem.Festival entries into cards that show a title and a remotely
 * loaded picture, and tints the picture's background with a colour taken from the bitmap. Each
 * bind starts a Picasso load into a fresh Target stored on the holder, so a recycled holder
 * ignores results meant for a row it no longer shows. Card clicks go to the listener set through
 * setClickListener, along with the position the card was bound to, and the card is locked for one
 * second after each click.
 */
package com.calvenix.bestmehndidesigns.Activity.Darshan.Adop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class DarshanAdop extends RecyclerView.Adapter<DarshanAdop.MyViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept as given, with no copy made; a null list gives zero items in
     * getItemCount.
     */
    private List<WallpaperDataItem.Festival> item_list;
    private ItemClickListener clickListener;
    private int check_fav;




    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView txt;
        private CardView lin;
        private Target target;   // held here: Picasso keeps its targets only weakly


        public MyViewHolder(View view) {
            super(view);

            lin = view.findViewById(R.id.clv);

            img = view.findViewById(R.id.imageView);

            txt = view.findViewById(R.id.textView106w);

        }
    }

    public DarshanAdop(Context mContext, List<WallpaperDataItem.Festival> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.darshan_adop, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {

            WallpaperDataItem.Festival item = item_list.get(position);

            // The URL is BASE_URL, then utility.wall, then the item's avatar path, joined with no
            // separator added, and the placeholder shows until a bitmap arrives. The new Target is
            // assigned to holder.target inside the into() call, before the load can finish, so the
            // identity check in onBitmapLoaded always compares against the newest target.
            Picasso.get().load(utility.BASE_URL + utility.wall + item.getImgavatar())
                    .placeholder(R.drawable.logos).into(holder.target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (holder.target != this) return;   // the picture of the row this holder showed before
                    holder.img.setImageBitmap(bitmap);

                    // Swatch extraction runs in the background, and the listener runs later on the
                    // main thread.
                    Palette.from(bitmap)
                            .generate(palette -> {
                                // 0x000000 has a zero alpha byte, so an image with no dark vibrant
                                // swatch gets a fully transparent background.
                                int defaultColor = 0x000000;
                                int darkVibrantColor = palette.getDarkVibrantColor(defaultColor);
                                holder.img.setBackgroundColor(darkVibrantColor);
                            });
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

            holder.txt.setText(item.getTitle());

            // The listener captures the position passed to this bind.
            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Disabling the card before notifying the listener makes a quick second tap do
                    // nothing. The Handler, created on the main thread, posts the re-enable to
                    // that thread's looper 1000 ms later.
                    holder.lin.setEnabled(false);
                    if (clickListener != null)
                        clickListener.itemclickme2(view, position);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            holder.lin.setEnabled(true);

                        }
                    },1000);

                }
            });

        } catch (Exception e) {

            // Any exception while binding, such as an out-of-range position, is only logged, and
            // the holder keeps the views from its previous bind.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (item_list != null) {

            return item_list.size();
        } else {

            return 0;
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the hosting screen, which receives the tapped card view and the adapter
     * position the card was bound to.
     */
    public interface ItemClickListener {
        void itemclickme2(View view, int position);
    }



}
