/*
 * Called when the fragment has no microphone permission; it launches the system speech recognizer
 * activity instead.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Search;

import android.content.ActivityNotFoundException;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;

import pl.quadetec.ipla.Common.DebugLog;

class SpeechRecognitionListener implements SpeechRecognitionCallback {

    final TvSearchFragment fragment;

    SpeechRecognitionListener(TvSearchFragment self) {
        fragment = self;
    }

    @Override
    public void recognizeSpeech() {
        DebugLog.verbose(TvSearchFragment.LOG_TAG, "recognizeSpeech");
        try {
            // Request code 16 equals the fragment's REQUEST_SPEECH (0x10), so onActivityResult
            // accepts the reply and submits the recognized text. If no recognizer activity exists,
            // the exception is logged and nothing else happens.
            fragment.startActivityForResult(fragment.getRecognizerIntent(), 16);
        } catch (ActivityNotFoundException e) {
            DebugLog.debug(TvSearchFragment.LOG_TAG, "Cannot find activity for speech recognizer", e);
        }
    }
}
