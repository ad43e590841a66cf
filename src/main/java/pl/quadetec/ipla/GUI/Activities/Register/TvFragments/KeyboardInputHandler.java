/*
 * Feeds the on-screen keyboard into whichever field the host reports as active: typed text is
 * appended, and numeric key codes move the cursor, delete, or step focus between fields.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.widget.EditText;

import pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard;

class KeyboardInputHandler implements Keyboard.OnKeyboardListener {
  final TvRegisterFragment host;
  
  KeyboardInputHandler(TvRegisterFragment host) {
    this.host = host;
  }
  
  @Override
  public void onKeyText(String text) {
    EditText focusedEditText = host.getActiveField();
    
    host.updateCursors();
    
    // Text is always appended at the end, whatever the cursor position.
    focusedEditText.setText(focusedEditText.getText().toString() + text);
  
    host.showKeyboardDelayed();
  }
  
  @Override
  public void onKeyCode(int keyCode) {
    EditText focusedEditText = host.getActiveField();
    
    int cursorPos = focusedEditText.getSelectionStart();
  
    // 0: cursor left, 1: cursor right, 2: delete last char, 3: next field, 4: previous field
    switch (keyCode) {
        case 0: {
        // At position 0 nothing happens; from position 3 the cursor moves to 2.
        if (cursorPos != 0) {
          focusedEditText.setSelection(cursorPos - 1);
        }

        break;
      }

      case 1: {
        // With "abcde" and the cursor at 5 the key does nothing; at 2 it moves to 3.
        if (focusedEditText.getText().length() == 0
                || cursorPos == focusedEditText.getText().length()) {
          break;
        }

        focusedEditText.setSelection(cursorPos + 1);

        break;
      }

      case 2: {
        String text = focusedEditText.getText().toString();

        // Removes the final character, not the one at the cursor: "abc" becomes "ab". Empty text
        // is left as is.
        if (text.length() > 0) {
          focusedEditText.setText(text.substring(0, text.length() - 1));
        }

        break;
      }

      case 3: {
        // PLUS has its own field order; IPLA and CP share the native one.
        switch (host.portalType) {
          case PLUS: {
            host.moveFocusPlus(true);
            break;
          }

          case IPLA:
          case CP: {
            host.moveFocusNative(true);
            break;
          }

          default:
            break;
        }

        // Cursors are redrawn once focus has moved.
        host.updateCursors();
        break;
      }

      case 4:
        switch (host.portalType) {
          case PLUS: {
            host.moveFocusPlus(false);
            break;
          }

          case IPLA:
          case CP: {
            host.moveFocusNative(false);
            break;
          }

          default:
            break;
        }

        // Same as key 3, but stepping backwards through the fields.
        host.updateCursors();
        break;
      
      default:
        break;
    }
  }
}
