/*
 * Dispatches clicks on TV playback actions by comparing action ids with the fragment's actions.
 * Rewind and fast-forward seek by a step from the current position, play/pause calls the player,
 * and play-live seeks to the duration. Quality, audio-language, subtitle-size and subtitles on/off
 * each open a dialog built from the current selection and its options. Each dialog's buttons use
 * the matching click listener, with this object as owner.
 */
package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnActionClickedListener;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.iplagui.views.guis.tv.TvDialog.TvDialogParams;

class TvPlaybackItemClickListener implements OnActionClickedListener {
    final TvPlaybackFragment fragment;

    TvPlaybackItemClickListener(TvPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClicked(Action action) {
        // Controls are refreshed before any action is handled, even for ids that match no branch.
        this.fragment.refreshControls();
        if (action.getId() == this.fragment.rewindAction.getId()) {
            // The same call is used for fast-forward; only the last argument, false here and true
            // there, sets the seek direction.
            this.fragment.seekWithStep(this.fragment.controlsAdapter.getCurrentPosition(), this.fragment.controlsAdapter.getDuration(), false);
        } else if (action.getId() == this.fragment.playPauseAction.getId()) {
            // pause() toggles playback by the player's state, as notifyPlayerPlay uses it.
            this.fragment.playerEvents.pause();
        } else if (action.getId() == this.fragment.fastForwardAction.getId()) {
            this.fragment.seekWithStep(this.fragment.controlsAdapter.getCurrentPosition(), this.fragment.controlsAdapter.getDuration(), true);
        } else if (this.fragment.qualityAction == null || action.getId() != this.fragment.qualityAction.getId()) {
            TvDialogParams dialogParams;
            // Each optional action is null-checked before its id is read, so an action the
            // fragment never created is skipped.
            if (this.fragment.audioLangAction != null && action.getId() == this.fragment.audioLangAction.getId()) {
                dialogParams = this.fragment.buildDialogParams(this.fragment.guiState.selectedLang.getQualityString(), this.fragment.guiState.languages, R.string.player_audio_lang_dialog_tv, new AudioLangButtonClickListener(this));
                // A null result from buildDialogParams shows no dialog; each dialog uses its own
                // tag.
                if (dialogParams != null) {
                    this.fragment.showDialog("tv_audio_lang_dialog", dialogParams, this.fragment.getActivity());
                }
            } else if (this.fragment.subsSizeAction != null && action.getId() == this.fragment.subsSizeAction.getId()) {
                // The subtitle-size setting supplies both the preselected value and the options
                // list for the dialog.
                CustomModule.SettingItem item = this.fragment.guiState.getSubtitleSize();
                dialogParams = this.fragment.buildDialogParams(item.getSelected(), item.getOptions(), R.string.player_subtitleSize_dialog_tv, new SubtitleSizeButtonClickListener(this));
                if (dialogParams != null) {
                    this.fragment.showDialog("tv_subs_size_dialog", dialogParams, this.fragment.getActivity());
                }
            } else if (this.fragment.subsOnOffAction != null && action.getId() == this.fragment.subsOnOffAction.getId()) {
                CustomModule.SettingItem item = this.fragment.guiState.getSubtitles();
                dialogParams = this.fragment.buildDialogParams(item.getSelected(), item.getOptions(), R.string.player_subtitles_dialog_tv, new SubtitleToggleButtonClickListener(this));
                if (dialogParams != null) {
                    this.fragment.showDialog("tv_subs_on_off_dialog", dialogParams, this.fragment.getActivity());
                }
            } else if (this.fragment.tvProgramAction != null && action.getId() == this.fragment.tvProgramAction.getId()) {
                if (this.fragment.tvProgramClickListener != null) {
                    // The program listener gets null instead of a view, so it must not rely on the
                    // clicked view.
                    this.fragment.tvProgramClickListener.onClick(null);
                }
            } else if (this.fragment.playLiveAction != null && action.getId() == this.fragment.playLiveAction.getId()) {
                // Seeks to getDuration(), the end of the controls' range.
                this.fragment.playerEvents.seekTo(this.fragment.controlsAdapter.getDuration());
            }
        } else {
            // Reached only when qualityAction is non-null and its id matches the clicked action.
            TvDialogParams dialogParams = this.fragment.buildDialogParams(this.fragment.guiState.selectedQuality.getQualityString(), this.fragment.guiState.qualities, R.string.player_quality_dialog_tv, new QualityButtonClickListener(this));
            if (dialogParams != null) {
                this.fragment.showDialog("tv_quality_dialog", dialogParams, this.fragment.getActivity());
            }
        }
    }
}
