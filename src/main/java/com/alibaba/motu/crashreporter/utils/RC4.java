/*
 * Implements the RC4 stream cipher. encrypt builds a fresh key state from the string with
 * createKey, then process XORs each byte with the keystream. Because every call starts from a new
 * key state, the same call with the same key both encrypts and decrypts. The input array is
 * changed in place and returned.
 */
package com.alibaba.motu.crashreporter.utils;

/**
 * <p>
 * RC4 加密解密
 * </p>
 *
 */
public class RC4 {

    /**
     * 加密 解密
     *
     * @param data 源数据
     * @param key  密钥
     * @return byte[] 转换后的数据
     */
    public static byte[] encrypt(byte[] data, String key) {

        if (data == null || key == null) {
            return null;
        }

        RC4Key rc4Key = createKey(key);

        // createKey returns null when building the key throws. For example, an empty key makes
        // charAt fail on its first call.
        if (rc4Key == null) {
            return null;
        }

        return process(data, rc4Key);
    }

    /**
     * 生成密钥
     *
     * @param strKey 密码
     * @return RC4Key
     */
    private static RC4Key createKey(String strKey) {

        if (strKey == null) {
            return null;
        }

        RC4Key rc4Key = new RC4Key();

        // Key scheduling starts from the identity permutation 0..255 and then shuffles it using
        // the key characters.
        for (int i = 0; i < 256; i++) {
            rc4Key.sbox[i] = i;
        }

        rc4Key.iIndex = 0;
        rc4Key.jIndex = 0;

        int j = 0;

        int keyIndex = 0;

        try {

            for (int i = 0; i < 256; i++) {
                // Every term is non-negative, so the result stays in 0..255 even for chars above
                // 255. For example, j=0, key char 'A' (65) and sbox[0]=0 give j=65, so sbox[0] and
                // sbox[65] are swapped.
                j = (j + ((int) strKey.charAt(keyIndex) + rc4Key.sbox[i])) % 256;

                // Swap(rc4key->sbox[i],rc4key->sbox[j])
                int temp = rc4Key.sbox[i];
                rc4Key.sbox[i] = rc4Key.sbox[j];
                rc4Key.sbox[j] = temp;

                keyIndex++;
                // The key index wraps, so a short key is reused cyclically over all 256 steps.
                keyIndex %= strKey.length();
            }
        } catch (Exception e) {
            return null;
        }

        return rc4Key;
    }

    /**
     * 转换
     *
     * @return byte[]
     */
    private static byte[] process(byte[] data, RC4Key rc4Key) {

        if (data == null || rc4Key == null) {
            return null;
        }

        int i = rc4Key.iIndex;
        int j = rc4Key.jIndex;

        // This loop overwrites data itself, so the caller's array holds the output afterwards.
        for (int k = 0; k < data.length; k++) {
            i++;
            i = i % 256;

            j = (j + rc4Key.sbox[i]) % 256;

            // Swap(rc4key->sbox[i],rc4key->sbox[j])
            int temp = rc4Key.sbox[i];
            rc4Key.sbox[i] = rc4Key.sbox[j];
            rc4Key.sbox[j] = temp;

            // The two sbox entries sum to at most 510, and the mask folds that into 0..255. For
            // example, 200+100=300 becomes 44.
            int t = (0xFF & (rc4Key.sbox[i] + rc4Key.sbox[j])) % 256;

            data[k] = (byte) (data[k] ^ rc4Key.sbox[t]);
        }

        // Saving i and j would let a later process call continue the same keystream, but encrypt
        // always builds a new key.
        rc4Key.iIndex = i;
        rc4Key.jIndex = j;

        return data;
    }

    /**
     *
     * <p>
     * RC4 密钥对象
     * </p>
     *
     */
    private static class RC4Key {
        public int[] sbox = new int[256];
        public int iIndex;
        public int jIndex;
    }

}
