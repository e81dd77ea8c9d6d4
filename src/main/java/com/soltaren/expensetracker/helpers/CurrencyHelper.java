/*
 * Maps each currency the runtime knows to one locale, then uses that locale to render the
 * currency's symbol and name. It also stores the user's chosen currency code in default shared
 * preferences. The map is built once, when the class loads, from every available locale. Lookups
 * by code go through Currency.getInstance first, which throws for an unknown code.
 */
package com.soltaren.expensetracker.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class CurrencyHelper {

    private static final String SELECTED_CURRENCY_KEY = "SELECTED_CURRENCY_KEY";
    private static SortedMap<Currency, Locale> currencyLocaleMap;

    static {
        // Ordering by ISO code makes two Currency objects with the same code count as one key;
        // when several locales share a currency, the last one put wins.
        currencyLocaleMap = new TreeMap<Currency, Locale>(new Comparator<Currency>() {
            public int compare(Currency c1, Currency c2) {
                return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
            }
        });
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            // Locales whose currency lookup throws are logged and skipped, and the loop carries
            // on.
            try {
                Currency currency = Currency.getInstance(locale);
                currencyLocaleMap.put(currency, locale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setSelectedCurrency(Context context, String currencyCode){
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        getPrefs(context).edit().putString(SELECTED_CURRENCY_KEY, currencyCode).apply();
    }

    public static String getSelectedCurrencySymbol(Context context){
        // Falls back to the code of Locale.US when nothing is saved.
        String defCode = Currency.getInstance(Locale.US).getCurrencyCode();
        String currencyCode = getPrefs(context).getString(SELECTED_CURRENCY_KEY, defCode);
        return getCurrencySymbol(currencyCode);
    }

    public static String getCurrencySymbol(String currencyCode) {
        Currency currency = Currency.getInstance(currencyCode);
        return currency.getSymbol(currencyLocaleMap.get(currency));
    }

    public static String getCurrencyName(String currencyCode){
        Currency currency = Currency.getInstance(currencyCode);
        // This overload names the currency by the locale's full display name, while the Currency
        // overload below gives only its country.
        return currencyLocaleMap.get(currency).getDisplayName();
    }

    public static String getCurrencySymbol(Currency currency) {
        return currency.getSymbol(currencyLocaleMap.get(currency));
    }

    public static String getCurrencyName(Currency currency){
        return currencyLocaleMap.get(currency).getDisplayCountry();
    }

    /**
     * Unlike the map, this list keeps the order in which locales are first seen, not code order.
     * contains drops repeats, and a null currency is skipped.
     */
    public static List<Currency> getAllCurrencies() {
        List<Currency> curList = new ArrayList<>();
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            try {
                Currency currency = Currency.getInstance(locale);
                if (currency != null && !curList.contains(currency)) {
                    curList.add(currency);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return curList;
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
