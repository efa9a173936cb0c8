/*
 * Shows wallpaper thumbnails in a RecyclerView, one Festival item per row. Each bind loads the
 * item's image through Picasso from a URL made of utility.BASE_URL, utility.wall and the item's
 * image name, with a placeholder drawable shown until it arrives. Taps on a row's card are
 * reported to an optional ItemClickListener, set separately through setClickListener, together
 * with the row's position.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Adop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdopterWallpaper extends RecyclerView.Adapter<AdopterWallpaper.MyViewHolder> {

    private Context mContext;
    /**
     * Stored as given and may be null, which getItemCount treats as an empty list.
     */
    private List<WallpaperDataItem.Festival> item_list;
    private int check_fav;
    private ItemClickListener clickListener;

    public AdopterWallpaper(Context mContext, List<WallpaperDataItem.Festival> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    @Override
    public AdopterWallpaper.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_layout, parent, false);
        return new AdopterWallpaper.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdopterWallpaper.MyViewHolder holder, int position) {

        // Any exception while binding, such as an out-of-range position, is printed rather than
        // thrown, so one bad item does not stop the list from drawing.
        try {
            final WallpaperDataItem.Festival item_obje = item_list.get(position);
            Picasso.get().load(utility.BASE_URL + utility.wall + item_obje.getImgavatar()).placeholder(R.drawable.logos).into(holder.img);

            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabling the card before calling the listener blocks further taps for 1000
                    // ms, so a quick double tap fires itemclickme2 once; the Handler re-enables it
                    // on the thread the click arrived on.
                    holder.lin.setEnabled(false);
                    // With no listener set, a tap only disables and re-enables the card; the
                    // position passed is the one captured at bind time.
                    if (clickListener != null)
                        clickListener.itemclickme2(view, position);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.lin.setEnabled(true);
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        if (item_list != null)
            return item_list.size();
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView lin;
        private ImageView img;

        public MyViewHolder(View view) {
            super(view);
            lin = view.findViewById(R.id.clv);
            img = view.findViewById(R.id.imageView);
        }
    }

    public void setClickListener(AdopterWallpaper.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Callback for taps on a thumbnail card; posicion is the adapter position the row was bound
     * at.
     */
    public interface ItemClickListener {
        void itemclickme2(View view, int posicion);
    }
}
