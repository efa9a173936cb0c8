/*
 * Adapts a list of SingerDataItem.Singers into clickable cards in a RecyclerView. Each row is
 * inflated from the singeradopter layout. Its holder caches the card, image and text views, and
 * binding fills them from the item at that position. Taps are not handled here: they go, with the
 * position and the whole list, to the ItemClickListener registered through setClickListener, so
 * the hosting screen decides what to open.
 */
package com.calvenix.bestmehndidesigns.Activity.Singer.Adop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SingerAdopter extends RecyclerView.Adapter<SingerAdopter.MyViewHolder> {

    private Context mContext;
    private List<SingerDataItem.Singers> item_list;
    private int check_fav = 0;
    /**
     * Stays null until setClickListener is called, and a tap made before then is ignored.
     */
    private SingerAdopter.ItemClickListener clickListener;


    public SingerAdopter(Context mContext, List<SingerDataItem.Singers> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    @NonNull
    @Override
    public SingerAdopter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singeradopter, parent, false);
        return new SingerAdopter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SingerAdopter.MyViewHolder holder, int position) {
        try {
            SingerDataItem.Singers item = item_list.get(position);
            holder.txt.setText(item.getSingernamehn());
            // The item's avatar path is appended to the shared base URL, and the logos drawable
            // shows while the image loads.
            Picasso.get().load(utility.BASE_URL+item.getImgavatar()).placeholder(R.drawable.logos).into(holder.img);
            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SingerAdopter.this.clickListener != null) {
                        // The listener gets the full list rather than the item, so it looks up the
                        // tapped row itself with pos.
                        clickListener.itemclickme2(v, position,item_list);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, and the row keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        if (item_list != null) {
            return item_list.size();
        } else {
            return 0;
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView txt;
        private CardView lin;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lin = itemView.findViewById(R.id.clv);
            img = itemView.findViewById(R.id.imageView);
            txt = itemView.findViewById(R.id.textView39);


        }

    }

    public interface ItemClickListener {
        void itemclickme2(View view, int pos, List<SingerDataItem.Singers> item);
    }
}
