package pl.prinodex.iplagui.components.settings;

/**
 * Callbacks from GuiSettings: one after setup, one per changed aspect, quality or audio value, and
 * one when closing is requested.
 */
public interface GuiSettingsListener {
	public void onInitialized();
	public void onAspectChanged(String selected);
	public void onQualityChanged(String selected);
	public void onAudioChanged(String selected);
	public void onClose();
}
