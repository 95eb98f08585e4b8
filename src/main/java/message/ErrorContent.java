package message;

import org.bouncycastle.asn1.cmp.ErrorMsgContent;

/** The content of a CMP error message, with its status in the toolkit's form. */
public class ErrorContent {

    private final ErrorMsgContent content;

    private ErrorContent(ErrorMsgContent content) {
        this.content = content;
    }

    public static ErrorContent getInstance(Object o) {
        return new ErrorContent(ErrorMsgContent.getInstance(o));
    }

    public StatusInfo getStatusInfo() {
        return StatusInfo.getInstance(content.getPKIStatusInfo());
    }
}
