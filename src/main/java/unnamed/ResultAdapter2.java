/*
 * Adapter from result and error callbacks to a ResultSink, carrying a tag. All type values build
 * the adapter and report errors the same way. type only decides which payload class onResult casts
 * to before handing it and the tag to the sink.
 */
package unnamed;

public final class ResultAdapter2 extends CoroutineUtils {
    public final int type;
    public final ResultSink owner;
    public final String tag;

    public ResultAdapter2(ResultSink resultSink, String tag, int type) {
        super();
        this.type = type;
        switch (type) {
            case 1:
                this.tag = tag;
                // The sink is required and null throws NullPointerException, while tag may be
                // null.
                if (resultSink == null) {
                    throw new NullPointerException();
                }
                this.owner = resultSink;
                return;
            case 2:
                this.tag = tag;
                if (resultSink == null) {
                    throw new NullPointerException();
                }
                this.owner = resultSink;
                return;
            default:
                this.tag = tag;
                if (resultSink == null) {
                    throw new NullPointerException();
                }
                this.owner = resultSink;
                return;
        }
    }

    @Override
    public final void onError(ErrorInfo error) {
        int type = this.type;
        ResultSink resultSink = this.owner;
        switch (type) {
            case 0:
                // Errors are converted by ResultSink before being handed on.
                resultSink.handleError(ResultSink.convertError(error));
                return;
            case 1:
                resultSink.handleError(ResultSink.convertError(error));
                return;
            default:
                resultSink.handleError(ResultSink.convertError(error));
                return;
        }
    }

    @Override
    public final void onResult(Object result) {
        switch (this.type) {
            case 0:
                // 0 takes TaggedPayload, 1 KeyedPayload and any other value LabeledPayload; a
                // result of a different class fails with ClassCastException.
                this.owner.handleResult((TaggedPayload) result, this.tag);
                return;
            case 1:
                this.owner.handleResult((KeyedPayload) result, this.tag);
                return;
            default:
                this.owner.handleResult((LabeledPayload) result, this.tag);
                return;
        }
    }
}
