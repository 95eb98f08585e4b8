/*
 * Decodes a CMP status into plain fields and formats or enforces it. The constructor reads the
 * status, failure code and free text. checkStatus throws with the toString text unless the status
 * is 0. toString combines the labels from statusName and failureInfoName with the free text.
 * ResponseVerifier uses this class to reject error messages.
 */
package pki.cmp;

import java.io.UnsupportedEncodingException;

import message.FailureInfo;
import message.FreeText;
import message.StatusInfo;

public class PkiStatusInfo {
	public int status = 0;
	/**
	 * -1 marks an absent failure code; toString only appends codes of 0 or more.
	 */
	public int failureInfo = -1;
	public String freeText;

	public PkiStatusInfo(StatusInfo body) {
		status = body.getStatus().intValue();

		// A granted status stops decoding here, leaving failureInfo at -1 and freeText null.
		if (status == 0)
			return;

		if (body.getFailInfo() != null)
			failureInfo = body.getFailInfo().intValue();

		FreeText tmp = body.getFreeText();
		if (tmp != null) {

			StringBuffer ftext = new StringBuffer();
			for (int i = 0; i < tmp.size(); i++) {
				// Unlike PkiResponseBase.freeText, every kept entry is followed by CRLF, so the
				// text ends with a line break.
				if (tmp.getStringAt(i) != null && tmp.getStringAt(i).getOctets() != null)
					try {
						ftext.append(
								new String(tmp.getStringAt(i).getOctets(), "EUC-KR") + "\r\n")
								.toString();
					} catch (UnsupportedEncodingException e) {
						ftext.append(tmp.getStringAt(i).getString() + "\r\n").toString();
					}
			}

			this.freeText = ftext.toString();

		}
	}

	public String getFailureInfoText() {
		return failureInfoName(failureInfo);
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
			throw new IllegalArgumentException("Invalid PKIFailureInfo Data: "
					+ new FailureInfo(status).toString());
		}
	}

	public int getFailureInfo() {
		return failureInfo;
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
			throw new IllegalArgumentException("Invalid PKIStatus Data: "
					+ status);

		}
	}

	public String getStatusName() {
		return statusName(status);
	}

	public void checkStatus() {
		if (status == 0)
			return;
		else {
			// toString calls getStatusName, so a status outside 0 to 6 throws
			// IllegalArgumentException from there rather than this IllegalStateException.
			throw new IllegalStateException(toString());
		}

	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getStatusName() + ": ");
		if (getFailureInfo() >= 0) {
			try {
				// A code outside 0 to 9 falls back to its number, e.g. "failureInfo 12, ".
				sb.append(getFailureInfoText() + ", ");
			} catch (IllegalArgumentException e) {
				sb.append("failureInfo " + getFailureInfo() + ", ");
			}
		}

		if (freeText != null)
			sb.append(freeText);
		return sb.toString();
	}

}
