/*
 * Gathers settings for building a database: its context and name, executors, and flags for
 * main-thread queries, migration requirements and multi-instance invalidation, which is on by
 * default. addMigrations records every start and end version in a set and files each migration in
 * a registry keyed first by start version and then, in a sorted map, by end version. The
 * constructor creates that registry with an empty map, so migrations can be added at once.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {
    public boolean allowMainThreadQueries;
    public DatabaseCallback callback;
    public final Context context;
    public boolean enableMultiInstanceInvalidation;
    public final MigrationRegistry migrationContainer;
    public HashSet migrationsNotRequiredFrom;
    public final String name;
    public Executor queryExecutor;
    public boolean requireMigration;
    public Executor transactionExecutor;
    public ArrayList migrations;

    public final void addMigrations(SchemaMigration... newMigrations) {
        // The set is created lazily on the first call and collects both ends of every migration
        // added, e.g. a 1-to-3 migration adds 1 and 3.
        if (this.migrationsNotRequiredFrom == null) {
            this.migrationsNotRequiredFrom = new HashSet();
        }
        for (SchemaMigration migration : newMigrations) {
            this.migrationsNotRequiredFrom.add(Integer.valueOf(migration.startVersion));
            this.migrationsNotRequiredFrom.add(Integer.valueOf(migration.endVersion));
        }
        MigrationRegistry registry = this.migrationContainer;
        registry.getClass();
        for (SchemaMigration migration : newMigrations) {
            int start = migration.startVersion;
            int end = migration.endVersion;
            HashMap hashMap = registry.migrationsByStart;
            // Versions are autoboxed as keys; the inner TreeMap keeps the end versions for one
            // start in ascending order.
            TreeMap treeMap = (TreeMap) hashMap.get(start);
            if (treeMap == null) {
                treeMap = new TreeMap();
                hashMap.put(start, treeMap);
            }
            SchemaMigration existing = (SchemaMigration) treeMap.get(end);
            // A second migration with the same start and end replaces the first after a warning,
            // so adding 1-to-2 twice keeps only the later one.
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }
            treeMap.put(end, migration);
        }
    }

    public DatabaseBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
        this.enableMultiInstanceInvalidation = true;
        MigrationRegistry registry = new MigrationRegistry();
        registry.migrationsByStart = new HashMap();
        this.migrationContainer = registry;
    }
}
