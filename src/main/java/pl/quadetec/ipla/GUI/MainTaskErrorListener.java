/*
 * OnFailureListener for a Play services Task that keeps the main activity; its onFailure body is
 * empty, so a failure triggers no further calls.
 */
package pl.quadetec.ipla.GUI;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class MainTaskErrorListener implements OnFailureListener {
    final MainActivity activity;

    MainTaskErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {

    }
}
