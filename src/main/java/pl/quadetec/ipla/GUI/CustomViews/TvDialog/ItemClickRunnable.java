/*
 * Runs 500 ms after an option click: it dismisses the fragment when the clicked option's
 * isDismissOnClick flag is false, then calls that option's listener, if there is one, with the
 * row's button.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

class ItemClickRunnable implements Runnable {
    private final OptionClickListener clickListener;

    ItemClickRunnable(OptionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (!clickListener.adapter.fragment.config.getOptions().get(clickListener.position).isDismissOnClick()) {
            clickListener.adapter.fragment.dismissAllowingStateLoss();
        }
        // The listener is looked up by the holder's current adapter position, not by the position
        // captured when the row was bound.
        if (clickListener.adapter.fragment.config.getOptions().get(clickListener.holder.getAdapterPosition()).getListener() != null) {
            clickListener.adapter.fragment.config.getOptions().get(clickListener.holder.getAdapterPosition()).getListener().onClick(clickListener.holder.button);
        }
    }
}
