/*
 * Models a bundle of packets: which ones a subscriber may pick, which are default or mandatory,
 * and how many changes are allowed. The packet lists live in the shared Definition as string
 * codes, and the getters turn them into PaymentOption objects through the AccountManager
 * singleton. checkChange validates a proposed selection against the definition and the packets
 * already held in changedPackets, and returns the first check that fails. checkAndSubmitChange
 * loads bundles on a new thread and validates a fixed selection against the first one. It submits
 * a fresh bundle carrying that selection only when the result is OK.
 */
package pl.quadetec.ipla.Media;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.MediaService;
import pl.quadetec.ipla.Payments.PaymentOption;
import pl.quadetec.ipla.Utils.DateUtils;

public class BundleObject
{

	/**
	 * checkChange returns only BAD_PACKETS, WRONG_SLOTS_COUNT, NO_CHANGES, TOO_MUCH_CHANGES or OK.
	 */
	public static enum STATE

	{
		NO_MANDATORY, WRONG_SLOTS_COUNT, BAD_PACKETS, TOO_MUCH_CHANGES, NO_CHANGES, HTTP_ERROR, OK,
	}

	public static enum PARTNER
	{
		PLUS, CP
	}

	public PARTNER getPartner()
	{

		// A missing definition, partner or code falls back to PLUS, and only the code "cp" in any
		// letter case yields CP.
		if (definition != null && definition.partner != null
				&& "cp".equalsIgnoreCase(definition.partner.code))
		{
			return PARTNER.CP;
		}
		else
		{
			return PARTNER.PLUS;
		}
	}

	public String bundleName;
	public String bundleId;

	public String getBundleName()
	{
		return bundleName;
	}

	public int changesUsed;
	public int changesAllowed;
	public int maxChanges;

	public int getChangesUsed()
	{
		return changesUsed;
	}

	public long startTime;
	public long expiryDate;
	public long nextChangeDate;

	public boolean active;

	public Definition definition;

	public String getExpiryDate()
	{
		// A zero or negative expiry means there is no date, and the method returns null instead of
		// a formatted string.
		return expiryDate > 0 ? DateUtils.formatDate(expiryDate, "dd.MM.yyyy") : null;
	}

	public String getNextChangeDate()
	{
		return DateUtils.formatDate(nextChangeDate, "dd.MM.yyyy");
	}

	public List<BundleObject> bundles;

	public int getAvailablePacketsCount()
	{
		return definition.availablePackets.size();
	}

	public int getDefaultPacketsCount()
	{
		return definition.defaultPackets.size();
	}

	/**
	 * Each code is looked up on its own, so the result has the same length and order as
	 * availablePackets.
	 */
	public List<PaymentOption> getAvailablePackets()
	{
		List<PaymentOption> poptions = new ArrayList<>();
		{
			for (String packet : definition.availablePackets)
			{
				poptions.add(AccountManager.getInstance().getPaymentOption(packet));
			}
		}
		return poptions;
	}

	public List<String> getAvailablePacketsString()
	{
		return definition.availablePackets;
	}

	public int getMandatoryPacketsCount()
	{
		return definition.mandatoryPackets.size();
	}

	public List<PaymentOption> getDefaultPackets()
	{
		List<PaymentOption> poptions = new ArrayList<>();
		{
			for (String packet : definition.defaultPackets)
			{
				poptions.add(AccountManager.getInstance().getPaymentOption(packet));
			}
		}
		return poptions;
	}

	public List<PaymentOption> getMandatoryPackets()
	{
		List<PaymentOption> poptions = new ArrayList<>();
		{
			for (String packet : definition.mandatoryPackets)
			{
				poptions.add(AccountManager.getInstance().getPaymentOption(packet));
			}
		}
		return poptions;
	}

	public int getPacketsToSelectCount()
	{
		return definition.packetsToSelect;
	}

	/**
	 * Holds the packet codes currently chosen. checkChange compares proposals against it, and
	 * update appends to it without clearing it first.
	 */
	public List<String> changedPackets = new ArrayList<>();

	public String getPartnerName()
	{
		return definition.partner.name;
	}

	public String getPartnerCode()
	{
		return definition.partner.code;
	}

	public void update(String bundleName, List<String> packets)
	{
		this.bundleName = bundleName;
		// Appends, so two calls to update add both lists, duplicates included.
		changedPackets.addAll(packets);
	}

	public STATE checkChange(List<String> changes)
	{
		// sprawdzenie czy wysylane pakiety pokrywaja sie z mozliwymi pakietami
		if (!definition.availablePackets.containsAll(changes))
		{
			return STATE.BAD_PACKETS;
		}

		// sprawdzenie czy ilosc wysylanych pakietow pokrywa sie z iloscia
		// pakietow do wyboru
		if (changes.size() != definition.packetsToSelect)
		{
			return STATE.WRONG_SLOTS_COUNT;
		}

		// sprawdzenie czy sa jakies zmiany
		if ((new HashSet<>(changedPackets)).equals(new HashSet<>(changes)))
		{
			return STATE.NO_CHANGES;
		}

		// sprawdzenie czy za duzo zmian
		List<String> removed = new ArrayList<>(changedPackets);
		// Counts the current packets missing from the proposal. Example: current [A,B,C] against
		// proposal [A,B,D] leaves [C], a size of 1, which passes when maxChanges is 1 or more.
		removed.removeAll(changes);

		if (removed.size() > maxChanges)
		{
			return STATE.TOO_MUCH_CHANGES;
		}

		return STATE.OK;
	}

	public static void checkAndSubmitChange()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				List<BundleObject> bundles = MediaService.getBundles(null);
				// Assumes getBundles returned at least one bundle.
				BundleObject b1 = bundles.get(0);

				List<String> changes = new ArrayList<>();
				changes.add("KIDS");
				changes.add("CN-DOM");
				changes.add("MIX");

				Log.e("test", b1.checkChange(changes).toString());

				// checkChange runs a second time here, and only OK leads to submission. Every
				// other state ends the thread without doing anything.
				switch (b1.checkChange(changes))
				{
				case OK:
					// The new object carries only the bundle name and the proposed packets for
					// submission.
					BundleObject b2 = new BundleObject();
					b2.update(b1.bundleName, changes);
					List<BundleObject> bundlesToSend = new ArrayList<>();
					bundlesToSend.add(b2);
					MediaService.submitBundles(bundlesToSend);
				}
			}
		}).start();

	}
}
