/*
 * Shows each Festival item's picture in a list cell and reports taps through an optional
 * ItemClickListener. Each picture is fetched by Picasso from utility.BASE_URL plus the item's
 * avatar path, with the logo drawable shown while it loads. The caller builds the adapter with its
 * list, registers a listener with setClickListener, and gets back the tapped view and the adapter
 * position it was bound at. After each tap the card is disabled for one second to absorb repeated
 * taps.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Adop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdopterImages extends RecyclerView.Adapter<AdopterImages.MyViewHolder>{
    private Context mContext;
    private List<StatusDataItem.Festival> item_list;
    private int check_fav;
    private ItemClickListener clickListener;
public AdopterImages(Context mContext, List<StatusDataItem.Festival> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;

}
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated from images_layout, which must contain the clv card and the
        // imageView that the holder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_layout, parent, false);
        return new MyViewHolder(v);

    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
    try {

        // A failure in this block, such as an index past the list end, is caught below and only
        // logged, leaving the cell without a fresh image or click handler.
        final StatusDataItem.Festival item = item_list.get(position);
        Picasso.get().load(
                utility.BASE_URL+item.getImgavatar()).placeholder(
                R.drawable.logos).into(holder.img);



          holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the card before notifying means a second tap within the next 1000 ms
                // is ignored, so the listener fires once per burst of taps.
                holder.lin.setEnabled(false);
                if (clickListener != null) {
                    clickListener.itemclickme2(v, position);
                }
                // This Handler uses the looper of the thread running onClick, which is the main
                // thread, so re-enabling the card happens there after 1000 ms.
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
        // A null list is treated as empty, giving zero rows instead of a crash.
        if (item_list != null) {
            return item_list.size();
        } else {
            return 0;
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {

        public void itemclickme2(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
       private ImageView img;
        private CardView lin;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The card found by clv is the tap target; the image inside it is only drawn into.
            lin = itemView.findViewById(R.id.clv);
            img = itemView.findViewById(R.id.imageView);

        }
    }
    }
