/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.partner.api.auth;

public class AuthMethod {

    private AuthMethod() {
    }

    public static AuthMethod anonymous() {
        return new AuthMethod();
    }
}
