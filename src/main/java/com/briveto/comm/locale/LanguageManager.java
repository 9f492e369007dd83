/*
 * Keeps the list of selectable UI languages and applies the stored choice to an Android Resources
 * configuration. The choice lives in ConfigManager preferences under language_code, where auto
 * means follow the device locale. The constructor fills the list and marks the item whose code
 * matches the stored value. getCurrentLanguageName and applyLanguage read the preference again on
 * each call, so they see later changes while the selected flags do not.
 */
package com.briveto.comm.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.briveto.comm.config2.ConfigManager;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageManager {

    /**
     * Filled once by the constructor; getLanguages hands out this same list, so callers share it
     * and can change it.
     */
    private ArrayList<LanguageItem> languages = new ArrayList<LanguageItem>();

    public LanguageManager() {
        loadLanguages();
    }

    protected void loadLanguages() {
        languages.add(new LanguageItem("en", "English"));
        languages.add(new LanguageItem("zh_CN", "简体中文"));
        languages.add(new LanguageItem("zh_HK", "繁體中文（香港）"));
        languages.add(new LanguageItem("zh_TW", "繁體中文（台灣）"));
        languages.add(new LanguageItem("de", "Deutsch"));

        languages.add(new LanguageItem("es", "español"));
        languages.add(new LanguageItem("fr", "Française"));
        languages.add(new LanguageItem("ja", "日本語"));
        languages.add(new LanguageItem("ko", "한국의"));
        languages.add(new LanguageItem("pt", "português"));
        languages.add(new LanguageItem("ru", "русский"));

        // With the default auto no item code matches, so every item ends up unselected.
        String language = ConfigManager.getInstance().getPrefs().getString("language_code", "auto");
        for(int i =0 ;i<languages.size();i++){
            LanguageItem item = languages.get(i);
            if(item.getCode().equals(language)){
                item.setSelected(true);
            }else{
                item.setSelected(false);
            }
        }
    }

    public ArrayList<LanguageItem> getLanguages(){
        return languages;
    }

    public String getCurrentLanguageName(){
        String language = ConfigManager.getInstance().getPrefs().getString("language_code", "auto");
        // For auto, the system locale's toString form, such as zh_CN, zh_TW or en, is matched
        // against item codes.
        if(language.equalsIgnoreCase("auto")){
            language = getSystemLocale().toString();
        }
        for (LanguageItem item : languages){
            if(item.getCode().equals(language)){
               return item.getName();
            }
        }
        // Falls back when nothing matches, e.g. a system language such as Italian that is not in
        // the list.
        return "English";

    }

    public Locale getSystemLocale(){
        Locale curLocale;
        // API levels above 23 read the first entry of the locale list; older ones use the single
        // locale field.
        if(Build.VERSION.SDK_INT >23 ) {
            curLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }else{
            curLocale = Resources.getSystem().getConfiguration().locale;
        }
        String language = curLocale.getLanguage();
        String country = curLocale.getCountry();
        // Chinese maps to simplified only for country CN; any other country, including HK or none,
        // yields Locale.TAIWAN, while other languages keep only their language code and drop the
        // country.
        if ("zh".equalsIgnoreCase(language)) {
            if ("cn".equalsIgnoreCase(country)) {
                return Locale.CHINA;
            } else {
                return Locale.TAIWAN;
            }
        } else {
            return new Locale(language);
        }
    }

    public void applyLanguage(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        applyLocale(conf, getSelectedLocale());
        // Pushes the edited configuration into this Resources object so later lookups through it
        // use the new locale.
        res.updateConfiguration(conf, dm);
    }

    private void applyLocale(Configuration conf, Locale locale) {
        if(Build.VERSION.SDK_INT > 23) {
            conf.setLocale(locale);
        }else{
            conf.locale = locale;
        }
    }

    /**
     * zh_HK and zh_TW both map to Locale.TAIWAN, as in getSystemLocale, and any other stored code
     * such as de becomes a language-only Locale.
     */
    private Locale getSelectedLocale(){
        Locale systemLocale = getSystemLocale();
        String language = ConfigManager.getInstance().getPrefs().getString("language_code", "auto");

        if ("auto".equals(language)) {
            return systemLocale;
        } else if ("zh_CN".equals(language)) {
            return Locale.CHINA;
        } else if ("zh_HK".equals(language) || "zh_TW".equals(language)) {
            return Locale.TAIWAN;
        } else {
            return new Locale(language);
        }
    }




}
