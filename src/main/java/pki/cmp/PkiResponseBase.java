/*
 * Turns a CMP status into either a normal return or an IllegalStateException with a readable
 * message. checkResponse builds that message from statusName, failureInfoName and freeText, which
 * map codes to the labels in their switches. CertResponse2 and KeyRecResponse inherit it to reject
 * failed responses.
 */
package pki.cmp;

import java.io.UnsupportedEncodingException;

import message.FailureInfo;
import message.FreeText;
import message.StatusInfo;

public abstract class PkiResponseBase {

    public void checkResponse(StatusInfo body) {
        int status = body.getStatus().intValue();
        String ftext = freeText(body);

        // Only status 0 passes; every other value, including 1, throws. Example: status 2 with
        // failure code 9 and text "x" throws "rejection: badPOP, x".
        if (status == 0)
            return;

        StringBuffer errMesg = new StringBuffer();
        // A status above 6 or below 0 makes statusName throw IllegalArgumentException here,
        // instead of the IllegalStateException below.
        errMesg.append(statusName(status) + ": ");

        if (body.getFailInfo() != null) {

            try {
                errMesg.append(failureInfoName(body.getFailInfo().intValue()) + ", ");
            } catch (IllegalArgumentException e) {
                errMesg.append("failureInfo " + body.getFailInfo().intValue() + ", ");
            }

        }
        // OK, this should show me the free text string..
        errMesg.append(ftext);
        throw new IllegalStateException(errMesg.toString());

    }

    public String failureInfoName(int status) {
        switch (status) {
            case 0:
                return "badAlg";

            case 1:
                return "badMessageCheck";

            case 2:
                return "badRequest";

            case 3:
                return "badTime";

            case 4:
                return "badCertId";

            case 5:
                return "badDataFormat";

            case 6:
                return "wrongAuthority";

            case 7:
                return "incorrectData";

            case 8:
                return "missingTimeStamp";

            case 9:
                return "badPOP";

            default:
                throw new IllegalArgumentException("Invalid PKIFailureInfo Data: " + new FailureInfo(status).toString());
        }
    }

    public String freeText(StatusInfo body) {
        String text = "";
        FreeText ftext = body.getFreeText();
        if (ftext != null) {

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < ftext.size(); i++) {
                // Entries that are null or have no octets are skipped. Line breaks go only between
                // kept entries, so a single entry gives no trailing CRLF.
                if (ftext.getStringAt(i) != null && ftext.getStringAt(i).getOctets() != null) {
                    if (sb.length() > 0) // put break lines between text
                        sb.append("\r\n");
                    try {
                        // Octets are decoded as EUC-KR; if the runtime lacks that charset, the
                        // entry's own getString is used instead.
                        sb.append(new String(ftext.getStringAt(i).getOctets(), "EUC-KR"));
                    } catch (UnsupportedEncodingException e) {
                        sb.append(ftext.getStringAt(i).getString());
                    }
                }
            }
            text = sb.toString();
        }
        // Returns an empty string when the status carries no free text, so callers can append the
        // result unconditionally.
        return text;
    }

    public String statusName(int status) {
        switch (status) {
            case 0:
                return "granted";

            case 1:
                return "grantedWithMods";

            case 2:
                return "rejection";

            case 3:
                return "waiting";

            case 4:
                return "revocationWaring";

            case 5:
                return "revocationNotification";

            case 6:
                return "keyUpdateWarning";

            default:
                throw new IllegalArgumentException("Invalid PKIStatus Data: " + status);

        }
    }
}
