// Stand-in for the update SDK's answer: whether an update is there (a) and its fields (b).
package com.alibaba.android.update4mtl.data;

public class ResponseData {
    public boolean a;
    public UpdateData b = new UpdateData();

    public static class UpdateData {
        /** name */
        public String a;
        /** size */
        public String b;
        /** version */
        public String c;
        /** pri */
        public String d;
        /** info */
        public String e;
        /** url */
        public String f;
        /** md5 */
        public String g;
        /** patchUrl */
        public String h;
        /** patchSize */
        public String i;
    }
}
