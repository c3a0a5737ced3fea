/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.partner.api.response;

public class User {
}
