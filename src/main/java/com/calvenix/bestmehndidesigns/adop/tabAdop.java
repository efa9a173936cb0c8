/*
 * Shows a row of text tabs and keeps one selected at a time through selectedPos. A click stores
 * the tapped position and rebinds every item with notifyDataSetChanged, so the old tab goes back
 * to the plain style. It then tells the registered ItemClickListener. The selected tab plays a
 * fade-out and gets its highlight background and white text only when that animation ends.
 */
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
    private List<String> tabNames;
    private ItemClickListener clickListener;
    /**
     * Starts at 0, so the first tab shows as selected before any click.
     */
    private  int selectedPos=0;
    /**
     * One Animation object shared by all binds; its listener is replaced each time the selected
     * tab binds, so only the latest holder's onAnimationEnd runs.
     */
    private Animation fadeOut;

    public tabAdop(Context mContext, List<String> tabNames) {
        this.mContext = mContext;
        this.tabNames = tabNames;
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
            // The highlight is applied in onAnimationEnd, not here, so the selected tab keeps its
            // holder's previous style until the fade-out completes.
            if(selectedPos==position){
                holder.tab.startAnimation(fadeOut);

                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.tab.setBackground(mContext.getDrawable(R.drawable.round_corner_shape));
                        holder.tab.setTextColor(mContext.getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }else{
                // Non-selected tabs are styled at once, which also resets a recycled holder that
                // was showing the highlight.
                holder.tab.setBackground(mContext.getDrawable(R.drawable.round_shape_corner4));
                holder.tab.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            holder.tab.setText(tabNames.get(position)+"");

            holder.tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this holder was bound;
                    // notifyDataSetChanged then rebinds every item so both the old and the new
                    // selected tab restyle.
                    selectedPos=position;
                    notifyDataSetChanged();
                    // The listener is optional: without setClickListener the selection still
                    // changes, but no one is told.
                    if (clickListener != null)
                        clickListener.itemclickme3(view, position);
                }
            });
        }catch (Exception e){e.printStackTrace();}


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero items.
        if (tabNames !=null)
            return tabNames.size();
        else return 0;
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tab;


        public MyViewHolder(View itemView) {
            super(itemView);


            tab = itemView.findViewById(R.id.textView145);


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
