/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.vpnsdk.exceptions;

public class VpnPermissionRevokedException extends VpnException {

    public VpnPermissionRevokedException(String message) {
        super(message);
    }
}
