/*
 * Shows a shortcut landing page for one game, or forwards straight to that game, based on the
 * launch intent and the shared config. onCreate fills the public fields from one of three intent
 * sources, shows a spinning loader, and then reads ConfigHolder.config. If the config is missing,
 * an error dialog shows; if the game is HTML and should be played, it starts the game activity and
 * finishes. Otherwise it may post a pending shortcut action and, unless playDirectly is set,
 * builds a scrollable page with the game icon, a points bar and rows of favorite and recent games.
 * onResume closes a playDirectly native page once the game is installed, and Back ends the whole
 * task.
 */
package com.gameanalytics.tools.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.SuperStartActivity;
import com.buongiorno.wrapper.util.Utils;

import de.torvivex.crosswordandroid.R;

import ga.tools.FavoritesStore;
import ga.tools.HtmlGameIntentBuilder;
import ga.tools.DelayedPendingAction;
import ga.tools.DimensionHelper;
import ga.tools.GameClickListener;
import ga.tools.ButtonClickListener;
import ga.tools.NativeInstallHelper;
import ga.tools.NativeInstallTracker;
import ga.tools.RecentGame;
import ga.tools.PageViewTracker;
import ga.tools.ShortcutRegistry;
import ga.tools.AppInitializer;
import ga.tools.RecentGamesCache;
import ga.tools.PendingShortcut;
import ga.tools.DialogStrings;
import ga.tools.HtmlCompat;
import ga.tools.GameHtmlExtra;
import ga.tools.ShortcutPageData;
import ga.tools.ThemeColors;
import ga.tools.ErrorDialog;
import ga.tools.ShortcutPageDataSource;
import ga.tools.PreferencesStore;
import ga.tools.AppConfig;
import ga.tools.ResourceStrings;
import ga.tools.CircleImageView;
import ga.tools.ConfigHolder;
import ga.tools.StyledTextView;
import ga.tools.ScalableImageView;
import ga.tools.RemoteImageView;
import ga.tools.PointsLayout;
import ga.tools.FavoriteGame;
import ga.tools.DelayedTask;
import ga.tools.PlatformConstants;
import ga.tools.InstallDialog;
import ga.tools.NativeGameExtra;
import ga.tools.PercentageLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listeners, dialogs and delayed tasks created here all receive this activity, and the public
 * fields are filled in onCreate before any of them is built.
 */
