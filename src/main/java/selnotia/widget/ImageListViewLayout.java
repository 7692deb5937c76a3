/*
 * Shows a set of images in a ViewPager, one ImageViewLayout page per id, with an index label and
 * buttons that act on the current page. setImages rebuilds the pages and jumps to the start
 * position. showItem updates the label and posts a load, and onImageLoaded, set as each page's
 * callback, posts a preload for the current position. The adapter and page listener are one inner
 * object that shares imageItems with the outer view, and follow-up work is posted to handler
 * rather than run inside the pager's callbacks.
 */
package selnotia.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotia.image.ImageLoader;
import com.selnotia.image.ImageLoader2;

import selnotia.keshang.R;

import java.util.ArrayList;
import java.util.List;

/** Pages through images by id (an ImageViewLayout each), with zoom, save and close for the current one. */
public class ImageListViewLayout extends LinearLayout implements ImageViewLayout.ImageLoadedCallback {

	Context context;
	ImageLoader imageInfo;
	/**
	 * Index-aligned with imageItems: entry i is the name of page i.
	 */
	String[] imageNames = new String[0];
	List<ImageViewLayout> imageItems = new ArrayList<ImageViewLayout>();
	// the page a finger went down on, -1 when none
	int pressedIndex = -1;
	ViewPager viewPager;
	TextView indexText;
	ImageListHolder holder = new ImageListHolder();
	Handler handler = new Handler();

	public ImageListViewLayout(Context context) {
		super(context);
		this.context = context;
		imageInfo = new ImageLoader2(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.image_list_view, this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indexText = (TextView) findViewById(R.id.list_index);
		viewPager.setAdapter(holder);
		viewPager.setOnPageChangeListener(holder);
		viewPager.setOnTouchListener(new ImageListTouchListener(this));
		findViewById(R.id.list_action_bar).setOnTouchListener(new NoOpImageListTouchListener(this));
		findViewById(R.id.list_first_action).setOnClickListener(new CurrentImageFirstActionListener(this));
		findViewById(R.id.list_second_action).setOnClickListener(new CurrentImageSecondActionListener(this));
		findViewById(R.id.list_save).setOnClickListener(new ImageDownloadClickListener(this));
	}

	public void setImages(String[] ids, int pos, View.OnClickListener dismissListener, View.OnClickListener showListener) {
		imageItems.clear();
		imageNames = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// One page object per id; the adapter adds and removes these same views, so a page
			// object outlives its time off screen.
			ImageViewLayout item = new ImageViewLayout(context, imageInfo, ids[i]);
			item.callback = this;
			imageItems.add(item);
			imageNames[i] = item.imageName;
		}
		findViewById(R.id.list_close).setOnClickListener(dismissListener);
		indexText.setOnClickListener(showListener);
		// Since getItemPosition answers POSITION_NONE, this makes the pager drop its old pages and
		// instantiate the new ones.
		holder.notifyDataSetChanged();
		// false jumps without a scroll animation; showItem is then called directly so the label
		// and load match the new set.
		viewPager.setCurrentItem(pos, false);
		showItem(pos);
	}

	void showItem(int pos) {
		// The label is one-based: pos 2 of 5 images reads 3/5.
		indexText.setText((pos + 1) + "/" + imageItems.size());
		handler.post(new ImageListLoadRunnable(this, pos));
	}

	void loadItem(int pos) {
		// Out-of-range positions are ignored, so a neighbour such as -1 or the size needs no check
		// by the caller.
		if (pos < 0 || pos >= imageItems.size())
			return;
		ImageViewLayout item = imageItems.get(pos);
		// Only a page without a bitmap is asked to load, so a repeated request for a loaded page
		// does nothing.
		if (item.bitmap == null)
			item.loadImage();
	}

	/** The current image is shown: load its neighbours. */
	public void onImageLoaded() {
		handler.post(new ImageListPreloadRunnable(this, viewPager.getCurrentItem()));
	}

	/** A shake moves on to the next image, after the last back to the first. */
	void onShake() {
		// The modulo wraps: on the last of 5 images, (4 + 1) % 5 gives 0.
		viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageItems.size());
	}

	/** A second finger went down: the pinch zooms, so stay on the page it started on. */
	void onTouchEnd() {
		viewPager.setCurrentItem(pressedIndex);
	}

	void reset() {
		// Calls recycle on every page but keeps them in the list; resetLayout is what empties it.
		for (ImageViewLayout item : imageItems)
			item.recycle();
		pressedIndex = -1;
	}

	void resetLayout() {
		imageItems.clear();
		holder.notifyDataSetChanged();
	}

	class ImageListHolder extends PagerAdapter implements ViewPager.OnPageChangeListener {
		final ImageListViewLayout outer = ImageListViewLayout.this;

		public int getCount() {
			return imageItems.size();
		}

		public Object instantiateItem(ViewGroup container, int position) {
			View page = imageItems.get(position);
			container.addView(page);
			return page;
		}

		public void destroyItem(ViewGroup container, int position, Object page) {
			container.removeView((View) page);
		}

		public boolean isViewFromObject(View view, Object page) {
			// instantiateItem returns the page view itself as its key, so identity is the match.
			return view == page;
		}

		public int getItemPosition(Object page) {
			// Every page counts as changed, so any notifyDataSetChanged rebuilds all pages; this
			// lets setImages and resetLayout swap the list.
			return POSITION_NONE;
		}

		public void onPageSelected(int position) {
			// The reaction to a new page runs later on handler, outside the pager's own callback.
			handler.post(new ImageListScrollRunnable(this, position));
		}

		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}
}
