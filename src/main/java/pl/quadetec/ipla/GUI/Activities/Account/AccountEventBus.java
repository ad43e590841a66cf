package pl.quadetec.ipla.GUI.Activities.Account;

import org.greenrobot.eventbus.EventBus;

public class AccountEventBus
{
	/**
	 * Built lazily on first call and then reused. It is separate from the default EventBus.getDefault()
	 * instance.
	 */
	private static EventBus instance;

	public static EventBus getEventBus()
	{
		if (instance == null)
		{
			instance = EventBus.builder()
							   .logNoSubscriberMessages(false)
							   .build();
		}
		return instance;
	}
}
