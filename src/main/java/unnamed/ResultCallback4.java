package unnamed;

public interface ResultCallback4 {
    void onFailure(Call request, Throwable th);

    void onSuccess(Call request, CallResponse response);
}
