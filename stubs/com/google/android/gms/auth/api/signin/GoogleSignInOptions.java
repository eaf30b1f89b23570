// Stand-in for the Play services GoogleSignInOptions: the fields the sign-in code reads; D is the default Games sign-in.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoogleSignInOptions {
    /** openid */
    public static final Scope E = new Scope(1, "openid");
    /** games_lite */
    public static final Scope F = new Scope(1, "https://www.googleapis.com/auth/games_lite");
    /** games */
    public static final Scope G = new Scope(1, "https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions D;

    static {
        ArrayList<Scope> scopes = new ArrayList<>();
        scopes.add(F);
        D = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap(), null);
    }

    public final ArrayList<Scope> t;
    public final Account u;
    public final boolean v;
    public final boolean w;
    public final boolean x;
    public final String y;
    public final String z;
    public final ArrayList A;
    public final String B;

    /**
     * The version argument is ignored here, unlike the Play services class, which keeps it.
     */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
            HashMap extensions, String logSessionId) {
        this.t = scopes;
        this.u = account;
        this.v = idTokenRequested;
        this.w = serverAuthCodeRequested;
        this.x = forceCodeForRefreshToken;
        this.y = serverClientId;
        this.z = hostedDomain;
        this.A = new ArrayList(extensions.values());
        this.B = logSessionId;
    }

    /** The extensions by type. */
    public static HashMap m0(ArrayList extensions) {
        HashMap map = new HashMap();
        // Keys each extension by its list position, not by its extension type as the Play services
        // class does.
        for (int i = 0; i < extensions.size(); i++) map.put(i, extensions.get(i));
        return map;
    }
}
