/*
 * App bar with a title, a second title line, a left icon and a search toggle. Each constructor
 * inflates its child views from a layout and binds them with ButterKnife. Tapping the search icon
 * switches between a closed state and an open state. In the open state the edit text replaces the
 * title and the icon becomes a close mark. isSearchEditTextOpen records which state is showing,
 * and every show or hide method keeps it in step. Typed text reaches callers through the attached
 * SearchTextWatcher, and closing the search with a tap also notifies the MainToolbarListener.
 */
package com.zaltavia.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltavia.android.R;
import com.zaltavia.android.ui.dashboard.MainToolbarListener;
import com.zaltavia.android.utils.KeyboardUtil;
import com.zaltavia.android.utils.SearchTextWatcher;

public class MainToolbar extends AppBarLayout {

  @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
  @BindView(R.id.tvToolbarTestTitle) TextView tvToolbarTestTitle;
  @BindView(R.id.ivToolbarBackBtn) ImageView ivToolbarBackBtn;
  @BindView(R.id.etToolbarSearchEditText) AppCompatEditText etToolbarSearchEditText;
  @BindView(R.id.ivToolbarSearchIcon) ImageView ivToolbarSearchIcon;
  @BindDrawable(R.drawable.ic_close) Drawable iconX;
  @BindDrawable(R.drawable.search) Drawable iconSearch;
  private SearchTextWatcher searchTextWatcher;
  /**
   * Notified only when the user closes the search by tapping the icon, not by closeEditText,
   * closeToolbarSearch or setSearchable.
   */
  MainToolbarListener mainToolbarListener;

  public void setCustomEventListener(MainToolbarListener customListener) {
    this.mainToolbarListener = customListener;
  }

  public MainToolbar(Context context) {
    super(context);
    init();
  }

  public MainToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Inflating with this as the root attaches the layout's children and returns the toolbar
    // itself, so the bind call fills this object's own fields.
    View view = inflate(getContext(), R.layout.main_toolbar, this);
    ButterKnife.bind(view);
  }

  /**
   * True while the search edit text is showing; the icon's click handler reads it to decide which
   * way to toggle.
   */
  private boolean isSearchEditTextOpen = false;

  public void setTitle(String title) {
    // A null title keeps the text already shown rather than clearing it.
    if (title != null) {
      tvToolbarTitle.setText(title);
    }
  }

  public void setTestTitle(String testTitle) {
    if (testTitle != null) {
      tvToolbarTestTitle.setText(testTitle);
    }
  }

  public void setOnBackPressListener(View.OnClickListener listener) {
    ivToolbarBackBtn.setOnClickListener(listener);
  }

  public void setLeftIconVisibility(int visibility) {
    ivToolbarBackBtn.setVisibility(visibility);
  }

  public void setLeftIconDrawable(Drawable drawable) {
    ivToolbarBackBtn.setImageDrawable(drawable);
  }

  /**
   * Shows or hides the search icon, then returns to the closed state whichever value is passed,
   * leaving any typed text in place.
   */
  public void setSearchable(boolean isSearchable) {
    ivToolbarSearchIcon.setVisibility(isSearchable ? View.VISIBLE : View.GONE);
    etToolbarSearchEditText.setVisibility(View.GONE);
    tvToolbarTitle.setVisibility(View.VISIBLE);
    ivToolbarSearchIcon.setImageDrawable(iconSearch);
    isSearchEditTextOpen = false;
  }

  /**
   * Closes the search without clearing the typed text or hiding the keyboard, unlike
   * closeToolbarSearch.
   */
  public void closeEditText() {
    etToolbarSearchEditText.setVisibility(View.GONE);
    tvToolbarTitle.setVisibility(View.VISIBLE);
    ivToolbarSearchIcon.setImageDrawable(iconSearch);
    isSearchEditTextOpen = false;
  }

  public void setSearchTextWatcher(SearchTextWatcher watcher) {
    // Null is ignored. Every other call adds one more watcher without removing earlier ones, so
    // each attached watcher receives every edit.
    if (watcher == null) return;

    searchTextWatcher = watcher;
    etToolbarSearchEditText.addTextChangedListener(searchTextWatcher);
  }

  public boolean isSearchEditTextOpen() {
    return isSearchEditTextOpen;
  }

  /**
   * Same closing steps as tapping the close icon, except that the listener is not notified.
   */
  public void closeToolbarSearch() {
    etToolbarSearchEditText.setVisibility(View.GONE);
    tvToolbarTitle.setVisibility(View.VISIBLE);
    ivToolbarSearchIcon.setImageDrawable(iconSearch);
    // Clearing the text fires the attached watchers with an empty string.
    etToolbarSearchEditText.setText("");
    KeyboardUtil.hideKeyboard(getContext());
    isSearchEditTextOpen = false;
  }

  @OnClick(R.id.ivToolbarSearchIcon) public void onViewClicked() {
    // When closed, the tap shows the edit text in place of the title, focuses it and swaps the
    // icon to the close mark. When open, the same tap clears the query and hides the keyboard.
    if (!isSearchEditTextOpen) {
      etToolbarSearchEditText.setVisibility(View.VISIBLE);
      tvToolbarTitle.setVisibility(View.GONE);
      KeyboardUtil.toggle(getContext());
      etToolbarSearchEditText.requestFocus();
      ivToolbarSearchIcon.setImageDrawable(iconX);
      isSearchEditTextOpen = true;
    } else {
      etToolbarSearchEditText.setVisibility(View.GONE);
      tvToolbarTitle.setVisibility(View.VISIBLE);
      ivToolbarSearchIcon.setImageDrawable(iconSearch);
      etToolbarSearchEditText.setText("");
      KeyboardUtil.hideKeyboard(getContext());
      isSearchEditTextOpen = false;
      // Notified last, after the text is cleared and the flag reset, so the listener sees the
      // closed state.
      mainToolbarListener.onEvent();
    }
  }
}
