/*
 * Listens for incoming SMS broadcasts and pulls an activation code out of the message text by
 * matching it against a template. The constructor stores the media identifiers, price group,
 * optional template and listener. onReceive joins the PDU bodies, picks a default template when
 * none was given, and tries it through extractToken and then a generic fallback template. On the
 * first match it unregisters itself from MainActivity and hands the sender, body and code to the
 * listener.
 */
package pl.quadetec.ipla.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Payments.MTUtils.MtTokenListener;

public class SubmitTokenReceiver extends BroadcastReceiver {
    private static final String TAG = SubmitTokenReceiver.class.getSimpleName();
    private static final boolean debugLogging = AppConfig.DEBUG;

    /**
     * cpid stays -1 and mediaId stays null when no media is given; onReceive checks that pair to
     * choose the film template.
     */
    private int cpid = -1;
    private String mediaId;
    private String priceGroup;
    private String tokenTemplate;

    private MtTokenListener listener = null;

    public SubmitTokenReceiver(MediaDef media, String priceGroup, String template, MtTokenListener listener) {
        if (media != null) {
            cpid = media.getMediaCpid();
            mediaId = media.getMediaId();
        }

        tokenTemplate = template;
        this.priceGroup = priceGroup;

        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
        SmsMessage[] msgs = null;
        String msg_from = "";
        String msgBody = "";

        if (bundle != null) {
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];

            for (int i=0; i<msgs.length; i++){
                msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                // Bodies accumulate across PDUs, so after each part is appended the whole text so
                // far is matched; msg_from ends up holding the latest part's sender.
                msgBody += msgs[i].getMessageBody().toString();
                msg_from = msgs[i].getDisplayOriginatingAddress();

                if (debugLogging) Log.i(TAG, msgBody);

                String token = null;

                try {
                    // A chosen default is stored in the field, so later parts and broadcasts reuse
                    // it. If neither case applies, the template stays null, extractToken throws on
                    // it, and the fallback below is tried.
                    if (tokenTemplate == null) {
                        if (mediaId != null && cpid != -1) {
                            tokenTemplate = "Kod aktywacyjny dla filmu w ipla to: %(token)s. Kod uprawnia do obejrzenia dowolnego filmu o wartosci nie wiekszej niz %(real_price)s zl.";
                        } else if (priceGroup != null) {
                            tokenTemplate = "Kod aktywacyjny dla \"%(pricegroup_name)s\" to: %(token)s. Aktywuj kod w ipla do %(token_valid_to)s";
                        }
                    }

                    token = extractToken(msgBody.trim(), tokenTemplate);
                } catch (Throwable e) {

                }

                if (token == null) {
                    try {
                        token = extractToken(msgBody.trim(), "Kod aktywacyjny dla ipla to: %(token)s.");
                    } catch (Throwable t) {

                    }
                }

                if (token != null) {
                    // Unregistering before notifying stops later broadcasts from delivering a
                    // second token, and return skips any remaining parts.
                    MainActivity.getInstance().unregisterReceiver(this);
                    listener.onTokenReceived(msg_from, msgBody, token);
                    return;
                }

            }
        }
    }


    private String extractToken(String msgBody, String tokenTemplete) throws Throwable {

        // The token placeholder becomes a capture group, other placeholders match anything; literal text stays quoted
        String pattern = tokenTemplete.replace("%(token)s", "\\E(.*?)\\Q").replaceAll("%\\(\\S+\\)\\w", "\\\\E.*?\\\\Q");

        // For "Kod: %(token)s." the final pattern is \QKod: \E(.*?)\Q.\E$, so literal text, dots
        // included, is matched exactly.
        pattern = "\\Q" + pattern + "\\E$";

        Pattern regex = Pattern.compile(pattern);
        Matcher regexMatcher = regex.matcher(msgBody);

        String token = null;

        // find with the trailing $ lets the template match at the end of the body after any
        // leading text; group 1 is the lazy token capture.
        if (regexMatcher.find()) {
            token = regexMatcher.group(1);
        }

        return token;
    }

}
