/*
 * Hosts the crossword screen: a navigation drawer shows puzzle previews and the content area shows
 * the selected puzzle. The activity builds the credit and state helpers and loads the stored user
 * settings, and the fragments call back into it through LoadDelegate and XPreviewSelectionListener
 * to fetch previews, open puzzles and unlock them. The user settings object is shared state: it
 * remembers the most recent preview and puzzle indices, and those drive the title, the action bar
 * color and which fragments are restored. Settings are saved in onPause, and credits are reloaded
 * from preferences in onResume.
 */
package com.mh.newversionlib;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mh.mainlib.controller.DialogInterface;
import com.mh.mainlib.controller.XWordController;
import com.mh.mainlib.impl.XUserSaver;
import com.mh.newversionlib.fragments.FragPreview;
import com.mh.newversionlib.fragments.FragView;
import com.mh.newversionlib.impl.XUserLoader;
import com.mh.newversionlib.interfaces.CreditsListener;
import com.mh.newversionlib.views.ActionbarBackground;
import com.mh.newversionlib.views.CreditsView;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XIndexLoaderImpl;
import com.mh.xwordlib.impl.XProgressManager;
import com.mh.xwordlib.impl.XWordLoaderImpl;
import com.mh.xwordlib.interfaces.OptionChangeListener;
import com.mh.xwordlib.interfaces.UserDelegate;
import com.mh.xwordlib.interfaces.XPreviewListener;
import com.mh.xwordlib.interfaces.XPreviewSelectionListener;
import com.mh.xwordlib.interfaces.XPreviewUpdate;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.XUserSettings;
import com.mh.xwordlib.interfaces.XWordListener;
import com.mh.xwordlib.interfaces.loader.LoadDelegate;
import com.mh.xwordlib.interfaces.loader.XIndexLoader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.NotImplementedException;

