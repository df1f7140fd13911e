// Stand-in for UT's crash listener interface (the app hands none).
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
