/*
 * Runs a registration form screen: it fills an optional email from the starting intent, shows a
 * list of rules through RuleAdapter, and on confirm passes the login, password and adapter rules
 * to RegistrationViewModel. The companion's start helpers all build their intent through
 * createIntent, and initViewModel later reads those extras. onCreate's order matters: the layout
 * is set before any view lookup, and ruleAdapter and the view model exist before observers and
 * click listeners use them. LiveData from the view model drives the rules dialogs, confirmation
 * and summary screens, and onActivityResult sends their results back to the view model or closes
 * this screen with a result.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.form.mobile

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import b.j.n.HtmlCompat

import b.t.ViewModelProvider
import b.t.ViewModelProviders

import i.a.Inject


import pl.quadetec.ipla.GUI.Activities.Login.LoginType
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.common.view.TextLinkHelper
import pl.quadetec.ipla.ipla5.domain.registration.enums.RegistrationProcessState
import pl.quadetec.ipla.ipla5.presentation.model.Rule
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.mobile.RegistrationConfirmationActivity
import pl.quadetec.ipla.ipla5.presentation.registration.form.RegistrationViewModel
import pl.quadetec.ipla.ipla5.presentation.registration.form.mobile.adapter.OnRuleLinkClickListener
import pl.quadetec.ipla.ipla5.presentation.registration.form.mobile.adapter.RuleAdapter
import pl.quadetec.ipla.ipla5.presentation.registration.summary.mobile.RegistrationSummaryActivity
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity
import pl.quadetec.ipla.model.SortOrder
import pl.quadetec.ipla.utils.error.ErrorMessageHelper
import pl.quadetec.ipla.utils.navigation.fragment.FragmentHelper
import pl.quadetec.ipla.utils.navigation.login.LoginLauncher
import pl.quadetec.ipla.utils.navigation.rules.RulesDialogs

/**
 * Implements OnRuleLinkClickListener so that RuleAdapter(this) can report taps on a rule's details
 * link to onRuleDetailsLinkClick.
 */
class RegistrationActivity : BaseActivity(), OnRuleLinkClickListener {

    companion object {

        /**
         * Passed by both for-result starters, so callers can match it in their own
         * onActivityResult.
         */
        const val REQUEST_CODE_REGISTRATION: Int = 3000
        /**
         * Set to true only by startForResultFromLogin; initViewModel reads it with a default of
         * false.
         */
        const val EXTRA_IS_STARTED_FROM_LOGIN: String = "isStartedFromLoginActivity"
        /**
         * Read by setEmailEditText to prefill the login field; when absent, the field keeps its
         * layout default.
         */
        const val EXTRA_REGISTRATION_EMAIL: String = "registrationEmail"

        @JvmStatic
        fun start(activity: Activity, sourceViewId: Int) {
            activity.startActivity(createIntent(activity, sourceViewId))
        }

        @JvmStatic
        fun startWithEmail(activity: Activity, sourceViewId: Int, email: String) {
            val intent: Intent = createIntent(activity, sourceViewId)
            intent.putExtra(EXTRA_REGISTRATION_EMAIL, email)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(activity: Activity, sourceViewId: Int) {
            activity.startActivityForResult(createIntent(activity, sourceViewId), REQUEST_CODE_REGISTRATION)
        }

        /**
         * Combines the for-result start with the login flag, so the view model is initialized with
         * true instead of false.
         */
        @JvmStatic
        fun startForResultFromLogin(activity: Activity, sourceViewId: Int) {
            val intent: Intent = createIntent(activity, sourceViewId)
            intent.putExtra(EXTRA_IS_STARTED_FROM_LOGIN, true)
            activity.startActivityForResult(intent, REQUEST_CODE_REGISTRATION)
        }

        /**
         * Every start helper goes through here, so each intent carries the source view id under
         * "SOURCE_VIEW_ID_KEY"; an intent built elsewhere without it gives -1 in initViewModel.
         */
        private fun createIntent(activity: Activity, sourceViewId: Int): Intent {
            val intent = Intent(activity, RegistrationActivity::class.java)
            intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId)
            return intent
        }

    }

    /**
     * Read in initViewModel; if it has not been injected by then, accessing the lateinit property
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var registrationViewModel: RegistrationViewModel

    private lateinit var titleBarFragment: SimpleTitleBarFragment

    /**
     * Created in initRuleList; its current rules list is what the confirm button hands to
     * register.
     */
    private lateinit var ruleAdapter: RuleAdapter

