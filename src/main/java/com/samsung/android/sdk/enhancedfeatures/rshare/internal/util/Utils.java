/*
 * Builds the response objects handed back to callers of the share feature. The three getError
 * overloads fill an EnhancedShareErrorResponse from an error code plus either explicit text or a
 * result Bundle. getShareProgress copies progress fields out of a Bundle into a ProgressResponse.
 * Each call creates a fresh object and keeps no state.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ProgressResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;

public class Utils {
	public static EnhancedShareErrorResponse getError(int error, String errorMessage) {
		EnhancedShareErrorResponse errorRes = new EnhancedShareErrorResponse();
		errorRes.setErrorCode(error);
		// A null message falls back to the text RShare.result2str gives for the code, while an
		// empty string is kept as is.
		if (errorMessage == null) {
			errorRes.setErrorMessage(RShare.result2str(error));
		} else {
			errorRes.setErrorMessage(errorMessage);
		}
		return errorRes;
	}

	public static EnhancedShareErrorResponse getError(int error, String errorMessage, String errorDetail) {
		EnhancedShareErrorResponse errorRes = new EnhancedShareErrorResponse();
		errorRes.setErrorCode(error);
		if (errorMessage == null) {
			errorRes.setErrorMessage(RShare.result2str(error));
		} else {
			errorRes.setErrorMessage(errorMessage);
		}
		// errorDetail is passed through unchanged, null included.
		errorRes.setErrorDetail(errorDetail);
		return errorRes;
	}

	public static EnhancedShareErrorResponse getError(int error, Bundle bundle, Bundle data) {
		EnhancedShareErrorResponse errorRes = new EnhancedShareErrorResponse();
		errorRes.setErrorCode(error);
		// A null bundle, or one without the detail key, leaves the detail unset. The message
		// always comes from RShare.result2str and never from the bundle.
		if (bundle != null) {
			if (bundle.containsKey("extra_error_detail")) {
				String errorDetail = bundle.getString("extra_error_detail");
				errorRes.setErrorDetail(errorDetail);
			}
		}
		errorRes.setErrorMessage(RShare.result2str(error));
		errorRes.setData(data);
		return errorRes;
	}

	public static ProgressResponse getShareProgress(Bundle bundle, Bundle data) {
		ProgressResponse res = new ProgressResponse();
		res.setData(data);
		// bundle must be non-null. Missing keys read as null or zero by Bundle defaults.
		res.setCurrentProgressFileName(bundle.getString("extra_progress_file_name"));
		res.setCurrentFileCount(bundle.getInt("extra_progress_file_count"));
		res.setTotalFileCount(bundle.getInt("extra_progress_total_file_count"));

		long totalByte = bundle.getLong("extra_media_size");
		res.setOverallTotalBytes(totalByte);
		long overallProgressBytes = bundle.getLong("extra_progress_media_bytes");
		// Overall progress is capped at the total, so 5000 reported bytes against a 4096 total
		// gives 4096. When the size key is missing the total is 0, so progress is also reported as
		// 0.
		res.setOverallProgressBytes(overallProgressBytes > totalByte ? totalByte : overallProgressBytes);
		res.setCurrentProgressBytes(bundle.getLong("extra_progress_byte"));
		res.setCurrentProgressTotalBytes(bundle.getLong("extra_progress_total_file_length"));
		res.setRequestToken(bundle.getLong("extra_req_token"));
		res.setShareId(bundle.getLong("media_id"));
		return res;
	}
}
