// Stand-in for the network SDK's thread pool factory: the config centre only locks on the class.
package anet.channel.util;

public class ThreadPoolExecutorFactory {
}
