/*
 * Clickable text span with configurable underline and bold, which can carry an arbitrary payload
 * object for the click handler.
 */
package pl.quadetec.ipla.GUI.Common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class StyledClickableSpan extends ClickableSpan {
    private Object payload = null;
    private boolean underlined = false;
    private boolean bold = false;

    public StyledClickableSpan() {

    }

    /**
     * The superclass first sets the link colour and underline; the flags then replace the
     * underline, so spans built without flags are not underlined.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underlined);
        ds.setFakeBoldText(bold);
    }

    public StyledClickableSpan(boolean underline, boolean bold) {
        this.underlined = underline;
        this.bold = bold;
    }

    /**
     * Spans built this way keep underline and bold off.
     */
    public StyledClickableSpan(Object payload) {
        this.payload = payload;
    }

    public StyledClickableSpan(boolean underline, boolean bold, Object payload) {
        this.underlined = underline;
        this.bold = bold;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
