/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.vpnsdk.exceptions;

public class VpnPermissionDeniedException extends VpnException {

    public VpnPermissionDeniedException(String message) {
        super(message);
    }
}
