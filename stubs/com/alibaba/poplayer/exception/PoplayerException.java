// Stand-in for PopLayer's PoplayerException: a misuse of a PopLayer view.
package com.alibaba.poplayer.exception;

public class PoplayerException extends RuntimeException {
    public PoplayerException(String message) {
        super(message);
    }
}
