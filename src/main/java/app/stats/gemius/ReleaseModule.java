/*
 * A CustomModule whose only behaviour is release, which calls the app agent's release listener, if
 * one is set, and then resets the agent. Every other interface method does nothing.
 */
package app.stats.gemius;

import pl.prinodex.custommodule.CustomModule;
import pl.quadetec.ipla.General.IplaProcess;

public class ReleaseModule implements CustomModule {

	public static CustomModule create() {
		return new ReleaseModule();
	}

	@Override
	public void release() {
		try {
			// The listener is notified before reset, and a missing agent skips both steps. Any
			// exception is printed, not rethrown.
			if (IplaProcess.getInstance().getGemiusAppAgent() != null) {
				if (IplaProcess.getInstance().getGemiusAppAgent().getReleaseListener() != null) {
					IplaProcess.getInstance().getGemiusAppAgent().getReleaseListener().onRelease();
				}
				IplaProcess.getInstance().getGemiusAppAgent().reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void setSize(int width, int height) {
	}

	@Override
	public void setFlag(int flag, boolean value) {
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void setActionListener(ModuleActionListener listener) {
	}

	@Override
	public void setExternalListener(ExternalEventListener listener) {
	}

	@Override
	public void setListener(CustomEventListener listener) {
	}
}
