package com.samsung.android.sdk.ssf.file.io;

import java.util.List;

/**
 * Body of a request for several multipart upload keys: one entry per file.
 */
public class MultiPartUploadList {
    private List<MultiPart> mupload_list;

    public MultiPartUploadList(List<MultiPart> muploadList) {
        this.mupload_list = muploadList;
    }

    public List<MultiPart> getMuploadList() {
        return mupload_list;
    }
}
