/*
 * An immutable value object for a process's name, pid, importance and default flag, with value
 * equality over all four fields, a matching hashCode and a readable toString. processName must not
 * be null, because equals, hashCode and toString all dereference it.
 */
package unnamed;

public final class ProcessDetails extends ProcessEntity {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    /**
     * The parameter order (pid, flag, name, importance) differs from the field order, so callers
     * must match it.
     */
    public ProcessDetails(int pid, boolean defaultProcess, String processName, int importance) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProcessDetails) {
            ProcessDetails c = (ProcessDetails) obj;
            if (this.processName.equals(c.processName) && this.pid == c.pid && this.importance == c.importance && this.defaultProcess == c.defaultProcess) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 1000003, and the flag contributes 1231 or 1237,
        // the same values Boolean.hashCode uses.
        return ((((((this.processName.hashCode() ^ 1000003) * 1000003) ^ this.pid) * 1000003) ^ this.importance) * 1000003) ^ (this.defaultProcess ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        String str = this.processName;
        int i = this.pid;
        int i2 = this.importance;
        boolean z = this.defaultProcess;
        // The builder is presized from the name's length plus a fixed allowance for the labels and
        // numbers.
        StringBuilder sb = new StringBuilder(str.length() + 111);
        sb.append("ProcessDetails{processName=");
        sb.append(str);
        sb.append(", pid=");
        sb.append(i);
        sb.append(", importance=");
        sb.append(i2);
        sb.append(", defaultProcess=");
        sb.append(z);
        sb.append("}");
        return sb.toString();
    }
}
