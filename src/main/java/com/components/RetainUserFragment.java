package com.components;

import android.support.v4.app.Fragment;

/**
 * The page that asks a leaving user to stay; the main screen drops it when the music tab opens.
 */
public class RetainUserFragment extends Fragment {
}
