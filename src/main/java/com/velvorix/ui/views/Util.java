package com.velvorix.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mukesh.countrypicker.Country;
import com.velvorix.interfaces.CountryCodeDataListner;

import java.util.List;
import java.util.Locale;

public class Util {

    /**
     * Applies the asset font a layout names with a plain typeface="fonts/x.ttf" attribute; without one the view keeps
     * the default typeface.
     */
    public static void setTypeface(AttributeSet attrs, TextView textView) {
        String font = attrs == null ? null : attrs.getAttributeValue(null, "typeface");
        if (font != null)
            textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), font));
    }

    /**
     * ISO code of the SIM's country, else of the default locale, e.g. "PK".
     */
    public static String getCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        return country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.US);
    }

    /**
     * Lists every country by name and hands the tapped one to the listener.
     */
    public static void showCountrydialog(Context context, final CountryCodeDataListner listener) {
        final List<Country> countries = Country.getAllCountries();
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = countries.get(i).getName();
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> listener.onSelectCountry(countries.get(which)))
                .show();
    }
}
