/*
 * Opens a list dialog of the holder's genres when clicked, and sends the chosen entry to the
 * holder's genreCallback.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ListDialogContent;

class GenresClickListener implements View.OnClickListener
{
    private final ProgramViewHolder holder;

    GenresClickListener(ProgramViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // Genres are read at click time, so the latest bind decides the list. A null genres list
        // throws here, and String.valueOf turns a null entry into the text "null".
        List<String> genresCopy = new ArrayList<>(holder.genres.size());

        for (String s : holder.genres)
        {
            genresCopy.add(String.valueOf(s));
        }

        // The item view's context must be a FragmentActivity, or these casts throw
        // ClassCastException.
        ListDialogContent dialogContent = new ListDialogContent(genresCopy, false,
                ((FragmentActivity) holder.itemView.getContext()));

        dialogContent.setItemSelectedListener(holder.genreCallback);

        DialogManager.showListDialog(((FragmentActivity) holder.itemView.getContext()), dialogContent);
    }
}
