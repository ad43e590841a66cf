/*
 * Runnable whose run does nothing, marked Serializable; subclasses can override run to supply the
 * work.
 */
package pl.quadetec.ipla.Utils;

import java.io.Serializable;

public class SerializableRunnable implements Runnable, Serializable{

	public SerializableRunnable() {
	}

	@Override
	public void run() {
	}
}
