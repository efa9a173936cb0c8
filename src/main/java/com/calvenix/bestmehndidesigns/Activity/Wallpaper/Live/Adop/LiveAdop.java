/*
 * Supplies the rows of a RecyclerView from a list of Festival wallpaper items, one gif_layout card
 * per item. Binding loads each item's image with Glide into the card's GifImageView. The URL is
 * utility.BASE_URL, then utility.wall, then the item's avatar path. A tap on the card is passed to
 * an optional ItemClickListener with the row's position. The card is then disabled for one second.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.Adop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.bumptech.glide.Glide;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveAdop extends RecyclerView.Adapter<LiveAdop.MyViewHolder> {

    /**
     * Stored by reference; a null list makes getItemCount report zero rows.
     */
    private List<WallpaperDataItem.Festival> item_list;
    private Context mContext;
    /**
     * Stays null until setClickListener is called; until then a tap only toggles the card's
     * enabled state.
     */
    private ItemClickListener clickListener;
    private int check_fav;


    public LiveAdop(Context mContext, List<WallpaperDataItem.Festival> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    @Override
    public LiveAdop.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_layout, parent, false);
        return new LiveAdop.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {

            final WallpaperDataItem.Festival item = item_list.get(position);
            // The three parts are joined as they are, with no separator added, so utility.wall and
            // the avatar path must carry their own slashes.
            Glide.with(mContext.getApplicationContext())
                    .load(utility.BASE_URL + utility.wall + item.getImgavatar())
                    .into(holder.img);


            holder.lin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Disable the card briefly so repeated taps don't fire twice
                    holder.lin.setEnabled(false);
                    if (clickListener != null) {
                        // The position passed is the value captured when this row was bound.
                        clickListener.itemclickme2(v, position);

                    }

                    // The no-argument Handler uses the looper of the click thread, the main
                    // thread, so the re-enable runs there 1000 ms after the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            holder.lin.setEnabled(true);
                        }
                    }, 1000);
                }
            });

        } catch (Exception e) {
            // Any failure while binding, such as a position outside the list, is only printed, and
            // this row is left unbound.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return item_list != null ? item_list.size() : 0;
    }

    /**
     * The listener is read at tap time, so setting it after rows are bound still takes effect for
     * them.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemclickme2(View view, int position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private GifImageView img;
        private CardView lin;


        public MyViewHolder(View view) {
            super(view);
            // Both views must exist in gif_layout under these ids; a missing one leaves the field
            // null and the bind throws.
            lin = view.findViewById(R.id.clv);
            img = view.findViewById(R.id.imageView);

        }
    }

}
