/*
 * Single-choice list that renders the rows of the download options menu from a list of OptionItem.
 * The adapter reads the outer view's items field directly, so setItems and clearItems only swap or
 * empty that list and then tell the adapter to redraw. Each row is inflated once and reused
 * through a view holder stored in its tag. A row shows a delete or download icon by button type, a
 * title, and a subtitle that is hidden when blank. Every constructor runs setupList, so the
 * adapter exists before items are set.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import pl.quadetec.ipla.R;

public class OptionsListView extends ListView {

  /**
   * Held by reference, not copied. It is null until setItems is called, and the adapter treats
   * null as zero rows.
   */
  private List<OptionItem> items;
  private OptionsAdapter adapter;

  public OptionsListView(Context context) {

    super(context);
    setupList();
  }

  private void setupList() {

    setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    adapter = new OptionsAdapter();
    setAdapter(adapter);
  }

  /**
   * Empties the list last passed to setItems, so the caller's own list is emptied too. This
   * requires setItems to have been called first, since items starts null.
   */
  public void clearItems() {

    items.clear();
    adapter.notifyDataSetChanged();
  }

  public void setItems(List<OptionItem> items) {

    this.items = items;
    adapter.notifyDataSetChanged();
  }


  public OptionsListView(Context context, AttributeSet attrs) {

    super(context, attrs);
    setupList();
  }

  public OptionsListView(Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);
    setupList();
  }

  public class OptionsAdapter extends BaseAdapter {

    final OptionsListView listView = OptionsListView.this;

    OptionsAdapter() {

    }

    public List<OptionItem> getItems() {

      return items;
    }

    @Override
    public int getCount() {

      return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

      return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

      // Every row reports id 0, so rows are told apart by position only.
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      OptionViewHolder holder;

      View itemView = convertView;

      // A new row is inflated and its child views are cached in the tag; a recycled row takes the
      // cached holder and skips the findViewById lookups.
      if (convertView == null) {
        holder = new OptionViewHolder();
        itemView = LayoutInflater.from(getContext()).
                inflate(R.layout.downloads_item_options_menu_item, parent, false);
        holder.container = (LinearLayout) itemView.findViewById(R.id.options_menu_item_container);
        holder.icon = (ImageView) itemView.findViewById(R.id.options_menu_item_imageView);
        holder.title = (TextView) itemView.findViewById(R.id.options_menu_item_title_textView);
        holder.subtitle = (TextView) itemView.findViewById(R.id.options_menu_item_optional_textView);
        itemView.setTag(holder);
      } else {
        holder = (OptionViewHolder) convertView.getTag();
      }

      OptionItem item = items != null ? items.get(position) : null;

      if (item != null) {
        // Listeners are reassigned on every bind because a recycled row still carries those of the
        // item it showed before.
        holder.container.setOnClickListener(item.getClickListener());

        holder.container.setOnTouchListener(new ButtonTouchListener(this, item, holder));

        if (item.getButtonType() == OptionItem.ButtonType.DELETE) {
          holder.icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pob_pozycja_del));
        } else {
          holder.icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pob_pozycja_dl));
        }

        holder.title.setText(item.getTitle());
        // Visibility is set in both branches so that a recycled row which had a subtitle does not
        // keep it visible for an item without one.
        if ((item.getSubtitle() == null) || item.getSubtitle().isEmpty()) {
          holder.subtitle.setVisibility(GONE);
        } else {
          holder.subtitle.setText(item.getSubtitle());
          holder.subtitle.setVisibility(VISIBLE);
        }
      }

      return itemView;
    }
  }

  static class OptionViewHolder {

    LinearLayout container;
    ImageView icon;
    TextView title;
    TextView subtitle;

    private OptionViewHolder() {

    }
  }
}
