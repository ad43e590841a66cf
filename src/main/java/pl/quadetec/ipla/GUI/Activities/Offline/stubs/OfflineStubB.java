/*
 * Declares another empty public class, with no members of its own.
 */
package pl.quadetec.ipla.GUI.Activities.Offline.stubs;

public class OfflineStubB {
}
