/*
 * Opens packet screens and the download-requires-packet prompt, using product ids held by
 * ConfigurationManager. MediaCardLauncher starts the media card for the configured packet;
 * PacketDialogs opens info for the configured or product packet, falling back to the packet list
 * when the id is null or empty, or shows the "dialog_extra" prompt whose confirm listener calls
 * back into openProductPacket. Each entry point does nothing when its configuration object is
 * null.
 */
package pl.quadetec.ipla.Payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCardActivity;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Media.Configuration;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;

public class PacketNavigation {

	/**
	 * Compared case-sensitively with the product id to choose the packet title placed in the
	 * dialog message.
	 */
	private static final String VIP_ID = "vip";
	private static final String WORLD_ID = "world";

	private static final String EXTRA_TITLE = "IPLA EXTRA PREMIERY";
	private static final String POLONIA_TITLE = "IPLA POLONIA";

	public static class MediaCardLauncher {

		/**
		 * Returns silently when no configured product id exists; otherwise its id is passed on as
		 * it is.
		 */
		public static void openPacketCard(Context context) {
			Configuration.Payments.ConfigurationProductId configurationProductId = ConfigurationManager.getInstance()
					.getConfigurationProductId();
			if (configurationProductId != null) {
				startPacketCard(context, configurationProductId.id);
			}
		}

		/**
		 * Builds an explicit intent carrying the packet media type and id as extras and starts it
		 * directly from the given context.
		 */
		private static void startPacketCard(Context context, String packetId) {
			Intent intent = new Intent(context, MediaCardActivity.class);
			intent.putExtra("keyMediaType", MEDIA_TYPE.PACKET);
			intent.putExtra("packetId", packetId);
			intent.putExtra("appeventsSourceViewId", 41);
			context.startActivity(intent);
		}

	}

	public static class PacketDialogs {

		public static void openConfiguredPacket(Context context) {
			Configuration.Payments.ConfigurationProductId configurationProductId = ConfigurationManager.getInstance()
					.getConfigurationProductId();
			if (configurationProductId != null) {
				openPacketInfo(context, configurationProductId.id);
			}
		}

		/**
		 * Package-private so ExtraDialogConfirmListener can call it after closing the prompt; it
		 * reads getProductId, not the configuration product id used by openConfiguredPacket.
		 */
		static void openProductPacket(Context context) {
			ProductId product = ConfigurationManager.getInstance().getProductId();
			if (product != null) {
				openPacketInfo(context, product.getId());
			}
		}

		public static void showExtraDialog(FragmentActivity activity) {
			// The tag check keeps a second call from stacking another copy of the same dialog.
			if (DialogManager.isDialogShowing(activity, "dialog_extra")) {
				return;
			}

			DialogManager.showDialog(activity, "dialog_extra",
					activity.getString(R.string.app_name),
					buildDialogMessage(),
					activity.getString(R.string.cancel),
					activity.getString(R.string.go),
					new ExtraDialogClickListener(activity),
					new ExtraDialogConfirmListener(activity),
					true);
		}

		/**
		 * A null or empty id falls back to the packet list; any other id opens the info screen,
		 * which requires the context to be an Activity because of the cast.
		 */
		private static void openPacketInfo(Context context, @Nullable String id) {
			if (id == null || id.isEmpty()) {
				PacketListActivity.start(context, 12);
			} else {
				PacketInfoActivity.start((Activity) context, id, null, 12);
			}
		}

		private static String buildDialogMessage() {
			// Default text formats the message with an empty title, kept when there is no product
			// or its id matches neither constant.
			String message = IplaProcess.getInstance().getString(R.string.download_requires_packet, "");
			ProductId productId = ConfigurationManager.getInstance().getProductId();
			if (productId != null) {
				// Exact match: "vip" yields the message with "IPLA EXTRA PREMIERY", "world" the
				// one with "IPLA POLONIA", and "VIP" keeps the default; the product's id must be
				// non-null here.
				if (productId.getId().equals(VIP_ID)) {
					message = IplaProcess.getInstance().getString(R.string.download_requires_packet, EXTRA_TITLE);
				} else if (productId.getId().equals(WORLD_ID)) {
					message = IplaProcess.getInstance().getString(R.string.download_requires_packet, POLONIA_TITLE);
				}
			}
			return message;
		}

	}

}
