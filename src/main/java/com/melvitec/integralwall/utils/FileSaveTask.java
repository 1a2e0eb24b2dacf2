package com.melvitec.integralwall.utils;

import java.io.File;
import java.util.Map;

class FileSaveTask implements Runnable {

    private final File file;
    
    private final String key;
    private final String value;
    private final Map params;
    final StorageWriter writer;

    /**
     * Holds the arguments until run() passes them to writer.writeFile. params is kept by
     * reference, so later changes to that map are seen.
     */
    FileSaveTask(StorageWriter writer, File file, String key, String value, Map params) {
        this.writer = writer;
        this.file = file;
        this.key = key;
        this.value = value;
        this.params = params;
    }

    public void run() {
    	writer.writeFile(file, key, value, params);
    }
	
}
