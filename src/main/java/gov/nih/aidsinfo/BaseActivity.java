/*
 * Base screen for the app's activities. It inflates a shared layout holding a side drawer, a
 * toolbar and a floating action menu, injects those views, and exposes them to subclasses through
 * getters and setters. onCreate locks non-tablets to portrait, applies the saved language, sizes
 * the drawer and fills it with a menu fragment, and wires the toolbar. It then builds the drawer
 * toggle, which slides the content along with the drawer. Toolbar navigation clicks and menu
 * fragment callbacks both go through handleDrawerAction. setupUI walks a view tree so that touches
 * outside text fields hide the keyboard and broadcast a touch action.
 */
package gov.nih.aidsinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.fragments.SlidingMenuFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.Log;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements
		SlidingMenuFragment.OnFragmentInteractionListener {

	
	@InjectView(R.id.content_frame)
	FrameLayout mContentFrame;
	
	@InjectView(R.id.drawer_frame)
	FrameLayout mDrawerFrame;
	
	@InjectView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	
	private ActionBarDrawerToggle mDrawerToggle;
	
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	
	@InjectView(R.id.title)
	TextView mToolbarTitle;
	
	@InjectView(R.id.floating_view)
	FrameLayout mFloatingView;
	
	@InjectView(R.id.shadow_view)
	View mShadowView;
	
	@InjectView(R.id.floating_action_menu)
	FloatingActionsMenu mFloatingActionsMenu;
	
	@InjectView(R.id.text)
	FloatingActionButton mTextButton;
	
	@InjectView(R.id.mail)
	FloatingActionButton mMailButton;
	
	@InjectView(R.id.twitter)
	FloatingActionButton mTwitterButton;
	
	@InjectView(R.id.fb)
	FloatingActionButton mFbButton;
	
	@InjectView(R.id.bookmark)
	FloatingActionButton mBookmarkButton;

	@InjectView(R.id.language)
	FloatingActionButton mLanguageButton;
	
	private SystemBarTintManager mTintManager;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!AppHelper.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.main_view);
		// Injection must follow setContentView because it finds the views in the inflated layout.
		// Every later step in onCreate uses the injected fields.
		ButterKnife.inject(this);
		
		mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setNavigationBarTintEnabled(false);
		
		//First thing is to select the right language as per the preferences
		configLanguagePreference();
		// Needs mDrawerFrame, so it cannot run before injection.
		adjustSlidingMenuSize();
		setupSlidingMenu();
		setupToolbar();
		
	    // Built after setupToolbar, so the support action bar set there is already in place for
	    // the toggle.
	    mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {

	    	@Override
	    	public void onDrawerSlide(View drawerView, float slideOffset) {
	    		super.onDrawerSlide(drawerView, slideOffset);
	    		// The content moves by the visible width of the drawer. For example, a 300 px
	    		// drawer at slideOffset 0.5 shifts the content 150 px, and at 1.0 it shifts it 300
	    		// px. The content is pushed aside rather than covered.
	    		float moveFactor = (drawerView.getWidth() * slideOffset);
	    		mContentFrame.setTranslationX(moveFactor);
	    		// Runs on every slide step so the drawer stays drawn above the shifted content
	    		// frame.
	    		mDrawerLayout.bringChildToFront(drawerView);
	    		mDrawerLayout.requestLayout();
	    	}


	        public void onDrawerOpened(View drawerView) {
	        	super.onDrawerOpened(drawerView);

	        	// Rebuilds the options menu so it matches the opened state; onDrawerClosed does
	        	// the same for the closed state.
	        	supportInvalidateOptionsMenu();
	        }

	        public void onDrawerClosed(View view) {

	        	super.onDrawerClosed(view);
	        	supportInvalidateOptionsMenu();
	        }
	    };

   
	    
	    mDrawerToggle.setDrawerIndicatorEnabled(true);
	    
	    mDrawerLayout.setDrawerListener(mDrawerToggle);
	    // Aligns the indicator with the drawer's current state. onPostCreate repeats this once any
	    // saved state has been restored.
	    mDrawerToggle.syncState();
	    mDrawerLayout.setScrimColor(Color.TRANSPARENT); //to get the overlay effect 

	    
	    // Applies only on API level 19 exactly. Both frames get a top padding equal to the status
	    // bar height so their content starts below it.
	    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.menu_frame).setPadding(0, AppHelper.getStatusBarHeight(this), 0, 0);
			findViewById(R.id.content_frame).setPadding(0, AppHelper.getStatusBarHeight(this), 0, 0);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
		// Replaces the menu fragment with a fresh instance after the configuration change.
		setupSlidingMenu();
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so that the back navigation uses these animations, the
		// reverse pair of startActivityWithAnimation.
		overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
	}
	
	@Override
	public void attachBaseContext(Context newBase) {
	    // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
	    // inflates.
	    super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}
	
	@Override
	public void onMenuSelection() {
		handleDrawerAction();
	}
	
	public void setupToolbar(){
		setSupportActionBar(mToolbar);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleDrawerAction();
			}

		});
		
		getSupportActionBar().setDisplayShowTitleEnabled(false); //Toolbar title is managed separately
		// Shows the navigation button whose clicks reach the listener set above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Hooks every view under the toolbar so that touching it also hides the keyboard.
		setupUI(mToolbar);
	}
	
	public void setupUI(View view){
		setupUI(view,null,false);
	}
	
	
	public void setupUI(View view,final View childView){
		setupUI(view, childView,false);
	}
	
	
	
	/**
	 * Recurses through the tree rooted at view. Every view that is not an EditText gets a listener
	 * that returns false, so the view still handles the touch itself. setOnTouchListener replaces
	 * any listener already on a view. The view identical to childView does not trigger hiding.
	 * isStickyList set to true disables hiding for the whole subtree, because the flag is passed
	 * down to every child.
	 */
	public void setupUI(final View view,final View childView, final boolean isStickyList) {

	    // Set up touch listener for non-text box views to hide keyboard.
	    if (!(view instanceof EditText)) {
	    	view.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
					if(view != childView && !isStickyList){
						Helper.hideKeyboard(BaseActivity.this);
						sendBroadcast(new Intent(Constants.SCREEN_TOUCH_ACTION));
					}
	                return false;
	            }

	        });
	    }

	    //if a parent view has children, then loop through all children and set up for an on touch
	    if (view instanceof ViewGroup) {
	        // The exemption for childView is checked per view. Children of childView do not match
	        // it, so their touches still hide the keyboard.
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            View innerView = ((ViewGroup) view).getChildAt(i);
	            setupUI(innerView, childView,isStickyList);
	        }
	    }
	}
	
	
	public void startActivityWithAnimation(Intent intent){
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
	}

	public void startActivityWithoutAnimation(Intent intent){
		// setFlags overwrites any flags already on the intent. Together with
		// overridePendingTransition(0, 0), this suppresses the transition in both directions.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	public void handleDrawerAction(){
		// Closes all open drawers when the menu drawer is open; otherwise it opens the menu
		// drawer.
		if(mDrawerLayout.isDrawerOpen(mDrawerFrame))
			mDrawerLayout.closeDrawers();
		else
			mDrawerLayout.openDrawer(mDrawerFrame);
	}
	
	public void adjustSlidingMenuSize(){
		// The width in dp is converted to pixels, then scaled by the saved font scale. For
		// example, 280 dp at density 2.0 gives 560 px, and a font scale of 1.25 makes it 700 px.
		// With no saved scale the pixel width stays unscaled.
		int menuSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.sliding_menu_width), getResources().getDisplayMetrics());
		Float fontScale = (Float) SharedPreferenceManager.getPreferences(SharedPreferenceManager.FONT_SIZE, Float.class,this);
		if (fontScale != null) {
			menuSizeInPixels = (int) (menuSizeInPixels * fontScale);
		}
		
		DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(menuSizeInPixels, ViewGroup.LayoutParams.MATCH_PARENT);
		// START gravity makes DrawerLayout treat this frame as the drawer on the start edge.
		params.gravity = Gravity.START;
		mDrawerFrame.setLayoutParams(params);
	}
	
	public void setToolbarColor(int color){
		mToolbar.setBackgroundColor(color);
	}
	
	public void setToolbarBackgroundResource(int res){
		mToolbar.setBackgroundResource(res);
	}
	
	public void setStatusBarColor(int color){
		
		
		// From API level 21, the window itself draws the status bar. The translucent flag has to
		// be cleared for setStatusBarColor to take effect. Older versions go through the tint
		// manager, whose status bar tint was enabled in onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
	        // clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.setStatusBarColor(color);
	    } 
		else {
			mTintManager.setTintColor(color);
			mTintManager.setStatusBarTintColor(color);
			mTintManager.setNavigationBarTintColor(color);
		}
	}
	
	public void setToolbarTitle(String title){
		mToolbarTitle.setText(title);
	}
	
	public void setToolbarTitleSize(){
		// The size in sp comes from the app's font size setting applied to the 16 base size.
		mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
	}

	public ActionBarDrawerToggle getDrawerToggle() {
		return mDrawerToggle;
	}
	
	public FloatingActionsMenu getFloatingActionsMenu(){
		return mFloatingActionsMenu;
	}
	
	public FloatingActionButton getMailButton(){
		return mMailButton;
	}
	
	public FloatingActionButton getTextButton(){
		return mTextButton;
	}
	
	public FloatingActionButton getFbButton(){
		return mFbButton;
	}
	
	public FloatingActionButton getTwitterButton(){
		return mTwitterButton;
	}
	
	public FloatingActionButton getBookmarkButton(){
		return mBookmarkButton;
	}

	public FloatingActionButton getLanguageButton() {
		return mLanguageButton;
	}
	
	public FrameLayout getFloatingView(){
		return mFloatingView;
	}

	public View getShadowView(){
		return mShadowView;
	}

	public Toolbar getToolbar() {
		return mToolbar;
	}

	/**
	 * Replaces whatever fragment sits in menu_frame with a new menu instance. Any exception is
	 * printed and swallowed, leaving the previous menu in place.
	 */
	private void setupSlidingMenu(){
		try {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			Fragment fragment = SlidingMenuFragment.newInstance();
			
			transaction.replace(R.id.menu_frame, fragment);
			transaction.commit();
		} catch (Exception e) {
			System.out.println("#######exc(setupSlidingMenu) " + e.getLocalizedMessage());
		}
	}

	private void configLanguagePreference() {

		Locale locale;
		// Any language value not equal to LANGUAGE_ENGLISH selects Spanish.
		if (AppHelper.getAppLanguage(this) == Constants.LANGUAGE_ENGLISH) {
			locale = new Locale("en");
		} else {
			locale = new Locale("es");
		}

		Locale currentLocale = Locale.getDefault();
		// Returns early when the default locale already matches, which skips the resource
		// reconfiguration.
		if (currentLocale != null && currentLocale.equals(locale)) {
			Log.d("Locale", "Already correct language set");
			return;
		}

		// Updates both the default locale and this activity's resources. Strings read afterwards
		// come from the chosen language, which is why onCreate calls this before building the menu
		// and toolbar.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources()
				.getDisplayMetrics());
		Log.d("Locale", "Language set");
	}
}
