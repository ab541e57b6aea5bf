package unnamed;

public interface ResultCallback4 {
    void onFailure(Request2 request, Throwable th);

    void onSuccess(Request2 request, CallResponse response);
}
