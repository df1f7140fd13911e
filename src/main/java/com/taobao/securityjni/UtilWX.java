/*
 * Wraps the components that SecurityGuardManager provides for the stored ContextWrapper into
 * symmetric encrypt/decrypt helpers that report every failure as a null result. Put/Get with a
 * DataContext first resolve a key name, taken either from the context's extData bytes or from the
 * static data store by index, and then run static encryption. EncryptData/DecryptData take the key
 * name straight from the caller, and single-argument Put/Get use the dynamic encryption component
 * with no caller key. Every method fetches its components again from
 * SecurityGuardManager.getInstance(context), so the constructor's context is the only state the
 * methods share.
 */
package com.taobao.securityjni;

import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.taobao.securityjni.tools.DataContext;

import java.nio.charset.Charset;

public class UtilWX
{
    /**
     * The context is stored without a null check and handed to SecurityGuardManager.getInstance on
     * every later call.
     */
    public UtilWX(ContextWrapper context) {
        this.context = context;
    }
    
    
    // static string encrypt
    public String Put(String strEncrypt, DataContext dataCtx)
    {
        // Null is the only failure signal, so callers cannot tell rejected input, a missing
        // component, a missing key or a caught SecException apart.
        String retStr = null;
        
        // Null or empty text and a null DataContext are rejected before any component is fetched.
        if ((null == strEncrypt) || (strEncrypt.length() <= 0) || (null == dataCtx))
        {
            return retStr;
        }
        
        try
        {
            IStaticDataStoreComponent dataStoreComp = SecurityGuardManager.getInstance(context).getStaticDataStoreComp();
            
            if (null == dataStoreComp)
            {
                return retStr;
            }
            
            // Key resolution: extData takes priority over index, and its bytes are decoded with
            // the platform default charset.
            String appkey = null;
            if(null != dataCtx.extData)
            {
                appkey = new String(dataCtx.extData);
            }
            else
            {
                // A negative index is clamped to slot 0. For example, index -1 reads slot 0, while
                // index 3 reads slot 3.
                int index = 0;
                if(dataCtx.index >= 0)
                    index = dataCtx.index;
                appkey = dataStoreComp.getAppKeyByIndex(index, "");
            }
            
            
            
            // If the store has no key at the chosen slot, the method returns null here instead of
            // passing a null key to the cipher.
            if (null == appkey)
            {
                return retStr;
            }
            
            // The encryption component is fetched only after a key was found, so a missing key
            // short-circuits before this lookup.
            IStaticDataEncryptComponent staticEncryptComp = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null == staticEncryptComp)
            {
                return retStr;
            }
                
            // Get(String, DataContext) can only reverse this result if it resolves the same key,
            // so pass it a DataContext with the same extData or index.
            retStr = staticEncryptComp.staticSafeEncrypt(16, appkey, strEncrypt, "");
        }
        
        catch (SecException e)
        {
            // The exception is printed and execution falls through to the return. retStr is still
            // null because it is assigned only when the encrypt call returns normally.
            e.printStackTrace();
        }
        
