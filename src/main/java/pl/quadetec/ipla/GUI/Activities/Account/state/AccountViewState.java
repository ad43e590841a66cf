/*
 * Immutable value recording whether an account view is showing and which view it is. The three
 * factories all build a not-showing state and differ only in the view, which empty() leaves null.
 */
package pl.quadetec.ipla.GUI.Activities.Account.state;

import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;

public class AccountViewState {

	public final boolean showing;
	public final boolean hidden;
	public final AccountProcess.ACCOUNT_VIEW view;

	public AccountViewState(boolean showing, AccountProcess.ACCOUNT_VIEW view) {
		this.showing = showing;
		// hidden is always the negation of showing, fixed once at construction.
		this.hidden = !showing;
		this.view = view;
	}

	public static AccountViewState empty() {
		return new AccountViewState(false, null);
	}

	public static AccountViewState forView(AccountProcess.ACCOUNT_VIEW view) {
		return new AccountViewState(false, view);
	}

	/** The default account view ("My account"): nothing shown, the screen returns to its main view. */
	public static AccountViewState createDefault() {
		return new AccountViewState(false, AccountProcess.ACCOUNT_VIEW.MY_ACCOUNT);
	}
}
