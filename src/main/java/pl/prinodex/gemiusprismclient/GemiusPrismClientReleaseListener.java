/*
 * Adapts a GemiusPrismClient to the agent's release callback, so that a release cancels the
 * client's refresh timer.
 */
package pl.prinodex.gemiusprismclient;

class GemiusPrismClientReleaseListener implements GemiusPrismAppAgent.ReleaseListener{
	
	 final GemiusPrismClient gemiusClient;
	
	GemiusPrismClientReleaseListener(GemiusPrismClient client){
		this.gemiusClient=client;
	}

	@Override
	public void onRelease() {
		gemiusClient.cancelRefreshTimer();
	}
}
