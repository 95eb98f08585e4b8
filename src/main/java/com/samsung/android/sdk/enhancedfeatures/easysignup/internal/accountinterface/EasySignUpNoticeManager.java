package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.NoticeManager;
import com.samsung.android.sdk.ssf.account.io.NoticeReqInfo;

/**
 * Wrapper over NoticeManager that always uses the client returned for a null key. The result is
 * only logged.
 */
public class EasySignUpNoticeManager {
    private static final String TAG = EasySignUpNoticeManager.class.getSimpleName();
    boolean isSuccess;

    /**
     * Requests the notice list of the service.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener that is called when a response is received from SSF server.
     * @param sid SSF service identifier.
     * @param noticeId The identification of the notice.
     * @param locate Language code.
     * @param type Notice type.
     */
    public void callNoticeList(int requestId, SsfListener ssfListener, String sid, String noticeId, String locate, String type) {
        // The constructor takes noticeId, type, locate, sid, which differs from this method's
        // parameter order, so keep the mapping when editing.
        NoticeReqInfo reqInfo = new NoticeReqInfo(noticeId, type, locate, sid);

        isSuccess = NoticeManager.noticelist(CommonApplication.getSsfClient(null),
                reqInfo, requestId, ssfListener);
        ELog.i("noticelist:" + isSuccess, TAG);
    }
}
