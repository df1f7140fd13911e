// Stand-in for Phenix's event listener.
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T> {
    boolean onHappen(T event);
}
