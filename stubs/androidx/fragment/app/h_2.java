// Stand-in for androidx.fragment.app.SpecialEffectsController under its obfuscated name (type only).
package androidx.fragment.app;

public class h_2 {
}
