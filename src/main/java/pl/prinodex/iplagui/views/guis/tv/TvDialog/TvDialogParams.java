/*
 * Carries the settings that TvPlayerDialogFragment and its helpers read: orientation, initially
 * focused option, opacity, whether back dismisses, description text, options, select mode and an
 * optional back listener. Values come from the setters, the public constructor or Builder; without
 * them the defaults give a horizontal, fully opaque, cancelable dialog focusing option 0. The
 * option list is kept as the reference that was passed in.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

import android.support.annotation.Nullable;

import java.util.List;

import pl.prinodex.iplagui.views.guis.tv.Misc.BackButtonListener;

public class TvDialogParams {
  private boolean horizontal = true;
  private int selectedElementIndex = 0;
  /**
   * Stored as a fraction applied as view alpha, 1 being fully opaque.
   */
  private float alpha = 1f;
  private boolean cancelable = true;

  public boolean isCancelable() {
    return cancelable;
  }

  /**
   * Shown above the options; QualityDialogAutoDismiss also compares it with a string resource.
   */
  private String description;

  /**
   * A null list gives the adapter zero items.
   */
  private List<OptionItem> options;

  /**
   * When true, the button at selectedElementIndex is also marked selected, not only focused.
   */
  private boolean selectMode;

  /**
   * Called on a cancelable back press; only Builder sets it, so params built from setters or the
   * public constructor leave it null.
   */
  private BackButtonListener backButtonListener;

  public boolean isHorizontal() {
    return horizontal;
  }

  public boolean isSelectMode() {
    return selectMode;
  }

  public float getAlpha() {
    return alpha;
  }

  @Nullable
  public BackButtonListener getBackButtonListener() {
    return backButtonListener;
  }

  public String getDescription() {
    return description;
  }

  public List<OptionItem> getOptionList() {
    return options;
  }

  public int getSelectedElementIndex() {
    return selectedElementIndex;
  }

  /**
   * Takes a percentage: 80 becomes 0.8f and 100 becomes 1f.
   */
  public void setAlpha(final float alpha) {
    this.alpha = alpha / 100;
  }


  public void setCancelable(final boolean cancelable) {
    this.cancelable = cancelable;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public void setHorizontal(final boolean horizontal) {
    this.horizontal = horizontal;
  }

  public void setOptions(final List<OptionItem> options) {
    this.options = options;
  }

  public void setSelectMode(final boolean selectMode) {
    this.selectMode = selectMode;
  }

  public void setSelectedElementIndex(final int selectedElementIndex) {
    this.selectedElementIndex = selectedElementIndex;
  }

  public TvDialogParams() {}

  /**
   * Takes alpha as the fraction itself and stores it without the division that setAlpha and
   * withAlpha apply.
   */
  public TvDialogParams(final int selectedElementIndex,
          final boolean horizontal,
          final String description, final List<OptionItem> options,
          final float alpha, final boolean selectMode, final boolean cancelable) {
    this.selectedElementIndex = selectedElementIndex;
    this.horizontal = horizontal;
    this.description = description;
    this.options = options;
    this.alpha = alpha;
    this.selectMode = selectMode;
    this.cancelable = cancelable;
  }

  /**
   * Used only by build; it has no cancelable parameter, so cancelable keeps its default until
   * build overwrites it.
   */
  private TvDialogParams(final int selectedElementIndex,
          final boolean horizontal,
          final String description, final List<OptionItem> options,
          final float alpha, final boolean selectMode, final BackButtonListener backButtonListener) {
    this.selectedElementIndex = selectedElementIndex;
    this.horizontal = horizontal;
    this.description = description;
    this.options = options;
    this.alpha = alpha;
    this.selectMode = selectMode;
    this.backButtonListener = backButtonListener;
  }

  /**
   * Fluent builder with the same defaults as the outer class.
   */
  public static class Builder {

    private boolean horizontal = true;
    private int selectedElementIndex = 0;
    private float alpha = 1f;
    private boolean cancelable = true;

    private String description;

    private List<OptionItem> options;

    private boolean selectMode;

    private BackButtonListener backButtonListener;

    public Builder withDescription(final String description) {
      this.description = description;

      return this;
    }

    public Builder withHorizontal(final boolean horizontal) {
      this.horizontal = horizontal;

      return this;
    }

    public Builder withSelectMode(final boolean selectMode) {
      this.selectMode = selectMode;

      return this;
    }

    public Builder withSelectedElementIndex(final int selectedElementIndex) {
      this.selectedElementIndex = selectedElementIndex;

      return this;
    }

    /**
     * A percentage, as in setAlpha: withAlpha(50) yields 0.5f.
     */
    public Builder withAlpha(final float alpha) {
      this.alpha = alpha / 100;

      return this;
    }

    public Builder withOptions(final List<OptionItem> options) {
      this.options = options;

      return this;
    }

    public Builder withCancelable(final boolean cancelable) {
      this.cancelable = cancelable;

      return this;
    }

    public Builder withBackButtonListener(final BackButtonListener backButtonListener) {
      this.backButtonListener = backButtonListener;

      return this;
    }

    public TvDialogParams build() {
      final TvDialogParams params = new TvDialogParams(selectedElementIndex, horizontal, description, options,
              alpha, selectMode, backButtonListener);
      // Set after construction because the private constructor has no parameter for it.
      params.cancelable = cancelable;
      return params;
    }
  }
}
