/*
 * Empty support-library Fragment subclass with no members or behavior.
 */
package com.evsato.android.base.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
