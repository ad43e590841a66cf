/*
 * Delayed second half of an option click: dismisses the fragment unless the option keeps it open,
 * then calls the option's listener, if any, with the clicked button.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

class OptionClickRunnable implements Runnable {
  final OptionClickListener listener;

  OptionClickRunnable(OptionClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    if (!listener.adapter.fragment.params.getOptionList().get(listener.position).isKeepOpen()) {
      listener.adapter.fragment.dismissAllowingStateLoss();
    }
    if (listener.adapter.fragment.params.getOptionList().get(listener.position).getOnClick() != null) {
      listener.adapter.fragment.params.getOptionList().get(listener.position)
              .getOnClick().onClick(listener.holder.button);
    }
  }
}
