// Stand-in for the obfuscated emoji2 UnprecomputeTextOnModificationSpannable: hands on to the wrapped Spannable; only library branches use it.
package androidx.emoji2.text;

import android.text.Spannable;

public class x_2 {
    public final Spannable spannable;

    public x_2(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object what, int start, int end, int flags) {
        spannable.setSpan(what, start, end, flags);
    }
}
