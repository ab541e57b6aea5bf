/*
 * Immutable triple of a plan, an optional next plan and an optional throwable, with value equality
 * and a readable toString.
 */
package unnamed;

public final class ConnectResult {

    public final Plan plan;

    public final Plan nextPlan;

    public final Throwable throwable;

    public ConnectResult(Plan plan, ConnectPlan nextPlan, Throwable throwable) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.throwable = throwable;
    }

    /**
     * Shorthand that never sets nextPlan; when bit 4 of mask is set the throwable is dropped, so
     * mask 4 yields a null throwable and mask 0 keeps it.
     */
    public ConnectResult(Plan plan, Throwable throwable, int mask) {
        this(plan, (ConnectPlan) null, (mask & 4) != 0 ? null : throwable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectResult)) {
            return false;
        }
        ConnectResult connectResult = (ConnectResult) obj;
        if (!EqualityUtils.areEqual(this.plan, connectResult.plan) || !EqualityUtils.areEqual(this.nextPlan, connectResult.nextPlan) || !EqualityUtils.areEqual(this.throwable, connectResult.throwable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // plan is hashed without a null check, so it must be non-null; the other two count as 0
        // when null, combined with the usual 31 multiplier.
        int hashCode = this.plan.hashCode() * 31;
        Plan next = this.nextPlan;
        int i = 0;
        int hashCode2 = (hashCode + (next == null ? 0 : next.hashCode())) * 31;
        Throwable th = this.throwable;
        if (th != null) {
            i = th.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        return "ConnectResult(plan=" + this.plan + ", nextPlan=" + this.nextPlan + ", throwable=" + this.throwable + ")";
    }
}
