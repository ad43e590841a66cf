/*
 * Tells a caller when the navigator opens or closes the guide.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

public interface TvGuideCallback {
	void onOpened();

	void onClosed();
}
