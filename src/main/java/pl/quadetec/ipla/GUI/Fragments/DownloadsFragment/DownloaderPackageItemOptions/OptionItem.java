package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;

/**
 * Only the title can change after construction. Type, subtitle and listener are fixed.
 */
class OptionItem {

  /**
   * Określa typ elementu, równocześnie definuje ikonę
   */
  public enum ButtonType {
    /**
     * Wybieranie jakości
     */
    QUALITY,
    /**
     * Usuwanie
     */
    DELETE
  }

  /**
   * The type picks the row icon. DELETE gets the delete icon and every other type the download
   * icon.
   */
  private ButtonType buttonType;
  private String title;
  private String subtitle;
  private View.OnClickListener clickListener;


  /**
   * Obiekt definiujący element menu przy ściąganych plikach na liście
   *
   * @param buttonType    Typ guziku
   * @param title         Tytuł elementu
   * @param subtitle      Podtytuł elemntu
   * @param clickListener Listener klikniecia
   */
  public OptionItem(ButtonType buttonType, String title, String subtitle, View.OnClickListener clickListener) {
    this.buttonType = buttonType;
    this.clickListener = clickListener;
    this.subtitle = subtitle;
    this.title = title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public View.OnClickListener getClickListener() {

    return clickListener;
  }

  public String getSubtitle() {

    return subtitle;
  }

  public ButtonType getButtonType() {

    return buttonType;
  }

  public String getTitle() {

    return title;
  }

}