        return retStr;
    }
    
    

    /**
     * Mirror of Put(String, DataContext): key resolution is identical, and only the final call
     * decrypts instead of encrypting.
     */
    public String Get(String strDecryt, DataContext dataCtx)
    {
        String retStr = null;
        
        if ((null == strDecryt) || (strDecryt.length() <= 0) || (null == dataCtx))
        {
            return retStr;
        }
        
        try
        {
            IStaticDataStoreComponent dataStoreComp = SecurityGuardManager.getInstance(context).getStaticDataStoreComp();
            
            if (null == dataStoreComp)
            {
                return retStr;
            }
            
            String appkey = null;
            if(null != dataCtx.extData)
            {
                appkey = new String(dataCtx.extData);
            }
            else
            {
                int index = 0;
                if(dataCtx.index >= 0)
                    index = dataCtx.index;
                appkey = dataStoreComp.getAppKeyByIndex(index, "");
            }
            
            if (null == appkey)
            {
                return retStr;
            }
            
            IStaticDataEncryptComponent staticEncryptComp = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null == staticEncryptComp)
            {
                return retStr;
            }
                
            retStr = staticEncryptComp.staticSafeDecrypt(16, appkey, strDecryt, "");
        }
        
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return retStr;        
    }
    
    // static binary encrypt
    public byte[] Put(byte[] btsEncrypt, DataContext dataCtx)
    {
        byte[] btsRet = null;
        
        if ((null == btsEncrypt) || (btsEncrypt.length <= 0) || (null == dataCtx))
        {
            return btsRet;
        }
        
        try
        {
            IStaticDataStoreComponent dataStoreComp = SecurityGuardManager.getInstance(context).getStaticDataStoreComp();
            
            if (null == dataStoreComp)
            {
                return btsRet;
            }
            
            String appkey = null;
            if(null != dataCtx.extData)
            {
                appkey = new String(dataCtx.extData);
            }
            else
            {
                int index = 0;
                if(dataCtx.index >= 0)
                    index = dataCtx.index;
                appkey = dataStoreComp.getAppKeyByIndex(index, "");
            }
            
            if (null == appkey)
            {
                return btsRet;
            }
            
            IStaticDataEncryptComponent staticEncryptComp = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null == staticEncryptComp)
            {
                return btsRet;
            }
            
            btsRet = staticEncryptComp.staticBinarySafeEncrypt(16, appkey, btsEncrypt, "");
        }
        
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return btsRet;
    }
    
    

    /**
     * Reverses Put(byte[], DataContext) when the DataContext resolves to the same key.
     */
    public byte[] Get(byte[] btsDecrpt, DataContext dataCtx)
    {
        byte[] btsRet = null;
        
        if ((null == btsDecrpt) || (btsDecrpt.length <= 0) || (null == dataCtx))
        {
            return btsRet;
        }
        
        try
        {
            IStaticDataStoreComponent dataStoreComp = SecurityGuardManager.getInstance(context).getStaticDataStoreComp();
            
            if (null == dataStoreComp)
            {
                return btsRet;
            }
            
            String appkey = null;
            
            if(null != dataCtx.extData)
            {
                appkey = new String(dataCtx.extData);
            }
            else
            {
                int index = 0;
                if(dataCtx.index >= 0)
                    index = dataCtx.index;
                appkey = dataStoreComp.getAppKeyByIndex(index, "");
            }
            
            if (null == appkey)
            {
                return btsRet;
            }
            
            IStaticDataEncryptComponent staticEncryptComp = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null == staticEncryptComp)
            {
                return btsRet;
            }
            
            btsRet = staticEncryptComp.staticBinarySafeDecrypt(16, appkey, btsDecrpt, "");
        }
        
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return btsRet;
    }

    /**
     * The key string is used directly as the key name, bypassing the static data store, and the
     * ciphertext comes back as a String instead of bytes.
     */
    public String EncryptData(String str, String strKey)
    {
        String ret = null;
        
        if ((null == str) || (str.length() <= 0) || (null == strKey) || (strKey.length() <= 0))
        {
            return ret;
        }
        
        try
        {
            IStaticDataEncryptComponent staticDataEnc = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null != staticDataEnc)
            {
                // str.getBytes() uses the platform default charset; each encrypted byte maps to
                // one character of the returned String, so the bytes survive the round trip into
                // DecryptData.
                byte[] enbuf = staticDataEnc.staticBinarySafeEncrypt(16, strKey, str.getBytes(),"");
                if (null != enbuf)
                {
                    // ISO-8859-1 maps each byte 0–255 to the character with the same code; for
                    // example, byte 0xE9 becomes U+00E9. DecryptData can therefore recover the
                    // exact ciphertext bytes.
                    ret = new String(enbuf, Charset.forName("ISO-8859-1"));
                }
            }
            
        }
        
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    

    /**
     * Reverses EncryptData(String, String) with the same key name. Empty or null strings return
     * null without calling the component.
     */
    public String DecryptData(String str, String strKey)
    {
        String ret = null;
        
        if ((null == str) || (str.length() <= 0) || (null == strKey) || (strKey.length() <= 0))
        {
            return ret;
        }
        
        
        
        try
        {
            IStaticDataEncryptComponent staticDataEnc = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null != staticDataEnc)
            {
                
                // Decrypting maps each character of str back to one byte, so the input must come
                // from EncryptData(String, String) on a device with the same default charset.
                byte[] debuf = staticDataEnc.staticBinarySafeDecrypt(16, strKey, str.getBytes(Charset.forName("ISO-8859-1")),"");
                if (null != debuf)
                {
                    // The plaintext bytes are decoded with the platform default charset, the same
                    // charset EncryptData used to encode them.
                    ret = new String(debuf);
                }
            }
        }
        
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    

    /**
     * The key bytes are decoded with the platform default charset to form the key name, and the
     * file bytes go to the cipher unchanged.
     */
    public byte[] EncryptData(byte[] btsFile, byte[] btsKey)
    {
        byte[] retByte = null;
        
        if ((null == btsFile) || (btsFile.length <= 0) || (null == btsKey) || (btsKey.length <= 0))
        {
            return retByte;
        }
        
        
        
        try
        {
            IStaticDataEncryptComponent staticDataEnc = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null != staticDataEnc)
            {
                retByte = staticDataEnc.staticBinarySafeEncrypt(16, new String(btsKey), btsFile,"");
            }
        }
        
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return retByte;
    }
    
    

    /**
     * Reverses EncryptData(byte[], byte[]); the key bytes must decode to the same key name under
     * the default charset.
     */
    public byte[] DecryptData(byte[] btsFile, byte[] btsKey)
    {
        
        byte[] retByte = null;
        
        if ((null == btsFile) || (btsFile.length <= 0) || (null == btsKey) || (btsKey.length <= 0))
        {
            return retByte;
        }
        
        
        
        try
        {
            IStaticDataEncryptComponent staticDataEnc = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp();
            if (null != staticDataEnc)
            {
                retByte = staticDataEnc.staticBinarySafeDecrypt(16, new String(btsKey), btsFile,"");
            }
        }
        
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return retByte;
    }
    
    
    //保留扩展接口
    
    //接口：动态加密
    public String Put(String strEncrypt)
    {
        String ret = null;
        
        if ((null == strEncrypt) || (strEncrypt.length() <= 0))
        {
            return ret;
        }
        
        try
        {
            IDynamicDataEncryptComponent dynamicDataEnc = SecurityGuardManager.getInstance(context).getDynamicDataEncryptComp();
            if (null != dynamicDataEnc)
            {
                // The component's string result is returned as-is; Get(String) passes it back to
                // dynamicDecrypt.
                ret = dynamicDataEnc.dynamicEncrypt(strEncrypt);
            }
        }
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return ret;
        
    }
    
    
    
    
    // 接口：动态解密
    public String Get(String strDecryt)
    {
        String ret = null;
        
        if ((null == strDecryt) || (strDecryt.length() <= 0))
        {
            return ret;
        }
        
        try
        {
            IDynamicDataEncryptComponent dynamicDataEnc = SecurityGuardManager.getInstance(context).getDynamicDataEncryptComp();
            if (null != dynamicDataEnc)
            {
                ret = dynamicDataEnc.dynamicDecrypt(strDecryt);
            }
        }
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    // 二进制
    public byte[] Put(byte[] btsEncrypt)
    {        
        byte[] retByte = null;
        
        if ((null == btsEncrypt) || (btsEncrypt.length <= 0))
            return retByte;
        
        try
        {
            IDynamicDataEncryptComponent dynamicDataEnc = SecurityGuardManager.getInstance(context).getDynamicDataEncryptComp();
            if (null != dynamicDataEnc)
            {
                // The input bytes are decoded with the platform default charset, because the
                // dynamic component works on strings.
                String ret = dynamicDataEnc.dynamicEncrypt(new String(btsEncrypt));
                
                // An empty ciphertext string is treated like null, so the caller never receives a
                // zero-length array.
                if (null != ret && ret.length() > 0)
                {
                    // The ciphertext string is encoded back to bytes with the platform default
                    // charset.
                    retByte = ret.getBytes();   
                }
            }
        }
        catch (SecException e)
        {
            e.printStackTrace();
        }
       
        return retByte;
    }
    
    
    //二进制
    public byte[] Get(byte[] btsDecrypt)
    {
        byte[] retByte = null;
        
        if ((null == btsDecrypt) || (btsDecrypt.length <= 0))
            return retByte;
        
        try
        {
            IDynamicDataEncryptComponent dynamicDataEnc = SecurityGuardManager.getInstance(context).getDynamicDataEncryptComp();
            if (null != dynamicDataEnc)
            {
                String ret = dynamicDataEnc.dynamicDecrypt(new String(btsDecrypt));
                
                if (null != ret && ret.length() > 0)
                {
                    retByte = ret.getBytes();   
                }
            }
        }
        catch (SecException e)
        {
            e.printStackTrace();
        }
        
        return retByte;
    }
    
    /**
     * The context is assigned only in the constructor and is the single input to
     * SecurityGuardManager.getInstance across all methods.
     */
    private ContextWrapper context;
}
