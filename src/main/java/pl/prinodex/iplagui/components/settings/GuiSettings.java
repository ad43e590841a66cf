/*
 * A settings panel that lists player options as rows and opens a radio-list dialog for the clicked
 * row. Rows come from fixed aspect, quality and audio rows built by the matching set...Options
 * methods, and from arbitrary setting items passed to setItems and kept in itemMap. A row click
 * reaches showItemDialog, which wraps a PlayerDialog in a CustomDialog. The chosen value flows
 * back through SettingChangedCallback to the row, the setting item and its subscriber, which for
 * the fixed rows calls this panel's GuiSettingsListener.
 */
package pl.prinodex.iplagui.components.settings;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.components.CustomDialog;
import pl.prinodex.iplagui.components.PlayerDialog;

public class GuiSettings extends RelativeLayout {

	/**
	 * Called directly by the package's click and change listeners, and used during construction,
	 * so it must be non-null.
	 */
	GuiSettingsListener listener;
	private RelativeLayout rootLayout;
	private ImageButton closeButton;
	private LinearLayout itemContainer;

	private GuiSettingItem aspectItem;
	GuiSettingItem qualityItem, audioItem;
	/**
	 * Keyed by the caller's SettingItem objects, so showItems matches rows through
	 * SettingItem.equals and hashCode. One close listener serves both the close button and the
	 * background.
	 */
	private Map<CustomModule.SettingItem, GuiSettingItem> itemMap = new HashMap<CustomModule.SettingItem, GuiSettingItem>();    View.OnClickListener closeListener = new CloseClickListener(this);

    public GuiSettings(Context context, GuiSettingsListener listener) {
        super(context);
        this.listener = listener;
        initialize();
    }

    private boolean hasAspectItem() {
        return aspectItem != null;
    }

    private void hideAllItems() {
        // Hides every row, including the fixed ones; showItems starts from this state.
        for (CustomModule.SettingItem item : itemMap.keySet()) {
            itemMap.get(item).setVisibility(GONE);
        }
        if (hasQualityItem())
            qualityItem.setVisibility(GONE);
        if (hasAudioItem())
            audioItem.setVisibility(GONE);
        if (hasAspectItem())
            aspectItem.setVisibility(GONE);
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(closeListener);
        // A tap on the root layout, not only the button, also asks the listener to close.
        rootLayout.setOnClickListener(closeListener);
    }

    private void bindViews() {
        closeButton = (ImageButton) findViewById(R.id.settings_CloseBtn);
        itemContainer = (LinearLayout) findViewById(R.id.settings_LinearLayout);
        rootLayout = (RelativeLayout) findViewById(R.id.settings_all);
    }

    /**
     * As with quality and audio, the first call builds the row and later calls update it.
     */
    public void setAspectOptions(List<String> options, String selected) {
        // A new SettingItem is built on every call, so the replaced click listener points at the
        // latest options. Unlike audio, a null or one-entry list still creates a row.
        CustomModule.SettingItem aspectItems = createAspectSetting(selected, options);
        if (aspectItem == null) {
            aspectItem = createItemView(aspectItems);
        } else {
            aspectItem.setSelected(selected);
            // The title stays as set on the first call; only the shown value and the click target
            // change.
            aspectItem.setOnClickListener(new SettingItemClickListener(this, aspectItems, aspectItem));
        }
    }

    void showItemDialog(CustomModule.SettingItem item, GuiSettingItem view) {
        showItemDialogInternal(item, view);
    }

    public void setQualityOptions(List<String> options, String selected) {
        CustomModule.SettingItem qualityItems = createQualitySetting(selected, options);
        if (qualityItem == null) {
            qualityItem = createItemView(qualityItems);
        } else {
            qualityItem.setSelected(selected);
            // Unlike the aspect update, this uses QualityItemClickListener, which reads
            // qualityItem at click time.
            qualityItem.setOnClickListener(new QualityItemClickListener(this, qualityItems));
        }
    }


    private void initialize() {
        View settings = LayoutInflater.from(getContext()).inflate(R.layout.gui_settings, this, false);
        addView(settings);
        bindViews();
        setClickListeners();
        // Runs before the constructor returns, so the listener sees a panel with no rows yet.
        listener.onInitialized();
    }

    private CustomModule.SettingItem createAspectSetting(String selected, List<String> options){
        return new CustomModule.SettingItem(getContext().getString(R.string.player_aspect), selected, "", options, new AspectChangedListener(this));
    }

