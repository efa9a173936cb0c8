/*
 * Full-screen pager over GIF status items that starts on the item given by the "pos" extra.
 * Reaching the last page fetches the next 10 items from the server and appends them. Three buttons
 * download the shown GIF with DownloadGifFromUrl and then save it, share it in general, or share
 * it to WhatsApp. A fourth downloads it with DownloadLiveWallpaper and opens the live wallpaper
 * picker for GifWallpaperService. List, adapter and paging are set up only when mode is 0; the
 * callbacks share list, pos, page and isLastPage.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Gif;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Adop.FullViewAdop;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.DownloadGifFromUrl;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.DownloadLiveWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.GifWallpaperService;
import com.calvenix.bestmehndidesigns.Fragment.Interface.whatsappchooserCallback;
import com.calvenix.bestmehndidesigns.Fragment.WhatsappChooser;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.io.File;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements whatsappchooserCallback so the WhatsappChooser sheet can report the user's choice
 * through whatsapChoose.
 */
public class FullViewGifImageView extends AppCompatActivity implements whatsappchooserCallback {

	private FullViewAdop viewPager2Adapter;

	/**
	 * In mode 0 this is the same List object as utility.statusList, so pages appended here also
	 * grow that shared list.
	 */
	private List<StatusDataItem.Festival> list;

	private ViewPager2 viewPager2;

	/**
	 * pos tracks the selected page and is read by download callbacks to pick the id for
	 * countAction. Only mode 0 is handled.
	 */
	private int pos, mode;

	private ImageView imageView7, imageView8;

	/**
	 * Next page number to request. onCreate recomputes it from the list size, and getData advances
	 * it after each response.
	 */
	int page = 2;

	/**
	 * Last server count divided by 10, using integer division.
	 */
	private int TOTAL_PAGES;

