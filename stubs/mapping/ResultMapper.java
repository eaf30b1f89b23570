// Stand-in for the Play Billing PendingPurchasesParams under the name mapping.ResultMapper.
package mapping;

public class ResultMapper {
    public ResultMapper(int kind) {
    }
}
