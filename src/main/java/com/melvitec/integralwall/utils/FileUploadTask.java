/*
 * FileUploader.upload starts this Runnable on a new thread, and run forwards the stored file,
 * field name, URL and parameters to uploader.uploadFile, which performs the whole request.
 */
package com.melvitec.integralwall.utils;

import java.io.File;
import java.util.Map;

class FileUploadTask implements Runnable {

    private final File file;
    
    private final String fileKey;
    private final String url;
    private final Map params;
    final FileUploader uploader;

    /**
     * Holds the arguments until run() passes them to uploader.uploadFile. params is kept by
     * reference, so later changes to that map are seen.
     */
    FileUploadTask(FileUploader uploader, File file, String fileKey, String url, Map params) {
        this.uploader = uploader;
        this.file = file;
        this.fileKey = fileKey;
        this.url = url;
        this.params = params;
    }

    public void run() {
    	// The network work happens synchronously inside this call, so it must not run on the UI
    	// thread.
    	uploader.uploadFile(file, fileKey, url, params);
    }
	
}
