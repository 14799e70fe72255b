/*
 * Adds nothing to Fragment, so this page creates no view of its own.
 */
package com.mob.demo.game;

import androidx.fragment.app.Fragment;

public class GameFragment extends Fragment {
}
