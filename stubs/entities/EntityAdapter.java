// Stand-in for a Room internal (entity insertion adapter of the WorkManager database); no app path reaches it.
package entities;

public class EntityAdapter {
    public EntityAdapter(Object database, int kind) {}
}
