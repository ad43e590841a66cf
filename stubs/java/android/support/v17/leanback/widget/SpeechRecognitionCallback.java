// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

/** Lets the app start its own speech recognition for a search fragment. */
public interface SpeechRecognitionCallback {
    void recognizeSpeech();
}
