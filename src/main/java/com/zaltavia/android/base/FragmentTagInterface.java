package com.zaltavia.android.base;

/**
 * Supplies the tag used for the transaction and, for back-stack entries, the entry name.
 */
public interface FragmentTagInterface {
	String getFragmentTag();
}
