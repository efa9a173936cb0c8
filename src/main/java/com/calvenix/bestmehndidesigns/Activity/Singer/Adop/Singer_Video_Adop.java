/*
 * Adapts a list of SingerVideosDataItem.singervideos into cards in a RecyclerView, reusing the
 * same row layout as the singer list. Binding sets the row text to the video's lyrics title and
 * loads a YouTube thumbnail built from its video id. Taps go only to the registered
 * ItemClickListener. That listener receives the view and position but not the list, so the host
 * must keep its own reference to the same list to find the tapped video.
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

import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerVideosDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Singer_Video_Adop extends RecyclerView.Adapter<Singer_Video_Adop.MyViewHolder> {

    private Context mContext;
    private List<SingerVideosDataItem.singervideos> item_list;
    private int check_fav = 0;
    /**
     * Null until setClickListener is called; taps made before that do nothing.
     */
    private ItemClickListener clickListener;


    public Singer_Video_Adop(Context mContext, List<SingerVideosDataItem.singervideos> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    @NonNull
    @Override
    public Singer_Video_Adop.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout and view ids as SingerAdopter, so both lists look alike.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singeradopter, parent, false);
        return new Singer_Video_Adop.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Singer_Video_Adop.MyViewHolder holder, int position) {
        try {
            SingerVideosDataItem.singervideos item = item_list.get(position);
            holder.txt.setText(item.getLyricsTitle());
            // The thumbnail address is built from the video id alone. The logos drawable shows
            // until the image arrives.
            Picasso.get().load("https://img.youtube.com/vi/"+item.getVideoId()+"/mqdefault.jpg").placeholder(R.drawable.logos).into(holder.img);
            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Singer_Video_Adop.this.clickListener != null) {
                        // Only the position is passed, unlike SingerAdopter, whose callback also
                        // carries the list.
                        clickListener.itemclickme2(v, position);
                    }
                }
            });
        } catch (Exception e) {
            // A binding error is printed and swallowed, and the row keeps its previous content.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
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
        void itemclickme2(View view, int pos);
    }
}
