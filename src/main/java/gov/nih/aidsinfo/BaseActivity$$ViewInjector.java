/*
 * Binds the fourteen view fields of a BaseActivity to the views found under their layout ids, and
 * clears them again. inject looks up each view in the given source through the finder and casts it
 * to the field's type. reset nulls the same fields, so the activity no longer refers to those
 * views.
 */
package gov.nih.aidsinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class BaseActivity$$ViewInjector {
  /**
   * Each lookup is required. The string names the field in the failure the finder reports when the
   * id is absent from source. A view of a different class than the field's type fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final BaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_frame, "field 'mContentFrame'");
    target.mContentFrame = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.drawer_frame, "field 'mDrawerFrame'");
    target.mDrawerFrame = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mToolbarTitle'");
    target.mToolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.floating_view, "field 'mFloatingView'");
    target.mFloatingView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
    // mShadowView is declared as a plain View, so it is assigned without a cast.
    target.mShadowView = view;
    view = finder.findRequiredView(source, R.id.floating_action_menu, "field 'mFloatingActionsMenu'");
    target.mFloatingActionsMenu = (FloatingActionsMenu) view;
    view = finder.findRequiredView(source, R.id.text, "field 'mTextButton'");
    target.mTextButton = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.mail, "field 'mMailButton'");
    target.mMailButton = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.twitter, "field 'mTwitterButton'");
    target.mTwitterButton = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.fb, "field 'mFbButton'");
    target.mFbButton = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.bookmark, "field 'mBookmarkButton'");
    target.mBookmarkButton = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.language, "field 'mLanguageButton'");
    target.mLanguageButton = (FloatingActionButton) view;
  }

  /**
   * This must list the same fields as inject. A field bound there but left out here keeps its view
   * referenced after reset.
   */
  public static void reset(BaseActivity target) {
    target.mContentFrame = null;
    target.mDrawerFrame = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mFloatingView = null;
    target.mShadowView = null;
    target.mFloatingActionsMenu = null;
    target.mTextButton = null;
    target.mMailButton = null;
    target.mTwitterButton = null;
    target.mFbButton = null;
    target.mBookmarkButton = null;
    target.mLanguageButton = null;
  }
}
