/*
 * Wraps a failed group-server call as an IOException that carries an SsfResult with a result code,
 * an HTTP status and a server error code and message. The result is built in one of three ways:
 * from a bare code and text, from an SsfResult that is already filled, or by classifying a Volley
 * error. In the Volley case, when the error carries a response body, that body is parsed as a
 * GroupErrorResponse. Each constructor appends text to a builder that getMessage returns, because
 * the superclass is given no message. The getters read the stored result directly.
 */
package com.samsung.android.sdk.ssf.group.server;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.common.util.Compressor;
import com.samsung.android.sdk.ssf.group.io.GroupErrorResponse;

import java.io.IOException;

public class GroupException extends IOException {
	
	/**
	 * Collects the text that getMessage reports. Constructors and processError append to it in
	 * call order, so any error text added by processError comes before the result code and server
	 * fields.
	 */
	private StringBuilder detailMessage = new StringBuilder();
	private static final long serialVersionUID = 690117956972010999L;
	private SsfResult result;
	/**
	 * Parsed server error body. It is set only on the Volley-error path, and only when the
	 * response body is non-empty and parses.
	 */
	private GroupErrorResponse ssfError;
	
	/**
	 * The caller's text becomes the whole message; only the result code is set on the new result.
	 */
	public GroupException(int resultCode, String message) {
		super();
        result = new SsfResult();
        result.resultCode = resultCode;
        setInternalMessage(message);
	}
	
	/**
	 * Classifies the error first, because the summary appended next reads the result code and
	 * server fields that processError fills. Example: a timeout appends the error's own message,
	 * then " ResultCode:11001". The server fields are added only when a response body was parsed.
	 */
	public GroupException (VolleyError error) {
		super();
		processError(error);
		detailMessage.append(" ResultCode:" + result.resultCode);
		if(ssfError != null) {
			detailMessage.append(" ServerErrorCode:" + ssfError.getRcode());
			detailMessage.append(" ServerMsg:" + ssfError.getRmsg());
		}
	}
	
	/**
	 * Builds the message from the supplied result: the text mapped from its result code, then its
	 * server error code and message. With a null result nothing is appended, so getMessage returns
	 * an empty string.
	 */
	public GroupException(SsfResult result) {
		super();
		this.result = result;
		
		if(result != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(getStatusCodeMessage(result));
			
			sb.append(" Server error Code: " + getServerErrorCode());
			sb.append(" Server error Message: " + getServerErrorMessage());
			
			setInternalMessage(sb.toString());
		}
	}
	
	private void setInternalMessage(String message) {
		detailMessage.append(message);
	}

	@Override
	public String getMessage() {
		return detailMessage.toString();
	}
	
	public int getErrorCode(){
		return result.resultCode;
	}
	
	public int getHttpStatusCode(){
		return result.httpStatusCode;
	}
	
	public long getServerErrorCode(){
		return result.serverErrorCode;
	}
	
	public String getServerErrorMessage(){
		return result.serverErrorMsg;
	}
	
	/**
	 * Maps the Volley error type to a result code. Branch order matters: Volley's
	 * NoConnectionError extends NetworkError, so it must be tested before the NetworkError branch
	 * to get 11002 rather than 11000.
	 */
	private void processError(VolleyError error) {
		result = new SsfResult();
		Gson gson = new Gson();
		if(error != null) {
			if (error instanceof ParseError) {
				result.resultCode = 11003;
				setInternalMessage(error.getMessage());
			} else if (error instanceof CancelError) {
				result.resultCode = 10006;
				setInternalMessage(error.getMessage());
			} else if (error instanceof TimeoutError) {
				result.resultCode = 11001;
				setInternalMessage(error.getMessage());
			} else if ((error instanceof NoConnectionError) || (error instanceof SocketError)) {
				result.resultCode = 11002;
				setInternalMessage(error.getMessage());
			} else {
				// Only network and server errors look at the response. The code preset here is
				// kept only when the error has no response at all.
				if (error instanceof NetworkError) {
					result.resultCode = 11000;
				} else if (error instanceof ServerError) {
					result.resultCode = 12000;
				}
				NetworkResponse response = error.networkResponse;
				if (response != null) {
					try {
						String errorJson = null;
						if(response.data != null){
							// A compressed body is inflated before it is decoded with the charset
							// named in the response headers.
							if(GsonRequest.isGZiped(response)){
								byte[] decompressed = Compressor.decompress(response.data);
								String parsed = HttpHeaderParser.parseCharset(response.headers);
								errorJson = new String(decompressed,parsed);
							}
							else 
								errorJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
						}
						if(!TextUtils.isEmpty(errorJson)) {
							ssfError = gson.fromJson(errorJson, GroupErrorResponse.class);	
						}
						result.httpStatusCode = response.statusCode;
						if(ssfError != null) {
							// A parsed body overrides the type-based code with one derived from
							// the body and the HTTP status.
							result.resultCode = ssfError.getStatusCode(result.httpStatusCode);
							result.serverErrorCode = ssfError.getRcode();
							result.serverErrorMsg = ssfError.getRmsg();
						} else {
							// A response without a usable body is reported as a parse failure. For
							// example, a ServerError with status 500 and an empty body starts at
							// 12000 and ends as 11003.
							result.resultCode = 11003;
						}
						
					} catch (JsonSyntaxException | IOException parseError) {
						// Malformed JSON, a failed inflate or an unsupported charset also yields
						// 11003, and the Volley message is appended.
						result.resultCode = 11003;
						setInternalMessage(error.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Turns a result code into fixed text. The positive cases match the codes processError
	 * assigns, and any code not listed falls back to "IO Error".
	 */
	private String getStatusCodeMessage(SsfResult result) {
        String message = null;
        switch(result.resultCode) {
            case 10006 :
                message = "Request is Cancelled";
                break;
            case 11000 :
                message = "Network error";
                break;
            case 11001 :
                message = "Network Timedout";
                break;
            case 11003 :
                message =  "Network Parse Error";
                break;
            case 11002 :
                message = "No Network Connection";
                break;
            case 12000 :
                message =  "Internal Server Error";
                break;
            case -101 :
                message =  "Parameter required";
                break;
            case -102 :
                message =  "Header Missing";
                break;
            case -103 :
                message =  "Header Bad Format";
                break;
            case -104 :
                message =  "Request Body Bad Format";
                break;
            case -105 :
                message =  "Bad JSON format";
                break;
            case -106 :
                message =  "Parameter Bad format";
                break;
            case -107 :
                message =  "Invalid phone number";
                break;
            case -108 :
                message =  "Invalid Group ID";
                break;
            case -109 :
                message =  "Invalid Group Type";
                break;
            
            case -110 :
                message =  "Exceeds the limit";
                break;
            case -111 :
                message =  "Push request failed";
                break;
            case -112 :
                message =  "Accessing member DB failed";
                break;
            case -113 :
                message =  "Invalid action response";
                break;
            case -114 :
                message =  "Invalid member ID";
                break;	
            case -115 :
                message =  "Already accepted";
                break;  
                
            case -121 :
                message =  "Accessing group DB failed";
                break;  
            case -205 :
                message =  "Internal server error";
                break;
            case -206 :
                message =  "Unregistered user";
                break;
            case -122 :
                message =  "Invalid access_token.";
                break;
            default :
                message = "IO Error";
        }
        
        return message;
	}
	
}
