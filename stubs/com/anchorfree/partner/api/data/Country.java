/* Stand-in for the VPN SDK, which no registry serves: called members only (see UnifiedSDK). */
package com.anchorfree.partner.api.data;

/** One VPN location, filled by Gson from the backend's list. */
public class Country {
    private String country;

    /** The country code, such as "us". */
    public String getCountry() {
        return country;
    }
}
