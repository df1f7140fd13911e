/*
 * Payload of the SSO properties response: a version, an expiry time, an HTTPS flag and a whitelist
 * of public keys, which getSignatures turns into Android Signature objects on first use.
 */
package com.taobao.android.ssologinwrapper.remote.getwhitelist;

import android.content.pm.Signature;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginSsoGetSsoPropertiesResponseData implements IMTOPDataObject {
    
    public String version;
    public long ssoExpireTime;
    public boolean httpsSupport;
    public InnerWhilteList[] whiteList;
    
    /**
     * Cache filled by the first getSignatures call that produces at least one signature.
     */
    private Signature[] signatures;
    
    public Signature[] getSignatures() {
        // The list is built only when the whitelist is non-empty and nothing is cached yet. If no
        // key converts, signatures stays null and the next call tries again.
        if(whiteList != null && whiteList.length > 0 && signatures == null) {
            List<Signature> signList = new ArrayList<>();
            
            for(int i = 0; i < whiteList.length; i++) {
                InnerWhilteList pb = whiteList[i];
                if(pb.pubKey == null || pb.pubKey.length() == 0) {
                    continue;
                }
                
                // A key the Signature constructor rejects is logged and dropped. For example,
                // three entries with one empty key and one malformed key give a one-element array.
                try {
                    signList.add(new Signature(pb.pubKey));
                } catch(Exception e) {
                    e.printStackTrace();
                    
                    Log.e("ssologin", "whitelist pubkey fromat error! pubkey = " + pb.pubKey);
                }
            }
            
            if(!signList.isEmpty()) {
                signatures = signList.toArray(new Signature[signList.size()]);
            }
        }
        
        return signatures;
    }
    
    public static class InnerWhilteList {
        public String pubKey;
    }
    
}
