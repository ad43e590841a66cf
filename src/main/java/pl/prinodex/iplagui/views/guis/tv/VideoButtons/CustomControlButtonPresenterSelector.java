/*
 * Supplies one shared button presenter for every action in the player's control row. Each bound
 * button shows the action's icon, or its label when it has no icon, and always uses the label as
 * its content description. Focus listeners on the buttons record the focused action in the
 * presenter. Unbinding removes the listener, so a reused button stops updating it.
 */
package pl.prinodex.iplagui.views.guis.tv.VideoButtons;

import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Gives the presenter of the player's control buttons. The presenter remembers which action's
 * button holds the focus, so a held key can act on it.
 */
public class CustomControlButtonPresenterSelector extends PresenterSelector {

    /**
     * One presenter serves every item, so selectedAction is shared by all its buttons.
     */
    private final ControlButtonPresenter presenter;

    public CustomControlButtonPresenterSelector(boolean primary) {
        presenter = new ControlButtonPresenter(primary);
    }

    /**
     * Returns the same presenter as getPresenter(item), typed as Presenter, so callers cast it to
     * reach getSelectedAction.
     */
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // A new one-element array on each call.
        return new Presenter[] {presenter};
    }

    /**
     * One button per action: its icon when it has one, otherwise its label.
     */
    public static class ControlButtonPresenter extends Presenter {
        private final boolean primary;
        private Action selectedAction;

        ControlButtonPresenter(boolean primary) {
            this.primary = primary;
        }

        public Action getSelectedAction() {
            return selectedAction;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Button button = new Button(parent.getContext());
            button.setAllCaps(false);
            button.setFocusable(true);
            // Primary buttons use 18sp text, and the others use 14sp.
            button.setTextSize(primary ? 18 : 14);
            return new ViewHolder(button);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            final Action action = (Action) item;
            Button button = (Button) viewHolder.view;
            // Text is cleared when an icon is shown because a recycled button may still hold an
            // old label; the else branch clears an old icon in the same way.
            if (action.getIcon() != null) {
                button.setText(null);
                button.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
            } else {
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                button.setText(action.getLabel1());
            }
            button.setContentDescription(action.getLabel1());
            button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus clears the field only if it still holds this action, so it does
                    // not undo a button that has already taken focus and set its own action.
                    if (hasFocus)
                        selectedAction = action;
                    else if (selectedAction == action)
                        selectedAction = null;
                }
            });
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            // Without this, a recycled button would keep reporting the action it was bound to
            // before.
            viewHolder.view.setOnFocusChangeListener(null);
        }
    }
}
