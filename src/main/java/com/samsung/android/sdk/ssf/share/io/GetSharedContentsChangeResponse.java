package com.samsung.android.sdk.ssf.share.io;

import com.samsung.android.sdk.ssf.SsfResult;
import java.util.List;

/**
 * What changed in a share since a time: its contents and recipients.
 */
public class GetSharedContentsChangeResponse extends SsfResult {
    public String contents_token;
    public String type;
    public String description;
    public String from_msisdn;
    public long expired_time;
    public long modified_after;
    public List<ContentsTokenDetail> updated_contents;
    public List<UpdateList> updated_to_list;

    /** A recipient whose share changed: the number, the kind of change and who changed it. */
    public static class UpdateList {
        public String msisdn;
        public Long update_type;
        public String updateer_msisdn;
    }
}
