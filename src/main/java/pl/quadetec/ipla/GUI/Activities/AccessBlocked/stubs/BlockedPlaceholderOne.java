/*
 * Declares an empty public class with no members beyond the implicit default constructor.
 */
package pl.quadetec.ipla.GUI.Activities.AccessBlocked.stubs;

public class BlockedPlaceholderOne
{
}