public class ShortcutActivity extends SuperStartActivity {
    public static final int DEFAULT_STATE;
    /**
     * Copied from ConfigHolder.config in onCreate. It stays null if the intent is null, and then
     * onResume does nothing.
     */
    public AppConfig appConfig = null;
    public String gameImage;
    public String gameName;
    /**
     * Stays "" when a gameNative or gameHtml extra exists but its parcel is null. Such a page is
     * then never forwarded, because forwarding needs "html", and it is not treated as native
     * either.
     */
    public String gameType = "";
    public String gameUrl;
    /**
     * Used to drop the current game from the favorite and recent rows, so those rows list only
     * other games.
     */
    public int gameId;
    public String partner;
    public String origin;
    /**
     * Taken from the intent, defaulting to 10000 ms, and passed on to the HTML game intent.
     */
    public int dialogDelayMillis;
    public ImageView loadingSpinner;
    /**
     * A color followed by four numbers. The loose-extras path restores this default when its extra
     * is null or empty; the gameHtml path takes getPaddings() as it is.
     */
    public String paddings = "#000000,0,0,0,0";
    public String orientation;
    public LinearLayout pageLayout;
    public ShortcutPageData shortcutPageData;
    public FrameLayout rootLayout;
    /**
     * Set only on the gameNative path; it feeds both the install dialog and the installer.
     */
    public NativeGameExtra nativeGame = null;
    /**
     * Created only for a non-null native parcel. onResume asks it whether the game is installed.
     */
    public NativeInstallHelper nativeInstaller = null;
    /**
     * Once set it is never cleared here, so showErrorDialog opens at most one dialog per activity
     * instance.
     */
    public ErrorDialog errorDialog = null;
    public boolean destroyOnPause;
    /**
     * Defaults to true and is forwarded unchanged to the HTML game intent.
     */
    public boolean askForShortcut;
    /**
     * On HTML paths this comes from the intent, defaulting to true; on the native path it is
     * forced to false. onCreate later ORs it with the config's playDirectly flag.
     */
    public boolean shouldPlay;
    /**
     * Defaults to 20 when the intent lacks the extra; it is only forwarded to the game intent.
     */
    public int sideMenuHandleVerticalPosition;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Builds a sideways-scrolling row with one column per favorite: a 28dp icon over the name.
     * Native entries get a download badge over their icon. An empty list yields an empty,
     * scrollable row.
     */
    public final HorizontalScrollView createFavoriteGamesRow(List<FavoriteGame> list) {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row height is fixed, so each column gets dp(38) in total: the icon, 1dp of margin
        // and the text share this height.
        int rowHeight = DimensionHelper.getInstance(this).dp(38.0f);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight);
        rowParams.setMargins(0, DimensionHelper.getInstance(this).dp(5.0f), 0, 0);
        rowLayout.setLayoutParams(rowParams);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            RemoteImageView remoteImageView = new RemoteImageView(this);
            remoteImageView.loadUrl(list.get(i).imageUrl);
            // The listener gets the whole list plus index i so it can resolve the tapped entry.
            // The last argument is 0 here and 1 in createRecentGamesRow.
            itemLayout.setOnClickListener(new GameClickListener(this, list, i, 0));
            int iconWidth = DimensionHelper.getInstance(this).dp(28.0f);
            int iconHeight = DimensionHelper.getInstance(this).dp(28.0f);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            // The same margin on both sides separates neighbouring icons by twice that amount.
            iconParams.setMargins(DimensionHelper.getInstance(this).widthPercent(2.0f), 0, DimensionHelper.getInstance(this).widthPercent(2.0f), 0);
            remoteImageView.setLayoutParams(iconParams);
            if (list.get(i).type.equals("native")) {
                // Native games get a download badge over the icon
                int width = iconParams.width;
                int height = iconParams.height;
                // The icon moves into a RelativeLayout, so it needs RelativeLayout params of the
                // same size in place of the LinearLayout ones.
                RelativeLayout.LayoutParams centeredParams = new RelativeLayout.LayoutParams(width, height);
                // CENTER_IN_PARENT centers the icon inside the badge container.
                centeredParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                remoteImageView.setLayoutParams(centeredParams);
                remoteImageView.loadUrl(list.get(i).imageUrl);
                RelativeLayout relativeLayout = new RelativeLayout(this);
                // The container takes over the original LinearLayout params, margins included, so
                // it fills the slot the bare icon would have used.
                relativeLayout.setLayoutParams(iconParams);
                ScalableImageView downloadBadge = new ScalableImageView(this);
                downloadBadge.setImageResource(R.drawable.ing_wrapper_native_app_download);
                relativeLayout.addView(remoteImageView);
                double containerWidth = iconParams.width;
                // The badge is 20% of the icon in each direction. For a 56px icon that is 56 × 0.2
                // = 11.2, cast down to 11px.
                double badgeWidth = containerWidth * 0.2d;
                double containerHeight = iconParams.height;
                double badgeHeight = containerHeight * 0.2d;
                RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams((int) badgeWidth, (int) badgeHeight);
                double marginBaseWidth = iconParams.width;
                double marginBaseHeight = iconParams.height;
                // The badge is offset 75% of the width from the left and 5% of the height from the
                // top. For a 56px icon that is 42px and 2px, so it ends at 53px, inside the
                // top-right corner.
                badgeParams.setMargins((int) (marginBaseWidth * 0.75d), (int) (marginBaseHeight * 0.05d), 0, 0);
                downloadBadge.setLayoutParams(badgeParams);
                relativeLayout.addView(downloadBadge);
                itemLayout.addView(relativeLayout);
            } else {
                itemLayout.addView(remoteImageView);
            }
            StyledTextView styledTextView = new StyledTextView(this);
            styledTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textParams.setMargins(0, DimensionHelper.getInstance(this).dp(1.0f), 0, 0);
            styledTextView.setLayoutParams(textParams);
            styledTextView.setText(list.get(i).name);
            // Long names wrap to at most two lines, and any overflow ends with an ellipsis.
            styledTextView.setMaxLines(2);
            styledTextView.setEllipsize(TextUtils.TruncateAt.END);
            styledTextView.setTextSize(14);
            HashMap colors = ThemeColors.colors;
            // The name color is looked up by the key "mildBlack"; the recent row and section
            // titles use the same key.
            styledTextView.setTextColor(ResourceStrings.getColor("mildBlack"));
            itemLayout.addView(styledTextView);
            rowLayout.addView(itemLayout);
        }
        // Wrapping the row lets a list wider than the screen scroll sideways, with the scrollbar
        // hidden.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        horizontalScrollView.addView(rowLayout);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        return horizontalScrollView;
    }

    /**
     * Same layout as createFavoriteGamesRow, but with no native badge and with listener tag 1, so
     * the two rows' taps can be told apart.
     */
    public final HorizontalScrollView createRecentGamesRow(List<RecentGame> list) {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimensionHelper.getInstance(this).dp(38.0f));
        rowParams.setMargins(0, DimensionHelper.getInstance(this).dp(5.0f), 0, 0);
        rowLayout.setLayoutParams(rowParams);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            RemoteImageView remoteImageView = new RemoteImageView(this);
            remoteImageView.loadUrl(list.get(i).imageUrl);
            itemLayout.setOnClickListener(new GameClickListener(this, list, i, 1));
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DimensionHelper.getInstance(this).dp(28.0f), DimensionHelper.getInstance(this).dp(28.0f));
            iconParams.setMargins(DimensionHelper.getInstance(this).widthPercent(2.0f), 0, DimensionHelper.getInstance(this).widthPercent(2.0f), 0);
            remoteImageView.setLayoutParams(iconParams);
            itemLayout.addView(remoteImageView);
            StyledTextView styledTextView = new StyledTextView(this);
            styledTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textParams.setMargins(0, DimensionHelper.getInstance(this).dp(1.0f), 0, 0);
            styledTextView.setLayoutParams(textParams);
            styledTextView.setText(list.get(i).name);
            styledTextView.setMaxLines(2);
            styledTextView.setEllipsize(TextUtils.TruncateAt.END);
            styledTextView.setTextSize(14);
            HashMap colors = ThemeColors.colors;
            styledTextView.setTextColor(ResourceStrings.getColor("mildBlack"));
            itemLayout.addView(styledTextView);
            rowLayout.addView(itemLayout);
        }
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        horizontalScrollView.addView(rowLayout);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        return horizontalScrollView;
    }

    /**
     * Repeat calls are ignored once a dialog exists. The dialog gets this activity twice, once as
     * context and once as a second argument, plus the looked-up message, button text and the value
     * 2.
     */
    public final void showErrorDialog() {
        if (this.errorDialog != null) {
            return;
        }
        HashMap strings = DialogStrings.strings;
        String message = ResourceStrings.getString("errorMessageDialogText");
        String buttonText = ResourceStrings.getString("errorMessageDialogButton");
        ErrorDialog errorDialog = new ErrorDialog(this, this, message, buttonText, 2);
        this.errorDialog = errorDialog;
        errorDialog.show();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the intent is read, so it happens even when the intent is null.
        AppInitializer.init(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // With no intent, onCreate returns before any content view is set, so the activity stays
        // blank.
        if (intent == null) {
            return;
        }
        this.origin = intent.getStringExtra("origin");
        // Each of these extras has a default, so a missing extra never fails here.
        this.sideMenuHandleVerticalPosition = intent.getIntExtra("sideMenuHandleVerticalPosition", 20);
        this.dialogDelayMillis = intent.getIntExtra("shortcutDialogDelayMillis", 10000);
        this.destroyOnPause = intent.getBooleanExtra("destroyOnPause", false);
        this.askForShortcut = intent.getBooleanExtra("askForShortcut", true);
        // The sources are checked in this order: the gameNative parcel, then the gameHtml parcel,
        // then loose string and int extras. Only the first one present is used.
        if (intent.hasExtra("gameNative")) {
            this.nativeGame = (NativeGameExtra) intent.getParcelableExtra("gameNative");
            NativeGameExtra nativeGameExtra = this.nativeGame;
            if (nativeGameExtra != null) {
                this.gameUrl = nativeGameExtra.url;
                this.gameImage = nativeGameExtra.imageUrl;
                this.gameId = nativeGameExtra.id;
                this.partner = nativeGameExtra.partner;
                this.gameName = nativeGameExtra.name;
                this.gameType = "native";
                // Native games never auto-play through this flag; only the config's playDirectly
                // can set it later, and even then the forward applies only to HTML games.
                this.shouldPlay = false;
                this.nativeInstaller = new NativeInstallHelper(this, this.gameUrl, nativeGameExtra.packageName, nativeGameExtra.downloadUrl, this.gameName, this.partner, this.origin, this.gameId, 0);
                // The install dialog opens right away, before the content view exists, and only
                // when the package is not already installed.
                if (!this.nativeInstaller.isInstalled()) {
                    HashMap strings = DialogStrings.strings;
                    String title = ResourceStrings.getString("installDialogTitle");
                    NativeGameExtra dialogGame = this.nativeGame;
                    String name = dialogGame.name;
                    String imageUrl = dialogGame.imageUrl;
                    String description = dialogGame.description;
                    String size = dialogGame.size;
                    String installText = ResourceStrings.getString("installBtnText");
                    String bigFileText = ResourceStrings.getString("downloadBigFileDialogText");
                    String bigFileButtonText = ResourceStrings.getString("downloadBigFileDialogButtonText");
                    new InstallDialog(this, this, title, name, imageUrl, description, size, installText, bigFileText, bigFileButtonText, dialogGame, this.origin).show();
                }
            }
        } else if (intent.hasExtra("gameHtml")) {
            GameHtmlExtra gameHtmlExtra = (GameHtmlExtra) intent.getParcelableExtra("gameHtml");
            if (gameHtmlExtra != null) {
                this.gameUrl = gameHtmlExtra.url;
                this.gameImage = gameHtmlExtra.imageUrl;
                this.gameId = gameHtmlExtra.id;
                this.paddings = gameHtmlExtra.getPaddings();
                this.partner = gameHtmlExtra.partner;
                this.gameName = gameHtmlExtra.name;
                this.orientation = gameHtmlExtra.orientation;
                // Unlike the native path, an HTML game plays by default unless the intent sends
                // false.
                this.shouldPlay = intent.getBooleanExtra("shouldPlay", true);
                this.gameType = "html";
            }
        } else {
            this.gameUrl = intent.getStringExtra("url");
            this.gameImage = intent.getStringExtra("gameImage");
            this.orientation = intent.getStringExtra("orientation");
            String paddingsExtra = intent.getStringExtra("paddings");
            this.paddings = paddingsExtra;
            // A null or empty extra restores the default, so paddings is never empty on this path.
            if (TextUtils.isEmpty(paddingsExtra)) {
                this.paddings = "#000000,0,0,0,0";
            }
            this.gameId = intent.getIntExtra("gameId", 0);
            this.partner = intent.getStringExtra("partner");
            this.gameName = intent.getStringExtra("gameName");
            this.shouldPlay = intent.getBooleanExtra("shouldPlay", true);
            this.gameType = "html";
        }
        // The root frame fills the screen. It holds the spinner first and, later, the scrolling
        // page on top of it.
        this.rootLayout = new FrameLayout(this);
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(this.rootLayout);
        this.loadingSpinner = new ImageView(this);
        // Both sides use the same widthPercent(25) value, so the spinner is square, and
        // Gravity.CENTER places it in the middle of the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensionHelper.getInstance(this).widthPercent(25.0f), DimensionHelper.getInstance(this).widthPercent(25.0f));
        layoutParams.gravity = Gravity.CENTER;
        this.loadingSpinner.setLayoutParams(layoutParams);
        this.loadingSpinner.setImageResource(R.drawable.ing_wrapper_loading_spinner);
        // RELATIVE_TO_SELF means the pivot is relative to the view itself, so 0.5 rotates it
        // around its own center; an INFINITE repeat count spins it until the animation is cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn each 1000 ms.
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateAnimation);
        this.loadingSpinner.startAnimation(animationSet);
        // A task tagged 2 runs on this thread's looper 5000 ms later. Nothing here removes it, so
        // it still runs after a quick forward or finish.
        new Handler().postDelayed(new DelayedTask(2, this), 5000L);
        this.rootLayout.addView(this.loadingSpinner);
        this.appConfig = ConfigHolder.config;
        // Without config, the spinner is left spinning under the error dialog, because clearing it
        // happens only below.
        if (this.appConfig == null) {
            showErrorDialog();
            return;
        }
        // Either the intent's flag or the config's playDirectly is enough to play.
        this.shouldPlay = this.shouldPlay || this.appConfig.playDirectly;
        // The animation is cleared as well as hidden, so the infinite rotation stops instead of
        // running on an invisible view.
        this.loadingSpinner.clearAnimation();
        this.loadingSpinner.setVisibility(View.GONE);
        // Example: a loose-extras launch with shouldPlay true has gameType "html", so it is
        // forwarded; a native launch never is. Arguments go by position to
        // HtmlGameIntentBuilder.build, with the literals true and false between orientation and
        // sideMenuHandleVerticalPosition.
        if (this.shouldPlay && TextUtils.equals(this.gameType, "html")) {
            StartActivity.startActivity((Context) this, new HtmlGameIntentBuilder(this).build(this.gameUrl, this.gameName, this.gameImage, this.gameId, this.partner, this.orientation, true, false, this.sideMenuHandleVerticalPosition, this.origin, this.dialogDelayMillis, this.destroyOnPause, this.paddings, this.askForShortcut));
            // Finishing removes this page from the back stack, so Back from the game does not
            // return here.
            finish();
            return;
        }
        AppConfig appConfig = this.appConfig;
        // A shortcut offer is considered only while no shortcut has been made or the config asks
        // to prompt every time.
        if (appConfig != null && (!appConfig.shortcutCreated || appConfig.shortcutPromptAlways)) {
            final PendingShortcut pendingShortcut = ShortcutRegistry.getPending();
            if (pendingShortcut != null && pendingShortcut.pending && !this.shouldPlay && !"native".equals(this.gameType)) {
                // The flag is cleared before posting, so this object is not posted again from
                // here.
                pendingShortcut.pending = false;
                // Posting to the main looper runs the action after onCreate returns, once the page
                // has been built.
                new Handler(Looper.getMainLooper()).post(new DelayedPendingAction(this, pendingShortcut, 0));
            }
        }
        // With playDirectly set, no page is built: a native game then shows only its install
        // dialog over the empty root.
        if (this.appConfig != null && !this.appConfig.playDirectly) {
            this.shortcutPageData = ShortcutPageDataSource.get();
            ShortcutPageData shortcutPageData = this.shortcutPageData;
            // The spinner is already hidden at this point, so missing page data leaves the error
            // dialog over a blank frame.
            if (shortcutPageData == null) {
                showErrorDialog();
                return;
            }
            // A tracking failure is only logged, so it cannot stop the page from being built.
            try {
                new PageViewTracker(this, this, "ShortcutPageView", 5).send();
            } catch (Exception e) {
                Log.e("ShortcutActivity", e.toString());
            }
            this.pageLayout = new LinearLayout(this);
            this.pageLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.pageLayout.setLayoutParams(pageParams);
            this.pageLayout.setPadding(0, DimensionHelper.getInstance(this).dp(10.0f), 0, 0);
            HashMap themeColors = ThemeColors.colors;
            // With BOTTOM_TOP, the first color is drawn at the bottom, so the "High" color sits at
            // the bottom and the "Low" color at the top.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ResourceStrings.getColor("shortcutPageGradientHighBg"), ResourceStrings.getColor("shortcutPageGradientLowBg")});
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            this.pageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            this.pageLayout.setBackground(gradientDrawable);

            // Game icon with a play button on top
            int playMargin = DimensionHelper.getInstance(this).dp(36.0f) / 2;
            int playSize = DimensionHelper.getInstance(this).dp(35.0f);
            int iconMargin = DimensionHelper.getInstance(this).dp(2.0f);
            RemoteImageView gameIcon = new RemoteImageView(this);
            int iconWidth = DimensionHelper.getInstance(this).dp(50.0f);
            int iconHeight = DimensionHelper.getInstance(this).dp(50.0f);
            gameIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
            gameIcon.loadUrl(this.gameImage);
            FrameLayout iconFrame = new FrameLayout(this);
            int frameWidth = DimensionHelper.getInstance(this).dp(50.0f);
            double frameBaseHeight = DimensionHelper.getInstance(this).dp(50.0f);
            // The frame is 1.25 times as tall as the icon; for example, dp(50) = 100 gives 125,
            // leaving room for the play button to hang below the icon's center.
            ViewGroup.MarginLayoutParams frameParams = new FrameLayout.LayoutParams(frameWidth, (int) (frameBaseHeight * 1.25d));
            frameParams.setMargins(iconMargin, iconMargin * 3, iconMargin, iconMargin);
            iconFrame.setLayoutParams(frameParams);
            iconFrame.addView(gameIcon);
            ScalableImageView playButton = new ScalableImageView(this);
            playButton.setImageResource(R.drawable.ing_wrapper_play_btn);
            FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(playSize, playSize);
            double playBaseHeight = DimensionHelper.getInstance(this).dp(50.0f);
            // The top offset is the icon height divided by 2.5; for example, 100 / 2.5 = 40.
            playParams.setMargins(playMargin, (int) (playBaseHeight / 2.5d), playMargin, 0);
            playParams.gravity = Gravity.CENTER;
            playButton.setLayoutParams(playParams);
            playButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconFrame.addView(playButton);
            // The whole icon frame, not just the play image, takes taps; its listener tag is 0,
            // and the points bar's is 1.
            iconFrame.setOnClickListener(new ButtonClickListener(this, 0));
            this.pageLayout.addView(iconFrame);

            // Points bar
            int points = shortcutPageData.points;
            String subtitle = shortcutPageData.subtitle;
            int coinMargin = DimensionHelper.getInstance(this).dp(1.0f);
            int coinSize = DimensionHelper.getInstance(this).dp(16.0f);
            int barHeight = DimensionHelper.getInstance(this).dp(25.0f);
            int barPadding = DimensionHelper.getInstance(this).dp(2.0f);
            PointsLayout pointsLayout = new PointsLayout(this);
            // The left padding is twice the others, moving the coin in from the rounded background
            // edge.
            pointsLayout.setPadding(barPadding * 2, barPadding, barPadding, barPadding);
            pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.MarginLayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight);
            pointsLayout.setGravity(Gravity.CENTER_VERTICAL);
            barParams.setMargins(DimensionHelper.getInstance(this).widthPercent(2.0f), DimensionHelper.getInstance(this).heightPercent(1.0f), DimensionHelper.getInstance(this).widthPercent(3.0f),
                    DimensionHelper.getInstance(this).heightPercent(2.0f));
            pointsLayout.setLayoutParams(barParams);
            pointsLayout.setBackground(getResources().getDrawable(R.drawable.ing_wrapper_shortcut_page_points_bg));
            CircleImageView coinView = new CircleImageView(this);
            coinView.setBorderColor(Color.WHITE);
            coinView.setSize(coinSize, coinSize);
            if (coinView.getParent() != null) {
                ((ViewGroup.MarginLayoutParams) coinView.getLayoutParams()).setMargins(coinMargin, coinMargin, coinMargin, coinMargin);
                coinView.requestLayout();
            }
            // The coin is finished with update() after its border and size are set, and then added
            // first so it sits at the bar's left.
            coinView.update();
            pointsLayout.addView(coinView);
            pointsLayout.addView(DimensionHelper.createSpacer(this, 0.12f));
            StyledTextView pointsText = new StyledTextView(this);
            // The points text has weight 0.85 and the subtitle 0.5, so the points take the larger
            // share of the bar's remaining width.
            pointsText.setWeight(0.85f);
            // For example, 120 points renders a bold "120" followed by " points". HtmlCompat is
            // used from API 24, and Html.fromHtml(String) below it.
            pointsText.setText(Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml("<b>" + points + "</b> points")
                    : Html.fromHtml("<b>" + points + "</b> points"));
            pointsText.setTextColor(Color.WHITE);
            pointsText.setTextSize(18);
            pointsText.setMaxLines(1);
            pointsLayout.addView(pointsText);
            ((LinearLayout.LayoutParams) pointsText.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            ((LinearLayout.LayoutParams) pointsText.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            StyledTextView subtitleText = new StyledTextView(this);
            subtitleText.setWeight(0.5f);
            subtitleText.setText(subtitle);
            subtitleText.makeBold();
            subtitleText.setPadding(0, 0, DimensionHelper.getInstance(this).widthPercent(1.0f), 0);
            subtitleText.setTextColor(Color.WHITE);
            subtitleText.setTextSize(18);
            subtitleText.setMaxLines(1);
            pointsLayout.addView(subtitleText);
            pointsLayout.setOnClickListener(new ButtonClickListener(this, 1));
            this.pageLayout.addView(pointsLayout);

            int listPadding = DimensionHelper.getInstance(this).dp(4.0f);
            // The white box for the game lists is built from the values 80 and 55 given to
            // PercentageLayout.
            PercentageLayout percentageLayout = new PercentageLayout(this, 80.0f);
            percentageLayout.setBackgroundColor(Color.WHITE);
            percentageLayout.setHeightPercentage(55.0f);
            LinearLayout listLayout = new LinearLayout(this);
            listLayout.setOrientation(LinearLayout.VERTICAL);
            listLayout.setPadding(listPadding, listPadding, listPadding, listPadding);
            // Any exception in the list section is logged. The white box is still added, but
            // listLayout may then be missing from it.
            try {
                List<RecentGame> recentGames;
                // The lock covers only reading the static reference; the list is read and filtered
                // afterwards, outside the lock.
                synchronized (RecentGamesCache.class) {
                    recentGames = RecentGamesCache.recentGames;
                }
                List<FavoriteGame> favoriteGames = FavoritesStore.getFavorites();
                if (favoriteGames.size() > 0) {
                    StyledTextView favoritesTitle = new StyledTextView(this);
                    HashMap strings = DialogStrings.strings;
                    favoritesTitle.setText(ResourceStrings.getString("shortcutFavoriteGamesText"));
                    favoritesTitle.setTextSize(18);
                    favoritesTitle.makeBold();
                    favoritesTitle.setTextColor(ResourceStrings.getColor("mildBlack"));
                    // The title is added before filtering, so it still shows when the current game
                    // is the only favorite and the row below is empty.
                    listLayout.addView(favoritesTitle);
                    if (favoriteGames.size() != 0) {
                        // Leave out the game this page was opened for
                        ArrayList<FavoriteGame> otherFavorites = new ArrayList<>(favoriteGames.size() - 1);
                        for (int i = 0; i < favoriteGames.size(); i++) {
                            if (favoriteGames.get(i).id != this.gameId) {
                                otherFavorites.add(favoriteGames.get(i));
                            }
                        }
                        favoriteGames = otherFavorites;
                    }
                    listLayout.addView(createFavoriteGamesRow(favoriteGames));
                }
                // The platform is saved only when none is stored yet. An index outside PLATFORMS
                // throws inside the try, which skips the recent row and the attaching of
                // listLayout.
                if (PreferencesStore.getInstance(this).platform == null) {
                    PreferencesStore.getInstance(this).setPlatform(PlatformConstants.PLATFORMS[shortcutPageData.platformIndex]);
                }
                // If no recent list was ever cached this reference is null: only the favorites show.
                if (recentGames != null && recentGames.size() > 0) {
                    StyledTextView recentTitle = new StyledTextView(this);
                    HashMap strings = DialogStrings.strings;
                    recentTitle.setText(ResourceStrings.getString("shortcutRecentGamesText"));
                    recentTitle.setTextSize(18);
                    recentTitle.makeBold();
                    HashMap colors = ThemeColors.colors;
                    recentTitle.setTextColor(ResourceStrings.getColor("mildBlack"));
                    listLayout.addView(recentTitle);
                    if (recentGames.size() != 0) {
                        // Leave out the game this page was opened for
                        ArrayList<RecentGame> otherRecentGames = new ArrayList<>(recentGames.size() - 1);
                        for (int i = 0; i < recentGames.size(); i++) {
                            if (recentGames.get(i).id != this.gameId) {
                                otherRecentGames.add(recentGames.get(i));
                            }
                        }
                        recentGames = otherRecentGames;
                    }
                    listLayout.addView(createRecentGamesRow(recentGames));
                }
                // listLayout is attached only after both sections finish without throwing.
                percentageLayout.addView(listLayout);
            } catch (Exception e) {
                Log.e("ShortcutActivity", e.toString());
            }
            this.pageLayout.addView(percentageLayout);
            ScrollView scrollView = new ScrollView(this);
            // The page goes into a ScrollView so that content taller than the screen can scroll;
            // it is added to the root above the hidden spinner.
            scrollView.addView(this.pageLayout);
            this.rootLayout.addView(scrollView);
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        AppConfig appConfig = this.appConfig;
        // Only a native game launched under playDirectly is checked, because that case shows no
        // page, just the install dialog.
        if (appConfig != null && appConfig.playDirectly && TextUtils.equals(this.gameType, "native")) {
            NativeInstallTracker nativeInstallHelper = this.nativeInstaller;
            if (nativeInstallHelper != null && nativeInstallHelper.isInstalled()) {
                // Once the package is installed, the empty page closes on the next resume.
                finish();
            }
        }
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity; Utils.exit(0) is then called.
        finishAffinity();
        Utils.exit(0);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // Only the base behaviour. destroyOnPause is passed on to the game intent rather than
        // handled by this activity's onPause.
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
    }
}
