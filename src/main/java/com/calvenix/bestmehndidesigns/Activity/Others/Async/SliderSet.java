/*
 * Builds a SliderAdapter1 from banner data and attaches it to the given ViewPager2, telling a
 * listener before and after. The constructor calls onStart at once; execute goes to a one-thread
 * executor and straight back to the main thread, where the pager is set up and onEnd follows even
 * if setup threw.
 */
package com.calvenix.bestmehndidesigns.Activity.Others.Async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.adop.SliderAdapter1;
import com.calvenix.bestmehndidesigns.util.HomeData1;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SliderSet {

    /**
     * Shut down after its first task, so each instance serves a single execute call.
     */
    private final ExecutorService service  = Executors.newSingleThreadExecutor();
    private final Handler handler  = new Handler(Looper.getMainLooper());
    private ViewPager2 viewPager2;
    private SliderSet.ContactListenner contactListenner;
    public SliderSet(ContactListenner contactListenner,ViewPager2 viewPager2) {
        this.contactListenner=contactListenner;
        this.viewPager2=viewPager2;
        contactListenner.onStart();
    }

    public void execute(Context context, List<HomeData1.HomeBanners> dataList) {
        service.execute(() -> {
            handler.post(() -> {   // views are changed on the main thread only
                try {
                    SliderAdapter1 adapter=new SliderAdapter1(dataList,context);
                    viewPager2.setAdapter(adapter);
                    viewPager2.setClipToPadding(false);
                    viewPager2.setClipChildren(false);
                } catch (Exception ignored) { }
                // Sits outside the try, so a failed setup still reaches the listener.
                contactListenner.onEnd(viewPager2);
                service.shutdown();
            });
        });
    }

    public interface ContactListenner {
        void onStart();
        void onEnd(ViewPager2 viewPager2);
    }
}
