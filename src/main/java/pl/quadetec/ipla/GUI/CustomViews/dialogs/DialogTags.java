/*
 * String tags under which dialogs are added to and looked up in a fragment manager. Some values
 * also appear as literals in this package, such as "newsletter_dialog", "rate_app" and
 * "no_sd_mounted", so changing a value here means changing those literals as well.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

/**
 *  Contains a list of dialog's tags as string constants
 */
public class DialogTags {
    public static final String TAG_TV_SUBS_ON_OFF = "tv_subs_on_off_dialog";
    public static final String TAG_TV_SUBS_SIZE = "tv_subs_size_dialog";

    public static final String TAG_TV_ERR = "tv_err_dialog";

    /**
     * Same value that AppDialogs.showNewsletterDialog passes as a literal.
     */
    public static final String TAG_NEWSLETTER = "newsletter_dialog";
    public static final String TAG_QUALITY_OVERRIDE = "quality_override";
    public static final String TAG_RODO_PUSH_ENABLED = "rodo_push_enabled";

    public static final String TAG_FMC_OLD_MATERIAL = "fmc_old_material";

    /**
     * ProgressWheelRunnable dismisses the dialog held under this tag.
     */
    public static final String TAG_PROGRESS_WHEEL = "progress_wheel";
    public static final String TAG_LISTVIEW_DIALOG = "listview_dialog";
    public static final String TAG_PLUS_PROCESS_EXIT = "plus_process_exit_dialog";
    public static final String TAG_LOGOUT = "logout_dialog";
    public static final String TAG_GENDER = "gender_dialog";
    public static final String TAG_AZ = "az_dialog";

    public static final String TAG_FORCE_UPDATE = "force_update_dialog";
    public static final String TAG_RULES = "rules_dialog";
    /**
     * Equal to TAG_RULES, so both constants name one tag, and a lookup with either finds a dialog
     * shown under the other.
     */
    public static final String TAG_RULES_SECONDARY = "rules_dialog";
    public static final String TAG_UNACCEPTED_RULES = "unaccepted_rules_dialog";
    public static final String TAG_OBSERVED_REMOVE = "observed_remove_dialog";
    public static final String TAG_WATCH_LATER_REMOVE = "watch_later_remove_dialog";
    public static final String TAG_DOWNLOADED_REMOVE = "downloaded_remove_dialog";
    public static final String TAG_RECENT_REMOVE = "recent_remove_dialog";
    public static final String TAG_WORK_IN_PROGRESS = "work_in_progress_dialog";
    /**
     * Equal to TAG_WORK_IN_PROGRESS; the two are interchangeable as tags.
     */
    public static final String TAG_WORK_IN_PROGRESS_SECONDARY = "work_in_progress_dialog";
    /**
     * Matches the literal used by AppDialogs.showRateAppDialog.
     */
    public static final String TAG_RATE_APP = "rate_app";
    public static final String TAG_BCK_ACT_KILL = "bck_act_kill";

    public static final String TAG_SMS_PERMISSION_FINALIZATION = "sms_permission_finalization";
    public static final String TAG_SMS_PERMISSION_PLUS_CONNECT = "sms_permission_plus_connect";
    public static final String TAG_PLAYER_PERMISSION_PLAY = "player_permission_play";

    public static final String TAG_DOWNLOAD = "download_dialog";
    public static final String TAG_EXTRA = "dialog_extra";
    /**
     * Matches the literal used by showNoSdCardDialog and SdCardMissingClickListener.
     */
    public static final String TAG_NO_SD_MOUNTED = "no_sd_mounted";
    public static final String TAG_TV_QUALITY = "tv_quality_dialog";
    public static final String TAG_TV_AUDIO_LANG = "tv_audio_lang_dialog";
}
