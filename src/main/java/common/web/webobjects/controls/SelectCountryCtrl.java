package common.web.webobjects.controls;

import common.context.AustinContext;

import java.util.Locale;

/**
 * A list of the ISO country codes, labelled with the country names in the context's language.
 */
public class SelectCountryCtrl extends SelectInputCtrl
{
    public SelectCountryCtrl(AustinContext ctx, String name)
    {
        // Both calls to getISOCountries return the codes in the same order, so label i belongs to
        // code i.
        super(ctx, name, getLabels(ctx, Locale.getISOCountries()), Locale.getISOCountries());
    }

    private static String[] getLabels(AustinContext ctx, String[] countries)
    {
        Locale locale = ctx.getLocaleContext().getLocale();
        String[] labels = new String[countries.length];
        // For example, "Germany (DE)" in an English locale.
        for (int i = 0; i < countries.length; i++)
            labels[i] = new Locale("", countries[i]).getDisplayCountry(locale) + " (" + countries[i] + ")";
        return labels;
    }
}
