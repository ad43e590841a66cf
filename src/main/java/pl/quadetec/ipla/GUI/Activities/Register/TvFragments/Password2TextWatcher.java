package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the end of the typed repeated password in view: after each change the fragment scrolls the active field.
 */
class Password2TextWatcher implements TextWatcher {
  final TvRegisterFragment host;

  Password2TextWatcher(TvRegisterFragment host) {
    this.host = host;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    host.showKeyboardDelayed();
  }
}
