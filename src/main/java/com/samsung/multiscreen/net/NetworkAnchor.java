package com.samsung.multiscreen.net;

/**
 * Marker whose enclosing class name is looked up by NetworkUtils.
 */
final class NetworkAnchor { }
