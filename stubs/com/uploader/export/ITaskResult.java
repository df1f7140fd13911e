// Stand-in for the uploader's result: where the file went and the server's fields.
package com.uploader.export;

import java.util.Map;

public interface ITaskResult {
    String getFileUrl();

    Map<String, String> getResult();
}
