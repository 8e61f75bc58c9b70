/*
 * Keeps the app language as a code stored in preferences under "selected_language", with "en" as
 * the default, and applies it to the resources of the application context. saveLanguage and
 * setLanguage only store the code; resources change only when applyLanguage runs. Eight codes map
 * to a flag drawable and a display name, and any other code gets -1 or "".
 */
package tv.miritia.csclient.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;

public class LanguageUtils {

    public static boolean isLanguageSelected() {
        // Only the language part of the current configuration locale is compared; the country is
        // ignored.
        Locale locale = MiritiaApplication.context.getResources().getConfiguration().locale;
        String configLang = locale.getLanguage();
        // The stored code also goes through Locale, so both sides are normalised the same way
        // before comparison.
        return TextUtils.equals(configLang, new Locale(getSelectedLanguage()).getLanguage());
    }

    public static String getSelectedLanguage() {
        return PrefsUtil.get(MiritiaApplication.context, "selected_language", "en");
    }

    public static void saveLanguage(String language) {
        PrefsUtil.put(MiritiaApplication.context, "selected_language", language);
    }

    public static void setLanguage(String language) {
        // Stores the code only; applyLanguage must be called for it to take effect.
        saveLanguage(language);
    }

    public static int getLanguageIconRes(String language) {
        if (TextUtils.equals("zh", language)) {
            return R.drawable.ic_flag_zh;
        } else if (TextUtils.equals("en", language)) {
            return R.drawable.ic_flag_en;
        } else if (TextUtils.equals("fil", language)) {
            return R.drawable.ic_flag_fil;
        } else if (TextUtils.equals("th", language)) {
            return R.drawable.ic_flag_th;
        } else if (TextUtils.equals("km", language)) {
            return R.drawable.ic_flag_km;
        } else if (TextUtils.equals("ms", language)) {
            return R.drawable.ic_flag_ms;
        } else if (TextUtils.equals("vi", language)) {
            return R.drawable.ic_flag_vi;
        } else if (TextUtils.equals("id", language)) {
            return R.drawable.ic_flag_id;
        }
        // -1 for null or any code outside the eight, so check the value before using it as a
        // drawable id.
        return -1;
    }

    public static String getLanguageName(String language) {
        if (TextUtils.equals("zh", language)) {
            return "中文";
        } else if (TextUtils.equals("en", language)) {
            return "English";
        } else if (TextUtils.equals("fil", language)) {
            return "Filipino";
        } else if (TextUtils.equals("th", language)) {
            return "ภาษาไทย";
        } else if (TextUtils.equals("km", language)) {
            return "ភាសាខ្មែរ";
        } else if (TextUtils.equals("ms", language)) {
            return "Bahasa Melayu";
        } else if (TextUtils.equals("vi", language)) {
            return "Tiếng Việt";
        } else if (TextUtils.equals("id", language)) {
            return "Bagasa Indonesia";
        }
        // Empty string for null or any code outside the eight.
        return "";
    }

    public static void applyLanguage() {
        String language = getSelectedLanguage();
        Resources resources = MiritiaApplication.context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Changes the Configuration object taken from getResources in place and then pushes it
        // back with the current display metrics; only the application context's resources are
        // updated.
        config.locale = new Locale(language);
        resources.updateConfiguration(config, metrics);
    }



}
