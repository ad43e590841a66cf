// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;

/** A guided action that holds a date. */
public class GuidedDatePickerAction extends GuidedAction {

    public abstract static class BuilderBase<B extends BuilderBase> extends GuidedAction.BuilderBase<B> {
        private String datePickerFormat;
        private long date;
        private long minDate = Long.MIN_VALUE;
        private long maxDate = Long.MAX_VALUE;

        public BuilderBase(Context context) {
            super(context);
            date = System.currentTimeMillis();
        }

        @SuppressWarnings("unchecked")
        public B datePickerFormat(String format) {
            datePickerFormat = format;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B date(long date) {
            this.date = date;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B minDate(long minDate) {
            this.minDate = minDate;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B maxDate(long maxDate) {
            this.maxDate = maxDate;
            return (B) this;
        }

        /**
         * Min and max dates are copied without any check, so a min date later than the max date is
         * accepted; the library throws IllegalArgumentException in that case.
         */
        protected final void applyDatePickerValues(GuidedDatePickerAction action) {
            applyValues(action);
            action.datePickerFormat = datePickerFormat;
            action.date = date;
            action.minDate = minDate;
            action.maxDate = maxDate;
        }
    }

    public static final class Builder extends BuilderBase<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public GuidedDatePickerAction build() {
            GuidedDatePickerAction action = new GuidedDatePickerAction();
            applyDatePickerValues(action);
            return action;
        }
    }

    String datePickerFormat;
    long date;
    long minDate;
    long maxDate;

    public String getDatePickerFormat() {
        return datePickerFormat;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }
}
