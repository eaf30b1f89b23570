/*
 * Static helpers shared across the app: null checks over array prefixes, theme and color
 * resolution, lenient %s message formatting, lazy-holder selection, recursive conversion of
 * entities and plain Java values into measurement types, and a cached session refresh. Most
 * helpers are independent of each other. setLayoutSuppressed turns nativeSetterAvailable off for
 * the rest of the process after one NoSuchMethodError. refreshSharedSession caches its repository
 * in sharedSessionRepository after the first successful lookup. convertEntity and
 * toMeasurementValue each recurse into nested children, and subclasses supply four abstract
 * operations for input filters, a status delegate and two enable switches.
 */
package app.util;

import api.ClientHandler;
import results.StatusProvider;

import app.base.BaseGameActivity;

import auth.ClientSettingsDefaults;

import checks.AdAssertions;

import client.ApiClient;

import colors.ColorMath;

import compat.ColorResolver;

import core.UninitializedValue;
import core.LazyMode;
import core.Lazy;
import core.SafeLazy;
import core.SynchronizedLazy;
import core.UnsafeLazy;

import kotlin.NoWhenBranchMatchedException;

import functions.CreatorSelector;

import mappers.ClientBuilder;

import platform.AppContainer;

import prefs.PreferenceKey;
import prefs.PreferenceMap;

import kotlin.jvm.internal.Intrinsics;

import sessions.SessionProvider;
import sessions.SessionProviderImpl;
import sessions.SessionRepository;

import signin.ConsentForm;

