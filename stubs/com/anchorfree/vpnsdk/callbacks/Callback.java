/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.vpnsdk.callbacks;

public interface Callback<T> {
    void success(T data);

    void failure(com.anchorfree.vpnsdk.exceptions.VpnException e);
}
