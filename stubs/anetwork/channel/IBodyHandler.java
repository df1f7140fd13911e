// Stand-in for the network SDK's request body reader interface.
package anetwork.channel;

public interface IBodyHandler {
    int read(byte[] buf);

    boolean isCompleted();
}