    private boolean isTooFewOptions(List<String> options) {
        // Audio needs at least two choices; a list with one entry produces no row.
        return options == null || options.size() < 2;
    }

    private boolean hasQualityItem() {
        return qualityItem != null;
    }

    private CustomModule.SettingItem createQualitySetting(String selected, List<String> options){
        return new CustomModule.SettingItem(getContext().getString(R.string.player_quality), selected, "", options, new QualityChangedListener(this));
    }

    /**
     * Only setItems rows whose item is in the list become visible, while the fixed rows show
     * whenever they exist. Example: itemMap has A and B and items holds B, so B shows, A stays
     * hidden, and quality shows if it was created.
     */
    public void showItems(List<CustomModule.SettingItem> items) {
        hideAllItems();
        for (CustomModule.SettingItem item : itemMap.keySet()) {
            if (items.contains(item))
                itemMap.get(item).setVisibility(VISIBLE);
        }
        if (hasQualityItem())
            qualityItem.setVisibility(VISIBLE);
        if (hasAudioItem())
            audioItem.setVisibility(VISIBLE);
        if (hasAspectItem())
            aspectItem.setVisibility(VISIBLE);
    }

    /**
     * Each call adds new rows. An item already in the map gets a second row, while the map keeps
     * only the newest one.
     */
    public void setItems(List<CustomModule.SettingItem> items) {
        GuiSettingItem settingItem;
        for (CustomModule.SettingItem item : items) {
            settingItem = createItemView(item);
            itemMap.put(item, settingItem);
        }
    }

    public void setAudioOptions(List<String> options, String selected) {
        // The early return leaves an existing audio row with its old value and options.
        if (isTooFewOptions(options))
            return;

        CustomModule.SettingItem audioItems = createAudioSetting(selected, options);
        if (audioItem == null) {
            audioItem = createItemView(audioItems);
        } else {
            audioItem.setSelected(selected);
            audioItem.setOnClickListener(new AudioItemClickListener(this, audioItems));
        }
    }

    private boolean hasAudioItem() {
        return audioItem != null;
    }

    private CustomModule.SettingItem createAudioSetting(String selected, List<String> options){
        return new CustomModule.SettingItem(getContext().getString(R.string.player_audio_lang), selected, "", options, new AudioChangedListener(this));
    }

    private GuiSettingItem createItemView(CustomModule.SettingItem item) {
        GuiSettingItem view = new GuiSettingItem(getContext());
        view.setTitle(item.getTitle());
        view.setSelected(item.getSelected());
        view.setOnClickListener(new SettingItemClickListener(this, item, view));
        // A row titled like the subtitle-size string, ignoring case, goes to index 1, just after
        // the first child, and other rows are appended. The container needs at least one child for
        // index 1, or addView throws IndexOutOfBoundsException.
        if (item.getTitle().equalsIgnoreCase(getResources().getString(R.string.player_subtitleSize)))
            itemContainer.addView(view, 1);
        else
            itemContainer.addView(view);
        return view;
    }


    private void showOptionsDialog(String title, List<String> options, String itemToCheck, GuiSettingItem.Changed listener) {
        // The PlayerDialog holds the options and the change callback, and as custom view listener
        // it receives the inflated player_dialog layout.
        PlayerDialog dialog = new PlayerDialog(getContext(), options, itemToCheck, listener, PlayerDialog.TYPE.CUSTOM);
        CustomDialog customDialog = new CustomDialog();
        customDialog.setTitle(title);
        customDialog.setView(CustomDialog.DEFAULT_LAYOUT);
        customDialog.setCustomView(R.layout.player_dialog);
        customDialog.setCancelable(true);
        customDialog.setCustomViewListener(dialog);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        customDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "dialog_with_radio");
    }

    private void showItemDialogInternal(CustomModule.SettingItem item, GuiSettingItem itemView) {
        String title = item.getTitle();
        // keep the first character, lower-case the rest
        if (title.length() >= 2)
            title = title.charAt(0) + title.substring(1).toLowerCase();
        // Titles shorter than two characters stay unchanged. Example: "AUDIO\nLANG" becomes
        // "Audio\nlang" and then "Audio lang".
        showOptionsDialog(title.replace("\n", " "), item.getOptions(), item.getSelected(), new SettingChangedCallback(this, itemView, item));
    }

}
