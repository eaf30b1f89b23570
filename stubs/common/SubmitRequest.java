// Stand-in for the Play Games logger settings under the name common.SubmitRequest: tag is the log tag.
package common;

public class SubmitRequest {
    public final String tag;

    public SubmitRequest(String tag) {
        this.tag = tag;
    }
}
