// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

/** Chooses the presenter for an item. */
public abstract class PresenterSelector {
    public abstract Presenter getPresenter(Object item);

    public Presenter[] getPresenters() {
        return null;
    }
}
