/*
 * A serializable navigation entry with public fields; getName and getValue serve NavigationObject,
 * and isVisible exposes the visible flag.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;

public class Collection implements NavigationObject, Serializable {
	public String type;

	public String id;
	public String name;
	public String value;
	public Reporting reporting;
	public boolean visible;

	public boolean isVisible() {
		return visible;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

}
