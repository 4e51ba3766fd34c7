// Stand-in for the outside library com.lb.library: an Animator.AnimatorListener that does nothing,
// for subclasses that override only the callbacks they need.
package com.lb.library;

import android.animation.AnimatorListenerAdapter;

public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
