// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (material is not on the class path; the code reads its obfuscated inset fields); only library branches use it.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    /** gestureInsetBottom. */
    public int m;
    /** paddingBottomSystemWindowInsets. */
    public boolean o;
    /** paddingLeftSystemWindowInsets. */
    public boolean p;
    /** paddingRightSystemWindowInsets. */
    public boolean q;
    /** marginLeftSystemWindowInsets. */
    public boolean s;
    /** marginRightSystemWindowInsets. */
    public boolean t;
    /** marginTopSystemWindowInsets. */
    public boolean u;
    /** insetBottom. */
    public int v;
    /** insetTop. */
    public int w;

    /** updatePeekHeight; this stand-in lays out no sheet. */
    public void I() {
    }
}
