package com.calvenix.bestmehndidesigns.adop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.R;

import java.util.List;

public class tabAdop extends RecyclerView.Adapter<tabAdop.MyViewHolder> {

    private Context mContext;
    private List<String> item_listw;
    private ItemClickListener clickListener;
    private  int check_fav=0;
    private Animation fadeOut;

    public tabAdop(Context mContext, List<String> item_listw) {
        this.mContext = mContext;
        this.item_listw = item_listw;
        fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, parent, false);

        return new MyViewHolder(v);

    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if(check_fav==position){
                holder.tabb.startAnimation(fadeOut);

                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.tabb.setBackground(mContext.getDrawable(R.drawable.round_corner_shape));
                        holder.tabb.setTextColor(mContext.getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }else{
                holder.tabb.setBackground(mContext.getDrawable(R.drawable.round_shape_corner4));
                holder.tabb.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            holder.tabb.setText(item_listw.get(position)+"");

            holder.tabb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_fav=position;
                    notifyDataSetChanged();
                    if (clickListener != null)
                        clickListener.itemclickme3(view, position);
                }
            });
        }catch (Exception e){e.printStackTrace();}


    }


    @Override
    public int getItemCount() {
        if (item_listw !=null)
            return item_listw.size();
        else return 0;
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tabb;


        public MyViewHolder(View itemView) {
            super(itemView);


            tabb = (TextView) itemView.findViewById(R.id.textView145);


        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void itemclickme3(View view, int position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }



}
