// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// A response to a request.
package com.samsung.fastcast.msgs;

public class g_2 {
}
