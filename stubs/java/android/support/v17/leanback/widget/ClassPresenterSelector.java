// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.HashMap;

/** Chooses a presenter by the item's class (or the nearest registered super class). */
public final class ClassPresenterSelector extends PresenterSelector {
    private final ArrayList<Presenter> presenters = new ArrayList<>();
    private final HashMap<Class<?>, Object> classMap = new HashMap<>();

    public ClassPresenterSelector addClassPresenter(Class<?> cls, Presenter presenter) {
        classMap.put(cls, presenter);
        if (!presenters.contains(presenter))
            presenters.add(presenter);
        return this;
    }

    public ClassPresenterSelector addClassPresenterSelector(Class<?> cls, PresenterSelector presenterSelector) {
        classMap.put(cls, presenterSelector);
        return this;
    }

    @Override
    public Presenter getPresenter(Object item) {
        Class<?> cls = item.getClass();
        Object presenter;
        do {
            presenter = classMap.get(cls);
            if (presenter instanceof PresenterSelector)
                return ((PresenterSelector) presenter).getPresenter(item);
            cls = cls.getSuperclass();
        } while (presenter == null && cls != null);
        return (Presenter) presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters.toArray(new Presenter[0]);
    }
}
