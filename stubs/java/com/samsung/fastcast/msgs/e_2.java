// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// A channel message.
package com.samsung.fastcast.msgs;

public class e_2 {
}
