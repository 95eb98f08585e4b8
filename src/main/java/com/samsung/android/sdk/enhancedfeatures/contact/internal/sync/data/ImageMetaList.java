/*
 * Holds image metadata entries in a list that is created as an ArrayList on the first add;
 * setImageList replaces the list outright, and getImageList returns it cast to ArrayList, which is
 * null until something is added or set.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data;

import java.util.ArrayList;
import java.util.List;

public class ImageMetaList {

    protected List<ImageMetaInfo> imglist;
    
    public ImageMetaList(){}
    
    /**
     * Appends one entry, creating the list only when none exists yet, so entries added after
     * setImageList go into the list that was set.
     */
    public void addImageMeta(ImageMetaInfo imgMetaInfo){
        if(imglist == null){
            imglist = new ArrayList<ImageMetaInfo>();
        }
        imglist.add(imgMetaInfo);
    }
    
    public void setImageList(List<ImageMetaInfo> list){
        imglist = list;
    }
    
    public ArrayList<ImageMetaInfo> getImageList(){
        return (ArrayList<ImageMetaInfo>)imglist;
    }
}
