/*
 * Loads the image at the given URI string into the guide fragment's icon view when run.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.net.Uri;

class ImageUriTask implements Runnable
{
	final GuideLoader holder;
	final String uri;

	ImageUriTask(GuideLoader holder, String uri)
	{
		this.holder = holder;
		this.uri = uri;
	}

	@Override
	public void run()
	{
		holder.fragment.iconView.setImageURI(Uri.parse(uri));
	}
}
