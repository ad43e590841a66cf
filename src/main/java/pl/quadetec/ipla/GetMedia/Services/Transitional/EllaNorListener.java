/*
 * Callback receiving a PlusService result together with an integer level.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import pl.quadetec.ipla.GetMedia.Services.Backend.PlusService;

public interface EllaNorListener {
	public abstract void onResult( PlusService.Result result, int level );
}
