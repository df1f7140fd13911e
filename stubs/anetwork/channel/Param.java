// Stand-in for the network SDK's key/value request parameter.
package anetwork.channel;

public interface Param {
    String getKey();

    String getValue();
}
