/*
 * Main-thread task that sets a NavigationView's title to the string given at construction.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

class TitleRunnable implements Runnable
{

	final NavigationView view;
	final String title;

	TitleRunnable(NavigationView view, String title) {
		this.view = view;
		this.title = title;
	}

	@Override
	public void run() {
		view.title.setText(title);
	}
}
