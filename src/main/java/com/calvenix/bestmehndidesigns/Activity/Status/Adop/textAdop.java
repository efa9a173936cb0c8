/*
 * Shows quote cards whose text users can restyle, share, copy or capture as an image. Each card
 * starts on a random dark colour and has a control row: swap to one of 14 drawable backgrounds,
 * pick a new colour, toggle bold and italic, share, copy, or capture. The bold and italic toggles
 * keep their state in two flags on the view holder and combine them into one typeface on every
 * press. Capture draws the card into a bitmap with the control row hidden and passes it, with the
 * bound position, to the listener set through setClickListener. Without a listener, capture taps
 * do nothing.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Adop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.QuotesDataItem;
import com.calvenix.bestmehndidesigns.R;

import java.util.List;
import java.util.Random;

public class textAdop extends RecyclerView.Adapter<textAdop.MyViewHolder>{
    private Context mContext;
    private List<QuotesDataItem.TextStatus> item_list;
    private int check_fav;
    private ItemClickListener clickListener;
public textAdop(Context mContext, List<QuotesDataItem.TextStatus> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;

}
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.textviewadop, parent, false);
        return new MyViewHolder(v);

    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
    try {

        final QuotesDataItem.TextStatus quote = item_list.get(position);

        // Tapping the text also copies it, via the handler set further down.
        holder.txt.setText(quote.getTextquote());

        Random rand = new Random();

        // Each channel is drawn from 0 to 99 out of 255, keeping the card dark so light text stays
        // readable; for example 40, 80 and 10 give an opaque dark green.
        int a = rand.nextInt(100);
        int b = rand.nextInt(100);
        int c = rand.nextInt(100);
        int d = Color.argb(255, a, b, c);
        holder.lin.setCardBackgroundColor(d);


        holder.imageb.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                      // The 14 backgrounds are chosen by index, so adding
                                                      // a drawable here widens the choice with no other
                                                      // change.
                                                      int[] arrData = {R.drawable.db1,R.drawable.db2,R.drawable.db3,R.drawable.db4,R.drawable.db5,R.drawable.db6,R.drawable.db7,R.drawable.db8,
                                                              R.drawable.db9,R.drawable.db10,R.drawable.db11,R.drawable.db12,R.drawable.db13, R.drawable.db14};
                                                              // The overlay image sits over the card colour;
                                                              // showing it hides the colour until the colour
                                                              // button hides the overlay again.
                                                              holder.img63.setVisibility(View.VISIBLE);
                                                              // nextInt(14) yields 0 to 13, each a valid index
                                                              // into the array.
                                                              int random = new Random().nextInt(arrData.length);
                                                              if(random < arrData.length && random >= 0) {
                                                                  holder.img63.setImageResource(arrData[random]);
                                                              }
                                             }
                                                         });

            holder.colorb.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Hiding the overlay first makes the newly picked
                                                   // colour visible; it uses the same dark 0 to 99
                                                   // channel range as the initial colour.
                                                   holder.img63.setVisibility(View.GONE);
                                                   Random rand = new Random();
                                                   int a = rand.nextInt(100);
                                                   int b = rand.nextInt(100);
                                                   int c = rand.nextInt(100);
                                                   int d = Color.argb(255, a, b, c);
                                                   holder.lin.setCardBackgroundColor(d);
                                               }
                                         });


        holder.italic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The italic flag flips while the bold flag is kept; for example with both on,
               // turning italic off leaves BOLD, and with neither on, turning it on gives ITALIC.
               // Red tint marks an active toggle, white an inactive one.
               if (holder.flagI) {
                    holder.flagI = false;
                    holder.italic1.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                    holder.txt.setTypeface(Typeface.defaultFromStyle(holder.flagB ? Typeface.BOLD : Typeface.NORMAL));
                } else {
                    holder.flagI = true;
                    holder.italic1.setColorFilter(ContextCompat.getColor(mContext, com.gmail.samehadar.iosdialog.R.color.material_red_400));
                    holder.txt.setTypeface(Typeface.defaultFromStyle(holder.flagB ? Typeface.BOLD_ITALIC : Typeface.ITALIC));
                }
            }
        });

        holder.bold1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The mirror of the italic toggle: with italic on, turning bold on gives
                // BOLD_ITALIC and turning it off gives ITALIC.
                if (holder.flagB) {
                    holder.flagB = false;
                    holder.bold1.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                    holder.txt.setTypeface(Typeface.defaultFromStyle(holder.flagI ? Typeface.ITALIC : Typeface.NORMAL));
                } else {
                    holder.flagB = true;
                    holder.bold1.setColorFilter(ContextCompat.getColor(mContext, com.gmail.samehadar.iosdialog.R.color.material_red_400));
                    holder.txt.setTypeface(Typeface.defaultFromStyle(holder.flagI ? Typeface.BOLD_ITALIC : Typeface.BOLD));
                }
            }
        });

        holder.sharet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The app name and "Quotes" are joined with no space between them.
                share.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name) + "Quotes");
                // The quote is followed directly, with no separator, by a promotional line and a
                // store link built from this app's package name.
                share.putExtra(Intent.EXTRA_TEXT, quote.getTextquote()+"Download and Share " + "HD Status " + " via " + mContext.getString(R.string.app_name) + " - \n" + "http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                // The chooser lets the user pick the target app each time instead of using a saved
                // default.
                mContext.startActivity(Intent.createChooser(share, "Share via"));

            }
        });



        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                   try {

                       // hide the button row so it is not drawn into the captured image
                       holder.linm.setVisibility(View.INVISIBLE);
                         // The capture includes the text with its current style and whichever
                         // background, colour or overlay image, is showing.
                         Bitmap bitmap = loadBitmapFromView(holder.lin);
                       // The row is shown again before the listener runs, so the cell looks
                       // unchanged whether or not the listener keeps the bitmap.
                       holder.linm.setVisibility(View.VISIBLE);
                     clickListener.itemclickme2(v, position,bitmap);

                    }catch (Exception e){
                         // If the card has not been laid out, its width or height is zero and
                         // createBitmap throws; that lands here, is logged, and the listener is
                         // not called.
                         Log.i("crashhhhhhh",""+e.getMessage());
                 }
                }
            }
        });

        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy puts the raw quote text, without the promotional lines used by share, on
                // the clipboard under the label "Quote".
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Quote", quote.getTextquote());
                cm.setPrimaryClip(clipData);
                Toast.makeText(mContext, "This Status Quote Copy.", Toast.LENGTH_LONG).show();

            }
        });

        holder.txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same copy action as the copy icon, so tapping the quote text itself also copies
                // it.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Quote", quote.getTextquote());
                cm.setPrimaryClip(clipData);
                Toast.makeText(mContext, "This Status Quote Copy.", Toast.LENGTH_LONG).show();

            }
        });


    } catch (Exception e) {
        // Any failure while binding is only logged, so a cell may keep handlers or text from an
        // earlier binding.
        e.printStackTrace();

    }
        }

     /**
      * Draws the view into a new ARGB_8888 bitmap of its current laid-out size at 4 bytes per
      * pixel, so a 1080 by 600 card takes about 2.6 MB.
      */
     public Bitmap loadBitmapFromView(CardView v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
         return b;

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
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
        /**
         * Receives the capture button view, the position bound when the handler was set, and the
         * freshly drawn card bitmap.
         */
        public void itemclickme2(View view, int position, Bitmap bitmap);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView lin;
        private ImageView img1,img67,img2,sharet,colorb,imageb,bold1,italic1;
        private TextView txt;
        /**
         * linm is the control row hidden during capture so the buttons do not appear in the image.
         */
        private LinearLayout linm;
        private ImageView img63;
        /**
         * Both flags start off, matching the plain typeface and white icon tint.
         */
        private boolean flagI = false;
        private boolean flagB = false;
        public MyViewHolder(View itemView) {
            super(itemView);
            lin = itemView.findViewById(R.id.clv);
            img1 = itemView.findViewById(R.id.imageView3);
            img2 = itemView.findViewById(R.id.imageView4);
            sharet = itemView.findViewById(R.id.imageView61);
            colorb = itemView.findViewById(R.id.imageView62);
            imageb = itemView.findViewById(R.id.imageView64);
            bold1 = itemView.findViewById(R.id.imageView65);
            italic1 = itemView.findViewById(R.id.imageView66);
            txt = itemView.findViewById(R.id.textView);
            linm = itemView.findViewById(R.id.linm);
            img63 = itemView.findViewById(R.id.imageView63);
          }
    }
    }
