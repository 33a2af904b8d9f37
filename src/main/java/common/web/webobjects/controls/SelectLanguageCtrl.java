package common.web.webobjects.controls;

import common.context.AustinContext;

import java.util.Locale;

/**
 * A list of the ISO language codes, labelled with the language names in the context's language.
 */
public class SelectLanguageCtrl extends SelectInputCtrl
{
    public SelectLanguageCtrl(AustinContext ctx, String name)
    {
        // Both calls to getISOLanguages return the codes in the same order, so label i belongs to
        // code i.
        super(ctx, name, getLabels(ctx, Locale.getISOLanguages()), Locale.getISOLanguages());
    }

    private static String[] getLabels(AustinContext ctx, String[] languages)
    {
        Locale locale = ctx.getLocaleContext().getLocale();
        String[] labels = new String[languages.length];
        // For example, "German (de)" in an English locale.
        for (int i = 0; i < languages.length; i++)
            labels[i] = new Locale(languages[i]).getDisplayLanguage(locale) + " (" + languages[i] + ")";
        return labels;
    }
}