    /**
     * initRuleList must run before observeLiveData, because showRules and markRequiredRules use
     * ruleAdapter, and initViewModel must run before both observers and click listeners touch
     * registrationViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOrientation()
        setContentView(R.layout.activity_registration)
        setRodoText()
        setEmailEditText()
        initRuleList()
        initViewModel()
        setTitleBar()
        observeLiveData()
        setClickListeners()
    }

    /**
     * Locks to portrait only when the portrait_only boolean resource is true, so other resource
     * configurations can leave rotation free.
     */
    private fun setOrientation() {
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun setRodoText() {
        val rodoText: String = resources.getString(R.string.register_ipla_rodo_info)
                .replace("@link", "https://docs.google.com/viewerng/viewer?url=https://redirector.example/tv/information-clause.pdf")

        findViewById<android.widget.TextView>(R.id.registration_rodo_info_text).text = HtmlCompat.fromHtml(rodoText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        findViewById<android.widget.TextView>(R.id.registration_rodo_info_text).movementMethod = LinkMovementMethod.getInstance()
        findViewById<android.widget.TextView>(R.id.registration_rodo_info_text).setLinkTextColor(resources.getColor(R.color.green_ipla))
        TextLinkHelper.enableLinks(findViewById<android.widget.TextView>(R.id.registration_rodo_info_text))
    }

    private fun setEmailEditText() {
        // With start or startForResult the extra is absent, so the field stays as the layout
        // defines it.
        if (intent != null && intent.getStringExtra(EXTRA_REGISTRATION_EMAIL) != null) {
            findViewById<android.widget.EditText>(R.id.registration_edit_text_login).setText(intent.getStringExtra(EXTRA_REGISTRATION_EMAIL))
        }
    }

    private fun initRuleList() {
        findViewById<android.support.v7.widget.RecyclerView>(R.id.registration_rules_list).isNestedScrollingEnabled = false
        ruleAdapter = RuleAdapter(this)
        findViewById<android.support.v7.widget.RecyclerView>(R.id.registration_rules_list).adapter = ruleAdapter
    }

    private fun initViewModel() {
        // ViewModelProviders.of keeps one view model instance for this activity across
        // configuration changes, so initialize is called again on each recreation with the same
        // extras.
        registrationViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegistrationViewModel::class.java)
        registrationViewModel.initialize(
                intent.getIntExtra("SOURCE_VIEW_ID_KEY", -1),
                intent.getBooleanExtra(EXTRA_IS_STARTED_FROM_LOGIN, false))
    }

    private fun setTitleBar() {
        // Guards against adding a second title bar fragment if this runs again on the same
        // instance.
        if (!::titleBarFragment.isInitialized) {
            titleBarFragment = SimpleTitleBarFragment()
            FragmentHelper.add(this, "REGISTRATION_TITLE_BAR_TAG", R.id.registration_title_bar, titleBarFragment)
            titleBarFragment.setTitle(getString(R.string.title_register))
        }
    }

    private fun observeLiveData() {
        registrationViewModel.privacyRules.observe(this) { navigateToPrivacyActivity(it) }
        registrationViewModel.loading.observe(this) { showLoading(it) }
        registrationViewModel.errors.observe(this) { showError(it) }
        registrationViewModel.markRequiredRulesEvent.observe(this) { markRequiredRules() }
        registrationViewModel.initViewModelEvent.observe(this) { showRules(it) }
        registrationViewModel.loginNavigation.observe(this) { navigateToRegistrationConfirmationActivity() }
        registrationViewModel.codeAccessInfo.observe(this) { navigateToUnacceptedActivity(it) }
        registrationViewModel.errorDialog.observe(this) { showErrorDialog(it) }
        registrationViewModel.processState.observe(this) { navigateToRegistrationSummary(it) }
    }

    private fun setClickListeners() {
        // Field values are read at click time, so whatever the user has typed when pressing
        // confirm is what gets registered.
        findViewById<android.view.View>(R.id.registration_button_confirm).setOnClickListener {
            registrationViewModel.register(
                    findViewById<android.widget.EditText>(R.id.registration_edit_text_login).text.toString(),
                    findViewById<android.widget.EditText>(R.id.registration_edit_text_password).text.toString(),
                    ruleAdapter.rules)
        }
        findViewById<android.view.View>(R.id.registration_button_cancel).setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Needs both RESULT_OK and the "Rules_Passed_Credentials" extra; a cancel, null data
            // or a missing extra opens the summary screen with request code 1 instead.
            5000 -> {
                if (resultCode == RESULT_OK && data != null && data.hasExtra("Rules_Passed_Credentials")) {
                    registrationViewModel.onRulesAccepted()
                } else {
                    RegistrationSummaryActivity.start(this, 1)
                }
            }
            // Same outcome as the branch above, but only the result code is checked.
            669 -> {
                if (resultCode == RESULT_OK) registrationViewModel.onRulesAccepted()
                else RegistrationSummaryActivity.start(this, 1)
            }
            // RESULT_OK passes success back to the caller and closes. Result 2 returns the login
            // under "keyLogin" with result 2 when the view model has credentials; otherwise this
            // screen finishes and native login opens with the source id and login. Any other
            // result code does nothing here.
            1000 -> {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                } else if (resultCode == 2) {
                    if (registrationViewModel.hasLoginCredentials()) {
                        val intent = Intent()
                        intent.putExtra("keyLogin", registrationViewModel.login)
                        setResult(2, intent)
                        finish()
                    } else {
                        finish()
                        LoginLauncher.launch(this, LoginType.NATIVE, registrationViewModel.sourceViewId, registrationViewModel.login)
                    }
                }
            }
            // RESULT_OK is set and the screen finishes whatever came back; only a non-OK result
            // also opens native login.
            4000 -> {
                setResult(RESULT_OK)
                finish()
                if (resultCode != RESULT_OK) {
                    LoginLauncher.launch(this, LoginType.NATIVE, registrationViewModel.sourceViewId, registrationViewModel.login)
                }
            }

        }
        // Called after the branches, so base handling still runs for every request code, including
        // unmatched ones.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * GONE rather than INVISIBLE, so the loading layout takes no layout space while hidden.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) findViewById<android.view.View>(R.id.registration_loading_layout).visibility = View.VISIBLE
        else findViewById<android.view.View>(R.id.registration_loading_layout).visibility = View.GONE
    }

    /**
     * The list becomes visible only once initViewModelEvent delivers rules.
     */
    private fun showRules(rules: List<Rule>) {
        findViewById<android.support.v7.widget.RecyclerView>(R.id.registration_rules_list).visibility = View.VISIBLE
        ruleAdapter.setRules(rules)
    }

    /**
     * Shows the given rules as a privacy set with dialog-style exit; closeWarning is the message
     * tied to leaving with rules unaccepted.
     */
    private fun navigateToPrivacyActivity(rules: List<Rule>) {
        RulesDialogs.show(
                activity = this,
                regulations = rules,
                isEpg = false,
                isPrivacy = true,
                isLogin = false,
                isLandscape = false,
                howToExit = BaseRulesActivity.HowToExit.DIALOG,
                closeWarning = this.applicationContext.getString(R.string.registered_but_rules_not_accepted)
        )
    }

    /**
     * Called by RuleAdapter for a single rule, always forced to portrait.
     */
    override fun onRuleDetailsLinkClick(rule: Rule) {
        RulesDialogs.show(activity = this, regulation = rule, isLandscape = false, orientation = SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * The pair's first value is the login and its second the process state; both go to the summary
     * screen with request code 1.
     */
    private fun navigateToRegistrationSummary(loginAndRegistrationProcessState: Pair<String, RegistrationProcessState>) {
        RegistrationSummaryActivity.start(activity = this,
                requestCode = 1,
                login = loginAndRegistrationProcessState.first,
                registrationProcessState = loginAndRegistrationProcessState.second)
    }

    /**
     * The incoming request code is turned into a SortOrder through fromValue and handed to the
     * view model.
     */
    override fun onNavigationBack(requestCode: Int) {
        registrationViewModel.setSortOrder(SortOrder.fromValue(requestCode))
    }

    /**
     * Reads the fields again when loginNavigation fires, so the values sent on are the ones
     * present now, not necessarily the ones passed to register.
     */
    private fun navigateToRegistrationConfirmationActivity() {
        val login = findViewById<android.widget.EditText>(R.id.registration_edit_text_login).text.toString()
        val password = findViewById<android.widget.EditText>(R.id.registration_edit_text_password).text.toString()
        RegistrationConfirmationActivity.start(this, 1, login, password)
    }

    private fun showError(error: String) {
        ErrorMessageHelper.show(error, this)
    }

    /**
     * Unlike navigateToPrivacyActivity, this passes only a rules type string, with isEpg true and
     * isPrivacy false.
     */
    private fun navigateToUnacceptedActivity(rulesType: String) {
        RulesDialogs.show(activity = this,
                rulesType = rulesType,
                isEpg = true,
                isPrivacy = false,
                howToExit = BaseRulesActivity.HowToExit.DIALOG,
                closeWarning = applicationContext.getString(R.string.registered_but_rules_not_accepted)
        )
    }

    /**
     * Triggered by markRequiredRulesEvent; the adapter does the marking on its own rules.
     */
    private fun markRequiredRules() {
        ruleAdapter.markRequiredRules()
    }
}
