// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.List;

/** One choice of a guided step. */
public class GuidedAction extends Action {

    public static final int NO_CHECK_SET = 0;
    public static final int DEFAULT_CHECK_SET_ID = 1;
    public static final int CHECKBOX_CHECK_SET_ID = -1;
    public static final long ACTION_ID_NEXT = -2;
    public static final long ACTION_ID_CANCEL = -5;
    public static final long ACTION_ID_FINISH = -6;
    public static final long ACTION_ID_CONTINUE = -7;
    public static final long ACTION_ID_OK = -4;

    public abstract static class BuilderBase<B extends BuilderBase> {
        private final Context context;
        private long id;
        private CharSequence title;
        private CharSequence description;
        private Drawable icon;
        private Intent intent;
        private boolean checked;
        private int checkSetId = NO_CHECK_SET;
        private boolean enabled = true;
        private boolean focusable = true;
        private boolean infoOnly;
        private boolean hasNext;
        private boolean multilineDescription;
        private boolean editable;
        private List<GuidedAction> subActions;

        public BuilderBase(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        protected final void applyValues(GuidedAction action) {
            action.setId(id);
            action.setLabel1(title);
            action.setLabel2(description);
            action.setIcon(icon);
            action.intent = intent;
            action.checked = checked;
            action.checkSetId = checkSetId;
            action.enabled = enabled;
            action.focusable = focusable;
            action.infoOnly = infoOnly;
            action.hasNext = hasNext;
            action.multilineDescription = multilineDescription;
            action.editable = editable;
            action.subActions = subActions;
        }

        @SuppressWarnings("unchecked")
        public B id(long id) {
            this.id = id;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B title(CharSequence title) {
            this.title = title;
            return (B) this;
        }

        public B title(int titleResourceId) {
            return title(context.getString(titleResourceId));
        }

        @SuppressWarnings("unchecked")
        public B description(CharSequence description) {
            this.description = description;
            return (B) this;
        }

        public B description(int descriptionResourceId) {
            return description(context.getString(descriptionResourceId));
        }

        @SuppressWarnings("unchecked")
        public B intent(Intent intent) {
            this.intent = intent;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B icon(Drawable icon) {
            this.icon = icon;
            return (B) this;
        }

        /**
         * In the leanback builder, editable(true) throws IllegalArgumentException if the builder
         * is already checked or has a check set, and checked(true) or checkSetId(...) throw the
         * same way on an editable builder. This stub only stores each flag and never checks them
         * against each other, so an editable action that is also checked or in a check set builds
         * without error.
         */
        @SuppressWarnings("unchecked")
        public B editable(boolean editable) {
            this.editable = editable;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B checked(boolean checked) {
            this.checked = checked;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B checkSetId(int checkSetId) {
            this.checkSetId = checkSetId;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B multilineDescription(boolean multilineDescription) {
            this.multilineDescription = multilineDescription;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B hasNext(boolean hasNext) {
            this.hasNext = hasNext;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B infoOnly(boolean infoOnly) {
            this.infoOnly = infoOnly;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B enabled(boolean enabled) {
            this.enabled = enabled;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B focusable(boolean focusable) {
            this.focusable = focusable;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B subActions(List<GuidedAction> subActions) {
            this.subActions = subActions;
            return (B) this;
        }
    }

    public static class Builder extends BuilderBase<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public GuidedAction build() {
            GuidedAction action = new GuidedAction();
            applyValues(action);
            return action;
        }
    }

    Intent intent;
    boolean checked;
    int checkSetId;
    boolean enabled;
    boolean focusable;
    boolean infoOnly;
    boolean hasNext;
    boolean multilineDescription;
    boolean editable;
    List<GuidedAction> subActions;

    protected GuidedAction() {
        super(0);
    }

    public CharSequence getTitle() {
        return getLabel1();
    }

    public void setTitle(CharSequence title) {
        setLabel1(title);
    }

    public CharSequence getDescription() {
        return getLabel2();
    }

    public void setDescription(CharSequence description) {
        setLabel2(description);
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCheckSetId() {
        return checkSetId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean infoOnly() {
        return infoOnly;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean hasMultilineDescription() {
        return multilineDescription;
    }

    public boolean isEditable() {
        return editable;
    }

    public List<GuidedAction> getSubActions() {
        return subActions;
    }

    public boolean hasSubActions() {
        return subActions != null;
    }
}