import widget.LayoutSuppressor;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.drive.I_2;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.d;
import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.g;
import com.google.android.gms.internal.measurement.k_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.x1_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CompatUtils {
    /**
     * Starts true. setLayoutSuppressed clears it after one NoSuchMethodError below API 29, and
     * nothing here sets it back, so later calls on those versions skip suppression.
     */
    public static boolean nativeSetterAvailable = true;
    /**
     * Filled by refreshSharedSession on its first successful lookup and reused after that; it
     * stays null until then.
     */
    public static SessionRepository sharedSessionRepository;

    /**
     * Throws NullPointerException naming the first null among the first i elements. For example,
     * i=3 with objArr[1] null gives "at index 1". Elements past i are not checked, and an i above
     * the array length ends in ArrayIndexOutOfBoundsException.
     */
    public static void checkElementsNotNull(int i, Object[] objArr) {
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == null) {
                StringBuilder sb = new StringBuilder(20);
                sb.append("at index ");
                sb.append(i2);
                throw new NullPointerException(sb.toString());
            }
        }
    }

    /**
     * Same prefix check as checkElementsNotNull, but the message is built by I_2.i.
     */
    public static void checkIndexedElementsNotNull(int i, Object[] objArr) {
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == null) {
                throw new NullPointerException(I_2.i(i2, "at index "));
            }
        }
    }

    public static GoogleSignInAccount getSignedInAccount(Context context) {
        return ConsentForm.getInstance(context).getAccount();
    }

    // Maps a zero-based index to its one-based value, defaulting to 1.
    public static int typeForIndex(int i) {
        int[] iArr = {1, 2, 3};
        for (int i2 = 0; i2 < 3; i2++) {
            int i3 = iArr[i2];
            if (i3 == 0) {
                throw null;
            }
            // For example, i=1 matches at i3=2 and returns 2, while i=5 or i=-1 matches nothing
            // and falls through to 1.
            if (i3 - 1 == i) {
                return i3;
            }
        }
        return 1;
    }

    /**
     * The same activity is passed as both of the first two constructor arguments. The handler is
     * bound to the activity's main looper, which checkNotNull rejects if it is null.
     */
    public static ApiClient buildApiClient(BaseGameActivity activity, GoogleSignInOptions googleSignInOptions) {
        ClientBuilder clientBuilderAddApi = new ClientBuilder(4);
        Looper mainLooper = activity.getMainLooper();
        AdAssertions.checkNotNull(mainLooper, "Looper must not be null.");
        return new ApiClient(activity, activity, ClientSettingsDefaults.instance, googleSignInOptions, new ClientHandler(clientBuilderAddApi, mainLooper));
    }

    /**
     * Returns the color of the referenced resource when the attribute points at one, otherwise the
     * attribute's raw data. When K1_2.n gives null, the default i2 is returned.
     */
    public static int resolveThemeInt(Context context, int i, int i2) {
        Integer numResolveThemeObject;
        TypedValue typedValueResolveAttribute = K1_2.n(context, i);
        if (typedValueResolveAttribute != null) {
            int i3 = typedValueResolveAttribute.resourceId;
            numResolveThemeObject = i3 != 0 ? Integer.valueOf(ColorResolver.resolveResourceColor(context, i3)) : Integer.valueOf(typedValueResolveAttribute.data);
        } else {
            numResolveThemeObject = null;
        }
        return numResolveThemeObject != null ? numResolveThemeObject.intValue() : i2;
    }

    /**
     * Makes the same resource-or-data choice as resolveThemeInt but has no default: the value from
     * K1_2.p is read directly.
     */
    public static int resolveViewThemeInt(View view, int i) {
        Context context = view.getContext();
        TypedValue typedValueResolveViewAttribute = K1_2.p(i, view.getContext(), view.getClass().getCanonicalName());
        int i2 = typedValueResolveViewAttribute.resourceId;
        return i2 != 0 ? ColorResolver.resolveResourceColor(context, i2) : typedValueResolveViewAttribute.data;
    }

    // Falls back to an empty set when the platform API is missing or yields non-int[] elements.
    public static Set getEmojiConsistencySet() {
        try {
            // The class is looked up by name through reflection, so any failure to find or call it
            // lands in the catch below.
            Object objInvoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]).invoke(null, new Object[0]);
            if (objInvoke == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) objInvoke;
            Iterator it = set.iterator();
            while (it.hasNext()) {
                if (!(it.next() instanceof int[])) {
                    return Collections.EMPTY_SET;
                }
            }
            // The platform's own set is returned only when every element is an int[].
            return set;
        } catch (Throwable th) {
            return Collections.EMPTY_SET;
        }
    }

    /**
     * A stored byte[] is returned as a fresh copy, so callers cannot change the stored array. An
     * absent key and a key mapped to null both yield the default.
     */
    public static final Object getValueOrDefault(PreferenceMap preferences, PreferenceKey key, Serializable serializable) {
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Object obj = preferences.map.get(key);
        if (obj instanceof byte[]) {
            byte[] bArr2 = (byte[]) obj;
            Object objCopyOf = Arrays.copyOf(bArr2, bArr2.length);
            Intrinsics.checkNotNullExpressionValue(objCopyOf, "copyOf(this, size)");
            obj = objCopyOf;
        }
        return obj == null ? serializable : obj;
    }

    public static int blendColorWithAlpha(int i, float f, int i2) {
        // Scales i2's alpha by f before compositing it with i. For example, alpha 200 with f 0.5
        // gives round(100.0)=100, and f 0 gives alpha 0.
        return ColorMath.compositeColors(ColorMath.withAlpha(i2, Math.round(Color.alpha(i2) * f)), i);
    }

    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilterArr);

    public abstract StatusProvider getDelegate();

    public abstract void setPrimaryEnabled(boolean z);

    public abstract void setSecondaryEnabled(boolean z);

    /**
     * The holder is chosen by lazyMode's ordinal, so reordering the LazyMode constants changes the
     * result. Ordinal 0 gives SynchronizedLazy, 1 gives SafeLazy, 2 gives UnsafeLazy, and any
     * other ordinal throws.
     */
    public static Lazy createBackoffPolicy(LazyMode lazyMode, CreatorSelector creatorSelector) {
        UninitializedValue lazyDefaults = UninitializedValue.UNINITIALIZED;
        int iOrdinal = lazyMode.ordinal();
        if (iOrdinal == 0) {
            return new SynchronizedLazy(creatorSelector);
        }
        if (iOrdinal == 1) {
            SafeLazy safeLazy = new SafeLazy();
            safeLazy.initializer = creatorSelector;
            // Both unsynchronized holders start with the UNINITIALIZED sentinel as their value.
            safeLazy.t = lazyDefaults;
            return safeLazy;
        }
        if (iOrdinal != 2) {
            throw new NoWhenBranchMatchedException();
        }
        UnsafeLazy unsafeLazy = new UnsafeLazy();
        unsafeLazy.initializer = creatorSelector;
        unsafeLazy.value = lazyDefaults;
        return unsafeLazy;
    }

    /**
     * Replaces each %s in order with the next argument and appends any leftover arguments in
     * brackets. For example, ("a %s b", 1, 2) gives "a 1 b [2]", while surplus %s markers stay
     * literal. The argument array is overwritten in place with the string forms.
     */
    public static String formatMessage(String str, Object... objArr) {
        int i = 0;
        for (int i2 = 0; i2 < objArr.length; i2++) {
            Object objValueOf = objArr[i2];
            if (objValueOf == null) {
                objValueOf = "null";
            } else {
                try {
                    objValueOf = objValueOf.toString();
                } catch (Exception e) {
                    String name = objValueOf.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(objValueOf));
                    StringBuilder sb = new StringBuilder(String.valueOf(hexString).length() + name.length() + 1);
                    sb.append(name);
                    sb.append('@');
                    sb.append(hexString);
                    String string = sb.toString();
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, String.valueOf(string).length() != 0 ? "Exception during lenientFormat for ".concat(string) : new String("Exception during lenientFormat for "), (Throwable) e);
                    String name2 = e.getClass().getName();
                    StringBuilder sb2 = new StringBuilder(String.valueOf(name2).length() + String.valueOf(string).length() + 9);
                    sb2.append("<");
                    sb2.append(string);
                    sb2.append(" threw ");
                    sb2.append(name2);
                    sb2.append(">");
                    objValueOf = sb2.toString();
                }
            }
            objArr[i2] = objValueOf;
        }
        // The capacity guess of 16 characters per argument only sizes the buffer.
        StringBuilder sb3 = new StringBuilder((objArr.length * 16) + str.length());
        int i3 = 0;
        while (i < objArr.length) {
            int iIndexOf = str.indexOf("%s", i3);
            if (iIndexOf == -1) {
                break;
            }
            sb3.append(str, i3, iIndexOf);
            sb3.append(objArr[i]);
            i3 = iIndexOf + 2;
            i++;
        }
        // Copies the template tail after the last replaced marker, including any unused %s.
        sb3.append(str, i3, str.length());
        if (i < objArr.length) {
            sb3.append(" [");
            sb3.append(objArr[i]);
            for (int i4 = i + 1; i4 < objArr.length; i4++) {
                sb3.append(", ");
                sb3.append(objArr[i4]);
            }
            sb3.append(']');
        }
        return sb3.toString();
    }

    // Lazily fetches the shared session repository and refreshes it when active; failures are ignored.
    public static final void refreshSharedSession() {
        // If the lookup or the cast throws, the field stays null and the next call tries again. An
        // exception from refresh itself is also swallowed.
        try {
            if (sharedSessionRepository == null) {
                AppContainer app = AppContainer.getInstance();
                app.ensureInitialized();
                sharedSessionRepository = (SessionRepository) ((SessionProviderImpl) app.components.get(SessionProvider.class)).repositoryProvider.get();
            }
            SessionRepository repository = sharedSessionRepository;
            if (repository.active) {
                repository.refresh();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recursively converts by the type code x() minus one. Code 1 gives q_2 or n_2.r, 2 gives g, 3
     * gives e_2, and 4 gives o_2 built from q() and each converted child of p(). Null input gives
     * n_2.k, and any other code, 0 included, throws.
     */
    public static n_2 convertEntity(x1_2 protoEntity) {
        if (protoEntity == null) {
            return n_2.k;
        }
        int type = protoEntity.x() - 1;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        List<x1_2> children = protoEntity.p();
                        ArrayList arrayList = new ArrayList();
                        Iterator<x1_2> it = children.iterator();
                        while (it.hasNext()) {
                            arrayList.add(convertEntity(it.next()));
                        }
                        return new o_2(protoEntity.q(), arrayList);
                    }
                    throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
                }
                // For codes 2 and 3, a failed presence check still yields a wrapper holding null,
                // unlike code 1, which falls back to n_2.r.
                return protoEntity.t() ? new e_2(protoEntity.u()) : new e_2(null);
            }
            return protoEntity.v() ? new g(protoEntity.w()) : new g(null);
        }
        return protoEntity.r() ? new q_2(protoEntity.s()) : n_2.r;
    }

    /**
     * Dispatches on runtime type. Null gives n_2.l, String gives q_2, Double, Long and Integer all
     * become g holding a double, Boolean gives e_2, and Map and List recurse. Any other type, such
     * as Float, throws IllegalArgumentException.
     */
    public static n_2 toMeasurementValue(Object obj) {
        if (obj == null) {
            return n_2.l;
        }
        if (obj instanceof String) {
            return new q_2((String) obj);
        }
        if (obj instanceof Double) {
            return new g((Double) obj);
        }
        if (obj instanceof Long) {
            return new g(((Long) obj).doubleValue());
        }
        if (obj instanceof Integer) {
            return new g(((Integer) obj).doubleValue());
        }
        if (obj instanceof Boolean) {
            return new e_2((Boolean) obj);
        }
        if (obj instanceof Map) {
            k_2 mapValue = new k_2();
            Map map = (Map) obj;
            for (Object obj2 : map.keySet()) {
                n_2 measurementValue = toMeasurementValue(map.get(obj2));
                // The value is converted before the key is checked, so a null key is skipped but
                // its value can still throw. Non-String keys are stored under toString(), so keys
                // 1 and "1" map to the same name.
                if (obj2 != null) {
                    if (!(obj2 instanceof String)) {
                        obj2 = obj2.toString();
                    }
                    mapValue.g((String) obj2, measurementValue);
                }
            }
            return mapValue;
        }
        if (!(obj instanceof List)) {
            throw new IllegalArgumentException("Invalid value type");
        }
        d listValue = new d();
        Iterator it = ((List) obj).iterator();
        while (it.hasNext()) {
            n_2 measurementValue2 = toMeasurementValue(it.next());
            // Each converted element is passed to m with the position listValue.k() gives at that
            // moment.
            listValue.m(listValue.k(), measurementValue2);
        }
        return listValue;
    }

    public static void scanParentViews(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        // Does nothing without an input connection or when the editor already has hint text.
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        // Walks up the parent chain without acting on it.
        for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
        }
    }

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean z) {
        // From API 29 the call is made directly every time and the flag is not consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LayoutSuppressor.suppressLayout(viewGroup, z);
            return;
        }
        if (nativeSetterAvailable) {
            try {
                LayoutSuppressor.suppressLayout(viewGroup, z);
            } catch (NoSuchMethodError e) {
                // Recorded so that later calls on older versions do not retry the missing method.
                nativeSetterAvailable = false;
            }
        }
    }

    // A color is light when its relative luminance (Y of XYZ) exceeds 50.
    public static boolean isColorLight(int i) {
        // Zero returns false without computing anything.
        if (i != 0) {
            ThreadLocal threadLocal = ColorMath.xyzCache;
            // Uses a per-thread scratch array from ColorMath.xyzCache, created on first use. Only
            // index 1 (Y) decides the result; X and Z are written but not read.
            double[] dArr = (double[]) threadLocal.get();
            if (dArr == null) {
                dArr = new double[3];
                threadLocal.set(dArr);
            }
            int iRed = Color.red(i);
            int iGreen = Color.green(i);
            int iBlue = Color.blue(i);
            if (dArr.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is linearized with the sRGB transfer curve before the matrix, and alpha
            // is ignored. For example, white gives 1.0 per channel, so Y=100 and the result is
            // true. Mid-gray 128 gives about 0.216 per channel, so Y is about 21.6 and the result
            // is false.
            double d = iRed / 255.0d;
            double dPow = d < 0.04045d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
            double d2 = iGreen / 255.0d;
            double dPow2 = d2 < 0.04045d ? d2 / 12.92d : Math.pow((d2 + 0.055d) / 1.055d, 2.4d);
            double d3 = iBlue / 255.0d;
            double dPow3 = d3 < 0.04045d ? d3 / 12.92d : Math.pow((d3 + 0.055d) / 1.055d, 2.4d);
            dArr[0] = ((dPow3 * 0.1805d) + ((dPow2 * 0.3576d) + (0.4124d * dPow))) * 100.0d;
            dArr[1] = ((dPow3 * 0.0722d) + ((dPow2 * 0.7152d) + (0.2126d * dPow))) * 100.0d;
            dArr[2] = ((dPow3 * 0.9505d) + ((dPow2 * 0.1192d) + (dPow * 0.0193d))) * 100.0d;
            return dArr[1] / 100.0d > 0.5d;
        }
        return false;
    }
}
