/*
 * Creates WillDocuments, giving each its own "docN" folder inside a per-factory "factoryN" folder
 * in the given folder. Documents are tracked through weak references. Once every tracked document
 * is recycled or collected, the factory folder is deleted, and the next newDocument creates a
 * fresh one with a new number.
 */
package com.renreria.ink.willformat;

import android.content.Context;

import com.renreria.ink.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WillDocumentFactory {

	private static final Logger logger = new Logger(WillDocumentFactory.class);
	
	private File workingFolder;
    /**
     * Copied into every document this factory creates.
     */
    private float density;
    private ArrayList<WeakReference<WillDocument>> documents;
    private File folder;
    
    /**
     * Static, so folder numbers keep rising across all factories in the process.
     */
    private static int factoryId = 0;
    private static int docId = 0;
    
    public WillDocumentFactory(Context context, File folder) {
    	this.density = context.getResources().getDisplayMetrics().density;
    	this.folder = folder;
    	this.documents = new ArrayList<WeakReference<WillDocument>>();
    }
    
    public WillDocumentFactory(float density, File folder) {
    	this.density = density;
    	this.folder = folder;
    	this.documents = new ArrayList<WeakReference<WillDocument>>();
    }
    
    /*
     * Creates a fresh working directory for this factory inside the provided folder.
     */
    private void createMainDirectory() throws WILLFormatException {
        // Called on every newDocument; a new factory folder is created only when there is no
        // current one, and workingFolder always refers to it.
        if (workingFolder != null && workingFolder.isDirectory()) {
            return;
        }
        if (!folder.isDirectory()) {
            throw new WILLFormatException("The provided working folder can't be accessed: " + folder.getAbsolutePath());
        }

        try
        {
            workingFolder = FileUtils.createSubFolder(folder, "factory" + factoryId++);
        }
        catch (IOException e)
        {
            throw new WILLFormatException("Can't create the main directory.");
        }
        // A leftover folder with the same name, for example from an earlier run, is wiped and
        // recreated empty.
        if (workingFolder.exists()) {
            FileUtils.deleteRecursive(workingFolder);
        }

        workingFolder.mkdirs();

        if (!workingFolder.exists())
            throw new WILLFormatException("Couldn't create a working folder for this factory: " + workingFolder.getAbsolutePath());
    }
    
    private void deleteMainDirectory() {
    	 FileUtils.deleteRecursive(workingFolder);
    }

    /*
     * Called by the WillDocument object itself when it is recycled.
     * Will delete the main working directory when all documents are recycled.
     */
    void onDocumentRecycled(WillDocument document){
    	// Locks the same list newDocument appends to, so counting and adding do not interleave.
    	synchronized (documents) {
    		int i = 0;
    		for(WeakReference<WillDocument> documentRef : documents) {
    			WillDocument doc = documentRef.get();
    			if(doc == null || doc.isRecycled()) {
    				i++;
    			}
    		}
    		// The main folder is deleted only when every tracked document is either collected or
    		// recycled.
    		if(i == documents.size()){
    			deleteMainDirectory();
    		}
        }
    }
    
    public WillDocument newDocument() throws WILLFormatException {
        createMainDirectory();
        
        WillDocument doc = new WillDocument();
        
        // create a directory as working directory for this package
        File docDir = null;
        try
        {
        	// The doc folder number comes from the static counter, so folder names stay distinct
        	// even after the factory folder is recreated.
        	docDir = FileUtils.createSubFolder(workingFolder, "doc" + docId++);
        	
        	if (!docDir.exists())
        		throw new WILLFormatException("Couldn't create a working folder for this document (1).");
        }
        catch (IOException e)
        {
            throw new WILLFormatException("Couldn't create a working folder for this document (2).");
        }
        
        doc.setWorkingFolder(docDir);
        
        doc.density = density;
        doc.factory = this;
        
        synchronized (documents) {
        	documents.add(new WeakReference<WillDocument>(doc));
        }
        
        return doc;
    }
}
