package com.briveto.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.briveto.base.config.codec.StringCodec;
import com.briveto.base.util.PreferenceHelper;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    static class Saved {
        String name;
        List<String> items = new ArrayList<>();
    }

    @Test
    public void stringCodecRoundTripsUnicodeJson() {
        String json = "{\"device_id\":\"a1\",\"lang\":\"中文 é\"}";
        String wire = StringCodec.encode(json);
        assertNotEquals(json, wire);
        assertEquals(json, StringCodec.decode(wire));
    }

    @Test
    public void preferenceStoreRoundTripsJson() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        Saved saved = new Saved();
        saved.name = "config";
        saved.items.add("x");
        prefs.put("config_key", prefs.getJsonHelper().toJson(saved));

        PreferenceHelper again = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        Saved read = again.getJsonHelper().fromJson(again.get("config_key", ""), Saved.class);
        assertEquals("config", read.name);
        assertEquals("x", read.items.get(0));
        assertEquals(0L, again.get("never_set", 0L));
    }

    @Test
    public void elapsedDaysRuleCountsWholeDays() {
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        assertTrue(TimeUtils.isOlderThanDays(0, 2));
        assertTrue(TimeUtils.isOlderThanDays(now - 2 * day - 60000, 2));
        assertFalse(TimeUtils.isOlderThanDays(now - 2 * day + 60000, 2));
        assertFalse(TimeUtils.isOlderThanDays(now + day, 0));
        assertEquals(2, TimeUtils.daysSince(now - 2 * day - 60000));
        assertEquals(49, TimeUtils.elapsedHours(now - 2 * day - 3600000 - 60000));
    }
}
