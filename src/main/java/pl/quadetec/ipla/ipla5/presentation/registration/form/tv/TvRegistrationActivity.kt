/*
 * Collects an email, a password and a repeated password on a TV screen, from an on-screen Keyboard
 * or hardware keys, and hands them to RegistrationViewModel to register. Which field is active is
 * held only in the views' isSelected flags. getSelected reads those flags, selectNextEditText and
 * selectPreviousEditText rewrite them in a cycle, and setCursor shows the blinking cursor image
 * beside the active field. onCreate must build the view model before observing its LiveData, which
 * then drives the loading wheel, errors and navigation to the summary, confirmation or rules
 * screens. Results from those screens come back through onActivityResult, which either notifies
 * the view model or finishes this screen with a result for its caller.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.form.tv

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import javax.inject.Inject

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders


import pl.prinodex.appevents.AppEvents
import pl.prinodex.appevents.models.AppEventFactory
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity
import pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.domain.registration.enums.RegistrationProcessState
import pl.quadetec.ipla.ipla5.presentation.model.Rule
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.tv.TvRegistrationConfirmationActivity
import pl.quadetec.ipla.ipla5.presentation.registration.form.RegistrationViewModel
import pl.quadetec.ipla.ipla5.presentation.registration.summary.tv.TvRegistrationSummaryActivity
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

import pl.quadetec.ipla.ui.errors.ErrorMessageHelper
import pl.quadetec.ipla.ui.navigation.rules.RulesNavigator
import pl.quadetec.ipla.utils.SortOrder

/**
 * Screen owning the three registration fields. No selection index is stored anywhere, so every
 * handler re-derives the active field through getSelected.
 */
class TvRegistrationActivity : BaseActivity(), Keyboard.OnHardwareClickListener{

    /**
     * Must be injected before onCreate calls initViewModel, because reading an uninitialised
     * lateinit property throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in initViewModel; the observers, registerOrSelectNextEditText and onActivityResult
     * all rely on onCreate having run first.
     */
    private lateinit var registrationViewModel: RegistrationViewModel

    /**
     * Routes on-screen keyboard presses to whatever field getSelected returns at that moment; it
     * is attached to the Keyboard in setListeners.
     */
    private val keyboardListener = object : Keyboard.OnKeyboardListener {
        override fun onKeyClicked(key: String) {
            // Text is always added at the end of the field rather than at a caret position.
            getSelected().append(key)
            setCursor()
        }

        override fun onDeleteClicked() {
            val text = getSelected().text.toString()
            // Drops only the last character, for example "abc" becomes "ab"; on an empty field
            // nothing is written.
            if (text.isNotEmpty()) {
                getSelected().setText(text.substring(0, text.length - 1))
            }
        }

        // Shares its path with the forward button: it submits from a filled repeated-password
        // field and otherwise moves selection forward.
        override fun onNextClicked() {
            registerOrSelectNextEditText()
        }

        // Moves backwards, wrapping from the email field to the repeated password field.
        override fun onPreviousClicked() {
            selectPreviousEditText()
        }
    }

    companion object {

        /**
         * Code passed to startActivityForResult in launch, so the caller matches this screen's
         * results (RESULT_OK, 2, or credentials) against it.
         */
        const val REQUEST_CODE: Int = 3000

        const val RULES_EXTRA: String = "rules"

        /**
         * The source view id is stored under a literal key that initViewModel reads back with the
         * same string, so the two must change together. The rules travel as a Serializable
         * ArrayList.
         */
        @JvmStatic
        fun launch(activity: Activity, sourceViewId: Int, rules: ArrayList<Rule>) {
            val intent = Intent(activity, TvRegistrationActivity::class.java)
            intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId)
            intent.putExtra(RULES_EXTRA, rules)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private fun initViewModel() {
        registrationViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegistrationViewModel::class.java)
        // Falls back to -1 when the starting intent carries no id.
        registrationViewModel.setup(intent.getIntExtra("SOURCE_VIEW_ID_KEY", -1))
        // launch stores an ArrayList here, which satisfies this List cast.
        val rules = intent.getSerializableExtra(RULES_EXTRA) as List<Rule>
        registrationViewModel.initRules(rules)
    }

