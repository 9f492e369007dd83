/*
 * Converts server ad lists into stored entries and stored entries back into ad slots. saveAdList
 * writes one Gson-serialized AdEntry per item into ConfigManager's prefs, keyed by item id.
 * loadAds reads an entry by key and maps its network code and a position to AdSlot types; the
 * loaders pass 0 for interstitial, 1 for native and 2 for banner. Mediation entries may hold
 * several comma-separated ids of the form platform_kind_id; createAd splits these by regex and
 * isMediationId recognizes them.
 */
package com.briveto.comm.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briveto.admodule.AdType;
import com.briveto.base.Logger;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.net.response.AdItem;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {

    private static final String TAG = "c";


    /**
     * Items with an empty id are skipped. The first non-empty id among mediation, admob and fb
     * wins, in that order. An item with none of them is still stored, with no id and code 0, which
     * loadAds later turns into an empty list.
     */
    public static void saveAdList(List<AdItem> list) {
        for (AdItem item : list) {
            if (TextUtils.isEmpty(item.getId())) {
                continue;
            }
            //39314=mediation, 39312=admob, 39313=fb
            AdEntry entry = new AdEntry();
            if (!TextUtils.isEmpty(item.getMediationId())) {
                entry.setAdEnum(39314);
                entry.setAdId(item.getMediationId());
            } else if (!TextUtils.isEmpty(item.getAdmobId())) {
                entry.setAdEnum(39312);
                entry.setAdId(item.getAdmobId());
            } else if (!TextUtils.isEmpty(item.getFbId())) {
                entry.setAdEnum(39313);
                entry.setAdId(item.getFbId());
            }
            ConfigManager.getInstance().getPrefs()
                    .putString(item.getId(), new Gson().toJson(entry));
        }
    }


    public static ArrayList<AdSlot> loadAds(String adKey, int position) {

        ArrayList<AdSlot> list = new ArrayList<>();
        try {
            // Null comes back for an empty key or a missing entry, but an empty list for an
            // unknown code; the loaders treat both the same.
            if (TextUtils.isEmpty(adKey)) {
                return null;
            }
            String adStr = ConfigManager.getInstance().getPrefs()
                    .getString(adKey, "");
            if (TextUtils.isEmpty(adStr)) {
                return null;
            }

            Logger.log(TAG, "获取数据==>" + adKey + "===>" + adStr);

            // Malformed JSON makes Gson throw, and the catch below then returns the still-empty
            // list.
            AdEntry entry = new Gson().fromJson(adStr, AdEntry.class);

            if (entry == null) {
                return null;
            }
            // For plain admob and fb codes, a position other than 0, 1 or 2 adds a null slot,
            // which FallbackAdLoader.loadNext does not load.
            if (entry.getAdEnum() == 39312) {
                AdSlot slot = null;
                if (position == 0) {
                    slot = new AdSlot(AdType.ADMOB_INTERSTITIAL, entry.getAdId());
                } else if (position == 1) {
                    slot = new AdSlot(AdType.ADMOB_NATIVE, entry.getAdId());
                } else if (position == 2) {
                    slot = new AdSlot(AdType.ADMOB_BANNER, entry.getAdId());
                }
                list.add(slot);
            } else if (entry.getAdEnum() == 39313) {
                AdSlot slot = null;
                if (position == 0) {
                    slot = new AdSlot(AdType.FB_INTERSTITIAL, entry.getAdId());
                } else if (position == 1) {
                    slot = new AdSlot(AdType.FB_NATIVE, entry.getAdId());
                } else if (position == 2) {
                    slot = new AdSlot(AdType.FB_BANNER, entry.getAdId());
                }
                list.add(slot);
            } else if (entry.getAdEnum() == 39314) {
                // Ids are kept in order. Pieces that do not match the pattern, or that createAd
                // gives no type for this position, are dropped. Example: "admob_i_X,fb_n_Y" at
                // position 0 yields ADMOB_INTERSTITIAL for X and FB_NATIVE_INTERSTITIAL for Y; at
                // position 1 only FB_NATIVE for Y remains.
                String id = entry.getAdId();

                if (id.contains(",")) {
                    String[] ids = id.split(",");
                    for (String mediationId : ids) {
                        if (isMediationId(mediationId)) {
                            AdSlot slot = createAd(position, mediationId);
                            if (slot.getType() != null) {
                                list.add(slot);
                            }
                        }
                    }
                } else {
                    if (isMediationId(id)) {
                        AdSlot slot = createAd(position, id);
                        if (slot.getType() != null) {
                            list.add(slot);
                        }
                    }
                }
            }


        } catch (Exception e) {
            // Any exception returns the list built so far rather than null.
            e.printStackTrace();
        }

        return list;
    }


    /**
     * The same regex is applied three times, keeping group 1, 2 or 3 in turn. Example: "fb_n_123"
     * gives plat fb, type n and id 123. An input with no match comes back unchanged from
     * replaceAll, so it matches no platform and no type is set.
     */
    public static AdSlot createAd(int position, String mediationId) {
        AdSlot slot = new AdSlot();
        String mediation_plat = mediationId
                .replaceAll("(admob|fb|applovin|display)_(i|n|xb|db)_(.+)", "$1");
        String mediation_type = mediationId
                .replaceAll("(admob|fb|applovin|display)_(i|n|xb|db)_(.+)", "$2");
        String mediation_id = mediationId
                .replaceAll("(admob|fb|applovin|display)_(i|n|xb|db)_(.+)", "$3");

        Logger.log(TAG, "mediation_plat=" + mediation_plat);
        Logger.log(TAG, "mediation_type=" + mediation_type);
        Logger.log(TAG, "mediation_id=" + mediation_id);

        // The id is set even when no type is chosen; loadAds checks getType for null.
        slot.setAdId(mediation_id);

        // A slot left without a type means the kind is unsupported at this position. i works only
        // at position 0; n and db choose an interstitial-style variant at 0 and the normal one
        // elsewhere; xb always gives a banner. applovin supports only i, and display supports i
        // and db.
        if (mediation_plat.equals("admob")) {
            //admob广告
            if (mediation_type.equals("i") && position == 0) {
                //全屏广告
                slot.setType(AdType.ADMOB_INTERSTITIAL);
            } else if (mediation_type.equals("n")) {
                //原生广告
                if (position == 0) {
                    slot.setType(AdType.ADMOB_NATIVE_INTER);
                } else {
                    slot.setType(AdType.ADMOB_NATIVE);
                }

            } else if (mediation_type.equals("xb")) {
                //banner
                slot.setType(AdType.ADMOB_BANNER);
            } else if (mediation_type.equals("db")) {
                if (position == 0) {
                    slot.setType(AdType.ADMOB_BIG_BANNER_INTERSTITIAL);
                } else {
                    slot.setType(AdType.ADMOB_BANNER_BIG);
                }
            }

        } else if (mediation_plat.equals("fb")) {
            //fb广告
            if (mediation_type.equals("i") && position == 0) {
                //全屏广告
                slot.setType(AdType.FB_INTERSTITIAL);
            } else if (mediation_type.equals("n")) {
                //原生广告
                if (position == 0) {
                    slot.setType(AdType.FB_NATIVE_INTERSTITIAL);
                } else {
                    slot.setType(AdType.FB_NATIVE);
                }

            } else if (mediation_type.equals("xb")) {
                //banner
                slot.setType(AdType.FB_BANNER);
            } else if (mediation_type.equals("db")) {
                if (position == 0) {
                    slot.setType(AdType.FB_BIG_BANNER_INTERSTITIAL);
                } else {
                    slot.setType(AdType.FB_BANNER_BIG);
                }
            }
        } else if (mediation_plat.equals("applovin")) {
            //applovin广告
            if (mediation_type.equals("i") && position == 0) {
                //全屏广告
                slot.setType(AdType.APPLOVIN_INTERSTITIAL);
            }
        } else if (mediation_plat.equals("display")) {
            //display广告
            if (mediation_type.equals("i") && position == 0) {
                slot.setType(AdType.DISPLAY_INTERSTITIAL);
            } else if (mediation_type.equals("db")) {
                slot.setType(AdType.DISPLAY_BANNER);
            }
        }

        return slot;
    }


    /**
     * Returns true when the regex finds a match, because replaceAll then changes the string.
     * Example: "admob_xb_1" becomes "admob", giving true; "12345" stays unchanged, giving false.
     */
    public static boolean isMediationId(String id) {
        String mediation_plat = id
                .replaceAll("(admob|fb|applovin|display)_(i|n|xb|db)_(.+)", "$1");

        return !id.equals(mediation_plat);
    }
}
