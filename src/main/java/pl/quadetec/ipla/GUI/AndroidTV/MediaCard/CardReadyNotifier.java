/*
 * Runnable that CardPresenter.bindItem posts on a selected card's view; when it runs, it calls the
 * presenter listener's onCardReady if a listener is set.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaCard;

class CardReadyNotifier implements Runnable {
        final CardPresenter presenter;

        CardReadyNotifier (CardPresenter presenter){
            this.presenter = presenter;
        }

        @Override
        public void run() {

            if (presenter.listener != null) {
                presenter.listener.onCardReady();
            }
        }
    }
