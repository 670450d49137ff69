// Stand-in for the CountryCodePicker library's Country, written for this app.
// Only the members the app uses are here.
package com.rilixtech.widget.countrycodepicker;

import java.util.Locale;

public class Country {
    private final String iso;
    private final String phoneCode;
    private final String name;

    Country(String iso, int phoneCode) {
        this.iso = iso.toUpperCase(Locale.ROOT);
        this.phoneCode = String.valueOf(phoneCode);
        this.name = new Locale("", this.iso).getDisplayCountry();
    }

    /** Calling code digits without "+", e.g. "91". */
    public String getPhoneCode() {
        return phoneCode;
    }

    /** ISO 3166 two-letter code in upper case, e.g. "IN". */
    public String getIso() {
        return iso;
    }

    String getName() {
        return name;
    }
}
