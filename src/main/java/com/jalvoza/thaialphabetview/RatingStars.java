/*
 * Decides when to ask the user to rate the app and shows a prompt in Thai or English. app_launched
 * counts calls and stores the first-call time in the "rate_app" preferences, and once the count
 * reaches three and three days have passed it opens showRateDialog with the same editor. Choosing
 * rate or decline stores a flag that makes later calls return at once; Later stores nothing, so
 * the prompt returns on the next call.
 */
package com.jalvoza.thaialphabetview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RatingStars {

    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String APP_PACKAGE_NAME = "com.jalvoza.thaialphabetview";
    private static final String APP_TITLE_ENG = "Thai alphabet";
    private  static final String APP_TITLE_THAI = "ฝึกอ่าน ก.ไก่";
    /**
     * Refreshed from the "config" preferences on each app_launched call; true, the default,
     * selects the Thai texts.
     */
    private static boolean CHECK_LANG = true;
    private static final String PREF_NAME = "config";
    private static final String SAVE_CONFIG = "dontshowagain";
    private static final String LANGUAGE_NAME = "Language";
    private static final int versionCode = BuildConfig.VERSION_CODE;
    private static final String versionName = BuildConfig.VERSION_NAME;

    static void app_launched(Context context) {

        //Check Save config
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        CHECK_LANG = preferences.getBoolean(LANGUAGE_NAME, true);

        // Rating state lives in its own "rate_app" file.
        SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        if (prefs.getBoolean(SAVE_CONFIG, false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        // Zero means nothing stored yet, so the first call records the current time in
        // milliseconds.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // DAYS_UNTIL_PROMPT × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an int; a
            // third call two days after the first does not prompt, but the first call past day
            // three does.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(context, editor);
            }
        }

        // Writes the count and first-launch time asynchronously, whether or not the dialog was
        // shown.
        editor.apply();
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {

        new Dialog(context);

        final String message, rateNow, later, noThanks, appName;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (CHECK_LANG) {
            message = "ถ้าคุณสนุกหรือชอบ แอปฝึกอ่าน ก.ไก่ โปรดให้กำลังใจ โดยการให้คะแนน  \n ขอบคุณสำหรับการสนับสนุน!";
            rateNow = "ให้คะแนน ตอนนี้";
            later = "ไว้ก่อน";
            noThanks = "ไม่ ขอบคุณ";
            appName = APP_TITLE_THAI;
        } else {
            message = "If you enjoy using " + APP_TITLE_ENG + ", please take a moment to rate it. Thanks for your support!";
            rateNow = "Rate Now";
            later = "Later";
            noThanks = "No, Thanks";
            appName = APP_TITLE_ENG;
        }

        // The title reads, for example, "Rate Thai alphabet" then " (V.3.6.44)" from BuildConfig's
        // name and code; setCancelable(false) means back and outside touches do not close it, so a
        // button must be chosen.
        builder.setMessage(message)
                .setTitle("Rate " + appName + "\n" + " (V." + versionName + "." + versionCode + ")")
                .setIcon(context.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(rateNow, (dialog, which) -> {
                    // The flag is committed before opening the store, so even when no store app
                    // exists and ActivityNotFoundException is ignored, future prompts stay off.
                    editor.putBoolean(SAVE_CONFIG, true);
                    editor.commit();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    dialog.dismiss();
                })
                .setNeutralButton(later, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(noThanks, (dialog, which) -> {
                    if (editor != null) {
                        editor.putBoolean(SAVE_CONFIG, true);
                        editor.commit();
                    }
                    dialog.dismiss();
                });

        // Show dialog
        AlertDialog alert = builder.create();
        alert.show();

    }
}
