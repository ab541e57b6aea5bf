/*
 * Selects work specs that are eligible for scheduling and hands them to schedulers; nothing
 * happens for a null or empty scheduler list. The DAO reads and the scheduled marks run between
 * db.c() and db.g(). Afterwards, schedulers whose a() returns true get the list capped by
 * config.maxSchedulerLimit, and the others get every eligible spec.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public abstract class SchedulerHelper {

    public static final String TAG = NativeEditorEvent.createTag("Schedulers");

    public static void scheduleWork(GradientColors config, WorkDatabase db, List<Scheduler> schedulers) {
        if (schedulers != null && schedulers.size() != 0) {
            TransformBinding workSpecDao = db.n();
            db.c();

            List<WorkSpec> eligibleWorkSpecs;
            List<WorkSpec> allEligibleWorkSpecs;
            try {
                eligibleWorkSpecs = workSpecDao.getEligibleWorkForScheduling(config.maxSchedulerLimit);
                allEligibleWorkSpecs = workSpecDao.getAllEligibleWorkForScheduling();
                if (eligibleWorkSpecs.size() > 0) {
                    // One timestamp is shared by every spec marked in this pass.
                    long scheduleRequestedAt = System.currentTimeMillis();
                    for (WorkSpec workSpec : eligibleWorkSpecs) {
                        workSpecDao.markWorkScheduled(scheduleRequestedAt, workSpec.a);
                    }
                }

                // Reached only when no DAO call threw; the finally block runs db.g() in either
                // case.
                db.j();
            } finally {
                db.g();
            }

            if (eligibleWorkSpecs.size() > 0) {
                WorkSpec[] eligibleWorkSpecsArray = eligibleWorkSpecs.toArray(new WorkSpec[eligibleWorkSpecs.size()]);
                for (Scheduler scheduler : schedulers) {
                    if (scheduler.a()) {
                        scheduler.e(eligibleWorkSpecsArray);
                    }
                }
            }

            // Checked separately, so schedulers whose a() is false can still get specs when the
            // capped list is empty.
            if (allEligibleWorkSpecs.size() > 0) {
                WorkSpec[] enqueuedWorkSpecsArray = allEligibleWorkSpecs.toArray(new WorkSpec[allEligibleWorkSpecs.size()]);
                for (Scheduler scheduler : schedulers) {
                    if (!scheduler.a()) {
                        scheduler.e(enqueuedWorkSpecsArray);
                    }
                }
            }
        }
    }
}
