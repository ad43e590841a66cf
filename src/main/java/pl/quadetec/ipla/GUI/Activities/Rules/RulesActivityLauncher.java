/*
 * Static helpers that build an Intent for the phone or the TV variant of a rules screen and start
 * it. Only isTVRequest decides the variant; each screen reads its settings from string-keyed
 * extras such as locked mode, how-to-exit, stored credentials, rule list, dialog text and source
 * view id. Privacy-rules launches ask for a result with code 669 only in locked mode and are
 * otherwise fire-and-forget. Single-rule launches always use 6661 or 6662, and unaccepted-rules
 * launches always use 5000. Callers must match these codes in onActivityResult.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.session.StatusCodeMapper;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.Rules.Rule;

public class RulesActivityLauncher {
	/**
	 * Passes credentials explicitly, so the stored-credentials flag is false and acceptRulesGm is
	 * forced to false.
	 */
	public static void startPrivacyRules(Activity from, List<Rule> rules, AccountCredentials credentials, boolean lockedMode, boolean isTVRequest) {
		startPrivacyRulesFull(from, rules, credentials, false, lockedMode, false, isTVRequest);
	}

	/**
	 * Adds no credentials extra and sets the stored-credentials flag to true instead.
	 */
	public static void startPrivacyRulesWithStoredCredentials(Activity from, List<Rule> rules, boolean lockedMode, boolean acceptRulesGm, boolean isTVRequest) {
		startPrivacyRulesFull(from, rules, null, true, lockedMode, acceptRulesGm, isTVRequest);
	}

	public static void startPrivacyRulesFull(Activity from, List<Rule> rules, AccountCredentials credentials, boolean useStoredCredentials, boolean lockedMode, boolean acceptRulesGm, boolean isTVRequest) {
		Class<?> myClass = isTVRequest ? TvPrivacyRulesActivity.class : PrivacyRulesActivity.class;
		Intent intent = new Intent(from, myClass);
		intent.putExtra("bundleRulesLockedUntillAcceptedMode", lockedMode);
		intent.putExtra("Rules_Accept_Rules_GM", acceptRulesGm);
		intent.putExtra("Rules_Use_Stored_Credentials", useStoredCredentials);
		// On phone, locked mode always means DOUBLE_TAP. On TV, no how-to-exit extra is added even
		// in locked mode.
		if (lockedMode && !isTVRequest) {
			intent.putExtra("Rules_How_To_Exit", BaseRulesActivity.HowToExit.DOUBLE_TAP);
		}
		if(rules!=null) {
			// Precondition: the list must be an ArrayList, because it is cast to one to be stored
			// as a Serializable extra; any other List type throws ClassCastException here.
			intent.putExtra("key_rules", (ArrayList) rules);
		}
		if(credentials!=null) {
			intent.putExtra("Rules_Passed_Credentials", credentials);
		}
		// Only locked mode asks for a result, with code 669, so the caller gets the outcome in
		// onActivityResult; unlocked launches report nothing back.
		if(lockedMode) {
			from.startActivityForResult(intent, 669);
		} else {
			from.startActivity(intent);
		}
	}
	
	/**
	 * Same as startPrivacyRulesFull, except the caller picks the exit mode and may add a dialog
	 * text. The exit mode is attached whenever locked mode is on, TV included.
	 */
	public static void startPrivacyRulesWithDialog(Activity from, List<Rule> rules, AccountCredentials credentials, boolean useStoredCredentials, boolean lockedMode, boolean acceptRulesGm, boolean isTVRequest, BaseRulesActivity.HowToExit howToExit, String dialogText) {
		Class<?> myClass = isTVRequest ? TvPrivacyRulesActivity.class : PrivacyRulesActivity.class;
		Intent intent = new Intent(from, myClass);
		intent.putExtra("bundleRulesLockedUntillAcceptedMode", lockedMode);
		intent.putExtra("Rules_Accept_Rules_GM", acceptRulesGm);
		intent.putExtra("Rules_Use_Stored_Credentials", useStoredCredentials);
		if (lockedMode) {
			intent.putExtra("Rules_How_To_Exit", howToExit);
		}
		if (dialogText != null) {
			intent.putExtra("bundleRulesDialogText", dialogText);
		}
		if(rules!=null) {
			intent.putExtra("key_rules", (ArrayList) rules);
		}
		if(credentials!=null) {
			intent.putExtra("Rules_Passed_Credentials", credentials);
		}
		if(lockedMode) {
			from.startActivityForResult(intent, 669);
		} else {
			from.startActivity(intent);
		}
	}

	/**
	 * Opens the single-rule screen. The one rule, if given, is wrapped in a new list under
	 * key_rules, and the rules type is fixed to start.
	 */
	public static void startRules(Activity from, Rule rule, boolean lockedMode, boolean isTVRequest, int sourceViewId) {
		Class<?> myClass = isTVRequest ? TvRulesActivity.class : RulesActivity.class;
		Intent intent = new Intent(from, myClass);

		intent.putExtra("bundleRulesLockedUntillAcceptedMode", lockedMode);
		if (lockedMode && !isTVRequest) {
			intent.putExtra("Rules_How_To_Exit", BaseRulesActivity.HowToExit.DOUBLE_TAP);
		}
		intent.putExtra("Rules_Rules_Type", "start");
		intent.putExtra("appeventsSourceViewId", sourceViewId);

		if(rule!=null) {
			ArrayList<Rule> list = new ArrayList<>();
			list.add(rule);
			intent.putExtra("key_rules", list);
		}

		// Both branches ask for a result. The request code only tells the caller whether the
		// screen was locked (6661) or not (6662).
		if(lockedMode) {
			from.startActivityForResult(intent, 6661);
		} else {
			from.startActivityForResult(intent, 6662);
		}
	}


	/**
	 * Adds the credentials extra even when it is null. It also takes the source view id from the
	 * current main fragment for TV as well as phone.
	 */
	public static void startUnacceptedRules(Activity from, AccountCredentials credentials, String rulesType, boolean lockedMode, BaseRulesActivity.HowToExit howToExit, String customText, boolean isTVRequest) {
		Class<?> myClass = isTVRequest ? TvUnacceptedRulesActivity.class : UnacceptedRulesActivity.class;
		Intent intent = new Intent(from, myClass);
		intent.putExtra("Rules_Passed_Credentials", credentials);
		intent.putExtra("Rules_Rules_Type", rulesType);
		intent.putExtra("bundleRulesLockedUntillAcceptedMode", lockedMode);
		if(lockedMode) {
			intent.putExtra("Rules_How_To_Exit", howToExit);
		}
		if(customText!=null) {
			intent.putExtra("bundleRulesDialogText", customText);
		}
		// The current fragment id of MainActivity is mapped through StatusCodeMapper.mapLoginError
		// to give the analytics source view id, which RulesLoadErrorRunnable later reads back.
		intent.putExtra("appeventsSourceViewId", StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
		from.startActivityForResult(intent, 5000);
	}

	public static void startUnacceptedRulesWithList(Activity from, AccountCredentials credentials, List<Rule> list, boolean lockedMode, BaseRulesActivity.HowToExit howToExit, String customText, boolean isTVRequest) {
		Class<?> myClass = isTVRequest ? TvUnacceptedRulesActivity.class : UnacceptedRulesActivity.class;
		Intent intent = new Intent(from, myClass);
		intent.putExtra("Rules_Passed_Credentials", credentials);
		// The list is cast with no check: a null list passes through as a null extra, while a list
		// that is not an ArrayList throws ClassCastException.
		intent.putExtra("key_rules", (ArrayList) list);
		intent.putExtra("bundleRulesLockedUntillAcceptedMode", lockedMode);
		if(lockedMode) {
			intent.putExtra("Rules_How_To_Exit", howToExit);
		}
		if(customText!=null) {
			intent.putExtra("bundleRulesDialogText", customText);
		}
		// TV launches use a fixed source view id of 1 instead of mapping the current fragment.
		if (isTVRequest) {
			intent.putExtra("appeventsSourceViewId", 1);
		} else {
			intent.putExtra("appeventsSourceViewId", StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
		}
		from.startActivityForResult(intent, 5000);
	}

	/**
	 * Differs from startUnacceptedRules in parameter order and in never writing the locked-mode
	 * extra. lockedMode here only decides whether the how-to-exit extra is added.
	 */
	public static void startUnacceptedRulesWithType(Activity from, AccountCredentials credentials, String rulesType, boolean lockedMode, boolean isTVRequest, BaseRulesActivity.HowToExit howToExit, String customText) {
		Class<?> myClass = isTVRequest ? TvUnacceptedRulesActivity.class : UnacceptedRulesActivity.class;
		Intent intent = new Intent(from, myClass);
		intent.putExtra("Rules_Passed_Credentials", credentials);
		intent.putExtra("Rules_Rules_Type", rulesType);
		if(lockedMode) {
			intent.putExtra("Rules_How_To_Exit", howToExit);
		}
		if(customText!=null) {
			intent.putExtra("bundleRulesDialogText", customText);
		}
		if (isTVRequest) {
			intent.putExtra("appeventsSourceViewId", 1);
		} else {
			intent.putExtra("appeventsSourceViewId", StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
		}
		from.startActivityForResult(intent, 5000);
	}

}
