/*
 * Collects device identity and screen details for a game host: identifiers from secure settings
 * and the telephony service, brand, model and OS version from Build and /system/build.prop, and
 * whether the display has a notch. Each getter stores its result in a public static field as well
 * as returning it, so those fields hold whatever the last call produced. The activity stored by
 * init is used by the ID and notch methods, so init must run before them. The notch check uses the
 * platform cutout API on Android P and later, and vendor probes before that.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidDeviceInfo {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final int VIVO_NOTCH = 0x00000020;
    private static final int VIVO_FILLET = 0x00000008;

    // ===========================================================
    // Fields
    // ===========================================================

    public static String mSerial;
    public static String SDKVersion;
    public static String systemVersion;
    public static String phoneModel;
    public static String phoneProducer;
    public static String versionName;
    public static String deviceID;
    public static String IMEI;
    public static String androidID;
    public static String androidUuidID;
    /**
     * Set only by init; getAndroidID, getAndroidID2 and hasNotchScreen dereference it and throw
     * NullPointerException if init has not run.
     */
    public static Activity context;

    // ===========================================================
    // Methods
    // ===========================================================


    public static void init(Activity ac) {
        context = ac;
    }

    public static String getAndroidID() {
        // The empty-string prefix turns a null setting into the four-letter text "null" rather
        // than a null result.
        androidID = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidID;
    }

    public static String getAndroidID2() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both values get the same empty-string prefix, so a missing device ID or SIM serial is
        // stored as "null"; mSerial is filled as a side effect and not returned.
        deviceID = "" + telephonyManager.getDeviceId();
        mSerial = "" + telephonyManager.getSimSerialNumber();
        return deviceID;
    }

    // 得到全局唯一UUID
    public static String getUUIDAndroidID(String tmDevice, String androidId, String serial) {
        // The high 64 bits are tmDevice's hash sign-extended to a long; the low 64 bits hold
        // androidId's hash in the upper half and serial's hash in the lower half. The mask stops a
        // negative serial hash from spreading over the androidId bits: a hash of -1 becomes
        // 0x00000000FFFFFFFF, not all ones. A null argument throws NullPointerException from
        // hashCode.
        UUID deviceUuid = new UUID(tmDevice.hashCode(), ((long) androidId.hashCode() << 32) | (serial.hashCode() & 0xffffffffL));
        androidUuidID = deviceUuid.toString();
        return androidUuidID;
    }

    // 得到IMEI
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Returned as is, so unlike getAndroidID2 a missing ID comes back as null; the
            // parameter shadows the static context field here.
            IMEI = tm.getDeviceId();
            return IMEI;
        }
        return null;
    }

    // 得到手机商
    public static String getPhoneProducer() {
        phoneProducer = Build.BRAND;
        return phoneProducer;
    }

    // 得到手机型号
    public static String getPhoneModel() {
        phoneModel = Build.MODEL;
        return phoneModel;
    }

    // 得到手机系统版本
    public static String getSystemVersion() {
        systemVersion = Build.VERSION.RELEASE;
        return systemVersion;
    }
    public static String getDeviceModel() throws IOException {
        String[] pro = {
                "ro.build.version.incremental",
                "ro.build.version.emui",
                "ro.vivo.os.version",
                "ro.build.version.opporom",
                "ro.build.sense.version",
                "ro.rom.version",
                "ro.build.display.id",
                "ro.modversion",

        };
        Properties prop = new Properties();
        // The root directory is /system, so this reads /system/build.prop; if the file cannot be
        // opened, IOException goes to the caller.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(in);
        }
        // Whichever vendor key is present, and also when none is, the result is the
        // ro.product.model entry, or null when build.prop lacks it.
        for (int i = 0; i < pro.length; i++) {
            if (prop.getProperty(pro[i]) != null) {
                return prop.getProperty("ro.product.model");

            }
        }
        return prop.getProperty("ro.product.model");
    }
    public static String getDeviceVersion() throws IOException {
        String[] pro = {
                "ro.build.version.incremental",
                "ro.build.version.emui",
                "ro.vivo.os.version",
                "ro.build.version.opporom",
                "ro.build.sense.version",
                "ro.rom.version",
                "ro.build.display.id",
                "ro.modversion",

        };
        Properties prop = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(in);
        }
        // Captures a dotted version that follows a character that is neither a dot nor a digit;
        // the third part keeps one digit, so "EMUI 9.1.0" gives "9.1.0" and "EMUI 9.1.12" gives "9.1.1".
        Pattern p = Pattern.compile(".*[^\\.\\d](\\d+\\.\\d+\\.\\d).*");
        for (int i = 0; i < pro.length; i++) {
            String value = prop.getProperty(pro[i]);
            if (value != null) {
                Matcher matcher = p.matcher(value);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        // Concatenating "" makes a missing release entry come back as the text "null" instead of
        // null.
        return prop.getProperty("ro.build.version.release") + "";


    }

    /**
     * Before Android P the checks short-circuit in this order: Xiaomi's ro.miui.notch equal to 1,
     * Huawei, OPPO, Vivo, and last a status bar at least 80 pixels tall.
     */
    public static boolean hasNotchScreen() throws IOException {
        //系统版本 >= 28 使用原生api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Reads the root window insets of the stored activity's decor view, so that view must
            // already be attached to a window when this runs.
            return hasNotchAtAndroidP(context);
        }
        //系统版本 < 28 使用厂商和状态栏高度判断
        return getInt("ro.miui.notch", context) == 1 || hasNotchAtHuawei(context) || hasNotchAtOPPO(context)
                || hasNotchAtVivo(context) || getBarHeight(context) >= 80;
    }
    private static boolean hasNotchAtAndroidP(Activity context) {
        return context.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
    }
    private static int getBarHeight(Activity context) {
        int barHeight = 0;
        // Looks up the framework status_bar_height dimension by name; an identifier of 0 means it
        // was not found, and the height stays 0 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            barHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return barHeight;
    }

    private static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    private static int getInt(String key, Activity context) {
        int result = 0;
        // The reflection runs only when Build.MANUFACTURER is exactly "Xiaomi"; on other makers,
        // or when any reflective step fails, the result stays 0, which hasNotchScreen treats as no
        // notch.
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");

                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = key;
                params[1] = 0;
                // getInt is static, so the Class object passed as the receiver is ignored; the 0
                // in params is the default returned when the key is unset.
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Catching Throwable means a missing vendor class, a missing method or a failed call
            // all leave ret false; the Vivo probe below does the same.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (Throwable e) {

        }
        return ret;
    }

    private static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


}
