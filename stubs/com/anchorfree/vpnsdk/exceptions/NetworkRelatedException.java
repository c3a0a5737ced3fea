/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.vpnsdk.exceptions;

public class NetworkRelatedException extends VpnException {

    public NetworkRelatedException(String message) {
        super(message);
    }
}
