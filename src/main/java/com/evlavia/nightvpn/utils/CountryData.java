/*
 * Holds a single Country through a plain getter and setter, and it is null until set.
 */
package com.evlavia.nightvpn.utils;

import com.anchorfree.partner.api.data.Country;

public class CountryData {
    private Country countryvalue;

    public Country getCountryvalue() {
        return countryvalue;
    }
    public void setCountryvalue(Country countryvalue) {
        this.countryvalue = countryvalue;
    }

}
