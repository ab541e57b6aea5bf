package unnamed;

/** An event that carries a result to a model updater; kind tells the events apart. */
public final class ResultEvent {
    public final int kind;
    public final ModelResult result;

    public ResultEvent(int kind, ModelResult result) {
        this.kind = kind;
        this.result = result;
    }
}
