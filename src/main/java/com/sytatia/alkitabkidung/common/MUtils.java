/*
 * Static helpers used across the app: paths in the app's private files folder, dp and sp
 * conversion, tinted drawables, reading a JSON error message, version and package checks,
 * Indonesian number and word formatting, a blocking URL probe, photo orientation and downscaling,
 * and salted password hashing. The class has only static members, and its one mutable value is the
 * HTTP client that isUrlAvailable builds once through getProbeClient and then reuses. Both
 * getDrawableTint overloads end in getDrawableTintColor. rotateBitmap and then getScaledDownBitmap
 * can be applied in turn to bring a photo upright and within a size limit.
 */
package com.sytatia.alkitabkidung.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.exifinterface.media.ExifInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class MUtils {

    /**
     * Opaque ARGB tints that getDrawableTint uses when no explicit colour is given: the dark one
     * for mode 0 and the white one for any other mode value.
     */
    private static final int TINT_LIGHT_MODE = 0xFF333333;
    private static final int TINT_DARK_MODE = 0xFFFFFFFF;

    /**
     * Built on the first probe and reused by every later isUrlAvailable call; it is read and
     * written only inside the synchronized getProbeClient.
     */
    private static OkHttpClient probeClient;

    private MUtils() {
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to
        // Log.d.
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Every app file lives in getFilesDir(); the name may hold sub folders ("kj/main.txt").
     */
    public static String getFile(Context ctx, String name) {
        // This only builds the path: neither the file nor any sub folder named in it is created,
        // and the path comes back whether or not the file exists.
        return new File(ctx.getFilesDir(), name).getPath();
    }

    /**
     * sp to px without the user's font scale, for setTextSize(COMPLEX_UNIT_PX, ...).
     */
    public static float spToPxUnscaled(Context ctx, int sp) {
        // COMPLEX_UNIT_DIP applies only the display density and leaves out the font scale that
        // COMPLEX_UNIT_SP would add, so at density 2.0, 14 sp gives 28 px at any user font size.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, ctx.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context ctx, int dp) {
        // The result is rounded to a whole pixel: 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics()));
    }

    /**
     * Tints by theme mode: dark icons for mode 0 (light), white otherwise.
     */
    public static Drawable getDrawableTint(Context ctx, int res, int mode) {
        return getDrawableTint(ctx, res, 0, mode);
    }

    /**
     * tintColor 0 means "by mode", as in {@link #getDrawableTint(Context, int, int)}.
     */
    public static Drawable getDrawableTint(Context ctx, int res, int tintColor, int mode) {
        // An explicit colour wins over the mode. Because 0 is the marker, fully transparent black
        // can't be requested here and falls back to the mode colour.
        int color = tintColor != 0 ? tintColor : (mode == 0 ? TINT_LIGHT_MODE : TINT_DARK_MODE);
        return getDrawableTintColor(ctx, res, color);
    }

    public static Drawable getDrawableTintColor(Context ctx, int res, int color) {
        Drawable d = ContextCompat.getDrawable(ctx, res);
        // When the resource resolves to no drawable, the caller gets null and no tint is
        // attempted.
        if (d == null) return null;
        // mutate() gives this drawable its own state, so the tint doesn't spread to other
        // drawables loaded from the same resource; wrap lets DrawableCompat tint it on every API
        // level.
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, color);
        // SRC_IN keeps the icon's alpha shape and fills it with the single tint colour.
        DrawableCompat.setTintMode(d, PorterDuff.Mode.SRC_IN);
        return d;
    }

    /**
     * The "message" of a JSON error body, or null when there is none.
     */
    public static String parseErrorMessage(String errorBody) {
        // A null, empty or whitespace-only body returns before any parsing.
        if (errorBody == null || errorBody.trim().isEmpty()) return null;
        // Malformed JSON makes the parser throw into the catch below, so an unreadable body ends
        // as null rather than as an exception.
        try {
            JsonElement el = JsonParser.parseString(errorBody);
            if (el.isJsonObject()) {
                JsonObject o = el.getAsJsonObject();
                // Only a primitive counts: a numeric message comes back as its text, while an
                // object, an array or a JSON null falls through to null.
                if (o.has("message") && o.get("message").isJsonPrimitive()) {
                    return o.get("message").getAsString();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The versionCode as text (callers parse it with Integer.parseInt).
     */
    public static String getAppVersion(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // From Android P on, getLongVersionCode also carries the high version-code bits; older
            // releases have only the int versionCode.
            long code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            return String.valueOf(code);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found gives "0", which still parses as an integer.
            return "0";
        }
    }

    /**
     * Upper-cases the first letter of each word.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : c);
            // A character is upper-cased only at the start of the text or right after whitespace,
            // and every other character keeps its case: "kitab KEJADIAN" becomes "Kitab KEJADIAN",
            // and "a-b c" becomes "A-b C".
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    public static Locale getIDLocal() {
        // Indonesian locale, whose comma decimal separator convertNumber relies on.
        return Locale.forLanguageTag("id-ID");
    }

    public static boolean available(Context ctx, String pkg) {
        try {
            // NameNotFoundException here means the package is not installed, and it maps to false.
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Blocking HEAD probe (GET when HEAD is refused); true on a 2xx answer. Call off the main
     * thread.
     */
    public static boolean isUrlAvailable(String url) {
        try {
            OkHttpClient client = getProbeClient();
            // try-with-resources closes each response, which releases its connection back to the
            // client.
            try (Response r = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
                if (r.isSuccessful()) return true;
                // 405 (method not allowed) is the only refusal that gets a GET retry; any other
                // non-2xx code is final.
                if (r.code() != 405) return false;
            }
            try (Response r = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                return r.isSuccessful();
            }
        } catch (Exception e) {
            // Malformed URLs, timeouts and network errors are all logged and reported as
            // unavailable.
            debug("MUtils", "isUrlAvailable " + url + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * synchronized so that probes running at the same time on different threads can't each build a
     * client; the 10-second connect and read limits bound how long one probe blocks.
     */
    private static synchronized OkHttpClient getProbeClient() {
        if (probeClient == null) {
            probeClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return probeClient;
    }

    /**
     * Turns an EXIF orientation into the matrix that brings the picture upright.
     * ORIENTATION_NORMAL, UNDEFINED and any unknown value return the same bitmap object.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                // postScale after setRotate mirrors the image that has already been turned, so the
                // flip is applied after the rotation.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // A new filtered bitmap is returned; the 90° and 270° cases swap the sides, so 1000×600
        // becomes 600×1000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales so the longer side is at most maxPx, keeping the aspect ratio.
     */
    public static Bitmap getScaledDownBitmap(Bitmap bitmap, int maxPx, boolean filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // When the bitmap is already small enough, the same object is returned, not a copy.
        if (width <= maxPx && height <= maxPx) return bitmap;
        float ratio = (float) width / height;
        int newWidth = ratio >= 1 ? maxPx : Math.round(maxPx * ratio);
        // The longer side becomes maxPx and the other side follows the ratio. For 600×1000 with
        // maxPx 800 the ratio is 0.6, so the width is round(800×0.6) = 480 and the height is 800.
        int newHeight = ratio >= 1 ? Math.round(maxPx / ratio) : maxPx;
        // Math.max keeps each side at least 1 px: a 4000×2 bitmap at maxPx 800 would otherwise
        // round its height to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), filter);
    }

    /**
     * Short Indonesian count: 950 → "950", 1200 → "1,2rb", 3500000 → "3,5jt".
     */
    public static String convertNumber(int number) {
        // "#.#" keeps at most one decimal and drops a trailing zero, so 2000 gives "2rb" and
        // 1_500_000 gives "1,5jt". Anything below 1000, negatives included, is returned as the
        // plain number.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(getIDLocal()));
        if (number >= 1_000_000) return df.format(number / 1_000_000d) + "jt";
        if (number >= 1_000) return df.format(number / 1_000d) + "rb";
        return String.valueOf(number);
    }

    /**
     * A salted PBKDF2 hash of a password as "salt:hash" (Base64), so that no clear password is
     * kept on the device; null if the platform lacks the algorithm.
     */
    public static String hashPassword(String password) {
        byte[] salt = new byte[16];
        // A fresh random salt on each call means the same password hashes to a different string
        // every time, so a check has to reuse the stored salt.
        new SecureRandom().nextBytes(salt);
        try {
            // 10000 rounds of HMAC-SHA1 give a 160-bit (20-byte) key. The password must not be
            // null, because toCharArray would throw.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 160)).getEncoded();
            // NO_WRAP keeps both parts on one line: 24 Base64 characters of salt, a colon, then 28
            // characters of hash.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
