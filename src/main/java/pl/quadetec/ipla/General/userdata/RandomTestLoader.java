package pl.quadetec.ipla.General.userdata;

import java.util.Random;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.loaders2.Task;

/**
 * Test loader that returns randomly true or false.
 * To be used for (rough) testing and simulating real loaders behavior.
 */
public class RandomTestLoader extends Task {

    /**
     * Uses a new Random on each call, and the result lies in 0..9999.
     */
    private int randomInt() {
        return new Random().nextInt(10000);
    }

    @Override
    public String getTitle() {
        // A fresh random number goes into the title, so repeated calls may return different
        // titles.
        return "Test user data loader " + randomInt();
    }

    @Override
    public boolean execute() {
        int randomPredicate = randomInt();
        DebugLog.verbose(logTag, "test data load, random int: " + randomPredicate);
        // Succeeds for 501..9999, which is roughly 95% of runs.
        return randomPredicate > 500;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isCritical() {
        return false;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
