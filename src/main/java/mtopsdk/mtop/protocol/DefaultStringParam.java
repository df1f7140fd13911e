/*
 * Holds one string key and value, set only in the constructor and returned through the Param
 * getters.
 */
package mtopsdk.mtop.protocol;

import anetwork.channel.Param;

public class DefaultStringParam implements Param {
    private String key;
    private String value;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    public DefaultStringParam(String key,String value) {
        this.key=key;
        this.value=value;
    }
}
