/*
 * Static helpers for the advert player screen. They pick a volume icon from the music stream
 * level, turn seek-bar percentages into signed time deltas, pixel positions and h:m:s text, and
 * build an OK/Cancel warning dialog whose OK button dismisses it before running the caller's
 * listener.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.flexigui.utils.Measures;
import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.components.CustomDialog;

class AdvertUtils {
    static void updateVolumeIcon(ImageButton volumeIcon, Context context) {
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volumeIcon != null) {
            if (volume <= 0) {
                volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.player_volume_mute));
            } else {
                // Thresholds scale with the stream maximum: with max 15, volumes 1 to 7 show one
                // bar (7 < 7.5), 8 to 15 show two bars, and zero or below shows mute.
                if (volume < maxVolume * 0.5) {
                    volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.player_volume_1bar));
                } else {
                    volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.player_volume_2bars));
                }
            }
        }
    }

    static String formatSignedDelta(int newPosition, int draggingPosition, long duration) {
        int tempPosition = newPosition - draggingPosition;
        // The delta is a percent of the duration, multiplied in long before narrowing; dragging
        // from 20 to 30 with duration 120000 ms gives 12000 ms, formatted as 12 seconds with a
        // leading plus.
        tempPosition = (int)(tempPosition * duration / 100);
        String info = HumanReadable.formatSecondsShort(tempPosition / 1000);
        if (draggingPosition < newPosition) {
            info = "+" + info;
        }
        return info;
    }

    static int percentToPixels(int percent, int offset) {
        int screenWidth = Screen.getScreenWidth();
        // For example, 50 percent of a 1920-pixel screen gives 960. The value is then passed to
        // Measures.clamp with half the offset and the screen width as bounds.
        int posPx = (int)(percent * screenWidth / 100.0F);
        posPx = Measures.clamp(posPx, offset / 2, screenWidth);
        return posPx;
    }

    static String formatPercentDuration(int percent, long duration) {
        // The product is computed in long, narrowed to int, then widened back to long for the
        // formatter.
        return HumanReadable.formatDurationHms((long)(int)(percent * duration / 100));
    }

    static void showWarningDialog(Context context, View.OnClickListener dialogOkClickListener) {
        CustomDialog advertDialog = new CustomDialog();
        advertDialog.setTitle(context.getString(R.string.warning));
        advertDialog.setMessage(context.getString(R.string.player_advert_dialog_text));
        advertDialog.setView(CustomDialog.DEFAULT_LAYOUT);
        advertDialog.setCancelable(true);
        advertDialog.setPositiveButtonText(context.getString(R.string.ok));
        advertDialog.setNegativeButtonText(context.getString(R.string.cancel));
        advertDialog.setPositiveButtonListener(new DialogOkClickListener(advertDialog, dialogOkClickListener));
        advertDialog.setNegativeButtonListener(new DialogDismissClickListener(advertDialog));
        // The context must be a FragmentActivity, because the dialog is shown through its support
        // fragment manager under the tag "dialog"; any other context makes the cast throw.
        advertDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "dialog");
    }
}
