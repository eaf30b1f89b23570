/*
 * Pairs a class with an annotation class, where NoAnnotation marks the unqualified case that
 * forType builds. Equality needs both classes to match, and the hash and text form combine both.
 */
package typepair;

public final class ClassPair {

    public static final ClassPair forType(Class _type) {
        return new ClassPair(NoAnnotation.class, _type);
    }

    public final Class annotation;
    public final Class type;

    public ClassPair(Class _annotation, Class _type) {
        this.annotation = _annotation;
        this.type = _type;
    }

    @Override
    public final boolean equals(Object o1) {
        if (this == o1) return true;
        if (o1 == null) return false;
        else {
            // Subclass instances never match because the exact runtime class is compared, not
            // instanceof.
            if (!o1.getClass().equals(ClassPair.class)) return false;
            else {
                ClassPair other = (ClassPair)o1;
                if (!type.equals(other.type)) return false;
                return annotation.equals(other.annotation);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Weights the type hash by 31 and adds the annotation hash, consistent with equals
        // comparing both.
        return this.annotation.hashCode() + this.type.hashCode() * 31;
    }

    @Override
    public final String toString() {
        Class _type = this.type;
        Class _annotation = this.annotation;
        // Unqualified pairs print only the type name, and qualified ones print as "@pkg.Ann
        // pkg.Type".
        if (_annotation == NoAnnotation.class)
            return _type.getName();
        return "@" + _annotation.getName() + ' ' + _type.getName();
    }
}