    /**
     * Each stream is mapped to one UI action. Because this activity is the lifecycle owner,
     * deliveries follow its lifecycle and stop once it is destroyed.
     */
    private fun observeLiveData() {
        registrationViewModel.loading.observe(this, Observer { showLoading(it) })
        registrationViewModel.error.observe(this, Observer { showError(it) })
        registrationViewModel.registrationSummary.observe(this, Observer { navigateToRegistrationSummary(it) })
        // The emitted value is ignored; only the emission itself triggers navigation.
        registrationViewModel.registrationConfirmation.observe(this, Observer { navigateToRegistrationConfirmationActivity() })
        registrationViewModel.unacceptedRules.observe(this, Observer { navigateToUnacceptedActivity(it) })
        registrationViewModel.privacyRules.observe(this, Observer { navigateToPrivacyActivity(it) })
    }

    private fun navigateToRegistrationConfirmationActivity() {
        TvRegistrationConfirmationActivity.start(this, 1)
    }

    /**
     * Opens the rules screen for the given rules, with a dialog as the exit path and a message for
     * users who registered without accepting the rules.
     */
    private fun navigateToPrivacyActivity(rules: List<Rule>) {
        RulesNavigator.startRulesActivity(this, rules, false, true, false, true,
            BaseRulesActivity.HowToExit.DIALOG,
            applicationContext.getString(R.string.registered_but_rules_not_accepted))
    }

    private fun navigateToUnacceptedActivity(rulesType: String) {
        RulesNavigator.startUnacceptedRulesActivity(this, rulesType, true, true,
            BaseRulesActivity.HowToExit.DIALOG,
            applicationContext.getString(R.string.registered_but_rules_not_accepted))
    }

    /**
     * The pair carries the login first and the process state second, and they are forwarded in
     * that order.
     */
    private fun navigateToRegistrationSummary(loginAndRegistrationProcessState: Pair<String, RegistrationProcessState>) {
        TvRegistrationSummaryActivity.start(this, 1, loginAndRegistrationProcessState.first, loginAndRegistrationProcessState.second)
    }

