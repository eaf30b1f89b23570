// Stand-in for the Mobile Ads RequestConfiguration (test device ids).
package adconfig;

import java.util.ArrayList;

public class RequestConfiguration {
    public final ArrayList<String> testDeviceIds;

    public RequestConfiguration(ArrayList<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
