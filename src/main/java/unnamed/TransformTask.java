package unnamed;

/** A transform of a source value whose outcome is set on result. */
public class TransformTask {
    public Result result;
    public Transform transform;

    public interface Transform {
        Object apply(Object source) throws Exception;
    }

    public interface Result {
        void cancel();

        void setException(Exception e);

        void set(Object value);
    }
}
