/*
 * Reports whether a SIM is present, and whether the device's current network codes belong to one
 * of four operators, using the IplaProcess instance as context. Operator checks compare the MCC
 * and MNC in the resources Configuration against the Operator table, while the SIM check asks
 * TelephonyManager for the SIM state. A null context, manager or configuration, or an exception
 * while matching, yields false.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;

public class SimUtils {
    private static final String TAG = "SimUtils";

    /**
     * Each operator pairs a mobile country code with the network codes that count as that
     * operator; all four share country code 260.
     */
    private enum Operator {
        PLUS(260, new int[]{1}),
        ORANGE(260, new int[]{3, 5}),
        PLAY(260, new int[]{6, 98}),
        T_MOBILE(260, new int[]{2, 10});

        int mcc;
        int[] mncs;

        Operator(int mcc, int[] mncs) {
            this.mcc = mcc;
            this.mncs = mncs;
        }
    }

    /**
     * metoda weryfikuje czy urządzenie posiada SIM od dowolnego operatora
     */
    public static boolean hasSimCard() {
        return isSimReady(IplaProcess.getInstance());
    }

    public static boolean isOrangeSim() {
        return isOperatorSim(Operator.ORANGE);
    }

    public static boolean isPlaySim() {
        return isOperatorSim(Operator.PLAY);
    }

    public static boolean isPlusSim() {
        return isOperatorSim(Operator.PLUS);
    }

    public static boolean isTMobileSim() {
        return isOperatorSim(Operator.T_MOBILE);
    }

    private static boolean isOperatorSim(Operator operator) {
        return matchesOperator(IplaProcess.getInstance(), operator);
    }

    private static boolean isSimReady(Context context) {
        if (context == null) {
            return false;
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than absent counts, so a locked or unknown SIM still returns true.
        return manager != null && manager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    private static boolean matchesOperator(Context context, Operator operator) {
        try {
            Configuration conf = context.getResources().getConfiguration();
            if (conf == null) {
                return false;
            }
            DebugLog.verbose(TAG, "checkOperator - MCC: " + conf.mcc + " MNC: " + conf.mnc);

            // A match needs an equal country code and a network code found in the list: with
            // country 260 and network 5, only ORANGE matches.
            if ((operator.mcc == conf.mcc) && (operator.mncs != null)) {
                for (int mnc : operator.mncs) {
                    if (mnc == conf.mnc) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.debug(TAG, "checkOperator - exception");
            e.printStackTrace();
        }
        return false;
    }
}
