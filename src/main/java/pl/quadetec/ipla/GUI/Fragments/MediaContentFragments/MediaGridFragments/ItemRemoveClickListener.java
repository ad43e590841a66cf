/*
 * Click handler for a single grid item. It wraps the item in a one-element list and passes that
 * list to the edit configuration's removal listener, together with the FragmentActivity behind the
 * adapter's context and the configuration's onEditFinished Runnable.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.view.View;

import java.util.Arrays;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.Utils.Android.ActivityUtils;

class ItemRemoveClickListener implements View.OnClickListener {

        final MediaGridAdapter adapter;

        final UIObject item;

        ItemRemoveClickListener(final MediaGridAdapter adapter, final UIObject item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(final View v) {
            // Without a removal listener the click does nothing.
            if (adapter.editConfiguration.removeElementsListener != null) {
                adapter.editConfiguration.removeElementsListener.onRemoveElements(ActivityUtils.getFragmentActivity(adapter.context), Arrays.asList(item), adapter.editConfiguration.onEditFinished);
            }
        }
    }
