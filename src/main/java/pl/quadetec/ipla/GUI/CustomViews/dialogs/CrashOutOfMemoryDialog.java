/*
 * Activity that shows the out-of-memory dialog layout and closes itself through either the
 * layout's close button or the back key. It keeps no state of its own.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import pl.quadetec.ipla.R;

public class CrashOutOfMemoryDialog extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		setContentView( R.layout.dialog_outofmemory );
		
		super.onCreate( savedInstanceState );

		( ( Button ) findViewById( R.id.btn_outofmemory_close ) ).setOnClickListener( new View.OnClickListener()
		{	
			@Override
			public void onClick( View v )
			{
				finish();
			}
		} );
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
}
