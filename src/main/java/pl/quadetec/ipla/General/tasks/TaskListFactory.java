package pl.quadetec.ipla.General.tasks;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.loaders2.AutoLoginTask;
import pl.quadetec.ipla.General.loaders2.CacheInitTask;
import pl.quadetec.ipla.General.loaders2.ClientIdTask;
import pl.quadetec.ipla.General.loaders2.ConfigDownloadTask;
import pl.quadetec.ipla.General.loaders2.LocalDataReloadTask;
import pl.quadetec.ipla.General.loaders2.LoginTask;
import pl.quadetec.ipla.General.loaders2.LogoutTask;
import pl.quadetec.ipla.General.loaders2.RulesDownloadTask;
import pl.quadetec.ipla.General.loaders2.ServiceInitTask;
import pl.quadetec.ipla.General.loaders2.Task;
import pl.quadetec.ipla.General.loaders2.WatchedContentPreloadTask;

/**
 * Each factory builds a new modifiable list on every call. Order within a list is the insertion
 * order shown.
 */
public class TaskListFactory {

    // podstawowy zestaw zadan
    public static List<Task> createBaseTasks(boolean autoLogin) {

        List<Task> baseTasks = new ArrayList<>();

        // Cache init comes first, then config, client id and auto login. After them come the rules
        // job and the network tasks.
        baseTasks.add(new CacheInitTask());
        baseTasks.add(new ConfigDownloadTask());
        baseTasks.add(new ClientIdTask());

        baseTasks.add(new AutoLoginTask(autoLogin));

        // Rules flags here: start false, privacy true, logged in true. The task is marked finished
        // before it is queued.
        baseTasks.addAll(TaskListFactory.createJobTasks(false, true, true, true));

        baseTasks.addAll(TaskListFactory.createNetworkTasks());

        return baseTasks;

    }

    /**
     * The launcher's start: the base tasks with auto login. When the start may read from cache,
     * the rules task is marked finished before it is queued, as in the base set.
     */
    public static List<Task> createStartTasks(boolean shouldReadFromCache) {

        List<Task> startTasks = new ArrayList<>();

        startTasks.add(new CacheInitTask());
        startTasks.add(new ConfigDownloadTask());
        startTasks.add(new ClientIdTask());

        startTasks.add(new AutoLoginTask(true));

        startTasks.addAll(TaskListFactory.createJobTasks(false, true, true, shouldReadFromCache));

        startTasks.addAll(TaskListFactory.createNetworkTasks());

        return startTasks;

    }

    /**
     * For a stored account when the configuration is already there: auto login, then the network
     * tasks.
     */
    public static List<Task> createAccountTasks() {

        List<Task> accountTasks = new ArrayList<>();

        accountTasks.add(new AutoLoginTask(true));

        accountTasks.addAll(TaskListFactory.createNetworkTasks());

        return accountTasks;

    }

    public static List<Task> createMinimalTasks() {

        List<Task> minimalTasks = new ArrayList<>();

        minimalTasks.add(new ConfigDownloadTask());

        minimalTasks.add(new AutoLoginTask(true));

        return minimalTasks;

    }

    /**
     * Network tasks are exactly the service tasks: local data reload, service init and
     * watched-content preload.
     */
    public static List<Task> createNetworkTasks() {
        List<Task> networkTasks = new ArrayList<>();
        networkTasks.addAll(TaskListFactory.createServiceTasks());
        return networkTasks;
    }

    public static List<Task> createServiceTasks() {

        List<Task> sessionTasks = new ArrayList<>();

        sessionTasks.add(new LocalDataReloadTask());
        sessionTasks.add(new ServiceInitTask());
        sessionTasks.add(new WatchedContentPreloadTask());

        return sessionTasks;

    }

    /**
     * The offline set skips config, client id, login and local data reload. It keeps cache init
     * and the service tasks that follow it.
     */
    public static List<Task> createOfflineTasks() {
        List<Task> offlineTasks = new ArrayList<>();
        offlineTasks.add(new CacheInitTask());
        offlineTasks.add(new ServiceInitTask());
        offlineTasks.add(new WatchedContentPreloadTask());
        return offlineTasks;
    }

    public static List<Task> createAutoLoginTasks() {
        List<Task> showSplashTasks = new ArrayList<>();
        showSplashTasks.add(new AutoLoginTask(true));
        return showSplashTasks;
    }

    /**
     * Auto login runs before the network tasks, so services start after the session step.
     */
    public static List<Task> createSessionTasks() {

        List<Task> sessionTasks = new ArrayList<>();

        sessionTasks.add(new AutoLoginTask(true));

        sessionTasks.addAll(TaskListFactory.createNetworkTasks());

        return sessionTasks;

    }

    public static List<Task> createLogoutTasks() {

        List<Task> defaultTasks = new ArrayList<>();

        // Logout is listed before the network tasks, so they follow it in the list.
        defaultTasks.add(new LogoutTask());
        defaultTasks.addAll(TaskListFactory.createNetworkTasks());

        return defaultTasks;

    }

    /**
     * Config download, then auto login, then the network tasks.
     */
    public static List<Task> createDefaultTasks() {

        List<Task> defaultTasks = new ArrayList<>();

        defaultTasks.add(new ConfigDownloadTask());
        defaultTasks.addAll(TaskListFactory.createSessionTasks());

        return defaultTasks;

    }

    public static List<Task> createJobTasks(boolean rulesStart, boolean rulesPrivacy, boolean logined, boolean runIfFinished) {

        List<Task> jobList = new ArrayList<>();

        RulesDownloadTask rulesTask = new RulesDownloadTask(rulesStart, rulesPrivacy, logined);
        // The last flag also fetches the rule statuses once the rules are in.
        if(runIfFinished) rulesTask.enableForceRefresh();

        jobList.add(rulesTask);

        return jobList;

    }

    /**
     * An explicit login with the given credentials takes the place of auto login. The callback
     * goes to LoginTask.
     */
    public static List<Task> createLoginTasks(String login, String password, ACCOUNT_TYPE accountType, BaseAccountManager.RequestCallback callback) {

        List<Task> networkTasks = new ArrayList<>();

        LoginTask loginTask = new LoginTask(login, password, accountType, callback);
        networkTasks.add(loginTask);

        networkTasks.addAll(createNetworkTasks());

        return networkTasks;
    }

}
