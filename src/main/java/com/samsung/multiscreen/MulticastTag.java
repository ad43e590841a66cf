/*
 * Empty final class; MulticastDiscovery creates one in its static initializer.
 */
package com.samsung.multiscreen;

final class MulticastTag {
}
