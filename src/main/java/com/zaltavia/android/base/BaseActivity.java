/*
 * Base for screens. Each subclass supplies a layout id, which is set as the content view and then
 * bound with ButterKnife, so the @BindString fields are filled before onCreate returns. It shows
 * one shared loading dialog, plain alerts and a single reused error dialog. Back presses go to a
 * registered listener, which is a BaseFragment that asked for them, or else pop the support
 * fragment back stack, with a subclass hook for an empty stack. showFragment turns a
 * FragmentBuilder into one committed transaction and names each back-stack entry by the fragment
 * tag, so goToPage can pop back to it.
 */
package com.zaltavia.android.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.appevents.AppEventsLogger;
import com.zaltavia.android.R;
import com.zaltavia.android.viewtransaction.FragmentBuilder;
import com.zaltavia.android.viewtransaction.TransactionAnimation;
import com.zaltavia.android.widget.AlertDialogBuilder;
import com.zaltavia.android.widget.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

	private Unbinder unbinder;
	private AppEventsLogger facebookLogger;
	private LoadingDialog loadingDialog;
	@BindString(R.string.internet_connection_error)
	String strInternetConnectionError;
	@BindString(R.string.general_error)
	String strGeneralError;
	@BindString(R.string.ok_button)
	String strOkButton;
	@BindString(R.string.error)
	String strError;

	private AlertDialog errorDialog;
	private OnBackPressListener onBackPressedListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes through the overridden setContentView, so views and strings are bound here.
		setContentView(getLayoutId());
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView overload binds again and replaces the stored unbinder.
		injectView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectView();
	}

	private void injectView() {
		unbinder = ButterKnife.bind(this);
	}

	/**
	 * Created on first use and then reused for the rest of this activity's life.
	 */
	public AppEventsLogger getFacebookLogger() {
		if (facebookLogger == null) {
			facebookLogger = AppEventsLogger.newLogger(this);
		}
		return facebookLogger;
	}

	public void logScreenName(String eventName) {
		getFacebookLogger().logEvent(eventName);
	}

	protected abstract String getScreenNameForAnalytic();

	protected abstract int getLayoutId();

	@Override
	protected void onDestroy() {
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	protected abstract void onBackPressedEmptyBackStack();

	public void setOnBackPressedListener(OnBackPressListener onBackPressedListener) {
		this.onBackPressedListener = onBackPressedListener;
	}

	/**
	 * Reuses one LoadingDialog per activity and updates only its cancelable flag before each show.
	 * Nothing is shown once the activity is finishing.
	 */
	private synchronized void getProgressDialog(boolean cancelable) {
		if (!isFinishing()) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setCancelable(cancelable);
			loadingDialog.show();
		}
	}

	public void showFullScreenProgressDialog(final boolean cancelable) {
		// Dialogs are shown on the main thread, so a call from any other thread is posted to the
		// main looper instead of running inline.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			getProgressDialog(cancelable);
		} else {
			new Handler(Looper.getMainLooper()).post(() -> getProgressDialog(cancelable));
		}
	}


	public synchronized void dismissFullScreenProgressDialog() {
		if (!isFinishing()) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	public void showAlert(String title, String message, String btnText, View.OnClickListener clickListener) {
		// The null selects the String overload, because a primitive boolean cannot hold null. This
		// alert is therefore not cancellable and passes no secondary-button text.
		showAlert(title, message, btnText, null, clickListener);
	}

	public void showAlert(String title, String message, String btnText, boolean cancellable, View.OnClickListener clickListener) {
		Dialog dialog = new AlertDialogBuilder(this)
				.setTitle(title)
				.setMessage(message)
				.setPrimaryButton(btnText, clickListener)
				.setSecondaryButton(null, null)
				.setCancellable(cancellable)
				.create();
		dialog.show();
	}

	public void showAlert(String title, String message, String btnText, String secondaryButton, View.OnClickListener clickListener) {
		// Not cancellable; the secondary button gets text but no click listener.
		Dialog dialog = new AlertDialogBuilder(this).setCancellable(false)
				.setTitle(title)
				.setMessage(message)
				.setPrimaryButton(btnText, clickListener)
				.setSecondaryButton(secondaryButton, null)
				.create();
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// A fragment that listens for back presses takes over completely; otherwise the fragment
		// back stack is popped.
		if (onBackPressedListener != null) {
			onBackPressedListener.onBackPressed();
		} else {
			popFragment();
		}
	}

	/**
	 * Gives subclasses the platform default behaviour, which the override above otherwise
	 * bypasses.
	 */
	protected void superOnBackPressed() {
		super.onBackPressed();
	}

	public void popFragment() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			// Pops synchronously, so the stack has already changed when this returns.
			getSupportFragmentManager().popBackStackImmediate();
		} else {
			// With an empty stack the subclass decides what back does.
			onBackPressedEmptyBackStack();
		}
	}

	public void clearAllFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
			fragmentManager.popBackStack();
		}
	}

	public void showConnectionError() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setCancellable(false)
				.setTitle(strError)
				.setMessage(strInternetConnectionError)
				.setPrimaryButton(strOkButton, null)
				.create()
				.show();
	}

	public void showGeneralError(@Nullable String errorMsg,
	                             View.OnClickListener clickListener) {
		// While the dialog is showing, later calls are ignored. Otherwise it is built anew with
		// the given message and listener.
		if (errorDialog == null || !errorDialog.isShowing()) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setCancellable(false)
					.setTitle(strError)
					.setMessage(errorMsg == null ? strGeneralError : errorMsg)
					.setPrimaryButton(strOkButton, clickListener);
			errorDialog = builder.create();
		}
		// Not shown on a finishing activity; the dialog that was built is kept for the next call.
		if (!isFinishing() && !errorDialog.isShowing()) {
			errorDialog.show();
		}
	}

	public void showFragment(FragmentBuilder builder) {
		String fragmentTag = builder.getFragment().getFragmentTag();
		int containerId = builder.getContainerId();

		FragmentManager fragmentManager = builder.getFragmentManager() == null ? getSupportFragmentManager() : builder.getFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Dialog fragments are added without a container and never go on the back stack. The
		// animation, clear and back-stack options apply only to the set-fragment path.
		if (builder.getFragmentType() == FragmentBuilder.FragmentType.DIALOG) {
			// Lets the commit go ahead even after state is saved, at the cost that the change may
			// be missing when state is restored.
			transaction.add((BaseDialogFragment) builder.getFragment(), fragmentTag).commitAllowingStateLoss();
		} else if (builder.isSetFragment()) {
			TransactionAnimation transactionAnimation = builder.getTransactionAnimation();
			transaction.setCustomAnimations(transactionAnimation.getEnter(),
					transactionAnimation.getExit(), transactionAnimation.getPopEnter(),
					transactionAnimation.getPopExit());
			if (builder.isClearBackStack()) {
				// Clears the manager the fragment is shown in. The pop runs asynchronously.
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			// REPLACE removes the fragments already in the container; any other type adds on top
			// of them.
			if (builder.getTransactionType() == FragmentBuilder.FragmentTransactionType.REPLACE) {
				transaction.replace(containerId, (BaseFragment) builder.getFragment(), fragmentTag);
			} else {
				transaction.add(containerId, (BaseFragment) builder.getFragment(), fragmentTag);
			}
			if (builder.isAddToBackStack()) {
				// The entry is named by the fragment tag, which goToPage matches against.
				transaction.addToBackStack(fragmentTag);
			}
			transaction.commitAllowingStateLoss();
		} else {
			// Reached when the builder is neither a dialog nor has a fragment set.
			throw new RuntimeException("Fragment did not set");
		}
	}

	@SuppressLint("WrongConstant")
	public void goToPage(String tag) {
		// Pops entries down to and including the one named by this tag; the pop runs
		// asynchronously.
		getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