    private fun showError(error: String) {
        ErrorMessageHelper.show(error, this)
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden wheel also takes up no layout space.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<android.view.View>(R.id.tv_registration_rules_loading_wheel).visibility = View.VISIBLE
        } else {
            findViewById<android.view.View>(R.id.tv_registration_rules_loading_wheel).visibility = View.GONE
        }
    }

    /**
     * Moves selection forward through the cycle email, password, repeated password, then back to
     * email. Each branch sets all three fields and all three layouts explicitly, so exactly one of
     * each ends up selected, and only that layout gets the selector background. When nothing is
     * selected, getSelected returns email, so the first branch runs and selection lands on the
     * password field.
     */
    private fun selectNextEditText() {
        if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail) == getSelected()) {
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).isSelected = true
            findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_email_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).isSelected = false
            // A null background clears the highlight from layouts that lost selection.
            findViewById<android.view.View>(R.id.tv_registration_email_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).background = resources.getDrawable(R.drawable.selector_tv_edit_text)
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).background = null
        }
        else if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_password) == getSelected()) {
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_email_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_email_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).background = resources.getDrawable(R.drawable.selector_tv_edit_text)
        }
        else {
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).isSelected = true
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_email_layout).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_email_layout).background = resources.getDrawable(R.drawable.selector_tv_edit_text)
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).background = null
        }
        // Runs after every flag is settled, because setCursor reads the new state back through
        // getSelected.
        setCursor()
    }

    /**
     * Mirror of selectNextEditText: email goes to the repeated password, password goes to email,
     * and the repeated password goes to password. With nothing selected, the field counts as email
     * and jumps to the repeated password.
     */
    private fun selectPreviousEditText() {
        if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail) == getSelected()) {
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_email_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_email_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).background = resources.getDrawable(R.drawable.selector_tv_edit_text)
        }
        else if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_password) == getSelected()) {
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).isSelected = true
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_email_layout).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_email_layout).background = resources.getDrawable(R.drawable.selector_tv_edit_text)
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).background = null
        }
        else {
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).isSelected = false
            findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).isSelected = true
            findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_email_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).isSelected = true
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).isSelected = false
            findViewById<android.view.View>(R.id.tv_registration_email_layout).background = null
            findViewById<android.view.View>(R.id.tv_registration_pass_layout).background = resources.getDrawable(R.drawable.selector_tv_edit_text)
            findViewById<android.view.View>(R.id.tv_registration_pass2_layout).background = null
        }
        setCursor()
    }

    /**
     * VISIBLE beside the active field and INVISIBLE elsewhere, so the hidden cursors keep their
     * space. getSelected always returns one of the three fields, so one branch always matches.
     */
    private fun setCursor() {
        if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail) == getSelected()) {
            findViewById<android.widget.ImageView>(R.id.tv_registration_email_cursor).visibility = View.VISIBLE
            findViewById<android.widget.ImageView>(R.id.tv_registration_pass_cursor).visibility = View.INVISIBLE
            findViewById<android.widget.ImageView>(R.id.tv_registration_pass2_cursor).visibility = View.INVISIBLE
        }
        else if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_password) == getSelected()) {
            findViewById<android.widget.ImageView>(R.id.tv_registration_email_cursor).visibility = View.INVISIBLE
            findViewById<android.widget.ImageView>(R.id.tv_registration_pass_cursor).visibility = View.VISIBLE
            findViewById<android.widget.ImageView>(R.id.tv_registration_pass2_cursor).visibility = View.INVISIBLE
        }
        else if(findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password) == getSelected()) {
            findViewById<android.widget.ImageView>(R.id.tv_registration_email_cursor).visibility = View.INVISIBLE
            findViewById<android.widget.ImageView>(R.id.tv_registration_pass_cursor).visibility = View.INVISIBLE
            findViewById<android.widget.ImageView>(R.id.tv_registration_pass2_cursor).visibility = View.VISIBLE
        }
    }

    /**
     * Sets the starting state with the email layout selected. All three cursor animations start
     * once here; afterwards setCursor only toggles their visibility. The casts require each cursor
     * image to use an AnimationDrawable.
     */
    private fun setViews() {
        findViewById<android.view.View>(R.id.tv_registration_email_layout).isSelected = true
        findViewById<pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard>(R.id.tv_registration_keyboard).setNextFocusDownForSpaceButton(R.id.tv_registration_forward)
        (findViewById<android.widget.ImageView>(R.id.tv_registration_email_cursor).drawable as AnimationDrawable).start()
        (findViewById<android.widget.ImageView>(R.id.tv_registration_pass_cursor).drawable as AnimationDrawable).start()
        (findViewById<android.widget.ImageView>(R.id.tv_registration_pass2_cursor).drawable as AnimationDrawable).start()
        // Shows the first cursor now, before any text change has fired a watcher.
        setCursor()
    }

    /**
     * The forward button and the keyboard's Next share registerOrSelectNextEditText, so both
     * submit under the same condition.
     */
    private fun setListeners() {
        findViewById<pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard>(R.id.tv_registration_keyboard).setOnKeyboardListener(keyboardListener)
        // Sends the back button through onBackPressed, the same path as the system back key.
        findViewById<android.view.View>(R.id.tv_registration_back).setOnClickListener { onBackPressed() }
        findViewById<android.view.View>(R.id.tv_registration_forward).setOnClickListener { registerOrSelectNextEditText() }
        // All three watchers do the same thing: any text change, whether from the keyboard,
        // hardware keys or setText, refreshes the cursor.
        findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setCursor()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setCursor()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setCursor()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Handles results from the rules, summary and confirmation screens by request code. Codes with
     * no branch fall through to the event and super call only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For 669, RESULT_OK reports acceptance to the view model; any other result opens the
            // summary screen instead.
            669 -> if (resultCode == Activity.RESULT_OK) {
                registrationViewModel.onRulesAccepted()
            } else {
                TvRegistrationSummaryActivity.start(this, 1)
            }

            5000 -> if (resultCode == Activity.RESULT_OK) {
                // This is the same key the 4000 branch writes, so a nested screen that returns
                // credentials counts as acceptance; an OK result without it goes to the summary.
                if (data!!.hasExtra("Rules_Passed_Credentials")) {
                    registrationViewModel.onRulesAccepted()
                } else {
                    TvRegistrationSummaryActivity.start(this, 1)
                }
            } else {
                TvRegistrationSummaryActivity.start(this, 1)
            }

            // Result codes other than RESULT_OK and 2 leave this screen open without setting a
            // result.
            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    this.setResult(Activity.RESULT_OK)
                    finish()
                } else if (resultCode == 2) {
                    val resultIntent = Intent()
                    // The login comes from the view model, not from the email field.
                    resultIntent.putExtra("keyLogin", registrationViewModel.login)
                    setResult(2, resultIntent)
                    finish()
                }
            }

            4000 -> {
                val resultIntent = Intent()
                // Built from the email and the first password only, with the NATIVE account type;
                // the repeated password is not included.
                val accountCredentials = AccountCredentials(
                    findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).text.toString(),
                    findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).text.toString(),
                    ACCOUNT_TYPE.NATIVE)
                resultIntent.putExtra("Rules_Passed_Credentials", accountCredentials)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        // Sent for every request code after the branch above, including codes with no branch; the
        // request code is mapped through SortOrder.fromRequestCode.
        AppEvents.getInstance().sendEvent(
            AppEventFactory.navigationEvent(
                1,
                SortOrder.fromRequestCode(requestCode),
                true))

        // Called last, so the base class sees the result only after this screen's handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hardware key input is edited into the active field by rebuilding its whole text rather than
     * inserting at a caret. Back keeps its default handling, Tab moves selection forward, and
     * Enter and D-pad center return false so they are not consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A snapshot of the active field's text, taken before branching; the DEL and character
        // branches build on it.
        var text = getSelected().text.toString()
        // Computed for every key, but only the final branch uses it.
        val character = event.unicodeChar.toChar()

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> return super.onKeyDown(keyCode, event)

            KeyEvent.KEYCODE_ENTER -> return false

            KeyEvent.KEYCODE_DPAD_CENTER -> return false

            // Tab moves forward but never submits, unlike the keyboard's Next.
            KeyEvent.KEYCODE_TAB -> {
                selectNextEditText()
                setCursor()
                return true
            }

            KeyEvent.KEYCODE_DEL -> {
                // For example "abc" becomes "ab"; on empty text the field is still rewritten with
                // an empty string.
                if (text.isNotEmpty()) {
                    text = text.substring(0, text.length - 1)
                }
                getSelected().setText(text)
                return false
            }

            else -> {
                // Modifier keys and any key the Keyboard reports as ignored are dropped before the
                // character check.
                if(KeyEvent.isModifierKey(keyCode) || Keyboard.isIgnoredKey(keyCode)) {
                    return false
                }

                if (!Keyboard.isAllowedCharacter(character)) {
                    return false
                }

                // For example "ab" plus the key c becomes "abc". The method still returns false
                // after changing the text.
                text += character
                getSelected().setText(text)
                return false
            }
        }
    }

    /**
     * Returns the first selected field, checked in the order email, password, repeated password.
     * It falls back to email when none is selected, so callers always get a field.
     */
    internal fun getSelected(): EditText {
        if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).isSelected) {
            return findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail)
        }
        else if(findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).isSelected) {
            return findViewById<android.widget.EditText>(R.id.tv_registration_edit_password)
        }
        else if(findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).isSelected) {
            return findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password)
        }
        else return findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail)
    }

    /**
     * The order matters: the layout must exist before any findViewById call, and the view model
     * before the observers. setViews then sets the starting selection before listeners begin
     * reacting to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_registration)
        initViewModel()
        observeLiveData()
        setViews()
        setListeners()
    }

    /**
     * Checks only that every field is non-empty. The two passwords are not compared here; both are
     * passed to register.
     */
    private fun allEditTextsAreFilled(): Boolean {
        return findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).length() > 0 && findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).length() > 0 && findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).length() > 0
    }

    /**
     * Submits only when the repeated password field is active and all fields are filled. Otherwise
     * it moves forward, so a filled repeated field with an empty email wraps selection back to the
     * email field.
     */
    private fun registerOrSelectNextEditText() {
        if(findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password) == getSelected() && allEditTextsAreFilled()) {
            val name = findViewById<android.widget.EditText>(R.id.tv_registration_edit_mail).text.toString()
            val password = findViewById<android.widget.EditText>(R.id.tv_registration_edit_password).text.toString()
            val rePassword = findViewById<android.widget.EditText>(R.id.tv_registration_edit2_password).text.toString()
            // Hands the view model's own rules back to it together with the three typed values.
            registrationViewModel.register(name, password, rePassword, registrationViewModel.rules)
        }
        else {
            selectNextEditText()
        }
    }
}