	/**
	 * Once true, reaching the last item no longer fetches more.
	 */
	private boolean isLastPage = false;
	whatsappchooserCallback chooserCallback;
	ProgressBar progressBar1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_view_gif_image_view);

		// requireNonNull throws if the theme gives no action bar, instead of failing later.
		Objects.requireNonNull(getSupportActionBar()).hide();

		viewPager2 = findViewById(R.id.viewPager2);
		ImageView imageView6 = findViewById(R.id.imageView6);
		imageView8 = findViewById(R.id.imageView8);
		imageView7 = findViewById(R.id.imageView7);
		ImageView imageView32 = findViewById(R.id.imageView32);
		ImageView imageView42 = findViewById(R.id.imageView42);
		progressBar1 = findViewById(R.id.load_video2);

		// The live wallpaper button. setAs only forwards to saveGifUri.
		imageView42.setOnClickListener(view -> setAs());

		LinearLayout lockk = findViewById(R.id.lockk);
		lockk.setVisibility(View.GONE);

		chooserCallback = this;

		// Both extras default to 0, so a missing "pos" opens the first item in mode 0.
		try {
			pos = getIntent().getIntExtra("pos", 0);
			mode = getIntent().getIntExtra("mode", 0);
		} catch (Exception ignored) {
		}

		if (mode == 0) {
			list = utility.statusList;
			// pages are 10 items each; a partial page means nothing more to load
			page = (list.size() / 10) + 1;
			if (list.size() % 10 != 0) {
				isLastPage = true;
			}
			// The adapter holds the same list, so getData's addAll followed by
			// notifyDataSetChanged shows the new items.
			viewPager2Adapter = new FullViewAdop(FullViewGifImageView.this, list);
			viewPager2.setAdapter(viewPager2Adapter);
		}

		// false jumps without a scroll animation.
		viewPager2.setCurrentItem(pos, false);

		viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);

				if (mode == 0) {
					// Selecting the final item triggers the fetch. Example: with 10 items and page
					// 2, selecting index 9 requests page 2.
					if (position == list.size() - 1) {
						if (!isLastPage) {
							getData(page);
						}
					}
				}
				pos = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);
			}
		});

		imageView6.setOnClickListener(view -> onBackPressed());

		// WhatsApp button. The URL is built from the item shown at click time; onEnd uses pos for
		// the count.
		imageView32.setOnClickListener(view -> new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
			@Override
			public void onStart() {
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onEnd(File file) {
				// A null file means the download failed. The progress bar is hidden in both
				// branches.
				if (file != null) {
					progressBar1.setVisibility(View.GONE);
					shareImageOnWhatsapp(file);
					utility.countAction(list.get(pos).getId(), "gif");
				} else {
					progressBar1.setVisibility(View.GONE);
					Toast.makeText(FullViewGifImageView.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
				}
			}
		}, FullViewGifImageView.this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar()));

		// General share button. It uses the same download flow but ends in shareImage.
		imageView8.setOnClickListener(view -> new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
			@Override
			public void onStart() {

				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onEnd(File file) {
				if (file != null) {
					progressBar1.setVisibility(View.GONE);
					shareImage(file);
					utility.countAction(list.get(pos).getId(), "gif");

				} else {
					progressBar1.setVisibility(View.GONE);

					Toast.makeText(FullViewGifImageView.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
				}
			}
		}, FullViewGifImageView.this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar()));

		// Save button. It downloads only, counts the action and shows a toast.
		imageView7.setOnClickListener(view -> {


			new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
				@Override
				public void onStart() {
					progressBar1.setVisibility(View.VISIBLE);

				}

				@Override
				public void onEnd(File file) {
					if (file != null) {
						progressBar1.setVisibility(View.GONE);

						utility.countAction(list.get(pos).getId(), "gif");

						// The "flag" boolean in the "lang" preferences selects the message: false
						// gives savedmsg and true gives savedmsge. The share methods use the same
						// rule.
						if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false)) {
							Toast.makeText(FullViewGifImageView.this, getString(R.string.savedmsg), Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(FullViewGifImageView.this, getString(R.string.savedmsge), Toast.LENGTH_LONG).show();
						}
					} else {
						progressBar1.setVisibility(View.GONE);
						Toast.makeText(FullViewGifImageView.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
					}
				}
			}, FullViewGifImageView.this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());
		});

	}

	/**
	 * Builds an ACTION_SEND intent for image/gif with a FileProvider content URI under
	 * utility.providerid and wraps it in a chooser. Any exception, such as a file outside the
	 * provider's paths, is printed and swallowed.
	 */
	private void shareImage(File file) {
		try {

			String msg;
			if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false)) {
				msg = getString(R.string.share);
			} else {
				msg = getString(R.string.sharee);
			}

			Uri fileUri = FileProvider.getUriForFile(FullViewGifImageView.this, utility.providerid, file);


			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/gif");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
			// Without this read grant the receiving app could not open the content URI.
			shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent, "Share via"));

			imageView8.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses a target by which WhatsApp packages are installed. With both installed, the
	 * downloaded file is not used and the chooser sheet takes over. With one installed, the intent
	 * is restricted to that package. With neither, or when mode is not 0, only a toast is shown.
	 */
	private void shareImageOnWhatsapp(File file) {
		try {

			String msg;
			if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false)) {
				msg = getString(R.string.share);
			} else {
				msg = getString(R.string.sharee);
			}

			Uri fileUri;
			if (mode == 0) {

				if (isAppInstalled("com.whatsapp") && isAppInstalled("com.whatsapp.w4b")) {

					// both WhatsApp variants present: let the user pick one
					WhatsappChooser whatsappChooser = new WhatsappChooser(chooserCallback);
					Bundle bundle = new Bundle();
					// The sheet receives the URL rather than the file, so whatsapChoose downloads
					// the GIF again.
					bundle.putString("url", utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());
					whatsappChooser.setArguments(bundle);
					whatsappChooser.show(getSupportFragmentManager(), "ModalBottomSheet");


				} else if (isAppInstalled("com.whatsapp")) {


					// Only the consumer package is installed.
					fileUri = FileProvider.getUriForFile(FullViewGifImageView.this, utility.providerid, file);

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setAction(Intent.ACTION_SEND);
					// setPackage limits the intent to that package, so the chooser has only that
					// target.
					shareIntent.setPackage("com.whatsapp");
					shareIntent.setType("image/gif");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
					shareIntent.putExtra(Intent.EXTRA_TEXT, msg + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
					shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
					shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(shareIntent, "Share via"));

					imageView8.setEnabled(true);

				} else if (isAppInstalled("com.whatsapp.w4b")) {
					// Only the business package is installed. The intent is identical apart from
					// its package.
					fileUri = FileProvider.getUriForFile(FullViewGifImageView.this, utility.providerid, file);

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setPackage("com.whatsapp.w4b");
					shareIntent.setType("image/gif");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
					shareIntent.putExtra(Intent.EXTRA_TEXT, msg + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
					shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
					shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(shareIntent, "Share via"));

					imageView8.setEnabled(true);
				} else {
					Toast.makeText(FullViewGifImageView.this, "App not available.", Toast.LENGTH_LONG).show();

				}

			} else {

				Toast.makeText(FullViewGifImageView.this, "App not available.", Toast.LENGTH_LONG).show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, which is mapped to false.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager packageManager = FullViewGifImageView.this.getPackageManager();
		boolean isInstalled;
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}

		return isInstalled;
	}

	/**
	 * Only delegates. The back arrow calls it as well.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * Shows the progress bar and requests page pageno of "statusgif" for utility.appid through
	 * Retrofit's enqueue. Results arrive in the callbacks below.
	 */
	private void getData(int pageno) {

		progressBar1.setVisibility(View.VISIBLE);
		Call<StatusDataItem> call = API.getClient(utility.BASE_URL).getStatusImage("statusgif", pageno, utility.appid);

		call.enqueue(new Callback<StatusDataItem>() {
			@Override
			public void onResponse(Call<StatusDataItem> call, Response<StatusDataItem> response) {

				try {
					progressBar1.setVisibility(View.GONE);

					// Only a "Success" status appends items. The paging counters below are updated
					// either way.
					if (response.body().getStatus().equals("Success")) {
						list.addAll(response.body().getStatusimages());
						viewPager2Adapter.notifyDataSetChanged();
					}


					// Example: count 45 gives TOTAL_PAGES 4. Fetches of pages 2, 3 and 4 advance
					// page to 5, page 5 is fetched, and then 5 > 4 sets isLastPage.
					TOTAL_PAGES = response.body().getCount() / 10;

					if (page <= TOTAL_PAGES) {
						page++;
					} else {
						isLastPage = true;
					}
				} catch (Exception e) {
					progressBar1.setVisibility(View.GONE);
				}

			}

			@Override
			public void onFailure(Call<StatusDataItem> call, Throwable t) {
				progressBar1.setVisibility(View.GONE);

			}
		});
	}

	@Override
	public void whatsapChoose(boolean isBusiness, String imgUrl) {
		new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
			@Override
			public void onStart() {

				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onEnd(File file) {

				progressBar1.setVisibility(View.GONE);

				utility.countAction(list.get(pos).getId(), "gif");

				shareImageOnChosenWhatsapp(file, isBusiness);

			}
		}, FullViewGifImageView.this).execute(imgUrl);
	}

	/**
	 * isBusiness false targets com.whatsapp and true targets com.whatsapp.w4b. When mode is not 0,
	 * only a toast is shown.
	 */
	private void shareImageOnChosenWhatsapp(File file, boolean isBusiness) {
		try {

			String msg;
			if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false)) {
				msg = getString(R.string.share);
			} else {
				msg = getString(R.string.sharee);
			}

			Uri fileUri;
			if (mode == 0) {
				if (!isBusiness) {


					fileUri = FileProvider.getUriForFile(FullViewGifImageView.this, utility.providerid, file);

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setPackage("com.whatsapp");
					shareIntent.setType("image/gif");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
					shareIntent.putExtra(Intent.EXTRA_TEXT, msg + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
					shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
					shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(shareIntent, "Share via"));

					imageView8.setEnabled(true);

				} else {

					fileUri = FileProvider.getUriForFile(FullViewGifImageView.this, utility.providerid, file);

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setPackage("com.whatsapp.w4b");
					shareIntent.setType("image/gif");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
					shareIntent.putExtra(Intent.EXTRA_TEXT, msg + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
					shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
					shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(shareIntent, "Share via"));

					imageView8.setEnabled(true);
				}

			} else {

				Toast.makeText(FullViewGifImageView.this, "App not available.", Toast.LENGTH_LONG).show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the current GIF with DownloadLiveWallpaper. On success it opens the picker and
	 * then counts the action.
	 */
	private void saveGifUri() {
		new DownloadLiveWallpaper(new DownloadLiveWallpaper.ContactListenner() {
			@Override
			public void onStart() {
				progressBar1.setVisibility(View.VISIBLE);

			}

			@Override
			public void onEnd(File file) {
				progressBar1.setVisibility(View.GONE);
				if (file == null) {   // the download failed
					Toast.makeText(FullViewGifImageView.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
					return;
				}

				// open the system live wallpaper picker on the GIF wallpaper service
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				// The component extra preselects GifWallpaperService in the picker.
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(FullViewGifImageView.this, GifWallpaperService.class));
				startActivity(intent);
				utility.countAction(list.get(pos).getId(), "gif");


			}
		}, FullViewGifImageView.this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());

	}


	/**
	 * Entry point for the live wallpaper button.
	 */
	private void setAs() {
		saveGifUri();
	}

}
