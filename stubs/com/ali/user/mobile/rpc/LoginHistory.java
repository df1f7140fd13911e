// Stand-in for the login SDK's saved accounts and the last one used.
package com.ali.user.mobile.rpc;

import java.util.List;

public class LoginHistory {
    public List<HistoryAccount> accountHistory;
    public int index;
}
