// Stand-in for the network SDK's StatisticData: what one request took.
package anetwork.channel.statist;

public class StatisticData {
    /** Time the answer took, in milliseconds. */
    public long oneWayTime_AEngine;
    /** Bytes received. */
    public long totalSize;
}
