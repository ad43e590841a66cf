/*
 * Click handler that tells ConnectionUtils' current listener, if there is one, that the connection
 * was refreshed.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.view.View;

import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

final class RetryClickListener
		implements View.OnClickListener
{
	@Override
	public void onClick(View view)
	{
		if (ConnectionUtils.peekListener() != null)
		{
			ConnectionUtils.peekListener().onConnectionRefreshed();
		}
	}
}
