// Stand-in for the mtop SDK's MtopStatistics: the network figures of one answered request.
package mtopsdk.mtop.util;

import anetwork.channel.statist.StatisticData;

public class MtopStatistics {
    private final StatisticData statisticData = new StatisticData();

    public MtopStatistics(long oneWayTime, long totalSize) {
        statisticData.oneWayTime_AEngine = oneWayTime;
        statisticData.totalSize = totalSize;
    }

    public StatisticData l() {
        return statisticData;
    }
}
