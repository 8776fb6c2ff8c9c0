/*
 * Entry activity for launches from a notification or a shortcut. onCreate initializes the app,
 * refreshes the cached connectivity state and, when online, starts a ReferrerTask thread tagged
 * "notification" or "shortcut" and queues a StartupRunnable on ConfigHolder with mode 0 or 1. When
 * offline it shows a no-internet dialog instead. onResume dismisses any tracked dialog and checks
 * connectivity again; for a notification launch with config set, it stores a referrer, starts the
 * app's launcher activity and finishes. sendNotificationBroadcast aims an intent with
 * config.action at another package and launches it after config.delayMillis through DelayedLaunch.
 */
package com.gameanalytics.tools.view.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.SuperStartActivity;

import ga.tools.AppConfig;
import ga.tools.AppInitializer;
import ga.tools.BaseDialog;
import ga.tools.ConfigHolder;
import ga.tools.ConnectionUtil;
import ga.tools.DelayedLaunch;
import ga.tools.DialogStrings;
import ga.tools.ErrorDialog;
import ga.tools.PackageFlags;
import ga.tools.ReferrerTask;
import ga.tools.ResourceStrings;
import ga.tools.StartupRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MWActivity extends SuperStartActivity {
    /**
     * Always 0, and used in three roles: as query flags, as list index 0, and as a mode argument.
     */
    public static final int DEFAULT_FLAGS;
    /**
     * Not assigned within this class. onResume skips the relaunch while it is null, and a null
     * config in sendNotificationBroadcast raises an exception that is caught and logged.
     */
    public AppConfig config;
    public List items;
    public boolean fromNotification = false;
    /**
     * At most one dialog is tracked: both show methods return early while this is non-null, and
     * onResume clears it.
     */
    public BaseDialog dialog = null;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The value is written only when the stored notifReferrer is missing or empty, so the first
     * one generated persists. commit writes synchronously.
     */
    public static void saveNotifReferrer(final Context context) {
        AppInitializer.checkParameter(context, "context");
        final SharedPreferences preferences = context.getSharedPreferences("ToolsGameAnalytics", Context.MODE_PRIVATE);
        AppInitializer.checkExpression(preferences, "context.getSharedPrefere\u2026e, Activity.MODE_PRIVATE)");
        final SharedPreferences.Editor edit = preferences.edit();
        AppInitializer.checkExpression(edit, "preferences.edit()");
        if (TextUtils.isEmpty(preferences.getString("notifReferrer", ""))) {
            edit.putString("notifReferrer", "notif-" + UUID.randomUUID().toString()).commit();
        }
    }


    /**
     * Creates a new random referrer on each call, separate from the one saveNotifReferrer stores.
     * It uses mwActivity's PackageManager but this activity's config.
     */
    public final void sendNotificationBroadcast(final MWActivity mwActivity, final String targetPackage) {
        try {
            final String referrer = "notif-" + UUID.randomUUID().toString();
            final Intent intent = new Intent(this.config.action);
            intent.setPackage(targetPackage);
            intent.putExtra("notifReferrer", referrer);
            List<ResolveInfo> queryBroadcastReceivers = null;
            try {
                final PackageManager packageManager = mwActivity.getPackageManager();
                if (packageManager != null) {
                    // API 33 and above require the ResolveInfoFlags overload; older versions take
                    // the plain int flags.
                    if (Build.VERSION.SDK_INT >= 33) {
                        queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, PackageFlags.resolveInfoFlags());
                    }
                    else {
                        queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, DEFAULT_FLAGS);
                    }
                }
            }
            catch (Exception ex) {
                // A failed query counts as no receivers, so control takes the activity-class
                // branch.
                Log.e("MWActivity", ex.toString());
                queryBroadcastReceivers = null;
            }
            // The no-argument Handler binds to the calling thread's Looper and throws on a thread
            // without one; the outer catch then logs that.
            final Handler handler = new Handler();
            if (queryBroadcastReceivers != null && !queryBroadcastReceivers.isEmpty()) {
                // The first matching receiver is targeted, and DelayedLaunch gets mode 1.
                intent.setClassName(queryBroadcastReceivers.get(DEFAULT_FLAGS).activityInfo.packageName, queryBroadcastReceivers.get(DEFAULT_FLAGS).activityInfo.name);
                handler.postDelayed((Runnable)new DelayedLaunch(this, intent, 1), (long)this.config.delayMillis);
            }
            else {
                // With no receiver found, the intent is sent to the configured activity class in
                // package targetPackage instead, with mode 0.
                intent.setClassName(targetPackage, this.config.activityClass);
                handler.postDelayed((Runnable)new DelayedLaunch(this, intent, DEFAULT_FLAGS), (long)this.config.delayMillis);
            }
        }
        catch (Exception ex2) {
            Log.e("MWActivity", ex2.toString());
        }
    }

    /**
     * Message and button text come from the errorMessageDialog keys. ErrorDialog gets mode 1 here
     * and mode 0 in the no-internet case.
     */
    public final void showErrorDialog() {
        if (this.dialog != null) {
            return;
        }
        final HashMap texts = DialogStrings.texts;
        final String message = ResourceStrings.get("errorMessageDialogText");
        final String buttonText = ResourceStrings.get("errorMessageDialogButton");
        this.dialog = new ErrorDialog(this, this, message, buttonText, 1);
        this.dialog.show();
    }

    public final void showNoInternetDialog() {
        if (this.dialog != null) {
            return;
        }
        final HashMap texts = DialogStrings.texts;
        final String message = ResourceStrings.get("noInternetDialogText");
        final String buttonText = ResourceStrings.get("noInternetDialogButton");
        this.dialog = new ErrorDialog(this, this, message, buttonText, 0);
        this.dialog.show();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);

        try {
            ConnectionUtil.get((Context)this).getClass();
            try {
                // The cached connected flag is re-checked only while it is false; once true it is
                // never refreshed here.
                if (!ConnectionUtil.instance.connected) {
                    final ConnectionUtil instance = ConnectionUtil.instance;
                    instance.connected = instance.check();
                }
            }
            catch (Exception ex) {
                Log.e("ConnectionUtil", ex.toString());
            }
        }
        catch (Exception ex2) {
            Log.e("MWActivity", ex2.toString());
        }
        try {
            if (ConnectionUtil.isConnected((Context)this)) {

                final Bundle extras = this.getIntent().getExtras();
                // If the launch intent carries notificationJSON, the notification path is taken
                // and onResume later forwards to the launcher activity. Otherwise, also for an
                // intent without extras, it counts as a shortcut launch.
                if (extras != null && ((extras.getString("notificationJSON")) != null)) {
                    this.fromNotification = true;
                    new Thread((Runnable) new ReferrerTask(0, this, "notification")).start();
                    ConfigHolder.execute((Runnable) new StartupRunnable(this, 0));
                }
                else {
                    // A shortcut launch without a gameId extra reports 0, the same id the
                    // notification path uses.
                    final int gameId = this.getIntent().getIntExtra("gameId", DEFAULT_FLAGS);
                    new Thread((Runnable) new ReferrerTask(gameId, this, "shortcut")).start();
                    ConfigHolder.execute((Runnable) new StartupRunnable(this, 1));
                }

            } else {
                showNoInternetDialog();
            }
        } catch (Exception e) {
            Log.e("MWActivity", e.toString());
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing the field is required because showNoInternetDialog returns early while an old
        // dialog is still tracked.
        final Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
        // While offline the activity stays open behind the dialog and does not finish.
        if (!ConnectionUtil.isConnected((Context)this)) {
                this.showNoInternetDialog();
        }
        else if (this.fromNotification && this.config != null) {

                try {
                    saveNotifReferrer(this);
                    final PackageManager packageManager = this.getPackageManager();
                    final Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setPackage(this.getPackageName());
                    // Resolves this package's MAIN/LAUNCHER activity with flags 0. If nothing
                    // resolves, no activity is started, but the activity still finishes.
                    final ResolveInfo resolveActivity = packageManager.resolveActivity(intent, DEFAULT_FLAGS);
                    if (resolveActivity != null) {
                        final String name = resolveActivity.activityInfo.name;
                        intent.setComponent(new ComponentName(this.getPackageName(), name));
                        // FLAG_ACTIVITY_NEW_TASK starts the launcher activity as a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        StartActivity.startActivity((Context)this, intent);
                    }
                }
                catch (Exception ex) {
                    Log.e("MWActivity", ex.toString());
                }
            // Runs on every notification resume with config set, whether or not the launch
            // succeeded.
            this.finish();
        }
    }
}
