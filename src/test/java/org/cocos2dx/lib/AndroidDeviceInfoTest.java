/*
 * Robolectric tests of AndroidDeviceInfo, run against a started AppActivity that holds
 * READ_PHONE_STATE. They check the IDs read from Settings.Secure and TelephonyManager, the UUID
 * built from three IDs, and the facts taken from Build. Device model and version are read from a
 * build.prop under the system root, which each test writes for itself and which is deleted after
 * every test, so no test sees another's file.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Bridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidDeviceInfoTest {

    /**
     * No file is here at the start of a test: removeBuildProp deletes it after each one, and
     * deleteDeviceModelAndVersion counts on that to see the IOException case.
     */
    private static final File BUILD_PROP = new File(Environment.getRootDirectory(), "build.prop");

    private AppActivity activity;

    @Before
    public void startApp() {
        activity = Bridge.start();
        // TelephonyManager's device ID and SIM serial calls need this permission, so without it
        // the telephony assertions below could not pass.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void removeBuildProp() {
        // delete just returns false when the test wrote no file; the result is ignored.
        BUILD_PROP.delete();
    }

    /**
     * Overwrites the whole file with the lines joined by newlines, with no trailing newline, so
     * each call replaces what an earlier call wrote. mkdirs is needed because the system directory
     * may not exist yet.
     */
    private static void writeBuildProp(String... lines) throws IOException {
        BUILD_PROP.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(BUILD_PROP)) {
            writer.write(String.join("\n", lines));
        }
    }

    @Test
    public void idsComeFromSettingsAndTelephony() {
        // Before any value is set, the ID getters and mSerial give the four-letter string "null",
        // while getIMEI gives a real Java null.
        assertEquals("null", AndroidDeviceInfo.getAndroidID());
        assertEquals("null", AndroidDeviceInfo.getAndroidID2());
        assertEquals("null", AndroidDeviceInfo.mSerial);
        assertNull(AndroidDeviceInfo.getIMEI(activity));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSimSerialNumber("89860000000000000001");
        assertEquals("a1b2c3", AndroidDeviceInfo.getAndroidID());
        assertEquals("860000000000001", AndroidDeviceInfo.getAndroidID2());
        // mSerial is a plain field, so it holds the new SIM serial here only because getAndroidID
        // or getAndroidID2 rewrites it. Reading it before those calls would still see "null", so
        // keep this order.
        assertEquals("89860000000000000001", AndroidDeviceInfo.mSerial);
        assertEquals("860000000000001", AndroidDeviceInfo.getIMEI(activity));

        // This context gives null for every system service, so getIMEI must cope with a missing
        // TelephonyManager and return null rather than throw.
        ContextWrapper noTelephony = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        assertNull(AndroidDeviceInfo.getIMEI(noTelephony));
    }

    @Test
    public void uuidIsBuiltFromTheThreeIdsHashes() {
        // Same inputs give the same string: nothing random goes into the UUID.
        assertEquals(AndroidDeviceInfo.getUUIDAndroidID("860000000000001", "a1b2c3", "8986"),
                AndroidDeviceInfo.getUUIDAndroidID("860000000000001", "a1b2c3", "8986"));
        // One-character strings hash to their char code, so "a", "b" and "c" give 0x61, 0x62 and
        // 0x63. The first argument shows in the third group, the second in the high 32 bits of the
        // last 64, and the third in the low 32.
        assertEquals("00000000-0000-0061-0000-006200000063", AndroidDeviceInfo.getUUIDAndroidID("a", "b", "c"));
        // "8986000000" hashes to a negative int, 0xa9c3587f; the androidId part must stay.
        assertEquals("00000000-0000-0061-0000-0062a9c3587f", AndroidDeviceInfo.getUUIDAndroidID("a", "b", "8986000000"));
    }

    @Test
    public void phoneFactsComeFromBuild() {
        // The producer is Build.BRAND, not Build.MANUFACTURER.
        assertEquals(Build.BRAND, AndroidDeviceInfo.getPhoneProducer());
        assertEquals(Build.MODEL, AndroidDeviceInfo.getPhoneModel());
        assertEquals(Build.VERSION.RELEASE, AndroidDeviceInfo.getSystemVersion());
    }

    @Test
    public void deviceModelAndVersionComeFromBuildProp() throws IOException {
        // With no build.prop, both readers throw IOException instead of returning a default.
        assertThrows(IOException.class, AndroidDeviceInfo::getDeviceModel);
        assertThrows(IOException.class, AndroidDeviceInfo::getDeviceVersion);

        // The model is the value after "ro.product.model=". The version is the EMUI value without
        // its "EMUI " prefix.
        writeBuildProp("ro.product.model=ELE-AL00", "ro.build.version.emui=EMUI 9.1.0");
        assertEquals("ELE-AL00", AndroidDeviceInfo.getDeviceModel());
        assertEquals("9.1.0", AndroidDeviceInfo.getDeviceVersion());

        // A file with no ro.product.model line gives a null model. "EMUI 9.1.12" comes back as
        // 9.1.1, so only one digit is kept after the second dot, while 212 shows a two-digit first
        // part survives. EMUI also wins over incremental here.
        writeBuildProp("ro.build.version.incremental=10.0", "ro.build.version.emui=EMUI 9.1.12");
        assertNull(AndroidDeviceInfo.getDeviceModel());
        assertEquals("9.1.1", AndroidDeviceInfo.getDeviceVersion());

        writeBuildProp("ro.build.version.emui=EMUI 10.1.0");
        assertEquals("10.1.0", AndroidDeviceInfo.getDeviceVersion());

        // Without an EMUI line, ro.build.version.release is used, again ahead of incremental.
        writeBuildProp("ro.build.version.incremental=10.0", "ro.build.version.release=10");
        assertEquals("10", AndroidDeviceInfo.getDeviceVersion());

        // With neither key present, the version is the string "null".
        writeBuildProp("ro.build.display.id=QKQ1");
        assertEquals("null", AndroidDeviceInfo.getDeviceVersion());
    }

    @Test
    public void screenWithoutCutoutHasNoNotch() throws IOException {
        // The test's default display reports no notch.
        assertFalse(AndroidDeviceInfo.hasNotchScreen());
    }
}
