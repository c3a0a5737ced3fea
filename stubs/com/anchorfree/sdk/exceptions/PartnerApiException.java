/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.sdk.exceptions;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public class PartnerApiException extends VpnException {
    private final String content;

    public PartnerApiException(String content) {
        super(content);
        this.content = content;
    }

    /** The backend's error name, such as "NOT_AUTHORIZED". */
    public String getContent() {
        return content;
    }
}
