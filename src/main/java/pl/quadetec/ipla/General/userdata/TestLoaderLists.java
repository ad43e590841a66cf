/*
 * Builds fixed or sized lists of test Task instances for exercising a loader pipeline, mixing
 * random, skipped, mixed, error and empty loaders in set orders. Each call creates a new list with
 * fresh loader objects, so a caller may change or run the result without affecting later calls.
 * Every RandomTestLoader succeeds when its draw from 0 to 9999 is above 500, roughly 95 percent of
 * the time, and reports itself as not required, not critical and not to be retried.
 */
package pl.quadetec.ipla.General.userdata;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.loaders2.Task;

public class TestLoaderLists {

    /**
     * Returns count random loaders; zero or a negative count skips the loop and yields an empty
     * list.
     */
    public static List<Task> randomLoaders(int count) {
        List<Task> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new RandomTestLoader());
        }
        return list;
    }



    /**
     * Sixteen tasks: one random loader, four skipped loaders, then eleven random loaders, so
     * twelve of the sixteen are random.
     */
    public static List<Task> loadersSetOne() {
        List<Task> loaders = new ArrayList<>();
        loaders.add(new RandomTestLoader());
        loaders.add(new SkippedTestLoader());
        loaders.add(new SkippedTestLoader());
        loaders.add(new SkippedTestLoader());
        loaders.add(new SkippedTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        return loaders;
    }

    public static List<Task> loadersSetTwo() {
        List<Task> loaders = new ArrayList<>();
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        return loaders;
    }

    /**
     * Ten tasks, with the mixed and empty loaders at the second and last positions around seven
     * random ones and one skipped one.
     */
    public static List<Task> loadersSetThree() {
        List<Task> loaders = new ArrayList<>();
        loaders.add(new RandomTestLoader());
        loaders.add(new MixedTestLoader());
        loaders.add(new SkippedTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new EmptyTestLoader());
        return loaders;
    }

    /**
     * Five tasks, one of each test loader kind used in this class, with the error loader in the
     * middle.
     */
    public static List<Task> loadersSetFour() {
        List<Task> loaders = new ArrayList<>();
        loaders.add(new MixedTestLoader());
        loaders.add(new SkippedTestLoader());
        loaders.add(new ErrorTestLoader());
        loaders.add(new RandomTestLoader());
        loaders.add(new EmptyTestLoader());
        return loaders;
    }



    public static List<Task> emptyLoaders() {
        return new ArrayList<Task>();
    }
}
