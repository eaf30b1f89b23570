// Stand-in for an AppCompat internal (action mode callback wrapper) that sits under an ads name; no app path reaches it.
package com.google.android.gms.internal.ads;

public class zd {
    public Object t;
    public android.content.Context u;
    public arrays.SimpleMap w;

    public android.view.ActionMode g(Object mode) { return null; }
}
