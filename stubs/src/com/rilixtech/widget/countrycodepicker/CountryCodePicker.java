// Stand-in for the CountryCodePicker library's view, written for this app.
// Only the members the app uses (plus one for driving it from tests) are here.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Shows "+code ISO" for the chosen country; a tap opens a list of all countries to pick from. */
public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private final Country defaultCountry;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Country local = find(Locale.getDefault().getCountry());
        defaultCountry = local != null ? local : find("IN");
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(v -> showList());
        show(defaultCountry);
    }

    /** Calling code of the default country, e.g. "91". */
    public String getDefaultCountryCode() {
        return defaultCountry.getPhoneCode();
    }

    /** ISO code of the default country, e.g. "IN". */
    public String getDefaultCountryNameCode() {
        return defaultCountry.getIso();
    }

    public void setOnCountryChangeListener(OnCountryChangeListener l) {
        listener = l;
    }

    private void showList() {
        final List<Country> all = allCountries();
        String[] labels = new String[all.size()];
        for (int i = 0; i < labels.length; i++) {
            Country c = all.get(i);
            labels[i] = c.getName() + " (+" + c.getPhoneCode() + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(labels, (d, which) -> pick(all.get(which)))
                .show();
    }

    private void pick(Country c) {
        show(c);
        if (listener != null) listener.onCountrySelected(c);
    }

    private void show(Country c) {
        setText("+" + c.getPhoneCode() + " " + c.getIso());
    }

    private static Country find(String iso) {
        if (iso == null || iso.isEmpty()) return null;
        String upper = iso.toUpperCase(Locale.ROOT);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        if (!util.getSupportedRegions().contains(upper)) return null;
        return new Country(upper, util.getCountryCodeForRegion(upper));
    }

    private static List<Country> allCountries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<Country> list = new ArrayList<>();
        for (String iso : util.getSupportedRegions()) {
            list.add(new Country(iso, util.getCountryCodeForRegion(iso)));
        }
        list.sort(Comparator.comparing(Country::getName));
        return list;
    }
}
