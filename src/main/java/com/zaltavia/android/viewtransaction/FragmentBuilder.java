/*
 * Collects the settings for one fragment transaction through chained setters and exposes them
 * through getters for the code that performs it, such as showFragment. These settings are the
 * target container, the fragment, replace or add, back stack handling, animation, an optional
 * manager and shared-element views. Defaults are replace, no back stack, enter-from-right
 * animation and no clearing of the back stack.
 */
package com.zaltavia.android.viewtransaction;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.base.FragmentTagInterface;

import java.util.HashMap;

public class FragmentBuilder {

    private FragmentTagInterface fragment;
    private int containerId;
    private FragmentTransactionType transactionType = FragmentTransactionType.REPLACE;
    private boolean addToBackStack = false;
    private TransactionAnimation transactionAnimation = TransactionAnimation.ENTER_FROM_RIGHT;
    /**
     * Stays null unless setFragmentManager is called.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until setFragment is called.
     */
    private FragmentType fragmentType;
    private HashMap<String, ? extends View> sharedElementData;
    private boolean clearBackStack = false;

    public FragmentBuilder(int containerId) {
        this.containerId = containerId;
    }

    public FragmentBuilder setSharedElementData(HashMap<String, ? extends View> sharedElementData) {
        this.sharedElementData = sharedElementData;
        return this;
    }

    public FragmentBuilder setFragment(FragmentTagInterface fragment) {
        this.fragment = fragment;
        // Only BaseFragment instances count as NORMAL; any other fragment, and also null, becomes
        // DIALOG, and with null isSetFragment reports false.
        fragmentType = fragment instanceof BaseFragment ? FragmentType.NORMAL : FragmentType.DIALOG;
        return this;
    }

    public FragmentBuilder setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
        return this;
    }

    public FragmentBuilder setTransactionType(FragmentTransactionType transactionType) {
        this.transactionType = transactionType;
        return this;
    }

    public FragmentBuilder setTransactionAnimation(TransactionAnimation transactionAnimation) {
        this.transactionAnimation = transactionAnimation;
        return this;
    }

    public FragmentBuilder setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained and must be called as a
     * separate statement.
     */
    public void setClearBackStack(boolean clearBackStack) {
        this.clearBackStack = clearBackStack;
    }

    public FragmentTagInterface getFragment() {
        return fragment;
    }

    public boolean isClearBackStack() {
        return clearBackStack;
    }

    /**
     * Lets the transaction code check that a fragment was supplied before using it.
     */
    public boolean isSetFragment() {
        return fragment != null;
    }

    public int getContainerId() {
        return containerId;
    }

    public FragmentTransactionType getTransactionType() {
        return transactionType;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public TransactionAnimation getTransactionAnimation() {
        return transactionAnimation;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public FragmentType getFragmentType() {
        return fragmentType;
    }

    public HashMap<String, ? extends View> getSharedElementData() {
        return sharedElementData;
    }

    public enum FragmentTransactionType {
        REPLACE,
        ADD
    }

    public enum FragmentType {
        NORMAL,
        DIALOG
    }
}
