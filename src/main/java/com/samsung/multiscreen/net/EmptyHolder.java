/*
 * Declares a final package-private class with no members at all.
 */
package com.samsung.multiscreen.net;

final class EmptyHolder { }
