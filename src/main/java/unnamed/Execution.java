/*
 * Holds the threads, exception, app-exit info, profiling info, signal and binaries of one
 * execution, set once in the constructor. Equality, hashing and the string form all use every one
 * of the six fields.
 */
package unnamed;

import java.util.List;

public final class Execution extends AbstractExecution {
    public final AppExitInfo appExitInfo;
    public final List binaries;
    public final ExceptionInfo exception;
    public final ProfilingInfo profilingManagerInfo;
    public final SignalInfo signal;
    public final List threads;

    public Execution(List list, ExceptionInfo exceptionInfo, AppExitInfo appExitInfo, ProfilingInfo profilingInfo, SignalInfo signalInfo, List list2) {
        this.threads = list;
        this.exception = exceptionInfo;
        this.appExitInfo = appExitInfo;
        this.profilingManagerInfo = profilingInfo;
        this.signal = signalInfo;
        this.binaries = list2;
    }

    /**
     * Threads, exception, app-exit info and profiling info are compared null-safely, so two nulls
     * match; signal and binaries are called directly and are assumed non-null.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractExecution) {
            Execution other = (Execution) obj;
            List list = this.threads;
            if (list != null ? list.equals(other.threads) : other.threads == null) {
                ExceptionInfo exceptionInfo = this.exception;
                if (exceptionInfo != null ? exceptionInfo.equals(other.exception) : other.exception == null) {
                    AppExitInfo exitInfo = this.appExitInfo;
                    if (exitInfo != null ? exitInfo.equals(other.appExitInfo) : other.appExitInfo == null) {
                        ProfilingInfo profilingInfo = this.profilingManagerInfo;
                        if (profilingInfo != null ? profilingInfo.equals(other.profilingManagerInfo) : other.profilingManagerInfo == null) {
                            // Reached only when the four nullable fields already match.
                            if (this.signal.equals(other.signal) && this.binaries.equals(other.binaries)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        List list = this.threads;
        // Each field in declared order is XORed in and multiplied by 1000003, with a null field
        // counting as 0; null threads give (0 ^ 1000003) * 1000003 as the first step.
        int hashCode = ((list == null ? 0 : list.hashCode()) ^ 1000003) * 1000003;
        ExceptionInfo exceptionInfo = this.exception;
        int hashCode2 = (hashCode ^ (exceptionInfo == null ? 0 : exceptionInfo.hashCode())) * 1000003;
        AppExitInfo exitInfo = this.appExitInfo;
        int hashCode3 = (hashCode2 ^ (exitInfo == null ? 0 : exitInfo.hashCode())) * 1000003;
        ProfilingInfo profilingInfo = this.profilingManagerInfo;
        // Signal and binaries are hashed without null checks, matching equals.
        return ((((hashCode3 ^ (profilingInfo != null ? profilingInfo.hashCode() : 0)) * 1000003) ^ this.signal.hashCode()) * 1000003) ^ this.binaries.hashCode();
    }

    public final String toString() {
        // Prints every field by name in declaration order.
        return "Execution{threads=" + this.threads + ", exception=" + this.exception + ", appExitInfo=" + this.appExitInfo + ", profilingManagerInfo=" + this.profilingManagerInfo + ", signal=" + this.signal + ", binaries=" + this.binaries + "}";
    }
}
