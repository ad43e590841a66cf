/*
 * Base for RecyclerView holders. ButterKnife binds itemView's views at construction, and
 * subclasses display one item in bind.
 */
package pl.quadetec.ipla.ipla5.presentation.shared.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs before any subclass constructor body, so bound fields are ready there.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);
}
