// Stand-in for the Play services PendingResult-to-Task bridge (obfuscated as Q1.r_2): a sign-in result completes the task.
package Q1;

public class r_2 {
    private final u2.h_2 source;
    private final K1.f_2 converter;

    public r_2(O1.j_2 pendingResult, u2.h_2 source, K1.f_2 converter) {
        this.source = source;
        this.converter = converter;
    }

    public void a(K1.c_2 result) {
        if (result.status.s <= 0) source.setResult(converter.a(result));
        else source.setException(new api.ApiError(result.status.s, "sign in failed"));
    }
}
