/*
 * Holds the settings for the TV options dialog: alignment, which option gets focus, the
 * description, the option buttons, the content alpha, the selection state, cancelability and a
 * callback run on back. It can be filled through setters, through the public constructor, or
 * through the nested builder, whose build goes through the private constructor and then sets
 * cancelable. TvOptionsFragment, TvOptionsDialog and the click runnables read it directly while
 * the dialog is shown.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

import android.support.annotation.Nullable;

import java.util.List;

import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class TvDialogConfig {
    /**
     * True picks the bottom layout, a full-width window and the slide-up and slide-down
     * animations; false picks the vertical layout with slide-in and slide-out.
     */
    private boolean bottomAligned = true;
    /**
     * Adapter position that takes focus when it is bound; the default of 0 is the first option.
     */
    private int selectedIndex = 0;
    private String description;
    private List<DialogButton> options;
    /**
     * Stored as a fraction from 0 to 1 and applied to the main layout; the default of 1 is fully
     * opaque.
     */
    private float alpha = 1;
    /**
     * Passed to setSelected on the button at selectedIndex.
     */
    private boolean selected;
    private boolean cancelable = true;
    /**
     * Only set through the builder; both public constructors leave it null, so back then runs no
     * callback.
     */
    private UpdateCallback callback;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBottomAligned(boolean bottomAligned) {
        this.bottomAligned = bottomAligned;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<DialogButton> getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public boolean getBottomAligned() {
        return bottomAligned;
    }

    public boolean getSelected() {
        return selected;
    }

    public TvDialogConfig() {

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Nullable
    public UpdateCallback getCallback() {
        return callback;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Takes a percentage: setAlpha(80) stores 0.8.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha / 100;
    }

    public void setOptions(List<DialogButton> options) {
        this.options = options;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Unlike setAlpha, this stores alpha as given, so it expects a fraction (0.8, not 80); the
     * callback stays null.
     */
    public TvDialogConfig(int selectedIndex, boolean bottomAligned, String description, List<DialogButton> options, float alpha, boolean selected, boolean cancelable) {
        this.selectedIndex = selectedIndex;
        this.bottomAligned = bottomAligned;
        this.description = description;
        this.options = options;
        this.alpha = alpha;
        this.selected = selected;
        this.cancelable = cancelable;
    }

    private TvDialogConfig(int selectedIndex, boolean bottomAligned, String description, List<DialogButton> options, float alpha, boolean selected, UpdateCallback callback) {
        this.selectedIndex = selectedIndex;
        this.bottomAligned = bottomAligned;
        this.description = description;
        this.options = options;
        this.alpha = alpha;
        this.selected = selected;
        this.callback = callback;
    }

    /**
     * Uses the same defaults as the config; setAlpha converts the percentage here, and build
     * passes the result on unchanged, so setAlpha(50) gives a config alpha of 0.5.
     */
    public static class TvDialogConfigBuilder {
        private boolean bottomAligned = true;
        private int selectedIndex = 0;
        private String description;
        private List<DialogButton> options;
        private float alpha = 1;
        private boolean selected;
        private boolean cancelable = true;
        private UpdateCallback callback;

        public TvDialogConfigBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public TvDialogConfigBuilder setBottomAligned(boolean bottomAligned) {
            this.bottomAligned = bottomAligned;
            return this;
        }

        public TvDialogConfigBuilder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public TvDialogConfigBuilder setSelectedIndex(int index) {
            this.selectedIndex = index;
            return this;
        }

        public TvDialogConfigBuilder setAlpha(float alpha) {
            this.alpha = alpha / 100;
            return this;
        }

        public TvDialogConfigBuilder setOptions(List<DialogButton> options) {
            this.options = options;
            return this;
        }

        public TvDialogConfigBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TvDialogConfigBuilder setCallback(UpdateCallback callback) {
            this.callback = callback;
            return this;
        }

        public TvDialogConfig build() {
            TvDialogConfig config = new TvDialogConfig(selectedIndex, bottomAligned, description, options, alpha, selected, callback);
            // The private constructor takes no cancelable parameter, so the value is copied here;
            // without this step the config would keep its default of true.
            config.setCancelable(cancelable);
            return config;
        }
    }
}
