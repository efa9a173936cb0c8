/*
 * Full-screen, zoomable pages of pictures read from local files, using the same image_fullsacreen
 * layout as the network-backed pager adapter. Each bind decodes its file on the calling thread and
 * caps zoom at four times.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Adop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.TouchImageView;

import java.io.File;
import java.util.List;

public class ViewPager2Adopter1 extends  RecyclerView.Adapter<ViewPager2Adopter1.ViewHolder>{
    private Context ctx;
    private List<File> list_images;

public ViewPager2Adopter1(Context ctx, List<File> list_images) {
        this.ctx = ctx;
        this.list_images = list_images;

        }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.image_fullsacreen, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // decodeFile reads the whole image at full resolution and returns null when the file can't
        // be decoded, in which case the view is cleared.
        Bitmap bitmap = BitmapFactory.decodeFile(list_images.get(position).getAbsolutePath());
        holder.images.setImageBitmap(bitmap);
        // Zoom is capped at four times the fitted size on every bind.
        holder.images.setMaxZoom(4f);


        }


    @Override
    public int getItemCount() {
       // The list must not be null, since size is called on it directly.
       return list_images.size();
    }

public static class ViewHolder extends RecyclerView.ViewHolder{
    TouchImageView images;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        images = itemView.findViewById(R.id.imageView9);

    }
}

}
