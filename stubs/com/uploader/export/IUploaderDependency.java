// Stand-in for what the uploader is set up with.
package com.uploader.export;

public interface IUploaderDependency {
    IUploaderEnvironment getEnvironment();
}
