// Stand-in for com.mukesh:country-picker's Country (not served): a country's ISO code and name, the list taken from the
// platform's locales.
package com.mukesh.countrypicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country {
    private final String code;
    private final String name;

    private Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries())
            countries.add(new Country(code, new Locale("", code).getDisplayCountry()));
        return countries;
    }
}
