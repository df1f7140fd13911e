// Stand-in for WindVane's TBUploadService: the camera plugin's upload service class (no uploader here).
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
