/*
 * Adds a side menu view on top of the activity's content layout, at most once per instance, when
 * the activity resumes before StartupState reports ready. onResume takes the first child of the
 * content frame and the display metrics and hands them to a MenuCreateTask through TaskRunner. The
 * static methods give outside code access to the private steps: posting a MenuPostRunnable to the
 * main thread, queuing a MenuSetupTask on ConfigHolder, or building the SideMenu and attaching its
 * view.
 */
package com.gameanalytics.tools.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.buongiorno.wrapper.SuperStartActivity;

import ga.tools.AppConfig;
import ga.tools.ConfigHolder;
import ga.tools.MenuCreateTask;
import ga.tools.MenuPostRunnable;
import ga.tools.MenuSetupTask;
import ga.tools.SideMenu;
import ga.tools.StartupState;
import ga.tools.TaskRunner;

import java.util.List;

public class GameBaseActivity extends SuperStartActivity {
    /**
     * Set to true before any menu work starts, so a later exception in onResume still blocks a
     * retry on the next resume.
     */
    private boolean isMenuCreated = false;
    private static final String TAG = "GameBaseActivity";
    private SideMenu sideMenu;

   public GameBaseActivity() {
   }

   /**
    * The argument is ignored; the superclass always receives 0.
    */
   public GameBaseActivity(int i) {
      super(0);
   }

   /**
    * Static forwarder so code holding a GameBaseActivity can reach the private postMenuSetup.
    */
   public static void showMenuWhenReady(final GameBaseActivity context, final List menuItemsList, final ViewGroup contentView, final DisplayMetrics metrics, final AppConfig config) {
      context.postMenuSetup(menuItemsList, contentView, metrics, config);
   }

   public static void queueMenuSetup(final DisplayMetrics metrics, final ViewGroup contentView, final GameBaseActivity context, final List menuItemsList) {
      context.runMenuSetup(contentView, metrics, menuItemsList);
   }

   public static void createSideMenu(final GameBaseActivity context, final AppConfig config, final ViewGroup contentView, final DisplayMetrics metrics) {
      context.buildSideMenu(config, contentView, metrics);
   }

   /**
    * The view is sized to the full display width and height in pixels. Any exception is swallowed,
    * so sideMenu may be assigned even though its view was never added.
    */
   private void buildSideMenu(final AppConfig config, final ViewGroup contentView, final DisplayMetrics metrics) {
      try {
         this.sideMenu = new SideMenu(this, false, -1, "", "", config.sideMenuId);
         if (contentView != null) {
            contentView.addView(this.sideMenu.createView(metrics.widthPixels, metrics.heightPixels));
         }
      } catch (Exception e) {
      }
   }

   private void postMenuSetup(final List menuItemsList, final ViewGroup contentView, final DisplayMetrics metrics, final AppConfig config) {
      // Nothing is posted when config is null or the item list is null or empty. The list is only
      // checked and is not passed on.
      if (config == null || menuItemsList == null || menuItemsList.size() <= 0) {
         return;
      }
      // Posting to the main looper runs the runnable on the UI thread, whatever thread called
      // this.
      new Handler(Looper.getMainLooper()).post((Runnable) new MenuPostRunnable(this, config, contentView, metrics, 1));
   }

   @Override
   public void onResume() {
      super.onResume();
      try {
         if (!this.isMenuCreated && !StartupState.state.ready) {
            this.isMenuCreated = true;
             final ViewGroup contentFrame = (ViewGroup) this.findViewById(android.R.id.content);
             // getChildAt(0) is the layout placed inside android.R.id.content; it is null when the
             // frame has no child, and the task then receives null.
             final ViewGroup contentLayout = (ViewGroup) contentFrame.getChildAt(0);

             final DisplayMetrics displayMetrics = new DisplayMetrics();
             this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            TaskRunner.execute(new MenuCreateTask(this, contentLayout, displayMetrics));
         }
      } catch (Exception ex) {
      }
   }

   private void runMenuSetup(final ViewGroup contentView, final DisplayMetrics metrics, final List menuItemsList) {
      // Unlike postMenuSetup, this queues the work on ConfigHolder with the item list and does no
      // null or empty checks.
      ConfigHolder.execute(new MenuSetupTask(metrics, contentView, this, menuItemsList));
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}
