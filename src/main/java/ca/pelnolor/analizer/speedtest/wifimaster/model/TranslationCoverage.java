/*
 * Measures what share of the app's string resources have text in one locale compared with a
 * reference locale. The constructor does all the work. It lists the fields of the generated
 * R.string class by reflection and looks up each name in two configuration contexts, one built for
 * each locale. It counts the names that have non-empty reference text, and those of them that also
 * have non-empty translated text, then stores the ratio. The getters only read these results, and
 * the no-argument constructor leaves coverage at 1 and both counts at 0.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.model;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

public class TranslationCoverage {

    private String localeCode;
    private String referenceCode;

    /**
     * Starts at 1, so equal locale codes, devices below JELLY_BEAN_MR1 and a scan that counts no
     * names all report full coverage.
     */
    private float coverage = 1f;

    private int totalCount = 0;
    private int translatedCount = 0;

    private Context context;

    public TranslationCoverage() { }

    public TranslationCoverage(Context context, String localeCode, String referenceCode) {

        this.localeCode = localeCode;
        this.referenceCode = referenceCode;
        this.context = context;

        // Equal codes skip the scan, so both counts stay 0 and getMissingCount returns 0.
        if (localeCode.equals(referenceCode)) {
            coverage = 1f;
        } else {

            // createConfigurationContext needs API level 17. On older devices the counts stay 0
            // and coverage stays 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                String appPackageName = context.getPackageName();
                Configuration configuration = new Configuration();
                Locale translationLocale = new Locale(localeCode);
                configuration.setLocale(translationLocale);
                Context localeContext = context.createConfigurationContext(configuration);
                Configuration referenceConfiguration = new Configuration();
                referenceConfiguration.setLocale(new Locale(referenceCode));
                Context referenceContext = context.createConfigurationContext(referenceConfiguration);

                // Use reflection to find each string resource ID
                Field[] stringResourceFields = ca.pelnolor.analizer.speedtest.wifimaster.R.string.class.getDeclaredFields();

                for (Field stringResourceField : stringResourceFields) {

                    int stringResourceId;
                    String stringResourceName = stringResourceField.getName();

                    // Names with this prefix are skipped and count toward neither total.
                    if (stringResourceName.startsWith("abc_")) {
                        continue;
                    }

                    int modifiers = stringResourceField.getModifiers();

                    if (!Modifier.isStatic(modifiers) || Modifier.isPrivate(modifiers) || !stringResourceField.getType().equals(int.class)) {
                        // Ensure it's a static int and not private
                        continue;
                    }

                    // Empty defaults mean a failed lookup, a zero id or an exception all count as
                    // missing text.
                    String referenceString = "";
                    String translatedString = "";

                    // Try to get each resource's String from the reference locale
                    try {
                        // getIdentifier returns 0 when no resource has that name, so the > 0 check
                        // keeps getString from being called with an invalid id. Any exception is
                        // swallowed and the text stays empty.
                        stringResourceId = referenceContext.getResources().getIdentifier(stringResourceName, "string", appPackageName);
                        if (stringResourceId > 0) {
                            referenceString = referenceContext.getString(stringResourceId);
                        }
                    } catch (Exception exc) {
                    }

                    // Try to get each resource's String from the translation locale
                    try {
                        stringResourceId = localeContext.getResources().getIdentifier(stringResourceName, "string", appPackageName);
                        if (stringResourceId > 0) {
                            translatedString = localeContext.getString(stringResourceId);
                        }
                    } catch (Exception exc) {
                    }

                    // At this point, if one or both of the locales doesn't have a translation
                    // the string will be an empty string, length 0
                    if (referenceString.length() > 0) {

                        // Only names with reference text enter the total, so translated text
                        // without reference text is not counted.
                        totalCount++;

                        if (translatedString.length() > 0) {
                            translatedCount++;
                        }
                    }
                }

                if (totalCount > 0) {
                    // For example, 40 translated out of 50 counted gives 40f/50f = 0.8. With
                    // nothing counted, the division is skipped and coverage keeps its default of
                    // 1.
                    coverage = (float)translatedCount/(float)totalCount;
                }
            }
        }
    }

    public String getLocaleCode() {
        return localeCode;
    }
    public String getReferenceCode() {
        return referenceCode;
    }
    public float getCoverage() {
        return coverage;
    }
    public int getTotalCount() { return totalCount;}
    public int getTranslatedCount() { return translatedCount; }
    /**
     * Never negative, because translatedCount is only increased inside a branch that has already
     * increased totalCount.
     */
    public int getMissingCount() { return totalCount-translatedCount; }
}
