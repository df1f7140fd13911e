// Stand-in for the network SDK's HTTP response.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    String getDesc();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();
}