public abstract class BaseActivity extends AppCompatActivity
			 implements LoadDelegate, XPreviewSelectionListener,
			 UserDelegate, DialogInterface, CreditsListener, OptionChangeListener{

	/**
	 * Time window in milliseconds within which a second back press exits the activity.
	 */
	private final static int DOUBLEPRESS_DELAY = 2000;
	
	private Config 		config;
	private CreditsManager creditsManager;
	private StateManager  stateManager;
	private XWordController controller;
	private XUserSettings 	user;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	
	/**
	 * Paired enter and exit animations; addFragment picks the same random position in both arrays.
	 */
	private int[] inAnims  = new int[]{R.anim.frag_in};
    private int[] outAnims = new int[]{R.anim.frag_out};
	public static final String TAG = "BaseActivity";
    private long mBackPressed;
    private ActionbarBackground actionbarBackground;
	/**
	 * Four colors indexed 0 to 3, where 0 means no puzzle and 1 to 3 are reached as
	 * difficulty()+1, so difficulties 0 to 2 fit.
	 */
	private int[] actionBarColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reading colors needs only the context resources, so this can run before super.onCreate.
		actionBarColors = new int[] { 
				ContextCompat.getColor(this, R.color.grayCenter),
				ContextCompat.getColor(this, R.color.greenStart),
				ContextCompat.getColor(this, R.color.yellowStart),
				ContextCompat.getColor(this, R.color.redStart)};
		super.onCreate(savedInstanceState);		
		// Order matters: the StateManager needs both the Config and the CreditsManager built just
		// before it.
		this.config			  = new Config();		
		creditsManager = new CreditsManager(this, config.startCredits());
		stateManager = new StateManager(config, creditsManager);
		// If loading fails the exception is only printed and user is never assigned.
		try {			
			user = new XUserLoader().load(this);		
		} catch (IOException e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_main);
		initDrawerLayout();
		
		ActionBar bar = getSupportActionBar();
		if(bar!=null){
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(true);
		}
		// Fragments are added only on a fresh start, because on recreation the fragment manager
		// restores them itself and adding them again would stack duplicates.
		if(savedInstanceState==null){
			XIndex previewIndex = user.getRecentPreviewIndex();
			XIndex xwordIndex   = user.getRecentXWordIndex();
			addFragment(FragPreview.getInstance(previewIndex), R.id.navDrawer, false, FragPreview.TAG);
			// A recent puzzle id of 0 means no puzzle has been chosen yet, so the drawer opens for
			// a selection instead.
			if(xwordIndex.id()!=0)
				addFragment(FragView.getInstance(xwordIndex), R.id.content, false, FragView.TAG);
			else
				drawerLayout.openDrawer(Gravity.LEFT);
		}
		// Built after the fragments are added; the animation length comes from the same integer
		// resource used to delay reopening the drawer.
		actionbarBackground = new ActionbarBackground(getSupportActionBar(), actionBarColors, getResources().getInteger(R.integer.anim_duration));
		//set correct title!
		setTitleByDrawerStatusAndIndex(drawerLayout.isDrawerOpen(Gravity.LEFT), user.getRecentXWordIndex());

	}
	
	/**
	 * From API 17 the color change is animated; below that the matching color is set at once.
	 * Index 2, for example, selects the yellow entry.
	 */
	public void setActionBarBackground(final int index){
		if(Build.VERSION.SDK_INT>=17)
			actionbarBackground.animateToColorIndex(index);
		else getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColors[index]));
	}
	
	
	/**
	 * Swaps the given fragment into the container id, optionally recording it on the back stack
	 * under its tag so Back can undo it.
	 */
	protected void addFragment(Fragment fragment, int id, boolean addToBackstack, String tag) {
		Random r = new Random();
		// Bounding by the shorter array keeps rInt valid for both; with one entry each it is
		// always 0.
		int rInt = r.nextInt(Math.min(outAnims.length, inAnims.length));
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The four arguments set enter, exit, pop-enter and pop-exit animations, so going back
		// plays the same pair.
		if (android.os.Build.VERSION.SDK_INT >= 11)
			ft.setCustomAnimations(inAnims[rInt], outAnims[rInt],
					inAnims[rInt], outAnims[rInt]);
		if (addToBackstack)
			ft.addToBackStack(tag);
		// replace removes whatever fragment the container already holds, so a container shows at
		// most one of these fragments.
		ft.replace(id, fragment, tag);
		ft.commit();
	}

	private void saveProgress(XProgress progress){
		XProgressManager mgr = new XProgressManager(this);
		try {
			mgr.save(progress);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saving here persists the recent preview and puzzle indices that loadPreview and loadXWord
	 * update.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			new XUserSaver(this).save(user);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Credits can change while the activity is paused, so the stored count is re-read and
		// pushed to the credits view.
		creditsManager.load();
	}
	/**
	 * unlocks the selected puzzle if it is locked, otherwise opens
	 * the puzzle for the selected index.
	 */
	@Override
	public void onPreviewSelected(final XProgress progress, final XPreviewUpdate update) {
		// A locked puzzle is unlocked and saved but not opened, so a second selection is needed to
		// play it. An unlocked puzzle is marked as started, the preview is refreshed, and the
		// drawer closes over the new FragView.
		if (!progress.isUnlocked()) {
			stateManager.unlock();
			progress.unlock();
			saveProgress(progress);
			update.update(progress);
		} else {
			progress.startOnce();
			update.update(progress);
			saveProgress(progress);
			drawerLayout.closeDrawers();
			addFragment(FragView.getInstance(progress.index()), R.id.content, false, FragView.TAG);
		}
	}

	@Override
	public XUserSettings getUserSettings() {
		return user;
	}

	@Override
	public Dialog getSolutionDialog(android.content.DialogInterface.OnClickListener pListener) {
		// Callers of this dialog get an exception instead of a dialog.
		throw new NotImplementedException("no solution dialog supported anymore");
	}

	@Override
	public Dialog getDeleteDialog(android.content.DialogInterface.OnClickListener pListener) {
		return com.mh.mainlib.DialogFactory.getDeleteEntryDialog(this, pListener);
	}

	@Override
	public Dialog getDeleteAllDialog(android.content.DialogInterface.OnClickListener pListener) {
		return com.mh.mainlib.DialogFactory.getDeleteAllDialog(this, pListener);
	}
	
	@Override
	public void onOptionChanged(int optionIndex, boolean value) {
		// Only a loaded puzzle has a controller, so a mode change before the first load, or after
		// a failed one, is ignored.
		if (controller != null) {
			controller.onModeChange();
		}
	}

	@Override
	public void loadPreview(XIndex index, XPreviewListener listener) {
		// Records the index so the drawer and title can be restored from it, tints the bar by
		// difficulty, and loads the preview list off the main thread.
		user.setRecentPreviewIndex(index);
		setActionBarBackground(index.difficulty()+1);
		new LoadPreviewTask(this, listener).execute(index);
	}

	@Override
	public void loadXWord(XIndex index, XWordListener listener) {		
		// The recent puzzle index is stored before loading, so the title and color logic see it
		// even if the controller cannot be built.
		user.setRecentXWordIndex(index);
		setActionBarBackground(index.difficulty()+1);
		try {
			// The preview fragment is found by the tag it was added under in onCreate and cast to
			// XPreviewUpdate, so the controller can refresh its entry.
			controller = new XWordController(this, index, user, listener,
					new XWordLoaderImpl(this), new XProgressManager(this), this,
					// this is needed to update the preview dynamically
					(XPreviewUpdate)getSupportFragmentManager().findFragmentByTag(FragPreview.TAG));
		} catch (IOException e) {
			// The puzzle could not be read: without a controller its grid stays empty.
			controller = null;
		}

	}
	
	/**
	 * Wires the drawer to the action bar toggle. Closing the drawer shows the current puzzle's
	 * title and color, and opening it shows the preview's color and the app name.
	 */
	private void initDrawerLayout(){
		   drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

	        // ActionBarDrawerToggle ties together the the proper interactions
	        // between the sliding drawer and the action bar app icon
	        drawerToggle = new ActionBarDrawerToggle(
	                this,                  /* host Activity */
	                drawerLayout,         /* DrawerLayout object */
	                0,  /* "open drawer" description for accessibility */
	                0  /* "close drawer" description for accessibility */
	                ) {
	            @Override
	            public void onDrawerClosed(View drawerView) {
	                super.onDrawerClosed(drawerView);
	                XIndex retrieved = user.getRecentXWordIndex();
	                setTitleByDrawerStatusAndIndex(false, retrieved);
	                if(retrieved != null && retrieved.id()>0)
	                	setActionBarBackground(retrieved.difficulty()+1);
	                else 
	                	setActionBarBackground(0);
	                // With no puzzle chosen the drawer is reopened after one animation length, so
	                // the content area is not left empty.
	                if(retrieved == null || retrieved.id()==0){ //reopen drawer for selection!
	                	new Handler().postDelayed(new Runnable() {						
							@Override
							public void run() {
								drawerLayout.openDrawer(Gravity.LEFT);								
							}
						}, getResources().getInteger(R.integer.anim_duration));
	                }
	            }

	            @Override
	            public void onDrawerOpened(View drawerView) {
	                super.onDrawerOpened(drawerView);
	                // Titles with the drawer open are always the app name; only the color follows
	                // the previewed difficulty.
	                XIndex preview = user.getRecentPreviewIndex();
	                setTitleByDrawerStatusAndIndex(true, preview);
	                setActionBarBackground(preview.difficulty()+1);
	                hideKeyboard();
	            }
	        };
	        drawerLayout.addDrawerListener(drawerToggle);
	}
	
	
	/**
	 * getCurrentFocus() returns null when no view has focus; the resulting NullPointerException is
	 * swallowed, so there is simply nothing to hide.
	 */
	private void hideKeyboard(){
		try {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		} catch (NullPointerException e){}
	}
	
	/**
	 * Uses the app name while the drawer is open or no puzzle is set. Otherwise it indexes the
	 * language and difficulty arrays by the index fields, for example language 1, difficulty 2 and
	 * id 7 give "<languages[1]> - <difficulties[2]> - 7".
	 */
	private void setTitleByDrawerStatusAndIndex(boolean isOpen, XIndex retrieved){
		String title = getString(R.string.app_name);				
		if(!isOpen && retrieved != null && retrieved.id()!=0){
			String[] languages = getResources().getStringArray(R.array.available_languages_long);
       		String[] difficulties = getResources().getStringArray(R.array.available_difficulties);
			title = String.format("%s - %s - %d", languages[retrieved.language()], difficulties[retrieved.difficulty()], retrieved.id());
		}
       	setTitle(title);
	}
	
	/**
	 * Inner task that turns one preview index into progress records, loading in the background and
	 * delivering on the main thread.
	 */
	private class LoadPreviewTask extends
			AsyncTask<XIndex, Float, List<XProgress>> {
		private XIndexLoader indexLoader;
		private XProgressManager progressManager;
		/**
		 * Held weakly so a listener that goes away before loading ends is not kept alive and is
		 * not called.
		 */
		private WeakReference<XPreviewListener> listenerRef;

		public LoadPreviewTask(Context ctx, XPreviewListener listener) {
			this.indexLoader = new XIndexLoaderImpl(ctx);
			this.progressManager = new XProgressManager(ctx);
			this.listenerRef = new WeakReference<XPreviewListener>(listener);
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		protected List<XProgress> doInBackground(XIndex... params) {
			List<XProgress> progressList = new ArrayList<XProgress>();
			// On an IOException the list holds only the entries loaded before the failure,
			// possibly none, and it is still delivered.
			try {
				List<XIndex> indices = indexLoader.load(params[0]);
				for (XIndex index : indices) {
					progressList.add(progressManager.load(index));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return progressList;
		}

		@Override
		public void onProgressUpdate(Float... values) {
		}

		@Override
		public void onPostExecute(List<XProgress> list) {
			XPreviewListener listener = listenerRef.get();
			if (listener != null)
				listener.onPreview(list);
		}
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after restore so the toggle icon matches whether the drawer came back open or
        // closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {   
		// The toggle consumes the home button press to open or close the drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {
           return true;
       }
		
		return super.onOptionsItemSelected(item);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_inapp, menu);
		// The credits action view becomes the manager's listener; setListener pushes the current
		// count to it immediately.
		CreditsView v = (CreditsView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_inapp));
		creditsManager.setListener(v);
		return true;
	}
    
    
	public CreditsManager getCreditsManager() {
		return creditsManager;
	}

	@Override
	public void onCredits(int credits) {
		// Adds the amount to the total, which CreditsManager saves and then reports to the credits
		// view.
		creditsManager.add(credits);
	}

	@Override
	public void onBackPressed() {
	    // Back first closes an open drawer. Otherwise exiting takes two presses within
	    // DOUBLEPRESS_DELAY.
	    if (drawerLayout.isDrawerOpen(Gravity.LEFT))
	    	drawerLayout.closeDrawer(Gravity.LEFT);
	    else {
	        // For example, a press at 10000 ms shows the hint and records 10000; a press at 11500
	        // exits because 12000 > 11500, while a press at 12500 shows the hint again and
	        // restarts the window.
	        if (mBackPressed + DOUBLEPRESS_DELAY > System.currentTimeMillis()) {
	            super.onBackPressed();
	            return;
	        } else {
	            Toast.makeText(getBaseContext(), getString(R.string.hint_exit), Toast.LENGTH_SHORT).show();
	        }
	        mBackPressed = System.currentTimeMillis();
	    }
	}
	
	public void openNavDrawer() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}
}
