// Stand-in for an AndroidX internal; only library branches use it.
package app.content;

/** Content-info compat value wrapping its platform view. */
public final class ContentPayload {
    public final app.view.ContentInfoSource source;

    public ContentPayload(app.view.ContentInfoSource source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return source.toString();
    }
}
