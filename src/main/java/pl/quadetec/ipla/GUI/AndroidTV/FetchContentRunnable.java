/*
 * Fetches the next page of a packet's content for one filter on the calling thread. It posts the
 * result to the main looper, where AddMediaRowsRunnable appends it to that filter's row.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;

class FetchContentRunnable implements Runnable {

    final FilterCardSelectListener owner;

    FetchContentRunnable(FilterCardSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int count = owner.row.size();
        int newCount;
        int pageLimit = 40;
        // Round the current item count up to a full page
        newCount = (int)(Math.ceil(count / (double)pageLimit) * pageLimit);
        // newCount is never smaller than count, so the offset stays the current row size. With 45
        // items, newCount is 80 and the offset stays 45. With 80 items, the offset is 80.
        count = (count >= newCount) ? newCount : count;
        CategoryContent content = GetMediaServicesRPC.getInstance().getPacketContent(owner.fragment.packet.getId(), Arrays.asList(owner.filter), count, pageLimit);
        new Handler(Looper.getMainLooper()).post(new AddMediaRowsRunnable(this,content));
    }
}
