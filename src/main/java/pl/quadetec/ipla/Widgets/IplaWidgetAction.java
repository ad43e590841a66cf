/*
 * Lists the actions a widget can request. Each has a numeric id carried in intents and a fragment
 * id that defaults to 1, and fromActionId maps an id back to its constant.
 */
package pl.quadetec.ipla.Widgets;

public enum IplaWidgetAction {
    UNKNOWN(-1),
    HOME(1, 1),
    TV_CHANNELS(2, 3),
    LIVE(3),
    DOWNLOADS(4),
    OBSERVED(5),
    RECENTLY_WATCHED(6),
    SEARCH(7),
    TO_WATCH(8),
    ITEM_DETAILS(9);

    private int actionId = -1;

    private int fragmentId = 1;

    /**
     * An instance field with the same value in every constant; getRequestCode adds the action id
     * to it, so SEARCH gives 9807 and UNKNOWN gives 9799.
     */
    final int REQUEST_CODE_BASE = 9800;

    IplaWidgetAction(int actionId) {
        this.actionId = actionId;
    }

    IplaWidgetAction(int actionId, int fragmentId) {
        this(actionId);
        this.fragmentId = fragmentId;
    }

    public static IplaWidgetAction fromActionId(int actionId) {
        for (IplaWidgetAction a : IplaWidgetAction.values()) {
            if (a.getActionId() == actionId)
                return a;
        }
        // Ids with no matching constant fall back to UNKNOWN.
        return UNKNOWN;
    }

    public int getActionId() {
        return actionId;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public int getRequestCode() {
        return REQUEST_CODE_BASE + actionId;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("action: ");
        b.append(actionId);
        b.append(" fragmentId: ");
        b.append(fragmentId);
        return b.toString();
    }
}
