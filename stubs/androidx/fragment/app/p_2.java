// Stand-in for androidx.fragment.app.Fragment under its obfuscated name: a thin subclass of the real class that hands the framework callbacks on to the app's obfuscated hooks B (onCreateView) and G (onResume).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class p_2 extends Fragment {
    /** The fragment's tag. */
    public String P;
    /** Set by the app's G() where the real onResume sets mCalled. */
    public boolean U;
    /** The FragmentManager the fragment is attached to, or null. */
    public H J;
    /** The fragment's root view, or null. */
    public View W;

    /** onCreateView without the saved state. */
    public View B(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onResume. */
    public void G() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        P = getTag();
        J = H.of(getParentFragmentManager());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        J = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        P = getTag();
        W = B(inflater, container);
        return W;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        W = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        G();
    }

    public final s_2 l() {
        return (s_2) getActivity();
    }

    public final Resources q() {
        return getResources();
    }

    public final String r(int resId) {
        return getString(resId);
    }

    public final void Q(Intent intent) {
        startActivity(intent);
    }

    /** onActivityResult. */
    @SuppressWarnings("deprecation")
    public void y(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
