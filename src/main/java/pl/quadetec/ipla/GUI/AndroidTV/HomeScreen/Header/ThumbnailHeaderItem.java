/*
 * A leanback header item that carries either resource icons or a thumbnail downloaded by URL, plus
 * the loading and retry flags that HeaderPresenter reads. For a thumbnail, the constructor starts
 * the download. ThumbnailLoadListener stores the result in iconDrawable and rebinds the item's
 * adapter. Failures while setting up the load are retried through LoadRetryRunnable.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ThumbnailImageUtils;

public class ThumbnailHeaderItem extends HeaderItem
{
	private String title;

	private boolean loading = false;
	private boolean retryNeeded = false;

	private static final String LOG_TAG = "c";

	public final static int ICON_NONE = -1;
	/**
	 *  Value that will be set as header icon - bitmap from URL
	 */
	public final static int ICON_BITMAP = -2;

	public final static int DEFAULT_VALUE = 0;

	private int iconType = ICON_NONE;
	private int iconResId;
	private int selectedIconResId;
	/**
	 * ThumbnailLoadListener sets this once the download completes, and it stays null until then.
	 */
	Drawable iconDrawable;

	private Thumbnail thumbnail;
	ArrayObjectAdapter adapter;

	public ThumbnailHeaderItem(long id, String name)
	{
		super(id, name);
	}

	public Drawable getIconDrawable()
	{
		return iconDrawable;
	}

	public int getIconType()
	{
		return iconType;
	}

	/**
	 * Only this constructor sets title; the other two leave it null.
	 */
	public ThumbnailHeaderItem(long id, String name, int iconType, int iconResId, int selectedIconResId)
	{
		super(id, name);
		this.iconType = iconType;
		this.iconResId = iconResId;
		this.selectedIconResId = selectedIconResId;
		setTitle(name);
	}

	void loadThumbnail(final int retryCount)
	{
		try
		{

			Drawable d = IplaProcess.getInstance().getResources().getDrawable(R.drawable.selector_drawer_left_home);
			// The intrinsic width of the home drawer icon sizes both the requested image and the
			// square placeholder shown when loading fails.
			int size = d.getIntrinsicWidth();

			BitmapDrawable defaultPhotoDrawable = new BitmapDrawable(IplaProcess.getInstance().getResources(),
					ThumbnailImageUtils.getOrCreateBitmap(size, size));

			com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageOnFail(defaultPhotoDrawable)
					.build();

			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(thumbnail.getUrl(size, size, false),
					options,
					new ThumbnailLoadListener(this));
		} catch (Exception e)
		{
			// Only exceptions thrown while starting the load reach this point. With the
			// constructor's value of 3, failures retry at 3, 2, 1 and 0, a second apart, so there
			// are at most four attempts.
			new Handler().postDelayed(new LoadRetryRunnable(this, retryCount), 1000);
			e.printStackTrace();
		}
	}

	public ThumbnailHeaderItem(long id, String name, Thumbnail thumbnail, ArrayObjectAdapter adapter)
	{
		super(id, name);
		// Thumbnail and adapter are assigned before the load starts, because loadThumbnail and its
		// listener read them.
		this.thumbnail = thumbnail;
		this.iconType = ICON_BITMAP;
		this.adapter = adapter;
		loadThumbnail(3);
	}

	public int getIconResId()
	{
		return iconResId;
	}

	public int getSecondIconResId()
	{
		return selectedIconResId;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isLoading()
	{
		return loading;
	}

	public boolean isRetryNeeded()
	{
		return retryNeeded;
	}

	public void markRetryNeeded()
	{
		retryNeeded = true;
	}

	public void setLoading(boolean value)
	{
		loading = value;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
